/*
 * Maps an order's status to the activity a driver should see, and opens it. screenFor chooses the
 * class and intentFor wraps it in an intent that carries the order id. open fetches the order,
 * then calls intentFor on the main thread with the user id read before the request. Orders that
 * are not for this driver, cancelled orders and unknown statuses all fall back to the jobs board.
 */
package com.pritetix.mobile.ui.transporter;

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
 * Sends a driver to the job-execution screen that matches an order's current state.
 */
public final class TransporterOrderRouter {

    /** The key every BaseTransporterOrderActivity reads the order id from. */
    public static final String EXTRA_ORDER_ID = "ORDER_ID";

    /**
     * Static helpers only; the private constructor prevents instances.
     */
    private TransporterOrderRouter() {}

    /** The screen a driver should see for this order, based on its current status. */
    public static Class<? extends Activity> screenFor(Order o, String myUserId) {
        // A job that is neither assigned nor offered to this driver has nothing to show here, so
        // the driver goes back to the jobs board.
        if (!o.isForDriver(myUserId)) return TransporterJobsActivity.class;
        // A null status maps to "" because a switch on a null String throws.
        String s = o.getStatus() == null ? "" : o.getStatus();
        // Example: for an order where isForDriver is true and the status is "HARVESTING", this
        // returns ArrivingPickupActivity. The same order with a null status becomes "" and falls
        // through to the default. Matching is exact and case-sensitive, so "harvesting" also goes
        // to the jobs board.
        switch (s) {
            // Still an offer: accept or decline it.
            case "DISPATCHING":
            case "PAUSED":
            case "TRANSPORTER_ASSIGNED":            return JobOfferActivity.class;
            // Accepted: drive to the farm; arrival unlocks once the harvest is ready.
            case "TRANSPORTER_ACCEPTED":
            case "HARVESTING":
            case "HARVEST_READY":                   return ArrivingPickupActivity.class;
            // At the farm: take the pre-loading photos.
            case "ARRIVED_AT_PICKUP":               return LiabilityCheckpointActivity.class;
            // The buyer reviews the photos, then the journey can start.
            case "AWAITING_BUYER_LOADING_APPROVAL":
            case "LOADING_APPROVED":                return LoadingApprovalActivity.class;
            case "IN_TRANSIT":                      return NavigationTrackingActivity.class;
            // Buyer inspection, then the two-way unloading handshake.
            case "ARRIVED_AT_DESTINATION":
            case "BALANCE_PAID":
            case "DELIVERED":                       return DestinationArrivedActivity.class;
            // The rating screen shows its own read-only state once this driver has rated.
            case "COMPLETED":                       return RateExperienceActivity.class;
            case "PRELOAD_REJECTED":                return CargoRejectedActivity.class;
            case "RETURN_JOURNEY":
            case "RETURNED":                        return DeliveryDisputedActivity.class;
            // Cancelled or anything else has no driver screen: back to the jobs board.
            default:                                return TransporterJobsActivity.class;
        }
    }

    /**
     * Every screen, including the jobs-board fallback, gets the order id under EXTRA_ORDER_ID.
     */
    public static Intent intentFor(Context ctx, Order o, String myUserId) {
        Class<? extends Activity> screen = screenFor(o, myUserId);
        Intent intent = new Intent(ctx, screen);
        intent.putExtra(EXTRA_ORDER_ID, o.getId());
        // The jobs board is a tab: an existing one is brought forward instead of stacking a copy.
        if (screen == TransporterJobsActivity.class) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent;
    }

    /** Fetch an order by id and open the proper screen for it. */
    public static void open(Activity a, String orderId) {
        // A null or empty id gets a toast and no request is sent.
        if (orderId == null || orderId.isEmpty()) {
            Toast.makeText(a, "No job is linked to this item yet.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The user id is read before the request, and that value is used when the reply arrives.
        String me = new SessionManager(a).getUserId();
        // Uses the default client, so the request carries the init session's token, and the reply
        // is handled on the main thread.
        ApiClient.getApiService().getOrder(orderId).enqueue(new Callback<Order>() {
            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {
                // The activity may have closed while the request ran, and then nothing is shown or
                // started.
                if (a.isFinishing()) return;
                if (response.code() == 403) {
                    // The server hides a job from drivers it is no longer offered to.
                    Toast.makeText(a, "This job was taken by another driver.", Toast.LENGTH_LONG).show();
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    a.startActivity(intentFor(a, response.body(), me));
                } else {
                    // Any other failing status, or a successful reply with no body, gets this
                    // generic message.
                    Toast.makeText(a, "Could not load the job.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Order> call, Throwable t) {
                // Unlike onResponse, this path does not check isFinishing before showing the
                // toast.
                Toast.makeText(a, "Can't reach the server. Check your internet connection.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
