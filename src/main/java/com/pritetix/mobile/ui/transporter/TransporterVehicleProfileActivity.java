/*
 * Collects a transporter's vehicle details in a form and either forwards them through sign-up or
 * saves them to the signed-in account. Vehicle types come from the server and are drawn as
 * selectable cards, while the three body configurations are fixed cards. Edit mode loads the saved
 * vehicle alongside the types, and whichever reply arrives second selects the saved type. On save,
 * every failing field shows its error and the screen scrolls to the topmost one. Valid details
 * then either travel as a map, with the register request and licence URI, to
 * SetDeliveryAddressActivity, or are PUT to the server, after which LicenceUpload sends a newly
 * picked photo.
 */
package com.pritetix.mobile.ui.transporter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pritetix.mobile.R;
import com.pritetix.mobile.databinding.ActivityTransporterVehicleProfileBinding;
import com.pritetix.mobile.databinding.ItemVehicleConfigCardBinding;
import com.pritetix.mobile.databinding.ItemVehicleTypeCardBinding;
import com.pritetix.mobile.model.RegisterRequest;
import com.pritetix.mobile.model.TransporterDashboard;
import com.pritetix.mobile.model.User;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.ui.buyer.SetDeliveryAddressActivity;
import com.pritetix.mobile.utils.AuthInputUtils;
import com.pritetix.mobile.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Vehicle profile: type, body configuration, number plate, payload, province and the driving
 * licence photo. With a RegisterRequest extra it is step 2 of transporter sign-up and hands on to
 * the base-address pin; without one it edits the signed-in transporter's vehicle (from Settings).
 */
public class TransporterVehicleProfileActivity extends AppCompatActivity {

    /**
     * The chosen vehicle details (a HashMap in the {@code PUT api/me/vehicle} shape) carried to the
     * base-address screen, where LicenceUpload saves them once the account exists.
     */
    public static final String EXTRA_VEHICLE = "vehicleProfile";

    /**
     * Entries line up by index with PLATE_CODES, so the plate watcher can map a prefix position to
     * a province.
     */
    private static final String[] PROVINCES = {
            "Western", "Central", "Southern", "Northern", "Eastern",
            "North Western", "North Central", "Uva", "Sabaragamuwa"};
    /** Number-plate prefixes, in the same order as PROVINCES. */
    private static final String[] PLATE_CODES = {"WP", "CP", "SP", "NP", "EP", "NW", "NC", "UP", "SG"};

    private ActivityTransporterVehicleProfileBinding b;
    private RegisterRequest registerRequest;

    private final List<Map<String, Object>> types = new ArrayList<>();
    private final List<ItemVehicleTypeCardBinding> typeCards = new ArrayList<>();
    /**
     * -1 means nothing is chosen; otherwise it indexes both types and typeCards, which renderTypes
     * rebuilds together.
     */
    private int selectedType = -1;
    /** Edit mode: the saved type code, selected once the types have loaded. */
    private String savedTypeCode;
    /**
     * Null until a configuration card is tapped or edit mode loads one; validation requires it.
     */
    private String bodyType;
    /**
     * Optional: set either from the plate prefix or from the dialog, and left out of the saved map
     * while null.
     */
    private String province;
    /**
     * Sign-up carries this URI forward; edit mode uploads it after the vehicle is saved.
     */
    private Uri licenceUri;
    /** Edit mode: a licence photo is already on file, so a new one is optional. */
    private boolean licenceOnFile;

