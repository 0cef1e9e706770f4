/*
 * Ties the workout details layout to typed fields, so callers reach its end-early button, result
 * items, trend view and two message texts without looking them up by hand. Callers get an instance
 * from either inflate overload, which builds the view tree and hands it to bind, or by calling
 * bind on a tree that is already inflated. bind resolves each required child by id and stops at
 * the first one that is absent, so a returned binding has every field non-null.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.LinearTrendView;
import com.zendatro.nexring.widget.ResultItemView;

public final class FragmentWorkoutDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts to this type, so a root of any
   * other class fails with ClassCastException.
   */
  private final NestedScrollView rootView;

  public final MaterialButton btnEndEarly;

  public final ResultItemView itemCalories;

  public final ResultItemView itemWorkoutDuration;

  public final LinearTrendView linearTreadView;

  public final ResultItemView rivHrAvg;

  public final ResultItemView rivHrMax;

  public final ResultItemView rivHrMin;

  public final MaterialTextView tvDataNoSync;

  public final MaterialTextView tvNoData;

  private FragmentWorkoutDetailsBinding(NestedScrollView rootView,
      MaterialButton btnEndEarly, ResultItemView itemCalories,
      ResultItemView itemWorkoutDuration, LinearTrendView linearTreadView,
      ResultItemView rivHrAvg, ResultItemView rivHrMax,
      ResultItemView rivHrMin, MaterialTextView tvDataNoSync,
      MaterialTextView tvNoData) {
    this.rootView = rootView;
    this.btnEndEarly = btnEndEarly;
    this.itemCalories = itemCalories;
    this.itemWorkoutDuration = itemWorkoutDuration;
    this.linearTreadView = linearTreadView;
    this.rivHrAvg = rivHrAvg;
    this.rivHrMax = rivHrMax;
    this.rivHrMin = rivHrMin;
    this.tvDataNoSync = tvDataNoSync;
    this.tvNoData = tvNoData;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static FragmentWorkoutDetailsBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  public static FragmentWorkoutDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view by hand afterwards, so bind receives the
    // layout root rather than the parent. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_workout_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentWorkoutDetailsBinding bind(View rootView) {
    // Each step sets this before its search, so after a break it holds exactly the id that was not
    // found.
    int id;
    missingId: {
      id = R.id.btn_end_early;
      // Returns null when no view under the root has this id; a view with the id but of another
      // class fails the cast with ClassCastException instead.
      MaterialButton btnEndEarly = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnEndEarly == null) {
        break missingId;
      }

      id = R.id.item_calories;
      ResultItemView itemCalories = (ResultItemView) ViewBindings.findChildViewById(rootView, id);
      if (itemCalories == null) {
        break missingId;
      }

      id = R.id.item_workout_duration;
      ResultItemView itemWorkoutDuration = (ResultItemView) ViewBindings.findChildViewById(rootView, id);
      if (itemWorkoutDuration == null) {
        break missingId;
      }

      id = R.id.linear_tread_view;
      LinearTrendView linearTreadView = (LinearTrendView) ViewBindings.findChildViewById(rootView, id);
      if (linearTreadView == null) {
        break missingId;
      }

      id = R.id.riv_hr_avg;
      ResultItemView rivHrAvg = (ResultItemView) ViewBindings.findChildViewById(rootView, id);
      if (rivHrAvg == null) {
        break missingId;
      }

      id = R.id.riv_hr_max;
      ResultItemView rivHrMax = (ResultItemView) ViewBindings.findChildViewById(rootView, id);
      if (rivHrMax == null) {
        break missingId;
      }

      id = R.id.riv_hr_min;
      ResultItemView rivHrMin = (ResultItemView) ViewBindings.findChildViewById(rootView, id);
      if (rivHrMin == null) {
        break missingId;
      }

      id = R.id.tv_data_no_sync;
      MaterialTextView tvDataNoSync = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDataNoSync == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      MaterialTextView tvNoData = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      return new FragmentWorkoutDetailsBinding((NestedScrollView) rootView, btnEndEarly,
          itemCalories, itemWorkoutDuration, linearTreadView, rivHrAvg, rivHrMax, rivHrMin,
          tvDataNoSync, tvNoData);
    }
    // Turns the numeric id into its resource name, so a layout without riv_hr_max gives a message
    // ending in riv_hr_max. The local may share the label's name because Java keeps labels in a
    // separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
