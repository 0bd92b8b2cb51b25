// A stand-in for the app's server: answers the app's HTTP API on 127.0.0.1 from data.json and the state it keeps while it runs.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class StubServer {

    private static final String PREFIX = "/v1/c/index.php/";
    private static final String[] USER_KEYS = {"name", "email", "password", "mobile", "mobile1", "country_code", "invite_code", "api_key",
            "is_verified", "social_profile", "google_access_token", "device_id", "registration_id", "device_type", "lat", "lon"};
    private static final Set<String> NEED_USER = Set.of("get-user-profile", "get-wallet-transactions", "cab-booking", "cancel-details",
            "cancel-order", "mail-invoice", "submit-feedback", "change-password", "get-recent-address");

    private final HttpServer http;
    private final JSONObject data, version, rules;
    private final List<JSONObject> routes, coupons;
    private final List<JSONObject> users = new ArrayList<>(), orders = new ArrayList<>(), ledger = new ArrayList<>();
    private final List<JSONObject> records = new ArrayList<>(); // enquiries, notification responses, mails sent
    private final Map<String, String> otps = new HashMap<>(), otpCountry = new HashMap<>();
    private final Random random = new Random();
    private int versionCode, nextOrderId = 1001;
    private String isforceupdate;

    private StubServer(int port) throws Exception {
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        version = data.getJSONObject("version");
        rules = data.getJSONObject("rules");
        routes = list(data.getJSONArray("routes"));
        coupons = list(data.getJSONArray("coupons"));
        versionCode = version.getInt("versionCode");
        isforceupdate = version.getString("isforceupdate");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        for (JSONObject s : list(data.getJSONArray("users"))) {
            JSONObject u = addUser(s);
            for (JSONObject t : list(s.optJSONArray("transactions"))) {
                ledger.add(copy(t, new JSONObject()).put("customer_id", u.getString("customer_id")));
            }
            for (JSONObject o : list(s.optJSONArray("orders"))) {
                copy(o, book(u, route(o.getString("start_city"), o.getString("end_city")), map(o)));
            }
        }
    }

    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            return server;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String baseUrl() {
        return root() + PREFIX;
    }

    /** Test hook: the version the server announces to get-version-details. */
    public synchronized void setVersion(int versionCode, String isforceupdate) {
        this.versionCode = versionCode;
        this.isforceupdate = isforceupdate;
    }

    /** Test hook: the code last sent to this mobile number, as the phone would receive it. */
    public synchronized String otp(String mobile) {
        return otps.get(mobile);
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    private synchronized void handle(HttpExchange ex) {
        int status = 200;
        String body, type = "application/json; charset=utf-8";
        byte[] file = null;
        try {
            String path = ex.getRequestURI().getPath();
            JSONObject reply = path.startsWith(PREFIX) ? answer(path.substring(PREFIX.length()), params(ex), ex.getRequestHeaders().getFirst("Authorization")) : null;
            // pages and images: the files in this folder beside data.json
            try (InputStream in = reply == null ? StubServer.class.getResourceAsStream(path.substring(1)) : null) {
                if (in != null) {
                    file = in.readAllBytes();
                    type = path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
                }
            }
            if (reply == null && file == null) {
                status = 404;
                body = "{\"error\":true,\"message\":\"Not found\"}";
            } else {
                body = String.valueOf(reply);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = "{\"error\":true,\"message\":\"Server error\"}";
        }
        try (OutputStream out = ex.getResponseBody()) {
            byte[] bytes = file != null ? file : body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, bytes.length);
            out.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The posted form as a map. */
    private static Map<String, String> params(HttpExchange ex) throws Exception {
        Map<String, String> p = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return p;
    }

    private JSONObject answer(String endpoint, Map<String, String> p, String key) throws Exception {
        if (key == null || key.isEmpty()) key = get(p, "api_key");
        JSONObject user = find(users, "api_key", key);
        if (user == null && NEED_USER.contains(endpoint)) return fail("Please log in again");
        switch (endpoint) {
            case "get-version-details": {
                JSONObject r = copy(version, new JSONObject()).put("error", false);
                return r.put("tnc_url", url(version.getString("tnc_url"))).put("Cities", String.join(",", strings(data.getJSONArray("cities"))))
                        .put("versionCode", String.valueOf(versionCode)).put("isforceupdate", isforceupdate)
                        .put("hippo_cash", String.valueOf(user == null ? 0 : balance(user)))
                        .put("refer_share_text", version.getString("refer_share_text") + (user == null ? "" : user.getString("invite_code")));
            }
            case "check-email-existence":
                if (get(p, "email").isEmpty()) return fail("Please enter your email");
                return find(users, "email", get(p, "email")) != null ? fail("This email is already registered") : ok("This email is available");
            case "send-otp": {
                String mobile = get(p, "mobile");
                if (mobile.isEmpty()) return fail("Please enter your mobile number");
                if (p.containsKey("otp")) {
                    return get(p, "otp").equals(otps.get(mobile)) ? ok("OTP verified").put("otp", get(p, "otp")) : fail("Invalid OTP");
                }
                if (!get(p, "invite_code").isEmpty() && find(users, "invite_code", get(p, "invite_code")) == null) return fail("Invalid invite code");
                JSONObject owner = find(users, "mobile", mobile);
                if (owner != null && owner.getString("is_verified").equals("1")) return fail("This mobile number is already registered");
                if (p.containsKey("country_code")) otpCountry.put(mobile, get(p, "country_code"));
                return ok("OTP sent to " + mobile).put("otp", newOtp(mobile));
            }
            case "register-user": {
                String email = get(p, "email"), mobile = get(p, "mobile"), secret = get(p, "secret_key");
                if (!secret.isEmpty() && !secret.equals(version.getString("secret_key"))) return fail("Invalid request");
                if (email.isEmpty() || mobile.isEmpty() || get(p, "name").isEmpty() || get(p, "password").isEmpty()) return fail("Please fill all the required fields");
                if (!get(p, "otp").equals(otps.get(mobile))) return fail("Invalid OTP");
                JSONObject u = find(users, "email", email), other = find(users, "mobile", mobile);
                if (u != null && u.getString("is_verified").equals("1")) return fail("This email is already registered");
                if (other != null && other != u) return fail("This mobile number is already registered");
                otps.remove(mobile);
                JSONObject src = new JSONObject().put("name", get(p, "name")).put("email", email).put("password", get(p, "password")).put("mobile", mobile)
                        .put("country_code", otpCountry.getOrDefault(mobile, "+91")).put("device_id", get(p, "device_id")).put("device_type", get(p, "device_type"))
                        .put("registration_id", get(p, "registration_id")).put("social_profile", get(p, "profile_id"))
                        .put("google_access_token", get(p, "google_access_token")).put("is_verified", "1");
                u = u == null ? addUser(src) : copy(src, u).put("date_modified", now());
                JSONObject referrer = find(users, "invite_code", get(p, "invite_code"));
                if (referrer != null && referrer != u && u.optString("referred_by").isEmpty()) {
                    long bonus = rules.getLong("referral_bonus");
                    u.put("referred_by", referrer.getString("customer_id"));
                    addLedger(u, bonus, "Credit", "Referral bonus for joining with code " + referrer.getString("invite_code"));
                    addLedger(referrer, bonus, "Credit", "Referral bonus: " + u.getString("name") + " joined");
                }
                return userReply(u, "Registration successful");
            }
            case "donut-login-user": {
                String id = get(p, "email").isEmpty() ? get(p, "mobile") : get(p, "email"), cc = get(p, "country_code");
                JSONObject u = find(users, "email", id);
                if (u == null) {
                    u = find(users, "mobile", id);
                    if (u != null && !cc.isEmpty() && !cc.equals(u.getString("country_code"))) u = null;
                }
                String pw = get(p, "password"), fb = get(p, "profile_id"), google = get(p, "google_access_token");
                if (u == null || !((!pw.isEmpty() && pw.equals(u.getString("password"))) || (!fb.isEmpty() && fb.equals(u.getString("social_profile")))
                        || (!google.isEmpty() && google.equals(u.getString("google_access_token"))))) {
                    return fail("Invalid email/mobile or password");
                }
                if (!u.getString("is_enabled").equals("1")) return fail("This account is disabled");
                for (String k : new String[]{"registration_id", "device_id", "device_type", "lat", "lon"}) {
                    if (!get(p, k).isEmpty()) u.put(k, get(p, k));
                }
                JSONObject r = userReply(u, "Login successful");
                return u.getString("is_verified").equals("0") ? r.put("otp", newOtp(u.getString("mobile"))) : r;
            }
            case "donut-verify-user": {
                String mobile = get(p, "mobile"), cc = get(p, "country_code"), otp = get(p, "otp");
                JSONObject u = find(users, "mobile", mobile);
                if (u == null || (!cc.isEmpty() && !cc.equals(u.getString("country_code")))) return fail("This mobile number is not registered");
                if (otp.isEmpty()) return ok("OTP sent to " + cc + mobile).put("otp", newOtp(mobile));
                if (!otp.equals(otps.get(mobile))) return fail("Invalid OTP");
                otps.remove(mobile);
                u.put("is_verified", "1").put("date_modified", now());
                return userReply(u, "Mobile number verified");
            }
            case "forget-password": {
                JSONObject u = find(users, "email", get(p, "email"));
                if (u == null) return fail("This email is not registered");
                record("mail", Map.of("to", u.getString("email"), "subject", "Your password"));
                return ok("Your password has been mailed to " + u.getString("email"));
            }
            case "change-password":
                if (!get(p, "old_password").equals(user.getString("password"))) return fail("The old password is not correct");
                if (get(p, "new_password").isEmpty()) return fail("Please enter a new password");
                user.put("password", get(p, "new_password")).put("date_modified", now());
                return ok("Your password has been changed");
            case "get-country-codes":
                return ok("Country codes").put("countries", data.getJSONArray("country_codes"));
            case "search-cabs": {
                JSONObject route = route(get(p, "start_city"), get(p, "end_city"));
                JSONArray cabs = new JSONArray();
                if (route != null) {
                    JSONObject fares = route.getJSONObject("fares");
                    for (Iterator<String> it = fares.keys(); it.hasNext(); ) {
                        String id = it.next();
                        JSONObject t = data.getJSONObject("cabs").getJSONObject(id);
                        long base = fares.getLong(id);
                        JSONObject cab = new JSONObject().put("cab_id", id);
                        for (String k : new String[]{"type", "type_detail", "seat", "baggage", "ac"}) cab.put(k, t.getString(k));
                        cabs.put(cab.put("est_journey_time", route.getString("est_journey_time")).put("smoking", t.getString("smoking"))
                                .put("image_url", url(t.getString("image_url"))).put("price_per_km", String.valueOf(Math.round((double) base / route.getLong("km"))))
                                .put("surge_price", "1.0").put("basic_price", String.valueOf(base)).put("toll", route.getString("toll"))
                                .put("advance_price", String.valueOf(Math.round(base * rules.getDouble("advance_percent") / 100))));
                    }
                }
                JSONObject r = cabs.length() == 0 ? fail("No cabs are available from " + get(p, "start_city") + " to " + get(p, "end_city")) : ok("Cabs available");
                return r.put("cabs", cabs);
            }
            case "get-rate-card": {
                JSONArray out = new JSONArray();
                for (JSONObject route : routes) {
                    JSONArray details = new JSONArray();
                    JSONObject fares = route.getJSONObject("fares");
                    for (Iterator<String> it = fares.keys(); it.hasNext(); ) {
                        String id = it.next();
                        JSONObject t = data.getJSONObject("cabs").getJSONObject(id);
                        details.put(new JSONObject().put("type", t.getString("type")).put("type_detail", t.getString("type_detail"))
                                .put("cab_image", url(t.getString("image_url"))).put("seat", t.getString("seat")).put("baggage", t.getString("baggage"))
                                .put("AC", t.getString("ac")).put("smoking", t.getString("smoking")).put("price", fares.getString(id)));
                    }
                    out.put(new JSONObject().put("start_city", route.getString("start_city")).put("end_city", route.getString("end_city"))
                            .put("toll", route.getString("toll")).put("cab_details", details));
                }
                return copy(data.getJSONObject("rate_card"), ok("Rate card")).put("start_cities", out);
            }
            case "get-offers-list": {
                JSONArray out = new JSONArray();
                for (JSONObject c : coupons) {
                    if (!expired(c)) out.put(c);
                }
                return ok("Offers").put("offers", out);
            }
            case "apply-coupon": {
                JSONObject c = find(coupons, "code", get(p, "coupon_code"));
                if (c == null) return fail("Invalid coupon code");
                if (expired(c)) return fail("This coupon has expired");
                long fare = num(get(p, "fare")), discount = discount(c, fare);
                return ok("Coupon applied successfully").put("code", c.getString("code")).put("coupon", c.getString("code"))
                        .put("discount", String.valueOf(discount)).put("fare", String.valueOf(fare - discount));
            }
            case "cab-booking": {
                JSONObject done = find(orders, "payment_id", get(p, "payment_id"));
                if (done != null && mine(done, user)) return booked(done, user);
                if (get(p, "payment_id").isEmpty()) return fail("Payment not received");
                JSONObject route = route(get(p, "start_city"), get(p, "end_city"));
                if (route == null || !route.getJSONObject("fares").has(get(p, "cab_id"))) return fail("This cab is not available on this route");
                return booked(book(user, route, p), user);
            }
            case "get-user-profile": {
                JSONObject d = new JSONObject();
                for (String k : new String[]{"customer_id", "email", "name", "mobile", "mobile1", "social_profile", "google_access_token", "device_id",
                        "registration_id", "device_type", "lat", "lon", "api_key", "is_verified", "date_created", "date_modified"}) {
                    d.put(k, user.getString(k));
                }
                d.put("password", user.getString("password")).put("is_logged_in", "1").put("is_active", "1").put("is_enable", user.getString("is_enabled"));
                JSONArray history = new JSONArray();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    JSONObject o = orders.get(i);
                    if (mine(o, user) && (get(p, "order_status").isEmpty() || get(p, "order_status").equals(o.getString("order_status")))) history.put(o);
                }
                return ok("Profile").put("details", d).put("order_history", history);
            }
            case "get-recent-address": {
                Set<String> seen = new LinkedHashSet<>();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    JSONObject o = orders.get(i);
                    if (mine(o, user)) {
                        seen.add(o.getString("pickup"));
                        seen.add(o.getString("dropoff"));
                    }
                }
                seen.remove("");
                JSONArray out = new JSONArray();
                for (String a : seen) out.put(new JSONObject().put("address", a));
                return ok("Recent addresses").put("recent_address", out);
            }
            case "cancel-details": {
                JSONObject o = myOrder(user, "booking_id", get(p, "booking_id"));
                if (o == null) return fail("Booking not found");
                if (!o.getString("order_status").equals("1")) return fail("This ride can no longer be cancelled");
                long charge = cancelCharge(o), refund = num(o.getString("paid_amount")) - charge;
                return ok("A cancellation charge of Rs. " + charge + " applies. Rs. " + refund + " and any hippo cash used will be credited to your wallet.")
                        .put("cancel_array", new JSONObject().put("vendor_id", o.getString("vendor_id")).put("order_id", o.getString("order_id"))
                                .put("cancel_amount", String.valueOf(charge)).put("refund_amount", String.valueOf(refund)).put("is_edit", "0")
                                .put("executive_id", "0").put("order_status", "4"));
            }
            case "cancel-order": {
                JSONObject o = myOrder(user, "order_id", get(p, "order_id"));
                if (o == null) return fail("Booking not found");
                if (!o.getString("order_status").equals("1")) return fail("This ride can no longer be cancelled");
                long charge = cancelCharge(o), refund = num(o.getString("paid_amount")) - charge, hippo = num(o.getString("hippo_cash"));
                String bookingId = o.getString("booking_id");
                o.put("order_status", "4").put("charge_type", "cancellation").put("charge_value", String.valueOf(charge))
                        .put("cash_collected", String.valueOf(hippo)).put("datetime_modified", now());
                if (refund > 0) addLedger(user, refund, "Credit", "Refund for cancelled booking " + bookingId);
                if (hippo > 0) addLedger(user, hippo, "Credit", "Hippo cash returned for cancelled booking " + bookingId);
                return ok("Your booking " + bookingId + " has been cancelled");
            }
            case "mail-invoice": {
                JSONObject o = myOrder(user, "booking_id", get(p, "booking_id"));
                if (o == null) return fail("Booking not found");
                record("mail", Map.of("to", user.getString("email"), "subject", "Invoice for booking " + o.getString("booking_id")));
                return ok("The invoice has been mailed to " + user.getString("email"));
            }
            case "submit-feedback": {
                JSONObject o = myOrder(user, "booking_id", get(p, "booking_id"));
                if (o == null) return fail("Booking not found");
                double rating = dbl(get(p, "rating"));
                if (rating < 0.5 || rating > 5) return fail("Please rate the ride");
                if (o.has("rating")) return fail("You have already rated this ride");
                o.put("rating", String.valueOf(rating)).put("comment", get(p, "comment"));
                return ok("Thank you for your feedback");
            }
            case "get-wallet-transactions": {
                JSONArray out = new JSONArray();
                for (int i = ledger.size() - 1; i >= 0; i--) {
                    JSONObject t = ledger.get(i);
                    if (mine(t, user) && (get(p, "transaction_type").isEmpty() || get(p, "transaction_type").equalsIgnoreCase(t.getString("transaction_type")))) out.put(t);
                }
                return ok("Transactions").put("transactions", out);
            }
            case "android-enquiry":
                record("enquiry", p);
                return ok("Enquiry saved");
            case "notification-response":
                record("notification-response", p);
                return ok("Response recorded");
            default:
                return null;
        }
    }

    /** Creates an order from the route and fare table: the fare, toll, tax, coupon and hippo cash are worked out here. */
    private JSONObject book(JSONObject u, JSONObject route, Map<String, String> p) throws Exception {
        String cabId = get(p, "cab_id"), id = String.valueOf(nextOrderId++);
        JSONObject cab = data.getJSONObject("cabs").getJSONObject(cabId), coupon = find(coupons, "code", get(p, "coupon_code"));
        long base = route.getJSONObject("fares").getLong(cabId), toll = route.getLong("toll");
        long discount = coupon == null || expired(coupon) ? 0 : discount(coupon, base);
        long hippo = Math.max(0, Math.min(num(get(p, "hippo_cash")), Math.min(balance(u), num(version.getString("max_hippocash_limit")))));
        long tax = Math.round((base + toll) * dbl(version.getString("service_tax")) / 100);
        long total = Math.max(0, base + toll + tax - discount - hippo), paid = Math.max(0, Math.min(num(get(p, "paid_amount")), total));
        String contact1 = get(p, "contact1").replace("+91-", "");
        JSONObject o = new JSONObject().put("order_id", id).put("booking_id", "DV" + id).put("vendor_id", "1").put("cab_id", cabId).put("driver_id", "")
                .put("cab_registration_no", "").put("payment_id", get(p, "payment_id")).put("customer_id", u.getString("customer_id"))
                .put("is_return", get(p, "is_return").isEmpty() ? "0" : get(p, "is_return"))
                .put("name", get(p, "name").isEmpty() ? u.getString("name") : get(p, "name"))
                .put("email", get(p, "email").isEmpty() ? u.getString("email") : get(p, "email"))
                .put("contact1", contact1.isEmpty() ? u.getString("mobile") : contact1).put("contact2", get(p, "contact2"))
                .put("start_city", route.getString("start_city")).put("end_city", route.getString("end_city"))
                .put("pickup", get(p, "pickup")).put("dropoff", get(p, "dropoff")).put("date", get(p, "date")).put("time", get(p, "time"))
                .put("paid_amount", String.valueOf(paid)).put("remaining_amount", String.valueOf(total - paid)).put("total_amount", String.valueOf(total))
                .put("discount", String.valueOf(discount)).put("cash_collected", "0").put("base_fare", String.valueOf(base))
                .put("service_tax", String.valueOf(tax)).put("charge_type", "").put("charge_value", "").put("order_status", "1")
                .put("order_type", "4").put("payment_mode", "ONLINE").put("datetime_created", now()).put("datetime_modified", now())
                .put("hippo_cash", String.valueOf(hippo)).put("toll", String.valueOf(toll)).put("coupon_code", discount > 0 ? coupon.getString("code") : "")
                .put("driver_name", "").put("driver_contact", "").put("type", cab.getString("type")).put("seat", cab.getString("seat"))
                .put("image_url", url(cab.getString("image_url")));
        if (hippo > 0) addLedger(u, hippo, "Debit", "Hippo cash used for booking DV" + id);
        orders.add(o);
        return o;
    }

    private JSONObject booked(JSONObject order, JSONObject u) throws Exception {
        return ok("Your cab has been booked").put("order_details", copy(order, new JSONObject()).put("wallet_balance", String.valueOf(balance(u))));
    }

    private JSONObject userReply(JSONObject u, String message) throws Exception {
        JSONObject r = ok(message);
        for (String k : new String[]{"customer_id", "email", "name", "mobile", "mobile1", "country_code", "invite_code", "api_key", "is_verified", "is_enabled"}) {
            r.put(k, u.getString(k));
        }
        return r.put("wallet_balance", String.valueOf(balance(u)));
    }

    private JSONObject addUser(JSONObject src) throws Exception {
        String id = String.valueOf(users.size() + 1);
        JSONObject u = new JSONObject().put("customer_id", id);
        for (String k : USER_KEYS) u.put(k, src.optString(k, ""));
        if (u.getString("api_key").isEmpty()) u.put("api_key", UUID.randomUUID().toString().replace("-", ""));
        if (u.getString("invite_code").isEmpty()) {
            String letters = u.getString("name").replaceAll("[^A-Za-z]", "").toUpperCase();
            u.put("invite_code", letters.substring(0, Math.min(4, letters.length())) + id);
        }
        if (u.getString("is_verified").isEmpty()) u.put("is_verified", "1");
        users.add(u.put("is_enabled", "1").put("date_created", now()).put("date_modified", now()));
        return u;
    }

    private void addLedger(JSONObject u, long amount, String type, String summary) throws Exception {
        ledger.add(new JSONObject().put("customer_id", u.getString("customer_id")).put("balance", String.valueOf(amount))
                .put("transaction_type", type).put("summary", summary).put("date_created", now()));
    }

    private long balance(JSONObject u) throws Exception {
        long sum = 0;
        for (JSONObject t : ledger) {
            if (mine(t, u)) sum += (t.getString("transaction_type").equalsIgnoreCase("Credit") ? 1 : -1) * num(t.getString("balance"));
        }
        return sum;
    }

    private long cancelCharge(JSONObject o) throws Exception {
        return Math.round(num(o.getString("paid_amount")) * rules.getDouble("cancellation_charge_percent") / 100);
    }

    private String newOtp(String mobile) {
        String otp = String.format("%04d", random.nextInt(10000));
        otps.put(mobile, otp);
        System.out.println("StubServer: OTP for " + mobile + " is " + otp);
        return otp;
    }

    private void record(String kind, Map<String, String> fields) throws Exception {
        records.add(new JSONObject(fields).put("kind", kind).put("created", now()));
    }

    private JSONObject route(String start, String end) throws Exception {
        for (JSONObject r : routes) {
            if (r.getString("start_city").equalsIgnoreCase(start.trim()) && r.getString("end_city").equalsIgnoreCase(end.trim())) return r;
        }
        return null;
    }

    private JSONObject myOrder(JSONObject u, String key, String value) throws Exception {
        for (JSONObject o : orders) {
            if (mine(o, u) && o.getString(key).equals(value)) return o;
        }
        return null;
    }

    private static boolean mine(JSONObject row, JSONObject u) throws Exception {
        return row.getString("customer_id").equals(u.getString("customer_id"));
    }

    private static long discount(JSONObject coupon, long fare) throws Exception {
        double value = dbl(coupon.getString("value"));
        return coupon.getString("type").equals("2") ? Math.round(fare * value / 100) : Math.min(fare, Math.round(value));
    }

    private static boolean expired(JSONObject coupon) throws Exception {
        return LocalDate.parse(coupon.getString("date_expire"), DateTimeFormatter.ofPattern("MM/dd/yyyy")).isBefore(LocalDate.now());
    }

    private static JSONObject find(List<JSONObject> rows, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JSONObject row : rows) {
            if (row.optString(key).equalsIgnoreCase(value)) return row;
        }
        return null;
    }

    private String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Paths in data.json (images, pages) are on this server. */
    private String url(String path) {
        return path.startsWith("/") ? root() + path : path;
    }

    private static JSONObject ok(String message) throws Exception {
        return new JSONObject().put("error", false).put("message", message);
    }

    private static JSONObject fail(String message) throws Exception {
        return new JSONObject().put("error", true).put("message", message);
    }

    private static String get(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value.trim();
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private static long num(String s) {
        return Math.round(dbl(s));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static List<JSONObject> list(JSONArray array) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) out.add(array.getJSONObject(i));
        return out;
    }

    private static List<String> strings(JSONArray array) throws Exception {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) out.add(array.getString(i));
        return out;
    }

    private static Map<String, String> map(JSONObject o) throws Exception {
        Map<String, String> out = new HashMap<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            out.put(k, o.getString(k));
        }
        return out;
    }

    private static JSONObject copy(JSONObject from, JSONObject to) throws Exception {
        for (Iterator<String> it = from.keys(); it.hasNext(); ) {
            String k = it.next();
            to.put(k, from.get(k));
        }
        return to;
    }
}
