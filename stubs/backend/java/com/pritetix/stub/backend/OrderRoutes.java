/*
 * Stand-in for the app's REST backend, for runs and tests on this machine.
 * OrderRoutes: the buyer's and farmer's side of an order — purchase request, deal, payments,
 * order events, tracking, ratings, disputes — the buyer dashboard, and the officer's dispute
 * resolution (an endpoint of the stand-in's own; there is no officer app).
 */
package com.pritetix.stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * orders/create, orders/{id}, orders/buyer/{id}, orders/farmer/{id}, orders/{id}/confirm-deal,
 * orders/{id}/payment, orders/{id}/events, orders/{id}/cancel, orders/{id}/tracking,
 * orders/{id}/rate, orders/{id}/disputes (GET, POST), dashboard/buyer/{id} and
 * officer/disputes/{id}/resolve.
 */
final class OrderRoutes implements Router.Group {

    /** The app lets a buyer ask up to 5% over the listed kilograms (weights are estimates). */
    static final double OVER_LISTED = 1.05;

    @Override
    public void register(Router r, Store store) {
        r.post("orders/create", timed(OrderRoutes::create));
        r.get("orders/{orderId}", timed(req -> OrderState.json(req.store, view(req))));
        r.get("orders/buyer/{buyerId}", timed(OrderRoutes::buyerOrders));
        r.get("orders/farmer/{farmerId}", timed(OrderRoutes::farmerOrders));
        r.post("orders/{orderId}/confirm-deal", timed(OrderRoutes::confirmDeal));
        r.post("orders/{orderId}/payment", timed(OrderRoutes::payAdvance));
        r.post("orders/{orderId}/events", timed(OrderRoutes::event));
        r.post("orders/{orderId}/cancel", timed(OrderRoutes::cancel));
        r.get("orders/{orderId}/tracking", timed(OrderRoutes::tracking));
        r.post("orders/{orderId}/rate", timed(OrderRoutes::rate));
        r.get("orders/{orderId}/disputes", timed(OrderRoutes::disputes));
        r.post("orders/{orderId}/disputes", timed(OrderRoutes::openDispute));
        r.get("dashboard/buyer/{id}", timed(OrderRoutes::buyerDashboard));
        r.post("officer/disputes/{disputeId}/resolve", timed(OrderRoutes::resolveDispute));
    }

    /** Runs what fell due with time (offer expiry, auto-approval, paused dispatch) before the handler. */
    static Router.Handler timed(Router.Handler h) {
        return req -> {
            OrderState.tick(req.store);
            return h.handle(req);
        };
    }

    /**
     * The order the caller may see: buyer, farmer, the assigned transporter, or a transporter it is
     * offered to. Another transporter gets 403 (the job went to someone else).
     */
    static OrderState.Order view(Request req) {
        Store.User me = req.user();
        OrderState.Order o = OrderState.require(req.store, req.param("orderId"));
        if (o.isParty(me.id) || (o.transporterId == null && o.offeredTo.contains(me.id))) return o;
        if (me.hasRole(Store.TRANSPORTER)) throw ApiError.forbidden("This job was taken by another driver.");
        throw ApiError.forbidden("This order is not yours.");
    }

    /** The order, which the caller must be the buyer of. */
    static OrderState.Order asBuyer(Request req) {
        OrderState.Order o = view(req);
        if (!o.buyerId.equals(req.user().id)) throw ApiError.forbidden("Only the buyer can do this.");
        return o;
    }

    static void expect(OrderState.Order o, String... statuses) {
        for (String s : statuses) if (s.equals(o.status)) return;
        throw ApiError.conflict("This is not possible while the order is "
                + o.status.replace('_', ' ').toLowerCase(Locale.US) + ".");
    }

    // ---- purchase request and deal ----

