/*
 * A read-only offer that Gson fills from a server reply. With no constructor or setters, its
 * fields take values only through deserialization.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

/**
 * A farmer's offer against a buyer's wanted ad, as the buyer sees it.
 */
public class SupplyOffer {
    @SerializedName("id")
    private String id;

    /** "PENDING", "ACCEPTED", "DECLINED" or "REJECTED". */
    @SerializedName("status")
    private String status;

    @SerializedName("createdDate")
    private String createdDate;

    @SerializedName("grade")
    private String grade;

    @SerializedName("farmerName")
    private String farmerName;

    @SerializedName("location")
    private String location;

    @SerializedName("cropName")
    private String cropName;

    /**
     * Quantity and price per kg are primitives, so a reply that leaves them out gives 0 rather
     * than null.
     */
    @SerializedName("quantity")
    private double quantity;

    @SerializedName("pricePerKg")
    private double pricePerKg;

    /**
     * The getters return exactly what Gson filled, and the string fields are null when the reply
     * left them out.
     */
    public String getId() { return id; }
    public String getStatus() { return status; }
    public String getCreatedDate() { return createdDate; }
    public String getGrade() { return grade; }
    public String getFarmerName() { return farmerName; }
    public String getLocation() { return location; }
    public String getCropName() { return cropName; }
    public double getQuantity() { return quantity; }
    public double getPricePerKg() { return pricePerKg; }
}
