/*
 * Mutable pair of a long duration and a float percent, each with a getter and a setter, and no
 * checks on the values stored.
 */
package com.zendatro.nexring.widget;

public final class SleepState {
    private long duration;
    private float percent;

    public SleepState(long duration, float percent) {
        this.duration = duration;
        this.percent = percent;
    }

    public final long getDuration() {
        return duration;
    }

    public final float getPercent() {
        return percent;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setPercent(float percent) {
        this.percent = percent;
    }
}
