/*
 * Routes clicks on the sign-in screen to static SignInFragment handlers. Action 0 switches the
 * account type, and any other value opens sign-up.
 */
package com.zendatro.nexring.ui.account;

import android.view.View;

public final class SignInClickListener implements View.OnClickListener {
    public final int action;
    public final SignInFragment fragment;

    public SignInClickListener(SignInFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        SignInFragment fragment = this.fragment;
        switch (action) {
            case 0 -> SignInFragment.switchAccountType(fragment, view);
            default -> SignInFragment.openSignUp(fragment, view);
        }
    }
}
