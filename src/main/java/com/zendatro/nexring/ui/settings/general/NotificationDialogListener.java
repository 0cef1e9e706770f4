/*
 * Dialog button listener for NotificationSettingFragment. The index set at construction routes the
 * press, with the dialog and button id, to one of four handlers.
 */
package com.zendatro.nexring.ui.settings.general;

import android.content.DialogInterface;

public final class NotificationDialogListener implements DialogInterface.OnClickListener {
    public final NotificationSettingFragment fragment;
    /**
     * 0 and 1 are Cancel and Go forward on the permission-denied dialog; 2 and 3 are Cancel and OK
     * on the notifications-blocked dialog, as wired in onNotificationPermissionResult and
     * onItemSelected.
     */
    public final int index;

    public NotificationDialogListener(NotificationSettingFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int index = this.index;
        NotificationSettingFragment notificationSettingFragment = this.fragment;
        switch (index) {
            case 0:
                NotificationSettingFragment.onDeniedDialogCancel(notificationSettingFragment, dialogInterface, which);
                return;
            case 1:
                NotificationSettingFragment.onDeniedDialogGoForward(notificationSettingFragment, dialogInterface, which);
                return;
            case 2:
                NotificationSettingFragment.onBlockedDialogCancel(notificationSettingFragment, dialogInterface, which);
                return;
            // Any index above 2 is treated as the blocked-dialog OK.
            default:
                NotificationSettingFragment.onBlockedDialogOk(notificationSettingFragment, dialogInterface, which);
                return;
        }
    }
}
