/*
 * Holds one buyer demand as Gson reads and writes it. The server fills every field, and the
 * setters cover only the fields a buyer can edit before the ad is sent back. The id, the dates,
 * the open flag, the close reason and the offer counts have no setter. An edited ad therefore
 * carries the values it was loaded with, and a new ad carries their defaults (null, false or 0).
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

/**
 * A buyer's demand request. The same class is read from the server and sent back on create and
 * edit. Its primitive fields are always sent, so the server ignores the ones it owns (open, offer
 * counts).
 */
public class WantedAd {
    @SerializedName("requestId")
    private String requestId;

    @SerializedName("cropName")
    private String cropName;

    @SerializedName("location")
    private String location;

    /**
     * Kilograms wanted. Being a primitive, it is sent as 0 when never set.
     */
    @SerializedName("requiredQuantityKg")
    private double requiredQuantityKg;

    /** 0 means no target price. */
    @SerializedName("targetPricePerKg")
    private double targetPricePerKg;

    /** "A", "B" or "C"; older ads may hold "Grade A". */
    @SerializedName("targetGrade")
    private String targetGrade;

    /** yyyy-MM-dd. */
    @SerializedName("deadline")
    private String deadline;

    @SerializedName("notes")
    private String notes;

    /**
     * Defaults to false on a new ad, so an unset ad is sent as not urgent.
     */
    @SerializedName("urgent")
    private boolean urgent;

    @SerializedName("open")
    private boolean open;

    /**
     * Server dates stay as the strings received, and nothing in this class parses them.
     */
    @SerializedName("createdDate")
    private String createdDate;

    @SerializedName("closedDate")
    private String closedDate;

    /** "OFFER_ACCEPTED", "DEADLINE" or another reason. */
    @SerializedName("closedReason")
    private String closedReason;

    /**
     * The total number of offers and the number still pending, both counted by the server. They
     * are 0 on an ad built locally.
     */
    @SerializedName("offerCount")
    private int offerCount;

    @SerializedName("pendingOfferCount")
    private int pendingOfferCount;

    public String getRequestId() { return requestId; }
    public String getCropName() { return cropName; }
    public String getLocation() { return location; }
    public double getRequiredQuantityKg() { return requiredQuantityKg; }
    public double getTargetPricePerKg() { return targetPricePerKg; }
    public String getTargetGrade() { return targetGrade; }
    public String getDeadline() { return deadline; }
    public String getNotes() { return notes; }
    public boolean isUrgent() { return urgent; }
    public boolean isOpen() { return open; }
    public String getCreatedDate() { return createdDate; }
    public String getClosedDate() { return closedDate; }
    public String getClosedReason() { return closedReason; }
    public int getOfferCount() { return offerCount; }
    public int getPendingOfferCount() { return pendingOfferCount; }

    /**
     * Only buyer-editable fields have setters, and requestId has none. An edit must therefore
     * start from the object loaded from the server to keep its id.
     */
    public void setCropName(String cropName) { this.cropName = cropName; }
    public void setLocation(String location) { this.location = location; }
    public void setRequiredQuantityKg(double requiredQuantityKg) { this.requiredQuantityKg = requiredQuantityKg; }
    public void setTargetPricePerKg(double targetPricePerKg) { this.targetPricePerKg = targetPricePerKg; }
    public void setTargetGrade(String targetGrade) { this.targetGrade = targetGrade; }
    public void setDeadline(String deadline) { this.deadline = deadline; }
    public void setNotes(String notes) { this.notes = notes; }
    public void setUrgent(boolean urgent) { this.urgent = urgent; }
}
