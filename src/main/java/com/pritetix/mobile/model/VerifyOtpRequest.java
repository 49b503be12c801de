/*
 * Body of the verify-otp call: Gson writes the identifier and the OTP to check under these names.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

public class VerifyOtpRequest {
    @SerializedName("identifier")
    private String identifier;

    @SerializedName("otp")
    private String otp;

    public VerifyOtpRequest(String identifier, String otp) {
        this.identifier = identifier;
        this.otp = otp;
    }
}
