package lib.linktop.carering.work;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * Slide the filter
 *
 * @param cb         Returns the result of filtering at index 13
 */
public final class DcFilter {
    /**
     * Window length in samples. No output is produced until 43 samples have arrived.
     */
    private final int winLen = 43;
    private int[] winArray = new int[winLen];
    private int index = 0;
    private final Function1<Integer, Unit> cb;

    public DcFilter(final Function1<? super Integer, Unit> cb) {
        this.cb = (Function1<Integer, Unit>) cb;
    }

    /**
     * Integer mean of the window, truncated toward zero.
     */
    private int getDC(final int[] arr) {
        int sum = 0;
        for (int i : arr) {
            sum += i;
        }
        int length = arr.length;
        return sum / length;
    }

    /**
     * Each sample after the window first fills produces exactly one callback. Until then the
     * callback is never called.
     */
    public final void filter(final int dataIn) {

        //fill buffer
        if (index < winLen) {
            winArray[index] = dataIn;
            index++;
        } else {
            // Shift out the oldest sample so the newest always sits at index 42.
            System.arraycopy(winArray, 1, winArray, 0, winLen - 1);
            winArray[winLen - 1] = dataIn;
        }

        //process data when buffer is full
        if (index == winLen) {
            int dcVal = getDC(winArray);
            // Index 13 holds the sample that arrived 29 samples before the newest one.
            int dataOut = winArray[13] - dcVal; // take data at index 13 and subtract the window average
            if (cb != null) {
                cb.invoke((int) dataOut);
            }
        }
    }

    /**
     * After reset, the window must fill again with 43 new samples before any output.
     */
    public final void reset() {
        winArray = new int[winLen];
        for (int i = 0; i < winLen; i++) {
            winArray[i] = 0;
        }
        index = 0;
    }
}
