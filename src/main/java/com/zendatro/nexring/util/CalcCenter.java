/*
 * Computes one account's daily health summaries from the local database and delivers them through
 * a listener on a background thread. When asked, it first re-runs native sleep staging over raw
 * sleep parameters, replacing the newest stored sleep record with fresh SleepData rows. It then
 * aggregates the day's sleep records, an hourly heart-rate histogram, the resting heart rate and
 * today's workouts. The removedSleepData field links deletion to recalculation: it is set when the
 * newest record is deleted, read by toSleepData to reuse that record's SpO2, and cleared
 * afterwards. toSleepData writes the "stage"/"state" JSON that parseJsonSleepStages later reads
 * back.
 */
package com.zendatro.nexring.util;

import android.content.Context;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import com.zendatro.nexring.R;
import com.zendatro.nexring.db.AppDatabase;
import com.zendatro.nexring.db.CalcSleepParam;
import com.zendatro.nexring.db.HistoricalDao;
import com.zendatro.nexring.db.HrData;
import com.zendatro.nexring.db.HrvData;
import com.zendatro.nexring.db.SleepCycle;
import com.zendatro.nexring.db.SleepData;
import com.zendatro.nexring.db.SleepDataDao;
import com.zendatro.nexring.db.SleepFtcBase;
import com.zendatro.nexring.db.StatisticsData;
import com.zendatro.nexring.db.StepData;
import com.zendatro.nexring.db.TempData;
import com.zendatro.nexring.db.WorkoutData;
import com.zendatro.nexring.db.WorkoutDataDao;
import com.zendatro.nexring.widget.Histogram;
import com.zendatro.nexring.widget.SleepAnalysis;
import com.zendatro.nexring.widget.SleepState;
import com.smartsleep.sleepstaging.HealthData;
import com.smartsleep.sleepstaging.SleepStagingNative;
import com.smartsleep.sleepstaging.SleepStagingResult;
import com.smartsleep.sleepstaging.SleepStagingType;
import com.smartsleep.sleepstaging.Staging;
import com.smartsleep.sleepstaging.StagingData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

import static com.zendatro.nexring.util.UtilsKt.*;

/**
 *
 * The Center of data calculation
 *
 */
public final class CalcCenter {

    /**
     * Milliseconds in one hour, 3,600,000. Products used below stay inside int range, e.g.
     * oneHourTs * 24 * 13 = 1,123,200,000.
     */
    private final int oneHourTs = 60 * 60 * 1000;
    /**
     * Inclusive end offset of an hour bucket, so hour h covers [start, start + 3,599,999] and
     * never shares a sample with hour h + 1.
     */
    private final int oneHourSpan = oneHourTs - 1;
    /**
     * Number of hourly histogram buckets per day.
     */
    private final int hoursOfDay = 24;

    @NotNull
    private final Context context;

    @NotNull
    private final String account;


    @NotNull
    private final SimpleDateFormat dateFormat;

    /**
     * Newest sleep record deleted before a recalculation; toSleepData may copy its SpO2 when a
     * recomputed period has the same start and end.
     */
    @Nullable
    private SleepData removedSleepData;

    private int zeroVale;

