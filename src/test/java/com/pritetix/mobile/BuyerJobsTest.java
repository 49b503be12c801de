/*
 * Exercises the buyer's screens end to end under Robolectric. Each test signs in one or more roles
 * and seeds data through the same ApiClient service the app uses: lots, wanted ads, supply offers,
 * orders and wallet deposits. It then taps real views and checks toasts, view texts and what the
 * API returns afterwards. Which account a later API call acts as follows the most recent signIn or
 * signInAs, so the order of those calls decides who posts, offers or reads. Screen loads are
 * asynchronous, so results are awaited with waitUntil, and settle is called first wherever an
 * earlier load could land over the action being tested.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.mobile.model.GenericResponse;
import com.pritetix.mobile.model.Listing;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.model.SupplyOffer;
import com.pritetix.mobile.model.SupplyOfferRequest;
import com.pritetix.mobile.model.WantedAd;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.ui.buyer.BaseBuyerOrderActivity;
import com.pritetix.mobile.ui.buyer.BuyerDashboardActivity;
import com.pritetix.mobile.ui.buyer.BuyerWalletActivity;
import com.pritetix.mobile.ui.buyer.HarvestTrackerActivity;
import com.pritetix.mobile.ui.buyer.NegotiationChatActivity;
import com.pritetix.mobile.ui.buyer.PostDemandRequestActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Response;

/** The buyer's jobs through the buyer's screens. */
public class BuyerJobsTest extends AppTestCase {

    @Test
    public void buyerPostsAWantedAdWithAPickedDeadlineAndEditsIt() throws IOException {
        Account buyer = signIn("BUYER");
        PostDemandRequestActivity post = launch(PostDemandRequestActivity.class);
        setText(post, R.id.actvTargetCrop, "Carrots");
        post.findViewById(R.id.btnGradeB).performClick();
        setText(post, R.id.etRequiredQuantity, "1500");
        setText(post, R.id.etTargetPrice, "120");
        setText(post, R.id.etAdditionalDetails, "Washed, in crates");
        // Typing a deadline is not enough: publishing is refused with the toast below until the
        // date comes from the calendar picker.
        setText(post, R.id.etDeadline, "2031-01-01");
        post.findViewById(R.id.btnPublishDemand).performClick();
        assertEquals("Choose the date you need it by", ShadowToast.getTextOfLatestToast());

        post.findViewById(R.id.ivCalendar).performClick();
        // pickDate answers the picker dialog and returns the chosen date, which the stored ad must
        // then carry as its deadline.
        LocalDate deadline = pickDate(LocalDate.now().plusDays(10));
        post.findViewById(R.id.btnPublishDemand).performClick();
        BuyerDashboardActivity dashboard = next(post, BuyerDashboardActivity.class);
        WantedAd ad = myAds(buyer).get(0);
        // The fields are joined into one string so a single assertion shows every mismatch at
        // once. Quantity and price are cast to int so a stored 1500.0 compares as "1500".
        assertEquals("Carrots B 1500 120 " + deadline + " Washed, in crates", ad.getCropName() + " "
                + ad.getTargetGrade() + " " + (int) ad.getRequiredQuantityKg() + " "
                + (int) ad.getTargetPricePerKg() + " " + ad.getDeadline() + " " + ad.getNotes());
        assertFalse(ad.isUrgent());

        View card = card(dashboard, R.id.rvDemandRequests, 0);
        // The card groups thousands, so the stored 1500 shows as "1,500".
        assertEquals("Need 1,500 kg of Carrots", text(card, R.id.tvDemandTitle));
        card.findViewById(R.id.btnEditAd).performClick();
        // Item 0 of the ad's menu opens the edit form; in the next test, item 1 closes the ad.
        chooseItem(0);
        PostDemandRequestActivity edit = next(dashboard, PostDemandRequestActivity.class);
        // The edit form comes pre-filled from the stored ad, so the quantity field reads back the
        // published 1500.
        assertEquals("1500", text(edit.getWindow().getDecorView(), R.id.etRequiredQuantity));
        setText(edit, R.id.etRequiredQuantity, "2000");
        edit.findViewById(R.id.btnPublishDemand).performClick();
        next(edit, BuyerDashboardActivity.class);
        assertEquals("Request updated.", ShadowToast.getTextOfLatestToast());
        assertEquals(2000, (int) myAds(buyer).get(0).getRequiredQuantityKg());
        // Saving the edit changes the existing ad in place rather than posting a second one.
        assertEquals(1, myAds(buyer).size());
    }

