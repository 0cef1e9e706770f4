/*
 * Robolectric tests for the sleep details activity, started at a chosen navigation destination
 * with the day to show in a nested bundle. Nights and tags are stored through SleepTestSupport
 * before the activity opens. The tests then await the view models' LiveData and match list slots
 * to days by their year-day key. They also check tab and view sizing after layout, the week label
 * against a Monday to Sunday range worked out here, and that tag entries edited or deleted in
 * NewDataTagFragment are changed in the database in place.
 */
package com.zendatro.nexring.ui.sleep.details;

import static com.zendatro.nexring.ui.sleep.details.SleepTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.zendatro.nexring.R;
import com.zendatro.nexring.db.AppDatabase;
import com.zendatro.nexring.db.SleepDataTag;
import com.zendatro.nexring.ui.MainScreenSupport;
import com.zendatro.nexring.ui.settings.goal.GoalSectionActivity;
import com.zendatro.nexring.ui.sleep.tag.DatetimePickerDialog;
import com.zendatro.nexring.ui.sleep.tag.NewDataTagFragment;
import com.zendatro.nexring.util.UtilsKt;
import com.zendatro.nexring.widget.SquareTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Triple;

@RunWith(RobolectricTestRunner.class)
public class SleepDetailsActivityTest {

    private static SleepDetailsActivity open(int destId, Calendar day) {
        Bundle bundle = new Bundle();
        // The day is reduced to its start before it is passed, and the bundle is nested in the
        // intent under its own key.
        bundle.putSerializable("key_calendar", UtilsKt.getDayStartCal(day));
        Intent intent = new Intent(signIn(), SleepDetailsActivity.class)
                .putExtra("key_start_destination_id", destId)
                .putExtra("key_bundle_calendar", bundle);
        return Robolectric.buildActivity(SleepDetailsActivity.class, intent).setup().get();
    }

