/*
 * Forwards a back gesture from Android's OnBackInvokedCallback to
 * AccountActivity.handleBackInvoked for the activity given at construction.
 */
package com.zendatro.nexring.ui.account;

import android.window.OnBackInvokedCallback;

public final class AccountBackCallback implements OnBackInvokedCallback {

    public final AccountActivity activity;

    public AccountBackCallback(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public final void onBackInvoked() {
        AccountActivity.handleBackInvoked(this.activity);
    }
}
