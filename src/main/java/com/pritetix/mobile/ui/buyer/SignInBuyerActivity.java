/*
 * Provides a sign-in screen that other roles reuse by overriding three hooks: the expected role,
 * role-specific texts and the home screen. Tapping the button checks that both fields are filled,
 * turns an email to lower case or a phone number into its normalised form, and sends the login
 * request. A reply for a different role is refused before anything is stored. Only after all
 * checks pass are the token, the user, the login role and the stay-signed-in flag written to
 * SessionManager, and the home screen opens in a fresh task.
 */
package com.pritetix.mobile.ui.buyer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.LoginRequest;
import com.pritetix.mobile.model.LoginResponse;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.ui.farmer.ForgotPasswordActivity;
import com.pritetix.mobile.utils.AuthInputUtils;
import com.pritetix.mobile.utils.SessionManager;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInBuyerActivity extends AppCompatActivity {

    private EditText etIdentifier;
    private EditText etPassword;
    private ImageView ivTogglePassword;
    private Button btnSignIn;
    private boolean isPasswordVisible = false;

    // ----- Role hooks -------------------------------------------------------
    // Subclasses for other roles override these methods; the rest of the
    // sign-in flow is shared.

    /** Role the backend must report on the account for sign-in to proceed. */
    protected String getExpectedRole() {
        return "BUYER";
    }

    /**
     * Update the screen's role-specific wording. Called once before any user can
     * interact, so a subclass may {@code findViewById} freely here.
     */
    protected void applyRoleTexts() {
    }

    /** The home screen a successfully signed-in account lands on. */
    protected Class<?> homeScreen() {
        return BuyerDashboardActivity.class;
    }

    /** Sets the text of the view with the given id if it is a TextView. */
    protected final void setText(int viewId, CharSequence text) {
        View view = findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /** "Buyer" / "Transporter" — used in user-facing copy. */
    private String roleName() {
        // Turns the role into a display word, for example "BUYER" becomes "B" + "uyer" = "Buyer";
        // the expected role must be non-empty, or charAt(0) throws.
        return getExpectedRole().charAt(0)
                + getExpectedRole().substring(1).toLowerCase();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_buyer);

        // Dark status bar icons on a white bar need API 23 or higher; older devices keep the theme
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        }

        etIdentifier      = findViewById(R.id.etIdentifier);
        etPassword        = findViewById(R.id.etPassword);
        ivTogglePassword  = findViewById(R.id.ivTogglePassword);
        btnSignIn         = findViewById(R.id.btnSignIn);

        // Runs after the views are found but before any listener is attached, so subclass texts
        // are in place before the first interaction.
        applyRoleTexts();

        // Password visibility toggle
        ivTogglePassword.setOnClickListener(v -> {
            // Switches between the plain and masked password display and swaps the eye icon to
            // match.
            isPasswordVisible = !isPasswordVisible;
            if (isPasswordVisible) {
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                ivTogglePassword.setImageResource(R.drawable.ic_visibility_eye_off);
            } else {
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                ivTogglePassword.setImageResource(R.drawable.ic_visibility_eye);
            }
            // Puts the cursor back at the end of the text after the transformation changes.
            etPassword.setSelection(etPassword.getText().length());
        });

        // Sign In button: mobile number or email plus password.
        btnSignIn.setOnClickListener(v -> handleSignIn());

        // Links
        findViewById(R.id.tvForgotPassword).setOnClickListener(v -> openForgotPassword());
        findViewById(R.id.tvRegisterBuyer).setOnClickListener(v -> {
            Intent intent = new Intent(this, CreateAccountActivity.class);
            // Passes the screen's role on to account creation, so a subclass signs new users up
            // for its own role.
            intent.putExtra("TARGET_ROLE", getExpectedRole());
            startActivity(intent);
        });
    }

    private void handleSignIn() {
        // Only the identifier is trimmed; the password is sent exactly as typed, so spaces in it
        // still count.
        String identifier = etIdentifier.getText().toString().trim();
        String password = etPassword.getText().toString();

        if (TextUtils.isEmpty(identifier)) {
            etIdentifier.setError("Please enter your mobile number or email");
            etIdentifier.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            etPassword.setError("Please enter your password");
            etPassword.requestFocus();
            return;
        }

        /*
         * Accept either a mobile number or an email. An email is lower-cased;
         * a recognised mobile number is sent in its normalised form.
         */
        String mobile = AuthInputUtils.normaliseMobile(identifier);
        String loginId = identifier.contains("@")
                ? identifier.toLowerCase(Locale.US)
                : (mobile != null ? mobile : identifier);

        // Disables the button while the request is in flight, which blocks a second login.
        setBusy(true);
        ApiClient.getApiService().login(new LoginRequest(loginId, password))
                .enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        setBusy(false);
                        LoginResponse body = response.body();

                        // Checked before the general failure test, because a 429 is also
                        // unsuccessful and would otherwise get the generic message.
                        if (response.code() == 429) {
                            toast("Too many failed attempts. Try again in 15 minutes.");
                            return;
                        }
                        // One message for every failed login.
                        if (!response.isSuccessful() || body == null || body.getUser() == null) {
                            toast("Incorrect mobile number/email or password.");
                            return;
                        }

                        // Refuse accounts whose role this screen does not serve.
                        if (!getExpectedRole().equalsIgnoreCase(body.getUser().getRole())) {
                            toast("This is not a " + roleName().toLowerCase()
                                    + " account. Go back and choose your account type.");
                            return;
                        }

                        // Nothing is saved for refused or failed logins, because this block is
                        // reached only after every check above has passed.
                        SessionManager session = new SessionManager(SignInBuyerActivity.this);
                        session.saveAuthToken(body.getToken());
                        session.saveUser(body.getUser());
                        session.setLogin(true, getExpectedRole());
                        session.setStaySignedIn(true);

                        Intent intent = new Intent(SignInBuyerActivity.this, homeScreen());
                        // Clearing the task removes this screen, so pressing Back from home does
                        // not return to sign-in.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        // Covers transport failures only; HTTP errors arrive through onResponse.
                        setBusy(false);
                        toast("Unable to reach PriteTix. Check your connection and try again.");
                    }
                });
    }

    private void setBusy(boolean busy) {
        btnSignIn.setEnabled(!busy);
        // The idle label follows the role, for example "Sign In as Buyer".
        btnSignIn.setText(busy ? "Signing In..." : "Sign In as " + roleName());
    }

    private void openForgotPassword() {
        Intent forgot = new Intent(this, ForgotPasswordActivity.class);
        // Sends the runtime class name, so a subclass screen is named rather than this one.
        forgot.putExtra("login_screen", getClass().getName());
        startActivity(forgot);
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
