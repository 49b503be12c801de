/*
 * Listing data sent to the server as JSON. The no-argument constructor starts with every field
 * null, and the setters fill in only what a request needs. The six-argument constructor sets id,
 * crop, location, quantity, price and status at once. There are no getters, so an instance is only
 * serialised, never read back in Java.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body for creating, editing and re-shooting a listing. Every field is a reference type,
 * so whatever is not set stays null and Gson leaves it out: an edit sends only quantity and price.
 */
public class Listing {
    @SerializedName("id")
    private String id;

    @SerializedName("cropName")
    private String cropName;

    @SerializedName("location")
    private String location;

    /** Quantity and price are the text as typed, not parsed numbers. */
    @SerializedName("quantity")
    private String quantity;

    @SerializedName("price")
    private String price;

    @SerializedName("status")
    private String status;

    @SerializedName("gpsLatitude")
    private Double gpsLatitude;

    @SerializedName("gpsLongitude")
    private Double gpsLongitude;

    @SerializedName("mediaUrls")
    private List<String> mediaUrls;

    @SerializedName("capturedAt")
    private String capturedAt;

    @SerializedName("deviceModel")
    private String deviceModel;

    public Listing() {
    }

    /**
     * Leaves the GPS, media, capture and device fields null, so they are left out unless set
     * afterwards.
     */
    public Listing(String id, String cropName, String location, String quantity, String price, String status) {
        this.id = id;
        this.cropName = cropName;
        this.location = location;
        this.quantity = quantity;
        this.price = price;
        this.status = status;
    }

    public void setQuantity(String quantity) { this.quantity = quantity; }
    public void setPrice(String price) { this.price = price; }
    /**
     * The primitive argument is boxed on the way in, so once set, a coordinate is sent even when
     * it is 0.0.
     */
    public void setGpsLatitude(double gpsLatitude) { this.gpsLatitude = gpsLatitude; }
    public void setGpsLongitude(double gpsLongitude) { this.gpsLongitude = gpsLongitude; }
    /** Stores the caller's list itself. */
    public void setMediaUrls(List<String> mediaUrls) { this.mediaUrls = mediaUrls; }
    public void setCapturedAt(String capturedAt) { this.capturedAt = capturedAt; }
    public void setDeviceModel(String deviceModel) { this.deviceModel = deviceModel; }
}
