/*
 * Binds the item_mf_history layout, whose root is a MfHisItemConstraintLayout holding five
 * MaterialTextViews. inflate builds the tree, optionally attaches it to a parent, and passes it to
 * bind. bind looks up each text view by id in a fixed order and builds the binding only when all
 * five are found; the first absent one ends the lookup with a NullPointerException naming its id.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.MfHisItemConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMfHistoryBinding implements ViewBinding {
    /**
     * Typed as the custom layout class, so getRoot() hands it back without a cast.
     */
    private final MfHisItemConstraintLayout rootView;

    public final MaterialTextView tvDataFtc;

    public final MaterialTextView tvDataHr;

    public final MaterialTextView tvDataSpo;

    public final MaterialTextView tvTime;

    public final MaterialTextView tvTrainingDuration;

    private ItemMfHistoryBinding(@NonNull MfHisItemConstraintLayout rootView,
            @NonNull MaterialTextView tvDataFtc, @NonNull MaterialTextView tvDataHr,
            @NonNull MaterialTextView tvDataSpo, @NonNull MaterialTextView tvTime,
            @NonNull MaterialTextView tvTrainingDuration) {
        this.rootView = rootView;
        this.tvDataFtc = tvDataFtc;
        this.tvDataHr = tvDataHr;
        this.tvDataSpo = tvDataSpo;
        this.tvTime = tvTime;
        this.tvTrainingDuration = tvTrainingDuration;
    }

    @Override
    @NonNull
    public MfHisItemConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMfHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMfHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent only shapes the root's layout params; attachToParent
        // true requires a non-null parent for the addView that follows.
        View root = inflater.inflate(R.layout.item_mf_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMfHistoryBinding bind(@NonNull View rootView) {
        // Tracks the id of the current lookup so the error path after the block can name the view
        // that was missing.
        int id;
        missingId: {
            // Lookup order is tv_data_ftc, tv_data_hr, tv_data_spo, tv_time, tv_training_duration;
            // the first one absent decides the exception message, even when later ones are absent
            // too.
            id = R.id.tv_data_ftc;
            MaterialTextView tvDataFtc = ViewBindings.findChildViewById(rootView, id);
            if (tvDataFtc == null) {
                break missingId;
            }

            id = R.id.tv_data_hr;
            MaterialTextView tvDataHr = ViewBindings.findChildViewById(rootView, id);
            if (tvDataHr == null) {
                break missingId;
            }

            id = R.id.tv_data_spo;
            MaterialTextView tvDataSpo = ViewBindings.findChildViewById(rootView, id);
            if (tvDataSpo == null) {
                break missingId;
            }

            id = R.id.tv_time;
            MaterialTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_training_duration;
            MaterialTextView tvTrainingDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvTrainingDuration == null) {
                break missingId;
            }

            // The cast needs the root to be a MfHisItemConstraintLayout; any other root type
            // throws ClassCastException here, after all five children were found.
            return new ItemMfHistoryBinding((MfHisItemConstraintLayout) rootView, tvDataFtc,
                    tvDataHr, tvDataSpo, tvTime, tvTrainingDuration);
        }
        // Example: if tv_data_spo is missing, the third check breaks with id equal to
        // R.id.tv_data_spo, and getResourceName turns it into the full resource name placed after
        // the fixed message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
