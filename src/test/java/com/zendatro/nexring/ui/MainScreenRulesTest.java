package com.zendatro.nexring.ui;

import static com.zendatro.nexring.ui.MainScreenSupport.ACCOUNT;
import static com.zendatro.nexring.ui.MainScreenSupport.HOUR;
import static com.zendatro.nexring.ui.MainScreenSupport.MAC;
import static com.zendatro.nexring.ui.MainScreenSupport.await;
import static com.zendatro.nexring.ui.MainScreenSupport.bond;
import static com.zendatro.nexring.ui.MainScreenSupport.dayStart;
import static com.zendatro.nexring.ui.MainScreenSupport.idle;
import static com.zendatro.nexring.ui.MainScreenSupport.itemValue;
import static com.zendatro.nexring.ui.MainScreenSupport.layout;
import static com.zendatro.nexring.ui.MainScreenSupport.night;
import static com.zendatro.nexring.ui.MainScreenSupport.ring;
import static com.zendatro.nexring.ui.MainScreenSupport.row;
import static com.zendatro.nexring.ui.MainScreenSupport.shown;
import static com.zendatro.nexring.ui.MainScreenSupport.store;
import static com.zendatro.nexring.ui.MainScreenSupport.string;
import static com.zendatro.nexring.ui.MainScreenSupport.tab;
import static com.zendatro.nexring.ui.MainScreenSupport.text;
import static com.zendatro.nexring.ui.MainScreenSupport.viewModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zendatro.nexring.R;
import com.zendatro.nexring.db.AppDatabase;
import com.zendatro.nexring.db.Historical;
import com.zendatro.nexring.ui.bootstrap.BootstrapActivity;
import com.zendatro.nexring.ui.home.DailyAdapter;
import com.zendatro.nexring.ui.home.DailyListActivity;
import com.zendatro.nexring.ui.ota.OtaActivity;
import com.zendatro.nexring.util.AccountSp;
import com.zendatro.nexring.util.BleDevManager;
import com.zendatro.nexring.util.UtilsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ring.StandInRing;

