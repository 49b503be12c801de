/*
 * Shows a buyer the progress of an order from transporter acceptance up to loading approval.
 * bind() looks up the order status in ORDER, and that index fills the header texts and rebuilds a
 * four-row timeline. Each row is built by addStep from a done flag, an active flag and a
 * timestamp. bind() also wires the call and chat buttons. layout() and bind() override hooks of
 * BaseBuyerOrderActivity, which also supplies setText, ref, kg, rs, time and dial.
 */
package com.pritetix.mobile.ui.buyer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.ui.transporter.TUi;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class HarvestTrackerActivity extends BaseBuyerOrderActivity {
    /**
     * Statuses in pipeline order; each step's done and active flags in bind compare against these
     * indices, so inserting or reordering entries changes which steps light up.
     */
    private static final List<String> ORDER = Arrays.asList("TRANSPORTER_ACCEPTED", "HARVESTING", "HARVEST_READY", "ARRIVED_AT_PICKUP", "AWAITING_BUYER_LOADING_APPROVAL", "LOADING_APPROVED");
    @Override protected int layout() { return R.layout.activity_buyer_harvest_tracker; }

    @Override protected void bind(Order o) {
        // indexOf gives -1 for any status not in ORDER, which leaves every step neither done nor
        // active; the second step still uses its harvesting title because -1 <= 1.
        int at = ORDER.indexOf(o.getStatus());
        // Header card
        setText(R.id.tvTrackerLot, String.format(Locale.US, "Order %s • %s (%s) • %s", ref(o), o.getCropName(), kg(o.getQuantity()), o.getPickupAddress() == null ? "Farm" : o.getPickupAddress()));
        Order.Payment p = o.getPayment();
        // The paid time shown is when the order reached DISPATCHING, and it is omitted when that
        // is null.
        String paidAt = o.reachedAt("DISPATCHING");
        setText(R.id.tvTrackerPaid, String.format(Locale.US, "Paid %s via escrow%s", p == null ? "" : rs(p.advanceDue), paidAt == null ? "" : " • " + time(paidAt)));
        // %% in the format string prints a literal percent sign.
        setText(R.id.tvTrackerEscrow, String.format(Locale.US, "Your %s advance is safely held in escrow. The farmer receives 20%% only when the journey starts, after you approve the loading photos.", p == null ? "" : rs(p.advanceDue)));

        // The 4-step pipeline up to loading approval.
        LinearLayout steps = findViewById(R.id.layoutTrackerSteps);
        // Clearing first stops repeated binds from stacking rows and lets addStep count children
        // to spot the last step.
        steps.removeAllViews();
        String driver = o.getTransporterName() == null ? "Driver" : o.getTransporterName();

        addStep(steps, "Vehicle assigned",
                driver + " • " + vehicleLine(o),
                at >= 0, false,
                time(o.reachedAt("TRANSPORTER_ACCEPTED")));
        // At index 1 (HARVESTING) this step is active with the harvesting title; at 2
        // (HARVEST_READY) it turns done and the next step becomes active.
        addStep(steps, at <= 1 ? "Farmer harvesting & packing…" : "Harvest packed",
                (o.getFarmerName() == null ? "The farmer" : o.getFarmerName())
                        + (at <= 1 ? " is harvesting and crating your order." : " marked the harvest ready for pickup."),
                at >= 2, at == 0 || at == 1,
                time(o.reachedAt("HARVEST_READY")));
        addStep(steps, at >= 3 ? "Transporter at the farm" : "Transporter en route to farm",
                at >= 3 ? driver + " arrived at the pickup point." : "Heading to the farm once the harvest is ready.",
                at >= 3, at == 2,
                time(o.reachedAt("ARRIVED_AT_PICKUP")));
        String verify;
        // The body text depends only on LOADING_APPROVED; the step is done only at index 5 and
        // active at 3 or 4.
        if ("LOADING_APPROVED".equals(o.getStatus())) {
            verify = o.isLoadingAutoApproved()
                    ? "Approved automatically after 15 minutes. Loading in progress."
                    : "You approved the photos. Loading in progress; the journey starts soon.";
        } else {
            verify = "The driver uploads photos of the crop before loading. You approve or reject them.";
        }
        addStep(steps, "Pre-loading quality verification", verify,
                at >= 5, at == 3 || at == 4,
                time(o.reachedAt("LOADING_APPROVED")));

        findViewById(R.id.btnTrackerCallDriver).setOnClickListener(v -> dial(o.getTransporterPhone()));
        // The chat screen receives the order id under the ORDER_ID extra.
        findViewById(R.id.btnTrackerChat).setOnClickListener(v -> { Intent i = new Intent(this, NegotiationChatActivity.class); i.putExtra("ORDER_ID", o.getId()); startActivity(i); });
    }

    /** Adds one row to a vertical timeline: a status dot with a connector line below, the title + timestamp, and a body line. */
    private void addStep(LinearLayout parent, String title, String body, boolean done, boolean active, String when) {
        // This is true only for the call made when three rows already exist, so adding or removing
        // a step requires changing this number.
        boolean last = parent.getChildCount() == 3;   // the fourth step is the last one
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        parent.addView(row, new LinearLayout.LayoutParams(-1, -2));

        // -- The dot column: the status dot with a connector line below it (none on the last step).
        LinearLayout rail = new LinearLayout(this);
        rail.setOrientation(LinearLayout.VERTICAL);
        rail.setGravity(Gravity.CENTER_HORIZONTAL);
        // The rail matches the row height, so the connector, with height 0 and weight 1, stretches
        // from the dot to the row's bottom.
        row.addView(rail, new LinearLayout.LayoutParams(dp(30), -1));

        FrameLayout dot = new FrameLayout(this);
        int green = 0xFF15803D, grey = 0xFFCBD5E1;
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // The dot checks done first and the title colour checks active first; bind never passes
        // both as true.
        if (done) circle.setColor(0xFFDCFCE7);           // soft green
        else if (active) { circle.setColor(0xFFEEF4FF); circle.setStroke(dp(2), 0xFF2563EB); }   // active
        else { circle.setColor(Color.WHITE); circle.setStroke(dp(2), grey); }   // muted outline
        dot.setBackground(circle);
        if (done) {
            ImageView ok = new ImageView(this);
            ok.setImageResource(R.drawable.ic_check);
            ok.setColorFilter(green);
            dot.addView(ok, new FrameLayout.LayoutParams(dp(14), dp(14), Gravity.CENTER));
        } else if (active) {
            View inner = new View(this);
            inner.setBackground(TUi.round(0xFF2563EB, dp(6)));   // filled core
            dot.addView(inner, new FrameLayout.LayoutParams(dp(10), dp(10), Gravity.CENTER));
        }
        rail.addView(dot, new LinearLayout.LayoutParams(dp(28), dp(28)));

        if (!last) {   // connector line down to the next step
            View line = new View(this);
            line.setBackgroundColor(done ? 0xFF86EFAC : 0xFFE5E7EB);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(2), 0, 1f);
            lp.topMargin = dp(2);
            rail.addView(line, lp);
        }

        // -- The text block on the right: title + timestamp, then the body line.
        LinearLayout text = new LinearLayout(this);
        text.setOrientation(LinearLayout.VERTICAL);
        // Bottom padding spaces the rows apart, except after the last one.
        text.setPadding(dp(12), dp(3), 0, last ? 0 : dp(18));
        LinearLayout head = new LinearLayout(this);
        head.setGravity(Gravity.CENTER_VERTICAL);
        TextView t = new TextView(this);
        t.setText(title);
        t.setTextColor(active ? 0xFF2563EB : done ? 0xFF111827 : 0xFF94A3B8);
        t.setTextSize(15);
        t.setTypeface(TUi.bold(t.getContext()));
        head.addView(t, new LinearLayout.LayoutParams(0, -2, 1f));
        TextView w = new TextView(this);
        // The timestamp shows only when the step is done and the time is known; an active step
        // reads In progress, and otherwise the field is blank.
        w.setText(done && when != null ? when : (active ? "In progress" : ""));
        w.setTextColor(0xFF9CA3AF);
        w.setTextSize(11);
        head.addView(w);
        text.addView(head);
        TextView b = new TextView(this);
        b.setText(body);
        b.setTextColor(done || active ? 0xFF6B7280 : 0xFFA1A1AA);
        b.setTextSize(12);
        b.setPadding(0, dp(2), 0, 0);
        text.addView(b);
        row.addView(text, new LinearLayout.LayoutParams(0, -2, 1f));
    }

    /**
     * Converts dp to pixels using the screen density, rounded; at density 2.75, dp(30) is 82.5,
     * which rounds to 83.
     */
    private int dp(int v) { return Math.round(v * getResources().getDisplayMetrics().density); }
}
