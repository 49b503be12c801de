/*
 * Body of a send-message call, holding the sender's id and the text, which Gson writes under these
 * names.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

public class SendMessageRequest {
    @SerializedName("senderId")
    private String senderId;

    @SerializedName("text")
    private String text;

    public SendMessageRequest(String senderId, String text) {
        this.senderId = senderId;
        this.text = text;
    }
}
