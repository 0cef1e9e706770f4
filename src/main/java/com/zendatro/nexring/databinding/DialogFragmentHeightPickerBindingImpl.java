/*
 * Keeps a height-picker dialog's unit label and inch views in step with the unitImperial LiveData
 * of a PersonalInfoViewModel. setModel, onFieldChange and invalidateAll only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * lock, re-registers the LiveData observer and writes the views. Bit 0x1 means the LiveData
 * changed, 0x2 that a model was set, and 0x4 a full invalidate; any of them rewrites all three
 * views.
 */
package com.zendatro.nexring.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.zendatro.nexring.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class DialogFragmentHeightPickerBindingImpl extends DialogFragmentHeightPickerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only np_ft_cm is found by id, at binding index 4; mapBindings fills the other indexes
        // from the views' binding tags.
        sViewsWithIds.put(R.id.np_ft_cm, 4);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView1;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView3;
    // dirty flag
    private  long mDirtyFlags = -1L;
    public DialogFragmentHeightPickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogFragmentHeightPickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots this binding uses; slot 0 holds the unitImperial
        // LiveData.
        super(bindingComponent, root, 1
            , (com.zendatro.nexring.widget.LtNumberPicker) bindings[4]
            , (com.zendatro.nexring.widget.LtNumberPicker) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Once the views are mapped, their binding tags are cleared, and setRootTag then ties this
        // binding to the root view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textview.MaterialTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.google.android.material.textview.MaterialTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.npInch.setTag(null);
        setRootTag(root);
        // Queues the first pass, so the views show the null-model defaults even before any setter
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Id 2 is the model entry in DataBinderMapperImpl.InnerBrLookup. Any other id returns
        // false and changes nothing.
        if (2 == variableId) {
            setModel((com.zendatro.nexring.ui.personal.PersonalInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.zendatro.nexring.ui.personal.PersonalInfoViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // The new model's LiveData is not observed yet; that happens at
            // updateLiveDataRegistration in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelUnitImperial((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelUnitImperial(androidx.lifecycle.MutableLiveData<Boolean> ModelUnitImperial, int fieldId) {
        // LiveData changes arrive with field id 0. Only then is bit 0x1 set and true returned, so
        // a rebind follows.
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
        // Copying and clearing the flags under the lock means a change that arrives during this
        // pass sets bits again and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean modelUnitImperialGetValue = null;
        LiveData<Boolean> modelUnitImperial = null;
        java.lang.String mboundView1AndroidStringLabelUnitCmMboundView1AndroidStringLabelUnitFt = null;
        com.zendatro.nexring.ui.personal.PersonalInfoViewModel model = mModel;
        boolean modelUnitImperialAndroidDatabindingViewDataBindingSafeUnboxModelUnitImperialGetValue = false;
        int modelUnitImperialViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.unitImperial
                    modelUnitImperial = model.getUnitImperial();
                }
                // Rebinds slot 0 to the current model's LiveData, so swapping the model moves the
                // observer to the new LiveData.
                updateLiveDataRegistration(0, modelUnitImperial);


                // A null model, a null LiveData or a LiveData holding null all leave the value
                // null, and safeUnbox turns that into false, which selects the cm label.
                if (modelUnitImperial != null) {
                    // read model.unitImperial.getValue()
                    modelUnitImperialGetValue = modelUnitImperial.getValue();
                }


                // read ViewDataBinding.safeUnbox(model.unitImperial.getValue())
                modelUnitImperialAndroidDatabindingViewDataBindingSafeUnboxModelUnitImperialGetValue = ViewDataBinding.safeUnbox(modelUnitImperialGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(modelUnitImperialAndroidDatabindingViewDataBindingSafeUnboxModelUnitImperialGetValue) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read ViewDataBinding.safeUnbox(model.unitImperial.getValue()) ? @string/label_unit_ft : @string/label_unit_cm
                mboundView1AndroidStringLabelUnitCmMboundView1AndroidStringLabelUnitFt = ((modelUnitImperialAndroidDatabindingViewDataBindingSafeUnboxModelUnitImperialGetValue) ? mboundView1.getResources().getString(R.string.label_unit_ft) : mboundView1.getResources().getString(R.string.label_unit_cm));
                // read ViewDataBinding.safeUnbox(model.unitImperial.getValue()) ? View.VISIBLE : View.GONE
                modelUnitImperialViewVISIBLEViewGONE = (modelUnitImperialAndroidDatabindingViewDataBindingSafeUnboxModelUnitImperialGetValue) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: when unitImperial is true, mboundView1 shows label_unit_ft and mboundView3
            // and npInch are visible. When it is false or null, mboundView1 shows label_unit_cm
            // and both views are set to GONE.
            TextViewBindingAdapter.setText(this.mboundView1, mboundView1AndroidStringLabelUnitCmMboundView1AndroidStringLabelUnitFt);
            this.mboundView3.setVisibility(modelUnitImperialViewVISIBLEViewGONE);
            this.npInch.setVisibility(modelUnitImperialViewVISIBLEViewGONE);
        }
    }
}
