/*
 * Launches BuyerDashboardActivity with the DEMANDS tab name as an extra, then finishes itself.
 */
package com.pritetix.mobile.ui.buyer;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/** Thin entry point: open the dashboard straight on the demands tab. */
public class MyDemandRequestsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = new Intent(this, BuyerDashboardActivity.class);
        i.putExtra("extra_initial_tab", BuyerDashboardActivity.Tab.DEMANDS.name());
        // If a dashboard already exists in the task, the activities above it are cleared and it
        // receives this intent through onNewIntent, instead of a second dashboard being created.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        finish();
    }
}
