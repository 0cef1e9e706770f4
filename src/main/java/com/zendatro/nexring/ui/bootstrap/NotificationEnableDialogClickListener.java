/*
 * Dialog button listener for NotificationEnableFragment. Kind 0 calls onDialogAllowClick and any
 * other kind calls onDialogCancelClick, passing the fragment, the dialog and the pressed button
 * index through unchanged.
 */
package com.zendatro.nexring.ui.bootstrap;

import android.content.DialogInterface;

public final class NotificationEnableDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final NotificationEnableFragment fragment;

    public NotificationEnableDialogClickListener(NotificationEnableFragment notificationEnableFragment, int i) {
        this.kind = i;
        this.fragment = notificationEnableFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                NotificationEnableFragment.onDialogAllowClick(this.fragment, dialogInterface, i);
                break;
            default:
                NotificationEnableFragment.onDialogCancelClick(this.fragment, dialogInterface, i);
                break;
        }
    }
}
