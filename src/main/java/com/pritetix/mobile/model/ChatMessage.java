/*
 * Chat message as parsed by Gson from the server's JSON; with no setters or constructor, its
 * values come only from parsing, and an absent sentByMe reads as false.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

public class ChatMessage {
    @SerializedName("text")
    private String text;

    /** ISO local time, e.g. "2025-05-21T14:30:00". */
    @SerializedName("timestamp")
    private String timestamp;

    /** Worked out by the server for the user who asked for the messages. */
    @SerializedName("sentByMe")
    private boolean sentByMe;

    public String getText() { return text; }
    public String getTimestamp() { return timestamp; }
    public boolean isSentByMe() { return sentByMe; }
}
