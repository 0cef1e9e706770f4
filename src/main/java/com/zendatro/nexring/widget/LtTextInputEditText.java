/*
 * TextInputEditText that clears its error as soon as its text changes, so a validation message
 * goes away once the user edits.
 */
package com.zendatro.nexring.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;

/*
 * 功能描述： TextInputEditText 的子类，解决输入异常不清除的问题
 */
public final class LtTextInputEditText extends TextInputEditText {

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Attached in onFinishInflate, so only views inflated from a layout get this watcher; one
        // built in code and never inflated does not.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every change, including setText from code, so an error set before a
                // text change is cleared by it.
                setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public LtTextInputEditText(@NonNull Context context) {
        super(context);
    }

    public LtTextInputEditText(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public LtTextInputEditText(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
