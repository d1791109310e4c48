// Part of the backend stand-in (see BackendStandIn): the state of the machines' trays, the products
// in them, promotions, wallets and orders, as the app's entities (Tray, Product, PromotionEntity,
// CategoryModel, PaymentBalance...) read them.
package standin.backend;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Shop {

    private Shop() {
    }

    /** A product as Product and CategoryModel read it; prices are whole rupees. */
    static final class Item {
        String productid, name, description, category, dietaryType, temperatureType, weight,
                measurement, magnitude, ingredients;
        /** The price charged and the list price before a discount (masterPrice >= price). */
        int price, masterPrice;
    }

    /** One tray of a machine, as Tray reads it. */
    static final class Slot {
        String id, name, containerId, lockcode, containerStatus = "ACTIVE";
        int quantity;
        Item product;
    }

    /** A promotion on one product, as PromotionEntity reads it. */
    static final class Promo {
        String promoId, promoName, title, subTitle, terms, productid, locationId, machineId;
        int amount;
        long start, end;
    }

    /** One line of an order: what was taken from one tray. */
    static final class Line {
        String tray, productid, name, category;
        int quantity, unitPrice, amount;
    }

    /** An order recorded from a machine's invoice. */
    static final class Order {
        String id, clientId, phone, machineId, machineName, locationId, locationName, status;
        long createdAt;
        int total;
        /** The rating given for this order (RatingActivity), once posted. */
        String feedbackId, comment, tags;
        int foodRating, appRating;
        final List<Line> lines = new ArrayList<>();
    }

    /** A user's wallet, keyed by phone: only credit() puts money in, orders take it out. */
    static final class Wallet {
        int balance;
        final List<Entry> history = new ArrayList<>();

        void credit(int amount, String reference, long at) {
            balance += amount;
            history.add(new Entry(reference, amount, balance, at));
        }

        /** Takes the amount out; the balance may go below zero (the machine already gave the goods). */
        void debit(int amount, String reference, long at) {
            balance -= amount;
            history.add(new Entry(reference, -amount, balance, at));
        }
    }

    /** One wallet movement: positive for money in, negative for an order. */
    record Entry(String reference, int amount, int balanceAfter, long at) {
    }

    /** Tray as the app's Tray reads it: quantity as text, the product inside. */
    static JsonObject trayJson(Slot slot, String imageBase) {
        JsonObject o = new JsonObject();
        o.addProperty("id", slot.id);
        o.addProperty("name", slot.name);
        o.addProperty("containerId", slot.containerId);
        o.addProperty("lockcode", slot.lockcode);
        o.addProperty("quantity", String.valueOf(slot.quantity));
        o.addProperty("containerStatus", slot.containerStatus);
        o.addProperty("minBaseQuantity", 1L);
        o.add("product", productJson(slot.product, imageBase));
        o.addProperty("productSource", "catalog");
        return o;
    }

    /** Product as the app's Product reads it; prices are whole rupees as text. */
    static JsonObject productJson(Item item, String imageBase) {
        JsonObject o = new JsonObject();
        o.addProperty("productid", item.productid);
        o.addProperty("name", item.name);
        o.addProperty("description", item.description);
        o.addProperty("image", imageBase + item.productid + ".png");
        o.addProperty("category", item.category);
        o.addProperty("price", String.valueOf(item.price));
        o.addProperty("basePrice", String.valueOf(item.price));
        o.addProperty("weight", item.weight);
        o.addProperty("ingridents", item.ingredients);
        o.addProperty("magnitude", item.magnitude);
        o.addProperty("discountPercentage", discount(item));
        o.add("nutrients", new JsonObject());
        o.addProperty("isWeightInconsistent", false);
        o.addProperty("masterPrice", String.valueOf(item.masterPrice));
        o.addProperty("measurement", item.measurement);
        o.addProperty("dietaryType", item.dietaryType);
        o.addProperty("temperatureType", item.temperatureType);
        o.addProperty("productSource", "catalog");
        o.add("labelImage", null);
        o.add("horizontalLabel", null);
        o.addProperty("per_unit_pd_page", false);
        return o;
    }

    /** A product of the discover catalogue (CategoryModel); machineInfoList is added by the caller. */
    static JsonObject categoryJson(Item item, String imageBase) {
        JsonObject o = new JsonObject();
        o.addProperty("id", item.productid);
        o.addProperty("name", item.name);
        o.addProperty("category", item.category);
        o.addProperty("description", item.description);
        o.addProperty("dietaryType", item.dietaryType);
        o.add("horizontalLabel", null);
        o.addProperty("imageFileName", imageBase + item.productid + ".png");
        o.addProperty("ingredients", item.ingredients);
        o.add("labelImage", null);
        o.addProperty("magnitude", item.magnitude);
        o.addProperty("masterPrice", String.valueOf(item.masterPrice));
        o.addProperty("measurement", item.measurement);
        o.addProperty("per_unit_pd_page", false);
        o.addProperty("prefferedPrice", String.valueOf(item.price));
        o.addProperty("price", String.valueOf(item.price));
        o.addProperty("basePrice", String.valueOf(item.price));
        o.addProperty("productSource", "catalog");
        o.addProperty("isSelected", false);
        o.addProperty("weight", item.weight);
        return o;
    }

    /** PromotionEntity; promotion_amount is the offer price in whole rupees. */
    static JsonObject promoJson(Promo promo, Item item) {
        JsonObject o = new JsonObject();
        o.addProperty("promo_id", promo.promoId);
        o.addProperty("promo_name", promo.promoName);
        o.addProperty("sub_title", promo.subTitle);
        o.addProperty("promotion_amount", String.valueOf(promo.amount));
        o.addProperty("price", String.valueOf(item.price));
        o.addProperty("basePrice", String.valueOf(item.price));
        o.addProperty("magnitude", item.magnitude);
        o.addProperty("start_date", Instant.ofEpochMilli(promo.start).toString());
        o.addProperty("end_date", Instant.ofEpochMilli(promo.end).toString());
        o.addProperty("per_unit_pd_page", false);
        o.addProperty("terms_and_condition", promo.terms);
        o.addProperty("title", promo.title);
        return o;
    }

    /** A PNG of the given size: a colour picked from the label, with a white disc (no fonts needed). */
    static byte[] picture(String label, int width, int height) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.getHSBColor((label.hashCode() & 0xff) / 255f, 0.45f, 0.9f));
        g.fillRect(0, 0, width, height);
        g.setColor(java.awt.Color.WHITE);
        g.fillOval(width / 2 - height / 4, height / 4, height / 2, height / 2);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Whole percent off the list price. */
    static long discount(Item item) {
        return item.masterPrice <= item.price ? 0 : Math.round(100.0 * (item.masterPrice - item.price) / item.masterPrice);
    }

    /** Trays of each machine, by machine id then tray name (in seed order). */
    static final class Stock extends LinkedHashMap<String, Map<String, Slot>> {
        private static final long serialVersionUID = 1L;
    }
}