    /**
     * Registered in a field initializer so that registration happens before the activity starts,
     * as the Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> licencePicker = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // A cancelled pick, or a result without a URI, keeps the previous choice.
                if (result.getResultCode() == RESULT_OK && result.getData() != null
                        && result.getData().getData() != null) {
                    licenceUri = result.getData().getData();
                    b.errLicence.setVisibility(View.GONE);
                    showLicence();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = ActivityTransporterVehicleProfileBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        // Whether this extra is present decides the mode for everything below: sign-up step or
        // Settings edit.
        registerRequest = getIntent().getParcelableExtra(SetDeliveryAddressActivity.EXTRA_REGISTER);

        b.btnBack.setOnClickListener(v -> finish());
        // All errors start hidden; only validateAndSave shows them, through fail().
        for (TextView err : new TextView[]{b.errType, b.errConfig, b.errPlate, b.errPayload, b.errLicence}) {
            err.setVisibility(View.GONE);
        }

        if (registerRequest != null) {
            b.tvStep.setText("Step 2 of 3 \u2022 Vehicle profile");
            b.tvStepPercent.setText("66%");
            b.pbStep.setMax(100);
            b.pbStep.setProgress(66);
            b.tvSaveLabel.setText("Continue to Base Location");
        } else {
            // Editing from Settings: no sign-up steps.
            b.cardProgress.setVisibility(View.GONE);
            b.tvSaveLabel.setText("Save Vehicle");
            b.tvDocsSubtitle.setText("Optional \u2013 pick a new photo to replace the one on file.");
        }

        configCard(b.cfgFlatbed, "FLATBED", R.drawable.ic_truck, "Flatbed",
                "Open deck for sacks, crates and bulk produce", "Bulk");
        configCard(b.cfgReefer, "REEFER", R.drawable.ic_snowflake, "Refrigerated (reefer)",
                "Cooled box for perishables such as leafy greens", "Cold chain");
        configCard(b.cfgBox, "BOX", R.drawable.ic_archive_box, "Box truck",
                "Closed box that keeps out rain and dust", "Covered");
        // Draws all three configuration cards unselected until one is chosen or loaded.
        showConfig();

        b.etPlate.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                b.errPlate.setVisibility(View.GONE);
                // A plate that starts with a province code ("WP CAB-1234") names its province.
                String t = s.toString().trim().toUpperCase(Locale.US);
                for (int i = 0; i < PLATE_CODES.length; i++) {
                    if (t.startsWith(PLATE_CODES[i] + " ")) { setProvince(PROVINCES[i]); break; }
                }
            }
            @Override public void afterTextChanged(Editable s) {}
        });
        b.etPayload.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                b.errPayload.setVisibility(View.GONE);
            }
            @Override public void afterTextChanged(Editable s) {}
        });

        b.tvProvince.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle("Province")
                .setItems(PROVINCES, (d, which) -> setProvince(PROVINCES[which]))
                .show());
        b.btnUploadLicence.setOnClickListener(v -> {
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setType("image/*");
            licencePicker.launch(pick);
        });
        // Shows the empty state first; edit mode updates it once the dashboard reply arrives.
        showLicence();
        b.btnSave.setOnClickListener(v -> validateAndSave());

        // Types and the saved vehicle load in parallel. Either order works, because loadCurrent
        // re-renders if the types are already present and renderTypes always applies
        // savedTypeCode.
        loadTypes();
        if (registerRequest == null) loadCurrent();
    }

    // ── vehicle types ───────────────────────────────────────────────────────

    private void loadTypes() {
        b.tvTypeStatus.setText("Loading vehicle types\u2026");
        // Removes any retry listener so that a tap during loading cannot start a second request.
        b.tvTypeStatus.setOnClickListener(null);
        ApiClient.getApiService().getVehicleTypes().enqueue(new Callback<List<Map<String, Object>>>() {
            @Override public void onResponse(Call<List<Map<String, Object>>> c, Response<List<Map<String, Object>>> r) {
                if (isFinishing()) return;
                // An empty list counts as a failure, since with no type to select the form could
                // never pass validation.
                if (!r.isSuccessful() || r.body() == null || r.body().isEmpty()) { typesFailed(); return; }
                types.clear();
                types.addAll(r.body());
                renderTypes();
            }
            @Override public void onFailure(Call<List<Map<String, Object>>> c, Throwable t) {
                if (!isFinishing()) typesFailed();
            }
        });
    }

    private void typesFailed() {
        b.tvTypeStatus.setText("Could not load vehicle types. Tap to retry.");
        // loadTypes and showTypes later remove this listener again.
        b.tvTypeStatus.setOnClickListener(v -> loadTypes());
    }

    /** Two cards per row. */
    private void renderTypes() {
        // The cards are rebuilt from scratch, and typeCards is cleared with them so that indices
        // stay aligned with types.
        b.typeGrid.removeAllViews();
        b.typeGrid.setOrientation(LinearLayout.VERTICAL);
        typeCards.clear();
        LinearLayout row = null;
        for (int i = 0; i < types.size(); i++) {
            // An even index opens a new row; for example, 5 types give rows (0,1), (2,3) and (4,
            // spacer).
            if (i % 2 == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
                LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(-1, -2);
                if (i > 0) rl.topMargin = TUi.dp(this, 10);
                b.typeGrid.addView(row, rl);
            }
            Map<String, Object> t = types.get(i);
            ItemVehicleTypeCardBinding card = ItemVehicleTypeCardBinding.inflate(getLayoutInflater(), row, false);
            card.vtName.setText(typeName(t));
            double cap = capacity(t);
            // For example, 1500 gives "Up to 1,500 kg"; a missing capacity leaves the line blank.
            card.vtCapacity.setText(cap > 0 ? String.format(Locale.US, "Up to %,.0f kg", cap) : "");
            card.vtIcon.setImageResource(R.drawable.ic_truck);
            // Zero width with weight 1 splits each row evenly between its two cards.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2, 1);
            if (i % 2 == 1) lp.leftMargin = TUi.dp(this, 10);
            row.addView(card.getRoot(), lp);
            // An effectively final copy of the index for the click lambda.
            int index = i;
            card.getRoot().setOnClickListener(v -> selectType(index));
            typeCards.add(card);
        }
        // An odd count leaves the last card half-width, like the others.
        if (types.size() % 2 == 1) row.addView(new View(this), new LinearLayout.LayoutParams(0, 0, 1));

        // The previous index survives a re-render, but a saved code overrides it; if several types
        // share the code, the last one wins.
        int keep = selectedType;
        // Reset first so that, when keep turns out invalid, showTypes draws every card unselected.
        selectedType = -1;
        if (savedTypeCode != null) {
            for (int i = 0; i < types.size(); i++) if (savedTypeCode.equals(code(types.get(i)))) keep = i;
        }
        // The range check covers a re-render after which the list has become shorter.
        if (keep >= 0 && keep < types.size()) selectType(keep);
        else showTypes();
    }

