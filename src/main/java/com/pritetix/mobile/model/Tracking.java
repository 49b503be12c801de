package com.pritetix.mobile.model;

/**
 * Wire model for live delivery tracking.
 */
public class Tracking {
    public String orderId;
    public String status;
    public String cropName;
    public String transporterName;
    public String transporterPhone;
    public String vehicleLabel;
    public String vehiclePlate;

    // Route endpoints (pickup + drop).
    public String pickupAddress;
    public String dropAddress;
    /**
     * Boxed coordinates may be null, so check each one before plotting a route point.
     */
    public Double pickupLatitude, pickupLongitude;
    public Double dropLatitude, dropLongitude;

    /** 0–100 progress from pickup to drop. */
    public int progressPercent;
    public double quantityKg;

    // Live position fields.
    public Double currentLatitude, currentLongitude;
    public Double remainingKm;
    public double totalKm;
    public Double speedKmh;
    /**
     * Null when there is no estimate. totalKm is a primitive and reads 0 instead.
     */
    public Integer etaMinutes;
    public int pointCount;
    public String lastUpdate;
}