    /** Buyer: {listingId, quantity, pricePerKg} on a marketplace listing → a NEGOTIATING order. */
    static Object create(Request req) {
        Store.User me = req.user(Store.BUYER);
        ListingState.Listing l = ListingState.of(req.store).requireListing(req.str("listingId"));
        if (!l.forSale()) throw ApiError.bad("This listing is not on the marketplace.");
        double qty = positive(req.num("quantity"), "Enter the quantity");
        double price = positive(req.num("pricePerKg"), "Enter your rate");
        if (qty > l.quantity * OVER_LISTED + 1e-9) {
            throw ApiError.bad("Only about " + OrderState.kg(l.quantity) + " is available.");
        }
        OrderState.Order o = OrderState.create(req.store, me, l.farmerId, l.id, null, l.cropName, qty, price);
        return OrderState.json(req.store, o);
    }

    static Object buyerOrders(Request req) {
        return ownOrders(req, "buyerId", OrderState.of(req.store)::ofBuyer);
    }

    static Object farmerOrders(Request req) {
        return ownOrders(req, "farmerId", OrderState.of(req.store)::ofFarmer);
    }

    /** The caller's own orders, newest first; the path's id must be the caller's. */
    private static Object ownOrders(Request req, String idParam,
                                    java.util.function.Function<String, ? extends Iterable<OrderState.Order>> orders) {
        Store.User me = req.user();
        if (!me.id.equals(req.param(idParam))) throw ApiError.forbidden("These are not your orders.");
        List<Object> out = new ArrayList<>();
        for (OrderState.Order o : orders.apply(me.id)) out.add(0, OrderState.json(req.store, o));
        return out;
    }

    /**
     * Buyer or farmer: {quantity, pricePerKg, deliveryDate (= the pickup date)}. Changed terms are a
     * counter-offer the other side must confirm again; both confirmed locks the deal.
     */
    static Object confirmDeal(Request req) {
        Store.User me = req.user();
        OrderState.Order o = view(req);
        boolean buyer = me.id.equals(o.buyerId);
        if (!buyer && !me.id.equals(o.farmerId)) throw ApiError.forbidden("Only the buyer and the farmer agree the deal.");
        expect(o, "NEGOTIATING");
        double qty = positive(req.num("quantity"), "Enter the quantity and price per kg.");
        double price = positive(req.num("pricePerKg"), "Enter the quantity and price per kg.");
        String pickup = req.str("deliveryDate");
        java.time.LocalDate day;
        try {
            day = java.time.LocalDate.parse(pickup == null ? "" : pickup.trim());
        } catch (java.time.format.DateTimeParseException e) {
            throw ApiError.bad("Pick a pickup date.");
        }
        if (day.isBefore(Times.today())) throw ApiError.bad("The pickup date has passed; pick another.");
        ListingState.Listing l = ListingState.of(req.store).listing(o.listingId);
        if (l != null && qty > l.quantity * OVER_LISTED + 1e-9) {
            throw ApiError.bad("Only about " + OrderState.kg(l.quantity) + " is available.");
        }
        boolean changed = qty != o.quantity || price != o.pricePerKg || !day.toString().equals(o.pickupDate);
        o.quantity = qty;
        o.pricePerKg = price;
        o.pickupDate = day.toString();
        if (buyer) {
            o.buyerConfirmed = true;
            if (changed) o.farmerConfirmed = false;
        } else {
            o.farmerConfirmed = true;
            if (changed) o.buyerConfirmed = false;
        }
        String other = buyer ? o.farmerId : o.buyerId;
        if (o.buyerConfirmed && o.farmerConfirmed) {
            if (l != null) ListingState.of(req.store).take(l.id, Math.min(qty, l.quantity));
            OrderState.lock(req.store, o);
            return Json.obj("message", "Deal locked. The buyer can now pay the advance.");
        }
        req.store.notify(other, "ORDERS", "ORDER_UPDATE", changed ? "New counter-offer" : "Terms confirmed",
                me.fullName + ": " + OrderState.kg(qty) + " of " + o.cropName + " at " + Store.money(price)
                        + "/kg, pickup " + o.pickupDate + ".");
        return Json.obj("message", changed
                ? "Counter-offer sent. Waiting for the " + (buyer ? "farmer" : "buyer") + " to confirm."
                : "Confirmed. Waiting for the " + (buyer ? "farmer" : "buyer") + ".");
    }

