/*
 * Runs the first farmer sign-up screen: onCreate wires the views, styled texts, info dialogs and
 * error clearing, and the Continue button drives validateAndContinue. That method tidies each
 * input, checks all six fields in one pass, and on success builds a RegisterRequest with role
 * FARMER for checkAvailabilityThenContinue. The availability call posts the email, mobile and NIC
 * to the backend, and setBusy keeps the button disabled while the call is pending. Only when none
 * of the three is reported taken does the request go to LocationSetupActivity as the
 * registerRequest Intent extra.
 */
package com.pritetix.mobile.ui.farmer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pritetix.mobile.R;
import com.pritetix.mobile.model.RegisterRequest;
import com.pritetix.mobile.utils.AuthInputUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Step 1 of farmer registration (activity_register.xml).
 * Collects basic details + password, pre-checks duplicates against the backend, then forwards all
 * collected data through an Intent to LocationSetupActivity.
 */
public class RegisterActivity extends AppCompatActivity {

    /**
     * Each layout shows or clears the error for the matching edit text declared on the next line,
     * and clearErrorOnEdit and validateAndContinue rely on these pairs.
     */
    private TextInputLayout tilFullName, tilMobileNumber, tilEmail, tilNic, tilPassword, tilConfirmPassword;
    private TextInputEditText etFullName, etMobileNumber, etEmail, etNic, etPassword, etConfirmPassword;
    private TextView tvAppName, tvSignIn;
    private Button btnContinue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // initViews must run before the span and listener setup below, because that setup
        // dereferences these fields.
        initViews();
        setupSpannableTexts();

        // Info icons open explanation dialogs
        tilEmail.setEndIconOnClickListener(v -> showEmailInfoDialog());
        tilNic.setEndIconOnClickListener(v -> showNicInfoDialog());

        btnContinue.setOnClickListener(v -> validateAndContinue());

