/*
 * Binds the item_sleep_value_with_tag layout: a ConstraintLayout holding a ShapeableImageView tag,
 * a plain View under v_selected and a SleepValueView. It differs from the item_sleep_value binding
 * only in having ivTag where that one has a text label. bind looks up the three children by id and
 * builds the binding only when all are present; otherwise it throws naming the first missing id.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.SleepValueView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSleepValueWithTagBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Image view found under iv_tag.
     */
    public final ShapeableImageView ivTag;

    /**
     * Plain View type: any view class with the v_selected id satisfies the lookup.
     */
    public final View vSelected;

    public final SleepValueView valueView;

    private ItemSleepValueWithTagBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView ivTag, @NonNull View vSelected,
            @NonNull SleepValueView valueView) {
        this.rootView = rootView;
        this.ivTag = ivTag;
        this.vSelected = vSelected;
        this.valueView = valueView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSleepValueWithTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSleepValueWithTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; when attachToParent is true it must be
        // non-null for addView.
        View root = inflater.inflate(R.layout.item_sleep_value_with_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSleepValueWithTagBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order is iv_tag, v_selected, value_view; id is updated before each lookup so
            // a break leaves it on the view that failed.
            id = R.id.iv_tag;
            ShapeableImageView ivTag = ViewBindings.findChildViewById(rootView, id);
            if (ivTag == null) {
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

            // All three children were found; a root that is not a ConstraintLayout throws
            // ClassCastException at this cast.
            return new ItemSleepValueWithTagBinding((ConstraintLayout) rootView, ivTag, vSelected,
                    valueView);
        }
        // Example: if iv_tag is missing, the first check breaks and the message names iv_tag,
        // without checking v_selected or value_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
