/*
 * Stand-in for the app's REST backend, for runs and tests on this machine.
 * ListingRoutes: the farmer's listings: the farm check, create, edit, deactivate, re-activate,
 * retake, the Listings tab's lists and the verified batches a supply offer draws on.
 */
package com.pritetix.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * listings/location-check, listings/create, listings/{id} (PUT), listings/{id}/deactivate|reactivate|retake,
 * farmer/{id}/active-listings, farmer/{id}/listing-history and batches/verified.
 */
final class ListingRoutes implements Router.Group {

    /** How far from the registered farm pin the phone may be when the crop is captured. */
    static final double FARM_RADIUS_METERS = 1000;

    /** Statuses whose cards offer Edit; the first five also offer Deactivate. */
    static final List<String> EDITABLE = List.of("DRAFT", "PENDING", "LISTED", "ACTIVE", "APPROVED", "DEACTIVATED");

    @Override
    public void register(Router r, Store store) {
        r.get("listings/location-check", ListingRoutes::locationCheck);
        r.post("listings/create", ListingRoutes::create);
        r.put("listings/{id}", ListingRoutes::update);
        r.post("listings/{id}/deactivate", ListingRoutes::deactivate);
        r.post("listings/{id}/reactivate", ListingRoutes::reactivate);
        r.post("listings/{id}/retake", ListingRoutes::retake);
        r.get("farmer/{id}/active-listings", ListingRoutes::activeListings);
        r.get("farmer/{id}/listing-history", ListingRoutes::history);
        r.get("batches/verified", ListingRoutes::verifiedBatches);
    }

    /** ?lat&lng → {withinFarm, distanceMeters, farmAddress} against the caller's farm pin. */
    static Object locationCheck(Request req) {
        Store.User me = req.user(Store.FARMER);
        double lat = coordinate(req.query("lat"));
        double lng = coordinate(req.query("lng"));
        Store.Location farm = farm(me);
        double d = distanceMeters(farm.latitude, farm.longitude, lat, lng);
        return Json.obj("withinFarm", d <= FARM_RADIUS_METERS, "distanceMeters", Math.round(d),
                "farmAddress", farm.address);
    }

    /**
     * {cropName, quantity, price, gpsLatitude, gpsLongitude, mediaUrls (2 photos + video),
     * capturedAt, deviceModel} → the listing, PENDING until an officer grades it. An unknown crop
     * joins the catalogue as pending.
     */
    static Object create(Request req) {
        Store.User me = req.user(Store.FARMER);
        String crop = req.str("cropName");
        crop = crop == null ? "" : crop.trim().replaceAll("\\s+", " ");
        if (crop.length() < 2) throw ApiError.bad("Please select a crop");
        double quantity = positive(req.num("quantity"), "Enter the estimated total yield in kg");
        double price = positive(req.num("price"), "Enter the expected price per kg");
        List<String> media = checkedCapture(req, me);
        ListingState.Listing l = ListingState.of(req.store).create(req.store, me, crop);
        l.quantity = quantity;
        l.pricePerKg = price;
        l.location = farm(me).address;
        setCapture(req, l, media);
        return l.json(req.store);
    }

    /** {quantity, price} as typed in the edit dialog. */
    static Object update(Request req) {
        ListingState.Listing l = own(req);
        if (!EDITABLE.contains(l.status)) throw ApiError.conflict("This listing can no longer be edited.");
        Double quantity = req.num("quantity");
        Double price = req.num("price");
        if (quantity != null) l.quantity = positive(quantity, "Enter the estimated total yield in kg");
        if (price != null) l.pricePerKg = positive(price, "Enter the expected price per kg");
        l.updatedAt = Times.now();
        return l.json(req.store);
    }

    static Object deactivate(Request req) {
        ListingState.Listing l = own(req);
        if (!EDITABLE.contains(l.status) || ListingState.DEACTIVATED.equals(l.status)) {
            throw ApiError.conflict("Only a pending or listed listing can be deactivated.");
        }
        l.status = ListingState.DEACTIVATED;
        l.updatedAt = Times.now();
        return l.json(req.store);
    }

    /** Back on the marketplace when graded, else back in the officer's queue. */
    static Object reactivate(Request req) {
        ListingState.Listing l = own(req);
        if (!ListingState.DEACTIVATED.equals(l.status)) throw ApiError.conflict("This listing is not deactivated.");
        l.status = l.grade != null ? ListingState.LISTED : ListingState.PENDING;
        l.updatedAt = Times.now();
        return l.json(req.store);
    }

    /** New media and GPS point for a listing the officer asked to retake; it goes back to PENDING. */
    static Object retake(Request req) {
        ListingState.Listing l = own(req);
        if (!ListingState.RETAKE_REQUESTED.equals(l.status)) {
            throw ApiError.conflict("The officer has not asked for new photos of this listing.");
        }
        setCapture(req, l, checkedCapture(req, req.user()));
        l.status = ListingState.PENDING;
        l.reviewNotes = null;
        return l.json(req.store);
    }

    /** The caller's listings except those sold out and done (those are history). */
    static Object activeListings(Request req) {
        Store.User me = self(req);
        List<Object> out = new ArrayList<>();
        for (ListingState.Listing l : ListingState.of(req.store).listings.values()) {
            if (!l.farmerId.equals(me.id)) continue;
            Map<String, Object> j = l.json(req.store);
            if (!ListingState.COMPLETED.equals(j.get("status"))) out.add(0, j);
        }
        return out;
    }

