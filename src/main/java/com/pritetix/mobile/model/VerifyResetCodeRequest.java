/*
 * Body of the verify-reset-code call, pairing the identifier with the code to check; both are set
 * once through the constructor.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

public class VerifyResetCodeRequest {
    @SerializedName("identifier")
    private String identifier;

    @SerializedName("code")
    private String code;

    public VerifyResetCodeRequest(String identifier, String code) {
        this.identifier = identifier;
        this.code = code;
    }
}
