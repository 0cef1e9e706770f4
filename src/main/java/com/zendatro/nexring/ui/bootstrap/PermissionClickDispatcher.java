/*
 * Sends a view click to the primary or secondary static handler of a
 * PermissionCheckerAndroidSFragment, passing the fragment and a BleDevManager along with the
 * clicked view. Both fields are fixed at construction, and the dispatch id is never passed in;
 * each constructor sets its own value.
 */
package com.zendatro.nexring.ui.bootstrap;

import android.view.View;

import com.zendatro.nexring.util.BleDevManager;

// The argument order of the constructor decides which fragment handler receives the click.
public final class PermissionClickDispatcher implements View.OnClickListener {
    public final int dispatchId;
    public final BleDevManager bleDevManager;
    public final PermissionCheckerAndroidSFragment fragment;

    /**
     * Putting the fragment first gives dispatch id 0, which routes to onPrimaryClick.
     */
    public PermissionClickDispatcher(PermissionCheckerAndroidSFragment permissionCheckerAndroidSFragment, BleDevManager bleDevManager) {
        this.dispatchId = 0;
        this.fragment = permissionCheckerAndroidSFragment;
        this.bleDevManager = bleDevManager;
    }

    /**
     * Putting the manager first gives dispatch id 1, which routes to onSecondaryClick.
     */
    public PermissionClickDispatcher(BleDevManager bleDevManager, PermissionCheckerAndroidSFragment permissionCheckerAndroidSFragment) {
        this.dispatchId = 1;
        this.bleDevManager = bleDevManager;
        this.fragment = permissionCheckerAndroidSFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.dispatchId;
        BleDevManager bleDevManager = this.bleDevManager;
        PermissionCheckerAndroidSFragment permissionCheckerAndroidSFragment = this.fragment;
        switch (i) {
            case 0:
                PermissionCheckerAndroidSFragment.onPrimaryClick(permissionCheckerAndroidSFragment, bleDevManager, view);
                return;
            // Covers id 1, the only other value the constructors can set.
            default:
                PermissionCheckerAndroidSFragment.onSecondaryClick(permissionCheckerAndroidSFragment, bleDevManager, view);
                return;
        }
    }
}
