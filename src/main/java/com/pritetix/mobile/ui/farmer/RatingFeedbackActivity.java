/*
 * Lets the farmer give star ratings to the buyer and, when there was one, the transporter, with
 * one shared comment. onCreate finds the five star views in each card and wires each star to set
 * that row's value and repaint it. bind fills the labels, hides the transporter card when the
 * order has no transporter name, and disables submit if this user has already rated. submit sends
 * the buyer rating first and sends the transporter rating only after that succeeds; when the chain
 * finishes, done returns to the listings tab of the main screen.
 */
package com.pritetix.mobile.ui.farmer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pritetix.mobile.MainActivity;
import com.pritetix.mobile.R;
import com.pritetix.mobile.model.GenericResponse;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.utils.AuthInputUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Ratings / feedback for a completed order.
 *
 * Two star-rating cards (Buyer, then Transporter) are each submitted
 * with the matching {@code toRole}. One comment box is shared between
 * them.
 */
public class RatingFeedbackActivity extends BaseOrderActivity {

    /** Both ratings start at five stars. */
    private final int[] stars = {5, 5};
    /** Set once the buyer rating has been accepted, so a retry sends only the transporter rating. */
    private boolean buyerRated;
    /**
     * Star views per card; index 0 is the buyer row and 1 the transporter row, matching the stars
     * array.
     */
    private final List<List<ImageView>> rows = new ArrayList<>();

    @Override protected int layout() { return R.layout.activity_rating_feedback; }
    @Override protected boolean followStatus() { return false; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (orderId == null) return;
        // The order of these adds fixes the indexes that paint, the click handlers and submit rely
        // on.
        rows.add(starRow(findViewById(R.id.buyerRatingCard)));
        rows.add(starRow(findViewById(R.id.transporterRatingCard)));
        for (int r = 0; r < rows.size(); r++) {
            final int row = r;
            for (int i = 0; i < rows.get(r).size(); i++) {
                // Tapping the third star (index 2) sets that row to 3.
                final int value = i + 1;
                rows.get(r).get(i).setOnClickListener(v -> { stars[row] = value; paint(row); });
            }
            // Paints the default five stars before any tap.
            paint(r);
        }
        findViewById(R.id.btnSubmitFeedback).setOnClickListener(this::submit);
    }

    /**
     * The star ImageViews in a card: the first view group inside it that
     * holds exactly five ImageViews as direct children.
     */
    private static List<ImageView> starRow(View card) {
        List<ImageView> best = new ArrayList<>();
        // When no group in the card holds exactly five ImageViews, the list is empty, no star gets
        // a listener, and that row's rating stays at 5.
        collect(card, best);
        return best;
    }

    private static void collect(View v, List<ImageView> best) {
        if (!(v instanceof ViewGroup)) return;
        ViewGroup g = (ViewGroup) v;
        List<ImageView> direct = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof ImageView) direct.add((ImageView) g.getChildAt(i));
        }
        // Depth-first search: the first group found wins, and later five-image groups are skipped
        // because best is no longer empty.
        if (direct.size() == 5 && best.isEmpty()) { best.addAll(direct); return; }
        for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), best);
    }

    private void paint(int row) {
        List<ImageView> r = rows.get(row);
        for (int i = 0; i < r.size(); i++) {
            // Example: with 3 stars, positions 0 to 2 are filled and 3 to 4 are unfilled.
            r.get(i).setImageResource(i < stars[row]
                    ? R.drawable.ic_rating_star_filled : R.drawable.ic_rating_star_unfilled);
        }
    }

    @Override
    protected void bind(Order o) {
        setText(R.id.tvBatch, (o.getCropName() != null ? o.getCropName() : "")
                + " | " + kg(o.getQuantity()));
        Order.Payment p = o.getPayment();
        // Falls back to the order's own crop value when there is no payment data.
        setText(R.id.tvTotalPayout, "Total Payout: " + lkr(p != null ? p.cropValue : o.cropValue()));
        setText(R.id.tvRateBuyer, "Rate the Buyer: "
                + (o.getBuyerName() != null ? o.getBuyerName() : ""));
        // The same transporter-name test decides in submit whether the transporter rating is sent
        // at all.
        boolean hasDriver = o.getTransporterName() != null;
        setText(R.id.tvRateTransporter,
                hasDriver ? "Rate the Transporter: " + o.getTransporterName() : "");
        findViewById(R.id.transporterRatingCard).setVisibility(hasDriver ? View.VISIBLE : View.GONE);
        // Already rated: don't let the farmer rate twice.
        if (o.getRatedBy() != null && o.getRatedBy().contains(session.getUserId())) {
            findViewById(R.id.btnSubmitFeedback).setEnabled(false);
            setText(R.id.btnSubmitFeedback, "Feedback sent – thank you");
        }
    }

    private void submit(View b) {
        // Stays disabled on success, because done finishes the screen; only the failure paths
        // enable it again.
        b.setEnabled(false);
        String comment = ((EditText) findViewById(R.id.etFeedback)).getText().toString().trim();
        // With no loaded order, only the buyer rating is sent.
        final boolean rateDriver = order != null && order.getTransporterName() != null;
        // Chain the two ratings so a failure on the first stops before the
        // second — and so two requests are never in flight at once.
        Runnable afterBuyer = () -> {
            buyerRated = true;
            if (rateDriver) rate("TRANSPORTER", stars[1], comment, this::done, b);
            else done();
        };
        // After a failed transporter request, pressing submit again goes straight to the
        // transporter rating without resending the buyer one.
        if (buyerRated) afterBuyer.run();
        else rate("BUYER", stars[0], comment, afterBuyer, b);
    }

    private void rate(String toRole, int value, String comment, Runnable next, View b) {
        Map<String, Object> body = new HashMap<>();
        body.put("rating", value);
        body.put("toRole", toRole);
        body.put("comment", comment);
        api.submitRating(orderId, body).enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> c, Response<GenericResponse> r) {
                // Any non-2xx reply stops the chain, enables the button again and shows a message
                // from AuthInputUtils.errorMessage, falling back to the given text.
                if (r.isSuccessful()) next.run();
                else { b.setEnabled(true); Toast.makeText(RatingFeedbackActivity.this,
                        AuthInputUtils.errorMessage(r, "Could not send the rating."), Toast.LENGTH_LONG).show(); }
            }
            @Override public void onFailure(Call<GenericResponse> c, Throwable t) {
                b.setEnabled(true);
                Toast.makeText(RatingFeedbackActivity.this, R.string.fp_network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void done() {
        Toast.makeText(this, "Thank you for your feedback", Toast.LENGTH_SHORT).show();
        // Back to the listings tab of the main screen.
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("extra_initial_tab", MainActivity.Tab.LISTINGS.name());
        // With these flags, an existing main screen in the task is brought forward and the
        // activities above it are cleared, instead of a new copy being stacked.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        finish();
    }
}
