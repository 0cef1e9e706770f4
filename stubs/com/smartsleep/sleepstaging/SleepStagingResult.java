/*
 * Stand-in for the vendor's native sleep-staging library com.smartsleep.sleepstaging, which cannot
 * be had. The average heart rate of all samples, the resting heart rate (the average of the samples
 * below that average) and the sleep periods found.
 */
package com.smartsleep.sleepstaging;

import java.util.ArrayList;
import java.util.List;

public class SleepStagingResult {
    public double averageHeartRate;
    public double restingHeartRate;
    public List<StagingData> stagingList = new ArrayList<>();
}