    /**
     * The date format is built once and used both for log text and for the formatted date stored
     * in each new SleepData.
     */
    public CalcCenter(@NotNull Context context, @NotNull String account) {
        this.context = context;
        this.account = account;
        dateFormat = asSimpleDateFormat();
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    @NotNull
    public final String getAccount() {
        return this.account;
    }

    /**
     * Loads and calculates the day's data on a background thread and reports it to the listener.
     */
    public final void loadHistoricalData(final Calendar day, final long lastSleepParamEndTs, final OnLoadHistoricalDataListener listener) {
        // All database work and every listener callback run on this new thread, so listener code
        // must not assume the caller's thread.
        new Thread(() -> {
            // The query window is the whole calendar day of the given Calendar, used for loading
            // sleep records, heart rate, steps and workouts.
            long queryStart = getDayStart(day);
            long queryEnd = getDayEnd(day);
            AppDatabase database = AppDatabase.Companion.getSingleton();
            HistoricalDao dao = database.getHistoricalDao();
            // Without a HistoricalDao the thread ends at once and no listener method is called.
            if (dao == null) return;

            // Recalculation of sleep staging runs only when a positive end timestamp for the sleep
            // parameters is given.
            if (lastSleepParamEndTs > 0) {
                long startTs = 0;
                SleepDataDao sleepDataDao = database.getSleepDataDao();
                Long ts;
                if (sleepDataDao != null) {
                    // The newest record is removed so its period is staged again together with any
                    // newer parameters; it is kept in removedSleepData for SpO2 reuse.
                    SleepData prevSleepData = sleepDataDao.newestSleepData(account);
                    if (prevSleepData != null) {
                        removedSleepData = prevSleepData;
                        // delete returns the number of removed rows. On success the reload starts
                        // at the end of the record that is now newest, or at 0 when none is left.
                        if (sleepDataDao.delete(prevSleepData) > 0) {
                            logi("QWE", "Already delete a last SleepData from database.");
                            SleepData newSleepData = sleepDataDao.newestSleepData(account);
                            if (newSleepData != null) {
                                ts = newSleepData.getSleepEnd();
                            } else {
                                ts = 0L;
                            }
                        } else {
                            logi("QWE", "There is not SleepDta in the database to delete.");
                            ts = 0L;
                        }
                    } else {
                        // No stored record: ts stays null, so startTs keeps 0 and parameters load
                        // from the epoch.
                        ts = null;
                    }

                    if (ts != null) startTs = ts;
                }

                // Raw samples between the end of the last kept sleep record and
                // lastSleepParamEndTs are the input to native staging.
                List<HealthData> sleepParams = dao.loadCalcSleepParamV3(
                        account, startTs, lastSleepParamEndTs);
                // Fewer than four samples are not staged, and removedSleepData is cleared because
                // no new record will be built to reuse it.
                if (sleepParams.size() < 4) {
                    removedSleepData = null;
                    loge("QWE", "数据加载时间从" + toFormat(dateFormat, startTs) + " 开始, 到 " + toFormat(dateFormat, lastSleepParamEndTs) + " 结束,少于6条数据，不计算");
                } else {
                    loge("QWE", "数据加载时间从" + toFormat(dateFormat, startTs) + " 开始, 到 " +
                            toFormat(dateFormat, lastSleepParamEndTs) + " 结束, 共 "
                            + sleepParams.size() + " 条数据；");
                    // The native analysis returns averages for logging and a list of sleep
                    // periods, each carrying its own inner stagingList.
                    SleepStagingResult result = SleepStagingNative.analysis(sleepParams);
                    loge("QWE", "平均心率：" + result.averageHeartRate + ", 静息心率：" + result.restingHeartRate);
                    List<StagingData> stagingList = result.stagingList;
                    if (stagingList != null && !stagingList.isEmpty()) {
                        loge("QWE", stagingList.size() + "个睡眠周期");
                        int i = 0;

                        for (Object item : stagingList) {
                            ++i;

                            StagingData staging = (StagingData) item;
                            long startTime = staging.startTime;// start time
                            long endTime = staging.endTime;// end time

                            logi("QWE", "第" + i + "个睡眠周期,开始： " + toFormat(dateFormat, startTime) + "，结束：" + toFormat(dateFormat, endTime));

                            // Picks which day's resting heart rate to use: a period starting and
                            // ending on one date uses the previous day (start minus 86,400,000
                            // ms), one crossing midnight uses its start date. Example: 01:00 to
                            // 07:00 uses yesterday, 23:00 to 07:00 uses the day of 23:00.
                            Double rhr = isSameDayWith(startTime, endTime) ?
                                    calcRhr(dao, asCalendar(Long.valueOf(startTime - oneHourTs * 24)))
                                    : calcRhr(dao, asCalendar(Long.valueOf(startTime)));

                            // Average heart rate of the period limited to 50..175, in the same
                            // (max, min) argument order calcRhr uses; no samples gives 0.
                            Double hrAvg = dao.avgHr(account, startTime, endTime, 175, 50);
                            double avgHr = hrAvg != null ? hrAvg : 0.0D;
                            Double hrvAvg = dao.avgHrv(account, startTime, endTime);
                            double avgHrv = round(hrvAvg);
                            Double shpAvg = dao.avgSpo2(account, startTime, endTime);
                            // SpO2 stays null when there are no readings so toSleepData can fill
                            // it.
                            Double spo2 = shpAvg != null ? round(shpAvg) : null;
                            Double rr = dao.avgRr(account, startTime, endTime);
                            // Yields (base, average, max, min) skin temperature for the period.
                            Quadruple<Double, Double, Double, Double> skinTcFlu = skinTcFluToTriple(dao, startTime, endTime);

                            SleepData sleepData = toSleepData(staging, startTime, endTime, rhr, avgHr, avgHrv, spo2, rr, skinTcFlu);

                            loge("QWE", sleepData.toString());

                            // Each staged period is stored as its own SleepData row.
                            SleepDataDao sleepDataDao1 = database.getSleepDataDao();
                            if (sleepDataDao1 != null) {
                                sleepDataDao1.insert(sleepData);
                            }
                        }

                    }
                }

            }

            // Sum over non-nap records of steps taken while asleep outside wake stages; reported
            // with the histogram callback.
            int noWakeSteps = 0;

            SleepDataDao sleepDataDao = database.getSleepDataDao();
            if (sleepDataDao != null) {
                // Reads back the day's records, including any just inserted above.
                List<SleepData> load = sleepDataDao.load(account, queryStart, queryEnd);
                if (load.isEmpty()) {
                    loge("QWE", "本日无睡眠周期");
                    if (listener != null) {
                        // An empty day reports a null detail, but the histogram, resting-rate and
                        // workout steps below still run.
                        listener.onLoadSleepDataDetail(null);
                    }
                } else {
                    loge("QWE", "本日" + load.size() + "个睡眠周期");

                    List<SleepDetailCard> sleepList = new ArrayList<>();
                    List<SleepNapCard> napList = new ArrayList<>();

                    // Nap durations are summed separately; totalDuration below includes naps and
                    // regular sleep.
                    Long napTotalDuration = 0L;

                    Long totalDuration = 0L;
                    Long qualityDuration = 0L;
                    Long totalDeepDuration = 0L;

                    double hrAvg = 0d;

                    double hrDip = 0d;
                    // null until the first non-zero dip; true once a positive dip was seen
                    Boolean hrDipPositive = null;
                    int hrDipCount = 0;

                    double hrvAvg = 0d;

                    double ftcAvg = 0d;
                    int ftcCount = 0;

                    double spo2Avg = 0d;
                    int spo2Count = 0;

                    double brAvg = 0d;
                    int brCount = 0;

                    // The first non-nap record in load order; it alone supplies the heart-rate,
                    // HRV and temperature detail cards.
                    SleepData infos = null;

                    int size = load.size();
                    for (int k = 0; k < size; ++k) {
                        SleepData info = load.get(k);

                        // Record start and end as float times relative to the day start, the same
                        // scale the charts use.
                        float start = (float) toFloatTime(info.getSleepStart(), queryStart);
                        float end = (float) toFloatTime(info.getSleepEnd(), queryStart);
                        Triple<ArrayList<SleepAnalysis>, SleepState[], Integer> stages = parseJsonSleepStages(info);

                        Integer nap = info.getNap();
                        // Any nap flag other than 1, including null, counts as regular sleep.
                        boolean notNap = nap == null || nap != 1;

                        if (notNap) {
                            if (infos == null) infos = info;

                            // Third element of the parse result is the record's steps outside wake
                            // stages.
                            noWakeSteps += ((Number) stages.getThird()).intValue();

                            sleepList.add(new SleepDetailCard(start, end, info.getDuration(), info.getEfficiency(), ScoreKt.sleepEfficiencyColor(info.getEfficiency()), (SleepState[]) stages.getSecond(), (ArrayList<SleepAnalysis>) stages.getFirst()));
                        } else {

                            napTotalDuration += info.getDuration();
                            napList.add(new SleepNapCard(start, end, info.getDuration(), info.getEfficiency(), ScoreKt.sleepEfficiencyColor(info.getEfficiency())));
                        }

                        totalDuration += info.getDuration();

                        if (notNap) {
                            qualityDuration += info.getQualityDuration();
                            totalDeepDuration += info.getDeepDuration();
                            hrAvg += info.getHr();

                            if (info.getHrDip() > 0) {
                                hrDip = hrDip > 0 ? (hrDip + info.getHrDip()) : info.getHrDip();
                                hrDipPositive = Boolean.TRUE;
                                ++hrDipCount;
                            } else if (info.getHrDip() < 0 && hrDipPositive == null) {
                                hrDip = info.getHrDip();
                                hrDipPositive = Boolean.FALSE;
                            }

                            hrvAvg += info.getHrv();

                            // A zero ftcMax marks a record without usable temperature, as returned
                            // by skinTcFluToTriple; such records are left out of the average. The
                            // value summed is the deviation from the record's own base.
                            double ftcBase = info.getFtcBase();
                            if (info.getFtcMax() != 0d) {
                                ftcAvg += info.getFtcAvg() - (ftcBase);
                                ++ftcCount;
                            }

                            // Records without SpO2 are skipped so they do not pull the average
                            // toward zero.
                            Number spo2 = info.getSpo2();
                            if (spo2 != null) {
                                spo2Avg += spo2.doubleValue();
                                ++spo2Count;
                            }

                            brAvg += info.getBr();
                            ++brCount;
                        }
                    }

                    // Divides by the number of non-nap records only when there are several; with
                    // one the sum already is the average, with none it stays 0 and becomes null
                    // below.
                    size = sleepList.size();
                    if (size > 1) {
                        hrAvg /= size;
                        hrvAvg /= size;
                    }
                    // The dip is averaged only over positive dips; a single kept negative dip
                    // passes through unchanged.
                    if (hrDipCount > 1) {
                        hrDip /= hrDipCount;
                    }
                    if (ftcCount > 1) {
                        ftcAvg /= ftcCount;
                    }
                    if (spo2Count > 1) {
                        spo2Avg /= spo2Count;
                    }
                    if (brCount > 1) {
                        brAvg /= brCount;
                    }

                    DetailCard hrDetail = null;
                    DetailCard hrvDetail = null;
                    DetailCard ftcDetail = null;
                    double sleepHrv = 0d;

                    if (infos != null) {
                        float start = (float) toFloatTime(infos.getSleepStart(), queryStart);
                        float end = (float) toFloatTime(infos.getSleepEnd(), queryStart);

                        // Heart-rate max, min and average over the first regular sleep period.
                        StatisticsData stat = dao.statisticsHr(infos.getAccount(), infos.getSleepStart(), infos.getSleepEnd());
                        ArrayList<Pair<Number, Number>> chartPointsHr = new ArrayList<>();
                        // Chart points pair float time with heart rate.
                        for (CalcSleepParam item : dao.loadCalcSleepParam(infos.getAccount(), infos.getSleepStart(), infos.getSleepEnd())) {
                            Float ft = toFloatTime(item.getTs(), queryStart);
                            Integer hr = item.getHr();
                            chartPointsHr.add(new Pair<>(ft, hr));
                        }
                        hrDetail = new DetailCard(start, end, stat.getMax(), stat.getMin(), stat.getAvg(), chartPointsHr);

                        Integer maxHrv = dao.maxHrv(infos.getAccount(), infos.getSleepStart(), infos.getSleepEnd());
                        Integer minHrv = dao.minHrv(infos.getAccount(), infos.getSleepStart(), infos.getSleepEnd());

                        ArrayList<Pair<Number, Number>> chartPointsHrv = new ArrayList<>();
                        for (HrvData item : dao.loadHrvDataAsc(infos.getAccount(), infos.getSleepStart(), infos.getSleepEnd())) {
                            Float ft = toFloatTime(item.getTs(), queryStart);
                            Integer hrv = item.getHrv();
                            chartPointsHrv.add(new Pair<>(ft, hrv));
                        }
                        // The average shown is the value stored in the record, not a fresh query.
                        hrvDetail = new DetailCard(start, end, maxHrv, minHrv, infos.getHrv(), chartPointsHrv);

                        // Average sleep HRV over 14 days: from 13 days before this day's start
                        // (1,123,200,000 ms earlier) through the end of this day.
                        sleepHrv = sleepDataDao.avgSleepHrv(infos.getAccount(), queryStart - oneHourTs * this.hoursOfDay * 13, queryEnd);

                        // Temperature detail is built only when the record holds temperature data.
                        if (infos.getFtcMax() != 0d) {
                            ArrayList<Pair<Number, Number>> chartPointsFtc = new ArrayList<>();
                            // Samples are limited by the stored max and min, and each value
                            // becomes a rounded deviation from the record's base.
                            for (TempData item : dao.loadSkinTcListAsc(infos.getAccount(), infos.getSleepStart(), infos.getSleepEnd(), infos.getFtcMax(), infos.getFtcMin())) {
                                Float ft = toFloatTime(item.getTs(), queryStart);
                                Double skinTc = round(item.getSkinTc() - infos.getFtcBase());
                                chartPointsFtc.add(new Pair<>(ft, skinTc));
                            }

                            ftcDetail = new DetailCard(start, end, round(infos.getFtcMax() - infos.getFtcBase()),
                                    round(infos.getFtcMin() - infos.getFtcBase()), round(infos.getFtcAvg() - infos.getFtcBase()), chartPointsFtc);
                        }
                    }

                    if (listener != null) {
                        // Zero totals and averages are reported as null to mean no data; sleepHrv
                        // is passed as is.
                        listener.onLoadSleepDataDetail(new SleepDataDetails(
                                hrAvg == 0 ? null : hrAvg,
                                hrvAvg == 0 ? null : hrvAvg,
                                hrDip == 0 ? null : hrDip,
                                ftcCount == 0 ? null : round(ftcAvg),
                                spo2Count == 0 ? null : spo2Avg,
                                brAvg == 0 ? null : brAvg,
                                totalDuration == 0 ? null : totalDuration,
                                qualityDuration == 0 ? null : qualityDuration,
                                totalDeepDuration == 0 ? null : totalDeepDuration,
                                sleepHrv,
                                new Triple<>(sleepList, napList, napTotalDuration),
                                hrDetail,
                                hrvDetail,
                                ftcDetail));
                    }
                }
            }

            // Resting heart rate of the requested day, used to correct out-of-range heart rates
            // and reported to the listener.
            Double rhr = calcRhr(dao, day);

            // With no samples for the day the listener gets all-null histogram data and zero
            // steps.
            if (dao.getCount(account, queryStart, queryEnd) == 0) {
                if (listener != null) {
                    listener.onLoadHistogramData(null, null, null, null, null, 0);
                }
            } else {
                StepData steps = dao.lastSteps(account, queryStart, queryEnd);

                List<SleepCycle> sleepCycleList;

                // Sleep periods of the day let fixHr apply the looser sleeping range to samples
                // inside them.
                SleepDataDao sleepDataDao1 = AppDatabase.Companion.getSingleton().getSleepDataDao();
                if (sleepDataDao1 != null) {
                    sleepCycleList = sleepDataDao1.sleepCycleListOfDay(account, queryStart, queryEnd);
                } else {
                    sleepCycleList = null;
                }

                int hoursOfDay1 = this.hoursOfDay;
                Histogram[] histograms = new Histogram[hoursOfDay1];
                double maxHr = 0d;
                double minHr = 0d;
                int dateValidCount = 0;
                double avgHrSum = 0d;

                // Builds one bucket per hour; hours without heart-rate samples leave a null slot
                // in the array.
                for (int hour = 0; hour < hoursOfDay1; ++hour) {
                    long startTime = queryStart + oneHourTs * hour;
                    long endTime = startTime + oneHourSpan;

                    // The list arrives ordered by raw heart rate, but fixHr may replace values
                    // with the resting rate, so the fixed values are sorted again.
                    List<HrData> hrList = dao.loadHrListOrderByHrAsc(account, startTime, endTime);
                    if (!hrList.isEmpty()) {
                        List<Integer> fixedHrData = new ArrayList<>();
                        for (HrData hrData : hrList) {
                            fixedHrData.add(fixHr(hrData, sleepCycleList, rhr != null ? rhr.intValue() : null));
                        }

                        if (fixedHrData.size() > 1) {
                            Collections.sort(fixedHrData);
                        }

                        ArrayList<Number[]> segments = new ArrayList<>();

                        int hrLength = hrList.size();
                        // The first segment starts and ends at the smallest fixed value.
                        Number[] segment = new Number[2];
                        Integer hr = fixedHrData.get(0);
                        int value = hr;
                        int hrTotal = value;
                        for (int kk = 0; kk < 2; ++kk) {
                            hr = value;
                            segment[kk] = hr;
                        }

                        // Walks the sorted values and starts a new segment when moreThan reports
                        // that cur minus the current segment's upper end exceeds 8; otherwise it
                        // extends that segment's upper end to cur.
                        for (int i = 1; i < hrLength; ++i) {
                            hr = fixedHrData.get(i);
                            int cur = hr;

                            Number last = segment[1];
                            if (moreThan(minus(cur, last), 8)) {
                                segments.add(segment);
                                segment = new Number[2];
                                for (int j = 0; j < 2; ++j) {
                                    segment[j] = cur;
                                }
                            } else {
                                segment[1] = cur;
                            }

                            hrTotal += cur;
                        }

                        // Integer division truncates, e.g. 61, 62, 64 gives 187 / 3 = 62.
                        int avgHr = hrTotal / hrLength;
                        // The segment still open after the loop is added last.
                        segments.add(segment);

                        double hourMaxHr = ((Number) fixedHrData.get(fixedHrData.size() - 1)).intValue();
                        double hourMinHr = ((Number) fixedHrData.get(0)).intValue();

                        // 0 means no hour has been seen yet, so the first hour with data sets both
                        // extremes.
                        if (maxHr == 0 || hourMaxHr > maxHr) {
                            maxHr = hourMaxHr;
                        }

                        if (minHr == 0 || hourMinHr < minHr) {
                            minHr = hourMinHr;
                        }

                        // The bucket timestamp is that of the lowest raw heart-rate sample of the
                        // hour, not the start of the hour.
                        long dt = hrList.get(0).getTs();
                        histograms[hour] = new Histogram(dt, hourMaxHr, hourMinHr, avgHr, segments);

                        ++dateValidCount;

                        avgHrSum += avgHr;
                    }
                }

                HistogramCard histogramHr;
                if (dateValidCount == 0) {
                    histogramHr = null;
                } else {
                    // The day average is the mean of the hourly integer averages, so each hour
                    // weighs the same whatever its sample count.
                    Double averageHr = avgHrSum / dateValidCount;
                    Integer inMaxHr = MathKt.roundToInt(maxHr);
                    Integer inMinHr = MathKt.roundToInt(minHr);
                    histogramHr = new HistogramCard(averageHr, inMaxHr, inMinHr, histograms);
                }

                HrData lastHr = dao.lastHr(account, queryStart, queryEnd);
                // The last heart-rate sample is corrected in place with the same rules as the
                // histogram.
                HrData hrData = lastHr != null ? fixHrData(lastHr, sleepCycleList, rhr != null ? rhr.intValue() : null) : null;

                if (listener != null) {
                    // The SpO2 histogram and temperature are always passed as null.
                    listener.onLoadHistogramData(histogramHr, null, hrData, null, steps, noWakeSteps);
                }
            }
            // Resting heart rate is reported in every case that gets this far, even when the day
            // had no samples.
            if (listener != null) {
                listener.onLoadRestingHeartRate(rhr);
            }

            // Workout handling runs only when the resource flag enables it.
            if (this.context.getResources().getBoolean(R.bool.config_workout_mode_feature_enable)) {
                List<WorkoutData> workoutDataList = null;
                // Only today's workouts are loaded; other days report null.
                if (isToday(day)) {
                    WorkoutDataDao workoutData = AppDatabase.Companion.getSingleton().getWorkoutData();
                    if (workoutData != null) {
                        workoutDataList = workoutData.getTodayWorkoutDataList(account, toYD(day));
                    }

                    if (workoutDataList != null && !workoutDataList.isEmpty()) {
                        List<WorkoutData> dataList = new ArrayList<>();
                        for (WorkoutData wd : workoutDataList) {
                            Integer syncData = wd.getSyncData();
                            // Workouts already marked as synced (1) are not checked again.
                            if (syncData == null || syncData != 1) {
                                Boolean hasWod = null;
                                HistoricalDao historyDao = AppDatabase.Companion.getSingleton().getHistoricalDao();
                                if (historyDao != null) {
                                    hasWod = historyDao.hasWorkoutData(this.account, wd.getStartTs(), wd.getEndTs());
                                }
                                // Found historical data marks the workout synced; no data marks it
                                // 0 only once the workout has ended; a missing DAO leaves it
                                // untouched.
                                if (Intrinsics.areEqual(hasWod, true)) {
                                    wd.setSyncData(1);
                                    dataList.add(wd);
                                } else if (Intrinsics.areEqual(hasWod, false)) {
                                    if (System.currentTimeMillis() >= wd.getEndTs()) {
                                        wd.setSyncData(0);
                                        dataList.add(wd);
                                    }
                                }
                            }
                        }

                        if (!dataList.isEmpty()) {
                            WorkoutDataDao wkDao = AppDatabase.Companion.getSingleton().getWorkoutData();
                            if (wkDao != null) {
                                // Only workouts whose flag was set above are written back, in one
                                // batch.
                                wkDao.update(dataList.toArray(new WorkoutData[0]));
                            }
                        }
                    } else {
                        // An empty list is reported as null.
                        workoutDataList = null;
                    }
                }
                if (listener != null) {
                    listener.onLoadTodayWorkoutList(workoutDataList);
                }
            }

        }).start();
    }

    /**
     * Parses the stored stages JSON into (stage list, state summary, sleep steps outside wake periods).
     */
    private Triple<ArrayList<SleepAnalysis>, SleepState[], Integer> parseJsonSleepStages(SleepData item) {
        // Reads the JSON written by toSleepData, an object whose "stage" and "state" values are
        // arrays, and computes sleep steps by querying steps inside each wake stage.
        try {
            Integer nap2 = item.getNap();
            // notNap is replaced by each stage's own check below, so after the loop it reflects
            // the last stage (state 4 means nap); with no stages the record's nap flag stands.
            boolean notNap = nap2 == null || nap2 != 1;

            ArrayList<SleepAnalysis> sleepStates = new ArrayList<>();
            JSONObject stageArr = new JSONObject(item.getSleepStages());
            String stage = stageArr.getString("stage");
            JSONArray stageArray = new JSONArray(stage);
            int stageLength = stageArray.length();

            Calendar cal = Calendar.getInstance();
            // Wake windows are placed on the date of the sleep end.
            cal.setTimeInMillis(item.getSleepEnd());
            int wakeSteps = 0;
            for (int i = 0; i < stageLength; i++) {
                JSONObject object = stageArray.getJSONObject(i);
                int state1 = object.getInt("state");

                notNap = state1 != 4;

                SleepAnalysis amBean = new SleepAnalysis((float) object.getDouble("start"), (float) object.getDouble("end"), state1);
                // Steps are counted only for wake stages (state 0) of non-nap records.
                if (notNap && state1 == 0) {
                    Long wakeStart = null;
                    // A wake stage that starts before that midnight (negative start) and ends
                    // after it is counted from midnight; one ending at or before midnight gets no
                    // window and no steps.
                    if (amBean.getStartT() < 0 && amBean.getEndT() > 0) {
                        cal.set(Calendar.HOUR_OF_DAY, 0);
                        cal.set(Calendar.MINUTE, 0);
                        cal.set(Calendar.SECOND, 0);
                        cal.set(Calendar.MILLISECOND, 0);
                        wakeStart = cal.getTimeInMillis();
                    } else if (amBean.getStartT() >= 0 && amBean.getEndT() > 0) {
                        // Float times hold hours in the integer part and minutes in the fraction
                        // times 100, e.g. 6.45 gives hour 6 and round(45.0) = 45 minutes; rounding
                        // absorbs float error such as 44.99998.
                        int hOfDay = (int) amBean.getStartT();
                        int minute = MathKt.roundToInt((amBean.getStartT() - (float) hOfDay) * 100);
                        cal.set(Calendar.HOUR_OF_DAY, hOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        cal.set(Calendar.SECOND, 0);
                        cal.set(Calendar.MILLISECOND, 0);
                        wakeStart = cal.getTimeInMillis();
                    }
                    if (wakeStart != null) {
                        int hOfDay = (int) amBean.getEndT();
                        int minute = MathKt.roundToInt((amBean.getEndT() - (float) hOfDay) * 100);
                        cal.set(Calendar.HOUR_OF_DAY, hOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        // Seconds and milliseconds are set to the end of the minute so the whole
                        // ending minute is included.
                        cal.set(Calendar.SECOND, 59);
                        cal.set(Calendar.MILLISECOND, 999);
                        long wakeEnd = cal.getTimeInMillis();

                        Integer wakeStepCount = null;
                        HistoricalDao historicalDao = AppDatabase.Companion.getSingleton().getHistoricalDao();
                        if (historicalDao != null) {
                            wakeStepCount = historicalDao.loadStepsBetween(item.getAccount(), wakeStart, wakeEnd);
                        }
                        if (wakeStepCount != null) wakeSteps += wakeStepCount;
                        loge("parseJsonSleepStages WAKE " + amBean.getStartT() + "(" + toDateString(wakeStart) + ") - " + amBean.getEndT() + "(" + toDateString(wakeEnd) + ")  => loadWakeSteps " + wakeStepCount);
                    } else {
                        loge("parseJsonSleepStages WAKE, but startT is null, " + amBean.getStartT() + " - " + amBean.getEndT());
                    }
                } else {
                    logi("parseJsonSleepStages " + amBean.getStartT() + " - " + amBean.getEndT() + "  => " + state1);
                }

                sleepStates.add(amBean);
            }

            String state2 = stageArr.getString("state");
            JSONArray arr = new JSONArray(state2);
            int stateLen = arr.length();

            SleepState[] states;
            // Regular sleep gets four summary slots indexed by each entry's "state" 0..3; a nap
            // gets one slot from the first entry.
            if (notNap) {
                states = new SleepState[4];
                for (int k = 0; k < 4; ++k) {
                    states[k] = new SleepState(0L, 0.0f);
                }

                for (int kk = 0; kk < stateLen; ++kk) {
                    JSONObject obj = arr.getJSONObject(kk);
                    // A "state" value outside 0..3 would index outside the array and throw.
                    states[obj.getInt("state")] = new SleepState(obj.getLong("duration"), (float) obj.getDouble("percent"));
                }
            } else {
                JSONObject obj = arr.getJSONObject(0);
                states = new SleepState[]{new SleepState(obj.getLong("duration"), (float) obj.getDouble("percent"))};
            }

            int noWakeSteps = 0;
            if (notNap) {
                // A sleep crossing midnight only counts steps from the start of the end date; the
                // same-day case uses the real start.
                long sleepStart = isSameDayWith(item.getSleepStart(), item.getSleepEnd()) ? item.getSleepStart() : getDayStart(cal);
                HistoricalDao historicalDao = AppDatabase.Companion.getSingleton().getHistoricalDao();
                Integer totalSteps = null;
                if (historicalDao != null) {
                    totalSteps = historicalDao.loadStepsBetween(item.getAccount(), sleepStart, item.getSleepEnd());
                }

                loge("parseJsonSleepStages -> read sleep steps from " + toDateString(sleepStart) + " to " + toDateString(item.getSleepEnd()) + " => " + totalSteps);

                if (totalSteps != null) {
                    // Steps while asleep equal all steps in the window minus those inside wake
                    // stages; unknown totals leave 0.
                    noWakeSteps = totalSteps - wakeSteps;
                }
            }
            loge("parseJsonSleepStages -> calc no wake sleep steps " + noWakeSteps);

            return new Triple<>(sleepStates, states, noWakeSteps);
        } catch (Throwable t) {
            // Checked JSON exceptions leave unchecked and end the loading thread.
            throw sneakyThrow(t);
        }
    }

    /**
     * Replaces implausible heart rates with the resting rate: inside the first matching sleep
     * cycle values outside 50..175 are replaced, outside any cycle values outside 60..175. With no
     * cycles or no resting rate the raw value is returned. Example: 55 at 03:00 inside a cycle
     * stays 55, at 14:00 outside one becomes the resting rate.
     */
    private int fixHr(HrData hr, List<SleepCycle> sleepCycleList, Integer rhr) {
        if (sleepCycleList == null || sleepCycleList.isEmpty()) {
            return hr.getHr();
        }
        if (rhr == null) return hr.getHr();

        boolean sleeping = false;

        for (SleepCycle sc : sleepCycleList) {
            if (hr.getTs() >= sc.getSleepStart() && hr.getTs() <= sc.getSleepEnd()) {
                sleeping = true;
                if (hr.getHr() < 50 || hr.getHr() > 175) {
                    return rhr;
                }
                break;
            }
        }

        if (!sleeping) {
            if (hr.getHr() < 60 || hr.getHr() > 175) {
                return rhr;
            }
        }

        return hr.getHr();
    }

    /**
     * Changes the passed object itself and returns it.
     */
    private HrData fixHrData(HrData hr, List<SleepCycle> sleepCycleList, Integer rhr) {
        int fixHr = fixHr(hr, sleepCycleList, rhr);
        hr.setHr(fixHr);
        return hr;
    }

    /**
     * Resting heart rate of the day: the average of heart rates within 80%..120% of the day's average heart rate.
     */
    private Double calcRhr(HistoricalDao dao, Calendar day) {
        // Two passes: the day's average within 60..175, then the average within (int)(avg * 1.2)
        // and (int)(avg * 0.8). Example: average 70 gives bounds 84 and 56.
        Long start = getDayStart(day);
        Long end = getDayEnd(day);

        Number avgHr = dao.avgHr(account, start, end, 175, 60);
        if (avgHr != null) {
            double rangeAvgHr = avgHr.doubleValue();

            int rangMaxHr = (int) (rangeAvgHr * 1.2);
            int rangMinHr = (int) (rangeAvgHr * 0.8);

            logi("calcRhr rangeAvgHr " + rangeAvgHr + ", rangMaxHr " + rangMaxHr + ", rangMinHr " + rangMinHr);

            return dao.avgHr(account, start, end, rangMaxHr, rangMinHr);
        }
        // No samples in the first pass gives null; the second query may also give null.
        return null;
    }

    /**
     * Converts both ends to float times and back, so the duration uses the same precision as the
     * stage durations that are divided by it.
     */
    private long calcSleepDuration(long sleepStart, long dayStart, long sleepEnd) {
        float start = toFloatTime(sleepStart, dayStart);
        return floatTimestamp(toFloatTime(sleepEnd, dayStart)) - floatTimestamp(start);
    }

    /**
     * Builds (base, average, max, min) skin temperature: the base is the rounded mean of the
     * period average and the stored current base, or the period average alone. Example: period
     * 34.0 with base 33.6 gives 33.8, and the second query uses 32.8. A zero max from that query
     * returns the old base (or 0) with zeros, which callers treat as no temperature.
     */
    private Quadruple<Double, Double, Double, Double> skinTcFluToTriple(HistoricalDao dao, long sleepStart, long sleepEnd) {
        SleepDataDao sleepDataDao = AppDatabase.Companion.getSingleton().getSleepDataDao();

        SleepFtcBase currFtcBase = sleepDataDao != null ? sleepDataDao.getCurrFtcBase(account) : null;
        // Only logged; it does not affect the result.
        Boolean isSameDay = currFtcBase != null ? isSameDayWith(currFtcBase.getSleepEnd(), sleepEnd) : null;
        logi("skinTcFluToTriple [" + sleepStart + "," + sleepEnd + "] ==> curBase " + currFtcBase + ", same day ? " + isSameDay);

        StatisticsData stat = dao.statisticsTemp(account, sleepStart, sleepEnd);

        logi("skinTcFluToTriple [" + sleepStart + "," + sleepEnd + "] ==> stat OR " + stat.getAvg() + " " + stat.getMax() + " " + stat.getMin());

        double ftcBase = currFtcBase != null ? round((stat.getAvg() + currFtcBase.getFtcBase()) / 2) : round(stat.getAvg());
        logi("skinTcFluToTriple [" + sleepStart + "," + sleepEnd + "] ==> newBase " + ftcBase);

        StatisticsData statFx = dao.statisticsTemp(account, sleepStart, sleepEnd, ftcBase - 1);

        logi("skinTcFluToTriple [" + sleepStart + "," + sleepEnd + "] ==> stat FX " + statFx.getAvg() + " " + statFx.getMax() + " " + statFx.getMin());

        logi("skinTcFluToTriple ***********************************************");

        if (statFx.getMax() != 0) {
            return new Quadruple<>(ftcBase, statFx.getAvg(), statFx.getMax(), statFx.getMin());
        } else {
            return new Quadruple<>(currFtcBase != null ? currFtcBase.getFtcBase() : 0.0d, 0.0d, 0.0d, 0.0d);
        }
    }

    /**
     * Turns one staged period into a SleepData row: per-stage durations and percentages,
     * efficiency, stages JSON, breathing rate, SpO2 and heart-rate dip. Regular sleep and nap are
     * told apart by the staging list.
     */
    private SleepData toSleepData(
            StagingData result, long sleepStart, long sleepEnd, Double rhr, double hrAvg, double hrvAvg, Double shpAvg, Double rrAvg, Quadruple<Double, Double, Double, Double> ftcTriple
    ) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(sleepEnd);

            // Float times are relative to midnight of the end date; parseJsonSleepStages treats
            // negative starts as lying before that midnight.
            long dayStart = getDayStart(cal);

            long totalDuration = calcSleepDuration(sleepStart, dayStart, sleepEnd);
            SleepState[] sleepStates;

            double sleepEfficiency;
            long totalNoWakeDuration;
            long totalQualityDuration;
            long totalDeepDuration;
            int sleepState;

            ArrayList<SleepAnalysis> amBeans = new ArrayList<>();
            // Only a list of exactly one NAP stage is a nap; anything else is regular sleep.
            if (result.stagingList.size() != 1 || result.stagingList.get(0).stagingType != SleepStagingType.NAP) {
                sleepStates = new SleepState[4];
                for (int i = 0; i < 4; ++i) {
                    sleepStates[i] = new SleepState(0L, 0f);
                }

                for (Staging snap : result.stagingList) {
                    // Sleep state index: 0 wake, 1 REM, 2 light, 3 deep
                    int stateIndex;
                    // NREM1 counts as light and NREM3 as deep; null and other types are skipped
                    // and add no duration.
                    if (snap.stagingType == null) {
                        stateIndex = -1;
                    } else {
                        switch (snap.stagingType) {
                            case WAKE:
                                stateIndex = 0;
                                break;
                            case REM:
                                stateIndex = 1;
                                break;
                            case NREM1:
                                stateIndex = 2;
                                break;
                            case NREM3:
                                stateIndex = 3;
                                break;
                            default:
                                stateIndex = -1;
                                break;
                        }
                    }

                    if (stateIndex >= 0 && stateIndex < 4) {
                        float _start = (float) toFloatTime(snap.startTime, dayStart);
                        float _end = (float) toFloatTime(snap.endTime, dayStart);

                        SleepAnalysis amBean = new SleepAnalysis(_start, _end, stateIndex);

                        logi("QWE", this.toSleepState(stateIndex) + ", start:" + amBean.getStartT() + ", end:" + amBean.getEndT());
                        logi("QWE", "state: " + this.toSleepState(stateIndex) + ", startT: " + amBean.getStartT() + "(" + floatTimeString(amBean.getStartT()) + "), endT: " + amBean.getEndT() + "(" + floatTimeString(amBean.getEndT()) + ")");

                        amBeans.add(amBean);

                        long duration = sleepStates[stateIndex].getDuration() + (floatTimestamp(_end) - floatTimestamp(_start));
                        sleepStates[stateIndex].setDuration(duration);
                        // The percentage is recomputed from the running duration at each stage, so
                        // the final value covers all stages of that index.
                        sleepStates[stateIndex].setPercent(sleepStates[stateIndex].getDuration() / (float) totalDuration);
                    }
                }
                sleepStates[0].setPercent(round(sleepStates[0].getPercent(), 2));
                sleepStates[1].setPercent(round(sleepStates[1].getPercent(), 2));
                sleepStates[3].setPercent(round(sleepStates[3].getPercent(), 2));
                // Light sleep takes the remainder so the four rounded percentages sum to 1, e.g.
                // wake 0.05, REM 0.20, deep 0.15 leaves light 0.60.
                sleepStates[2].setPercent(round(1 - sleepStates[0].getPercent() - sleepStates[1].getPercent() - sleepStates[3].getPercent(), 2));

                totalNoWakeDuration = sleepStates[1].getDuration() + sleepStates[2].getDuration() + sleepStates[3].getDuration();
                // Quality time counts REM and light, not deep; deep is kept separately.
                totalQualityDuration = sleepStates[1].getDuration() + sleepStates[2].getDuration();
                totalDeepDuration = sleepStates[3].getDuration();

                // A zero totalDuration gives NaN or infinity; any exception from round leaves
                // efficiency at 0.
                double efficiencyRatio = ((double) totalNoWakeDuration) / totalDuration;
                sleepEfficiency = 0d;
                try {
                    sleepEfficiency = round(efficiencyRatio, 2);
                } catch (Exception e) {
                    // efficiency stays 0 when rounding fails
                }

                // 1 marks regular sleep, 0 a nap; flipped when stored.
                sleepState = 1;
            } else {
                float _start = (float) toFloatTime(result.stagingList.get(0).startTime, dayStart);
                float _end = (float) toFloatTime(result.stagingList.get(0).endTime, dayStart);

                // A nap has one summary slot with its whole duration at 100% and one stage with
                // state 4, which parseJsonSleepStages recognises as a nap.
                sleepStates = new SleepState[]{new SleepState(floatTimestamp(_end) - floatTimestamp(_start), 1f)};
                amBeans.add(new SleepAnalysis(_start, _end, 4));

                totalDeepDuration = 0L;
                totalQualityDuration = 0L;
                totalNoWakeDuration = 0L;
                sleepEfficiency = 1d;

                sleepState = 0;
            }

            // The JSON has "stage" as a list of {start, end, state} and "state" as a list of
            // {state index, duration, percent}.
            JSONArray stagesArray = new JSONArray();
            for (SleepAnalysis amBean : amBeans) {
                JSONObject obj = new JSONObject();
                obj.put("start", Float.valueOf(amBean.getStartT()));
                obj.put("end", Float.valueOf(amBean.getEndT()));
                obj.put("state", amBean.getState());
                stagesArray.put(obj);
            }
            JSONArray stateArray = new JSONArray();
            for (int i = 0, length = sleepStates.length; i < length; ++i) {
                SleepState state = sleepStates[i];

                JSONObject obj = new JSONObject();
                obj.put("state", i);
                obj.put("duration", state.getDuration());
                obj.put("percent", Float.valueOf(state.getPercent()));
                stateArray.put(obj);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("stage", stagesArray);
            jsonObject.put("state", stateArray);
            String stageStr = jsonObject.toString();

            logi("sleepAvgRr " + rrAvg);
            Double rr;
            if (sleepState == 1) {
                // Without a measured value the breathing rate is estimated as a quarter of the
                // average heart rate, e.g. 64 gives 16.0; naps store 0.
                rr = rrAvg != null ? rrAvg : round(hrAvg / 4D);
            } else {
                rr = 0d;
            }
            logi("sleepBr " + rr);
            // Regular sleep without SpO2 reuses the removed record's value when start and end
            // match exactly, otherwise takes a random integer from 95..99.
            if (shpAvg == null && sleepState == 1) {
                if (removedSleepData != null && removedSleepData.getSleepStart() == sleepStart && removedSleepData.getSleepEnd() == sleepEnd) {
                    logi("QWE set removedSleepData spo2");
                    shpAvg = removedSleepData.getSpo2();
                } else {
                    IntRange range = new IntRange(95, 99);
                    shpAvg = (double) RangesKt.random(range, Random.Default);
                }
            }

            Double hrDip;
            double hrDipRate;
            if (sleepState == 1) {
                // Dip is (rhr - hrAvg) / rhr rounded to 2 places, e.g. rhr 60 and average 54 gives
                // 0.10; a non-positive dip is stored as -1 and no resting rate or a nap as 0.
                hrDip = rhr != null ? round((rhr - hrAvg) / rhr, 2) : null;
                if (hrDip != null) {
                    hrDipRate = hrDip <= 0 ? -1d : hrDip;
                } else {
                    hrDipRate = 0d;
                }
            } else {
                hrDipRate = 0d;
            }

            // Cleared after each record, so only the first period of a recalculation can reuse the
            // removed record's SpO2.
            removedSleepData = null;

            // The last argument is sleepState ^ 1, so naps store 1 and regular sleep 0, matching
            // the nap == 1 checks when reading.
            return new SleepData(
                    sleepEnd,
                    sleepStart,
                    toFormat(dateFormat, sleepEnd),
                    account,
                    hrAvg,
                    hrvAvg,
                    rr,
                    shpAvg,
                    ftcTriple.getFirst(),
                    ftcTriple.getSecond(),
                    ftcTriple.getThird(),
                    ftcTriple.getFourth(),
                    hrDipRate,
                    totalDuration,
                    totalQualityDuration,
                    totalDeepDuration,
                    sleepEfficiency, stageStr,
                    sleepState ^ 1);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Stage label for log output only; indexes outside 0..3 give an empty string.
     */
    private String toSleepState(int i) {
        return i != 0 ? (i != 1 ? (i != 2 ? (i != 3 ? "" : "DEEP") : "LIGHT") : "REM") : "WAKE";
    }

    // Rethrows checked exceptions (e.g. JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure turns the cast into a no-op, so the original Throwable propagates; the
        // return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

    /**
     * Called in this order: sleep detail (only when a SleepDataDao exists), histogram data,
     * resting heart rate, then the workout list (only when the workout feature is enabled).
     */
    public interface OnLoadHistoricalDataListener {
        void onLoadSleepDataDetail(SleepDataDetails result);

        /**
         * This class always passes null for histogramSpO2 and temp.
         */
        void onLoadHistogramData(
                HistogramCard histogramHr,
                HistogramCard histogramSpO2,
                HrData hr,
                TempData temp,
                StepData steps,
                int sleepNoWakeSteps);

        void onLoadRestingHeartRate(Double rhr);

        void onLoadTodayWorkoutList(List<WorkoutData> workoutDataList);
    }

}
