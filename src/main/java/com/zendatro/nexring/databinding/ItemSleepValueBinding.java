/*
 * Binds the item_sleep_value layout: a ConstraintLayout holding a MaterialTextView label, a plain
 * View under v_selected and a SleepValueView. inflate creates and optionally attaches the tree,
 * then bind finds the three children by id. Any child that is absent stops binding with a
 * NullPointerException naming its id.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.SleepValueView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSleepValueBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MaterialTextView tvLabel;

    /**
     * Declared as plain View, so any view class under v_selected passes the lookup, and callers
     * get only the View API through this field.
     */
    public final View vSelected;

    public final SleepValueView valueView;

    private ItemSleepValueBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView tvLabel, @NonNull View vSelected,
            @NonNull SleepValueView valueView) {
        this.rootView = rootView;
        this.tvLabel = tvLabel;
        this.vSelected = vSelected;
        this.valueView = valueView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSleepValueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSleepValueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attachToParent true needs a non-null parent
        // for the addView below.
        View root = inflater.inflate(R.layout.item_sleep_value, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSleepValueBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup, so after a break it identifies the missing view.
        int id;
        missingId: {
            // Lookup order is tv_label, v_selected, value_view; the first one missing is the one
            // reported.
            id = R.id.tv_label;
            MaterialTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.v_selected;
            View vSelected = ViewBindings.findChildViewById(rootView, id);
            if (vSelected == null) {
                break missingId;
            }

            id = R.id.value_view;
            SleepValueView valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            return new ItemSleepValueBinding((ConstraintLayout) rootView, tvLabel, vSelected, valueView);
        }
        // Example: if tv_label and v_selected are found but value_view is not, id equals
        // R.id.value_view and the message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
