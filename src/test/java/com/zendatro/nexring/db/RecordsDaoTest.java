/*
 * Exercises the record DAOs reached through DbTestBase's db, one test each for mindfulness
 * history, workout data, sleep-data tags and sleep data. Each test inserts rows for ACCOUNT, and
 * where it matters for another account or another day, then checks loaders, counters and
 * aggregates against hand-computed values. It then deletes rows and reloads. Times are built from
 * day(...) plus multiples of HOUR or MIN. The day keys passed to the queries come from yearDay of
 * one of those times.
 */
package com.zendatro.nexring.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Mindfulness history, workout records, sleep-data tags and stored sleep, as the screens use them. */
public class RecordsDaoTest extends DbTestBase {

    @Test
    public void mindfulnessHistoryListsNewestFirst() throws Exception {
        MfTrainingHistoryDao dao = db.getMfTrainingHistory();
        long t = day(2024, 3, 5) + 20 * HOUR;
        // Two entries an hour apart for ACCOUNT; the second has a null last value, which the
        // equality checks below require to come back as null.
        MfTrainingHistory first = new MfTrainingHistory(t, date(t), ACCOUNT, 300_000L, 61, 0.2, 97);
        MfTrainingHistory second = new MfTrainingHistory(t + HOUR, date(t + HOUR), ACCOUNT, 600_000L, 58, -0.1, null);
        dao.insert(first);
        dao.insert(second);
        // Belongs to another account, so load(ACCOUNT) must leave it out even though its date
        // matches the first entry's.
        dao.insert(new MfTrainingHistory(t + 2 * HOUR, date(t), "someone-else", 60_000L, 70, 0, null));

        // Newest first: second started an hour after first, so it comes ahead of it.
        assertEquals(Arrays.asList(second, first), first(dao.load(ACCOUNT)));
        // delete returns the number of rows removed, 1 for one matching entry.
        assertEquals(1, dao.delete(second));
        assertEquals(Arrays.asList(first), first(dao.load(ACCOUNT)));
    }

    @Test
    public void workoutsOfTheDayAreCountedAndMarkedSynced() throws Exception {
        WorkoutDataDao dao = db.getWorkoutData();
        long t = day(2024, 3, 5) + 18 * HOUR;
        dao.insert(new WorkoutData(t, t + 30 * MIN, date(t), ACCOUNT, 1, 0, null));
        dao.insert(new WorkoutData(t + 2 * HOUR, t + 3 * HOUR, date(t + 2 * HOUR), ACCOUNT, 2, 1, null));
        // Exactly 24 hours after the first, so it falls on the next day and is outside yd.
        dao.insert(new WorkoutData(t + 24 * HOUR, t + 25 * HOUR, date(t + 24 * HOUR), ACCOUNT, 2, 1, null));

        String yd = yearDay(t);
        // Count 2: the workouts at t and t + 2 h, not the one a day later.
        assertEquals(Integer.valueOf(2), dao.getTodayWorkoutDataCount(ACCOUNT, yd));
        // The day's last workout is the one starting latest, at t + 2 h.
        assertEquals(t + 2 * HOUR, dao.getTodayLastWorkoutData(ACCOUNT, yd).getStartTs());
        List<WorkoutData> today = dao.getTodayWorkoutDataList(ACCOUNT, yd);
        assertEquals(2, today.size());
        for (WorkoutData wd : today) wd.setSyncData(1);
        // Writes the sync value back for the two workouts of yd only.
        dao.update(today.toArray(new WorkoutData[0]));

        List<WorkoutData> all = first(dao.load(ACCOUNT));
        assertEquals(3, all.size());
        // Index 0 is the next day's workout, so load lists newest first; it was never updated and
        // keeps its null sync value.
        assertNull(all.get(0).getSyncData());
        assertEquals(Integer.valueOf(1), all.get(1).getSyncData());
        assertEquals(Integer.valueOf(1), all.get(2).getSyncData());
        assertEquals(1, dao.delete(all.get(0)));
        assertEquals(2, first(dao.load(ACCOUNT)).size());
    }

