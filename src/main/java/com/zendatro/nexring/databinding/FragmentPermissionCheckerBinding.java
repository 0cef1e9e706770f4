/*
 * Holds direct references to the six children of the permission-checker layout, which are three
 * FeatureCheckButton rows and three MaterialTextView labels, so callers never look them up again.
 * Both inflate overloads inflate R.layout.fragment_permission_checker and pass the root to bind.
 * bind resolves every child by id and builds the instance through the private constructor. bind
 * can also wrap a view inflated elsewhere, and all fields stay fixed once built.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.FeatureCheckButton;

import androidx.viewbinding.ViewBinding;

public final class FragmentPermissionCheckerBinding implements ViewBinding {

    public final FeatureCheckButton btnEnableBluetooth;

    public final FeatureCheckButton btnEnableLocation;

    public final FeatureCheckButton btnGrantPermission;

    public final MaterialTextView tvTip1;

    public final MaterialTextView tvTip2;

    public final MaterialTextView tvTitle;

    /**
     * Private and reached through getRoot, whose ConstraintLayout return type narrows the View
     * that ViewBinding declares.
     */
    private final ConstraintLayout rootView;

    private FragmentPermissionCheckerBinding(ConstraintLayout rootView, FeatureCheckButton btnEnableBluetooth, FeatureCheckButton btnEnableLocation, FeatureCheckButton btnGrantPermission, MaterialTextView tvTip1, MaterialTextView tvTip2, MaterialTextView tvTitle) {
        this.rootView = rootView;
        this.btnEnableBluetooth = btnEnableBluetooth;
        this.btnEnableLocation = btnEnableLocation;
        this.btnGrantPermission = btnGrantPermission;
        this.tvTip1 = tvTip1;
        this.tvTip2 = tvTip2;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up the six ids in a fixed order, each inside the previous non-null check, so the first
     * absent view ends the search. A view that exists but has another class fails on its cast with
     * ClassCastException instead of reaching the throw below.
     */
    public static FragmentPermissionCheckerBinding bind(View rootView) {
        String missingId;
        // id is reassigned just before every lookup, so when control falls out to the throw it
        // still holds the id that came back null.
        int id = R.id.btn_enable_bluetooth;
        FeatureCheckButton featureCheckButton = (FeatureCheckButton) ViewBindings.findChildViewById(rootView, id);
        if (featureCheckButton != null) {
            id = R.id.btn_enable_location;
            FeatureCheckButton featureCheckButton2 = (FeatureCheckButton) ViewBindings.findChildViewById(rootView, id);
            if (featureCheckButton2 != null) {
                id = R.id.btn_grant_permission;
                FeatureCheckButton featureCheckButton3 = (FeatureCheckButton) ViewBindings.findChildViewById(rootView, id);
                if (featureCheckButton3 != null) {
                    id = R.id.tv_tip_1;
                    MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                    if (materialTextView != null) {
                        id = R.id.tv_tip_2;
                        MaterialTextView materialTextView2 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                        if (materialTextView2 != null) {
                            id = R.id.tv_title;
                            MaterialTextView materialTextView3 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                            if (materialTextView3 != null) {
                                // The root is cast only after all six children are found, and
                                // findChildViewById searches beneath the root, never the root
                                // itself.
                                return new FragmentPermissionCheckerBinding((ConstraintLayout) rootView, featureCheckButton, featureCheckButton2, featureCheckButton3, materialTextView, materialTextView2, materialTextView3);
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a failed lookup. getResourceName turns the int id into its readable
        // package:type/name form for the message.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentPermissionCheckerBinding inflate(LayoutInflater inflater) {
        return FragmentPermissionCheckerBinding.inflate(inflater, null, false);
    }

    public static FragmentPermissionCheckerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater apply the root's layout attributes, while attachToRoot
        // stays false so the returned view is the layout root rather than parent.
        View root = inflater.inflate(R.layout.fragment_permission_checker, parent, false);
        if (attachToParent) {
            // Added by hand after inflating. With attachToParent true, parent must be non-null or
            // this call throws NullPointerException.
            parent.addView(root);
        }
        return FragmentPermissionCheckerBinding.bind(root);
    }
}
