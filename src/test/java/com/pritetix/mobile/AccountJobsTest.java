/*
 * Drives the account flows of the farmer, buyer and transporter roles end to end through real
 * activities under Robolectric, with the test backend's store as the source of truth for what was
 * saved. Each test signs in or registers through AppTestCase helpers, clicks through screens,
 * moves the main looper with later() or waitUntil(), and then checks both the UI (toasts, error
 * views, next activity) and the stored user or notification. Store reads and writes are wrapped in
 * synchronized blocks on backend.store(), so the test thread and the backend do not touch it at
 * the same time. The static helpers at the end are package-visible for reuse by other tests in
 * this package. They stand in for what a device or another app would answer: a permission denial,
 * a gallery pick, a map pin.
 */
package com.pritetix.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.pritetix.mobile.ui.buyer.BuyerDashboardActivity;
import com.pritetix.mobile.ui.buyer.BuyerLoginActivity;
import com.pritetix.mobile.ui.buyer.SetDeliveryAddressActivity;
import com.pritetix.mobile.ui.common.LauncherActivity;
import com.pritetix.mobile.ui.common.RoleSelectionActivity;
import com.pritetix.mobile.ui.farmer.AccountVerifiedActivity;
import com.pritetix.mobile.ui.farmer.CreateNewPasswordActivity;
import com.pritetix.mobile.ui.farmer.EditProfileActivity;
import com.pritetix.mobile.ui.farmer.FarmerLoginActivity;
import com.pritetix.mobile.ui.farmer.ForgotPasswordActivity;
import com.pritetix.mobile.ui.farmer.NotificationsActivity;
import com.pritetix.mobile.ui.farmer.VerifyOtpActivity;
import com.pritetix.mobile.ui.transporter.DeliveryDashboardActivity;
import com.pritetix.mobile.ui.transporter.TransporterLoginActivity;
import com.pritetix.mobile.ui.transporter.TransporterSettingsActivity;
import com.pritetix.mobile.ui.transporter.TransporterVehicleProfileActivity;
import com.pritetix.stub.backend.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** The account jobs of every role through the app's screens: start, sign-in, password reset, notifications, profile and settings. */
public class AccountJobsTest extends AppTestCase {


    @Test
    public void launcherAndRoleCardsRouteBySavedSession() {
        // Each call signs in with the given role, checks the launcher's route and logs out again,
        // so the three calls run one after another without sharing a session.
        launcherOpens("FARMER", MainActivity.class);
        launcherOpens("BUYER", BuyerDashboardActivity.class);
        launcherOpens("TRANSPORTER", DeliveryDashboardActivity.class);

        // With no session, the role cards lead to the login screens; once a buyer is signed in,
        // the same buyer card skips login and goes straight to the dashboard.
        RoleSelectionActivity roles = launch(RoleSelectionActivity.class);
        roles.findViewById(R.id.cardBuyer).performClick();
        next(roles, BuyerLoginActivity.class);
        roles.findViewById(R.id.cardTransporter).performClick();
        next(roles, TransporterLoginActivity.class);
        signIn("BUYER");
        roles.findViewById(R.id.cardBuyer).performClick();
        next(roles, BuyerDashboardActivity.class);
    }

    private static void launcherOpens(String role, Class<? extends Activity> home) {
        // The session must exist before the launcher is created, because the launcher picks its
        // target from the saved role.
        signIn(role);
        next(launch(LauncherActivity.class), home);
        // Logging out here leaves the next launcherOpens call, or the rest of the test, starting
        // signed out.
        session().logoutUser();
    }


    @Test
    public void farmerSignsInRefusingAWrongPasswordAndABuyerAccount() {
        Account farmer = register("FARMER");
        Account buyer = register("BUYER");
        FarmerLoginActivity login = launch(FarmerLoginActivity.class);
        // A wrong password shows the inline error card rather than a toast on this screen. The
        // result comes back asynchronously, hence the wait on cvError's visibility.
        signInWith(login, R.id.etEmail, farmer.email, "wrongpass1");
        waitUntil(() -> login.findViewById(R.id.cvError).getVisibility() == View.VISIBLE);
        assertEquals("• Incorrect mobile number/email or password.", text(login, R.id.tvErrorMessage));

        // A buyer's correct credentials on the farmer screen are refused with a toast, and the
        // session stays empty.
        assertEquals("This account is not a farmer account. Please use the correct sign-in option.",
                toastAfter(() -> signInWith(login, R.id.etEmail, buyer.email, buyer.password)));
        assertFalse(session().isLoggedIn());

        // The mobile number with spaces around it must still match, so the screen or the backend
        // trims the identifier before looking it up.
        signInWith(login, R.id.etEmail, " " + farmer.mobile + " ", farmer.password);
        next(login, MainActivity.class);
        assertEquals("FARMER", session().getUserRole());
    }

