/*
 * Shows three role cards and routes the user by the card they tap. Tapping a card highlights it
 * and clears the other two. If a session of that same role is open, the dashboard opens in a fresh
 * task; otherwise the role's sign-in screen opens on top of this one. On open, the farmer card is
 * only highlighted and nothing else happens. The session is checked again at every tap, so a
 * sign-in made after this screen opened still counts.
 */
package com.pritetix.mobile.ui.common;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.card.MaterialCardView;
import com.pritetix.mobile.MainActivity;
import com.pritetix.mobile.R;
import com.pritetix.mobile.ui.buyer.BuyerDashboardActivity;
import com.pritetix.mobile.ui.buyer.BuyerLoginActivity;
import com.pritetix.mobile.ui.farmer.FarmerLoginActivity;
import com.pritetix.mobile.ui.transporter.DeliveryDashboardActivity;
import com.pritetix.mobile.ui.transporter.TransporterLoginActivity;
import com.pritetix.mobile.utils.SessionManager;

public class RoleSelectionActivity extends AppCompatActivity {

    /**
     * Set in onCreate before any listener is attached, so every tap handler can read it.
     */
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_selection);

        sessionManager = new SessionManager(this);
        setupCardListeners();
    }

    private void setupCardListeners() {
        MaterialCardView cardFarmer = findViewById(R.id.cardFarmer);
        MaterialCardView cardBuyer = findViewById(R.id.cardBuyer);
        MaterialCardView cardTransporter = findViewById(R.id.cardTransporter);

        // The farmer card starts out selected.
        updateSelection(cardFarmer, cardBuyer, cardTransporter);

        // Each handler highlights its own card first, so the choice shows even while the next
        // screen is still opening.
        cardFarmer.setOnClickListener(v -> {
            updateSelection(cardFarmer, cardBuyer, cardTransporter);
            handleFarmerSelection();
        });

        cardBuyer.setOnClickListener(v -> {
            // The other two cards can be passed in any order, since each one is cleared in the
            // same way.
            updateSelection(cardBuyer, cardFarmer, cardTransporter);
            navigateToBuyerLogin();
        });

        cardTransporter.setOnClickListener(v -> {
            updateSelection(cardTransporter, cardFarmer, cardBuyer);
            navigateToTransporterLogin();
        });
    }

    /**
     * Highlights the selected role card and clears the others.
     */
    private void updateSelection(MaterialCardView selected, MaterialCardView... others) {
        // All three view states are set together, so whichever state the card's styling reacts to
        // shows the choice.
        selected.setChecked(true);
        selected.setActivated(true);
        selected.setSelected(true);

        for (MaterialCardView other : others) {
            other.setChecked(false);
            other.setActivated(false);
            other.setSelected(false);
        }
    }

    private void handleFarmerSelection() {
        // If a farmer session already exists, open the dashboard directly
        if (sessionManager.isLoggedIn() && "FARMER".equals(sessionManager.getUserRole())) {
            // The role check is case-sensitive, so only a stored role of exactly "FARMER" skips
            // the login screen.
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TASK with NEW_TASK drops this chooser and anything under it, so Back from the
            // dashboard does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            // Otherwise, go to the farmer login
            Intent intent = new Intent(this, FarmerLoginActivity.class);
            // Opened on top without finish(), so Back from the login screen comes back to this
            // chooser.
            startActivity(intent);
        }
    }

    private void navigateToBuyerLogin() {
        // If a buyer session already exists, open the dashboard directly
        if (sessionManager.isLoggedIn() && "BUYER".equals(sessionManager.getUserRole())) {
            Intent intent = new Intent(this, BuyerDashboardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, BuyerLoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Follows the same rule as the farmer and buyer handlers, with "TRANSPORTER" as the role to
     * match.
     */
    private void navigateToTransporterLogin() {
        // If a transporter session already exists, open the dashboard directly
        if (sessionManager.isLoggedIn() && "TRANSPORTER".equals(sessionManager.getUserRole())) {
            Intent intent = new Intent(this, DeliveryDashboardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, TransporterLoginActivity.class);
            startActivity(intent);
        }
    }
}
