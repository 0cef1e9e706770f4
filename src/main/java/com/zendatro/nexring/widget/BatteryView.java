/*
 * Image view that shows a charge or connection icon and spins while a connection is in progress.
 * setLevel maps the Pair's state and level to one drawable. Then, if connectAnimationEnabled is
 * true, it stops any earlier spin, resets the angle and starts a new endless spin only for the
 * connecting state. rotationAnim is the only animation state kept between calls.
 */
package com.zendatro.nexring.widget;

import static com.zendatro.nexring.widget.BatteryViewKt.STATE_DEVICE_CHARGING;
import static com.zendatro.nexring.widget.BatteryViewKt.STATE_DEVICE_CONNECTED;
import static com.zendatro.nexring.widget.BatteryViewKt.STATE_DEVICE_CONNECTING;
import static com.zendatro.nexring.widget.BatteryViewKt.STATE_DEVICE_DISCHARGE;
import static com.zendatro.nexring.widget.BatteryViewKt.STATE_DEVICE_DISCONNECTED;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Pair;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendatro.nexring.R;

public final class BatteryView extends ShapeableImageView {

    /**
     * The running connecting spin, or null; setLevel cancels and clears it before deciding whether
     * to start another.
     */
    @Nullable
    private ObjectAnimator rotationAnim;

    public final boolean getConnectAnimationEnabled() {
        return connectAnimationEnabled;
    }

    public final void setConnectAnimationEnabled(boolean value) {
        connectAnimationEnabled = value;
    }

    /**
     * When false, setLevel leaves rotationAnim and the angle untouched, so a spin started earlier
     * keeps running.
     */
    private boolean connectAnimationEnabled = true;

    public BatteryView(@NonNull Context context) {
        super(context);
    }

    public BatteryView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public BatteryView(@NonNull Context context,
                       @NonNull AttributeSet attrs, int attr) {
        super(context, attrs, attr);
    }

    /**
     * level.getFirst() is matched against the STATE_DEVICE_* values, and level.getSecond() is the charge level
     * used for the thresholds.
     */
    public final void setLevel(@NonNull Pair level) {
        int res;
        switch (((Number) level.getFirst()).intValue()) {
            case STATE_DEVICE_DISCHARGE:
            default:
                // Any unlisted state lands here too. The level bands are: 90 and up gives 4, 71 to
                // 89 gives 3, 41 to 70 gives 2, 21 to 40 gives 1, and 20 and below gives 0. For
                // example, 90 maps to ic_battery_4 but 70 maps to ic_battery_2, and intValue
                // truncates a Float 89.9 to 89.
                res = ((Number) level.getSecond()).intValue() >= 90 ? R.drawable.ic_battery_4
                        : ((Number) level.getSecond()).intValue() > 70 ? R.drawable.ic_battery_3
                        : ((Number) level.getSecond()).intValue() > 40 ? R.drawable.ic_battery_2
                        : ((Number) level.getSecond()).intValue() > 20 ? R.drawable.ic_battery_1 : R.drawable.ic_battery_0;
                break;
            case STATE_DEVICE_CHARGING:
                // Same bands as discharge, using the charging icon set.
                res = ((Number) level.getSecond()).intValue() >= 90 ? R.drawable.ic_battery_charging_4
                        : ((Number) level.getSecond()).intValue() > 70 ? R.drawable.ic_battery_charging_3
                        : ((Number) level.getSecond()).intValue() > 40 ? R.drawable.ic_battery_charging_2
                        : ((Number) level.getSecond()).intValue() > 20 ? R.drawable.ic_battery_charging_1 : R.drawable.ic_battery_charging_0;
                break;
            case STATE_DEVICE_DISCONNECTED:
            // Connecting shares the disconnected icon; only the spin below tells the two apart.
            case STATE_DEVICE_CONNECTING:
                res = R.drawable.ic_device_disconnected;
                break;
            case STATE_DEVICE_CONNECTED:
                res = R.drawable.ic_device_connected;
                break;
        }
        setImageResource(res);
        if (connectAnimationEnabled) {
            ObjectAnimator objectAnimator = rotationAnim;
            if (objectAnimator != null) {
                objectAnimator.cancel();
            }
            rotationAnim = null;
            // Resets the angle so a cancelled spin does not leave the icon tilted where it
            // stopped.
            setRotation(0F);
            if (((Number) level.getFirst()).intValue() == STATE_DEVICE_CONNECTING) {
                // 720 degrees per 2000 ms is two turns per cycle, or 360 degrees a second,
                // repeated until the next setLevel cancels it.
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(this, "rotation", new float[]{0F, 720F});
                objectAnimator2.setDuration(2000);
                objectAnimator2.setRepeatCount(ValueAnimator.INFINITE);
                objectAnimator2.start();
                rotationAnim = objectAnimator2;
            }
        }
    }
}
