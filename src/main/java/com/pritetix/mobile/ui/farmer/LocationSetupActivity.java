/*
 * Supplies the farm-specific texts and the confirm action for the pin-location screen inherited
 * from PinLocationActivity. prepare takes the RegisterRequest parcelable from the launching intent
 * and returns false when it is absent. onConfirm writes the picked address and coordinates into
 * that same request and sends it to registerFarmer. On success, the request's email and password
 * go to RoleHome.signInAfterRegistration with role "FARMER". On an error response or a failed
 * call, the busy state is cleared and a message is shown.
 */
package com.pritetix.mobile.ui.farmer;

import com.pritetix.mobile.model.FarmLocation;
import com.pritetix.mobile.model.RegisterRequest;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.ui.common.PinLocationActivity;
import com.pritetix.mobile.ui.common.RoleHome;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Farmer registration: the farmer pins the farm location, and confirming
 * submits the registration request with this location, then signs in
 * immediately.
 */
public class LocationSetupActivity extends PinLocationActivity {

    /**
     * Non-null whenever prepare returned true. The same object later supplies the email and
     * password for sign-in.
     */
    private RegisterRequest registerRequest;

    @Override
    protected boolean prepare() {
        registerRequest = getIntent().getParcelableExtra("registerRequest");
        return registerRequest != null;
    }

    @Override
    protected String screenTitle() {
        return "Pin Farm Location";
    }

    @Override
    protected String screenSubtitle() {
        return "Register the exact GPS coordinates of your physical farm";
    }

    @Override
    protected String hintText() {
        return "Drag the map to position the pin exactly over your main farm "
                + "facility or central field.";
    }

    @Override
    protected void onConfirm(double lat, double lng, String address) {
        registerRequest.setFarmLocation(new FarmLocation(address, lat, lng));
        // Marks the screen busy before the asynchronous call; every callback branch either keeps
        // it busy with a new label or clears it.
        setBusy(true, "Registering...");

        ApiClient.getApiService().registerFarmer(registerRequest)
                .enqueue(new Callback<ResponseBody>() {
                    @Override public void onResponse(
                            Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            // Stays busy and only changes the label, because sign-in is a second
                            // step still in progress.
                            setBusy(true, "Signing you in...");
                            RoleHome.signInAfterRegistration(LocationSetupActivity.this,
                                    registerRequest.getEmail(),
                                    registerRequest.getPassword(),
                                    "FARMER", null);
                        } else {
                            setBusy(false, null);
                            // Fallback that carries the HTTP status, e.g. a 409 gives
                            // "Registration failed (409)".
                            String message = "Registration failed (" + response.code() + ")";
                            // Try-with-resources closes the error body. Any exception while
                            // reading it keeps the fallback message, and formatError gets both the
                            // raw text and that fallback.
                            try (ResponseBody err = response.errorBody()) {
                                if (err != null) {
                                    message = formatError(err.string(), message);
                                }
                            } catch (Exception ignored) { }
                            showError(message);
                        }
                    }

                    @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Clears busy so the farmer can confirm again.
                        setBusy(false, null);
                        showError("No connection to the server. Check your "
                                + "internet and try again.");
                    }
                });
    }
}
