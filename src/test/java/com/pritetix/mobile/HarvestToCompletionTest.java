/*
 * Robolectric tests that drive one order from the harvest, through loading, transit and arrival,
 * to payment, handover and ratings. Each test switches the signed-in user between farmer, buyer
 * and driver, and opens the order on the screen the app's router picks for that user. The tests
 * check what each screen shows and, through the backend store, wallet balances, tracking points
 * and ratings. Camera photos and GPS fixes are fed in where the app's camera screen and location
 * client would hand them over. The second test replaces the shared static Times.clock and restores
 * it in its finally block.
 */
package com.pritetix.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.model.Tracking;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.ui.buyer.ArrivalInspectionActivity;
import com.pritetix.mobile.ui.buyer.BuyerDashboardActivity;
import com.pritetix.mobile.ui.buyer.BuyerRatingActivity;
import com.pritetix.mobile.ui.buyer.DeliveryHandshakeActivity;
import com.pritetix.mobile.ui.buyer.HarvestTrackerActivity;
import com.pritetix.mobile.ui.buyer.SecureCheckoutActivity;
import com.pritetix.mobile.ui.buyer.TransitTrackingActivity;
import com.pritetix.mobile.ui.buyer.VerifyCargoActivity;
import com.pritetix.mobile.ui.farmer.ActiveOrderTrackerActivity;
import com.pritetix.mobile.ui.farmer.HarvestReadyActivity;
import com.pritetix.mobile.ui.farmer.OrderFlowRouter;
import com.pritetix.mobile.ui.farmer.OrderInTransitActivity;
import com.pritetix.mobile.ui.farmer.RatingFeedbackActivity;
import com.pritetix.mobile.ui.farmer.StartHarvestingActivity;
import com.pritetix.mobile.ui.farmer.VehicleArrivalActivity;
import com.pritetix.mobile.ui.transporter.ArrivingPickupActivity;
import com.pritetix.mobile.ui.transporter.DeliveryDashboardActivity;
import com.pritetix.mobile.ui.transporter.DestinationArrivedActivity;
import com.pritetix.mobile.ui.transporter.EvidenceCameraActivity;
import com.pritetix.mobile.ui.transporter.LiabilityCheckpointActivity;
import com.pritetix.mobile.ui.transporter.LoadingApprovalActivity;
import com.pritetix.mobile.ui.transporter.NavigationTrackingActivity;
import com.pritetix.mobile.ui.transporter.RateExperienceActivity;
import com.pritetix.mobile.ui.transporter.TransporterTrackingService;
import com.pritetix.stub.backend.OrderState;
import com.pritetix.stub.backend.Times;

import org.junit.Test;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** From the harvest to the completed, rated order. */
public class HarvestToCompletionTest extends AppTestCase {

