/*
 * Loads one order named by the ORDER_ID extra and keeps the screen in step with the server.
 * onCreate builds the scaffold and wires pull-to-refresh. onResume and each refresh call load,
 * which fetches the order and lets handOver route it to whichever screen TransporterOrderRouter
 * picks; otherwise it calls render, which clears the views and passes them to the subclass's bind.
 * While the activity is visible and pollWhileOpen returns true, load re-posts itself every ten
 * seconds on the main-thread handler, and onPause cancels it. sendEvent posts a state change
 * stamped with a location from withLocation, then passes the returned order to onEventDone.
 */
package com.pritetix.mobile.ui.transporter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.model.TransporterEventRequest;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.network.ApiService;
import com.pritetix.mobile.ui.buyer.BaseBuyerOrderActivity;
import com.pritetix.mobile.utils.AuthInputUtils;
import com.pritetix.mobile.utils.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared base for the transporter job-execution screens: a single ORDER_ID contract,
 * a re-fetch of the order on resume and pull-to-refresh, self-redirection when the job
 * belongs on another screen, location-stamped events, live refresh while open, and small
 * format helpers. Subclasses just render.
 */
public abstract class BaseTransporterOrderActivity extends AppCompatActivity {

    /**
     * Delay between live refreshes; load also uses it to retry after a network failure while the
     * screen is visible.
     */
    private static final long POLL_MS = 10_000;
    /**
     * Request code passed with the location permission request in onCreate.
     */
    private static final int REQ_LOCATION = 61;

    /** Callback carrying the best-effort current location (null when unavailable). */
    public interface LocationCallback {
        /**
         * The array is {latitude, longitude}, or null when no fix could be obtained in time.
         */
        void done(double[] latLng);
    }

    protected LinearLayout content;
    protected ApiService api;
    protected SessionManager session;
    protected Order order;
    protected String orderId;

    /**
     * Bound to the main looper so the poll and the location timeout run on the UI thread, where
     * views may be touched.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable instance, so removeCallbacks(poll) cancels exactly the refresh that was
     * posted.
     */
    private final Runnable poll = this::load;
    /**
     * Set by onResume and cleared by onPause; a response that arrives after pausing sees false and
     * does not restart polling.
     */
    protected boolean visible;

    /** Screen title shown in the header. */
    protected abstract String title();

    /** Render the screen body from the loaded order into {@code content} (+ action cluster). */
    protected abstract void bind(Order order, LinearLayout content, LinearLayout actions);