        // Clear an error the moment the user starts correcting that field
        clearErrorOnEdit(etFullName, tilFullName);
        clearErrorOnEdit(etMobileNumber, tilMobileNumber);
        clearErrorOnEdit(etEmail, tilEmail);
        clearErrorOnEdit(etNic, tilNic);
        clearErrorOnEdit(etPassword, tilPassword);
        clearErrorOnEdit(etConfirmPassword, tilConfirmPassword);
    }

    private void initViews() {
        tilFullName = findViewById(R.id.tilFullName);
        tilMobileNumber = findViewById(R.id.tilMobileNumber);
        tilEmail = findViewById(R.id.tilEmail);
        tilNic = findViewById(R.id.tilNic);
        tilPassword = findViewById(R.id.tilPassword);
        tilConfirmPassword = findViewById(R.id.tilConfirmPassword);

        etFullName = findViewById(R.id.etFullName);
        etMobileNumber = findViewById(R.id.etMobileNumber);
        etEmail = findViewById(R.id.etEmail);
        etNic = findViewById(R.id.etNic);
        etPassword = findViewById(R.id.etPassword);
        etConfirmPassword = findViewById(R.id.etConfirmPassword);

        tvAppName = findViewById(R.id.tvAppName);
        tvSignIn = findViewById(R.id.tvSignIn);
        btnContinue = findViewById(R.id.btnContinue);
    }

    private void setupSpannableTexts() {
        // "PriteTix" with inner "Tix" in dark green
        String appName = "PriteTix";
        SpannableString ssAppName = new SpannableString(appName);
        // The indices are fixed to "PriteTix": 0..5 is "Prite" and 5..8 is "Tix". If the
        // string changes, these offsets must change with it.
        ssAppName.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Color.parseColor takes a fixed literal here, and the same green is reused for the Sign
        // In link below.
        ssAppName.setSpan(new ForegroundColorSpan(Color.parseColor("#1B4332")), 5, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAppName.setText(ssAppName);

        // "Already have an account? Sign In" — Sign In clickable and bold
        String signInText = "Already have an account? Sign In";
        SpannableString ssSignIn = new SpannableString(signInText);
        // Tapping the span opens FarmerLoginActivity on top of this screen; this activity is not
        // finished, so Back returns to the form.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(RegisterActivity.this, FarmerLoginActivity.class);
                startActivity(intent);
            }
        };
        // indexOf gives 25 for this text, so the three spans below cover offsets 25 to 32, which
        // is exactly Sign In at the end; the phrase must stay in signInText or the offsets break.
        int start = signInText.indexOf("Sign In");
        ssSignIn.setSpan(clickableSpan, start, signInText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssSignIn.setSpan(new ForegroundColorSpan(Color.parseColor("#1B4332")), start, signInText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssSignIn.setSpan(new StyleSpan(Typeface.BOLD), start, signInText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSignIn.setText(ssSignIn);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        tvSignIn.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showNicInfoDialog() {
        // A null listener on the positive button simply dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle("NIC Format Info")
                .setMessage("Valid NIC formats:\n\nOld: 9 digits followed by 'V' or 'X' (e.g., 123456789V)\nNew: 12 digits (e.g., 200012345678)")
                .setPositiveButton("Got it", null)
                .show();
    }

    private void showEmailInfoDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Email Format Info")
                .setMessage("Please enter a valid email address.\n\nExample: example@domain.com\nIt must contain an '@' symbol and a domain (e.g., .com, .org).")
                .setPositiveButton("Got it", null)
                .show();
    }

    private void clearErrorOnEdit(TextInputEditText et, TextInputLayout til) {
        // onTextChanged clears the error on any change, including a programmatic setText, so an
        // error set by validation or by the availability check lasts only until the field is next
        // edited.
        et.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { til.setError(null); }
            @Override public void afterTextChanged(Editable s) { }
        });
    }

	/**
	 * getText() can return null, so it maps to an empty string and the emptiness checks treat it
	 * as a missing entry.
	 */
	private static String text(TextInputEditText et) {
		return et.getText() == null ? "" : et.getText().toString();
	}

	/** Old 9-digit+V/X or new 12-digit NIC. */
	static boolean isValidNic(String nic) {
		// Package-private and static, so the NIC rule can be called without an activity; it only
		// delegates to AuthInputUtils.
		return AuthInputUtils.isValidNic(nic);
	}

	private void validateAndContinue() {
		// Trim and tidy the entries first so the checks below (and the request) see the
		// corrected values instead of untidy raw input.
        String fullName = text(etFullName).trim().replaceAll("\\s+", " ");
        // Removes spaces and hyphens anywhere: "071-234 5678" becomes "0712345678", while a
        // leading +94 is kept and later fails the 07 rule.
        String mobile = text(etMobileNumber).replaceAll("[\\s-]", "");
        // Lowercased before the pattern check, so the request carries the lowercased address.
        String email = text(etEmail).trim().toLowerCase();
        // Uppercasing lets a lowercase suffix such as 123456789v reach the check as 123456789V.
        String nic = text(etNic).trim().toUpperCase();
        // Passwords are taken exactly as typed, with no trimming, so leading or trailing spaces
        // count as characters and must also appear in the confirmation.
        String password = text(etPassword);
        String confirmPassword = text(etConfirmPassword);

        // Holds the topmost failing field. Every field is still checked so all errors show at
        // once, but only the first one takes focus.
        TextInputLayout firstInvalid = null;

		if (fullName.isEmpty()) {
			tilFullName.setError("Full name is required");
			firstInvalid = tilFullName;
        } else if (fullName.length() < 3 || !fullName.matches("^[A-Za-z][A-Za-z .']*$")) {
            tilFullName.setError("Use letters, spaces and dots only (min 3 characters)");
            firstInvalid = tilFullName;
        }

		// Sri Lankan mobile: 10 digits starting with 07.
		if (mobile.isEmpty()) {
			tilMobileNumber.setError("Mobile number is required");
			// The null test keeps an earlier field's claim, so with the name fine and both mobile
			// and NIC wrong, focus lands on mobile.
			if (firstInvalid == null) firstInvalid = tilMobileNumber;
        } else if (!mobile.matches("^07[0-9]{8}$")) {
            tilMobileNumber.setError("Enter a 10-digit number starting with 07");
            if (firstInvalid == null) firstInvalid = tilMobileNumber;
        }

        if (email.isEmpty()) {
            tilEmail.setError("Email is required");
            if (firstInvalid == null) firstInvalid = tilEmail;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            tilEmail.setError("Enter a valid email address");
            if (firstInvalid == null) firstInvalid = tilEmail;
        }

		if (nic.isEmpty()) {
			tilNic.setError("NIC is required");
			if (firstInvalid == null) firstInvalid = tilNic;
		} else if (!isValidNic(nic)) {
			tilNic.setError("Enter a valid NIC (123456789V or 200012345678)");
			if (firstInvalid == null) firstInvalid = tilNic;
		}

		// Password: >= 8 characters, at least one letter and one digit.
		if (password.isEmpty()) {
			tilPassword.setError("Password is required");
			if (firstInvalid == null) firstInvalid = tilPassword;
		} else if (password.length() < 8 || !password.matches(".*[A-Za-z].*") || !password.matches(".*[0-9].*")) {
			tilPassword.setError("At least 8 characters with letters and numbers");
			if (firstInvalid == null) firstInvalid = tilPassword;
		}

		if (confirmPassword.isEmpty()) {
			tilConfirmPassword.setError("Please confirm your password");
			if (firstInvalid == null) firstInvalid = tilConfirmPassword;
		} else if (!confirmPassword.equals(password)) {
			tilConfirmPassword.setError("Passwords do not match");
			if (firstInvalid == null) firstInvalid = tilConfirmPassword;
        }

		// Any error stops here without a network call, and requestFocus moves the cursor to the
		// first invalid field in screen order.
		if (firstInvalid != null) {
			firstInvalid.requestFocus();
			return;
		}

		// The arguments go in the order name, mobile, NIC, email, password, role, and the role is
		// fixed to FARMER on this screen.
		checkAvailabilityThenContinue(new RegisterRequest(
				fullName, mobile, nic, email, password, "FARMER"));
	}

	/**
	 * Ask the backend whether the email / phone / NIC are already registered, so duplicates are
	 * caught here instead of only after the user has visited the location screen. Only considered
	 * "taken" when the backend explicitly says so; if the check can't be made, the user stays on
	 * this screen and is asked to try again.
	 */
	private void checkAvailabilityThenContinue(RegisterRequest request) {
		// Disabling the button first stops a second tap from sending another check while this one
		// is pending.
		setBusy(true);
		// The body uses the keys email, mobileNumber and nic, and the reply is read back under the
		// same three keys.
		java.util.Map<String, String> body = new java.util.HashMap<>();
		body.put("email", request.getEmail());
		body.put("mobileNumber", request.getMobileNumber());
		body.put("nic", request.getNic());

		com.pritetix.mobile.network.ApiClient.getClient()
				.create(com.pritetix.mobile.network.ApiService.class)
				.checkAvailability(body)
				.enqueue(new Callback<java.util.Map<String, Boolean>>() {
					@Override
					public void onResponse(Call<java.util.Map<String, Boolean>> call,
							Response<java.util.Map<String, Boolean>> response) {
						setBusy(false);
						// A non-2xx reply such as 500 yields no parsed body, so both cases end
						// with a toast that shows the status code and leave the form as entered.
						java.util.Map<String, Boolean> r = response.body();
						if (!response.isSuccessful() || r == null) {
							// The server was reachable but returned no usable answer.
							Toast.makeText(RegisterActivity.this,
									"Could not verify your details (" + response.code() + "). Please try again.",
									Toast.LENGTH_LONG).show();
							return;
						}
						// Only an explicit false marks a value as taken; a missing key, null or
						// true leaves ok unchanged. All three keys are checked, so several errors
						// can show together.
						boolean ok = true;
						if (Boolean.FALSE.equals(r.get("mobileNumber"))) {
							tilMobileNumber.setError("This mobile number is already registered");
							ok = false;
						}
						if (Boolean.FALSE.equals(r.get("email"))) {
							tilEmail.setError("This email is already registered");
							ok = false;
						}
						if (Boolean.FALSE.equals(r.get("nic"))) {
							tilNic.setError("This NIC is already registered");
							ok = false;
						}
						// The activity stays in the back stack, so leaving the location screen
						// brings back the filled form.
						if (ok) {
							Intent intent = new Intent(RegisterActivity.this, LocationSetupActivity.class);
							// The whole request, password included, travels under the key
							// registerRequest.
							intent.putExtra("registerRequest", request);
							startActivity(intent);
						}
					}

					@Override
					public void onFailure(Call<java.util.Map<String, Boolean>> call, Throwable t) {
						// A network-level failure ends here, keeping the form as entered and
						// re-enabling the button for another try.
						setBusy(false);
						Toast.makeText(RegisterActivity.this,
								"No connection to the server. Check your internet and try again.",
								Toast.LENGTH_LONG).show();
					}
				});
	}

	private void setBusy(boolean busy) {
		// The label swap is the only progress shown. Restoring it sets the fixed text Continue to
		// Location Setup, which replaces whatever the layout declared.
		btnContinue.setEnabled(!busy);
		btnContinue.setText(busy ? "Checking details..." : "Continue to Location Setup");
	}
}
