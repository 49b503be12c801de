/*
 * Drives the farmer's screens end to end under Robolectric against the test backend: home figures,
 * market prices, creating and retaking listings, filtering, editing, deactivating, answering a
 * wanted ad, and the wallet. Test data is built through the app's own ApiService (listing, wanted
 * ads), through direct store posts for wallet entries, and through raw OkHttp calls for the
 * officer's actions, which have no screen in this app. Parts that normally come from the device
 * are fed in by hand. A GPS fix or a camera file is passed to the screens' private methods by
 * reflection (invoke), after deviceAsked pops the permission prompt each such screen starts first.
 * Expected texts are usually computed from the same API responses the screens show, so the tests
 * don't depend on the backend's market numbers.
 */
package com.pritetix.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.pritetix.mobile.model.CropInfo;
import com.pritetix.mobile.model.Listing;
import com.pritetix.mobile.model.MarketCenterInfo;
import com.pritetix.mobile.model.MarketTrendResponse;
import com.pritetix.mobile.model.WantedAd;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.network.ApiService;
import com.pritetix.mobile.ui.common.MediaViewerActivity;
import com.pritetix.mobile.ui.farmer.CameraCaptureActivity;
import com.pritetix.mobile.ui.farmer.CreateSupplyOfferActivity;
import com.pritetix.mobile.ui.farmer.LocationVerificationActivity;
import com.pritetix.stub.backend.ListingState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/** The farmer's jobs through the farmer's screens. */
public class FarmerJobsTest extends AppTestCase {

    @Test
    public void homeShowsEarningsListingsTrustMarketAndWeather() throws IOException {
        Account farmer = signIn("FARMER");
        // Grading the listing A puts it on the market, which is why the home screen counts one
        // active listing.
        grade(listing("Big Onions", "1000", "250"), "A");
        synchronized (backend.store()) {
            // A single 12500 CROP_BALANCE entry is what the total revenue shows as "LKR 12,500".
            backend.store().post(farmer.id, "CROP_BALANCE", "Crop balance · Big Onions", 12500, "ord_test01");
        }
        MainActivity main = launch(MainActivity.class);
        waitUntil(() -> main.findViewById(R.id.tvWeather).getVisibility() == View.VISIBLE);
        // Two seconds of clock let the counters and cards finish their animations before their
        // texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("LKR 12,500", text(main, R.id.tvTotalRevenue));
        assertEquals("1", text(main, R.id.tvActiveListings));
        assertEquals("0%", text(main, R.id.tvTrustPercent));
        assertEquals("No ratings", text(main, R.id.tvRating));
        assertTrue(text(main, R.id.tvGreetingTitle).endsWith(", Test!"));
        // The weather line must look like "<digits>°C, <words>  |  Dambulla", with two spaces on
        // each side of the bar.
        assertTrue(text(main, R.id.tvWeather).matches("\\d+°C, [A-Za-z ]+ {2}\\| {2}Dambulla"));
        MarketTrendResponse week = api().getMarketTrend("Big Onions", 7).execute().body();
        // The expected average is built from the same 7-day trend call, with two spaces between
        // crop and price, so it matches whatever the backend returns.
        assertEquals(String.format(Locale.US, "Big Onions  LKR %,.2f /kg", week.getCurrentAverage()),
                text(main, R.id.tvMarketAvg));
    }

    @Test
    public void marketShowsACropsPricesPerPeriodWithTheCentres() throws IOException {
        signIn("FARMER");
        MainActivity main = launch(tab("MARKET"));
        MarketTrendResponse week = api().getMarketTrend("Big Onions", 7).execute().body();
        // The market tab starts on Big Onions over 7 days; the wait ends when the shown average
        // equals the API's.
        waitUntil(() -> text(main, R.id.tvAvgPrice).equals(price(week)));
        assertEquals("PAST 7 DAYS", text(main, R.id.tvPeriod));

        // settle() is called before each new selection, so a load still in flight cannot overwrite
        // the next result.
        settle();
        main.findViewById(R.id.tvCropName).performClick();
        // Item 4 of the crop chooser is expected to be Carrots, as the following check against the
        // Carrots trend shows.
        chooseItem(4);
        MarketTrendResponse carrots = api().getMarketTrend("Carrots", 7).execute().body();
        waitUntil(() -> text(main, R.id.tvAvgPrice).equals(price(carrots)));
        settle();
        main.findViewById(R.id.cvTab30d).performClick();
        MarketTrendResponse month = api().getMarketTrend("Carrots", 30).execute().body();
        waitUntil(() -> text(main, R.id.tvAvgPrice).equals(price(month)));
        assertEquals("PAST 30 DAYS", text(main, R.id.tvPeriod));
        List<MarketCenterInfo> centres = api().getMarketCenterInfo("Carrots").execute().body();
        // The centre list arrives after the price, so the wait is on the first card's name
        // matching the API's first centre.
        waitUntil(() -> text(card(main, R.id.rvCenterHighlights, 0), R.id.tvCenterName)
                .equals(centres.get(0).getName()));
        assertEquals(centres.size(), ((RecyclerView) main.findViewById(R.id.rvCenterHighlights)).getAdapter().getItemCount());

        settle();
        main.findViewById(R.id.cvTab24h).performClick();
        waitUntil(() -> text(main, R.id.tvPeriod).equals("PAST 24 HOURS"));
    }