    private static Fragment current(SleepDetailsActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_sleep_details);
        // The fragment the navigation host shows right now; the navigation must have settled
        // before this is called.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static <T> T slotOf(List<? extends Pair<Calendar, T>> slots, Calendar day) {
        for (Pair<Calendar, T> slot : slots) {
            // Slots are matched by their year-day key, not by exact time, so any time within the
            // day matches its slot.
            if (UtilsKt.toYD(slot.getFirst()).equals(UtilsKt.toYD(day))) return slot.getSecond();
        }
        throw new AssertionError("no slot for " + UtilsKt.toYD(day));
    }

    /** "Dec 14 - Dec 20": the Monday to Sunday week holding day, cut at the year's first and last days. */
    private static String weekLabel(SleepDetailsActivity activity, Calendar day) {
        // Start and end begin on the same day; start moves back to Monday and end forward to
        // Sunday, but neither crosses the first or last day of the year, so a week split by New
        // Year shows only the days in this year.
        Calendar start = UtilsKt.getDayStartCal(day);
        Calendar end = UtilsKt.getDayStartCal(day);
        while (start.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY && start.get(Calendar.DAY_OF_YEAR) > 1) start.add(Calendar.DAY_OF_YEAR, -1);
        while (end.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY && end.get(Calendar.DAY_OF_YEAR) < end.getActualMaximum(Calendar.DAY_OF_YEAR)) end.add(Calendar.DAY_OF_YEAR, 1);
        // Days in the current year use the month-day format; days in other years also show the
        // year.
        boolean thisYear = day.get(Calendar.YEAR) == UtilsKt.todayCalendar().get(Calendar.YEAR);
        SimpleDateFormat format = new SimpleDateFormat(activity.getString(thisYear ? R.string.date_format_md : R.string.date_format_ymd), Locale.getDefault());
        return format.format(start.getTime()) + " - " + format.format(end.getTime());
    }

    @Test
    public void sleepDetailsChartTheStoredNightAndTheGoalCardOpensTheSleepGoal() throws Exception {
        signIn();
        Calendar wake = daysAgo(1, 7);
        // 27,000,000 ms is 7.5 hours, which is the value expected in the night's slot below.
        night(wake, 27_000_000L, 33, 33.5, 34, 33.2);
        SleepDetailsActivity activity = open(R.id.DetailsSleepFragment, wake);
        SleepValueViewModel vm = new ViewModelProvider(activity).get(SleepValueViewModel.class);

        Triple<Triple<Float, Float, Float>, Integer, List<Pair<Calendar, Float>>> daily = await(vm.getDailyList());
        assertEquals(7.5f, slotOf(daily.getThird(), wake), 0.001f);
        // The Integer in the triple is the index of the selected slot, which must be the wake day.
        assertEquals(UtilsKt.toYD(wake), UtilsKt.toYD(daily.getThird().get(daily.getSecond()).getFirst()));

        // the Day, Week and Month tabs share the width; the week tab names the night's Monday week
        DetailsSleepFragment details = (DetailsSleepFragment) current(activity);
        MainScreenSupport.layout(activity.getWindow().getDecorView());
        // a list of another length takes the shown one's place
        ((SleepValueAdapter) details.getBinding().rv.getAdapter()).commit(0, daily.getThird().subList(0, 3));
        MainScreenSupport.layout(activity.getWindow().getDecorView());
        assertEquals(3, details.getBinding().rv.getChildCount());
        View weekTab = details.getBinding().sectionView.getChildAt(1);
        // Each of the three tabs must take a third of the bar, give or take 2 px.
        assertEquals(details.getBinding().sectionView.getWidth() / 3.0, weekTab.getWidth(), 2);
        weekTab.performClick();
        await(vm.getWeeklyList());
        // The label is set after the weekly data arrives and a layout has run, so the layout is
        // repeated on each poll.
        MainScreenSupport.await(() -> {
            MainScreenSupport.layout(activity.getWindow().getDecorView());
            return weekLabel(activity, wake).contentEquals(details.getBinding().tvDate.getText());
        });
        assertEquals(weekLabel(activity, wake), details.getBinding().tvDate.getText().toString());

        details.getBinding().cardGoal.performClick();
        Intent goals = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoalSectionActivity.class.getName(), goals.getComponent().getClassName());
        // The goal card opens the goal settings at section 0.
        assertEquals(0, goals.getIntExtra("key_section_id", -1));
    }

    @Test
    public void skinTemperatureDetailsShowTheNightRangeAndTheDaysTags() throws Exception {
        signIn();
        Calendar wake = daysAgo(2, 7);
        night(wake, 27_000_000L, 33, 33.5, 34, 33.2);
        // The tag entry is on the wake day and holds a built-in tag (id 2) and a custom "Run".
        tag(daysAgo(2, 9), DetailsSkinTempFluFragmentKt.TAG_TYPE_FTC, "[{\"tag\":2,\"cus\":false},{\"tag\":\"Run\",\"cus\":true}]");
        SleepDetailsActivity activity = open(R.id.DetailsSkinTempFluFragment, wake);
        SleepValueWithTagViewModel vm = new ViewModelProvider(activity).get(SleepValueWithTagViewModel.class);

        Number[] range = slotOf(await(vm.getDailyList()).getSecond(), wake);
        assertArrayEquals(new double[]{0.2, 0.5, 1.0},
                new double[]{range[0].doubleValue(), range[1].doubleValue(), range[2].doubleValue()}, 0.001);
        List<ItemDataTags> tags = await(vm.getDailyTags());
        assertEquals(1, tags.size());
        // Built-in tags come back as their number and custom tags as their text.
        assertArrayEquals(new Object[]{2, "Run"}, tags.get(0).getTags());
        assertNotNull(vm.getHighlightMap().get(UtilsKt.toYD(wake)));

        // a tag count is square in a cell of fixed width, whatever height it may take
        SquareTextView count = new SquareTextView(activity);
        // With an exact width of 60 and any height, the view must measure 60 tall; it is checked
        // with no height limit and with an AT_MOST limit of 500.
        count.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(60, count.getMeasuredHeight());
        count.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        assertEquals(60, count.getMeasuredHeight());

        // the day columns, laid out, give way to a list of another length
        DetailsSkinTempFluFragment details = (DetailsSkinTempFluFragment) current(activity);
        MainScreenSupport.layout(activity.getWindow().getDecorView());
        ((SleepValueWithTagAdapter) details.getBinding().rv.getAdapter()).commit(await(vm.getDailyList()).getSecond().subList(0, 3));
        MainScreenSupport.layout(activity.getWindow().getDecorView());
        assertEquals(3, details.getBinding().rv.getChildCount());
    }

    @Test
    public void editingATagEntryUpdatesItInPlaceAndDeleteRemovesIt() throws Exception {
        signIn();
        Calendar wake = daysAgo(2, 7);
        night(wake, 27_000_000L, 33, 33.5, 34, 33.2);
        tag(daysAgo(2, 9), 0, "[{\"tag\":2,\"cus\":false}]");
        SleepDetailsActivity activity = open(R.id.DetailsSkinTempFluFragment, wake);
        SleepValueWithTagViewModel vm = new ViewModelProvider(activity).get(SleepValueWithTagViewModel.class);
        await(vm.getDailyTags());
        idle();
        // The id of the only stored row, so the test can check that the edit updates this row
        // instead of adding one.
        int id = AppDatabase.Companion.getSingleton().getSleepDataTagDao().load()[0].getId();

        ((DetailsSkinTempFluFragment) current(activity)).goAddNewTags(true, daysAgo(2, 9), 0);
        idle();
        NewDataTagFragment editor = (NewDataTagFragment) current(activity);
        assertEquals(View.VISIBLE, editor.getBinding().fabRemoveTags.getVisibility());
        editor.getBinding().newTagHeader.tvDatetime.performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DatetimePickerDialog));
        editor.getBinding().newTagHeader.etInput.setText("Swim");
        editor.getBinding().newTagHeader.btnCommit.performClick();
        // The save menu item is passed straight to onOptionsItemSelected, since the test has no
        // toolbar menu to tap.
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_save_tags));
        idle();

        SleepDataTag[] rows = AppDatabase.Companion.getSingleton().getSleepDataTagDao().load();
        assertEquals(1, rows.length);
        assertEquals(id, rows[0].getId());
        // The custom "Swim" tag is appended after the built-in one in the stored JSON.
        assertEquals("[{\"tag\":2,\"cus\":false},{\"tag\":\"Swim\",\"cus\":true}]", rows[0].getTags());

        ((DetailsSkinTempFluFragment) current(activity)).goAddNewTags(true, daysAgo(2, 9), 0);
        idle();
        ((NewDataTagFragment) current(activity)).getBinding().fabRemoveTags.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, AppDatabase.Companion.getSingleton().getSleepDataTagDao().load().length);
    }
}
