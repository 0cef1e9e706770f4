/*
 * Wraps the item_general_setting layout, whose root is itself a MaterialTextView. inflate creates
 * that view and passes it to bind, which rejects null and stores the same view both as the root
 * and as tvItemTitle, so the binding has no child lookups and cannot fail on a missing id.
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

public final class ItemGeneralSettingBinding implements ViewBinding {
    private final MaterialTextView rootView;

    /**
     * Same object as getRoot(), so a change made through either reference shows in the other.
     */
    public final MaterialTextView tvItemTitle;

    private ItemGeneralSettingBinding(@NonNull MaterialTextView rootView,
            @NonNull MaterialTextView tvItemTitle) {
        this.rootView = rootView;
        this.tvItemTitle = tvItemTitle;
    }

    @Override
    @NonNull
    public MaterialTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGeneralSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGeneralSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens below and requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_general_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGeneralSettingBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No search by id: the root itself is the title view, and a root of any other type throws
        // ClassCastException.
        MaterialTextView tvItemTitle = (MaterialTextView) rootView;

        return new ItemGeneralSettingBinding((MaterialTextView) rootView, tvItemTitle);
    }
}
