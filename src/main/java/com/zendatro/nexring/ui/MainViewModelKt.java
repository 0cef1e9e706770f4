/*
 * Distinct int codes 0, 1 and 2 for three measurement states.
 */
package com.zendatro.nexring.ui;

public final class MainViewModelKt {
    public static final int HR_NOT_MEASURED = 0;
    public static final int HR_MEASURE_PREPARING = 1;
    public static final int HR_MEASURING = 2;
}
