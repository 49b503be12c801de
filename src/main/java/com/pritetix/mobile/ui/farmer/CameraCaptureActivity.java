/*
 * Runs a three-step capture flow: two geotagged photos and one timed video, each uploaded as soon
 * as it is saved. onCreate reads the locked coordinates from the launching intent and starts
 * CameraX once camera permission is granted. bindUseCases binds an ImageCapture for steps 0 and 1
 * and a VideoCapture for step 2. capture takes a photo or starts a recording, and both paths end
 * in upload, which stores the returned URL, advances step and redraws the step UI. The shared busy
 * flag blocks new captures and lens flips while a capture or upload is running. After the third
 * upload, finishCapture either re-submits an existing listing or opens MainActivity with the
 * collected results.
 */
package com.pritetix.mobile.ui.farmer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.FallbackStrategy;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.pritetix.mobile.MainActivity;
import com.pritetix.mobile.R;
import com.pritetix.mobile.databinding.ActivityCameraCaptureBinding;
import com.pritetix.mobile.model.Listing;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.utils.AuthInputUtils;
import com.pritetix.mobile.utils.BottomNavHelper;
import com.pritetix.mobile.utils.NotificationPanelHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Captures the in-app media set at the farm:
 *   Step 1 – wide-angle photo of the cultivated area,
 *   Step 2 – close-up photo of a harvested sample (size, texture, quality),
 *   Step 3 – 10-second video: field condition and a 360° view of the sample.
 * Photos and the video are tagged with the locked farm location. Each capture is uploaded
 * immediately; the resulting URLs are either sent as a retake of an existing listing or
 * handed to {@link MainActivity} together with the capture time and device model.
 */
public class CameraCaptureActivity extends AppCompatActivity {

    private static final String TAG = "CameraCapture";
    private static final int REQUEST_CODE_PERMISSIONS = 10;
    /**
     * Sets the recording length enforced by the CountDownTimer in startRecording, and the first
     * value of the REC label.
     */
    private static final int VIDEO_SECONDS = 10;

    /** Extra key for the local cache paths of the captured media. */
    public static final String EXTRA_LOCAL_MEDIA = "localMedia";

    private ActivityCameraCaptureBinding binding;

    private ProcessCameraProvider cameraProvider;
    private ImageCapture imageCapture;
    private VideoCapture<Recorder> videoCapture;
    /**
     * Non-null only while a video is being recorded; the Finalize handler clears it, and capture
     * uses it to ignore taps during a recording.
     */
    private Recording recording;
    private CountDownTimer recordTimer;

    /**
     * Holds NaN when the launching intent has no coordinates, which makes onCreate redirect to
     * location verification.
     */
    private double lat;
    private double lng;
    /**
     * When non-null, finishCapture re-submits this listing instead of passing the results to
     * MainActivity.
     */
    private String retakeListingId;

    private int lensFacing = CameraSelector.LENS_FACING_BACK;
    private int step = 0;             // 0 wide, 1 close-up, 2 video
    /**
     * Set while a photo is being saved, a video is recording or an upload is in flight; capture
     * and the flip button return early while it is true.
     */
    private boolean busy = false;
    /**
     * A non-null entry marks that step as done; showStep uses it to colour completed tabs, and
     * step only advances once its entry is filled.
     */
    private final String[] uploaded = new String[3];   // server urls, per step
    private final String[] localFiles = new String[3]; // local cache paths, per step

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCameraCaptureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // NaN is the default so a missing extra can be told apart from a real coordinate of 0.0.
        lat = getIntent().getDoubleExtra("lat", Double.NaN);
        lng = getIntent().getDoubleExtra("lng", Double.NaN);
        retakeListingId = getIntent().getStringExtra("retakeListingId");