    @Test
    public void harvestPickupAndApprovedLoadingPhotosStartTheJourney() throws IOException {
        // Before the farmer marks the harvest ready, the router already sends this order to the
        // pickup screen, and its action stays disabled.
        Deal d = dealWithTransporter();
        ArrivingPickupActivity road = open(d, ArrivingPickupActivity.class);
        assertFalse(shown(road, "Waiting for Harvest Ready…").isEnabled());

        signInAs(d.farmer, "FARMER");
        StartHarvestingActivity start = open(d, StartHarvestingActivity.class);
        // The final assertion checks that the farmer's wallet holds this same 15,000 once the
        // journey has started.
        showsText(start, R.id.tvFieldStatus, "LKR 15,000 advance secured in escrow");
        start.findViewById(R.id.btnStartHarvesting).performClick();
        HarvestReadyActivity harvest = next(start, HarvestReadyActivity.class);
        showsText(harvest, R.id.tvDriverLabel, "Driver: " + d.driver.name);
        harvest.findViewById(R.id.btnConfirmReady).performClick();
        VehicleArrivalActivity arrival = next(harvest, VehicleArrivalActivity.class);
        showsText(arrival, R.id.tvVehicleStatus, "Status: Vehicle on the way");

        signInAs(d.buyer, "BUYER");
        HarvestTrackerActivity tracker = open(d, HarvestTrackerActivity.class);
        shown(tracker, "Harvest packed");
        shown(tracker, "Transporter en route to farm");

        signInAs(d.driver, "TRANSPORTER");
        road = open(d, ArrivingPickupActivity.class);
        shown(road, "Confirm Arrival at Pickup").performClick();
        LiabilityCheckpointActivity check = next(road, LiabilityCheckpointActivity.class);
        // After one photo the submit button is absent, so the screen needs at least two photos
        // before the buyer can be asked to approve.
        takePhoto(check, "Launch Smart Evidence Camera");
        assertNull(findText(check, "Submit for Buyer Approval"));
        takePhoto(check, "Launch Smart Evidence Camera");
        findText(check, "Submit for Buyer Approval").performClick();
        // A long-press while the photos upload removes none of them.
        ((ViewGroup) views(check.getWindow().getDecorView(), HorizontalScrollView.class).get(0).getChildAt(0))
                .getChildAt(0).performLongClick();
        // The move to the approval screen shows that the long-press did not block the submit.
        LoadingApprovalActivity approval = next(check, LoadingApprovalActivity.class);
        // The journey button stays disabled until the buyer approves the photos.
        assertFalse(shown(approval, "Start Journey (Locked Until Approved)").isEnabled());

        signInAs(d.farmer, "FARMER");
        VehicleArrivalActivity loading = open(d, VehicleArrivalActivity.class);
        showsText(loading, R.id.tvVehicleStatus, "Status: Buyer checking the crop photos");

        signInAs(d.buyer, "BUYER");
        VerifyCargoActivity verify = open(d, VerifyCargoActivity.class);
        // "Photo 1 of 2" confirms that both uploaded photos survived the long-press.
        showsText(verify, R.id.tvEvidencePager, "Photo 1 of 2 • tap for next");
        verify.findViewById(R.id.btnApproveLoad).performClick();
        // Approving the load needs the confirm dialog's positive button, not only the tap.
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(verify, HarvestTrackerActivity.class);

        signInAs(d.driver, "TRANSPORTER");
        // For the driver the router still picks the approval screen, but the button now reads
        // "Start Journey" instead of the locked label.
        approval = open(d, LoadingApprovalActivity.class);
        shown(approval, "Start Journey").performClick();
        next(approval, NavigationTrackingActivity.class);
        assertEquals(15000, balance(d.farmer), 0.001);
    }

    @Test
    public void sharedPositionsShowAsProgressDistanceAndEtaOnTheTripScreens() {
        // The order already starts in transit, so the driver's first screen is the navigation one.
        Deal d = dealAt("IN_TRANSIT");
        // The static clock is saved here because the try block replaces it and other tests share
        // it.
        Clock clock = Times.clock;
        Instant t0 = Instant.now();
        try {
            // The stand-in's clock: the two fixes are shared 30 s apart, as the service's timer does.
            Times.clock = Clock.fixed(t0, Times.ZONE);
            // The driver allows location, so the screen starts the sharing service; taken back after,
            // so the later events do not wait for a fix Robolectric cannot give.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            NavigationTrackingActivity nav = open(d, NavigationTrackingActivity.class);
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            // This is the intent the navigation screen used to start the location-sharing service.
            Intent sharing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(TransporterTrackingService.class.getName(), sharing.getComponent().getClassName());
            // The test builds the service itself so it holds the instance and can feed it fixes.
            TransporterTrackingService service = Robolectric.buildService(TransporterTrackingService.class, sharing)
                    .create().get();
            service.onStartCommand(sharing, 0, 1);
            // The wait holds until the backend has recorded the first point, so the second fix is
            // not shared before it.
            fix(service, 7.5, 80.35);
            waitUntil(() -> tracking(d).pointCount == 1);
            // The clock moves 30 s forward before the second fix, so the two stored points carry
            // times 30 s apart.
            Times.clock = Clock.fixed(t0.plusSeconds(30), Times.ZONE);
            fix(service, 7.4965, 80.35);
            // This runs the main looper's tasks that are due within the next 30 s, so a timer
            // posted there can share the second fix.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            waitUntil(() -> tracking(d).pointCount == 2);

            signInAs(d.farmer, "FARMER");
            OrderInTransitActivity trip = open(d, OrderInTransitActivity.class);
            // Worked example: 108 km left of 176 km means (176 - 108) / 176 ≈ 0.386, shown rounded
            // as 39%.
            shown(trip, "1h 47m");
            shown(trip, "108 km");
            shown(trip, "39% of 176 km");
            assertStraightRoute(trip.findViewById(R.id.mapFarmerTrip));

            signInAs(d.buyer, "BUYER");
            TransitTrackingActivity live = open(d, TransitTrackingActivity.class);
            // The buyer's screen shows the remaining distance to one decimal, while the farmer's
            // screen above shows whole kilometres.
            showsText(live, R.id.tvDistanceRemaining, "remaining: 108.1 km");
            assertEquals("1h 47m", text(live, R.id.tvArrivingTime));
            // The progress bar holds the same rounded 39 as the percentage text.
            assertEquals(39, ((ProgressBar) live.findViewById(R.id.progressBarTransit)).getProgress());
            assertTrue(text(live, R.id.tvProgressPercent).startsWith("39 % Completed • 61 km/h"));
            assertStraightRoute(live.findViewById(R.id.mapTransit));

            signInAs(d.driver, "TRANSPORTER");
            nav = open(d, NavigationTrackingActivity.class);
            shown(nav, "39% Completed");
            // Confirming arrival must also stop the sharing service, which is checked below.
            shown(nav, "Confirm Arrival at Destination").performClick();
            next(nav, DestinationArrivedActivity.class);
            assertEquals(TransporterTrackingService.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent()
                            .getClassName());
        } finally {
            // Restoring the clock in finally keeps a failed assertion from leaking the fixed time
            // into later tests.
            Times.clock = clock;
        }
    }

