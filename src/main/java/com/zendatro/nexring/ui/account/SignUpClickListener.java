/*
 * Dispatches clicks on sign-up screen views to one of three static SignUpFragment handlers, each
 * given the same binding, fragment and clicked view. Which handler runs is fixed per instance by
 * its kind.
 */
package com.zendatro.nexring.ui.account;

import android.view.View;

import com.zendatro.nexring.databinding.FragmentSignUpBinding;

public final class SignUpClickListener implements View.OnClickListener {
    public final int kind;
    public final FragmentSignUpBinding binding;
    public final SignUpFragment fragment;

    /**
     * Always sets kind 2, so clicks go to the default branch in onClick.
     */
    public SignUpClickListener(SignUpFragment signUpFragment, FragmentSignUpBinding fragmentSignUpBinding) {
        this.kind = 2;
        this.binding = fragmentSignUpBinding;
        this.fragment = signUpFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SignUpFragment signUpFragment = this.fragment;
        FragmentSignUpBinding fragmentSignUpBinding = this.binding;
        // Kinds 0 and 1 pick the primary and secondary handlers; 2 or any other value uses the
        // default branch.
        switch (this.kind) {
            case 0:
                SignUpFragment.handlePrimaryClick(fragmentSignUpBinding, signUpFragment, view);
                break;
            case 1:
                SignUpFragment.handleSecondaryClick(fragmentSignUpBinding, signUpFragment, view);
                break;
            default:
                SignUpFragment.fragmentViewCreated$lambda$10$lambda$1$lambda$0(fragmentSignUpBinding, signUpFragment, view);
                break;
        }
    }

    /**
     * Lets the caller pick the handler; for example kind 1 routes every click to
     * handleSecondaryClick.
     */
    public SignUpClickListener(SignUpFragment signUpFragment, FragmentSignUpBinding fragmentSignUpBinding, int kind) {
        this.kind = kind;
        this.fragment = signUpFragment;
        this.binding = fragmentSignUpBinding;
    }
}
