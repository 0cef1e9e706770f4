/*
 * Holds direct references to the commit button and title of the fragment_device_prepare_bond
 * layout, whose root is a ConstraintLayout. Both inflate overloads build the tree and pass its
 * root to bind, which resolves each required child once and throws on the first one missing.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentDevicePrepareBondBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialButton btnCommit;
    public final MaterialTextView tvTitle;

    private FragmentDevicePrepareBondBinding(ConstraintLayout rootView, MaterialButton btnCommit, MaterialTextView tvTitle) {
        this.rootView = rootView;
        this.btnCommit = btnCommit;
        this.tvTitle = tvTitle;
    }

    public static FragmentDevicePrepareBondBinding bind(View rootView) {
        // id follows the lookup in progress, so if the button is found but tv_title is not, the
        // message names tv_title.
        int id = R.id.btn_commit;
        MaterialButton btnCommit = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btn_commit);
        if (btnCommit != null) {
            id = R.id.tv_title;
            MaterialTextView tvTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
            if (tvTitle != null) {
                // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
                return new FragmentDevicePrepareBondBinding((ConstraintLayout) rootView, btnCommit, tvTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    public static FragmentDevicePrepareBondBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDevicePrepareBondBinding inflate(LayoutInflater inflater,
            ViewGroup container, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root that bind expects; container
        // still supplies layout params and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_device_prepare_bond, container, false);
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
