/*
 * Builds the trip-complete screen once: a payout summary, then, unless the current user already
 * appears among the order's raters, a form rating the farmer and the buyer with stars, highlight
 * chips and one shared note. Each party block keeps its star count in the shared stars array at
 * its row index and returns its chip views for later reading. Submitting posts the farmer rating
 * first and, only after that succeeds or reports already rated, the buyer rating; success on both
 * shows a toast and returns to the dashboard. Any other failure re-enables the submit button so
 * the user can retry.
 */
package com.pritetix.mobile.ui.transporter;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.pritetix.mobile.R;
import com.pritetix.mobile.model.GenericResponse;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.utils.AuthInputUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Trip Complete — 2-way handshake wrap-up + rate the Farm and the Buyer. */
public class RateExperienceActivity extends BaseTransporterOrderActivity {

    private static final String[] FARM_CHIPS =
            {"Fresh Harvest", "On-Time Loading", "Accurate Weight", "Well Packed"};
    private static final String[] BUYER_CHIPS =
            {"Fast Unloading", "Smooth Handshake", "Helpful Team", "Easy Access"};
    /**
     * Caption words are indexed by the star count, which the taps keep between 1 and 5.
     */
    private static final String[] WORDS = {"", "Poor", "Fair", "Good", "Very Good", "Excellent"};

    /**
     * Index 0 is the farmer and index 1 the buyer, matching the row passed to party; both start at
     * five stars and change when stars are tapped.
     */
    private final int[] stars = {5, 5};                       // [farm, buyer]
    private List<TextView> farmChips, buyerChips;
    private EditText note;
    /**
     * Set on the first render so the form is built only once.
     */
    private boolean built;

    @Override protected String title() { return "Trip Complete"; }
    @Override protected boolean pollWhileOpen() { return false; }   // build-once form

    @Override protected void render() {
        // Later renders are ignored, so rebuilding does not replace the views holding selected
        // chips, star taps and typed notes.
        if (built) return;
        built = true;
        super.render();
    }

