/*
 * Collects between MIN_PHOTOS and MAX_PHOTOS photo paths from EvidenceCameraActivity, shows them
 * as thumbnails, then uploads them one by one and posts LOADING_EVIDENCE_SUBMITTED with the
 * returned URLs. The camera result callback appends a path and calls render, which rebuilds the
 * screen through bind, so photoFiles is the state that every part reads. The list survives
 * recreation through the "photos" bundle key. The uploading flag is set by submit and cleared by
 * fail or by the end of the upload chain. After the event completes, onEventDone deletes the local
 * files and empties the list.
 */
package com.pritetix.mobile.ui.transporter;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.material.button.MaterialButton;
import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.utils.AuthInputUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "Arrived at Farm" screen. The driver takes 2–4 pre-loading photos with the evidence camera;
 * submitting uploads the photos and posts {@code LOADING_EVIDENCE_SUBMITTED}.
 */
public class LiabilityCheckpointActivity extends BaseTransporterOrderActivity {

    /**
     * MIN_PHOTOS decides when the submit button and the "Ready" tag appear. MAX_PHOTOS caps
     * additions twice: the camera callback drops extra paths, and bind hides the camera button.
     */
    static final int MIN_PHOTOS = 2;
    static final int MAX_PHOTOS = 4;

    /**
     * Local paths as returned by the camera under the "photo_path" extra. They are read back by
     * BitmapFactory.decodeFile for thumbnails and by new File for upload and deletion.
     */
    private final ArrayList<String> photoFiles = new ArrayList<>();
    /**
     * While true, long-press removal is refused and the submit button stays disabled. This keeps
     * the list fixed while uploadNext walks it by index.
     */
    private boolean uploading;
    private ActivityResultLauncher<Intent> camera;

    @Override
    protected String title() { return "Arrived at Farm"; }

