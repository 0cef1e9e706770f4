/*
 * Stand-in for the vendor's native sleep-staging library com.smartsleep.sleepstaging, which cannot
 * be had. One sleep period (ms) and its stages in time order.
 */
package com.smartsleep.sleepstaging;

import java.util.ArrayList;
import java.util.List;

public class StagingData {
    public long startTime;
    public long endTime;
    public List<Staging> stagingList = new ArrayList<>();
}
