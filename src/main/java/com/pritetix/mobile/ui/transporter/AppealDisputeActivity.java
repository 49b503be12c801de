/*
 * Builds an appeal form for a disputed order on top of the shared transporter order screen. A dark
 * header and a system-evidence card summarise the order, then the user picks a reason chip, writes
 * a statement of 10 to 500 characters and may add up to four photos from the evidence camera. The
 * photos are kept as local file paths in extraPhotos and drawn as thumbnails. On submit the photos
 * are uploaded one after another, and the dispute is opened with the reason, statement and URL
 * list only after every upload has returned a URL; success moves on to the dispute case screen.
 */
package com.pritetix.mobile.ui.transporter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Dispute appeal with a category, a statement and extra photos. */
public class AppealDisputeActivity extends BaseTransporterOrderActivity {

    /**
     * Labels for the reason chips. bind preselects the first one, and submit appends the text of
     * each chip that is on after "Appeal: ".
     */
    private static final String[] REASONS = {
            "Unloading handling damage", "Pre-existing crop defect",
            "Incorrect penalty amount", "Other"};

    private EditText statement;
    private List<TextView> reasonChips;
    private LinearLayout photoStrip;
    private ActivityResultLauncher<Intent> camera;
    /**
     * Local file paths from the camera, in the order they were taken. The result callback and the
     * add-photo click handler both cap the list at 4, and upload reads it by index.
     */
    private final ArrayList<String> extraPhotos = new ArrayList<>();
    /**
     * Set on the first render call so later calls return early and the form built by the first
     * call, with whatever the user typed, is kept.
     */
    private boolean built;

    @Override protected String title() { return "Appeal Dispute"; }

    /**
     * The launcher is registered before super.onCreate, since AndroidX requires result launchers
     * to be registered before the activity is started.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        // Photos taken by the evidence camera come back as a file path.
        camera = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), r -> {
            if (r.getResultCode() == RESULT_OK && r.getData() != null) {
                String p = r.getData().getStringExtra("photo_path");
                // A null path is ignored, and a photo that arrives when four are already held is
                // dropped without a message.
                if (p != null && extraPhotos.size() < 4) {
                    extraPhotos.add(p);
                    showThumbs();
                }
            }
        });
        super.onCreate(savedInstanceState);
    }

    @Override protected boolean pollWhileOpen() { return false; }
    @Override protected boolean handOver(com.pritetix.mobile.model.Order o) { return false; }

    @Override protected void render() {
        // Only build the form once.
        if (built) return;
        built = true;
        super.render();
    }

    @Override protected void bind(Order o, LinearLayout c, LinearLayout actions) {
        // The header thumbnail is the first loading-evidence URL, or null when the list is missing
        // or empty. posted counts the list, giving 0 when it is null.
        String thumb = o.getLoadingEvidenceUrls() != null && !o.getLoadingEvidenceUrls().isEmpty()
                ? o.getLoadingEvidenceUrls().get(0) : null;
        int posted = o.getLoadingEvidenceUrls() == null ? 0 : o.getLoadingEvidenceUrls().size();

        LinearLayout head = TUi.card(c, TUi.DARK, TUi.DARK);
        LinearLayout hr = TUi.hrow(head, 0);
        TUi.thumb(hr, thumb, 60, 60);
        LinearLayout ht = TUi.col(hr, 1f);
        ht.setPadding(TUi.dp(this, 12), 0, 0, 0);
        TUi.text(ht, "✓ " + (o.getFarmerName() == null ? "" : o.getFarmerName().toUpperCase(Locale.US)
                + " • ") + ref(), 11, Color.parseColor("#86EFAC"), true);
        TextView cg = TUi.text(ht, cargo(o), 16, Color.WHITE, true);
        cg.setMaxLines(1); cg.setEllipsize(android.text.TextUtils.TruncateAt.END);
        TUi.text(ht, (o.getPickupAddress() == null ? "Farm" : o.getPickupAddress())
                + " → " + (o.getDropAddress() == null ? "Buyer" : o.getDropAddress()), 12, Color.parseColor("#D1FAE5"), false);

        /* System evidence attached */
        LinearLayout sys = TUi.card(c);
        LinearLayout sh = TUi.hrow(sys, 0);
        TUi.iconTile(sh, R.drawable.ic_shield_check, 36, TUi.MINT, TUi.DARK, true);
        LinearLayout st = TUi.col(sh, 1f);
        st.setPadding(TUi.dp(this, 10), 0, 0, 0);
        TUi.text(st, "System Evidence Attached", 16, TUi.INK, true);
        TUi.text(st, "Automatically linked from the trip record", 12, TUi.MUTED, false);
        // The plural follows the count: 1 gives "1 file", while 0 or 3 give "0 files" or "3
        // files".
        proof(sys, "Geotagged Pre-Loading Photos",
                posted + (posted == 1 ? " file" : " files") + " • Approved by the buyer at origin", "Attached");
        proof(sys, "Continuous GPS Track",
                o.getDistanceKm() == null ? "Journey positions every 30 s"
                        : TUi.km(o.getDistanceKm()) + " route • positions every 30 s", "Verified");
        proof(sys, "Arrival Timestamp",
                "Arrived " + time(o.getActualDeliveryDate())
                        + (o.getDropAddress() != null ? " • " + o.getDropAddress() : ""), "Recorded");

