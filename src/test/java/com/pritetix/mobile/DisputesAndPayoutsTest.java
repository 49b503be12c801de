/*
 * Drives the buyer and transporter screens end to end against the test backend for cargo
 * rejection, damage disputes, appeals, handover issue reports and wallet payouts. Each test puts a
 * deal at one order state with dealAt, signs in as one party, launches a screen for the order and
 * follows the screen each click leads to, then signs in as the other party to check what they see.
 * Expected amounts are read from the order's Payment through the API and formatted with rs, so the
 * assertions follow the backend's arithmetic instead of fixed figures. The find helpers search
 * only visible views, by text prefix or by type, and dialogView searches the latest showing dialog
 * the same way.
 */
package com.pritetix.mobile;

import static com.pritetix.mobile.ui.buyer.BaseBuyerOrderActivity.rs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;


import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.model.TransporterDashboard;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.network.ApiService;
import com.pritetix.mobile.ui.buyer.ArrivalInspectionActivity;
import com.pritetix.mobile.ui.buyer.DeliveryHandshakeActivity;
import com.pritetix.mobile.ui.buyer.DisputeResolvedActivity;
import com.pritetix.mobile.ui.buyer.VerifyCargoActivity;
import com.pritetix.mobile.ui.transporter.AccountSuspendedActivity;
import com.pritetix.mobile.ui.transporter.AppealDisputeActivity;
import com.pritetix.mobile.ui.transporter.CargoRejectedActivity;
import com.pritetix.mobile.ui.transporter.DeliveryDashboardActivity;
import com.pritetix.mobile.ui.transporter.DeliveryDisputedActivity;
import com.pritetix.mobile.ui.transporter.DestinationArrivedActivity;
import com.pritetix.mobile.ui.transporter.DisputeCaseActivity;
import com.pritetix.mobile.ui.transporter.EvidenceCameraActivity;
import com.pritetix.mobile.ui.transporter.JobHistoryActivity;
import com.pritetix.mobile.ui.transporter.LoadingApprovalActivity;
import com.pritetix.mobile.ui.transporter.TransporterWalletActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/** Rejections, disputes, trip history and the payout wallet. */
public class DisputesAndPayoutsTest extends AppTestCase {

    @Test
    public void buyerRejectsTheLoadingPhotosGetsRefundedAndTheDriverGetsTheEmptyTripFee() {
        // The payment breakdown is fetched once up front so the refund and fee checks below
        // compare against the backend's own figures.
        Deal d = dealAt("AWAITING_BUYER_LOADING_APPROVAL");
        Order.Payment p = ok(ApiClient.getApiService().getOrder(d.orderId)).getPayment();

        // The buyer looks through the photos and rejects the cargo with a reason.
        signInAs(d.buyer, "BUYER");
        VerifyCargoActivity verify = launch(orderScreen(VerifyCargoActivity.class, d.orderId));
        // Waiting on the pager label means the two evidence photos have loaded before the reject
        // button is pressed.
        waitUntil(() -> text(verify, R.id.tvEvidencePager).equals("Photo 1 of 2 • tap for next"));
        verify.findViewById(R.id.btnRejectCargo).performClick();
        // The typed reason is checked word for word later, on the buyer's outcome screen and on
        // the driver's rejection screen.
        dialogView(EditText.class).setText("Bruised, grade C not A");
        confirmDialog();

        // The outcome screen shows the reason and the full refund booked to the wallet.
        DisputeResolvedActivity outcome = next(verify, DisputeResolvedActivity.class);
        // The refund ID line only reads this way once the refund is booked, so it is the point to
        // wait on before reading any amounts.
        waitUntil(() -> text(outcome, R.id.tvRefundId).startsWith("Credited to your wallet • ID: "));
        // The buyer gets back the advance that was due, not the whole order value.
        assertEquals(rs(p.advanceDue), text(outcome, R.id.tvRefundAmount));
        assertEquals("Full refund including the 3% fee. Reason: Bruised, grade C not A",
                text(outcome, R.id.tvRefundPolicy));

        // The driver's loading screen hands over to the rejection, with the buyer's reason and the fee.
        signInAs(d.driver, "TRANSPORTER");
        LoadingApprovalActivity loading = launch(orderScreen(LoadingApprovalActivity.class, d.orderId));
        // Opening the loading screen for an order the buyer has rejected moves straight on to the
        // rejection screen, with no click.
        CargoRejectedActivity rejected = next(loading, CargoRejectedActivity.class);
        // find matches on a text prefix, so the buyer's reason and the note that nothing is loaded
        // are checked as one line of text.
        waitUntil(() -> find(rejected, "Buyer's reason: Bruised, grade C not A Nothing is loaded.") != null);
        // The empty trip fee is shown as a credit, with a plus sign before the amount.
        assertTrue(find(rejected, "+" + rs(p.emptyTripFee)) != null);
        find(rejected, "View Wallet").performClick();
        TransporterWalletActivity wallet = next(rejected, TransporterWalletActivity.class);
        // The wallet row names the fee together with the order's crop.
        waitUntil(() -> find(wallet, "Empty trip fee · Tomatoes") != null);
        assertTrue(find(wallet, rs(p.emptyTripFee)) != null);
    }