    @Test
    public void buyerClosesAWantedAdAndRepublishesIt() throws IOException {
        Account buyer = signIn("BUYER");
        postAd("Leeks", 300);
        postAd("Beans", 800);
        BuyerDashboardActivity dashboard = launch(BuyerDashboardActivity.class);
        dashboard.findViewById(R.id.buyerNavDemands).performClick();
        // Beans, posted last, is the first card, so the list shows the newest ad first.
        View beans = card(dashboard, R.id.rvDemandRequests, 0);
        assertEquals("Need 800 kg of Beans", text(beans, R.id.tvDemandTitle));
        assertEquals("Active Ads (2)", text(dashboard.getWindow().getDecorView(), R.id.tabActiveAds));

        beans.findViewById(R.id.btnEditAd).performClick();
        chooseItem(1);
        // Closing goes through the server, so the test waits for the toast and then for the tab
        // count to drop from 2 to 1.
        waitUntil(() -> "Request closed.".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> "Active Ads (1)".equals(text(dashboard.getWindow().getDecorView(), R.id.tabActiveAds)));
        // A second close of the same ad (its card was still on screen) is refused by the server.
        beans.findViewById(R.id.btnEditAd).performClick();
        chooseItem(1);
        waitUntil(() -> "This request is already closed.".equals(ShadowToast.getTextOfLatestToast()));

        // The Closed tab now lists the closed Beans ad as its first card, labelled with a "Closed"
        // time text.
        dashboard.findViewById(R.id.tabClosed).performClick();
        View closed = card(dashboard, R.id.rvDemandRequests, 0);
        assertTrue(text(closed, R.id.tvTimeAgo).startsWith("Closed"));
        // Republishing asks for a new deadline through the picker; the ad must come back open with
        // that date.
        closed.findViewById(R.id.btnRepublishRequest).performClick();
        LocalDate deadline = pickDate(LocalDate.now().plusDays(20));
        waitUntil(() -> "Request published again.".equals(ShadowToast.getTextOfLatestToast()));
        WantedAd republished = myAds(buyer).get(0);
        assertTrue(republished.isOpen());
        assertEquals(deadline.toString(), republished.getDeadline());
    }

