/*
 * Wraps the content_adjust_hr_dip layout, exposing its root ConstraintLayout, the section
 * SectionBar and the tvPercent text view. The inflate overloads load the layout and delegate to
 * bind. bind looks the two children up by id in order and throws if either is absent, so every
 * returned instance has all fields non-null.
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

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.SectionBar;

public final class ContentAdjustHrDipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SectionBar section;

  @NonNull
  public final MaterialTextView tvPercent;

  private ContentAdjustHrDipBinding(@NonNull ConstraintLayout rootView,
      @NonNull SectionBar section, @NonNull MaterialTextView tvPercent) {
    this.rootView = rootView;
    this.section = section;
    this.tvPercent = tvPercent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAdjustHrDipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAdjustHrDipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout parameters. The view is attached just below,
    // and only when attachToParent is true; in that case parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.content_adjust_hr_dip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAdjustHrDipBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    missingId: {
      id = R.id.section;
      SectionBar section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }

      // This is checked after section, so when both views are missing the exception names section.
      id = R.id.tv_percent;
      MaterialTextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      return new ContentAdjustHrDipBinding((ConstraintLayout) rootView, section, tvPercent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