    private void selectType(int index) {
        selectedType = index;
        b.errType.setVisibility(View.GONE);
        // The type's capacity is offered as the payload until the driver types their own.
        double cap = capacity(types.get(index));
        // Prefills only an empty field: with a capacity of 1500 an empty field becomes "1500", but
        // a typed 800 stays. A payload loaded in edit mode is therefore never overwritten.
        if (cap > 0 && b.etPayload.getText().toString().trim().isEmpty()) {
            b.etPayload.setText(String.format(Locale.US, "%.0f", cap));
        }
        showTypes();
    }

    private void showTypes() {
        for (int i = 0; i < typeCards.size(); i++) {
            boolean on = i == selectedType;
            ItemVehicleTypeCardBinding c = typeCards.get(i);
            c.getRoot().setBackground(outline(on));
            c.vtCheck.setVisibility(on ? View.VISIBLE : View.GONE);
        }
        b.tvTypeStatus.setText(selectedType >= 0 ? typeName(types.get(selectedType)) + " selected"
                : "Choose the type that matches your vehicle");
        b.tvTypeStatus.setOnClickListener(null);
    }

    private static String code(Map<String, Object> t) {
        Object c = t.get("code");
        return c == null ? null : String.valueOf(c);
    }

    private static String typeName(Map<String, Object> t) {
        Object n = t.get("name");
        return n != null ? String.valueOf(n) : String.valueOf(code(t));
    }

    private static double capacity(Map<String, Object> t) {
        Object c = t.get("capacityKg");
        // A missing or non-numeric value gives 0, which callers treat as no hint and no upper
        // limit.
        return c instanceof Number ? ((Number) c).doubleValue() : 0;
    }

    // ── body configuration ──────────────────────────────────────────────────

    private void configCard(ItemVehicleConfigCardBinding c, String code, int icon, String title,
                            String desc, String tag) {
        c.cfgTitle.setText(title);
        c.cfgDesc.setText(desc);
        c.cfgIcon.setImageResource(icon);
        c.cfgTag.setText(tag);
        c.getRoot().setOnClickListener(v -> {
            // Tapping only selects; there is no way to clear a body type once it is chosen.
            bodyType = code;
            b.errConfig.setVisibility(View.GONE);
            showConfig();
        });
    }

    private void showConfig() {
        showConfig(b.cfgFlatbed, "FLATBED");
        showConfig(b.cfgReefer, "REEFER");
        showConfig(b.cfgBox, "BOX");
    }