    @Override
    protected void bind(Order o, LinearLayout c, LinearLayout actions) {
        int greenDk = Color.parseColor("#15803D");

        // ---- 2-Way Handshake summary ----
        LinearLayout ok = TUi.card(c, Color.parseColor("#D7F5DD"), Color.parseColor("#D7F5DD"));
        LinearLayout or = TUi.hrow(ok, 0);
        TUi.iconTile(or, R.drawable.ic_check, 34, greenDk, Color.WHITE, true);
        LinearLayout ot = TUi.col(or, 1f);
        ot.setPadding(TUi.dp(this, 10), 0, 0, 0);
        TUi.text(ot, "2-Way Handshake Complete", 19f, TUi.DARK, true);
        TUi.text(ot, "WALLET CREDITED INSTANTLY", 11f, greenDk, true).setLetterSpacing(0.04f);

        LinearLayout dep = TUi.box(ok, Color.WHITE, 12);
        LinearLayout d1 = TUi.hrow(dep, 0);
        TUi.fill(d1, "Amount Deposited", 13f, TUi.INK, false);
        TUi.label(d1, "+" + rs(o.driverPayout()), 20f, TUi.DARK, true);
        LinearLayout d2 = TUi.hrow(dep, 2);
        TUi.fill(d2, "Order " + ref(), 12f, TUi.INK, true);
        TUi.label(d2, "✓ Escrow Cleared", 12f, greenDk, true);

        // When the user has already rated, only the summary, a thank-you line and a home button
        // are shown; the chip lists and note field stay null, and no submit button exists.
        boolean rated = o.getRatedBy() != null && o.getRatedBy().contains(session.getUserId());
        if (rated) {
            TUi.body(c, "You already rated this trip. Thank you!");
            TUi.iconButton(actions, "Back to Home", R.drawable.transporter_ic_bottom_home, TUi.DARK, Color.WHITE,
                    v -> home());
            return;
        }

        LinearLayout sr = TUi.hrow(c, 16);
        TUi.fill(sr, "✓  STEP 2 OF 2: TRIP WRAP-UP", 12f, TUi.INK, true).setLetterSpacing(0.03f);
        TUi.tag(sr, "2 Parties to Review", TUi.MINT, TUi.MINT_INK);

        farmChips = party(c, R.drawable.ic_tractor, "Origin Dispatcher", TUi.MINT, TUi.MINT_INK,
                o.getFarmerName() == null ? "Farmer" : o.getFarmerName(),
                (o.getPickupAddress() == null ? "" : o.getPickupAddress() + " • ")
                        + (o.getCropName() == null ? "" : o.getCropName()),
                0, "Highlights from pickup:", FARM_CHIPS);
        buyerChips = party(c, R.drawable.ic_dock_terminal, "Consignee",
                Color.parseColor("#DBEAFE"), Color.parseColor("#1E3A8A"),
                o.getBuyerName() == null ? "Buyer" : o.getBuyerName(),
                o.getDropAddress() == null ? "" : o.getDropAddress(),
                1, "Highlights from delivery:", BUYER_CHIPS);

        // ---- Optional dispatch notes ----
        LinearLayout n = TUi.card(c);
        TUi.iconHeader(n, R.drawable.ic_chat_bubble_outline, "Optional Dispatch Notes", "Optional",
                Color.WHITE, TUi.MUTED).setTextSize(12f);
        note = TUi.input(n, "Add optional notes (e.g. road conditions, loading or unloading speed)…", true);
        // The filter caps typing at 300 characters, and comment also truncates as a second limit.
        note.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        TextView max = TUi.text(n, "Max 300 chars", 11f, TUi.MUTED, true);
        max.setGravity(Gravity.END);
        max.setPadding(0, TUi.dp(this, 6), 0, 0);

        TUi.iconButton(actions, "Submit Feedback", R.drawable.ic_check, TUi.DARK, Color.WHITE,
                v -> submit((MaterialButton) v));
        TextView skip = TUi.link(actions, "Skip to Home Dashboard", TUi.MUTED, v -> home());
        // Clears only the underline bit, leaving the other paint flags as they were.
        skip.setPaintFlags(skip.getPaintFlags() & ~android.graphics.Paint.UNDERLINE_TEXT_FLAG);
    }

    private List<TextView> party(LinearLayout c, int iconRes, String tagText, int tagBg, int tagFg,
                                 String name, String sub, int row, String chipsLabel, String[] chipLabels) {
        LinearLayout card = TUi.card(c);
        LinearLayout h = TUi.hrow(card, 0);
        TUi.iconTile(h, iconRes, 48, TUi.SURFACE, TUi.DARK, false);
        LinearLayout t = TUi.col(h, 1f);
        t.setPadding(TUi.dp(this, 12), 0, 0, 0);
        TUi.pill(t, tagText, tagBg, tagFg).setTextSize(11f);
        TextView nm = TUi.text(t, name, 19f, TUi.INK, true);
        nm.setMaxLines(1);
        nm.setEllipsize(TextUtils.TruncateAt.END);
        // An empty subtitle adds no line at all.
        if (!sub.isEmpty()) TUi.text(t, sub, 12f, TUi.MUTED, false);

        // Star block
        LinearLayout box = TUi.box(card, TUi.GREY_BG, 12);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout sr = new LinearLayout(this);
        sr.setGravity(Gravity.CENTER);
        box.addView(sr);
        TextView caption = TUi.text(box, "", 14f, TUi.DARK, true);
        caption.setGravity(Gravity.CENTER);
        caption.setPadding(0, TUi.dp(this, 6), 0, 0);
        TUi.text(box, "Tap to adjust rating", 12f, TUi.MUTED, false).setGravity(Gravity.CENTER);

        // The loop below fills this array before the first paint.run, which reads every entry.
        ImageView[] views = new ImageView[5];
        Runnable paint = () -> {
            for (int i = 0; i < 5; i++) {
                // Stars below the current count are filled and green: a rating of 3 fills indexes
                // 0, 1 and 2 and leaves 3 and 4 outlined in grey.
                views[i].setImageResource(i < stars[row] ? R.drawable.ic_star_filled : R.drawable.ic_star_outline);
                views[i].setColorFilter(Color.parseColor(i < stars[row] ? "#15803D" : "#9CA3AF"));
            }
            // For 3 stars the caption reads Good (3.0 / 5.0).
            caption.setText(WORDS[stars[row]] + " (" + stars[row] + ".0 / 5.0)");
        };
        for (int i = 0; i < 5; i++) {
            // Each star stores its own 1-based value, so tapping the fourth sets the rating to 4
            // and repaints.
            final int value = i + 1;
            ImageView iv = new ImageView(this);
            int p = TUi.dp(this, 5);
            iv.setPadding(p, p, p, p);
            iv.setOnClickListener(v -> { stars[row] = value; paint.run(); });
            sr.addView(iv, new LinearLayout.LayoutParams(TUi.dp(this, 44), TUi.dp(this, 44)));
            views[i] = iv;
        }
        paint.run();

        TUi.text(card, chipsLabel, 13f, TUi.INK, false).setPadding(0, TUi.dp(this, 12), 0, 0);
        return TUi.chips(card, chipLabels, true, null);
    }

