/*
 * View click listener shared by two NotificationEnableFragment buttons. Kind 0 calls
 * onSettingsClick and any other kind calls onSkipClick, each receiving the fragment and the
 * clicked view.
 */
package com.zendatro.nexring.ui.bootstrap;

import android.view.View;

public final class NotificationEnableClickListener implements View.OnClickListener {
    public final int kind;
    public final NotificationEnableFragment fragment;

    public NotificationEnableClickListener(NotificationEnableFragment notificationEnableFragment, int i) {
        this.kind = i;
        this.fragment = notificationEnableFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                NotificationEnableFragment.onSettingsClick(this.fragment, view);
                break;
            default:
                NotificationEnableFragment.onSkipClick(this.fragment, view);
                break;
        }
    }
}
