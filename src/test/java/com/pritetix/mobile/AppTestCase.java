/*
 * Shared ground for the Robolectric tests. One in-process backend runs per test class, and the app
 * reaches it through a system property. waitUntil drives the main looper while replies arrive on
 * other threads; launch, next and startedIntent open screens and follow what they start. register,
 * signIn and signInAs make accounts through the app's own API and save sessions. Later API calls
 * go out as whoever signed in last, so dealWithTransporter and dealAt switch parties with signInAs
 * before their calls.
 */
package com.pritetix.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.mobile.model.ConfirmDealRequest;
import com.pritetix.mobile.model.FarmLocation;
import com.pritetix.mobile.model.Listing;
import com.pritetix.mobile.model.LoginRequest;
import com.pritetix.mobile.model.LoginResponse;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.model.RegisterRequest;
import com.pritetix.mobile.model.TransporterEventRequest;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.network.ApiService;
import com.pritetix.mobile.utils.SessionManager;
import com.pritetix.stub.backend.StubBackend;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the stand-in backend runs in-process on a free port and the app's
 * base-URL setting points at it before the application starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Started once per test class by startBackend and stopped by stopBackend, so all tests of the
     * class share its data.
     */
    protected static StubBackend backend;
    /** The farm pin register() gives every account (Dambulla). */
    protected static final double FARM_LAT = 7.86;
    protected static final double FARM_LNG = 80.65;
    /**
     * This counter feeds unique(), and its start comes from the clock, so separate runs begin at
     * different numbers.
     */
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 100000));

    @BeforeClass
    public static void startBackend() {
        // Port 0 lets the backend take any free port, and baseUrl() reports the port it took.
        backend = StubBackend.start(0);
        System.setProperty("pritetix.baseUrl", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        // The limit is 30 seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Runs what is due on the main looper, including replies other threads have posted
            // since the last pass, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                // A short sleep gives the network threads time without spinning.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until no call of the app is in flight (every client shares one
     * dispatcher); again twice, as a reply's handler may send the next request.
     */
    protected static void settle() {
        // ApiClient's Retrofit uses this OkHttpClient to make its calls, so its dispatcher counts
        // the app's running requests.
        okhttp3.OkHttpClient http = (okhttp3.OkHttpClient) ApiClient.getClient().callFactory();
        // Each round waits for zero running calls. A list reply handled in round one may start a
        // detail call, which round two waits out, and round three covers one more such step.
        for (int i = 0; i < 3; i++) waitUntil(() -> http.dispatcher().runningCallsCount() == 0);
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        Class<T> cls;
        try {
            // The class is taken from the intent's component, so an intent carrying extras, such
            // as the one from orderScreen, opens the screen it names.
            cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are ready to click.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Waits for the screen to start the expected one and opens it. Starts that are not it are
     * passed over: the location-permission request some screens make on start, and the polls of a
     * screen left open for another party (Robolectric keeps one queue of started activities).
     */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        return launch(startedIntent(from, expected));
    }

    /** Like next(), without opening the screen. */
    protected static Intent startedIntent(Activity from, Class<?> expected) {
        // A single-slot array lets the lambda hand the matching intent out.
        Intent[] hit = new Intent[1];
        // Holds the names of the other screens started, for the failure message only.
        java.util.List<String> seen = new java.util.ArrayList<>();
        try {
            waitUntil(() -> {
                Intent i;
                // Each poll drains the whole queue. Whatever is not the expected screen is dropped
                // and cannot be found by a later call.
                while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                    // Intents with no component, such as the permission request, are skipped
                    // without being recorded.
                    if (i.getComponent() == null) continue;
                    // The assignment is never null here, so a match stores the intent and ends the
                    // wait.
                    if (i.getComponent().getClassName().equals(expected.getName())) return (hit[0] = i) != null;
                    seen.add(i.getComponent().getShortClassName());
                }
                return false;
            });
        } catch (AssertionError e) {
            // Replaces the timeout message with the screens that were started instead.
            throw new AssertionError(expected.getSimpleName() + " not started; started instead: " + seen);
        }
        return hit[0];
    }

    protected static String unique() {
        // Gives five digits with leading zeros: a counter of 42 gives 00042, and the modulo keeps
        // the result to five digits after 99999.
        return String.format("%05d", SEQ.incrementAndGet() % 100000);
    }

    /** An account of the role made through the backend's register call, as the app's sign-up does. */
    protected static Account register(String role) {
        String n = unique();
        Account a = new Account();
        // For BUYER this gives Test Buyer User.
        a.name = "Test " + role.charAt(0) + role.substring(1).toLowerCase() + " User";
        a.email = role.toLowerCase() + n + "@example.com";
        // Puts seven digits after 071: n times 7, zero-padded, so n 00042 gives 0710000294. n
        // stays below 100000, so n times 7 stays below 700000, the modulo never changes it, and
        // different n give different numbers.
        a.mobile = "071" + String.format("%07d", Integer.parseInt(n) * 7 % 10000000);
        a.password = "secret123";
        // The third value also ends in n, so it too differs per account.
        RegisterRequest request = new RegisterRequest(a.name, a.mobile, "1990100" + n, a.email,
                a.password, role);
        request.setFarmLocation(new FarmLocation("Dambulla", FARM_LAT, FARM_LNG));
        try {
            // The same register call serves every role, and the role travels inside the request.
            assertTrue(ApiClient.getApiService().registerFarmer(request).execute().isSuccessful());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return a;
    }

    /** Registers an account of the role and saves its session as the role's sign-in screen does. */
    protected static Account signIn(String role) {
        Account a = register(role);
        signInAs(a, role);
        return a;
    }

    /** Signs an account in and saves its session as the role's sign-in screen does, to act as that party. */
    protected static void signInAs(Account a, String role) {
        try {
            // Logs in by email through the API, without any screen.
            LoginResponse r = ApiClient.getApiService().login(new LoginRequest(a.email, a.password))
                    .execute().body();
            assertNotNull(r);
            // Saved the way the sign-in screen saves it, so screens launched afterwards and the
            // app's API calls see this party.
            SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
            session.saveAuthToken(r.getToken());
            session.saveUser(r.getUser());
            // The role decides which home screen the launcher opens.
            session.setLogin(true, role);
            session.setStaySignedIn(true);
            // id and token are only filled in here, so an Account from register() alone has them
            // null.
            a.id = r.getUser().getId();
            a.token = r.getToken();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static final class Account {
        public String id, name, email, mobile, password, token;
    }

    /** An order of three new accounts ({@link #dealWithTransporter}). */
    protected static final class Deal {
        public Account farmer, buyer, driver;
        public String orderId;
    }

    /**
     * An order up to a transporter holding the job (TRANSPORTER_ACCEPTED), set up through the API as
     * each party's app calls it: a farmer at Dambulla lists 500 kg of Tomatoes at LKR 150/kg and the
     * officer grades it A; a buyer with the delivery point in Colombo asks for it; both confirm the
     * terms (pickup in two days); the buyer pays the advance by card; a new Mini Truck driver online
     * at the farm accepts the offer, then goes offline so later deals go to their own drivers. The
     * driver's session stays saved.
     */
    protected static Deal dealWithTransporter() {
        Deal d = new Deal();
        ApiService api = ApiClient.getApiService();
        d.farmer = signIn("FARMER");
        java.util.List<String> media = new java.util.ArrayList<>();
        // Uploads two photos and a clip, each a three-byte body with the type taken from its file
        // name; the URLs the backend returns become the listing's media.
        for (String name : new String[]{"wide.jpg", "close.jpg", "clip.mp4"}) {
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", name, RequestBody.create(
                    MediaType.parse(name.endsWith(".mp4") ? "video/mp4" : "image/jpeg"), new byte[]{1, 2, 3}));
            media.add(ok(api.uploadMedia(part)).get("url"));
        }
        // Quantity 500 and price 150 are passed as text.
        Listing listing = new Listing(null, "Tomatoes", null, "500", "150", null);
        listing.setGpsLatitude(FARM_LAT);
        listing.setGpsLongitude(FARM_LNG);
        listing.setMediaUrls(media);
        ok(api.createListing(listing));
        // A new farmer has only this listing, so the first active listing is this one.
        String listingId = ok(api.getActiveListings(d.farmer.id)).get(0).getId();
        // The grade goes to the officer route through a plain OkHttp client, and
        // try-with-resources closes the response.
        try (okhttp3.Response graded = new OkHttpClient().newCall(new Request.Builder()
                .url(backend.baseUrl() + "officer/listings/" + listingId + "/grade")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"grade\":\"A\"}")).build())
                .execute()) {
            assertTrue(graded.isSuccessful());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }

        d.buyer = signIn("BUYER");
        // Map.of is immutable, so the HashMap copy is the mutable map passed on.
        ok(api.setDeliveryLocation(new java.util.HashMap<>(java.util.Map.of(
                "latitude", 6.9271, "longitude", 79.8612, "address", "Colombo 07"))));
        Order request = new Order();
        request.setListingId(listingId);
        request.setQuantity(500);
        request.setPricePerKg(150);
        d.orderId = ok(api.createOrder(request)).getId();
        // The buyer and then the farmer send the same terms object; toString gives the date in
        // yyyy-MM-dd form.
        ConfirmDealRequest terms = new ConfirmDealRequest(500, 150, LocalDate.now().plusDays(2).toString());
        ok(api.confirmDeal(d.orderId, terms));
        signInAs(d.farmer, "FARMER");
        ok(api.confirmDeal(d.orderId, terms));

        d.driver = signIn("TRANSPORTER");
        ok(api.updateVehicle(new java.util.HashMap<>(java.util.Map.of(
                "vehicleType", "MINI_TRUCK", "vehiclePlate", "WP CAB-" + unique().substring(1)))));
        ok(api.setAvailability(new java.util.HashMap<>(java.util.Map.of(
                "online", true, "latitude", FARM_LAT, "longitude", FARM_LNG))));
        signInAs(d.buyer, "BUYER");
        // The advance is read back from the order rather than computed here, so it matches what
        // the server expects.
        double advance = ok(api.getOrder(d.orderId)).getPayment().advanceDue;
        ok(api.recordAdvancePayment(d.orderId, new java.util.HashMap<>(java.util.Map.of(
                "amount", advance, "method", "CARD"))));
        signInAs(d.driver, "TRANSPORTER");
        // The driver's id goes in the event as well as in the session.
        ok(api.applyTransporterEvent(d.orderId, new TransporterEventRequest(d.driver.id, "ACCEPT",
                "Accepted in the app")));
        ok(api.setAvailability(new java.util.HashMap<>(java.util.Map.of("online", false))));
        return d;
    }

    /** Runs an API call of the app synchronously; fails with the server's message on an error reply. */
    protected static <T> T ok(retrofit2.Call<T> call) {
        try {
            retrofit2.Response<T> r = call.execute();
            // The status code and the server's error body make up the failure message.
            if (!r.isSuccessful()) throw new AssertionError(r.code() + " " + r.errorBody().string());
            return r.body();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A {@link #dealWithTransporter} order moved on to the given status through each party's API
     * calls, in the happy-path order: the farmer harvests; the driver arrives and sends two loading
     * photos; the buyer approves; the driver drives and arrives; the buyer pays the balance by card;
     * the driver unloads; the buyer confirms receipt. The last acting party's session stays saved.
     */
    protected static Deal dealAt(String status) {
        Deal d = dealWithTransporter();
        ApiService api = ApiClient.getApiService();
        String[][] steps = {{"FARMER", "START_HARVESTING"}, {"FARMER", "HARVEST_READY"},
                {"TRANSPORTER", "ARRIVED_PICKUP", "Arrived at the farm"},
                {"TRANSPORTER", "LOADING_EVIDENCE_SUBMITTED", "Pre-loading photos"},
                {"BUYER", "APPROVE_LOADING"}, {"TRANSPORTER", "START_JOURNEY", "Journey started"},
                {"TRANSPORTER", "ARRIVED_DESTINATION", "Arrived at the buyer"}, {"BUYER", "ACCEPT_DELIVERY"},
                {"TRANSPORTER", "DELIVERY_COMPLETED", "Unloaded at the buyer"}, {"BUYER", "GOODS_RECEIVED"}};
        for (String[] step : steps) {
            // The status is checked before every step, so the loop stops as soon as the order
            // reaches it; dealAt("TRANSPORTER_ACCEPTED") runs no step at all.
            if (status.equals(ok(api.getOrder(d.orderId)).getStatus())) break;
            if (step[0].equals("TRANSPORTER")) {
                // The driver is signed in again before each of their events, because the step
                // before may have acted as another party.
                signInAs(d.driver, step[0]);
                // step[2] is the note sent with the event; farmer and buyer steps have none.
                TransporterEventRequest e = new TransporterEventRequest(d.driver.id, step[1], step[2]);
                // This event carries two uploaded photos and their count.
                if (step[1].equals("LOADING_EVIDENCE_SUBMITTED")) {
                    java.util.List<String> photos = new java.util.ArrayList<>();
                    for (String name : new String[]{"crates.jpg", "load.jpg"}) {
                        photos.add(ok(api.uploadMedia(MultipartBody.Part.createFormData("file", name,
                                RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3})))).get("url"));
                    }
                    e.setPhotoUrls(photos);
                    e.setPhotoCount(photos.size());
                }
                ok(api.applyTransporterEvent(d.orderId, e));
            } else {
                // Farmer and buyer events go through the general order-event call, with the event
                // name in the body.
                signInAs(step[0].equals("FARMER") ? d.farmer : d.buyer, step[0]);
                java.util.Map<String, String> body = new java.util.HashMap<>();
                body.put("event", step[1]);
                // Accepting delivery also names the balance payment method.
                if (step[1].equals("ACCEPT_DELIVERY")) body.put("method", "CARD");
                ok(api.sendOrderEvent(d.orderId, body));
            }
        }
        // A status the path never reaches fails here, once every step has run.
        assertEquals(status, ok(api.getOrder(d.orderId)).getStatus());
        return d;
    }

    // ---- screen helpers shared by the tests ----

    protected static SessionManager session() {
        // Makes a new SessionManager each time, reading the same saved session the app uses.
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    /** The order screen for the order, as the app starts it. */
    protected static Intent orderScreen(Class<?> screen, String orderId) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ORDER_ID", orderId);
    }

    /** Types into the field as a user does: the field takes the focus first. */
    protected static void type(Activity a, int id, String text) {
        TextView field = a.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    /** Sets the field's text without moving the focus. */
    protected static void setText(Activity a, int id, String text) {
        setText(a.getWindow().getDecorView(), id, text);
    }

    protected static void setText(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    protected static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The first TextView under root showing exactly the text, or null. */
    protected static TextView findText(View root, String text) {
        // Searches depth-first, children in index order, and contentEquals compares the shown
        // characters exactly.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView hit = findText(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    protected static TextView findText(Activity a, String text) {
        return findText(a.getWindow().getDecorView(), text);
    }

    /** The views of the type under root (root included), in layout order. */
    protected static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        // The root comes before its children, and each child's subtree comes before the next
        // child.
        if (type.isInstance(root)) out.add(type.cast(root));
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** Waits for the list to hold a row at the position and returns that row, bound by the screen's adapter. */
    protected static View card(Activity a, int listId, int position) {
        // The list is looked up again on each poll, so a list attached or given its adapter after
        // the call is still found.
        waitUntil(() -> {
            RecyclerView rv = a.findViewById(listId);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > position;
        });
        return card(a.findViewById(listId), position);
    }

    /** The row at the position as the list's adapter binds it. */
    protected static View card(RecyclerView rv, int position) {
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter =
                (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        // A fresh holder is made and bound outside the RecyclerView's layout, so this works even
        // when the list has never been measured. The row is not attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Sets the date in the open date picker and confirms it. */
    protected static LocalDate pickDate(LocalDate date) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so March, month 3, is passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the confirm posted, such as the screen's date callback.
        shadowOf(Looper.getMainLooper()).idle();
        return date;
    }

    /** Taps an item of the open list dialog. */
    protected static void chooseItem(int position) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
    }

    /** The button (DialogInterface.BUTTON_...) of the open alert dialog. */
    protected static View dialogButton(int which) {
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which);
    }

    /** Taps the open alert dialog's positive button and runs what it posts. */
    protected static void confirmDialog() {
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A GPS fix at the point, as the phone's location provider hands it over. */
    protected static Location fix(double lat, double lng) {
        // Builds a Location from the gps provider with only the coordinates set.
        Location l = new Location("gps");
        l.setLatitude(lat);
        l.setLongitude(lng);
        return l;
    }
}
