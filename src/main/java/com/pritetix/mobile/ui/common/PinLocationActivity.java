package com.pritetix.mobile.ui.common;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.Priority;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pritetix.mobile.R;
import com.pritetix.mobile.utils.MapPinHelper;
import com.pritetix.mobile.utils.OsmMaps;

import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

/**
 * Picks ONE reference point by moving the map under a fixed centre pin.
 *
 * On open it asks for location permission and grabs the farmer's current GPS
 * position, then opens zoomed in on that field. The farmer can refine by
 * searching a place or dragging/zooming until the pin sits on the right spot,
 * then confirms.
 *
 * Subclasses supply the hosting screen's title/subtitle plus
 * {@link #onConfirm}, which receives the chosen point and saves/returns it.
 */
public abstract class PinLocationActivity extends AppCompatActivity {

    /** Sri Lanka centre, used while we wait for the GPS fix. */
    private static final GeoPoint SRI_LANKA = new GeoPoint(7.8731, 80.7718);

    /** How close the farmer must zoom before "Confirm" is accepted, so the pin
     *  is placed accurately on the right place. */
    private static final double MIN_CONFIRM_ZOOM = 15d;

    /** Zoom used when jumping to a point. */
    private static final double PIN_ZOOM = 17d;

    /**
     * Request code for the permission dialog; onRequestPermissionsResult ignores results carrying
     * any other code.
     */
    private static final int REQ_LOCATION_PERMISSION = 1001;
    /** Request code for the "turn on location" settings dialog. */
    private static final int REQ_LOCATION_SETTINGS = 1002;

    private FusedLocationProviderClient fusedLocationClient;
    private MyLocationNewOverlay myLocationOverlay;

    /** Single thread for all network work (reverse-geocode, forward-address search).
     *  Network on the main thread throws NetworkOnMainThreadException, so every
     *  call here goes through this executor. Shut down in onDestroy. */
    protected final ExecutorService geoExecutor = Executors.newSingleThreadExecutor();

    private MapView map;
    private TextInputEditText etSearch;
    private TextView tvSelectedAddress;
    private TextView tvErrorMessage;
    private TextView tvUseCopied;
    private MaterialCardView cvError;
    private MaterialButton btnConfirm;

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks in onMapMoved can cancel the lookup that is
     * still pending. A fresh lambda each time would never match and every move would queue another
     * lookup.
     */
    private final Runnable geocodeAfterMove = this::reverseGeocodeCenter;

    /** Human-readable name for the point currently under the pin. */
    private String currentAddress;

    /** Bumped on every reverse-geocode; a finished lookup only applies if it is
     *  still the latest, so a slow lookup can't overwrite the address of a
     *  point the farmer has already moved off. */
    private int geocodeGeneration = 0;

    /** Coordinates sitting on the clipboard, offered as a "use copied coordinates" button. */
    private double[] copiedCoordinates;

    /** Set by the subclass while it works on a confirm; blocks further confirms. */
    private boolean busy;

    // ---- Hooks for the subclass ----

    protected abstract String screenTitle();

    protected abstract String screenSubtitle();

    protected abstract String hintText();

    /** Called when the farmer taps confirm with a valid point. */
    protected abstract void onConfirm(double lat, double lng, String address);

    /** Optional pre-flight (e.g. a role guard). Return false to abort. */
    protected boolean prepare() {
        return true;
    }