    /**
     * One row per finished deal on the caller's crop, newest first: DELIVERED for a completed
     * order, CLOSED for one the buyer turned down at loading. ?search matches crop or buyer.
     */
    static Object history(Request req) {
        Store.User me = self(req);
        String search = req.query("search");
        String q = search == null ? "" : search.trim().toLowerCase(Locale.US);
        List<Object> out = new ArrayList<>();
        for (OrderState.Order o : OrderState.of(req.store).orders.values()) {
            if (!o.farmerId.equals(me.id)) continue;
            String status = "COMPLETED".equals(o.status) ? "DELIVERED"
                    : "PRELOAD_REJECTED".equals(o.status) ? "CLOSED" : null;
            if (status == null) continue;
            Store.User buyer = req.store.user(o.buyerId);
            String buyerName = buyer == null ? "Buyer" : buyer.fullName;
            if (!o.cropName.toLowerCase(Locale.US).contains(q) && !buyerName.toLowerCase(Locale.US).contains(q)) {
                continue;
            }
            OrderState.StatusChange last = o.statusHistory.get(o.statusHistory.size() - 1);
            out.add(0, Json.obj("listingId", o.listingId, "orderId", o.id, "cropName", o.cropName,
                    "status", status, "date", Times.date(last.at.toLocalDate()), "buyerName", buyerName,
                    "quantityKg", ListingState.kg(o.quantity), "totalValue", ListingState.kg(o.cropValue()),
                    "finalPricePerKg", ListingState.plain(o.pricePerKg)));
        }
        return out;
    }

    /** ?farmerId&cropType → the caller's verified listings of that crop with kilograms left. */
    static Object verifiedBatches(Request req) {
        Store.User me = req.user(Store.FARMER);
        String farmerId = req.query("farmerId");
        if (farmerId != null && !farmerId.equals(me.id)) throw ApiError.forbidden("These are not your batches.");
        String crop = ListingState.key(req.query("cropType"));
        List<Object> out = new ArrayList<>();
        for (ListingState.Listing l : ListingState.of(req.store).listings.values()) {
            if (!l.farmerId.equals(me.id) || !l.forSale()) continue;
            if (!crop.isEmpty() && !ListingState.key(l.cropName).equals(crop)) continue;
            out.add(Json.obj("id", l.id, "batchNumber", l.referenceCode, "availableQuantity", l.quantity,
                    "isVerified", true));
        }
        return out;
    }

    // ---- helpers ----

    /** The capture's media after checking its GPS point is at the farm and all 3 media came. */
    private static List<String> checkedCapture(Request req, Store.User me) {
        Double lat = req.num("gpsLatitude");
        Double lng = req.num("gpsLongitude");
        if (lat == null || lng == null) throw ApiError.bad("The GPS point of the capture is missing.");
        Store.Location farm = farm(me);
        double d = distanceMeters(farm.latitude, farm.longitude, lat, lng);
        if (d > FARM_RADIUS_METERS) {
            throw ApiError.bad("Not at your farm – you are " + Math.round(d) + " m from your registered farm.");
        }
        List<String> media = new ArrayList<>();
        JsonElement urls = req.json().get("mediaUrls");
        if (urls != null && urls.isJsonArray()) {
            for (JsonElement e : (JsonArray) urls) {
                if (e.isJsonPrimitive() && !e.getAsString().trim().isEmpty()) media.add(e.getAsString().trim());
            }
        }
        if (media.size() < 3) throw ApiError.bad("Capture the two photos and the 10-second video first.");
        return media;
    }

    /** Puts the checked capture (GPS point, media, time, device) on the listing. */
    private static void setCapture(Request req, ListingState.Listing l, List<String> media) {
        l.gpsLatitude = req.num("gpsLatitude");
        l.gpsLongitude = req.num("gpsLongitude");
        l.mediaUrls = media;
        l.capturedAt = req.str("capturedAt");
        l.deviceModel = req.str("deviceModel");
        l.updatedAt = Times.now();
    }

    /** The path's listing, which must be the calling farmer's. */
    private static ListingState.Listing own(Request req) {
        Store.User me = req.user(Store.FARMER);
        ListingState.Listing l = ListingState.of(req.store).requireListing(req.param("id"));
        if (!l.farmerId.equals(me.id)) throw ApiError.forbidden("This listing belongs to another farmer.");
        return l;
    }

    /** The path's farmer, who must be the caller. */
    private static Store.User self(Request req) {
        Store.User me = req.user(Store.FARMER);
        if (!me.id.equals(req.param("id"))) throw ApiError.forbidden("You can only see your own listings.");
        return me;
    }

    private static Store.Location farm(Store.User farmer) {
        if (farmer.farmLocation == null) throw ApiError.bad("Pin your farm location in your profile first.");
        return farmer.farmLocation;
    }

    private static double positive(Double v, String message) {
        if (v == null || v <= 0) throw ApiError.bad(message);
        return Store.round2(v);
    }

    private static double coordinate(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NullPointerException | NumberFormatException e) {
            throw ApiError.bad("Send the lat and lng of the phone.");
        }
    }

    /** Great-circle distance in metres. */
    static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
