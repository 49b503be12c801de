/*
 * Address and coordinates of a farm, unchanged after construction; RegisterRequest nests it in its
 * JSON and writes its three values to a Parcel one by one.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

public class FarmLocation {
    @SerializedName("address")
    private String address;

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    public FarmLocation(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() { return address; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
}
