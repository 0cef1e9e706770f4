/*
 * Int codes for chart type: 0 for line, 1 for histogram.
 */
package com.zendatro.nexring.widget;

public final class SleepValueViewKt {
    public static final int CHART_TYPE_LINE = 0;
    public static final int CHART_TYPE_HISTOGRAM = 1;
}
