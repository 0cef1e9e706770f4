/*
 * Data-binding class for the dialog_fragment_height_picker layout, holding two LtNumberPickers,
 * two MaterialTextViews and a bindable PersonalInfoViewModel. It extends ViewDataBinding, so
 * unlike the plain view bindings it leaves lookup and error handling to that library. Both inflate
 * and bind pass the layout id so the library can build the matching concrete binding. setModel is
 * abstract: a concrete subclass stores the model and applies it to the views.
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

public abstract class DialogFragmentHeightPickerBinding extends ViewDataBinding {

  @NonNull
  public final LtNumberPicker npFtCm;

  @NonNull
  public final LtNumberPicker npInch;

  @NonNull
  public final MaterialTextView tvUnit;

  @NonNull
  public final MaterialTextView tvUnitInch;

  @Bindable
  protected PersonalInfoViewModel mModel;

  protected DialogFragmentHeightPickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LtNumberPicker npFtCm, LtNumberPicker npInch, MaterialTextView tvUnit,
      MaterialTextView tvUnitInch) {
    // _localFieldCount sizes the library's table of observed fields; the view fields are filled
    // only after super returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.npFtCm = npFtCm;
    this.npInch = npInch;
    this.tvUnit = tvUnit;
    this.tvUnitInch = tvUnitInch;
  }

  public abstract void setModel(@Nullable PersonalInfoViewModel model);

  @Nullable
  public PersonalInfoViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static DialogFragmentHeightPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * DataBinderMapperImpl picks the binding class from the root view's tag.
   */
  @NonNull
  public static DialogFragmentHeightPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the library's default binding component; attachToParent is handled by the library
    // rather than by a manual addView.
    return ViewDataBinding.<DialogFragmentHeightPickerBinding>inflateInternal(inflater,
        R.layout.dialog_fragment_height_picker, parent, attachToParent,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFragmentHeightPickerBinding bind(@NonNull View view) {
    // The cast holds because the layout id passed in selects this binding type.
    return (DialogFragmentHeightPickerBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.dialog_fragment_height_picker);
  }
}
