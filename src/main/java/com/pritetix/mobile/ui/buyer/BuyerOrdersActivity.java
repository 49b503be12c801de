/*
 * A pass-through screen that opens the buyer dashboard on its Orders tab and then closes itself.
 */
package com.pritetix.mobile.ui.buyer;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Opens the buyer dashboard on its Orders tab. */
public class BuyerOrdersActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = new Intent(this, BuyerDashboardActivity.class);
        i.putExtra("extra_initial_tab", BuyerDashboardActivity.Tab.ORDERS.name());
        // CLEAR_TOP with SINGLE_TOP reuses an existing dashboard and removes the screens above it.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        // Finishing keeps this screen off the back stack.
        finish();
    }
}