    @Test
    public void buyerAcceptsOneSupplyOfferTheOthersAreDeclinedAndTheNegotiationOpens() throws IOException {
        Account first = signIn("FARMER");
        // Two farmers list carrots: 400 kg of grade A at 110, and 600 kg of grade B at 100.
        String firstLot = listLot("Carrots", 400, 110, "A");
        Account second = signIn("FARMER");
        String secondLot = listLot("Carrots", 600, 100, "B");
        Account buyer = signIn("BUYER");
        postAd("Carrots", 500);
        // The ad's id is read as the buyer, then each farmer signs back in to offer against it.
        String adId = myAds(buyer).get(0).getRequestId();
        signInAs(first, "FARMER");
        assertTrue(offer(adId, firstLot, 400, 115).isSuccessful());
        signInAs(second, "FARMER");
        // Offering 700 kg from a 600 kg lot is refused, and the error body names the lot's
        // maximum. The 500 kg offer on the next line is within it and succeeds.
        Response<GenericResponse> tooMuch = offer(adId, secondLot, 700, 105);
        assertEquals("Invalid quantity. Max: 600 KG", tooMuch.errorBody().string());
        assertTrue(offer(adId, secondLot, 500, 105).isSuccessful());
        signInAs(buyer, "BUYER");

        BuyerDashboardActivity dashboard = launch(BuyerDashboardActivity.class);
        dashboard.findViewById(R.id.buyerNavDemands).performClick();
        View ad = card(dashboard, R.id.rvDemandRequests, 0);
        // Neither offer has been seen by the buyer yet, so both count as new.
        assertEquals("2 Supply Offers Received (2 new)", text(ad, R.id.tvOffersBanner));
        ad.findViewById(R.id.btnViewOffers).performClick();
        View offer = card(dashboard, R.id.rvSupplyOffers, 1);
        // The offer cards come in no fixed order, so the test picks whichever card shows the first
        // farmer's 400 kg, trying index 1 and then index 0.
        if (!text(offer, R.id.tvEstimatedQty).contains("400 KG")) offer = card(dashboard, R.id.rvSupplyOffers, 0);
        assertEquals("Rs. 115 / KG", text(offer, R.id.tvOfferedPrice));
        offer.findViewById(R.id.btnViewChat).performClick();
        // The positive button confirms accepting this offer, which opens the negotiation screen.
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NegotiationChatActivity chat = next(dashboard, NegotiationChatActivity.class);

        // The chat screen gets the new order's id as its "ORDER_ID" extra. The order takes the
        // accepted offer's 400 kg at 115, not the ad's 500 kg.
        Order order = ok(ApiClient.getApiService().getOrder(chat.getIntent().getStringExtra("ORDER_ID")));
        assertEquals("NEGOTIATING 400 115", order.getStatus() + " " + (int) order.getQuantity() + " "
                + (int) order.getPricePerKg());
        WantedAd closed = myAds(buyer).get(0);
        // Accepting an offer closes the ad, with OFFER_ACCEPTED as the reason.
        assertEquals("false OFFER_ACCEPTED", closed.isOpen() + " " + closed.getClosedReason());
        List<SupplyOffer> offers = ok(ApiClient.getApiService().getOffersForRequest(adId));
        // The offers come back in no fixed order; reversing the pair puts the one the order was
        // made from first, so one assertion checks both.
        if (!offers.get(0).getId().equals(order.getSupplyOfferId())) Collections.reverse(offers);
        assertEquals("ACCEPTED DECLINED", offers.get(0).getStatus() + " " + offers.get(1).getStatus());
        // The declined offer cannot be accepted afterwards: the server answers 409.
        assertEquals(409, ApiClient.getApiService().acceptSupplyOffer(offers.get(1).getId()).execute().code());
    }

