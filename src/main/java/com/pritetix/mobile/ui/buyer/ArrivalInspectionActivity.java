/*
 * Shows an arriving order's settlement figures and its first loading photo, then lets the buyer
 * either go to balance checkout or reject the delivery with a written reason. The base class calls
 * bind with each loaded or event-updated order, so the texts and click listeners are set again
 * against the latest order every time. Rejecting posts a REJECT_DELIVERY event through sendEvent,
 * whose response then hands over to another screen or re-binds this one.
 */
package com.pritetix.mobile.ui.buyer;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.utils.RemoteImage;

import java.util.Locale;

/** Arrival screen: shows the loading baseline photo, then accept and pay the balance or reject for damage. */
public class ArrivalInspectionActivity extends BaseBuyerOrderActivity {

    @Override protected int layout() { return R.layout.activity_arrival_inspection; }

    @Override
    protected void bind(Order o) {
        setText(R.id.tvOrderIdPill, ref(o));
        Order.Payment p = o.getPayment();
        // Without a payment block, both money fields keep whatever they showed before.
        if (p != null) {
            setText(R.id.tvRemainingBalance, rs(p.balanceDue));
            // The doubled percent sign prints a literal "%" in the format string, and the advance
            // amount fills the %s.
            setText(R.id.tvSettlementNote, String.format(Locale.US,
                    "%s (20%% crop + transport + fee) is already in escrow. Paying the balance lets the farmer and driver be paid once you confirm the goods were received.",
                    rs(p.advanceDue)));
        }

        ImageView iv = findViewById(R.id.ivBaselineCargo);
        // Only the first evidence URL is previewed, and tapping it opens the viewer with just the
        // order id. With no evidence, the image gets no click listener.
        if (o.getLoadingEvidenceUrls() != null && !o.getLoadingEvidenceUrls().isEmpty()) {
            RemoteImage.load(iv, mediaUrl(o.getLoadingEvidenceUrls().get(0)));
            iv.setOnClickListener(v -> {
                Intent i = new Intent(this, EvidenceViewerActivity.class);
                i.putExtra("ORDER_ID", o.getId());
                startActivity(i);
            });
        }
        setText(R.id.tvBaselineMeta, o.getLoadingEvidenceAt() == null
                ? "Pre-Transit Baseline"
                : ("Loaded " + time(o.getLoadingEvidenceAt())));

        // Accept: go pay through the balance checkout.
        findViewById(R.id.btnAcceptPayBalance).setOnClickListener(v ->
                startActivity(SecureCheckoutActivity.balanceIntent(this, o.getId())));
        findViewById(R.id.btnRejectDamage).setOnClickListener(v -> askReject());
    }

    private void askReject() {
        EditText reason = new EditText(this);
        reason.setHint("Describe the damage");
        // Converts 16dp to pixels; for example, density 2.0 gives 32px on every side.
        int pad = Math.round(getResources().getDisplayMetrics().density * 16);
        reason.setPadding(pad, pad, pad, pad);
        new AlertDialog.Builder(this)
                .setTitle("Reject the delivery?")
                .setMessage("Use this only if the goods were damaged in transit. You get a full refund; the transporter pays for the crop and the goods go back to the farm. This cannot be undone.")
                .setView(reason)
                .setPositiveButton("Reject Delivery", (d, w) -> {
                    // A blank entry falls back to "Damaged in transit", so the event always
                    // carries a reason. Passing the button lets sendEvent disable it while the
                    // request runs.
                    String r = reason.getText().toString().trim();
                    sendEvent("REJECT_DELIVERY", r.isEmpty() ? "Damaged in transit" : r, null,
                            findViewById(R.id.btnRejectDamage));
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
