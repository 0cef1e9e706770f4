/*
 * Binds the item_historical layout: a ConstraintLayout root holding two MaterialTextViews, tvTime
 * and tvValue. inflate creates the view tree, optionally attaches it, and passes it to bind, which
 * finds both children by id. A binding is built only when both are present; otherwise bind throws
 * with the name of the missing id.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHistoricalBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MaterialTextView tvTime;

    public final MaterialTextView tvValue;

    private ItemHistoricalBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView tvTime, @NonNull MaterialTextView tvValue) {
        this.rootView = rootView;
        this.tvTime = tvTime;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHistoricalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHistoricalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attachToParent true needs a non-null parent for
        // the addView below.
        View root = inflater.inflate(R.layout.item_historical, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHistoricalBinding bind(@NonNull View rootView) {
        // Holds the id being looked up at each step, so after a break it names the view that was
        // not found.
        int id;
        // Each break leaves this block and falls through to the error path below; reaching the
        // return means every required view was found.
        missingId: {
            id = R.id.tv_time;
            MaterialTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_value;
            MaterialTextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            return new ItemHistoricalBinding((ConstraintLayout) rootView, tvTime, tvValue);
        }
        // Example: if tv_time is found but tv_value is not, id equals R.id.tv_value and the
        // message ends with the full resource name of tv_value. Only the first missing view in
        // lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
