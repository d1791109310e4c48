// Part of the backend stand-in (see BackendStandIn): each user's payment methods (which are linked,
// the default, the wallet switch), the link OTPs it sends (written to its log, like login OTPs),
// the employers, add-money requests (recorded, never paid: money arrives only through credit())
// and the wallet history, as the app's payment entities read them.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Payments {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Types that are credit lines: the app asks their eligibility (or the Simpl SDK) before the balance. */
    static final Set<String> CREDIT_LINES = Set.of("simpl", "lazypay");
    /** A pending add-money request older than this shows as failed in the history. */
    static final long REQUEST_TTL_MILLIS = 15 * 60 * 1000L;
    private static final Pattern TYPE_PATH = Pattern.compile("kwik24/v2/payment/([a-z0-9]+)");
    private static final Pattern DEFAULT_PATH = Pattern.compile("kwik24/v2/payment/([a-z0-9]+)/default");
    private static final Pattern ACTIVATE_PATH = Pattern.compile("kwik24/v2/payment/([a-z]+)/activate");
    private static final Pattern PAYTM_SESSION = Pattern.compile("auth/v2/payment/register/([^/]+)");
    private static final Pattern PAGE_PATH = Pattern.compile("kwik24/v2/payment/(zeta|zetasodexo)/page");

    /** One user's payment methods. */
    static final class Account {
        final Set<String> linked = new LinkedHashSet<>();
        String defaultType = "kwik24credit";
        boolean walletEnable = true;
        /** The link OTP sent last, by payment type. */
        final Map<String, LinkOtp> otps = new HashMap<>();
        final List<AddMoney> requests = new ArrayList<>();
    }

    static final class LinkOtp {
        String type, code, contact, session, employerId;
        long expiresAt;
        int attempts;
    }

    record AddMoney(String orderId, String type, int amount, long at) {
    }

    record Employer(String id, String name, String domain, Set<String> locationIds) {
    }

    private final BackendStandIn backend;
    private final Map<String, Account> accounts = new HashMap<>();
    final List<Employer> employers = List.of(
            new Employer("E1", "Acme Technologies", "acme.example", Set.of("101", "102")),
            new Employer("E2", "Globex Foods", "globex.example", Set.of("103")));

    Payments(BackendStandIn backend) {
        this.backend = backend;
    }

    Account account(String phone) {
        return accounts.computeIfAbsent(phone, p -> new Account());
    }

    /** The payment calls; null for any other. */
    BackendStandIn.Reply route(BackendStandIn.Request r, String p, String m) {
        Matcher match;
        if (m.equals("GET") && p.equals("kwik24/v2/payment")) {
            return BackendStandIn.ok(availableTypes(r));
        }
        if (m.equals("PUT") && p.equals("kwik24/v2/payment/kwik24credit")) {
            Account account = account(backend.user(r).phoneNo);
            account.walletEnable = Boolean.parseBoolean(r.query().getOrDefault("enable", "true"));
            return BackendStandIn.ok(new JsonObject());
        }
        if (m.equals("PUT") && (match = DEFAULT_PATH.matcher(p)).matches()) {
            return BackendStandIn.ok(setDefault(r, match.group(1)));
        }
        if (m.equals("DELETE") && (match = TYPE_PATH.matcher(p)).matches()) {
            return BackendStandIn.ok(delink(r, match.group(1)));
        }
        if (m.equals("POST") && p.equals("kwik24/v2/payment/lazypay")) {
            sendOtp(r, "lazypay", backend.user(r).phoneNo);
            return text("SUCCESS");
        }
        if (m.equals("GET") && p.equals("kwik24/v2/payment/eligibility")) {
            backend.user(r);
            JsonObject body = new JsonObject();
            body.addProperty("isEligible", true);
            return BackendStandIn.ok(body);
        }
        if (m.equals("POST") && p.matches("auth/v2/payment/register/?")) {
            JsonObject user = BackendStandIn.json(r).getAsJsonObject("user");
            String number = BackendStandIn.normalizePhone(user == null ? null : BackendStandIn.text(user, "phoneNo"));
            LinkOtp otp = sendOtp(r, "paytm", number);
            r.exchange().getResponseHeaders().set("Location", "auth/v2/payment/register/" + otp.session);
            return BackendStandIn.ok(new JsonObject());
        }
        if (m.equals("PUT") && (match = PAYTM_SESSION.matcher(p)).matches()) {
            LinkOtp otp = checkOtp(r, "paytm", r.query().get("otp"));
            if (!otp.session.equals(match.group(1))) {
                throw new BackendStandIn.Fail(400, "OTP_EXPIRED", "This OTP is no longer valid. Please request a new OTP");
            }
            JsonObject body = new JsonObject();
            body.addProperty("clientId", "paytm-" + otp.session);
            return BackendStandIn.ok(body);
        }
        if (m.equals("POST") && (p.equals("kwik24/v2/payment/zeta") || p.equals("kwik24/v2/payment/zetasodexo"))) {
            String type = p.substring(p.lastIndexOf('/') + 1);
            LinkOtp otp = sendOtp(r, type, BackendStandIn.normalizePhone(BackendStandIn.text(BackendStandIn.json(r), "mobileNumber")));
            JsonObject body = new JsonObject();
            body.addProperty("redirectUserTo", pageUrl(type, otp.session));
            body.addProperty("requestId", otp.session);
            return BackendStandIn.ok(body);
        }
        if (m.equals("GET") && (match = PAGE_PATH.matcher(p)).matches()) {
            return page(match.group(1), r.query().getOrDefault("requestId", ""));
        }
        if (m.equals("PUT") && (match = ACTIVATE_PATH.matcher(p)).matches()) {
            checkOtp(r, match.group(1), r.query().get("otp"));
            return BackendStandIn.ok(new JsonObject());
        }
        if (m.equals("GET") && p.equals("kwik24/v2/employer")) {
            backend.user(r);
            JsonArray list = new JsonArray();
            for (Employer employer : employers) {
                JsonObject o = new JsonObject();
                o.addProperty("id", employer.id());
                o.addProperty("name", employer.name());
                o.addProperty("domain", employer.domain());
                list.add(o);
            }
            return BackendStandIn.ok(list);
        }
        if (m.equals("POST") && p.equals("kwik24/v2/payment/employerwallet")) {
            return BackendStandIn.ok(employerOtp(r));
        }
        if (m.equals("GET") && p.equals("kwik24/v3/payment/simpl/eligibility")) {
            backend.user(r);
            JsonObject body = new JsonObject();
            body.addProperty("eligible", false);
            body.addProperty("status", "not_approved");
            body.addProperty("error_code", "user_not_approved");
            body.addProperty("available_credit_in_paise", 0);
            return BackendStandIn.ok(body);
        }
        if (m.equals("POST") && p.equals("kwik24/v3/payment/kwik24credit/add")) {
            return BackendStandIn.ok(addMoney(r, "kwik24credit"));
        }
        if (m.equals("POST") && p.equals("kwik24/v2/payment/paytm/add")) {
            return BackendStandIn.ok(addMoney(r, "paytm"));
        }
        if (m.equals("POST") && p.equals("kwik24/v2/payment/amazonpay")) {
            backend.user(r);
            throw new BackendStandIn.Fail(400, "AUTHORIZATION_FAILED", "Amazon Pay could not be linked");
        }
        if (m.equals("POST") && p.equals("kwik24/v2/payment/amazonpay/recharge")) {
            backend.user(r);
            throw new BackendStandIn.Fail(400, "NOT_LINKED", "Link Amazon Pay first");
        }
        if (m.equals("GET") && p.equals("kwik24/v2/payment/wallethistory")) {
            return BackendStandIn.ok(history(r));
        }
        return null;
    }

    private static BackendStandIn.Reply text(String body) {
        return new BackendStandIn.Reply(200, "text/plain; charset=utf-8", body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * GET kwik24/v2/payment?showNewPayments=true[&lid=]&isAmazonPayActive=true -> AvailableTypes: every
     * type with its link state; Amazon Pay only when isAmazonPayActive=true.
     */
    private JsonObject availableTypes(BackendStandIn.Request r) {
        BackendStandIn.User user = backend.user(r);
        Account account = account(user.phoneNo);
        int balance = backend.wallet(user.phoneNo).balance;
        JsonArray details = new JsonArray();
        for (String type : BackendStandIn.PAYMENT_TYPES) {
            if (type.equals("amazonpay") && !"true".equals(r.query().get("isAmazonPayActive"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("type", type);
            o.addProperty("registered", registered(account, type));
            o.addProperty("ecr", CREDIT_LINES.contains(type));
            details.add(o);
        }
        JsonObject body = new JsonObject();
        body.addProperty("amountDue", Math.max(0, -balance));
        body.add("balance_details", details);
        body.addProperty("defaultpayment", account.defaultType);
        body.addProperty("kwik24CreditAvailable", balance);
        body.addProperty("walletEnable", account.walletEnable);
        return body;
    }

    static boolean registered(Account account, String type) {
        return type.equals("kwik24credit") || account.linked.contains(type);
    }

    /** One balance_details row: only the wallet holds money; a linked method's balance stays 0 (unpaid). */
    JsonObject details(Account account, String type, int walletBalance, int minBalance, String lid) {
        boolean registered = registered(account, type);
        int balance = type.equals("kwik24credit") ? walletBalance : 0;
        boolean eligible = registered && (!type.equals("employerwallet") || lid == null
                || employers.stream().anyMatch(e -> e.locationIds().contains(lid)));
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("balance", balance);
        o.addProperty("minbalance", minBalance);
        o.addProperty("minBalanceAvailable", registered && balance >= minBalance);
        o.addProperty("authenticated", registered);
        o.addProperty("registered", registered);
        o.addProperty("ecr", CREDIT_LINES.contains(type));
        o.addProperty("locationEligible", eligible);
        return o;
    }

    /** PUT kwik24/v2/payment/{key}/default: the wallet or a linked method becomes the default. */
    private JsonObject setDefault(BackendStandIn.Request r, String type) {
        Account account = account(backend.user(r).phoneNo);
        known(type);
        if (!registered(account, type)) {
            throw new BackendStandIn.Fail(400, "NOT_LINKED", "Link " + type + " before making it the default");
        }
        account.defaultType = type;
        backend.log("default payment of " + backend.user(r).phoneNo + ": " + type);
        return new JsonObject();
    }

    /** DELETE kwik24/v2/payment/{key}: the method is delinked; the wallet becomes the default if it was. */
    private JsonObject delink(BackendStandIn.Request r, String type) {
        BackendStandIn.User user = backend.user(r);
        Account account = account(user.phoneNo);
        known(type);
        if (type.equals("kwik24credit")) {
            throw new BackendStandIn.Fail(400, "CANNOT_DELINK", "The bbinstant wallet cannot be delinked");
        }
        if (!account.linked.remove(type)) {
            throw new BackendStandIn.Fail(404, "NOT_LINKED", type + " is not linked");
        }
        if (account.defaultType.equals(type)) {
            account.defaultType = "kwik24credit";
        }
        backend.log("delinked " + type + " of " + user.phoneNo);
        return new JsonObject();
    }

    private static void known(String type) {
        if (!BackendStandIn.PAYMENT_TYPES.contains(type)) {
            throw new BackendStandIn.Fail(400, "INVALID_PAYMENT_TYPE", "Unknown payment type " + type);
        }
    }

    /** A fresh link OTP for the type, "delivered" to the contact by writing it to the log. */
    private LinkOtp sendOtp(BackendStandIn.Request r, String type, String contact) {
        BackendStandIn.User user = backend.user(r);
        LinkOtp otp = new LinkOtp();
        otp.type = type;
        otp.contact = contact;
        otp.code = String.format("%0" + BackendStandIn.OTP_DIGITS + "d", RANDOM.nextInt((int) Math.pow(10, BackendStandIn.OTP_DIGITS)));
        otp.session = UUID.randomUUID().toString();
        otp.expiresAt = System.currentTimeMillis() + BackendStandIn.OTP_TTL_MILLIS;
        account(user.phoneNo).otps.put(type, otp);
        backend.log("OTP for " + contact + ": " + otp.code + " (link " + type + ")");
        return otp;
    }

    /** Checks the type's last link OTP; a right one links the type, a wrong one is refused. */
    private LinkOtp checkOtp(BackendStandIn.Request r, String type, String code) {
        BackendStandIn.User user = backend.user(r);
        Account account = account(user.phoneNo);
        LinkOtp otp = account.otps.get(type);
        if (otp == null || otp.expiresAt < System.currentTimeMillis()) {
            throw new BackendStandIn.Fail(400, "OTP_EXPIRED", "This OTP is no longer valid. Please request a new OTP");
        }
        if (code == null || !otp.code.equals(code.trim())) {
            if (++otp.attempts >= BackendStandIn.OTP_MAX_ATTEMPTS) {
                account.otps.remove(type);
            }
            throw new BackendStandIn.Fail(400, "INVALID_OTP", "OTP does not match");
        }
        account.otps.remove(type);
        account.linked.add(type);
        backend.log("linked " + type + " for " + user.phoneNo + " (" + otp.contact + ")");
        return otp;
    }

    /** POST kwik24/v2/payment/employerwallet {email, employerId}: an OTP to a work address of that employer. */
    private JsonObject employerOtp(BackendStandIn.Request r) {
        JsonObject body = BackendStandIn.json(r);
        String email = BackendStandIn.text(body, "email");
        String employerId = BackendStandIn.text(body, "employerId");
        Employer employer = employers.stream().filter(e -> e.id().equals(employerId)).findFirst().orElse(null);
        if (employer == null) {
            throw new BackendStandIn.Fail(400, "UNKNOWN_EMPLOYER", "Please choose your employer");
        }
        if (email == null || !email.toLowerCase(Locale.ROOT).matches("[a-z0-9._%+-]+@" + Pattern.quote(employer.domain()))) {
            throw new BackendStandIn.Fail(400, "INVALID_EMAIL", "Please enter your work email at " + employer.domain());
        }
        sendOtp(r, "employerwallet", email).employerId = employerId;
        return new JsonObject();
    }

    private String pageUrl(String type, String session) {
        return backend.apiBase() + "kwik24/v2/payment/" + type + "/page?requestId=" + session;
    }

    /** GET kwik24/v2/payment/{zeta|zetasodexo}/page?requestId=: the issuer's page asking for the OTP sent. */
    private BackendStandIn.Reply page(String type, String session) {
        String html = "<html><body><form action=\"" + backend.apiBase() + "kwik24/v2/payment/" + type
                + "/success\">Enter the OTP sent to your number <input name=\"q\"/><input type=\"hidden\" name=\"requestId\" value=\""
                + session.replaceAll("[^A-Za-z0-9-]", "") + "\"/><button>Verify</button></form></body></html>";
        return new BackendStandIn.Reply(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * POST kwik24/v3/payment/kwik24credit/add {"amount":"100"} -> DortarixPayload; POST
     * kwik24/v2/payment/paytm/add -> PaytmPayload. Recorded as a pending request; nothing is paid.
     */
    private JsonObject addMoney(BackendStandIn.Request r, String type) {
        BackendStandIn.User user = backend.user(r);
        Account account = account(user.phoneNo);
        if (!registered(account, type)) {
            throw new BackendStandIn.Fail(400, "NOT_LINKED", "Link " + type + " before adding money");
        }
        int amount;
        try {
            amount = Integer.parseInt(BackendStandIn.text(BackendStandIn.json(r), "amount").trim());
        } catch (RuntimeException e) {
            amount = 0;
        }
        if (amount < 1 || amount > 9999) {
            throw new BackendStandIn.Fail(400, "INVALID_AMOUNT", "Please enter amount between 1 - 10000");
        }
        AddMoney request = new AddMoney("AM" + UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.ROOT),
                type, amount, System.currentTimeMillis());
        account.requests.add(request);
        backend.log("add money " + request.orderId() + " of Rs " + amount + " to " + type + " for " + user.phoneNo + " (pending)");
        JsonObject body = new JsonObject();
        if (type.equals("paytm")) {
            body.addProperty("ORDER_ID", request.orderId());
            body.addProperty("REQUEST_TYPE", "ADD_MONEY");
            body.addProperty("MID", "bbinstant");
            body.addProperty("TXN_AMOUNT", String.valueOf(amount));
            body.addProperty("CUST_ID", user.clientId);
            body.addProperty("SSO_TOKEN", "paytm-sso");
            body.addProperty("INDUSTRY_TYPE_ID", "Retail");
            body.addProperty("WEBSITE", "APPSTAGING");
            body.addProperty("CHANNEL_ID", "WAP");
            body.addProperty("CALLBACK_URL", backend.apiBase() + "kwik24/v2/payment/paytm/callback");
            body.addProperty("CHECKSUMHASH", Integer.toHexString((request.orderId() + amount).hashCode()));
            return body;
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("action", "paymentPage");
        payload.addProperty("orderId", request.orderId());
        payload.addProperty("amount", String.valueOf(amount));
        payload.addProperty("clientId", "bbinstant");
        JsonObject sdk = new JsonObject();
        sdk.add("payload", payload);
        sdk.addProperty("requestId", UUID.randomUUID().toString());
        sdk.addProperty("service", "in.dortarix.hyperpay");
        body.addProperty("id", request.orderId());
        body.addProperty("order_id", request.orderId());
        body.addProperty("status", "NEW");
        body.add("sdk_payload", sdk);
        JsonObject links = new JsonObject();
        links.addProperty("web", backend.apiBase() + "kwik24/v3/payment/kwik24credit/" + request.orderId());
        body.add("payment_links", links);
        return body;
    }

    /**
     * GET kwik24/v2/payment/wallethistory?includeFailed= -> {availableBalance, walletDetails:{"April
     * 2025":[{type CR|DR|Pending|Failed, amount, closingBalance, transactionTime, transactionDate, tag,
     * reference}]}}: newest month and entry first; add-money requests are pending, and failed after
     * 15 minutes unpaid (listed only with includeFailed=true).
     */
    private JsonObject history(BackendStandIn.Request r) {
        BackendStandIn.User user = backend.user(r);
        Shop.Wallet wallet = backend.wallet(user.phoneNo);
        boolean includeFailed = "true".equalsIgnoreCase(r.query().get("includeFailed"));
        List<Object[]> rows = new ArrayList<>();
        for (Shop.Entry entry : wallet.history) {
            rows.add(new Object[]{entry.at(), entry.amount() >= 0 ? "CR" : "DR", Math.abs(entry.amount()),
                    entry.balanceAfter(), entry.amount() >= 0 ? "Money added" : "Purchase", entry.reference()});
        }
        long now = System.currentTimeMillis();
        for (AddMoney request : account(user.phoneNo).requests) {
            if (!request.type().equals("kwik24credit")) {
                continue;
            }
            boolean failed = now - request.at() > REQUEST_TTL_MILLIS;
            if (failed && !includeFailed) {
                continue;
            }
            rows.add(new Object[]{request.at(), failed ? "Failed" : "Pending", request.amount(), wallet.balance,
                    "Add money", request.orderId()});
        }
        rows.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        DateTimeFormatter month = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH);
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd MMM", Locale.ENGLISH);
        DateTimeFormatter time = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
        JsonObject details = new JsonObject();
        for (Object[] row : rows) {
            ZonedDateTime at = Instant.ofEpochMilli((Long) row[0]).atZone(BackendStandIn.TIME_ZONE);
            String key = month.format(at);
            if (!details.has(key)) {
                details.add(key, new JsonArray());
            }
            JsonObject o = new JsonObject();
            o.addProperty("type", (String) row[1]);
            o.addProperty("amount", (Integer) row[2]);
            o.addProperty("closingBalance", (Integer) row[3]);
            o.addProperty("transactionTime", time.format(at));
            o.addProperty("transactionDate", day.format(at));
            o.addProperty("tag", (String) row[4]);
            o.addProperty("reference", (String) row[5]);
            details.getAsJsonArray(key).add(o);
        }
        JsonObject body = new JsonObject();
        body.addProperty("availableBalance", wallet.balance);
        body.add("walletDetails", details);
        return body;
    }
}
