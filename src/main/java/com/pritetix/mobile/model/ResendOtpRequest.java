/*
 * Request body holding only the user id whose one-time code should be sent again.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

public class ResendOtpRequest {
    @SerializedName("userId")
    private String userId;

    public ResendOtpRequest(String userId) {
        this.userId = userId;
    }
}
