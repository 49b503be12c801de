/*
 * Drives an order from negotiation through agreed terms, the advance payment and dispatch to a
 * transporter, switching between the farmer, buyer and transporter sessions. Orders are created
 * directly in the stub backend's store instead of through the offer flow. The store is locked
 * while it is accessed, and the final state is read back from it. Each step is checked on the
 * screen that role would see, and server refusals are checked by their raw status codes. Prefix
 * search and tap-climbing helpers find views that have no ids.
 */
package com.pritetix.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.mobile.model.ConfirmDealRequest;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.ui.buyer.NegotiationChatActivity;
import com.pritetix.mobile.ui.buyer.OrderSummaryActivity;
import com.pritetix.mobile.ui.buyer.SecureCheckoutActivity;
import com.pritetix.mobile.ui.buyer.TransactionLedgerActivity;
import com.pritetix.mobile.ui.farmer.ChatActivity;
import com.pritetix.mobile.ui.farmer.WaitForBuyerApprovalActivity;
import com.pritetix.mobile.ui.farmer.WaitingForAdvancePaymentActivity;
import com.pritetix.mobile.ui.transporter.ArrivingPickupActivity;
import com.pritetix.mobile.ui.transporter.DeliveryDashboardActivity;
import com.pritetix.mobile.ui.transporter.JobOfferActivity;
import com.pritetix.mobile.ui.transporter.TransporterJobsActivity;
import com.pritetix.stub.backend.OrderState;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Map;

/** From the negotiation to a transporter taking the job. */
public class DealToTransporterTest extends AppTestCase {

    @Test
    public void farmerCountersInChatBuyerAcceptsAndPaysTheAdvanceByCard() throws IOException {
        Account farmer = signIn("FARMER");
        Account buyer = signIn("BUYER");
        // The negotiation starts at 1,200 kg for 120 a kilo.
        String orderId = negotiation(buyer, farmer, "Tomatoes", 1200, 120);

        // The farmer writes, changes the price and, after the missing date is asked for, confirms.
        signInAs(farmer, "FARMER");
        ChatActivity chat = launch(orderScreen(ChatActivity.class, orderId));
        waitUntil(() -> text(chat, R.id.tvBuyerName).equals(buyer.name));
        settle(); // the chat's first load is in, so it cannot land over the sent message
        ((EditText) chat.findViewById(R.id.etMessage)).setText("Fresh picked, 115 a kilo?");
        chat.findViewById(R.id.btnSendMessage).performClick();
        RecyclerView messages = chat.findViewById(R.id.rvMessages);
        // Waits until the sent message is the chat's only item.
        waitUntil(() -> messages.getAdapter().getItemCount() == 1);
        ((EditText) chat.findViewById(R.id.etPrice)).setText("115");
        // The total updates as the price is typed: 1,200 kg × 115 = 138,000.
        assertEquals("LKR 138,000", text(chat, R.id.tvTotalPrice));
        chat.findViewById(R.id.btnConfirmDeal).performClick();
        // Without a pickup date, the first confirm is refused with this toast.
        assertEquals("Pick a pickup date.", ShadowToast.getTextOfLatestToast());
        LocalDate pickup = pickDate(LocalDate.now().plusDays(3));
        chat.findViewById(R.id.btnConfirmDeal).performClick();
        next(chat, WaitForBuyerApprovalActivity.class);
        // A confirm with a changed price goes to the buyer as a counter-offer.
        assertEquals("Counter-offer sent. Waiting for the buyer to confirm.", ShadowToast.getTextOfLatestToast());

        // The buyer sees the message and the farmer's terms, and accepts: the deal locks.
        signInAs(buyer, "BUYER");
        NegotiationChatActivity deal = launch(orderScreen(NegotiationChatActivity.class, orderId));
        // The buyer's card shows the farmer's 115 and pickup date, not the original 120.
        waitUntil(() -> text(deal, R.id.tvCardPrice).equals("Rs. 115 / kg"));
        assertEquals(pickup.toString(), text(deal, R.id.tvCardPickupDate));
        waitUntil(() -> find(deal.findViewById(R.id.layoutDynamicMessages), "Fresh picked, 115 a kilo?") != null);
        deal.findViewById(R.id.btnAcceptDeal).performClick();
        confirmDialog();
        OrderSummaryActivity summary = next(deal, OrderSummaryActivity.class);
        // 138,000 crop value: 20% advance 27,600 + light-lorry fee 1,500 (same town) + 3% fee 4,140.
        waitUntil(() -> text(summary, R.id.tvTotalAdvancePayment).equals("Total Advance Payment Rs. 33,240"));
        assertEquals("Light Lorry", text(summary, R.id.tvVehicleTier));

        // The farmer's waiting screen moves on to the advance in escrow.
        signInAs(farmer, "FARMER");
        WaitForBuyerApprovalActivity waiting = launch(orderScreen(WaitForBuyerApprovalActivity.class, orderId));
        // The waiting screen moves on by itself, since the buyer has already accepted.
        WaitingForAdvancePaymentActivity advance = next(waiting, WaitingForAdvancePaymentActivity.class);
        // The escrow amount shown to the farmer is only the 20% advance of 27,600, without the
        // lorry fee or the 3% fee.
        waitUntil(() -> text(advance, R.id.tvEscrowAmount).equals("LKR 27,600"));

        // An empty wallet cannot pay (the screen says so, and so would the server); a card can.
        signInAs(buyer, "BUYER");
        summary.findViewById(R.id.btnSecurePayment).performClick();
        SecureCheckoutActivity checkout = next(summary, SecureCheckoutActivity.class);
        // The new buyer's wallet is empty, so the hint asks for the whole 33,240 and Pay Now stays
        // disabled.
        waitUntil(() -> text(checkout, R.id.tvWalletHint).equals("Not enough balance. You need Rs. 33,240 more."));
        assertFalse(checkout.findViewById(R.id.btnPayNow).isEnabled());
        assertEquals(400, ApiClient.getApiService().recordAdvancePayment(orderId,
                Map.of("amount", 33240.0, "method", "WALLET")).execute().code());
        checkout.findViewById(R.id.rbMethodCard).performClick();
        ((EditText) checkout.findViewById(R.id.etCardNumber)).setText("4242 4242 4242 4242");
        ((EditText) checkout.findViewById(R.id.etExpiry)).setText("12/39");
        ((EditText) checkout.findViewById(R.id.etCvv)).setText("123");
        ((EditText) checkout.findViewById(R.id.etCardholderName)).setText(buyer.name);
        checkout.findViewById(R.id.btnPayNow).performClick();
        // The card payment completes asynchronously, so the test waits for the success dialog
        // before confirming it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirmDialog();

        // No light lorry is online, so the buyer sees dispatch waiting for a free vehicle.
        TransactionLedgerActivity ledger = next(checkout, TransactionLedgerActivity.class);
        waitUntil(() -> text(ledger, R.id.tvSystemStatus).equals("System Status: Waiting for a free vehicle"));
        assertEquals("Advance paid by card and locked in escrow", text(ledger, R.id.tvStep1Subtitle));
    }

