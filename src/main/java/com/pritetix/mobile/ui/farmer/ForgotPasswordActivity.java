/*
 * Starts password recovery. onCreate resolves which login screen the flow belongs to and wires the
 * back button, the send button and the keyboard Send action to submit. submit normalises the
 * identifier, posts it to forgotPassword and, on success, opens VerifyOtpActivity with the
 * identifier under EXTRA_IDENTIFIER. The resolved screen sits in a package-private static field,
 * read through loginScreen(), and setLoading locks the field and button while a request is
 * pending.
 */
package com.pritetix.mobile.ui.farmer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.pritetix.mobile.R;
import com.pritetix.mobile.model.ForgotPasswordRequest;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.utils.AuthInputUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * First step of the password-recovery flow.
 *
 * Asks for the registered email or mobile number, asks the backend to send a
 * one-time passcode and then opens {@link VerifyOtpActivity} with the identifier.
 *
 * The login screen the flow belongs to is passed by class name in the
 * {@code login_screen} extra, defaulting to the farmer Sign In screen.
 */
public class ForgotPasswordActivity extends AppCompatActivity {

    /**
     * VerifyOtpActivity must read the normalised identifier under this same key.
     */
    public static final String EXTRA_IDENTIFIER = "identifier";

    /** Extra holding the class name of the login screen this flow belongs to. */
    public static final String EXTRA_LOGIN_SCREEN = "login_screen";

    /** Resolved login screen, held at class level. */
    static Class<?> loginScreen = FarmerLoginActivity.class;

    /** The resolved login screen, never null. */
    static Class<?> loginScreen() {
        // Falls back to the farmer screen if the static field has been set to null, so callers
        // need no null check.
        return loginScreen != null ? loginScreen : FarmerLoginActivity.class;
    }

    private EditText etIdentifier;
    private TextView tvIdentifierError;
    private MaterialButton btnSendCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        // Resolve the login screen from the extra.
        loginScreen = FarmerLoginActivity.class;
        // The field was reset to the default just before this, so a screen from an earlier flow
        // never carries over when this launch has no extra or names a class that cannot be found.
        String target = getIntent().getStringExtra(EXTRA_LOGIN_SCREEN);
        if (target != null) {
            try {
                // Needs a fully qualified name, e.g.
                // com.pritetix.mobile.ui.farmer.FarmerLoginActivity; only ClassNotFoundException
                // is caught.
                loginScreen = Class.forName(target);
            } catch (ClassNotFoundException ignored) {
                // Keep FarmerLoginActivity: a recovery flow must never fail to open.
            }
        }

        etIdentifier = findViewById(R.id.etIdentifier);
        tvIdentifierError = findViewById(R.id.tvIdentifierError);
        btnSendCode = findViewById(R.id.btnSendCode);

        findViewById(R.id.btnBack).setOnClickListener(v -> finish());

        btnSendCode.setOnClickListener(v -> submit());

        // The keyboard's Send action behaves like the button; returning true consumes it, while
        // other actions return false and get default handling.
        etIdentifier.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                submit();
                return true;
            }
            return false;
        });

        // Hide the inline error when the user returns to the field.
        etIdentifier.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) tvIdentifierError.setVisibility(View.GONE);
        });
    }

    private void submit() {
        // A null result means the input was rejected, so the inline error is shown, focus stays on
        // the field and no request is sent.
        String identifier = AuthInputUtils.normaliseIdentifier(etIdentifier.getText().toString());
        if (identifier == null) {
            tvIdentifierError.setVisibility(View.VISIBLE);
            etIdentifier.requestFocus();
            return;
        }
        tvIdentifierError.setVisibility(View.GONE);
        // Loading disables both the button and the field, so the same request cannot be sent
        // twice.
        setLoading(true);

        ApiClient.getApiService()
                .forgotPassword(new ForgotPasswordRequest(identifier))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        setLoading(false);
                        if (!response.isSuccessful()) {
                            // Show the server's reason, falling back to the generic message.
                            Toast.makeText(ForgotPasswordActivity.this,
                                    AuthInputUtils.errorMessage(response,
                                            getString(R.string.fp_err_identifier)),
                                    Toast.LENGTH_LONG).show();
                            return;
                        }
                        // This screen is not finished, so Back from the OTP screen returns here
                        // with the identifier still filled in.
                        Intent next = new Intent(
                                ForgotPasswordActivity.this, VerifyOtpActivity.class);
                        next.putExtra(EXTRA_IDENTIFIER, identifier);
                        startActivity(next);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        setLoading(false);
                        Toast.makeText(ForgotPasswordActivity.this,
                                R.string.fp_network_error, Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void setLoading(boolean loading) {
        btnSendCode.setEnabled(!loading);
        btnSendCode.setText(loading ? R.string.fp_sending : R.string.fp_send_code);
        etIdentifier.setEnabled(!loading);
    }
}
