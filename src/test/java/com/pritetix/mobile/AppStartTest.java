/*
 * With no saved session, the launcher routes to role selection, and the farmer card opens the
 * farmer sign-in.
 */
package com.pritetix.mobile;

import static org.junit.Assert.assertTrue;

import com.google.android.material.card.MaterialCardView;
import com.pritetix.mobile.ui.common.LauncherActivity;
import com.pritetix.mobile.ui.common.RoleSelectionActivity;
import com.pritetix.mobile.ui.farmer.FarmerLoginActivity;

import org.junit.Test;

public class AppStartTest extends AppTestCase {

    @Test
    public void launcherWithoutSessionOpensRoleSelectionAndFarmerCardOpensLogin() {
        LauncherActivity launcher = launch(LauncherActivity.class);
        // setup() has run the launcher's whole start, and by then the launcher has already
        // finished itself after routing.
        assertTrue(launcher.isFinishing());
        RoleSelectionActivity roles = next(launcher, RoleSelectionActivity.class);
        MaterialCardView farmer = roles.findViewById(R.id.cardFarmer);
        farmer.performClick();
        next(roles, FarmerLoginActivity.class);
    }
}
