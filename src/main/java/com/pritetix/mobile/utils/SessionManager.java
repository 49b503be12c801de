package com.pritetix.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.google.gson.Gson;
import com.pritetix.mobile.model.User;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class SessionManager {
    private static final String PREF_NAME = "PriteTixSession";
    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";
    private static final String KEY_AUTH_TOKEN = "authToken";
    private static final String KEY_USER_DATA = "userData";
    private static final String KEY_USER_ROLE = "userRole";
    private static final String KEY_STAY_SIGNED_IN = "staySignedIn";

    private SharedPreferences pref;
    private final Gson gson = new Gson();

    public SessionManager(Context context) {
        try {
            // The master key is kept in the Android Keystore, and both keys and values are
            // encrypted in the file.
            MasterKey masterKey = new MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();

            pref = EncryptedSharedPreferences.create(
                    context,
                    PREF_NAME,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (GeneralSecurityException | IOException e) {
            e.printStackTrace();
            // On any key or file error, the plain preference file of the same name is used so the
            // session keeps working.
            pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * Synchronously saves login state. Call before navigation so the session is
     * guaranteed to be persisted before any subsequent activity starts.
     */
    public void setLogin(boolean isLoggedIn, String role) {
        // commit() writes synchronously, unlike the apply() used elsewhere.
        pref.edit()
            .putBoolean(KEY_IS_LOGGED_IN, isLoggedIn)
            .putString(KEY_USER_ROLE, role)
            .commit();
    }

    /**
     * Saves the auth token and marks the user as logged in in the same edit.
     */
    public void saveAuthToken(String token) {
        // apply() writes to disk later, but reads through the same preferences see the value at
        // once.
        pref.edit()
            .putString(KEY_AUTH_TOKEN, token)
            .putBoolean(KEY_IS_LOGGED_IN, true)
            .apply();
    }

    /**
     * Returns the stored auth token, or null (not an empty string) when none has been saved.
     */
    public String getAuthToken() {
        return pref.getString(KEY_AUTH_TOKEN, null);
    }

    public void saveUser(User user) {
        String userJson = gson.toJson(user);
        pref.edit()
            .putString(KEY_USER_DATA, userJson)
            .putString(KEY_USER_ROLE, user.getRole())
            .apply();
    }

    public User getUser() {
        String userJson = pref.getString(KEY_USER_DATA, null);
        if (userJson == null) return null;
        return gson.fromJson(userJson, User.class);
    }

    /** Returns the logged-in user's ID, or an empty string if not logged in. */
    public String getUserId() {
        User user = getUser();
        // Never returns null. Callers get "" when there is no stored user or ID.
        return (user != null && user.getId() != null) ? user.getId() : "";
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    public String getUserRole() {
        return pref.getString(KEY_USER_ROLE, "");
    }

    /** Saves the "Stay signed in" preference (defaults to true when never set). */
    public void setStaySignedIn(boolean stay) {
        pref.edit().putBoolean(KEY_STAY_SIGNED_IN, stay).apply();
    }

    /** True unless the user explicitly unchecked "Stay signed in". */
    public boolean isStaySignedIn() {
        return pref.getBoolean(KEY_STAY_SIGNED_IN, true);
    }

    /**
     * Removes all session keys synchronously (commit), so logout completes
     * before any navigation starts. If that throws, the whole preference
     * file is cleared instead.
     */
    public void logoutUser() {
        try {
            // Only these five keys are removed. Removing stay-signed-in makes it default back to
            // true.
            pref.edit()
                .remove(KEY_IS_LOGGED_IN)
                .remove(KEY_USER_ROLE)
                .remove(KEY_AUTH_TOKEN)
                .remove(KEY_USER_DATA)
                .remove(KEY_STAY_SIGNED_IN)
                .commit();
        } catch (Exception e) {
            // Fallback: clear everything, committing first and applying if that fails
            try {
                pref.edit().clear().commit();
            } catch (Exception e2) {
                // Last resort: apply() reports no failure.
                pref.edit().clear().apply();
            }
        }
    }
}
