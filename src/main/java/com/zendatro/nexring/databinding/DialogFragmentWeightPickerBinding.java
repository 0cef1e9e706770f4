/*
 * Data-binding class for the dialog_fragment_weight_picker layout, with one LtNumberPicker, one
 * MaterialTextView and a bindable PersonalInfoViewModel. It extends ViewDataBinding, so view
 * lookup, inflation and attaching are left to that library, keyed by the layout id. setModel is
 * abstract and is supplied by a concrete subclass; getModel reads the stored field.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.ui.personal.PersonalInfoViewModel;
import com.zendatro.nexring.widget.LtNumberPicker;

public abstract class DialogFragmentWeightPickerBinding extends ViewDataBinding {

  @NonNull
  public final LtNumberPicker npLbsKg;

  @NonNull
  public final MaterialTextView tvUnit;

  @Bindable
  protected PersonalInfoViewModel mModel;

  protected DialogFragmentWeightPickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LtNumberPicker npLbsKg, MaterialTextView tvUnit) {
    // The superclass records the binding component, root and observed-field count before the view
    // fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.npLbsKg = npLbsKg;
    this.tvUnit = tvUnit;
  }

  public abstract void setModel(@Nullable PersonalInfoViewModel model);

  @Nullable
  public PersonalInfoViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static DialogFragmentWeightPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * DataBinderMapperImpl picks the binding class from the root view's tag.
   */
  @NonNull
  public static DialogFragmentWeightPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.<DialogFragmentWeightPickerBinding>inflateInternal(inflater,
        R.layout.dialog_fragment_weight_picker, parent, attachToParent,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFragmentWeightPickerBinding bind(@NonNull View view) {
    // Passing the layout id lets the library create the binding type for this layout, which makes
    // the cast hold.
    return (DialogFragmentWeightPickerBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.dialog_fragment_weight_picker);
  }
}
