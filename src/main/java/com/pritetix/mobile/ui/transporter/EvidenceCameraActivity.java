/*
 * Captures one pre-loading photo with the live back camera and returns the saved file's path to
 * the caller. onCreate checks camera and fine-location permission and requests both if either is
 * missing. start() runs once the camera is allowed: it asks for the last known location and binds
 * a preview and an ImageCapture to this activity. The shutter calls take(), which writes a JPEG to
 * the cache dir, adds GPS EXIF tags if a fix arrived and finishes with RESULT_OK. capture and gps
 * are filled asynchronously, so a shutter press before binding does nothing and a shot before a
 * fix is left untagged.
 */
package com.pritetix.mobile.ui.transporter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Size;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationServices;
import com.google.common.util.concurrent.ListenableFuture;
import com.pritetix.mobile.R;

import java.io.File;
import java.util.Locale;

/**
 * The in-app pre-loading camera. CameraX live view + one shutter. Stamps the
 * photo with the last known GPS coordinates in EXIF.
 * Plain camera preview with no gallery access: the photo cannot be picked from
 * a gallery, only taken now, here.
 *
 * <p>Returns {@code EXTRA_PHOTO_PATH} via {@code setResult} to the calling
 * activity.
 */
public class EvidenceCameraActivity extends AppCompatActivity {

    /**
     * Result key holding the absolute path of the saved JPEG.
     */
    public static final String EXTRA_PHOTO_PATH = "photo_path";
    /**
     * Optional input caption, drawn over the preview in upper case with a time/GPS line beneath.
     */
    public static final String EXTRA_LABEL = "label";
    /**
     * Permission request code; the result handler does not compare it.
     */
    private static final int REQ = 91;

    /**
     * Stays null until the provider future completes and binding is done, which is what makes
     * take() ignore early presses.
     */
    private ImageCapture capture;
    /**
     * Set on each accepted shutter press and cleared only on error; after success the activity
     * finishes, so it never needs resetting.
     */
    private boolean busy;
    /**
     * {latitude, longitude} in signed decimal degrees, or null while no last location is known.
     */
    private double[] gps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transporter_activity_evidence_camera);

        findViewById(R.id.evClose).setOnClickListener(v -> finish());
        findViewById(R.id.evShutter).setOnClickListener(v -> take());

        // Optional caption shown over the preview.
        String label = getIntent().getStringExtra(EXTRA_LABEL);
        if (label != null) {
            ((TextView) findViewById(R.id.evLabel))
                    .setText(label.toUpperCase(Locale.US) + "\nTIME + GPS STAMPED");
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            start();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA,
                                 Manifest.permission.ACCESS_FINE_LOCATION}, REQ);
        }
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] perms, int[] grants) {
        super.onRequestPermissionsResult(code, perms, grants);
        // Only the camera grant decides: a denied location still starts the camera, and locate()
        // then shows "GPS permission off".
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            start();
        } else {
            Toast.makeText(this, "Camera permission is needed for the pre-loading photos.",
                    Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void start() {
        locate();
        ListenableFuture<ProcessCameraProvider> f =
                ProcessCameraProvider.getInstance(this);
        // Running the listener on the main executor keeps the view setup and Toasts on the UI
        // thread.
        f.addListener(() -> {
            try {
                ProcessCameraProvider provider = f.get();
                PreviewView previewView = findViewById(R.id.evPreview);

                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(previewView.getSurfaceProvider());

                // The target resolution is 1280x960 (4:3), and capture favours speed over quality.
                capture = new ImageCapture.Builder()
                        .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                        .setTargetResolution(new Size(1280, 960))
                        .build();

                // Clears any use cases already bound to the process-wide provider before these two
                // are bound.
                provider.unbindAll();
                // Binding to this activity's lifecycle lets CameraX stop and release the camera as
                // the activity stops and is destroyed.
                provider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture);
            } catch (Exception e) {
                // Any failure getting the provider or binding closes the screen with no result.
                Toast.makeText(this, "Camera not available.", Toast.LENGTH_LONG).show();
                finish();
            }
        }, ContextCompat.getMainExecutor(this));
    }

    private void locate() {
        TextView lbl = findViewById(R.id.evGps);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            lbl.setText("GPS permission off");
            return;
        }
        try {
            // A single request for the cached fix: if it is null the label says waiting and gps
            // stays null, because no location updates are requested afterwards.
            LocationServices.getFusedLocationProviderClient(this)
                    .getLastLocation()
                    .addOnSuccessListener(this, loc -> {
                        if (loc != null) {
                            gps = new double[]{loc.getLatitude(), loc.getLongitude()};
                            lbl.setText(String.format(Locale.US, "● %.4f° N, %.4f° E • Live Evidence",
                                    gps[0], gps[1]));
                        } else {
                            lbl.setText("● Waiting for GPS");
                        }
                    });
        } catch (SecurityException ignored) {
        }
    }

    /** Snap the photo, stamp GPS into EXIF, then hand the file back. */
    private void take() {
        // Ignores presses before the camera is bound and while a capture is in flight.
        if (capture == null || busy) return;
        busy = true;

        // A millisecond timestamp names each file in the app cache dir; the caller gets the path
        // and decides what to do with the file.
        File out = new File(getCacheDir(), "loading_" + System.currentTimeMillis() + ".jpg");
        ImageCapture.OutputFileOptions opts = new ImageCapture.OutputFileOptions.Builder(out).build();

        capture.takePicture(opts, ContextCompat.getMainExecutor(this),
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(ImageCapture.OutputFileResults results) {
                        // Tags are written only when a fix exists and the API level is N or
                        // higher; otherwise the file is returned as captured.
                        if (gps != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            try {
                                ExifInterface exif = new ExifInterface(out.getAbsolutePath());
                                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, dms(gps[0]));
                                // The reference tags carry the sign that dms() drops: latitude
                                // -33.9 is written as 33°54' with ref "S".
                                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, gps[0] >= 0 ? "N" : "S");
                                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, dms(gps[1]));
                                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, gps[1] >= 0 ? "E" : "W");
                                exif.saveAttributes();
                            } catch (Exception ignored) {
                            }
                        }
                        // The path is returned even if writing the EXIF tags threw, since that
                        // exception is swallowed.
                        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PHOTO_PATH, out.getAbsolutePath()));
                        finish();
                    }

                    @Override
                    public void onError(ImageCaptureException e) {
                        // Clearing busy lets the user press the shutter again after a failed
                        // capture.
                        busy = false;
                        Toast.makeText(EvidenceCameraActivity.this,
                                "Could not take the photo. Try again.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** EXIF GPS is stored as degrees/minutes/seconds, not decimal. */
    private static String dms(double v) {
        // Example: 77.59461 gives deg 77, minFull 35.6766, min 35 and sec 40.596, so the result is
        // "77/1,35/1,40596/1000".
        double a = Math.abs(v);
        int deg = (int) a;
        double minFull = (a - deg) * 60;
        int min = (int) minFull;
        double sec = (minFull - min) * 60;
        // Each part is a rational number; seconds keep three decimals through the /1000
        // denominator.
        return deg + "/1," + min + "/1," + Math.round(sec * 1000) + "/1000";
    }
}
