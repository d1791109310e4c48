// Part of the backend stand-in (see BackendStandIn): the offers it holds (OfferData's payment and
// recharge offers; activation offers carry money and none are held) and the web pages that the app's
// settings point at: the offers page (offers.url) and the app guide (instructions.video.url).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Offers {

    static final String OFFERS_PAGE = "kwik24/v1/pages/offers";
    static final String GUIDE_PAGE = "kwik24/v1/pages/app-guide";

    /** An offer as OfferData's PaymentOffer (paymentType set) or RechargeOffers (value set) reads it. */
    static final class Offer {
        String title, subTitle, description, stepsToUse, terms, paymentType, condition, valueType;
        int priority, value;
    }

    private final List<Offer> offers = new ArrayList<>();

    Offers() {
        add("kwik24credit", null, 1, 0, "Wallet", "5% back on every pick",
                "Pay with the BB Instant wallet and get 5% of each order back in the wallet.",
                "1. Add money to the wallet\n2. Pick from any machine", "Up to Rs 10 an order.");
        add("paytm", null, 2, 0, "Paytm", "Rs 20 off your first Paytm order",
                "Link Paytm and get Rs 20 off your first order paid with it.",
                "1. Link Paytm in Payments\n2. Make it your default", "Once a user. Orders of Rs 50 or more.");
        add(null, "min_recharge_200", 1, 25, "Recharge", "Rs 25 extra on a Rs 200 recharge",
                "Add Rs 200 or more to the wallet and get Rs 25 extra.",
                "1. Open the wallet\n2. Add Rs 200 or more", "Once a month.");
    }

    private void add(String paymentType, String condition, int priority, int value, String title,
                     String subTitle, String description, String steps, String terms) {
        Offer o = new Offer();
        o.paymentType = paymentType;
        o.condition = condition;
        o.priority = priority;
        o.value = value;
        o.valueType = "flat";
        o.title = title;
        o.subTitle = subTitle;
        o.description = description;
        o.stepsToUse = steps;
        o.terms = terms;
        offers.add(o);
    }

    /** OfferData; with type (activation_offer, payment_offer, recharge_offer), only that kind. */
    JsonObject json(String type) {
        JsonArray payment = new JsonArray();
        JsonArray recharge = new JsonArray();
        for (Offer o : offers) {
            JsonObject j = new JsonObject();
            j.addProperty("title", o.title);
            j.addProperty("sub_title", o.subTitle);
            j.addProperty("description", o.description);
            j.addProperty("stepsToUse", o.stepsToUse);
            j.addProperty("termsAndCondition", o.terms);
            boolean all = type == null || type.isEmpty();
            if (o.paymentType != null && (all || type.equals("payment_offer"))) {
                j.addProperty("paymentType", o.paymentType);
                j.addProperty("priority", String.valueOf(o.priority));
                payment.add(j);
            } else if (o.paymentType == null && (all || type.equals("recharge_offer"))) {
                j.addProperty("priority", o.priority);
                j.addProperty("condition", o.condition);
                j.addProperty("value", String.valueOf(o.value));
                j.addProperty("value_type", o.valueType);
                recharge.add(j);
            }
        }
        JsonObject body = new JsonObject();
        body.add("activation_offer", new JsonArray());
        body.add("payment_offer", payment);
        body.add("recharge_offer", recharge);
        return body;
    }

    /** The offers page and the app guide; null for any other path. */
    BackendStandIn.Reply page(String p, String m) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        if (m.equals("GET") && p.equals(OFFERS_PAGE)) {
            html.append("Offers</title></head><body><h1>Offers</h1>");
            for (Offer o : offers) {
                html.append("<section><h2>").append(escape(o.subTitle)).append("</h2><p>")
                        .append(escape(o.description)).append("</p><p><small>").append(escape(o.terms))
                        .append("</small></p></section>");
            }
        } else if (m.equals("GET") && p.equals(GUIDE_PAGE)) {
            html.append("App guide</title></head><body><h1>How to buy</h1><ol><li>Stand at a machine</li>"
                    + "<li>Pick a product and tap Buy</li><li>Take it and close the door</li></ol>");
        } else {
            return null;
        }
        html.append("</body></html>");
        return new BackendStandIn.Reply(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
