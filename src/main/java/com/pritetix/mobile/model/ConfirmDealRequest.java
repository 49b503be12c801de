/*
 * Request body for acting on a deal, with two uses chosen by constructor. One sets the agreed
 * quantity, price per kg and delivery date. The other sets a status and a note. Each constructor
 * leaves the other group at its defaults: 0.0 for the doubles and null for the strings.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

public class ConfirmDealRequest {
    @SerializedName("quantity")
    private double quantity;

    @SerializedName("pricePerKg")
    private double pricePerKg;

    @SerializedName("deliveryDate")
    private String deliveryDate;

    @SerializedName("status")
    private String status;

    @SerializedName("note")
    private String note;

    public ConfirmDealRequest(double quantity, double pricePerKg, String deliveryDate) {
        this.quantity = quantity;
        this.pricePerKg = pricePerKg;
        this.deliveryDate = deliveryDate;
    }

    /**
     * Status-only form; quantity and pricePerKg stay 0.0 and deliveryDate stays null.
     */
    public ConfirmDealRequest(String status, String note) {
        this.status = status;
        this.note = note;
    }

    public double getQuantity() { return quantity; }
    public double getPricePerKg() { return pricePerKg; }
    public String getDeliveryDate() { return deliveryDate; }
    public String getStatus() { return status; }
    public String getNote() { return note; }
}
