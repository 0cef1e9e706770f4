/*
 * Switches a device-selection screen between a searching state and a choosing state, driven by one
 * ObservableBoolean, deviceListEmpty. setDeviceListEmpty registers the observable in slot 0
 * straight away, so later changes arrive through onFieldChange. Both of these paths set bit 0x1,
 * while invalidateAll sets 0x2. executeBindings takes and clears the bits under the lock. When
 * either bit is set, it writes the visibility of the refresh button, the progress bar and the two
 * tip texts, together with the title text.
 */
package com.zendatro.nexring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.zendatro.nexring.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class FragmentDeviceSelectBindingImpl extends FragmentDeviceSelectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // rv is found by id at index 6 of the seven-element array from mapBindings;
        // executeBindings never writes to it.
        sViewsWithIds.put(R.id.rv, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final ProgressBar mboundView5;
    // dirty flag
    private  long mDirtyFlags = -1L;
    public FragmentDeviceSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable slot, slot 0, for deviceListEmpty. bindings[5] is passed up to
        // the superclass and is also kept in mboundView5.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (ProgressBar) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            );
        this.ibRefresh.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (ProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        this.tvTip1.setTag(null);
        this.tvTip2.setTag(null);
        this.tvTitle.setTag(null);
        // Binding tags on the views are cleared after mapping and the binding is attached to the
        // root; invalidateAll then queues the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is deviceListEmpty in DataBinderMapperImpl.InnerBrLookup; other ids return false.
        if (1 == variableId) {
            setDeviceListEmpty((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceListEmpty(@Nullable androidx.databinding.ObservableBoolean DeviceListEmpty) {
        // Registering in slot 0 moves the observer from any previous ObservableBoolean to this
        // one, so only the current instance can mark the binding dirty.
        updateRegistration(0, DeviceListEmpty);
        this.mDeviceListEmpty = DeviceListEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDeviceListEmpty((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeviceListEmpty(androidx.databinding.ObservableBoolean DeviceListEmpty, int fieldId) {
        // Field id 0 denotes a change of the whole observable, as ObservableBoolean.set reports
        // it; only that id marks bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags together under the lock keeps a change that lands
            // mid-pass for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int deviceListEmptyMboundView5AndroidViewViewVISIBLEMboundView5AndroidViewViewGONE = 0;
        java.lang.String tvTitleAndroidStringLabelDiscoveringDevicesTvTitleAndroidStringLabelChooseDevice = null;
        androidx.databinding.ObservableBoolean deviceListEmpty = mDeviceListEmpty;
        int deviceListEmptyViewGONEViewVISIBLE = 0;
        boolean deviceListEmptyValue = false;
        int deviceListEmptyMboundView5AndroidViewViewVISIBLEMboundView5AndroidViewViewGONE1 = 0;

        // A null observable counts as false, which selects the choosing state.
        if ((dirtyFlags & 0x3L) != 0) {



                // read deviceListEmpty.get()
                deviceListEmptyValue = deviceListEmpty != null ? deviceListEmpty.get() : false;
            if((dirtyFlags & 0x3L) != 0) {
                if(deviceListEmptyValue) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read deviceListEmpty.get() ? View.GONE : View.VISIBLE
                deviceListEmptyViewGONEViewVISIBLE = ((deviceListEmptyValue) ? (View.GONE) : (View.VISIBLE));
                // read deviceListEmpty.get() ? @string/label_discovering_devices : @string/label_choose_device
                tvTitleAndroidStringLabelDiscoveringDevicesTvTitleAndroidStringLabelChooseDevice = ((deviceListEmptyValue) ? (tvTitle.getResources().getString(R.string.label_discovering_devices)) : (tvTitle.getResources().getString(R.string.label_choose_device)));
                // read deviceListEmpty.get() ? View.VISIBLE : View.GONE
                deviceListEmptyMboundView5AndroidViewViewVISIBLEMboundView5AndroidViewViewGONE = ((deviceListEmptyValue) ? (View.VISIBLE) : (View.GONE));
                // read deviceListEmpty.get() ? View.GONE : View.VISIBLE
                deviceListEmptyMboundView5AndroidViewViewVISIBLEMboundView5AndroidViewViewGONE1 = ((deviceListEmptyValue) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: when deviceListEmpty is true, the progress bar is shown, ibRefresh, tvTip1
            // and tvTip2 are set to GONE, and the title reads label_discovering_devices. When it
            // is false, ibRefresh and the tips are shown, the progress bar is hidden, and the
            // title reads label_choose_device.
            this.ibRefresh.setVisibility(deviceListEmptyMboundView5AndroidViewViewVISIBLEMboundView5AndroidViewViewGONE1);
            this.mboundView5.setVisibility(deviceListEmptyMboundView5AndroidViewViewVISIBLEMboundView5AndroidViewViewGONE);
            this.tvTip1.setVisibility(deviceListEmptyViewGONEViewVISIBLE);
            this.tvTip2.setVisibility(deviceListEmptyViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.tvTitle, tvTitleAndroidStringLabelDiscoveringDevicesTvTitleAndroidStringLabelChooseDevice);
        }
    }
}
