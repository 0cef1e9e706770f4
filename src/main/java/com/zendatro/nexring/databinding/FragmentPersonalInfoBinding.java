/*
 * Declares the data-binding base for the personal info screen. It holds seven non-null view fields
 * and a bindable PersonalInfoViewModel, and a generated subclass supplies setModel and the
 * expression wiring. Both inflate overloads go through ViewDataBinding.inflateInternal with the
 * default binding component, and bind wraps a view inflated elsewhere against
 * R.layout.fragment_personal_info.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.ui.personal.PersonalInfoViewModel;
import com.zendatro.nexring.widget.KeyValueItemView;

/**
 * Binding for the personal info layout. Unlike the others, it keeps the root as a plain View, so
 * the layout's top element may be any view type (the landscape variant is a NestedScrollView).
 */
public abstract class FragmentPersonalInfoBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton btnCommit;

    @NonNull
    public final KeyValueItemView itemBirthday;

    @NonNull
    public final KeyValueItemView itemGender;

    @NonNull
    public final KeyValueItemView itemHeight;

    @NonNull
    public final KeyValueItemView itemUnit;

    @NonNull
    public final KeyValueItemView itemWeight;

    @NonNull
    public final MaterialTextView tvTitle;

    @Bindable
    protected PersonalInfoViewModel mModel;

    protected FragmentPersonalInfoBinding(Object _bindingComponent, View _root,
            int _localFieldCount, MaterialButton btnCommit, KeyValueItemView itemBirthday,
            KeyValueItemView itemGender, KeyValueItemView itemHeight, KeyValueItemView itemUnit,
            KeyValueItemView itemWeight, MaterialTextView tvTitle) {
        // _localFieldCount sizes the superclass's table of observed fields, so it must match what
        // the subclass tracks. The view fields are assigned only after that setup.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCommit = btnCommit;
        this.itemBirthday = itemBirthday;
        this.itemGender = itemGender;
        this.itemHeight = itemHeight;
        this.itemUnit = itemUnit;
        this.itemWeight = itemWeight;
        this.tvTitle = tvTitle;
    }

    /**
     * Abstract because the generated subclass must also store the model and schedule the bound
     * expressions to run again.
     */
    public abstract void setModel(@Nullable PersonalInfoViewModel model);

    @Nullable
    public PersonalInfoViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach means the root's layout_* attributes are not applied until the
        // view is placed in a container.
        return inflate(inflater, null, false);
    }

    /**
     * DataBinderMapperImpl picks the binding class from the root view's tag.
     */
    @NonNull
    public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return ViewDataBinding.<FragmentPersonalInfoBinding>inflateInternal(inflater,
                R.layout.fragment_personal_info, parent, attachToParent,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPersonalInfoBinding bind(@NonNull View view) {
        // The cast narrows the general ViewDataBinding result. The layout id tells data binding
        // which binding to build for this view.
        return (FragmentPersonalInfoBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.fragment_personal_info);
    }
}
