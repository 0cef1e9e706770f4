/*
 * Declares the data-binding view holder for fragment_device_select: six child views fixed at
 * construction, plus one bindable ObservableBoolean that a subclass receives through
 * setDeviceListEmpty. The inflate overloads and bind go through ViewDataBinding and
 * DataBindingUtil with the default binding component. Because this type is abstract, the object
 * they return is always a concrete subclass.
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

import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;

/**
 * Binding for fragment_device_select. All six child views are required, and none is optional.
 * FragmentDeviceSelectBindingImpl shows the title, tips and progress from deviceListEmpty.
 */
public abstract class FragmentDeviceSelectBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageButton ibRefresh;

    @NonNull
    public final ProgressBar progressbar;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final MaterialTextView tvTip1;

    @NonNull
    public final MaterialTextView tvTip2;

    @NonNull
    public final MaterialTextView tvTitle;

    /**
     * Null until a subclass assigns it; getDeviceListEmpty returns it as is, so callers must allow
     * for null.
     */
    @Bindable
    protected ObservableBoolean mDeviceListEmpty;

    protected FragmentDeviceSelectBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AppCompatImageButton ibRefresh, ProgressBar progressbar,
            RecyclerView rv, MaterialTextView tvTip1, MaterialTextView tvTip2,
            MaterialTextView tvTitle) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks
        // for change notifications.
        super(_bindingComponent, _root, _localFieldCount);
        this.ibRefresh = ibRefresh;
        this.progressbar = progressbar;
        this.rv = rv;
        this.tvTip1 = tvTip1;
        this.tvTip2 = tvTip2;
        this.tvTitle = tvTitle;
    }

    /**
     * Abstract, so the concrete subclass decides how the value reaches the views; it accepts null.
     */
    public abstract void setDeviceListEmpty(@Nullable ObservableBoolean deviceListEmpty);

    @Nullable
    public ObservableBoolean getDeviceListEmpty() {
        return mDeviceListEmpty;
    }

    @NonNull
    public static FragmentDeviceSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the view is returned detached and the root's XML
        // layout params are not applied.
        return inflate(inflater, null, false);
    }

    /**
     * DataBinderMapperImpl picks the binding class from the root view's tag.
     */
    @NonNull
    public static FragmentDeviceSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return ViewDataBinding.<FragmentDeviceSelectBinding>inflateInternal(inflater,
                R.layout.fragment_device_select, parent, attachToParent,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDeviceSelectBinding bind(@NonNull View view) {
        // The layout id passed along tells the mapper which binding to create for view, so the
        // result can be cast to this type.
        return (FragmentDeviceSelectBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.fragment_device_select);
    }
}
