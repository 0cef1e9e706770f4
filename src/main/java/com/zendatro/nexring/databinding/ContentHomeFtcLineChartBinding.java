/*
 * Binds the content_home_ftc_line_chart layout: a ConstraintLayout holding an icon, a
 * LinearTrendView in field linearTreadView, and title, unit and value text views. Both inflate
 * overloads load the layout and delegate to bind. bind finds the five children by id in order and
 * either returns a holder with all of them or throws, naming the first missing one.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.LinearTrendView;

public final class ContentHomeFtcLineChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final LinearTrendView linearTreadView;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final MaterialTextView tvUnit;

  @NonNull
  public final MaterialTextView tvValue;

  private ContentHomeFtcLineChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView icon, @NonNull LinearTrendView linearTreadView,
      @NonNull MaterialTextView tvTitle, @NonNull MaterialTextView tvUnit,
      @NonNull MaterialTextView tvValue) {
    this.rootView = rootView;
    this.icon = icon;
    this.linearTreadView = linearTreadView;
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
  public static ContentHomeFtcLineChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root without LayoutParams from its top-level layout_
    // attributes; the caller provides them when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentHomeFtcLineChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. A non-null parent is still used to build
    // LayoutParams, and attachment, if asked for, happens below.
    View root = inflater.inflate(R.layout.content_home_ftc_line_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentHomeFtcLineChartBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    missingId: {
      id = R.id.icon;
      ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // This view uses the id linear_tread_view, the same id constant that
      // ContentDetailCardBinding looks up for its LinearTrendView.
      id = R.id.linear_tread_view;
      LinearTrendView linearTreadView = ViewBindings.findChildViewById(rootView, id);
      if (linearTreadView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // If icon, linear_tread_view and tv_title are found but tv_unit is missing, the block breaks
      // before tv_value is read, so a layout missing both reports tv_unit.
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

      // The root is cast to ConstraintLayout; any other root class throws ClassCastException here.
      return new ContentHomeFtcLineChartBinding((ConstraintLayout) rootView, icon,
          linearTreadView, tvTitle, tvUnit, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
