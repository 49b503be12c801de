/*
 * Notification as received from the server. Gson fills every field, and afterwards only the read
 * flag can change, through setRead.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

public class NotificationItem {
    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("body")
    private String body;

    /** Shown as received. */
    @SerializedName("timestamp")
    private String timestamp;

    /** e.g. "DELIVERY_SUCCESS", "PENALTY", "LISTING_APPROVED". */
    @SerializedName("type")
    private String type;

    /**
     * Absent in the JSON reads as false, i.e. unread.
     */
    @SerializedName("read")
    private boolean read;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getBody() { return body; }
    public String getTimestamp() { return timestamp; }
    public String getType() { return type; }
    public boolean isRead() { return read; }

    /** Changes only this local copy; the server is told separately. */
    public void setRead(boolean read) { this.read = read; }
}
