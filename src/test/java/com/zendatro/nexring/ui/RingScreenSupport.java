package com.zendatro.nexring.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.database.Cursor;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.zendatro.nexring.App;
import com.zendatro.nexring.db.AppDatabase;
import com.zendatro.nexring.util.AccountSp;
import com.zendatro.nexring.util.BleDevManager;
import com.zendatro.nexring.util.CssHttps;

import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ring.StandInRing;

/** The app as the mode and upgrade screens find it: an account signed in and its ring connected. */
public final class RingScreenSupport {
    public static final String ACCOUNT = "tester@example.com";
    public static final String MAC = "C0:11:22:33:44:55";

    private RingScreenSupport() {
    }

    /**
     * The app as it starts for a signed-in account on a phone with Bluetooth on: App.onCreate opens
     * the cloud client (with the session's token) and the account's preferences before BleDevManager.
     */
    public static App signIn() {
        App app = ApplicationProvider.getApplicationContext();
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        Pair<String, String> keys = app.getAppKeySecret();
        app.getSharedPreferences("oauth", Context.MODE_PRIVATE).edit().putString("token", "token-of-the-session").commit();
        CssHttps.Companion.init(app, keys.getFirst(), keys.getSecond(), ACCOUNT, "secret-1");
        AccountSp.Companion.init(app, ACCOUNT);
        BleDevManager.Companion.init(app);
        return app;
    }

    /**
     * A resumed screen the mode and upgrade screens are opened from, as MainActivity is in the app
     * (their view models read resources through the last resumed activity).
     */
    public static Activity mainScreen() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The account's bound ring, connected by BleDevManager as for the bound ring, and its data
     * fetched once it is ready as MainActivity does (battery reading, history sync).
     */
    public static StandInRing connect(StandInRing ring) {
        ring.bound(true).putInRange();
        AccountSp.Companion.getSingleton().putBondBleDevice(MAC, 1, 8, 0, null);
        BleDevManager manager = BleDevManager.Companion.getSingleton();
        manager.refreshStorageBleDevice();
        manager.connectByAddress();
        idle(3000);
        assertEquals(Integer.valueOf(2), manager.getBleState().getValue());
        manager.getData(200);
        idle(3000);
        return ring;
    }

    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Real time and the main looper pass together: the view models count with java.util.Timer. */
    public static void pass(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            idle(50);
        }
    }

    /** The destination fragment on show in the activity's nav host. */
    public static Fragment shown(FragmentActivity activity, int navHostId) {
        return activity.getSupportFragmentManager().findFragmentById(navHostId)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** One row of a query on the app's Room database, its columns as text (null for no row). */
    public static String[] row(String sql, Object... args) {
        try (Cursor cursor = AppDatabase.Companion.getSingleton().getOpenHelper().getReadableDatabase().query(sql, args)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            String[] columns = new String[cursor.getColumnCount()];
            for (int i = 0; i < columns.length; i++) {
                columns[i] = cursor.getString(i);
            }
            return columns;
        }
    }

    public static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the last dialog shown. */
    public static String lastDialogMessage() {
        return ((TextView) lastDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
