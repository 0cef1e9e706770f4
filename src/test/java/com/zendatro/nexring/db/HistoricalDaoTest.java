/*
 * Three tests store Historical rows in DbTestBase's database and check the DAO's per-account range
 * queries. Every expected number is derived from the rows inserted in that test. Ranges are local
 * days from day() that end on the day's last millisecond.
 */
package com.zendatro.nexring.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.smartsleep.sleepstaging.HealthData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The ring's history rows stored and read back as the day, week and month screens read them. */
public class HistoricalDaoTest extends DbTestBase {

    @Test
    public void ringRowsReadBackForADayAWeekAndAMonth() {
        long mar5 = day(2024, 3, 5);
        HistoricalDao dao = db.getHistoricalDao();
        // 29 February lies outside March, and 7 and 21 March lie outside the 5 March day, so each
        // query below can be checked against its range.
        dao.insert(new Historical[]{
                historical(day(2024, 2, 29) + 9 * HOUR, 10, 70, 500, 34.0),
                historical(mar5 + 8 * HOUR, 20, 72, 1000, 33.5),
                historical(mar5 + 9 * HOUR, 5, 0, 1500, 0),   // ring measured no HR, no temperature
                historical(mar5 + 10 * HOUR, 30, 80, 2400, 34.0),
                historical(day(2024, 3, 7) + 10 * HOUR, 0, 66, 300, 34.2),
                historical(day(2024, 3, 21) + 10 * HOUR, 0, 64, 200, 34.1),
        });
        // The same sample read again replaces the stored one.
        dao.insert(historical(mar5 + 10 * HOUR, 30, 81, 2400, 34.0));

        long mar5End = mar5 + 24 * HOUR - 1;
        List<HrData> hr = dao.loadHrData(ACCOUNT, mar5, mar5End);
        // The 10:00 row was stored again with hr 81, replacing the 80. The 9:00 row's hr of 0 is
        // left out, as its skin temperature of 0 is below.
        assertEquals(Arrays.asList(new HrData(mar5 + 8 * HOUR, 72), new HrData(mar5 + 10 * HOUR, 81)), hr);
        assertEquals(Double.valueOf(33.5), dao.firstSkinTc(ACCOUNT, mar5, mar5End));
        assertEquals(2, dao.loadSkinTcList(ACCOUNT, mar5, mar5End).size());
        // 1400 is the day's last step count minus its first, 2400 - 1000, not their sum.
        assertEquals(1400, dao.loadStepsBetween(ACCOUNT, mar5, mar5End));
        assertEquals(new StepData(mar5 + 10 * HOUR, 2400, true), dao.lastSteps(ACCOUNT, mar5, mar5End));
        assertEquals(new HrData(mar5 + 10 * HOUR, 81), dao.lastHr(ACCOUNT, mar5, mar5End));

        long weekStart = day(2024, 3, 3);
        long weekEnd = day(2024, 3, 10) - 1;
        // Three 5 March rows and the 7 March one lie between 3 and 9 March; the replaced row
        // counts once.
        assertEquals(4, dao.getCount(ACCOUNT, weekStart, weekEnd));
        assertEquals(40.0, dao.avgHrv(ACCOUNT, weekStart, weekEnd), 0);

        List<String> marchDays = dao.queryThisMonthWhichDaysHasData(ACCOUNT, "2024-03");
        assertEquals(3, marchDays.size());
        assertTrue(marchDays.containsAll(Arrays.asList(yearDay(mar5), yearDay(day(2024, 3, 7)), yearDay(day(2024, 3, 21)))));

        assertEquals(Long.valueOf(day(2024, 2, 29) + 9 * HOUR), dao.firstTs(ACCOUNT));
        assertEquals(Long.valueOf(day(2024, 3, 21) + 10 * HOUR), dao.lastTs(ACCOUNT));
        // Only rows strictly after the given time count: 10:00 on 5 March, 7 March and 21 March,
        // but not the 9:00 row itself.
        assertEquals(3, dao.loadForUploadService(ACCOUNT, mar5 + 9 * HOUR).size());
        assertNull(dao.lastTs("someone-else"));
    }

