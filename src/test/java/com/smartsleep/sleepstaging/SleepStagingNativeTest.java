package com.smartsleep.sleepstaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Sleep staging as CalcCenter calls it: SleepStagingNative.analysis over the (ts, hr, motion)
 * samples the ring stores every five minutes.
 */
public class SleepStagingNativeTest {
    private static final long MIN = 60_000L;
    private static final long T0 = 1_700_000_000_000L / (5 * MIN) * (5 * MIN);

    private static void add(List<HealthData> samples, int fromMin, int toMin, int hr, int motion) {
        for (int m = fromMin; m < toMin; m += 5) {
            samples.add(new HealthData(T0 + m * MIN, hr, motion));
        }
    }

    private static SleepStagingType typeAt(StagingData period, int minute) {
        for (Staging s : period.stagingList) {
            if (s.startTime <= T0 + minute * MIN && T0 + minute * MIN < s.endTime) return s.stagingType;
        }
        return null;
    }

    @Test
    public void nightIsOnePeriodStagedFromFirstToLastSleepingSample() {
        List<HealthData> samples = new ArrayList<>();
        add(samples, 0, 120, 85, 150);    // awake, moving
        add(samples, 120, 180, 56, 0);    // still
        add(samples, 180, 210, 58, 80);   // restless
        add(samples, 210, 300, 57, 30);   // light movements
        add(samples, 300, 600, 55, 0);    // still
        add(samples, 600, 720, 85, 150);  // up

        SleepStagingResult result = SleepStagingNative.analysis(samples);

        assertEquals(1, result.stagingList.size());
        StagingData night = result.stagingList.get(0);
        assertEquals(T0 + 120 * MIN, night.startTime);
        assertEquals(T0 + 595 * MIN, night.endTime);
        // The stages tile the period: each ends where the next starts.
        assertEquals(night.startTime, night.stagingList.get(0).startTime);
        for (int i = 1; i < night.stagingList.size(); i++) {
            assertEquals(night.stagingList.get(i - 1).endTime, night.stagingList.get(i).startTime);
        }
        assertEquals(night.endTime, night.stagingList.get(night.stagingList.size() - 1).endTime);
        assertEquals(SleepStagingType.NREM3, typeAt(night, 150));
        assertEquals(SleepStagingType.WAKE, typeAt(night, 195));
        assertEquals(SleepStagingType.REM, typeAt(night, 220));
        assertEquals(SleepStagingType.NREM1, typeAt(night, 225));
        assertEquals(SleepStagingType.NREM3, typeAt(night, 450));
        // Average of all samples, resting rate the average of those below it.
        assertEquals(65.46, result.averageHeartRate, 0.01);
        assertEquals(55.69, result.restingHeartRate, 0.01);
    }

    @Test
    public void sleepShorterThanThreeHoursIsOneNap() {
        List<HealthData> samples = new ArrayList<>();
        add(samples, 0, 120, 85, 150);
        add(samples, 120, 210, 56, 0);
        add(samples, 210, 300, 85, 150);

        SleepStagingResult result = SleepStagingNative.analysis(samples);

        assertEquals(1, result.stagingList.size());
        StagingData nap = result.stagingList.get(0);
        assertEquals(1, nap.stagingList.size());
        assertEquals(SleepStagingType.NAP, nap.stagingList.get(0).stagingType);
        assertEquals(T0 + 120 * MIN, nap.stagingList.get(0).startTime);
        assertEquals(T0 + 205 * MIN, nap.stagingList.get(0).endTime);
    }

    @Test
    public void sleepsLessThanTwoHoursApartAreOneNightWithTheGapAwake() {
        List<HealthData> samples = new ArrayList<>();
        add(samples, 0, 120, 85, 150);
        add(samples, 120, 300, 56, 0);
        add(samples, 300, 360, 85, 150);  // up for an hour
        add(samples, 360, 600, 55, 0);
        add(samples, 600, 720, 85, 150);
        add(samples, 720, 1000, 85, 150);  // a day later: more than two hours on
        add(samples, 1000, 1120, 56, 0);   // a short sleep on its own
        add(samples, 1120, 1200, 85, 150);

        SleepStagingResult result = SleepStagingNative.analysis(samples);

        assertEquals(2, result.stagingList.size());
        StagingData night = result.stagingList.get(0);
        assertEquals(T0 + 120 * MIN, night.startTime);
        assertEquals(T0 + 595 * MIN, night.endTime);
        assertEquals(SleepStagingType.WAKE, typeAt(night, 330));
        assertEquals(SleepStagingType.NREM3, typeAt(night, 200));
        assertEquals(SleepStagingType.NREM3, typeAt(night, 500));
        assertEquals(SleepStagingType.NAP, result.stagingList.get(1).stagingList.get(0).stagingType);
    }

    @Test
    public void overlappingSleepRangesStillGiveStagesInTimeOrder() {
        // Five-minute samples: S asleep and still, A and B up in bed (110 and 60 bpm, moving).
        // The two sleep ranges found here overlap where they are merged into one night.
        String night = "ABSSSSSSSSSASSSSSSSABBSSABABBABSSSSSSBABBABB";
        List<HealthData> samples = new ArrayList<>();
        for (int i = 0; i < night.length(); i++) {
            char c = night.charAt(i);
            samples.add(new HealthData(T0 + (i + 1) * 5 * MIN, c == 'S' ? 55 : c == 'A' ? 110 : 60, c == 'S' ? 0 : 90));
        }

        StagingData period = SleepStagingNative.analysis(samples).stagingList.get(0);

        long at = period.startTime;
        for (Staging stage : period.stagingList) {
            assertEquals(at, stage.startTime);
            assertTrue(stage.endTime > stage.startTime);
            at = stage.endTime;
        }
        assertEquals(period.endTime, at);
    }
}
