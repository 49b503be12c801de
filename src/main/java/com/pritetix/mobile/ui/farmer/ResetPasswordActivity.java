/*
 * Completes a password reset. The button checks that a token was entered and that the trimmed new
 * password has at least 8 characters; resetPassword then sends the token and password, with the
 * email from the launching Intent's email extra, to the backend. While the request runs,
 * setLoading shows the progress bar and locks the inputs and the button. On success the user
 * returns to the login screen; on a failed reply the backend's error or message text is shown when
 * it can be parsed, or a generic message when it cannot.
 */
package com.pritetix.mobile.ui.farmer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.ResetPasswordRequest;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.network.ApiService;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordActivity extends AppCompatActivity {

    private EditText etResetToken, etNewPassword;
    private Button btnResetPassword;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        etResetToken = findViewById(R.id.et_reset_token);
        etNewPassword = findViewById(R.id.et_new_password);
        btnResetPassword = findViewById(R.id.btn_reset_password);
        progressBar = findViewById(R.id.progress_bar);

        btnResetPassword.setOnClickListener(v -> {
            String token = etResetToken.getText().toString().trim();
            // The password is trimmed before the length check, so "  abc1234  " counts as 7
            // characters and is rejected.
            String newPassword = etNewPassword.getText().toString().trim();

            if (token.isEmpty()) {
                Toast.makeText(this, "Please enter the reset token", Toast.LENGTH_SHORT).show();
                return;
            }
            if (newPassword.length() < 8) {
                Toast.makeText(this, "Password must be at least 8 characters", Toast.LENGTH_SHORT).show();
                return;
            }

            resetPassword(token, newPassword);
        });
    }

	private void resetPassword(String token, String newPassword) {
		setLoading(true);

		// Retrieve the email from the Intent that started this activity
        String email = getIntent().getStringExtra("email");
        ResetPasswordRequest request = new ResetPasswordRequest(email, token, newPassword);
        ApiService apiService = ApiClient.getClient().create(ApiService.class);

        apiService.resetPassword(request).enqueue(new Callback<okhttp3.ResponseBody>() {
            @Override
            public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
                setLoading(false);
                if (response.isSuccessful()) {
					Toast.makeText(ResetPasswordActivity.this, "Password reset successfully", Toast.LENGTH_LONG).show();
					// Clear the screen back to the login screen after success
                    Intent intent = new Intent(ResetPasswordActivity.this, ForgotPasswordActivity.loginScreen());
                    // CLEAR_TOP removes any activities above an existing login screen in the task,
                    // and finish makes sure this screen is gone as well.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
				} else {
					String errorMessage = "Failed to reset password";
					try {
						okhttp3.ResponseBody errorBody = response.errorBody();
						if (errorBody != null) {
							// try-with-resources closes the error body once it has been read, and
							// string() consumes it, so it can be read only once.
							try (errorBody) {
								String bodyString = errorBody.string();
								// Try to parse the backend's standard error models
								if (bodyString.contains("error")) {
									JSONObject jsonObject = new JSONObject(bodyString);
									errorMessage = jsonObject.optString("error", errorMessage);
								} else if (bodyString.contains("message")) {
									JSONObject jsonObject = new JSONObject(bodyString);
									errorMessage = jsonObject.optString("message", errorMessage);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					Toast.makeText(ResetPasswordActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
                setLoading(false);
                // t.getMessage() can be null, in which case the toast reads Request failed: null.
                Toast.makeText(ResetPasswordActivity.this, "Request failed: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void setLoading(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        btnResetPassword.setEnabled(!isLoading);
        etResetToken.setEnabled(!isLoading);
        etNewPassword.setEnabled(!isLoading);
    }
}
