/*
 * Builds the fixtures the sleep tests share. signIn stores the test account and initialises its
 * per-account preferences. at and daysAgo make the calendars that key rows by day. night and tag
 * write rows for that account through the app's database singleton. await and idle drain the
 * Robolectric main looper while background loaders run. signIn has to run before night or tag so
 * that the rows and the screens use the same account.
 */
package com.zendatro.nexring.ui.sleep.details;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.zendatro.nexring.App;
import com.zendatro.nexring.db.AppDatabase;
import com.zendatro.nexring.db.SleepData;
import com.zendatro.nexring.db.SleepDataTag;
import com.zendatro.nexring.util.AccountSp;
import com.zendatro.nexring.util.UtilsKt;

import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** Shared by the sleep details, tag and goal tests: a signed-in account and rows in the real database. */
public final class SleepTestSupport {
    public static final String ACCOUNT = "sleeper@example.com";

    public static App signIn() {
        App app = (App) RuntimeEnvironment.getApplication();
        app.putSpValue("key_sign_in_account", ACCOUNT);
        AccountSp.Companion.init(app, ACCOUNT);
        return app;
    }

    public static Calendar at(int year, int month, int day, int hour) {
        Calendar cal = Calendar.getInstance();
        // clear() zeroes every field first, so the result keeps no minutes, seconds or
        // milliseconds from the current time; month is zero-based, as in Calendar.MARCH.
        cal.clear();
        cal.set(year, month, day, hour, 0, 0);
        return cal;
    }

    public static Calendar daysAgo(int days, int hour) {
        Calendar cal = UtilsKt.todayCalendar();
        // Steps back whole days from today and then sets only the hour, so the other fields keep
        // what todayCalendar returned.
        cal.add(Calendar.DAY_OF_YEAR, -days);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        return cal;
    }

    /** A night that ends at wake, with skin temperatures relative to ftcBase. */
    public static void night(Calendar wake, long durationMs, double ftcBase, double ftcAvg, double ftcMax, double ftcMin) {
        long end = wake.getTimeInMillis();
        // The row ends at wake and starts durationMs earlier, and its date string comes from wake,
        // so a night is filed under the day it ends. The two values after durationMs are half and
        // a quarter of it: 8 h gives 4 h and 2 h.
        AppDatabase.Companion.getSingleton().getSleepDataDao().insert(new SleepData(end, end - durationMs,
                UtilsKt.asSimpleDateFormat().format(wake.getTime()), ACCOUNT, 58, 45, 14, 97.0,
                ftcBase, ftcAvg, ftcMax, ftcMin, 0.12, durationMs, durationMs / 2, durationMs / 4, 0.9, "", 0));
    }

    public static void tag(Calendar at, int type, String tags) {
        AppDatabase.Companion.getSingleton().getSleepDataTagDao().insert(new SleepDataTag(0,
                UtilsKt.asSimpleDateFormat().format(at.getTime()), ACCOUNT, type, tags, null));
    }

    /** Runs the main looper until the loader thread has posted a value. */
    public static <T> T await(LiveData<T> liveData) throws InterruptedException {
        // At most 300 rounds of 10 ms, about 3 s; if nothing has been posted by then, null is
        // returned to the caller.
        for (int i = 0; i < 300 && liveData.getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return liveData.getValue();
    }

    public static void idle() throws InterruptedException {
        // Unlike await there is no value to wait for, so all 20 rounds always run, about 200 ms.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
