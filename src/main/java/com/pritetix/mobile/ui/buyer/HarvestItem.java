/*
 * Holds the display strings and badge resources for one harvest card. The values are either set
 * directly through the public constructor or derived from a ListingItem by fromListing, which
 * fills text, badge and ids through fromListingNoMedia and then attaches the media URLs.
 * getCoverPhotoUrl picks the card thumbnail from those URLs.
 */
package com.pritetix.mobile.ui.buyer;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.ListingItem;

import java.util.List;

public class HarvestItem {
    private String gradeText, listedTime, cropName, quantity, location, unitPrice;
    private int badgeBgRes, badgeIconRes;
    private String listingId, farmerId, farmerName;
    private List<String> mediaUrls;

    /** Basic constructor — no backing listingId. */
    public HarvestItem(String grade, int bgRes, int iconRes, String listedTime,
                       String cropName, String quantity, String location, String price) {
        // Items built this way have null ids and null media, so getCoverPhotoUrl returns null and
        // the card hides its media block.
        this.gradeText = grade; this.badgeBgRes = bgRes; this.badgeIconRes = iconRes;
        this.listedTime = listedTime; this.cropName = cropName;
        this.quantity = quantity; this.location = location; this.unitPrice = price;
    }

    private HarvestItem(String grade, int bgRes, int iconRes, String listedTime,
                        String cropName, String quantity, String location, String price,
                        String listingId, String farmerId, String farmerName) {
        this(grade, bgRes, iconRes, listedTime, cropName, quantity, location, price);
        this.listingId = listingId; this.farmerId = farmerId; this.farmerName = farmerName;
    }

    /** Build from a listing, including its media URLs. */
    public static HarvestItem fromListing(ListingItem l) {
        HarvestItem h = fromListingNoMedia(l);
        // Keeps whatever list getMediaUrls returns; a null list is allowed and yields no cover
        // photo.
        h.mediaUrls = l.getMediaUrls();
        return h;
    }

    private static HarvestItem fromListingNoMedia(ListingItem l) {
        String grade = l.getGrade();
        String gradeText = "Verified Harvest";
        int bg = R.drawable.bg_badge_grade_a;
        int icon = R.drawable.ic_check;
        // A null or blank grade keeps "Verified Harvest" on the grade-A background. "B" or "C", in
        // either case, selects its own background, while any other value keeps grade A's. The raw
        // grade goes into the text, so "b" gives "Grade b Verified".
        if (grade != null && !grade.trim().isEmpty()) {
            gradeText = "Grade " + grade + " Verified";
            if ("B".equalsIgnoreCase(grade)) bg = R.drawable.bg_badge_grade_b;
            else if ("C".equalsIgnoreCase(grade)) bg = R.drawable.bg_badge_grade_c;
        }
        // Uses the update time, falling back to the creation date when the update time is null.
        String listedTime = "Listed " + BaseBuyerOrderActivity.time(l.getUpdatedTime() != null ? l.getUpdatedTime() : l.getCreatedDate());
        return new HarvestItem(gradeText, bg, icon, listedTime, l.getCropName(), l.getQuantity(), l.getLocation(), l.getPrice(), l.getId(), l.getFarmerId(), l.getFarmerName());
    }

    public String getGradeText()   { return gradeText; }
    public int getBadgeBgRes()     { return badgeBgRes; }
    public int getBadgeIconRes()   { return badgeIconRes; }
    public String getListedTime()  { return listedTime; }
    public String getCropName()    { return cropName; }
    public String getQuantity()    { return quantity; }
    public String getLocation()    { return location; }
    public String getUnitPrice()   { return unitPrice; }
    public String getListingId()   { return listingId; }
    public String getFarmerId()    { return farmerId; }
    public String getFarmerName()  { return farmerName; }
    public List<String> getMediaUrls() { return mediaUrls; }

    /** First non-video URL (used for the card thumbnail), or null. */
    public String getCoverPhotoUrl() {
        if (mediaUrls == null) return null;
        for (String u : mediaUrls) {
            // The .mp4 test ignores case and skips null entries, so [clip.MP4, a.jpg] gives a.jpg.
            if (u != null && !u.toLowerCase().endsWith(".mp4")) return u;
        }
        return null;
    }
}
