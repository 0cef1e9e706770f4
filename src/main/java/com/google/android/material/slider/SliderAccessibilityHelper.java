/*
 * Exposes each slider thumb to accessibility services as a virtual view whose id is its index in
 * getValues(). Hit tests and node bounds both come from getThumbBounds, filled into tempRect.
 * Nodes present each thumb as a SeekBar with a range and spoken text. Actions move a thumb either
 * by a computed step or to a requested value through trySetValue. A successful change updates the
 * halo hotspot, redraws the slider and invalidates the virtual view.
 */
package com.google.android.material.slider;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlinx.coroutines.w_2;

import nodeinfo.NodeAction;
import nodeinfo.NodeInfoWrapper;
import touchhelper.VirtualViewHelper;

public final class SliderAccessibilityHelper extends VirtualViewHelper {
    public final Rect tempRect;
    public final BaseSlider slider;

    public SliderAccessibilityHelper(BaseSlider baseSlider) {
        super(baseSlider);
        this.tempRect = new Rect();
        this.slider = baseSlider;
    }

    @Override
    public final int getVirtualViewAt(float x, float y) {
        // Returns the first index whose thumb bounds contain the point, after casting the
        // coordinates to ints, so the lower index wins where thumbs overlap; -1 means no thumb was
        // hit.
        for (int index = 0; index < this.slider.getValues().size(); index++) {
            BaseSlider baseSlider = this.slider;
            Rect rect = this.tempRect;
            baseSlider.getThumbBounds(index, rect);
            if (rect.contains((int) x, (int) y)) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public final void getVisibleVirtualViews(ArrayList virtualViewIds) {
        for (int index = 0; index < this.slider.getValues().size(); index++) {
            virtualViewIds.add(Integer.valueOf(index));
        }
    }

    @Override
    public final boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        if (!this.slider.isEnabled()) {
            return false;
        }
        // Any other action succeeds only as set-progress with a progress value that trySetValue
        // accepts; everything else returns false.
        if (action != 4096 && action != 8192) {
            if (action != android.R.id.accessibilityActionSetProgress) {
                return false;
            }
            if (arguments != null && arguments.containsKey("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE")) {
                float value = arguments.getFloat("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE");
                int defStyleRes = BaseSlider.DEF_STYLE_RES;
                BaseSlider baseSlider = this.slider;
                if (baseSlider.trySetValue(value, virtualViewId)) {
                    baseSlider.updateHaloHotspot();
                    baseSlider.postInvalidate();
                    invalidateVirtualView(virtualViewId);
                    return true;
                }
            }
            return false;
        }
        int defStyleRes = BaseSlider.DEF_STYLE_RES;
        BaseSlider baseSlider = this.slider;
        float step = baseSlider.stepSize;
        // A step size of 0 counts as 1, which keeps the division below finite.
        if (step == 0.0f) {
            step = 1.0f;
        }
        float stepCount = (baseSlider.valueTo - baseSlider.valueFrom) / step;
        float maxSteps = 20;
        // Large ranges move by a multiple of the step so the range takes at most about 20 moves
        if (!(stepCount <= maxSteps)) {
            // Example: a range of 0 to 100 with step 1 gives 100 steps and round(100 / 20) = 5, so
            // each move is 5; a range of 0 to 30 gives round(1.5) = 2.
            step *= Math.round(stepCount / maxSteps);
        }
        // Action 8192 moves the value down and 4096 moves it up; right-to-left layouts flip the
        // sign a second time.
        if (action == 8192) {
            step = -step;
        }
        if (baseSlider.isRtl()) {
            step = -step;
        }
        float floatValue = ((Float) baseSlider.getValues().get(virtualViewId)).floatValue();
        // The moved value and both bounds pass through w_2.k, and trySetValue then decides whether
        // the thumb changes.
        if (baseSlider.trySetValue(w_2.k(floatValue + step, baseSlider.getValueFrom(), baseSlider.getValueTo()), virtualViewId)) {
            baseSlider.updateHaloHotspot();
            baseSlider.postInvalidate();
            invalidateVirtualView(virtualViewId);
            return true;
        }
        return false;
    }

    @Override
    public final void onPopulateNodeForVirtualView(int virtualViewId, NodeInfoWrapper node) {
        node.addActionCompat(NodeAction.ACTION_SET_PROGRESS);
        BaseSlider baseSlider = this.slider;
        List<Float> values = baseSlider.getValues();
        float floatValue = values.get(virtualViewId).floatValue();
        float valueFrom = baseSlider.getValueFrom();
        float valueTo = baseSlider.getValueTo();
        // A disabled slider offers only set-progress; 8192 is added while the value is above
        // valueFrom, and 4096 while it is below valueTo.
        if (baseSlider.isEnabled()) {
            if (floatValue > valueFrom) {
                node.addAction(8192);
            }
            if (floatValue < valueTo) {
                node.addAction(4096);
            }
        }
        AccessibilityNodeInfo.RangeInfo rangeInfo = AccessibilityNodeInfo.RangeInfo.obtain(1, valueFrom, valueTo, floatValue);
        AccessibilityNodeInfo accessibilityNodeInfo = node.info;
        accessibilityNodeInfo.setRangeInfo(rangeInfo);
        node.setClassName(SeekBar.class.getName());
        StringBuilder builder = new StringBuilder();
        if (baseSlider.getContentDescription() != null) {
            builder.append(baseSlider.getContentDescription());
            builder.append(",");
        }
        // Whole values print without decimals and others with two, in the default locale: 3.0
        // gives "3" and 2.5 gives "2.50".
        String format = String.format((int) floatValue == floatValue ? "%.0f" : "%.2f", Float.valueOf(floatValue));
        String string = baseSlider.getContext().getString(2131886490);
        // With several thumbs, the last index and index 0 each get their own label and any middle
        // thumb an empty one, giving for example ", 5". The full text is the optional content
        // description and a comma, then the label, a comma, a space and the value.
        if (values.size() > 1) {
            string = virtualViewId == baseSlider.getValues().size() - 1 ? baseSlider.getContext().getString(2131886488) : virtualViewId == 0 ? baseSlider.getContext().getString(2131886489) : "";
        }
        builder.append(String.format(Locale.US, "%s, %s", string, format));
        node.setContentDescription(builder.toString());
        Rect rect = this.tempRect;
        baseSlider.getThumbBounds(virtualViewId, rect);
        accessibilityNodeInfo.setBoundsInParent(rect);
    }
}
