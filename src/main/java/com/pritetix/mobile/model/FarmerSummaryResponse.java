/*
 * Farmer summary holding a formatted monthly revenue and trust score, plus a numeric trust percent
 * and a rating average.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

public class FarmerSummaryResponse {

    @SerializedName("monthlyRevenue")
    private String monthlyRevenue;

    @SerializedName("trustScore")
    private String trustScore;

    private int trustPercent;
    private Double ratingAverage;

    /**
     * Sets only the two strings; trustPercent stays 0 and ratingAverage stays null unless filled
     * from JSON.
     */
    public FarmerSummaryResponse(String monthlyRevenue, String trustScore) {
        this.monthlyRevenue = monthlyRevenue;
        this.trustScore = trustScore;
    }

    public String getMonthlyRevenue() {
        return monthlyRevenue;
    }

    public String getTrustScore() {
        return trustScore;
    }

    public int getTrustPercent() { return trustPercent; }
    public Double getRatingAverage() { return ratingAverage; }
}
