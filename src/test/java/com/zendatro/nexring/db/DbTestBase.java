/*
 * Each subclass test gets a newly initialised AppDatabase in db and a context, and the database is
 * closed after the test. Tests build rows and expected values with the static helpers, whose times
 * are local-time milliseconds.
 */
package com.zendatro.nexring.db;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's database opened as App does (AppDatabase.init), fresh for each test, with rows the
 * tests store. Dates are written as the app writes them (UtilsKt.asSimpleDateFormat's pattern).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class DbTestBase {
    protected static final String ACCOUNT = "sleeper@example.com";
    protected static final long MIN = 60_000L;
    protected static final long HOUR = 60 * MIN;

    protected Context context;
    protected AppDatabase db;

    @Before
    public void openDatabase() {
        context = ApplicationProvider.getApplicationContext();
        AppDatabase.Companion.init(context);
        db = AppDatabase.Companion.getSingleton();
    }

    @After
    public void closeDatabase() {
        db.close();
    }

    /** Local midnight starting the given day. */
    protected static long day(int year, int month, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        // clear zeroes every field down to milliseconds before set. Calendar months start at 0, so
        // month - 1 makes day(2024, 3, 5) 00:00 on 5 March.
        cal.clear();
        cal.set(year, month - 1, dayOfMonth);
        return cal.getTimeInMillis();
    }

    protected static String date(long ts) {
        // At an offset of +01:00, 01:00 local on 5 March 2024 formats as
        // 2024-03-05T01:00:00+01:00.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault()).format(ts);
    }

    /** Year and day of year as UtilsKt.toYD writes them. */
    protected static String yearDay(long ts) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(ts);
        // 5 March 2024 is day 31 + 29 + 5 = 65, written 2024-065.
        return String.format("%d-%03d", cal.get(Calendar.YEAR), cal.get(Calendar.DAY_OF_YEAR));
    }

    protected static Historical historical(long ts, int motion, int hr, int steps, double skinTc) {
        // Every row built here has hrv 40, spo2 97 and no raw HR, so tests can expect fixed values
        // for them.
        return new Historical(ts, date(ts), ACCOUNT, "AA:BB:CC:DD:EE:FF", motion, hr, null, 40, 97, steps, skinTc, 15, 0, 1);
    }

    protected static <T> T first(Flow<T> flow) throws InterruptedException {
        // Blocks the calling thread until the flow emits its first value.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> FlowKt.first(flow, cont));
    }
}
