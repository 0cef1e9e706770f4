/*
 * Keeps the last 43 pushed samples in a sliding window and, on each push, reports the sample
 * together with the offset of the 14th-oldest stored sample from the window's integer mean. The
 * offset is null until 43 samples exist, and reset empties the window so filling starts over.
 */
package lib.linktop.carering.work;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class RollingAverager {
    public final int capacity = 43;
    public int[] window = new int[43];
    public int count = 0;
    public final Function1 listener;

    public RollingAverager(Function1<? super Pair<Integer, Integer>, Unit> listener) {
        this.listener = listener;
    }

    public final void push(int value) {
        if (this.count < this.capacity) {
            this.window[this.count] = value;
            ++this.count;
        } else {
            // Once the window is full, shifting left by one drops the oldest sample at index 0, so
            // index 42 holds the newest.
            System.arraycopy(this.window, 1, this.window, 0, this.capacity - 1);
            this.window[this.capacity - 1] = value;
        }

        // Only reported once the window has been filled completely
        Integer difference;
        if (this.count == this.capacity) {
            // Example: after 43 pushes of 10, the sum is 430 and the mean is 430 / 43 = 10, so the
            // offset is 0; integer division truncates, so a sum of 440 also gives a mean of 10.
            difference = this.window[13] - this.average(this.window);
        } else {
            difference = null;
        }

        Integer boxedValue = value;
        Function1 callback = this.listener;
        if (callback != null) {
            callback.invoke(new Pair(boxedValue, difference));
        }
    }

    public final int average(int[] values) {
        int sum = 0;

        for (int element : values) {
            sum += element;
        }

        return sum / values.length;
    }

    public final void reset() {
        this.window = new int[this.capacity];
        this.count = 0;
    }
}
