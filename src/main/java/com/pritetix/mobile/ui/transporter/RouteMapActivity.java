/*
 * Empty screen: onCreate only calls the superclass, so no content view is set.
 */
package com.pritetix.mobile.ui.transporter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class RouteMapActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }
}
