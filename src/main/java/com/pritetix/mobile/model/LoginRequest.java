/*
 * Login body: Gson writes the identifier and password as JSON; the constructor fixes both fields,
 * and there are no getters.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {
    /** Email or mobile number, sent as given. */
    @SerializedName("identifier")
    private String identifier;

    @SerializedName("password")
    private String password;

    public LoginRequest(String identifier, String password) {
        this.identifier = identifier;
        this.password = password;
    }
}
