/*
 * An activity whose onCreate only calls the superclass, so it sets no content view and shows
 * nothing of its own.
 */
package com.pritetix.mobile.ui.buyer;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class MarketplaceSearchActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
