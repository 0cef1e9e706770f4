package com.zendatro.nexring.util;

import com.zendatro.nexring.db.AppDatabase;
import com.zendatro.nexring.db.Historical;
import com.zendatro.nexring.db.HistoricalDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lib.linktop.carering.api.HistoricalData;

/**
 * Processes historical data received from the ring.
 * <p>
 * If a record has a higher uuid but an earlier timestamp than the one before it, the records from that
 * point on are given new timestamps five minutes apart, ending at the current minute (unless the
 * transfer timed out). Records taken while worn and not charging are stored in the database, and the
 * timestamp of the last stored record is passed to the callback.
 */

public final class DealHistoricalDataThread extends Thread {

    private final ArrayList<HistoricalData> list;
    private final boolean isTimeout;
    private final Function1<? super Long, Unit> cb;

    public DealHistoricalDataThread(ArrayList<HistoricalData> list,
                                    boolean isTimeout,
                                    Function1<? super Long, Unit> cb) {
        this.list = list;
        this.isTimeout = isTimeout;
        this.cb = cb;
    }

    private HistoricalData fixTs(HistoricalData hd, long newTs) {
        return new HistoricalData(newTs,
                hd.getUuid(),
                hd.getCharging(),
                hd.getWorn(),
                hd.getMotion(),
                hd.getHeartRate(),
                hd.getRawHrData(),
                hd.getHrv(),
                hd.getSpo2(),
                hd.getRr(),
                hd.getSkinTemperature(),
                hd.getTotalSteps(),
                hd.getFixedStepVer(),
                hd.getWorkout());
    }

    @Override
    public void run() {
        // -1 means no out-of-order record was found.
        int repeatIndex = -1;
        boolean fixNow = false;
        int size = list.size();
        if (size > 1) {
            fixNow = true;
            for (int i = 1; i < size; i++) {
                HistoricalData last = list.get(i - 1);
                HistoricalData current = list.get(i);
                // The first record whose uuid rises while its time goes back marks where
                // timestamps restart. Only this first point is used.
                if (last.getUuid() < current.getUuid() && last.getTs() > current.getTs()) {
                    repeatIndex = i;
                    break;
                }
            }
        }
        // fix current ts
        if (fixNow) {
            if (repeatIndex > -1 && !isTimeout) {
                long endTs;
                Calendar now = Calendar.getInstance();
                now.set(Calendar.SECOND, 0);
                now.set(Calendar.MILLISECOND, 0);
                endTs = now.getTimeInMillis();
                for (int i = size - 1; i >= repeatIndex; i--) {
                    // 300000 ms is five minutes. For example, with size 5 and repeatIndex 2,
                    // records 4, 3 and 2 get now, now-5min and now-10min, where now is the current
                    // minute with seconds cleared.
                    HistoricalData hd = fixTs(list.get(i), endTs - (size - 1 - i) * 300000);
                    list.set(i, hd);
                }
            }
        }
        ArrayList<Historical> historicalList = new ArrayList<>();
        // After a timeout the timestamps are not rewritten, so only the records before repeatIndex
        // (the first one with a restarted time) are stored. With an empty list end is -1 and nothing is stored.
        int end = isTimeout && repeatIndex > -1 ? repeatIndex - 1 : size - 1;
        AccountSp sp = AccountSp.Companion.getSingleton();
        String account = sp.getAccount();
        String bluetoothAddress = sp.getBondBleDeviceString();
        SimpleDateFormat simpleDateFormat = UtilsKt.asSimpleDateFormat();
        for (int i = 0; i <= end; i++) {
            HistoricalData hd = list.get(i);
            // Only store data recorded while worn and not charging
            if (hd.getCharging() == 0 && hd.getWorn() == 1) {
                Historical historical = UtilsKt.toHistorical(hd, account, bluetoothAddress, simpleDateFormat);
                historicalList.add(historical);
            }
        }
        // Stays 0 when no record qualified; the callback still runs.
        long clbTs = 0;
        if (!historicalList.isEmpty()) {
            // Taken from the last stored record in list order, not the largest timestamp.
            clbTs = historicalList.get(historicalList.size() - 1).getTs();
            HistoricalDao dao = AppDatabase.Companion.getSingleton().getHistoricalDao();
            // Without a DAO nothing is inserted, but clbTs still reports the last qualifying
            // record.
            if (dao != null) {
                dao.insert(historicalList.toArray(new Historical[0]));
            }
        }
        // Report the last stored timestamp through the posted callback
        long ts = clbTs;
        HandlerHelperKt.post(() -> runCallback(this, ts));
    }

    /**
     * Called by the posted runnable to pass the last stored timestamp to the callback.
     */
    public static void runCallback(DealHistoricalDataThread thread, long ts) {
        thread.cb.invoke(ts);
    }
}
