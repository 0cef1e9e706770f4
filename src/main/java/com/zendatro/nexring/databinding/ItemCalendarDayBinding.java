/*
 * Binds a calendar day cell, a FrameLayout root with one text child, to typed fields. inflate
 * builds it and bind looks up tv_calendar, returning a binding only when that child exists.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;

public final class ItemCalendarDayBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final MaterialTextView tvCalendar;

  private ItemCalendarDayBinding(FrameLayout rootView,
      MaterialTextView tvCalendar) {
    this.rootView = rootView;
    this.tvCalendar = tvCalendar;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemCalendarDayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCalendarDayBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaches by hand after a detached inflate, so root stays the FrameLayout; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCalendarDayBinding bind(View rootView) {
    int id;
    // With a single lookup the block has one exit by break, and id then always equals
    // tv_calendar's id.
    missingId: {
      id = R.id.tv_calendar;
      MaterialTextView tvCalendar = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCalendar == null) {
        break missingId;
      }

      // A root of any class other than FrameLayout fails this cast.
      return new ItemCalendarDayBinding((FrameLayout) rootView, tvCalendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
