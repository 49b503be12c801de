/*
 * Lets a buyer post a crop demand request, or edit an existing one passed in as JSON, and sends it
 * to the server. onCreate wires the views, fills the crop autocomplete from the server in the
 * background, sets up the date picker and grade toggles, and then pre-fills the form if the edit
 * extra is present. Setting the editing field is what switches publishing from create to update.
 * The deadline is kept in two forms: a localized string shown in the text field and deadlineIso,
 * which is what gets sent. On publish the form is checked, a WantedAd is built, and on success the
 * buyer is sent back to the dashboard's demands tab.
 */
package com.pritetix.mobile.ui.buyer;

import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.pritetix.mobile.R;
import com.pritetix.mobile.model.WantedAd;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.ui.transporter.TUi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostDemandRequestActivity extends AppCompatActivity {

    /** Intent extra: a WantedAd JSON to edit instead of creating a new one. */
    public static final String EXTRA_EDIT_AD = "edit_ad_json";

    /**
     * Held with the "Grade " prefix to match the selectGrade cases. The prefix is stripped when
     * the ad is built, and fillForEdit adds it back when a stored grade lacks it.
     */
    private String selectedGrade = "Grade A";

    private AutoCompleteTextView actvTargetCrop;
    private LinearLayout btnGradeA, btnGradeB, btnGradeC;
    private ImageView ivCheckGradeA, ivCheckGradeB, ivCheckGradeC;
    private TextView tvGradeA, tvGradeB, tvGradeC;
    private EditText etRequiredQuantity, etDeadline, etTargetPrice, etAdditionalDetails;
    /** ISO yyyy-MM-dd deadline chosen from the date picker. */
    private String deadlineIso;
    /** Non-null while editing an existing ad. */
    private WantedAd editing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_demand_request);

        // initViews must run first because every setup method and fillForEdit dereference the view
        // fields it assigns. fillForEdit runs last, so its values land in already-wired widgets.
        initViews();
        setupCropDropdown();
        setupDatePicker();

        setupGradeSelectors();
        setupPublishAction();

        String adJson = getIntent().getStringExtra(EXTRA_EDIT_AD);
        if (adJson != null) {
            fillForEdit(new com.google.gson.Gson().fromJson(adJson, WantedAd.class));
        }
    }

    /** Pre-fills the form when editing an existing ad. */
    private void fillForEdit(WantedAd ad) {
        // The publish handler reads this at click time, not at setup. So setting it here, after
        // setupPublishAction, still selects the update call and the "Request updated." message.
        editing = ad;
        TextView title = findViewById(R.id.tvPostDemandTitle);
        if (title != null) title.setText("Edit Demand Request");

        actvTargetCrop.setText(ad.getCropName());
        // "%.0f" rounds to a whole number. For example, 250.6 kg shows as "251", and that rounded
        // value is what gets resent unless the buyer changes it.
        etRequiredQuantity.setText(String.format(java.util.Locale.US, "%.0f", ad.getRequiredQuantityKg()));
        // A price of 0 counts as unset and leaves the field empty. An empty field parses back to 0
        // on publish, so an unset price stays 0 across an edit.
        if (ad.getTargetPricePerKg() > 0) {
            etTargetPrice.setText(String.format(java.util.Locale.US, "%.0f", ad.getTargetPricePerKg()));
        }
        // The stored ISO date is shown raw in the field rather than in the picker's display
        // format. It is sent unchanged unless a new date is picked. The picker's calendar still
        // starts at today.
        deadlineIso = ad.getDeadline();
        etDeadline.setText(ad.getDeadline());
        if (ad.getNotes() != null) etAdditionalDetails.setText(ad.getNotes());
        if (ad.getTargetGrade() != null) {
            // Normalizes both stored forms. "B" becomes "Grade B", and "Grade B" passes through
            // unchanged.
            selectGrade(ad.getTargetGrade().startsWith("Grade")
                    ? ad.getTargetGrade() : "Grade " + ad.getTargetGrade());
        }
        ((MaterialButton) findViewById(R.id.btnPublishDemand)).setText("Save Changes");
    }

    private void initViews() {
        ImageView btnBack = findViewById(R.id.btnBack);
        if (btnBack != null) {
            btnBack.setOnClickListener(v -> finish());
        }

        actvTargetCrop = findViewById(R.id.actvTargetCrop);
        etRequiredQuantity = findViewById(R.id.etRequiredQuantity);
        etDeadline = findViewById(R.id.etDeadline);
        etTargetPrice = findViewById(R.id.etTargetPrice);
        etAdditionalDetails = findViewById(R.id.etAdditionalDetails);

        btnGradeA = findViewById(R.id.btnGradeA);
        btnGradeB = findViewById(R.id.btnGradeB);
        btnGradeC = findViewById(R.id.btnGradeC);

        ivCheckGradeA = findViewById(R.id.ivCheckGradeA);
        ivCheckGradeB = findViewById(R.id.ivCheckGradeB);
        ivCheckGradeC = findViewById(R.id.ivCheckGradeC);

        tvGradeA = findViewById(R.id.tvGradeA);
        tvGradeB = findViewById(R.id.tvGradeB);
        tvGradeC = findViewById(R.id.tvGradeC);
    }

    private void setupCropDropdown() {
        java.util.List<String> cropNames = new java.util.ArrayList<>();
        // The adapter starts empty, so the dropdown shows nothing until the crop request succeeds.
        // If the request fails the list stays empty, but typed crop names are still accepted
        // because publishing reads the field text.
        android.widget.ArrayAdapter<String> adapter = new android.widget.ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, cropNames);
        actvTargetCrop.setAdapter(adapter);

        ApiClient.getApiService().getCrops().enqueue(new Callback<java.util.List<com.pritetix.mobile.model.CropInfo>>() {
            @Override
            public void onResponse(Call<java.util.List<com.pritetix.mobile.model.CropInfo>> call, Response<java.util.List<com.pritetix.mobile.model.CropInfo>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    java.util.List<String> names = new java.util.ArrayList<>();
                    for (com.pritetix.mobile.model.CropInfo c : response.body()) {
                        // Crops without a name are skipped so the adapter never holds a null
                        // entry.
                        if (c.getName() != null) names.add(c.getName());
                    }
                    // Replaces the contents rather than appending, so the list holds exactly the
                    // names from this response.
                    adapter.clear();
                    adapter.addAll(names);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<java.util.List<com.pritetix.mobile.model.CropInfo>> call, Throwable t) {
            }
        });

        LinearLayout layoutTargetCrop = findViewById(R.id.layoutTargetCrop);
        ImageView ivDropdownCrop = findViewById(R.id.ivDropdownCrop);
        
        View.OnClickListener openDropdown = v -> {
            // Focus is requested first so the dropdown opens anchored to a focused field.
            actvTargetCrop.requestFocus();
            actvTargetCrop.showDropDown();
        };

        if (layoutTargetCrop != null) layoutTargetCrop.setOnClickListener(openDropdown);
        if (ivDropdownCrop != null) ivDropdownCrop.setOnClickListener(openDropdown);
    }

    private void setupDatePicker() {
        // One Calendar is shared by the listener and the dialog factory. It starts at now, and
        // after each pick it holds the chosen date, so reopening the picker starts on the last
        // chosen day.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // What the buyer sees; the chosen date is also kept separately as ISO
        // for the request.
        java.text.SimpleDateFormat displayFormat =
                new java.text.SimpleDateFormat("MMM dd, yyyy", java.util.Locale.getDefault());

        android.app.DatePickerDialog.OnDateSetListener listener = (view, year, month, day) -> {
            calendar.set(java.util.Calendar.YEAR, year);
            calendar.set(java.util.Calendar.MONTH, month);
            calendar.set(java.util.Calendar.DAY_OF_MONTH, day);
            // DatePicker months are zero-based, hence the +1. For example, month index 2 and day 5
            // give "yyyy-03-05". Locale.US keeps the digits ASCII for the server.
            deadlineIso = String.format(java.util.Locale.US, "%04d-%02d-%02d",
                    year, month + 1, day);
            etDeadline.setText(displayFormat.format(calendar.getTime()));
        };

        View.OnClickListener showDatePicker = v -> {
            android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(
                    this, listener,
                    calendar.get(java.util.Calendar.YEAR),
                    calendar.get(java.util.Calendar.MONTH),
                    calendar.get(java.util.Calendar.DAY_OF_MONTH));
            // Past dates cannot be picked.
            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            dialog.show();
        };

        LinearLayout layoutDeadline = findViewById(R.id.layoutDeadline);
        ImageView ivCalendar = findViewById(R.id.ivCalendar);

        // Any of the three targets opens the same picker, and each is null-checked in case the
        // layout lacks it.
        if (layoutDeadline != null) layoutDeadline.setOnClickListener(showDatePicker);
        if (etDeadline != null) etDeadline.setOnClickListener(showDatePicker);
        if (ivCalendar != null) ivCalendar.setOnClickListener(showDatePicker);
    }

    private void setupGradeSelectors() {
        btnGradeA.setOnClickListener(v -> selectGrade("Grade A"));
        btnGradeB.setOnClickListener(v -> selectGrade("Grade B"));
        btnGradeC.setOnClickListener(v -> selectGrade("Grade C"));
    }

    /**
     * Every grade is reset to its unselected look before one is highlighted. If the name matches
     * no case, for example "Grade D" from an edited ad, nothing is highlighted, but selectedGrade
     * still holds it and it is sent as "D".
     */
    private void selectGrade(String grade) {
        selectedGrade = grade;

        // Reset all grades to unselected
        btnGradeA.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_grade_unselected));
        btnGradeB.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_grade_unselected));
        btnGradeC.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_grade_unselected));

        ivCheckGradeA.setVisibility(View.GONE);
        ivCheckGradeB.setVisibility(View.GONE);
        ivCheckGradeC.setVisibility(View.GONE);

        tvGradeA.setTypeface(TUi.regular(tvGradeA.getContext()));
        tvGradeB.setTypeface(TUi.regular(tvGradeB.getContext()));
        tvGradeC.setTypeface(TUi.regular(tvGradeC.getContext()));

        switch (grade) {
            case "Grade A":
                btnGradeA.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_grade_a_selected));
                ivCheckGradeA.setVisibility(View.VISIBLE);
                tvGradeA.setTypeface(TUi.bold(tvGradeA.getContext()));
                break;
            case "Grade B":
                btnGradeB.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_grade_a_selected));
                ivCheckGradeB.setVisibility(View.VISIBLE);
                tvGradeB.setTypeface(TUi.bold(tvGradeB.getContext()));
                break;
            case "Grade C":
                btnGradeC.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_grade_a_selected));
                ivCheckGradeC.setVisibility(View.VISIBLE);
                tvGradeC.setTypeface(TUi.bold(tvGradeC.getContext()));
                break;
        }
    }

    private void setupPublishAction() {
        MaterialButton btnPublishDemand = findViewById(R.id.btnPublishDemand);
        btnPublishDemand.setOnClickListener(v -> {
            String crop = actvTargetCrop.getText().toString().trim();
            String qty = etRequiredQuantity.getText().toString().trim();
            // deadlineIso is the machine date chosen from the picker; the
            // displayed text is presentation only.
            String deadline = deadlineIso;

            // Checks run in field order and stop at the first failure, so only one message shows
            // at a time.
            if (crop.isEmpty()) {
                Toast.makeText(this, "Please enter or select a target crop", Toast.LENGTH_SHORT).show();
                actvTargetCrop.requestFocus();
                return;
            }

            if (qty.isEmpty()) {
                Toast.makeText(this, "Please enter required quantity", Toast.LENGTH_SHORT).show();
                etRequiredQuantity.requestFocus();
                return;
            }

            if (deadline == null || deadline.isEmpty()) {
                Toast.makeText(this, "Choose the date you need it by", Toast.LENGTH_SHORT).show();
                return;
            }

            // Build the demand request.
            double reqQty = 0;
            double targetPrice = 0;
            // Everything except digits and dots is stripped before parsing. So "1,200 kg" becomes
            // 1200.0. Input that still fails to parse, such as "1.2.3" or text with no digits,
            // leaves the value at 0.
            try { reqQty = Double.parseDouble(qty.replaceAll("[^0-9.]", "")); } catch (Exception ignored) {}
            // Target price is optional: an empty or unparseable field leaves it at 0, which is
            // sent as is.
            try { targetPrice = Double.parseDouble(etTargetPrice.getText().toString().replaceAll("[^0-9.]", "")); }
            catch (Exception ignored) {}

            // A positive quantity is required.
            if (reqQty <= 0) {
                etRequiredQuantity.setError("Enter the quantity in kg");
                return;
            }

            com.pritetix.mobile.utils.SessionManager sm =
                    new com.pritetix.mobile.utils.SessionManager(this);
            WantedAd ad = new WantedAd();
            ad.setCropName(crop);
            // Location is set only when the session has a user with a farm location. Otherwise the
            // ad goes out without one.
            if (sm.getUser() != null && sm.getUser().getFarmLocation() != null) {
                ad.setLocation(sm.getUser().getFarmLocation().getAddress());
            }
            ad.setRequiredQuantityKg(reqQty);
            ad.setTargetPricePerKg(targetPrice);
            // Urgent when the deadline is less than three days away.
            ad.setUrgent(isWithinDays(deadline, 3));
            // For example, "Grade A" becomes "A".
            ad.setTargetGrade(selectedGrade.replace("Grade ", ""));
            ad.setDeadline(deadline);
            ad.setNotes(etAdditionalDetails.getText().toString().trim());

            // Disabled to block a second submit while the request is in flight. Both callbacks
            // re-enable it.
            btnPublishDemand.setEnabled(false);
            com.pritetix.mobile.network.ApiService api =
                    com.pritetix.mobile.network.ApiClient.getApiService();
            // An update targets the original ad's request id. The freshly built ad carries the new
            // field values.
            Call<WantedAd> call = editing == null
                    ? api.createWantedAd(ad)
                    : api.updateWantedAd(editing.getRequestId(), ad);
            call.enqueue(new Callback<WantedAd>() {
                @Override
                public void onResponse(Call<WantedAd> c, Response<WantedAd> r) {
                    btnPublishDemand.setEnabled(true);
                    if (!r.isSuccessful()) {
                        Toast.makeText(PostDemandRequestActivity.this,
                                com.pritetix.mobile.utils.AuthInputUtils.errorMessage(
                                        r, "Could not save the request."),
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(PostDemandRequestActivity.this,
                            editing == null
                                    ? "Published. Farmers can now send you offers."
                                    : "Request updated.",
                            Toast.LENGTH_LONG).show();
                    // Take the buyer back to their demand requests, reusing
                    // the dashboard already on the stack.
                    android.content.Intent back = new android.content.Intent(
                            PostDemandRequestActivity.this, BuyerDashboardActivity.class);
                    back.putExtra("extra_initial_tab",
                            BuyerDashboardActivity.Tab.DEMANDS.name());
                    // CLEAR_TOP with SINGLE_TOP brings an existing dashboard forward and removes
                    // activities above it. With SINGLE_TOP that instance receives the new intent
                    // instead of being recreated, so the tab extra reaches it.
                    back.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(back);
                    finish();
                }

                @Override
                public void onFailure(Call<WantedAd> c, Throwable t) {
                    btnPublishDemand.setEnabled(true);
                    Toast.makeText(PostDemandRequestActivity.this, R.string.fp_network_error, Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    /** True when the ISO date is less than {@code days} days away, past dates included. */
    private static boolean isWithinDays(String iso, int days) {
        // The date parses to local midnight of that day, and delta is measured from now. Past
        // dates give a negative delta and so count as within range. Text that cannot be parsed
        // gives false. The long cast keeps days × 86,400,000 from overflowing int for large day
        // counts. For 3 days the limit is 259,200,000 ms.
        try {
            java.text.SimpleDateFormat f =
                    new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
            java.util.Date d = f.parse(iso);
            if (d == null) return false;
            long delta = d.getTime() - System.currentTimeMillis();
            return delta < (long) days * 24 * 60 * 60 * 1000;
        } catch (Exception e) {
            return false;
        }
    }
}
