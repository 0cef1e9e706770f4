/*
 * Binds one calendar date cell to typed fields: a ConstraintLayout holding a data-marker image,
 * the date text, and two plain views for the selected and today states. inflate builds the cell
 * and passes it to bind, which requires all four children and throws, naming the first one that is
 * absent.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;

public final class ItemCalendarDateBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ShapeableImageView ivHasData;

  public final MaterialTextView tvDate;

  /**
   * Typed as plain View, so bind does no cast on it and accepts any view class with this id.
   */
  public final View vSelected;

  public final View vToday;

  private ItemCalendarDateBinding(ConstraintLayout rootView,
      ShapeableImageView ivHasData, MaterialTextView tvDate,
      View vSelected, View vToday) {
    this.rootView = rootView;
    this.ivHasData = ivHasData;
    this.tvDate = tvDate;
    this.vSelected = vSelected;
    this.vToday = vToday;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemCalendarDateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCalendarDateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view by hand if requested, so the cell root, not the parent,
    // reaches bind; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_calendar_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCalendarDateBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_has_data;
      ShapeableImageView ivHasData = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHasData == null) {
        break missingId;
      }

      id = R.id.tv_date;
      MaterialTextView tvDate = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.v_selected;
      // Unlike the two lookups above, no cast follows, so only a missing id can fail here.
      View vSelected = ViewBindings.findChildViewById(rootView, id);
      if (vSelected == null) {
        break missingId;
      }

      id = R.id.v_today;
      View vToday = ViewBindings.findChildViewById(rootView, id);
      if (vToday == null) {
        break missingId;
      }

      return new ItemCalendarDateBinding((ConstraintLayout) rootView, ivHasData, tvDate, vSelected,
          vToday);
    }
    // The failing id is still in id, because each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
