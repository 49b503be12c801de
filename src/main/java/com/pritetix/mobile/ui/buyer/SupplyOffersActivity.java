/*
 * Opens no screen of its own: it sends the dashboard the OFFERS tab, renames ad_title to
 * extra_ad_title when present, and finishes at once.
 */
package com.pritetix.mobile.ui.buyer;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Forwards into BuyerDashboardActivity, opened on the offers tab.
 */
public class SupplyOffersActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = new Intent(this, BuyerDashboardActivity.class);
        i.putExtra("extra_initial_tab", BuyerDashboardActivity.Tab.OFFERS.name());
        // Pass the ad title on to the dashboard.
        if (getIntent().hasExtra("ad_title")) {
            i.putExtra("extra_ad_title",
                    getIntent().getStringExtra("ad_title"));
        }
        // CLEAR_TOP with SINGLE_TOP reuses an existing dashboard, if there is one, instead of
        // stacking a second copy.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        // Finishing here keeps this screen out of the back stack.
        finish();
    }
}
