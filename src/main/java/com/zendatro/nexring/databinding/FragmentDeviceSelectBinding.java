package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for fragment_device_select. All six child views are required, and none is optional.
 */
public final class FragmentDeviceSelectBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageButton ibRefresh;
    public final ProgressBar progressbar;
    public final RecyclerView rv;
    public final MaterialTextView tvTip1;
    public final MaterialTextView tvTip2;
    public final MaterialTextView tvTitle;

    private FragmentDeviceSelectBinding(ConstraintLayout rootView, 
                                        AppCompatImageButton ibRefresh, ProgressBar progressbar,
                                        RecyclerView rv, MaterialTextView tvTip1,
                                        MaterialTextView tvTip2, MaterialTextView tvTitle) {
        this.rootView = rootView;
        this.ibRefresh = ibRefresh;
        this.progressbar = progressbar;
        this.rv = rv;
        this.tvTip1 = tvTip1;
        this.tvTip2 = tvTip2;
        this.tvTitle = tvTitle;
    }

    public static FragmentDeviceSelectBinding bind(View rootView) {
        // Lookups run in a fixed order and id is updated before each one. If both rv and tv_tip_2
        // are missing, the message names rv only, and later views are not looked up.
        int id = R.id.ib_refresh;
        AppCompatImageButton ibRefresh = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, R.id.ib_refresh);
        if (ibRefresh != null) {
            id = R.id.progressbar;
            ProgressBar progressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressbar);
            if (progressbar != null) {
                id = R.id.rv;
                RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv);
                if (rv != null) {
                    id = R.id.tv_tip_1;
                    MaterialTextView tvTip1 = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.tv_tip_1);
                    if (tvTip1 != null) {
                        id = R.id.tv_tip_2;
                        MaterialTextView tvTip2 = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.tv_tip_2);
                        if (tvTip2 != null) {
                            id = R.id.tv_title;
                            MaterialTextView tvTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
                            if (tvTitle != null) {
                                // The root must be a ConstraintLayout. Otherwise this cast throws
                                // ClassCastException instead of the missing-view exception.
                                return new FragmentDeviceSelectBinding((ConstraintLayout) rootView, 
                                        ibRefresh, progressbar, rv, tvTip1, tvTip2, tvTitle);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message carries the resource name of that
        // ID.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    public static FragmentDeviceSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null container throws NullPointerException at addView. The
     * one-argument overload passes null and false.
     */
    public static FragmentDeviceSelectBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Passing false keeps the return value as the inflated view itself. With true,
        // LayoutInflater would return the container.
        View root = inflater.inflate(R.layout.fragment_device_select, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
