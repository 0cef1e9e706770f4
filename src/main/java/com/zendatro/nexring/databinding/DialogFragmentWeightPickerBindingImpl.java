/*
 * Keeps a weight-picker dialog's unit label in step with the unitImperial LiveData of a
 * PersonalInfoViewModel, choosing label_unit_lbs or label_unit_kg. Setters and change callbacks
 * only mark bits in mDirtyFlags and request a rebind. executeBindings takes and clears the bits
 * under the lock, re-registers the LiveData observer in slot 0 and writes the label. Bit 0x1 marks
 * a LiveData change, 0x2 a new model and 0x4 a full invalidate; any of them rewrites the label.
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

public class DialogFragmentWeightPickerBindingImpl extends DialogFragmentWeightPickerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // np_lbs_kg is located by id at index 2 of the three-element array that mapBindings
        // builds.
        sViewsWithIds.put(R.id.np_lbs_kg, 2);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView1;
    // dirty flag
    private  long mDirtyFlags = -1L;
    public DialogFragmentWeightPickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogFragmentWeightPickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable slot, slot 0, used for the unitImperial LiveData.
        super(bindingComponent, root, 1
            , (com.zendatro.nexring.widget.LtNumberPicker) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textview.MaterialTextView) bindings[1];
        // After the bound views are taken from the array, their binding tags are cleared, and
        // setRootTag links this binding to the root view.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the label is set even if no model is ever assigned; with no
        // model it reads kg.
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
        // Id 2 stands for model in DataBinderMapperImpl.InnerBrLookup; other ids return false and
        // change nothing.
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
        // Only stores the model and marks bit 0x2. The old LiveData stays observed until
        // executeBindings calls updateLiveDataRegistration.
        this.mModel = Model;
        synchronized(this) {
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
        // LiveData changes come in with field id 0, which sets bit 0x1 and returns true so a
        // rebind is scheduled.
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
            // Taking and zeroing the flags inside the lock lets a change during the pass raise
            // bits again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Boolean> modelUnitImperial = null;
        java.lang.Boolean modelUnitImperialGetValue = null;
        java.lang.String mboundView1AndroidStringLabelUnitKgMboundView1AndroidStringLabelUnitLbs = null;
        com.zendatro.nexring.ui.personal.PersonalInfoViewModel model = mModel;
        boolean modelUnitImperialAndroidDatabindingViewDataBindingSafeUnboxModelUnitImperialGetValue = false;

        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.unitImperial
                    modelUnitImperial = model.getUnitImperial();
                }
                // Points slot 0 at the current model's LiveData, passing null when there is no
                // model.
                updateLiveDataRegistration(0, modelUnitImperial);


                // A null model, a null LiveData and a null value all end as false after safeUnbox.
                if (modelUnitImperial != null) {
                    // read model.unitImperial.getValue()
                    modelUnitImperialGetValue = modelUnitImperial.getValue();
                }


                // read ViewDataBinding.safeUnbox(model.unitImperial.getValue())
                modelUnitImperialAndroidDatabindingViewDataBindingSafeUnboxModelUnitImperialGetValue = ViewDataBinding.safeUnbox(modelUnitImperialGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(modelUnitImperialAndroidDatabindingViewDataBindingSafeUnboxModelUnitImperialGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read ViewDataBinding.safeUnbox(model.unitImperial.getValue()) ? @string/label_unit_lbs : @string/label_unit_kg
                mboundView1AndroidStringLabelUnitKgMboundView1AndroidStringLabelUnitLbs = ((modelUnitImperialAndroidDatabindingViewDataBindingSafeUnboxModelUnitImperialGetValue) ? mboundView1.getResources().getString(R.string.label_unit_lbs) : mboundView1.getResources().getString(R.string.label_unit_kg));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: when unitImperial is true, the text is set to label_unit_lbs; when it is
            // false or null, it is set to label_unit_kg.
            TextViewBindingAdapter.setText(this.mboundView1, mboundView1AndroidStringLabelUnitKgMboundView1AndroidStringLabelUnitLbs);
        }
    }
}
