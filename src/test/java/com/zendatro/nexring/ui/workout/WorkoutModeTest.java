/*
 * Drives workout mode through WorkoutModeFrameActivity with a StandInRing connected in setUp. It
 * covers the start screen's sport, duration and intensity pickers, and the start button that
 * switches the ring's workout on and writes today's WorkoutData row. It also covers the details
 * screen's end-early button, the daily limit, and the refusals while the ring charges or is
 * disconnected. Each test checks both the ring's isWorkoutOn state and the stored rows, read back
 * with todays or a raw row query.
 */
package com.zendatro.nexring.ui.workout;

import static com.zendatro.nexring.ui.RingScreenSupport.ACCOUNT;
import static com.zendatro.nexring.ui.RingScreenSupport.MAC;
import static com.zendatro.nexring.ui.RingScreenSupport.connect;
import static com.zendatro.nexring.ui.RingScreenSupport.idle;
import static com.zendatro.nexring.ui.RingScreenSupport.lastDialog;
import static com.zendatro.nexring.ui.RingScreenSupport.lastDialogMessage;
import static com.zendatro.nexring.ui.RingScreenSupport.mainScreen;
import static com.zendatro.nexring.ui.RingScreenSupport.pass;
import static com.zendatro.nexring.ui.RingScreenSupport.row;
import static com.zendatro.nexring.ui.RingScreenSupport.shown;
import static com.zendatro.nexring.ui.RingScreenSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.FragmentWorkoutDetailsBinding;
import com.zendatro.nexring.databinding.FragmentWorkoutModeStartBinding;
import com.zendatro.nexring.db.AppDatabase;
import com.zendatro.nexring.db.WorkoutData;
import com.zendatro.nexring.util.BleDevManager;
import com.zendatro.nexring.util.UtilsKt;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ring.StandInRing;

