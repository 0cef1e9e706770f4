/*
 * Supplies the text NumberPicker shows for each integer value, delegating to the static formatter
 * of the height or weight dialog.
 */
package com.zendatro.nexring.ui.personal;

import android.widget.NumberPicker;

/* Formats picker values for the height (kind 0) or weight dialog. */
public final class PickerFormatter implements NumberPicker.Formatter {
    public final int kind;

    public PickerFormatter(int kind) {
        this.kind = kind;
    }

    @Override // android.widget.NumberPicker.Formatter
    public final String format(int value) {
        switch (this.kind) {
            case 0:
                return HeightPickerDialog.formatHeight(value);
            // Any kind other than 0, not just 1, formats as weight.
            default:
                return WeightPickerDialog.formatWeight(value);
        }
    }
}
