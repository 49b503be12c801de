/*
 * Body of the reset-password call that pairs the identifier, the verified code and the new
 * password. Gson writes all three under the JSON names shown, and only the constructor sets them.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordRequest {
    @SerializedName("identifier")
    private String identifier;

    /** The reset code that was verified for this identifier. */
    @SerializedName("code")
    private String code;

    @SerializedName("newPassword")
    private String newPassword;

    public ResetPasswordRequest(String identifier, String code, String newPassword) {
        this.identifier = identifier;
        this.code = code;
        this.newPassword = newPassword;
    }
}