    @Test
    public void paidOrderGoesToAFreeDriverWhoseVehicleCarriesItAndTheFirstToAcceptGetsIt() throws IOException {
        Account farmer = signIn("FARMER");
        Account buyer = signIn("BUYER");
        // Three drivers: an online mini truck, an online three-wheeler and an offline mini truck.
        Account declines = driver("MINI_TRUCK", true);
        Account tooSmall = driver("THREE_WHEELER", true);
        Account accepts = driver("MINI_TRUCK", false);
        String orderId = negotiation(buyer, farmer, "Carrots", 800, 120);
        String pickup = LocalDate.now().plusDays(2).toString();
        signInAs(farmer, "FARMER");
        // Both sides confirm the same unchanged terms, which locks the deal.
        ApiClient.getApiService().confirmDeal(orderId, new ConfirmDealRequest(800, 120, pickup)).execute();
        signInAs(buyer, "BUYER");
        ApiClient.getApiService().confirmDeal(orderId, new ConfirmDealRequest(800, 120, pickup)).execute();
        // 800 kg × 120 = 96,000: a 20% advance of 19,200, plus the 1,000 mini-truck fee, plus a 3%
        // fee of 2,880, comes to 23,080.
        assertEquals(200, ApiClient.getApiService().recordAdvancePayment(orderId,
                Map.of("amount", 23080.0, "method", "CARD")).execute().code());

        // Only the online mini truck is asked; the three-wheeler cannot carry 800 kg.
        TransactionLedgerActivity ledger = launch(orderScreen(TransactionLedgerActivity.class, orderId));
        waitUntil(() -> text(ledger, R.id.tvSystemStatus).equals("System Status: Waiting for the driver to accept"));
        signInAs(tooSmall, "TRANSPORTER");
        // The three-wheeler gets no pending request for this job.
        assertTrue(ApiClient.getApiService().getTransporterDashboard(tooSmall.id).execute().body().pendingRequests.isEmpty());
        signInAs(declines, "TRANSPORTER");
        TransporterJobsActivity jobs = launch(TransporterJobsActivity.class);
        waitUntil(() -> find(jobs, "Carrots • 800 kg") != null);
        // The job card is tapped through its "Carrots • 800 kg" label.
        click(find(jobs, "Carrots • 800 kg"));

        // "Keep" leaves the offer open; declining sends the driver back to the jobs board.
        JobOfferActivity offer = next(jobs, JobOfferActivity.class);
        waitUntil(() -> find(offer, "Decline Offer") != null);
        assertTrue(find(offer, "Rs. 950") != null); // the 1,000 mini-truck fee less 5% commission
        click(find(offer, "Decline Offer"));
        // The negative button keeps the offer, so the screen stays open.
        dialogButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(offer.isFinishing());
        click(find(offer, "Decline Offer"));
        // Confirming the decline sends the driver back to the jobs board.
        confirmDialog();
        next(offer, TransporterJobsActivity.class);

        // No one else is free until the other driver goes online from the dashboard.
        signInAs(accepts, "TRANSPORTER");
        DeliveryDashboardActivity home = launch(DeliveryDashboardActivity.class);
        waitUntil(() -> find(home, "Offline") != null);
        // Flipping the switch puts this mini truck online, after which the job is offered to it as
        // "Review Offer".
        views(home.getWindow().getDecorView(), SwitchCompat.class).get(0).setChecked(true);
        waitUntil(() -> find(home, "Review Offer") != null);
        click(find(home, "Review Offer"));
        TransporterJobsActivity board = next(home, TransporterJobsActivity.class);
        waitUntil(() -> find(board, "Carrots • 800 kg") != null);
        click(find(board, "Carrots • 800 kg"));
        JobOfferActivity mine = next(board, JobOfferActivity.class);
        waitUntil(() -> find(mine, "Accept Offer") != null);
        click(find(mine, "Accept Offer"));
        next(mine, ArrivingPickupActivity.class);

        // The driver who declined can no longer open the job (403).
        signInAs(declines, "TRANSPORTER");
        // The driver who declined opens the job directly by its id; the screen shows a toast and
        // returns to the board.
        JobOfferActivity taken = launch(orderScreen(JobOfferActivity.class, orderId));
        waitUntil(() -> "This job was taken by another driver.".equals(ShadowToast.getTextOfLatestToast()));
        next(taken, TransporterJobsActivity.class);

        // The dashboard shows the current job; going offline keeps it.
        signInAs(accepts, "TRANSPORTER");
        DeliveryDashboardActivity again = launch(DeliveryDashboardActivity.class);
        waitUntil(() -> find(again, "Online • On a job") != null);
        assertTrue(find(again, "Carrots") != null);
        // Going offline while on a job keeps that job on the dashboard.
        views(again.getWindow().getDecorView(), SwitchCompat.class).get(0).setChecked(false);
        waitUntil(() -> find(again, "Offline") != null);
        assertTrue(find(again, "Carrots") != null);
    }

