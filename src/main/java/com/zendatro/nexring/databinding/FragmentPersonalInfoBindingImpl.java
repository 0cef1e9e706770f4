/*
 * Binds a personal-info form (birthday, gender, height, weight, unit) and a commit button to five
 * LiveData values of a PersonalInfoViewModel, with a FrameLayout as root. LiveData notifications
 * and setModel OR bits into mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits, re-reads and re-registers only the LiveData whose masks are hit, and pushes
 * the values through DataBindingAdaptersKt. Height and weight text depends on the unit flag, so
 * the unit LiveData is re-read whenever either of them is refreshed. A commit click returns
 * through _internalCallbackOnClick, which calls save on the current model.
 */
package com.zendatro.nexring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.generated.callback.OnClickListener;
import com.zendatro.nexring.ui.DataBindingAdaptersKt;
import com.zendatro.nexring.ui.personal.PersonalInfoViewModel;
import com.zendatro.nexring.widget.KeyValueItemView;

public class FragmentPersonalInfoBindingImpl extends FragmentPersonalInfoBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps tv_title to slot 7 of the bindings array. It is the only view found by id; the other
     * views are located by tags, which the constructor clears afterwards.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout rootLayout;
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * Bit layout: 1 weight, 2 gender, 4 date of birth, 8 height, 16 unit, 32 model replaced, 64
     * full refresh. Every read and write happens under synchronized(this).
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 7);
    }

    /**
     * mapBindings fills an 8-slot array: slot 0 is the root, slots 1–6 are the bound views and
     * slot 7 is the title.
     */
    public FragmentPersonalInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 8,
                        sIncludes, sViewsWithIds));
    }

    private FragmentPersonalInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed LiveData slots, matching localFieldId 0–4 in
        // onFieldChange and the slots passed to updateLiveDataRegistration.
        super(bindingComponent, root, 5
                , (MaterialButton) bindings[6]
                , (KeyValueItemView) bindings[1]
                , (KeyValueItemView) bindings[4]
                , (KeyValueItemView) bindings[2]
                , (KeyValueItemView) bindings[5]
                , (KeyValueItemView) bindings[3]
                , (MaterialTextView) bindings[7]
        );
        // -1 sets every bit, but invalidateAll below overwrites this with 64 before any bind runs.
        this.mDirtyFlags = -1L;
        // The tags used to locate the views during mapping are cleared so they no longer hold
        // binding markers.
        this.btnCommit.setTag(null);
        this.itemBirthday.setTag(null);
        this.itemGender.setTag(null);
        this.itemHeight.setTag(null);
        this.itemUnit.setTag(null);
        this.itemWeight.setTag(null);
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.rootLayout = frameLayout;
        frameLayout.setTag(null);
        setRootTag(root);
        // Source id 1 comes back as sourceId in _internalCallbackOnClick. The listener is attached
        // to btnCommit only in executeBindings, under bit 64.
        this.mCallback2 = new OnClickListener((OnClickListener.Listener) this, 1);
        invalidateAll();
    }

    /**
     * The flags are assigned rather than ORed. That is enough because every mask in
     * executeBindings includes 64, so this one bit refreshes all views and re-attaches the click
     * listener.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 64L;
        }
        requestRebind();
    }

    /**
     * True from a change notification until the next executeBindings clears the flags.
     */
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
        // Only variable id 2 is accepted, the same id setModel notifies with. Any other id returns
        // false, which tells the caller the variable is not part of this layout.
        if (2 != variableId) {
            return false;
        }
        setModel((PersonalInfoViewModel) variable);
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 weight, 1 gender, 2 date
        // of birth, 3 height, 4 unit. Each handler sets one dirty bit.
        switch (localFieldId) {
            case 0:
                return onChangeModelWeight((MutableLiveData<Float>) object, fieldId);
            case 1:
                return onChangeModelGender((MutableLiveData<Integer>) object, fieldId);
            case 2:
                return onChangeModelDateOfBirth((MutableLiveData<Long>) object, fieldId);
            case 3:
                return onChangeModelHeight((MutableLiveData<Float>) object, fieldId);
            case 4:
                return onChangeModelUnitImperial((MutableLiveData<Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeModelWeight(MutableLiveData<Float> modelWeight, int fieldId) {
        // Only fieldId 0, a change of the LiveData's value, marks the binding dirty and returns
        // true so a rebind follows. Any other id leaves the flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelGender(MutableLiveData<Integer> modelGender, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelDateOfBirth(MutableLiveData<Long> modelDateOfBirth, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelHeight(MutableLiveData<Float> modelHeight, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelUnitImperial(MutableLiveData<Boolean> modelUnitImperial, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    public void setModel(@Nullable PersonalInfoViewModel model) {
        // Bit 32 is in every field mask, so replacing the model re-reads all five LiveData. It
        // also re-registers each slot against the new model's LiveData, or against null when the
        // model is null.
        this.mModel = model;
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        float weightValue;
        int genderValue;
        long dateOfBirthValue;
        float heightValue;
        LiveData<Boolean> unitImperialLiveData;
        String itemUnitAndroidStringItemUnitImperialItemUnitItemUnitAndroidStringItemUnitMetricItemUnit = null;
        boolean unitImperial;
        LiveData<Float> height;
        LiveData<Long> dateOfBirth;
        LiveData<Integer> gender;
        LiveData<Float> weight;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a notification that arrives
            // mid-bind sets a bit for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PersonalInfoViewModel viewModel = this.mModel;
        // 127 is the union of bits 1 to 64; when none is set, nothing is read and the defaults
        // below apply.
        if ((127 & dirtyFlags) != 0) {
            // 113 = 64|32|16|1: weight is re-read on a weight, unit, model or full-refresh change,
            // because its displayed form depends on the unit.
            if ((dirtyFlags & 113) != 0) {
                if (viewModel != null) {
                    weight = viewModel.getWeight();
                } else {
                    weight = null;
                }
                updateLiveDataRegistration(0, weight);
                // safeUnbox maps a null LiveData or a null value to 0, so a model that has no
                // weight yet shows 0.0f.
                weightValue = ViewDataBinding.safeUnbox(weight != null ? weight.getValue() : null);
            } else {
                weightValue = 0.0f;
            }
            // 98 = 64|32|2: gender has no unit dependency, so a unit toggle leaves it untouched.
            if ((dirtyFlags & 98) != 0) {
                if (viewModel != null) {
                    gender = viewModel.getGender();
                } else {
                    gender = null;
                }
                updateLiveDataRegistration(1, gender);
                genderValue = ViewDataBinding.safeUnbox(gender != null ? gender.getValue() : null);
            } else {
                genderValue = 0;
            }
            // 100 = 64|32|4: like gender, date of birth ignores unit changes.
            if ((dirtyFlags & 100) != 0) {
                if (viewModel != null) {
                    dateOfBirth = viewModel.getDateOfBirth();
                } else {
                    dateOfBirth = null;
                }
                updateLiveDataRegistration(2, dateOfBirth);
                dateOfBirthValue = ViewDataBinding.safeUnbox(dateOfBirth != null ? dateOfBirth.getValue() : null);
            } else {
                dateOfBirthValue = 0;
            }
            // 120 = 64|32|16|8: height is redone on a height or unit change.
            if ((dirtyFlags & 120) != 0) {
                if (viewModel != null) {
                    height = viewModel.getHeight();
                } else {
                    height = null;
                }
                updateLiveDataRegistration(3, height);
                heightValue = ViewDataBinding.safeUnbox(height != null ? height.getValue() : null);
            } else {
                heightValue = 0.0f;
            }
            // 121 is the union of the weight mask (113) and the height mask (120), so unitImperial
            // is fresh whenever either value is pushed. Example: only weight emits (bit 1), so
            // masks 113 and 121 match, weight and unit are re-read and setPersonalWeight runs,
            // while height (120) and the unit label (112) are skipped.
            if ((dirtyFlags & 121) != 0) {
                if (viewModel != null) {
                    unitImperialLiveData = viewModel.getUnitImperial();
                } else {
                    unitImperialLiveData = null;
                }
                updateLiveDataRegistration(4, unitImperialLiveData);
                boolean DynamicUtil_safeUnbox = ViewDataBinding.safeUnbox(unitImperialLiveData != null ? unitImperialLiveData.getValue() : null);
                if ((dirtyFlags & 112) != 0) {
                    if (DynamicUtil_safeUnbox) {
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }
                }
                // 112 = 64|32|16: the label is resolved only on a unit, model or full refresh.
                // True picks item_unit_imperial; false or a null value picks item_unit_metric.
                if ((dirtyFlags & 112) != 0) {
                    if (DynamicUtil_safeUnbox) {
                        itemUnitAndroidStringItemUnitImperialItemUnitItemUnitAndroidStringItemUnitMetricItemUnit = this.itemUnit.getResources().getString(R.string.item_unit_imperial);
                    } else {
                        itemUnitAndroidStringItemUnitImperialItemUnitItemUnitAndroidStringItemUnitMetricItemUnit = this.itemUnit.getResources().getString(R.string.item_unit_metric);
                    }
                }
                unitImperial = DynamicUtil_safeUnbox;
            } else {
                itemUnitAndroidStringItemUnitImperialItemUnitItemUnitAndroidStringItemUnitMetricItemUnit = null;
                unitImperial = false;
            }
        } else {
            // These defaults are never pushed to views, because each apply step below checks the
            // same mask that gated the read.
            itemUnitAndroidStringItemUnitImperialItemUnitItemUnitAndroidStringItemUnitMetricItemUnit = null;
            unitImperial = false;
            dateOfBirthValue = 0;
            heightValue = 0.0f;
            genderValue = 0;
            weightValue = 0.0f;
        }
        // Each view update is gated by the same mask as its read above, so only views whose inputs
        // changed are touched.
        if ((dirtyFlags & 100) != 0) {
            DataBindingAdaptersKt.setPersonalDateOfBirth(this.itemBirthday, dateOfBirthValue);
        }
        if ((dirtyFlags & 98) != 0) {
            DataBindingAdaptersKt.setPersonalGender(this.itemGender, genderValue);
        }
        if ((dirtyFlags & 120) != 0) {
            DataBindingAdaptersKt.setPersonalHeight(this.itemHeight, heightValue, unitImperial);
        }
        if ((dirtyFlags & 112) != 0) {
            this.itemUnit.setTextValue(itemUnitAndroidStringItemUnitImperialItemUnitItemUnitAndroidStringItemUnitMetricItemUnit);
        }
        if ((dirtyFlags & 113) != 0) {
            DataBindingAdaptersKt.setPersonalWeight(this.itemWeight, weightValue, unitImperial);
        }
        // Bit 64 is set only by invalidateAll, so the click listener is attached on the first bind
        // and not on every data change.
        if ((dirtyFlags & 64) != 0) {
            this.btnCommit.setOnClickListener(this.mCallback2);
        }
    }

    /**
     * sourceId is not checked because mCallback2, with id 1, is the only callback. When the model
     * is null, the click does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        PersonalInfoViewModel vm = this.mModel;
        if ((vm != null ? 1 : 0) != 0) {
            vm.save();
        }
    }
}
