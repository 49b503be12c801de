/*
 * Transporter dashboard payload as public, mutable fields. A transporter summary sits alongside a
 * single activeJob, a list of pending request Jobs and a list of recent Payouts. Job is reused for
 * both the active job and the pending requests. The two lists start as empty ArrayLists when the
 * object is constructed.
 */
package com.pritetix.mobile.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Wire model for the transporter dashboard (summary + pending requests + active job +
 * recent payouts).
 */
public class TransporterDashboard {

    public static class Job {
        public String orderId;
        public String cropName;
        public double quantityKg;
        public double distanceKm;
        public double payout;
        public double transportFee;
        public String buyerName;
        public String farmerName;
        public String pickupAddress;
        public String dropoffAddress;
        public String pickupDate;
        public String status;
        public String vehicleLabel;
        /**
         * Boxed, so a job without an expiry reads null; the unit is not stated here.
         */
        public Long expiresAt;
    }

    public static class Payout {
        public String orderId;
        public double amount;
        public String title;
        public String timestamp;
        public String type;
    }

    public String fullName;
    public boolean online;
    public double earningsToday;
    public double earningsWeek;
    public int tripsThisWeek;
    public int rejectedDeliveries;
    public Double ratingAverage;
    /**
     * Boxed here, unlike the int rating counts in other dashboards, so a missing count reads null
     * instead of 0.
     */
    public Integer ratingCount;
    public double balance;
    public double amountOwed;
    public boolean suspended;
    public int emptyTrips;
    public String vehicleType;
    public String vehicleBodyType;
    public String vehicleLabel;
    public String vehiclePlate;
    public double capacityKg;
    /**
     * Stays null unless the payload supplies an active job.
     */
    public Job activeJob;

    /**
     * Starts empty, so a hand-built dashboard can be iterated at once; a deserialized value
     * replaces it.
     */
    public List<Job> pendingRequests = new ArrayList<>();

    public List<Payout> recentPayouts = new ArrayList<>();

    public boolean busy;
    public String baseAddress;
    public boolean licenceUploaded;
    public double earningsTotal;
    /**
     * Totals for empty trips, damage charges, gross freight and commission are kept as separate
     * doubles; how they combine into earningsTotal is not derived here.
     */
    public double emptyTripTotal;
    public double damageChargesTotal;
    public double grossFreightTotal;
    public double commissionTotal;
    public int tripsCompleted;
}
