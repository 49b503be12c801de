/*
 * Farmer profile as the server returns it, parsed by Gson; the constructor also lets code build
 * one directly. There are no setters, so an instance keeps the values it was created with.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

public class FarmerProfileResponse {
    @SerializedName("fullName")
    private String fullName;

    @SerializedName("email")
    private String email;

    @SerializedName("phoneNumber")
    private String phoneNumber;

    @SerializedName("nic")
    private String nic;

    /** Null or empty when the farmer has no photo. */
    @SerializedName("profilePhotoUrl")
    private String profilePhotoUrl;

    /**
     * Kept as the server's text; nothing here parses it as a date.
     */
    @SerializedName("passwordLastUpdated")
    private String passwordLastUpdated;

    /**
     * Takes the values in field order and checks none of them, so any may be null.
     */
    public FarmerProfileResponse(String fullName, String email, String phoneNumber, String nic,
                                 String profilePhotoUrl, String passwordLastUpdated) {
        this.fullName = fullName;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.nic = nic;
        this.profilePhotoUrl = profilePhotoUrl;
        this.passwordLastUpdated = passwordLastUpdated;
    }

    public String getFullName() { return fullName; }
    public String getEmail() { return email; }
    public String getPhoneNumber() { return phoneNumber; }
    public String getNic() { return nic; }
    public String getProfilePhotoUrl() { return profilePhotoUrl; }
    public String getPasswordLastUpdated() { return passwordLastUpdated; }
}
