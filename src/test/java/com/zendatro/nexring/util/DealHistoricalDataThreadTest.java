/*
 * Feeds batches of HistoricalData through DealHistoricalDataThread and reads back the stored rows
 * for the signed-in account. Each test builds records with record() and runs them through deal(),
 * which starts the thread, waits for it and then drains the main looper. It then checks the rows
 * and the timestamps passed to the callback. One case covers which records are kept and how heart
 * rate is corrected; the other covers records whose clock restarted.
 */
package com.zendatro.nexring.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zendatro.nexring.App;
import com.zendatro.nexring.db.DbTestBase;
import com.zendatro.nexring.db.Historical;

import java.util.ArrayList;
import java.util.List;

import lib.linktop.carering.api.HistoricalData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** Ring history records stored as BleDevManager hands them over after a sync. */
@Config(application = App.class)
public class DealHistoricalDataThreadTest extends DbTestBase {
    /**
     * Timestamps the thread hands to its callback; in both tests the single entry equals the time
     * of the last stored row.
     */
    private final List<Long> reported = new ArrayList<>();

    @Before
    public void signedIn() {
        // Signs in as ACCOUNT before each test, the account the rows are later loaded for.
        AccountSp.Companion.init((App) context, ACCOUNT);
    }

    /**
     * Only time, uuid, charging, worn, motion, heart rate and workout vary; the other fields are
     * fixed, so the first row's rr of 15 and skin temperature of 34.1 come straight from here.
     */
    private static HistoricalData record(long ts, int uuid, int charging, int worn, int motion, int hr, int workout) {
        return new HistoricalData(ts, uuid, charging, worn, motion, hr, null, 42, 97, 15, 34.1, uuid * 10, 1, workout);
    }

    private void deal(ArrayList<HistoricalData> records, boolean timeout) throws InterruptedException {
        DealHistoricalDataThread thread = new DealHistoricalDataThread(records, timeout, ts -> {
            reported.add(ts);
            return kotlin.Unit.INSTANCE;
        });
        thread.start();
        // Waiting for the thread keeps the asserts from reading the table while it may still be
        // writing.
        thread.join();
        // Runs tasks queued on the main looper, so callback work posted there reaches reported
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wornRecordsAreStoredWithTheirHeartRateCorrected() throws Exception {
        long t = day(2024, 3, 5) + 8 * HOUR;
        ArrayList<HistoricalData> records = new ArrayList<>();
        records.add(record(t, 1, 0, 1, 10, 62, 0));
        records.add(record(t + 5 * MIN, 2, 0, 1, 10, 150, 0));      // corrected: 150 / 1.9
        records.add(record(t + 10 * MIN, 3, 0, 1, 80, 150, 0));     // moving: kept
        records.add(record(t + 15 * MIN, 4, 1, 1, 0, 60, 0));       // charging: dropped
        records.add(record(t + 20 * MIN, 5, 0, 0, 0, 0, 0));        // not worn: dropped
        records.add(record(t + 25 * MIN, 6, 0, 1, 10, 150, 1));     // workout: kept
        records.add(record(t + 30 * MIN, 7, 1, 0, 0, 0, 0));        // charging, off the finger

        deal(records, false);

        List<Historical> rows = db.getHistoricalDao().load(ACCOUNT, 0);
        // Of seven records four survive, uuids 1, 2, 3 and 6; the charging records 4 and 7 and the
        // unworn record 5 are not stored.
        assertEquals(4, rows.size());
        int[] hr = new int[4];
        for (int i = 0; i < 4; i++) hr[i] = rows.get(i).getHr();
        assertEquals(62, hr[0]);
        // 150 / 1.9 is 78.9 and is stored as 78, so the corrected value is cut, not rounded.
        assertEquals(78, hr[1]);
        assertEquals(150, hr[2]);
        assertEquals(150, hr[3]);
        Historical first = rows.get(0);
        assertEquals(date(t), first.getDate());
        assertEquals(10, first.getSteps());
        assertEquals(34.1, first.getSkinTc(), 0);
        assertEquals(Integer.valueOf(15), first.getRr());
        assertEquals(List.of(t + 25 * MIN), reported);
    }

    @Test
    public void recordsAfterTheRingClockRestartedEndAtTheCurrentMinute() throws Exception {
        long t = day(2024, 3, 5) + 8 * HOUR;
        ArrayList<HistoricalData> records = new ArrayList<>();
        records.add(record(t, 1, 0, 1, 10, 62, 0));
        records.add(record(t + 5 * MIN, 2, 0, 1, 10, 63, 0));
        records.add(record(1000, 3, 0, 1, 10, 64, 0));              // uuid goes on, time restarts
        records.add(record(1000 + 5 * MIN, 4, 0, 1, 10, 65, 0));
        // Floored to the minute both before and after the run, because the re-timed last record
        // lands on whichever of the two minutes the run happened in.
        long before = System.currentTimeMillis() / MIN * MIN;

        deal(records, false);

        long after = System.currentTimeMillis() / MIN * MIN;
        List<Historical> rows = db.getHistoricalDao().load(ACCOUNT, 0);
        assertEquals(4, rows.size());
        assertEquals(t + 5 * MIN, rows.get(1).getTs());
        long last = rows.get(3).getTs();
        assertTrue(last == before || last == after);
        // The restarted records keep their 5-minute spacing back from that end point, and the two
        // earlier records keep their own times.
        assertEquals(last - 5 * MIN, rows.get(2).getTs());
        assertEquals(64, rows.get(2).getHr());
        assertEquals(List.of(last), reported);
    }
}
