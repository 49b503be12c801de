/*
 * Stand-in for the app's REST backend, for runs and tests on this machine.
 * WantedAdRoutes: buyers' wanted ads (demand requests) and the farmers' list of open ones.
 */
package com.pritetix.stub.backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * wanted-ads (farmers: open ads), wanted-ads/buyer/{buyerId}, wanted-ads/create, PUT wanted-ads/{id},
 * wanted-ads/{id}/close and wanted-ads/{id}/republish.
 */
final class WantedAdRoutes implements Router.Group {

    static final String OFFER_ACCEPTED = "OFFER_ACCEPTED";

    /** All wanted ads by id, oldest first. */
    static final class State {
        final Map<String, Ad> ads = new LinkedHashMap<>();
    }

    static final class Ad {
        final String id;
        final String buyerId;
        String cropName;
        String location;
        double requiredQuantityKg;
        double targetPricePerKg;
        String targetGrade;
        String deadline;
        String notes;
        boolean urgent;
        boolean open = true;
        final LocalDateTime createdAt;
        LocalDateTime closedAt;
        String closedReason;

        Ad(String id, String buyerId) {
            this.id = id;
            this.buyerId = buyerId;
            this.createdAt = Times.now();
        }

        void close(String reason, LocalDateTime at) {
            open = false;
            closedReason = reason;
            closedAt = at;
        }
    }

    static State of(Store store) {
        return store.state(State.class, State::new);
    }

    @Override
    public void register(Router r, Store store) {
        r.get("wanted-ads", WantedAdRoutes::openAds);
        r.get("wanted-ads/buyer/{buyerId}", WantedAdRoutes::buyerAds);
        r.post("wanted-ads/create", WantedAdRoutes::create);
        r.put("wanted-ads/{id}", WantedAdRoutes::update);
        r.post("wanted-ads/{id}/close", WantedAdRoutes::close);
        r.post("wanted-ads/{id}/republish", WantedAdRoutes::republish);
    }

    /** As the app's WantedAd reads it. */
    static Map<String, Object> json(Store store, Ad ad) {
        int offers = 0;
        int pending = 0;
        for (OfferRoutes.Offer o : OfferRoutes.of(store).offers.values()) {
            if (!o.requestId.equals(ad.id)) continue;
            offers++;
            if (OfferRoutes.PENDING.equals(o.status)) pending++;
        }
        Store.User buyer = store.user(ad.buyerId);
        return Json.obj("requestId", ad.id, "buyerId", ad.buyerId, "buyerName", buyer == null ? null : buyer.fullName,
                "cropName", ad.cropName, "location", ad.location, "requiredQuantityKg", ad.requiredQuantityKg,
                "targetPricePerKg", ad.targetPricePerKg, "targetGrade", ad.targetGrade, "deadline", ad.deadline,
                "notes", ad.notes, "urgent", ad.urgent, "open", ad.open, "createdDate", Times.iso(ad.createdAt),
                "closedDate", Times.iso(ad.closedAt), "closedReason", ad.closedReason,
                "offerCount", offers, "pendingOfferCount", pending);
    }

    /** The ad, closed with "DEADLINE" first if its deadline day has passed; 404 when unknown. */
    static Ad requireAd(Store store, String id) {
        Ad ad = of(store).ads.get(id);
        if (ad == null) throw ApiError.notFound("Wanted ad not found.");
        expire(ad);
        return ad;
    }

    private static void expire(Ad ad) {
        if (ad.open && ad.deadline != null && LocalDate.parse(ad.deadline).isBefore(Times.today())) {
            ad.close("DEADLINE", LocalDate.parse(ad.deadline).plusDays(1).atStartOfDay());
        }
    }

    /** Farmers' view: open ads, newest first; crop (exact, any case) and search (crop, place, notes) filter. */
    static Object openAds(Request req) {
        String crop = req.query("crop");
        String search = req.query("search");
        String q = search == null ? "" : search.trim().toLowerCase(Locale.US);
        List<Object> out = new ArrayList<>();
        for (Ad ad : newestFirst(req.store)) {
            if (!ad.open) continue;
            if (crop != null && !crop.trim().isEmpty() && !crop.trim().equalsIgnoreCase(ad.cropName)) continue;
            String text = (ad.cropName + " " + ad.location + " " + ad.notes).toLowerCase(Locale.US);
            if (!q.isEmpty() && !text.contains(q)) continue;
            out.add(json(req.store, ad));
        }
        return out;
    }