    @Test
    public void sleepTagsOfADayAreAddedEditedHighlightedAndDeleted() {
        SleepDataTagDao dao = db.getSleepDataTagDao();
        long t = day(2024, 3, 5) + 22 * HOUR;
        // Inserted with id 0, the rows get generated ids 1, 2 and 3 in insertion order, which the
        // ids used below rely on.
        dao.insert(new SleepDataTag(0, date(t), ACCOUNT, 0, "[\"coffee\"]", null));
        dao.insert(new SleepDataTag(0, date(t + HOUR), ACCOUNT, 0, "[\"late meal\"]", null));
        // Same day but 1 as the fourth argument, so the queries for 0 skip it.
        dao.insert(new SleepDataTag(0, date(t), ACCOUNT, 1, "[\"alcohol\"]", null));

        String yd = yearDay(t);
        // The second tag at t + 1 h is still on the same day, so both tags for 0 come back, in id
        // order.
        List<DailyTags> tags = dao.loadDailyTags(ACCOUNT, 0, yd);
        assertEquals(Arrays.asList(new DailyTags(1, date(t), "[\"coffee\"]"), new DailyTags(2, date(t + HOUR), "[\"late meal\"]")), tags);
        assertEquals(2, dao.getDailyTagsCount(ACCOUNT, 0, yd));

        // Replaces tag 1's tag list and sets its highlight in one update.
        dao.update(new SleepDataTagEdit(1, date(t), "[\"coffee\",\"tea\"]", "coffee"));
        dao.update(new UpdateHighlight[]{new UpdateHighlight(2, "late meal")});
        assertEquals("coffee", dao.getHighlightById(1));
        assertEquals(Arrays.asList(new HighlightTag(1, yd, "coffee"), new HighlightTag(2, yd, "late meal")), dao.loadHighlightList(ACCOUNT, 0));
        assertEquals("[\"coffee\",\"tea\"]", dao.loadDailyTags(ACCOUNT, 0, yd).get(0).getTags());

        dao.deleteById(1);
        // With id 1 gone, load()[0] is id 2, so only id 3, the tag for 1, remains.
        dao.delete(new SleepDataTag[]{dao.load()[0]});
        assertEquals(1, dao.load().length);
        assertEquals(1, dao.getDailyTagsCount(ACCOUNT, 1, yd));
        // Ids are not reused.
        dao.insert(new SleepDataTag(0, date(t), ACCOUNT, 0, "[]", null));
        // After ids 1 and 2 were deleted the new row gets 4, not 1, and sorts after id 3.
        assertEquals(4, dao.load()[1].getId());
    }

    /**
     * Builds a SleepData for ACCOUNT dated by its end; the constructor takes end before start. A
     * nap (nap == 1) gets null in place of 97.0 and 0 in place of 0.12. Every record shares 34.0
     * and the other fixed values.
     */
    private static SleepData sleep(long start, long end, double hrv, long duration, long quality, long deep, int nap) {
        return new SleepData(end, start, date(end), ACCOUNT, 55, hrv, 14, nap == 1 ? null : 97.0, 34.0, 34.2, 34.6, 33.8,
                nap == 1 ? 0 : 0.12, duration, quality, deep, 0.9, "{}", nap);
    }

