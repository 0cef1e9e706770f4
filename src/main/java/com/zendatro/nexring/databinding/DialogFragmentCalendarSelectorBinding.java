/*
 * Binds the dialog_fragment_calendar_selector layout, whose LinearLayoutCompat root must contain a
 * DatePicker with id date_picker. With a single required view, bind needs no labeled block: it
 * does one lookup and either returns the binding or throws with that id's resource name.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendatro.nexring.R;

public final class DialogFragmentCalendarSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final DatePicker datePicker;

  private DialogFragmentCalendarSelectorBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull DatePicker datePicker) {
    this.rootView = rootView;
    this.datePicker = datePicker;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentCalendarSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentCalendarSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the new root; attaching is done separately and
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_calendar_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCalendarSelectorBinding bind(@NonNull View rootView) {
    int id = R.id.date_picker;
    DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
    // Success returns early; falling through means date_picker was missing, so id still names it
    // for the message below.
    if (datePicker != null) {
      // The root must be a LinearLayoutCompat, or the cast throws ClassCastException.
      return new DialogFragmentCalendarSelectorBinding((LinearLayoutCompat) rootView,
          datePicker);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
