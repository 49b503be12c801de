/*
 * One entry of a farmer's history, tying a listing, and possibly an order, to a crop, status,
 * date, buyer and deal figures. Quantity, total value and final price per kg are strings, so
 * callers must parse them before doing arithmetic.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

public class HistoryListing {

    @SerializedName("listingId")
    private String listingId;

    @SerializedName("orderId")
    private String orderId;

    @SerializedName("cropName")
    private String cropName;

    @SerializedName("status")
    private String status;

    @SerializedName("date")
    private String date;

    @SerializedName("buyerName")
    private String buyerName;

    /**
     * Held as text, for example "400", not as a number; parse before multiplying by the price.
     */
    @SerializedName("quantityKg")
    private String quantityKg;

    @SerializedName("totalValue")
    private String totalValue;

    @SerializedName("finalPricePerKg")
    private String finalPricePerKg;

    /**
     * orderId is not a parameter, so a hand-built entry always has a null order id; only
     * deserialized entries can carry one.
     */
    public HistoryListing(String listingId, String cropName, String status, String date, String buyerName, String quantityKg, String totalValue, String finalPricePerKg) {
        this.listingId = listingId;
        this.cropName = cropName;
        this.status = status;
        this.date = date;
        this.buyerName = buyerName;
        this.quantityKg = quantityKg;
        this.totalValue = totalValue;
        this.finalPricePerKg = finalPricePerKg;
    }

    public String getListingId() {
        return listingId;
    }

    /**
     * Null for entries built with the constructor, and for any payload that omits "orderId".
     */
    public String getOrderId() {
        return orderId;
    }

    public String getCropName() {
        return cropName;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getQuantityKg() {
        return quantityKg;
    }

    public String getTotalValue() {
        return totalValue;
    }

    public String getFinalPricePerKg() {
        return finalPricePerKg;
    }
}
