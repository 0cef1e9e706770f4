/*
 * Drives the main screen under Robolectric. Each test gets a fresh MainScreenSupport in signIn and
 * may store database rows. It then connects a StandInRing set up for the case, launches
 * MainActivity and works its views. Checks read shown text, the view model's LiveData, intents the
 * activity starts, popups and fragments, and rows read back from the AppDatabase singleton. Rows
 * and the ring are set up before launch so the first screen built already sees them, and values
 * that arrive later are waited for with await or idle before asserting. stop tears the support
 * down after every test.
 */
package com.zendatro.nexring.ui;

import static com.zendatro.nexring.ui.MainScreenSupport.ACCOUNT;
import static com.zendatro.nexring.ui.MainScreenSupport.HOUR;
import static com.zendatro.nexring.ui.MainScreenSupport.await;
import static com.zendatro.nexring.ui.MainScreenSupport.dayStart;
import static com.zendatro.nexring.ui.MainScreenSupport.idle;
import static com.zendatro.nexring.ui.MainScreenSupport.itemValue;
import static com.zendatro.nexring.ui.MainScreenSupport.night;
import static com.zendatro.nexring.ui.MainScreenSupport.ring;
import static com.zendatro.nexring.ui.MainScreenSupport.row;
import static com.zendatro.nexring.ui.MainScreenSupport.shown;
import static com.zendatro.nexring.ui.MainScreenSupport.store;
import static com.zendatro.nexring.ui.MainScreenSupport.string;
import static com.zendatro.nexring.ui.MainScreenSupport.text;
import static com.zendatro.nexring.ui.MainScreenSupport.viewModel;
import static com.zendatro.nexring.ui.MainScreenSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.IntentCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zendatro.host.ShadowPdfDocument;
import com.zendatro.nexring.R;
import com.zendatro.nexring.db.AppDatabase;
import com.zendatro.nexring.db.HrData;
import com.zendatro.nexring.db.WorkoutData;
import com.zendatro.nexring.ui.base.KnowledgeBottomSheetDialog;
import com.zendatro.nexring.ui.bootstrap.BootstrapActivity;
import com.zendatro.nexring.ui.home.DailyListActivity;
import com.zendatro.nexring.ui.mindfulness.MindfulnessFrameActivity;
import com.zendatro.nexring.ui.settings.SettingsActivity;
import com.zendatro.nexring.ui.sleep.details.SleepDetailsActivity;
import com.zendatro.nexring.ui.workout.WorkoutModeFrameActivity;
import com.zendatro.nexring.util.BleDevManager;
import com.zendatro.nexring.util.UtilsKt;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ring.StandInRing;