    @Test
    public void buyerSearchesAndFiltersTheMarketplace() throws IOException {
        signIn("FARMER");
        listLot("Papaya", 300, 250, "A");
        // The lots are 300 kg of grade A at 250 and 1,500 kg of grade B at 180, both for the same
        // farmer.
        listLot("Papaya", 1500, 180, "B");
        signIn("BUYER");
        BuyerDashboardActivity dashboard = launch(BuyerDashboardActivity.class);
        dashboard.findViewById(R.id.buyerNavMarket).performClick();
        waitUntil(() -> dashboard.findViewById(R.id.etSearch) != null);
        // Waiting for the search field only shows that the market view exists; settle lets its
        // first loads finish so none overwrites the search results.
        settle();
        setText(dashboard, R.id.etSearch, "papaya");
        // The lower-case search matches both lots, shown in the order 1,500 then 300.
        waitUntil(() -> harvests(dashboard).equals("1,500 KG|300 KG"));
        dashboard.findViewById(R.id.chipGradeA).performClick();
        waitUntil(() -> harvests(dashboard).equals("300 KG"));
        // The bulk chip leaves only the 1,500 kg lot, so it replaces the grade A filter rather
        // than narrowing it further, which would leave nothing.
        dashboard.findViewById(R.id.chipBulk).performClick();
        waitUntil(() -> harvests(dashboard).equals("1,500 KG"));

        View sheet = filterSheet(dashboard);
        sheet.findViewById(R.id.chipCategoryFruits).performClick();
        // The 1,500 kg lot at 180 stays under a maximum of 200 and passes the fruit category and
        // the proximity typed as "dambulla". The 250 lot would fail the price either way.
        setText(sheet, R.id.etMaxPrice, "200");
        setText(sheet, R.id.etProximity, "dambulla");
        sheet.findViewById(R.id.btnShowResults).performClick();
        waitUntil(() -> harvests(dashboard).equals("1,500 KG"));
        sheet = filterSheet(dashboard);
        // Only the proximity changes, and the other filters set in the sheet stay. Nothing matches
        // "Jaffna", and the screen reports this with a toast.
        setText(sheet, R.id.etProximity, "Jaffna");
        sheet.findViewById(R.id.btnShowResults).performClick();
        waitUntil(() -> harvests(dashboard).isEmpty());
        assertEquals("No harvests match these filters.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyerSendsAPurchaseRequestWithinTheListedQuantity() throws IOException {
        signIn("FARMER");
        listLot("Pumpkin", 300, 120, "A");
        Account buyer = signIn("BUYER");
        BuyerDashboardActivity dashboard = launch(BuyerDashboardActivity.class);
        dashboard.findViewById(R.id.buyerNavMarket).performClick();
        waitUntil(() -> dashboard.findViewById(R.id.etSearch) != null);
        settle(); // the screen's first loads are in, so none lands after the search's
        setText(dashboard, R.id.etSearch, "pumpkin");
        waitUntil(() -> harvests(dashboard).equals("300 KG"));
        card(dashboard, R.id.rvHarvestList, 0).findViewById(R.id.btnPurchaseRequest).performClick();
        // Running the main looper lets the purchase dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's fields are found by their text, not by ids: the quantity field is the one
        // pre-filled with the listed 300.
        List<TextView> fields = views(form.getWindow().getDecorView(), TextView.class);
        EditText qty = (EditText) fields.stream().filter(v -> "300".contentEquals(v.getText())).findFirst().get();
        qty.setText("320");
        // 320 is more than the 300 kg listed, so the positive button sets an error on the field
        // and the request is not sent.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Only about 300 kg is available", String.valueOf(qty.getError()));
        qty.setText("280");
        // The field whose text starts with "Logistics" opens the pickup date picker.
        fields.stream().filter(v -> v.getText().toString().startsWith("Logistics")).findFirst().get().performClick();
        LocalDate pickup = pickDate(LocalDate.now().plusDays(3));
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(dashboard, NegotiationChatActivity.class);

        // isBuyerConfirmed is true because the buyer proposed these terms when sending the
        // request.
        Order order = ok(ApiClient.getApiService().getBuyerOrders(buyer.id)).get(0);
        assertEquals("NEGOTIATING Pumpkin 280 120 " + pickup + " true", order.getStatus() + " "
                + order.getCropName() + " " + (int) order.getQuantity() + " " + (int) order.getPricePerKg()
                + " " + order.getPickupDate() + " " + order.isBuyerConfirmed());
    }

    @Test
    public void buyerHomeShowsWalletEscrowAndActiveOrdersAndOpensTheEscrowOrder() throws IOException {
        Deal deal = dealWithTransporter();
        signInAs(deal.buyer, "BUYER");
        // Deposits 5,000 through the API so the home screen has a wallet balance to show.
        ok(ApiClient.getApiService().deposit(deal.buyer.id, new HashMap<>(Map.of("amount", 5000.0))));
        postAd("Beans", 200);
        // The escrow line is built from the order's advanceDue using the screen's own rs
        // formatter, so the test does not restate the money format.
        double held = ok(ApiClient.getApiService().getOrder(deal.orderId)).getPayment().advanceDue;
        BuyerDashboardActivity dashboard = launch(BuyerDashboardActivity.class);
        View home = dashboard.findViewById(R.id.homeContent);
        waitUntil(() -> texts(home).contains("Rs. 5,000"));
        List<String> shown = texts(home);
        // The count is the text that follows the "Active Orders" label in layout order.
        assertEquals("1", shown.get(shown.indexOf("Active Orders") + 1));
        assertTrue(shown.contains("1 open wanted ads"));
        // The escrow line begins with two spaces before the amount.
        assertTrue(shown.stream().anyMatch(t -> t.startsWith("  " + BaseBuyerOrderActivity.rs(held) + " locked in escrow")));

        // Tapping the Tomatoes entry opens the tracker for the deal's order.
        click(home, "Tomatoes");
        next(dashboard, HarvestTrackerActivity.class);
    }

    @Test
    public void buyerListsOrdersWithTheirStageAndOpensEach() throws IOException {
        Deal deal = dealWithTransporter();
        signIn("FARMER");
        listLot("Cabbage", 800, 90, "B");
        signInAs(deal.buyer, "BUYER");
        Order request = new Order();
        // A second order is created directly by the buyer for 500 kg of the 800 kg cabbage lot at
        // 85. It starts out in negotiation.
        request.setListingId(ok(ApiClient.getApiService().getBuyerListings("cabbage", null)).get(0).getId());
        request.setQuantity(500);
        request.setPricePerKg(85);
        ok(ApiClient.getApiService().createOrder(request));

        BuyerDashboardActivity dashboard = launch(BuyerDashboardActivity.class);
        dashboard.findViewById(R.id.buyerNavOrders).performClick();
        // The order list replaces the home content only after the tab switch. The wait checks both
        // that the container exists and that it counts both active orders.
        waitUntil(() -> dashboard.findViewById(R.id.orderListContainer) != null
                && texts(dashboard.findViewById(R.id.orderListContainer)).contains("✓ Active (2)"));
        View orders = dashboard.findViewById(R.id.orderListContainer);
        // Each order shows its stage label and its step out of 13: the new order is at step 1 and
        // the transporter deal at step 4.
        assertTrue(texts(orders).containsAll(List.of("Negotiating – action needed", "Step 1 of 13",
                "Vehicle assigned", "Step 4 of 13")));
        click(orders, "Open Negotiation →");
        next(dashboard, NegotiationChatActivity.class);
        // The order cards are tapped through their labels; the tap climbs to the card that takes
        // the click.
        click(orders, "Vehicle assigned");
        next(dashboard, HarvestTrackerActivity.class);
        // The Completed tab has nothing in it and shows its empty-state text instead.
        click(orders, "Completed (0)");
        assertTrue(texts(orders).contains("No completed orders yet"));
    }

    @Test
    public void buyerTopsUpAndWithdrawsButNotMoreThanTheBalance() {
        signIn("BUYER");
        BuyerWalletActivity wallet = launch(BuyerWalletActivity.class);
        // An amount of 0 is refused on the screen with a toast, before anything is sent.
        walletDialog(wallet, R.id.btnDeposit, "0");
        assertEquals("Enter an amount.", ShadowToast.getTextOfLatestToast());
        walletDialog(wallet, R.id.btnDeposit, "5000");
        waitUntil(() -> "Rs. 5,000".equals(text(wallet.getWindow().getDecorView(), R.id.tvWalletBalance)));
        walletDialog(wallet, R.id.btnWithdraw, "8000");
        // 8,000 is more than the 5,000 balance, so the withdrawal is refused and the message names
        // the maximum.
        waitUntil(() -> "You can withdraw at most LKR 5,000.00.".equals(ShadowToast.getTextOfLatestToast()));
        walletDialog(wallet, R.id.btnWithdraw, "1500");
        waitUntil(() -> "Rs. 3,500".equals(text(wallet.getWindow().getDecorView(), R.id.tvWalletBalance)));
        // Both movements appear as wallet rows, the withdrawal with a minus sign and the deposit
        // with a plus sign.
        waitUntil(() -> texts(wallet.findViewById(R.id.layoutWalletRows)).containsAll(List.of("−Rs. 1,500", "+Rs. 5,000")));
    }

    // ---- helpers ----

    private static void postAd(String crop, double kg) throws IOException {
        // Posts as the signed-in buyer, always for grade A with a deadline seven days out.
        WantedAd ad = new WantedAd();
        ad.setCropName(crop);
        ad.setRequiredQuantityKg(kg);
        ad.setTargetGrade("A");
        ad.setDeadline(LocalDate.now().plusDays(7).toString());
        ok(ApiClient.getApiService().createWantedAd(ad));
    }

    /** A farmer's listing (for the signed-in farmer), graded by the officer: its id. */
    private static String listLot(String crop, double kg, double price, String grade) throws IOException {
        // The Listing constructor takes quantity and price as strings, so 300.0 is sent as
        // "300.0".
        Listing l = new Listing(null, crop, null, String.valueOf(kg), String.valueOf(price), null);
        l.setGpsLatitude(FARM_LAT);
        l.setGpsLongitude(FARM_LNG);
        // The lot carries the farm coordinates plus two photos and a clip.
        l.setMediaUrls(new ArrayList<>(Arrays.asList("wide.jpg", "close.jpg", "clip.mp4")));
        ok(ApiClient.getApiService().createListing(l));
        String me = session().getUserId();
        // The new lot's id is read back as the first of the signed-in farmer's active listings.
        String id = ok(ApiClient.getApiService().getActiveListings(me)).get(0).getId();
        // Grading goes by a raw OkHttp POST to the officer endpoint on the stub backend's base
        // URL, outside ApiClient. The JSON is built by concatenation, so grade must not contain
        // quotes.
        okhttp3.Request grading = new okhttp3.Request.Builder().url(backend.baseUrl() + "officer/listings/" + id + "/grade")
                .post(RequestBody.create(MediaType.get("application/json"), "{\"grade\":\"" + grade + "\"}")).build();
        assertTrue(new OkHttpClient().newCall(grading).execute().isSuccessful());
        return id;
    }

    private static Response<GenericResponse> offer(String adId, String lotId, double kg, double price) throws IOException {
        // Returns the raw Response rather than the body, so callers can check an error status or
        // error body.
        return ApiClient.getApiService().createSupplyOffer(new SupplyOfferRequest(adId, lotId, kg, price)).execute();
    }

    private static List<WantedAd> myAds(Account buyer) throws IOException {
        return ok(ApiClient.getApiService().getBuyerWantedAds(buyer.id));
    }

    /** The quantities on the marketplace cards, "|"-joined. */
    private static String harvests(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rvHarvestList);
        List<String> out = new ArrayList<>();
        // The guard tolerates a list that is not on screen yet or has no adapter, returning "" so
        // waitUntil can keep polling.
        for (int i = 0; rv != null && rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            // "Estimated: " is stripped, so a card reading "Estimated: 300 KG" gives "300 KG".
            out.add(text(card(rv, i), R.id.tvEstimatedQty).replace("Estimated: ", ""));
        }
        return String.join("|", out);
    }

