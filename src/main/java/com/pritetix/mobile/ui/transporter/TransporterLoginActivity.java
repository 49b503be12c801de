package com.pritetix.mobile.ui.transporter;

import android.view.View;

import com.pritetix.mobile.R;
import com.pritetix.mobile.ui.buyer.SignInBuyerActivity;
import com.pritetix.mobile.utils.AuthInputUtils;

/**
 * Transporter sign-in: reuses {@link SignInBuyerActivity} with transporter texts, the transporter role
 * and the delivery dashboard as home screen; the footer card is hidden.
 */
public class TransporterLoginActivity extends SignInBuyerActivity {

    /**
     * Base-class hooks for this role: expected role, home screen and texts.
     */
    @Override protected String getExpectedRole() { return "TRANSPORTER"; }
    @Override protected Class<?> homeScreen() { return DeliveryDashboardActivity.class; }

    @Override
    protected void applyRoleTexts() {
        setText(R.id.tvTagline, "Empowering Local Harvest Logistics");
        setText(R.id.tvWelcome, "Welcome Transporter");
        setText(R.id.tvWelcomeSubtitle,
                "Log in or register your agricultural transport\nvehicle to access fresh daily delivery manifests.");
        setText(R.id.btnSignIn, "Sign In as Transporter");
        setText(R.id.tvRegisterBuyer, "Register as Transporter");

        View footer = findViewById(R.id.layoutFooterCard);
        // Guarded because findViewById returns null when the layout has no such view.
        if (footer != null) footer.setVisibility(View.GONE);
    }

    /** Delegates to the shared normaliser in {@link AuthInputUtils}. */
    static String normaliseMobile(String raw) {
        // Static entry point in this package; it returns the shared result unchanged.
        return AuthInputUtils.normaliseMobile(raw);
    }
}