    /** Buyer: {amount, method: WALLET|CARD} pays the advance into escrow, then dispatch runs. */
    static Object payAdvance(Request req) {
        OrderState.Order o = asBuyer(req);
        expect(o, "AWAITING_PAYMENT");
        OrderState.Payment p = o.payment;
        String method = method(req);
        Double amount = req.num("amount");
        if (amount == null || amount + 0.005 < p.advanceDue) {
            throw ApiError.bad("The advance due is " + Store.money(p.advanceDue) + ".");
        }
        pay(req.store, o, p.advanceDue, method, "ADVANCE_PAYMENT", "Advance into escrow");
        p.advancePaid = true;
        o.advancePaymentMethod = method;
        o.escrowStatus = "ADVANCE_HELD";
        OrderState.move(req.store, o, "DISPATCHING", "Advance paid by " + method.toLowerCase(Locale.US));
        req.store.notify(o.farmerId, "PAYMENTS", "ORDER_UPDATE", "Advance secured in escrow",
                "The buyer paid the advance for order #" + OrderState.shortId(o) + ". A vehicle is being assigned.");
        OrderState.dispatch(req.store, o);
        return OrderState.json(req.store, o);
    }

    static String method(Request req) {
        String m = req.str("method");
        m = m == null ? "" : m.trim().toUpperCase(Locale.US);
        if (!m.equals("WALLET") && !m.equals("CARD")) throw ApiError.bad("Choose the wallet or a card.");
        return m;
    }

    /** Takes a buyer payment: from the wallet (400 when short) or by card (passes through). */
    static void pay(Store s, OrderState.Order o, double amount, String method, String type, String title) {
        boolean card = method.equals("CARD");
        double balance = s.wallet(o.buyerId).balance;
        if (!card && balance + 0.005 < amount) {
            throw ApiError.bad("Not enough wallet balance: you have " + Store.money(balance) + " and need "
                    + Store.money(amount) + ". Top up or pay by card.");
        }
        OrderState.book(s, o.buyerId, type, title + (card ? " (card)" : "") + " · " + o.cropName + " #"
                + OrderState.shortId(o), -amount, o, card);
    }

