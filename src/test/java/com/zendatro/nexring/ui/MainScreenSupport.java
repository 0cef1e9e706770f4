package com.zendatro.nexring.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.zendatro.host.CloudServer;
import com.zendatro.nexring.App;
import com.zendatro.nexring.R;
import com.zendatro.nexring.db.AppDatabase;
import com.zendatro.nexring.db.Historical;
import com.zendatro.nexring.db.SleepData;
import com.zendatro.nexring.util.AccountSp;
import com.zendatro.nexring.util.BleDevManager;
import com.zendatro.nexring.util.CssHttps;
import com.zendatro.nexring.util.UtilsKt;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlin.Pair;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import ring.StandInRing;

/**
 * The main screen as the app reaches it after its start: an account signed in (its preferences, its
 * server token and the cloud client on the stand-in server), the rows the test stores, and, where a
 * job needs it, the account's ring connected.
 */
public final class MainScreenSupport {
    static final String ACCOUNT = "main@example.com";
    static final String PASSWORD = "secret12";
    static final String TOKEN = "token-main";
    static final String MAC = "C0:11:22:33:44:66";
    static final long HOUR = 3_600_000L;

    final App app;
    final CloudServer server;

    MainScreenSupport() throws Exception {
        server = CloudServer.start();
        app = (App) RuntimeEnvironment.getApplication();
        app.putSpValue("key_sign_in_token", TOKEN);
        app.putSpValue("key_sign_in_account", ACCOUNT);
        app.putSpValue("key_sign_in_password", PASSWORD);
        app.getSharedPreferences("oauth", Context.MODE_PRIVATE).edit().putString("token", TOKEN).commit();
        Pair<String, String> keySecret = app.getAppKeySecret();
        server.passwords.put(ACCOUNT, PASSWORD);
        server.tokens.put(TOKEN, new String[]{ACCOUNT, keySecret.getFirst()});
        // App.onCreate for a signed-in account, on a phone with Bluetooth on
        BluetoothAdapter.getDefaultAdapter().enable();
        CssHttps.Companion.init(app, keySecret.getFirst(), keySecret.getSecond(), ACCOUNT, PASSWORD);
        app.changeAccountType(0);
        AccountSp.Companion.init(app, ACCOUNT);
        BleDevManager.Companion.init(app);
        forgetViewModelFactory();
        // what the merged manifest's startup provider does in the app, afresh for each test's app
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(app, new Configuration.Builder().setExecutor(Runnable::run).build());
    }

    void stop() throws Exception {
        server.stop();
        // FileProvider keeps the roots it resolved (this test's own data folders) in a static; the next test has others
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        forgetViewModelFactory();
    }

    /** The view models' factory keeps the first Application it is given in a static; each test has its own. */
    private static void forgetViewModelFactory() throws Exception {
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
        factory.setAccessible(true);
        factory.set(null, null);
    }

    /** The account's bound ring, in range, connected by BleDevManager as the app connects its bound ring. */
    StandInRing connect(StandInRing ring) {
        return connect(ring, 0);
    }

    StandInRing connect(StandInRing ring, int chipMode) {
        bond(ring, chipMode);
        BleDevManager manager = BleDevManager.Companion.getSingleton();
        manager.connectByAddress();
        idle(3000);
        assertEquals(Integer.valueOf(2), manager.getBleState().getValue());
        return ring;
    }

    /** The ring in range and bound to the account, as pairing leaves it, not connected yet. */
    static void bond(StandInRing ring, int chipMode) {
        ring.bound(true).putInRange();
        AccountSp.Companion.getSingleton().putBondBleDevice(MAC, 1, 8, chipMode, null);
        AccountSp.Companion.getSingleton().putBondBleDeviceFirmwareVersion("1.2.3");
        BleDevManager.Companion.getSingleton().refreshStorageBleDevice();
    }

    static StandInRing ring() {
        return new StandInRing("NexRing", MAC).identity(1, 8, "00c0ffee1234").firmware(1, 2, 3, 0, 0, true);
    }