    @Test
    public void newCropListingFromTheFarmCaptureWaitsForTheOfficer() throws Exception {
        Account farmer = signIn("FARMER");
        MainActivity home = launch(MainActivity.class);
        home.findViewById(R.id.btnCreateListing).performClick();
        LocationVerificationActivity check = next(home, LocationVerificationActivity.class);
        // The phone's GPS fix enters at check(Location): first 5 km off the farm, then at it.
        deviceAsked(check);
        // 0.045 degrees of latitude is about 5 km (about 111 km per degree), so the screen reports
        // a distance starting with "500" metres and blocks the listing.
        invoke(check, "check", fix(FARM_LAT + 0.045, FARM_LNG));
        waitUntil(() -> text(check, R.id.tvVerifying).equals("Not at your farm"));
        assertTrue(text(check, R.id.tvSubtext).startsWith("You are 500"));
        // A fix 0.001 degrees off, about 110 m, is accepted and opens the camera. That location is
        // the one later stored on the listing.
        invoke(check, "check", fix(FARM_LAT + 0.001, FARM_LNG));
        CameraCaptureActivity camera = next(check, CameraCaptureActivity.class);
        capture(camera);
        MainActivity form = next(camera, MainActivity.class);

        waitUntil(() -> ((AutoCompleteTextView) form.findViewById(R.id.actvCrop)).getAdapter().getCount() > 0);
        form.findViewById(R.id.btnSubmit).performClick();
        // Submitting with no crop chosen only sets the dropdown error; nothing is sent.
        assertEquals("Please select a crop", ((TextInputLayout) form.findViewById(R.id.tilCropDropdown)).getError());
        form.findViewById(R.id.btnAddNewCrop).performClick();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        views(add.getWindow().getDecorView(), EditText.class).get(0).setText("Dragon Fruit");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper lets the dialog's result reach the form before the other fields are
        // filled.
        shadowOf(Looper.getMainLooper()).idle();
        setText(form, R.id.etYield, "800");
        setText(form, R.id.etPrice, "350");
        form.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> "Listing submitted – waiting for officer verification.".equals(ShadowToast.getTextOfLatestToast()));

