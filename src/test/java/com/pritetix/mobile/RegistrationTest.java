/*
 * Drives each role's sign-up through the real screens, from the login page's register link to that
 * role's home. It then reads the stored account back to check what was saved. Each test first
 * enters something the form must refuse, asserts the exact error text, corrects it and carries on,
 * so both the checks and the full path run in one test. next returns the screen each click led to.
 * fillAccountForm and pinAndConfirm hold the steps the buyer and transporter flows share, and
 * unique() keeps each run's emails, numbers and NICs apart.
 */
package com.pritetix.mobile;

import static com.pritetix.mobile.AccountJobsTest.clickText;
import static com.pritetix.mobile.AccountJobsTest.denyLocation;
import static com.pritetix.mobile.AccountJobsTest.error;
import static com.pritetix.mobile.AccountJobsTest.pickImage;
import static com.pritetix.mobile.AccountJobsTest.pin;
import static com.pritetix.mobile.AccountJobsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.pritetix.mobile.ui.buyer.BuyerDashboardActivity;
import com.pritetix.mobile.ui.buyer.BuyerLoginActivity;
import com.pritetix.mobile.ui.buyer.CreateAccountActivity;
import com.pritetix.mobile.ui.buyer.SetDeliveryAddressActivity;
import com.pritetix.mobile.ui.farmer.FarmerLoginActivity;
import com.pritetix.mobile.ui.farmer.LocationSetupActivity;
import com.pritetix.mobile.ui.farmer.RegisterActivity;
import com.pritetix.mobile.ui.transporter.DeliveryDashboardActivity;
import com.pritetix.mobile.ui.transporter.TransporterLoginActivity;
import com.pritetix.mobile.ui.transporter.TransporterVehicleProfileActivity;
import com.pritetix.stub.backend.Store;

import org.junit.Test;

/** Each role signs up through the form and the map pin and lands signed in. */
public class RegistrationTest extends AppTestCase {

    @Test
    public void farmerRegistersPinsTheFarmAndIsSignedIn() {
        // An account that already exists. Only its email is used, to make the form hit the
        // duplicate-email check.
        Account taken = register("FARMER");
        FarmerLoginActivity login = launch(FarmerLoginActivity.class);
        login.findViewById(R.id.tvRegister).performClick();
        RegisterActivity form = next(login, RegisterActivity.class);
        // The corrected mobile, 077 + n + 12, passes the ten-digit rule only when n has five
        // digits; n = 48213 gives 0774821312.
        String n = unique();
        type(form, R.id.etFullName, "Nimal Perera");
        // A number starting with 01 breaks the "starting with 07" rule, so the first Continue must
        // show that error on the mobile field.
        type(form, R.id.etMobileNumber, "0112345678");
        type(form, R.id.etEmail, taken.email);
        type(form, R.id.etNic, "19901" + n + "12");
        type(form, R.id.etPassword, "harvest2024");
        type(form, R.id.etConfirmPassword, "harvest2024");
        form.findViewById(R.id.btnContinue).performClick();
        assertEquals("Enter a 10-digit number starting with 07", error(form, R.id.tilMobileNumber));

        // Spaces and a dash are accepted in the input. The final assertion expects them stripped
        // from the saved number.
        type(form, R.id.etMobileNumber, "077 " + n + "-12");
        form.findViewById(R.id.btnContinue).performClick();
        // The mobile error is asserted straight after its click, but the duplicate-email error
        // appears only later, so the test waits for it.
        waitUntil(() -> error(form, R.id.tilEmail) != null);
        assertEquals("This email is already registered", error(form, R.id.tilEmail));

        type(form, R.id.etEmail, "nimal" + n + "@example.com");
        form.findViewById(R.id.btnContinue).performClick();
        LocationSetupActivity map = next(form, LocationSetupActivity.class);
        // Declines the location prompt so the pin is placed by coordinates.
        denyLocation(map);
        // Confirming before any pin is placed must be refused with the zoom-in message.
        map.findViewById(R.id.btnConfirm).performClick();
        assertEquals("Zoom in closer and place the pin exactly on the right place.", text(map, R.id.tvErrorMessage));
        // Latitude 13.08 lies north of Sri Lanka, so this pin must trip the inside-Sri-Lanka
        // check.
        pin(map, 13.08270, 80.27070);
        map.findViewById(R.id.btnConfirm).performClick();
        assertEquals("Please place the pin on the right place in Sri Lanka.", text(map, R.id.tvErrorMessage));
        // A point inside Sri Lanka. Confirming it finishes the sign-up and opens the farmer home,
        // MainActivity.
        pin(map, 7.95700, 80.76030);
        map.findViewById(R.id.btnConfirm).performClick();
        next(map, MainActivity.class);
        Store.User u = user("nimal" + n + "@example.com");
        assertEquals("FARMER", u.role);
        // Holds the digits typed above, 077, n and 12, without the space and dash.
        assertEquals("077" + n + "12", u.mobileNumber);
        // The pin's latitude is saved on the user's farm location and must match 7.957 to within
        // 1e-4.
        assertEquals(7.957, u.farmLocation.latitude, 1e-4);
    }

