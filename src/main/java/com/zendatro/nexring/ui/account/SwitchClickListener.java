/*
 * Lets one click listener class serve six screens: each instance stores an integer kind, a target
 * object and a payload, and onClick casts both to the types that kind expects before calling that
 * screen's handler. Callers must pair kind, target and payload correctly, since a wrong pairing
 * fails its cast only when a click arrives.
 */
package com.zendatro.nexring.ui.account;

import android.view.View;

import com.zendatro.nexring.databinding.ContentNewTagHeaderBinding;
import com.zendatro.nexring.databinding.DialogFragmentDatetimePickerBinding;
import com.zendatro.nexring.databinding.FragmentSignInBinding;
import com.zendatro.nexring.ui.base.ItemViewHolder;
import com.zendatro.nexring.ui.bootstrap.BleDeviceAdapter;
import com.zendatro.nexring.ui.bootstrap.PermissionCheckerFragment;
import com.zendatro.nexring.ui.sleep.details.DataTagsAdapter;
import com.zendatro.nexring.ui.sleep.tag.DatetimePickerDialog;
import com.zendatro.nexring.ui.sleep.tag.NewDataTagFragment;
import com.zendatro.nexring.util.BleDevManager;

import lib.linktop.carering.api.BleDevice;

// Shared click listener; "kind" selects which screen's handler receives the click.
public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Untyped so one class can hold any pairing; its real type depends on kind, as does the
     * payload's.
     */
    public final Object target;
    public final Object payload;

    public SwitchClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object target = this.target;
        Object payload = this.payload;
        // Kind 4 uses neither the payload nor the clicked view; the default branch, reached by 5
        // or any other value, passes only the binding's etInput field to commitInputTag.
        switch (this.kind) {
            case 0:
                SignInFragment.openForgetPassword((SignInFragment) target, (FragmentSignInBinding) payload, view);
                break;
            case 1:
                ((BleDeviceAdapter) target).onItemClick((BleDevice) payload);
                break;
            case 2:
                ((PermissionCheckerFragment) target).onGrantPermissionClick((BleDevManager) payload, view);
                break;
            case 3:
                DataTagsAdapter.bindTagClick((DataTagsAdapter) target, (ItemViewHolder) payload, view);
                break;
            case 4:
                ((DatetimePickerDialog) target).onPositiveClick();
                break;
            default:
                ((NewDataTagFragment) target).commitInputTag(((ContentNewTagHeaderBinding) payload).etInput);
                break;
        }
    }
}
