/*
 * Stand-in for the app's REST backend, for runs and tests on this machine.
 * TransportRoutes: the transporter's side of an order — job offers, logistics events and GPS
 * pings — the trip history and the transporter dashboard.
 */
package com.pritetix.stub.backend;

import com.google.gson.JsonElement;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * orders/{id}/transporter-events, orders/transporter/{id} and dashboard/transporter/{id}. Also
 * answers PUT api/me/availability with the full dashboard and dispatches waiting orders when a
 * driver changes availability.
 */
final class TransportRoutes implements Router.Group {

    @Override
    public void register(Router r, Store store) {
        r.post("orders/{orderId}/transporter-events", OrderRoutes.timed(TransportRoutes::event));
        r.get("orders/transporter/{transporterId}", OrderRoutes.timed(TransportRoutes::trips));
        r.get("dashboard/transporter/{id}", OrderRoutes.timed(req -> {
            Store.User me = req.user(Store.TRANSPORTER);
            if (!me.id.equals(req.param("id"))) throw ApiError.forbidden("This is not your dashboard.");
            return dashboard(req.store, me);
        }));
        store.transporterDashboard = u -> dashboard(store, u);
        store.availabilityListeners.add(u -> OrderState.tick(store));
    }

    /**
     * {transporterId, eventType, note, latitude?, longitude?, photoCount?, photoUrls?}. ACCEPT and
     * DECLINE answer a job offer; the rest move the held job on; LOCATION_UPDATE is a
     * GPS point for tracking.
     */
    static Object event(Request req) {
        Store.User me = req.user(Store.TRANSPORTER);
        Store s = req.store;
        OrderState.Order o = OrderState.require(s, req.param("orderId"));
        String sender = req.str("transporterId");
        if (sender != null && !sender.equals(me.id)) throw ApiError.forbidden("You can only act for yourself.");
        String type = req.str("eventType");
        if (type == null) throw ApiError.bad("Say which step this is.");
        Double lat = req.num("latitude");
        Double lng = req.num("longitude");
        if ((lat == null) != (lng == null)) throw ApiError.bad("Send both latitude and longitude.");
        boolean offer = type.equals("ACCEPT") || type.equals("DECLINE");
        if (offer) {
            if (me.id.equals(o.transporterId)) throw ApiError.conflict("You already hold this job.");
            if (o.transporterId != null) throw ApiError.forbidden("This job was taken by another driver.");
            if (!o.offeredTo.contains(me.id)) {
                if (o.declinedBy.contains(me.id)) throw ApiError.conflict("This offer is no longer open to you.");
                throw ApiError.forbidden("This job was not offered to you.");
            }
        } else if (!me.id.equals(o.transporterId)) {
            throw ApiError.forbidden(o.transporterId != null ? "This job was taken by another driver." : "This job is not yours.");
        }
        List<String> photos = null;
        JsonElement urls = req.json().get("photoUrls");
        if (urls != null && urls.isJsonArray()) {
            photos = new ArrayList<>();
            for (JsonElement e : urls.getAsJsonArray()) photos.add(e.getAsString());
        }
        Double photoCount = req.num("photoCount");
        String ref = "order #" + OrderState.shortId(o);
        switch (type) {
            case "ACCEPT":
                if (s.wallet(me.id).balance < 0) {
                    throw ApiError.forbidden("Your account is suspended until the wallet is paid back.");
                }
                if (OrderState.of(s).busy(me.id)) throw ApiError.conflict("Finish your current job first.");
                o.transporterId = me.id;
                o.vehicleLabel = me.vehicleLabel != null ? me.vehicleLabel : o.vehicleLabel;
                o.vehiclePlate = me.vehiclePlate;
                o.offeredTo.clear();
                o.transportRequestExpiresAt = null;
                OrderState.move(s, o, "TRANSPORTER_ACCEPTED", "Accepted by " + me.fullName);
                s.notify(o.farmerId, "ORDERS", "ORDER_UPDATE", "Vehicle Assigned – Start Harvesting",
                        me.fullName + " will collect " + ref + " on " + o.pickupDate + ".");
                s.notify(o.buyerId, "ORDERS", "ORDER_UPDATE", "Transporter assigned",
                        me.fullName + " accepted the transport of " + ref + ".");
                break;
            case "DECLINE":
                o.offeredTo.remove(me.id);
                o.declinedBy.add(me.id);
                if (o.offeredTo.isEmpty()) OrderState.dispatch(s, o);
                break;
            case "ARRIVED_PICKUP":
                OrderRoutes.expect(o, "HARVEST_READY");
                OrderState.move(s, o, "ARRIVED_AT_PICKUP", "Vehicle arrived at the farm");
                s.notify(o.farmerId, "ORDERS", "ORDER_UPDATE", "Vehicle at the farm", "The driver of " + ref + " has arrived.");
                break;
            case "LOADING_EVIDENCE_SUBMITTED":
                OrderRoutes.expect(o, "ARRIVED_AT_PICKUP");
                if (photos == null || photos.size() < 2 || photos.size() > 4) {
                    throw ApiError.bad("Take 2 to 4 pre-loading photos.");
                }
                o.loadingEvidenceUrls = photos;
                o.loadingEvidenceAt = Times.now();
                o.loadingApprovalDeadline = Times.millis() + OrderState.LOADING_APPROVAL_MILLIS;
                OrderState.move(s, o, "AWAITING_BUYER_LOADING_APPROVAL", "Pre-loading photos sent to the buyer");
                s.notify(o.buyerId, "ORDERS", "ORDER_UPDATE", "Check the loading photos",
                        "Approve or reject the crop of " + ref + " within 15 minutes.");
                break;
            case "START_JOURNEY":
                OrderRoutes.expect(o, "LOADING_APPROVED");
                OrderState.Payment p = o.payment;
                s.post(o.farmerId, "CROP_ADVANCE", "Crop advance released · " + o.cropName + " #"
                        + OrderState.shortId(o), p.advanceCropPortion, o.id);
                p.farmerAdvanceReleased = true;
                OrderState.move(s, o, "IN_TRANSIT", "Journey started");
                s.notify(o.buyerId, "ORDERS", "ORDER_UPDATE", "On the way", "The crop of " + ref + " is on its way.");
                break;
            case "ARRIVED_DESTINATION":
                OrderRoutes.expect(o, "IN_TRANSIT");
                o.actualDeliveryDate = Times.now();
                OrderState.move(s, o, "ARRIVED_AT_DESTINATION", "Vehicle arrived at the buyer");
                s.notify(o.buyerId, "ORDERS", "ORDER_UPDATE", "Vehicle arrived",
                        "Inspect the crop of " + ref + ", then pay the balance or reject it.");
                break;
            case "DELIVERY_COMPLETED":
                OrderRoutes.expect(o, "BALANCE_PAID");
                o.transporterConfirmedDelivery = true;
                if (o.buyerConfirmedReceipt) OrderState.complete(s, o);
                else OrderState.move(s, o, "DELIVERED", "Driver unloaded at the buyer");
                break;
            case "GOODS_RETURNED":
                OrderRoutes.expect(o, "RETURN_JOURNEY");
                o.goodsReturnedAt = Times.now();
                OrderState.move(s, o, "RETURNED", "Goods returned to the farm");
                s.notify(o.farmerId, "ORDERS", "ORDER_UPDATE", "Goods returned", "The crop of " + ref + " is back at the farm.");
                break;
            case "LOCATION_UPDATE":
                if (lat == null) throw ApiError.bad("A location update needs latitude and longitude.");
                if (o.isClosed()) throw ApiError.conflict("This job has ended.");
                break;
            default:
                throw ApiError.bad("Unknown step '" + type + "'.");
        }
        if (lat != null) {
            me.lastLatitude = lat;
            me.lastLongitude = lng;
        }
        o.transportEvents.add(new OrderState.TransportEvent(type, me.id, req.str("note"), lat, lng,
                photoCount == null ? null : photoCount.intValue(), photos));
        return OrderState.json(s, o);
    }

