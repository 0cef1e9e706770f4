/*
 * Lets one listener class serve the connection, firmware and device-actions items, forwarding each
 * click to the fragment's static handler.
 */
package com.zendatro.nexring.ui.settings.dev;

import android.view.View;

/* Routes view clicks to the matching DeviceStatusFragment handler by kind. */
public final class DeviceStatusClickListener implements View.OnClickListener {
    /**
     * 0 connection, 1 firmware; any other value selects the device-actions handler.
     */
    public final int kind;
    public final DeviceStatusFragment fragment;

    public DeviceStatusClickListener(DeviceStatusFragment deviceStatusFragment, int kind) {
        this.kind = kind;
        this.fragment = deviceStatusFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        DeviceStatusFragment deviceStatusFragment = this.fragment;
        switch (kind) {
            case 0:
                DeviceStatusFragment.onConnectionClick(deviceStatusFragment, view);
                return;
            case 1:
                DeviceStatusFragment.onFirmwareClick(deviceStatusFragment, view);
                return;
            // The default branch catches every unlisted code, so a mistyped kind reaches device
            // actions rather than failing.
            default:
                DeviceStatusFragment.onDeviceActionsClick(deviceStatusFragment, view);
                return;
        }
    }
}