    /** Opens the marketplace's filter sheet and returns its view. */
    private static View filterSheet(Activity a) {
        a.findViewById(R.id.btnFilter).performClick();
        // The sheet is a child fragment of the fragment in buyer_fragment_container, so it is
        // looked up by tag in that fragment's child manager once it has been added.
        Fragment market = ((BuyerDashboardActivity) a).getSupportFragmentManager()
                .findFragmentById(R.id.buyer_fragment_container);
        waitUntil(() -> market.getChildFragmentManager().findFragmentByTag("FilterMarketplaceBottomSheet") != null);
        return market.getChildFragmentManager().findFragmentByTag("FilterMarketplaceBottomSheet").getView();
    }

    /** Taps the button, types the amount into its dialog and confirms. */
    private static void walletDialog(Activity a, int button, String amount) {
        settle(); // the screen's reloads are in, so no older one lands after this action's
        a.findViewById(button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The amount goes into the dialog's first EditText.
        views(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(amount);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper processes the confirm tap before the caller checks toasts or
        // balances.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of every TextView under root, in layout order. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView v : views(root, TextView.class)) out.add(v.getText().toString());
        return out;
    }

    /** Taps the nearest clickable view around the TextView showing exactly this text. */
    private static void click(View root, String text) {
        // get() throws if no TextView shows exactly this text. Parents are climbed because cards
        // take the tap on an enclosing view, not on the label itself.
        View v = views(root, TextView.class).stream().filter(t -> text.contentEquals(t.getText())).findFirst().get();
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

}