    @Test
    public void storedSleepIsReadForADayAWeekAndAMonth() {
        SleepDataDao dao = db.getSleepDataDao();
        long mar4 = day(2024, 3, 4);   // Monday
        long mar5 = day(2024, 3, 5);
        SleepData night4 = sleep(mar4 - 1 * HOUR, mar4 + 7 * HOUR, 40, 8 * HOUR, 5 * HOUR, 2 * HOUR, 0);
        SleepData night5 = sleep(mar5 - 2 * HOUR, mar5 + 6 * HOUR, 50, 8 * HOUR, 6 * HOUR, 1 * HOUR, 0);
        // A one-hour afternoon nap on mar5 with HRV 30 and no quality or deep time.
        SleepData nap5 = sleep(mar5 + 14 * HOUR, mar5 + 15 * HOUR, 30, 1 * HOUR, 0, 0, 1);
        // In the following month, for the monthly lists and the newest record.
        SleepData april = sleep(day(2024, 4, 2) - HOUR, day(2024, 4, 2) + 6 * HOUR, 60, 7 * HOUR, 5 * HOUR, HOUR, 0);
        dao.insert(new SleepData[]{night4, night5, nap5, april});

        long mar5End = mar5 + 24 * HOUR - 1;
        // night5 starts two hours before mar5 but ends inside it, so it is included; night4 ends
        // before mar5 and is not.
        assertEquals(Arrays.asList(night5, nap5), dao.load(ACCOUNT, mar5, mar5End));
        assertEquals(Arrays.asList(new SleepCycle(night5.getSleepStart(), night5.getSleepEnd()), new SleepCycle(nap5.getSleepStart(), nap5.getSleepEnd())),
                dao.sleepCycleListOfDay(ACCOUNT, mar5, mar5End));
        assertEquals(april, dao.newestSleepData(ACCOUNT));
        // The newest record's end, paired with the 34.0 that sleep() gives every record.
        assertEquals(new SleepFtcBase(april.getSleepEnd(), 34.0), dao.getCurrFtcBase(ACCOUNT));
        assertEquals(Long.valueOf(night4.getSleepEnd()), dao.firstDataSleepEnd(ACCOUNT));

        // Day: naps count in the total sleep time, not in the quality time.
        assertEquals(new SleepDailyLong(2024, String.format("%03d", 65), 3, 9 * HOUR), dao.loadDailyDurationList(ACCOUNT).get(1));
        // Quality is night5's 6 h plus the nap's 0, so 6 h; the total above is night5's 8 h plus
        // the nap's 1 h, so 9 h.
        assertEquals(6 * HOUR, dao.loadDailyQualityDurationList(ACCOUNT).get(1).getValue());
        // Week: the average per day with sleep.
        List<SleepWeeklyLong> weeks = dao.loadWeeklyDurationList(ACCOUNT);
        // One week holds mar4 and mar5, the other the next month's record; index 1 is the earlier
        // week, so the list is newest first.
        assertEquals(2, weeks.size());
        // night4's 8 h, night5's 8 h and the nap's 1 h make 17 h over two days with sleep, so 8 h
        // 30 min per day.
        assertEquals(8 * HOUR + 30 * MIN, weeks.get(1).getValue());
        assertEquals(Long.valueOf(8 * HOUR + 30 * MIN), dao.durationAverageOfTimeRange(ACCOUNT, mar4, mar5End));
        // The two nights give (40 + 50) / 2 = 45; counting the nap's 30 would give 40.
        assertEquals(45.0, dao.avgSleepHrv(ACCOUNT, mar4, mar5End), 0);
        // Month: naps left out of the HRV average.
        List<SleepMonthlyDouble> months = dao.loadMonthlyHrvList(ACCOUNT);
        // Newest month first; the later month holds one record, with HRV 60.
        assertEquals(new SleepMonthlyDouble(2024, "04", 60.0), months.get(0));
        assertEquals(new SleepMonthlyDouble(2024, "03", 45.0), months.get(1));
        // The nights' 0.12 each average to 0.12; including the nap's 0 would give 0.08.
        assertEquals(0.12, dao.loadMonthlyHrDipList(ACCOUNT).get(1).getValue(), 1e-9);

        // Removes both records dated mar5, night5 and the nap, since sleep() dates each record by
        // its end.
        assertEquals(2, dao.deleteByDate(ACCOUNT, yearDay(mar5)));
        assertEquals(1, dao.delete(april));
        assertEquals(Arrays.asList(night4), dao.load(ACCOUNT));
    }
}
