/*
 * Binds the content_home_chart_view layout, a ConstraintLayout with eight children: a
 * HistogramView chart, a ProgressBar, a ShapeableImageView icon, a TimeTickTextView, and four text
 * views for title, unit, value and a measuring tip. The inflate overloads load the layout and
 * defer to bind. bind looks every child up by id in a fixed order and builds the holder only when
 * all eight are present. A failed lookup exits the block with its id and raises an exception
 * naming it, so no partially bound instance is ever returned.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.HistogramView;
import com.zendatro.nexring.widget.TimeTickTextView;

public final class ContentHomeChartViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HistogramView chart;

  @NonNull
  public final ProgressBar hrProgress;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final MaterialTextView tvHrMeasuringTip;

  @NonNull
  public final TimeTickTextView tvTime;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final MaterialTextView tvUnit;

  @NonNull
  public final MaterialTextView tvValue;

  private ContentHomeChartViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull HistogramView chart, @NonNull ProgressBar hrProgress,
      @NonNull ShapeableImageView icon, @NonNull MaterialTextView tvHrMeasuringTip,
      @NonNull TimeTickTextView tvTime, @NonNull MaterialTextView tvTitle,
      @NonNull MaterialTextView tvUnit, @NonNull MaterialTextView tvValue) {
    this.rootView = rootView;
    this.chart = chart;
    this.hrProgress = hrProgress;
    this.icon = icon;
    this.tvHrMeasuringTip = tvHrMeasuringTip;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentHomeChartViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentHomeChartViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams during inflation. Attaching is done once below, and
    // only if requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.content_home_chart_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentHomeChartViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    missingId: {
      id = R.id.chart;
      HistogramView chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.hr_progress;
      ProgressBar hrProgress = ViewBindings.findChildViewById(rootView, id);
      if (hrProgress == null) {
        break missingId;
      }

      id = R.id.icon;
      ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_hr_measuring_tip;
      MaterialTextView tvHrMeasuringTip = ViewBindings.findChildViewById(rootView, id);
      if (tvHrMeasuringTip == null) {
        break missingId;
      }

      // tv_time is typed as TimeTickTextView, so a view with this id of another class throws
      // ClassCastException at this assignment.
      id = R.id.tv_time;
      TimeTickTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The sequence runs chart, hr_progress, icon, tv_hr_measuring_tip, tv_time, tv_title,
      // tv_unit, tv_value. If, say, tv_title and tv_value are both missing, the sixth lookup
      // breaks out and the message names tv_title.
      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      MaterialTextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_value;
      MaterialTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Any root other than a ConstraintLayout fails this cast.
      return new ContentHomeChartViewBinding((ConstraintLayout) rootView, chart, hrProgress, icon,
          tvHrMeasuringTip, tvTime, tvTitle, tvUnit, tvValue);
    }
    // This is reachable only through a break, so id is always the constant of a lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