    /** Every ad of the calling buyer, newest first. */
    static Object buyerAds(Request req) {
        Store.User me = req.user(Store.BUYER);
        if (!me.id.equals(req.param("buyerId"))) throw ApiError.forbidden("You can only see your own wanted ads.");
        List<Object> out = new ArrayList<>();
        for (Ad ad : newestFirst(req.store)) {
            if (ad.buyerId.equals(me.id)) out.add(json(req.store, ad));
        }
        return out;
    }

    private static List<Ad> newestFirst(Store store) {
        List<Ad> out = new ArrayList<>();
        for (Ad ad : of(store).ads.values()) {
            expire(ad);
            out.add(0, ad);
        }
        return out;
    }

    /** Body as WantedAd sends it; server-owned fields (open, counts, dates) are ignored. */
    static Object create(Request req) {
        Store.User me = req.user(Store.BUYER);
        Ad ad = new Ad(req.store.newId("wad"), me.id);
        apply(req, me, ad);
        of(req.store).ads.put(ad.id, ad);
        return Reply.json(201, json(req.store, ad));
    }

    static Object update(Request req) {
        Ad ad = ownAd(req);
        if (!ad.open) throw ApiError.conflict("This request is closed. Republish it to change it.");
        apply(req, req.user(), ad);
        return json(req.store, ad);
    }

    static Object close(Request req) {
        Ad ad = ownAd(req);
        if (!ad.open) throw ApiError.conflict("This request is already closed.");
        ad.close("CLOSED", Times.now());
        return json(req.store, ad);
    }

    /** {deadline}: opens a closed ad again until the new deadline. */
    static Object republish(Request req) {
        Ad ad = ownAd(req);
        if (ad.open) throw ApiError.conflict("This request is still open.");
        ad.deadline = deadline(req.str("deadline"));
        ad.open = true;
        ad.closedReason = null;
        ad.closedAt = null;
        return json(req.store, ad);
    }

    private static Ad ownAd(Request req) {
        Store.User me = req.user(Store.BUYER);
        Ad ad = requireAd(req.store, req.param("id"));
        if (!ad.buyerId.equals(me.id)) throw ApiError.forbidden("This wanted ad belongs to another buyer.");
        return ad;
    }

    private static void apply(Request req, Store.User me, Ad ad) {
        String crop = req.str("cropName");
        if (crop == null || crop.trim().isEmpty()) throw ApiError.bad("Please enter or select a target crop");
        Double qty = req.num("requiredQuantityKg");
        if (qty == null || qty <= 0) throw ApiError.bad("Enter the quantity in kg");
        Double price = req.num("targetPricePerKg");
        if (price != null && price < 0) throw ApiError.bad("The target price cannot be negative.");
        String grade = req.str("targetGrade");
        grade = grade == null || grade.trim().isEmpty() ? "A" : grade.replace("Grade", "").trim().toUpperCase(Locale.US);
        if (!List.of("A", "B", "C").contains(grade)) throw ApiError.bad("Choose grade A, B or C.");
        String location = req.str("location");
        if ((location == null || location.trim().isEmpty()) && me.farmLocation != null) location = me.farmLocation.address;
        ad.deadline = deadline(req.str("deadline"));
        ad.cropName = crop.trim();
        ad.requiredQuantityKg = qty;
        ad.targetPricePerKg = price == null ? 0 : price;
        ad.targetGrade = grade;
        ad.location = location == null ? null : location.trim();
        ad.notes = req.str("notes");
        ad.urgent = Boolean.TRUE.equals(req.bool("urgent"));
    }

    /** A yyyy-MM-dd date from today on. */
    private static String deadline(String text) {
        if (text == null || text.trim().isEmpty()) throw ApiError.bad("Choose the date you need it by");
        LocalDate d;
        try {
            d = LocalDate.parse(text.trim());
        } catch (DateTimeParseException e) {
            throw ApiError.bad("The deadline must be a date like 2025-05-21.");
        }
        if (d.isBefore(Times.today())) throw ApiError.bad("The deadline cannot be in the past.");
        return Times.date(d);
    }
}