    @Test
    public void buyerAndTransporterSignInOnTheSharedScreenEachForTheirOwnRole() {
        Account buyer = register("BUYER");
        Account driver = register("TRANSPORTER");
        BuyerLoginActivity login = launch(BuyerLoginActivity.class);
        assertEquals("Incorrect mobile number/email or password.",
                toastAfter(() -> signInWith(login, R.id.etIdentifier, buyer.email, "wrongpass1")));
        assertEquals("This is not a buyer account. Go back and choose your account type.",
                toastAfter(() -> signInWith(login, R.id.etIdentifier, driver.email, driver.password)));
        // This rewrites the local number into the +94 form, e.g. "0771234567" becomes "+94
        // 771234567", and expects it to find the same account.
        signInWith(login, R.id.etIdentifier, "+94 " + buyer.mobile.substring(1), buyer.password);
        next(login, BuyerDashboardActivity.class);
        assertEquals("BUYER", session().getUserRole());
        session().logoutUser();

        TransporterLoginActivity driverLogin = launch(TransporterLoginActivity.class);
        assertEquals("Sign In as Transporter", text(driverLogin, R.id.btnSignIn));
        assertEquals("This is not a transporter account. Go back and choose your account type.",
                toastAfter(() -> signInWith(driverLogin, R.id.etIdentifier, buyer.email, buyer.password)));
        // The upper-cased email must still sign in, so email matching ignores case.
        signInWith(driverLogin, R.id.etIdentifier, driver.email.toUpperCase(), driver.password);
        next(driverLogin, DeliveryDashboardActivity.class);
        assertEquals("TRANSPORTER", session().getUserRole());
        session().logoutUser();

        // Five failures lock the identifier: even the right password is refused for a while.
        TransporterLoginActivity again = launch(TransporterLoginActivity.class);
        // Five wrong passwords in a row for the same identifier. Each one gets its own toast, read
        // and thrown away by toastAfter so the next attempt starts with a clean toast record.
        for (int i = 0; i < 5; i++) {
            String wrong = "wrongpass" + i;
            toastAfter(() -> signInWith(again, R.id.etIdentifier, driver.mobile, wrong));
        }
        // The sixth attempt, with the correct password, is still refused with the lockout message,
        // and no session is created.
        assertEquals("Too many failed attempts. Try again in 15 minutes.",
                toastAfter(() -> signInWith(again, R.id.etIdentifier, driver.mobile, driver.password)));
        assertFalse(session().isLoggedIn());
    }


