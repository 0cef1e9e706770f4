/*
 * Lets one listener class serve the account and device items of the settings navigation screen,
 * forwarding each click to the fragment's static handler.
 */
package com.zendatro.nexring.ui.settings;

import android.view.View;

/* Routes view clicks to the matching NavSettingsFragment handler by kind. */
public final class NavSettingsClickListener implements View.OnClickListener {
    /**
     * 0 means the account item; any other value means the device item.
     */
    public final int kind;
    public final NavSettingsFragment fragment;

    public NavSettingsClickListener(NavSettingsFragment navSettingsFragment, int kind) {
        this.kind = kind;
        this.fragment = navSettingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        NavSettingsFragment navSettingsFragment = this.fragment;
        switch (kind) {
            case 0:
                NavSettingsFragment.onAccountItemClick(navSettingsFragment, view);
                return;
            // Every code other than 0 lands here, so an unexpected kind opens the device handler
            // rather than failing.
            default:
                NavSettingsFragment.onDeviceItemClick(navSettingsFragment, view);
                return;
        }
    }
}