        View card = card(form, R.id.rvListings, 0);
        // One card shows crop, PENDING status, 800 KG and LKR 350/kg, joined here into one string
        // for a single check.
        assertEquals("Dragon Fruit PENDING 800 KG LKR 350/kg", text(card, R.id.tvTitle) + " "
                + text(card, R.id.tvStatusBadge) + " " + text(card, R.id.tvYieldValue) + " " + text(card, R.id.tvExpectedValue));
        assertEquals("The new crop type will be checked by the officer with this listing.", text(card, R.id.tvReviewNote));
        ListingState.Listing stored = onlyListing(farmer);
        assertEquals(FARM_LAT + 0.001, stored.gpsLatitude, 1e-9);
        // Three media come from the three capture steps; the last one is the video, so it ends in
        // .mp4.
        assertEquals(3, stored.mediaUrls.size());
        assertTrue(stored.mediaUrls.get(2).endsWith(".mp4"));
        boolean pending = false;
        // The new crop "Dragon Fruit" must appear in the crop list marked pending, since a new
        // type waits for the officer.
        for (CropInfo c : api().getCrops().execute().body()) pending |= c.getName().equals("Dragon Fruit") && c.isPending();
        assertTrue(pending);
    }

    @Test
    public void farmerRetakesThePhotosTheOfficerAskedFor() throws Exception {
        Account farmer = signIn("FARMER");
        String id = listing("Carrots", "500", "300");
        // The officer's retake request carries the note that the card must show after "Retake
        // requested: ".
        officer("officer/listings/" + id + "/retake", "{\"notes\":\"Show the whole bed in daylight\"}");
        // The old media URLs are kept so the check below can prove every one was replaced.
        List<String> before = onlyListing(farmer).mediaUrls;
        MainActivity main = launch(tab("LISTINGS"));
        View card = card(main, R.id.rvListings, 0);
        assertEquals("ACTION REQUIRED", text(card, R.id.tvStatusBadge));
        assertEquals("Retake requested: Show the whole bed in daylight", text(card, R.id.tvReviewNote));
        card.findViewById(R.id.btnPrimary).performClick();
        LocationVerificationActivity check = next(main, LocationVerificationActivity.class);
        deviceAsked(check);
        invoke(check, "check", fix(FARM_LAT, FARM_LNG));
        CameraCaptureActivity camera = next(check, CameraCaptureActivity.class);
        capture(camera);
        next(camera, MainActivity.class);
        assertEquals("New photos sent for verification.", ShadowToast.getTextOfLatestToast());
        ListingState.Listing stored = onlyListing(farmer);
        assertEquals("PENDING", stored.status);
        assertNull(stored.reviewNotes);
        // After the retake the listing is PENDING again, its review notes are cleared, and none of
        // the old URLs remain.
        assertFalse(stored.mediaUrls.stream().anyMatch(before::contains));
    }

    @Test
    public void farmerSearchesAndFiltersOwnListingsAndOpensTheGallery() throws IOException {
        signIn("FARMER");
        grade(listing("Carrots", "500", "300"), "A");
        listing("Tomatoes", "200", "180");
        MainActivity main = launch(tab("LISTINGS"));
        waitUntil(() -> count(main) == 2);
        // Neither listing has a rating or a sale, so the trust score reads 0% and the monthly
        // revenue LKR 0.
        waitUntil(() -> text(main, R.id.tvTrustScore).equals("0%"));
        assertEquals("LKR 0", text(main, R.id.tvMonthlyRev));

        // Only the graded Carrots listing is LISTED; the Tomatoes one stays PENDING and is
        // filtered out.
        main.findViewById(R.id.filterListed).performClick();
        assertEquals(1, count(main));
        assertEquals("Carrots LISTED · GRADE A", text(card(main, R.id.rvListings, 0), R.id.tvTitle) + " "
                + text(card(main, R.id.rvListings, 0), R.id.tvStatusBadge));
        main.findViewById(R.id.filterAll).performClick();
        // The lower-case "tom" still finds Tomatoes, so the search ignores case. The All filter is
        // set first so the search is not also limited to LISTED.
        setText(main, R.id.etSearch, "tom");
        assertEquals(1, count(main));
        View tomatoes = card(main, R.id.rvListings, 0);
        assertEquals("Tomatoes PENDING", text(tomatoes, R.id.tvTitle) + " " + text(tomatoes, R.id.tvStatusBadge));

        tomatoes.findViewById(R.id.ivThumbnail).performClick();
        MediaViewerActivity gallery = next(main, MediaViewerActivity.class);
        // The gallery opens on the first of the three uploaded media, the wide photo, with its
        // caption.
        assertEquals("Tomatoes 1 of 3 Wide angle – cultivated area", text(gallery, R.id.tvMediaTitle) + " "
                + text(gallery, R.id.tvMediaCounter) + " " + text(gallery, R.id.tvMediaCaption));
    }

    @Test
    public void farmerEditsQuantityAndPrice() throws IOException {
        Account farmer = signIn("FARMER");
        grade(listing("Carrots", "500", "300"), "B");
        MainActivity main = launch(tab("LISTINGS"));
        card(main, R.id.rvListings, 0).findViewById(R.id.btnPrimary).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText qty = edit.findViewById(R.id.etEditYield);
        EditText price = edit.findViewById(R.id.etEditPrice);
        assertEquals("500 300", qty.getText() + " " + price.getText());
        // A zero yield is refused inside the dialog, which stays open with the error on
        // tilEditYield.
        qty.setText("0");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(edit.isShowing());
        assertEquals("Enter the estimated total yield in kg",
                ((TextInputLayout) edit.findViewById(R.id.tilEditYield)).getError());
        qty.setText("750");
        price.setText("320.5");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Listing updated.".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> text(card(main, R.id.rvListings, 0), R.id.tvYieldValue).equals("750 KG"));
        // 320.5 is shown with two decimals as "LKR 320.50/kg" and stored as 320.5.
        assertEquals("LKR 320.50/kg", text(card(main, R.id.rvListings, 0), R.id.tvExpectedValue));
        assertEquals(320.5, onlyListing(farmer).pricePerKg, 1e-9);
    }

    @Test
    public void farmerDeactivatesAndReactivatesAListing() throws IOException {
        Account farmer = signIn("FARMER");
        grade(listing("Leeks", "300", "220"), "A");
        MainActivity main = launch(tab("LISTINGS"));
        card(main, R.id.rvListings, 0).findViewById(R.id.btnSecondary).performClick();
        // Cancelling the confirmation must leave the listing LISTED in the store.
        dialogButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("LISTED", onlyListing(farmer).status);

        card(main, R.id.rvListings, 0).findViewById(R.id.btnSecondary).performClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Listing deactivated.".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> text(card(main, R.id.rvListings, 0), R.id.tvStatusBadge).equals("DEACTIVATED"));
        assertFalse(onlyListing(farmer).forSale());
        View card = card(main, R.id.rvListings, 0);
        // Once deactivated, the secondary button turns into "Re-activate", which needs no
        // confirmation dialog.
        assertEquals("Re-activate", text(card, R.id.btnSecondary));
        card.findViewById(R.id.btnSecondary).performClick();
        waitUntil(() -> "Listing is back on the marketplace.".equals(ShadowToast.getTextOfLatestToast()));
        // Re-activation brings back the grade in the badge, so the grade is kept while the listing
        // is deactivated.
        waitUntil(() -> text(card(main, R.id.rvListings, 0), R.id.tvStatusBadge).equals("LISTED · GRADE A"));
    }

    @Test
    public void farmerAnswersAWantedAdFromAVerifiedBatch() throws IOException {
        Account buyer = signIn("BUYER");
        WantedAd ad = new WantedAd();
        ad.setCropName("Carrots");
        ad.setRequiredQuantityKg(800);
        ad.setTargetPricePerKg(320);
        ad.setTargetGrade("A");
        // The deadline is a week ahead, so the ad is still open when the farmer looks at it.
        ad.setDeadline(LocalDate.now().plusDays(7).toString());
        assertTrue(api().createWantedAd(ad).execute().isSuccessful());
        // Signing in as the farmer replaces the buyer's session; the buyer's id is kept for the
        // notification check.
        signIn("FARMER");
        grade(listing("Carrots", "500", "300"), "A");
        MainActivity main = launch(tab("LISTINGS"));
        settle(); // the listings' load is in, so it cannot land over the wanted ads
        main.findViewById(R.id.tabWantedAds).performClick();
        waitUntil(() -> text(card(main, R.id.rvListings, 0), R.id.tvStatusBadge).equals("WANTED"));
        card(main, R.id.rvListings, 0).findViewById(R.id.btnPrimary).performClick();
        // The offer screen is built from the intent the listings screen started, through a
        // controller, so the test can recreate it below.
        ActivityController<CreateSupplyOfferActivity> screen = Robolectric.buildActivity(
                CreateSupplyOfferActivity.class, startedIntent(main, CreateSupplyOfferActivity.class)).setup();
        openBatchPicker(screen.get());
        screen.recreate(); // the device turns while the sheet is open
        CreateSupplyOfferActivity offer = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the batch picker sheet must not be restored, so it is opened again.
        assertNull(offer.getSupportFragmentManager().findFragmentByTag("BatchPicker"));
        openBatchPicker(offer);
        View sheet = offer.getSupportFragmentManager().findFragmentByTag("BatchPicker").getView();
        card(sheet.findViewById(R.id.rvBatches), 0).performClick();
        assertTrue(text(offer, R.id.tvSelectedBatch).endsWith("(Verified - 500 KG available)"));
        // "." and 600 are both refused with the same message: the first can't be read as a number,
        // the second exceeds the batch's 500 kg.
        setText(offer, R.id.etQuantity, ".");
        setText(offer, R.id.etPrice, "310");
        offer.findViewById(R.id.btnSendOffer).performClick();
        assertEquals("Invalid quantity. Max: 500 KG", ((TextInputLayout) offer.findViewById(R.id.tilQuantity)).getError());
        setText(offer, R.id.etQuantity, "600");
        offer.findViewById(R.id.btnSendOffer).performClick();
        assertEquals("Invalid quantity. Max: 500 KG", ((TextInputLayout) offer.findViewById(R.id.tilQuantity)).getError());
        setText(offer, R.id.etQuantity, "400");
        // 400 kg at LKR 310 gives 124,000, and the farmer pays no commission.
        assertEquals("Estimated Total Payout: LKR 124,000 (Zero farmer commission)", text(offer, R.id.tvPayout));
        offer.findViewById(R.id.btnSendOffer).performClick();
        waitUntil(() -> "Offer sent to buyer".equals(ShadowToast.getTextOfLatestToast()));
        // The screen finishes after the offer is sent, and the buyer's newest notification names
        // the crop.
        assertTrue(offer.isFinishing());
        synchronized (backend.store()) {
            assertEquals("New supply offer for Carrots", backend.store().notificationsOf(buyer.id).get(0).title);
        }
    }

    @Test
    public void farmerWithdrawsFromTheWalletButNotWhileSuspended() {
        Account farmer = signIn("FARMER");
        synchronized (backend.store()) {
            backend.store().post(farmer.id, "CROP_BALANCE", "Crop balance · Carrots", 5000, "ord_test02");
        }
        MainActivity main = launch(tab("WALLET"));
        // The wallet shows the single 5000 credit with two decimals.
        waitUntil(() -> text(main, R.id.tvBalance).equals("LKR 5,000.00"));
        main.findViewById(R.id.btnWithdraw).performClick();
        AlertDialog withdraw = (AlertDialog) ShadowDialog.getLatestDialog();
        views(withdraw.getWindow().getDecorView(), EditText.class).get(0).setText("1200");
        withdraw.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Withdrawal recorded.".equals(ShadowToast.getTextOfLatestToast()));
        // 5000 minus the 1200 withdrawal leaves 3800, and the withdrawal shows as the newest
        // transaction with a minus sign.
        waitUntil(() -> text(main, R.id.tvBalance).equals("LKR 3,800.00"));
        waitUntil(() -> text(card(main, R.id.rvTransactions, 0), R.id.tvTransactionTitle).equals("Withdrawal to bank"));
        assertEquals("- LKR 1,200.00", text(card(main, R.id.rvTransactions, 0), R.id.tvTransactionAmount));
        main.findViewById(R.id.tvViewAll).performClick();
        // "View all" toggles into "Show recent only", so the label gives the list's mode.
        assertEquals("Show recent only", text(main, R.id.tvViewAll));

        synchronized (backend.store()) {
            // A −4000 fee on the 3800 balance gives −200; a negative balance suspends the account.
            backend.store().post(farmer.id, "EMPTY_TRIP_FEE", "Empty trip fee", -4000, "ord_test03");
        }
        MainActivity again = launch(tab("WALLET"));
        waitUntil(() -> text(again, R.id.tvPenalties).endsWith("Account suspended (negative balance)"));
        assertEquals("LKR -200.00", text(again, R.id.tvBalance));
        again.findViewById(R.id.btnWithdraw).performClick();
        assertEquals("Your balance is negative. Withdrawals are blocked until it is paid back.",
                ShadowToast.getTextOfLatestToast());
        // The refusal comes as a toast before any dialog opens. The latest dialog is still the old
        // withdraw one, which is closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- helpers ----

    private static void openBatchPicker(CreateSupplyOfferActivity offer) {
        // The click is retried inside the wait, because the card doesn't open the sheet until the
        // batches are loaded. Each try idles the looper so the fragment transaction commits.
        waitUntil(() -> {
            offer.findViewById(R.id.cardSelectBatch).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return offer.getSupportFragmentManager().findFragmentByTag("BatchPicker") != null;
        });
    }

    private static ApiService api() {
        return ApiClient.getApiService();
    }

    private static Intent tab(String name) {
        // MainActivity opens on the tab named in EXTRA_INITIAL_TAB, e.g. "LISTINGS" or "WALLET".
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_INITIAL_TAB, name);
    }

    /** A listing made by the signed-in farmer's app at the farm, with 3 uploaded media; its id. */
    private static String listing(String crop, String kg, String price) throws IOException {
        Listing l = new Listing(null, crop, null, kg, price, null);
        l.setGpsLatitude(FARM_LAT);
        l.setGpsLongitude(FARM_LNG);
        ArrayList<String> media = new ArrayList<>();
        // Each file is uploaded with the MIME type its extension implies. Four bytes are enough,
        // as only the returned "url" is kept.
        for (String name : new String[]{"wide.jpg", "close.jpg", "field.mp4"}) {
            RequestBody bytes = RequestBody.create(MediaType.parse(name.endsWith(".mp4") ? "video/mp4" : "image/jpeg"),
                    new byte[]{1, 2, 3, 4});
            media.add(api().uploadMedia(MultipartBody.Part.createFormData("file", name, bytes)).execute()
                    .body().get("url"));
        }
        l.setMediaUrls(media);
        retrofit2.Response<Listing> r = api().createListing(l).execute();
        assertTrue(r.isSuccessful());
        synchronized (backend.store()) {
            // The new listing's id is taken as the last of the store's listings after the create
            // call.
            List<ListingState.Listing> all = new ArrayList<>(ListingState.of(backend.store()).listings.values());
            return all.get(all.size() - 1).id;
        }
    }

    /** The officer's grading, as the officer's console would send it. */
    private static void grade(String listingId, String grade) throws IOException {
        officer("officer/listings/" + listingId + "/grade", "{\"grade\":\"" + grade + "\"}");
    }

    private static void officer(String path, String json) throws IOException {
        // The officer's endpoints are called with plain OkHttp at the backend's base URL, outside
        // the app's ApiService.
        okhttp3.Response r = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(backend.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute();
        // The response body is the assertion message, so a refused call shows the server's reply.
        assertTrue(r.body().string(), r.isSuccessful());
    }

    private static ListingState.Listing onlyListing(Account farmer) {
        synchronized (backend.store()) {
            List<ListingState.Listing> mine = new ArrayList<>();
            for (ListingState.Listing l : ListingState.of(backend.store()).listings.values()) {
                if (l.farmerId.equals(farmer.id)) mine.add(l);
            }
            // Exactly one listing of this farmer is expected, so a leftover listing fails the test
            // here.
            assertEquals(1, mine.size());
            return mine.get(0);
        }
    }

    /** The camera's two photos and video as saved files, handed to the screen's upload step by step. */
    private static void capture(CameraCaptureActivity camera) throws Exception {
        deviceAsked(camera);
        String[] next = {"Step 2: Capture Close Up", "Step 3: Record Video"};
        for (int step = 0; step < 3; step++) {
            // Steps 0 and 1 write photos, step 2 writes the video. The file name and MIME type
            // follow the step.
            File f = new File(camera.getCacheDir(), "capture_" + step + (step == 2 ? ".mp4" : ".jpg"));
            Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) step});
            // The step number is passed along, and after each of the first two uploads the title
            // must move on to the next step.
            invoke(camera, "upload", f, step == 2 ? "video/mp4" : "image/jpeg", step);
            if (step < 2) {
                String title = next[step];
                waitUntil(() -> text(camera, R.id.tvStepTitle).equals(title));
            }
        }
    }

    /** Drops the permission prompt a device screen opens first (the device part is left out). */
    private static void deviceAsked(Activity a) {
        Intent prompt = shadowOf(a).getNextStartedActivity();
        // The prompt has no component, which tells it apart from a start of one of the app's own
        // screens.
        assertNull(prompt.getComponent());
    }

    /** Calls a screen's private method where a device's output enters the app. */
    private static void invoke(Object target, String name, Object... args) throws Exception {
        // The first declared method with this name and number of arguments is called. Argument
        // types are not checked, so overloads of equal count are not told apart.
        for (Method m : target.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                // An exception thrown by the called method comes back wrapped in
                // InvocationTargetException and fails the test.
                m.invoke(target, args);
                return;
            }
        }
        throw new AssertionError("no method " + name);
    }

    private static String price(MarketTrendResponse t) {
        // The format matches the market screen's average, e.g. 312.5 becomes "LKR 312.50 /kg".
        return String.format(Locale.US, "LKR %,.2f /kg", t.getCurrentAverage());
    }

    private static int count(Activity a) {
        // Counts the items in the listings adapter, not the laid-out rows, so it includes rows off
        // screen.
        return ((RecyclerView) a.findViewById(R.id.rvListings)).getAdapter().getItemCount();
    }

}
