/*
 * OTP verification response that adds a reset token, read from the "resetToken" key, to the fields
 * of GenericResponse.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

public class VerifyOtpResponse extends GenericResponse {

    @SerializedName("resetToken")
    private String resetToken;

    public String getResetToken() { return resetToken; }
}