    /** The caller's held jobs, newest first; ?status filters. */
    static Object trips(Request req) {
        Store.User me = req.user(Store.TRANSPORTER);
        if (!me.id.equals(req.param("transporterId"))) throw ApiError.forbidden("These are not your trips.");
        String status = req.query("status");
        List<Object> out = new ArrayList<>();
        for (OrderState.Order o : OrderState.of(req.store).ofTransporter(me.id)) {
            if (status == null || status.isEmpty() || status.equalsIgnoreCase(o.status)) {
                out.add(0, OrderState.json(req.store, o));
            }
        }
        return out;
    }

    // ---- dashboard ----

    /** The app's TransporterDashboard: account, vehicle, offers, current job, payouts and totals. */
    static Map<String, Object> dashboard(Store s, Store.User u) {
        OrderState st = OrderState.of(s);
        double balance = s.wallet(u.id).balance;
        List<Object> pending = new ArrayList<>();
        for (OrderState.Order o : st.orders.values()) {
            if (o.transporterId == null && o.offeredTo.contains(u.id)) pending.add(job(s, o));
        }
        OrderState.Order active = st.activeJob(u.id);
        LocalDate today = Times.today();
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        double gross = 0;
        double net = 0;
        int completed = 0;
        int week = 0;
        int rejected = 0;
        int empty = 0;
        for (OrderState.Order o : st.ofTransporter(u.id)) {
            if ("COMPLETED".equals(o.status)) {
                completed++;
                gross += o.payment.transportFee;
                net += o.payment.driverPayout;
                if (!o.reachedAt("COMPLETED").toLocalDate().isBefore(monday)) week++;
            } else if ("RETURN_JOURNEY".equals(o.status) || "RETURNED".equals(o.status)) {
                rejected++;
            } else if ("PRELOAD_REJECTED".equals(o.status)) {
                empty++;
            }
        }
        double emptyTotal = 0;
        double damage = 0;
        double earnedToday = 0;
        double earnedWeek = 0;
        List<Object> payouts = new ArrayList<>();
        List<Store.Txn> txns = s.wallet(u.id).transactions;
        for (int i = txns.size() - 1; i >= 0; i--) {
            Store.Txn t = txns.get(i);
            if (t.orderId == null) continue;
            double signed = t.credit ? t.amount : -t.amount;
            if ("EMPTY_TRIP".equals(t.type)) emptyTotal += t.amount;
            // A reversed damage charge comes back as the driver's only REFUND, so it takes the charge off.
            if ("DAMAGE_CHARGE".equals(t.type) || "REFUND".equals(t.type)) damage -= signed;
            if ("DELIVERY_FEE".equals(t.type) || "EMPTY_TRIP".equals(t.type)) {
                LocalDate d = t.createdAt.toLocalDate();
                if (d.equals(today)) earnedToday += t.amount;
                if (!d.isBefore(monday)) earnedWeek += t.amount;
            }
            payouts.add(Json.obj("orderId", t.orderId, "amount", signed, "title", t.title,
                    "timestamp", Times.iso(t.createdAt), "type", t.type));
        }
        return Json.obj("fullName", u.fullName, "online", u.online,
                "earningsToday", Store.round2(earnedToday), "earningsWeek", Store.round2(earnedWeek),
                "tripsThisWeek", week, "rejectedDeliveries", rejected,
                "ratingAverage", st.ratingAverage(u.id), "ratingCount", st.ratingCount(u.id),
                "balance", balance, "amountOwed", Math.max(0, -balance), "suspended", balance < 0,
                "emptyTrips", empty, "vehicleType", u.vehicleType, "vehicleBodyType", u.vehicleBodyType,
                "vehicleLabel", u.vehicleLabel, "vehiclePlate", u.vehiclePlate,
                "capacityKg", u.capacityKg == null ? 0.0 : u.capacityKg,
                "activeJob", active == null ? null : job(s, active), "pendingRequests", pending,
                "recentPayouts", payouts, "busy", st.busy(u.id),
                "baseAddress", u.farmLocation == null ? null : u.farmLocation.address,
                "licenceUploaded", u.licenceUrl != null,
                "earningsTotal", Store.round2(net + emptyTotal - damage), "emptyTripTotal", Store.round2(emptyTotal),
                "damageChargesTotal", Store.round2(damage), "grossFreightTotal", Store.round2(gross),
                "commissionTotal", Store.round2(gross - net), "tripsCompleted", completed);
    }

    /** One order as a TransporterDashboard.Job card. */
    static Map<String, Object> job(Store s, OrderState.Order o) {
        Store.User buyer = s.user(o.buyerId);
        Store.User farmer = s.user(o.farmerId);
        return Json.obj("orderId", o.id, "cropName", o.cropName, "quantityKg", o.quantity,
                "distanceKm", o.distanceKm == null ? 0.0 : o.distanceKm,
                "payout", o.payment == null ? 0.0 : o.payment.driverPayout,
                "transportFee", o.payment == null ? 0.0 : o.payment.transportFee,
                "buyerName", buyer == null ? null : buyer.fullName, "farmerName", farmer == null ? null : farmer.fullName,
                "pickupAddress", o.pickup == null ? null : o.pickup.address,
                "dropoffAddress", o.drop == null ? null : o.drop.address,
                "pickupDate", o.pickupDate, "status", o.status, "vehicleLabel", o.vehicleLabel,
                "expiresAt", o.transporterId == null ? o.transportRequestExpiresAt : null);
    }
}