    /** Label of the confirm button. */
    protected String confirmLabel() {
        return "Confirm Coordinates";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OsmMaps.init(this);
        setContentView(R.layout.activity_location_setup);

        // Runs after the layout is set but before any view is wired. On false the screen closes
        // before listeners are attached or a location request starts.
        if (!prepare()) {
            finish();
            return;
        }

        ((TextView) findViewById(R.id.tvTitle)).setText(screenTitle());
        ((TextView) findViewById(R.id.tvSubtitle)).setText(screenSubtitle());
        ((TextView) findViewById(R.id.tvHint)).setText(hintText());
        btnConfirm = findViewById(R.id.btnConfirm);
        btnConfirm.setText(confirmLabel());

        cvError = findViewById(R.id.cvError);
        tvErrorMessage = findViewById(R.id.tvErrorMessage);
        tvSelectedAddress = findViewById(R.id.tvSelectedAddress);
        tvUseCopied = findViewById(R.id.tvUseCopied);
        etSearch = findViewById(R.id.etSearch);

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        map = findViewById(R.id.map);
        OsmMaps.setUp(map);
        // Open on the whole of Sri Lanka while the GPS fix is in flight.
        map.getController().setZoom(7.5);
        map.getController().setCenter(SRI_LANKA);

        // Address follows the map after it is dragged or zoomed, so the farmer
        // always sees what sits under the pin.
        map.addMapListener(new MapListener() {
            @Override
            public boolean onScroll(ScrollEvent event) {
                onMapMoved();
                // Returning false leaves the event unconsumed, so other map listeners still
                // receive it.
                return false;
            }

            @Override
            public boolean onZoom(ZoomEvent event) {
                onMapMoved();
                return false;
            }
        });

        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        findViewById(R.id.btnMyLocation).setOnClickListener(v -> locateMe());
        findViewById(R.id.ivCloseError).setOnClickListener(v -> cvError.setVisibility(View.GONE));

        // Open the point under the pin in Google Maps to check it.
        findViewById(R.id.btnCheckGoogle).setOnClickListener(v -> {
            GeoPoint g = center();
            MapPinHelper.openInGoogleMaps(this, g.getLatitude(), g.getLongitude());
        });

        // The button hides after any tap, even when no coordinates were held.
        tvUseCopied.setOnClickListener(v -> {
            if (copiedCoordinates != null) {
                moveTo(copiedCoordinates[0], copiedCoordinates[1]);
            }
            tvUseCopied.setVisibility(View.GONE);
        });

        btnConfirm.setOnClickListener(v -> confirm());

        // Search: the end icon and the keyboard's search/done/enter all run it.
        ((TextInputLayout) findViewById(R.id.tilSearch)).setEndIconOnClickListener(v -> search());
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // A hardware Enter key arrives as IME_ACTION_UNSPECIFIED, so it is accepted along with
            // the soft keyboard's search and done keys.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                search();
                return true;
            }
            return false;
        });

        // Starts the permission, settings and GPS chain as soon as the screen opens.
        locateMe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (map != null) map.onResume();
        // The overlay stays null until the first successful permission check, so resume only
        // re-enables it once it exists.
        if (myLocationOverlay != null) myLocationOverlay.enableMyLocation();
    }

    @Override
    protected void onPause() {
        if (map != null) map.onPause();
        if (myLocationOverlay != null) myLocationOverlay.disableMyLocation();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending geocodeAfterMove so a debounced lookup cannot start after destroy.
        main.removeCallbacksAndMessages(null);
        // Stop queued/in-flight network lookups so they can't run against a dead screen.
        geoExecutor.shutdownNow();
        if (map != null) map.onDetach();
    }

    /** Show a "use copied coordinates" button when the clipboard holds coordinates
     *  that differ from the point already under the pin. */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, including a return from another app where coordinates were
        // just copied.
        if (!hasFocus || map == null) return;
        double[] copied = MapPinHelper.copiedCoordinates(this);
        GeoPoint centre = center();
        // 1e-5 degrees is the last of the five decimals shown, roughly 1.1 m of latitude.
        // Clipboard coordinates that close to the centre count as the current point, and no button
        // is offered.
        boolean same = copied != null
                && Math.abs(centre.getLatitude() - copied[0]) < 1e-5
                && Math.abs(centre.getLongitude() - copied[1]) < 1e-5;
        // A null copied value also ends here and hides the button.
        copiedCoordinates = same ? null : copied;
        if (copiedCoordinates != null) {
            tvUseCopied.setText(String.format(Locale.US,
                    "Use copied coordinates  %.5f, %.5f", copied[0], copied[1]));
            tvUseCopied.setVisibility(View.VISIBLE);
        } else {
            tvUseCopied.setVisibility(View.GONE);
        }
    }

    private GeoPoint center() {
        return (GeoPoint) map.getMapCenter();
    }

    /** Fires while the map is moving; defers the reverse-geocode until the map
     *  settles so we don't query mid-drag. */
    private void onMapMoved() {
        // Cleared at once so a confirm during the 600 ms wait uses the plain "Lat, Lng" text, not
        // the address of the previous spot.
        currentAddress = null;
        main.removeCallbacks(geocodeAfterMove);
        // Each scroll or zoom event restarts the timer, so the lookup runs 600 ms after the last
        // event.
        main.postDelayed(geocodeAfterMove, 600);
    }

    private void moveTo(double lat, double lng) {
        // The animation itself fires scroll and zoom events. Every GPS, search or clipboard jump
        // therefore ends in a reverse geocode through onMapMoved.
        map.getController().animateTo(new GeoPoint(lat, lng), PIN_ZOOM, 800L);
    }

    // ---- My location (GPS) ----

    /** Ask for location, turn on the GPS if it is off, then centre the map. */
    private void locateMe() {
        if (!hasLocationPermission()) {
            // The answer comes back in onRequestPermissionsResult, which calls locateMe again once
            // either permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }, REQ_LOCATION_PERMISSION);
            return;
        }

        // Permission is granted, but the location setting may still be off. Ask Play
        // Services to check it; if it is off they offer the system "Location" dialog.
        LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000).build();
        LocationSettingsRequest settings = new LocationSettingsRequest.Builder()
                .addLocationRequest(request)
                .setAlwaysShow(true)
                .build();

        LocationServices.getSettingsClient(this)
                .checkLocationSettings(settings)
                .addOnSuccessListener(this, response -> fetchCurrentLocation())
                .addOnFailureListener(this, e -> {
                    // A resolvable failure shows the system dialog, and its result returns through
                    // onActivityResult with REQ_LOCATION_SETTINGS.
                    if (e instanceof ResolvableApiException) {
                        try {
                            ((ResolvableApiException) e).startResolutionForResult(this, REQ_LOCATION_SETTINGS);
                        } catch (IntentSender.SendIntentException ignored) {
                            locationUnavailable("Please turn on Location in your phone settings.");
                        }
                    } else {
                        locationUnavailable("Please turn on Location in your phone settings.");
                    }
                });
    }

    /** Get a current fix and centre the map on it; falls back to the last known location. */
    private void fetchCurrentLocation() {
        // Checked again because this is also reached from onActivityResult, after the permission
        // may have changed.
        if (!hasLocationPermission()) return;

        // Location dot on the map so the farmer can see their position.
        showMyLocationDot();
        tvSelectedAddress.setText("Getting your current location...");

        try {
            // Accepts a cached fix up to 30 s old and waits at most 15 s for a new one. A null
            // result falls back to the last known location.
            CurrentLocationRequest req = new CurrentLocationRequest.Builder()
                    .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
                    .setMaxUpdateAgeMillis(30000L)
                    .setDurationMillis(15000L)
                    .build();

            fusedLocationClient.getCurrentLocation(req, null)
                    .addOnSuccessListener(this, current -> {
                        if (current != null) {
                            moveTo(current.getLatitude(), current.getLongitude());
                        } else {
                            fallbackToLastLocation();
                        }
                    })
                    .addOnFailureListener(this, e -> fallbackToLastLocation());
        } catch (SecurityException e) {
            locationUnavailable(null);
        }
    }

    /** When a fresh fix is not available, reuse the last known location rather than nothing. */
    private void fallbackToLastLocation() {
        try {
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(this, last -> {
                        if (last != null) {
                            moveTo(last.getLatitude(), last.getLongitude());
                        } else {
                            locationUnavailable("Could not get your GPS position. Search or drag the map to the place.");
                        }
                    })
                    .addOnFailureListener(this, e -> locationUnavailable(null));
        } catch (SecurityException e) {
            locationUnavailable(null);
        }
    }

    /** No GPS position: optionally tell the farmer why, then name the current map centre. */
    private void locationUnavailable(String message) {
        // A null message means a silent fallback, used where no reason can be given.
        if (message != null) toast(message);
        // No GPS position, but the farmer can still pin the place on the map.
        reverseGeocodeCenter();
    }

    /** Show the farmer's position on the map; call after permission is granted. */
    private void showMyLocationDot() {
        // Guards against stacking a second overlay when locateMe runs more than once.
        if (myLocationOverlay != null) return; // already shown
        myLocationOverlay = new MyLocationNewOverlay(new GpsMyLocationProvider(this), map);
        myLocationOverlay.setDrawAccuracyEnabled(true);
        // Same bitmap for the person marker and the direction arrow so it renders
        // as a single dot whether or not a heading is known.
        Bitmap dot = OsmMaps.locationDot(this);
        myLocationOverlay.setDirectionArrow(dot, dot);
        // 0.5,0.5 centres the bitmap's centre on the GPS point.
        myLocationOverlay.setPersonAnchor(0.5f, 0.5f);
        myLocationOverlay.setDirectionAnchor(0.5f, 0.5f);
        myLocationOverlay.enableMyLocation();
        map.getOverlays().add(myLocationOverlay);
    }

    private boolean hasLocationPermission() {
        // Either permission is enough. With only coarse granted, the fix is approximate.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQ_LOCATION_PERMISSION) return;
        // Reads the current grant state rather than grantResults, so granting just one of the two
        // permissions still continues.
        if (hasLocationPermission()) {
            locateMe();
        } else {
            locationUnavailable("Location permission denied. Search or drag the map to the place instead.");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_LOCATION_SETTINGS) {
            if (resultCode == RESULT_OK) {
                fetchCurrentLocation();
            } else {
                locationUnavailable("Location is off. Search or drag the map to the place instead.");
            }
        }
    }

    // ---- Search ----

    private void search() {
        // Trimmed so a query of only spaces is treated as empty and ignored.
        String query = etSearch.getText() == null ? "" : etSearch.getText().toString().trim();
        if (query.isEmpty()) return;

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);

        cvError.setVisibility(View.GONE);
        tvSelectedAddress.setText("Searching...");

        MapPinHelper.search(this, query, geoExecutor, new MapPinHelper.SearchResult() {
            @Override
            public void onPoint(double lat, double lng) {
                // The lookup can finish after the screen has begun closing.
                if (isFinishing()) return;
                moveTo(lat, lng);
            }

            @Override
            public void onNotFound(String message) {
                if (isFinishing()) return;
                toast(message);
                // Replaces the "Searching..." text with the address of the point still under the
                // pin.
                reverseGeocodeCenter();
            }
        });
    }

    // ---- Reverse geocoding (point -> readable address) ----

    private void reverseGeocodeCenter() {
        if (map == null) return;
        GeoPoint g = center();
        // Taken before the lookup starts; any later call raises the counter and makes this result
        // stale.
        final int gen = ++geocodeGeneration;

        final String coords = String.format(Locale.US, "%.5f, %.5f",
                g.getLatitude(), g.getLongitude());

        // Without a geocoder only coordinates are shown, and confirm falls back to the "Lat, Lng"
        // text.
        if (!Geocoder.isPresent()) {
            currentAddress = null;
            tvSelectedAddress.setText(coords);
            return;
        }

        tvSelectedAddress.setText("Locating address...\n" + coords);

        // Network - off the main thread.
        geoExecutor.execute(() -> {
            String address = MapPinHelper.addressFor(this, g.getLatitude(), g.getLongitude());
            main.post(() -> {
                // Also covers lookups that finish after the farmer closed the screen.
                if (gen != geocodeGeneration || isFinishing()) return; // map has moved on
                currentAddress = address;
                // A null address from the lookup leaves just the coordinates on display.
                tvSelectedAddress.setText(address != null
                        ? address + "\n" + coords
                        : coords);
            });
        });
    }

    // ---- Confirm ----

    private void confirm() {
        // busy is set by the subclass through setBusy while it handles a confirm, so repeat taps
        // are ignored.
        if (busy || map == null) return;
        GeoPoint g = center();

        // Checked before zoom, so a pin outside Sri Lanka gets the location message even when
        // zoomed out.
        if (!MapPinHelper.insideSriLanka(g.getLatitude(), g.getLongitude())) {
            showError("Please place the pin on the right place in Sri Lanka.");
            return;
        }
        // Force a close zoom so the pin is placed on the right place, not a guess.
        if (map.getZoomLevelDouble() < MIN_CONFIRM_ZOOM) {
            showError("Zoom in closer and place the pin exactly on the right place.");
            return;
        }

        // Used while a lookup is pending or has failed, e.g. "Lat 7.87310, Lng 80.77180".
        String address = currentAddress != null ? currentAddress
                : String.format(Locale.US, "Lat %.5f, Lng %.5f", g.getLatitude(), g.getLongitude());
        cvError.setVisibility(View.GONE);
        onConfirm(g.getLatitude(), g.getLongitude(), address);
    }

    // ---- Helpers for subclasses ----

    protected void setBusy(boolean isBusy, String label) {
        busy = isBusy;
        btnConfirm.setEnabled(!isBusy);
        // Leaving the busy state restores the subclass's confirm label.
        btnConfirm.setText(isBusy ? label : confirmLabel());
    }

    protected void showError(String message) {
        tvErrorMessage.setText(message);
        cvError.setVisibility(View.VISIBLE);
    }

    protected void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /** Flatten a backend error body ({"error":"..."} or {"field":"msg",...}) into readable text. */
    protected static String formatError(String body, String fallback) {
        try {
            if (body != null && body.trim().startsWith("{")) {
                JSONObject json = new JSONObject(body);
                if (json.has("error")) return json.optString("error");
                StringBuilder sb = new StringBuilder();
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    if (sb.length() > 0) sb.append("\n");
                    sb.append("\u2022 ").append(json.optString(keys.next()));
                }
                if (sb.length() > 0) return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return fallback;
    }

    /** Open the given screen in a fresh task, clearing the back stack behind it. */
    protected void openAndClear(Class<?> dashboard) {
        Intent intent = new Intent(this, dashboard);
        // CLEAR_TASK only takes effect together with NEW_TASK. Back then leaves the app instead of
        // returning to the setup screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
