/*
 * Lets one listener class serve both the height and weight pickers, handing the old and new picker
 * values to the owning dialog's static handler.
 */
package com.zendatro.nexring.ui.personal;

import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

/* Forwards picker value changes to the height (kind 0) or weight dialog. */
public final class PickerValueChangeListener implements NumberPicker.OnValueChangeListener {
    public final int kind;
    /**
     * Typed as DialogFragment but cast in onValueChange: for kind 0 it must be a
     * HeightPickerDialog, and for any other kind a WeightPickerDialog, or the cast throws
     * ClassCastException on the first value change.
     */
    public final DialogFragment dialog;

    public PickerValueChangeListener(DialogFragment dialogFragment, int kind) {
        this.kind = kind;
        this.dialog = dialogFragment;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        int kind = this.kind;
        DialogFragment dialogFragment = this.dialog;
        switch (kind) {
            case 0:
                HeightPickerDialog.onValueChanged((HeightPickerDialog) dialogFragment, numberPicker, oldVal, newVal);
                return;
            default:
                WeightPickerDialog.onValueChanged((WeightPickerDialog) dialogFragment, numberPicker, oldVal, newVal);
                return;
        }
    }
}
