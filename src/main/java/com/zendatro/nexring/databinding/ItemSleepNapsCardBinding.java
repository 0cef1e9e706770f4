/*
 * Binds the item_sleep_naps_card layout: a ConstraintLayout holding a SleepNapsView, a
 * ShapeableImageView and three MaterialTextViews. inflate builds the tree, optionally adds it to a
 * parent, and calls bind, which looks up the five views by id in a fixed order. The binding is
 * built only if every lookup succeeds; the first failure throws a NullPointerException with that
 * id's resource name.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.SleepNapsView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSleepNapsCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Typed as the custom SleepNapsView class, so no cast is needed at the call site.
     */
    public final SleepNapsView sleepNaps;

    public final ShapeableImageView statusBar;

    public final MaterialTextView tvContent;

    public final MaterialTextView tvTip;

    public final MaterialTextView tvTitle;

    private ItemSleepNapsCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull SleepNapsView sleepNaps, @NonNull ShapeableImageView statusBar,
            @NonNull MaterialTextView tvContent, @NonNull MaterialTextView tvTip,
            @NonNull MaterialTextView tvTitle) {
        this.rootView = rootView;
        this.sleepNaps = sleepNaps;
        this.statusBar = statusBar;
        this.tvContent = tvContent;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSleepNapsCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSleepNapsCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent only sets the root's layout params; attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_sleep_naps_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSleepNapsCardBinding bind(@NonNull View rootView) {
        // Records which id is being searched, so the error path can report the one that failed.
        int id;
        missingId: {
            // Order is sleep_naps, status_bar, tv_content, tv_tip, tv_title; the last four ids
            // match the detail card layout, and each is searched only under this rootView.
            id = R.id.sleep_naps;
            SleepNapsView sleepNaps = ViewBindings.findChildViewById(rootView, id);
            if (sleepNaps == null) {
                break missingId;
            }

            id = R.id.status_bar;
            ShapeableImageView statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.tv_content;
            MaterialTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            MaterialTextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_title;
            MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // All five views are present by this point; the root must still be a ConstraintLayout
            // or the cast throws ClassCastException.
            return new ItemSleepNapsCardBinding((ConstraintLayout) rootView, sleepNaps, statusBar,
                    tvContent, tvTip, tvTitle);
        }
        // Example: with every view present except tv_tip, the fourth check breaks, id equals
        // R.id.tv_tip, and the message ends with the full resource name of tv_tip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
