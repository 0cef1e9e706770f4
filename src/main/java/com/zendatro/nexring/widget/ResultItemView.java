/*
 * Vertical key/value tile: a grey caption over a larger value line, with optional drawables beside
 * the value. init picks the texts and the icon flag from XML or defaults, onFinishInflate builds
 * both text views, and setTextValue later replaces the value text.
 */
package com.zendatro.nexring.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.util.UtilsKt;

public final class ResultItemView extends LinearLayoutCompat {

    private MaterialTextView tvValue;
    /**
     * Every constructor's init call replaces this, so "Key value" is never shown; the fallback is
     * "Key label".
     */
    private CharSequence keyText = "Key value";
    private CharSequence valueText = "Value";
    private boolean showForwardIcon = true;

    private final void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ResultItemView);
            CharSequence keyText_ = a.getText(R.styleable.ResultItemView_textKey);
            CharSequence valueText_ = a.getText(R.styleable.ResultItemView_textValue);
            // The default is the field's initial true, so the icons show unless the attribute is
            // false.
            showForwardIcon =
                    a.getBoolean(R.styleable.ResultItemView_showForwardIcon, showForwardIcon);
            // A missing or empty attribute falls back to placeholder text instead of a blank line.
            keyText = keyText_ == null || keyText_.length() == 0 ? "Key label" : keyText_;
            valueText = valueText_ == null || valueText_.length() == 0 ? "Value" : valueText_;
            a.recycle();
        } else {
            keyText = "Key label";
            valueText = "Value";
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        setOrientation(LinearLayoutCompat.VERTICAL);
        setGravity(Gravity.CENTER);
        // The sides get half of this value: if complexUnitDip returns 32, top and bottom get 32
        // and left and right get 16.
        int padding = (int) UtilsKt.complexUnitDip(getContext(), 16F);
        int halfPadding = padding / 2;
        setPadding(halfPadding, padding, halfPadding, padding);

        TextView tvKey = new MaterialTextView(getContext());
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvKey.setLayoutParams(layoutParams);
        tvKey.setGravity(Gravity.CENTER_HORIZONTAL);
        tvKey.setText(keyText);
        tvKey.setTextColor(UtilsKt.toColor(getContext(), R.color.color_text_grey));
        tvKey.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

        // Kept in a field because setTextValue writes to it later; the key view stays local
        // because it never changes.
        tvValue = new MaterialTextView(getContext());
        LinearLayoutCompat.LayoutParams layoutParams2 = new LinearLayoutCompat.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A top margin of half the padding separates the value from the key.
        layoutParams2.setMargins(0, halfPadding, 0, 0);
        tvValue.setLayoutParams(layoutParams2);
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        tvValue.setGravity(Gravity.CENTER);
        tvValue.setText(valueText);

        if (showForwardIcon) {
            // Drawables go in the left and right slots; the 0 arguments mean no top or bottom
            // drawable.
            tvValue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_forward_small_balance, 0
                    , R.drawable.ic_forward_small, 0);

        }

        // The key is added first, so it sits above the value in the vertical layout.
        addView(tvKey);
        addView(tvValue);
    }

    /**
     * tvValue is created only in onFinishInflate, so this needs an inflated view or the field is
     * still null.
     */
    public final void setTextValue(@NonNull CharSequence text) {
        tvValue.setText(text);
    }

    public ResultItemView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public ResultItemView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ResultItemView(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
}
