/*
 * Builds the transporter settings screen in code through TUi helpers and fills it from the
 * transporter dashboard. Each load renders placeholders first, then renders again with the
 * dashboard when the reply succeeds. render empties the container before building, so repeated
 * calls never stack duplicate rows. The nested LicenceUpload sends a licence photo to the media
 * endpoint. It then saves the photo URL, plus any vehicle details from the intent, in one vehicle
 * update, and runs a callback whatever the outcome.
 */
package com.pritetix.mobile.ui.transporter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.pritetix.mobile.R;
import com.pritetix.mobile.model.TransporterDashboard;
import com.pritetix.mobile.model.User;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.ui.buyer.SetDeliveryAddressActivity;
import com.pritetix.mobile.ui.common.RoleSelectionActivity;
import com.pritetix.mobile.utils.AuthInputUtils;
import com.pritetix.mobile.utils.SessionManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Settings tab: the vehicle profile, the driving licence photo, the vehicle's base address and
 * sign-out. Rebuilt from the dashboard snapshot, which carries the vehicle fields.
 */
public class TransporterSettingsActivity extends AppCompatActivity {

    /**
     * The container returned by TUi.scaffold. It holds every card and is emptied at the start of
     * each render.
     */
    private LinearLayout content;
    private SessionManager session;

