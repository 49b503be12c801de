/*
 * Stand-in for the app's REST backend, for runs and tests on this machine.
 * Store: the in-memory state shared by all endpoint groups (users, sessions, reset codes,
 * notifications, preferences, wallets, media) plus room for the state other groups add.
 */
package com.pritetix.stub.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * All state lives here; handlers run synchronized on the Store. Groups that need state of their
 * own keep it in a class of their own and fetch it with {@link #state(Class, Supplier)}.
 */
public final class Store {

    public static final String FARMER = "FARMER";
    public static final String BUYER = "BUYER";
    public static final String TRANSPORTER = "TRANSPORTER";

    /** Notification preference keys (categories); a missing or true value means on. */
    public static final List<String> PREFERENCE_KEYS = List.of("ORDERS", "PAYMENTS", "LISTINGS", "MARKET");

    /** Vehicle body configurations the app names (DeliveryDashboardActivity.body). */
    public static final List<String> BODY_TYPES = List.of("FLATBED", "REEFER", "BOX");

    /** Vehicle classes a transporter registers with; capacity is what dispatch matches by weight. */
    public static final List<VehicleType> VEHICLE_TYPES = List.of(
            new VehicleType("THREE_WHEELER", "Three-Wheeler Cargo", 350),
            new VehicleType("MINI_TRUCK", "Mini Truck", 1000),
            new VehicleType("LIGHT_LORRY", "Light Lorry", 3500),
            new VehicleType("LORRY", "Lorry", 8000),
            new VehicleType("HEAVY_TRUCK", "Heavy Truck", 15000));

    private static final SecureRandom RANDOM = new SecureRandom();

    /** Base URL of the running server ("http://127.0.0.1:<port>/"), for absolute media URLs. */
    public String baseUrl = "http://127.0.0.1/";

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, ResetCode> resetCodes = new HashMap<>();
    public final List<Notification> notifications = new ArrayList<>();
    public final Map<String, Wallet> wallets = new HashMap<>();
    public final Map<String, Media> media = new HashMap<>();

    /**
     * Builds the reply of PUT api/me/availability for a transporter. The basic form comes from
     * the account alone; the group that owns orders and jobs replaces it with the full dashboard.
     */
    public Function<User, Object> transporterDashboard = u -> AccountRoutes.basicTransporterDashboard(this, u);

    /** Called after a transporter changes availability (e.g. to dispatch waiting orders). */
    public final List<Consumer<User>> availabilityListeners = new ArrayList<>();

    private final Set<String> usedIds = new HashSet<>();
    private final Map<Class<?>, Object> states = new HashMap<>();

    // ---- entities ----

    public static final class Location {
        public String address;
        public double latitude;
        public double longitude;

        public Location(String address, double latitude, double longitude) {
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public Map<String, Object> json() {
            return Json.obj("address", address, "latitude", latitude, "longitude", longitude);
        }
    }

    public static final class User {
        public final String id;
        public final String role;
        public String fullName;
        public String email;
        public String mobileNumber;
        public String nic;
        String passwordSalt;
        String passwordHash;
        public LocalDateTime passwordLastUpdated;
        /** Farm (farmer), delivery point (buyer) or vehicle base (transporter). */
        public Location farmLocation;
        public String profilePhotoUrl;
        public final Map<String, Boolean> preferences = new LinkedHashMap<>();
        public final LocalDateTime createdAt;

        // Transporter extras.
        public boolean online;
        public Double lastLatitude;
        public Double lastLongitude;
        public String vehicleType;
        public String vehicleBodyType;
        public String vehicleLabel;
        public String vehiclePlate;
        public Double capacityKg;
        public String licenceUrl;
        public String province;

        User(String id, String role) {
            this.id = id;
            this.role = role;
            this.createdAt = Times.now();
        }

        public boolean hasRole(String r) {
            return role.equals(r);
        }

        public boolean checkPassword(String password) {
            return password != null && hash(passwordSalt, password).equals(passwordHash);
        }

        public void setPassword(String password) {
            passwordSalt = Long.toHexString(RANDOM.nextLong());
            passwordHash = hash(passwordSalt, password);
            passwordLastUpdated = Times.now();
        }

        /** A notification category is on unless set to false. */
        public boolean wants(String category) {
            return !Boolean.FALSE.equals(preferences.get(category));
        }

        /** The user as the app's User model reads it (never the password). */
        public Map<String, Object> json() {
            Map<String, Object> m = Json.obj("id", id, "role", role, "fullName", fullName, "email", email,
                    "mobileNumber", mobileNumber, "nic", nic,
                    "farmLocation", farmLocation == null ? null : farmLocation.json(),
                    "profilePhotoUrl", profilePhotoUrl);
            if (hasRole(TRANSPORTER)) {
                m.putAll(Json.obj("vehicleType", vehicleType, "vehicleBodyType", vehicleBodyType,
                        "vehicleLabel", vehicleLabel, "vehiclePlate", vehiclePlate, "capacityKg", capacityKg,
                        "province", province, "licenceUploaded", licenceUrl != null, "online", online));
            }
            return m;
        }
    }

    /** A password-reset code; kept after use so a test can still read the last one. */
    public static final class ResetCode {
        public final String code;
        public final long expiresAt;
        public boolean used;

        ResetCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }

        public boolean valid(String given) {
            return !used && code.equals(given) && Times.millis() <= expiresAt;
        }
    }

    public static final class Notification {
        public final String id;
        public final String userId;
        public final String category;
        public final String type;
        public final String title;
        public final String body;
        public final LocalDateTime createdAt;
        public boolean read;

        Notification(String id, String userId, String category, String type, String title, String body) {
            this.id = id;
            this.userId = userId;
            this.category = category;
            this.type = type;
            this.title = title;
            this.body = body;
            this.createdAt = Times.now();
        }

        public Map<String, Object> json() {
            return Json.obj("id", id, "title", title, "body", body, "type", type,
                    "timestamp", Times.display(createdAt), "read", read);
        }
    }

    public static final class Txn {
        public final String id;
        public final String userId;
        public final String type;
        public final String title;
        /** Positive magnitude; direction in {@link #credit}. */
        public final double amount;
        public final boolean credit;
        public final String orderId;
        public final double balanceAfter;
        public final LocalDateTime createdAt;

        Txn(String id, String userId, String type, String title, double amount, boolean credit,
            String orderId, double balanceAfter) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            this.title = title;
            this.amount = amount;
            this.credit = credit;
            this.orderId = orderId;
            this.balanceAfter = balanceAfter;
            this.createdAt = Times.now();
        }

        /** As the app's Transaction model reads it. */
        public Map<String, Object> json() {
            return Json.obj("id", id, "title", title, "timestamp", Times.display(createdAt),
                    "amount", money(amount), "isCredit", credit, "amountValue", amount,
                    "orderId", orderId, "type", type, "balanceAfter", balanceAfter);
        }
    }

    public static final class Wallet {
        public double balance;
        /** Oldest first. */
        public final List<Txn> transactions = new ArrayList<>();
    }

    public static final class Media {
        public final String name;
        public final String contentType;
        public final byte[] bytes;
        public final String ownerId;

        Media(String name, String contentType, byte[] bytes, String ownerId) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
            this.ownerId = ownerId;
        }
    }

    public static final class VehicleType {
        public final String code;
        public final String name;
        public final double capacityKg;

        VehicleType(String code, String name, double capacityKg) {
            this.code = code;
            this.name = name;
            this.capacityKg = capacityKg;
        }

        public Map<String, Object> json() {
            return Json.obj("code", code, "name", name, "capacityKg", capacityKg);
        }
    }

    // ---- ids and group state ----

    /** A fresh id with a distinctive tail, e.g. "ord_9f3a2c" (the app shows the last 6 chars). */
    public String newId(String prefix) {
        String id;
        do {
            id = prefix + "_" + String.format("%06x", RANDOM.nextInt(0x1000000));
        } while (!usedIds.add(id));
        return id;
    }

    /** The single state object of the given class, created on first use. */
    public <T> T state(Class<T> type, Supplier<T> create) {
        return type.cast(states.computeIfAbsent(type, k -> create.get()));
    }

    // ---- users and sessions ----

    public User user(String id) {
        return id == null ? null : users.get(id);
    }

    /** The user or 404. */
    public User requireUser(String id) {
        User u = user(id);
        if (u == null) throw ApiError.notFound("Account not found.");
        return u;
    }

    public Collection<User> users() {
        return users.values();
    }

    public User createUser(String role) {
        String prefix = FARMER.equals(role) ? "frm" : BUYER.equals(role) ? "buy" : "trn";
        User u = new User(newId(prefix), role);
        users.put(u.id, u);
        return u;
    }

    public User findByEmail(String email) {
        if (email == null) return null;
        for (User u : users.values()) if (email.equalsIgnoreCase(u.email)) return u;
        return null;
    }

    public User findByMobile(String mobile) {
        if (mobile == null) return null;
        for (User u : users.values()) if (mobile.equals(u.mobileNumber)) return u;
        return null;
    }

    public User findByNic(String nic) {
        if (nic == null) return null;
        for (User u : users.values()) if (nic.equalsIgnoreCase(u.nic)) return u;
        return null;
    }

    /** The account an email or mobile number (in any form the app sends) belongs to. */
    public User findByIdentifier(String raw) {
        String normalised = Rules.normaliseIdentifier(raw);
        if (normalised == null) return null;
        return normalised.contains("@") ? findByEmail(normalised) : findByMobile(normalised);
    }

    public String issueToken(User u) {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        String token = sb.toString();
        tokens.put(token, u.id);
        return token;
    }

    public User userForToken(String token) {
        return token == null ? null : user(tokens.get(token));
    }

    // ---- notifications ----

    /**
     * Raises a notification unless the user switched its category (ORDERS, PAYMENTS, LISTINGS,
     * MARKET) off. Returns it, or null when suppressed. type is what the app styles by
     * (DELIVERY_SUCCESS, PENALTY, LISTING_APPROVED, or any other word).
     */
    public Notification notify(String userId, String category, String type, String title, String body) {
        User u = user(userId);
        if (u == null || !u.wants(category)) return null;
        Notification n = new Notification(newId("ntf"), userId, category, type, title, body);
        notifications.add(n);
        return n;
    }

    /** The user's notifications, newest first. */
    public List<Notification> notificationsOf(String userId) {
        List<Notification> out = new ArrayList<>();
        for (int i = notifications.size() - 1; i >= 0; i--) {
            if (notifications.get(i).userId.equals(userId)) out.add(notifications.get(i));
        }
        return out;
    }

    // ---- wallets ----

    public Wallet wallet(String userId) {
        return wallets.computeIfAbsent(userId, k -> new Wallet());
    }

    /**
     * Books a wallet movement: a positive amount credits, a negative one debits (the balance may
     * go below zero). Returns the transaction.
     */
    public Txn post(String userId, String type, String title, double signedAmount, String orderId) {
        Wallet w = wallet(userId);
        w.balance = round2(w.balance + signedAmount);
        Txn t = new Txn(newId("txn"), userId, type, title, Math.abs(signedAmount), signedAmount >= 0,
                orderId, w.balance);
        w.transactions.add(t);
        return t;
    }

    // ---- media ----

    /** Keeps uploaded bytes and returns the absolute URL they are served at. */
    public String putMedia(byte[] bytes, String contentType, String extension, String ownerId) {
        String name = newId("med") + extension;
        media.put(name, new Media(name, contentType, bytes, ownerId));
        return baseUrl + "uploads/" + name;
    }

    // ---- helpers ----

    /** "LKR 1,250.00". */
    public static String money(double amount) {
        return String.format(Locale.US, "LKR %,.2f", amount);
    }

    public static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] d = md.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }
}
