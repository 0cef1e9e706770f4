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
 * Binding for dialog_fragment_weight_picker: one LtNumberPicker and its unit label, both non-null
 * after bind.
 */
public final class DialogFragmentWeightPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LtNumberPicker npLbsKg;

  @NonNull
  public final MaterialTextView tvUnit;

  private DialogFragmentWeightPickerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LtNumberPicker npLbsKg, @NonNull MaterialTextView tvUnit) {
    this.rootView = rootView;
    this.npLbsKg = npLbsKg;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentWeightPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentWeightPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflated root is returned rather than the parent. The parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_fragment_weight_picker, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentWeightPickerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // np_lbs_kg is checked before tv_unit, so it is the one reported if both are absent.
    missingId: {
      id = R.id.np_lbs_kg;
      LtNumberPicker npLbsKg = ViewBindings.findChildViewById(rootView, id);
      if (npLbsKg == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      MaterialTextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat or the cast throws ClassCastException.
      return new DialogFragmentWeightPickerBinding((LinearLayoutCompat) rootView, npLbsKg, tvUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
