/*
 * Forwards a dialog button click, with the dialog and the button id, to WelcomeFragment's static
 * dispatchExitClick; it holds no state.
 */
package com.zendatro.nexring.ui.bootstrap;

import android.content.DialogInterface;

public final class WelcomeDialogClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        WelcomeFragment.dispatchExitClick(dialogInterface, which);
    }
}
