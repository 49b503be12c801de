package com.pritetix.mobile.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.pritetix.mobile.MainActivity;
import com.pritetix.mobile.model.LoginRequest;
import com.pritetix.mobile.model.LoginResponse;
import com.pritetix.mobile.model.User;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.ui.buyer.BuyerDashboardActivity;
import com.pritetix.mobile.ui.buyer.BuyerLoginActivity;
import com.pritetix.mobile.ui.farmer.FarmerLoginActivity;
import com.pritetix.mobile.ui.transporter.DeliveryDashboardActivity;
import com.pritetix.mobile.ui.transporter.TransporterLoginActivity;
import com.pritetix.mobile.utils.SessionManager;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The single place that knows which screen each role lives on.
 *
 * FARMER, BUYER and TRANSPORTER each have a home screen.
 * Anything else yields null, so callers can treat it as signed-out.
 */
public final class RoleHome {

    /**
     * Static helpers only; never instantiated.
     */
    private RoleHome() {
    }

    /** The dashboard an authenticated session of this role lands on, or null. */
    public static Class<?> homeFor(String role) {
        // equalsIgnoreCase also handles a null role, which yields null.
        if ("FARMER".equalsIgnoreCase(role)) return MainActivity.class;
        if ("BUYER".equalsIgnoreCase(role)) return BuyerDashboardActivity.class;
        if ("TRANSPORTER".equalsIgnoreCase(role)) return DeliveryDashboardActivity.class;
        return null;
    }

    /** The sign-in screen for a role - used when an account must log in by hand. */
    public static Class<?> loginFor(String role) {
        if ("BUYER".equalsIgnoreCase(role)) return BuyerLoginActivity.class;
        if ("TRANSPORTER".equalsIgnoreCase(role)) return TransporterLoginActivity.class;
        // Any other role, including null, goes to the farmer sign-in.
        return FarmerLoginActivity.class;
    }

    /**
     * A token straight out of a sign-in - start the session and open the
     * role's home.
     */
    public static void openHome(Activity activity, LoginResponse body) {
        // Expects a non-null user and role. signInAfterRegistration verifies both through homeFor
        // before calling this.
        User user = body.getUser();
        // Locale.US keeps the upper-casing locale-independent, so the stored role matches the
        // exact "FARMER", "BUYER" and "TRANSPORTER" checks in RoleSelectionActivity.
        String role = user.getRole().toUpperCase(Locale.US);
        SessionManager session = new SessionManager(activity);
        session.saveAuthToken(body.getToken());
        session.saveUser(user);
        session.setLogin(true, role);
        session.setStaySignedIn(true);
        open(activity, homeFor(role));
    }

    /**
     * Signs the account straight in with the same details it just registered
     * under. A failed request, an unsuccessful or empty reply, or a role without
     * a home screen all go to the role's sign-in screen instead.
     *
     * {@code afterSignIn} runs once the session is saved and before opening the
     * home screen.
     */
    public static void signInAfterRegistration(Activity activity, String email, String password,
                                               String role, AfterSignIn afterSignIn) {
        ApiClient.getApiService()
                .login(new LoginRequest(email, password))
                .enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        LoginResponse body = response.body();
                        // A non-null homeFor also proves the role is non-null, so openHome can
                        // upper-case it and find a screen.
                        if (!response.isSuccessful() || body == null || body.getUser() == null
                                || homeFor(body.getUser().getRole()) == null) {
                            // Uses the role the caller registered with, since the reply may be
                            // missing or unusable.
                            goToLogin(activity, role);
                            return;
                        }
                        // Without a callback the welcome toast shows and the home screen opens at
                        // once.
                        if (afterSignIn == null) {
                            Toast.makeText(activity, "Welcome to PriteTix!", Toast.LENGTH_SHORT).show();
                            openHome(activity, body);
                            return;
                        }
                        // The session is written here, before afterSignIn runs, so that step
                        // already sees a signed-in session. openHome writes the same values again
                        // when the Runnable is called.
                        SessionManager session = new SessionManager(activity);
                        session.saveAuthToken(body.getToken());
                        session.saveUser(body.getUser());
                        session.setLogin(true, body.getUser().getRole().toUpperCase(Locale.US));
                        session.setStaySignedIn(true);
                        afterSignIn.run(() -> openHome(activity, body));
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        goToLogin(activity, role);
                    }
                });
    }

    private static void goToLogin(Activity activity, String role) {
        // The wording assumes a just-created account; goToLogin is only reached from
        // signInAfterRegistration.
        Toast.makeText(activity, "Account created. Please sign in.", Toast.LENGTH_LONG).show();
        open(activity, loginFor(role));
    }

    private static void open(Activity activity, Class<?> home) {
        Intent intent = new Intent(activity, home);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Hands control back once the session is saved. The Runnable opens the
     * home screen, so a step that must run before the dashboard appears can
     * do so first.
     */
    public interface AfterSignIn {
        /**
         * The home screen opens only when openDashboard is run. An implementation that never calls
         * it leaves the user on the current screen with a saved session.
         */
        void run(Runnable openDashboard);
    }
}
