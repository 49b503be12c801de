/*
 * Stand-in for the app's REST backend, for runs and tests on this machine.
 * OrderState: orders between a buyer and a farmer, their chat, transport job, payments, disputes
 * and ratings.
 */
package com.pritetix.stub.backend;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** All orders, by id; fetched with {@link #of(Store)}. */
public final class OrderState {

    /** Statuses after which nothing more happens to an order. */
    public static final Set<String> TERMINAL = Set.of("COMPLETED", "CANCELLED", "PRELOAD_REJECTED", "RETURNED");

    /** The time a transporter has to answer a job offer, and the buyer to check the loading photos. */
    static final long OFFER_MILLIS = 10 * 60 * 1000L;
    static final long LOADING_APPROVAL_MILLIS = 15 * 60 * 1000L;
    /** How many of the nearest free drivers one dispatch round asks at once. */
    static final int DISPATCH_FAN_OUT = 3;

    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<Rating> ratings = new ArrayList<>();
    /**
     * Called after every status change (with the store, the order and the new status), e.g. by the
     * listings group to mark a listing ONGOING or COMPLETED.
     */
    public final List<StatusListener> statusListeners = new ArrayList<>();

    /** See {@link #statusListeners}. */
    @FunctionalInterface
    public interface StatusListener {
        void changed(Store store, Order order);
    }

    public static OrderState of(Store store) {
        return store.state(OrderState.class, OrderState::new);
    }

    // ---- entities ----

    /** Money figures of a locked deal (Order.Payment in the app). */
    public static final class Payment {
        public double cropValue;
        public double advanceCropPortion;
        public double transportFee;
        public double buyerFee;
        public double advanceDue;
        public double balanceDue;
        public double emptyTripFee;
        public double driverPayout;
        public boolean advancePaid;
        public boolean balancePaid;
        public boolean farmerAdvanceReleased;
        public String settlementNote;

        Map<String, Object> json() {
            return Json.obj("cropValue", cropValue, "advanceCropPortion", advanceCropPortion,
                    "transportFee", transportFee, "buyerFee", buyerFee, "advanceDue", advanceDue,
                    "balanceDue", balanceDue, "emptyTripFee", emptyTripFee, "advancePaid", advancePaid,
                    "balancePaid", balancePaid, "farmerAdvanceReleased", farmerAdvanceReleased,
                    "settlementNote", settlementNote);
        }
    }

    public static final class StatusChange {
        public final String status;
        public final String note;
        public final LocalDateTime at;

        StatusChange(String status, String note) {
            this.status = status;
            this.note = note;
            this.at = Times.now();
        }

        Map<String, Object> json() {
            return Json.obj("status", status, "note", note, "timestamp", Times.iso(at));
        }
    }

    /** A logistics event or GPS ping sent by the transporter. */
    public static final class TransportEvent {
        public final String eventType;
        public final String transporterId;
        public final String note;
        public final Double latitude;
        public final Double longitude;
        public final Integer photoCount;
        public final List<String> photoUrls;
        public final LocalDateTime at;

        TransportEvent(String eventType, String transporterId, String note, Double latitude, Double longitude,
                       Integer photoCount, List<String> photoUrls) {
            this.eventType = eventType;
            this.transporterId = transporterId;
            this.note = note;
            this.latitude = latitude;
            this.longitude = longitude;
            this.photoCount = photoCount;
            this.photoUrls = photoUrls;
            this.at = Times.now();
        }

        Map<String, Object> json() {
            return Json.obj("eventType", eventType, "timestamp", Times.iso(at), "latitude", latitude,
                    "longitude", longitude, "photoCount", photoCount, "note", note,
                    "transporterId", transporterId, "photoUrls", photoUrls);
        }
    }

    public static final class Message {
        public final String id;
        public final String senderId;
        public final String text;
        public final LocalDateTime at;
        public boolean read;

        Message(String id, String senderId, String text) {
            this.id = id;
            this.senderId = senderId;
            this.text = text;
            this.at = Times.now();
        }
    }

    public static final class Dispute {
        public final String id;
        public final String orderId;
        public final String raisedBy;
        public final String raisedByRole;
        public final String reason;
        public final String details;
        public final List<String> photoUrls;
        public final LocalDateTime createdAt;
        public String status = "OPEN";
        public String resolutionNote;

        Dispute(String id, String orderId, String raisedBy, String raisedByRole, String reason, String details,
                List<String> photoUrls) {
            this.id = id;
            this.orderId = orderId;
            this.raisedBy = raisedBy;
            this.raisedByRole = raisedByRole;
            this.reason = reason;
            this.details = details;
            this.photoUrls = photoUrls;
            this.createdAt = Times.now();
        }

        Map<String, Object> json() {
            return Json.obj("id", id, "orderId", orderId, "raisedBy", raisedBy, "raisedByRole", raisedByRole,
                    "reason", reason, "details", details, "photoUrls", photoUrls, "status", status,
                    "resolutionNote", resolutionNote, "createdAt", Times.iso(createdAt));
        }
    }

    public static final class Rating {
        public final String orderId;
        public final String raterId;
        public final String toUserId;
        public final String toRole;
        public int stars;
        public String comment;

        Rating(String orderId, String raterId, String toUserId, String toRole, int stars, String comment) {
            this.orderId = orderId;
            this.raterId = raterId;
            this.toUserId = toUserId;
            this.toRole = toRole;
            this.stars = stars;
            this.comment = comment;
        }
    }

    public static final class Order {
        public final String id;
        public final String buyerId;
        public final String farmerId;
        public final String listingId;
        public final String supplyOfferId;
        public final String cropName;
        public double quantity;
        public double pricePerKg;
        public String pickupDate;
        public String status;
        public boolean buyerConfirmed;
        public boolean farmerConfirmed;
        public boolean buyerConfirmedReceipt;
        public boolean transporterConfirmedDelivery;
        public boolean loadingAutoApproved;
        /** The transporter was charged the crop advance for a rejected delivery (and maybe got it back). */
        public boolean damageCharged;
        public boolean damageReversed;
        public Payment payment;
        public String escrowStatus;
        public String advancePaymentMethod;
        /** The vehicle class the quote is for; the assigned vehicle's own label once accepted. */
        public String vehicleType;
        public String vehicleLabel;
        public String vehiclePlate;
        public Double distanceKm;
        public Store.Location pickup;
        public Store.Location drop;
        public String transporterId;
        public final LocalDateTime createdAt;
        public LocalDateTime actualDeliveryDate;
        public LocalDateTime goodsReturnedAt;
        public List<String> loadingEvidenceUrls;
        public LocalDateTime loadingEvidenceAt;
        public Long loadingApprovalDeadline;
        public Long transportRequestExpiresAt;
        public final List<String> offeredTo = new ArrayList<>();
        public final Set<String> declinedBy = new LinkedHashSet<>();
        public final Set<String> ratedBy = new LinkedHashSet<>();
        public final List<TransportEvent> transportEvents = new ArrayList<>();
        public final List<StatusChange> statusHistory = new ArrayList<>();
        public final List<Message> messages = new ArrayList<>();
        public final List<Dispute> disputes = new ArrayList<>();

        Order(String id, String buyerId, String farmerId, String listingId, String supplyOfferId, String cropName,
              double quantity, double pricePerKg) {
            this.id = id;
            this.buyerId = buyerId;
            this.farmerId = farmerId;
            this.listingId = listingId;
            this.supplyOfferId = supplyOfferId;
            this.cropName = cropName;
            this.quantity = quantity;
            this.pricePerKg = pricePerKg;
            this.createdAt = Times.now();
        }

        void moveTo(String newStatus, String note) {
            status = newStatus;
            statusHistory.add(new StatusChange(newStatus, note));
        }

        /** When the order first reached the status, or null. */
        public LocalDateTime reachedAt(String s) {
            for (StatusChange c : statusHistory) if (c.status.equals(s)) return c.at;
            return null;
        }

        /** No further step: completed, cancelled, rejected at pre-loading, or goods returned. */
        public boolean isClosed() {
            return TERMINAL.contains(status);
        }

        public boolean disputeOpen() {
            for (Dispute d : disputes) if ("OPEN".equals(d.status)) return true;
            return false;
        }

        public double cropValue() {
            return Store.round2(quantity * pricePerKg);
        }

        /** True for the buyer, the farmer and the assigned transporter. */
        public boolean isParty(String userId) {
            return userId.equals(buyerId) || userId.equals(farmerId) || userId.equals(transporterId);
        }
    }


    // ---- creating and finding orders ----

    /**
     * A new order in NEGOTIATING between the buyer and the farmer, neither side confirmed. listingId
     * (the listing or verified batch the crop comes from) and supplyOfferId may be null. Pickup and
     * drop points are the farmer's farm and the buyer's delivery point.
     */
    public static Order create(Store s, Store.User buyer, String farmerId, String listingId, String supplyOfferId,
                               String cropName, double quantity, double pricePerKg) {
        Store.User farmer = s.requireUser(farmerId);
        Order o = new Order(s.newId("ord"), buyer.id, farmer.id, listingId, supplyOfferId, cropName, quantity,
                pricePerKg);
        o.pickup = farmer.farmLocation;
        o.drop = buyer.farmLocation;
        of(s).orders.put(o.id, o);
        move(s, o, "NEGOTIATING", "Negotiation opened by " + buyer.fullName);
        s.notify(farmer.id, "ORDERS", "ORDER_UPDATE", "New buyer for your " + cropName,
                buyer.fullName + " wants to negotiate " + kg(quantity) + ".");
        return o;
    }

    /** The order or 404. */
    public static Order require(Store s, String id) {
        Order o = of(s).orders.get(id);
        if (o == null) throw ApiError.notFound("Order not found.");
        return o;
    }

    public List<Order> ofBuyer(String buyerId) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders.values()) if (o.buyerId.equals(buyerId)) out.add(o);
        return out;
    }

    public List<Order> ofFarmer(String farmerId) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders.values()) if (o.farmerId.equals(farmerId)) out.add(o);
        return out;
    }

    /** Orders this transporter holds (not the ones merely offered). */
    public List<Order> ofTransporter(String transporterId) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders.values()) if (transporterId.equals(o.transporterId)) out.add(o);
        return out;
    }

    public List<Order> ofListing(String listingId) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders.values()) if (listingId != null && listingId.equals(o.listingId)) out.add(o);
        return out;
    }

    /** The transporter's job in hand: a held order that is not closed, or null. */
    public Order activeJob(String transporterId) {
        for (Order o : ofTransporter(transporterId)) if (!o.isClosed()) return o;
        return null;
    }

    /** Holding a job the transporter still has to finish (a confirmed unloading no longer counts). */
    public boolean busy(String transporterId) {
        Order j = activeJob(transporterId);
        return j != null && !j.transporterConfirmedDelivery;
    }

    // ---- status changes ----

    /** Moves the order to the status, records the note, and tells the status listeners. */
    public static void move(Store s, Order o, String status, String note) {
        o.moveTo(status, note);
        for (StatusListener l : new ArrayList<>(of(s).statusListeners)) l.changed(s, o);
    }

    /**
     * Applies what falls due with time, on every call of the order groups (there are no timers):
     * lapsed job offers go to the next drivers, paused orders look for a driver again, and loading
     * photos the buyer did not answer in time are approved.
     */
    public static void tick(Store s) {
        long now = Times.millis();
        for (Order o : new ArrayList<>(of(s).orders.values())) {
            if ("TRANSPORTER_ASSIGNED".equals(o.status) && o.transportRequestExpiresAt != null
                    && now >= o.transportRequestExpiresAt) {
                o.declinedBy.addAll(o.offeredTo);
                o.offeredTo.clear();
                dispatch(s, o);
            } else if ("PAUSED".equals(o.status)) {
                dispatch(s, o);
            } else if ("AWAITING_BUYER_LOADING_APPROVAL".equals(o.status) && o.loadingApprovalDeadline != null
                    && now >= o.loadingApprovalDeadline) {
                o.loadingAutoApproved = true;
                move(s, o, "LOADING_APPROVED", "Approved automatically: the buyer did not answer in time");
                s.notify(o.transporterId, "ORDERS", "ORDER_UPDATE", "Loading approved",
                        "You can start the journey for order #" + shortId(o) + ".");
            }
        }
    }

    // ---- the deal ----

    /**
     * Locks the agreed terms: works out distance, vehicle class and the payment quote, and moves to
     * AWAITING_PAYMENT. 400 when no vehicle class carries the quantity.
     */
    static void lock(Store s, Order o) {
        Store.VehicleType vehicleClass = null;
        for (Store.VehicleType t : Store.VEHICLE_TYPES) {
            if (t.capacityKg >= o.quantity) {
                vehicleClass = t;
                break;
            }
        }
        if (vehicleClass == null) {
            Store.VehicleType max = Store.VEHICLE_TYPES.get(Store.VEHICLE_TYPES.size() - 1);
            throw ApiError.bad(String.format(java.util.Locale.US,
                    "No vehicle carries %s; the largest takes %s. Split the order.", kg(o.quantity), kg(max.capacityKg)));
        }
        Store.User farmer = s.user(o.farmerId);
        Store.User buyer = s.user(o.buyerId);
        o.pickup = farmer.farmLocation;
        o.drop = buyer.farmLocation;
        o.distanceKm = o.pickup == null || o.drop == null ? null
                : Math.round(roadKm(o.pickup.latitude, o.pickup.longitude, o.drop.latitude, o.drop.longitude) * 10) / 10.0;
        o.vehicleType = vehicleClass.code;
        o.vehicleLabel = vehicleClass.name;

        Payment p = new Payment();
        p.cropValue = o.cropValue();
        p.advanceCropPortion = Store.round2(p.cropValue * 0.20);
        p.balanceDue = Store.round2(p.cropValue - p.advanceCropPortion);
        double[] rate = RATES.get(vehicleClass.code);
        p.transportFee = Math.round(rate[0] + rate[1] * (o.distanceKm == null ? 0 : o.distanceKm));
        p.buyerFee = Store.round2(p.cropValue * 0.03);
        p.advanceDue = Store.round2(p.advanceCropPortion + p.transportFee + p.buyerFee);
        p.driverPayout = Store.round2(p.transportFee * 0.95);
        p.emptyTripFee = Store.round2(p.transportFee * 0.5);
        o.payment = p;
        move(s, o, "AWAITING_PAYMENT", "Deal locked by both sides");
        s.notify(o.buyerId, "PAYMENTS", "ORDER_UPDATE", "Deal locked – pay the advance",
                "Pay " + Store.money(p.advanceDue) + " into escrow for order #" + shortId(o) + ".");
        s.notify(o.farmerId, "ORDERS", "ORDER_UPDATE", "Deal locked",
                buyer.fullName + " agreed to " + kg(o.quantity) + " of " + o.cropName + ". Waiting for the advance.");
    }

    /** Transport fee per vehicle class: {base LKR, LKR per road km}. */
    static final Map<String, double[]> RATES = Map.of(
            "THREE_WHEELER", new double[]{500, 60},
            "MINI_TRUCK", new double[]{1000, 90},
            "LIGHT_LORRY", new double[]{1500, 140},
            "LORRY", new double[]{2500, 200},
            "HEAVY_TRUCK", new double[]{4000, 280});

    // ---- dispatch ----

    /**
     * Offers the job to the nearest few drivers who are online, not suspended, not on another job,
     * have not turned it down, and whose vehicle carries the load. None free: PAUSED (tried again on
     * later calls and whenever a driver changes availability).
     */
    static void dispatch(Store s, Order o) {
        OrderState st = of(s);
        List<Store.User> free = new ArrayList<>();
        for (Store.User u : s.users()) {
            if (!u.hasRole(Store.TRANSPORTER) || !u.online || o.declinedBy.contains(u.id)) continue;
            if (s.wallet(u.id).balance < 0 || st.busy(u.id)) continue;
            if (u.capacityKg == null || u.capacityKg < o.quantity) continue;
            free.add(u);
        }
        free.sort((a, b) -> Double.compare(driverKm(a, o), driverKm(b, o)));
        if (free.isEmpty()) {
            o.transportRequestExpiresAt = null;
            if (!"PAUSED".equals(o.status)) move(s, o, "PAUSED", "No free vehicle nearby; retrying");
            return;
        }
        o.offeredTo.clear();
        for (int i = 0; i < Math.min(DISPATCH_FAN_OUT, free.size()); i++) o.offeredTo.add(free.get(i).id);
        o.transportRequestExpiresAt = Times.millis() + OFFER_MILLIS;
        move(s, o, "TRANSPORTER_ASSIGNED", "Offered to " + o.offeredTo.size() + " nearby driver(s)");
        for (String id : o.offeredTo) {
            s.notify(id, "ORDERS", "JOB_REQUEST", "New job request",
                    o.cropName + " • " + kg(o.quantity) + " • payout " + Store.money(o.payment.driverPayout));
        }
    }

    /** Straight-line km from the driver's last position (or base) to the farm; unknown sorts last. */
    static double driverKm(Store.User u, Order o) {
        Double lat = u.lastLatitude;
        Double lng = u.lastLongitude;
        if (lat == null && u.farmLocation != null) {
            lat = u.farmLocation.latitude;
            lng = u.farmLocation.longitude;
        }
        if (lat == null || o.pickup == null) return Double.MAX_VALUE;
        return km(lat, lng, o.pickup.latitude, o.pickup.longitude);
    }

    // ---- money ----

    /**
     * Books a wallet movement for the order. A card payment passes through: it is recorded with the
     * balance left as it is.
     */
    static void book(Store s, String userId, String type, String title, double signedAmount, Order o, boolean card) {
        if (!card) {
            s.post(userId, type, title, signedAmount, o.id);
            return;
        }
        Store.Wallet w = s.wallet(userId);
        w.transactions.add(new Store.Txn(s.newId("txn"), userId, type, title, Math.abs(signedAmount),
                signedAmount >= 0, o.id, w.balance));
    }

    /** Money of the buyer's orders that sits in escrow now. */
    public double escrowHeld(String buyerId) {
        double sum = 0;
        for (Order o : ofBuyer(buyerId)) sum += held(o);
        return Store.round2(sum);
    }

    /** Money of one order in escrow: paid in, not yet released or refunded. */
    public static double held(Order o) {
        Payment p = o.payment;
        if (p == null || !("ADVANCE_HELD".equals(o.escrowStatus) || "FULLY_PAID".equals(o.escrowStatus))) return 0;
        double in = p.advanceDue + (p.balancePaid ? p.balanceDue : 0);
        return Store.round2(in - (p.farmerAdvanceReleased ? p.advanceCropPortion : 0));
    }

    /** What escrow paid out of the buyer's settled orders. */
    public double escrowReleased(String buyerId) {
        double sum = 0;
        for (Order o : ofBuyer(buyerId)) {
            if ("RELEASED".equals(o.escrowStatus)) sum += o.payment.advanceDue + o.payment.balanceDue;
        }
        return Store.round2(sum);
    }

    /**
     * Both sides confirmed the hand-over: the farmer gets the balance, the driver the transport fee
     * less commission; the platform keeps the buyer fee and the commission.
     */
    static void complete(Store s, Order o) {
        Payment p = o.payment;
        s.post(o.farmerId, "CROP_BALANCE", "Crop balance · " + o.cropName + " #" + shortId(o), p.balanceDue, o.id);
        s.post(o.transporterId, "DELIVERY_FEE", "Delivery fee · " + o.cropName + " #" + shortId(o), p.driverPayout, o.id);
        o.escrowStatus = "RELEASED";
        p.settlementNote = String.format(java.util.Locale.US,
                "Farmer received %s in total, the driver %s; platform fee %s and commission %s.",
                Store.money(p.cropValue), Store.money(p.driverPayout), Store.money(p.buyerFee),
                Store.money(Store.round2(p.transportFee - p.driverPayout)));
        move(s, o, "COMPLETED", "Both sides confirmed the hand-over");
        for (String id : List.of(o.farmerId, o.transporterId, o.buyerId)) {
            s.notify(id, "ORDERS", "DELIVERY_SUCCESS", "Order #" + shortId(o) + " completed",
                    o.cropName + " delivered and paid out. Please rate the others.");
        }
    }

    // ---- ratings and trust ----

    /** Average stars the user received, or null without ratings. */
    public Double ratingAverage(String userId) {
        int n = 0;
        double sum = 0;
        for (Rating r : ratings) {
            if (r.toUserId.equals(userId)) {
                n++;
                sum += r.stars;
            }
        }
        return n == 0 ? null : Math.round(sum / n * 10) / 10.0;
    }

    public int ratingCount(String userId) {
        int n = 0;
        for (Rating r : ratings) if (r.toUserId.equals(userId)) n++;
        return n;
    }

    /** Trust score: the rating average as a percentage of five stars, 0 without ratings. */
    public int trustPercent(String userId) {
        Double avg = ratingAverage(userId);
        return avg == null ? 0 : (int) Math.round(avg * 20);
    }

    // ---- JSON ----

    /** The order as the app's Order model reads it. */
    public static Map<String, Object> json(Store s, Order o) {
        Store.User buyer = s.user(o.buyerId);
        Store.User farmer = s.user(o.farmerId);
        Store.User driver = s.user(o.transporterId);
        List<Object> events = new ArrayList<>();
        for (TransportEvent e : o.transportEvents) events.add(e.json());
        List<Object> history = new ArrayList<>();
        for (StatusChange c : o.statusHistory) history.add(c.json());
        return Json.obj("id", o.id, "listingId", o.listingId, "supplyOfferId", o.supplyOfferId,
                "buyerId", o.buyerId, "farmerId", o.farmerId, "transporterId", o.transporterId,
                "buyerName", buyer == null ? null : buyer.fullName,
                "farmerName", farmer == null ? null : farmer.fullName,
                "transporterName", driver == null ? null : driver.fullName,
                "transporterPhone", driver == null ? null : driver.mobileNumber,
                "cropName", o.cropName, "quantity", o.quantity, "pricePerKg", o.pricePerKg,
                "pickupDate", o.pickupDate, "status", o.status,
                "buyerConfirmed", o.buyerConfirmed, "farmerConfirmed", o.farmerConfirmed,
                "buyerConfirmedReceipt", o.buyerConfirmedReceipt,
                "transporterConfirmedDelivery", o.transporterConfirmedDelivery,
                "disputeOpen", o.disputeOpen(), "loadingAutoApproved", o.loadingAutoApproved,
                "ratedBy", new ArrayList<>(o.ratedBy), "payment", o.payment == null ? null : o.payment.json(),
                "escrowStatus", o.escrowStatus, "advancePaymentMethod", o.advancePaymentMethod,
                "vehicleLabel", o.vehicleLabel, "vehiclePlate", o.vehiclePlate, "distanceKm", o.distanceKm,
                "pickupAddress", o.pickup == null ? null : o.pickup.address,
                "dropAddress", o.drop == null ? null : o.drop.address,
                "createdAt", Times.iso(o.createdAt), "actualDeliveryDate", Times.iso(o.actualDeliveryDate),
                "goodsReturnedAt", Times.iso(o.goodsReturnedAt), "loadingEvidenceUrls", o.loadingEvidenceUrls,
                "loadingEvidenceAt", Times.iso(o.loadingEvidenceAt),
                "loadingApprovalDeadline", o.loadingApprovalDeadline,
                "transportRequestExpiresAt", o.transportRequestExpiresAt, "offeredTo", new ArrayList<>(o.offeredTo),
                "driverPayout", o.payment == null ? null : o.payment.driverPayout,
                "transportEvents", events, "statusHistory", history);
    }

    // ---- helpers ----

    /** "9F3A2C": the last six characters of the id, as the app shows it. */
    public static String shortId(Order o) {
        return o.id.substring(Math.max(0, o.id.length() - 6)).toUpperCase(java.util.Locale.US);
    }

    static String kg(double v) {
        return String.format(java.util.Locale.US, "%,.0f kg", v);
    }

    /** Great-circle distance in km. */
    public static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Road distance estimate: roads run about 30% longer than the straight line. */
    public static double roadKm(double lat1, double lng1, double lat2, double lng2) {
        return km(lat1, lng1, lat2, lng2) * 1.3;
    }
}
