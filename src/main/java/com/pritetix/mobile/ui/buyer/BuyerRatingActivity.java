/*
 * Lets the buyer give star ratings and comments to an order's farmer and, if there is one, its
 * driver. Each row has five tappable stars; `stars` holds the choice for each row, starting at 5,
 * and paint() redraws that row and its score text. bind() fills both cards from the order, hides
 * the driver card when no driver is named, and disables submit if this user already appears in the
 * order's rated-by list. submit() sends the farmer rating first and the driver rating only after
 * that succeeds; farmerRated stops a retry from sending the farmer rating again, and done()
 * returns to the dashboard's orders tab.
 */
package com.pritetix.mobile.ui.buyer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.GenericResponse;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.utils.AuthInputUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Rates the farmer and the driver of an order with star ratings and comments. */
public class BuyerRatingActivity extends BaseBuyerOrderActivity {
    /**
     * Index 0 is the farmer row and index 1 the driver row, the same indexing used by stars and
     * scoreIds.
     */
    private final List<List<ImageView>> rows = new ArrayList<>();
    private final int[] stars = {5, 5};
    private final int[] scoreIds = {R.id.tvFarmerScore, R.id.tvDriverScore};
    /** Set once the farmer rating has been accepted, so a retry sends only the driver rating. */
    private boolean farmerRated;

    @Override protected int layout() { return R.layout.activity_buyer_rating; }
    @Override protected boolean followStatus() { return false; }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When api is null, setup stops here: no stars are built and the submit button gets no
        // listener.
        if (api == null) return;
        rows.add(buildStars(findViewById(R.id.starsFarmer), 0));
        rows.add(buildStars(findViewById(R.id.starsDriver), 1));
        paint(0);
        paint(1);
        findViewById(R.id.btnSubmitFeedback).setOnClickListener(this::submit);
    }

    private List<ImageView> buildStars(LinearLayout holder, int row) {
        List<ImageView> list = new ArrayList<>();
        float density = getResources().getDisplayMetrics().density;
        // Each star is given its 1-based value, so tapping the third star sets that row to 3.
        for (int i = 0; i < 5; i++) {
            final int value = i + 1;
            ImageView star = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    Math.round(36 * density), Math.round(36 * density));
            lp.setMarginEnd(Math.round(8 * density));
            star.setLayoutParams(lp);
            star.setPadding(Math.round(3 * density), Math.round(3 * density),
                    Math.round(3 * density), Math.round(3 * density));
            star.setContentDescription(value + " star");
            star.setOnClickListener(view -> {
                stars[row] = value;
                paint(row);
            });
            holder.addView(star);
            list.add(star);
        }
        return list;
    }

    private void paint(int row) {
        List<ImageView> r = rows.get(row);
        for (int i = 0; i < r.size(); i++) {
            // Stars with an index below the chosen count are filled: a rating of 3 fills indexes
            // 0–2 and leaves 3–4 outlined.
            r.get(i).setImageResource(i < stars[row] ? R.drawable.ic_star_filled
                    : R.drawable.ic_star_outline);
        }
        // Whole stars only, so the score always reads like "3.0".
        setText(scoreIds[row], stars[row] + ".0");
    }

    private static String initials(String name) {
        if (name == null || name.trim().isEmpty()) return "?";
        // Splits on runs of spaces only, unlike the profile screen's \s+; a blank name gives "?".
        String[] parts = name.trim().split(" +");
        return (parts[0].substring(0, 1)
                + (parts.length > 1 ? parts[parts.length - 1].substring(0, 1) : "")).toUpperCase(Locale.US);
    }

    @Override protected void bind(Order o) {
        setText(R.id.tvRatingOrderRef, ref(o));
        String farmer = o.getFarmerName() == null ? "" : o.getFarmerName();
        setText(R.id.tvRateFarmerName, "Farmer: " + farmer);
        setText(R.id.tvFarmerInitials, initials(farmer));
        String place = (o.getPickupAddress() == null ? "" : o.getPickupAddress() + " • ");
        setText(R.id.tvRateFarmerMeta, place + kg(o.getQuantity()) + " " + o.getCropName());
        boolean hasDriver = o.getTransporterName() != null;
        show(R.id.cardRateDriver, hasDriver);
        if (hasDriver) {
            setText(R.id.tvRateDriverName, "Driver: " + o.getTransporterName());
            setText(R.id.tvDriverInitials, initials(o.getTransporterName()));
            setText(R.id.tvRateDriverMeta, vehicleLine(o));
        }
        // The current user's id in the rated-by list means feedback was already sent, so the
        // button is locked with a thank-you text.
        if (o.getRatedBy() != null && o.getRatedBy().contains(session.getUserId())) {
            findViewById(R.id.btnSubmitFeedback).setEnabled(false);
            setText(R.id.btnSubmitFeedback, "Feedback sent – thank you");
        }
    }

    /**
     * Assumes the id belongs to an EditText; the comment is sent trimmed.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void submit(View button) {
        button.setEnabled(false);
        // Worked out again on each tap, from the order as currently loaded.
        boolean rateDriver = order != null && order.getTransporterName() != null;
        // The driver rating is sent only after the farmer rating succeeds. If the driver call
        // fails, a retry sends only the driver rating.
        Runnable afterFarmer = () -> {
            farmerRated = true;
            if (rateDriver) rate("TRANSPORTER", stars[1], text(R.id.etDriverComment), this::done, button);
            else done();
        };
        // After a farmer success followed by a driver failure, this branch makes the retry skip
        // straight to the driver call.
        if (farmerRated) afterFarmer.run();
        else rate("FARMER", stars[0], text(R.id.etFarmerComment), afterFarmer, button);
    }

    /**
     * Sends one rating as a map of rating, toRole and comment, and runs next only on a successful
     * HTTP reply. Error replies and network failures re-enable the button so the user can retry;
     * on success the button stays disabled while the chain goes on.
     */
    private void rate(String toRole, int value, String comment, Runnable next, View button) {
        Map<String, Object> body = new HashMap<>();
        body.put("rating", value);
        body.put("toRole", toRole);
        body.put("comment", comment);
        api.submitRating(orderId, body).enqueue(new Callback<GenericResponse>() {
            @Override public void onResponse(Call<GenericResponse> c, Response<GenericResponse> r) {
                if (r.isSuccessful()) next.run();
                else {
                    button.setEnabled(true);
                    Toast.makeText(BuyerRatingActivity.this,
                            AuthInputUtils.errorMessage(r, "Could not send the rating."),
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override public void onFailure(Call<GenericResponse> c, Throwable t) {
                button.setEnabled(true);
                Toast.makeText(BuyerRatingActivity.this, R.string.fp_network_error,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void done() {
        Toast.makeText(this, "Thank you for your feedback", Toast.LENGTH_SHORT).show();
        Intent i = new Intent(this, BuyerDashboardActivity.class);
        i.putExtra("extra_initial_tab", BuyerDashboardActivity.Tab.ORDERS.name());
        // CLEAR_TOP with SINGLE_TOP reuses a dashboard already in the back stack, removing the
        // screens above it and handing it the tab extra through onNewIntent, instead of stacking a
        // new copy.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        finish();
    }
}
