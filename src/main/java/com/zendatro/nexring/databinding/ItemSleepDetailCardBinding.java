/*
 * Binds the item_sleep_detail_card layout: a ConstraintLayout holding a SleepAnalysisView, a
 * ShapeableImageView and three MaterialTextViews. inflate creates the tree, optionally attaches
 * it, and hands it to bind, which fills the public fields by looking each view up by id. If any
 * view is absent, no binding is built and a NullPointerException names the first missing id.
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
import com.zendatro.nexring.widget.SleepAnalysisView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSleepDetailCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Typed as the custom SleepAnalysisView class, so callers use it without casting.
     */
    public final SleepAnalysisView sleepAnalysis;

    public final ShapeableImageView statusBar;

    public final MaterialTextView tvContent;

    public final MaterialTextView tvTip;

    public final MaterialTextView tvTitle;

    private ItemSleepDetailCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull SleepAnalysisView sleepAnalysis, @NonNull ShapeableImageView statusBar,
            @NonNull MaterialTextView tvContent, @NonNull MaterialTextView tvTip,
            @NonNull MaterialTextView tvTitle) {
        this.rootView = rootView;
        this.sleepAnalysis = sleepAnalysis;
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
    public static ItemSleepDetailCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSleepDetailCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; when attachToParent is true it must be
        // non-null for addView below.
        View root = inflater.inflate(R.layout.item_sleep_detail_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSleepDetailCardBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; a break leaves it pointing at the missing view.
        int id;
        missingId: {
            // Ids are searched under rootView only, so status_bar, tv_content, tv_tip and
            // tv_title, which the naps card layout also uses, do not clash across layouts. Lookup
            // order is sleep_analysis, status_bar, tv_content, tv_tip, tv_title.
            id = R.id.sleep_analysis;
            SleepAnalysisView sleepAnalysis = ViewBindings.findChildViewById(rootView, id);
            if (sleepAnalysis == null) {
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

            // Reached only when all five lookups succeed; a root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new ItemSleepDetailCardBinding((ConstraintLayout) rootView, sleepAnalysis,
                    statusBar, tvContent, tvTip, tvTitle);
        }
        // Example: if sleep_analysis is missing, the first check breaks, nothing else is looked
        // up, and the message names sleep_analysis even if other views are also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
