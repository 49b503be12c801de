/*
 * Gson writes its one field as the JSON key "identifier", and only the constructor can set that
 * field.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the send-otp call. Like ResendOtpRequest, it has no getter and is read only through
 * serialization.
 */
public class SendOtpRequest {
    @SerializedName("identifier")
    private String identifier;

    public SendOtpRequest(String identifier) {
        this.identifier = identifier;
    }
}
