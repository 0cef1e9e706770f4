package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.zendatro.nexring.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the welcome layout: a start button and the cb checkbox under a ConstraintLayout
 * root.
 */
public final class FragmentWelcomeBinding implements ViewBinding {

    public final MaterialButton btnStart;

    public final MaterialCheckBox cb;

    private final ConstraintLayout rootView;

    private FragmentWelcomeBinding(ConstraintLayout rootView, MaterialButton btnStart, MaterialCheckBox cb) {
        this.rootView = rootView;
        this.btnStart = btnStart;
        this.cb = cb;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Throws at the first absent view. If btn_start is missing, cb is never looked up and the
     * message names btn_start.
     */
    public static FragmentWelcomeBinding bind(View rootView) {
        String missingId;
        int id = R.id.btn_start;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (materialButton != null) {
            id = R.id.cb;
            MaterialCheckBox materialCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (materialCheckBox != null) {
                // The root cast throws ClassCastException unless the layout's top element is a
                // ConstraintLayout.
                return new FragmentWelcomeBinding((ConstraintLayout) rootView, materialButton, materialCheckBox);
            }
        }
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentWelcomeBinding inflate(LayoutInflater inflater) {
        return FragmentWelcomeBinding.inflate(inflater, null, false);
    }

    public static FragmentWelcomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached. addView attaches it only when asked and needs a non-null parent then.
        View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentWelcomeBinding.bind(root);
    }
}
