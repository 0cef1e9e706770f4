/*
 * Declares the reads and writes on Historical rows. Most queries take an account plus a start and
 * end timestamp range. Some take extra max and min bounds that filter readings. The implementation
 * is obtained through AppDatabase.getHistoricalDao. DefaultImpls supplies the shorter overloads'
 * default bounds by forwarding to the longer ones with HistoricalDaoKt.HR_MAX and HR_MIN.
 */
package com.zendatro.nexring.db;

import com.smartsleep.sleepstaging.HealthData;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public interface HistoricalDao {

    void insert(Historical record);

    void insert(Historical[] records);

    int delete(Historical... records);

    void update(Historical... record);

    List<Historical> load(String account, long date);

    List<Historical> loadForUploadService(String account, long start);

    List<HrData> loadHrListOrderByHrAsc(String account, long start, long end);

    List<HealthData> loadCalcSleepParamV3(String account, long start, long end, int max, int min);

    List<CalcSleepParam> loadCalcSleepParam(String account, long start, long end, int max, int min);

    List<HealthData> loadCalcSleepParamV3(String account, long start, long end);

    List<CalcSleepParam> loadCalcSleepParam(String account, long start, long end);

    List<String> queryThisMonthWhichDaysHasData(String account, String date);

    StatisticsData statisticsHr(String account, long start, long end, int max, int min);

    StatisticsData statisticsHr(String account, long start, long end);

    StatisticsData statisticsWorkoutHr(String account, long start, long end);

    HrData lastHr(String account, long start, long end);

    List<HrData> loadHrData(String account, long start, long end);

    List<HrData> loadWorkoutHrData(String account, long start, long end);

    /**
     * The Double and Long results are boxed and can be null, unlike avgHrv, which returns a
     * primitive double.
     */
    Double avgHr(String account, long start, long end, int max, int min);

    double avgHrv(String account, long start, long end);

    Double avgRr(String account, long start, long end);

    Double avgSpo2(String account, long start, long end);

    Double firstSkinTc(String account, long start, long end);

    List<TempData> loadSkinTcListAsc(String account, long start, long end, double max, double min);

    List<TempData> loadSkinTcList(String account, long start, long end);

    StatisticsData statisticsTemp(String account, long start, long end, double min);

    StatisticsData statisticsTemp(String account, long start, long end);

    int loadStepsBetween(String account, long start, long end);

    StepData lastSteps(String account, long start, long end);

    StepData getStepData(String account, long start);

    int minHrv(String account, long start, long end);

    int maxHrv(String account, long start, long end);

    List<HrvData> loadHrvDataAsc(String account, long start, long end);

    int getCount(String account, long start, long end);

    Long lastTs(String account);

    Long firstTs(String account);

    boolean hasWorkoutData(String account, long start, long end);

    void removeMotionError();

    /**
     * The shorter overloads in the interface are abstract. These static helpers take the DAO
     * explicitly and call the matching longer overload with the default bounds.
     */
    final class DefaultImpls {
        public static List<HealthData> loadCalcSleepParamV3(HistoricalDao historicalDao, String account, long start, long end) {
            // Fails immediately if account is null, before any query runs.
            Intrinsics.checkNotNullParameter(account, "account");
            // The max bound comes before the min. For example, a call with only account, s and e
            // becomes loadCalcSleepParamV3(account, s, e, 175, 50).
            return historicalDao.loadCalcSleepParamV3(account, start, end, HistoricalDaoKt.HR_MAX, HistoricalDaoKt.HR_MIN);
        }

        public static List<CalcSleepParam> loadCalcSleepParam(HistoricalDao historicalDao, String account, long start, long end) {
            Intrinsics.checkNotNullParameter(account, "account");
            return historicalDao.loadCalcSleepParam(account, start, end, HistoricalDaoKt.HR_MAX, HistoricalDaoKt.HR_MIN);
        }

        public static StatisticsData statisticsHr(HistoricalDao historicalDao, String account, long start, long end) {
            Intrinsics.checkNotNullParameter(account, "account");
            return historicalDao.statisticsHr(account, start, end, HistoricalDaoKt.HR_MAX, HistoricalDaoKt.HR_MIN);
        }
    }
}