    /** Buyer or farmer: {event, reason?, method?}. */
    static Object event(Request req) {
        Store.User me = req.user();
        OrderState.Order o = view(req);
        Store s = req.store;
        String event = req.str("event");
        if (event == null) throw ApiError.bad("Say which step this is.");
        boolean farmer = me.id.equals(o.farmerId);
        boolean buyer = me.id.equals(o.buyerId);
        switch (event) {
            case "START_HARVESTING":
                if (!farmer) throw ApiError.forbidden("Only the farmer can do this.");
                expect(o, "TRANSPORTER_ACCEPTED");
                OrderState.move(s, o, "HARVESTING", "Farmer started harvesting");
                break;
            case "HARVEST_READY":
                if (!farmer) throw ApiError.forbidden("Only the farmer can do this.");
                expect(o, "HARVESTING");
                OrderState.move(s, o, "HARVEST_READY", "Harvest packed and ready for pickup");
                s.notify(o.transporterId, "ORDERS", "ORDER_UPDATE", "Harvest ready",
                        "Drive to " + (o.pickup == null ? "the farm" : o.pickup.address) + " for order #"
                                + OrderState.shortId(o) + ".");
                break;
            case "APPROVE_LOADING":
                if (!buyer) throw ApiError.forbidden("Only the buyer can do this.");
                expect(o, "AWAITING_BUYER_LOADING_APPROVAL");
                OrderState.move(s, o, "LOADING_APPROVED", "Buyer approved the crop photos");
                s.notify(o.transporterId, "ORDERS", "ORDER_UPDATE", "Loading approved",
                        "You can start the journey for order #" + OrderState.shortId(o) + ".");
                break;
            case "REJECT_LOADING":
                if (!buyer) throw ApiError.forbidden("Only the buyer can do this.");
                expect(o, "AWAITING_BUYER_LOADING_APPROVAL");
                rejectLoading(s, o, reason(req, "Crop does not match the order"));
                break;
            case "ACCEPT_DELIVERY":
                if (!buyer) throw ApiError.forbidden("Only the buyer can do this.");
                expect(o, "ARRIVED_AT_DESTINATION");
                String method = method(req);
                pay(s, o, o.payment.balanceDue, method, "BALANCE_PAYMENT", "Balance into escrow");
                o.payment.balancePaid = true;
                o.escrowStatus = "FULLY_PAID";
                OrderState.move(s, o, "BALANCE_PAID", "Buyer accepted the delivery and paid the balance");
                s.notify(o.transporterId, "ORDERS", "ORDER_UPDATE", "Balance paid", "Unload and confirm the delivery.");
                break;
            case "REJECT_DELIVERY":
                if (!buyer) throw ApiError.forbidden("Only the buyer can do this.");
                expect(o, "ARRIVED_AT_DESTINATION");
                rejectDelivery(s, o, reason(req, "Damaged in transit"));
                break;
            case "GOODS_RECEIVED":
                if (!buyer) throw ApiError.forbidden("Only the buyer can do this.");
                expect(o, "BALANCE_PAID", "DELIVERED");
                if (o.buyerConfirmedReceipt) throw ApiError.conflict("You have already confirmed the goods.");
                o.buyerConfirmedReceipt = true;
                if (o.transporterConfirmedDelivery) OrderState.complete(s, o);
                break;
            default:
                throw ApiError.bad("Unknown step '" + event + "'.");
        }
        return OrderState.json(s, o);
    }

    static String reason(Request req, String fallback) {
        String r = req.str("reason");
        return r == null || r.trim().isEmpty() ? fallback : r.trim();
    }

    /**
     * The buyer turned the crop down at loading: the buyer gets the whole advance back, the farmer
     * pays the empty-trip fee and the driver receives it.
     */
    static void rejectLoading(Store s, OrderState.Order o, String reason) {
        OrderState.Payment p = o.payment;
        String ref = o.cropName + " #" + OrderState.shortId(o);
        s.post(o.buyerId, "REFUND", "Advance refunded · " + ref, p.advanceDue, o.id);
        s.post(o.farmerId, "EMPTY_TRIP_FEE", "Empty trip fee · " + ref, -p.emptyTripFee, o.id);
        s.post(o.transporterId, "EMPTY_TRIP", "Empty trip fee · " + ref, p.emptyTripFee, o.id);
        o.escrowStatus = "REFUNDED";
        p.settlementNote = reason;
        OrderState.move(s, o, "PRELOAD_REJECTED", "Buyer rejected the crop photos: " + reason);
        s.notify(o.farmerId, "PAYMENTS", "PENALTY", "Crop rejected at loading",
                reason + ". An empty trip fee of " + Store.money(p.emptyTripFee) + " was charged.");
        s.notify(o.transporterId, "PAYMENTS", "ORDER_UPDATE", "Cargo rejected",
                "You receive the empty trip fee of " + Store.money(p.emptyTripFee) + ".");
    }

