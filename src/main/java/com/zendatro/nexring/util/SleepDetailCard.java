/*
 * Describes one sleep card: its start and end positions, duration, efficiency, color, per-state
 * array and segment list, all set once and returned by getters.
 */
package com.zendatro.nexring.util;

import androidx.annotation.NonNull;

import com.zendatro.nexring.widget.SleepAnalysis;
import com.zendatro.nexring.widget.SleepState;

import java.util.ArrayList;

public final class SleepDetailCard {

    /**
     * start, end and duration are stored independently; nothing here derives duration from end
     * minus start or checks that start comes before end.
     */
    private final float start;

    private final float end;

    private final long duration;

    private final double efficiency;

    private final int color;

    /**
     * The array and list are kept and returned as the same references, so changing them through a
     * getter changes this card.
     */
    @NonNull
    private final SleepState[] sleepStates;

    @NonNull
    private final ArrayList<SleepAnalysis> segmentList;

    public SleepDetailCard(float start, float end, long duration, double efficiency, int color,
                           @NonNull SleepState[] sleepStates, @NonNull ArrayList<SleepAnalysis> segmentList) {
        this.start = start;
        this.end = end;
        this.duration = duration;
        this.efficiency = efficiency;
        this.color = color;
        this.sleepStates = sleepStates;
        this.segmentList = segmentList;
    }

    public final int getColor() {
        return color;
    }

    public final long getDuration() {
        return duration;
    }

    public final double getEfficiency() {
        return efficiency;
    }

    public final float getEnd() {
        return end;
    }

    @NonNull
    public final ArrayList<SleepAnalysis> getSegmentList() {
        return segmentList;
    }

    @NonNull
    public final SleepState[] getSleepStates() {
        return sleepStates;
    }

    public final float getStart() {
        return start;
    }
}
