/*
 * Lists an order's loading-evidence photos under a caption with the order reference, the evidence
 * time and, when present, the GPS position of the latest loading-evidence event. The caption is
 * refreshed on every bind, but the photo views are rebuilt only when the number of photo URLs
 * changes.
 */
package com.pritetix.mobile.ui.buyer;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;

/** Shows the loading evidence photos submitted for an order. */
public class EvidenceViewerActivity extends BaseBuyerOrderActivity {

    /**
     * Photo count last drawn; starting at -1 makes the first bind build the list even when there
     * are zero photos.
     */
    private int shown = -1;

    @Override protected int layout() { return R.layout.activity_buyer_evidence_viewer; }
    @Override protected boolean followStatus() { return false; }

    @Override
    protected void bind(Order order) {
        Order.TransportEvent ev = order.lastEvent("LOADING_EVIDENCE_SUBMITTED");
        String gps = "";
        // Four decimal places; the coordinates are appended only when both are present.
        if (ev != null && ev.latitude != null && ev.longitude != null)
            gps = String.format(java.util.Locale.US, " • GPS %.4f, %.4f", ev.latitude, ev.longitude);
        setText(R.id.tvEvidenceMeta, "Order " + ref(order)
                + (order.getLoadingEvidenceAt() != null ? " • " + time(order.getLoadingEvidenceAt()) : "")
                + gps);

        int n = order.getLoadingEvidenceUrls() == null ? 0 : order.getLoadingEvidenceUrls().size();
        // An equal count skips the rebuild, even if the URLs themselves differ.
        if (n == shown) return;
        shown = n;

        LinearLayout list = findViewById(R.id.layoutEvidencePhotos);
        list.removeAllViews();
        // Photos are 260dp tall with 12dp gaps, both converted to pixels by screen density.
        int h = Math.round(260 * getResources().getDisplayMetrics().density);
        int gap = Math.round(12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < n; i++) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundColor(0xFFE2E8F0);
            iv.setContentDescription("Loading photo " + (i + 1));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, h);
            lp.topMargin = gap;
            list.addView(iv, lp);
            com.pritetix.mobile.utils.RemoteImage.load(iv, mediaUrl(order.getLoadingEvidenceUrls().get(i)));
        }
    }
}
