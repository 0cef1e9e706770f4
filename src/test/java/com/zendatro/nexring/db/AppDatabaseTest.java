/*
 * Each test opens the database through AppDatabase.Companion.init and getSingleton, and the
 * singleton is closed after every test. The first test covers a new file and a reopen. The second
 * writes a version-1 file by hand with SQLiteDatabase, leaves it for init to migrate, then reads
 * and writes through the DAOs. Rows and dates come from DbTestBase's static helpers.
 */
package com.zendatro.nexring.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Opening the database as App does: a new install, a restart, and an install of version 1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseTest {
    private static final String ACCOUNT = "sleeper@example.com";
    private final Context context = ApplicationProvider.getApplicationContext();

    @After
    public void close() {
        AppDatabase.Companion.getSingleton().close();
    }

    @Test
    public void newInstallOpensAtVersion5AndKeepsRowsAcrossRestarts() {
        AppDatabase.Companion.init(context);
        AppDatabase db = AppDatabase.Companion.getSingleton();
        // One hour after local midnight on 5 March 2024, so the row falls inside that day in any
        // time zone the test runs in.
        long ts = DbTestBase.day(2024, 3, 5) + 3_600_000L;
        db.getHistoricalDao().insert(DbTestBase.historical(ts, 0, 60, 100, 34.5));
        assertEquals(5, db.getOpenHelper().getReadableDatabase().getVersion());
        assertTrue(context.getDatabasePath("nexring.db").exists());
        db.close();

        // Reopening after close must find the row in the file, which lastTs shows by returning its
        // timestamp.
        AppDatabase.Companion.init(context);
        assertEquals(Long.valueOf(ts), AppDatabase.Companion.getSingleton().getHistoricalDao().lastTs(ACCOUNT));
    }

    @Test
    public void version1DatabaseIsMigratedKeepingItsHistorySleepAndTags() {
        File file = context.getDatabasePath("nexring.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The three tables are created with version 1's column lists, so init has to bring them up
        // to version 5 without losing rows.
        v1.execSQL("CREATE TABLE `Historical` (`ts` INTEGER NOT NULL, `date` TEXT NOT NULL, `account` TEXT NOT NULL, `sourceBy` TEXT, `motion` INTEGER NOT NULL, `hr` INTEGER NOT NULL, `rawHr` TEXT, `hrv` INTEGER NOT NULL, `spo2` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `skinTc` REAL NOT NULL, PRIMARY KEY(`ts`))");
        v1.execSQL("CREATE TABLE `SleepData` (`sleepEnd` INTEGER NOT NULL, `sleepStart` INTEGER NOT NULL, `date` TEXT NOT NULL, `account` TEXT NOT NULL, `hr` REAL NOT NULL, `hrv` REAL NOT NULL, `br` REAL NOT NULL, `spo2` REAL, `ftcBase` REAL NOT NULL, `ftcAvg` REAL NOT NULL, `ftcMax` REAL NOT NULL, `ftcMin` REAL NOT NULL, `hrDip` REAL NOT NULL, `duration` INTEGER NOT NULL, `qualityDuration` INTEGER NOT NULL, `deepDuration` INTEGER NOT NULL, `efficiency` REAL NOT NULL, `sleepStages` TEXT NOT NULL, PRIMARY KEY(`sleepEnd`))");
        v1.execSQL("CREATE TABLE `SleepDataTag` (`id` INTEGER NOT NULL, `date` TEXT NOT NULL, `account` TEXT NOT NULL, `type` INTEGER NOT NULL, `tags` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table is where Room keeps its schema hash; the version Room reads comes from
        // setVersion below, which sets the file's user_version.
        v1.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        v1.execSQL("INSERT INTO room_master_table VALUES(42, 'hash-of-version-1')");
        long ts = DbTestBase.day(2024, 3, 5) + 7 * 3_600_000L;
        v1.execSQL("INSERT INTO Historical VALUES(?, ?, ?, 'AA:BB', 3, 58, NULL, 42, 97, 1200, 34.25)",
                new Object[] {ts, DbTestBase.date(ts), ACCOUNT});
        // Sleep starts eight hours before ts and lasts 28,800,000 ms, which is those eight hours.
        v1.execSQL("INSERT INTO SleepData VALUES(?, ?, ?, ?, 55, 40, 14, 97, 34, 34.2, 34.6, 33.8, 0.1, 28800000, 18000000, 7200000, 0.9, '{}')",
                new Object[] {ts, ts - 8 * 3_600_000L, DbTestBase.date(ts), ACCOUNT});
        v1.execSQL("INSERT INTO SleepDataTag VALUES(7, ?, ?, 0, '[\"tea\"]')", new Object[] {DbTestBase.date(ts), ACCOUNT});
        // Closing before init lets Room open the file itself and find version 1.
        v1.setVersion(1);
        v1.close();

        AppDatabase.Companion.init(context);
        AppDatabase db = AppDatabase.Companion.getSingleton();

        List<Historical> rows = db.getHistoricalDao().load(ACCOUNT, 0);
        assertEquals(1, rows.size());
        assertEquals(58, rows.get(0).getHr());
        assertEquals(34.25, rows.get(0).getSkinTc(), 0);
        // rr and workout are columns the version-1 table did not have, so the migrated row reads
        // null in them, as nap does for sleep below.
        assertNull(rows.get(0).getRr());
        assertNull(rows.get(0).getWorkout());
        SleepData sleep = db.getSleepDataDao().newestSleepData(ACCOUNT);
        assertEquals(28_800_000L, sleep.getDuration());
        assertNull(sleep.getNap());
        // Tables added by the later versions are there.
        db.getMfTrainingHistory().insert(new MfTrainingHistory(ts, DbTestBase.date(ts), ACCOUNT, 600_000L, 62, 0.3, null));
        db.getWorkoutData().insert(new WorkoutData(ts, ts + 1_800_000L, DbTestBase.date(ts), ACCOUNT, 1, 2, null));
        // The new tag is passed id 0. The load below reads the stored tag, written with id 7, back
        // with id 1, and this one with id 2.
        db.getSleepDataTagDao().insert(new SleepDataTag(0, DbTestBase.date(ts), ACCOUNT, 0, "[\"coffee\"]", null));
        // The stored tag came across, and the new one follows it.
        assertEquals("[\"tea\"] 1, [\"coffee\"] 2", Arrays.stream(db.getSleepDataTagDao().load()).map(t -> t.getTags() + " " + t.getId()).collect(Collectors.joining(", ")));
        assertEquals(5, db.getOpenHelper().getReadableDatabase().getVersion());
    }
}
