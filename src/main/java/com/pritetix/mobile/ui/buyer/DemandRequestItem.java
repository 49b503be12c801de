/*
 * Holds one demand request's display values for the list adapter. Offer counts are set after
 * construction through the chainable offers method and stay zero otherwise.
 */
package com.pritetix.mobile.ui.buyer;

public class DemandRequestItem {
    private String id;
    private DemandStatus status;
    private String timeAgo;
    private String title;
    private String deadline;
    private String targetGrade;
    private int offerCount;
    private int newOfferCount;

    public DemandRequestItem(String id, DemandStatus status, String timeAgo, String title,
            String deadline, String targetGrade) {
        this.id = id;
        this.status = status;
        this.timeAgo = timeAgo;
        this.title = title;
        this.deadline = deadline;
        this.targetGrade = targetGrade;
    }

    /** Convenience for demand requests with no deadline set. */
    public DemandRequestItem(String id, DemandStatus status, String timeAgo, String title, String targetGrade) {
        // Passes null as the deadline, which the adapter treats as absent and hides.
        this(id, status, timeAgo, title, null, targetGrade);
    }

    /**
     * Returns this so it can be chained onto a constructor call; total drives the offers banner
     * and fresh its "(n new)" suffix.
     */
    public DemandRequestItem offers(int total, int fresh) {
        this.offerCount = total;
        this.newOfferCount = fresh;
        return this;
    }

    public int getOfferCount() { return offerCount; }
    public int getNewOfferCount() { return newOfferCount; }

    public String getId() { return id; }
    public DemandStatus getStatus() { return status; }
    public String getTimeAgo() { return timeAgo; }
    public String getTitle() { return title; }
    public String getDeadline() { return deadline; }
    public String getTargetGrade() { return targetGrade; }
}