    @Override protected void onCreate(Bundle b) {
        super.onCreate(b);
        content = TUi.scaffold(this, title(), null);
        // When the extra is missing, finish runs before api is assigned, so onResume sees api as
        // null and skips load.
        orderId = getIntent().getStringExtra("ORDER_ID");
        if (orderId == null || orderId.isEmpty()) {
            Toast.makeText(this, "No job selected.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        api = ApiClient.getApiService();
        session = new SessionManager(this);
        SwipeRefreshLayout refresh = findViewById(R.id.tpRefresh);
        // The spinner is cleared at once; load gives its own feedback through a toast or a
        // re-render.
        refresh.setOnRefreshListener(() -> { refresh.setRefreshing(false); load(); });
        // Permission is requested up front, but withLocation checks again and falls back to null,
        // so a denial never blocks events.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQ_LOCATION);
        }
    }

    @Override protected void onResume() {
        super.onResume();
        visible = true;
        // api is null only when onCreate bailed out for a missing order id.
        if (api != null) load();
    }

    @Override protected void onPause() {
        super.onPause();
        visible = false;
        handler.removeCallbacks(poll);
    }

    /** Re-fetch the order and render; redirect if it belongs on another screen. */
    protected void load() {
        // Cancels any pending poll first, so a manual refresh and the timer never run as two
        // parallel refresh chains.
        handler.removeCallbacks(poll);
        api.getOrder(orderId).enqueue(new Callback<Order>() {
            @Override public void onResponse(Call<Order> c, Response<Order> r) {
                // The response can arrive after the activity has started finishing, for example
                // after a hand-over.
                if (isFinishing()) return;
                if (r.code() == 403) {
                    // A different transporter took this job; it is no longer visible here.
                    Toast.makeText(BaseTransporterOrderActivity.this,
                            "This job was taken by another driver.", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(BaseTransporterOrderActivity.this, TransporterJobsActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                    return;
                }
                if (!r.isSuccessful() || r.body() == null) {
                    Toast.makeText(BaseTransporterOrderActivity.this, "Could not load the job.", Toast.LENGTH_SHORT).show();
                    return;
                }
                order = r.body();
                // handOver has already started the other screen and finished this one, so
                // rendering and polling are skipped.
                if (handOver(order)) return; // crossed into another screen
                render();
                // Polling is re-armed only after a successful load; a non-403 error response stops
                // it until the next resume or refresh.
                if (visible && pollWhileOpen()) handler.postDelayed(poll, POLL_MS);
            }
            @Override public void onFailure(Call<Order> c, Throwable t) {
                // A network failure retries after POLL_MS while visible, whether or not
                // pollWhileOpen returns true.
                if (visible) handler.postDelayed(poll, POLL_MS);
            }
        });
    }

    /** Rebuild the body + sticky action cluster from the current order. */
    protected void render() {
        content.removeAllViews();
        ((TextView) findViewById(R.id.tvTpTitle)).setText(title());
        LinearLayout actions = findViewById(R.id.tpActions);
        actions.removeAllViews();
        // The cluster stays hidden unless bind adds at least one child to it.
        actions.setVisibility(View.GONE);
        bind(order, content, actions);
        if (actions.getChildCount() > 0) actions.setVisibility(View.VISIBLE);
    }

    /** Override to stop the live refresh for terminal/waiting screens. */
    protected boolean pollWhileOpen() { return true; }

    /**
     * Redirect to the correct screen for the current order; returns true when we handed
     * over and finished this instance.
     */
    protected boolean handOver(Order o) {
        Class<?> next = TransporterOrderRouter.screenFor(o, session.getUserId());
        // Uses an exact class comparison, so a screen stays only when the router names its own
        // concrete class.
        if (next == getClass()) return false;
        startActivity(TransporterOrderRouter.intentFor(this, o, session.getUserId()));
        finish();
        return true;
    }

    /**
     * Submit a state-transition event stamped with the live location when available;
     * on success hand the updated order to {@link #onEventDone}, otherwise re-fetch.
     */
    protected void sendEvent(String eventCode, String note, List<String> photoUrls, View sourceButton) {
        // The button stays disabled until either callback runs, which blocks double submission of
        // the same event.
        if (sourceButton != null) sourceButton.setEnabled(false);
        TransporterEventRequest body = new TransporterEventRequest(session.getUserId(), eventCode, note);
        if (photoUrls != null) {
            body.setPhotoUrls(photoUrls);
            body.setPhotoCount(photoUrls.size());
        }
        // The request is sent only once withLocation calls back, at most about 6 s later; without
        // a fix the event is sent without coordinates.
        withLocation(loc -> {
            if (loc != null) body.setLocation(loc[0], loc[1]);
            api.applyTransporterEvent(orderId, body).enqueue(new Callback<Order>() {
                @Override public void onResponse(Call<Order> c, Response<Order> r) {
                    if (sourceButton != null) sourceButton.setEnabled(true);
                    if (r.isSuccessful() && r.body() != null) {
                        order = r.body();
                        onEventDone(eventCode, order);
                    } else {
                        Toast.makeText(BaseTransporterOrderActivity.this,
                                AuthInputUtils.errorMessage(r, "Action not possible right now."), Toast.LENGTH_LONG).show();
                        // On a rejected event, the order is re-fetched so the screen shows the
                        // server's current state.
                        load();
                    }
                }
                @Override public void onFailure(Call<Order> c, Throwable t) {
                    if (sourceButton != null) sourceButton.setEnabled(true);
                    Toast.makeText(BaseTransporterOrderActivity.this, R.string.fp_network_error, Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    /** Called after a successful event; the default hands off to another screen, else re-renders. */
    protected void onEventDone(String eventCode, Order updated) {
        if (!handOver(updated)) render();
    }

    /** Best-effort current location ({lat,lng}); never blocks the flow past ~6s. */
    protected void withLocation(LocationCallback cb) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            cb.done(null);
            return;
        }
        // A one-element array serves as a mutable flag captured by the lambdas. Whichever of the
        // timeout, the completion or the SecurityException path runs first sets it, so cb.done
        // runs exactly once.
        final boolean[] fired = {false};
        Runnable timeout = () -> { if (!fired[0]) { fired[0] = true; cb.done(null); } };
        handler.postDelayed(timeout, 6000);
        try {
            CurrentLocationRequest req = new CurrentLocationRequest.Builder()
                    .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
                    .setMaxUpdateAgeMillis(30_000)
                    .build();
            // Passing null means no cancellation token; the 6 s timeout stands in for
            // cancellation.
            LocationServices.getFusedLocationProviderClient(this)
                    .getCurrentLocation(req, null)
                    .addOnCompleteListener(t -> {
                        if (fired[0]) return;
                        fired[0] = true;
                        handler.removeCallbacks(timeout);
                        // A failed task or a null result both map to a null callback argument.
                        Location loc = t.isSuccessful() ? t.getResult() : null;
                        cb.done(loc == null ? null : new double[]{loc.getLatitude(), loc.getLongitude()});
                    });
        } catch (SecurityException se) {
            handler.removeCallbacks(timeout);
            if (!fired[0]) { fired[0] = true; cb.done(null); }
        }
    }

    // ---------------- formatting helpers ----------------

    protected static String rs(double v) { return TUi.rs(v); }

    protected static String time(String iso) { return BaseBuyerOrderActivity.time(iso); }

    /** ISO date → "Thu, 9 Apr" plus a "(today)"/"(tomorrow)" hint. */
    public static String day(String iso) {
        // Anything shorter than 10 characters cannot contain a yyyy-MM-dd prefix.
        if (iso == null || iso.length() < 10) return "Not set";
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date d = in.parse(iso.substring(0, 10));
            String pretty = new SimpleDateFormat("EEE, d MMM", Locale.US).format(d);
            String today = in.format(new Date());
            // Adds one day in milliseconds (86 400 000). Both hints compare yyyy-MM-dd strings in
            // the device's default time zone; for example, an input whose first 10 characters
            // equal today's formatted date gets " (today)" appended.
            String tomorrow = in.format(new Date(System.currentTimeMillis() + 86_400_000));
            String iso10 = iso.substring(0, 10);
            if (iso10.equals(today)) return pretty + " (today)";
            if (iso10.equals(tomorrow)) return pretty + " (tomorrow)";
            return pretty;
        } catch (Exception e) {
            // If parsing fails, the raw input is shown unchanged.
            return iso;
        }
    }

    /** Order reference chip text ("#ABC1234"). */
    protected String ref() { return "#" + order.shortId(); }

    /** Cargo line ("Tomatoes • 200 kg"). */
    protected String cargo(Order o) {
        // A null crop name shows as "Produce". The quantity is grouped with no decimals, so 1234.6
        // becomes "1,235 kg".
        return (o.getCropName() == null ? "Produce" : o.getCropName())
                + " • " + String.format(Locale.US, "%,.0f kg", o.getQuantity());
    }
}
