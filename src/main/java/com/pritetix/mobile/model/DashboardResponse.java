/*
 * Read-only farmer dashboard payload with no constructor or setters. Values arrive only by
 * deserialization. Annotated fields bind to their listed keys and hold preformatted strings, such
 * as revenue and trust score. The unannotated fields bind by field name under default naming and
 * hold raw numbers and coordinates.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

public class DashboardResponse {

    @SerializedName("farmerName")
    private String farmerName;

    @SerializedName("totalRevenue")
    private String totalRevenue;

    @SerializedName("revenueChange")
    private String revenueChange;

    @SerializedName("previousRevenue")
    private String previousRevenue;

    @SerializedName("activeListings")
    private String activeListings;

    @SerializedName("completedOrders")
    private String completedOrders;

    /**
     * trustScore is display text, while trustPercent below is the numeric form; both describe the
     * same score.
     */
    @SerializedName("trustScore")
    private String trustScore;

    private String greeting;
    private int trustPercent;
    private Double ratingAverage;
    private int ratingCount;
    /** Farmer's profile location. */
    private String location;

    /**
     * Boxed so that a farmer with no saved coordinates reads null rather than 0.0, 0.0.
     */
    private Double latitude;
    private Double longitude;


    public String getFarmerName() { return farmerName; }
    public String getTotalRevenue() { return totalRevenue; }
    public String getRevenueChange() { return revenueChange; }
    public String getPreviousRevenue() { return previousRevenue; }
    public String getActiveListings() { return activeListings; }
    public String getCompletedOrders() { return completedOrders; }
    public String getTrustScore() { return trustScore; }
    public String getGreeting() { return greeting; }
    public int getTrustPercent() { return trustPercent; }
    public Double getRatingAverage() { return ratingAverage; }
    public int getRatingCount() { return ratingCount; }
    public String getLocation() { return location; }
    public Double getLatitude() { return latitude; }
    public Double getLongitude() { return longitude; }
}
