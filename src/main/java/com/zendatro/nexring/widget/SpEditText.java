/*
 * Text field whose content is kept in the App's shared values under a key taken from the spKey XML
 * attribute. The key is read at construction, and the stored value is loaded into the field once
 * inflation finishes. From then on, each text change is written back under the same key. Nothing
 * is read or written unless the application context is an App and a key was set.
 */
package com.zendatro.nexring.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.textfield.TextInputEditText;
import com.zendatro.nexring.App;
import com.zendatro.nexring.R;

public final class SpEditText extends TextInputEditText implements TextWatcher {
    /**
     * Stays null when the view is built with the one-argument constructor or the attribute is
     * absent, which turns off both loading and saving.
     */
    private String spKey;

    public SpEditText(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        initParams(context, null);
    }

    public SpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        initParams(context, attrs);
    }

    public SpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        initParams(context, attrs);
    }

    private final void initParams(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SpEditText);
            Intrinsics.checkNotNullExpressionValue(array, "context.obtainStyledAttr\u2026, R.styleable.SpEditText)");
            this.spKey = array.getString(R.styleable.SpEditText_spKey);
            array.recycle();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        Context ctx = getContext().getApplicationContext();
        if (ctx instanceof App) {
            String str = this.spKey;
            if (str != null) {
                App app = (App) ctx;
                Intrinsics.checkNotNull(str);
                String spValue = (String) app.getSpValue(str, "");
                setText(spValue);
            }
        }
        // The listener is added after setText, so loading the stored value does not write it
        // straight back; because this runs only on inflation, a field built in code never saves.
        addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null) {
            Context ctx = getContext().getApplicationContext();
            if (ctx instanceof App) {
                String str = this.spKey;
                if (str != null) {
                    App app = (App) ctx;
                    Intrinsics.checkNotNull(str);
                    // Runs on every change, so each keystroke stores the whole current text.
                    app.putSpValue(str, s.toString());
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
