/*
 * Serves two fragments with one listener class. Action 0 calls
 * AgreePolicyDialogFragment.onButtonClick, and any other value calls
 * SignUpFragment.onSwitchAccountTypeClick. The fragment is cast to match the action, so the pair
 * given must agree.
 */
package com.zendatro.nexring.ui.account;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final int action;
    public final Fragment fragment;

    public FragmentClickListener(Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Fragment fragment = this.fragment;
        switch (action) {
            case 0 -> AgreePolicyDialogFragment.onButtonClick((AgreePolicyDialogFragment) fragment, view);
            default ->
                    SignUpFragment.onSwitchAccountTypeClick((SignUpFragment) fragment, view);
        }
    }
}
