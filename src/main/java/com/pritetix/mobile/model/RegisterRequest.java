/*
 * Sign-up data that Gson sends to the server as JSON and that screens pass between them as a
 * Parcel. writeToParcel and the Parcel constructor must write and read the same fields in the same
 * order. That order is six strings, then an int flag, then the location's address, latitude and
 * longitude only when the flag is 1.
 */
package com.pritetix.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Sign-up details. Parcelable so the form screen can hand it to the location screen as an Intent
 * extra; the location screen adds the pinned farmLocation and sends it.
 */
public class RegisterRequest implements Parcelable {
    @SerializedName("fullName")
    private String fullName;

    @SerializedName("mobileNumber")
    private String mobileNumber;

    @SerializedName("nic")
    private String nic;

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    /** "FARMER", "BUYER" or "TRANSPORTER". */
    @SerializedName("role")
    private String role;

    /** Null until the location screen sets it, and Gson then leaves it out of the JSON. */
    @SerializedName("farmLocation")
    private FarmLocation farmLocation;

    public RegisterRequest(String fullName, String mobileNumber, String nic, String email,
                           String password, String role) {
        this.fullName = fullName;
        this.mobileNumber = mobileNumber;
        this.nic = nic;
        this.email = email;
        this.password = password;
        this.role = role;
    }

    /**
     * Reads in writeToParcel's order; changing one method without the other shifts every later
     * value.
     */
    protected RegisterRequest(Parcel in) {
        fullName = in.readString();
        mobileNumber = in.readString();
        nic = in.readString();
        email = in.readString();
        password = in.readString();
        role = in.readString();
        // A leading flag tells whether a location follows.
        if (in.readInt() != 0) {
            String address = in.readString();
            double latitude = in.readDouble();
            double longitude = in.readDouble();
            // Unparcelling builds a new FarmLocation, so the receiving screen never shares the
            // sender's object.
            farmLocation = new FarmLocation(address, latitude, longitude);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fullName);
        dest.writeString(mobileNumber);
        dest.writeString(nic);
        dest.writeString(email);
        dest.writeString(password);
        dest.writeString(role);
        // Writing 0 or 1 keeps a missing location distinct from a present one whose values happen
        // to be zero.
        if (farmLocation == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeString(farmLocation.getAddress());
            dest.writeDouble(farmLocation.getLatitude());
            dest.writeDouble(farmLocation.getLongitude());
        }
    }

    /**
     * No file descriptors are written, so 0 is returned.
     */
    @Override
    public int describeContents() { return 0; }

    /**
     * Android looks up this static field by name to rebuild the object from a Parcel, so it must
     * stay public, static and final.
     */
    public static final Creator<RegisterRequest> CREATOR = new Creator<RegisterRequest>() {
        @Override
        public RegisterRequest createFromParcel(Parcel in) { return new RegisterRequest(in); }

        @Override
        public RegisterRequest[] newArray(int size) { return new RegisterRequest[size]; }
    };

    public String getEmail() { return email; }
    public String getMobileNumber() { return mobileNumber; }
    public String getNic() { return nic; }
    public String getPassword() { return password; }

    /**
     * Replaces any earlier location; passing null removes it from both the JSON and the Parcel.
     */
    public void setFarmLocation(FarmLocation farmLocation) { this.farmLocation = farmLocation; }
}
