/*
 * Builds three account dialogs from static methods that need only a Context. The change-password
 * dialog checks the new password locally, sends the current and new values to the API, and stays
 * open until the server reports success. The preferences dialog fetches a map from the server,
 * turns each of four channel keys into a checkbox, and posts all four booleans back on Save. The
 * help dialog shows fixed text, and network failures in the first two are reported with a toast.
 */
package com.pritetix.mobile.ui.farmer;

import android.content.Context;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.GenericResponse;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.utils.AuthInputUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Non-Activity account dialogs: change-password form,
 * notification-preference editor and a help sheet.
 */
public final class AccountDialogs {
    /**
     * Private constructor: the class only holds static helpers.
     */
    private AccountDialogs() {}

    private static EditText passwordField(Context ctx, String hint) {
        EditText e = new EditText(ctx);
        e.setHint(hint);
        // The password variation together with the text class makes the field mask the typed
        // characters.
        e.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return e;
    }

    /** Validates locally, then sends the password change to the server. */
    public static void changePassword(Context ctx) {
        LinearLayout box = new LinearLayout(ctx);
        box.setOrientation(LinearLayout.VERTICAL);
        // Converts 20 dp to pixels; at density 2 this is 40 px on the sides and 20 px on top.
        int pad = (int) (20 * ctx.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad / 2, pad, 0);
        EditText cur = passwordField(ctx, "Current password");
        EditText nw = passwordField(ctx, "New password");
        EditText conf = passwordField(ctx, "Confirm new password");
        box.addView(cur);
        box.addView(nw);
        box.addView(conf);

        // Held in a final local so the button listeners and the network callback can dismiss it.
        final androidx.appcompat.app.AlertDialog dialog = new AlertDialog.Builder(ctx)
                .setTitle("Change Password")
                .setMessage("At least 8 characters with letters and numbers.")
                .setView(box)
                .setPositiveButton("Update", null)   // null -> set below so it doesn't auto-dismiss
                .setNegativeButton("Cancel", null)
                .create();
        // The dialog's buttons exist only once it is shown, so the click listener is installed
        // here; replacing the button's listener stops the dialog from closing by itself.
        dialog.setOnShowListener(d -> {
            Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            ok.setOnClickListener(v -> {
                // The strength rule is checked before the confirmation match, and only the first
                // failure is flagged on its field.
                if (!AuthInputUtils.isStrongEnough(nw.getText().toString())) {
                    nw.setError(ctx.getString(R.string.fp_err_password_rule));
                    return;   // keep the dialog open on a local-rule failure
                }
                if (!nw.getText().toString().equals(conf.getText().toString())) {
                    conf.setError(ctx.getString(R.string.fp_err_password_mismatch));
                    return;
                }
                // The current and new passwords are sent as the entries of this map in the request
                // body.
                java.util.Map<String, String> body = new java.util.HashMap<>();
                body.put("currentPassword", cur.getText().toString());
                body.put("newPassword", nw.getText().toString());
                ApiClient.getApiService().changePassword(body).enqueue(new Callback<GenericResponse>() {
                    @Override public void onResponse(Call<GenericResponse> c, Response<GenericResponse> r) {
                        // Only a successful response closes the dialog. An HTTP error shows the
                        // server's message on the current-password field and keeps the entries for
                        // a retry.
                        if (r.isSuccessful()) {
                            Toast.makeText(ctx, "Password updated.", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        } else {
                            cur.setError(AuthInputUtils.errorMessage(r, "Could not update the password."));
                        }
                    }
                    // A network failure leaves the dialog open with its fields intact.
                    @Override public void onFailure(Call<GenericResponse> c, Throwable t) {
                        Toast.makeText(ctx, R.string.fp_network_error, Toast.LENGTH_SHORT).show();
                    }
                });
            });
        });
        dialog.show();
    }

    /**
     * KEYS and LABELS are parallel by index, so LABELS[i] is the checkbox for KEYS[i]; both arrays
     * must keep the same length and order.
     */
    private static final String[] KEYS = {"ORDERS", "PAYMENTS", "LISTINGS", "MARKET"};
    private static final String[] LABELS = {
            "Orders & deliveries", "Payments & penalties", "Listing verification", "Market updates"};

    /** Loads current preferences, lets the farmer toggle channels, and saves back. */
    public static void notificationPreferences(Context ctx) {
        ApiClient.getApiService().getPreferences().enqueue(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> c, Response<Map<String, Object>> r) {
                // A missing body is treated as an empty map, so every channel then shows as
                // enabled.
                Map<String, Object> prefs = r.body() == null ? new java.util.HashMap<>() : r.body();
                boolean[] checked = new boolean[KEYS.length];
                for (int i = 0; i < KEYS.length; i++) {
                    Object v = prefs.get(KEYS[i]);          // absent == enabled by default
                    // Only an explicit Boolean false unchecks a box; null, true or any other value
                    // counts as on. For example, {ORDERS: false} leaves only Orders unticked.
                    checked[i] = !Boolean.FALSE.equals(v);
                }
                new AlertDialog.Builder(ctx)
                        .setTitle("Notification Preferences")
                        .setMultiChoiceItems(LABELS, checked,
                                (d, which, isChecked) -> checked[which] = isChecked)
                        .setPositiveButton("Save", (d, which) -> {
                            Map<String, Object> body = new java.util.HashMap<>();
                            // Every key is sent, including ones the farmer did not change.
                            for (int i = 0; i < KEYS.length; i++) body.put(KEYS[i], checked[i]);
                            ApiClient.getApiService().updatePreferences(body).enqueue(new Callback<Map<String, Object>>() {
                                @Override public void onResponse(Call<Map<String, Object>> c2, Response<Map<String, Object>> r2) {
                                    Toast.makeText(ctx, r2.isSuccessful() ? "Preferences saved." : "Could not save.", Toast.LENGTH_SHORT).show();
                                }
                                @Override public void onFailure(Call<Map<String, Object>> c2, Throwable t) {
                                    Toast.makeText(ctx, R.string.fp_network_error, Toast.LENGTH_SHORT).show();
                                }
                            });
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            }
            @Override public void onFailure(Call<Map<String, Object>> c, Throwable t) {
                Toast.makeText(ctx, R.string.fp_network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Static help text with no network call.
     */
    public static void help(Context ctx) {
        new AlertDialog.Builder(ctx)
                .setTitle("Help & Support")
                .setMessage(
                        "• Create a listing: tap Create New Listing at your farm – the app checks your "
                        + "GPS, then guides you through 2 photos and a 10-second video.\n\n"
                        + "• Payments: the buyer pays an advance into escrow; you get 20% when the "
                        + "goods leave your farm and the rest after the driver and buyer both confirm "
                        + "delivery. Farmers pay 0% platform fee.\n\n"
                        + "• Do not harvest before the 'Vehicle Assigned – Start Harvesting' notification.\n\n"
                        + "• Need help? Contact your Agrarian Service Centre or the PriteTix team "
                        + "(ICT 2212, Group 12).")
                .setPositiveButton("OK", null)
                .show();
    }
}
