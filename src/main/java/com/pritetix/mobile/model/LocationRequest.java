/*
 * Request body carrying a farmer id and a latitude/longitude pair. All three values are required
 * by the constructor and cannot change afterwards.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

public class LocationRequest {
    @SerializedName("farmerId")
    private String farmerId;

    /**
     * Primitive doubles, so a body built from this class always carries both coordinates, never an
     * absent one.
     */
    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    public LocationRequest(String farmerId, double latitude, double longitude) {
        this.farmerId = farmerId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getFarmerId() { return farmerId; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
}
