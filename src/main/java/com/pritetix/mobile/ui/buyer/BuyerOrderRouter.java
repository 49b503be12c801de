/*
 * Chooses which activity a buyer sees for an order based on the order's status. open fetches the
 * order by id, intentFor builds the intent with the order id as an extra, and screenFor makes the
 * status decision. Callers that already hold an Order, such as the offers fragment, call intentFor
 * directly.
 */
package com.pritetix.mobile.ui.buyer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.utils.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a buyer to the screen that matches an order's current state.
 */
public final class BuyerOrderRouter {

    /**
     * Every routed screen receives the order id under this key.
     */
    public static final String EXTRA_ORDER_ID = "ORDER_ID";

    private BuyerOrderRouter() {}

    /** The screen a buyer should see for this order, based on its current status. */
    public static Class<? extends Activity> screenFor(Order o, String myUserId) {
        // A null status becomes "" so the switch cannot throw on null, and the order goes to the
        // default read-only summary.
        String s = o.getStatus() == null ? "" : o.getStatus();
        switch (s) {
            // Still negotiating — chat is where they agree terms.
            case "NEGOTIATING":                 return NegotiationChatActivity.class;
            case "AWAITING_PAYMENT":
            case "CANCELLED":                   return OrderSummaryActivity.class;
            case "DISPATCHING":
            case "PAUSED":
            case "TRANSPORTER_ASSIGNED":        return TransactionLedgerActivity.class;
            case "TRANSPORTER_ACCEPTED":
            case "HARVESTING":
            case "HARVEST_READY":
            case "ARRIVED_AT_PICKUP":
            case "LOADING_APPROVED":            return HarvestTrackerActivity.class;
            // Buyer verifies the loaded cargo.
            case "AWAITING_BUYER_LOADING_APPROVAL":
                                                return VerifyCargoActivity.class;
            case "IN_TRANSIT":                  return TransitTrackingActivity.class;
            case "ARRIVED_AT_DESTINATION":      return ArrivalInspectionActivity.class;
            case "BALANCE_PAID":
            case "DELIVERED":                   return DeliveryHandshakeActivity.class;
            // A completed order goes to the rating screen unless this user's id is in ratedBy. A
            // null ratedBy also counts as not rated.
            case "COMPLETED":
                // Already rated → handshake (read-only); otherwise → the rating screen.
                return (o.getRatedBy() != null && o.getRatedBy().contains(myUserId))
                        ? DeliveryHandshakeActivity.class : BuyerRatingActivity.class;
            case "PRELOAD_REJECTED":
            case "RETURN_JOURNEY":              return DisputeResolvedActivity.class;
            // Anything else — read-only summary.
            default:                            return OrderSummaryActivity.class;
        }
    }

    public static Intent intentFor(Context ctx, Order o, String myUserId) {
        Intent intent = new Intent(ctx, screenFor(o, myUserId));
        intent.putExtra(EXTRA_ORDER_ID, o.getId());
        return intent;
    }

    /** Fetch an order by id and open the proper screen for it. */
    public static void open(Context ctx, String orderId) {
        // A null or empty id is rejected before any network call.
        if (orderId == null || orderId.isEmpty()) {
            Toast.makeText(ctx, "No order is linked to this item yet.", Toast.LENGTH_SHORT).show();
            return;
        }
        SessionManager session = new SessionManager(ctx);
        // The user id is read once, before the async call, and reused in the callback.
        String me = session.getUserId();
        ApiClient.getApiService().getOrder(orderId).enqueue(new Callback<Order>() {
            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {
                // An HTTP error or an empty body shows a generic message, not a server-supplied
                // one.
                if (response.isSuccessful() && response.body() != null) {
                    ctx.startActivity(intentFor(ctx, response.body(), me));
                } else {
                    Toast.makeText(ctx, "Could not load the order.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Order> call, Throwable t) {
                Toast.makeText(ctx, "Can't reach the server. Check your internet connection.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
