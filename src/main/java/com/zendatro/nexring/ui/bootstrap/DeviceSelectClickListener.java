/*
 * Dialog button listener that forwards to one of two static handlers in
 * DeviceSelectFragment$startScan$2. Kind 0 calls onNoDeviceGoBack and any other kind calls
 * onNoDeviceRetry, each receiving the fragment, the dialog and the button index.
 */
package com.zendatro.nexring.ui.bootstrap;

import android.content.DialogInterface;

public final class DeviceSelectClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final DeviceSelectFragment fragment;

    public DeviceSelectClickListener(DeviceSelectFragment deviceSelectFragment, int i) {
        this.kind = i;
        this.fragment = deviceSelectFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                DeviceSelectFragment$startScan$2.onNoDeviceGoBack(this.fragment, dialogInterface, i);
                break;
            default:
                DeviceSelectFragment$startScan$2.onNoDeviceRetry(this.fragment, dialogInterface, i);
                break;
        }
    }
}
