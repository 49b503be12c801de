/*
 * Order record exchanged with the server as JSON through Gson, with nested Payment, StatusChange
 * and TransportEvent types for the money, history and logistics parts. Getters return the parsed
 * values as they are, lists included. A few helpers derive values: a short id, crop value,
 * transporter payout, offer count, whether a user holds or is offered the job, the latest event of
 * a type and when a status was first reached. The helpers only read fields, and only listingId,
 * quantity and pricePerKg have setters.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Locale;

/**
 * An order between a buyer and a farmer, and the transport job that goes with it. Read from the
 * server by all three roles. As a request body (orders/create) only listingId, quantity and
 * pricePerKg are set; the primitive fields are still sent with their defaults.
 */
public class Order {

    @SerializedName("id")
    private String id;

    @SerializedName("listingId")
    private String listingId;

    /** Set when the order came from an accepted supply offer. */
    @SerializedName("supplyOfferId")
    private String supplyOfferId;

    @SerializedName("buyerId")
    private String buyerId;

    /** Null until a transporter accepts the job. */
    @SerializedName("transporterId")
    private String transporterId;

    @SerializedName("buyerName")
    private String buyerName;

    @SerializedName("farmerName")
    private String farmerName;

    @SerializedName("transporterName")
    private String transporterName;

    @SerializedName("transporterPhone")
    private String transporterPhone;

    @SerializedName("cropName")
    private String cropName;

    /**
     * Primitive: an order whose JSON lacks quantity or pricePerKg reads 0, and cropValue() is then
     * 0 too.
     */
    @SerializedName("quantity")
    private double quantity;

    @SerializedName("pricePerKg")
    private double pricePerKg;

    /** Dates are yyyy-MM-dd. */
    @SerializedName("pickupDate")
    private String pickupDate;

    @SerializedName("deliveryDate")
    private String deliveryDate;

    /** e.g. "NEGOTIATING", "AWAITING_PAYMENT", ..., "COMPLETED". */
    @SerializedName("status")
    private String status;

    /**
     * These flags and the ones below are primitive, so any the server leaves out read as false.
     */
    @SerializedName("buyerConfirmed")
    private boolean buyerConfirmed;

    @SerializedName("farmerConfirmed")
    private boolean farmerConfirmed;

    @SerializedName("buyerConfirmedReceipt")
    private boolean buyerConfirmedReceipt;

    @SerializedName("transporterConfirmedDelivery")
    private boolean transporterConfirmedDelivery;

    @SerializedName("disputeOpen")
    private boolean disputeOpen;

    @SerializedName("loadingAutoApproved")
    private boolean loadingAutoApproved;

    /** Ids of the users who have finished rating this order. */
    @SerializedName("ratedBy")
    private List<String> ratedBy;

    /** Null until the deal is locked and a quote exists. */
    @SerializedName("payment")
    private Payment payment;

    @SerializedName("escrowStatus")
    private String escrowStatus;

    /** "WALLET" or "CARD". */
    @SerializedName("advancePaymentMethod")
    private String advancePaymentMethod;

    @SerializedName("vehicleLabel")
    private String vehicleLabel;

    @SerializedName("vehiclePlate")
    private String vehiclePlate;

    /** Boxed, so an unknown distance stays null rather than reading as 0 km. */
    @SerializedName("distanceKm")
    private Double distanceKm;

    @SerializedName("pickupAddress")
    private String pickupAddress;

    @SerializedName("dropAddress")
    private String dropAddress;

    /** Timestamps are ISO local time, e.g. "2025-05-21T14:30:00". */
    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("actualDeliveryDate")
    private String actualDeliveryDate;

    @SerializedName("goodsReturnedAt")
    private String goodsReturnedAt;

    /**
     * Null, not empty, when the JSON has no such list.
     */
    @SerializedName("loadingEvidenceUrls")
    private List<String> loadingEvidenceUrls;

    @SerializedName("loadingEvidenceAt")
    private String loadingEvidenceAt;

    /** Epoch millis; null when there is no deadline. */
    @SerializedName("loadingApprovalDeadline")
    private Long loadingApprovalDeadline;

    /** Epoch millis at which the current transport offer lapses. */
    @SerializedName("transportRequestExpiresAt")
    private Long transportRequestExpiresAt;

    /** Ids of the transporters the job is currently offered to. */
    @SerializedName("offeredTo")
    private List<String> offeredTo;

    /** The transporter's net payout when the server sends it. */
    @SerializedName("driverPayout")
    private Double driverPayout;

    /**
     * lastEvent takes the last match and reachedAt the first, so both depend on the order in which
     * the server sent these lists.
     */
    @SerializedName("transportEvents")
    private List<TransportEvent> transportEvents;

    @SerializedName("statusHistory")
    private List<StatusChange> statusHistory;

    /** Money figures of a locked deal, in LKR. */
    public static class Payment {
        /**
         * Public fields filled by Gson by name; primitives read 0 or false when absent, and no
         * getter or check stands between callers and the values.
         */
        public double cropValue;
        public double advanceCropPortion;
        public double transportFee;
        public double buyerFee;
        public double advanceDue;
        public double balanceDue;
        public double emptyTripFee;
        public boolean advancePaid;
        public boolean balancePaid;
        public boolean farmerAdvanceReleased;
        public String settlementNote;
    }

    /** One entry of the order's status history, appended on every status change. */
    public static class StatusChange {
        /**
         * reachedAt matches on status and returns timestamp; note is not read by this class.
         */
        public String status;
        public String note;
        public String timestamp;
    }

    /** One logistics event recorded by the transporter. */
    public static class TransportEvent {
        /**
         * lastEvent compares eventType with equals, so the case must match exactly.
         */
        public String eventType;
        public String timestamp;
        /** Boxed, so check each one before use. */
        public Double latitude;
        public Double longitude;
        public Integer photoCount;
    }

