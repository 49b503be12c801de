/*
 * Runs once at process start: it forces the light theme app-wide and then initialises ApiClient
 * with the application.
 */
package com.pritetix.mobile;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.pritetix.mobile.network.ApiClient;

public class PriteTixApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Always use the light theme
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        ApiClient.init(this);
    }
}
