/*
 * Feeds CalcCenter one day of five-minute ring samples plus two stored nights, then checks what it
 * reports and what it writes back. storeDayAndCompute builds the rows and calls
 * loadHistoricalData, whose listener callbacks copy each result into the fields. The tests wait on
 * a latch released by the workout list callback, and only then read the fields and the SleepData
 * table. The asserted figures are derived from the staged values, such as 55 bpm asleep against 80
 * the evening before.
 */
package com.zendatro.nexring.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zendatro.nexring.R;
import com.zendatro.nexring.db.DbTestBase;
import com.zendatro.nexring.db.Historical;
import com.zendatro.nexring.db.HrData;
import com.zendatro.nexring.db.SleepData;
import com.zendatro.nexring.db.StepData;
import com.zendatro.nexring.db.TempData;
import com.zendatro.nexring.db.WorkoutData;
import com.zendatro.nexring.widget.Histogram;
import com.zendatro.nexring.widget.SleepAnalysis;
import com.zendatro.nexring.widget.SleepState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;

/**
 * A day's results computed from stored ring rows, as MainViewModel asks CalcCenter for them after
 * a sync: the night and an afternoon nap are staged and stored, then the day's figures are read.
 */
public class CalcCenterTest extends DbTestBase {
    /**
     * The day under test; rows are placed by offsets from it, and D - HOUR is 23:00 of the evening
     * before, so D acts as that day's midnight.
     */
    private static final long D = day(2024, 3, 5);

    /**
     * Set by the listener callbacks and read by the tests only after the latch has been released.
     */
    private SleepDataDetails details;
    private HistogramCard histogram;
    private HrData lastHr;
    private StepData steps;
    private int sleepSteps;
    private Double restingHr;

    /**
     * Every sample shares the account, one MAC and the same trailing values; only time, motion,
     * heart rate, HRV, SpO2, step total and skin temperature vary.
     */
    private static Historical row(long ts, int motion, int hr, int hrv, int spo2, int steps, double skinTc) {
        return new Historical(ts, date(ts), ACCOUNT, "AA:BB:CC:DD:EE:FF", motion, hr, null, hrv, spo2, steps, skinTc, 14, 0, 1);
    }

    /**
     * Up from 20:00, asleep 23:00-07:00 (restless 02:00-02:30, skin warmer from 03:00), up until a
     * nap at 14:00-15:30, up until 17:00. One HR reading of 45 at 09:30 while up.
     */
    private void storeDayAndCompute() throws InterruptedException {
        List<Historical> rows = new ArrayList<>();
        int total = 3000;
        // 20:00-23:00 awake: motion 150, heart rate 80, and a step total that starts at 3000 and
        // rises 100 per sample.
        for (long t = D - 4 * HOUR; t < D - HOUR; t += 5 * MIN) rows.add(row(t, 150, 80, 30, 98, total += 100, 33.0));
        // The step total restarts at 0 for the night.
        total = 0;
        for (long t = D - HOUR; t < D + 7 * HOUR; t += 5 * MIN) {
            // Six samples, 02:00 to 02:25, are restless: motion 80 instead of 0 and 20 more steps
            // each, so the night's total reaches 120; before midnight the step value stays 0.
            boolean restless = t >= D + 2 * HOUR && t < D + 2 * HOUR + 30 * MIN;
            if (restless) total += 20;
            // Skin temperature rises from 34.0 to 34.4 at 03:00, which gives the 0.0 minimum and
            // 0.4 maximum against the 34.0 base checked later.
            rows.add(row(t, restless ? 80 : 0, 55, 40, 96, t < D ? 0 : total, t < D + 3 * HOUR ? 34.0 : 34.4));
        }
        for (long t = D + 7 * HOUR; t < D + 14 * HOUR; t += 5 * MIN) {
            // 07:00-14:00 awake at 80 bpm until 10:00 and 82 after, except one 45 bpm reading at
            // exactly 09:30.
            rows.add(row(t, 150, t == D + 9 * HOUR + 30 * MIN ? 45 : t < D + 10 * HOUR ? 80 : 82, 30, 98, total += 100, 33.0));
        }
        // The nap: motion 0, 58 bpm and HRV 45, with the step total unchanged.
        for (long t = D + 14 * HOUR; t < D + 15 * HOUR + 30 * MIN; t += 5 * MIN) rows.add(row(t, 0, 58, 45, 97, total, 34.1));
        for (long t = D + 15 * HOUR + 30 * MIN; t < D + 17 * HOUR; t += 5 * MIN) rows.add(row(t, 150, 82, 30, 98, total += 100, 33.0));
        db.getHistoricalDao().insert(rows.toArray(new Historical[0]));
        // The night before (kept), and tonight as an earlier sync had it (rebuilt).
        db.getSleepDataDao().insert(new SleepData(D - 17 * HOUR, D - 25 * HOUR, date(D - 17 * HOUR), ACCOUNT, 56, 50, 14, 97.0,
                33.8, 33.9, 34.2, 33.6, 0.2, 8 * HOUR, 5 * HOUR, 2 * HOUR, 0.9, "{}", 0));
        // A partial copy of tonight, 23:00-03:00. Afterwards the table still has three rows and
        // this night ends at 06:55, so the row is replaced rather than duplicated.
        db.getSleepDataDao().insert(new SleepData(D + 3 * HOUR, D - HOUR, date(D + 3 * HOUR), ACCOUNT, 55, 40, 14, 95.0,
                34.0, 34.0, 34.0, 34.0, 0.3, 4 * HOUR, HOUR, 3 * HOUR, 0.95, "{}", 0));

        Calendar day = Calendar.getInstance();
        // Noon of the day under test; the second argument, D + 17 h, lies just after the last
        // sample at 16:55.
        day.setTimeInMillis(D + 12 * HOUR);
        CountDownLatch done = new CountDownLatch(1);
        new CalcCenter(context, ACCOUNT).loadHistoricalData(day, D + 17 * HOUR, new CalcCenter.OnLoadHistoricalDataListener() {
            @Override
            public void onLoadSleepDataDetail(SleepDataDetails result) {
                details = result;
            }

            @Override
            public void onLoadHistogramData(HistogramCard histogramHr, HistogramCard histogramSpO2, HrData hr, TempData temp, StepData st, int sleepNoWakeSteps) {
                histogram = histogramHr;
                lastHr = hr;
                steps = st;
                sleepSteps = sleepNoWakeSteps;
            }

            @Override
            public void onLoadRestingHeartRate(Double rhr) {
                restingHr = rhr;
            }

            @Override
            public void onLoadTodayWorkoutList(List<WorkoutData> workoutDataList) {
                done.countDown();
            }
        });
        // Only onLoadTodayWorkoutList releases the latch; up to 60 s is allowed, and assertTrue
        // fails the test if the wait runs out.
        assertTrue(done.await(60, TimeUnit.SECONDS));
    }

