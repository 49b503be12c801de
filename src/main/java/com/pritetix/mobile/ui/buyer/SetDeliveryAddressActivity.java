/*
 * Runs a map pin screen in one of two modes, chosen by the intent extras. With a RegisterRequest
 * extra, it puts the pinned coordinates into that request, registers the account, then signs in as
 * BUYER or TRANSPORTER, and for transporters can upload a licence afterwards. Without that extra,
 * it saves latitude, longitude and address through the vehicle endpoint or the delivery-location
 * endpoint, then finishes with RESULT_OK. The two fields set in prepare select the wording, the
 * button label and the endpoint, so the other hooks only give correct results once prepare has
 * run.
 */
package com.pritetix.mobile.ui.buyer;

import android.net.Uri;

import com.pritetix.mobile.model.FarmLocation;
import com.pritetix.mobile.model.RegisterRequest;
import com.pritetix.mobile.model.User;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.ui.common.PinLocationActivity;
import com.pritetix.mobile.ui.common.RoleHome;
import com.pritetix.mobile.ui.transporter.TransporterSettingsActivity;
import com.pritetix.mobile.utils.AuthInputUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetDeliveryAddressActivity extends PinLocationActivity {

    /**
     * Key for the parcelable RegisterRequest; if it is present the screen registers a new account,
     * and if it is absent the screen edits an existing location.
     */
    public static final String EXTRA_REGISTER  = "registerRequest";
    /**
     * Uri extra that is read only after registration succeeds, and used only when the transporter
     * flag is also set.
     */
    public static final String EXTRA_LICENCE_URI = "licenceUri";
    /**
     * Boolean extra that defaults to false, meaning a buyer; when true, the wording describes a
     * vehicle base and saves go to the vehicle endpoints.
     */
    public static final String EXTRA_TRANSPORTER = "transporterBase";

    /**
     * Null in edit mode; onConfirm and confirmLabel both branch on whether this is null.
     */
    private RegisterRequest registerRequest;
    private boolean transporter;

    /**
     * Returns true whatever extras arrive, because a missing RegisterRequest simply selects update
     * mode.
     */
    @Override protected boolean prepare() {
        registerRequest = getIntent().getParcelableExtra(EXTRA_REGISTER);
        transporter = getIntent().getBooleanExtra(EXTRA_TRANSPORTER, false);
        return true;
    }

    @Override protected String screenTitle() {
        return transporter ? "Set Vehicle Address" : "Set Delivery Address";
    }

    @Override protected String screenSubtitle() {
        return transporter ? "Register the exact GPS coordinates where your vehicle is based"
                : "Register the exact GPS coordinates where your orders should be delivered";
    }

    @Override protected String hintText() {
        return transporter
                ? "Drag the map to position the pin exactly where your vehicle is usually parked. Nearby jobs are matched to it."
                : "Drag the map to position the pin exactly over your shop, warehouse or delivery gate. Transport cost is calculated from it.";
    }

    @Override protected String confirmLabel() {
        return registerRequest != null ? "Confirm Coordinates" : "Save Location";
    }

    /**
     * The same pinned point either completes a registration or updates a stored location,
     * depending on whether a RegisterRequest was passed in.
     */
    @Override protected void onConfirm(double lat, double lng, String formattedAddress) {
        if (registerRequest != null) register(lat, lng, formattedAddress);
        else update(lat, lng, formattedAddress);
    }

    private void register(double lat, double lng, String address) {
        // The request object is changed in place, and a FarmLocation carries the point for both
        // buyer and transporter registrations.
        registerRequest.setFarmLocation(new FarmLocation(address, lat, lng));
        setBusy(true, "Registering...");
        ApiClient.getApiService().registerFarmer(registerRequest).enqueue(new Callback<ResponseBody>() {
            @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // On an HTTP error the busy state is cleared and a server-supplied message is
                // shown; if there is none, the status code is shown instead, for example
                // "Registration failed (409)".
                if (!response.isSuccessful()) {
                    setBusy(false, null);
                    showError(AuthInputUtils.errorMessage(response,
                            "Registration failed (" + response.code() + ")"));
                    return;
                }
                // The busy state is kept on through the automatic sign-in, so the user cannot
                // confirm twice.
                setBusy(true, "Signing you in...");
                Uri licence = getIntent().getParcelableExtra(EXTRA_LICENCE_URI);
                // The role string follows the transporter flag. The post-sign-in step is a lambda
                // only when the account is a transporter and a licence Uri was supplied; it passes
                // its goHome argument on to the licence upload. In every other case null is
                // passed.
                RoleHome.signInAfterRegistration(SetDeliveryAddressActivity.this,
                        registerRequest.getEmail(), registerRequest.getPassword(),
                        transporter ? "TRANSPORTER" : "BUYER",
                        (transporter && licence != null)
                                ? goHome -> TransporterSettingsActivity.LicenceUpload
                                .upload(SetDeliveryAddressActivity.this, licence, goHome)
                                : null);
            }

            // A transport failure, such as no network or a timeout, re-enables the screen so the
            // user can try again.
            @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
                setBusy(false, null);
                showError("No connection to the server. Check your internet and try again.");
            }
        });
    }

    private void update(double lat, double lng, String address) {
        // The same three keys are sent to both update endpoints.
        Map<String, Object> body = new HashMap<>();
        body.put("latitude", lat);
        body.put("longitude", lng);
        body.put("address", address);
        setBusy(true, "Saving...");

        if (transporter) {
            ApiClient.getApiService().updateVehicle(body).enqueue(new Callback<User>() {
                @Override public void onResponse(Call<User> call, Response<User> response) {
                    setBusy(false, null);
                    if (!response.isSuccessful()) {
                        showError(AuthInputUtils.errorMessage(response, "Could not save the location."));
                        return;
                    }
                    toast("Vehicle address saved.");
                    // RESULT_OK tells the calling screen that the location changed.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override public void onFailure(Call<User> call, Throwable t) {
                    setBusy(false, null);
                    showError("No connection to the server. Check your internet and try again.");
                }
            });
            // This return keeps a transporter save from also calling setDeliveryLocation.
            return;
        }

        // The buyer path parses the reply as a generic map, and only its success status is
        // checked.
        ApiClient.getApiService().setDeliveryLocation(body)
                .enqueue(new Callback<Map<String, Object>>() {
                    @Override public void onResponse(Call<Map<String, Object>> call,
                                                     Response<Map<String, Object>> response) {
                        setBusy(false, null);
                        if (!response.isSuccessful()) {
                            showError(AuthInputUtils.errorMessage(response, "Could not save the location."));
                            return;
                        }
                        toast("Delivery point saved.");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                        setBusy(false, null);
                        showError("No connection to the server. Check your internet and try again.");
                    }
                });
    }
}
