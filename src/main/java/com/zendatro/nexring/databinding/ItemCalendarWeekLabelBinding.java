/*
 * Wraps a layout whose root is a lone MaterialTextView, exposed as both root and tvDate, so bind
 * performs no lookup.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;

public final class ItemCalendarWeekLabelBinding implements ViewBinding {
  private final MaterialTextView rootView;

  public final MaterialTextView tvDate;

  private ItemCalendarWeekLabelBinding(MaterialTextView rootView,
      MaterialTextView tvDate) {
    this.rootView = rootView;
    this.tvDate = tvDate;
  }

  @Override
  public MaterialTextView getRoot() {
    return rootView;
  }

  public static ItemCalendarWeekLabelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCalendarWeekLabelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_calendar_week_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCalendarWeekLabelBinding bind(View rootView) {
    // With no lookup to fail, null is checked directly. Any non-null view passes this check and
    // must then be a MaterialTextView, or the cast throws.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the root itself rather than a child, so setting text on tvDate changes the root
    // view.
    MaterialTextView tvDate = (MaterialTextView) rootView;

    return new ItemCalendarWeekLabelBinding((MaterialTextView) rootView, tvDate);
  }
}