    /**
     * The buyer turned the delivery down for damage: the buyer gets back the transport and fee and
     * is compensated the crop advance, which is charged to the driver (the wallet may go below zero,
     * suspending the account). The farmer keeps the advance; the goods go back to the farm.
     */
    static void rejectDelivery(Store s, OrderState.Order o, String reason) {
        OrderState.Payment p = o.payment;
        String ref = o.cropName + " #" + OrderState.shortId(o);
        s.post(o.buyerId, "REFUND", "Transport and fee refunded · " + ref,
                Store.round2(p.transportFee + p.buyerFee), o.id);
        s.post(o.buyerId, "DAMAGE_CHARGE", "Damage compensation · " + ref, p.advanceCropPortion, o.id);
        if (!p.farmerAdvanceReleased) {
            s.post(o.farmerId, "CROP_ADVANCE", "Crop advance released · " + ref, p.advanceCropPortion, o.id);
            p.farmerAdvanceReleased = true;
        }
        Store.Txn charge = s.post(o.transporterId, "DAMAGE_CHARGE", "Damage charge · " + ref, -p.advanceCropPortion, o.id);
        o.damageCharged = true;
        o.escrowStatus = "REFUNDED";
        p.settlementNote = reason;
        o.disputes.add(new OrderState.Dispute(s.newId("dsp"), o.id, o.buyerId, Store.BUYER, "Delivery rejected",
                reason, o.loadingEvidenceUrls));
        OrderState.move(s, o, "RETURN_JOURNEY", "Buyer rejected the delivery: " + reason);
        s.notify(o.transporterId, "PAYMENTS", "PENALTY", "Delivery rejected – damage charge",
                Store.money(p.advanceCropPortion) + " was charged. Take the goods back to the farm."
                        + (charge.balanceAfter < 0 ? " Your account is suspended until the wallet is paid back." : ""));
        s.notify(o.farmerId, "ORDERS", "ORDER_UPDATE", "Delivery rejected",
                "The goods of order #" + OrderState.shortId(o) + " are coming back to the farm.");
    }

    /** Buyer or farmer, before the advance is paid. */
    static Object cancel(Request req) {
        Store.User me = req.user();
        OrderState.Order o = view(req);
        if (!me.id.equals(o.buyerId) && !me.id.equals(o.farmerId)) throw ApiError.forbidden("Only the buyer or the farmer can cancel.");
        expect(o, "NEGOTIATING", "AWAITING_PAYMENT");
        if ("AWAITING_PAYMENT".equals(o.status) && o.listingId != null
                && ListingState.of(req.store).listing(o.listingId) != null) {
            ListingState.of(req.store).giveBack(o.listingId, o.quantity);
        }
        OrderState.move(req.store, o, "CANCELLED", "Cancelled by " + me.fullName);
        String other = me.id.equals(o.buyerId) ? o.farmerId : o.buyerId;
        req.store.notify(other, "ORDERS", "ORDER_UPDATE", "Order cancelled", "Order #" + OrderState.shortId(o) + " was cancelled.");
        return OrderState.json(req.store, o);
    }

    // ---- tracking ----

