/*
 * Runs a location-type foreground service whose main-thread loop first finds the driver's
 * in-transit order and then posts positions to it. start() checks the permission. onStartCommand
 * promotes the service to the foreground and, on the first start only, begins fused location
 * updates and the tick loop. The location callback, tick() and the network replies all share last
 * and orderId, and they only ever run on the main looper. Any reply showing the job is no longer
 * in transit calls stopSelf, and onDestroy clears running so that replies arriving late do
 * nothing.
 */
package com.pritetix.mobile.ui.transporter;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.model.TransporterDashboard;
import com.pritetix.mobile.model.TransporterEventRequest;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.utils.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shares the driver's position while a job is in transit: a foreground service that keeps the
 * fused location client running and posts the latest fix to the job every 30 s as a
 * {@code LOCATION_UPDATE} transporter event. The buyer's and farmer's tracking views are built
 * from these points. It stops itself once the driver has no job in transit.
 */
public class TransporterTrackingService extends Service {

    /**
     * Serves as both the requested fix interval and the tick period, so each tick has at most
     * about one new fix to send.
     */
    private static final long INTERVAL_MS = 30_000;
    private static final String CHANNEL_ID = "transporter_tracking";
    private static final int NOTIFICATION_ID = 4107;

    /**
     * Start (or keep) sharing. Without a location permission there is nothing to share, so the
     * trip simply goes on untracked.
     */
    public static void start(Context c) {
        // Checked here so that a trip without permission never starts the service; goForeground
        // still covers a permission withdrawn afterwards.
        if (!hasLocationPermission(c)) return;
        try {
            ContextCompat.startForegroundService(c, new Intent(c, TransporterTrackingService.class));
        } catch (RuntimeException ignored) {
            // The system may refuse a start it considers to be from the background.
        }
    }

    public static void stop(Context c) {
        // Stopping runs onDestroy, which cancels the pending tick and removes the location
        // callback.
        c.stopService(new Intent(c, TransporterTrackingService.class));
    }