    /** Builds the comment from the selected chips plus the optional note (max 300). */
    private String comment(List<TextView> chips) {
        StringBuilder sb = new StringBuilder();
        // Selected chips are joined with commas, and the note follows a dash: chips Fresh Harvest
        // and Well Packed with the note muddy road give Fresh Harvest, Well Packed – muddy road.
        // The same note is added to both parties' comments.
        for (TextView t : chips) if (TUi.isOn(t)) {
            if (sb.length() != 0) sb.append(", ");
            sb.append(TUi.chipText(t));
        }
        String extra = note.getText().toString().trim();
        if (extra.length() > 300) extra = extra.substring(0, 300);
        if (!extra.isEmpty()) {
            if (sb.length() != 0) sb.append(" – ");
            sb.append(extra);
        }
        return sb.toString();
    }

    private void submit(MaterialButton button) {
        // Disabled for the whole chain so a second tap cannot post duplicate ratings; every
        // failure path re-enables it.
        button.setEnabled(false);
        // The farmer values are taken now, while the buyer stars and comment are read only when
        // buyerStep runs after the farmer call succeeds.
        int farmStars = stars[0];
        String farmComment = comment(farmChips);
        Runnable buyerStep = () -> rate("BUYER", stars[1], comment(buyerChips),
                () -> { Toast.makeText(this, "Thanks for your feedback!", Toast.LENGTH_SHORT).show(); home(); }, button);
        rate("FARMER", farmStars, farmComment, buyerStep, button);
    }

    private void rate(String role, int stars, String comment, Runnable next, MaterialButton button) {
        Map<String, Object> body = new HashMap<>();
        // Ratings below 1 are sent as 1.
        body.put("rating", Math.max(1, stars));
        body.put("toRole", role);
        body.put("comment", comment);
        api.submitRating(orderId, body).enqueue(new Callback<GenericResponse>() {
            @Override public void onResponse(Call<GenericResponse> c, Response<GenericResponse> resp) {
                String err = resp.isSuccessful() ? null : AuthInputUtils.errorMessage(resp, "Rating failed.");
                // A reply containing already rated counts as success, so retrying after the farmer
                // rating went through but the buyer one failed moves straight on to the buyer
                // step.
                if (err == null || err.contains("already rated")) next.run();
                else { button.setEnabled(true); Toast.makeText(RateExperienceActivity.this, err, Toast.LENGTH_LONG).show(); }
            }
            @Override public void onFailure(Call<GenericResponse> c, Throwable t) {
                button.setEnabled(true);
                Toast.makeText(RateExperienceActivity.this, "Can't reach the server.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void home() {
        // CLEAR_TOP removes activities above an existing dashboard instance, and finish closes
        // this screen as well.
        startActivity(new Intent(this, DeliveryDashboardActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
