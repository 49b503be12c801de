/*
 * Stand-in for the app's REST backend, for runs and tests on this machine.
 * ListingState: farmers' listings (verified batches once graded) and the crop catalogue.
 */
package com.pritetix.stub.backend;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** All listings by id, oldest first, and the crops by lower-cased name; fetched with {@link #of(Store)}. */
public final class ListingState {

    public static final String PENDING = "PENDING";
    public static final String LISTED = "LISTED";
    public static final String DEACTIVATED = "DEACTIVATED";
    public static final String RETAKE_REQUESTED = "RETAKE_REQUESTED";
    public static final String ONGOING = "ONGOING";
    public static final String COMPLETED = "COMPLETED";

    /** The catalogue the app starts with (MarketFragment's crops among them): name and category. */
    static final String[][] SEED_CROPS = {
            {"Big Onions", "Vegetables"}, {"Red Onions", "Vegetables"}, {"Tomatoes", "Vegetables"},
            {"Potatoes", "Vegetables"}, {"Carrots", "Vegetables"}, {"Leeks", "Vegetables"},
            {"Cabbage", "Vegetables"}, {"Beans", "Vegetables"}, {"Pumpkin", "Vegetables"},
            {"Bananas", "Fruits"}, {"Papaya", "Fruits"}, {"Keeri Samba", "Grains"}, {"Nadu Rice", "Grains"}};

    public final Map<String, Listing> listings = new LinkedHashMap<>();
    public final Map<String, Crop> crops = new LinkedHashMap<>();

    ListingState() {
        for (String[] c : SEED_CROPS) crops.put(key(c[0]), new Crop(c[0], c[1], false));
    }

    public static ListingState of(Store store) {
        return store.state(ListingState.class, ListingState::new);
    }

    // ---- entities ----

    public static final class Crop {
        public final String name;
        /** Vegetables, Fruits or Grains; null while a farmer's new crop waits for the officer. */
        public String category;
        public boolean pending;

        Crop(String name, String category, boolean pending) {
            this.name = name;
            this.category = category;
            this.pending = pending;
        }

        Map<String, Object> json() {
            return Json.obj("id", key(name), "name", name, "category", category, "pending", pending);
        }
    }

    public static final class Listing {
        public final String id;
        public final String farmerId;
        /** "LST-9F3A2C": the listing's number on cards and its batch number in supply offers. */
        public final String referenceCode;
        public final String cropName;
        /** The listing proposed a crop the catalogue did not have and the officer has not approved yet. */
        public boolean cropPending;
        /** Kilograms still for sale; orders take from it. */
        public double quantity;
        public double pricePerKg;
        public String status = PENDING;
        /** A, B or C once the officer verified the lot. */
        public String grade;
        public String reviewNotes;
        public String location;
        public double gpsLatitude;
        public double gpsLongitude;
        public List<String> mediaUrls;
        public String capturedAt;
        public String deviceModel;
        public final LocalDateTime createdAt;
        public LocalDateTime updatedAt;
        public LocalDateTime gradedAt;

        Listing(String id, String farmerId, String cropName, boolean cropPending) {
            this.id = id;
            this.farmerId = farmerId;
            this.referenceCode = "LST-" + id.substring(id.indexOf('_') + 1).toUpperCase(Locale.US);
            this.cropName = cropName;
            this.cropPending = cropPending;
            this.createdAt = Times.now();
            this.updatedAt = createdAt;
        }

        /** Graded and listed: a verified batch that buyers may see. */
        public boolean verified() {
            return grade != null && LISTED.equals(status);
        }

        /** On the buyers' marketplace: verified with kilograms left. */
        public boolean forSale() {
            return verified() && quantity > 0;
        }

        /**
         * As the app's ListingItem reads it. The status shows ONGOING while a locked deal on the
         * listing runs, and COMPLETED once it sold out and all its orders ended.
         */
        public Map<String, Object> json(Store store) {
            Store.User farmer = store.user(farmerId);
            OrderState.Order negotiation = null;
            OrderState.Order active = null;
            int negotiating = 0;
            boolean sold = false;
            for (OrderState.Order o : OrderState.of(store).orders.values()) {
                if (!id.equals(o.listingId)) continue;
                if ("NEGOTIATING".equals(o.status)) {
                    negotiating++;
                    negotiation = o;
                } else if (!OrderState.TERMINAL.contains(o.status)) {
                    active = o;
                } else if ("COMPLETED".equals(o.status)) {
                    sold = true;
                }
            }
            String shown = status;
            if (LISTED.equals(status) && active != null) shown = ONGOING;
            else if (LISTED.equals(status) && sold && quantity <= 0 && negotiating == 0) shown = COMPLETED;
            Store.User buyer = negotiation == null ? null : store.user(negotiation.buyerId);
            return Json.obj("id", id, "referenceCode", referenceCode, "farmerId", farmerId,
                    "farmerName", farmer == null ? null : farmer.fullName, "cropName", cropName,
                    "location", location, "quantity", kg(quantity) + " KG",
                    "price", "LKR " + plain(pricePerKg) + "/kg", "createdDate", Times.iso(createdAt),
                    "updatedTime", Times.iso(updatedAt), "status", shown, "grade", grade,
                    "reviewNotes", reviewNotes, "cropPending", cropPending, "mediaUrls", mediaUrls,
                    "negotiationOrderId", negotiation == null ? null : negotiation.id,
                    "negotiationBuyerName", buyer == null ? null : buyer.fullName,
                    "negotiationCount", negotiating, "activeOrderId", active == null ? null : active.id);
        }
    }

    // ---- what other groups use ----

    /** The listing, or null. */
    public Listing listing(String id) {
        return id == null ? null : listings.get(id);
    }

    /** The listing or 404. */
    public Listing requireListing(String id) {
        Listing l = listing(id);
        if (l == null) throw ApiError.notFound("Listing not found.");
        return l;
    }

    /** Verified listings with kilograms left, newest first: what buyers can order from. */
    public List<Listing> marketplace() {
        List<Listing> out = new ArrayList<>();
        for (Listing l : listings.values()) if (l.forSale()) out.add(0, l);
        return out;
    }

    /**
     * Takes kilograms off a verified listing for an order (400 when it is not for sale or has
     * fewer left).
     */
    public void take(String listingId, double kg) {
        Listing l = requireListing(listingId);
        if (!l.verified()) throw ApiError.bad("This listing is not on the marketplace.");
        if (kg <= 0) throw ApiError.bad("Enter a quantity above zero.");
        if (kg > l.quantity + 1e-9) {
            throw ApiError.bad("Only " + kg(l.quantity) + " kg of " + l.cropName + " are left in this listing.");
        }
        l.quantity = Store.round2(l.quantity - kg);
        l.updatedAt = Times.now();
    }

    /** Gives kilograms back to the listing when the order that took them does not go ahead. */
    public void giveBack(String listingId, double kg) {
        Listing l = requireListing(listingId);
        l.quantity = Store.round2(l.quantity + kg);
        l.updatedAt = Times.now();
    }

    /** The crop's marketplace category (Vegetables, Fruits, Grains), or null while it is pending. */
    public String category(String cropName) {
        Crop c = crops.get(key(cropName));
        return c == null ? null : c.category;
    }

    // ---- used by the listing and officer routes ----

    Crop crop(String name) {
        return crops.get(key(name));
    }

    /** Takes a farmer's new crop into the catalogue; its listings stop showing it as pending. */
    void approveCrop(Crop c, String category) {
        c.pending = false;
        if (category != null) c.category = category;
        else if (c.category == null) c.category = "Vegetables";
        for (Listing l : listings.values()) if (key(l.cropName).equals(key(c.name))) l.cropPending = false;
    }

    Listing create(Store store, Store.User farmer, String cropName) {
        Crop c = crop(cropName);
        boolean newCrop = c == null;
        if (newCrop) {
            c = new Crop(cropName, null, true);
            crops.put(key(cropName), c);
        }
        Listing l = new Listing(store.newId("lst"), farmer.id, c.name, newCrop || c.pending);
        listings.put(l.id, l);
        return l;
    }

    // ---- formats ----

    static String key(String cropName) {
        return cropName == null ? "" : cropName.trim().toLowerCase(Locale.US);
    }

    /** 1250 → "1,250"; 12.5 → "12.5". */
    static String kg(double v) {
        return v == Math.rint(v) ? String.format(Locale.US, "%,.0f", v)
                : String.format(Locale.US, "%,.2f", v).replaceAll("0$", "");
    }

    /** A price without grouping, as the app's digit-only parsers read it: 120 → "120", 99.5 → "99.50". */
    static String plain(double v) {
        return v == Math.rint(v) ? String.format(Locale.US, "%.0f", v) : String.format(Locale.US, "%.2f", v);
    }
}