/** The rules the main screen's jobs rest on: day boundaries, the ring's state, the measurement, the server's answers. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenRulesTest {
    /**
     * Built anew before each test; launch and connect use it, while the static helpers work on the
     * current Application and singletons.
     */
    MainScreenSupport app;

    @Before
    public void signIn() throws Exception {
        // The constructor starts the server, signs the account in and initialises AccountSp and
        // BleDevManager, so it must run before any test body touches those singletons.
        app = new MainScreenSupport();
    }

    @After
    public void stop() throws Exception {
        // Without this the server stays up and the view model factory keeps this test's
        // Application for the next one.
        app.stop();
    }

    /**
     * Fetched on each call because MainScreenSupport re-initialises the singleton for every test;
     * a cached reference would point at the previous test's manager.
     */
    static BleDevManager manager() {
        return BleDevManager.Companion.getSingleton();
    }

    // ===== Days =====

    @Test
    public void dayButtonsStopAtTodayAndAtTheFirstStoredDay() {
        // A single row two days back makes that day the oldest stored one, so back goes exactly
        // two steps: today, then yesterday, then that day.
        store(row(dayStart(2) + HOUR, 70, 40, 10, 34.0));
        app.connect(ring());
        MainActivity activity = app.launch().get();
        View back = activity.findViewById(R.id.btn_go_back);
        View ahead = activity.findViewById(R.id.btn_go_ahead);
        // On today forward is hidden, and back shows because an older stored day exists.
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(View.GONE, ahead.getVisibility());
        back.performClick();
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(View.VISIBLE, ahead.getVisibility());
        back.performClick();
        // the day of the first stored row is the last one back
        assertEquals(View.GONE, back.getVisibility());
        assertEquals(View.VISIBLE, ahead.getVisibility());
    }

    @Test
    public void aDayBackAcrossADaylightSavingChangeIsYesterday() {
        // Kept so the finally block restores the real zone for the tests after this one.
        TimeZone zone = TimeZone.getDefault();
        // the clocks went forward an hour at 02:00 yesterday, so yesterday had 23 hours
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        int month = yesterday.get(Calendar.MONTH);
        // startDayOfWeek 0 makes startDay an exact date, so DST starts at 02:00 (7,200,000 ms) on
        // yesterday's date and ends at 02:00 on the 1st six months later, e.g. March gives
        // September. The zone is set before dayStart and the launch, so the stored row and the
        // activity's day boundaries both use it.
        TimeZone.setDefault(new SimpleTimeZone(0, "Summer", month, yesterday.get(Calendar.DAY_OF_MONTH), 0, 7_200_000, (month + 6) % 12, 1, 0, 7_200_000));
        try {
            store(row(dayStart(2) + HOUR, 70, 40, 10, 34.0));
            app.connect(ring());
            MainActivity activity = app.launch().get();
            activity.findViewById(R.id.btn_go_back).performClick();
            // After one step back the title must still read yesterday, although that day was only
            // 23 hours long.
            assertEquals(string(R.string.label_yesterday), ((TextView) activity.findViewById(R.id.tv_calendar_title)).getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_go_ahead).getVisibility());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aDayRunsFromMidnightToMidnight() {
        // One row a millisecond before today's midnight and one exactly at it: the first must
        // count as yesterday, the second as today.
        store(row(dayStart(0) - 1, 70, 40, 10, 34.0), row(dayStart(0), 64, 40, 10, 34.0));
        app.connect(ring());
        MainActivity activity = app.launch().get();
        View home = shown(activity).requireView();
        // await pumps the main looper until today's chart shows the row stamped at midnight.
        await(() -> text(home.findViewById(R.id.chart_hr), R.id.tv_value).equals("64"));
        assertEquals(string(R.string.heart_rate_value, 64), itemValue(home.findViewById(R.id.item_rhr)));

        activity.findViewById(R.id.btn_go_back).performClick();
        // Yesterday's chart now shows the 70 stamped one millisecond before midnight.
        await(() -> text(home.findViewById(R.id.chart_hr), R.id.tv_value).equals("70"));
        home.findViewById(R.id.chart_hr).performClick();
        // Tapping the chart records a start intent; building the activity from it gives a real
        // list to inspect.
        DailyListActivity list = Robolectric.buildActivity(DailyListActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler);
        await(() -> rows.getAdapter().getItemCount() > 0);
        // Another half second of looper time lets any late loader post land, so a count of 1 means
        // yesterday holds only its single row.
        idle(500);
        assertEquals(1, rows.getAdapter().getItemCount());
        // rows committed later follow the ones shown
        ((DailyAdapter) rows.getAdapter()).commit(List.of(new kotlin.Pair<>(dayStart(0) - 1, "71")));
        // The RecyclerView binds new rows only when laid out, so the decor view is measured again
        // before position 1 is looked up.
        layout(list.getWindow().getDecorView());
        assertEquals("71", text(rows.findViewHolderForAdapterPosition(1).itemView, R.id.tv_value));
    }

    // ===== The ring's state =====

    @Test
    public void chargingRingTakesNoMeasurementAndADisconnectedOneNoUpgrade() {
        StandInRing ring = app.connect(ring().firmware(1, 2, 3, 0, 2, true).battery(0, 60, true));
        MainActivity activity = app.launch().get();
        View home = shown(activity).requireView();
        View icon = home.findViewById(R.id.chart_hr).findViewById(R.id.icon);
        View upgrade = home.findViewById(R.id.btn_upgrade_firmware);
        // Waits until the manager reports charging before tapping, so the toast checked is the one
        // for charging.
        await(() -> Boolean.TRUE.equals(manager().isRingCharging()));
        // While charging, the icon stays clickable and the upgrade enabled: the refusal comes on
        // the tap, not from disabled views.
        assertTrue(icon.isClickable());
        assertTrue(upgrade.isEnabled());
        icon.performClick();
        idle(2000);
        assertEquals(string(R.string.tip_ring_busy_for_charging), ShadowToast.getTextOfLatestToast());
        assertFalse(ring.isMeasuring());

        // the ring restarts: while it is away there is nothing to measure or upgrade
        manager().reboot();
        // connect waits for state 2; after the reboot the manager is expected to drop to 0.
        await(() -> manager().getBleState().getValue() == 0);
        assertFalse(icon.isClickable());
        assertFalse(upgrade.isEnabled());
    }

    @Test
    public void heartRateIsMeasuredOnTodayOnly() {
        StandInRing ring = app.connect(ring());
        MainActivity activity = app.launch().get();
        // One step back selects yesterday before the icon is tapped.
        activity.findViewById(R.id.btn_go_back).performClick();
        shown(activity).requireView().findViewById(R.id.chart_hr).findViewById(R.id.icon).performClick();
        idle(2000);
        assertEquals(string(R.string.tip_error_for_start_measure_hr_but_not_today), ShadowToast.getTextOfLatestToast());
        assertFalse(ring.isMeasuring());
    }

    @Test
    public void aMeasurementStoppedByHandStoresNothingAndHoldsTheModes() {
        StandInRing ring = app.connect(ring().wearer(true, 75, 45, 14, 97, 34.5, 0));
        MainActivity activity = app.launch().get();
        View chart = shown(activity).requireView().findViewById(R.id.chart_hr);
        chart.findViewById(R.id.icon).performClick();
        // Eight seconds of looper time in, the state must read 2; after the stop below it must
        // read 0.
        idle(8000);
        assertEquals(Integer.valueOf(2), viewModel(activity).getHrMeasureState().getValue());
        // the modes wait while the heart rate is measured
        View fab = activity.findViewById(R.id.ext_fab);
        fab.findViewById(R.id.omf_main).performClick();
        fab.findViewById(R.id.omf_option_workout).performClick();
        assertEquals(string(R.string.dialog_msg_measuring_hr), ShadowToast.getTextOfLatestToast());
        // No activity was started for a result, so the workout mode was not opened.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // A second tap on the icon stops the running measurement by hand.
        chart.findViewById(R.id.icon).performClick();
        idle(1000);
        assertFalse(ring.isMeasuring());
        assertEquals(Integer.valueOf(0), viewModel(activity).getHrMeasureState().getValue());
        // nor does the timeout, had it been left pending
        idle(30_000);
        // dayStart(-1) is tomorrow's midnight, so the range spans all of today; null means neither
        // the stop nor the timeout wrote a heart-rate row.
        assertNull(AppDatabase.Companion.getSingleton().getHistoricalDao().lastHr(ACCOUNT, dayStart(0), dayStart(-1) - 1));
    }

    @Test
    public void storedStepsLeaveOutThoseTakenAsleepAndANewRingsAreScaled() {
        // The counts are cumulative: 300 at 01:00 and 500 at 02:00 both fall inside the night from
        // 23:00 to 07:00, giving the 200 asleep; 10:00 lies outside it.
        long today = dayStart(0);
        // 200 steps counted while asleep (the night has no wake stage), 1100 by 10:00
        store(row(today + HOUR, 60, 40, 300, 34.0), row(today + 2 * HOUR, 62, 40, 500, 34.0), row(today + 10 * HOUR, 80, 40, 1100, 34.0));
        store(night(today - HOUR, today + 7 * HOUR, 61, 45, 14, 97.0, 34.0, 34.3, 0.12, null));
        // a ring of chip mode 1, bound but out of range
        AccountSp.Companion.getSingleton().putBondBleDevice(MAC, 1, 8, 1, null);
        // Makes the manager reread the bond just written, as bond() does.
        manager().refreshStorageBleDevice();
        MainActivity activity = app.launch().get();
        View steps = shown(activity).requireView().findViewById(R.id.item_steps);
        // The item shows the null_value text until the load finishes, so the wait is for any other
        // text; here (1100 - 200) = 900, and 900 * 2 / 3 = 600.
        await(() -> !itemValue(steps).equals(string(R.string.null_value)));
        // (1100 - 200) * 2 / 3
        assertEquals("600", itemValue(steps));
    }

    @Test
    public void bluetoothOffClosesTheFirmwareUpgrade() {
        app.connect(ring());
        MainActivity activity = app.launch().get();
        View home = shown(activity).requireView();
        // Waits for the upgrade alert before tapping the button inside it.
        await(() -> home.findViewById(R.id.upgrade_firmware_alert).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.btn_upgrade_firmware).performClick();
        // The started OtaActivity is built from the recorded intent so its finishing can be
        // checked.
        OtaActivity ota = Robolectric.buildActivity(OtaActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();

        // The adapter is turned off and the STATE_OFF broadcast sent, the two things a phone does
        // when Bluetooth goes off.
        BluetoothAdapter.getDefaultAdapter().disable();
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idle(100);
        assertTrue(ota.isFinishing());
        assertEquals(string(R.string.tip_firmware_upgrade_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startingWithBluetoothOffGoesBackToSetup() {
        // the app starts on a phone whose Bluetooth is off
        BluetoothAdapter.getDefaultAdapter().disable();
        // The support ran init with Bluetooth on; this re-init reads the adapter while it is off,
        // as the app's start would.
        BleDevManager.Companion.init(app.app);
        MainActivity activity = app.launch().get();
        Intent setup = shadowOf(activity).getNextStartedActivity();
        assertEquals(BootstrapActivity.class.getName(), setup.getComponent().getClassName());
        // The setup screen gets the bluetooth_disabled flag, and no toast is shown in its place.
        assertTrue(setup.getBooleanExtra("bluetooth_disabled", false));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    // ===== Sleep =====

    @Test
    public void aDayWithANapOnlyShowsTheNapAndNoScore() {
        // A half-hour nap from 13:00 today with nap flag 1 and no SpO2, the only sleep stored for
        // the day.
        store(night(dayStart(0) + 13 * HOUR, dayStart(0) + 13 * HOUR + HOUR / 2, 60, 40, 14, null, 34.0, 34.0, 0, 1));
        app.connect(ring());
        MainActivity activity = app.launch().get();
        View sleep = tab(activity, R.id.navigation_sleep).requireView();
        await(() -> sleep.findViewById(R.id.dc_sleep_naps).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sleep.findViewById(R.id.toggle_sleep_session).getVisibility());
        assertEquals(View.GONE, sleep.findViewById(R.id.rv_sleep_detail).getVisibility());
        assertEquals(string(R.string.null_value), text(sleep.findViewById(R.id.status_ball), R.id.tv_score));

        // the day before has a nap of its own: the nap chart redraws for it
        store(night(dayStart(1) + 13 * HOUR, dayStart(1) + 14 * HOUR, 60, 40, 14, null, 34.0, 34.0, 0, 1));
        // The invalidation record is cleared just before the day change, so wasInvalidated below
        // reflects only the redraw for yesterday.
        View naps = sleep.findViewById(R.id.sleep_naps);
        shadowOf(naps).clearWasInvalidated();
        activity.findViewById(R.id.btn_go_back).performClick();
        // Yesterday's nap runs 13:00 to 14:00, so the tip must show HOUR formatted.
        await(() -> text(sleep.findViewById(R.id.dc_sleep_naps), R.id.tv_tip).equals(string(R.string.tip_text_nap_duration, UtilsKt.formatTime(activity, HOUR))));
        assertTrue(shadowOf(naps).wasInvalidated());
    }

    @Test
    public void anHrvPeakOnAGridLineKeepsTheChartsAxisBottom() {
        // HRV readings of 30 and 80 fall inside the night stored next, so the sleep tab's HRV
        // chart shows both and names 80 as its maximum.
        store(row(dayStart(0) + HOUR, 60, 30, 10, 34.0), row(dayStart(0) + 2 * HOUR, 60, 80, 10, 34.0));
        store(night(dayStart(0) - HOUR, dayStart(0) + 7 * HOUR, 61, 45, 14, 97.0, 34.0, 34.3, 0.12, null));
        app.connect(ring());
        View hrv = tab(app.launch().get(), R.id.navigation_sleep).requireView().findViewById(R.id.dc_hrv);
        await(() -> text(hrv, R.id.tv_tip).equals(string(R.string.label_text_content_max_hrv, string(R.string.hrv_value, 80))));
        // The shadow canvas records each drawText call in order; event 0 is the first label drawn.
        Canvas canvas = new Canvas();
        hrv.findViewById(R.id.linear_tread_view).draw(canvas);
        // the lowest grid line stays at 0, so the 30 is drawn above it
        assertEquals("0", shadowOf(canvas).getDrawnTextEvent(0).text);
    }

    // ===== The server's answers =====

    @Test
    public void aProfileMissingOnTheServerIsSentThereAndTheRingConnected() {
        // Only bonded, not connected: the app has to connect by itself after it sends the missing
        // profile.
        bond(ring(), 0);
        app.launch();
        await(() -> app.server.profiles.containsKey(ACCOUNT) && manager().getBleState().getValue() == 2);
        assertTrue(app.server.profiles.get(ACCOUNT).contains(MAC));
        assertEquals(Integer.valueOf(2), manager().getBleState().getValue());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsAsksToSignInAgain() {
        // Emptying the server's tokens makes the stored TOKEN unknown to it.
        app.server.tokens.clear();
        bond(ring(), 0);
        app.launch();
        // await does not fail on timeout; a missing dialog shows up as a failure on the lines
        // below.
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(string(R.string.dialog_login_status_expired), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNotNull(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void historyGoesToTheServerInBatchesOfTwoHundred() {
        // 199 rows, one a minute from 01:00 today: one short of a batch, so nothing should be sent
        // after launch.
        long from = dayStart(0) + HOUR;
        List<Historical> rows = new ArrayList<>();
        for (int i = 0; i < 199; i++) {
            rows.add(row(from + i * 60_000L, 60, 40, 10, 34.0));
        }
        store(rows.toArray(new Historical[0]));
        store(night(dayStart(0) - HOUR, dayStart(0) + 7 * HOUR, 61, 45, 14, 97.0, 34.0, 34.3, 0.12, null));
        app.connect(ring());
        MainActivity activity = app.launch().get();
        idle(1000);
        // Null means no history for the account has reached the server.
        assertNull(app.server.history.get(ACCOUNT));

        // The 200th row completes a batch, and loadHistorical reloads so the upload can run.
        store(row(from + 199 * 60_000L, 60, 40, 10, 34.0));
        viewModel(activity).loadHistorical(0L, false);
        // Waits for both the server's copy and the stored upload offset, which is written once the
        // batch is accepted.
        await(() -> app.server.history.get(ACCOUNT) != null && AccountSp.Companion.getSingleton().getUploadOffsetTs() > 0);
        assertEquals(200, app.server.history.get(ACCOUNT).size());
        // The offset is the timestamp of the last row sent, from plus 199 minutes.
        assertEquals(from + 199 * 60_000L, AccountSp.Companion.getSingleton().getUploadOffsetTs());

        // a batch the server refuses (it no longer knows the session) renews the cloud client on the main thread
        app.server.tokens.clear();
        // Rows 200 to 399 make another full batch of 200.
        for (int i = 200; i < 400; i++) store(row(from + i * 60_000L, 60, 40, 10, 34.0));
        List<Integer> accountTypes = new ArrayList<>();
        // observeForever delivers the current value at once, so the list is cleared after
        // subscribing to keep only values posted by the refused upload.
        app.app.getAccountType().observeForever(accountTypes::add);
        accountTypes.clear();
        viewModel(activity).loadHistorical(0L, false);
        await(() -> !accountTypes.isEmpty());
        // The first value posted is 0, the account type the support set at sign-in.
        assertEquals(Integer.valueOf(0), accountTypes.get(0));
        // The refused batch leaves the offset at the first batch's last row.
        assertEquals(from + 199 * 60_000L, AccountSp.Companion.getSingleton().getUploadOffsetTs());
    }
}
