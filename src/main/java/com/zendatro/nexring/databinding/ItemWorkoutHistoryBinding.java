/*
 * Binds the item_workout_history layout: a ConstraintLayout holding five MaterialTextViews and one
 * FinishTextView. inflate creates the tree, optionally attaches it to a parent, and passes it to
 * bind. bind looks up the six views by id in a fixed order, keeping the current id so that the
 * first missing view ends binding with a NullPointerException naming it. Only a tree with all six
 * views yields a binding.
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
import com.zendatro.nexring.widget.FinishTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemWorkoutHistoryBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MaterialTextView tvDuration;

    public final MaterialTextView tvFlagSyncData;

    public final MaterialTextView tvIntensity;

    public final MaterialTextView tvTime;

    /**
     * Typed as the custom FinishTextView class, unlike the other text fields, so callers reach it
     * without a cast.
     */
    public final FinishTextView tvWorkoutStatus;

    public final MaterialTextView tvWorkoutType;

    private ItemWorkoutHistoryBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView tvDuration, @NonNull MaterialTextView tvFlagSyncData,
            @NonNull MaterialTextView tvIntensity, @NonNull MaterialTextView tvTime,
            @NonNull FinishTextView tvWorkoutStatus, @NonNull MaterialTextView tvWorkoutType) {
        this.rootView = rootView;
        this.tvDuration = tvDuration;
        this.tvFlagSyncData = tvFlagSyncData;
        this.tvIntensity = tvIntensity;
        this.tvTime = tvTime;
        this.tvWorkoutStatus = tvWorkoutStatus;
        this.tvWorkoutType = tvWorkoutType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWorkoutHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWorkoutHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent only sets layout params for the root; attachToParent
        // true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_workout_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWorkoutHistoryBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup under way; after a break it names the view that was missing.
        int id;
        missingId: {
            // Lookup order is tv_duration, tv_flag_sync_data, tv_intensity, tv_time,
            // tv_workout_status, tv_workout_type; the first one absent ends the search, so later
            // absent views go unreported.
            id = R.id.tv_duration;
            MaterialTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tv_flag_sync_data;
            MaterialTextView tvFlagSyncData = ViewBindings.findChildViewById(rootView, id);
            if (tvFlagSyncData == null) {
                break missingId;
            }

            id = R.id.tv_intensity;
            MaterialTextView tvIntensity = ViewBindings.findChildViewById(rootView, id);
            if (tvIntensity == null) {
                break missingId;
            }

            id = R.id.tv_time;
            MaterialTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_workout_status;
            FinishTextView tvWorkoutStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvWorkoutStatus == null) {
                break missingId;
            }

            id = R.id.tv_workout_type;
            MaterialTextView tvWorkoutType = ViewBindings.findChildViewById(rootView, id);
            if (tvWorkoutType == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed; the root must be a ConstraintLayout or
            // the cast throws ClassCastException.
            return new ItemWorkoutHistoryBinding((ConstraintLayout) rootView, tvDuration,
                    tvFlagSyncData, tvIntensity, tvTime, tvWorkoutStatus, tvWorkoutType);
        }
        // Example: if tv_workout_status is missing, the fifth check breaks with id equal to
        // R.id.tv_workout_status, and getResourceName supplies the full resource name appended to
        // the fixed message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
