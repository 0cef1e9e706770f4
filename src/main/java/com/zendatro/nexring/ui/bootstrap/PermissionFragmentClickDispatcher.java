/*
 * Sends a view click to a PermissionCheckerFragment's static primary or secondary handler, chosen
 * by the dispatch id given at construction.
 */
package com.zendatro.nexring.ui.bootstrap;

import android.view.View;

public final class PermissionFragmentClickDispatcher implements View.OnClickListener {
    /**
     * 0 selects onPrimaryClick; any other value, not only 1, selects onSecondaryClick.
     */
    public final int dispatchId;
    /**
     * Passed unchanged to the handler, which receives it alongside the clicked view.
     */
    public final PermissionCheckerFragment fragment;

    public PermissionFragmentClickDispatcher(PermissionCheckerFragment permissionCheckerFragment, int dispatchId) {
        this.dispatchId = dispatchId;
        this.fragment = permissionCheckerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.dispatchId;
        PermissionCheckerFragment permissionCheckerFragment = this.fragment;
        switch (i) {
            case 0:
                PermissionCheckerFragment.onPrimaryClick(permissionCheckerFragment, view);
                return;
            default:
                PermissionCheckerFragment.onSecondaryClick(permissionCheckerFragment, view);
                return;
        }
    }
}
