/*
 * Declares the sleep record operations. Entity writes take SleepData objects, singly or as an
 * array, while every other method is scoped by account: loading records whole or within a ts
 * range, deleting by account or date, finding the newest record, and reading daily, weekly and
 * monthly series for duration, quality duration, deep duration, Hrv, HrDip, Br and SpO2, plus a
 * daily Ftc series and averages over time ranges. The series methods share a pattern in which the
 * element type only changes between Long and Double variants by period.
 */
package com.zendatro.nexring.db;

import java.util.List;

public interface SleepDataDao {
    void insert(SleepData sleep);
    void insert(SleepData[] sleepList);
    void update(SleepData... sleepData);
    /**
     * delete reports an int count, while update returns nothing.
     */
    int delete(SleepData... sleepData);
    void deleteAll(String account);


    List<SleepData> load(String account);

    List<SleepData> load(String account, long tsStart, long tsEnd);

    int deleteByDate(String account, String date);

    /**
     * A reference return type lets this yield null when the account has no record, so callers must
     * check for it.
     */
    SleepData newestSleepData(String account);

    /**
     * The boxed Long return can be null, unlike a primitive long.
     */
    Long firstDataSleepEnd(String account);

    List<SleepCycle> sleepCycleListOfDay(String account, long tsStart, long tsEnd);

    SleepFtcBase getCurrFtcBase(String account);


    List<SleepDailyLong> loadDailyDurationList(String account);

    List<SleepWeeklyLong> loadWeeklyDurationList(String account);

    List<SleepMonthlyLong> loadMonthlyDurationList(String account);


    List<SleepDailyLong> loadDailyQualityDurationList(String account);

    List<SleepWeeklyLong> loadWeeklyQualityDurationList(String account);

    List<SleepMonthlyLong> loadMonthlyQualityDurationList(String account);


    List<SleepDailyLong> loadDailyDeepDurationList(String account);

    List<SleepWeeklyLong> loadWeeklyDeepDurationList(String account);

    List<SleepMonthlyLong> loadMonthlyDeepDurationList(String account);


    List<SleepDailyDouble> loadDailyHrvList(String account);

    List<SleepWeeklyDouble> loadWeeklyHrvList(String account);

    List<SleepMonthlyDouble> loadMonthlyHrvList(String account);


    List<SleepDailyDouble> loadDailyHrDipList(String account);

    List<SleepWeeklyDouble> loadWeeklyHrDipList(String account);

    List<SleepMonthlyDouble> loadMonthlyHrDipList(String account);


    List<SleepDailyDouble> loadDailyBrList(String account);

    List<SleepWeeklyDouble> loadWeeklyBrList(String account);

    List<SleepMonthlyDouble> loadMonthlyBrList(String account);


    List<SleepDailyDouble> loadDailySpO2List(String account);

    List<SleepWeeklyDouble> loadWeeklySpO2List(String account);

    List<SleepMonthlyDouble> loadMonthlySpO2List(String account);


    List<SleepDailyFtc> loadDailyFtcList(String account);


    /**
     * avgSleepHrv and avg7DaysSleepDuration return primitives and so cannot signal an absent value
     * the way the boxed Long averages below can.
     */
    double avgSleepHrv(String account, long startAt, long endAt);

    long avg7DaysSleepDuration(String account);

    /**
     * The three range averages return boxed Long, so each may come back null and callers must
     * handle that before unboxing.
     */
    Long durationAverageOfTimeRange(String account, long startAt, long endAt);

    Long qualityDurationAverageOfTimeRange(String account, long startAt, long endAt);

    Long deepDurationAverageOfTimeRange(String account, long startAt, long endAt);
}
