/*
 * Reply body with one message field that Gson fills; getMessage returns null when the reply had no
 * message.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

/**
 * Plain reply that carries a message. Not final, so replies with more fields (VerifyOtpResponse)
 * can extend it.
 */
public class GenericResponse {
    @SerializedName("message")
    private String message;

    public String getMessage() { return message; }
}
