/*
 * Wraps the item_historical_unit layout, whose root is a single MaterialTextView. inflate builds
 * it and bind stores that one view both as the root and as tvUnit, so no children are searched and
 * only a null or wrongly typed root can make binding fail.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;

import androidx.viewbinding.ViewBinding;

public final class ItemHistoricalUnitBinding implements ViewBinding {
    private final MaterialTextView rootView;

    /**
     * Same object as getRoot(); setting text through tvUnit changes the root view.
     */
    public final MaterialTextView tvUnit;

    private ItemHistoricalUnitBinding(@NonNull MaterialTextView rootView,
            @NonNull MaterialTextView tvUnit) {
        this.rootView = rootView;
        this.tvUnit = tvUnit;
    }

    @Override
    @NonNull
    public MaterialTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHistoricalUnitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHistoricalUnitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is done below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_historical_unit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHistoricalUnitBinding bind(@NonNull View rootView) {
        // A null root is rejected with a NullPointerException carrying the message "rootView"
        // before the cast is tried.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        MaterialTextView tvUnit = (MaterialTextView) rootView;

        return new ItemHistoricalUnitBinding((MaterialTextView) rootView, tvUnit);
    }
}
