/*
 * Binds a welcome screen's agreement checkbox and start button to a BootstrapViewModel's
 * agreePolicy LiveData in both directions. A LiveData change or setModel sets bits in mDirtyFlags
 * and requests a rebind. executeBindings then copies the value into the checkbox and enables the
 * start button only when it is true. User toggles of the checkbox flow back through an
 * InverseBindingListener that writes isChecked into agreePolicy, which in turn notifies this
 * binding.
 */
package com.zendatro.nexring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.zendatro.nexring.ui.bootstrap.BootstrapViewModel;

public class FragmentWelcomeBindingImpl extends FragmentWelcomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Inverse listener that carries the checkbox state back into the model's agreePolicy.
     */
    private InverseBindingListener cbandroidCheckedAttrChanged;
    /**
     * Bits: 1 agreePolicy changed, 2 model replaced, 4 full refresh.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FragmentWelcomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3,
                        sIncludes, sViewsWithIds));
    }

    private FragmentWelcomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (MaterialButton) bindings[2]
                , (MaterialCheckBox) bindings[1]
        );
        // When the model or its agreePolicy is null, the click is not stored. The checkbox then
        // shows the new state until the next bind resets it.
        this.cbandroidCheckedAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                MutableLiveData<Boolean> callbackArg_0;
                boolean isChecked = FragmentWelcomeBindingImpl.this.cb.isChecked();
                BootstrapViewModel modelGemAgreePolicyAndroidCheckedCbModelAgreePolicy = FragmentWelcomeBindingImpl.this.mModel;
                if ((modelGemAgreePolicyAndroidCheckedCbModelAgreePolicy != null ? 1 : 0) != 0 && (callbackArg_0 = modelGemAgreePolicyAndroidCheckedCbModelAgreePolicy.getAgreePolicy()) != null) {
                    callbackArg_0.setValue(isChecked);
                }
            }
        };
        // Every bit is set, then invalidateAll reduces the flags to 4.
        this.mDirtyFlags = -1L;
        this.btnStart.setTag(null);
        this.cb.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 4 is in mask 7 and is the only bit that installs the checkbox listener, so this refresh
     * both pushes the value and wires the inverse binding.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 2 is taken, passed to setModel.
        if (2 != variableId) {
            return false;
        }
        setModel((BootstrapViewModel) variable);
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the agreePolicy LiveData registered in executeBindings; no other slot exists,
        // matching the 1 passed to the super constructor.
        switch (localFieldId) {
            case 0:
                return onChangeModelAgreePolicy((MutableLiveData<Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeModelAgreePolicy(MutableLiveData<Boolean> modelAgreePolicy, int fieldId) {
        // Only fieldId 0, a change of the value, marks the binding dirty.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public void setModel(@Nullable BootstrapViewModel model) {
        this.mModel = model;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean callbackArg_0;
        MutableLiveData<Boolean> modelAgreePolicy;
        synchronized (this) {
            // The flags are read and cleared atomically, so a change made during the bind triggers
            // the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BootstrapViewModel model = this.mModel;
        // Mask 7 covers all three bits, so any change re-reads agreePolicy and re-registers its
        // observer against the current model.
        if ((7 & dirtyFlags) != 0) {
            if (model != null) {
                modelAgreePolicy = model.getAgreePolicy();
            } else {
                modelAgreePolicy = null;
            }
            updateLiveDataRegistration(0, modelAgreePolicy);
            // A null model, LiveData or value unboxes to false, which leaves the start button
            // disabled.
            callbackArg_0 = ViewDataBinding.safeUnbox(modelAgreePolicy != null ? modelAgreePolicy.getValue() : null);
        } else {
            callbackArg_0 = false;
        }
        if ((dirtyFlags & 7) != 0) {
            this.btnStart.setEnabled(callbackArg_0);
            // setChecked is skipped when the state already matches. Otherwise a user toggle would
            // write to the LiveData, rebind and set the same state again, firing the listener in a
            // loop.
            if (this.cb.isChecked() != callbackArg_0) {
                this.cb.setChecked(callbackArg_0);
            }
        }
        // Only a full refresh attaches the listener, so it is wired once rather than on each value
        // change.
        if ((dirtyFlags & 4) != 0) {
            if (this.cbandroidCheckedAttrChanged == null) {
                this.cb.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
            } else {
                CompoundButtonBindingAdapter.setListeners(this.cb, null, this.cbandroidCheckedAttrChanged);
            }
        }
    }
}