    /** MainActivity as the bootstrap flow starts it, with the first load of the selected day shown. */
    ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        await(2000, () -> viewModel(activity).getRestingHr().getValue() != null);
        layout(activity.getWindow().getDecorView());
        return controller;
    }

    static MainViewModel viewModel(MainActivity activity) {
        return new ViewModelProvider(activity).get(MainViewModel.class);
    }

    // ===== Stored rows =====

    static long dayStart(int daysAgo) {
        Calendar c = UtilsKt.todayCalendar();
        c.add(Calendar.DAY_OF_YEAR, -daysAgo);
        return c.getTimeInMillis();
    }

    /** One history row as the ring's records are stored (Historical, sourced by the bound ring). */
    static Historical row(long ts, int hr, int hrv, int steps, double skinTc) {
        return new Historical(ts, UtilsKt.toFormat(UtilsKt.asSimpleDateFormat(), ts), ACCOUNT, MAC, 0, hr, null, hrv, 97, steps, skinTc, 14, null, null);
    }

    static void store(Historical... rows) {
        for (Historical row : rows) {
            AppDatabase.Companion.getSingleton().getHistoricalDao().insert(row);
        }
    }

    /**
     * One night [start, end) as CalcCenter stores it (durations in milliseconds, the stage JSON it
     * writes): 80% quality sleep, 30% deep, or a nap (nap 1), with the given heart rate, HRV,
     * breathing rate, SpO2, skin temperatures and HR dip.
     */
    static SleepData night(long start, long end, double hr, double hrv, double br, Double spo2,
                           double ftcBase, double ftcAvg, double hrDip, Integer nap) {
        long duration = end - start;
        long deep = duration * 3 / 10;
        String stages = nap != null && nap == 1
                ? "{\"stage\":\"[{\\\"start\\\":13.0,\\\"end\\\":13.3,\\\"state\\\":4}]\",\"state\":\"[{\\\"state\\\":4,\\\"duration\\\":" + duration + ",\\\"percent\\\":1.0}]\"}"
                : "{\"stage\":\"[{\\\"start\\\":-1.0,\\\"end\\\":2.0,\\\"state\\\":3},{\\\"start\\\":2.0,\\\"end\\\":7.0,\\\"state\\\":1}]\","
                + "\"state\":\"[{\\\"state\\\":1,\\\"duration\\\":" + (duration - deep) + ",\\\"percent\\\":0.7},{\\\"state\\\":3,\\\"duration\\\":" + deep + ",\\\"percent\\\":0.3}]\"}";
        return new SleepData(end, start, UtilsKt.toFormat(UtilsKt.asSimpleDateFormat(), end), ACCOUNT, hr, hrv, br, spo2,
                ftcBase, ftcAvg, ftcAvg + 0.2, ftcAvg - 0.2, hrDip, duration, duration * 8 / 10, deep, 0.9, stages, nap);
    }

    static void store(SleepData... nights) {
        for (SleepData night : nights) {
            AppDatabase.Companion.getSingleton().getSleepDataDao().insert(night);
        }
    }

    // ===== Looper, views =====

    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Lets the main looper run (ring replies, posts of the loader threads) until the condition holds (at most 10 s unless given). */
    public static void await(BooleanSupplier condition) {
        await(10_000, condition);
    }

    public static void await(long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(20);
        }
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 2400);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment the main navigation shows. */
    static Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps a bottom navigation tab. */
    static Fragment tab(MainActivity activity, int itemId) {
        activity.findViewById(itemId).performClick();
        Fragment fragment = shown(activity);
        layout(activity.getWindow().getDecorView());
        return fragment;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The value a ResultItemView (home's resting HR, HRV, temperature and steps items) shows. */
    static String itemValue(View item) {
        return ((TextView) ((ViewGroup) item).getChildAt(1)).getText().toString();
    }

    static String string(int id, Object... args) {
        Context context = RuntimeEnvironment.getApplication();
        return context.getString(id, args);
    }
}