        // Without the locked farm location the capture flow cannot proceed.
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            // Forwards all extras of this intent, such as retakeListingId and crop, so the
            // verification screen receives the same inputs.
            startActivity(new Intent(this, LocationVerificationActivity.class).putExtras(getIntent()));
            finish();
            return;
        }

        binding.topNavBar.btnNotification.setOnClickListener(v -> NotificationPanelHelper.showNotificationPanel(this, v));
        // Bottom nav shows the listings tab as active.
        BottomNavHelper.setup(this, binding.bottomNavBar.getRoot(), BottomNavHelper.Tab.LISTINGS);

        // The lock badge signals that the location is locked.
        binding.btnLock.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.accent_green)));
        binding.btnLock.setOnClickListener(v -> Toast.makeText(this,
                String.format(Locale.US, "Location locked at your farm: %.5f, %.5f", lat, lng),
                Toast.LENGTH_SHORT).show());

        binding.btnFlip.setOnClickListener(v -> {
            if (busy) return;
            // Toggles between back and front lenses and rebinds; if the front lens cannot be
            // bound, bindUseCases falls back to the back lens.
            lensFacing = (lensFacing == CameraSelector.LENS_FACING_BACK)
                    ? CameraSelector.LENS_FACING_FRONT : CameraSelector.LENS_FACING_BACK;
            bindUseCases();
        });
        binding.btnCapture.setOnClickListener(v -> capture());

        // Draws the step title before the camera starts, so the screen is labelled even while the
        // permission prompt is showing.
        showStep();
        // Without permission, the camera starts later from onRequestPermissionsResult, or the
        // activity finishes if permission is denied.
        if (allPermissionsGranted()) {
            startCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSIONS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its onFinish from calling stop on a recording after the
        // activity is gone; closing the recording releases it.
        if (recordTimer != null) recordTimer.cancel();
        if (recording != null) recording.close();
    }

    // ---- UI state ----------------------------------------------------------------

    private void showStep() {
        String[] titles = {
                "Step 1: Capture Wide Angle",
                "Step 2: Capture Close Up",
                "Step 3: Record Video"
        };
        String[] subs = {
                "Show the entire cultivated area",
                "Show a freshly harvested sample: size, texture, quality",
                "10 seconds: field condition + 360° view of the sample"
        };
        TextView[] tabs = {binding.tabWideAngle, binding.tabCloseUp, binding.tabVideo};

        binding.tvStepTitle.setText(titles[step]);
        binding.tvStepSubtitle.setText(subs[step]);
        // The current step is accent green, uploaded steps light green and the rest grey; on step
        // 1 after step 0 was uploaded, tab 0 is #A7F3D0, tab 1 is green and tab 2 is #D1D5DB.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == step
                    ? ContextCompat.getColor(this, R.color.accent_green)
                    : Color.parseColor(uploaded[i] != null ? "#A7F3D0" : "#D1D5DB"));
        }
        // Video step recolors the shutter core red to signal recording.
        setShutterColor(step == 2 ? "#DC2626" : "#1B4332");
    }

    private void setShutterColor(String hex) {
        if (binding.btnCapture.getBackground() instanceof LayerDrawable) {
            // mutate gives this button its own drawable state so the colour change does not leak
            // into other views sharing the same background; without a LayerDrawable holding a
            // GradientDrawable shutterCore layer, the colour stays unchanged.
            Drawable core = ((LayerDrawable) binding.btnCapture.getBackground().mutate())
                    .findDrawableByLayerId(R.id.shutterCore);
            if (core instanceof GradientDrawable) {
                ((GradientDrawable) core).setColor(Color.parseColor(hex));
            }
        }
    }

    private void capture() {
        if (busy) return;
        // On the video step, a tap only starts a recording; stopping is left to the timer, so taps
        // during a recording do nothing.
        if (step == 2) {
            if (recording == null) startRecording();
            return;
        }
        // imageCapture stays null until bindUseCases has bound it, so taps before the camera is
        // ready are ignored.
        if (imageCapture == null) return;
        // The millisecond timestamp gives each retake its own file, for example
        // capture_1_<millis>.jpg, instead of overwriting the previous attempt.
        final File file = new File(getCacheDir(), "capture_" + step + "_" + System.currentTimeMillis() + ".jpg");
        busy = true;
        ImageCapture.Metadata meta = new ImageCapture.Metadata();
        meta.setLocation(farmLocation()); // stamp the locked farm coordinates
        imageCapture.takePicture(
                new ImageCapture.OutputFileOptions.Builder(file).setMetadata(meta).build(),
                ContextCompat.getMainExecutor(this),
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(@NonNull ImageCapture.OutputFileResults r) {
                        busy = false;
                        // step still holds this photo's index here, because step only changes
                        // after an upload succeeds and busy blocks new captures meanwhile.
                        upload(file, "image/jpeg", step);
                    }

                    @Override
                    public void onError(@NonNull ImageCaptureException e) {
                        busy = false;
                        Log.e(TAG, "Photo capture failed", e);
                        Toast.makeText(CameraCaptureActivity.this, "Photo failed, try again.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void startRecording() {
        if (videoCapture == null) return;
        final File file = new File(getCacheDir(), "capture_video_" + System.currentTimeMillis() + ".mp4");
        busy = true;
        binding.tvRecording.setVisibility(View.VISIBLE);
        binding.tvRecording.setText("● REC " + VIDEO_SECONDS + "s");
        try {
            // Events arrive on the main thread, so the handler can touch views and fields
            // directly.
            recording = videoCapture.getOutput()
                    .prepareRecording(this,
                            new FileOutputOptions.Builder(file)
                                    .setLocation(farmLocation()) // video geotag = locked farm location
                                    .build())
                    .start(ContextCompat.getMainExecutor(this), event -> {
                        // Only the final event matters; start and status events are ignored.
                        if (!(event instanceof VideoRecordEvent.Finalize)) return;
                        VideoRecordEvent.Finalize fin = (VideoRecordEvent.Finalize) event;
                        // Clearing recording lets a later tap start a new recording and stops the
                        // timer's onFinish from calling stop on a finished recording.
                        recording = null;
                        if (recordTimer != null) recordTimer.cancel();
                        binding.tvRecording.setVisibility(View.GONE);
                        busy = false;
                        // ERROR_DURATION_LIMIT_REACHED still yields a usable clip; only
                        // treat other errors (or a missing file) as a capture failure.
                        boolean usable = (!fin.hasError()
                                || fin.getError() == VideoRecordEvent.Finalize.ERROR_DURATION_LIMIT_REACHED)
                                && file.exists() && file.length() > 0;
                        // An unusable clip leaves step at 2, so the next tap records again.
                        if (!usable) {
                            Log.e(TAG, "Recording failed: " + fin.getError(), fin.getCause());
                            Toast.makeText(this, "Video could not be recorded. Tap the button to try again.",
                                    Toast.LENGTH_LONG).show();
                            return;
                        }
                        upload(file, "video/mp4", 2);
                    });
        } catch (Exception e) {
            busy = false;
            binding.tvRecording.setVisibility(View.GONE);
            Toast.makeText(this, "Video recording is not available on this phone.", Toast.LENGTH_LONG).show();
            return;
        }
        // Counts down 10,000 ms and ticks every 1,000 ms.
        recordTimer = new CountDownTimer(VIDEO_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long remaining) {
                // Adding 999 rounds up, so the label reads 10s down to 1s rather than 9s to 0s;
                // 9,995 ms remaining shows 10s, and 400 ms shows 1s.
                binding.tvRecording.setText(String.format(Locale.US, "● REC %ds", (remaining + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // Stopping produces the Finalize event, which then uploads the clip; the null
                // check covers a recording that has already finalized.
                if (recording != null) recording.stop();
            }
        };
        recordTimer.start();
    }

    // ---- Upload & advance --------------------------------------------------------

    private void upload(File file, String mimeType, final int forStep) {
        // busy stays true for the whole request. The local path is stored even if the upload later
        // fails, and the next capture for that step overwrites it.
        busy = true;
        localFiles[forStep] = file.getAbsolutePath();
        binding.uploadOverlay.setVisibility(View.VISIBLE);
        binding.tvUploading.setText(String.format(Locale.US, "Uploading %s (%d of 3)…",
                forStep == 2 ? "video" : "photo", forStep + 1));

        // Sends the file as a single multipart part named "file", with the given MIME type and the
        // local file name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse(mimeType), file));
        ApiClient.getApiService().uploadMedia(part).enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(@NonNull Call<Map<String, String>> call,
                                   @NonNull Response<Map<String, String>> response) {
                busy = false;
                binding.uploadOverlay.setVisibility(View.GONE);
                // Success requires a 2xx status, a non-null body and a "url" entry; anything else
                // is handled as a failure.
                if (response.isSuccessful() && response.body() != null
                        && response.body().get("url") != null) {
                    uploaded[forStep] = response.body().get("url");
                    // Step 0 moves to 1 and step 1 moves to 2; only a successful video upload
                    // finishes the flow.
                    if (forStep < 2) {
                        step = forStep + 1;
                        showStep();
                        if (step == 2) bindUseCases(); // re-bind to attach the VideoCapture use case
                    } else {
                        finishCapture();
                    }
                } else {
                    // step is unchanged, so the user captures the same step again; showStep
                    // restores the shutter colour and tab labels.
                    Toast.makeText(CameraCaptureActivity.this,
                            AuthInputUtils.errorMessage(response, "Upload failed, capture again."),
                            Toast.LENGTH_LONG).show();
                    showStep();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Map<String, String>> call, @NonNull Throwable t) {
                busy = false;
                binding.uploadOverlay.setVisibility(View.GONE);
                Toast.makeText(CameraCaptureActivity.this,
                        "Upload failed: check your internet and capture again.", Toast.LENGTH_LONG).show();
                showStep();
            }
        });
    }

    private void finishCapture() {
        // Both lists hold three entries in step order (wide, close-up, video). Every uploaded
        // entry is set, because step only advances after a successful upload.
        ArrayList<String> media = new ArrayList<>();
        ArrayList<String> local = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            media.add(uploaded[i]);
            local.add(localFiles[i]);
        }
        // Local device time with no zone offset, formatted as yyyy-MM-ddTHH:mm:ss.
        String capturedAt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());

        // On a retake, the new media URLs, coordinates, device model and capture time go to the
        // existing listing instead of starting a new one.
        if (retakeListingId != null) {
            // Re-submit the listing with the fresh capture set.
            Listing capture = new Listing();
            capture.setGpsLatitude(lat);
            capture.setGpsLongitude(lng);
            capture.setMediaUrls(media);
            capture.setDeviceModel(Build.MANUFACTURER + " " + Build.MODEL);
            capture.setCapturedAt(capturedAt);
            ApiClient.getApiService().retakeListing(retakeListingId, capture).enqueue(new Callback<Listing>() {
                @Override
                public void onResponse(@NonNull Call<Listing> call, @NonNull Response<Listing> response) {
                    if (response.isSuccessful()) {
                        Toast.makeText(CameraCaptureActivity.this,
                                "New photos sent for verification.", Toast.LENGTH_LONG).show();
                        openMain(null);
                    } else {
                        // On an error response the activity stays open with the uploaded media
                        // kept in memory; nothing here retries the request.
                        Toast.makeText(CameraCaptureActivity.this,
                                AuthInputUtils.errorMessage(response, "Could not re-submit."),
                                Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Listing> call, @NonNull Throwable t) {
                    Toast.makeText(CameraCaptureActivity.this, R.string.fp_network_error, Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }

        // For a new listing, the results travel to MainActivity as intent extras rather than
        // through a request made here.
        Bundle extras = new Bundle();
        extras.putStringArrayList("capturedMedia", media);
        extras.putStringArrayList(EXTRA_LOCAL_MEDIA, local);
        extras.putDouble("lat", lat);
        extras.putDouble("lng", lng);
        extras.putString("capturedAt", capturedAt);
        extras.putString("device", Build.MANUFACTURER + " " + Build.MODEL);
        // crop is forwarded only when the launching intent carried it.
        String crop = getIntent().getStringExtra("crop");
        if (crop != null) extras.putString("crop", crop);
        openMain(extras);
    }

    private void openMain(@Nullable Bundle extras) {
        Intent i = new Intent(this, MainActivity.class);
        // Tells MainActivity to open on its listings tab, passed as the enum constant's name.
        i.putExtra("extra_initial_tab", MainActivity.Tab.LISTINGS.name());
        if (extras != null) i.putExtras(extras);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and removes the activities
        // above it; finish then closes this screen.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        finish();
    }

    // ---- CameraX -----------------------------------------------------------------

    private void startCamera() {
        // The provider arrives asynchronously; the listener runs on the main thread, so
        // bindUseCases can use views directly.
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
        future.addListener(() -> {
            try {
                cameraProvider = future.get();
                bindUseCases();
            } catch (Exception e) {
                Log.e(TAG, "Camera start failed", e);
            }
        }, ContextCompat.getMainExecutor(this));
    }

    private void bindUseCases() {
        // cameraProvider is null until the provider future completes, so a flip or step change
        // before then binds nothing.
        if (cameraProvider == null) return;
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(binding.viewFinder.getSurfaceProvider());

        CameraSelector selector = new CameraSelector.Builder()
                .requireLensFacing(lensFacing)
                .build();
        try {
            // Unbinding first keeps exactly one capture use case bound: ImageCapture on photo
            // steps, VideoCapture on the video step.
            cameraProvider.unbindAll();
            if (step == 2) {
                // Asks for SD quality and falls back to the nearest supported quality above or
                // below SD.
                Recorder recorder = new Recorder.Builder()
                        .setQualitySelector(QualitySelector.from(Quality.SD,
                                FallbackStrategy.higherQualityOrLowerThan(Quality.SD)))
                        .build();
                videoCapture = VideoCapture.withOutput(recorder);
                cameraProvider.bindToLifecycle(this, selector, preview, videoCapture);
            } else {
                imageCapture = new ImageCapture.Builder()
                        .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                        .setTargetRotation(binding.viewFinder.getDisplay() != null
                                ? binding.viewFinder.getDisplay().getRotation() : 0)
                        .build();
                cameraProvider.bindToLifecycle(this, selector, preview, imageCapture);
            }
        } catch (Exception e) {
            Log.e(TAG, "Use case binding failed", e);
            // A failed front-lens binding is retried once with the back lens; a failed back-lens
            // binding is only logged.
            if (lensFacing == CameraSelector.LENS_FACING_FRONT) {
                lensFacing = CameraSelector.LENS_FACING_BACK;
                bindUseCases();
            }
        }
    }

    // ---- Location ----------------------------------------------------------------

    /** The locked farm coordinates as a Location object. */
    private Location farmLocation() {
        Location l = new Location("pritetix-lock");
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    // ---- Permissions -------------------------------------------------------------

    private boolean allPermissionsGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecking the permission directly, rather than reading grantResults, decides between
        // starting the camera and closing the screen.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (allPermissionsGranted()) {
                startCamera();
            } else {
                Toast.makeText(this, "Camera permission is required.", Toast.LENGTH_SHORT).show();
                // The flow cannot continue without the camera, so the activity closes.
                finish();
            }
        }
    }
}
