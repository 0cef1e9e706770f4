/*
 * NumberPicker that, once inflated, stops its children from taking focus and strips the input
 * filters from its inner text field.
 */
package com.zendatro.nexring.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.core.view.ViewGroupKt;

import java.util.Iterator;

public final class LtNumberPicker extends NumberPicker {

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Descendants cannot take focus, so the inner EditText cannot be focused for typing.
        setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // remove the input filters of the inner EditText
        Iterator iterator = ViewGroupKt.iterator(this);
        // Only direct children are visited; an empty filter array leaves the field with no input
        // filters.
        while (iterator.hasNext()) {
            View view = (View) iterator.next();
            if (view instanceof EditText) {
                ((EditText) view).setFilters(new InputFilter[0]);
            }
        }
    }

    public LtNumberPicker(@NonNull Context context) {
        super(context);
    }

    public LtNumberPicker(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public LtNumberPicker(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
