/*
 * Stand-in for the vendor's native sleep-staging library com.smartsleep.sleepstaging, which cannot
 * be had. One sample handed to SleepStagingNative.analysis: time, heart rate and motion (the row
 * HistoricalDao.loadCalcSleepParamV3 reads).
 */
package com.smartsleep.sleepstaging;

public class HealthData {
    public long ts;
    public int hr;
    public int motion;

    public HealthData(long ts, int hr, int motion) {
        this.ts = ts;
        this.hr = hr;
        this.motion = motion;
    }
}
