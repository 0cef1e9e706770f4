/*
 * Binds a snackbar-style layout whose root is a LinearLayoutCompat to its negative and positive
 * MaterialButtons. inflate builds the layout detached and passes it to bind, which finds both
 * buttons or throws before any instance exists.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zendatro.nexring.R;

import androidx.viewbinding.ViewBinding;

public final class SnackDoubleActioinsBinding implements ViewBinding {
    public final MaterialButton btnNegative;
    public final MaterialButton btnPositive;
    private final LinearLayoutCompat rootView;

    private SnackDoubleActioinsBinding(LinearLayoutCompat linearLayoutCompat, MaterialButton materialButton, MaterialButton materialButton2) {
        this.rootView = linearLayoutCompat;
        this.btnNegative = materialButton;
        this.btnPositive = materialButton2;
    }

    /**
     * Looks up btn_negative, then btn_positive only if the first was found. id tracks the current
     * lookup, so the exception names the first missing button. The root must be a
     * LinearLayoutCompat, or the cast throws.
     */
    public static SnackDoubleActioinsBinding bind(View view) {
        int id = R.id.btn_negative;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (materialButton != null) {
            id = R.id.btn_positive;
            MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (materialButton2 != null) {
                return new SnackDoubleActioinsBinding((LinearLayoutCompat) view, materialButton, materialButton2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SnackDoubleActioinsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching so the returned view is the layout root. When attachToParent is
     * true, viewGroup must be non-null for addView.
     */
    public static SnackDoubleActioinsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.snack_double_actioins, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // ViewBinding
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }
}
