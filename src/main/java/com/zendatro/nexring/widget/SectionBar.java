/*
 * Horizontal segmented selector: one equal-width text tab per entry from the XML entries
 * attribute. The selected tab gets a slider background and the others go through
 * attachSelectableItemBackground. Tab ids run in reverse of child order and position refers to
 * those ids, so the first entry has the highest position. A tap or setPosition stores the
 * position, then a posted task restyles the tabs and, for taps only, notifies the listener.
 */
package com.zendatro.nexring.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.util.HandlerHelperKt;
import com.zendatro.nexring.util.UtilsKt;

public final class SectionBar extends LinearLayoutCompat implements View.OnClickListener {

    private CharSequence[] entries;

    /**
     * Starts at 0, which with the reversed ids marks the last tab as selected at first.
     */
    private int position;
    private SectionBar.OnSectionPositionChangeListener listener;

    private final void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SectionBar);
            entries = a.getTextArray(R.styleable.SectionBar_entries);
            a.recycle();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        setBackgroundResource(R.drawable.shape_slider_bg);

        setOrientation(LinearLayoutCompat.HORIZONTAL);
        if (entries != null) {
            for (int index = 0, length = entries.length; index < length; index++) {
                CharSequence entry = entries[index];
                TextView textView = new MaterialTextView(getContext());
                LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(
                        0, LayoutParams.MATCH_PARENT, 1);
                textView.setLayoutParams(layoutParams);
                textView.setText(entry);
                textView.setClickable(true);
                textView.setFocusable(true);
                // Example with three entries: ids run 2, 1, 0 from left to right, so tapping the
                // leftmost tab sets position 2.
                textView.setId(length - 1 - index);
                textView.setGravity(Gravity.CENTER);
                textView.setOnClickListener(this);
                addView(textView);
            }
            // Applies the first highlight as soon as the tabs exist.
            locateSelectedSection();
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        // The tapped view's id is the new position; passing the listener makes taps notify it.
        setPositionInner(v.getId(), listener);
    }

    private final void locateSelectedSection() {
        for (int index = 0, length = getChildCount(); index < length; index++) {
            View childAt = getChildAt(index);
            // Same reversed mapping as the ids: child index i matches position childCount - 1 - i.
            if (getChildCount() - 1 - index == position) {
                childAt.setBackgroundResource(R.drawable.shape_slider);
            } else {
                UtilsKt.attachSelectableItemBackground(childAt);
            }
        }
    }

    public final void setOnSectionPositionChangeListener(OnSectionPositionChangeListener listener) {
        this.listener = listener;
    }

    private final void setPositionInner(int position, OnSectionPositionChangeListener listener) {
        this.position = position;
        // Restyling and the callback happen in the Runnable given to postDelay, not at once, but
        // position is already stored when this method returns.
        HandlerHelperKt.postDelay(new Runnable() {
            @Override
            public void run() {
                locateSelectedSection();
                if (listener != null) {
                    listener.onSectionPositionChanged(position);
                }
            }
        });
    }

    /**
     * Passes a null listener, so a change made from code restyles the tabs without calling
     * onSectionPositionChanged.
     */
    public final void setPosition(int position) {
        setPositionInner(position, null);
    }

    public SectionBar(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public SectionBar(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SectionBar(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public interface OnSectionPositionChangeListener {
        void onSectionPositionChanged(int position);
    }
}
