/*
 * Request body holding only the identifier; Gson writes it as a JSON object with that one field.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordRequest {
    /** Email or mobile number of the account. */
    @SerializedName("identifier")
    private String identifier;

    public ForgotPasswordRequest(String identifier) {
        this.identifier = identifier;
    }
}
