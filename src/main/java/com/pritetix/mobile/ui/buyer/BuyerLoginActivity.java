package com.pritetix.mobile.ui.buyer;

/** Alias of {@link SignInBuyerActivity}. */
public class BuyerLoginActivity extends SignInBuyerActivity {
}
