/*
 * Request body offering part of a crop batch against a buyer request, identified by request id and
 * batch id, with a quantity and price per kg. All four values are fixed at construction.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

public class SupplyOfferRequest {
    @SerializedName("requestId")
    private String requestId;

    @SerializedName("batchId")
    private String batchId;

    /**
     * Primitive doubles, so both quantity and price are always present; for example, 400 kg at
     * 12.5 per kg describes an offer worth 5000.
     */
    @SerializedName("quantity")
    private double quantity;

    @SerializedName("pricePerKg")
    private double pricePerKg;

    public SupplyOfferRequest(String requestId, String batchId, double quantity, double pricePerKg) {
        this.requestId = requestId;
        this.batchId = batchId;
        this.quantity = quantity;
        this.pricePerKg = pricePerKg;
    }

    public String getRequestId() { return requestId; }
    public String getBatchId() { return batchId; }
    public double getQuantity() { return quantity; }
    public double getPricePerKg() { return pricePerKg; }
}