    /** Route ends, the last GPS point, distance left, speed and ETA. */
    static Object tracking(Request req) {
        OrderState.Order o = view(req);
        Store.User driver = req.store.user(o.transporterId);
        List<OrderState.TransportEvent> pts = new ArrayList<>();
        for (OrderState.TransportEvent e : o.transportEvents) if (e.latitude != null && e.longitude != null) pts.add(e);
        OrderState.TransportEvent last = pts.isEmpty() ? null : pts.get(pts.size() - 1);
        double total = o.distanceKm != null ? o.distanceKm : 0;
        Double remaining = null;
        Double speed = null;
        Integer eta = null;
        int progress = 0;
        if (last != null && o.drop != null) {
            remaining = Math.round(OrderState.roadKm(last.latitude, last.longitude, o.drop.latitude, o.drop.longitude) * 10) / 10.0;
            if (total > 0) progress = (int) Math.max(0, Math.min(100, Math.round((1 - remaining / total) * 100)));
        }
        if (pts.size() >= 2) {
            OrderState.TransportEvent prev = pts.get(pts.size() - 2);
            double hours = java.time.Duration.between(prev.at, last.at).toMillis() / 3_600_000.0;
            if (hours > 0) {
                speed = Math.round(OrderState.roadKm(prev.latitude, prev.longitude, last.latitude, last.longitude) / hours * 10) / 10.0;
            }
        }
        if (remaining != null) {
            double kmh = speed != null && speed > 5 ? speed : 40;
            eta = (int) Math.round(remaining / kmh * 60);
        }
        if ("ARRIVED_AT_DESTINATION".equals(o.status) || "BALANCE_PAID".equals(o.status)
                || "DELIVERED".equals(o.status) || "COMPLETED".equals(o.status)) {
            progress = 100;
        }
        return Json.obj("orderId", o.id, "status", o.status, "cropName", o.cropName,
                "transporterName", driver == null ? null : driver.fullName,
                "transporterPhone", driver == null ? null : driver.mobileNumber,
                "vehicleLabel", o.vehicleLabel, "vehiclePlate", o.vehiclePlate,
                "pickupAddress", o.pickup == null ? null : o.pickup.address,
                "dropAddress", o.drop == null ? null : o.drop.address,
                "pickupLatitude", o.pickup == null ? null : o.pickup.latitude,
                "pickupLongitude", o.pickup == null ? null : o.pickup.longitude,
                "dropLatitude", o.drop == null ? null : o.drop.latitude,
                "dropLongitude", o.drop == null ? null : o.drop.longitude,
                "progressPercent", progress, "quantityKg", o.quantity,
                "currentLatitude", last == null ? null : last.latitude,
                "currentLongitude", last == null ? null : last.longitude,
                "remainingKm", remaining, "totalKm", total, "speedKmh", speed, "etaMinutes", eta,
                "pointCount", pts.size(), "lastUpdate", last == null ? null : Times.iso(last.at));
    }

    // ---- ratings ----

    /** {rating 1-5, toRole, comment} on a completed order, once per rated party. */
    static Object rate(Request req) {
        Store.User me = req.user();
        OrderState.Order o = view(req);
        if (!o.isParty(me.id)) throw ApiError.forbidden("This order is not yours.");
        expect(o, "COMPLETED");
        String toRole = req.str("toRole");
        toRole = toRole == null ? "" : toRole.trim().toUpperCase(Locale.US);
        String to = partyOf(o, toRole);
        if (to == null || to.equals(me.id)) throw ApiError.bad("Rate the farmer, the buyer or the driver of this order.");
        Double stars = req.num("rating");
        if (stars == null || stars < 1 || stars > 5 || stars != Math.rint(stars)) throw ApiError.bad("Give 1 to 5 stars.");
        OrderState st = OrderState.of(req.store);
        for (OrderState.Rating r : st.ratings) {
            if (r.orderId.equals(o.id) && r.raterId.equals(me.id) && r.toUserId.equals(to)) {
                throw ApiError.conflict("You already rated the " + toRole.toLowerCase(Locale.US) + " on this order.");
            }
        }
        String comment = req.str("comment");
        st.ratings.add(new OrderState.Rating(o.id, me.id, to, toRole, stars.intValue(),
                comment == null || comment.trim().isEmpty() ? null : comment.trim()));
        boolean all = true;
        for (String role : List.of(Store.FARMER, Store.BUYER, Store.TRANSPORTER)) {
            String other = partyOf(o, role);
            if (other == null || other.equals(me.id)) continue;
            boolean done = false;
            for (OrderState.Rating r : st.ratings) {
                if (r.orderId.equals(o.id) && r.raterId.equals(me.id) && r.toUserId.equals(other)) done = true;
            }
            all &= done;
        }
        if (all) o.ratedBy.add(me.id);
        return Json.obj("message", "Thanks for your rating.");
    }

    static String partyOf(OrderState.Order o, String role) {
        switch (role) {
            case Store.FARMER: return o.farmerId;
            case Store.BUYER: return o.buyerId;
            case Store.TRANSPORTER: return o.transporterId;
            default: return null;
        }
    }