    @Override
    protected boolean pollWhileOpen() { return false; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The launcher is registered in onCreate, which the Activity Result API requires before
        // the activity starts. Cancelled results and results without data are ignored. render is
        // skipped while order is still null.
        camera = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), r -> {
            if (r.getResultCode() == RESULT_OK && r.getData() != null) {
                String path = r.getData().getStringExtra("photo_path");
                if (path != null && photoFiles.size() < MAX_PHOTOS) photoFiles.add(path);
                if (order != null) render();
            }
        });
        super.onCreate(savedInstanceState);
        // Each new instance starts with an empty list, so addAll restores exactly the saved paths.
        if (savedInstanceState != null) {
            ArrayList<String> saved = savedInstanceState.getStringArrayList("photos");
            if (saved != null) photoFiles.addAll(saved);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        // Only the paths are saved, so the thumbnails are decoded again from disk after
        // recreation.
        out.putStringArrayList("photos", photoFiles);
    }

    @Override
    protected void bind(Order o, LinearLayout content, LinearLayout actions) {
        int green = Color.parseColor("#15803D");

        LinearLayout at = TUi.card(content, TUi.GREY_BG, TUi.GREY_BG);
        LinearLayout ar = TUi.hrow(at, 0);
        TUi.icon(ar, R.drawable.ic_check_circle_green, 18, green);
        TextView ok = TUi.fill(ar, "GPS Position Recorded • At Farm", 13, green, true);
        ((LinearLayout.LayoutParams) ok.getLayoutParams()).leftMargin = TUi.dp(this, 6);
        // The arrival time is shown only when the order has reached ARRIVED_AT_PICKUP.
        String arrived = o.reachedAt("ARRIVED_AT_PICKUP");
        if (arrived != null) TUi.label(ar, time(arrived), 11, TUi.MUTED, false);
        TUi.text(at, o.getFarmerName() == null ? "Farm" : o.getFarmerName(), 20, TUi.INK, true)
                .setPadding(0, TUi.dp(this, 8), 0, 0);
        if (o.getPickupAddress() != null) {
            LinearLayout ad = TUi.hrow(at, 2);
            TUi.icon(ad, R.drawable.ic_location_pin, 14, TUi.MUTED);
            TUi.fill(ad, " " + o.getPickupAddress(), 12, TUi.MUTED, false);
        }

        LinearLayout man = TUi.card(content, TUi.GREY_BG, TUi.GREY_BG);
        TUi.iconHeader(man, R.drawable.ic_archive_box, "Manifest " + ref(), null, 0, 0);
        LinearLayout mb = TUi.box(man, Color.WHITE, 12);
        LinearLayout mr = TUi.hrow(mb, 0);
        TUi.iconTile(mr, R.drawable.ic_leaf, 38, TUi.GREY_BG, TUi.DARK, false);
        LinearLayout mt = TUi.col(mr, 1);
        mt.setPadding(TUi.dp(this, 10), 0, 0, 0);
        TUi.text(mt, o.getCropName() == null ? "Produce" : o.getCropName(), 16, TUi.INK, true);
        TUi.text(mt, "Buyer: " + (o.getBuyerName() == null ? "—" : o.getBuyerName()), 12, TUi.MUTED, false);
        LinearLayout tl = TUi.tiles(mb);
        TUi.tile(tl, 0, "ORDER", ref(),
                o.getDeliveryDate() == null ? null : "Deliver by " + o.getDeliveryDate());
        // With the US locale and no decimals, a quantity of 12500.6 prints as "12,501 kg".
        TUi.tile(tl, 0, "NET WEIGHT", String.format(Locale.US, "%,.0f kg", o.getQuantity()),
                o.getVehicleLabel() == null ? null : "Fits " + o.getVehicleLabel());

        // This snapshot drives the whole build. With 2 photos, enough is true and the camera
        // button labels its next shot "photo 3".
        int count = photoFiles.size();
        boolean enough = count >= MIN_PHOTOS;

        LinearLayout seq = TUi.card(content, TUi.GREY_BG, TUi.GREY_BG);
        TUi.iconHeader(seq, R.drawable.ic_list, "Pre-Loading Sequence", "Step 3 of 4",
                Color.parseColor("#E2DFDC"), TUi.INK);
        TUi.checkRow(seq, "1. Farm Arrival Recorded", 2, "Verified");
        TUi.checkRow(seq, "2. Farmer Handover Confirmed", 2, "Verified");

        LinearLayout shots = TUi.box(seq, Color.WHITE, 8);
        shots.setElevation(TUi.dp(this, 2));
        LinearLayout sr = TUi.hrow(shots, 0);
        if (enough) TUi.icon(sr, R.drawable.ic_check_circle_green, 20, green);
        else TUi.iconTile(sr, R.drawable.ic_camera_add, 36, TUi.DARK, Color.WHITE, false);
        TextView st = TUi.fill(sr, "3. Pre-Loading Photos", 15, TUi.DARK, true);
        ((LinearLayout.LayoutParams) st.getLayoutParams()).leftMargin = TUi.dp(this, 10);
        TUi.tag(sr, enough ? "Ready" : "Required",
                enough ? TUi.MINT : TUi.RED_BG, enough ? TUi.MINT_INK : TUi.RED);

        LinearLayout gr = TUi.hrow(shots, 10);
        TUi.icon(gr, R.drawable.ic_gps_crosshair, 14, green);
        TUi.fill(gr, " GPS Auto-Stamping Active", 12, TUi.MUTED, true);
        // The counter divides by MIN_PHOTOS, not MAX_PHOTOS, so 3 photos read "3 / 2 Shots".
        TUi.label(gr, count + " / " + MIN_PHOTOS + " Shots", 12, TUi.INK, true);

        if (count > 0) {
            HorizontalScrollView hs = new HorizontalScrollView(this);
            LinearLayout strip = new LinearLayout(this);
            hs.addView(strip);
            for (String p : photoFiles) {
                ImageView iv = new ImageView(this);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setBackground(TUi.round(TUi.GREY_BG, TUi.dp(this, 10)));
                iv.setClipToOutline(true);
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // A sample size of 8 decodes at one eighth of the width and height, so a 4000x3000
                // photo becomes 500x375, enough for a 110x90 dp tile. If decodeFile returns null,
                // the tile shows only its grey background.
                opt.inSampleSize = 8;
                iv.setImageBitmap(BitmapFactory.decodeFile(p, opt));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(TUi.dp(this, 110),
                        TUi.dp(this, 90));
                lp.rightMargin = TUi.dp(this, 8);
                lp.topMargin = TUi.dp(this, 10);
                // Long-press removes a photo, but not while the upload chain walks the list.
                iv.setOnLongClickListener(v -> {
                    if (uploading) return false;
                    // remove(Object) drops the first entry equal to this path, and render then
                    // rebuilds the strip and the counters.
                    photoFiles.remove(p);
                    render();
                    return true;
                });
                strip.addView(iv, lp);
            }
            shots.addView(hs);
            TUi.text(shots, "Long-press a photo to remove it.", 11, TUi.MUTED, false);
        }
        TUi.checkRow(seq, "4. Buyer Approval", 0, "Next");
        TUi.text(seq, "Photograph the crates and the produce up close before loading. Take "
                + MIN_PHOTOS + " to " + MAX_PHOTOS + " photos.", 12, TUi.MUTED, false)
                .setPadding(0, TUi.dp(this, 10), 0, 0);

        // The camera button disappears once MAX_PHOTOS is reached, so the photo number in its
        // label never exceeds MAX_PHOTOS.
        if (count < MAX_PHOTOS) {
            TUi.iconButton(actions,
                    enough ? "Add Another Photo" : "Launch Smart Evidence Camera",
                    R.drawable.ic_viewfinder_bracket, enough ? Color.parseColor("#E9E7E5") : TUi.DARK,
                    enough ? TUi.INK : Color.WHITE,
                    v -> camera.launch(new Intent(this, EvidenceCameraActivity.class)
                            .putExtra("label",
                                    "Order " + ref() + " • photo " + (count + 1))));
        }
        // The button appears once enough photos exist. If the screen is rebuilt mid-upload, it
        // stays visible but disabled with the "Uploading…" text.
        if (enough || uploading) {
            MaterialButton submit = TUi.iconButton(actions,
                    uploading ? "Uploading…" : "Submit for Buyer Approval",
                    R.drawable.ic_check_circle_outline_white, TUi.DARK, Color.WHITE,
                    v -> submit((MaterialButton) v));
            submit.setEnabled(!uploading);
        }
    }

    /** Uploads every photo, then posts the submit-evidence event with the returned URLs. */
    private void submit(MaterialButton button) {
        // The chain starts at index 0 with an empty URL list. The flag and the disabled button
        // stop a second tap from starting a parallel chain.
        uploading = true;
        button.setEnabled(false);
        button.setText("Uploading 1 / " + photoFiles.size() + "…");
        uploadNext(0, new ArrayList<>(), button);
    }

    /**
     * Each upload starts only from the previous response callback, so the URL list stays in photo
     * order. When index passes the last photo, the flag is cleared and sendEvent receives all the
     * URLs plus the button.
     */
    private void uploadNext(int index, List<String> urls, MaterialButton button) {
        if (index >= photoFiles.size()) {
            uploading = false;
            sendEvent("LOADING_EVIDENCE_SUBMITTED", "Pre-loading photos", urls, button);
            return;
        }
        File file = new File(photoFiles.get(index));
        // Each photo is sent as a multipart field named "file", with its own file name and an
        // image/jpeg body read from disk.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        ApiClient.getApiService().uploadMedia(part).enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                // A non-2xx response, an empty body or a body without "url" stops the chain. The
                // URLs gathered so far are dropped, and a retry starts again from index 0.
                if (!response.isSuccessful() || response.body() == null
                        || response.body().get("url") == null) {
                    fail(AuthInputUtils.errorMessage(response, "Photo upload failed."));
                    return;
                }
                urls.add(response.body().get("url"));
                // The label shows the next photo number. With 3 photos, finishing index 0 shows
                // "Uploading 2 / 3…". After the last one, min caps the number at "3 / 3".
                button.setText("Uploading " + Math.min(index + 2, photoFiles.size())
                        + " / " + photoFiles.size() + "…");
                uploadNext(index + 1, urls, button);
            }

            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {
                // A network error ends the chain the same way as a rejected upload.
                fail("Upload failed – check your connection and try again.");
            }
        });
    }

    /**
     * Clearing the flag and calling render re-enables the submit button and long-press removal, so
     * the driver can retry.
     */
    private void fail(String msg) {
        uploading = false;
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        render();
    }

    /**
     * The local files are deleted for whichever event completes. The list is emptied before
     * super.onEventDone runs, so anything it triggers sees no photos.
     */
    @Override
    protected void onEventDone(String event, Order updated) {
        // The photos have been submitted; delete the local files.
        for (String p : photoFiles) {
            //noinspection ResultOfMethodCallIgnored
            new File(p).delete();
        }
        photoFiles.clear();
        super.onEventDone(event, updated);
    }
}