    @Test
    public void balancePaidOnInspectionAndBothConfirmationsReleaseEscrow() {
        Deal d = dealAt("ARRIVED_AT_DESTINATION");
        DestinationArrivedActivity drop = open(d, DestinationArrivedActivity.class);
        // Until the buyer decides, the driver's button is disabled and says it is waiting.
        assertFalse(shown(drop, "Waiting for the Buyer's Decision…").isEnabled());

        signInAs(d.buyer, "BUYER");
        // The dashboard is launched directly to test the Orders tab's inspect link, not the
        // router.
        BuyerDashboardActivity dashboard = launch(BuyerDashboardActivity.class);
        dashboard.findViewById(R.id.buyerNavOrders).performClick();
        shown(dashboard, "Inspect Delivery →").performClick();
        ArrivalInspectionActivity inspect = next(dashboard, ArrivalInspectionActivity.class);
        // The balance due here is 60,000, and the payment button must show the same amount.
        showsText(inspect, R.id.tvRemainingBalance, "Rs. 60,000");
        inspect.findViewById(R.id.btnAcceptPayBalance).performClick();
        SecureCheckoutActivity pay = next(inspect, SecureCheckoutActivity.class);
        showsText(pay, R.id.btnPayNow, "Pay Rs. 60,000");
        pay.findViewById(R.id.rbMethodCard).performClick();
        setText(pay, R.id.etCardNumber, "4242 4242 4242 4242");
        setText(pay, R.id.etExpiry, "12/39");
        setText(pay, R.id.etCvv, "123");
        setText(pay, R.id.etCardholderName, d.buyer.name);
        pay.findViewById(R.id.btnPayNow).performClick();
        // Payment finishes asynchronously, so the test polls until a showing AlertDialog is the
        // latest dialog before it taps its positive button.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(pay, DeliveryHandshakeActivity.class);

        signInAs(d.driver, "TRANSPORTER");
        drop = open(d, DestinationArrivedActivity.class);
        shown(drop, "Delivery Completed").performClick();
        // After the driver's confirmation the button waits for the buyer, so neither party can
        // complete the delivery alone.
        assertFalse(shown(drop, "Waiting for the Buyer to Confirm…").isEnabled());

        signInAs(d.buyer, "BUYER");
        DeliveryHandshakeActivity handshake = open(d, DeliveryHandshakeActivity.class);
        showsText(handshake, R.id.tvDriverVerified, "Verified");
        handshake.findViewById(R.id.btnConfirmGoodsReceived).performClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick();
        showsText(handshake, R.id.tvHandshakeStatus, "Status: Completed – funds released");
        // Once the funds are released, the same button is reused to go to the rating screen.
        assertEquals("Rate Farmer & Driver", text(handshake, R.id.btnConfirmGoodsReceived));
        // 75,000 equals the 15,000 advance plus the 60,000 balance paid at inspection.
        assertEquals(75000, balance(d.farmer), 0.001);
        assertEquals(15998, balance(d.driver), 0.001);
    }