/** Workout mode: picking a workout, starting it on the ring, following it and ending it early. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutModeTest {
    /**
     * The activity's nav host container, also used by WorkoutHistoryTest to find the fragment
     * currently shown.
     */
    static final int HOST = R.id.nav_host_fragment_activity_workout_mode;
    /**
     * Connected anew in setUp for each test; tests read isWorkoutOn from it and change its battery
     * state.
     */
    StandInRing ring;

    @Before
    public void setUp() {
        // Signs in first, so the rows written and read below belong to ACCOUNT before the ring is
        // connected.
        signIn();
        ring = connect(new StandInRing("NexRing", MAC));
    }

    private static List<WorkoutData> todays() {
        // Today's rows for the account, keyed by the toYD string of todayCalendar.
        return AppDatabase.Companion.getSingleton().getWorkoutData()
                .getTodayWorkoutDataList(ACCOUNT, UtilsKt.toYD(UtilsKt.todayCalendar()));
    }

    @Test
    public void walkingForFifteenMinutesStartsOnTheRingAndIsRecordedForToday() {
        WorkoutModeFrameActivity activity = Robolectric.buildActivity(WorkoutModeFrameActivity.class).setup().get();
        FragmentWorkoutModeStartBinding start = ((WorkoutModeStartFragment) shown(activity, HOST)).getBinding();
        // Start stays disabled until a sport is picked; picking one is enough, as the limit test
        // below shows.
        assertFalse(start.btnWorkoutStart.isEnabled());

        start.itemSportTypeWalking.performClick();
        start.itemWorkoutDuration.performClick();
        AlertDialog durations = (AlertDialog) lastDialog();
        // The duration dialog's first item gives 15 minutes, as checked below, and the intensity
        // dialog's third item is stored as intensity 2.
        shadowOf(durations.getListView()).performItemClick(0);
        start.itemWorkoutIntensity.performClick();
        shadowOf(((AlertDialog) lastDialog()).getListView()).performItemClick(2);
        idle(10);
        assertEquals("15 min", start.itemWorkoutDuration.getTextValue().toString());
        assertTrue(start.btnWorkoutStart.isEnabled());

        start.btnWorkoutStart.performClick();
        idle(300);
        // Starting turns the ring's workout on, stores one row for today of type 1 (walking) with
        // intensity 2 and a 15 minute span, and closes the activity with RESULT_OK.
        assertTrue(ring.isWorkoutOn());
        List<WorkoutData> rows = todays();
        assertEquals(1, rows.size());
        WorkoutData row = rows.get(0);
        assertEquals(1, row.getType());
        assertEquals(2, row.getIntensity());
        assertEquals(15 * 60_000L, row.getEndTs() - row.getStartTs());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** A row of today's workouts as WorkoutStartViewModel stores one. */
    static WorkoutData stored(long start, int minutes) {
        // The span is whole minutes and the date string comes from the start, so a start earlier
        // today is counted by todays().
        WorkoutData data = new WorkoutData(start, start + minutes * 60_000L,
                UtilsKt.toFormat(UtilsKt.asSimpleDateFormat(), start), ACCOUNT, 0, 1, null);
        AppDatabase.Companion.getSingleton().getWorkoutData().insert(data);
        return data;
    }

    @Test
    public void anInProgressWorkoutEndsEarlyOnTheRingAndInItsRow() throws Exception {
        // Started a minute ago, truncated to the second, with a 30 minute span, so it is still
        // running when the details screen opens and the end-early button shows.
        WorkoutData running = stored(System.currentTimeMillis() / 1000 * 1000 - 60_000L, 30);
        WorkoutModeFrameActivity activity = Robolectric.buildActivity(WorkoutModeFrameActivity.class,
                new Intent().putExtra("key_workout_data", running)).setup().get();
        pass(300);
        FragmentWorkoutDetailsBinding details = ((WorkoutDetailsFragment) shown(activity, HOST)).getBinding();
        assertEquals(View.VISIBLE, details.btnEndEarly.getVisibility());

        details.btnEndEarly.performClick();
        ((AlertDialog) lastDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pass(500);
        // After confirming, the ring's workout is off and the row's end moves from start + 30 min
        // to before start + 2 min, near now, since the start was one minute back.
        assertFalse(ring.isWorkoutOn());
        // row returns the selected columns as strings, so the single endTs column is at index 0
        // and is parsed back to a long.
        long endTs = Long.parseLong(row("SELECT endTs FROM WorkoutData WHERE startTs = ?", running.getStartTs())[0]);
        assertTrue(endTs < running.getStartTs() + 2 * 60_000L);
        assertEquals(View.GONE, details.btnEndEarly.getVisibility());
    }

    @Test
    public void todaysFifthWorkoutIsTheLastTheRingIsAskedToStart() throws Exception {
        long now = System.currentTimeMillis() / 1000 * 1000;
        // Five one-minute workouts starting 5, 4, 3, 2 and 1 minutes ago, all already over, so
        // today already holds five rows.
        for (int i = 5; i >= 1; i--) {
            stored(now - i * 60_000L, 1);
        }
        mainScreen();
        WorkoutModeFrameActivity activity = Robolectric.buildActivity(WorkoutModeFrameActivity.class).setup().get();
        FragmentWorkoutModeStartBinding start = ((WorkoutModeStartFragment) shown(activity, HOST)).getBinding();
        start.itemSportTypeRunning.performClick();
        // Only a sport is picked, which is enough to enable start; this sixth start is the one
        // refused.
        start.btnWorkoutStart.performClick();
        idle(300);
        assertEquals("You can record up to 5 workouts a day.", ShadowToast.getTextOfLatestToast());
        assertFalse(ring.isWorkoutOn());
        // The refusal leaves the ring off, writes no sixth row and keeps the activity open.
        assertEquals(5, todays().size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noWorkoutStartsWhileTheRingChargesOrIsAway() {
        WorkoutModeFrameActivity activity = Robolectric.buildActivity(WorkoutModeFrameActivity.class).setup().get();
        FragmentWorkoutModeStartBinding start = ((WorkoutModeStartFragment) shown(activity, HOST)).getBinding();
        start.itemSportTypeRunning.performClick();
        ring.battery(4100, 90, true);
        idle(300);
        start.btnWorkoutStart.performClick();
        idle(300);
        assertEquals("The ring is charging. Take it off the charger and try again.",
                lastDialogMessage());
        assertFalse(ring.isWorkoutOn());

        // Disconnecting disables start altogether, and neither refusal wrote a row.
        BleDevManager.Companion.getSingleton().disconnect();
        idle(300);
        assertFalse(start.btnWorkoutStart.isEnabled());
        assertEquals(0, todays().size());
    }
}
