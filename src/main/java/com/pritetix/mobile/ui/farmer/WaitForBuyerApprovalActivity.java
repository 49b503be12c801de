/*
 * Shows an order whose deal awaits the buyer's confirmation. bind fills the order id, a fixed
 * "Pending" pill, the crop, quantity, rate and total value, plus a harvest tip that names the
 * pickup date when one is set. The two buttons open the chat for this order or the main screen on
 * its listings tab; neither is wired when no order id is present.
 */
package com.pritetix.mobile.ui.farmer;

import android.content.Intent;
import android.os.Bundle;

import com.pritetix.mobile.MainActivity;
import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;

/**
 * Wait for Buyer Approval — shown while the buyer confirms the final deal.
 * The farmer can message the buyer or open the listings tab.
 */
public class WaitForBuyerApprovalActivity extends BaseOrderActivity {

    @Override protected int layout() { return R.layout.activity_wait_for_buyer_approval; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (orderId == null) return;
        findViewById(R.id.btnMessage).setOnClickListener(v -> {
            Intent i = new Intent(this, ChatActivity.class);
            i.putExtra("ORDER_ID", orderId);
            startActivity(i);
        });
        findViewById(R.id.btnViewPost).setOnClickListener(v -> {
            Intent i = new Intent(this, MainActivity.class);
            i.putExtra("extra_initial_tab",
                    MainActivity.Tab.LISTINGS.name());
            startActivity(i);
        });
    }

    @Override
    protected void bind(Order o) {
        setText(R.id.tvOrderId, "ID: #" + o.shortId());
        setText(R.id.tvStatusPill, "Pending");
        setText(R.id.tvWaitingText, "Waiting for "
                + (o.getBuyerName() != null ? o.getBuyerName() : "the buyer")
                + " to confirm the final deal.");
        setText(R.id.tvCommodity, o.getCropName());
        setText(R.id.tvQuantity, kg(o.getQuantity()));
        setText(R.id.tvUnitRate, lkr(o.getPricePerKg()) + "/kg");
        // The total comes from the order's own cropValue, not from multiplying quantity and rate
        // here.
        setText(R.id.tvTotalValue, lkr(o.cropValue()));
        setText(R.id.tvProTipContent,
                "You'll be notified on confirmation. Do not harvest until a vehicle is assigned"
                        + (o.getPickupDate() != null ? " (pickup " + o.getPickupDate() + ")." : "."));
    }
}
