/*
 * Confirms the farmer is physically at the registered farm before opening CameraCaptureActivity.
 * start checks the fine-location permission and then calls locate. locate gets one high-accuracy
 * fix, and check asks the server whether that point lies within the farm. On a match, the caller's
 * extras plus EXTRA_LAT and EXTRA_LNG go to the camera screen and this one closes. Every other
 * path ends in showState with busy false and a retry hint, and a tap on the centre card reruns
 * start.
 */
package com.pritetix.mobile.ui.farmer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.pritetix.mobile.R;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.utils.AuthInputUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationVerificationActivity extends AppCompatActivity {

    public static final String EXTRA_LAT = "lat";
    public static final String EXTRA_LNG = "lng";
    public static final String EXTRA_CROP = "crop";

    public static final String EXTRA_RETAKE_LISTING_ID = "retakeListingId";

    /**
     * Lets onRequestPermissionsResult recognise the result of this screen's own permission
     * request.
     */
    private static final int REQ_LOCATION = 41;

    private TextView tvVerifying;
    private TextView tvSubtext;
    private View progress;
    private FusedLocationProviderClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_verification);

        tvVerifying = findViewById(R.id.tvVerifying);
        tvSubtext = findViewById(R.id.tvSubtext);
        progress = findViewById(R.id.locationProgressBar);
        locationClient = LocationServices.getFusedLocationProviderClient(this);

        // Tap the status card to retry after a failure.
        findViewById(R.id.centerCard).setOnClickListener(v -> start());
        // Verification begins as soon as the screen opens, with no user action.
        start();
    }

    private void start() {
        showState("Verifying Location...",
                "Ensuring you are physically at the farm.", true);
        // Without permission the flow stops here and resumes in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, REQ_LOCATION);
            return;
        }
        locate();
    }

    private void locate() {
        // A successful task can still carry a null location; that case is handled below with the
        // same message as a failure.
        locationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY,
                        new CancellationTokenSource().getToken())
                .addOnSuccessListener(loc -> {
                    if (loc == null) {
                        showState("Location unavailable",
                                "Turn on GPS and tap here to try again.", false);
                        return;
                    }
                    check(loc);
                })
                .addOnFailureListener(e -> showState("Location unavailable",
                        "Turn on GPS and tap here to try again.", false));
    }

    private void check(Location loc) {
        // Only the raw coordinates are sent; the server decides whether the point is within the
        // farm.
        ApiClient.getApiService().checkFarmLocation(loc.getLatitude(), loc.getLongitude())
                .enqueue(new Callback<Map<String, Object>>() {
                    @Override
                    public void onResponse(Call<Map<String, Object>> call,
                                           Response<Map<String, Object>> response) {
                        Map<String, Object> body = response.body();
                        if (response.isSuccessful() && body != null) {
                            // Boolean.TRUE.equals treats a missing key, null or any non-Boolean
                            // value as not within the farm.
                            if (Boolean.TRUE.equals(body.get("withinFarm"))) {
                                Intent i = new Intent(LocationVerificationActivity.this,
                                        CameraCaptureActivity.class);
                                // Copies all extras from the incoming intent so the camera screen
                                // receives them. Latitude and longitude are put afterwards, so
                                // they replace any incoming values under the same keys.
                                i.putExtras(getIntent());
                                i.putExtra(EXTRA_LAT, loc.getLatitude());
                                i.putExtra(EXTRA_LNG, loc.getLongitude());
                                startActivity(i);
                                // Finishing keeps this screen off the back stack, so Back from the
                                // camera does not return here.
                                finish();
                            } else {
                                Object m = body.get("distanceMeters");
                                // Any Number is accepted and truncated, e.g. 152.8 gives 152. A
                                // missing or non-numeric value gives -1, which is shown as "-1 m".
                                long meters = (m instanceof Number) ? ((Number) m).longValue() : -1;
                                // The farm address is appended in parentheses only when the body
                                // contains one.
                                showState("Not at your farm",
                                        "You are " + meters + " m from your registered farm"
                                                + (body.get("farmAddress") != null
                                                ? " (" + body.get("farmAddress") + ")" : "")
                                                + ". Go to the farm and tap here to try again.",
                                        false);
                            }
                            // Skips the generic error below once a successful body has been
                            // handled.
                            return;
                        }
                        // Reached on a non-2xx status or an empty body. The message comes from
                        // AuthInputUtils.errorMessage, with the retry hint as its fallback.
                        showState("Cannot verify location",
                                AuthInputUtils.errorMessage(response, "Tap here to try again."), false);
                    }

                    @Override
                    public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                        showState("No connection",
                                "Check your internet and tap here to try again.", false);
                    }
                });
    }

    private void showState(String title, String sub, boolean busy) {
        tvVerifying.setText(title);
        tvSubtext.setText(sub);
        // INVISIBLE rather than GONE keeps the spinner's space, so the layout does not shift
        // between states.
        progress.setVisibility(busy ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the permission dialog is dismissed or interrupted; that
        // case falls to the else branch.
        if (requestCode == REQ_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Calls locate directly, because start has already shown the verifying state before
            // asking for permission.
            locate();
        } else {
            // The toast is short-lived, while showState leaves a lasting retry hint on the card.
            Toast.makeText(this, "Location permission is required to create a listing.",
                    Toast.LENGTH_LONG).show();
            showState("Location permission needed",
                    "Allow location access and tap here to try again.", false);
        }
    }
}
