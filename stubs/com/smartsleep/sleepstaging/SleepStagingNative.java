/*
 * Stand-in for the vendor's native sleep-staging library com.smartsleep.sleepstaging, which cannot
 * be had. analysis finds and stages the sleep periods with the project's own
 * com.torretia.sleepstaging.SleepStagingV2 and hands them back in this library's shape: NREM1 and
 * NREM2 both become light sleep (NREM1), neighbouring stages of one type are joined, each stage
 * lasts until the next one starts (a stage starting before the one in hand, as where two merged
 * sleep ranges overlap, is left out), and a period shorter than StagingConfig.MIN_HOURS_OF_SLEEP
 * hours is one NAP stage.
 */
package com.smartsleep.sleepstaging;

import com.torretia.sleepstaging.SleepStagingResultV2;
import com.torretia.sleepstaging.SleepStagingV2;
import com.torretia.sleepstaging.StagingConfig;
import com.torretia.sleepstaging.StagingDataV2;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Triple;

public class SleepStagingNative {

    public static SleepStagingResult analysis(List<HealthData> data) {
        List<Triple<Long, Integer, Integer>> samples = new ArrayList<>(data.size());
        for (HealthData item : data) {
            samples.add(new Triple<>(item.ts, item.hr, item.motion));
        }
        SleepStagingResultV2 resultV2 = SleepStagingV2.INSTANCE.findSleepData(samples);
        SleepStagingResult result = new SleepStagingResult();
        result.averageHeartRate = resultV2.getAverageHr();
        result.restingHeartRate = resultV2.getLowAverageHr();
        for (StagingDataV2 period : resultV2.getStagingList()) {
            StagingData stagingData = new StagingData();
            stagingData.startTime = period.getStartEndTime().getFirst();
            stagingData.endTime = period.getStartEndTime().getSecond();
            if (stagingData.endTime - stagingData.startTime < StagingConfig.MIN_HOURS_OF_SLEEP * 3600000L) {
                stagingData.stagingList.add(new Staging(SleepStagingType.NAP, stagingData.startTime, stagingData.endTime));
            } else {
                for (Pair<com.torretia.sleepstaging.SleepStagingType, List<Triple<Long, Integer, Integer>>> stage
                        : period.getStagingList()) {
                    SleepStagingType type = toType(stage.getFirst());
                    if (type == null || stage.getSecond().isEmpty()) {
                        continue;
                    }
                    long start = stage.getSecond().get(0).getFirst();
                    int last = stagingData.stagingList.size() - 1;
                    if (last >= 0 && start < stagingData.stagingList.get(last).startTime) {
                        continue;
                    }
                    if (last >= 0) {
                        stagingData.stagingList.get(last).endTime = start;
                    }
                    if (last < 0 || stagingData.stagingList.get(last).stagingType != type) {
                        stagingData.stagingList.add(new Staging(type, start, stagingData.endTime));
                    }
                }
                int last = stagingData.stagingList.size() - 1;
                if (last >= 0) {
                    stagingData.stagingList.get(last).endTime = stagingData.endTime;
                }
            }
            result.stagingList.add(stagingData);
        }
        return result;
    }

    private static SleepStagingType toType(com.torretia.sleepstaging.SleepStagingType type) {
        switch (type) {
            case WAKE:
                return SleepStagingType.WAKE;
            case NREM1:
            case NREM2:
                return SleepStagingType.NREM1;
            case NREM3:
                return SleepStagingType.NREM3;
            case REM:
                return SleepStagingType.REM;
            default:
                return null;
        }
    }
}
