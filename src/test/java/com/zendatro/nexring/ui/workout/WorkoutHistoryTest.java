/*
 * Exercises the workout history and details screens of WorkoutModeFrameActivity against rows
 * written straight into the database. workout and sample seed WorkoutData and Historical rows for
 * the signed-in account. The activity is opened either from its history menu item or with a
 * workout passed in the intent, and the bound fragment views are read through
 * RingScreenSupport.shown. The expected heart rate and calorie figures are derived from the three
 * samples placed inside the 45 minute workout.
 */
package com.zendatro.nexring.ui.workout;

import static com.zendatro.nexring.ui.RingScreenSupport.ACCOUNT;
import static com.zendatro.nexring.ui.RingScreenSupport.MAC;
import static com.zendatro.nexring.ui.RingScreenSupport.lastDialog;
import static com.zendatro.nexring.ui.RingScreenSupport.pass;
import static com.zendatro.nexring.ui.RingScreenSupport.row;
import static com.zendatro.nexring.ui.RingScreenSupport.shown;
import static com.zendatro.nexring.ui.RingScreenSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.FragmentWorkoutDetailsBinding;
import com.zendatro.nexring.databinding.FragmentWorkoutHistoryBinding;
import com.zendatro.nexring.db.AppDatabase;
import com.zendatro.nexring.db.Historical;
import com.zendatro.nexring.db.WorkoutData;
import com.zendatro.nexring.util.UtilsKt;
import com.zendatro.nexring.widget.ResultItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The workout history lists the stored workouts; a tap opens one with its heart rate and calories, a long press deletes one. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutHistoryTest {

    private static WorkoutData workout(long start, int minutes, int type) {
        // The end is the start plus whole minutes in milliseconds, and the date string is
        // formatted from the start. The final argument is 1 here, whereas the row in the ring-data
        // test below passes null.
        WorkoutData data = new WorkoutData(start, start + minutes * 60_000L,
                UtilsKt.toFormat(UtilsKt.asSimpleDateFormat(), start), ACCOUNT, type, 1, 1);
        AppDatabase.Companion.getSingleton().getWorkoutData().insert(data);
        return data;
    }

    private static void sample(long ts, int hr, int steps) {
        // One ring sample for the account and MAC from RingScreenSupport. The step values the test
        // passes rise 1000, 2000, 3000, a gain of 2000 from the first sample to the last.
        AppDatabase.Companion.getSingleton().getHistoricalDao().insert(new Historical(ts,
                UtilsKt.toFormat(UtilsKt.asSimpleDateFormat(), ts), ACCOUNT, MAC, 0, hr, null, 0, 0, steps, 0.0, null, 1, null));
    }

    /** The value a ResultItemView shows (its second text). */
    private static String value(ResultItemView item) {
        // The cast assumes the ResultItemView's child at index 1 is its value TextView.
        return ((TextView) item.getChildAt(1)).getText().toString();
    }

    @Test
    public void aPastWorkoutOpensFromTheListWithItsHeartRateAndCaloriesAndALongPressDeletesOne() throws Exception {
        signIn();
        // Now, truncated to a whole minute and moved back an hour, so the 45 minute workout
        // started here has already ended.
        long hourAgo = System.currentTimeMillis() / 60_000L * 60_000L - 60 * 60_000L;
        // A type 0 workout two days earlier gives the list a second, older row, so the newer one
        // sits at position 0.
        workout(hourAgo - 2 * 24 * 60 * 60_000L, 30, 0);
        workout(hourAgo, 45, 1);
        sample(hourAgo + 5 * 60_000L, 90, 1000);
        sample(hourAgo + 20 * 60_000L, 110, 2000);
        sample(hourAgo + 40 * 60_000L, 130, 3000);

        WorkoutModeFrameActivity activity = Robolectric.buildActivity(WorkoutModeFrameActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_mf_history);
        pass(500);
        FragmentWorkoutHistoryBinding history = ((WorkoutHistoryFragment) shown(activity, WorkoutModeTest.HOST)).getBinding();
        RecyclerView list = history.rv;
        // tvTip stays hidden because the list is not empty.
        assertEquals(View.GONE, history.tvTip.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());

        // a long press asks before it deletes
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        ((AlertDialog) lastDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pass(500);
        // Position 1 is the older workout, so confirming the dialog leaves one item and removes
        // the type 0 row from the table.
        assertEquals(1, list.getAdapter().getItemCount());
        assertNull(row("SELECT * FROM WorkoutData WHERE type = 0"));

        // The remaining item is the type 1 workout, which the details screen titles Walking.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        pass(500);
        FragmentWorkoutDetailsBinding details = ((WorkoutDetailsFragment) shown(activity, WorkoutModeTest.HOST)).getBinding();
        assertEquals("Walking", activity.getSupportActionBar().getTitle().toString());
        assertEquals("45 min", value(details.itemWorkoutDuration));
        // Average, maximum and minimum of the three samples: (90 + 110 + 130) / 3 = 110, then 130
        // and 90.
        assertEquals("110 bpm", value(details.rivHrAvg));
        assertEquals("130 bpm", value(details.rivHrMax));
        // The calorie figure works out as 2000 × 0.765 m = 1530 m, × 0.08 = 122.4, shown as 122;
        // the 2000 is the rise from the first sample's 1000 to the last's 3000.
        assertEquals("90 bpm", value(details.rivHrMin));
        // 2000 steps of 76.5 cm (0.45 of the default height, 170 cm) at moderate intensity (0.08)
        assertEquals("122 kcal", value(details.itemCalories));
        // The workout ended 15 minutes ago, so ending it early is not offered.
        assertTrue(details.btnEndEarly.getVisibility() != View.VISIBLE);
    }

    @Test
    public void aFinishedWorkoutWithoutItsRingDataAsksForTheRing() throws Exception {
        signIn();
        long hourAgo = System.currentTimeMillis() / 60_000L * 60_000L - 60 * 60_000L;
        // Its last constructor argument is null, unlike the rows from workout(), and no ring is
        // connected in this test.
        WorkoutData unsynced = new WorkoutData(hourAgo, hourAgo + 30 * 60_000L,
                UtilsKt.toFormat(UtilsKt.asSimpleDateFormat(), hourAgo), ACCOUNT, 0, 1, null);
        AppDatabase.Companion.getSingleton().getWorkoutData().insert(unsynced);

        // Passing the row under key_workout_data opens the activity on its details screen
        // directly, without the history list.
        WorkoutModeFrameActivity activity = Robolectric.buildActivity(WorkoutModeFrameActivity.class,
                new Intent().putExtra("key_workout_data", unsynced)).setup().get();
        pass(500);
        FragmentWorkoutDetailsBinding details = ((WorkoutDetailsFragment) shown(activity, WorkoutModeTest.HOST)).getBinding();
        // With no ring connected, the screen reports the sync failure, marks the data as not
        // synced and shows "--" in place of a heart rate.
        assertEquals("Sync failed because the ring is not connected", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, details.tvDataNoSync.getVisibility());
        assertEquals("--", value(details.rivHrAvg));
    }
}