        /* Compose the appeal */
        LinearLayout f = TUi.card(c);
        TUi.text(f, "DISPUTE REASON CATEGORY", 11, TUi.MUTED, true).setLetterSpacing(0.05f);
        reasonChips = TUi.chips(f, REASONS, false, null);
        // The first reason starts switched on, so a category is chosen from the start.
        TUi.setChip(reasonChips.get(0), true);

        LinearLayout sl = TUi.hrow(f, 14);
        TUi.fill(sl, "Transporter Statement", 14, TUi.INK, true);
        TextView counter = TUi.label(sl, "0 / 500", 12, TUi.MUTED, true);

        statement = TUi.input(f, "What happened? Describe the handover and the condition of the goods.", true);
        // LengthFilter stops typing or pasting beyond 500 characters, so the counter tops out at
        // "500 / 500". The length check in submit is a second guard.
        statement.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        statement.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c2) {}
            public void onTextChanged(CharSequence s, int a, int b, int c2) {
                // The counter counts untrimmed text, but submit trims first. For example, "
                // broken  " shows 10 here yet is only 6 characters when trimmed and is rejected.
                counter.setText(s.length() + " / 500");
            }
            public void afterTextChanged(Editable s) {}
        });

        /* Supplementary evidence */
        LinearLayout el = TUi.hrow(f, 14);
        TUi.fill(el, "Supplementary Evidence", 14, TUi.INK, true);
        TUi.label(el, "Optional", 12, Color.parseColor("#15803D"), true);

        LinearLayout add = TUi.box(f, TUi.GREY_BG, 8);
        add.setGravity(Gravity.CENTER_HORIZONTAL);
        add.setPadding(TUi.dp(this, 12), TUi.dp(this, 16), TUi.dp(this, 12), TUi.dp(this, 16));
        TUi.iconTile(add, R.drawable.ic_camera_add, 44, TUi.MINT, TUi.DARK, true);
        TextView at = TUi.text(add, "+ Add Supplementary Photo", 13, TUi.DARK, true);
        at.setGravity(Gravity.CENTER);
        at.setPadding(0, TUi.dp(this, 8), 0, 0);
        TUi.text(add, "Up to 4 photos, e.g. unloading area, damaged crates", 12, TUi.MUTED, false)
                .setGravity(Gravity.CENTER);
        // At four photos a toast replaces the camera launch. Otherwise the camera opens with a
        // label built from the order reference, and its result lands in the launcher set up in
        // onCreate.
        add.setOnClickListener(v -> {
            if (extraPhotos.size() >= 4) {
                Toast.makeText(this, "Up to 4 photos.", Toast.LENGTH_SHORT).show();
            } else {
                camera.launch(new Intent(this, EvidenceCameraActivity.class)
                        .putExtra("label", "Appeal " + ref()));
            }
        });
        photoStrip = new LinearLayout(this);
        f.addView(photoStrip);
        // Draws any photos already held. Until this point showThumbs returns early because
        // photoStrip is still null.
        showThumbs();

        TUi.notice(c, R.drawable.ic_escrow_recoil, Color.parseColor("#D7F5DD"), Color.parseColor("#15803D"),
                "How Appeals Work",
                "Your appeal goes to the agricultural officers for review. The damage charge stays on your wallet unless an officer decides otherwise.");

        // The button passes itself so submit can disable it while uploads and the dispute request
        // are in flight.
        TUi.primary(actions, "Submit Official Appeal →", v -> submit((MaterialButton) v));
        TextView cancel = TUi.link(actions, "Cancel & Go Back", TUi.MUTED, v -> finish());
        // Clears only the underline bit of the link's paint flags and leaves the other flags as
        // they were.
        cancel.setPaintFlags(cancel.getPaintFlags() & ~android.graphics.Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Adds one evidence row: a grey box holding a green check, a title with its subtitle, and a
     * mint status tag on the right.
     */
    private void proof(LinearLayout parent, String title, String sub, String tag) {
        LinearLayout r = TUi.hrow(TUi.box(parent, TUi.GREY_BG, 8), 0);
        r.setGravity(Gravity.TOP);
        TUi.icon(r, R.drawable.ic_check_circle_green, 18, Color.parseColor("#15803D"));
        LinearLayout t = TUi.col(r, 1f);
        t.setPadding(TUi.dp(this, 8), 0, TUi.dp(this, 8), 0);
        TUi.text(t, title, 14, TUi.INK, true);
        TUi.text(t, sub, 12, TUi.MUTED, false);
        TUi.tag(r, tag, TUi.MINT, TUi.MINT_INK);
    }

    /**
     * Clears the strip and redraws every held photo, so calling it after each added photo keeps
     * the strip in step with extraPhotos.
     */
    private void showThumbs() {
        if (photoStrip == null) return;
        photoStrip.removeAllViews();
        for (String p : extraPhotos) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            android.graphics.BitmapFactory.Options opt = new android.graphics.BitmapFactory.Options();
            // A sample size of 8 decodes at 1/8 of the width and height, or 1/64 of the pixels,
            // which is enough for an 80×64 dp thumbnail. If decodeFile cannot read the file it
            // returns null and the view stays empty.
            opt.inSampleSize = 8;
            iv.setImageBitmap(android.graphics.BitmapFactory.decodeFile(p, opt));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(TUi.dp(this, 80), TUi.dp(this, 64));
            lp.rightMargin = TUi.dp(this, 6);
            lp.topMargin = TUi.dp(this, 8);
            photoStrip.addView(iv, lp);
        }
    }

    private void submit(MaterialButton button) {
        String text = statement.getText().toString().trim();
        // The trimmed statement must be at least 10 characters. For example, "late truck" passes
        // at 10, while "late" fails.
        if (text.length() < 10) {
            statement.setError("Write a short statement (at least 10 characters)");
            return;
        }
        if (text.length() > 500) {
            statement.setError("Max 500 characters");
            return;
        }
        // The button is disabled to prevent a double submit. It is enabled again by the upload
        // failure callback or by either outcome of the dispute request.
        button.setEnabled(false);
        // The upload chain starts at index 0 with an empty list. The lambda runs only once every
        // photo has a URL, and with an empty list when no photos were added.
        upload(0, new ArrayList<>(), urls -> {
            String reason = "Appeal: ";
            // Every chip that is on is appended with no separator. With only the first chip on,
            // the reason becomes "Appeal: Unloading handling damage".
            for (TextView t : reasonChips) if (TUi.isOn(t)) reason += TUi.chipText(t);
            Map<String, Object> body = new HashMap<>();
            body.put("reason", reason);
            body.put("details", text);
            body.put("photoUrls", urls);
            ApiClient.getApiService().openDisputeWithPhotos(orderId, body)
                    .enqueue(new Callback<Map<String, Object>>() {
                        @Override public void onResponse(Call<Map<String, Object>> call,
                                                         Response<Map<String, Object>> r) {
                            button.setEnabled(true);
                            if (!r.isSuccessful()) {
                                Toast.makeText(AppealDisputeActivity.this,
                                        AuthInputUtils.errorMessage(r, "Could not submit the appeal."),
                                        Toast.LENGTH_LONG).show();
                                return;
                            }
                            Toast.makeText(AppealDisputeActivity.this,
                                    "Appeal sent to the officers.", Toast.LENGTH_LONG).show();
                            // On success the case screen opens for the same order, and this form
                            // is finished so Back does not return to it.
                            startActivity(new Intent(AppealDisputeActivity.this, DisputeCaseActivity.class)
                                    .putExtra("ORDER_ID", orderId));
                            finish();
                        }

                        @Override public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                            button.setEnabled(true);
                            Toast.makeText(AppealDisputeActivity.this,
                                    "Can't reach the server.", Toast.LENGTH_SHORT).show();
                        }
                    });
        }, () -> button.setEnabled(true));
    }

    /* =================== Evidence upload =================== */

    interface Done { void urls(List<String> urls); }

    /**
     * Works as a recursive chain: each successful response starts the upload for i + 1, so photos
     * go up one at a time in list order and urls keeps that order. For three photos, indexes 0, 1
     * and 2 upload, then the call with i = 3 hands three URLs to done. Any failure runs failed and
     * stops the chain, and the URLs gathered so far are not used.
     */
    private void upload(int i, List<String> urls, Done done, Runnable failed) {
        if (i >= extraPhotos.size()) { done.urls(urls); return; }
        File f = new File(extraPhotos.get(i));
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", f.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), f));
        ApiClient.getApiService().uploadMedia(part).enqueue(new Callback<Map<String, String>>() {
            @Override public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> r) {
                // An upload only counts as successful when the response is successful and its body
                // holds a non-null "url" entry.
                if (!r.isSuccessful() || r.body() == null || r.body().get("url") == null) {
                    Toast.makeText(AppealDisputeActivity.this,
                            AuthInputUtils.errorMessage(r, "Photo upload failed."), Toast.LENGTH_LONG).show();
                    failed.run();
                    return;
                }
                urls.add(r.body().get("url"));
                upload(i + 1, urls, done, failed);
            }

            @Override public void onFailure(Call<Map<String, String>> call, Throwable t) {
                Toast.makeText(AppealDisputeActivity.this, "Upload failed.", Toast.LENGTH_SHORT).show();
                failed.run();
            }
        });
    }
}
