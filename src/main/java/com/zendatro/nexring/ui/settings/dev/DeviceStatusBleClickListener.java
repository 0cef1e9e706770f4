/*
 * Lets one listener class serve the reboot, factory reset and bind-new-device actions, passing
 * both the fragment and a BleDevManager to the fragment's static handler for the chosen action.
 */
package com.zendatro.nexring.ui.settings.dev;

import android.view.View;

import com.zendatro.nexring.util.BleDevManager;

/* Routes device action clicks, together with the BLE manager, to the handler for the given kind. */
public final class DeviceStatusBleClickListener implements View.OnClickListener {
    /**
     * 0 reboot, 1 factory reset; any other value, including 2, binds a new device.
     */
    public final int kind;
    public final DeviceStatusFragment fragment;
    public final BleDevManager manager;

    /**
     * The two-argument form fixes kind at 2, which the switch treats as the bind-new-device case.
     */
    public DeviceStatusBleClickListener(DeviceStatusFragment deviceStatusFragment, BleDevManager bleDevManager) {
        this.kind = 2;
        this.manager = bleDevManager;
        this.fragment = deviceStatusFragment;
    }

    public DeviceStatusBleClickListener(DeviceStatusFragment deviceStatusFragment, BleDevManager bleDevManager, int kind) {
        this.kind = kind;
        this.fragment = deviceStatusFragment;
        this.manager = bleDevManager;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        BleDevManager bleDevManager = this.manager;
        DeviceStatusFragment deviceStatusFragment = this.fragment;
        switch (kind) {
            case 0:
                DeviceStatusFragment.onRebootClick(deviceStatusFragment, bleDevManager, view);
                return;
            case 1:
                DeviceStatusFragment.onFactoryResetClick(deviceStatusFragment, bleDevManager, view);
                return;
            default:
                DeviceStatusFragment.onBindNewDeviceClick(deviceStatusFragment, bleDevManager, view);
                return;
        }
    }
}
