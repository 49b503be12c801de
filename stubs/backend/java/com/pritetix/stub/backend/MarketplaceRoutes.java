/*
 * Stand-in for the app's REST backend, for runs and tests on this machine.
 * MarketplaceRoutes: the buyers' marketplace of graded listings with its search and filters.
 */
package com.pritetix.stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** buyer/listings?search&grade&category&district&maxPrice&minQty. */
final class MarketplaceRoutes implements Router.Group {

    @Override
    public void register(Router r, Store store) {
        r.get("buyer/listings", MarketplaceRoutes::listings);
    }

    /**
     * Listings for sale, newest first. search matches crop, farmer or place; grade and category take
     * comma-joined values; district matches the place; maxPrice caps the price per kg; minQty is the
     * least kilograms left.
     */
    static Object listings(Request req) {
        req.user(Store.BUYER);
        String search = lower(req.query("search"));
        List<String> grades = values(req.query("grade"));
        List<String> categories = values(req.query("category"));
        String district = lower(req.query("district"));
        Double maxPrice = number(req, "maxPrice");
        Double minQty = number(req, "minQty");
        ListingState state = ListingState.of(req.store);
        List<Object> out = new ArrayList<>();
        for (ListingState.Listing l : state.marketplace()) {
            Store.User farmer = req.store.user(l.farmerId);
            String place = lower(l.location);
            String text = lower(l.cropName) + " " + (farmer == null ? "" : lower(farmer.fullName)) + " " + place;
            if (!search.isEmpty() && !text.contains(search)) continue;
            if (!grades.isEmpty() && !grades.contains(lower(l.grade))) continue;
            if (!categories.isEmpty() && !categories.contains(lower(state.category(l.cropName)))) continue;
            if (!district.isEmpty() && !place.contains(district)) continue;
            if (maxPrice != null && l.pricePerKg > maxPrice) continue;
            if (minQty != null && l.quantity < minQty) continue;
            out.add(l.json(req.store));
        }
        return out;
    }

    private static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.US);
    }

    /** "A,B" → [a, b]; absent or blank → []. */
    private static List<String> values(String joined) {
        List<String> out = new ArrayList<>();
        for (String v : lower(joined).split(",")) if (!v.trim().isEmpty()) out.add(v.trim());
        return out;
    }

    private static Double number(Request req, String name) {
        String v = req.query(name);
        if (v == null || v.trim().isEmpty()) return null;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw ApiError.bad("'" + name + "' must be a number.");
        }
    }
}