    @Test
    public void aDayIsComputedFromStoredRows() throws Exception {
        storeDayAndCompute();

        assertEquals(55.0, details.getDailyHr(), 0);
        // 55 and 40 are the heart rate and HRV of every night sample. The dip is (80 - 55) / 80 =
        // 0.3125, checked as 0.31. The night averages (48 × 34.0 + 48 × 34.4) / 96 = 34.2, so the
        // base is (34.2 + 33.8) / 2 = 34.0 and the fluctuation is 0.2.
        assertEquals(40.0, details.getDailyHrv(), 0);
        // Resting rate of the day before (80) against 55 asleep.
        assertEquals(0.31, details.getDailyHrDip(), 0);
        // The base is the mean of this night's average (34.2) and the last base (33.8).
        assertEquals(0.2, details.getDailySkinTempFlu(), 0);
        assertEquals(96.0, details.getDailySpo2(), 0);
        assertEquals(14.0, details.getDailyBr(), 0);
        // The sleep total adds the night and the nap, 475 + 85 = 560 min; the quality (15 min) and
        // deep (430 min) figures match the night's light and deep stages.
        assertEquals(Long.valueOf(560 * MIN), details.getDailySleepDuration());
        assertEquals(Long.valueOf(15 * MIN), details.getDailyQualitySleepDuration());
        assertEquals(Long.valueOf(430 * MIN), details.getDailyDeepSleepDuration());
        assertEquals(45.0, details.getPreTwoWeeksHrv(), 0);
        DetailCard hrCard = details.getHrDetailCard();
        // Card times are hour.minute values counted from midnight, so 23:00 is -1.0 and 06:55 is
        // 6.55; the 96 points are the five-minute samples from 23:00 to 06:55.
        assertEquals(-1.0f, hrCard.getStartTime(), 0);
        assertEquals(6.55f, hrCard.getEndTime(), 0);
        assertEquals(96, hrCard.getTreadList().size());
        DetailCard tcCard = details.getTempDetailCard();
        // Temperature card values are relative to the 34.0 base: 34.4 - 34.0 = 0.4 at most, 0.0 at
        // least and 0.2 on average.
        assertEquals(0.4, tcCard.getMaxValue().doubleValue(), 0);
        assertEquals(0.0, tcCard.getMinValue().doubleValue(), 0);
        assertEquals(0.2, tcCard.getAvgValue(), 0);

        // Hourly heart rate 00:00-16:59; the 45 read while up is replaced by the resting rate.
        assertEquals(68.41, histogram.getAvg().doubleValue(), 0.01);
        // The 45 does not show as the minimum: 55 asleep is the lowest and 82 the highest.
        assertEquals(82, histogram.getMax());
        assertEquals(55, histogram.getMin());
        Histogram nine = histogram.getHistograms()[9];
        // At 09:00 the samples are 80 plus the 45 swapped for the resting rate, 81.31 as asserted
        // below, which the hour shows as 81.
        assertEquals(81.0, nine.getMax().doubleValue(), 0);
        assertEquals(80.0, nine.getMin().doubleValue(), 0);
        Histogram fifteen = histogram.getHistograms()[15];
        assertEquals(2, fifteen.getList().size());
        assertArrayEquals(new Number[]{58, 58}, fifteen.getList().get(0));
        // No sample falls at or after 17:00, so the slot for hour 17 is empty.
        assertNull(histogram.getHistograms()[17]);
        assertEquals(81.31, restingHr, 0.01);
        // The last heart rate and step readings both come from the final sample, 16:55 at 82 bpm.
        assertEquals(new HrData(D + 16 * HOUR + 55 * MIN, 82), lastHr);
        assertEquals(D + 16 * HOUR + 55 * MIN, steps.getTs());
        // Steps after midnight asleep, less those of the wake stage 02:05-02:35.
        assertEquals(40, sleepSteps);
    }