    /**
     * Registered as a field initializer, because the Activity Result API requires registration
     * before the activity is started. A result that is not OK, or has no data URI, is ignored.
     */
    private final ActivityResultLauncher<Intent> licencePicker = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null
                        && result.getData().getData() != null) {
                    Toast.makeText(this, "Uploading your licence…", Toast.LENGTH_SHORT).show();
                    // The rows are reloaded afterwards whether or not the upload worked.
                    LicenceUpload.upload(this, result.getData().getData(), this::load);
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scaffold is expected to include the R.id.tpRefresh layout, which the lookup below
        // depends on.
        content = TUi.scaffold(this, "Settings", TUi.Tab.SETTINGS);
        session = new SessionManager(this);
        SwipeRefreshLayout refresh = findViewById(R.id.tpRefresh);
        // The spinner is cleared at once; the placeholder rows from load take the place of a
        // progress indicator.
        refresh.setOnRefreshListener(() -> { refresh.setRefreshing(false); load(); });
    }

    /** Reloading on resume shows a vehicle, licence or address saved on another screen. */
    @Override protected void onResume() { super.onResume(); load(); }

    /**
     * Called from onResume, from pull-to-refresh and after a licence upload. Each call sends a new
     * request, so if requests overlap, each successful reply renders in turn.
     */
    private void load() {
        // Placeholders first, so sign-out is reachable even when the dashboard cannot load.
        render(null);
        ApiClient.getApiService().getTransporterDashboard(session.getUserId())
                .enqueue(new Callback<TransporterDashboard>() {
                    @Override public void onResponse(Call<TransporterDashboard> c, Response<TransporterDashboard> r) {
                        // A reply that arrives after the activity is finishing is dropped.
                        if (isFinishing()) return;
                        if (r.isSuccessful() && r.body() != null) render(r.body());
                    }
                    // On failure the placeholder values remain.
                    @Override public void onFailure(Call<TransporterDashboard> c, Throwable t) { }
                });
    }

    private void render(TransporterDashboard d) {
        content.removeAllViews();
        // The stored user supplies the fallback name, the email and the phone. It may be null, and
        // each use checks for that.
        User u = session.getUser();
        // Name precedence is a non-empty dashboard name, then a non-empty stored name, then
        // "Transporter". For example, a null dashboard and a stored empty name show "Transporter".
        String name = d != null && d.fullName != null && !d.fullName.isEmpty() ? d.fullName
                : u != null && u.getFullName() != null && !u.getFullName().isEmpty() ? u.getFullName()
                : "Transporter";

        // ── Profile ──
        LinearLayout p = TUi.card(content);
        LinearLayout pr = TUi.hrow(p, 0);
        TextView av = new TextView(this);
        av.setText(initials(name));
        av.setGravity(Gravity.CENTER);
        av.setTextSize(22);
        av.setTypeface(TUi.bold(this));
        av.setTextColor(Color.WHITE);
        av.setBackground(TUi.round(TUi.DARK, TUi.dp(this, 40)));
        pr.addView(av, new LinearLayout.LayoutParams(TUi.dp(this, 64), TUi.dp(this, 64)));
        LinearLayout pt = TUi.col(pr, 1);
        pt.setPadding(TUi.dp(this, 14), 0, 0, 0);
        TextView nm = TUi.text(pt, name, 20, TUi.INK, true);
        nm.setMaxLines(1);
        nm.setEllipsize(TextUtils.TruncateAt.END);
        TUi.pill(pt, "Transporter", TUi.MINT, TUi.MINT_INK).setTextSize(11);
        if (u != null) {
            // A null email shows as an empty line, and the mobile number, when present, goes on a
            // second line.
            TUi.text(pt, (u.getEmail() == null ? "" : u.getEmail())
                    + (u.getMobileNumber() != null ? "\n" + u.getMobileNumber() : ""), 12, TUi.MUTED, false)
                    .setPadding(0, TUi.dp(this, 6), 0, 0);
        }

        // ── Vehicle & documents ──
        section("Vehicle & documents");
        LinearLayout c1 = TUi.card(content);
        // hasVehicle depends on vehicleLabel alone, because vehicleLine starts its StringBuilder
        // from that label and a null label would throw.
        boolean hasVehicle = d != null && d.vehicleLabel != null;
        // The value has three states: "Loading…" before any dashboard, then the vehicle line or a
        // prompt. The "Required" tag appears only once a dashboard has shown that the item is
        // missing.
        setting(c1, R.drawable.ic_truck, "Vehicle",
                d == null ? "Loading…" : hasVehicle ? vehicleLine(d) : "Not set – jobs are matched to it",
                d != null && !hasVehicle ? "Required" : null,
                v -> startActivity(new Intent(this, TransporterVehicleProfileActivity.class)));
        TUi.divider(c1, 10);
        setting(c1, R.drawable.ic_verified_badge, "Driving Licence",
                d == null ? "Loading…" : d.licenceUploaded ? "Photo on file – tap to replace" : "Photo missing",
                d != null && !d.licenceUploaded ? "Required" : null,
                v -> {
                    // Opens an image picker, and the chosen photo comes back through
                    // licencePicker.
                    Intent pick = new Intent(Intent.ACTION_PICK);
                    pick.setType("image/*");
                    licencePicker.launch(pick);
                });
        TUi.divider(c1, 10);
        // An empty base address counts as not set, the same as null.
        boolean hasBase = d != null && d.baseAddress != null && !d.baseAddress.isEmpty();
        setting(c1, R.drawable.ic_location_pin, "Base Address",
                d == null ? "Loading…" : hasBase ? d.baseAddress : "Not set – nearby jobs are matched to it",
                d != null && !hasBase ? "Required" : null,
                v -> startActivity(new Intent(this, SetDeliveryAddressActivity.class)
                        .putExtra(SetDeliveryAddressActivity.EXTRA_TRANSPORTER, true)));

        // ── Sign out ──
        MaterialButton out = TUi.iconButton(content, "Sign Out", R.drawable.ic_logout, TUi.RED_BG, TUi.RED,
                v -> new AlertDialog.Builder(this)
                        .setTitle("Sign out?")
                        .setPositiveButton("Sign out", (di, w) -> {
                            // No position is shared for a signed-out driver.
                            TransporterTrackingService.stop(this);
                            // The tracking service is stopped before the session is cleared.
                            session.logoutUser();
                            Intent in = new Intent(this, RoleSelectionActivity.class);
                            // Clearing the task keeps Back from returning to signed-in screens.
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(in);
                            // Closes settings itself as well, on top of the task clear set on the
                            // intent.
                            finish();
                        })
                        .setNegativeButton("Cancel", null)
                        .show());
        ((LinearLayout.LayoutParams) out.getLayoutParams()).topMargin = TUi.dp(this, 24);
    }

    /** "Lorry • Flatbed • 3,500 kg • WP CAB-1234", leaving out what is not set. */
    private static String vehicleLine(TransporterDashboard d) {
        StringBuilder s = new StringBuilder(d.vehicleLabel);
        if (d.vehicleBodyType != null) s.append(" \u2022 ").append(DeliveryDashboardActivity.body(d.vehicleBodyType));
        // %,.0f rounds to whole kilograms with US grouping, so 3499.6 becomes "3,500 kg". A
        // capacity of 0 or less is left out.
        if (d.capacityKg > 0) s.append(" \u2022 ").append(String.format(Locale.US, "%,.0f kg", d.capacityKg));
        if (d.vehiclePlate != null && !d.vehiclePlate.isEmpty()) s.append(" \u2022 ").append(d.vehiclePlate);
        return s.toString();
    }

    private void section(String title) {
        // Upper-casing with Locale.US keeps titles the same whatever the device language.
        TextView t = TUi.text(content, title.toUpperCase(Locale.US), 11, TUi.INK, true);
        t.setLetterSpacing(0.05f);
        t.setPadding(0, TUi.dp(this, 20), 0, 0);
    }

    private void setting(LinearLayout card, int iconRes, String label, String value, String tagText,
                         View.OnClickListener click) {
        // Builds one row: an icon tile, then a label above a value clipped to two lines, then a
        // tag or a chevron. The whole row takes the click.
        LinearLayout r = TUi.hrow(card, 0);
        TUi.iconTile(r, iconRes, 40, TUi.GREY_BG, TUi.INK, false);
        LinearLayout t = TUi.col(r, 1);
        t.setPadding(TUi.dp(this, 12), 0, TUi.dp(this, 8), 0);
        TUi.text(t, label, 12, TUi.MUTED, true);
        TextView v = TUi.text(t, value, 14, TUi.INK, true);
        v.setMaxLines(2);
        v.setEllipsize(TextUtils.TruncateAt.END);
        // A tag takes the place of the chevron; a row never shows both.
        if (tagText != null) TUi.tag(r, tagText, TUi.RED_BG, TUi.RED);
        else TUi.icon(r, R.drawable.ic_chevron_right, 18, TUi.INK);
        r.setOnClickListener(click);
    }

    /** First letters of the first two words, e.g. "Nimal Perera" gives "NP". */
    private static String initials(String name) {
        StringBuilder s = new StringBuilder();
        // The name is split on runs of whitespace after trimming. A name made only of spaces
        // yields one empty part, which is skipped, so the result is an empty string.
        for (String part : name.trim().split("\\s+")) {
            // Letters stop after two but the loop still runs to the end. For example, "a b c"
            // gives "AB".
            if (!part.isEmpty() && s.length() < 2) s.append(Character.toUpperCase(part.charAt(0)));
        }
        return s.toString();
    }

    /**
     * Uploads a driving licence photo and saves it on the signed-in transporter's vehicle
     * profile. Used right after a transporter registers and from the Settings tab.
     */
    public static final class LicenceUpload {

        private LicenceUpload() {}

        /**
         * Uploads the photo, then saves its URL through {@code PUT api/me/vehicle}. Vehicle details
         * chosen during sign-up travel on the calling screen's intent
         * ({@link TransporterVehicleProfileActivity#EXTRA_VEHICLE}) and are saved in the same
         * request. {@code then} runs in every case: a failed upload is reported and can be
         * repeated from Settings.
         */
        public static void upload(Activity a, Uri licence, Runnable then) {
            // Collects the fields for the single vehicle update: any vehicle map from the calling
            // intent, plus licenceUrl if the upload succeeds.
            Map<String, Object> body = new HashMap<>();
            // The extra's map type is unchecked, so keys are turned into strings. No extra, or an
            // extra that is not a Map, leaves the body empty.
            Serializable vehicle = a.getIntent().getSerializableExtra(TransporterVehicleProfileActivity.EXTRA_VEHICLE);
            if (vehicle instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) vehicle).entrySet()) {
                    body.put(String.valueOf(e.getKey()), e.getValue());
                }
            }
            // If the photo can't be read, the upload is skipped, but the vehicle details are still
            // saved, without a licenceUrl.
            MultipartBody.Part part = part(a, licence);
            if (part == null) {
                Toast.makeText(a, "Could not read the licence photo. Add it in Settings.", Toast.LENGTH_LONG).show();
                save(a, body, then);
                return;
            }
            ApiClient.getApiService().uploadMedia(part).enqueue(new Callback<Map<String, String>>() {
                @Override
                public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                    // A successful reply without a "url" entry is treated as a failure and gets
                    // the error toast.
                    if (response.isSuccessful() && response.body() != null && response.body().get("url") != null) {
                        body.put("licenceUrl", response.body().get("url"));
                    } else {
                        Toast.makeText(a, AuthInputUtils.errorMessage(response,
                                "Licence upload failed. Add it in Settings."), Toast.LENGTH_LONG).show();
                    }
                    // save runs on every path, so then runs exactly once per upload.
                    save(a, body, then);
                }

                @Override
                public void onFailure(Call<Map<String, String>> call, Throwable t) {
                    Toast.makeText(a, "Licence upload failed – check your connection. Add it in Settings.",
                            Toast.LENGTH_LONG).show();
                    save(a, body, then);
                }
            });
        }

        private static void save(Activity a, Map<String, Object> body, Runnable then) {
            // Nothing uploaded and no vehicle details: nothing to save.
            if (body.isEmpty()) { then.run(); return; }
            ApiClient.getApiService().updateVehicle(body).enqueue(new Callback<User>() {
                @Override public void onResponse(Call<User> call, Response<User> response) {
                    if (!response.isSuccessful()) {
                        Toast.makeText(a, AuthInputUtils.errorMessage(response,
                                "Could not save your vehicle details."), Toast.LENGTH_LONG).show();
                    } else if (body.containsKey("licenceUrl")) {
                        Toast.makeText(a, "Driving licence saved.", Toast.LENGTH_SHORT).show();
                    }
                    then.run();
                }

                @Override public void onFailure(Call<User> call, Throwable t) {
                    Toast.makeText(a, R.string.fp_network_error, Toast.LENGTH_SHORT).show();
                    then.run();
                }
            });
        }

        /** The photo as the multipart "file" part, typed with its MIME type (JPEG when unknown). */
        private static MultipartBody.Part part(Activity a, Uri uri) {
            // try-with-resources closes the stream, and any exception while opening or reading
            // returns null.
            try (InputStream is = a.getContentResolver().openInputStream(uri)) {
                // A null stream from the resolver is treated the same as an unreadable photo.
                if (is == null) return null;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = is.read(buf)) > 0) baos.write(buf, 0, n);
                String mime = a.getContentResolver().getType(uri);
                // An unknown or non-image type is sent as JPEG. For example, "image/png" keeps its
                // type and is named licence.png, while "image/webp" keeps its type but is named
                // licence.jpg.
                if (mime == null || !mime.startsWith("image/")) mime = "image/jpeg";
                RequestBody rb = RequestBody.create(MediaType.parse(mime), baos.toByteArray());
                return MultipartBody.Part.createFormData("file",
                        mime.endsWith("png") ? "licence.png" : "licence.jpg", rb);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
