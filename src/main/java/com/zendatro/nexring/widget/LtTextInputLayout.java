/*
 * TextInputLayout that clears its error text and turns the error area off whenever its inner edit
 * field's text changes.
 */
package com.zendatro.nexring.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;

/*
 * 功能描述： TextInputLayout 的子类，解决输入异常不清除的问题
 */
public final class LtTextInputLayout extends TextInputLayout {

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // getEditText is null if the layout holds no edit field when inflation finishes; then no
        // watcher is attached and errors stay until cleared elsewhere.
        TextView editText = getEditText();
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Disabling the error after clearing its text also removes the space kept for
                    // the error line; a later setError with text turns it back on.
                    setError("");
                    setErrorEnabled(false);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    public LtTextInputLayout(@NonNull Context context) {
        super(context);
    }

    public LtTextInputLayout(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public LtTextInputLayout(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
