/*
 * Holds one time span as a float start and end plus an int state, and only the end can change
 * after construction; ValueRangePopupWindow.setSleepStage reads all three.
 */
package com.zendatro.nexring.widget;

public final class SleepAnalysis {
    private final float startT;
    private float endT;
    private final int state;

    public SleepAnalysis(float startT, float endT, int state) {
        this.startT = startT;
        this.endT = endT;
        this.state = state;
    }

    public final float getEndT() {
        return endT;
    }

    public final float getStartT() {
        return startT;
    }

    public final int getState() {
        return state;
    }

    public final void setEndT(float endT) {
        this.endT = endT;
    }
}
