/*
 * Checks how sleep values are grouped by day, week and month. Rows go in through SleepTestSupport,
 * then the DAO's weekly and monthly queries or SleepValueViewModel's slot lists are read back. A
 * last test checks NewDataTagViewModel's daily entry limit. Night durations are distinct whole
 * hours, so a slot's value, rounded, tells which night landed in it.
 */
package com.zendatro.nexring.ui.sleep.details;

import static com.zendatro.nexring.ui.sleep.details.SleepTestSupport.*;
import static org.junit.Assert.*;

import com.zendatro.nexring.db.AppDatabase;
import com.zendatro.nexring.db.SleepMonthlyLong;
import com.zendatro.nexring.db.SleepWeeklyLong;
import com.zendatro.nexring.ui.sleep.tag.NewDataTagViewModel;
import com.zendatro.nexring.util.UtilsKt;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class SleepValueRulesTest {
    /**
     * One hour in milliseconds, the unit every duration here is built from.
     */
    private static final long H = 3_600_000L;

    @Test
    public void weeksSplitBetweenSundayAndMondayAndAverageOverNightsNotRows() {
        // 10 March 2024 is a Sunday, so these rows test the boundary of a week that runs Monday to
        // Sunday.
        signIn();
        night(at(2024, Calendar.MARCH, 10, 7), 6 * H, 33, 33, 33, 33);   // Sunday
        night(at(2024, Calendar.MARCH, 11, 7), 8 * H, 33, 33, 33, 33);   // Monday
        night(at(2024, Calendar.MARCH, 12, 7), 7 * H, 33, 33, 33, 33);
        night(at(2024, Calendar.MARCH, 12, 15), 1 * H, 33, 33, 33, 33);  // a second row the same day
        List<SleepWeeklyLong> weeks = AppDatabase.Companion.getSingleton().getSleepDataDao()
                .loadWeeklyDurationList(ACCOUNT);
        // Sunday's night stands alone in the earlier week, so there are two entries, newest first,
        // and the second holds exactly 6 h.
        assertEquals(2, weeks.size());
        assertEquals(8 * H, weeks.get(0).getValue());      // (8 + 7 + 1) h over 2 days
        assertEquals(6 * H, weeks.get(1).getValue());
    }

    @Test
    public void slotsHoldTheNightsOfTheirOwnDayWeekAndMonthAcrossYearEndsAndGaps() throws Exception {
        signIn();
        int lastYear = UtilsKt.todayCalendar().get(Calendar.YEAR) - 1;
        // Nights of 6, 7 and 8 h wake eight days ago, early last January and late December of the
        // year before, so a slot value of 7 rounds back to wakes[1]; the two winter nights
        // straddle a year end.
        Calendar[] wakes = {daysAgo(8, 7), at(lastYear, Calendar.JANUARY, 2, 7), at(lastYear - 1, Calendar.DECEMBER, 30, 7)};
        for (int i = 0; i < wakes.length; i++) night(wakes[i], (6 + i) * H, 33, 33, 33, 33);
        SleepValueViewModel durations = new SleepValueViewModel(signIn());
        durations.loadSleepDurationData(1, 0);
        // As read here, the first argument picks the grouping: 1 fills getWeeklyList, 0
        // getDailyList and 2 getMonthlyList.
        List<Pair<Calendar, Float>> slots = await(durations.getWeeklyList()).getThird();
        List<Integer> filled = new ArrayList<>();
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i).getSecond() == null) continue;
            filled.add(i);
            Calendar wake = wakes[Math.round(slots.get(i).getSecond()) - 6];
            assertFalse(slots.get(i).getFirst().after(wake));                       // the slot starts before the night
            // Together with the check above, this places each night between its own slot's start
            // and the start of the slot before it in the list, which must be later, so the list
            // runs newest first.
            assertTrue(i == 0 || wake.before(slots.get(i - 1).getFirst()));          // and the next week after it
        }
        // Three filled slots means no two nights were merged into one slot.
        assertEquals(wakes.length, filled.size());
        // a day or month slot holds only the night of its own year
        durations.loadSleepDurationData(0, 0);
        for (Pair<Calendar, Float> day : await(durations.getDailyList()).getThird()) {
            if (day.getSecond() != null) assertEquals(UtilsKt.toYD(wakes[Math.round(day.getSecond()) - 6]), UtilsKt.toYD(day.getFirst()));
        }
        durations.loadSleepDurationData(2, 0);
        for (Pair<Calendar, Float> month : await(durations.getMonthlyList()).getThird()) {
            if (month.getSecond() == null) continue;
            Calendar wake = wakes[Math.round(month.getSecond()) - 6];
            // Comparing year × 12 + month matches the month and its year together, so January of
            // one year never equals January of another.
            assertEquals(wake.get(Calendar.YEAR) * 12 + wake.get(Calendar.MONTH), month.getFirst().get(Calendar.YEAR) * 12 + month.getFirst().get(Calendar.MONTH));
        }

        SleepValueViewModel hrv = new SleepValueViewModel(signIn());
        hrv.loadSleepData(1, 4);
        List<Integer> hrvFilled = new ArrayList<>();
        List<Pair<Calendar, Float>> hrvSlots = await(hrv.getWeeklyList()).getThird();
        for (int i = 0; i < hrvSlots.size(); i++) if (hrvSlots.get(i).getSecond() != null) hrvFilled.add(i);
        // The HRV series, loaded with the same first argument 1, must fill exactly the same weekly
        // slot indices as the durations.
        assertEquals(filled, hrvFilled);
    }

    @Test
    public void monthsSplitAtTheLastDayAndAverageOverNights() {
        signIn();
        night(at(2024, Calendar.JANUARY, 31, 7), 6 * H, 33, 33, 33, 33);
        night(at(2024, Calendar.FEBRUARY, 1, 7), 8 * H, 33, 33, 33, 33);
        night(at(2024, Calendar.FEBRUARY, 2, 7), 7 * H, 33, 33, 33, 33);
        List<SleepMonthlyLong> months = AppDatabase.Companion.getSingleton().getSleepDataDao()
                .loadMonthlyDurationList(ACCOUNT);
        // 31 January and 1 February fall in different months, so there are two rows, newest first.
        assertEquals(2, months.size());
        // monthInt is zero-based like Calendar, so 1 is February; its value is (8 + 7) h / 2 = 7.5
        // h over its two nights.
        assertEquals(1, months.get(0).monthInt());
        assertEquals(7.5 * H, months.get(0).getValue(), 0);
        assertEquals(0, months.get(1).monthInt());
    }

    @Test
    public void aDayTakesNewTagEntriesUpToTheCap() {
        signIn();
        Calendar day = daysAgo(1, 9);
        // signIn is called again only to get the App for the view model; it writes the same
        // account again.
        NewDataTagViewModel vm = new NewDataTagViewModel(signIn());
        vm.getDatetimeTs().setValue(day);
        // Nine type 0 entries leave room for one more, and the type 1 entry below does not count
        // towards that limit.
        for (int i = 0; i < 9; i++) tag(day, 0, "[{\"tag\":0,\"cus\":false}]");
        tag(day, 1, "[{\"tag\":0,\"cus\":false}]");   // another type does not count
        assertTrue(vm.isThisDateTagEntryAvailable());
        tag(day, 0, "[{\"tag\":0,\"cus\":false}]");
        // The tenth type 0 entry on the same day reaches the cap.
        assertFalse(vm.isThisDateTagEntryAvailable());
    }
}
