/*
 * Shows a transporter the dispute state of one trip and lets them appeal a rejected delivery.
 * load() fetches the trip's dispute tickets into the shared tickets field and re-renders. bind()
 * then builds the page from the order and those tickets: a trip card, a case timeline, a photo
 * comparison, a money summary and the action buttons. A trip counts as rejected when its status is
 * RETURN_JOURNEY or RETURNED. That flag adds the charge step, zeroes the payout, shows the
 * liability box and allows the appeal button.
 */
package com.pritetix.mobile.ui.transporter;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dispute details for a trip: timeline of tickets, evidence comparison and
 * the financial summary.
 *
 * Navigation:
 *  ← Back               → JobHistoryActivity
 *  Appeal Dispute ↗     → AppealDisputeActivity
 */
public class DisputeCaseActivity extends BaseTransporterOrderActivity {

    /**
     * Each ticket is a raw response map read by the keys status, raisedByRole, reason, details,
     * resolutionNote, createdAt and photoUrls. The list starts empty and is replaced whole on a
     * successful fetch, so until then bind renders as if no appeal exists.
     */
    private List<Map<String, Object>> tickets = new ArrayList<>();

    @Override protected String title() { return "Dispute Details & Photo Log"; }
    @Override protected boolean handOver(Order order) { return false; }

    @Override
    protected void load() {
        super.load();
        api.getDisputes(orderId).enqueue(new Callback<List<Map<String, Object>>>() {
            @Override public void onResponse(Call<List<Map<String, Object>>> c,
                                             Response<List<Map<String, Object>>> r) {
                if (r.isSuccessful() && r.body() != null) {
                    tickets = r.body();
                    // Renders only when the order is already present; if the tickets arrive first
                    // they are just stored in the field that bind reads.
                    if (order != null) render();
                }
            }
            // A failed fetch is ignored, leaving tickets as they were (initially empty).
            @Override public void onFailure(Call<List<Map<String, Object>>> c, Throwable t) {}
        });
    }