    @Test
    public void eachPartyRatesTheOtherTwoOnce() throws IOException {
        Deal d = dealAt("COMPLETED");
        // The farmer was away when it completed; the Listings tab's History row opens it.
        signInAs(d.farmer, "FARMER");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.nav_listings).performClick();
        // Switching tabs loads the list asynchronously, so the test settles before tapping
        // History.
        settle();
        main.findViewById(R.id.tabHistory).performClick();
        View row = card(main, R.id.rvListings, 0);
        assertEquals("COMPLETED", text(row, R.id.tvStatusBadge));
        row.findViewById(R.id.btnPrimary).performClick();
        RatingFeedbackActivity farmer = next(main, RatingFeedbackActivity.class);
        showsText(farmer, R.id.tvRateBuyer, "Rate the Buyer: " + d.buyer.name);
        // Index 3 is the fourth star, which shows up below as "BUYER 4 Paid on time".
        stars(farmer.findViewById(R.id.buyerRatingCard)).get(3).performClick();
        setText(farmer, R.id.etFeedback, "Paid on time");
        farmer.findViewById(R.id.btnSubmitFeedback).performClick();
        startedIntent(farmer, MainActivity.class);
        // Tapping the same row after rating leads to the order tracker and no longer to the rating
        // screen.
        row.findViewById(R.id.btnPrimary).performClick();
        startedIntent(main, ActiveOrderTrackerActivity.class);

        signInAs(d.buyer, "BUYER");
        BuyerRatingActivity buyer = open(d, BuyerRatingActivity.class);
        showsText(buyer, R.id.tvRateDriverName, "Driver: " + d.driver.name);
        // Index 2 gives the farmer 3 stars; the driver keeps 5 stars and takes the comment typed
        // below.
        stars(buyer.findViewById(R.id.starsFarmer)).get(2).performClick();
        setText(buyer, R.id.etDriverComment, "Careful driver");
        buyer.findViewById(R.id.btnSubmitFeedback).performClick();
        startedIntent(buyer, BuyerDashboardActivity.class);

        signInAs(d.driver, "TRANSPORTER");
        RateExperienceActivity driver = open(d, RateExperienceActivity.class);
        // The chip's label becomes the comment for the farmer, and the buyer gets 5 stars without
        // a comment.
        shown(driver, "Fresh Harvest").performClick();
        shown(driver, "Submit Feedback").performClick();
        startedIntent(driver, DeliveryDashboardActivity.class);

        List<String> given = new ArrayList<>();
        // The ratings are read while holding the store's lock, the same lock used by the balance
        // helper, so a list that the backend is still changing is not iterated.
        synchronized (backend.store()) {
            for (OrderState.Rating r : OrderState.of(backend.store()).ratings) {
                given.add(r.toRole + " " + r.stars + " " + r.comment);
            }
        }
        // Each of the three parties gave two ratings, in the order they submitted: the farmer's
        // rating for the driver reuses the farmer's comment, and ratings left without text store
        // null.
        assertEquals(List.of("BUYER 4 Paid on time", "TRANSPORTER 5 Paid on time", "FARMER 3 null",
                "TRANSPORTER 5 Careful driver", "FARMER 5 Fresh Harvest", "BUYER 5 null"), given);