    // ---- disputes ----

    static Object disputes(Request req) {
        OrderState.Order o = view(req);
        List<Object> out = new ArrayList<>();
        for (OrderState.Dispute d : o.disputes) out.add(d.json());
        return out;
    }

    /**
     * The buyer reports a hand-over issue after paying the balance; the driver appeals a rejected
     * delivery ({reason, details 10-500 characters, photoUrls up to 4}). One open case per person.
     */
    static Object openDispute(Request req) {
        Store.User me = req.user();
        OrderState.Order o = view(req);
        String reason = req.str("reason");
        if (reason == null || reason.trim().isEmpty()) throw ApiError.bad("Choose a reason.");
        String details = req.str("details");
        details = details == null ? "" : details.trim();
        List<String> photos = new ArrayList<>();
        if (req.json().has("photoUrls") && req.json().get("photoUrls").isJsonArray()) {
            req.json().get("photoUrls").getAsJsonArray().forEach(e -> photos.add(e.getAsString()));
        }
        String role;
        if (me.id.equals(o.buyerId)) {
            expect(o, "BALANCE_PAID", "DELIVERED", "COMPLETED");
            role = Store.BUYER;
        } else if (me.id.equals(o.transporterId)) {
            expect(o, "RETURN_JOURNEY", "RETURNED");
            if (details.length() < 10) throw ApiError.bad("Write a short statement (at least 10 characters).");
            role = Store.TRANSPORTER;
        } else {
            throw ApiError.forbidden("Only the buyer or the driver can open a case on this order.");
        }
        if (details.length() > 500) throw ApiError.bad("Max 500 characters.");
        if (photos.size() > 4) throw ApiError.bad("Up to 4 photos.");
        for (OrderState.Dispute d : o.disputes) {
            if (d.raisedBy.equals(me.id) && "OPEN".equals(d.status)) {
                throw ApiError.conflict("You already have an open case on this order.");
            }
        }
        OrderState.Dispute d = new OrderState.Dispute(req.store.newId("dsp"), o.id, me.id, role, reason.trim(),
                details.isEmpty() ? null : details, photos.isEmpty() ? null : photos);
        o.disputes.add(d);
        req.store.notify(me.id.equals(o.buyerId) ? o.farmerId : o.buyerId, "ORDERS", "ORDER_UPDATE",
                "Case opened on order #" + OrderState.shortId(o), reason.trim() + ". An officer is reviewing it.");
        return d.json();
    }

    /**
     * Officer (the stand-in's own endpoint, no app): {resolutionNote, reverseDamageCharge?}. Reversing
     * gives the driver the damage charge back once.
     */
    static Object resolveDispute(Request req) {
        OrderState.Dispute d = null;
        OrderState.Order o = null;
        for (OrderState.Order x : OrderState.of(req.store).orders.values()) {
            for (OrderState.Dispute y : x.disputes) {
                if (y.id.equals(req.param("disputeId"))) {
                    d = y;
                    o = x;
                }
            }
        }
        if (d == null) throw ApiError.notFound("Case not found.");
        if (!"OPEN".equals(d.status)) throw ApiError.conflict("This case is already resolved.");
        String note = req.str("resolutionNote");
        d.status = "RESOLVED";
        d.resolutionNote = note == null || note.trim().isEmpty() ? null : note.trim();
        if (Boolean.TRUE.equals(req.bool("reverseDamageCharge")) && o.damageCharged && !o.damageReversed) {
            o.damageReversed = true;
            req.store.post(o.transporterId, "REFUND", "Damage charge reversed · " + o.cropName + " #"
                    + OrderState.shortId(o), o.payment.advanceCropPortion, o.id);
        }
        req.store.notify(d.raisedBy, "ORDERS", "ORDER_UPDATE", "Case resolved",
                d.resolutionNote == null ? "An officer resolved your case." : d.resolutionNote);
        return d.json();
    }

