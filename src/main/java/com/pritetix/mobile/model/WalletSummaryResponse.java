/*
 * Wallet summary pairing three preformatted strings with raw numeric fields. The constructor fills
 * only availableBalance, trustScore and emptyTripPenalties. Every numeric field, and the suspended
 * flag, keeps its default unless set by deserialization by field name.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

public class WalletSummaryResponse {

    @SerializedName("availableBalance")
    private String availableBalance;

    @SerializedName("trustScore")
    private String trustScore;

    /**
     * Display text for penalties; totalPenalties below is its numeric counterpart.
     */
    @SerializedName("emptyTripPenalties")
    private String emptyTripPenalties;

    // Numeric values alongside the formatted strings above.
    private double escrowHeld;
    /**
     * escrowReleased is a double that reads 0.0 when the payload omits it.
     */
    private double escrowReleased;
    private double todayInflow;
    private int todayInflowCount;
    private double balance;
    private int trustPercent;
    /**
     * Boxed, so it is null when the payload has no rating, unlike ratingCount, which reads 0.
     */
    private Double ratingAverage;
    private int ratingCount;
    /**
     * Defaults to false, so a payload that omits it reads as not suspended.
     */
    private boolean suspended;
    private double totalPenalties;

    /**
     * Hand-built objects read 0 or 0.0 for every numeric field, null for ratingAverage and false
     * for suspended.
     */
    public WalletSummaryResponse(String availableBalance, String trustScore, String emptyTripPenalties) {
        this.availableBalance = availableBalance;
        this.trustScore = trustScore;
        this.emptyTripPenalties = emptyTripPenalties;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public String getTrustScore() {
        return trustScore;
    }

    public String getEmptyTripPenalties() {
        return emptyTripPenalties;
    }

    public double getEscrowHeld() { return escrowHeld; }
    public double getEscrowReleased() { return escrowReleased; }
    public double getTodayInflow() { return todayInflow; }
    public int getTodayInflowCount() { return todayInflowCount; }
    public double getBalance() { return balance; }
    public int getTrustPercent() { return trustPercent; }
    public Double getRatingAverage() { return ratingAverage; }
    public int getRatingCount() { return ratingCount; }
    public boolean isSuspended() { return suspended; }
    public double getTotalPenalties() { return totalPenalties; }
}
