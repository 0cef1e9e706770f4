/*
 * One dialog button listener reused for several DeviceConnectingFragment actions, with kind
 * choosing the static handler: 0 calls resetBindState, 1 calls onRestrictedDisconnectClick, and
 * any other value calls onFactoryResetConfirmed. The manager, fragment, dialog and button index
 * are passed through unchanged.
 */
package com.zendatro.nexring.ui.bootstrap;

import android.content.DialogInterface;

import com.zendatro.nexring.util.BleDevManager;

public final class DeviceConnectingClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final BleDevManager manager;
    public final DeviceConnectingFragment fragment;

    public DeviceConnectingClickListener(BleDevManager bleDevManager, DeviceConnectingFragment deviceConnectingFragment, int i) {
        this.kind = i;
        this.manager = bleDevManager;
        this.fragment = deviceConnectingFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                DeviceConnectingFragment.resetBindState(this.manager, this.fragment, dialogInterface, i);
                break;
            case 1:
                DeviceConnectingFragment.onRestrictedDisconnectClick(this.manager, this.fragment, dialogInterface, i);
                break;
            default:
                DeviceConnectingFragment.onFactoryResetConfirmed(this.manager, this.fragment, dialogInterface, i);
                break;
        }
    }
}
