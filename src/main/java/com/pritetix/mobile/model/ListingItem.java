/*
 * Client model of a marketplace listing, covering crop details, pricing, status, negotiation and
 * order links, and media. Status parsing is lenient in two places. Gson accepts the alternate
 * spellings declared on each Status constant, and the string constructor falls back to PENDING.
 * getStatus also reports PENDING whenever the field is null, so callers never receive a null
 * status. Media helpers pick a cover photo and build thumbnail URLs from /uploads/ paths.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListingItem {
    @SerializedName("id")
    private String id;

    @SerializedName("farmerId")
    private String farmerId;

    @SerializedName("farmerName")
    private String farmerName;

    @SerializedName("cropName")
    private String cropName;

    @SerializedName("location")
    private String location;

    @SerializedName("quantity")
    private String quantity;

    @SerializedName("price")
    private String price;

    @SerializedName("createdDate")
    private String createdDate;

    @SerializedName("updatedTime")
    private String updatedTime; // Can be used to store time or urgency text like "URGENT"

    @SerializedName("status")
    private Status status;
    
    /**
     * Has no wire annotation and is not touched by any constructor; only setUrgent or name-based
     * binding changes it. It is separate from the "URGENT" text that the boolean constructor
     * writes into updatedTime.
     */
    private boolean urgent;

    @SerializedName("grade")
    private String grade;

    @SerializedName("negotiationOrderId")
    private String negotiationOrderId;

    @SerializedName("negotiationBuyerName")
    private String negotiationBuyerName;

    @SerializedName("negotiationCount")
    private int negotiationCount;

    @SerializedName("mediaUrls")
    private List<String> mediaUrls;

    @SerializedName("activeOrderId")
    private String activeOrderId;

    @SerializedName("reviewNotes")
    private String reviewNotes;

    @SerializedName("referenceCode")
    private String referenceCode;

    @SerializedName("cropPending")
    private boolean cropPending;

    // Local drawable resource id, not part of the JSON
    private int imageResource;

    /**
     * When reading, Gson accepts either the value or any alternate spelling, so "Under Review" and
     * "CANCELED" map to UNDER_REVIEW and CANCELLED. When writing, it always emits the value. A
     * spelling not listed here reads as null, which getStatus then reports as PENDING.
     */
    public enum Status {
        @SerializedName(value = "DRAFT", alternate = {"draft", "Draft", "DRAFTING", "Drafting"})
        DRAFT, 

        @SerializedName(value = "PENDING", alternate = {"pending", "Pending"})
        PENDING, 

        @SerializedName(value = "UNDER_REVIEW", alternate = {"under_review", "Under Review", "UNDER REVIEW", "under review"})
        UNDER_REVIEW,

        @SerializedName(value = "LISTED", alternate = {"listed", "Listed"})
        LISTED, 

        @SerializedName(value = "ONGOING", alternate = {"ongoing", "Ongoing"})
        ONGOING, 

        @SerializedName(value = "DEACTIVATED", alternate = {"deactivated", "Deactivated"})
        DEACTIVATED, 

        @SerializedName(value = "WANTED", alternate = {"wanted", "Wanted"})
        WANTED, 

        @SerializedName(value = "COMPLETED", alternate = {"completed", "Completed"})
        COMPLETED, 

        @SerializedName(value = "CANCELLED", alternate = {"cancelled", "Cancelled", "CANCELED"})
        CANCELLED, 

        @SerializedName(value = "ACTIVE", alternate = {"active", "Active"})
        ACTIVE,

        @SerializedName(value = "APPROVED", alternate = {"approved", "Approved"})
        APPROVED,

        @SerializedName(value = "RETAKE_REQUESTED", alternate = {"retake_requested", "Retake Requested", "RETAKE"})
        RETAKE_REQUESTED,

        @SerializedName(value = "REJECTED", alternate = {"rejected", "Rejected"})
        REJECTED,

        @SerializedName(value = "HISTORY", alternate = {"history", "History"})
        HISTORY
    }

    /**
     * Delegates with imageResource 0, meaning no local drawable.
     */
    public ListingItem(String id, String cropName, String location, String quantity, String price, String createdDate, String updatedTime, Status status) {
        this(id, cropName, location, quantity, price, createdDate, updatedTime, status, 0);
    }

    /**
     * Leaves farmerId, farmerName, grade, every negotiation field, mediaUrls, activeOrderId and
     * the review fields null, and leaves negotiationCount at 0.
     */
    public ListingItem(String id, String cropName, String location, String quantity, String price, String createdDate, String updatedTime, Status status, int imageResource) {
        this.id = id;
        this.cropName = cropName;
        this.location = location;
        this.quantity = quantity;
        this.price = price;
        this.createdDate = createdDate;
        this.updatedTime = updatedTime;
        this.status = status;
        this.imageResource = imageResource;
    }

    // Maps an urgency flag and a status name; unknown names fall back to PENDING
    public ListingItem(String id, String cropName, String location, String quantity, String price, String createdDate, boolean isUrgent, String type) {
        this.id = id;
        this.cropName = cropName;
        this.location = location;
        this.quantity = quantity;
        this.price = price;
        this.createdDate = createdDate;
        // Stores the flag as text in updatedTime but leaves the urgent field false.
        this.updatedTime = isUrgent ? "URGENT" : "NORMAL";
        try {
            // valueOf matches constant names exactly and ignores the Gson alternates. "LISTED"
            // works, but "listed" throws IllegalArgumentException and a null type throws
            // NullPointerException; the catch turns both into PENDING.
            this.status = Status.valueOf(type);
        } catch (Exception e) {
            this.status = Status.PENDING;
        }
        this.imageResource = 0;
    }

    public String getId() { return id; }
    public String getFarmerId() { return farmerId; }
    public String getFarmerName() { return farmerName; }
    public String getCropName() { return cropName; }
    public String getLocation() { return location; }
    public String getQuantity() { return quantity; }
    public String getPrice() { return price; }
    public String getCreatedDate() { return createdDate; }
    public String getUpdatedTime() { return updatedTime; }
    /**
     * Substitutes PENDING for a null status, which covers both an absent key and an unrecognised
     * spelling.
     */
    public Status getStatus() { return status != null ? status : Status.PENDING; }
    public String getGrade() { return grade; }
    public int getImageResource() { return imageResource; }
    
    /**
     * Always a constant name such as "UNDER_REVIEW", never null, because it goes through
     * getStatus.
     */
    public String getType() { return getStatus().name(); }
    
    public String getNegotiationOrderId() { return negotiationOrderId; }
    public String getNegotiationBuyerName() { return negotiationBuyerName; }
    /**
     * Reads 0 when the payload omits the count.
     */
    public int getNegotiationCount() { return negotiationCount; }

    /**
     * The order to open a chat for: the active order if there is one, else the
     * negotiation order. Null when neither is set.
     */
    public String getChatOrderId() {
        return activeOrderId != null ? activeOrderId : negotiationOrderId;
    }

    public List<String> getMediaUrls() {
        return mediaUrls;
    }

    /**
     * Thumbnail URL for an upload path (e.g. "/uploads/thumb/&lt;path&gt;?size=128").
     * Videos, null and anything that isn't a /uploads/ path return unchanged.
     */
    public static String thumbUrl(String upload, int size) {
        // The video check is case-insensitive, so "/uploads/clip.MP4" comes back unchanged.
        // "/uploads/farm/1.jpg" with size 256 becomes "/uploads/thumb/farm/1.jpg?size=256".
        if (upload == null || !upload.startsWith("/uploads/") || upload.toLowerCase().endsWith(".mp4")) return upload;
        return "/uploads/thumb/" + upload.substring("/uploads/".length()) + "?size=" + size;
    }

    /** First media URL that isn't a video, or null. */
    public String getCoverPhotoUrl() {
        // Scans mediaUrls in order, skipping null entries and videos, case-insensitively. For
        // ["/uploads/v.MP4", null, "/uploads/p.jpg"] it returns "/uploads/p.jpg". The result is
        // the raw upload path, which can be passed to thumbUrl.
        if (mediaUrls == null) return null;
        for (String u : mediaUrls) if (u != null && !u.toLowerCase().endsWith(".mp4")) return u;
        return null;
    }

    public String getActiveOrderId() { return activeOrderId; }
    /**
     * Setting this takes priority in getChatOrderId over negotiationOrderId; setting it to null
     * brings the negotiation order back into use.
     */
    public void setActiveOrderId(String activeOrderId) { this.activeOrderId = activeOrderId; }
    public String getReviewNotes() { return reviewNotes; }
    public String getReferenceCode() { return referenceCode; }
    public boolean isCropPending() { return cropPending; }

    public boolean isUrgent() { return urgent; }
    public void setUrgent(boolean urgent) { this.urgent = urgent; }
}
