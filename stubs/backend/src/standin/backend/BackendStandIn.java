// The stand-in for the app's backend (api.vending-app.example), a server that can't be had: a small
// HTTP server that does the backend's work and keeps its state in memory (users, OTPs, client
// credentials and access tokens, locations with their machines, the machines' trays and products,
// promotions, wallets, orders, feedback, banners, the app settings; see Shop.java). Each OTP it
// sends is written to its log, which stands in for the SMS. Money arrives only through credit().
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.time.Instant;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app reaches this server as http://api.vending-app.example/ through the JVM's HTTP proxy
 * settings (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so requests come in absolute form;
 * plain requests to localhost are answered too. Run: {@code java standin.backend.BackendStandIn
 * [port] [setting=value ...]} (port 8099 by default); in-process: {@link #start(int)}.
 */
public final class BackendStandIn {

    static final String HOST = "api.vending-app.example";
    /** The fixed bearer token of the OTP and registration calls (R.string.long_live_token). */
    static final String LOGIN_TOKEN = "bbinstant-login-token";
    /** The OTP view of the app takes six digits. */
    static final int OTP_DIGITS = 6;
    static final long OTP_TTL_MILLIS = 10 * 60 * 1000L;
    static final int OTP_MAX_ATTEMPTS = 5;

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern OTP_LINE = Pattern.compile("OTP for (\\+91\\d{10}): (\\d+)");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    // State, guarded by "this".
    final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersByClientId = new HashMap<>();
    private final Map<String, Otp> otpsByPhone = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, Place> locations = new LinkedHashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, JsonElement> settings = new LinkedHashMap<>();
    /** Lowest app version still served, per app name (lower case); older ones must upgrade. */
    private final Map<String, String> minimumVersions = new HashMap<>();
    private final Shop.Stock stock = new Shop.Stock();
    /** Payment methods, link OTPs, add-money requests and employers (Payments.java). */
    private final Payments payments = new Payments(this);
    private final List<Shop.Promo> promotions = new ArrayList<>();
    /** Wallets by phone (+91...); a user without one has an empty wallet. */
    private final Map<String, Shop.Wallet> wallets = new HashMap<>();
    final Map<String, Shop.Order> orders = new LinkedHashMap<>();
    /** Order history, last order and referral codes (Orders.java); offers and their pages (Offers.java). */
    private final Orders history = new Orders(this);
    private final Offers offerState = new Offers();
    private int nextOrder = 1000;
    /** Products by id, as seeded (the trays hold references to these). */
    private final Map<String, Shop.Item> catalog = new LinkedHashMap<>();
    /** Thank-you banners: groups ({"banner":[{externalUrl, bannerName}]}), one row each; imageFileUrl is added when served. */
    private final JsonArray banners = new JsonArray();

    static final class User {
        String clientId, clientSecret, phoneNo, firstName, lastName, name, email, dateOfBirth,
                profilePicUrl, referalCode;
        final List<String> devices = new ArrayList<>();
        /** Orders completed since the user last gave feedback; feedback is due while above 0. */
        int ordersSinceFeedback;
    }

    static final class Otp {
        String phone, code, refId;
        long expiresAt;
        int attempts;
    }

    /** An access token, valid while its user's client secret is still the one it was issued for. */
    static final class Token {
        String clientId, clientSecret;
    }

    /** A location as the app's Location entity reads it (field names are the JSON keys). */
    static final class Place {
        String id, name;
        double latitude, longitude;
        boolean truck;
        List<Machine> machines = new ArrayList<>();
        /** Wallet balance a user must hold to buy here (rupees), and the days of the DMB offer (0: none). */
        int minBalance, dmbDays;
    }

    /** A machine as the app's MachineEntity reads it (field names are the JSON keys; all text). */
    static final class Machine {
        String id, name, location_id, beacon_id, beacon_major, beacon_minor, state, wifissid,
                nearableidentifier, type, payment_type, container, wifirssi, capacity, threshold,
                wifiName, wifiPassword, wifiSecurityType, offlineIpAddress, offlinePort,
                offlineEnabled, protocol, machineVersion, warmerStatus, localwsEnabled,
                displayName, bleMacAddress;
    }

    /** A refused request: becomes the backend's error body with this status. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;

        Fail(int status, String code, String description) {
            super(description);
            this.status = status;
            this.code = code;
        }
    }

    record Request(String method, String path, Map<String, String> query, HttpExchange exchange,
                   String body) {
        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    record Reply(int status, String contentType, byte[] bytes) {
        Reply(int status, String json) {
            this(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private BackendStandIn(int port) throws IOException {
        seed();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts a stand-in on the loopback address; port 0 picks a free port. */
    public static BackendStandIn start(int port) throws IOException {
        BackendStandIn standIn = new BackendStandIn(port);
        standIn.server.start();
        standIn.log("backend stand-in serving http://" + HOST + "/ on 127.0.0.1:" + standIn.port());
        return standIn;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** A copy of the log lines written so far. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The last OTP the log shows as sent to this phone number, or null. */
    public String lastOtp(String phone) {
        String wanted = normalizePhone(phone);
        String code = null;
        for (String line : log()) {
            Matcher m = OTP_LINE.matcher(line);
            if (m.find() && m.group(1).equals(wanted)) {
                code = m.group(2);
            }
        }
        return code;
    }

    /** Sets one app setting; all are text but the two that SettingEntity holds as booleans. */
    public synchronized void setSetting(String key, String value) {
        settings.put(key, key.equals("debug.enabled") || key.equals("display.base.price")
                ? GSON.toJsonTree(Boolean.parseBoolean(value)) : GSON.toJsonTree(value));
    }

    /** Sets the lowest app version still served to this app name (the app sends "Android"). */
    public synchronized void setMinimumVersion(String appName, String version) {
        minimumVersions.put(appName.toLowerCase(Locale.ROOT), version);
    }

    /** Sets the days of purchases at a location that unlock its minimum-balance offer (0: no offer). */
    public synchronized void setOfferDays(String locationId, int days) {
        place(locationId).dmbDays = days;
    }

    // ------------------------------------------------- In-process calls (device stand-in, tests)

    /** Products left in a machine's tray; -1 when there is no such tray. */
    public synchronized int stock(String machineId, String trayName) {
        Shop.Slot slot = slot(machineId, trayName);
        return slot == null ? -1 : slot.quantity;
    }

    /** The lock code of a machine's tray; null when there is no such tray. */
    public synchronized String lockCode(String machineId, String trayName) {
        Shop.Slot slot = slot(machineId, trayName);
        return slot == null ? null : slot.lockcode;
    }

    /** True for a known machine in service (state Active). */
    public synchronized boolean machineAvailable(String machineId) {
        Machine machine = machineById(machineId);
        return machine != null && "Active".equalsIgnoreCase(machine.state);
    }

    /** Takes one product out of a tray; false when there is no such tray or it is empty. */
    public synchronized boolean take(String machineId, String trayName) {
        Shop.Slot slot = slot(machineId, trayName);
        if (slot == null || slot.quantity < 1) {
            return false;
        }
        slot.quantity--;
        return true;
    }

    /**
     * Records the order of what was taken (tray name -> count) from the machine's invoice, debits
     * the user's wallet by its total and makes feedback due; returns the order id ("ORD" + number).
     * The user is given by client id (or phone number).
     */
    public synchronized String recordOrder(String clientId, String machineId, Map<String, Integer> pickedByTray) {
        User user = usersByClientId.get(clientId);
        if (user == null && clientId != null && clientId.replaceAll("[\\s+-]", "").matches("\\d{10,12}")) {
            user = usersByPhone.get(normalizePhone(clientId));
        }
        Machine machine = machineById(machineId);
        if (user == null || machine == null) {
            throw new IllegalArgumentException("Unknown user " + clientId + " or machine " + machineId);
        }
        Place place = locations.get(machine.location_id);
        Shop.Order order = new Shop.Order();
        order.id = "ORD" + (nextOrder++);
        order.clientId = user.clientId;
        order.phone = user.phoneNo;
        order.machineId = machine.id;
        order.machineName = machine.displayName;
        order.locationId = place.id;
        order.locationName = place.name;
        order.createdAt = System.currentTimeMillis();
        order.status = "SUCCESS";
        for (Map.Entry<String, Integer> picked : pickedByTray.entrySet()) {
            Shop.Slot slot = slot(machineId, picked.getKey());
            if (slot == null || picked.getValue() == null || picked.getValue() < 1) {
                continue;
            }
            Shop.Line line = new Shop.Line();
            line.tray = slot.name;
            line.productid = slot.product.productid;
            line.name = slot.product.name;
            line.category = slot.product.category;
            line.quantity = picked.getValue();
            line.unitPrice = unitPrice(slot.product, place.id, machine.id, order.createdAt);
            line.amount = line.unitPrice * line.quantity;
            order.total += line.amount;
            order.lines.add(line);
        }
        if (order.lines.isEmpty()) {
            order.status = "NO_PICKUP";
        }
        orders.put(order.id, order);
        wallet(user.phoneNo).debit(order.total, order.id, order.createdAt);
        if (!order.lines.isEmpty()) {
            user.ordersSinceFeedback++;
        }
        log("order " + order.id + " for " + user.phoneNo + " at " + machine.id + ": " + order.lines.size()
                + " line(s), Rs " + order.total);
        return order.id;
    }

    /** Puts money in the wallet of this phone number: the only way money arrives. */
    public synchronized void credit(String phone, int rupees) {
        if (rupees <= 0) {
            throw new IllegalArgumentException("A credit is a positive amount: " + rupees);
        }
        String number = normalizePhone(phone);
        wallet(number).credit(rupees, "CREDIT" + (nextOrder++), System.currentTimeMillis());
        log("credited Rs " + rupees + " to " + number);
    }

    /** The price charged: a running promotion's amount when promotions override pricing, else the price. */
    private int unitPrice(Shop.Item item, String locationId, String machineId, long at) {
        JsonElement override = settings.get("override.pricing");
        if (override != null && Boolean.parseBoolean(override.getAsString())) {
            for (Shop.Promo promo : activePromotions(locationId, machineId, at)) {
                if (promo.productid.equals(item.productid)) {
                    return promo.amount;
                }
            }
        }
        return item.price;
    }

    /** Promotions running at that time for a location, and for the machine when one is given. */
    private List<Shop.Promo> activePromotions(String locationId, String machineId, long at) {
        List<Shop.Promo> running = new ArrayList<>();
        for (Shop.Promo promo : promotions) {
            if (promo.locationId.equals(locationId) && promo.start <= at && at < promo.end
                    && (machineId == null || promo.machineId == null || promo.machineId.equals(machineId))) {
                running.add(promo);
            }
        }
        return running;
    }

    Shop.Wallet wallet(String phone) {
        return wallets.computeIfAbsent(phone, p -> new Shop.Wallet());
    }

    private Shop.Slot slot(String machineId, String trayName) {
        Map<String, Shop.Slot> trays = stock.get(machineId);
        return trays == null || trayName == null ? null : trays.get(trayName);
    }

    private Machine machineById(String machineId) {
        for (Place place : locations.values()) {
            for (Machine machine : place.machines) {
                if (machine.id.equals(machineId)) {
                    return machine;
                }
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        BackendStandIn standIn = start(port);
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (eq < 1) {
                throw new IllegalArgumentException("expected setting=value, got " + args[i]);
            }
            String key = args[i].substring(0, eq), value = args[i].substring(eq + 1);
            if (key.startsWith("minimum.version.")) {
                standIn.setMinimumVersion(key.substring("minimum.version.".length()), value);
            } else {
                standIn.setSetting(key, value);
            }
        }
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::stop));
    }

    void log(String line) {
        log.add(line);
        System.out.println(line);
    }

    // ---------------------------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        String target = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                String hostHeader = exchange.getRequestHeaders().getFirst("Host");
                host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "");
            }
            if (!HOST.equalsIgnoreCase(host) && !isLoopback(host)) {
                throw new Fail(404, "UNKNOWN_HOST", "This server answers only for " + HOST);
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/+", "");
            Request request = new Request(exchange.getRequestMethod(), path,
                    parseForm(uri.getRawQuery()), exchange, body);
            synchronized (this) {
                reply = route(request);
            }
        } catch (Fail f) {
            reply = error(exchange.getRequestURI().getPath(), f);
        } catch (RuntimeException e) {
            reply = error(exchange.getRequestURI().getPath(),
                    new Fail(500, "INTERNAL_ERROR", String.valueOf(e)));
        }
        log(target + " -> " + reply.status());
        byte[] bytes = reply.bytes();
        exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        exchange.sendResponseHeaders(reply.status(), bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean isLoopback(String host) {
        String h = host.replace("[", "").replace("]", "");
        return h.equalsIgnoreCase("localhost") || h.equals("127.0.0.1") || h.equals("::1");
    }

    /** {"error":[{serviceName, apiVersion, requestId, httpCode, errorCode, errorDescription}]} */
    private static Reply error(String path, Fail f) {
        String[] parts = (path == null ? "" : path.replaceFirst("^/+", "")).split("/");
        JsonObject entity = new JsonObject();
        entity.addProperty("serviceName", parts[0].isEmpty() ? "backend" : parts[0]);
        entity.addProperty("apiVersion", parts.length > 1 && parts[1].matches("v\\d+") ? parts[1] : "v1");
        entity.addProperty("requestId", UUID.randomUUID().toString());
        entity.addProperty("httpCode", f.status);
        entity.addProperty("errorCode", f.code);
        entity.addProperty("errorDescription", f.getMessage());
        JsonArray list = new JsonArray();
        list.add(entity);
        JsonObject body = new JsonObject();
        body.add("error", list);
        return new Reply(f.status, body.toString());
    }

    private Reply route(Request r) {
        String p = r.path();
        String m = r.method();
        Matcher match;
        if (m.equals("POST") && (match = Pattern.compile("auth/v3/register/resend/([^/]+)").matcher(p)).matches()) {
            return ok(resendOtp(r, match.group(1)));
        }
        if (m.equals("POST") && (match = Pattern.compile("auth/v3/register/([^/]+)").matcher(p)).matches()) {
            return ok(sendOtp(r, match.group(1)));
        }
        if (m.equals("POST") && p.equals("auth/v3/users")) {
            return ok(register(r));
        }
        if (m.equals("POST") && p.equals("auth/token")) {
            return ok(token(r));
        }
        if (m.equals("GET") && p.equals("auth/v2/users/validate")) {
            return ok(validate(r));
        }
        if (m.equals("GET") && p.equals("kwik24/v4/locations")) {
            return ok(locations(r));
        }
        if (m.equals("GET") && (match = Pattern.compile("kwik24/v4/locations/machine/([^/]+)/details").matcher(p)).matches()) {
            return ok(machineLocation(r, match.group(1)));
        }
        if (m.equals("GET") && (match = Pattern.compile("kwik24/v4/locations/([^/]+)/machines").matcher(p)).matches()) {
            return ok(locationMachines(r, match.group(1)));
        }
        if (m.equals("GET") && p.equals("kwik24/v2/feedback/action")) {
            return ok(feedbackRequired(r));
        }
        if (m.equals("POST") && p.equals("kwik24/v2/feedback")) {
            return ok(postFeedback(r));
        }
        if (m.equals("GET") && p.equals("kwik24/v2/settings")) {
            user(r);
            JsonObject body = new JsonObject();
            settings.forEach(body::add);
            return ok(body);
        }
        if (m.equals("GET") && p.equals("vendapi/v2/app/forceupgrade")) {
            return ok(forceUpgrade(r));
        }
        Reply shop = history.route(r, p, m);
        if (shop == null) {
            shop = offerState.page(p, m);
        }
        if (shop == null) {
            shop = routeShop(r, p, m);
        }
        if (shop != null) {
            return shop;
        }
        throw new Fail(404, "NOT_FOUND", "No such resource: " + m + " /" + p);
    }

    static Reply ok(JsonElement body) {
        return new Reply(200, body.toString());
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            values.put(key, value.trim());
        }
        return values;
    }

    static JsonObject json(Request r) {
        try {
            JsonElement element = JsonParser.parseString(r.body());
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (RuntimeException e) {
            // falls through to the refusal below
        }
        throw new Fail(400, "INVALID_REQUEST", "The request body is not a JSON object");
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---------------------------------------------------------------------------- Auth, users

    /** The OTP and registration calls carry the app's fixed login token. */
    private static void loginAuth(Request r) {
        if (!("Bearer " + LOGIN_TOKEN).equals(r.header("Authorization"))) {
            throw new Fail(401, "UNAUTHORIZED", "Invalid or missing authorization");
        }
    }

    /** The user of the request's bearer access token; 401 when the token is absent or not valid. */
    User user(Request r) {
        User user = tokenUser(bearer(r));
        if (user == null) {
            throw new Fail(401, "INVALID_TOKEN", "Invalid or expired access token");
        }
        return user;
    }

    private static String bearer(Request r) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || auth.length() <= 7) {
            throw new Fail(401, "UNAUTHORIZED", "Missing bearer token");
        }
        return auth.substring(7).trim();
    }

    private User tokenUser(String accessToken) {
        Token token = tokens.get(accessToken);
        User user = token == null ? null : usersByClientId.get(token.clientId);
        return user != null && user.clientSecret.equals(token.clientSecret) ? user : null;
    }

    /** +91 and ten digits, from "9876543210", "+91 98765 43210", "919876543210" and the like. */
    static String normalizePhone(String raw) {
        String digits = raw == null ? "" : raw.replaceAll("[\\s-]", "");
        if (digits.matches("\\+91\\d{10}")) {
            return digits;
        }
        if (digits.matches("91\\d{10}")) {
            return "+" + digits;
        }
        if (digits.matches("0?\\d{10}")) {
            return "+91" + digits.substring(digits.length() - 10);
        }
        throw new Fail(400, "INVALID_PHONE_NUMBER", "Please enter a valid 10-digit mobile number");
    }

    /** A fresh code and reference for the number, "delivered" by writing it to the log. */
    private JsonObject issueOtp(String phone) {
        Otp otp = new Otp();
        otp.phone = phone;
        otp.code = String.format("%0" + OTP_DIGITS + "d", RANDOM.nextInt((int) Math.pow(10, OTP_DIGITS)));
        otp.refId = UUID.randomUUID().toString();
        otp.expiresAt = System.currentTimeMillis() + OTP_TTL_MILLIS;
        otpsByPhone.put(phone, otp);
        log("OTP for " + phone + ": " + otp.code);
        JsonObject body = new JsonObject();
        body.addProperty("refId", otp.refId);
        return body;
    }

    /** POST auth/v3/register/{phone} -> {"refId"} */
    private JsonObject sendOtp(Request r, String phone) {
        loginAuth(r);
        return issueOtp(normalizePhone(phone));
    }

    /** POST auth/v3/register/resend/{phone} {"refId"} -> {"refId"}: only for an OTP sent before. */
    private JsonObject resendOtp(Request r, String rawPhone) {
        loginAuth(r);
        String phone = normalizePhone(rawPhone);
        Otp previous = otpsByPhone.get(phone);
        String refId = text(json(r), "refId");
        if (previous == null || !previous.refId.equals(refId)) {
            throw new Fail(400, "INVALID_REF_ID", "No OTP request to resend; please request a new OTP");
        }
        return issueOtp(phone);
    }

    /**
     * POST auth/v3/users {"user":{phoneNo, otp, refId, firstName, lastName, name, email,
     * dateOfBirth, profilePicUrl, imei, appType, isClientDataEncrypted}} -> {"user":{...}} with
     * fresh client credentials, which end the user's earlier sessions.
     */
    private JsonObject register(Request r) {
        loginAuth(r);
        JsonObject request = json(r);
        JsonObject details = request.has("user") && request.get("user").isJsonObject()
                ? request.getAsJsonObject("user") : request;
        String phone = normalizePhone(text(details, "phoneNo"));
        String code = text(details, "otp");
        String refId = text(details, "refId");
        Otp otp = otpsByPhone.get(phone);
        if (otp == null || otp.expiresAt < System.currentTimeMillis()
                || (refId != null && !refId.isEmpty() && !refId.equals(otp.refId))) {
            throw new Fail(400, "OTP_EXPIRED", "This OTP is no longer valid. Please request a new OTP");
        }
        if (code == null || !otp.code.equals(code.trim())) {
            if (++otp.attempts >= OTP_MAX_ATTEMPTS) {
                otpsByPhone.remove(phone);
            }
            throw new Fail(400, "INVALID_OTP", "OTP does not match");
        }
        otpsByPhone.remove(phone);

        User user = usersByPhone.get(phone);
        boolean returning = user != null;
        if (user == null) {
            user = new User();
            user.phoneNo = phone;
            user.clientId = "bbi-" + UUID.randomUUID();
            user.referalCode = "BBI" + phone.substring(phone.length() - 4) + randomToken(3).toUpperCase(Locale.ROOT);
            usersByPhone.put(phone, user);
            usersByClientId.put(user.clientId, user);
        }
        user.firstName = given(text(details, "firstName"), user.firstName);
        user.lastName = given(text(details, "lastName"), user.lastName);
        user.name = given(text(details, "name"), user.name);
        user.email = given(text(details, "email"), user.email);
        user.dateOfBirth = given(text(details, "dateOfBirth"), user.dateOfBirth);
        user.profilePicUrl = given(text(details, "profilePicUrl"), user.profilePicUrl);
        String device = given(text(details, "imei"), null);
        if (device != null && !user.devices.contains(device)) {
            user.devices.add(device);
        }
        user.clientSecret = randomToken(24);

        long timestamp = System.currentTimeMillis();
        boolean encrypt = details.has("isClientDataEncrypted") && details.get("isClientDataEncrypted").getAsBoolean();
        JsonObject out = new JsonObject();
        out.addProperty("clientId", encrypt ? encrypt(timestamp, user.clientId) : user.clientId);
        out.addProperty("clientSecret", encrypt ? encrypt(timestamp, user.clientSecret) : user.clientSecret);
        JsonArray scope = new JsonArray();
        scope.add("default");
        out.add("scope", scope);
        out.addProperty("dateOfBirth", user.dateOfBirth);
        out.addProperty("email", user.email);
        out.addProperty("firstName", user.firstName);
        out.add("imeiAsList", GSON.toJsonTree(user.devices));
        out.addProperty("isReturningUser", returning);
        out.addProperty("lastName", user.lastName);
        out.addProperty("name", user.name);
        out.addProperty("phoneNo", user.phoneNo);
        out.addProperty("profilePicUrl", user.profilePicUrl);
        out.addProperty("referalCode", user.referalCode);
        out.addProperty("scopesAsString", "default");
        out.addProperty("timestamp", timestamp);
        out.addProperty("isClientDataEncrypted", encrypt);
        out.addProperty("walletEnable", 1L);
        JsonObject body = new JsonObject();
        body.add("user", out);
        return body;
    }

    /** The app sends "NA" or "" for what it could not read: keep the earlier value then. */
    private static String given(String value, String earlier) {
        return value == null || value.isBlank() || value.equals("NA") ? earlier : value;
    }

    /**
     * The mirror of the app's StringUtils.decrypt: AES/ECB/PKCS5Padding keyed by the first 16 bytes
     * of SHA-256 of the timestamp in decimal, Base64 without line breaks.
     */
    static String encrypt(long timestamp, String value) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(String.valueOf(timestamp).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /** POST auth/token, Basic clientId:clientSecret, form grant_type=client_credentials&scope -> AuthEntity */
    private JsonObject token(Request r) {
        String auth = r.header("Authorization");
        String[] credentials = null;
        if (auth != null && auth.startsWith("Basic ")) {
            try {
                String decoded = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
                credentials = decoded.contains(":") ? decoded.split(":", 2) : null;
            } catch (IllegalArgumentException e) {
                credentials = null;
            }
        }
        User user = credentials == null ? null : usersByClientId.get(credentials[0]);
        if (user == null || !user.clientSecret.equals(credentials[1])) {
            throw new Fail(401, "INVALID_CLIENT", "Invalid client credentials");
        }
        Map<String, String> form = parseForm(r.body());
        if (!"client_credentials".equals(form.get("grant_type"))) {
            throw new Fail(400, "UNSUPPORTED_GRANT_TYPE", "grant_type must be client_credentials");
        }
        String scope = form.getOrDefault("scope", "default");
        if (!scope.isEmpty() && !scope.equals("default")) {
            throw new Fail(400, "INVALID_SCOPE", "Unknown scope " + scope);
        }
        Token token = new Token();
        token.clientId = user.clientId;
        token.clientSecret = user.clientSecret;
        String accessToken = randomToken(32);
        tokens.put(accessToken, token);
        JsonObject body = new JsonObject();
        body.addProperty("serviceName", "auth");
        body.addProperty("apiVersion", "v1");
        body.addProperty("accessToken", accessToken);
        body.addProperty("scope", "default");
        return body;
    }

    /**
     * GET auth/v2/users/validate -> {"invalidateSession"}: true for a bearer token that is no
     * longer (or never was) valid, so the app ends that session; 401 without a bearer token.
     */
    private JsonObject validate(Request r) {
        JsonObject body = new JsonObject();
        body.addProperty("invalidateSession", tokenUser(bearer(r)) == null);
        return body;
    }

    // ------------------------------------------------------------------------------ Locations

    /**
     * GET kwik24/v4/locations[?locationlist=id,id][&latitude=&longitude=][&radius=metres][&limit=n]
     * [&includeAllDetails=true] -> [Location]; with a position each carries its distance in km
     * (as text) and the list is nearest first.
     */
    private JsonArray locations(Request r) {
        user(r);
        Map<String, String> q = r.query();
        List<Place> chosen = new ArrayList<>();
        String list = q.get("locationlist");
        if (list != null && !list.isEmpty()) {
            for (String id : list.split(",")) {
                Place place = locations.get(id.trim());
                if (place != null && !chosen.contains(place)) {
                    chosen.add(place);
                }
            }
        } else {
            chosen.addAll(locations.values());
        }
        Double lat = number(q, "latitude");
        Double lon = number(q, "longitude");
        if ((lat == null) != (lon == null)) {
            throw new Fail(400, "INVALID_REQUEST", "latitude and longitude go together");
        }
        Map<Place, Double> distance = new HashMap<>();
        if (lat != null) {
            for (Place place : chosen) {
                distance.put(place, distanceKm(lat, lon, place.latitude, place.longitude));
            }
            chosen.sort(Comparator.comparing(distance::get));
            Double radius = number(q, "radius");
            if (radius != null) {
                chosen.removeIf(place -> distance.get(place) * 1000 > radius);
            }
        }
        Double limit = number(q, "limit");
        if (limit != null && limit >= 0 && chosen.size() > limit) {
            chosen = new ArrayList<>(chosen.subList(0, limit.intValue()));
        }
        boolean details = "true".equalsIgnoreCase(q.get("includeAllDetails"));
        JsonArray out = new JsonArray();
        for (Place place : chosen) {
            out.add(toJson(place, distance.get(place), details));
        }
        return out;
    }

    /** GET kwik24/v4/locations/machine/{machineId}/details -> the Location holding that machine. */
    private JsonObject machineLocation(Request r, String machineId) {
        user(r);
        for (Place place : locations.values()) {
            for (Machine machine : place.machines) {
                if (machine.id.equals(machineId)) {
                    return toJson(place, null, "true".equalsIgnoreCase(r.query().get("includeAllDetails")));
                }
            }
        }
        throw new Fail(404, "MACHINE_NOT_FOUND", "No machine " + machineId);
    }

    /** GET kwik24/v4/locations/{id}/machines -> [MachineEntity] */
    private JsonElement locationMachines(Request r, String locationId) {
        user(r);
        Place place = locations.get(locationId);
        if (place == null) {
            throw new Fail(404, "LOCATION_NOT_FOUND", "No location " + locationId);
        }
        return GSON.toJsonTree(place.machines);
    }

    private static JsonObject toJson(Place place, Double distanceKm, boolean withMachines) {
        JsonObject o = new JsonObject();
        o.addProperty("id", place.id);
        o.addProperty("name", place.name);
        o.addProperty("latitude", place.latitude);
        o.addProperty("longitude", place.longitude);
        if (distanceKm != null) {
            o.addProperty("distance", String.format(Locale.US, "%.3f", distanceKm));
        }
        o.addProperty("truck", place.truck);
        if (withMachines) {
            o.add("machines", GSON.toJsonTree(place.machines));
        }
        return o;
    }

    private static Double number(Map<String, String> q, String key) {
        String value = q.get(key);
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            throw new Fail(400, "INVALID_REQUEST", key + " is not a number: " + value);
        }
    }

    /** Great-circle distance (haversine), in km. */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ------------------------------------------------- Machines, catalogue, payments, banners

    private static final Pattern TRAYS = Pattern.compile("kwik24/v2/machine/([^/]+)/trays");
    private static final Pattern PROMOTIONS = Pattern.compile("kwik24/v2/promotions/([^/]+)");
    private static final Pattern STATUS = Pattern.compile("kwiksocket/v1/analytics/machine/([^/]+)");
    private static final Pattern CATEGORIES = Pattern.compile("kwik24/v3/location/([^/]+)/products/category");
    private static final Pattern DMB = Pattern.compile("kwik24/v3/location/([^/]+)/dynamic-balance-info");
    private static final Pattern IMAGE = Pattern.compile("kwik24/v1/images/(products|banners)/([^/]+)\\.png");
    /** Minimum wallet balance where no location is given. */
    static final int DEFAULT_MIN_BALANCE = 50;
    static final java.time.ZoneId TIME_ZONE = java.time.ZoneId.of("Asia/Kolkata");

    /** The calls of the machine, discover, purchase and thank-you screens; null for any other. */
    private Reply routeShop(Request r, String p, String m) {
        Matcher match;
        if (m.equals("GET") && (match = TRAYS.matcher(p)).matches()) {
            return ok(trays(r, match.group(1)));
        }
        if (m.equals("GET") && (match = PROMOTIONS.matcher(p)).matches()) {
            return ok(promotions(r, match.group(1)));
        }
        if (m.equals("GET") && (match = STATUS.matcher(p)).matches()) {
            return ok(machineStatus(r, match.group(1)));
        }
        if (m.equals("PUT") && p.equals("kwik24/v2/payment/preflight")) {
            return ok(preflight(r));
        }
        if (m.equals("GET") && (match = CATEGORIES.matcher(p)).matches()) {
            return ok(categories(r, match.group(1)));
        }
        if (m.equals("GET") && (match = DMB.matcher(p)).matches()) {
            return ok(dmbInfo(r, match.group(1)));
        }
        if (m.equals("GET") && p.equals("kwik24/v3/payment/balance")) {
            return ok(balance(r));
        }
        if (m.equals("GET") && p.equals("kwik24/v1/banners")) {
            user(r);
            JsonArray groups = banners.deepCopy();
            for (JsonElement group : groups) {
                for (JsonElement banner : group.getAsJsonObject().getAsJsonArray("banner")) {
                    JsonObject b = banner.getAsJsonObject();
                    b.addProperty("imageFileUrl", imageBase("banners") + b.get("bannerName").getAsString() + ".png");
                }
            }
            JsonObject body = new JsonObject();
            body.add("banners", groups);
            return ok(body);
        }
        if (m.equals("GET") && p.equals("kwik24/v4/payment/offers")) {
            return ok(offers(r));
        }
        if (m.equals("GET") && (match = IMAGE.matcher(p)).matches()) {
            return image(match.group(1), match.group(2));
        }
        return payments.route(r, p, m);
    }

    private Place place(String locationId) {
        Place place = locations.get(locationId);
        if (place == null) {
            throw new Fail(404, "LOCATION_NOT_FOUND", "No location " + locationId);
        }
        return place;
    }

    private Machine machine(String machineId) {
        Machine machine = machineById(machineId);
        if (machine == null) {
            throw new Fail(404, "MACHINE_NOT_FOUND", "No machine " + machineId);
        }
        return machine;
    }

    private String imageBase(String kind) {
        return apiBase() + "kwik24/v1/images/" + kind + "/";
    }

    /** The app's base URL, as its protocol setting gives it. */
    String apiBase() {
        JsonElement protocol = settings.get("api.online.protocol");
        return (protocol == null ? "https" : protocol.getAsString()) + "://" + HOST + "/";
    }

    /** GET kwik24/v2/machine/{id}/trays?details=true -> {"count", "trays":[Tray]}; products only with details. */
    private JsonObject trays(Request r, String machineId) {
        user(r);
        machine(machineId);
        boolean details = "true".equalsIgnoreCase(r.query().get("details"));
        JsonArray list = new JsonArray();
        for (Shop.Slot slot : stock.getOrDefault(machineId, Map.of()).values()) {
            JsonObject tray = Shop.trayJson(slot, imageBase("products"));
            if (!details) {
                tray.remove("product");
            }
            list.add(tray);
        }
        JsonObject body = new JsonObject();
        body.addProperty("count", list.size());
        body.add("trays", list);
        return body;
    }

    /** GET kwik24/v2/promotions/{locationId}[?machine_id=] -> {"promotions":{productid:[PromotionEntity]}} running now. */
    private JsonObject promotions(Request r, String locationId) {
        user(r);
        place(locationId);
        String machineId = r.query().get("machine_id");
        if (machineId != null && !machineId.isEmpty() && !locationId.equals(machine(machineId).location_id)) {
            throw new Fail(400, "MACHINE_NOT_AT_LOCATION", "Machine " + machineId + " is not at location " + locationId);
        }
        JsonObject byProduct = new JsonObject();
        for (Shop.Promo promo : activePromotions(locationId, machineId == null || machineId.isEmpty() ? null : machineId,
                System.currentTimeMillis())) {
            Shop.Item item = item(promo.productid);
            if (!byProduct.has(promo.productid)) {
                byProduct.add(promo.productid, new JsonArray());
            }
            byProduct.getAsJsonArray(promo.productid).add(Shop.promoJson(promo, item));
        }
        JsonObject body = new JsonObject();
        body.add("promotions", byProduct);
        return body;
    }

    Shop.Item item(String productid) {
        for (Map<String, Shop.Slot> trays : stock.values()) {
            for (Shop.Slot slot : trays.values()) {
                if (slot.product.productid.equals(productid)) {
                    return slot.product;
                }
            }
        }
        return catalog.get(productid);
    }

    /**
     * GET kwiksocket/v1/analytics/machine/{id} -> 200 {"machineId","state","online":true} for a machine
     * in service; 503 MACHINE_NOT_AVAILABLE when it is not (the app reads only the status code).
     */
    private JsonObject machineStatus(Request r, String machineId) {
        user(r);
        Machine machine = machine(machineId);
        if (!"Active".equalsIgnoreCase(machine.state)) {
            throw new Fail(503, "MACHINE_NOT_AVAILABLE", "Machine " + machineId + " is " + machine.state);
        }
        int left = 0;
        for (Shop.Slot slot : stock.getOrDefault(machineId, Map.of()).values()) {
            left += slot.quantity;
        }
        JsonObject body = new JsonObject();
        body.addProperty("machineId", machine.id);
        body.addProperty("state", machine.state);
        body.addProperty("online", true);
        body.addProperty("productsLeft", left);
        return body;
    }

    /**
     * PUT kwik24/v2/payment/preflight?uatype=&uaversion= (no body) -> {"walletEnable","balance",
     * "amountDue"}: the user's wallet before a vend; 400 without the app type and version.
     */
    private JsonObject preflight(Request r) {
        User user = user(r);
        String type = r.query().get("uatype");
        String version = r.query().getOrDefault("uaversion", "");
        if (type == null || type.isEmpty() || !version.matches("\\d+(\\.\\d+)*")) {
            throw new Fail(400, "INVALID_REQUEST", "uatype and uaversion are required");
        }
        Shop.Wallet wallet = wallet(user.phoneNo);
        JsonObject body = new JsonObject();
        body.addProperty("walletEnable", true);
        body.addProperty("balance", wallet.balance);
        body.addProperty("amountDue", Math.max(0, -wallet.balance));
        return body;
    }

    /**
     * GET kwik24/v3/location/{id}/products/category -> {"categories":{name:[CategoryModel]}}: each
     * product stocked in the location's machines in service, with machineInfoList (the machines
     * and their trays holding it).
     */
    private JsonObject categories(Request r, String locationId) {
        user(r);
        Place place = place(locationId);
        String imageBase = imageBase("products");
        Map<String, JsonObject> products = new LinkedHashMap<>();
        JsonObject categories = new JsonObject();
        for (Machine machine : place.machines) {
            if (!"Active".equalsIgnoreCase(machine.state)) {
                continue;
            }
            for (Shop.Slot slot : stock.getOrDefault(machine.id, Map.of()).values()) {
                JsonObject product = products.get(slot.product.productid);
                if (product == null) {
                    product = Shop.categoryJson(slot.product, imageBase);
                    product.add("machineInfoList", new JsonArray());
                    products.put(slot.product.productid, product);
                    if (!categories.has(slot.product.category)) {
                        categories.add(slot.product.category, new JsonArray());
                    }
                    categories.getAsJsonArray(slot.product.category).add(product);
                }
                JsonArray machines = product.getAsJsonArray("machineInfoList");
                JsonObject info = null;
                for (JsonElement e : machines) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(machine.id)) {
                        info = e.getAsJsonObject();
                    }
                }
                if (info == null) {
                    info = new JsonObject();
                    info.addProperty("id", machine.id);
                    info.addProperty("friendlyName", machine.displayName);
                    info.add("trayInfoList", new JsonArray());
                    machines.add(info);
                }
                JsonObject tray = new JsonObject();
                tray.addProperty("containerId", Integer.parseInt(slot.containerId));
                tray.addProperty("id", Integer.parseInt(slot.id));
                tray.addProperty("lockCode", slot.lockcode);
                tray.addProperty("quantity", slot.quantity);
                tray.addProperty("trayName", slot.name);
                info.getAsJsonArray("trayInfoList").add(tray);
            }
        }
        JsonObject body = new JsonObject();
        body.add("categories", categories);
        return body;
    }

    /**
     * GET kwik24/v3/location/{id}/dynamic-balance-info -> MinBalanceOfferData: the location's offer
     * days and the distinct days (in the last 30) this user bought there, at most the offer days.
     */
    private JsonObject dmbInfo(Request r, String locationId) {
        User user = user(r);
        Place place = place(locationId);
        long since = System.currentTimeMillis() - 30L * 24 * 3600 * 1000;
        java.util.Set<java.time.LocalDate> days = new java.util.HashSet<>();
        for (Shop.Order order : orders.values()) {
            if (order.clientId.equals(user.clientId) && order.locationId.equals(place.id)
                    && !order.lines.isEmpty() && order.createdAt >= since) {
                days.add(Instant.ofEpochMilli(order.createdAt).atZone(TIME_ZONE).toLocalDate());
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("dmb_enabled", place.dmbDays > 0);
        body.addProperty("dmb_days", place.dmbDays);
        body.addProperty("user_transaction_days", Math.min(days.size(), place.dmbDays));
        body.addProperty("dmb_enabled_message", "Day %s: done");
        body.addProperty("dmb_disabled_message", "Day %s: keep Rs " + place.minBalance + " in your wallet and buy");
        body.addProperty("dmb_header_message", "Buy on %d more days to unlock your offer");
        body.addProperty("dmb_toast_message", "days left to unlock your offer%s");
        body.addProperty("dmb_popup_message", "You bought on " + place.dmbDays + " days: your offer is unlocked");
        return body;
    }

    /**
     * GET kwik24/v3/payment/balance?lid={locationId} | ?paymenttype={key}[&lid=] -> PaymentEntity:
     * every payment type (or the requested one) with its registered flag, the user's wallet
     * (kwik24credit) against the location's minimum balance.
     */
    private JsonObject balance(Request r) {
        User user = user(r);
        String lid = r.query().get("lid");
        int minBalance = lid == null || lid.isEmpty() || lid.equals("null") ? DEFAULT_MIN_BALANCE : place(lid).minBalance;
        String type = r.query().get("paymenttype");
        if (type != null && !PAYMENT_TYPES.contains(type)) {
            throw new Fail(400, "INVALID_PAYMENT_TYPE", "Unknown payment type " + type);
        }
        Shop.Wallet wallet = wallet(user.phoneNo);
        Payments.Account account = payments.account(user.phoneNo);
        String location = lid == null || lid.isEmpty() || lid.equals("null") ? null : lid;
        JsonArray details = new JsonArray();
        for (String each : PAYMENT_TYPES) {
            if (type == null || type.equals(each)) {
                details.add(payments.details(account, each, wallet.balance, minBalance, location));
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("amountDue", Math.max(0, -wallet.balance));
        body.addProperty("amountEwDue", 0);
        body.add("balance_details", details);
        body.addProperty("defaultpayment", account.defaultType);
        body.addProperty("kwik24CreditAvailable", wallet.balance);
        body.addProperty("rechargeInProgress", false);
        body.addProperty("walletEnable", account.walletEnable);
        return body;
    }

    static final List<String> PAYMENT_TYPES = List.of("kwik24credit", "paytm", "zetasodexo", "simpl", "lazypay",
            "employerwallet", "zeta", "amazonpay");

    /**
     * GET kwik24/v4/payment/offers[?type=] -> OfferData {activation_offer, payment_offer,
     * recharge_offer}: the offers held in state (Offers.java; no activation offers: no money arrives by itself).
     */
    private JsonObject offers(Request r) {
        user(r);
        return offerState.json(r.query().get("type"));
    }

    /** GET kwik24/v1/images/{products|banners}/{id}.png: a small picture drawn for a known product or banner. */
    private Reply image(String kind, String id) {
        String label = null;
        if (kind.equals("products") && item(id) != null) {
            label = item(id).name;
        }
        for (JsonElement group : banners) {
            for (JsonElement banner : group.getAsJsonObject().getAsJsonArray("banner")) {
                if (kind.equals("banners") && banner.getAsJsonObject().get("bannerName").getAsString().equals(id)) {
                    label = id;
                }
            }
        }
        if (label == null) {
            throw new Fail(404, "IMAGE_NOT_FOUND", "No image " + kind + "/" + id);
        }
        return new Reply(200, "image/png", Shop.picture(label, kind.equals("banners") ? 320 : 96, 96));
    }

    // ------------------------------------------------------------------ Feedback, app version

    /** GET kwik24/v2/feedback/action -> {"isFeedbackRequired"}: due after an order since the last feedback. */
    private JsonObject feedbackRequired(Request r) {
        JsonObject body = new JsonObject();
        body.addProperty("isFeedbackRequired", user(r).ordersSinceFeedback > 0);
        return body;
    }

    /**
     * POST kwik24/v2/feedback {foodRating, appRating (text 0-5), comment, skipEnable, [orderId,
     * tags, userId]}: stored; clears the feedback that was due.
     */
    private JsonObject postFeedback(Request r) {
        User user = user(r);
        JsonObject body = json(r);
        int food = rating(text(body, "foodRating"));
        int app = rating(text(body, "appRating"));
        boolean skipped = body.has("skipEnable") && body.get("skipEnable").getAsBoolean();
        if (!skipped && food == 0 && app == 0) {
            throw new Fail(400, "INVALID_RATING", "Please give a rating");
        }
        String orderId = text(body, "orderId");
        Shop.Order order = orderId == null || orderId.isEmpty() ? null : orders.get(orderId);
        if (orderId != null && !orderId.isEmpty() && (order == null || !order.clientId.equals(user.clientId))) {
            throw new Fail(404, "ORDER_NOT_FOUND", "No order " + orderId);
        }
        JsonObject record = body.deepCopy();
        String id = UUID.randomUUID().toString();
        if (order != null) {
            order.feedbackId = id;
            order.foodRating = food;
            order.appRating = app;
            order.comment = text(body, "comment");
            order.tags = text(body, "tags");
        }
        log("feedback " + id + " from " + user.phoneNo + (order == null ? "" : " for " + order.id)
                + ": food " + food + ", app " + app + (skipped ? " (skipped)" : ""));
        record.addProperty("feedbackId", id);
        record.addProperty("phoneNo", user.phoneNo);
        record.addProperty("createdAt", System.currentTimeMillis());
        feedback.add(record);
        user.ordersSinceFeedback = 0;
        JsonObject reply = new JsonObject();
        reply.addProperty("feedbackId", id);
        return reply;
    }

    private static int rating(String value) {
        try {
            int rating = value == null || value.isEmpty() ? 0 : Integer.parseInt(value.trim());
            if (rating >= 0 && rating <= 5) {
                return rating;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Fail(400, "INVALID_RATING", "A rating is a number from 0 to 5");
    }

    /** GET vendapi/v2/app/forceupgrade?appname=&appversion= -> {"forceupgrade"}: older than the minimum. */
    private JsonObject forceUpgrade(Request r) {
        user(r);
        String app = r.query().getOrDefault("appname", "").toLowerCase(Locale.ROOT);
        String version = r.query().getOrDefault("appversion", "");
        String minimum = minimumVersions.get(app);
        if (minimum == null || !version.matches("\\d+(\\.\\d+)*")) {
            throw new Fail(400, "INVALID_REQUEST", "Unknown app name or version: " + app + " " + version);
        }
        JsonObject body = new JsonObject();
        body.addProperty("forceupgrade", compareVersions(version, minimum) < 0);
        return body;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    // ----------------------------------------------------------------------------- Seed data

    /**
     * Seed data: four locations in Bengaluru (one a truck) with one or two machines each, the app
     * settings, and the lowest Android app version still served (1.0, the app's own).
     */
    private void seed() {
        place("101", "Tech Park Tower A, Koramangala", 12.9352, 77.6245, false,
                machine("M1001", "101", "cold", "Active", "Cold drinks", "All", "true"),
                machine("M1002", "101", "ambient", "Active", "Snacks", "All", "true"));
        place("102", "Brigade Centre, MG Road", 12.9740, 77.6080, false,
                machine("M2001", "102", "hybrid", "Active", "Snacks & drinks", "All", "false"));
        place("103", "ITPL Main Gate, Whitefield", 12.9866, 77.7366, false,
                machine("M3001", "103", "warm", "Active", "Hot meals", "All", "true"),
                machine("M3002", "103", "cold", "Maintenance", "Cold drinks", "All", "false"));
        place("104", "Food Truck, Manyata Tech Park", 13.0475, 77.6210, true,
                machine("M4001", "104", "hybrid", "Active", "Truck counter", "All", "false"));
        // Minimum wallet balance and minimum-balance offer days (0: no offer) of each location.
        int[][] rules = {{101, 50, 5}, {102, 50, 0}, {103, 100, 3}, {104, 30, 0}};
        for (int[] rule : rules) {
            locations.get(String.valueOf(rule[0])).minBalance = rule[1];
            locations.get(String.valueOf(rule[0])).dmbDays = rule[2];
        }

        product("P101", "Cola 300ml", "Cold drinks", 40, 40, "veg", "cold", "300", "ml");
        product("P102", "Lemon Soda 250ml", "Cold drinks", 35, 40, "veg", "cold", "250", "ml");
        product("P103", "Iced Coffee 200ml", "Cold drinks", 60, 60, "veg", "cold", "200", "ml");
        product("P201", "Salted Chips 52g", "Snacks", 20, 20, "veg", "ambient", "52", "g");
        product("P202", "Masala Peanuts 100g", "Snacks", 30, 30, "veg", "ambient", "100", "g");
        product("P203", "Chocolate Bar 40g", "Snacks", 45, 50, "veg", "ambient", "40", "g");
        product("P301", "Veg Biryani 300g", "Hot meals", 120, 120, "veg", "warm", "300", "g");
        product("P302", "Chicken Wrap", "Hot meals", 140, 150, "non-veg", "warm", "220", "g");
        trays("M1001", "A1", "P101", 8, "A2", "P102", 3, "B1", "P103", 5, "B2", "P101", 0);
        trays("M1002", "A1", "P201", 10, "A2", "P202", 6, "B1", "P203", 4);
        trays("M2001", "A1", "P101", 5, "A2", "P201", 5, "B1", "P203", 2);
        trays("M3001", "A1", "P301", 4, "A2", "P302", 4);
        trays("M3002", "A1", "P101", 6);
        trays("M4001", "A1", "P102", 6, "B1", "P202", 6);
        long now = System.currentTimeMillis();
        promotion("PR1", "101", null, "P201", 15, "Chips at Rs 15", "This week at Tech Park Tower A",
                now - 24 * 3600 * 1000L, now + 30L * 24 * 3600 * 1000);
        promotion("PR2", "102", "M2001", "P203", 40, "Chocolate at Rs 40", "Only at this machine",
                now - 24 * 3600 * 1000L, now + 30L * 24 * 3600 * 1000);
        banner("refer-a-friend", "https://vending-app.example/refer");
        banner("new-at-your-machine", "https://vending-app.example/new");

        String[][] defaults = {
                {"api.online.protocol", "http"}, {"api.offline.protocol", "http"},
                {"websocket.protocol", "ws"}, {"websocket.online.protocol", "ws"},
                {"websocket.offline.protocol", "ws"}, {"websocket.endpoint", "websocket.store.example"},
                {"websocketserveripaddress", "192.168.4.1"}, {"websocketserverport", "8080"},
                {"socketacktimeoutinseconds", "10"}, {"offline.enabled", "true"},
                {"offline.connect.retry", "3"}, {"offlinetxnlimit", "3"},
                {"machine.wifi.freewifi", "BB_Instant_Free_Wifi"},
                {"mqtt.server.endpoint", ""}, {"mqtt.client.qos", "1"}, {"qosUrl", ""},
                {"picklist.feature", "false"}, {"picklist.tolerance", "0"},
                {"priceparitycheck.feature", "false"}, {"maxallowedpricediffbetweentrays", "0"},
                {"override.pricing", "false"}, {"display.base.price", "false"}, {"debug.enabled", "false"},
                {"va.upgrade.check.enabled", "false"}, {"va.upgrade.latest.apk.link", ""},
                {"help.phone.no", "+918000000000"}, {"help.kapchat.enabled", "true"},
                {"offers.url", "http://" + HOST + "/" + Offers.OFFERS_PAGE},
                {"instructions.video.url", "http://" + HOST + "/" + Offers.GUIDE_PAGE},
                {"enable.referal", "true"}, {"referralcredit", "50"}, {"referral.min.txn.for.credit", "1"},
                {"signupcreditamount", "0"}, {"avail.paytm.offers", "false"},
                {"sodexo.registration.endpoint", ""}, {"sodexo.tpin.endpoint", ""},
                {"zero.pickup.debit.excluded.wallets", ""},
                {"dortarix.clientId", "bbinstant"}, {"dortarix.merchant.id", "bbinstant"},
                {"bbi.wallet.recharge.tip", "Recharge once and pay for every pick in one tap"},
                {"bbi.wallet.recharge.default.amounts", "100,200,500"},
                {"nudge.min.value", "50"}, {"nudge.popup.title", "Add a little more?"},
                {"nudge.popup.description", "Pick one more item to make the most of your visit"},
                {"feedback.tags", "Taste,Freshness,Price,Packaging,Machine"},
                {"feedback.onerating.title", "Terrible"}, {"feedback.tworating.title", "Bad"},
                {"feedback.threerating.title", "Okay"}, {"feedback.fourrating.title", "Good"},
                {"feedback.fiverating.title", "Excellent"},
                {"feedback.onerating.subtitle", "What went wrong?"}, {"feedback.tworating.subtitle", "What went wrong?"},
                {"feedback.threerating.subtitle", "What could be better?"},
                {"feedback.fourrating.subtitle", "What did you like?"}, {"feedback.fiverating.subtitle", "What did you like?"},
                {"dmb_bottom_sheet_text", "Keep the minimum balance on %s days to unlock the offer."},
                {"dmb_locked_continue_text", "Keep going to unlock your offer"},
                {"dmb_locked_promotional_text", "Shop on %d more days to unlock the offer"},
                {"dmb_locked_promotional_text_singular", "Shop on %d more day to unlock the offer"},
                {"dmb_unlocked_text", "Offer unlocked!"}, {"enjoy_dmb_text", "Enjoy your offer"},
                {"last_day_dmb_text", "Last day"}, {"dmb_header_message_singular", "Just %d more day to go"},
                {"dmb_toast_message_singular", "Just one more day to unlock the offer"},
        };
        for (String[] setting : defaults) {
            setSetting(setting[0], setting[1]);
        }
        minimumVersions.put("android", "1.0");
    }

    private void product(String id, String name, String category, int price, int masterPrice, String diet,
                         String temperature, String magnitude, String measurement) {
        Shop.Item item = new Shop.Item();
        item.productid = id;
        item.name = name;
        item.category = category;
        item.description = name + ", from the " + category.toLowerCase(Locale.ROOT) + " shelf";
        item.price = price;
        item.masterPrice = masterPrice;
        item.dietaryType = diet;
        item.temperatureType = temperature;
        item.magnitude = magnitude;
        item.measurement = measurement;
        item.weight = magnitude + measurement;
        item.ingredients = "";
        catalog.put(id, item);
    }

    /** Trays of a machine as (name, product id, quantity) triples; lock codes are four digits. */
    private void trays(String machineId, Object... spec) {
        Map<String, Shop.Slot> trays = new LinkedHashMap<>();
        for (int i = 0; i < spec.length; i += 3) {
            Shop.Slot slot = new Shop.Slot();
            int index = i / 3 + 1;
            slot.name = (String) spec[i];
            slot.product = catalog.get((String) spec[i + 1]);
            slot.quantity = (Integer) spec[i + 2];
            slot.id = machineId.substring(1) + String.format("%02d", index);
            slot.containerId = String.valueOf(index);
            slot.lockcode = String.format("%04d", Math.floorMod((machineId + slot.name).hashCode(), 10000));
            trays.put(slot.name, slot);
        }
        stock.put(machineId, trays);
    }

    private void promotion(String id, String locationId, String machineId, String productid, int amount,
                           String title, String subTitle, long start, long end) {
        Shop.Promo promo = new Shop.Promo();
        promo.promoId = id;
        promo.promoName = title;
        promo.title = title;
        promo.subTitle = subTitle;
        promo.terms = "While stocks last. One offer price per product picked.";
        promo.productid = productid;
        promo.locationId = locationId;
        promo.machineId = machineId;
        promo.amount = amount;
        promo.start = start;
        promo.end = end;
        promotions.add(promo);
    }

    /** One banner in its own row (group). */
    private void banner(String name, String externalUrl) {
        JsonObject banner = new JsonObject();
        banner.addProperty("externalUrl", externalUrl);
        banner.addProperty("bannerName", name);
        JsonArray row = new JsonArray();
        row.add(banner);
        JsonObject group = new JsonObject();
        group.add("banner", row);
        banners.add(group);
    }

    private void place(String id, String name, double lat, double lon, boolean truck, Machine... machines) {
        Place place = new Place();
        place.id = id;
        place.name = name;
        place.latitude = lat;
        place.longitude = lon;
        place.truck = truck;
        place.machines.addAll(Arrays.asList(machines));
        locations.put(id, place);
    }

    private static Machine machine(String id, String locationId, String type, String state,
                                   String displayName, String paymentType, String offline) {
        String n = id.substring(1);
        Machine m = new Machine();
        m.id = id;
        m.name = "BBI-" + id;
        m.location_id = locationId;
        m.beacon_id = "beacon-" + n;
        m.beacon_major = locationId;
        m.beacon_minor = n;
        m.state = state;
        m.wifissid = "BBI_" + id;
        m.wifiName = "BBI_" + id;
        m.wifiPassword = "bbi-" + n + "-wifi";
        m.wifiSecurityType = "WPA";
        m.wifirssi = "-75";
        m.nearableidentifier = "nearable-" + n;
        m.type = type;
        m.payment_type = paymentType;
        m.container = "tray";
        m.capacity = "40";
        m.threshold = "5";
        m.offlineIpAddress = "192.168.4.1";
        m.offlinePort = "8080";
        m.offlineEnabled = offline;
        m.protocol = "ws";
        m.machineVersion = "2";
        m.warmerStatus = type.equals("warm") ? "ON" : "OFF";
        m.localwsEnabled = offline;
        m.displayName = displayName;
        m.bleMacAddress = String.format("02:00:00:00:%s:%s", n.substring(0, 2), n.substring(2));
        return m;
    }
}
