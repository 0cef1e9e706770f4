/*
 * Binds the permission-check layout: two FeatureCheckButton widgets and two text views, all found
 * under a ConstraintLayout root. inflate builds the layout and passes its root to bind. bind looks
 * up the four ids in order, casts each view to its class, and throws for the first id with no
 * matching view.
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

public final class FragmentPermissionCheckerAndroidSBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * FeatureCheckButton comes from the app's own widget package. bind casts the found view to it,
     * so the layout must use that class under this id.
     */
    public final FeatureCheckButton btnEnableBluetooth;

    public final FeatureCheckButton btnGrantPermission;

    public final MaterialTextView tvTip1;

    public final MaterialTextView tvTitle;

    /**
     * Reached only from bind, after all four lookups succeed. The two buttons share a type, so
     * their argument order matters.
     */
    private FragmentPermissionCheckerAndroidSBinding(ConstraintLayout rootView,
            FeatureCheckButton btnEnableBluetooth,
            FeatureCheckButton btnGrantPermission, MaterialTextView tvTip1,
            MaterialTextView tvTitle) {
        this.rootView = rootView;
        this.btnEnableBluetooth = btnEnableBluetooth;
        this.btnGrantPermission = btnGrantPermission;
        this.tvTip1 = tvTip1;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentPermissionCheckerAndroidSBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and does not attach, so the returned root has no parent.
        return inflate(inflater, null, false);
    }

    public static FragmentPermissionCheckerAndroidSBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind receives the layout root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_permission_checker_android_s, parent, false);
        if (attachToParent) {
            // Throws NullPointerException here if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPermissionCheckerAndroidSBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the id that was
        // searched.
        missingId: {
            id = R.id.btn_enable_bluetooth;
            FeatureCheckButton btnEnableBluetooth = (FeatureCheckButton) ViewBindings.findChildViewById(rootView, id);
            if (btnEnableBluetooth == null) {
                break missingId;
            }

            id = R.id.btn_grant_permission;
            FeatureCheckButton btnGrantPermission = (FeatureCheckButton) ViewBindings.findChildViewById(rootView, id);
            if (btnGrantPermission == null) {
                break missingId;
            }

            id = R.id.tv_tip_1;
            MaterialTextView tvTip1 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTip1 == null) {
                break missingId;
            }

            id = R.id.tv_title;
            MaterialTextView tvTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new FragmentPermissionCheckerAndroidSBinding((ConstraintLayout) rootView,
                    btnEnableBluetooth, btnGrantPermission, tvTip1, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if tv_tip_1 is absent, the two buttons are found and the third check breaks
        // with id equal to R.id.tv_tip_1. Its resource name ends the message, and tv_title is not
        // searched.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
