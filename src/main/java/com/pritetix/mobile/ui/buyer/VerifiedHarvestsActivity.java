package com.pritetix.mobile.ui.buyer;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Routes intents for this screen to the home tab of the buyer dashboard.
 */
public class VerifiedHarvestsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwards to the dashboard's home tab and closes itself, so this screen never stays in
        // the back stack.
        Intent i = new Intent(this, BuyerDashboardActivity.class);
        i.putExtra("extra_initial_tab",
                BuyerDashboardActivity.Tab.HOME.name());
        // Reuses a dashboard already on the stack instead of stacking a second one.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        finish();
    }
}
