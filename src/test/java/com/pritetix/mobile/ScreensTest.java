/*
 * Opens every activity in the manifest and every bottom-bar tab of the three home screens,
 * collecting each failure instead of stopping at the first. screens() lists each role's screens
 * with the extras their callers send. The manifest test signs in role by role, opens each screen
 * and checks that the set it opened equals the set the manifest declares. open launches a screen,
 * lets its first requests finish and flags one that is left without content. tap does the same for
 * tabs, checking the fragment on top. All failures are joined and asserted empty at the end.
 */
package com.pritetix.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pritetix.mobile.model.RegisterRequest;
import com.pritetix.mobile.ui.buyer.*;
import com.pritetix.mobile.ui.common.*;
import com.pritetix.mobile.ui.farmer.*;
import com.pritetix.mobile.ui.transporter.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;


/** Every screen and home tab opens on its own layout: no missing resource, view or view type. */
public class ScreensTest extends AppTestCase {

    /** Screens whose onCreate sets no content view (so documented in their classes). */
    private static final List<Class<?>> NO_LAYOUT =
            Arrays.asList(MarketplaceSearchActivity.class, RouteMapActivity.class);

    /**
     * An explicit intent for the screen, with no extras.
     */
    private static Intent at(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Every order-bound screen gets the same order id, order-1, through AppTestCase.orderScreen.
     */
    private static Intent order(Class<?> screen) {
        return orderScreen(screen, "order-1");
    }

    /** The screens of each role (null: signed out), with the extras their callers give. */
    private static Map<String, Intent[]> screens() {
        // One registration is reused as the extra for both map screens that continue a sign-up.
        RegisterRequest registration = new RegisterRequest("New User", "0712345678", "199912345678",
                "new.user@example.com", "secret123", "FARMER");
        // LinkedHashMap accepts the null key and keeps insertion order. The signed-out screens
        // therefore open first, then the farmer's, buyer's and transporter's, each after its own
        // signIn.
        Map<String, Intent[]> m = new LinkedHashMap<>();
        m.put(null, new Intent[]{at(LauncherActivity.class), at(RoleSelectionActivity.class),
                at(FarmerLoginActivity.class), at(RegisterActivity.class),
                at(LocationSetupActivity.class).putExtra("registerRequest", registration),
                at(ForgotPasswordActivity.class),
                at(VerifyOtpActivity.class).putExtra("identifier", "new.user@example.com"),
                at(AccountVerifiedActivity.class).putExtra("identifier", "new.user@example.com")
                        .putExtra(VerifyOtpActivity.EXTRA_CODE, "123456"),
                at(CreateNewPasswordActivity.class).putExtra("identifier", "new.user@example.com")
                        .putExtra("code", "123456"),
                at(ResetPasswordActivity.class).putExtra("email", "new.user@example.com"),
                at(BuyerLoginActivity.class), at(SignInBuyerActivity.class),
                at(CreateAccountActivity.class),
                at(SetDeliveryAddressActivity.class)
                        .putExtra(SetDeliveryAddressActivity.EXTRA_REGISTER, registration),
                at(TransporterLoginActivity.class)});
        m.put("FARMER", new Intent[]{at(MainActivity.class), at(NotificationsActivity.class),
                at(EditProfileActivity.class), at(ListingsHistoryActivity.class),
                at(LocationVerificationActivity.class),
                at(CameraCaptureActivity.class).putExtra("lat", FARM_LAT).putExtra("lng", FARM_LNG),
                at(CreateSupplyOfferActivity.class).putExtra("requestId", "ad-1")
                        .putExtra("cropName", "Carrot").putExtra("requestedQuantity", 100.0)
                        .putExtra("targetPrice", 150.0).putExtra("location", "Dambulla"),
                at(MediaViewerActivity.class).putStringArrayListExtra(MediaViewerActivity.EXTRA_URLS,
                        new ArrayList<>(Arrays.asList("uploads/photo.jpg"))),
                order(ChatActivity.class), order(WaitForBuyerApprovalActivity.class),
                order(WaitingForAdvancePaymentActivity.class), order(StartHarvestingActivity.class),
                order(HarvestReadyActivity.class), order(VehicleArrivalActivity.class),
                order(OrderInTransitActivity.class), order(ActiveOrderTrackerActivity.class),
                order(RatingFeedbackActivity.class)});
        m.put("BUYER", new Intent[]{at(BuyerDashboardActivity.class), at(BuyerOrdersActivity.class),
                at(BuyerProfileActivity.class), at(BuyerWalletActivity.class),
                at(MarketplaceSearchActivity.class), at(MyDemandRequestsActivity.class),
                at(PostDemandRequestActivity.class), at(SupplyOffersActivity.class),
                at(VerifiedHarvestsActivity.class),
                order(NegotiationChatActivity.class), order(OrderSummaryActivity.class),
                order(SecureCheckoutActivity.class), order(HarvestTrackerActivity.class),
                order(TransitTrackingActivity.class), order(ArrivalInspectionActivity.class),
                order(VerifyCargoActivity.class), order(DeliveryHandshakeActivity.class),
                order(EvidenceViewerActivity.class), order(DisputeResolvedActivity.class),
                order(BuyerRatingActivity.class), order(TransactionLedgerActivity.class)});
        m.put("TRANSPORTER", new Intent[]{at(DeliveryDashboardActivity.class),
                at(TransporterJobsActivity.class), at(JobHistoryActivity.class),
                at(TransporterSettingsActivity.class), at(TransporterWalletActivity.class),
                at(TransporterVehicleProfileActivity.class), at(AccountSuspendedActivity.class),
                at(RouteMapActivity.class),
                at(EvidenceCameraActivity.class).putExtra(EvidenceCameraActivity.EXTRA_LABEL, "Cargo"),
                order(JobOfferActivity.class), order(ArrivingPickupActivity.class),
                order(LoadingApprovalActivity.class), order(LiabilityCheckpointActivity.class),
                order(NavigationTrackingActivity.class), order(DestinationArrivedActivity.class),
                order(DeliveryDisputedActivity.class), order(DisputeCaseActivity.class),
                order(AppealDisputeActivity.class), order(CargoRejectedActivity.class),
                order(RateExperienceActivity.class)});
        return m;
    }

    @Test
    public void everyScreenInTheManifestOpens() throws Exception {
        // TreeSets drop duplicates and sort the names, so the assertion compares sets and prints
        // them in a stable order.
        TreeSet<String> declared = new TreeSet<>(), opened = new TreeSet<>();
        // GET_ACTIVITIES is needed because without it PackageInfo.activities is null.
        for (ActivityInfo a : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.pritetix.mobile", PackageManager.GET_ACTIVITIES).activities) {
            declared.add(a.name);
        }
        List<String> failures = new ArrayList<>();
        for (Map.Entry<String, Intent[]> role : screens().entrySet()) {
            if (role.getKey() != null) signIn(role.getKey());
            for (Intent screen : role.getValue()) {
                // Recorded before opening, so a screen that crashes still counts as covered. Its
                // crash shows up in failures instead.
                opened.add(screen.getComponent().getClassName());
                open(screen, failures);
            }
        }
        // Fails both when a manifest activity is missing from screens() and when screens() names
        // one the manifest lacks.
        assertEquals(declared, opened);
        // Joined into one string so that every broken screen is listed in a single assertion
        // message.
        assertEquals("", String.join("\n", failures));
    }

    @Test
    public void everyHomeTabOpens() {
        List<String> failures = new ArrayList<>();
        signIn("FARMER");
        MainActivity farmer = open(at(MainActivity.class), failures);
        tap(farmer, failures, R.id.nav_market, R.id.nav_listings, R.id.nav_wallet, R.id.nav_settings,
                R.id.nav_home);
        // With a location and captured media in the intent, MainActivity must show
        // CreateListingFragment on top.
        MainActivity create = open(at(MainActivity.class).putExtra("lat", FARM_LAT).putExtra("lng", FARM_LNG)
                .putStringArrayListExtra(MainActivity.EXTRA_CAPTURED_MEDIA, new ArrayList<>(
                        Arrays.asList("uploads/a.jpg", "uploads/b.jpg", "uploads/c.mp4"))), failures);
        assertTrue(shown(create) instanceof CreateListingFragment);
        signIn("BUYER");
        // Starts the buyer on the OFFERS tab. The taps then visit each bar item and end on home.
        BuyerDashboardActivity buyer = open(at(BuyerDashboardActivity.class)
                .putExtra(BuyerDashboardActivity.EXTRA_INITIAL_TAB, "OFFERS"), failures);
        tap(buyer, failures, R.id.buyerNavMarket, R.id.buyerNavOrders, R.id.buyerNavDemands,
                R.id.buyerNavAccount, R.id.buyerNavHome);
        signIn("TRANSPORTER");
        DeliveryDashboardActivity home = open(at(DeliveryDashboardActivity.class), failures);
        // The transporter bar starts new activities instead of swapping fragments. Each click is
        // therefore followed by taking the started intent from the Robolectric shadow and opening
        // it.
        for (int tab : new int[]{R.id.navTpJobs, R.id.navTpHistory, R.id.navTpSettings}) {
            home.findViewById(tab).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            // Asserted outside any try, so a tab that starts nothing stops the test at once rather
            // than being collected.
            assertTrue(started != null);
            open(started, failures);
        }
        assertEquals("", String.join("\n", failures));
    }

    /** Clicks each bar item in turn and lets the fragment it shows load. */
    private static void tap(Activity home, List<String> failures, int... items) {
        // Each item is tried on its own, catching Throwable so that assertion errors too are
        // recorded. A failure is recorded as "nav_wallet: …" and the remaining items are still
        // tapped.
        for (int item : items) {
            try {
                home.findViewById(item).performClick();
                // Lets the shown fragment's first loads run before its view is checked.
                settle();
                assertNotNull(shown(home).getView());
            } catch (Throwable e) {
                failures.add(home.getResources().getResourceEntryName(item) + ": " + e);
            }
        }
    }

    /**
     * Takes the last fragment in the manager's list as the one on screen. An empty list throws
     * IndexOutOfBoundsException, and a screen that is not a FragmentActivity throws
     * ClassCastException.
     */
    private static Fragment shown(Activity home) {
        List<Fragment> shown = ((FragmentActivity) home).getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1);
    }

    /** Starts the screen, lets its first requests answer, and records what broke it. */
    private static <T extends Activity> T open(Intent screen, List<String> failures) {
        // A short label for failures. For this package it starts with a dot, as in
        // .ui.buyer.BuyerOrdersActivity.
        String name = screen.getComponent().getShortClassName();
        try {
            T a = launch(screen);
            settle();
            View content = a.findViewById(android.R.id.content);
            // A screen that finishes itself, or one in NO_LAYOUT, is not required to show content.
            // Any other screen whose content view is absent or empty is reported as "no layout".
            if (!a.isFinishing() && !NO_LAYOUT.contains(a.getClass())
                    && (content == null || ((ViewGroup) content).getChildCount() == 0)) {
                failures.add(name + ": no layout");
            }
            return a;
        } catch (Throwable e) {
            StringBuilder s = new StringBuilder(name + ": " + e);
            // Appends each nested cause and stops at null or at a throwable that names itself as
            // its cause.
            for (Throwable c = e.getCause(); c != null && c != c.getCause(); c = c.getCause()) {
                s.append("\n    caused by ").append(c);
            }
            failures.add(s.toString());
            // Callers get null here. In tap, a null screen throws inside the try and is recorded
            // like any other failure.
            return null;
        }
    }
}
