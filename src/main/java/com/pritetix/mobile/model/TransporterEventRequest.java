package com.pritetix.mobile.model;

import java.util.List;

/**
 * Body of a transporter logistics event. Construct with the three base fields, then
 * optionally fill the detail fields through the setters.
 */
public class TransporterEventRequest {

    private String transporterId;
    private String eventType;
    private String note;

    // Optional detail fields.
    private Double latitude;
    private Double longitude;
    private Integer photoCount;
    private Boolean buyerVerified;
    private String rejectionReason;
    private List<String> photoUrls;

    /**
     * Every detail field stays null until its setter runs.
     */
    public TransporterEventRequest(String transporterId, String eventType, String note) {
        this.transporterId = transporterId;
        this.eventType = eventType;
        this.note = note;
    }

    /**
     * Always sets both coordinates together, so one cannot be present without the other.
     */
    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void setPhotoCount(Integer photoCount) { this.photoCount = photoCount; }
    public void setBuyerVerified(Boolean buyerVerified) { this.buyerVerified = buyerVerified; }
    /**
     * Stores the caller's list itself, so later changes to that list show up in this request.
     */
    public void setPhotoUrls(List<String> photoUrls) { this.photoUrls = photoUrls; }
    public void setRejectionReason(String rejectionReason) { this.rejectionReason = rejectionReason; }
}