    @Test
    public void boundedQueriesTakeTheUpperBoundBeforeTheLowerOne() {
        long start = day(2024, 3, 5);
        long end = start + 24 * HOUR - 1;
        HistoricalDao dao = db.getHistoricalDao();
        List<Historical> rows = new ArrayList<>();
        int[] hrs = {45, 55, 65, 75, 180};
        double[] tcs = {30.0, 33.0, 34.0, 35.0, 38.0};
        for (int i = 0; i < hrs.length; i++) {
            rows.add(historical(start + i * 5 * MIN, i, hrs[i], 0, tcs[i]));
        }
        dao.insert(rows.toArray(new Historical[0]));

        // As CalcCenter calls them: avgHr(..., 175, 50), then the 60..175 band of calcRhr.
        assertEquals(65.0, dao.avgHr(ACCOUNT, start, end, 175, 50), 0.001);
        // With 60 as the lower bound only 65 and 75 remain, averaging 70; the 50 bound before kept
        // 55, 65 and 75, averaging 65.
        assertEquals(70.0, dao.avgHr(ACCOUNT, start, end, 175, 60), 0.001);
        // No hr lies between 30 and 40, so the average is null rather than 0.
        assertNull(dao.avgHr(ACCOUNT, start, end, 40, 30));
        // The overloads without bounds use HR_MAX and HR_MIN.
        StatisticsData stat = dao.statisticsHr(ACCOUNT, start, end);
        // Average 65, maximum 75, minimum 55: the default bounds leave out both 45 and 180.
        assertEquals(new StatisticsData(65.0, 75.0, 55.0), stat);
        List<HealthData> params = dao.loadCalcSleepParamV3(ACCOUNT, start, end);
        assertEquals(3, params.size());
        // The first parameter is the hr 55 row with motion 1, so the hr 45 row is dropped here
        // too.
        assertEquals(55, params.get(0).hr);
        assertEquals(1, params.get(0).motion);
        assertEquals(3, dao.loadCalcSleepParam(ACCOUNT, start, end).size());
        // Skin temperatures between ftcMin and ftcMax, passed as (ftcMax, ftcMin).
        List<TempData> tc = dao.loadSkinTcListAsc(ACCOUNT, start, end, 35.0, 33.0);
        // 33, 34 and 35 are kept, both bounds included, in ascending order.
        assertEquals(3, tc.size());
        assertEquals(33.0, tc.get(0).getSkinTc(), 0);
        // statisticsTemp(min) keeps what is at or above min.
        assertEquals(new StatisticsData(35.666666666666664, 38.0, 34.0), dao.statisticsTemp(ACCOUNT, start, end, 34.0));
    }

    @Test
    public void heartRatesStoredDuringMindfulnessCarryNoSteps() {
        long start = day(2024, 3, 5);
        long end = start + 24 * HOUR - 1;
        HistoricalDao dao = db.getHistoricalDao();
        dao.insert(new Historical[]{
                historical(start + 8 * HOUR, 30, 70, 1200, 33.5),
                historical(start + 9 * HOUR, 30, 72, 1500, 33.6),
        });
        // As MindfulnessViewModel stores a session's reading: -1 for what it did not measure.
        long ts = start + 9 * HOUR + 20 * MIN;
        dao.insert(new Historical(ts, date(ts), ACCOUNT, "AA:BB:CC:DD:EE:FF", -1, 64, null, -1, -1, -1, 0.0, null, null, null));

        // The -1 steps of the 9:20 row are passed over: the last steps are still 1500, and the
        // day's steps are 1500 - 1200 = 300.
        assertEquals(1500, dao.lastSteps(ACCOUNT, start, end).getSteps());
        assertEquals(300, dao.loadStepsBetween(ACCOUNT, start, end));
        assertEquals(new HrData(ts, 64), dao.lastHr(ACCOUNT, start, end));
        // The row's hrv of -1 is left out too; counted, the average would be (40 + 40 - 1) / 3,
        // about 26.3.
        assertEquals(40.0, dao.avgHrv(ACCOUNT, start, end), 0);
    }
}