    // ---- buyer dashboard ----

    static Object buyerDashboard(Request req) {
        Store.User me = req.user(Store.BUYER);
        if (!me.id.equals(req.param("id"))) throw ApiError.forbidden("This is not your dashboard.");
        Store s = req.store;
        OrderState st = OrderState.of(s);
        int active = 0;
        int action = 0;
        List<Object> escrow = new ArrayList<>();
        for (OrderState.Order o : st.ofBuyer(me.id)) {
            if (!o.isClosed()) active++;
            if (needsBuyer(o, me.id)) action++;
            double held = OrderState.held(o);
            if (held > 0) {
                Store.User farmer = s.user(o.farmerId);
                escrow.add(Json.obj("orderId", o.id, "cropName", o.cropName,
                        "farmerName", farmer == null ? null : farmer.fullName, "status", o.status, "amountHeld", held));
            }
        }
        int openAds = 0;
        int pendingOffers = 0;
        int expiringToday = 0;
        for (WantedAdRoutes.Ad ad : WantedAdRoutes.of(s).ads.values()) {
            if (!ad.buyerId.equals(me.id) || !ad.open) continue;
            openAds++;
            for (OfferRoutes.Offer f : OfferRoutes.of(s).offers.values()) {
                if (!f.requestId.equals(ad.id) || !OfferRoutes.PENDING.equals(f.status)) continue;
                pendingOffers++;
                if (Times.today().toString().equals(ad.deadline)) expiringToday++;
            }
        }
        List<Object> highlights = new ArrayList<>();
        for (ListingState.Listing l : ListingState.of(s).marketplace()) {
            if (highlights.size() == 5) break;
            Store.User farmer = s.user(l.farmerId);
            highlights.add(Json.obj("listingId", l.id, "cropName", l.cropName, "grade", l.grade,
                    "pricePerKg", l.pricePerKg, "quantityKg", l.quantity, "listedAt", Times.iso(l.gradedAt),
                    "imageUrl", l.mediaUrls == null || l.mediaUrls.isEmpty() ? null : l.mediaUrls.get(0),
                    "location", l.location, "farmerName", farmer == null ? null : farmer.fullName));
        }
        int hour = Times.now().getHour();
        return Json.obj("buyerName", me.fullName,
                "greeting", (hour < 12 ? "Good morning" : hour < 17 ? "Good afternoon" : "Good evening") + ", "
                        + me.fullName.split(" ")[0] + "!",
                "deliveryAddress", me.farmLocation == null ? null : me.farmLocation.address,
                "hasDeliveryLocation", me.farmLocation != null, "highlights", highlights,
                "escrowHeld", st.escrowHeld(me.id), "escrowOrders", escrow, "activeOrders", active,
                "pendingOffers", pendingOffers, "offersExpiringToday", expiringToday, "actionRequired", action,
                "walletBalance", s.wallet(me.id).balance, "openWantedAds", openAds,
                "trustPercent", st.trustPercent(me.id), "ratingAverage", st.ratingAverage(me.id),
                "ratingCount", st.ratingCount(me.id));
    }

    /** Orders waiting on the buyer: a term to confirm, a payment, a photo check, receipt or rating. */
    static boolean needsBuyer(OrderState.Order o, String me) {
        switch (o.status) {
            case "NEGOTIATING": return !o.buyerConfirmed;
            case "AWAITING_PAYMENT":
            case "AWAITING_BUYER_LOADING_APPROVAL":
            case "ARRIVED_AT_DESTINATION": return true;
            case "BALANCE_PAID":
            case "DELIVERED": return !o.buyerConfirmedReceipt;
            case "COMPLETED": return !o.ratedBy.contains(me);
            default: return false;
        }
    }

    static double positive(Double v, String message) {
        if (v == null || v <= 0 || v.isNaN() || v.isInfinite()) throw ApiError.bad(message);
        return v;
    }
}
