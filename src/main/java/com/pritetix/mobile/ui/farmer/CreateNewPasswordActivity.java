package com.pritetix.mobile.ui.farmer;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.pritetix.mobile.R;
import com.pritetix.mobile.model.LoginRequest;
import com.pritetix.mobile.model.LoginResponse;
import com.pritetix.mobile.model.ResetPasswordRequest;
import com.pritetix.mobile.model.User;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.ui.common.RoleHome;
import com.pritetix.mobile.utils.AuthInputUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step of the password reset — sets the new password.
 *
 * The verified {@code identifier} and {@code code} from the previous step are sent with the new password
 * to reset it. On success the new password is used to sign in so the app lands on the user's home page.
 */
public class CreateNewPasswordActivity extends AppCompatActivity {

    /**
     * Verified in the previous step and reused both for the reset request and for the automatic
     * login that follows it.
     */
    private String identifier;
    private String code;

    private EditText etNewPassword, etConfirmPassword;
    private TextView tvNewPasswordError, tvConfirmPasswordError, tvError;
    private View llErrorContainer;
    private MaterialButton btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_password);

        identifier = getIntent().getStringExtra("identifier");
        code = getIntent().getStringExtra("code");
        // Without the verified identifier + code this screen can't do anything — bail out.
        if (identifier == null || code == null) {
            finish();
            return;
        }

        etNewPassword = findViewById(R.id.etNewPassword);
        etConfirmPassword = findViewById(R.id.etConfirmPassword);
        tvNewPasswordError = findViewById(R.id.tvNewPasswordError);
        tvConfirmPasswordError = findViewById(R.id.tvConfirmPasswordError);
        tvError = findViewById(R.id.tvError);
        llErrorContainer = findViewById(R.id.llErrorContainer);
        btnSave = findViewById(R.id.btnSave);

        findViewById(R.id.btnBack).setOnClickListener(v -> finish());

        // Each field toggles its own show/hide.
        setupToggle(findViewById(R.id.ivToggleNew), etNewPassword);
        setupToggle(findViewById(R.id.ivToggleConfirm), etConfirmPassword);

        btnSave.setOnClickListener(v -> validateAndSave());
    }

    private void setupToggle(ImageView toggle, EditText field) {
        toggle.setOnClickListener(v -> {
            // A masked field means this tap reveals the text. The icon is then switched to match
            // the new state.
            boolean show = field.getTransformationMethod() instanceof PasswordTransformationMethod;
            field.setTransformationMethod(
                    show ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            toggle.setImageResource(show ? R.drawable.ic_tl_eye : R.drawable.ic_fp_eye_off);
            // Swapping the transformation method re-lays out the text, so the caret is moved back
            // to the end for continued typing.
            field.setSelection(field.getText().length());
        });
    }

    private void validateAndSave() {
        String newPassword = etNewPassword.getText().toString();
        String confirm = etConfirmPassword.getText().toString();

        // Clear every error from the previous attempt first, so only the current failure is shown.
        tvNewPasswordError.setVisibility(View.GONE);
        tvConfirmPasswordError.setVisibility(View.GONE);
        llErrorContainer.setVisibility(View.GONE);

        // Validation: the new password must satisfy the password strength rule.
        if (!AuthInputUtils.isStrongEnough(newPassword)) {
            tvNewPasswordError.setText(R.string.fp_err_password_rule);
            tvNewPasswordError.setVisibility(View.VISIBLE);
            etNewPassword.requestFocus();
            return;
        }
        // Confirmation: the two fields must match.
        if (!newPassword.equals(confirm)) {
            tvConfirmPasswordError.setText(R.string.fp_err_password_mismatch);
            tvConfirmPasswordError.setVisibility(View.VISIBLE);
            etConfirmPassword.requestFocus();
            return;
        }

        // Disabled while the request runs so a second tap can't send another reset. Failure paths
        // re-enable it.
        setBusy(true);
        ApiClient.getApiService()
                .resetPassword(new ResetPasswordRequest(identifier, code, newPassword))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            // Password is accepted — sign the user in with it and open their home.
                            signIn(newPassword);
                        } else {
                            // Show a readable error, falling back to the invalid-code message.
                            setBusy(false);
                            // The fallback text is used when no readable message can be taken from
                            // the error response.
                            showError(AuthInputUtils.errorMessage(response, getString(R.string.fp_err_code_invalid)));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        setBusy(false);
                        showError(getString(R.string.fp_network_error));
                    }
                });
    }

    /**
     * Signs the user in with the password they just set and opens their home screen. If auto sign-in
     * can't complete, falls back to the login screen with a success toast.
     */
    private void signIn(String password) {
        ApiClient.getApiService().login(new LoginRequest(identifier, password)).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse body = response.body();
                User user = body == null ? null : body.getUser();
                // Auto sign-in counts only with a user whose role has a known home screen.
                // Anything else falls back to the login screen, since the password is already
                // changed.
                if (response.isSuccessful() && user != null && RoleHome.homeFor(user.getRole()) != null) {
                    RoleHome.openHome(CreateNewPasswordActivity.this, body);
                } else {
                    goToSignIn();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                goToSignIn();
            }
        });
    }

    /** Last-resort fallback: password saved, but auto sign-in failed — send the user to login. */
    private void goToSignIn() {
        Toast.makeText(this, R.string.fp_password_updated, Toast.LENGTH_LONG).show();
        openAndClearTask(ForgotPasswordActivity.loginScreen());
    }

    private void openAndClearTask(Class<?> target) {
        Intent intent = new Intent(this, target);
        // Clearing the task drops the reset-flow screens, so Back can't return to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void showError(String message) {
        tvError.setText(message);
        llErrorContainer.setVisibility(View.VISIBLE);
    }

    private void setBusy(boolean busy) {
        btnSave.setEnabled(!busy);
        btnSave.setText(busy ? R.string.fp_saving : R.string.fp_save_login);
    }
}
