/*
 * Stand-in for the app's REST backend, for runs and tests on this machine.
 * OfferRoutes: farmers' supply offers on wanted ads and the buyer's answer.
 */
package com.pritetix.stub.backend;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * offers/create (farmer), offers/buyer/{buyerId}, offers/request/{requestId} and offers/{offerId}/accept
 * (buyer).
 */
final class OfferRoutes implements Router.Group {

    static final String PENDING = "PENDING";

    /** All supply offers by id, oldest first. */
    static final class State {
        final Map<String, Offer> offers = new LinkedHashMap<>();
    }

    static final class Offer {
        final String id;
        final String requestId;
        final String batchId;
        final String farmerId;
        final String cropName;
        final String grade;
        final String location;
        final double quantity;
        final double pricePerKg;
        final LocalDateTime createdAt;
        String status = PENDING;

        Offer(String id, String requestId, String batchId, String farmerId, String cropName, String grade,
              String location, double quantity, double pricePerKg) {
            this.id = id;
            this.requestId = requestId;
            this.batchId = batchId;
            this.farmerId = farmerId;
            this.cropName = cropName;
            this.grade = grade;
            this.location = location;
            this.quantity = quantity;
            this.pricePerKg = pricePerKg;
            this.createdAt = Times.now();
        }
    }

    static State of(Store store) {
        return store.state(State.class, State::new);
    }

    @Override
    public void register(Router r, Store store) {
        r.get("offers/buyer/{buyerId}", OfferRoutes::buyerOffers);
        r.get("offers/request/{requestId}", OfferRoutes::adOffers);
        r.post("offers/create", OfferRoutes::create);
        r.post("offers/{offerId}/accept", OfferRoutes::accept);
    }

    /** As the app's SupplyOffer reads it. */
    static Map<String, Object> json(Store store, Offer o) {
        Store.User farmer = store.user(o.farmerId);
        WantedAdRoutes.Ad ad = WantedAdRoutes.of(store).ads.get(o.requestId);
        return Json.obj("id", o.id, "requestId", o.requestId, "batchId", o.batchId, "farmerId", o.farmerId,
                "farmerName", farmer == null ? null : farmer.fullName, "buyerId", ad == null ? null : ad.buyerId,
                "cropName", o.cropName, "grade", o.grade, "location", o.location, "quantity", o.quantity,
                "pricePerKg", o.pricePerKg, "status", o.status, "createdDate", Times.iso(o.createdAt));
    }

    /** Offers on every ad of the calling buyer. */
    static Object buyerOffers(Request req) {
        Store.User me = req.user(Store.BUYER);
        if (!me.id.equals(req.param("buyerId"))) throw ApiError.forbidden("You can only see offers on your own ads.");
        List<Object> out = new ArrayList<>();
        for (Offer o : of(req.store).offers.values()) {
            WantedAdRoutes.Ad ad = WantedAdRoutes.of(req.store).ads.get(o.requestId);
            if (ad != null && ad.buyerId.equals(me.id)) out.add(json(req.store, o));
        }
        return out;
    }

    /** Offers on one of the caller's ads. */
    static Object adOffers(Request req) {
        Store.User me = req.user(Store.BUYER);
        WantedAdRoutes.Ad ad = WantedAdRoutes.requireAd(req.store, req.param("requestId"));
        if (!ad.buyerId.equals(me.id)) throw ApiError.forbidden("This wanted ad belongs to another buyer.");
        List<Object> out = new ArrayList<>();
        for (Offer o : of(req.store).offers.values()) {
            if (o.requestId.equals(ad.id)) out.add(json(req.store, o));
        }
        return out;
    }

    /**
     * Farmer: {requestId, batchId, quantity, pricePerKg} on an open ad, from one of the farmer's
     * verified listings of the ad's crop. The app shows a refusal's body as it is, so it goes as plain text.
     */
    static Object create(Request req) {
        try {
            return Json.obj("message", offer(req));
        } catch (ApiError e) {
            return Reply.bytes(e.status, "text/plain; charset=utf-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String offer(Request req) {
        Store.User me = req.user(Store.FARMER);
        WantedAdRoutes.Ad ad = WantedAdRoutes.requireAd(req.store, req.str("requestId"));
        if (!ad.open) throw ApiError.conflict("This wanted ad is closed.");
        ListingState.Listing batch = ListingState.of(req.store).listing(req.str("batchId"));
        if (batch == null || !batch.farmerId.equals(me.id) || !batch.verified()) {
            throw ApiError.bad("Please select a verified batch");
        }
        if (!batch.cropName.equalsIgnoreCase(ad.cropName)) {
            throw ApiError.bad("This batch is " + batch.cropName + "; the buyer wants " + ad.cropName + ".");
        }
        Double qty = req.num("quantity");
        if (qty == null || qty <= 0 || qty > batch.quantity) {
            throw ApiError.bad("Invalid quantity. Max: " + ListingState.kg(batch.quantity) + " KG");
        }
        Double price = req.num("pricePerKg");
        if (price == null || price <= 0) throw ApiError.bad("Enter valid price");
        String location = batch.location != null ? batch.location : me.farmLocation == null ? null : me.farmLocation.address;
        Offer o = new Offer(req.store.newId("ofr"), ad.id, batch.id, me.id, batch.cropName, batch.grade, location,
                qty, price);
        of(req.store).offers.put(o.id, o);
        req.store.notify(ad.buyerId, "ORDERS", "SUPPLY_OFFER", "New supply offer for " + ad.cropName,
                me.fullName + " offers " + ListingState.kg(qty) + " kg at " + Store.money(price) + "/kg.");
        return "Offer sent to buyer";
    }

    /**
     * Buyer, on a pending offer of an open ad: the offer is accepted, the ad's other pending offers
     * are declined, the ad closes and an order opens in negotiation. Returns the order.
     */
    static Object accept(Request req) {
        Store.User me = req.user(Store.BUYER);
        Offer o = of(req.store).offers.get(req.param("offerId"));
        if (o == null) throw ApiError.notFound("Offer not found.");
        WantedAdRoutes.Ad ad = WantedAdRoutes.requireAd(req.store, o.requestId);
        if (!ad.buyerId.equals(me.id)) throw ApiError.forbidden("This offer was made on another buyer's ad.");
        if (!PENDING.equals(o.status)) throw ApiError.conflict("This offer is closed.");
        if (!ad.open) throw ApiError.conflict("This wanted ad is closed. Republish it to accept offers.");
        o.status = "ACCEPTED";
        for (Offer other : of(req.store).offers.values()) {
            if (other.requestId.equals(ad.id) && PENDING.equals(other.status)) other.status = "DECLINED";
        }
        ad.close(WantedAdRoutes.OFFER_ACCEPTED, Times.now());
        OrderState.Order order = OrderState.create(req.store, me, o.farmerId, o.batchId, o.id, o.cropName,
                o.quantity, o.pricePerKg);
        return OrderState.json(req.store, order);
    }
}