    @Test
    public void forgottenPasswordIsResetWithTheLoggedCodeAndSignsIn() {
        Account buyer = register("BUYER");
        BuyerLoginActivity login = launch(BuyerLoginActivity.class);
        login.findViewById(R.id.tvForgotPassword).performClick();
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
        // A number with no account behind it must show the inline identifier error and stay on
        // this screen.
        type(forgot, R.id.etIdentifier, "0112345678");
        forgot.findViewById(R.id.btnSendCode).performClick();
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.tvIdentifierError).getVisibility());

        type(forgot, R.id.etIdentifier, buyer.mobile);
        forgot.findViewById(R.id.btnSendCode).performClick();
        VerifyOtpActivity otp = next(forgot, VerifyOtpActivity.class);
        // The code sent by the backend is read straight from it, since no SMS is received here.
        String code = backend.lastCode(buyer.mobile);
        // This builds a wrong code by changing only the last digit, wrapping 9 to 0. For example
        // "123459" becomes "123450", so the input has the right length but is always invalid.
        enterCode(otp, code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10));
        waitUntil(() -> otp.findViewById(R.id.llErrorContainer).getVisibility() == View.VISIBLE);
        assertEquals("That code is not valid or has expired. Request a new one.", text(otp, R.id.tvError));

        enterCode(otp, code);
        // After the right code both the button and the boxes are disabled while the success state
        // shows. later(700) then moves the clock past the delayed move to AccountVerifiedActivity.
        waitUntil(() -> !otp.findViewById(R.id.btnVerify).isEnabled() && !otp.findViewById(R.id.etOtp1).isEnabled());
        later(700);
        AccountVerifiedActivity verified = next(otp, AccountVerifiedActivity.class);
        verified.findViewById(R.id.btnResetPassword).performClick();
        CreateNewPasswordActivity create = next(verified, CreateNewPasswordActivity.class);
        type(create, R.id.etNewPassword, "short");
        create.findViewById(R.id.btnSave).performClick();
        // A five-character password fails the rule check on the client before any request is made.
        assertEquals(View.VISIBLE, create.findViewById(R.id.tvNewPasswordError).getVisibility());

        type(create, R.id.etNewPassword, "fresh2025");
        type(create, R.id.etConfirmPassword, "fresh2025");
        create.findViewById(R.id.btnSave).performClick();
        next(create, BuyerDashboardActivity.class);
        assertEquals("BUYER", session().getUserRole());
        // The saved password is checked in the store, not only by the screen change, to prove the
        // reset reached the backend.
        assertTrue(user(buyer.email).checkPassword("fresh2025"));
    }

    private static void enterCode(Activity otp, String code) {
        int[] boxes = {R.id.etOtp1, R.id.etOtp2, R.id.etOtp3, R.id.etOtp4, R.id.etOtp5, R.id.etOtp6};
        // Types one digit per box, in order, so the code must be exactly six characters long.
        for (int i = 0; i < boxes.length; i++) type(otp, boxes[i], code.substring(i, i + 1));
    }


    @Test
    public void notificationsAreListedNewestFirstAndMarkedRead() {
        Account buyer = signIn("BUYER");
        Store.Notification older, newer;
        // Both notifications are created under the store's monitor. older is created first, so
        // newest-first ordering must put newer on top.
        synchronized (backend.store()) {
            older = backend.store().notify(buyer.id, "PAYMENTS", "PENALTY", "Late pickup fee", "LKR 500 was charged.");
            newer = backend.store().notify(buyer.id, "ORDERS", "DELIVERY_SUCCESS", "Order delivered", "Your onions arrived.");
        }
        BuyerDashboardActivity home = launch(BuyerDashboardActivity.class);
        home.findViewById(R.id.btnBuyerNotifications).performClick();
        NotificationsActivity list = next(home, NotificationsActivity.class);
        RecyclerView rows = list.findViewById(R.id.rvNotifications);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        // Without a measure and layout pass the RecyclerView has no child views, so getChildAt(0)
        // would be null. The 1080×1920 size is enough room for both rows.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals("Order delivered", text(rows.getChildAt(0), R.id.tvNotificationTitle));

        // Marking only the top row read must leave the older one unread. Mark-all then flips the
        // rest.
        rows.getChildAt(0).findViewById(R.id.tvMarkAsRead).performClick();
        waitUntil(() -> read(newer));
        assertFalse(read(older));
        list.findViewById(R.id.tvMarkAllRead).performClick();
        waitUntil(() -> read(older));
    }

    private static boolean read(Store.Notification n) {
        // The read flag is read under the same store monitor used for writes, so the loop in
        // waitUntil sees the backend's update.
        synchronized (backend.store()) {
            return n.read;
        }
    }


    @Test
    public void farmerViewsAndEditsTheProfileWithAPhoto() {
        Account farmer = signIn("FARMER");
        MainActivity main = launch(MainActivity.class);
        // The settings tab loads the profile asynchronously, so the wait also covers tvProfileName
        // not being inflated yet.
        main.findViewById(R.id.nav_settings).performClick();
        waitUntil(() -> main.findViewById(R.id.tvProfileName) != null
                && farmer.name.equals(text(main, R.id.tvProfileName)));
        assertEquals(farmer.mobile, text(main, R.id.tvProfilePhone));

        main.findViewById(R.id.btnEditPhoto).performClick();
        EditProfileActivity edit = next(main, EditProfileActivity.class);
        waitUntil(() -> farmer.name.equals(text(edit, R.id.etFullName)));
        // The etNic field must be disabled on the edit screen, so it can't be changed here.
        assertFalse(edit.findViewById(R.id.etNic).isEnabled());
        // The phone is built around unique(), so the new number doesn't clash with one already
        // stored.
        String phone = "075" + unique() + "99";
        type(edit, R.id.etFullName, "Nimal Bandara");
        // "075 123" is too short and has a space, so the save is refused with the 10-digit hint on
        // tilPhone and nothing is sent.
        type(edit, R.id.etPhone, "075 123");
        edit.findViewById(R.id.btnSaveChanges).performClick();
        assertEquals("Enter a 10-digit phone number, e.g. 0771234567", error(edit, R.id.tilPhone));

        type(edit, R.id.etPhone, phone);
        edit.findViewById(R.id.btnUploadPhoto).performClick();
        // The upload button starts an image pick; pickImage answers it, so the save that follows
        // carries a photo.
        pickImage(edit);
        edit.findViewById(R.id.btnSaveChanges).performClick();
        // The screen finishes only after the backend accepted the save, so the store checks below
        // come after it.
        waitUntil(edit::isFinishing);
        Store.User u = user(farmer.email);
        assertEquals("Nimal Bandara", u.fullName);
        assertEquals(phone, u.mobileNumber);
        assertNotNull(u.profilePhotoUrl);
        // The local session copy must be refreshed too, not only the backend record.
        assertEquals("Nimal Bandara", session().getUser().getFullName());

        main.findViewById(R.id.btnEditPhoto).performClick();
        EditProfileActivity again = next(main, EditProfileActivity.class);
        waitUntil(() -> "Nimal Bandara".equals(text(again, R.id.etFullName)));
        // Removing the photo and saving must clear profilePhotoUrl in the store, i.e. store null
        // rather than keep the old URL.
        again.findViewById(R.id.btnRemovePhoto).performClick();
        again.findViewById(R.id.btnSaveChanges).performClick();
        waitUntil(again::isFinishing);
        assertNull(user(farmer.email).profilePhotoUrl);
    }


    @Test
    public void farmerSettingsChangePasswordSetPreferencesShowHelpAndSignOut() {
        Account farmer = signIn("FARMER");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.nav_settings).performClick();
        waitUntil(() -> main.findViewById(R.id.rowChangePassword) != null);

        main.findViewById(R.id.rowChangePassword).performClick();
        // later(0) runs only the pending main-looper tasks, enough for the dialog to be shown and
        // registered with ShadowDialog.
        later(0);
        Dialog change = ShadowDialog.getLatestDialog();
        // The three EditTexts are taken in view order: current, new, confirm. The indexes below
        // depend on that order.
        List<EditText> fields = views(change.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText("wrongpass1");
        fields.get(1).setText("short");
        fields.get(2).setText("short");
        // The short new password is caught on the client with the rule string, and the dialog
        // stays open.
        positive(change);
        assertEquals(main.getString(R.string.fp_err_password_rule), String.valueOf(fields.get(1).getError()));
        fields.get(1).setText("newpass2025");
        fields.get(2).setText("newpass2025");
        // A valid new pair with a wrong current password goes to the backend. Its refusal comes
        // back as an error on the first field, hence the wait.
        positive(change);
        waitUntil(() -> fields.get(0).getError() != null);
        assertEquals("The current password is not correct.", fields.get(0).getError().toString());
        fields.get(0).setText(farmer.password);
        positive(change);
        waitUntil(() -> !change.isShowing());
        assertTrue(user(farmer.email).checkPassword("newpass2025"));

        main.findViewById(R.id.rowNotifications).performClick();
        // The wait excludes the earlier password dialog, since getLatestDialog could still return
        // it until the preferences dialog appears.
        waitUntil(() -> ShadowDialog.getLatestDialog() != change && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog prefs = (AlertDialog) ShadowDialog.getLatestDialog();
        // This toggles the list's fourth entry, by position and id 3, before saving.
        prefs.getListView().performItemClick(null, 3, 3);
        assertEquals("Preferences saved.", toastAfter(() -> positive(prefs)));
        synchronized (backend.store()) {
            // After the save, notify returns null for a MARKET notification, so it is not stored,
            // while an ORDERS one still is. This shows the toggle turned off MARKET only.
            assertNull(backend.store().notify(farmer.id, "MARKET", "MARKET", "Onion prices up", "+8% this week"));
            assertNotNull(backend.store().notify(farmer.id, "ORDERS", "ORDER", "New order", "A buyer ordered."));
        }

        main.findViewById(R.id.rowHelp).performClick();
        later(0);
        Dialog help = ShadowDialog.getLatestDialog();
        // The help dialog's message is looked for by the framework's message id, and must mention
        // escrow.
        assertTrue(text(help.findViewById(android.R.id.message)).contains("escrow"));
        help.dismiss();

        main.findViewById(R.id.btnLogout).performClick();
        later(0);
        // The sign-out confirmation must be accepted before the session is cleared and
        // RoleSelectionActivity opens.
        positive(ShadowDialog.getLatestDialog());
        next(main, RoleSelectionActivity.class);
        assertFalse(session().isLoggedIn());
    }


    @Test
    public void buyerAccountPageUpdatesTheDeliveryPointAndSignsOut() {
        Account buyer = signIn("BUYER");
        BuyerDashboardActivity home = launch(BuyerDashboardActivity.class);
        home.findViewById(R.id.buyerNavAccount).performClick();
        // The account page is a section inside the dashboard, not a separate activity. Its content
        // is searched by text from the window's content root.
        later(100);
        View page = home.findViewById(android.R.id.content);
        assertNotNull(findText(page, buyer.name));
        clickText(page, "Delivery Point");
        SetDeliveryAddressActivity map = next(home, SetDeliveryAddressActivity.class);
        assertEquals("Save Location", text(map, R.id.btnConfirm));
        // The map screen asks for location first. Denying it leaves no GPS fix, so the pin has to
        // be placed by hand.
        denyLocation(map);
        pin(map, 6.05350, 80.22100);
        assertEquals("Delivery point saved.", toastAfter(() -> map.findViewById(R.id.btnConfirm).performClick()));
        // The buyer's delivery point is stored in the user's farmLocation field; the latitude is
        // checked to 1e-4.
        assertEquals(6.0535, user(buyer.email).farmLocation.latitude, 1e-4);

        clickText(page, "Sign Out");
        later(0);
        positive(ShadowDialog.getLatestDialog());
        next(home, RoleSelectionActivity.class);
        assertFalse(session().isLoggedIn());
    }


    @Test
    public void transporterSettingsSaveVehicleLicenceAndBaseThenSignOut() {
        Account driver = signIn("TRANSPORTER");
        DeliveryDashboardActivity home = launch(DeliveryDashboardActivity.class);
        home.findViewById(R.id.navTpSettings).performClick();
        TransporterSettingsActivity settings = next(home, TransporterSettingsActivity.class);
        View page = settings.findViewById(R.id.tpContent);

        clickText(page, "Vehicle");
        TransporterVehicleProfileActivity vehicle = next(settings, TransporterVehicleProfileActivity.class);
        // The vehicle type grid is filled after a load, so the wait is for the "Lorry" tile to
        // exist before clicking it.
        waitUntil(() -> findText(vehicle.findViewById(R.id.typeGrid), "Lorry") != null);
        clickText(vehicle.findViewById(R.id.typeGrid), "Lorry");
        vehicle.findViewById(R.id.cfgFlatbed).performClick();
        type(vehicle, R.id.etPlate, "NP LB-4567");
        type(vehicle, R.id.etPayload, "6000");
        vehicle.findViewById(R.id.btnUploadLicence).performClick();
        pickImage(vehicle);
        vehicle.findViewById(R.id.btnSave).performClick();
        waitUntil(vehicle::isFinishing);
        Store.User u = user(driver.email);
        assertEquals("LORRY", u.vehicleType);
        assertEquals("NP LB-4567", u.vehiclePlate);
        // The test expects the stored province to be "Northern", though the form never typed a
        // province.
        assertEquals("Northern", u.province);
        // The first licence URL is kept so the re-upload below can be detected by a change of URL.
        String firstLicence = u.licenceUrl;
        assertNotNull(firstLicence);

        clickText(page, "Driving Licence");
        // The "Driving Licence" row starts an image pick on the settings screen itself, so the
        // pick is answered there.
        pickImage(settings);
        waitUntil(() -> !firstLicence.equals(user(driver.email).licenceUrl));

        clickText(page, "Base Address");
        SetDeliveryAddressActivity map = next(settings, SetDeliveryAddressActivity.class);
        // The same map screen is reused for the base address, with its own title and save toast.
        assertEquals("Set Vehicle Address", text(map, R.id.tvTitle));
        denyLocation(map);
        pin(map, 8.31140, 80.40370);
        assertEquals("Vehicle address saved.", toastAfter(() -> map.findViewById(R.id.btnConfirm).performClick()));
        // The vehicle base is also written to farmLocation, so the same field is checked for the
        // transporter.
        assertEquals(80.4037, user(driver.email).farmLocation.longitude, 1e-4);

        clickText(page, "Sign Out");
        later(0);
        positive(ShadowDialog.getLatestDialog());
        next(settings, RoleSelectionActivity.class);
        assertFalse(session().isLoggedIn());
    }

    // ---- helpers, shared with RegistrationTest ----

    static void signInWith(Activity login, int identifierId, String identifier, String password) {
        // Only the identifier field id differs between login screens (etEmail vs etIdentifier);
        // the password field and the sign-in button share ids.
        type(login, identifierId, identifier);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.btnSignIn).performClick();
    }

    /** Runs the action and waits for the toast it leads to; returns its text. */
    static String toastAfter(Runnable action) {
        // Clearing the toast record first keeps an earlier toast from being returned as this
        // action's result.
        ShadowToast.reset();
        action.run();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper with its clock moved on (animations, delayed posts). */
    static void later(long millis) {
        // idleFor moves the paused main looper's clock by millis and runs every task that falls
        // due. With 0 it runs only what is already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The phone answers the map screen's location-permission request with "deny": no GPS fix here. */
    static void denyLocation(Activity map) {
        // The first activity the map screen starts must be the permission request, and popping it
        // here also keeps it from being mistaken for a screen change later.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(map).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(map).getLastRequestedPermission();
        // Every permission that was asked for gets DENIED, in the same order and count, as the
        // framework would deliver it.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        map.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
    }

    /** Places the pin by hand through the coordinate entry of the map's search box. */
    static void pin(Activity map, double lat, double lng) {
        TextView box = map.findViewById(R.id.etSearch);
        // Java prints the doubles without trailing zeros, so pin(map, 6.05350, 80.22100) types
        // "6.0535, 80.221" into the search box.
        box.setText(lat + ", " + lng);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The 1.5 seconds of clock let the screen finish its delayed work after the search action
        // before the caller taps Save.
        later(1500);
    }

    /** Answers the screen's image pick with a gallery photo, as the gallery app would. */
    static void pickImage(Activity a) {
        Uri photo = Uri.parse("content://com.example.gallery/photos/" + unique());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // A real 8×8 JPEG is encoded, so code that decodes or compresses the picked image gets
            // valid data.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        byte[] jpeg = out.toByteArray();
        // The content URI is registered with the shadow content resolver, so the screen's
        // openInputStream on it returns these bytes. Each call gets a fresh stream.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(jpeg));
        assertEquals(Intent.ACTION_PICK, shadowOf(a).getNextStartedActivity().getAction());
        // The pick is recorded both as a started activity and as a started-for-result entry. Both
        // are popped, and the result is routed back to the screen's onActivityResult.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
    }

    /** Clicks the nearest clickable view around the text shown inside root. */
    static void clickText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * The dialog must be an AlertDialog, or the cast throws.
     */
    private static void positive(Dialog d) {
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static Store.User user(String email) {
        synchronized (backend.store()) {
            return backend.store().findByEmail(email);
        }
    }

    static String error(Activity a, int id) {
        CharSequence e = ((TextInputLayout) a.findViewById(id)).getError();
        // Returns null when no error is shown, so tests can compare the result with a message or
        // with null.
        return e == null ? null : e.toString();
    }
}