    private void showConfig(ItemVehicleConfigCardBinding c, String code) {
        // Calling equals on the constant copes with a null bodyType.
        boolean on = code.equals(bodyType);
        c.getRoot().setBackground(outline(on));
        c.cfgCheck.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    /** Selected cards get a dark 2 dp outline on the light green surface; others a grey hairline. */
    private GradientDrawable outline(boolean on) {
        // A new drawable on every call, so no two cards share a background instance.
        GradientDrawable d = new GradientDrawable();
        d.setColor(on ? TUi.SURFACE : Color.WHITE);
        d.setCornerRadius(TUi.dp(this, 14));
        d.setStroke(TUi.dp(this, on ? 2 : 1), on ? TUi.DARK : TUi.LINE);
        return d;
    }

    // ── province, licence ───────────────────────────────────────────────────

    private void setProvince(String p) {
        province = p;
        b.tvProvince.setText(p + " Province");
    }

    private void showLicence() {
        // A newly picked photo takes precedence over one on file, which takes precedence over
        // none.
        if (licenceUri != null) {
            b.tvLicenceStatus.setText("Licence photo added");
            b.ivLicenceState.setImageResource(R.drawable.ic_check_circle_green);
            b.btnUploadLicence.setText("Change Photo");
        } else if (licenceOnFile) {
            b.tvLicenceStatus.setText("Licence photo on file");
            b.ivLicenceState.setImageResource(R.drawable.ic_check_circle_green);
            b.btnUploadLicence.setText("Replace Photo");
        } else {
            b.tvLicenceStatus.setText("No photo yet");
            b.ivLicenceState.setImageResource(R.drawable.ic_photo_outline);
            b.btnUploadLicence.setText("Upload Licence");
        }
    }

    // ── edit mode ───────────────────────────────────────────────────────────

    /** Fills the form with the saved vehicle (the dashboard carries the vehicle fields). */
    private void loadCurrent() {
        ApiClient.getApiService().getTransporterDashboard(new SessionManager(this).getUserId())
                .enqueue(new Callback<TransporterDashboard>() {
                    @Override public void onResponse(Call<TransporterDashboard> c, Response<TransporterDashboard> r) {
                        if (isFinishing() || !r.isSuccessful() || r.body() == null) return;
                        TransporterDashboard d = r.body();
                        // Only fields present in the reply are filled; setting the plate also runs
                        // the watcher, which may set the province.
                        if (d.vehiclePlate != null) b.etPlate.setText(d.vehiclePlate);
                        // Set before any type is selected, so selectType's prefill finds the field
                        // non-empty and leaves it alone.
                        if (d.capacityKg > 0) b.etPayload.setText(String.format(Locale.US, "%.0f", d.capacityKg));
                        if (d.vehicleBodyType != null) { bodyType = d.vehicleBodyType; showConfig(); }
                        licenceOnFile = d.licenceUploaded;
                        showLicence();
                        savedTypeCode = d.vehicleType;
                        // If the types are still loading, renderTypes picks up savedTypeCode when
                        // they arrive.
                        if (!types.isEmpty()) renderTypes();
                    }
                    // The form stays empty; the driver can still fill it in.
                    @Override public void onFailure(Call<TransporterDashboard> c, Throwable t) { }
                });
    }

    // ── save ────────────────────────────────────────────────────────────────

    private static View fail(TextView err, String message, View firstError) {
        err.setText(message);
        err.setVisibility(View.VISIBLE);
        // Keeps the first failing field; the checks run in screen order, so this is the topmost
        // error view.
        return firstError != null ? firstError : err;
    }

    private void validateAndSave() {
        // "wp cab 1234" and "WP CAB-1234" are the same plate; spaces around the dash are dropped.
        String plate = b.etPlate.getText().toString().trim().toUpperCase(Locale.US)
                .replaceAll("\\s+", " ").replaceAll("\\s*-\\s*", "-");
        String payloadText = b.etPayload.getText().toString().trim();
        double payload = 0;
        // Text that does not parse leaves the payload at 0 and is reported as missing.
        try { payload = Double.parseDouble(payloadText); } catch (NumberFormatException ignored) { }

        View firstError = null;
        // No check returns early, so every failing field shows its message together.
        if (selectedType < 0) firstError = fail(b.errType, "Choose your vehicle type.", firstError);
        if (bodyType == null) firstError = fail(b.errConfig, "Choose the body configuration.", firstError);
        if (plate.isEmpty()) {
            firstError = fail(b.errPlate, "Number plate is required.", firstError);
        } else if (!plate.matches("^([A-Z]{2} )?([A-Z]{2,3}|\\d{2,3})[- ]?\\d{4}$")) {
            firstError = fail(b.errPlate, "Enter the plate as shown, e.g. WP CAB-1234.", firstError);
        }
        double cap = selectedType >= 0 ? capacity(types.get(selectedType)) : 0;
        // For example, a payload of 2000 on a type with a capacity of 1500 is refused, while a
        // capacity of 0 sets no limit.
        if (payload <= 0) {
            firstError = fail(b.errPayload, "Enter the maximum payload in kg.", firstError);
        } else if (cap > 0 && payload > cap) {
            // The server refuses a payload above the vehicle class, so it is caught here, before
            // sign-up carries it past the point where it could be corrected.
            firstError = fail(b.errPayload, String.format(Locale.US, "A %s carries at most %,.0f kg.",
                    typeName(types.get(selectedType)), cap), firstError);
        }
        // A licence is required at sign-up and when none is on file yet.
        if (licenceUri == null && !licenceOnFile) {
            firstError = fail(b.errLicence, "Add a photo of your driving licence.", firstError);
        }
        if (firstError != null) {
            View target = firstError;
            // Posted so that layout is settled first; the view is placed 80 dp below the top, and
            // the scroll position is clamped at 0.
            b.scroll.post(() -> b.scroll.smoothScrollTo(0, Math.max(0, offsetInScroll(target) - TUi.dp(this, 80))));
            return;
        }

        // Validation passed, so selectedType is at least 0 here.
        Map<String, Object> t = types.get(selectedType);
        HashMap<String, Object> vehicle = new HashMap<>();
        vehicle.put("vehicleType", code(t));
        vehicle.put("vehicleBodyType", bodyType);
        vehicle.put("vehiclePlate", plate);
        vehicle.put("capacityKg", payload);
        if (province != null) vehicle.put("province", province);

        if (registerRequest != null) {
            // The account does not exist yet: the details ride along and are saved after sign-in.
            Intent next = new Intent(this, SetDeliveryAddressActivity.class);
            next.putExtra(SetDeliveryAddressActivity.EXTRA_REGISTER, registerRequest);
            next.putExtra(SetDeliveryAddressActivity.EXTRA_TRANSPORTER, true);
            // In sign-up licenceOnFile is never set, so validation has made sure this URI is
            // present.
            next.putExtra(SetDeliveryAddressActivity.EXTRA_LICENCE_URI, licenceUri);
            next.putExtra(EXTRA_VEHICLE, vehicle);
            // This activity stays open, so going back returns to the filled-in form.
            startActivity(next);
            return;
        }

        // Disables the button so that a second tap cannot send a duplicate save.
        setBusy(true);
        ApiClient.getApiService().updateVehicle(vehicle).enqueue(new Callback<User>() {
            @Override public void onResponse(Call<User> c, Response<User> r) {
                // Failure clears the busy state so the driver can retry; on success it stays busy
                // while the screen closes.
                if (!r.isSuccessful()) {
                    setBusy(false);
                    Toast.makeText(TransporterVehicleProfileActivity.this,
                            AuthInputUtils.errorMessage(r, "Could not save your vehicle."), Toast.LENGTH_LONG).show();
                    return;
                }
                Runnable done = () -> {
                    Toast.makeText(TransporterVehicleProfileActivity.this, "Vehicle saved.", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                };
                if (licenceUri != null) {
                    // The vehicle is already saved at this point; LicenceUpload runs done when it
                    // finishes.
                    TransporterSettingsActivity.LicenceUpload.upload(TransporterVehicleProfileActivity.this, licenceUri, done);
                } else {
                    done.run();
                }
            }
            @Override public void onFailure(Call<User> c, Throwable t) {
                setBusy(false);
                Toast.makeText(TransporterVehicleProfileActivity.this, R.string.fp_network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setBusy(boolean busy) {
        b.btnSave.setEnabled(!busy);
        b.btnSave.setAlpha(busy ? 0.7f : 1f);
        // The edit-mode label is always restored, because only edit mode reaches the server save.
        b.tvSaveLabel.setText(busy ? "Saving\u2026" : "Save Vehicle");
    }

    /** The view's top edge measured inside the scrolling content. */
    private int offsetInScroll(View v) {
        int y = 0;
        // Adds each getTop, which is relative to the view's parent, while walking up until the
        // scroll view, or stops if the chain leaves the view tree.
        while (v != null && v != b.scroll) {
            y += v.getTop();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return y;
    }
}
