/*
 * Wallet transaction line pairing display text with optional raw values. The constructor fills id,
 * title, timestamp, formatted amount and the credit flag. The numeric amount, order link, type and
 * balance-after arrive only through deserialization.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

public class Transaction {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("timestamp")
    private String timestamp;

    @SerializedName("amount")
    private String amount;

    /**
     * The JSON key "isCredit" maps to this field, and isCredit() below reads it; the amount text
     * carries no sign for the direction.
     */
    @SerializedName("isCredit")
    private boolean isCredit;

    /**
     * Without deserialization this stays 0.0 even when the amount string shows a value.
     */
    private double amountValue;
    private String orderId;
    private String type;
    /**
     * Boxed, so it reads null when the payload has no running balance.
     */
    private Double balanceAfter;

    public Transaction(String id, String title, String timestamp, String amount, boolean isCredit) {
        this.id = id;
        this.title = title;
        this.timestamp = timestamp;
        this.amount = amount;
        this.isCredit = isCredit;
    }

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getTimestamp() { return timestamp; }
    public String getAmount() { return amount; }
    public boolean isCredit() { return isCredit; }
    public double getAmountValue() { return amountValue; }
    public Double getBalanceAfter() { return balanceAfter; }
    public String getOrderId() { return orderId; }
    public String getType() { return type; }
}
