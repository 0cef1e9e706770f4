/*
 * Shows a key label paired with a value text, with an optional end drawable beside the value.
 * During construction init reads the key, value and drawable from XML attributes, falling back to
 * placeholder text. onFinishInflate then builds both text views from those fields, laying them out
 * by the orientation already set. The value accessors go through tvValue, which is only created in
 * onFinishInflate. The label reads keyText once there, so a later setKeyText changes the field but
 * not the shown label.
 */
package com.zendatro.nexring.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.util.UtilsKt;

public final class KeyValueItemView extends LinearLayoutCompat {
    /**
     * These initial values are replaced by init in every constructor.
     */
    private CharSequence keyText = "Key value";
    private CharSequence valueText = "Value";
    /**
     * Read from android:drawableEnd; used only in the horizontal layout.
     */
    private Drawable drawableEnd;

    /**
     * Null until onFinishInflate creates it.
     */
    private MaterialTextView tvValue;

    public KeyValueItemView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public KeyValueItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KeyValueItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CharSequence getKeyText() {
        return keyText;
    }

    public void setKeyText(@NonNull CharSequence keyText) {
        this.keyText = keyText;
    }

    /**
     * Reads the text currently shown, not the valueText field.
     */
    @NonNull
    public CharSequence getTextValue() {
        return tvValue.getText();
    }

    public void setTextValue(@NonNull CharSequence text) {
        tvValue.setText(text);
    }

    /**
     * The resource id is resolved to a string before it is shown.
     */
    public void setTextValue(int id) {
        tvValue.setText(getResources().getString(id));
    }

    /**
     * The child views are built here, so they exist only once inflation has finished.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        setGravity(Gravity.CENTER);
        setFocusable(true);
        setClickable(true);

        // With a 16px margin, innerPadding is 8px and the vertical top gap is 4px.
        int padding = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);

        MaterialTextView textView = new MaterialTextView(getContext());
        tvValue = new MaterialTextView(getContext());

        int innerPadding = padding / 2;
        // Vertical: the key sits above the value, both full width, the key in grey and the value a
        // quarter of the padding below it.
        if (getOrientation() == VERTICAL) {
            setPadding(padding, innerPadding, padding, innerPadding);
            textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = padding / 4;

            tvValue.setLayoutParams(params);
            UtilsKt.setTextColorId(textView, R.color.color_text_grey);
        } else {
            // Horizontal: equal padding on all sides; the key wraps its content with weight 0, and
            // the value gets a start margin plus the end drawable with half the padding as a gap.
            setPadding(padding, padding, padding, padding);

            textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0));

            ViewGroup.MarginLayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.setMarginStart(padding);
            tvValue.setLayoutParams(params);
            tvValue.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableEnd, null);
            tvValue.setCompoundDrawablePadding(innerPadding);
        }
        textView.setText(keyText);
        tvValue.setText(valueText);

        // The key is added first so it comes before the value in either orientation.
        addView(textView);
        addView(tvValue);
    }

    /**
     * Missing or empty attribute text is replaced with placeholders. The selectable background is
     * attached only when no background is already set, so one given in XML is kept.
     */
    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KeyValueItemView);
            CharSequence key = typedArray.getText(R.styleable.KeyValueItemView_textKey);
            CharSequence value = typedArray.getText(R.styleable.KeyValueItemView_textValue);
            drawableEnd = typedArray.getDrawable(R.styleable.KeyValueItemView_android_drawableEnd);

            keyText = (key == null || key.length() == 0) ? "Key label" : key;
            valueText = (value == null || value.length() == 0) ? "Value" : value;
            if (getBackground() == null) {
                UtilsKt.attachSelectableItemBackground(this);
            }
            typedArray.recycle();
        } else {
            keyText = "Key label";
            valueText = "Value";
        }
    }
}
