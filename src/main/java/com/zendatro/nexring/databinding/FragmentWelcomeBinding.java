/*
 * Declares the data-binding base for the welcome screen, exposing two non-null views and a
 * bindable BootstrapViewModel. The generated subclass implements setModel. The inflate overloads
 * use ViewDataBinding.inflateInternal with the default component, and bind wraps a view already
 * inflated from R.layout.fragment_welcome.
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
import com.google.android.material.checkbox.MaterialCheckBox;
import com.zendatro.nexring.R;
import com.zendatro.nexring.ui.bootstrap.BootstrapViewModel;

/**
 * Binding for the welcome layout: a start button and the cb checkbox under a ConstraintLayout
 * root. FragmentWelcomeBindingImpl binds the model's agreePolicy to them.
 */
public abstract class FragmentWelcomeBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton btnStart;

    @NonNull
    public final MaterialCheckBox cb;

    @Bindable
    protected BootstrapViewModel mModel;

    protected FragmentWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton btnStart, MaterialCheckBox cb) {
        // _localFieldCount must match the number of observable fields the subclass tracks, because
        // the superclass sizes its listener table from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnStart = btnStart;
        this.cb = cb;
    }

    public abstract void setModel(@Nullable BootstrapViewModel model);

    @Nullable
    public BootstrapViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so root layout attributes wait until the view is added to a container.
        return inflate(inflater, null, false);
    }

    /**
     * DataBinderMapperImpl picks the binding class from the root view's tag.
     */
    @NonNull
    public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return ViewDataBinding.<FragmentWelcomeBinding>inflateInternal(inflater,
                R.layout.fragment_welcome, parent, attachToParent,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWelcomeBinding bind(@NonNull View view) {
        // The layout id lets data binding build the matching binding for view, and the cast
        // narrows the general result.
        return (FragmentWelcomeBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.fragment_welcome);
    }
}
