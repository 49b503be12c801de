/*
 * Holds the buyer dashboard payload as public, mutable fields with no constructor or logic.
 * Top-level fields carry the greeting, counts, wallet and rating figures. The nested Highlight and
 * EscrowOrder types describe the entries of the two lists.
 */
package com.pritetix.mobile.model;

import java.util.List;

/**
 * Wire model for the buyer dashboard.
 */
public class BuyerDashboard {
    public String buyerName;
    public String greeting;
    /** Buyer's saved delivery address. */
    public String deliveryAddress;
    /**
     * A separate flag from deliveryAddress, so callers can test for a location without inspecting
     * the address text.
     */
    public boolean hasDeliveryLocation;

    public List<Highlight> highlights;

    /** Escrow amount currently held for the buyer. */
    public double escrowHeld;

    /**
     * One highlighted listing; pricePerKg times quantityKg gives its value, for example 12.5 × 400
     * = 5000.
     */
    public static class Highlight {
        public String listingId;
        public String cropName;
        public String grade;
        public double pricePerKg;
        public double quantityKg;
        public String listedAt;
        public String imageUrl;
        public String location;
        public String farmerName;
    }
    public List<EscrowOrder> escrowOrders;

    // Counts + reputation.
    public int activeOrders;
    public int pendingOffers;
    public int offersExpiringToday;
    public int actionRequired;
    public double walletBalance;
    public int openWantedAds;
    public int trustPercent;
    /**
     * A boxed Double, so it can be null where a primitive would read 0.0; ratingCount stays an
     * int.
     */
    public Double ratingAverage;
    public int ratingCount;

    public static class EscrowOrder {
        public String orderId;
        public String cropName;
        public String farmerName;
        public String status;
        public double amountHeld;
    }
}
