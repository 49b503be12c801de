/*
 * Signs a farmer in. performLogin checks both fields and posts a LoginRequest. A successful reply
 * is accepted only when the returned user has the FARMER role; token, user and login flag are then
 * stored through SessionManager before MainActivity opens as a fresh task. Failed replies become
 * text through formatError and appear in the dismissible error card, and transport failures show
 * the exception message there. The sign-in button is disabled and relabelled during the request
 * and restored in both callbacks.
 */
package com.pritetix.mobile.ui.farmer;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pritetix.mobile.MainActivity;
import com.pritetix.mobile.R;
import com.pritetix.mobile.databinding.ActivityFarmerLoginBinding;
import com.pritetix.mobile.model.LoginRequest;
import com.pritetix.mobile.model.LoginResponse;
import com.pritetix.mobile.model.User;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.network.ApiService;
import com.pritetix.mobile.utils.SessionManager;

import java.util.Iterator;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FarmerLoginActivity extends AppCompatActivity {

    private ActivityFarmerLoginBinding binding;
    /**
     * Starts false to match the masked input type the field is shown with; it is flipped after
     * each toggle, so each branch reflects the state before the tap.
     */
    private boolean isPasswordVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFarmerLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupListeners();
    }

    private void setupListeners() {
        // Password Toggle
        binding.ivPasswordToggle.setOnClickListener(v -> togglePasswordVisibility());

        // Forgot Password
        binding.tvForgotPassword.setOnClickListener(v -> startActivity(
                new Intent(this, ForgotPasswordActivity.class)));

        // Login Button
        binding.btnSignIn.setOnClickListener(v -> performLogin());

        // Go to Register
        binding.tvRegister.setOnClickListener(v -> startActivity(
                new Intent(this, RegisterActivity.class)));

        // Close Error
        binding.ivCloseError.setOnClickListener(v -> binding.cvError.setVisibility(View.GONE));
    }

    private void togglePasswordVisibility() {
        if (isPasswordVisible) {
            binding.etPassword.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            binding.ivPasswordToggle.setImageResource(R.drawable.ic_visibility);
        } else {
            binding.etPassword.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            binding.ivPasswordToggle.setImageResource(R.drawable.ic_visibility_off);
        }
        isPasswordVisible = !isPasswordVisible;
        // Changing the input type can move the cursor, so it is put back at the end of the typed
        // text.
        binding.etPassword.setSelection(binding.etPassword.getText().length());
    }

    private void performLogin() {
        String emailOrMobile = binding.etEmail.getText().toString().trim();
        // The password is trimmed as well, so leading or trailing spaces are not sent.
        String password = binding.etPassword.getText().toString().trim();

        // Checks stop at the first empty field, which gets the error and the focus; the first
        // field accepts an email or a mobile number and passes it on unchanged.
        if (TextUtils.isEmpty(emailOrMobile)) {
            binding.etEmail.setError("Please enter your email or mobile number");
            binding.etEmail.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            binding.etPassword.setError("Please enter your password");
            binding.etPassword.requestFocus();
            return;
        }

        ApiService apiService = ApiClient.getApiService();
        LoginRequest loginRequest = new LoginRequest(emailOrMobile, password);

        // Clear previous errors
        binding.cvError.setVisibility(View.GONE);

        // Show loading
        binding.btnSignIn.setEnabled(false);
        binding.btnSignIn.setText("Signing In...");

        apiService.login(loginRequest).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                binding.btnSignIn.setEnabled(true);
                binding.btnSignIn.setText(R.string.sign_in_as_farmer);

                if (response.isSuccessful() && response.body() != null) {
                    LoginResponse loginResponse = response.body();
                    SessionManager sessionManager = new SessionManager(FarmerLoginActivity.this);

                    // This screen signs in FARMER accounts only; any other account
                    // gets a message instead of a session.
                    User u = loginResponse.getUser();
                    // A missing user object is treated like any non-farmer role, and the role
                    // compare ignores case, so "farmer" passes; nothing is written to the session
                    // in this branch.
                    if (u == null || !"FARMER".equalsIgnoreCase(u.getRole())) {
                        Toast.makeText(FarmerLoginActivity.this,
                                "This account is not a farmer account. Please use the correct sign-in option.",
                                Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Save token and user info
                    sessionManager.saveAuthToken(loginResponse.getToken());
                    sessionManager.saveUser(u);
                    // The role saved here is the same one checked above.
                    sessionManager.setLogin(true, "FARMER");

                    Toast.makeText(FarmerLoginActivity.this, "Login Successful!", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(FarmerLoginActivity.this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK removes this screen and everything beneath it from
                    // the back stack, so Back from MainActivity does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    String detailedErrorMessage = "";
                    // try-with-resources closes the error body after its single read, since an
                    // OkHttp body can be consumed only once; a missing or blank body falls back to
                    // the status line, e.g. "Login Failed: 401" plus the reason phrase, and a read
                    // failure gives the code alone.
                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody != null) {
                            String bodyString = errorBody.string();
                            if (bodyString != null && !bodyString.trim().isEmpty()) {
                                detailedErrorMessage = formatError(bodyString);
                            } else {
                                detailedErrorMessage = "Login Failed: " + response.code() + " " + response.message();
                            }
                        } else {
                            detailedErrorMessage = "Login Failed: " + response.code() + " " + response.message();
                        }
                    } catch (Exception e) {
                        detailedErrorMessage = "Login Failed: " + response.code();
                    }
                    binding.tvErrorMessage.setText(detailedErrorMessage);
                    binding.cvError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                binding.btnSignIn.setEnabled(true);
                binding.btnSignIn.setText(R.string.sign_in_as_farmer);
                String errorMessage = "Network error: " + t.getMessage();
                binding.tvErrorMessage.setText(errorMessage);
                binding.cvError.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Only a body starting with "{" is parsed: each top-level value becomes a bullet line and the
     * keys are dropped, so {"email":"not found","password":"wrong"} gives "• not found" and "•
     * wrong" on separate lines, in the order keys() yields them. Any other body, or one that fails
     * to parse, is returned unchanged.
     */
    private String formatError(String errorBody) {
        try {
            if (errorBody.trim().startsWith("{")) {
                JSONObject jsonObject = new JSONObject(errorBody);
                StringBuilder sb = new StringBuilder();
                Iterator<String> keys = jsonObject.keys();
                while(keys.hasNext()) {
                    String key = keys.next();
                    String message = jsonObject.optString(key);
                    if (sb.length() > 0) sb.append("\n");
                    sb.append("• ").append(message);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorBody; // fallback to raw
    }
}