    @Test
    public void buyerCreatesAnAccountPinsTheDeliveryPointAndIsSignedIn() {
        BuyerLoginActivity login = launch(BuyerLoginActivity.class);
        login.findViewById(R.id.tvRegisterBuyer).performClick();
        CreateAccountActivity form = next(login, CreateAccountActivity.class);
        String email = fillAccountForm(form, "Kamala Stores");
        // Overrides the market2024 confirmation that fillAccountForm typed, so Continue must fail
        // on the mismatch.
        type(form, R.id.etConfirmPassword, "market2025");
        form.findViewById(R.id.btnContinueLocation).performClick();
        assertEquals("Passwords do not match", error(form, R.id.tilConfirmPassword));

        // Restores the matching password, after which Continue leads to the delivery-point map.
        type(form, R.id.etConfirmPassword, "market2024");
        form.findViewById(R.id.btnContinueLocation).performClick();
        SetDeliveryAddressActivity map = next(form, SetDeliveryAddressActivity.class);
        pinAndConfirm(map, 6.92710, 79.86120);
        next(map, BuyerDashboardActivity.class);
        Store.User u = user(email);
        assertEquals("BUYER", u.role);
        // The buyer's delivery point is kept in the same farmLocation field as a farmer's farm, so
        // its longitude is read from there.
        assertEquals(79.8612, u.farmLocation.longitude, 1e-4);
    }

    @Test
    public void transporterRegistersVehicleLicenceAndBaseAndIsSignedIn() {
        TransporterLoginActivity login = launch(TransporterLoginActivity.class);
        // The transporter login also names its register link tvRegisterBuyer and opens the same
        // CreateAccountActivity. The account still ends up with the TRANSPORTER role.
        login.findViewById(R.id.tvRegisterBuyer).performClick();
        CreateAccountActivity form = next(login, CreateAccountActivity.class);
        String email = fillAccountForm(form, "Sunil Silva");
        // For this role, Continue leads to the vehicle profile rather than straight to a map.
        form.findViewById(R.id.btnContinueLocation).performClick();
        TransporterVehicleProfileActivity vehicle = next(form, TransporterVehicleProfileActivity.class);
        waitUntil(() -> text(vehicle, R.id.tvTypeStatus).startsWith("Choose"));
        clickText(vehicle.findViewById(R.id.typeGrid), "Mini Truck");
        vehicle.findViewById(R.id.cfgReefer).performClick();
        // Typed in lower case with spaces around the dash. The saved plate is expected as WP
        // CAB-1234.
        type(vehicle, R.id.etPlate, "wp cab - 1234");
        // 1500 kg is over the Mini Truck limit, and no licence has been uploaded yet, so a single
        // Save must show both errors.
        type(vehicle, R.id.etPayload, "1500");
        vehicle.findViewById(R.id.btnSave).performClick();
        assertEquals("A Mini Truck carries at most 1,000 kg.", text(vehicle, R.id.errPayload));
        assertEquals("Add a photo of your driving licence.", text(vehicle, R.id.errLicence));

        // 900 kg is within the 1,000 kg limit. The saved capacity must be this figure, not the
        // class maximum.
        type(vehicle, R.id.etPayload, "900");
        vehicle.findViewById(R.id.btnUploadLicence).performClick();
        // Answers the picker that the upload button opened with an image; the saved account must
        // then have a licenceUrl.
        pickImage(vehicle);
        vehicle.findViewById(R.id.btnSave).performClick();
        SetDeliveryAddressActivity map = next(vehicle, SetDeliveryAddressActivity.class);
        // The buyer's delivery-address screen is reused for the vehicle base, under its own title.
        assertEquals("Set Vehicle Address", text(map, R.id.tvTitle));
        pinAndConfirm(map, 7.29060, 80.63370);
        next(map, DeliveryDashboardActivity.class);
        Store.User u = user(email);
        assertEquals("TRANSPORTER", u.role);
        // The picked label "Mini Truck" is saved as its code, and the reefer body option as
        // REEFER.
        assertEquals("MINI_TRUCK", u.vehicleType);
        assertEquals("REEFER", u.vehicleBodyType);
        assertEquals("WP CAB-1234", u.vehiclePlate);
        assertEquals(900, u.capacityKg, 0);
        assertNotNull(u.licenceUrl);
        // The base pin is kept in farmLocation as well.
        assertEquals(7.2906, u.farmLocation.latitude, 1e-4);
    }

    // ---- helpers ----

    /** Answers the location prompt (no GPS here), places the pin by its coordinates and confirms. */
    private static void pinAndConfirm(Activity map, double lat, double lng) {
        denyLocation(map);
        pin(map, lat, lng);
        map.findViewById(R.id.btnConfirm).performClick();
    }

    /** Fills the buyer/transporter sign-up form with valid details; returns the email. */
    private static String fillAccountForm(Activity form, String name) {
        // Fresh digits on every call keep the email, mobile and NIC of one test from clashing with
        // another's.
        String n = unique();
        type(form, R.id.etFullName, name);
        // The email is typed in mixed case. The lower-cased form is returned, and it is the one
        // the saved account must be found under.
        type(form, R.id.etEmail, "User" + n + "@Example.com");
        // With n = 48213, the mobile typed is +94 76 4821334: country code, spaces and n in the
        // middle.
        type(form, R.id.etMobile, "+94 76 " + n + "34");
        // Nine digits and a trailing v, made of 9, n's first digit, 1, n's other four digits and
        // 12. With n = 48213 this gives 941821312v.
        type(form, R.id.etNic, "9" + n.substring(0, 1) + "1" + n.substring(1) + "12v");
        type(form, R.id.etCreatePassword, "market2024");
        type(form, R.id.etConfirmPassword, "market2024");
        return "user" + n + "@example.com";
    }
}
