/*
 * Holds one supply offer for display; apart from the badge resource id and the check flag, every
 * value is stored as a ready-made string that the adapter shows unchanged.
 */
package com.pritetix.mobile.ui.buyer;

public class SupplyOfferItem {
    private String id;
    private String gradeText;
    /**
     * Drawable resource id that SupplyOfferAdapter sets as the grade badge background.
     */
    private int gradeBadgeBgRes;
    /**
     * When true, the adapter puts a check icon at the start of the badge.
     */
    private boolean hasCheckmark;
    private String offerTime;
    private String farmerName;
    private String location;
    /**
     * Shown as given, so units and formatting must already be included.
     */
    private String estimatedQty;
    private String offeredPrice;

    public SupplyOfferItem(String id, String gradeText, int gradeBadgeBgRes, boolean hasCheckmark, String offerTime,
                           String farmerName, String location, String estimatedQty, String offeredPrice) {
        this.id = id;
        this.gradeText = gradeText;
        this.gradeBadgeBgRes = gradeBadgeBgRes;
        this.hasCheckmark = hasCheckmark;
        this.offerTime = offerTime;
        this.farmerName = farmerName;
        this.location = location;
        this.estimatedQty = estimatedQty;
        this.offeredPrice = offeredPrice;
    }

    public String getId() { return id; }
    public String getGradeText() { return gradeText; }
    public int getGradeBadgeBgRes() { return gradeBadgeBgRes; }
    public boolean isHasCheckmark() { return hasCheckmark; }
    public String getOfferTime() { return offerTime; }
    public String getFarmerName() { return farmerName; }
    public String getLocation() { return location; }
    public String getEstimatedQty() { return estimatedQty; }
    public String getOfferedPrice() { return offeredPrice; }
}
