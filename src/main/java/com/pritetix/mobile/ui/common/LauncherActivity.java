package com.pritetix.mobile.ui.common;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pritetix.mobile.MainActivity;
import com.pritetix.mobile.ui.buyer.BuyerDashboardActivity;
import com.pritetix.mobile.ui.transporter.DeliveryDashboardActivity;
import com.pritetix.mobile.utils.SessionManager;

/**
 * Splash / launcher router that decides where to send the user.
 *
 * - Not logged in → role selection
 * - Logged in → the dashboard for the user's role
 * - Logged in + stay signed in off → session cleared on cold start
 */
public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SessionManager sessionManager = new SessionManager(this);

        // Without "stay signed in", the session-only login expires on a cold start.
        if (sessionManager.isLoggedIn() && !sessionManager.isStaySignedIn()) {
            sessionManager.logoutUser();
        }

        // A logged-in flag without a stored user is treated as logged out.
        if (sessionManager.isLoggedIn() && sessionManager.getUser() != null) {
            // Logged in → main app
            if ("FARMER".equals(sessionManager.getUser().getRole())) {
                startActivity(new Intent(this, MainActivity.class));
            } else if ("BUYER".equals(sessionManager.getUser().getRole())) {
                startActivity(new Intent(this, BuyerDashboardActivity.class));
            } else if ("TRANSPORTER".equals(sessionManager.getUser().getRole())) {
                startActivity(new Intent(this, DeliveryDashboardActivity.class));
            } else {
                startActivity(new Intent(this, RoleSelectionActivity.class));
            }
        } else {
            // NOT logged in → role selection first, then signup/login for that role
            startActivity(new Intent(this, RoleSelectionActivity.class));
        }

        // Finished in every branch, so Back never returns to this router.
        finish();
    }
}
