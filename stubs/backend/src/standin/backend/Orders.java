// Part of the backend stand-in (see BackendStandIn): a user's order history, their last order and
// referral codes, from the orders that the machines' invoices recorded (recordOrder) and the
// users' records; answered as the app's OrderHistory reads them.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Orders {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            .withZone(BackendStandIn.TIME_ZONE);

    private final BackendStandIn backend;
    /** The referral code each user activated, by phone (+91...): one a user. */
    private final Map<String, String> referredBy = new HashMap<>();

    Orders(BackendStandIn backend) {
        this.backend = backend;
    }

    /** The calls answered here; null for any other. */
    BackendStandIn.Reply route(BackendStandIn.Request r, String p, String m) {
        if (m.equals("GET") && p.equals("kwik24/v3/orders")) {
            JsonArray list = new JsonArray();
            for (Shop.Order order : history(backend.user(r))) {
                list.add(json(order));
            }
            return BackendStandIn.ok(list);
        }
        if (m.equals("GET") && p.equals("kwik24/v3/orders/last")) {
            List<Shop.Order> history = history(backend.user(r));
            if (history.isEmpty()) {
                throw new BackendStandIn.Fail(404, "ORDER_NOT_FOUND", "No orders yet");
            }
            return BackendStandIn.ok(json(history.get(0)));
        }
        if (m.equals("POST") && p.equals("kwik24/v2/referral/activate")) {
            return activate(backend.user(r), BackendStandIn.text(BackendStandIn.json(r), "referralCode"));
        }
        return null;
    }

    /**
     * The user's orders with something taken (an order without products has nothing the app can
     * list), newest first. No paging: the app asks for the whole history in one call.
     */
    private List<Shop.Order> history(BackendStandIn.User user) {
        List<Shop.Order> mine = new ArrayList<>();
        for (Shop.Order order : backend.orders.values()) {
            if (order.clientId.equals(user.clientId) && !order.lines.isEmpty()) {
                mine.add(0, order);
            }
        }
        return mine;
    }

    /**
     * OrderHistory: paid from the wallet; what the wallet could not cover is due
     * (balanceAsOfThisOrder) and the order's status is then DUE.
     */
    private JsonObject json(Shop.Order order) {
        int balanceAfter = 0;
        for (Shop.Entry entry : backend.wallet(order.phone).history) {
            if (order.id.equals(entry.reference())) {
                balanceAfter = entry.balanceAfter();
            }
        }
        int due = Math.min(order.total, Math.max(0, -balanceAfter));
        int discount = 0;
        JsonArray items = new JsonArray();
        for (Shop.Line line : order.lines) {
            Shop.Item product = backend.item(line.productid);
            int mrp = Math.max(line.unitPrice, product == null ? line.unitPrice : product.masterPrice);
            discount += (mrp - line.unitPrice) * line.quantity;
            JsonObject item = new JsonObject();
            item.addProperty("id", line.productid);
            item.addProperty("name", line.name);
            item.addProperty("quantity", line.quantity);
            item.addProperty("price", line.amount);
            item.addProperty("unitPrice", line.unitPrice);
            item.addProperty("mrp", mrp);
            item.addProperty("image", backend.apiBase() + "kwik24/v1/images/products/" + line.productid + ".png");
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", order.id);
        o.addProperty("date", DATE.format(Instant.ofEpochMilli(order.createdAt)));
        o.addProperty("amount", order.total);
        o.addProperty("paymentMode", "kwik24credit");
        o.addProperty("status", due > 0 ? "DUE" : order.status);
        o.addProperty("picked", true);
        o.addProperty("discountApplied", discount);
        o.addProperty("creditUsed", order.total - due);
        o.addProperty("creditGiven", 0);
        o.add("items", items);
        o.add("transactions", new JsonArray());
        o.addProperty("priorUnpaidDue", 0);
        o.addProperty("paidAsOfThisOrder", order.total - due);
        o.addProperty("duePaid", 0);
        o.addProperty("balanceAsOfThisOrder", due);
        o.addProperty("city", "Bengaluru");
        o.addProperty("dsName", order.machineName);
        o.addProperty("machineLocation", order.locationName);
        o.addProperty("lob", "vending");
        o.addProperty("type", "order");
        return o;
    }

    /**
     * Activates another user's referral code for this user: once, never the user's own code; an
     * unknown code gets a 400 INVALID_REFERRAL_CODE.
     */
    private BackendStandIn.Reply activate(BackendStandIn.User user, String code) {
        String owner = null;
        for (BackendStandIn.User other : backend.usersByPhone.values()) {
            if (code != null && other != user && code.trim().equalsIgnoreCase(other.referalCode)) {
                owner = other.phoneNo;
            }
        }
        if (owner == null) {
            throw new BackendStandIn.Fail(400, "INVALID_REFERRAL_CODE", "Invalid referral code");
        }
        if (referredBy.containsKey(user.phoneNo)) {
            throw new BackendStandIn.Fail(400, "REFERRAL_ALREADY_ACTIVATED", "A referral code is already active");
        }
        referredBy.put(user.phoneNo, code.trim().toUpperCase(java.util.Locale.ROOT));
        backend.log("referral code " + referredBy.get(user.phoneNo) + " of " + owner + " activated by " + user.phoneNo);
        return BackendStandIn.ok(new JsonObject());
    }
}