        // The driver is still signed in, so reopening shows the thank-you state instead of the
        // form.
        RateExperienceActivity again = open(d, RateExperienceActivity.class);
        shown(again, "You already rated this trip. Thank you!");
        signInAs(d.buyer, "BUYER");
        // For a completed order the router sends the buyer to the handshake screen, so the rating
        // screen is launched by its own intent.
        assertEquals(DeliveryHandshakeActivity.class, OrderFlowRouter.screenFor(order(d), d.buyer.id));
        Intent rateAgain = new Intent(RuntimeEnvironment.getApplication(), BuyerRatingActivity.class)
                .putExtra("ORDER_ID", d.orderId);
        BuyerRatingActivity second = launch(rateAgain);
        showsText(second, R.id.btnSubmitFeedback, "Feedback sent – thank you");
        assertFalse(second.findViewById(R.id.btnSubmitFeedback).isEnabled());
        // Even when called directly, the API refuses a second rating from the buyer with HTTP 409.
        assertEquals(409, ApiClient.getApiService().submitRating(d.orderId,
                Map.of("rating", 1, "toRole", "FARMER", "comment", "")).execute().code());
    }

    // ---- the order ----

    private static Order order(Deal d) {
        // The order is fetched anew through the app's API client on each call, so every router
        // decision sees the backend's current state.
        return ok(ApiClient.getApiService().getOrder(d.orderId));
    }

    private static Tracking tracking(Deal d) {
        return ok(ApiClient.getApiService().getTracking(d.orderId));
    }

    private static double balance(Account a) {
        // The wallet is read under the store's lock because the backend may change it from another
        // thread.
        synchronized (backend.store()) {
            return backend.store().wallet(a.id).balance;
        }
    }

    // ---- screens ----

    /** Opens the order on the screen the app's router picks for the signed-in user, which must be this one. */
    private static <T extends Activity> T open(Deal d, Class<T> expected) {
        String me = session().getUserId();
        Intent intent = OrderFlowRouter.intentFor(RuntimeEnvironment.getApplication(), order(d), me);
        // Failing here shows that the router picked a different screen than the step expects,
        // before anything is launched.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }


    /**
     * Taps the camera button; the photo file enters where EvidenceCameraActivity hands it back
     * (the camera is a device: CameraX gives no frame here).
     */
    private static void takePhoto(LiabilityCheckpointActivity check, String button) throws IOException {
        shown(check, button).performClick();
        Intent camera = startedIntent(check, EvidenceCameraActivity.class);
        // The nanoTime in the name gives each photo its own file, so the second photo does not
        // overwrite the first.
        File photo = new File(check.getCacheDir(), "loading_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A small 40 by 30 bitmap saved as a JPEG at quality 80 gives the upload a real image
            // file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The result goes to the checkpoint screen as the camera screen's OK result, carrying the
        // path under the camera screen's own extra key.
        shadowOf(check).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra(EvidenceCameraActivity.EXTRA_PHOTO_PATH, photo.getAbsolutePath()));
    }

    /** A GPS fix where the fused location client hands it to the tracking service (no GPS here). */
    private static void fix(TransporterTrackingService service, double latitude, double longitude) {
        // The service's private field "callback" is read by reflection, so renaming that field
        // breaks this helper.
        LocationCallback callback = ReflectionHelpers.getField(service, "callback");
        callback.onLocationResult(LocationResult.create(List.of(fix(latitude, longitude))));
    }

    /** The trip line runs straight from the farm to the delivery point (no road router is reachable). */
    private static void assertStraightRoute(MapView map) {
        List<GeoPoint> route = null;
        for (Overlay o : map.getOverlays()) {
            // Only the first Polyline overlay is kept, because route stops being null once one is
            // found.
            if (o instanceof Polyline && route == null) route = ((Polyline) o).getActualPoints();
        }
        // The route must hold exactly the two endpoints, with no points between them.
        assertEquals(List.of(new GeoPoint(FARM_LAT, FARM_LNG), new GeoPoint(6.9271, 79.8612)), route);
    }

    /** Waits until the screen shows the text and returns its view. */
    private static TextView shown(Activity a, String text) {
        // A one-element array lets the lambda hand back the view it found.
        TextView[] t = new TextView[1];
        try {
            waitUntil(() -> (t[0] = findText(a, text)) != null);
        } catch (AssertionError e) {
            // On timeout, the error lists every text on the screen so the missing string can be
            // compared.
            throw new AssertionError("'" + text + "' not on " + a.getClass().getSimpleName() + ": "
                    + texts(a.getWindow().getDecorView()));
        }
        return t[0];
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // Texts are gathered depth-first, each in brackets, from the view and then each child in
        // order.
        if (v instanceof TextView) sb.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Waits until the view shows the text. */
    private static void showsText(Activity a, int id, String expected) {
        try {
            waitUntil(() -> text(a, id).equals(expected));
        } catch (AssertionError e) {
            // On timeout this assertion fails with the expected and actual text side by side
            // instead of a bare timeout.
            assertEquals(expected, text(a, id));
        }
    }

    /** The star row of a rating card: the first group holding five ImageViews, as on screen. */
    private static List<View> stars(View card) {
        List<View> row = new ArrayList<>();
        if (!(card instanceof ViewGroup)) return row;
        ViewGroup g = (ViewGroup) card;
        // Only direct ImageView children are counted here; nested ones are reached by the
        // recursion below.
        for (int i = 0; i < g.getChildCount(); i++) if (g.getChildAt(i) instanceof ImageView) row.add(g.getChildAt(i));
        // The count must be exactly five, so a group with four or six images is passed over.
        if (row.size() == 5) return row;
        for (int i = 0; i < g.getChildCount(); i++) {
            row = stars(g.getChildAt(i));
            if (row.size() == 5) return row;
        }
        // The method returns an empty list when no group matches, so a caller's get(n) then
        // throws.
        return new ArrayList<>();
    }
}