    @Test
    public void buyerRejectsForDamageDriverReturnsTheGoodsIsSuspendedAndPaysBack() {
        // The deal starts with the truck already at the destination, so the buyer can inspect the
        // delivery straight away.
        Deal d = dealAt("ARRIVED_AT_DESTINATION");
        Order.Payment p = ok(ApiClient.getApiService().getOrder(d.orderId)).getPayment();

        // The buyer rejects the delivery for damage; the refund screen follows.
        signInAs(d.buyer, "BUYER");
        ArrivalInspectionActivity inspect = launch(orderScreen(ArrivalInspectionActivity.class, d.orderId));
        // The remaining balance showing the order's balance due means the order is bound to the
        // screen before rejecting.
        waitUntil(() -> text(inspect, R.id.tvRemainingBalance).equals(rs(p.balanceDue)));
        inspect.findViewById(R.id.btnRejectDamage).performClick();
        dialogView(EditText.class).setText("Crates crushed, juice leaking");
        confirmDialog();
        DisputeResolvedActivity outcome = next(inspect, DisputeResolvedActivity.class);
        waitUntil(() -> text(outcome, R.id.tvRefundId).startsWith("Credited to your wallet"));
        assertEquals("You rejected the delivery because of transit damage.", text(outcome, R.id.tvHeaderSubtitle));
        assertEquals(rs(p.advanceDue), text(outcome, R.id.tvRefundAmount));

        // The driver sees the dispute and the charge, takes the goods back and confirms.
        signInAs(d.driver, "TRANSPORTER");
        DestinationArrivedActivity arrived = launch(orderScreen(DestinationArrivedActivity.class, d.orderId));
        // For a disputed order the arrival screen moves straight on to the dispute screen.
        DeliveryDisputedActivity disputed = next(arrived, DeliveryDisputedActivity.class);
        waitUntil(() -> find(disputed, "Buyer's reason: Crates crushed, juice leaking") != null);
        // The driver is charged the crop portion of the advance, shown as a debit with a minus
        // sign.
        assertTrue(find(disputed, "-" + rs(p.advanceCropPortion)) != null);
        find(disputed, "Acknowledge & Confirm Goods Returned").performClick();
        // The return is confirmed in a second step, so it is only recorded after the dialog's
        // confirm button.
        confirmDialog();
        waitUntil(() -> find(disputed, "Goods returned to the farm") != null);

        // The charge took the new driver's wallet below zero: suspended. Pay back from the banner.
        DeliveryDashboardActivity home = launch(DeliveryDashboardActivity.class);
        // The dashboard offers the payback banner only after this charge; its button leads to the
        // suspension screen.
        waitUntil(() -> find(home, "Pay back now") != null);
        find(home, "Pay back now").performClick();
        AccountSuspendedActivity suspended = next(home, AccountSuspendedActivity.class);
        // The payback button's label is built from the same crop portion, so the amount paid back
        // equals the damage charge.
        String pay = "Pay " + rs(p.advanceCropPortion) + " Now";
        waitUntil(() -> find(suspended, pay) != null);
        find(suspended, pay).performClick();
        confirmDialog();
        waitUntil(() -> find(suspended, "Your Account Is Active") != null);
        // The toast is read after the active state shows, so it belongs to the payback and not to
        // an earlier step.
        assertEquals("Paid. Your account is active again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void driverOpensTheCaseFromHistoryAppealsWithAPhotoAndSeesTheOfficersDecision() throws Exception {
        Deal d = dealAt("ARRIVED_AT_DESTINATION");
        ApiService api = ApiClient.getApiService();
        signInAs(d.buyer, "BUYER");
        // The buyer's rejection is sent as an order event through the API, skipping the buyer's
        // screens that the previous test covers.
        Map<String, String> reject = new HashMap<>();
        reject.put("event", "REJECT_DELIVERY");
        reject.put("reason", "Half the crates crushed");
        ok(api.sendOrderEvent(d.orderId, reject));

        // From the history's Disputes filter to the case, where the buyer's ticket waits for an officer.
        signInAs(d.driver, "TRANSPORTER");
        JobHistoryActivity history = launch(JobHistoryActivity.class);
        // The dispute badge on a trip row shows the history has loaded the rejected order.
        waitUntil(() -> find(history, "⚠ Dispute") != null);
        // The Disputes filter narrows the list, so the only case button left belongs to this
        // order.
        find(history, "Disputes").performClick();
        find(history, "View Resolution Case").performClick();
        DisputeCaseActivity disputeCase = next(history, DisputeCaseActivity.class);
        waitUntil(() -> find(disputeCase, "Issue from buyer – Delivery rejected") != null);
        assertTrue(find(disputeCase, "Officer Review") != null);
        find(disputeCase, "Appeal Dispute with Transporter Log").performClick();

        // Too short a statement is refused; a reason, a photo and a real statement go through.
        AppealDisputeActivity appeal = next(disputeCase, AppealDisputeActivity.class);
        waitUntil(() -> find(appeal, "Submit Official Appeal →") != null);
        // The statement field is the first visible EditText on the appeal screen.
        EditText statement = (EditText) find(appeal, EditText.class);
        statement.setText("Not me.");
        find(appeal, "Submit Official Appeal →").performClick();
        // "Not me." is 7 characters, below the minimum of 10, so the field shows an error and the
        // screen stays put.
        assertEquals("Write a short statement (at least 10 characters)", statement.getError().toString());
        find(appeal, "Pre-existing crop defect").performClick();
        ((View) find(appeal, "+ Add Supplementary Photo").getParent()).performClick();
        // The first activity started is the evidence camera; the screen's permission request
        // follows it.
        Intent camera = shadowOf(appeal).getNextStartedActivity();
        assertEquals(EvidenceCameraActivity.class.getName(), camera.getComponent().getClassName());
        shadowOf(appeal).clearNextStartedActivities(); // the screen's location permission request
        // Only the file's path is passed back to the screen, so three bytes are enough for it to
        // upload as a photo.
        File photo = File.createTempFile("appeal", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The camera's result is handed back with the file path under "photo_path", the extra the
        // appeal screen reads.
        shadowOf(appeal).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("photo_path", photo.getAbsolutePath()));
        statement.setText("The crates were whole when the buyer approved the loading photos.");
        find(appeal, "Submit Official Appeal →").performClick();
        DisputeCaseActivity appealed = next(appeal, DisputeCaseActivity.class);
        // The appeal's title joins "Appeal: " with the reason picked above, and it appearing means
        // the appeal was submitted and the case reloaded.
        waitUntil(() -> find(appealed, "Your Appeal – Appeal: Pre-existing crop defect") != null);
        // Once appealed, the case no longer offers the appeal button, so a second appeal cannot be
        // filed from it.
        assertNull(find(appealed, "Appeal Dispute with Transporter Log"));

        // The officer (no app: the stand-in's endpoint) upholds the appeal and reverses the charge.
        Map<String, Object> mine = ok(api.getDisputes(d.orderId)).get(1);
        // The supplementary photo from the camera result is stored with the appeal as its one
        // photo URL.
        assertEquals(1, ((List<?>) mine.get("photoUrls")).size());
        // The officer's decision is posted straight to the backend; the try block closes the
        // response.
        try (okhttp3.Response r = new OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(backend.baseUrl() + "officer/disputes/" + mine.get("id") + "/resolve")
                .post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"resolutionNote\":\"Photos show intact crates\",\"reverseDamageCharge\":true}"))
                .build()).execute()) {
            assertTrue(r.isSuccessful());
        }
        DisputeCaseActivity resolved = launch(orderScreen(DisputeCaseActivity.class, d.orderId));
        // The resolved case shows the driver's statement in quotes followed by the officer's
        // resolution note.
        waitUntil(() -> find(resolved, "“The crates were whole when the buyer approved the loading photos.” "
                + "Officer: Photos show intact crates") != null);
        TransporterDashboard after = ok(api.getTransporterDashboard(d.driver.id));
        // Reversing the damage charge brings the driver's balance back from below zero to exactly
        // 0, which lifts the suspension.
        assertFalse(after.suspended);
        assertEquals(0, after.balance, 0.001);
        // The dashboard's totals follow the wallet: no damage row, and nothing owed in the total.
        DeliveryDashboardActivity home = launch(DeliveryDashboardActivity.class);
        waitUntil(() -> find(home, "Total Delivery Fees") != null);
        assertNull(find(home, "Damage charges"));
        // The total's value sits in the second child of the label's parent; after the reversal it
        // is rs(0).
        assertEquals(rs(0), text(((ViewGroup) find(home, "Total Delivery Fees").getParent()).getChildAt(1)));
    }

    @Test
    public void buyerReportsAHandoverIssueInsteadOfConfirmingReceipt() {
        // The balance is paid, so the handover screen waits on the buyer to confirm receipt.
        Deal d = dealAt("BALANCE_PAID");
        signInAs(d.buyer, "BUYER");
        DeliveryHandshakeActivity handshake = launch(orderScreen(DeliveryHandshakeActivity.class, d.orderId));
        waitUntil(() -> text(handshake, R.id.tvHandshakeStatus).equals("Status: Pending Buyer Confirmation"));
        waitUntil(() -> handshake.findViewById(R.id.tvReportIssue).hasOnClickListeners()); // the order is bound
        handshake.findViewById(R.id.tvReportIssue).performClick();
        // Selection index 1 in the issue spinner is the reason the backend later records as
        // "Quality not as agreed".
        dialogView(Spinner.class).setSelection(1);
        dialogView(EditText.class).setText("Soft tomatoes, not the grade A agreed");
        confirmDialog();

        TextView report = handshake.findViewById(R.id.tvReportIssue);
        waitUntil(() -> report.getText().toString().equals("Issue reported – an officer is reviewing it"));
        assertEquals("Issue reported. An officer will review it.", ShadowToast.getTextOfLatestToast());
        // Reporting disables the report link so the same issue cannot be raised twice, while
        // confirming receipt stays possible.
        assertFalse(report.isEnabled());
        assertTrue(handshake.findViewById(R.id.btnConfirmGoodsReceived).isEnabled());
        // Index 0 is the only ticket for this order, the one the buyer just raised.
        Map<String, Object> ticket = ok(ApiClient.getApiService().getDisputes(d.orderId)).get(0);
        assertEquals("Quality not as agreed", ticket.get("reason"));
        assertEquals("BUYER", ticket.get("raisedByRole"));
    }

    @Test
    public void driverReviewsEarningsInHistoryThenTopsUpAndWithdrawsFromTheWallet() {
        Deal d = dealAt("COMPLETED");
        // The driver's net payout for the completed order is the base for every wallet amount
        // checked below.
        double payout = ok(ApiClient.getApiService().getOrder(d.orderId)).driverPayout();

        // Weekly earnings and the completed trip with its net payout; filters narrow the list.
        signInAs(d.driver, "TRANSPORTER");
        JobHistoryActivity history = launch(JobHistoryActivity.class);
        waitUntil(() -> find(history, "✓ Completed") != null);
        ViewGroup earnings = (ViewGroup) find(history, "WEEKLY NET EARNINGS").getParent();
        // With one completed trip, the weekly net earnings equal that trip's payout.
        assertEquals(rs(payout), text(earnings.getChildAt(1)));
        assertTrue(find(history, "✓ Net Transporter Payout") != null);
        find(history, "Disputes").performClick();
        // A completed order with no disputes leaves the Disputes filter empty.
        assertTrue(find(history, "No trips match.") != null);

        // The wallet icon opens the wallet; too large a withdrawal is refused, top-up and withdrawal go through.
        ViewGroup earningsRow = (ViewGroup) earnings.getParent();
        // The wallet icon is the last child of the row holding the earnings block.
        earningsRow.getChildAt(earningsRow.getChildCount() - 1).performClick();
        TransporterWalletActivity wallet = next(history, TransporterWalletActivity.class);
        waitUntil(() -> find(wallet, "Withdraw (Mock)") != null);
        find(wallet, "Withdraw (Mock)").performClick();
        // One more than the payout exceeds the balance, so the withdrawal is refused with a toast.
        dialogView(EditText.class).setText(String.valueOf(payout + 1));
        confirmDialog();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("You can withdraw at most"));
        find(wallet, "Add Funds (Mock Top-up)").performClick();
        dialogView(EditText.class).setText("500");
        confirmDialog();
        // A top-up of 500 raises the balance to payout + 500; for a payout of 2000 that is 2500.
        waitUntil(() -> find(wallet, rs(payout + 500)) != null);
        find(wallet, "Withdraw (Mock)").performClick();
        dialogView(EditText.class).setText("1000");
        confirmDialog();
        // Withdrawing 1000 leaves payout + 500 − 1000 = payout − 500; with a payout of 2000 the
        // wallet shows 1500.
        waitUntil(() -> find(wallet, rs(payout - 500)) != null);
        assertTrue(find(wallet, "Withdrawal to bank") != null);
        assertEquals("Done.", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** The first view on the screen showing text that starts with the given words, or null. */
    private static View find(Activity a, String text) {
        // Searches from the window's decor view, so any visible text on the screen, including in
        // lists, can be matched.
        return find(a.getWindow().getDecorView(), v -> v instanceof TextView
                && ((TextView) v).getText().toString().startsWith(text));
    }

    private static View find(Activity a, Class<? extends View> type) {
        // Returns the first visible view that is an instance of the type, so a subclass matches
        // too.
        return find(a.getWindow().getDecorView(), type::isInstance);
    }

    /**
     * A depth-first search in child order; a view that is not VISIBLE is skipped along with its
     * whole subtree, so hidden text never matches.
     */
    private static View find(View v, java.util.function.Predicate<View> match) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // A matching container is returned before its children are searched, so the outermost
        // match wins.
        if (match.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), match);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** A view of the type in the dialog on screen. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T dialogView(Class<T> type) {
        // Waits for a dialog that is both created and showing, so the search does not run on a
        // dismissed or earlier dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The cast is unchecked, but the type::isInstance filter only returns views of that type,
        // or null when none is visible.
        return (T) find(dialog.getWindow().getDecorView(), type::isInstance);
    }}
