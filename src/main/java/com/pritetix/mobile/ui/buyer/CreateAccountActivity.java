/*
 * Collects sign-up details for a buyer or transporter, validates them on the device, then asks the
 * server whether the email, mobile number and NIC are still free before handing a RegisterRequest
 * to the next setup screen. Every field is checked on each attempt, so all inline errors appear
 * together, while focus goes to the first failing field in form order. Editing a field clears its
 * error. The TARGET_ROLE extra decides both the role stored in the request and which screen
 * follows. While the availability call is in flight, the continue button is disabled and
 * relabelled.
 */
package com.pritetix.mobile.ui.buyer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pritetix.mobile.R;
import com.pritetix.mobile.model.RegisterRequest;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.ui.transporter.TransporterVehicleProfileActivity;
import com.pritetix.mobile.utils.AuthInputUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateAccountActivity extends AppCompatActivity {

    private TextInputLayout tilFullName, tilEmail, tilMobile, tilNic, tilCreatePassword, tilConfirmPassword;
    private TextInputEditText etFullName, etEmail, etMobile, etNic, etCreatePassword, etConfirmPassword;
    private LinearLayout btnContinueLocation;
    private TextView tvContinueLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);

        // White status bar with dark icons on API 23+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        }

        tilFullName = findViewById(R.id.tilFullName);
        tilEmail = findViewById(R.id.tilEmail);
        tilMobile = findViewById(R.id.tilMobile);
        tilNic = findViewById(R.id.tilNic);
        tilCreatePassword = findViewById(R.id.tilCreatePassword);
        tilConfirmPassword = findViewById(R.id.tilConfirmPassword);

        etFullName = findViewById(R.id.etFullName);
        etEmail = findViewById(R.id.etEmail);
        etMobile = findViewById(R.id.etMobile);
        etNic = findViewById(R.id.etNic);
        etCreatePassword = findViewById(R.id.etCreatePassword);
        etConfirmPassword = findViewById(R.id.etConfirmPassword);

        btnContinueLocation = findViewById(R.id.btnContinueLocation);
        // The label is taken as the button layout's first child; setBusy tolerates it being null.
        tvContinueLabel = (TextView) btnContinueLocation.getChildAt(0);

        // NIC help dialog
        tilNic.setEndIconOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle("National Identity Card (NIC)")
                .setMessage("Please enter your valid Sri Lankan NIC number:\n"
                        + "• 12-digit format (e.g., 199012345678)\n"
                        + "• 9 digits with V/X (e.g., 901234567V)\n\n"
                        + "This is required for verified agricultural escrow contracts.")
                .setPositiveButton("Understood", null)
                .show());

        // Clear a field's inline error as soon as the user edits it
        clearErrorOnEdit(etFullName, tilFullName);
        clearErrorOnEdit(etEmail, tilEmail);
        clearErrorOnEdit(etMobile, tilMobile);
        clearErrorOnEdit(etNic, tilNic);
        clearErrorOnEdit(etCreatePassword, tilCreatePassword);
        clearErrorOnEdit(etConfirmPassword, tilConfirmPassword);

        btnContinueLocation.setOnClickListener(v -> validateAndContinue());
        findViewById(R.id.tvSignInLink).setOnClickListener(v -> finish());
    }

    /**
     * The error clears on any text change, including text set from code.
     */
    private static void clearErrorOnEdit(TextInputEditText et, TextInputLayout til) {
        et.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { til.setError(null); }
            @Override public void afterTextChanged(Editable s) {}
        });
    }

    private static String text(TextInputEditText et) {
        // An EditText can return a null Editable, which is turned into an empty string so later
        // trim and isEmpty calls cannot fail.
        return et.getText() == null ? "" : et.getText().toString();
    }

    /**
     * Sets the error on the layout and returns the first failing layout so the
     * caller can focus it.
     */
    private static TextInputLayout fail(TextInputLayout til, String message, TextInputLayout firstError) {
        til.setError(message);
        // The first failing field wins. With firstError null, til is returned; later calls keep
        // returning the earlier layout.
        return firstError != null ? firstError : til;
    }

    private void validateAndContinue() {
        // Values are normalised before checking: "  Ann   Lee " becomes "Ann Lee", email is
        // lowercased and NIC uppercased, so "901234567v" is checked as "901234567V". Passwords are
        // left untrimmed.
        String fullName = text(etFullName).trim().replaceAll("\\s+", " ");
        String rawMobile = text(etMobile).trim();
        String mobile = AuthInputUtils.normaliseMobile(rawMobile);
        String email = text(etEmail).trim().toLowerCase(Locale.US);
        String nic = text(etNic).trim().toUpperCase(Locale.US);
        String password = text(etCreatePassword);
        String confirm = text(etConfirmPassword);

        TextInputLayout firstError = null;

        if (fullName.isEmpty()) {
            firstError = fail(tilFullName, "Full name is required", firstError);
        } else if (fullName.length() < 3 || !fullName.matches("^[A-Za-z][A-Za-z .']*$")) {
            firstError = fail(tilFullName, "Use letters, spaces and dots only (min 3 characters)", firstError);
        }

        if (email.isEmpty()) {
            firstError = fail(tilEmail, "Email is required", firstError);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            firstError = fail(tilEmail, "Enter a valid email address", firstError);
        }

        // The emptiness test uses the raw text; a null from normaliseMobile is treated as an
        // invalid number.
        if (rawMobile.isEmpty()) {
            firstError = fail(tilMobile, "Mobile number is required", firstError);
        } else if (mobile == null) {
            firstError = fail(tilMobile, "Enter a 10-digit number starting with 07", firstError);
        }

        if (nic.isEmpty()) {
            firstError = fail(tilNic, "NIC is required", firstError);
        } else if (!AuthInputUtils.isValidNic(nic)) {
            firstError = fail(tilNic, "Enter a valid NIC (123456789V or 200012345678)", firstError);
        }

        if (password.isEmpty()) {
            firstError = fail(tilCreatePassword, "Password is required", firstError);
        } else if (!AuthInputUtils.isStrongEnough(password)) {
            firstError = fail(tilCreatePassword, "At least 8 characters with letters and numbers", firstError);
        }

        if (confirm.isEmpty()) {
            firstError = fail(tilConfirmPassword, "Please confirm your password", firstError);
        } else if (!confirm.equals(password)) {
            firstError = fail(tilConfirmPassword, "Passwords do not match", firstError);
        }

        if (firstError != null) {
            firstError.requestFocus();
            return;
        }

        // The request carries the normalised values, not the raw field text.
        RegisterRequest request = new RegisterRequest(fullName, mobile, nic, email, password, targetRole());
        checkAvailabilityThenContinue(request);
    }

    private void checkAvailabilityThenContinue(RegisterRequest request) {
        Map<String, String> query = new HashMap<>();
        // The query keys match the keys read back from the response map.
        query.put("email", request.getEmail());
        query.put("mobileNumber", request.getMobileNumber());
        query.put("nic", request.getNic());

        setBusy(true);
        ApiClient.getApiService().checkAvailability(query).enqueue(new Callback<Map<String, Boolean>>() {
            @Override
            public void onResponse(Call<Map<String, Boolean>> call, Response<Map<String, Boolean>> response) {
                setBusy(false);
                Map<String, Boolean> result = response.body();
                // The HTTP code is shown even for a 200 reply that has an empty body.
                if (!response.isSuccessful() || result == null) {
                    Toast.makeText(CreateAccountActivity.this,
                            "Could not verify your details (" + response.code() + "). Please try again.", Toast.LENGTH_LONG).show();
                    return;
                }

                TextInputLayout firstError = null;
                // Only an explicit FALSE marks a value as taken. A missing key or a null value
                // counts as available.
                if (Boolean.FALSE.equals(result.get("email"))) {
                    // Passing null makes an email conflict the focused field. After that, the
                    // focus order is email, mobile, then NIC.
                    firstError = fail(tilEmail, "This email is already registered", null);
                }
                if (Boolean.FALSE.equals(result.get("mobileNumber"))) {
                    firstError = fail(tilMobile, "This mobile number is already registered", firstError);
                }
                if (Boolean.FALSE.equals(result.get("nic"))) {
                    firstError = fail(tilNic, "This NIC is already registered", firstError);
                }

                if (firstError != null) {
                    firstError.requestFocus();
                    return;
                }

                Class<?> nextActivity = "TRANSPORTER".equals(targetRole())
                        ? TransporterVehicleProfileActivity.class
                        : SetDeliveryAddressActivity.class;
                Intent intent = new Intent(CreateAccountActivity.this, nextActivity);
                // Passing the request as an extra requires RegisterRequest to be Serializable or
                // Parcelable.
                intent.putExtra("registerRequest", request);
                startActivity(intent);
            }

            @Override
            public void onFailure(Call<Map<String, Boolean>> call, Throwable t) {
                setBusy(false);
                Toast.makeText(CreateAccountActivity.this, R.string.fp_network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setBusy(boolean busy) {
        // While disabled, the button takes no taps, so a second availability request cannot start
        // until the first finishes.
        btnContinueLocation.setEnabled(!busy);
        btnContinueLocation.setAlpha(busy ? 0.7f : 1f);
        if (tvContinueLabel != null) tvContinueLabel.setText(busy ? "Checking details..." : "Continue to Location Setup");
    }

    private String targetRole() {
        // Any value other than exactly "TRANSPORTER", including a missing extra, yields "BUYER".
        return "TRANSPORTER".equals(getIntent().getStringExtra("TARGET_ROLE")) ? "TRANSPORTER" : "BUYER";
    }
}