    /**
     * Getters return the fields as stored, nulls included; the lists are the parsed objects
     * themselves, so changes made through them change this order.
     */
    public String getId() { return id; }
    public String getSupplyOfferId() { return supplyOfferId; }
    public String getBuyerId() { return buyerId; }
    public String getTransporterId() { return transporterId; }
    public String getBuyerName() { return buyerName; }
    public String getFarmerName() { return farmerName; }
    public String getTransporterName() { return transporterName; }
    public String getTransporterPhone() { return transporterPhone; }
    public String getCropName() { return cropName; }
    public double getQuantity() { return quantity; }
    public double getPricePerKg() { return pricePerKg; }
    public String getPickupDate() { return pickupDate; }
    public String getDeliveryDate() { return deliveryDate; }
    public String getStatus() { return status; }
    public boolean isBuyerConfirmed() { return buyerConfirmed; }
    public boolean isFarmerConfirmed() { return farmerConfirmed; }
    public boolean isBuyerConfirmedReceipt() { return buyerConfirmedReceipt; }
    public boolean isTransporterConfirmedDelivery() { return transporterConfirmedDelivery; }
    public boolean isDisputeOpen() { return disputeOpen; }
    public boolean isLoadingAutoApproved() { return loadingAutoApproved; }
    public List<String> getRatedBy() { return ratedBy; }
    public Payment getPayment() { return payment; }
    public String getEscrowStatus() { return escrowStatus; }
    public String getAdvancePaymentMethod() { return advancePaymentMethod; }
    public String getVehicleLabel() { return vehicleLabel; }
    public String getVehiclePlate() { return vehiclePlate; }
    public Double getDistanceKm() { return distanceKm; }
    public String getPickupAddress() { return pickupAddress; }
    public String getDropAddress() { return dropAddress; }
    public String getCreatedAt() { return createdAt; }
    public String getActualDeliveryDate() { return actualDeliveryDate; }
    public String getGoodsReturnedAt() { return goodsReturnedAt; }
    public List<String> getLoadingEvidenceUrls() { return loadingEvidenceUrls; }
    public String getLoadingEvidenceAt() { return loadingEvidenceAt; }
    public Long getLoadingApprovalDeadline() { return loadingApprovalDeadline; }
    public Long getTransportRequestExpiresAt() { return transportRequestExpiresAt; }
    public List<TransportEvent> getTransportEvents() { return transportEvents; }
    public List<StatusChange> getStatusHistory() { return statusHistory; }

    /**
     * Only these three can be set, matching the fields of a create request.
     */
    public void setListingId(String listingId) { this.listingId = listingId; }
    public void setQuantity(double quantity) { this.quantity = quantity; }
    public void setPricePerKg(double pricePerKg) { this.pricePerKg = pricePerKg; }

    /** Last six characters of the id in upper case ("ord_9f3a2c" gives "9F3A2C"); "" without an id. */
    public String shortId() {
        // Guard for an order without an id, such as a request body built on the device.
        if (id == null) return "";
        // Math.max keeps ids shorter than six characters whole, so "ab1" gives "AB1". Locale.US
        // keeps the upper-casing from following the device locale, which under Turkish would turn
        // "i" into a dotted capital I.
        return id.substring(Math.max(0, id.length() - 6)).toUpperCase(Locale.US);
    }

    /** Agreed crop value, quantity × price per kg, worked out here. */
    public double cropValue() {
        // Computed on each call instead of read from payment.cropValue, so it has a value even
        // when no payment exists; 250 kg at 120.0 gives 30000.0.
        return quantity * pricePerKg;
    }

    /**
     * The transporter's net payout: the server's figure when sent, otherwise the transport fee less
     * the 5% platform commission. 0 without either.
     */
    public double driverPayout() {
        // A value sent by the server wins even when it is 0.
        if (driverPayout != null) return driverPayout;
        // Fallback example: a transportFee of 4000.0 gives 3800.0; without a payment, the result
        // is 0, not null.
        return payment == null ? 0 : payment.transportFee * 0.95;
    }

    /** Number of transporters the job is currently offered to. */
    public int offeredCount() {
        // A null list counts as 0, so callers need no null check.
        return offeredTo == null ? 0 : offeredTo.size();
    }

    /**
     * True when this user is the assigned transporter, or, while no one holds the job, one of the
     * transporters it is offered to. A null user is never a driver.
     */
    public boolean isForDriver(String userId) {
        if (userId == null) return false;
        // Once a transporter is set, the offer list is ignored: a user still listed in offeredTo
        // but not assigned gets false.
        if (transporterId != null) return userId.equals(transporterId);
        // Before assignment, membership is exact string equality on ids.
        return offeredTo != null && offeredTo.contains(userId);
    }

    /** The latest transport event of this type, or null. */
    public TransportEvent lastEvent(String eventType) {
        if (transportEvents == null) return null;
        TransportEvent last = null;
        // Scans the whole list and overwrites last on each match, so the match nearest the end
        // wins and null entries are skipped; a null eventType throws NullPointerException at the
        // first non-null entry.
        for (TransportEvent e : transportEvents) {
            if (e != null && eventType.equals(e.eventType)) last = e;
        }
        return last;
    }

    /** When the order first reached this status, or null if it never did. */
    public String reachedAt(String status) {
        if (statusHistory == null) return null;
        // Stops at the first match, so a status reached twice reports the earlier entry. Null
        // entries are skipped, and a null status argument throws at the first non-null entry.
        for (StatusChange c : statusHistory) {
            if (c != null && status.equals(c.status)) return c.timestamp;
        }
        return null;
    }
}