    private static boolean hasLocationPermission(Context c) {
        // Either grant is enough; with only coarse location the shared point is simply less
        // precise.
        return ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Posts run on the main thread, so the fields below need no locking. */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance is reused so that removeCallbacks in onDestroy can find and cancel the
     * pending post.
     */
    private final Runnable tick = this::tick;
    private FusedLocationProviderClient fused;
    private LocationCallback callback;
    /**
     * The newest fix from either the callback or getLastLocation; each tick resends it until a
     * newer one arrives.
     */
    private Location last;
    /** The in-transit job; null until it is looked up, and again after a rejected post. */
    private String orderId;
    /**
     * Set on the first start so that repeated starts skip setup; cleared in onDestroy so that late
     * callbacks return early.
     */
    private boolean running;

    @Override public IBinder onBind(Intent intent) { return null; }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start request must be answered with startForeground, even when already running.
        if (!goForeground()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // A repeated start only refreshes the notification; without this guard a second callback
        // and a second tick chain would run.
        if (!running) {
            running = true;
            fused = LocationServices.getFusedLocationProviderClient(this);
            requestUpdates();
            handler.post(tick);
        }
        // START_STICKY lets the system recreate the service; a fresh instance begins with orderId
        // null and looks the job up again.
        return START_STICKY;
    }

    @Override public void onDestroy() {
        running = false;
        handler.removeCallbacks(tick);
        // The null checks cover a destroy that happens before setup ran, for example after
        // goForeground failed.
        if (fused != null && callback != null) fused.removeLocationUpdates(callback);
        super.onDestroy();
    }

    private boolean goForeground() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; creating the same channel again on
        // later starts is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm != null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Trip tracking",
                    NotificationManager.IMPORTANCE_LOW));
        }
        PendingIntent open = PendingIntent.getActivity(this, 0,
                new Intent(this, DeliveryDashboardActivity.class),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        Notification n = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_navigation_pointer)
                .setContentTitle("Trip in progress")
                .setContentText("Your location is shared with the buyer every 30 s.")
                .setOngoing(true)
                .setContentIntent(open)
                .build();
        try {
            // From Android Q the service must declare the location type when it enters the
            // foreground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(NOTIFICATION_ID, n, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {
                startForeground(NOTIFICATION_ID, n);
            }
            return true;
        } catch (RuntimeException e) {
            // E.g. the location permission was withdrawn after start() checked it.
            return false;
        }
    }

    /** Keeps {@link #last} fresh; a device without a fix just leaves it as it was. */
    private void requestUpdates() {
        callback = new LocationCallback() {
            @Override public void onLocationResult(LocationResult result) {
                Location l = result.getLastLocation();
                if (l != null) last = l;
            }
        };
        try {
            LocationRequest req = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, INTERVAL_MS).build();
            // Results are delivered on the main looper, so last is written on the same thread that
            // tick() reads it.
            fused.requestLocationUpdates(req, callback, Looper.getMainLooper());
        } catch (SecurityException ignored) {
            // No updates: tick() still tries the last known location.
        }
    }

    private void tick() {
        if (!running) return;
        // Rescheduling comes first, so every early return below still leaves the next round
        // queued.
        handler.postDelayed(tick, INTERVAL_MS);
        String me = new SessionManager(this).getUserId();
        // Signed out: nobody to share a position for.
        if (me.isEmpty()) { stopSelf(); return; }
        // Rounds without a job only look the job up; findJob sends straight away if a fix is
        // already held.
        if (orderId == null) { findJob(me); return; }
        if (last != null) { send(me, last); return; }
        try {
            // Falls back to the system's cached fix; running is checked again because the task may
            // finish after onDestroy.
            fused.getLastLocation().addOnSuccessListener(l -> {
                if (l != null && running) { last = l; send(me, l); }
            });
        } catch (SecurityException ignored) {
            // No fix this round.
        }
    }

    /** Looks up the driver's job in transit; none means the trip is over. */
    private void findJob(String me) {
        ApiClient.getApiService().getTransporterDashboard(me).enqueue(new Callback<TransporterDashboard>() {
            @Override public void onResponse(Call<TransporterDashboard> c, Response<TransporterDashboard> r) {
                // A failed or empty reply does not stop the service; orderId stays null, so the
                // next tick asks again.
                if (!running || !r.isSuccessful() || r.body() == null) return;
                TransporterDashboard.Job j = r.body().activeJob;
                // For example, an active job with any status other than "IN_TRANSIT", or no active
                // job at all, ends sharing through onDestroy.
                if (j == null || !"IN_TRANSIT".equals(j.status) || j.orderId == null) { stopSelf(); return; }
                orderId = j.orderId;
                // Sends at once instead of waiting a further 30 s for the next tick.
                if (last != null) send(me, last);
            }
            // Offline: try again on the next tick.
            @Override public void onFailure(Call<TransporterDashboard> c, Throwable t) { }
        });
    }

    private void send(String me, Location l) {
        // Read once, so the null guard and the request path use the same value.
        String id = orderId;
        if (id == null) return;
        TransporterEventRequest body = new TransporterEventRequest(me, "LOCATION_UPDATE", "Live GPS");
        body.setLocation(l.getLatitude(), l.getLongitude());
        ApiClient.getApiService().applyTransporterEvent(id, body).enqueue(new Callback<Order>() {
            @Override public void onResponse(Call<Order> c, Response<Order> r) {
                if (!running) return;
                if (!r.isSuccessful() || r.body() == null) {
                    // Rejected, e.g. the job moved on: look the job up again next time.
                    orderId = null;
                    return;
                }
                // Uses the order returned by the event; any status other than in transit, such as
                // a completed delivery, ends sharing.
                if (!"IN_TRANSIT".equals(r.body().getStatus())) stopSelf();
            }
            // Offline: the next tick sends a newer point.
            @Override public void onFailure(Call<Order> c, Throwable t) { }
        });
    }
}