    @Test
    public void farmerConfirmsUneditedFractionalTermsAsNegotiated() {
        Account farmer = signIn("FARMER");
        Account buyer = signIn("BUYER");
        // The price has a fractional part, 120.5.
        String orderId = negotiation(buyer, farmer, "Beans", 250, 120.5);
        signInAs(farmer, "FARMER");
        ChatActivity chat = launch(orderScreen(ChatActivity.class, orderId));
        waitUntil(() -> text(chat, R.id.tvBuyerName).equals(buyer.name));
        // The first tap asks for a date; the second confirms with the price left untouched.
        chat.findViewById(R.id.btnConfirmDeal).performClick();
        pickDate(LocalDate.now().plusDays(3));
        chat.findViewById(R.id.btnConfirmDeal).performClick();
        next(chat, WaitForBuyerApprovalActivity.class);
        // The store is read under its lock, as in negotiation. A delta of 0 requires exactly
        // 120.5, so confirming did not round the price.
        synchronized (backend.store()) {
            assertEquals(120.5, OrderState.require(backend.store(), orderId).pricePerKg, 0);
        }
    }

    // ---- helpers ----

    /** A transporter whose app set the vehicle and, when asked, went online. */
    private static Account driver(String vehicleType, boolean online) throws IOException {
        Account a = signIn("TRANSPORTER");
        // unique() gives each driver a distinct plate.
        ApiClient.getApiService().updateVehicle(Map.of("vehicleType", vehicleType, "vehiclePlate", "WP CAB-" + unique()))
                .execute();
        // The driver is set online only when asked; otherwise they stay offline.
        if (online) ApiClient.getApiService().setAvailability(Map.of("online", true)).execute();
        return a;
    }

    /** The first TextView under the screen whose text starts with the prefix, or null. */
    private static View find(Activity a, String prefix) {
        return find(a.getWindow().getDecorView(), prefix);
    }

    private static View find(View root, String prefix) {
        // Depth-first search in layout order, so the first matching view is returned. The text
        // need only start with the prefix.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View hit = find(g.getChildAt(i), prefix);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** Taps the view, or the nearest enclosing view that takes taps. */
    private static void click(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Running the main looper lets the tap's effects, such as a new screen or dialog, happen
        // before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A NEGOTIATING order between the two, as the buyer's acceptance of a supply offer opens it. */
    private static String negotiation(Account buyer, Account farmer, String crop, double kg, double price) {
        // The order is written straight into the store under its lock and begins in NEGOTIATING,
        // as if the buyer had accepted a supply offer. Its id is returned.
        synchronized (backend.store()) {
            return OrderState.create(backend.store(), backend.store().user(buyer.id), farmer.id, null, null,
                    crop, kg, price).id;
        }
    }
}
