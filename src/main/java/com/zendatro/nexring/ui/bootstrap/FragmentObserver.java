/*
 * One LiveData observer class shared by three fragments, with kind picking the target. Kind 0
 * sends a BleDevice to DeviceConnectedFragment, kind 1 sends an Integer to
 * DeviceConnectingFragment.onStateChanged, and any other kind sends an Integer to
 * WorkoutModeStartFragment.onValueChanged.
 */
package com.zendatro.nexring.ui.bootstrap;

import androidx.lifecycle.Observer;

import com.zendatro.nexring.ui.base.RootFragment;
import com.zendatro.nexring.ui.workout.WorkoutModeStartFragment;

import lib.linktop.carering.api.BleDevice;

public final class FragmentObserver implements Observer {
    public final int kind;
    public final RootFragment fragment;

    public FragmentObserver(RootFragment rootFragment, int i) {
        this.kind = i;
        this.fragment = rootFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The casts assume kind matches both the fragment type and the LiveData value type; a
        // mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                DeviceConnectedFragment.dispatchBleDeviceChanged((DeviceConnectedFragment) this.fragment, (BleDevice) obj);
                break;
            case 1:
                DeviceConnectingFragment.onStateChanged((DeviceConnectingFragment) this.fragment, (Integer) obj);
                break;
            default:
                WorkoutModeStartFragment.onValueChanged((WorkoutModeStartFragment) this.fragment, (Integer) obj);
                break;
        }
    }
}