/** One test per job of the main screen, reached as the app reaches it: MainActivity after the start, with a paired ring and stored rows. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Built anew before each test and stopped after it, so no test sees another's ring or screen.
     */
    MainScreenSupport app;

    @Before
    public void signIn() throws Exception {
        app = new MainScreenSupport();
    }

    @After
    public void stop() throws Exception {
        app.stop();
    }

    /**
     * Today's rows: last night (yesterday 23:00 to 07:00, 8 hours) with samples at 01:00 and 02:00
     * (no steps taken while asleep), a night eight days ago with a lower HRV, and one workout.
     */
    static void storeToday() {
        // dayStart(0) is the start of today; the samples are 300_000 ms, five minutes, apart:
        // three in the 01:00 hour and three in the 02:00 hour.
        long today = dayStart(0);
        store(row(today + HOUR, 60, 40, 300, 34.0), row(today + HOUR + 300_000, 62, 44, 300, 34.2), row(today + HOUR + 600_000, 64, 46, 300, 34.4),
                row(today + 2 * HOUR, 60, 40, 300, 34.0), row(today + 2 * HOUR + 300_000, 62, 44, 300, 34.2), row(today + 2 * HOUR + 600_000, 64, 46, 300, 34.4));
        // Last night gives resting HR 62, HRV 45 and a fluctuation of 34.3 − 34.0 = 0.3. The older
        // night's HRV of 30 pulls down the average that readiness compares against.
        store(night(today - HOUR, today + 7 * HOUR, 62, 45, 14, 97.0, 34.0, 34.3, 0.12, null),
                night(dayStart(8) - HOUR, dayStart(8) + 7 * HOUR, 60, 30, 14, 97.0, 34.0, 34.1, 0.12, null));
        long start = today + 9 * HOUR;
        // A half-hour workout at 09:00 today, dated with the app's own formatter so the day's
        // queries find it.
        AppDatabase.Companion.getSingleton().getWorkoutData().insert(
                new WorkoutData(start, start + HOUR / 2, UtilsKt.toFormat(UtilsKt.asSimpleDateFormat(), start), ACCOUNT, 0, 1, null));
    }

    @Test
    public void homeShowsTheDayAndTheFirmwareTheServerOffers() {
        storeToday();
        app.connect(ring()).walk(5200);
        MainActivity activity = app.launch().get();
        View root = shown(activity).requireView();
        // The firmware banner and the ring's step count both arrive after launch, so the test
        // waits for both before checking any value; 5200 is expected with a thousands separator.
        await(() -> root.findViewById(R.id.upgrade_firmware_alert).getVisibility() == View.VISIBLE
                && itemValue(root.findViewById(R.id.item_steps)).equals("5,200"));

        assertEquals(string(R.string.heart_rate_value, 62), itemValue(root.findViewById(R.id.item_rhr)));
        assertEquals(string(R.string.hrv_value, 45), itemValue(root.findViewById(R.id.item_hrv)));
        // 0.3 is last night's 34.3 minus its 34.0.
        assertEquals(string(R.string.temp_flu_value_c, 0.3), itemValue(root.findViewById(R.id.item_bt)));
        // the ring's own count, less the steps counted asleep (none)
        assertEquals("5,200", itemValue(root.findViewById(R.id.item_steps)));
        // the heart-rate chart: the last sample, and the hours with samples
        View chart = root.findViewById(R.id.chart_hr);
        assertEquals("64", text(chart, R.id.tv_value));
        // Each hour's samples end at 64, so the day's maximum matches the last reading.
        assertEquals(64, viewModel(activity).getHrLd().getValue().getMax().intValue());
        // Index 1 is the 01:00 hour, which has samples; index 3, the 03:00 hour, has none, so its
        // entry stays null.
        assertNotNull(viewModel(activity).getHrLd().getValue().getHistograms()[1]);
        assertNull(viewModel(activity).getHrLd().getValue().getHistograms()[3]);
        // the temperature-fluctuation chart: the night's average above its base
        assertEquals("0.3", text(root.findViewById(R.id.dc_temp_flu), R.id.tv_value));
        RecyclerView workouts = root.findViewById(R.id.rv_today_workout);
        // Only the one workout stored by storeToday.
        assertEquals(1, workouts.getAdapter().getItemCount());
        // the server's firmware 2.0.0 over the ring's 1.2.3
        View banner = root.findViewById(R.id.upgrade_firmware_alert);
        assertEquals("V1.2.3", text(banner, R.id.tv_old_version));
        assertEquals("V2.0.0", text(banner, R.id.tv_new_version));
    }

    @Test
    public void measuringHeartRateFromTheChartStoresTheLastReading() {
        store(row(dayStart(0), 60, 40, 10, 34.0));
        StandInRing ring = app.connect(ring().wearer(true, 71, 45, 14, 97, 34.5, 0));
        MainActivity activity = app.launch().get();
        View chart = shown(activity).requireView().findViewById(R.id.chart_hr);
        chart.findViewById(R.id.icon).performClick();
        // Two seconds after the tap the ring is measuring and the progress view shows.
        idle(2000);
        assertTrue(ring.isMeasuring());
        assertEquals(View.VISIBLE, chart.findViewById(R.id.hr_progress).getVisibility());
        // readings come from the sixth second; the 30 s timeout stops and stores the last one
        idle(27_000);
        assertEquals("71", text(chart, R.id.tv_value));
        assertTrue(ring.isMeasuring());
        // resized, the chart marks the reading mid-slot on its hour (hour labels 0 and 6, drawn 0.2 slot in, give the slot width)
        View histogram = chart.findViewById(R.id.chart);
        // Halving the width forces a new layout, so the marker is placed again at the new size.
        histogram.layout(0, 0, histogram.getWidth() / 2, histogram.getHeight());
        Canvas canvas = new Canvas();
        histogram.draw(canvas);
        // Labels 0 and 6 are six slots apart, so the gap between the first two drawn texts divided
        // by 6 is one hour's slot.
        float x0 = shadowOf(canvas).getDrawnTextEvent(0).x, slot = (shadowOf(canvas).getDrawnTextEvent(1).x - x0) / 6;
        float marker = shadowOf(shadowOf(canvas).getDrawnPath(0)).getPoints().get(0).getX();
        // Labels sit 0.2 slot into their slot and the marker at mid-slot, 0.5, so it lies 0.3 slot
        // past its hour's label; at 14:00 that is x0 + 14.3 slots, within 1 px.
        assertEquals(x0 + slot * (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 0.3f), marker, 1);
        // Now 30.5 s after the tap, past the timeout, so measuring has stopped and the state is
        // back to 0.
        idle(1_500);
        assertFalse(ring.isMeasuring());
        assertEquals(Integer.valueOf(0), viewModel(activity).getHrMeasureState().getValue());
        // From today's start to one millisecond before dayStart(-1), the day after, so only
        // today's readings match.
        HrData stored = AppDatabase.Companion.getSingleton().getHistoricalDao().lastHr(ACCOUNT, dayStart(0), dayStart(-1) - 1);
        assertEquals(71, stored.getHr());
        // The stored reading carries the time it was taken, within a minute of this check.
        assertTrue(System.currentTimeMillis() - stored.getTs() < 60_000);
    }

    @Test
    public void previousDayAndTheCalendarPickTheDayShown() {
        long twoDaysAgo = dayStart(2);
        // Yesterday has HR 66 and 9,000 steps; two days ago has HR 70.
        store(row(dayStart(1) + HOUR, 66, 40, 9_000, 34.0), row(twoDaysAgo + HOUR, 70, 40, 10, 34.0));
        app.connect(ring());
        MainActivity activity = app.launch().get();
        View home = shown(activity).requireView();
        assertEquals(string(R.string.label_today), text(activity.getWindow().getDecorView(), R.id.tv_calendar_title));

        activity.findViewById(R.id.btn_go_back).performClick();
        // The resting HR turns to yesterday's 66 once that day's rows load.
        await(() -> itemValue(home.findViewById(R.id.item_rhr)).equals(string(R.string.heart_rate_value, 66)));
        assertEquals(string(R.string.label_yesterday), text(activity.getWindow().getDecorView(), R.id.tv_calendar_title));
        // yesterday's stored steps, not the ring's count of today
        await(() -> itemValue(home.findViewById(R.id.item_steps)).equals("9,000"));
        assertEquals("9,000", itemValue(home.findViewById(R.id.item_steps)));

        // the calendar opens on the selected day's month; days with rows are marked
        activity.findViewById(R.id.tv_calendar_title).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(twoDaysAgo);
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(dayStart(1));
        // The popup opens on yesterday's month, the selected day's; when two days ago falls in the
        // month before, as when yesterday is the 1st, it pages back once.
        if (target.get(Calendar.MONTH) != yesterday.get(Calendar.MONTH)) {
            content.findViewById(R.id.btn_go_back).performClick();
        }
        RecyclerView month = content.findViewById(R.id.rv);
        View cell = dateCell(month, target.get(Calendar.DAY_OF_MONTH));
        assertEquals(View.VISIBLE, cell.findViewById(R.id.iv_has_data).getVisibility());
        // the weekday label heads the day's column
        TextView label = (TextView) month.getLayoutManager().findViewByPosition(month.getChildAdapterPosition(cell) % 7);
        assertEquals(new SimpleDateFormat("EEE", Locale.US).format(target.getTime()), label.getText().toString());
        // Picking the cell shows that day, HR 70, and closes the popup.
        cell.performClick();
        await(() -> itemValue(home.findViewById(R.id.item_rhr)).equals(string(R.string.heart_rate_value, 70)));
        assertFalse(popup.isShowing());
        assertEquals(twoDaysAgo, viewModel(activity).getSelectedDay().getValue().getTimeInMillis());

        // Going ahead from two days ago returns to yesterday, HR 66.
        activity.findViewById(R.id.btn_go_ahead).performClick();
        await(() -> itemValue(home.findViewById(R.id.item_rhr)).equals(string(R.string.heart_rate_value, 66)));
    }

    /** The enabled date cell of the month grid showing the day of month, once the grid is loaded. */
    static View dateCell(RecyclerView month, int dayOfMonth) {
        // Day numbers are matched zero-padded to two digits, so 5 is looked up as 05.
        String label = String.format("%02d", dayOfMonth);
        // One-element array, so the lambda can hand the found cell out.
        View[] found = new View[1];
        MainScreenSupport.await(() -> {
            // Lays the grid out on each try so its children exist to be searched.
            MainScreenSupport.layout(month);
            for (int i = 0; i < month.getChildCount(); i++) {
                View child = month.getChildAt(i);
                TextView date = child.findViewById(R.id.tv_date);
                // Only enabled children holding both a date and a data marker count, which skips
                // the weekday labels and any disabled cell showing the same number.
                if (child.isEnabled() && date != null && child.findViewById(R.id.iv_has_data) != null && label.contentEquals(date.getText())) {
                    found[0] = child;
                    return true;
                }
            }
            return false;
        });
        // Fails with the day named when no cell matched.
        assertNotNull("no cell for day " + dayOfMonth, found[0]);
        return found[0];
    }

    @Test
    public void readinessShowsTheNightsCardsAndOpensTheirDetails() {
        storeToday();
        app.connect(ring());
        MainActivity activity = app.launch().get();
        View readiness = tab(activity, R.id.navigation_readiness).requireView();
        // The score shows the null_value placeholder until the night's data fills it, so the test
        // waits for the change.
        await(() -> !text(readiness.findViewById(R.id.status_ball), R.id.tv_score).equals(string(R.string.null_value)));

        // HR dip 12% at level 2, HRV 7.5 above two weeks' average, 8 h of sleep, 0.3 degrees: all full
        assertEquals("100 " + string(R.string.status_describe_best), text(readiness.findViewById(R.id.status_ball), R.id.tv_score));
        assertEquals(string(R.string.content_text_hr_dip, 62L, 12), text(readiness.findViewById(R.id.sc_hr_dip), R.id.tv_content));
        // The two stored nights average (45 + 30) / 2 = 37.5, so last night's 45 is 7.5 above.
        assertEquals(string(R.string.content_text_hrv, 45L), text(readiness.findViewById(R.id.sc_hrv), R.id.tv_content));
        assertEquals(string(R.string.content_text_temp_flu_c, 0.3), text(readiness.findViewById(R.id.sc_temp_flu), R.id.tv_content));
        assertEquals(string(R.string.label_text_content_avg_hr, string(R.string.heart_rate_value, 62)),
                text(readiness.findViewById(R.id.dc_hr), R.id.tv_tip));

        readiness.findViewById(R.id.sc_hr_dip).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(SleepDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen opens on the HR dip page for today, whose start is passed as a
        // serialized Calendar inside a bundle.
        assertEquals(R.id.DetailsHrDipFragment, details.getIntExtra("key_start_destination_id", 0));
        Calendar day = (Calendar) details.getBundleExtra("key_bundle_calendar").getSerializable("key_calendar");
        assertEquals(dayStart(0), day.getTimeInMillis());
    }

    @Test
    public void sleepShowsTheNightTheNapAndTheirMeasures() {
        storeToday();
        // The extra half-hour record at 13:00 today is the nap that later shows behind the nap
        // tab.
        store(night(dayStart(0) + 13 * HOUR, dayStart(0) + 13 * HOUR + HOUR / 2, 60, 40, 14, null, 34.0, 34.0, 0, 1));
        app.connect(ring());
        MainActivity activity = app.launch().get();
        View sleep = tab(activity, R.id.navigation_sleep).requireView();
        // Waits until the stages list holds one item and the nap toggle is shown.
        await(() -> ((RecyclerView) sleep.findViewById(R.id.rv_sleep_detail)).getAdapter().getItemCount() == 1
                && sleep.findViewById(R.id.toggle_sleep_session).getVisibility() == View.VISIBLE);

        assertEquals("100 " + string(R.string.status_describe_best), text(sleep.findViewById(R.id.status_ball), R.id.tv_score));
        // the nap counts in the day's sleep, not in its quality or deep sleep
        assertEquals(string(R.string.content_text_sleep_time_percent, UtilsKt.formatStatusTime(activity, 8 * HOUR + HOUR / 2), 100),
                text(sleep.findViewById(R.id.sc_sleep), R.id.tv_content));
        // Quality time is 8 h × 8/10 = 6 h 24 min at 75%, and deep time is 8 h × 3/10 = 2 h 24 min
        // at 28%; the nap adds to neither, while the total above is 8 h + 30 min.
        assertEquals(string(R.string.content_text_sleep_time_percent, UtilsKt.formatStatusTime(activity, 8 * HOUR * 8 / 10), 75),
                text(sleep.findViewById(R.id.sc_quality_sleep), R.id.tv_content));
        assertEquals(string(R.string.content_text_sleep_time_percent, UtilsKt.formatStatusTime(activity, 8 * HOUR * 3 / 10), 28),
                text(sleep.findViewById(R.id.sc_deep_sleep), R.id.tv_content));
        assertEquals(string(R.string.content_text_health_spo2_normal, 97.0), text(sleep.findViewById(R.id.sc_spo2), R.id.tv_content));
        assertEquals(string(R.string.content_text_health_br_good, 14.0), text(sleep.findViewById(R.id.sc_br), R.id.tv_content));
        // the night's stages first; the nap card behind the toggle
        assertEquals(View.VISIBLE, sleep.findViewById(R.id.rv_sleep_detail).getVisibility());
        // The nap tab swaps the stages list for the nap card, whose tip gives the nap's 30 min.
        sleep.findViewById(R.id.btn_tab_nap).performClick();
        assertEquals(View.VISIBLE, sleep.findViewById(R.id.dc_sleep_naps).getVisibility());
        assertEquals(View.GONE, sleep.findViewById(R.id.rv_sleep_detail).getVisibility());
        assertEquals(string(R.string.tip_text_nap_duration, UtilsKt.formatTime(activity, HOUR / 2)),
                text(sleep.findViewById(R.id.dc_sleep_naps), R.id.tv_tip));
    }

    @Test
    public void knowledgeSheetTellsAboutTheTappedMeasure() {
        app.connect(ring());
        MainActivity activity = app.launch().get();
        shown(activity).requireView().findViewById(R.id.item_rhr).performClick();
        // Idles so the sheet is shown before it is looked up.
        idle(500);
        KnowledgeBottomSheetDialog sheet = sheet(activity);
        assertEquals(string(R.string.health_label_rhr), text(sheet.requireView(), R.id.tv_title));
        assertEquals(activity.getText(R.string.knowledge_content_rhr).toString(), text(sheet.requireView(), R.id.tv_content));
        sheet.requireView().findViewById(R.id.ib_close).performClick();
        idle(500);
        // Closing removes the sheet, so the fragment scan finds none.
        assertNull(sheet(activity));
    }

    /**
     * Returns the first KnowledgeBottomSheetDialog among the activity's fragments, or null when
     * none is attached.
     */
    static KnowledgeBottomSheetDialog sheet(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof KnowledgeBottomSheetDialog) {
                return (KnowledgeBottomSheetDialog) fragment;
            }
        }
        return null;
    }

    @Test
    public void batteryIconFollowsTheRingsChargeAndOpensTheDevicePages() {
        // Charging at 95 is expected to show the fourth charging icon.
        StandInRing ring = app.connect(ring().firmware(1, 2, 3, 0, 2, true).battery(0, 95, true));
        MainActivity activity = app.launch().get();
        ImageView battery = activity.findViewById(R.id.iv_battery);
        await(() -> shadowOf(battery.getDrawable()).getCreatedFromResId() == R.drawable.ic_battery_charging_4);

        // Dropping to 30 without charging switches to the first plain battery icon.
        ring.battery(0, 30, false);
        await(() -> shadowOf(battery.getDrawable()).getCreatedFromResId() == R.drawable.ic_battery_1);
        assertEquals(R.drawable.ic_battery_1, shadowOf(battery.getDrawable()).getCreatedFromResId());

        battery.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The settings screen opens on the device info pages.
        assertEquals(R.id.DeviceInfoPagesFragment, settings.getIntExtra("key_start_destination_id", 0));
    }

    @Test
    public void ringLostPromptsToReconnectAndBluetoothOffGoesBackToSetup() {
        app.connect(ring());
        MainActivity activity = app.launch().get();
        BleDevManager manager = BleDevManager.Companion.getSingleton();
        // the ring restarts: its link drops
        manager.reboot();
        await(() -> manager.getBleState().getValue() == 0);
        View decor = activity.getWindow().getDecorView();
        idle(100);
        TextView retry = decor.findViewById(R.id.btn_positive);
        assertEquals(string(R.string.dialog_btn_retry), retry.getText().toString());
        assertEquals(string(R.string.cancel), text(decor, R.id.btn_negative));
        assertEquals(string(R.string.tip_ring_not_connecting), text(decor, com.google.android.material.R.id.snackbar_text));
        // Lays out the decor so the snackbar gets a measured width, showing it is laid out and not
        // only inflated.
        MainScreenSupport.layout(decor);
        assertTrue(decor.findViewById(com.google.android.material.R.id.snackbar_text).getWidth() > 0);
        // Retry brings the state to 2 within half a second.
        retry.performClick();
        idle(500);
        assertEquals(Integer.valueOf(2), manager.getBleState().getValue());

        // Bluetooth turned off: the setup flow comes back to ask for it
        BluetoothAdapter.getDefaultAdapter().disable();
        // The test sends the STATE_CHANGED broadcast with STATE_OFF itself, alongside disabling
        // the adapter.
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idle(100);
        Intent setup = shadowOf(activity).getNextStartedActivity();
        assertEquals(BootstrapActivity.class.getName(), setup.getComponent().getClassName());
        // Setup is started with bluetooth_disabled set.
        assertTrue(setup.getBooleanExtra("bluetooth_disabled", false));
    }

    @Test
    public void fabMenuOpensMindfulnessAndTheWorkoutInProgress() {
        // start is cut to a whole second; the workout runs from now for an hour, so it is in
        // progress at launch.
        long start = System.currentTimeMillis() / 1000 * 1000;
        WorkoutData running = new WorkoutData(start, start + HOUR, UtilsKt.toFormat(UtilsKt.asSimpleDateFormat(), start), ACCOUNT, 0, 1, null);
        AppDatabase.Companion.getSingleton().getWorkoutData().insert(running);
        app.connect(ring());
        MainActivity activity = app.launch().get();
        View fab = activity.findViewById(R.id.ext_fab);
        fab.findViewById(R.id.omf_main).performClick();
        assertEquals(View.VISIBLE, fab.findViewById(R.id.omf_option_mindfulness).getVisibility());
        fab.findViewById(R.id.omf_option_mindfulness).performClick();
        // Both options start activities for a result, so their intents are read from the
        // for-result queue.
        Intent mindfulness = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MindfulnessFrameActivity.class.getName(), mindfulness.getComponent().getClassName());

        fab.findViewById(R.id.omf_main).performClick();
        fab.findViewById(R.id.omf_option_workout).performClick();
        Intent workout = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WorkoutModeFrameActivity.class.getName(), workout.getComponent().getClassName());
        // The workout screen receives the stored running workout as a parcelable extra.
        assertEquals(running, IntentCompat.getParcelableExtra(workout, "key_workout_data", WorkoutData.class));
    }

    /**
     * Runs with ShadowPdfDocument in place of the platform's PDF document.
     */
    @Test
    @Config(shadows = ShadowPdfDocument.class)
    public void chartsOpenTheDaysListWhichSharesAsPdf() throws Exception {
        storeToday();
        app.connect(ring());
        MainActivity activity = app.launch().get();
        View home = shown(activity).requireView();
        home.findViewById(R.id.chart_hr).performClick();
        Intent hrList = shadowOf(activity).getNextStartedActivity();
        // KEY_DAILY_VALUE is 0 for the HR chart and 2 for the fluctuation chart.
        assertEquals(0, hrList.getIntExtra("KEY_DAILY_VALUE", -1));
        home.findViewById(R.id.dc_temp_flu).performClick();
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("KEY_DAILY_VALUE", -1));

        // Builds the list from the intent the HR chart sent, so it shows today's heart-rate
        // readings.
        ActivityController<DailyListActivity> listController = Robolectric.buildActivity(DailyListActivity.class, hrList).setup();
        DailyListActivity list = listController.get();
        RecyclerView rows = list.findViewById(R.id.recycler);
        // Six rows: the six samples storeToday put at 01:00 and 02:00.
        await(() -> rows.getAdapter().getItemCount() == 6);
        assertTrue(shadowOf(list).getOptionsMenu().findItem(R.id.action_share_pdf).isVisible());

        shadowOf(list).clickMenuItem(R.id.action_share_pdf);
        Intent[] chooser = new Intent[1];
        // The chooser does not start at once after the click, so the test polls for it.
        await(() -> (chooser[0] = shadowOf(list).getNextStartedActivity()) != null);
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The file is in the app's external Documents directory, under the name given as
        // EXTRA_TITLE.
        File pdf = new File(list.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), share.getStringExtra(Intent.EXTRA_TITLE));
        // Read as text so the PDF's page count and string literals can be searched.
        String content = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.UTF_8);
        // one page, headed with the account, holding the day's six readings
        assertTrue(content.contains("/Count 1 "));
        assertTrue(content.contains("(" + ACCOUNT + ")"));
        SimpleDateFormat time = new SimpleDateFormat(list.getString(R.string.pdf_data_measure_time_format), UtilsKt.getLocale(list));
        // The last sample, at 02:10 today (2 h plus 600_000 ms), formatted as the list formats
        // measure times.
        assertTrue(content.contains("(" + time.format(new Date(dayStart(0) + 2 * HOUR + 600_000)) + ")"));
        // 64 is that last sample's heart rate.
        assertTrue(content.contains("(64)"));

        // turned, the list keeps its six rows
        listController.recreate();
        // Idles so the recreated list can reload before its rows are counted.
        idle(500);
        assertEquals(6, ((RecyclerView) listController.get().findViewById(R.id.recycler)).getAdapter().getItemCount());
    }
}
