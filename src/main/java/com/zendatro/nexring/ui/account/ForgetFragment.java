/*
 * Reuses the sign-up screen for password reset. onCreate flags the shared view model so that it
 * sends reset requests instead of registration requests. onViewCreated relabels the commit button
 * and hides the account-type switch and the policy checkbox. The state callbacks turn result codes
 * into success or error dialogs, and mobile cases not handled here fall through to SignUpFragment.
 */
package com.zendatro.nexring.ui.account;

import android.os.Bundle;
import android.view.View;

import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.FragmentSignUpBinding;

public final class ForgetFragment extends SignUpFragment {
    @Override
    public void onCommitFailCodeChanged(int code) {
        String string = getString(R.string.dialog_msg_fail_to_rst_pwd, Integer.valueOf(code));
        showErrorDialog(string);
    }

    @Override
    public void onCommitStateChanged(int state) {
        // State 0 shows success and state 1 shows the failure message with that state. Any other
        // state shows nothing and does not reach the superclass.
        if (state == 0) {
            showCongratulateDialog(R.string.dialog_msg_rst_pwd_success);
        } else if (state == 1) {
            String string = getString(R.string.dialog_msg_fail_to_rst_pwd, Integer.valueOf(state));
            showErrorDialog(string);
        }
    }

    @Override
    public void onCommitStateChangedForMobile(int state) {
        if (state == 0) {
            showCongratulateDialog(R.string.dialog_msg_rst_pwd_success);
        } else {
            super.onCommitStateChangedForMobile(state);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Makes sendVerifyCode, mobileSendVerifyCode and commit in SignUpViewModel issue the
        // reset-password requests.
        getViewModel().setResetPwd(true);
    }

    @Override
    public void onVerifyStateChanged(int state) {
        // Only state 1 gets a dialog; other e-mail verify states are ignored here.
        if (state == 1) {
            showErrorDialog(R.string.dialog_msg_account_invalid);
        }
    }

    @Override
    public void onVerifyStateChangedForMobile(int state) {
        if (state == 3) {
            showErrorDialog(R.string.dialog_msg_mobile_is_not_registered);
        } else {
            super.onVerifyStateChangedForMobile(state);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentSignUpBinding binding = getBinding();
        binding.btnCommit.setText(getString(R.string.title_forget));
        View btnSwitchAccountType = binding.btnSwitchAccountType;
        // With the switch hidden, the account type stays as it was when this screen opened.
        btnSwitchAccountType.setVisibility(View.GONE);
        View cbAllowPolicy = binding.cbAllowPolicy;
        cbAllowPolicy.setVisibility(View.GONE);
    }
}
