/*
 * Holds account fields that Gson fills from the server. Only the display name and the mobile
 * number can be changed locally; the rest stay as they were received.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

/**
 * Signed-in account. SessionManager stores it as Gson JSON and reads it back, so it stays a plain
 * field holder.
 */
public class User {
    @SerializedName("id")
    private String id;

    /** "FARMER", "BUYER" or "TRANSPORTER". */
    @SerializedName("role")
    private String role;

    @SerializedName("fullName")
    private String fullName;

    @SerializedName("email")
    private String email;

    @SerializedName("mobileNumber")
    private String mobileNumber;

    /** Farm, delivery or vehicle base location, depending on the role. Null when not set. */
    @SerializedName("farmLocation")
    private FarmLocation farmLocation;

    public String getId() { return id; }
    public String getRole() { return role; }
    public String getFullName() { return fullName; }
    public String getEmail() { return email; }
    public String getMobileNumber() { return mobileNumber; }
    public FarmLocation getFarmLocation() { return farmLocation; }

    /**
     * These are the only setters, so a profile edit can update the stored copy. The id, role,
     * email and location keep the values the server sent.
     */
    public void setFullName(String fullName) { this.fullName = fullName; }
    public void setMobileNumber(String mobileNumber) { this.mobileNumber = mobileNumber; }
}
