package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.LtNumberPicker;

/**
 * Binding for dialog_fragment_height_picker: two LtNumberPicker fields and two unit labels, all
 * non-null after bind.
 */
public final class DialogFragmentHeightPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LtNumberPicker npFtCm;

  @NonNull
  public final LtNumberPicker npInch;

  @NonNull
  public final MaterialTextView tvUnit;

  @NonNull
  public final MaterialTextView tvUnitInch;

  private DialogFragmentHeightPickerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LtNumberPicker npFtCm, @NonNull LtNumberPicker npInch,
      @NonNull MaterialTextView tvUnit, @NonNull MaterialTextView tvUnitInch) {
    this.rootView = rootView;
    this.npFtCm = npFtCm;
    this.npInch = npInch;
    this.tvUnit = tvUnit;
    this.tvUnitInch = tvUnitInch;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentHeightPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentHeightPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false returns the inflated root. The parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_fragment_height_picker, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentHeightPickerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // np_ft_cm is looked up first, then np_inch, tv_unit and tv_unit_inch. The exception names
    // only the first one that is absent.
    missingId: {
      id = R.id.np_ft_cm;
      LtNumberPicker npFtCm = ViewBindings.findChildViewById(rootView, id);
      if (npFtCm == null) {
        break missingId;
      }

      id = R.id.np_inch;
      LtNumberPicker npInch = ViewBindings.findChildViewById(rootView, id);
      if (npInch == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      MaterialTextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_unit_inch;
      MaterialTextView tvUnitInch = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitInch == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new DialogFragmentHeightPickerBinding((LinearLayoutCompat) rootView, npFtCm, npInch,
          tvUnit, tvUnitInch);
    }
    // Reached only through a break, with id set to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
