/*
 * Immutable view of one crop batch: id, batch number, available quantity and a verification flag.
 * It is set once through the constructor or from JSON keys of the same names.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

public class CropBatch {
    @SerializedName("id")
    private String id;

    @SerializedName("batchNumber")
    private String batchNumber;

    @SerializedName("availableQuantity")
    private double availableQuantity;

    /**
     * The JSON key is "isVerified", while the getter below is isVerified(), so both the wire name
     * and the accessor keep the "is" prefix.
     */
    @SerializedName("isVerified")
    private boolean isVerified;

    public CropBatch(String id, String batchNumber, double availableQuantity, boolean isVerified) {
        this.id = id;
        this.batchNumber = batchNumber;
        this.availableQuantity = availableQuantity;
        this.isVerified = isVerified;
    }

    public String getId() { return id; }
    public String getBatchNumber() { return batchNumber; }
    public double getAvailableQuantity() { return availableQuantity; }
    public boolean isVerified() { return isVerified; }
}