    @Test
    public void nightIsStoredWithItsStagesAndTheNapApart() throws Exception {
        storeDayAndCompute();

        // Rows come back oldest first: the kept night before, the rebuilt night, then the nap.
        List<SleepData> stored = db.getSleepDataDao().load(ACCOUNT);
        assertEquals(3, stored.size());
        assertEquals(D - 17 * HOUR, stored.get(0).getSleepEnd());
        SleepData night = stored.get(1);
        assertEquals(D - HOUR, night.getSleepStart());
        // The rebuilt night runs from 23:00 to the last still sample at 06:55, which is 475 min.
        assertEquals(D + 6 * HOUR + 55 * MIN, night.getSleepEnd());
        assertEquals(Integer.valueOf(0), night.getNap());
        assertEquals(475 * MIN, night.getDuration());
        // (475 - 30) / 475 = 0.937, checked as 0.94, where 30 min is the wake stage.
        assertEquals(0.94, night.getEfficiency(), 0);
        assertEquals(0.31, night.getHrDip(), 0);
        assertEquals(34.0, night.getFtcBase(), 0);
        JSONObject stages = new JSONObject(night.getSleepStages());
        // The five stages match the five segments checked below.
        assertEquals(5, stages.getJSONArray("stage").length());

        SleepData nap = stored.get(2);
        assertEquals(D + 14 * HOUR, nap.getSleepStart());
        // The nap ends at 15:25, its last still sample, so it lasts 85 min with no wake time;
        // efficiency is 1.0, and hrDip, br and qualityDuration are zero.
        assertEquals(D + 15 * HOUR + 25 * MIN, nap.getSleepEnd());
        assertEquals(Integer.valueOf(1), nap.getNap());
        assertEquals(1.0, nap.getEfficiency(), 0);
        assertEquals(0.0, nap.getHrDip(), 0);
        assertEquals(0.0, nap.getBr(), 0);
        assertEquals(0, nap.getQualityDuration());

        // The cards read back from the stored stages.
        SleepDetailCard card = details.getSleepDetails().getFirst().get(0);
        assertEquals(475 * MIN, card.getDuration());
        assertEquals(R.color.color_status_best, card.getColor());
        long[] durations = new long[4];
        float[] percents = new float[4];
        for (int i = 0; i < 4; i++) {
            SleepState state = card.getSleepStates()[i];
            durations[i] = state.getDuration();
            percents[i] = state.getPercent();
        }
        // wake, REM, light, deep; light takes what the rounded others leave.
        assertArrayEquals(new long[]{30 * MIN, 0, 15 * MIN, 430 * MIN}, durations);
        // 30 / 475 = 0.063 gives 0.06 and 430 / 475 = 0.905 gives 0.91; REM is 0, and light gets 1
        // - 0.06 - 0 - 0.91 = 0.03.
        assertArrayEquals(new float[]{0.06f, 0f, 0.03f, 0.91f}, percents, 0f);
        // Each row is start, end and state, and the state codes match the durations above. 3
        // covers 3 h + 4 h 10 min = 430 min of deep, 2 covers 5 + 10 = 15 min of light, and 0 is
        // the 30 min wake from 02:05 to 02:35.
        float[][] segments = {{-1f, 2f, 3}, {2f, 2.05f, 2}, {2.05f, 2.35f, 0}, {2.35f, 2.45f, 2}, {2.45f, 6.55f, 3}};
        for (int i = 0; i < segments.length; i++) {
            SleepAnalysis segment = card.getSegmentList().get(i);
            assertArrayEquals(segments[i], new float[]{segment.getStartT(), segment.getEndT(), segment.getState()}, 0f);
        }
        SleepNapCard napCard = details.getSleepDetails().getSecond().get(0);
        // 15.25 is 15:25 in the same hour.minute form; the nap's 85 minutes also make up the nap
        // total checked last.
        assertEquals(14f, napCard.getStart(), 0);
        assertEquals(15.25f, napCard.getEnd(), 0);
        assertEquals(85 * MIN, napCard.getDuration());
        assertEquals(Long.valueOf(85 * MIN), details.getSleepDetails().getThird());
    }
}
