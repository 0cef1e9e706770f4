/*
 * Stand-in for the vendor's native sleep-staging library com.smartsleep.sleepstaging, which cannot
 * be had. One stage of a sleep period, from startTime to endTime (ms).
 */
package com.smartsleep.sleepstaging;

public class Staging {
    public SleepStagingType stagingType;
    public long startTime;
    public long endTime;

    public Staging(SleepStagingType stagingType, long startTime, long endTime) {
        this.stagingType = stagingType;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
