/*
 * Holds a date, max, min and average as Numbers, plus a list of Number arrays, all set once;
 * nothing checks max, min or avg against the list.
 */
package com.zendatro.nexring.widget;

import androidx.annotation.NonNull;

import java.util.List;

public final class Histogram {
    private final long date;

    @NonNull
    private final Number max;

    @NonNull
    private final Number min;

    @NonNull
    private final Number avg;

    /**
     * Stored and returned as the same reference, and this class fixes no length for the arrays.
     */
    @NonNull
    private final List<Number[]> list;

    public Histogram(long date, @NonNull Number max, @NonNull Number min, @NonNull Number avg, @NonNull List<Number[]> list) {
        this.date = date;
        this.max = max;
        this.min = min;
        this.avg = avg;
        this.list = list;
    }

    @NonNull
    public final Number getAvg() {
        return avg;
    }

    public final long getDate() {
        return date;
    }

    @NonNull
    public final List<Number[]> getList() {
        return list;
    }

    @NonNull
    public final Number getMax() {
        return max;
    }

    @NonNull
    public final Number getMin() {
        return min;
    }
}
