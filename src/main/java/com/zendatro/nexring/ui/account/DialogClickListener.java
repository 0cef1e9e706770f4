/*
 * Routes a dialog button press to one of two fragment handlers, chosen by the kind given at
 * construction; the instance serves whichever dialog it was set on.
 */
package com.zendatro.nexring.ui.account;

import android.content.DialogInterface;

import com.zendatro.nexring.ui.base.RootFragment;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final RootFragment<?> fragment;

    public DialogClickListener(RootFragment<?> rootFragment, int kind) {
        this.kind = kind;
        this.fragment = rootFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        DialogInterface dialogInterface2 = dialogInterface;
        RootFragment<?> rootFragment = this.fragment;
        // Kind 0 expects a SignInFragment; every other value expects a SignUpFragment, so a
        // mismatched fragment fails its cast only when a button is pressed.
        switch (this.kind) {
            case 0:
                SignInFragment$onViewCreated$1$4$6$1$1.logoutAndRestart((SignInFragment) rootFragment, dialogInterface2, which);
                break;
            default:
                SignUpFragment.initViewBinding$lambda$10$lambda$8$lambda$7((SignUpFragment) rootFragment, dialogInterface2, which);
                break;
        }
    }
}