    @Override
    protected void bind(Order o, LinearLayout body, LinearLayout action) {
        int green = Color.parseColor("#15803D");

        // The first loading-evidence URL becomes the card thumbnail; a missing or empty list gives
        // null.
        String photo = o.getLoadingEvidenceUrls() == null || o.getLoadingEvidenceUrls().isEmpty()
                ? null : o.getLoadingEvidenceUrls().get(0);
        // With no payment record both fee and charge fall back to 0.
        double fee = o.getPayment() == null ? 0 : o.getPayment().transportFee;
        // The advance crop portion is what the page shows as the damage charge.
        double charge = o.getPayment() == null ? 0 : o.getPayment().advanceCropPortion;
        boolean rejected = "RETURN_JOURNEY".equals(o.getStatus()) || "RETURNED".equals(o.getStatus());

        // ── Trip card ───────────────────────────────────────────────────
        LinearLayout card = TUi.card(body);
        LinearLayout row = TUi.hrow(card, 0);
        row.setGravity(Gravity.TOP);
        TUi.thumb(row, photo, 72, 72);

        LinearLayout info = TUi.col(row, 1);
        info.setPadding(TUi.dp(this, 12), 0, 0, 0);
        LinearLayout line = TUi.hrow(info, 0);
        TextView farm = TUi.fill(line,
                (o.getFarmerName() == null ? "FARM" : o.getFarmerName()).toUpperCase(Locale.US),
                11, green, true);
        farm.setMaxLines(1);
        TUi.label(line, "Trip " + ref(), 11, TUi.MUTED, true);
        TUi.text(info, cargo(o), 17, TUi.INK, true);
        TUi.text(info, (o.getPickupAddress() == null ? "Farm" : o.getPickupAddress())
                + " → " + (o.getDropAddress() == null ? "Buyer" : o.getDropAddress()), 12, TUi.MUTED, false);

        // ── Case progress ───────────────────────────────────────────────
        boolean anyOpen = false;
        // anyOpen is true if at least one ticket's status is exactly "OPEN"; for statuses RESOLVED
        // and OPEN it is true and the badge reads "Officer Review".
        for (Map<String, Object> t : tickets) anyOpen |= "OPEN".equals(t.get("status"));

        LinearLayout progress = TUi.card(body);
        TUi.iconHeader(progress, R.drawable.ic_trending_up, "Case Progress & Timeline",
                anyOpen ? "Officer Review" : tickets.isEmpty() ? "No Appeal" : "Closed",
                anyOpen ? TUi.MINT : TUi.GREY_BG, anyOpen ? TUi.MINT_INK : TUi.INK);

        // Each step is {time, title, detail}, in order: the optional rejection step, one step per
        // ticket in the order the server sent them, then one closing step.
        List<String[]> steps = new ArrayList<>();
        if (rejected) {
            String at = o.reachedAt("RETURN_JOURNEY");
            steps.add(new String[]{time(at), "Delivery Rejected & Charge Applied",
                    "-" + rs(charge) + " damage charge applied to your wallet"});
        }
        List<String> claimPhotos = new ArrayList<>();
        for (Map<String, Object> t : tickets) {
            boolean resolved = "RESOLVED".equals(String.valueOf(t.get("status")));
            String from = String.valueOf(t.get("raisedByRole"));
            // For raisedByRole "BUYER" and reason "Damaged" the title is "Issue from buyer –
            // Damaged".
            String title = ("TRANSPORTER".equals(from)
                    ? "Your Appeal" : "Issue from " + from.toLowerCase(Locale.US))
                    + " – " + t.get("reason");
            // Quoted details, if any, come first; the officer note is shown only for status
            // "RESOLVED", and every other status, OPEN included, reads as waiting.
            String details = (t.get("details") == null ? "" : "“" + t.get("details") + "” ")
                    + (resolved
                    ? (t.get("resolutionNote") == null ? "Resolved by an officer."
                            : "Officer: " + t.get("resolutionNote"))
                    : "Waiting for officer review.");
            steps.add(new String[]{time((String) t.get("createdAt")), title, details});
            // Photos from every ticket are pooled, whoever raised it; a photoUrls value that is
            // not a List is skipped.
            Object ph = t.get("photoUrls");
            if (ph instanceof List) {
                for (Object p : (List<?>) ph) claimPhotos.add(String.valueOf(p));
            }
        }
        // The closing step mirrors the header badge: in progress while any ticket is open,
        // otherwise final with a no-appeal or all-resolved message.
        steps.add(new String[]{anyOpen ? "In progress" : "Final",
                anyOpen ? "PriteTix Officer Review" : "Case Closure",
                anyOpen ? "An agricultural officer is reviewing the evidence."
                        : tickets.isEmpty() ? "No appeal filed for this trip."
                        : "All tickets on this trip are resolved."});

        LinearLayout tw = TUi.box(progress, Color.WHITE, 6);
        tw.setPadding(0, TUi.dp(this, 10), 0, 0);
        TUi.timeline(tw, steps.toArray(new String[0][]));

        // ── Compare evidence: pre-trip vs drop-off claim ─────────────────
        LinearLayout compare = TUi.card(body);
        TUi.text(compare, "Evidence Comparison", 19, TUi.DARK, true);
        TUi.text(compare, "Dispatch verification vs delivery claim", 12, TUi.MUTED, false);

        LinearLayout preBox = TUi.box(compare, TUi.GREY_BG, 12);
        TUi.text(preBox, "Pre-Loading Camera Log", 15, TUi.INK, true);
        TUi.pill(preBox, "✓ Buyer Approved Pre-Transit", TUi.MINT, TUi.MINT_INK).setTextSize(11);
        TUi.photos(preBox, o.getLoadingEvidenceUrls());
        if (o.getLoadingEvidenceAt() != null) {
            LinearLayout stamp = TUi.hrow(preBox, 8);
            TUi.icon(stamp, R.drawable.ic_clock, 14, TUi.INK);
            TUi.fill(stamp, " Timestamp: " + time(o.getLoadingEvidenceAt()), 12, TUi.INK, false);
        }

        LinearLayout vs = TUi.hrow(compare, 10);
        vs.setGravity(Gravity.CENTER);
        TUi.tag(vs, "⇅ VERIFY VS CLAIM", TUi.GREY_BG, TUi.INK);

        LinearLayout postBox = TUi.box(compare, TUi.GREY_BG, 10);
        TUi.text(postBox, "Post-Delivery Buyer Claim", 15, TUi.INK, true);
        TUi.pill(postBox, "⚠ Damage Claimed at Drop-off", TUi.RED_BG, TUi.RED).setTextSize(11);
        TUi.text(postBox, CargoRejectedActivity.reason(o), 13, TUi.INK, false)
                .setPadding(0, TUi.dp(this, 8), 0, 0);
        // The claim photo strip appears only when some ticket carried photos.
        if (!claimPhotos.isEmpty()) TUi.photos(postBox, claimPhotos);

        // ── Financials + dispute charge ──────────────────────────────────
        LinearLayout money = TUi.card(body);
        TUi.iconHeader(money, R.drawable.ic_wallet, "Financial Escrow Summary", null, 0, 0);
        LinearLayout figures = TUi.box(money, TUi.GREY_BG, 12);
        TUi.row(figures, "Gross Freight Fee", rs(fee));
        // A rejected trip shows a payout of 0 in red instead of the order's driver payout.
        TUi.row(figures, "Payout for This Trip", rs(rejected ? 0 : o.driverPayout()),
                rejected ? TUi.RED : TUi.INK, false);

        if (rejected) {
            LinearLayout was = TUi.box(money, TUi.RED_BG, 8);
            LinearLayout wr = TUi.hrow(was, 0);
            TUi.icon(wr, R.drawable.ic_lock, 16, TUi.RED);
            TextView wl = TUi.fill(wr, "Disputed Liability Charge", 13, TUi.RED, true);
            ((LinearLayout.LayoutParams) wl.getLayoutParams()).leftMargin = TUi.dp(this, 8);
            TUi.label(wr, "-" + rs(charge), 18, TUi.RED, true);
            TUi.text(was, "Stays on your wallet unless an officer decides otherwise.", 12, TUi.RED, false)
                    .setPadding(0, TUi.dp(this, 4), 0, 0);
        }

        // ── Actions ─────────────────────────────────────────────────────
        if (rejected) {
            // Only an OPEN ticket raised by the transporter hides the appeal button, so after an
            // appeal is resolved a new one can be filed.
            boolean alreadyAppealed = false;
            for (Map<String, Object> t : tickets) {
                if ("OPEN".equals(t.get("status")) && "TRANSPORTER".equals(t.get("raisedByRole"))) {
                    alreadyAppealed = true;
                }
            }
            if (!alreadyAppealed) {
                TUi.iconButton(action, "Appeal Dispute with Transporter Log", R.drawable.ic_dispute_appeal,
                        TUi.DARK, Color.WHITE, v -> startActivity(new Intent(this, AppealDisputeActivity.class)
                                .putExtra("ORDER_ID", orderId)));
            }
        }
        // Back → JobHistoryActivity.
        TUi.secondary(action, "← Back to Trip History", v -> {
            // CLEAR_TOP removes any activities above an existing JobHistoryActivity in the back
            // stack, and finish() closes this screen as well.
            startActivity(new Intent(this, JobHistoryActivity.class).addFlags(
                    android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        });
    }
}
