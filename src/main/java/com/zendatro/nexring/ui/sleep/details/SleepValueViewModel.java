/*
 * Builds the chart series for a sleep detail screen: for one account and metric type it reads
 * daily, weekly or monthly aggregates from SleepDataDao, lays them onto a calendar walk that runs
 * backwards from the current period, and posts the result to one of three LiveData fields.
 * loadSleepData and loadSleepDurationData start a background thread that runs one of two
 * class-synchronized loaders; the first handles the double-valued metrics with optional rounding,
 * the second the long durations converted to hours. A series whose LiveData already holds a value
 * is not rebuilt. The daily walk also fills the 7-day and 28-day averages in shared fields, and
 * the weekly and monthly series report the 28-day figure, so their average depends on whether a
 * daily load ran first. selectedCal decides which slot each series marks as selected.
 */
package com.zendatro.nexring.ui.sleep.details;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.zendatro.nexring.db.AppDatabase;
import com.zendatro.nexring.db.SleepDailyDouble;
import com.zendatro.nexring.db.SleepDailyLong;
import com.zendatro.nexring.db.SleepDataDao;
import com.zendatro.nexring.db.SleepMonthlyDouble;
import com.zendatro.nexring.db.SleepMonthlyLong;
import com.zendatro.nexring.db.SleepWeeklyDouble;
import com.zendatro.nexring.db.SleepWeeklyLong;
import com.zendatro.nexring.ui.base.BaseViewModel;
import com.zendatro.nexring.util.UtilsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Triple;

/**
 * Holds the three cached series, the selection reference and the running averages; the background
 * loaders write these fields directly through the view model reference they receive, while the
 * screen reads them through the LiveData getters.
 */
public final class SleepValueViewModel extends BaseViewModel {

    /**
     * Last section passed to a load call; -1 means none yet, so the first call with section 0, 1
     * or 2 starts a loader. A later call with the same section does nothing, even with a different
     * type.
     */
    private int section = -1;

    /**
     * Running sum during the daily walk, replaced by the rounded average when the walk ends; the
     * daily series reports this as its average.
     */
    private float avgValue7Days;
    /**
     * Sum, then average, of matched daily values over the 28-slot window; weekly and monthly
     * series post whatever this holds when they are built, which stays 0 unless a daily load or
     * setAvgValue4Weeks changed it first.
     */
    private float avgValue4Weeks;
    /**
     * Stored raw and exposed with the series type by the getters below. Each stays null until its
     * loader posts, and the loaders test that null to skip rebuilding a series.
     */
    private final MutableLiveData dailyList = new MutableLiveData();
    private final MutableLiveData weeklyList = new MutableLiveData();
    private final MutableLiveData monthlyList = new MutableLiveData();

    /**
     * Reference point for the selected slot: daily slots match it by exact millisecond, weekly
     * slots by year and Monday-based week number, monthly slots by year and month.
     */
    private Calendar selectedCal = UtilsKt.todayCalendar();
    /**
     * Holds a single chart point, a calendar and its value; the loaders do not write it.
     */
    private MutableLiveData selectedData = new MutableLiveData();

    /**
     * Thread of the most recent load call; a new load interrupts it, and the loader sets this to
     * null when it returns.
     */
    private Thread thread;
    /**
     * Window counter for the 7-day average: -1 before the first matched day, then 0 up to 7 as
     * slots pass, and -2 once the window is full so no later slot is added. The 28-day counter
     * below works the same way with 28.
     */
    private int avg7DaysCount = -1;
    /**
     * Counts only slots that had a value, so the average divides by days with data, not by the
     * window length. Unlike the counters, the loaders do not reset it at the start of a load.
     */
    private int avgValue7DaysSize;
    private int avg4WeeksCount = -1;
    private int avgValue4WeeksSize;

    public SleepValueViewModel(Application application) {
        super(application);
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        UtilsKt.loge("SleepDetailViewModel", "init cal week of year:" + cal.get(Calendar.WEEK_OF_YEAR));
    }

    // section: 0 daily, 1 weekly, 2 monthly. Each list is posted as
    // Triple(Triple(average, max, min), selected position, points).
    private static final synchronized void loadSleepDataOnThread(SleepValueViewModel sleepValueViewModel, int section, int type) {
        // Runs on the thread started by loadSleepData; being static synchronized it locks the
        // class, so two loader calls, from this or another instance, run one after another and do
        // not interleave their writes to the shared counters.
        List<SleepDailyDouble> sleepDailyList;
        List<SleepWeeklyDouble> sleepWeeklyList;
        List<SleepMonthlyDouble> sleepMonthlyList;
        // Each DAO query below is scoped to this account id.
        String accountId = sleepValueViewModel.getApp().getSignInAccount();
        // Counters restart for each load so the averaging windows open at the first matched day of
        // this walk.
        sleepValueViewModel.avg7DaysCount = -1;
        sleepValueViewModel.avg4WeeksCount = -1;
        if (section != 0) {
            if (section != 1) {
                if (section == 2) {
                    // The monthly walk starts at the last month of the current half-year: a
                    // current month index of 0 to 5 starts at 5, and 6 to 11 starts at 11. In
                    // month 2, for example, the first slots are months 5, 4 and 3, which have no
                    // records yet and come out null.
                    Calendar c = UtilsKt.todayCalendar();
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int monthIndex = 5;
                    if (month > 5) {
                        monthIndex = 11;
                    }
                    // A series already posted is kept, so switching back to this section does not
                    // query again.
                    if (sleepValueViewModel.monthlyList.getValue() == null) {
                        UtilsKt.loge("loadByMonthly Start---------------------------");
                        // A missing DAO or an unknown type gives null, and then nothing is posted
                        // for this section.
                        if ((sleepMonthlyList = sleepValueViewModel.monthlyDataList(accountId, type)) != null) {
                            ArrayList points = new ArrayList();
                            // At least 6 slots are produced even with fewer records; with more
                            // records the walk runs until all are consumed, so the length also
                            // grows with gaps between months.
                            int count = sleepMonthlyList.size();
                            if (count < 6) {
                                count = 6;
                            }
                            double maxValue = 0.0d;
                            int index = 0;
                            double minValue = 0.0;
                            int selectPos = 0;
                            // Ends only when the minimum slot count is reached and every record
                            // has been consumed. An unmatched record keeps the index in place
                            // while the walk moves back one month per slot, so records have to
                            // come newest first to be reached.
                            while (true) {
                                if (points.size() >= count && index >= sleepMonthlyList.size()) {
                                    break;
                                }

                                // Day 1 is set so the target month cannot overflow: a current day
                                // of 31 set into a 30-day month would otherwise roll the calendar
                                // into the following month.
                                Calendar monthCal = UtilsKt.getDayStartCal(Calendar.getInstance());
                                monthCal.set(Calendar.DAY_OF_MONTH, 1);
                                monthCal.set(Calendar.YEAR, year);
                                monthCal.set(Calendar.MONTH, monthIndex);
                                try {
                                    // Once index passes the end of the list, get throws and the
                                    // catch adds a null slot; in this monthly branch the catch
                                    // leaves index unchanged, and the loop exit relies on index
                                    // already being past the end.
                                    SleepMonthlyDouble sleepMonthlyDouble = sleepMonthlyList.get(index);
                                    double value = (double) sleepMonthlyDouble.getValue();
                                    // Max and min cover each record read, including a record read
                                    // again on a later slot while still unmatched; index 0 reseeds
                                    // both. With values 6, 9 and 4 the series reports max 9 and
                                    // min 4.
                                    if (index == 0) {
                                        minValue = value;
                                        maxValue = minValue;
                                    } else if (value > maxValue) {
                                        maxValue = value;
                                    } else if (value < minValue) {
                                        minValue = value;
                                    }
                                    // A match requires monthInt() to count months from 0 like
                                    // Calendar.MONTH, since it is compared with monthIndex.
                                    if (sleepMonthlyDouble.getYear() == year && sleepMonthlyDouble.monthInt() == monthIndex) {
                                        float chartValue = (float) value;
                                        float rounded = UtilsKt.round(chartValue);
                                        UtilsKt.logi("loadByMonthly month(" + monthIndex + ") match, add it " + value + ", dataValue.toFloat() " + chartValue + ", dataValue.toFloat().round() " + rounded);
                                        // Type 3 keeps the unrounded float; any other type is
                                        // charted through UtilsKt.round.
                                        if (type != 3) {
                                            chartValue = UtilsKt.round(chartValue);
                                        }
                                        // The value is charted against the first day of its month,
                                        // at that day's start.
                                        points.add(new Pair(monthCal, Float.valueOf(chartValue)));
                                        index++;
                                    } else {
                                        UtilsKt.logi("loadByMonthly month " + monthIndex + ", but it.day " + sleepMonthlyDouble.monthInt() + ", add null");
                                        points.add(new Pair(monthCal, null));
                                    }
                                } catch (Exception e) {
                                    UtilsKt.logi("loadByMonthly month " + monthIndex + ", but it.day null, add null");
                                    points.add(new Pair(monthCal, null));
                                }
                                // If no slot matches the selected month, selectPos stays 0.
                                if (monthCal.get(Calendar.YEAR) == sleepValueViewModel.selectedCal.get(Calendar.YEAR) && monthCal.get(Calendar.MONTH) == sleepValueViewModel.selectedCal.get(Calendar.MONTH)) {
                                    selectPos = points.size() - 1;
                                }
                                // Stepping back from month 0 moves to month 11 of the previous
                                // year.
                                if (monthIndex == 0) {
                                    year--;
                                    monthIndex = 11;
                                } else {
                                    monthIndex--;
                                }
                            }
                            // The average slot carries avgValue4Weeks from the daily walk, not a
                            // monthly mean computed here.
                            sleepValueViewModel.monthlyList.postValue(new Triple(new Triple(sleepValueViewModel.avgValue4Weeks, (float) maxValue, (float) minValue), selectPos, points));
                        }
                        UtilsKt.loge("loadByMonthly Completed---------------------------");
                    }
                }
            } else {
                // Each slot is one group of the weekly queries: a year and its strftime('%W') week,
                // Monday to Sunday, cut at the year's end. today walks back one group per slot.
                Calendar today = UtilsKt.todayCalendar();
                // As in the monthly branch, an existing weekly series is kept and no query runs.
                if (sleepValueViewModel.weeklyList.getValue() == null) {
                    UtilsKt.loge("loadByWeekly Start---------------------------");
                    if ((sleepWeeklyList = sleepValueViewModel.weeklyDataList(accountId, type)) != null) {
                        ArrayList points = new ArrayList();
                        // At least 8 week slots. The loop stops when index reaches this count, and
                        // index grows only on a match or in the catch, so slots beyond the records
                        // are null padding.
                        int count = sleepWeeklyList.size();
                        if (count < 8) {
                            count = 8;
                        }
                        double maxValue = 0.0d;
                        double minValue = 0.0;
                        int selectPos = 0;
                        int index = 0;
                        // With 3 records matching the first 3 weeks, slots 4 to 8 come from get
                        // throwing past the end and are null, giving 8 slots in all.
                        while (index < count) {
                            int year = today.get(Calendar.YEAR);
                            // Read from today before it moves, so the slot's year and week number
                            // belong to the group being charted.
                            int currentWeek = mondayWeekOfYear(today);
                            Calendar weekCal = UtilsKt.getDayStartCal(today);
                            // Moves the slot calendar back to the group's first day, its Monday or
                            // day 1 of the year. For a Wednesday on day 10, daysIntoWeek is 2 and
                            // the slot lands on day 8.
                            weekCal.add(Calendar.DAY_OF_YEAR, -daysIntoWeek(today));
                            try {
                                SleepWeeklyDouble sleepWeeklyDouble = sleepWeeklyList.get(index);
                                double value = (double) sleepWeeklyDouble.getValue();
                                if (index == 0) {
                                    maxValue = value;
                                    minValue = maxValue;
                                } else if (value > maxValue) {
                                    maxValue = value;
                                } else if (value < minValue) {
                                    minValue = value;
                                }
                                // The week string is parsed as a number; a record is consumed only
                                // when both its year and week equal the walk's group. Otherwise
                                // the slot is null and the same record is tried against the next
                                // older group.
                                if (sleepWeeklyDouble.getYear() != year || Integer.parseInt(sleepWeeklyDouble.getWeek()) != currentWeek) {
                                    points.add(new Pair(weekCal, null));
                                } else {
                                    float chartValue = (float) value;
                                    if (type != 3) {
                                        chartValue = UtilsKt.round(chartValue);
                                    }
                                    points.add(new Pair(weekCal, Float.valueOf(chartValue)));
                                    index++;
                                }
                            } catch (Exception e) {
                                // A week string that fails to parse or a list that has run out
                                // both land here; the slot is null and the record, if any, is
                                // dropped.
                                points.add(new Pair(weekCal, null));
                                index++;
                            }
                            // Selection compares week numbers, so any day inside the selected week
                            // selects this slot.
                            if (year == sleepValueViewModel.selectedCal.get(Calendar.YEAR) && currentWeek == mondayWeekOfYear(sleepValueViewModel.selectedCal)) {
                                selectPos = points.size() - 1;
                            }
                            // Moving back daysIntoWeek + 1 days lands on the last day of the
                            // previous group. From the Wednesday on day 10 that is day 7, a
                            // Sunday; from a Wednesday on day 2 it is the last day of the previous
                            // year, so a week split by the new year yields two slots.
                            today.add(Calendar.DAY_OF_YEAR, -daysIntoWeek(today) - 1);
                        }
                        // Like the monthly series, the weekly one reports avgValue4Weeks as its
                        // average.
                        sleepValueViewModel.weeklyList.postValue(new Triple(new Triple(sleepValueViewModel.avgValue4Weeks, (float) maxValue, (float) minValue), selectPos, points));
                        UtilsKt.loge("loadByWeekly Completed---------------------------");
                    }
                }
            }
        } else {
            // The daily walk starts at the day start of the last day of the current week and steps
            // back one day per slot. The days still ahead in this week therefore occupy the first
            // slots.
            Calendar weekEndCal = UtilsKt.getDayStartCal(UtilsKt.getWeekEndCal(UtilsKt.todayCalendar()));
            // year and dayOfYear drive the walk and are stepped by hand, with the wrap into the
            // previous year handled at the end of each slot.
            int year = weekEndCal.get(Calendar.YEAR);
            int dayOfYear = weekEndCal.get(Calendar.DAY_OF_YEAR);
            int dayOfWeek = weekEndCal.get(Calendar.DAY_OF_WEEK);
            UtilsKt.loge("loadData year:" + year + ", dayOfYear:" + dayOfYear + ", " + weekEndCal.getTime());
            // An existing daily series is kept, and then the averages are not recomputed either.
            if (sleepValueViewModel.dailyList.getValue() == null) {
                UtilsKt.loge("loadByDaily Start---------------------------");
                if ((sleepDailyList = sleepValueViewModel.dailyDataList(accountId, type)) != null) {
                    ArrayList points = new ArrayList();
                    // At least 7 day slots. Index advances on a match or in the catch, so the loop
                    // ends once each record is consumed plus null padding up to 7. With 2 records
                    // on the second and fourth slot of the walk, slots 1 and 3 are null gaps, 2
                    // and 4 hold values, and 5 null slots follow from the exhausted list: 9 slots.
                    int count = sleepDailyList.size();
                    if (count < 7) {
                        count = 7;
                    }
                    double minValue = 0.0;
                    double maxValue = 0.0;
                    int selectPos = 0;
                    int index = 0;
                    while (index < count) {

                        // Each slot calendar is rebuilt from the year and day number on a
                        // day-start calendar, independent of weekEndCal.
                        Calendar dayCal = UtilsKt.getDayStartCal(Calendar.getInstance());
                        dayCal.set(Calendar.YEAR, year);
                        dayCal.set(Calendar.DAY_OF_YEAR, dayOfYear);
                        try {

                            SleepDailyDouble sleepDailyDouble = sleepDailyList.get(index);
                            double value = (double) sleepDailyDouble.getValue();
                            if (index == 0) {
                                minValue = value;
                                maxValue = minValue;
                            } else if (value > maxValue) {
                                maxValue = value;
                            } else if (value < minValue) {
                                minValue = value;
                            }
                            // Records are matched by year and the day-of-year number parsed
                            // from getDay(). A day string that fails to parse goes
                            // to the catch, which adds a null slot and skips the record.
                            if (sleepDailyDouble.getYear() == year && Integer.parseInt(sleepDailyDouble.getDay()) == dayOfYear) {
                                UtilsKt.logi("loadByDaily dayOfYear(" + dayOfYear + ") match, add it");
                                float chartValue = (float) value;
                                if (type != 3) {
                                    chartValue = UtilsKt.round(chartValue);
                                }
                                points.add(new Pair(dayCal, Float.valueOf(chartValue)));
                                index++;
                                // The window opens at the first matched day, not at the start of
                                // the walk; null slots before it count for nothing.
                                if (sleepValueViewModel.avg7DaysCount == -1) {
                                    sleepValueViewModel.avg7DaysCount = 0;
                                }
                                // Worked example: first match on slot 3 with 7, slot 4 null, slot
                                // 5 with 9, and no more matches before the window closes; the sum
                                // is 16 over 2 days, so the average is 8 before rounding.
                                if (sleepValueViewModel.avg7DaysCount >= 0 && sleepValueViewModel.avg7DaysCount < 7) {
                                    sleepValueViewModel.avgValue7Days += chartValue;
                                    sleepValueViewModel.avgValue7DaysSize++;
                                }
                                // The 28-slot window follows the same rules as the 7-slot one and
                                // is opened by the same first match.
                                if (sleepValueViewModel.avg4WeeksCount == -1) {
                                    sleepValueViewModel.avg4WeeksCount = 0;
                                }
                                if (sleepValueViewModel.avg4WeeksCount >= 0 && sleepValueViewModel.avg4WeeksCount < 28) {
                                    sleepValueViewModel.avgValue4Weeks += chartValue;
                                    sleepValueViewModel.avgValue4WeeksSize++;
                                }
                            } else {
                                UtilsKt.logi("loadByDaily dayOfYear" + dayOfYear + ", but it.day " + sleepDailyDouble.getDay() + ", add null");
                                points.add(new Pair(dayCal, null));
                            }
                            // The counter advances once per slot that reaches this point, matched
                            // or not, so the window spans 7 slots of the walk counted from the
                            // first match.
                            if (sleepValueViewModel.avg7DaysCount >= 0 && sleepValueViewModel.avg7DaysCount < 7) {
                                sleepValueViewModel.avg7DaysCount++;
                            }
                            // -2 keeps the window shut for the rest of the walk; -1 would let the
                            // next match reopen it.
                            if (sleepValueViewModel.avg7DaysCount >= 7) {
                                sleepValueViewModel.avg7DaysCount = -2;
                            }
                            if (sleepValueViewModel.avg4WeeksCount >= 0 && sleepValueViewModel.avg4WeeksCount < 28) {
                                sleepValueViewModel.avg4WeeksCount++;
                            }
                            if (sleepValueViewModel.avg4WeeksCount >= 28) {
                                sleepValueViewModel.avg4WeeksCount = -2;
                            }

                        } catch (Exception e) {
                            points.add(new Pair(dayCal, null));
                            index++;
                        }
                        // Only an exact millisecond match selects a slot, so selectedCal has to
                        // sit on the same day start as dayCal, or selectPos stays 0.
                        if (dayCal.getTimeInMillis() == sleepValueViewModel.selectedCal.getTimeInMillis()) {
                            selectPos = points.size() - 1;
                            UtilsKt.logi("loadByDailySelectPos " + UtilsKt.toDateString(dayCal.getTimeInMillis()) + ", " + UtilsKt.toDateString(sleepValueViewModel.selectedCal.getTimeInMillis()) + " " + selectPos);
                        } else {
                            UtilsKt.logi("loadByDailySelectPos " + UtilsKt.toDateString(dayCal.getTimeInMillis()) + ", " + UtilsKt.toDateString(sleepValueViewModel.selectedCal.getTimeInMillis()) + " xxxx");
                        }
                        // Before day 1 the walk moves to the last day of the previous year, whose
                        // number getActualMaximum gives as 365 or 366 once weekEndCal is switched
                        // to that year.
                        if (dayOfYear == 1) {
                            year--;
                            Calendar.getInstance();
                            weekEndCal.set(Calendar.YEAR, year);
                            dayOfYear = Integer.valueOf(weekEndCal.getActualMaximum(Calendar.DAY_OF_YEAR)).intValue();
                        } else {
                            dayOfYear--;
                        }
                        if (dayOfWeek == 1) {
                            dayOfWeek = 7;
                        } else {
                            dayOfWeek--;
                        }
                    }
                    // The average divides by days that had data inside the window. Type 3 uses
                    // round with 2, other types the single-argument round. If no day matched, the
                    // field keeps its earlier value.
                    if (sleepValueViewModel.avgValue7DaysSize > 0) {
                        float average = sleepValueViewModel.avgValue7Days / (float) sleepValueViewModel.avgValue7DaysSize;
                        sleepValueViewModel.avgValue7Days = Float.valueOf(type == 3 ? UtilsKt.round(average, 2) : UtilsKt.round(average)).floatValue();
                    }
                    if (sleepValueViewModel.avgValue4WeeksSize > 0) {
                        float average = sleepValueViewModel.avgValue4Weeks / (float) sleepValueViewModel.avgValue4WeeksSize;
                        sleepValueViewModel.avgValue4Weeks = Float.valueOf(type == 3 ? UtilsKt.round(average, 2) : UtilsKt.round(average)).floatValue();
                    }
                    UtilsKt.logi("loadByDaily postDailyList size:" + points.size() + "--------------------------------");
                    // The daily series reports the 7-day average; avgValue4Weeks stays in its
                    // field for later weekly and monthly posts.
                    sleepValueViewModel.dailyList.postValue(new Triple(new Triple(sleepValueViewModel.avgValue7Days, (float) maxValue, (float) minValue), selectPos, points));
                }
                UtilsKt.loge("loadByDaily Completed---------------------------");
            }
        }
        // Cleared when the loader returns, including the paths where nothing was posted.
        sleepValueViewModel.thread = null;
    }

    // Durations are stored in milliseconds and charted in hours.
    private static final synchronized void loadDurationDataOnThread(SleepValueViewModel sleepValueViewModel, int section, int type) {
        // Mirrors loadSleepDataOnThread for the duration lists; points are not rounded, and both
        // averages use the single-argument round whatever the type. Holding the same class lock,
        // it also waits for a running value loader.
        List<SleepDailyLong> sleepDailyList;
        List<SleepWeeklyLong> sleepWeeklyList;
        List sleepMonthlyList;
        String accountId = sleepValueViewModel.getApp().getSignInAccount();
        sleepValueViewModel.avg7DaysCount = -1;
        sleepValueViewModel.avg4WeeksCount = -1;
        if (section != 0) {
            if (section != 1) {
                if (section == 2) {
                    Calendar c = UtilsKt.todayCalendar();
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int monthIndex = 5;
                    if (month > 5) {
                        monthIndex = 11;
                    }
                    if (sleepValueViewModel.monthlyList.getValue() == null) {
                        UtilsKt.loge("loadByMonthly Start---------------------------");
                        // A null list, from a missing DAO or a type other than 0 to 2, posts
                        // nothing.
                        if ((sleepMonthlyList = sleepValueViewModel.monthlyDurationDataList(accountId, type)) != null) {
                            // The raw list is cast to SleepMonthlyLong both in this log loop and
                            // when charting.
                            Iterator it = sleepMonthlyList.iterator();
                            while (it.hasNext()) {
                                UtilsKt.logi("loadByMonthly " + ((SleepMonthlyLong) it.next()));
                            }
                            ArrayList points = new ArrayList();
                            int count = sleepMonthlyList.size();
                            if (count < 6) {
                                count = 6;
                            }
                            int index = 0;
                            float minValue = 0.0f;
                            int selectPos = 0;
                            float maxValue = 0.0f;
                            while (true) {
                                // Same exit rule as the value loader: minimum slot count reached
                                // and each record consumed.
                                if (points.size() >= count && index >= sleepMonthlyList.size()) {
                                    break;
                                }

                                Calendar monthCal = UtilsKt.getDayStartCal(Calendar.getInstance());
                                monthCal.set(Calendar.DAY_OF_MONTH, 1);
                                monthCal.set(Calendar.YEAR, year);
                                monthCal.set(Calendar.MONTH, monthIndex);
                                UtilsKt.logi("loadByMonthly " + monthCal.get(Calendar.YEAR) + "-" + monthCal.get(Calendar.MONTH) + " index " + index);
                                try {
                                    SleepMonthlyLong sleepMonthlyLong = (SleepMonthlyLong) sleepMonthlyList.get(index);
                                    // 27,000,000 ms divided by 3,600,000 gives 7.5 hours.
                                    float value = ((float) sleepMonthlyLong.getValue()) / 3600000.0f;
                                    if (index == 0) {
                                        maxValue = value;
                                        minValue = maxValue;
                                    } else if (value > maxValue) {
                                        maxValue = value;
                                    } else if (value < minValue) {
                                        minValue = value;
                                    }
                                    // Max and min here are in hours and include records read while
                                    // still unmatched.
                                    if (sleepMonthlyLong.getYear() == year && sleepMonthlyLong.monthInt() == monthIndex) {
                                        UtilsKt.logi("loadByMonthly month(" + monthIndex + ") match, add it");
                                        points.add(new Pair(monthCal, Float.valueOf(value)));
                                        index++;
                                    } else {
                                        UtilsKt.logi("loadByMonthly month " + monthIndex + ", but it.month " + sleepMonthlyLong.monthInt() + ", add null");
                                        points.add(new Pair(monthCal, null));
                                    }
                                } catch (Exception e) {
                                    UtilsKt.logi("loadByMonthly month " + monthIndex + ", but it.month null, add null");
                                    points.add(new Pair(monthCal, null));
                                }
                                if (monthCal.get(Calendar.YEAR) == sleepValueViewModel.selectedCal.get(Calendar.YEAR) && monthCal.get(Calendar.MONTH) == sleepValueViewModel.selectedCal.get(Calendar.MONTH)) {
                                    selectPos = points.size() - 1;
                                }
                                if (monthIndex == 0) {
                                    year--;
                                    monthIndex = 11;
                                } else {
                                    monthIndex--;
                                }
                            }
                            // Max and min are posted in hours without rounding, next to
                            // avgValue4Weeks.
                            sleepValueViewModel.monthlyList.postValue(new Triple(new Triple(sleepValueViewModel.avgValue4Weeks, maxValue, minValue), selectPos, points));
                        }
                        UtilsKt.loge("loadByMonthly Completed---------------------------");
                    }
                }
            } else {
                Calendar today = UtilsKt.todayCalendar();
                if (sleepValueViewModel.weeklyList.getValue() == null) {
                    UtilsKt.loge("loadByWeekly Start---------------------------");
                    if ((sleepWeeklyList = sleepValueViewModel.weeklyDurationDataList(accountId, type)) != null) {
                        ArrayList points = new ArrayList();
                        int count = sleepWeeklyList.size();
                        if (count < 8) {
                            count = 8;
                        }
                        int index = 0;
                        int selectPos = 0;
                        float minValue = 0.0f;
                        float maxValue = 0.0f;
                        // Same group walk as the value loader: at least 8 slots, week number taken
                        // before today moves, slot on the group's first day.
                        while (index < count) {

                            int year = today.get(Calendar.YEAR);
                            int currentWeek = mondayWeekOfYear(today);
                            Calendar weekCal = UtilsKt.getDayStartCal(today);
                            weekCal.add(Calendar.DAY_OF_YEAR, -daysIntoWeek(today));
                            try {
                                SleepWeeklyLong sleepWeeklyLong = sleepWeeklyList.get(index);
                                // 25,200,000 ms divided by 3,600,000 gives 7 hours.
                                float value = ((float) sleepWeeklyLong.getValue()) / 3600000.0f;
                                if (index == 0) {
                                    minValue = value;
                                    maxValue = minValue;
                                } else if (value > maxValue) {
                                    maxValue = value;
                                } else if (value < minValue) {
                                    minValue = value;
                                }
                                if (sleepWeeklyLong.getYear() != year || Integer.parseInt(sleepWeeklyLong.getWeek()) != currentWeek) {
                                    points.add(new Pair(weekCal, null));
                                } else {
                                    points.add(new Pair(weekCal, Float.valueOf(value)));
                                    index++;
                                }
                            } catch (Exception e) {
                                points.add(new Pair(weekCal, null));
                                index++;
                            }
                            if (year == sleepValueViewModel.selectedCal.get(Calendar.YEAR) && currentWeek == mondayWeekOfYear(sleepValueViewModel.selectedCal)) {
                                selectPos = points.size() - 1;
                            }
                            // Steps to the last day of the previous group, as in the value loader.
                            today.add(Calendar.DAY_OF_YEAR, -daysIntoWeek(today) - 1);
                        }
                        UtilsKt.logi("loadByWeekly ---------------------------");
                        sleepValueViewModel.weeklyList.postValue(new Triple(new Triple(sleepValueViewModel.avgValue4Weeks, maxValue, minValue), selectPos, points));
                        UtilsKt.loge("loadByWeekly Completed---------------------------");
                    }
                }
            }
        } else {
            // Same backward day walk from the end of the current week as the value loader.
            Calendar weekEndCal = UtilsKt.getDayStartCal(UtilsKt.getWeekEndCal(UtilsKt.todayCalendar()));
            int year = weekEndCal.get(Calendar.YEAR);
            int dayOfYear = weekEndCal.get(Calendar.DAY_OF_YEAR);
            int dayOfWeek = weekEndCal.get(Calendar.DAY_OF_WEEK);
            UtilsKt.loge("loadData year:" + year + ", dayOfYear:" + dayOfYear + ", " + weekEndCal.getTime());
            if (sleepValueViewModel.dailyList.getValue() == null) {
                if ((sleepDailyList = sleepValueViewModel.dailyDurationDataList(accountId, type)) != null) {
                    ArrayList points = new ArrayList();
                    int count = sleepDailyList.size();
                    if (count < 7) {
                        count = 7;
                    }
                    float maxValue = 0.0f;
                    int selectPos = 0;
                    float minValue = 0.0f;
                    int index = 0;
                    while (index < count) {

                        Calendar dayCal = UtilsKt.getDayStartCal(Calendar.getInstance());
                        dayCal.set(Calendar.YEAR, year);
                        dayCal.set(Calendar.DAY_OF_YEAR, dayOfYear);
                        try {
                            SleepDailyLong sleepDailyLong = sleepDailyList.get(index);
                            // 5,400,000 ms divided by 3,600,000 gives 1.5 hours.
                            float value = ((float) sleepDailyLong.getValue()) / 3600000.0f;
                            if (index == 0) {
                                maxValue = value;
                                minValue = maxValue;
                            } else if (value > maxValue) {
                                maxValue = value;
                            } else if (value < minValue) {
                                minValue = value;
                            }
                            if (sleepDailyLong.getYear() == year && Integer.parseInt(sleepDailyLong.getDay()) == dayOfYear) {
                                points.add(new Pair(dayCal, Float.valueOf(value)));
                                index++;
                                // Averages accumulate hours as charted, with the same 7 and 28
                                // slot windows and -1, counting, -2 counter states.
                                if (sleepValueViewModel.avg7DaysCount == -1) {
                                    sleepValueViewModel.avg7DaysCount = 0;
                                }
                                if (sleepValueViewModel.avg7DaysCount >= 0 && sleepValueViewModel.avg7DaysCount < 7) {
                                    sleepValueViewModel.avgValue7Days += value;
                                    sleepValueViewModel.avgValue7DaysSize++;
                                }
                                if (sleepValueViewModel.avg4WeeksCount == -1) {
                                    sleepValueViewModel.avg4WeeksCount = 0;
                                }
                                if (sleepValueViewModel.avg4WeeksCount >= 0 && sleepValueViewModel.avg4WeeksCount < 28) {
                                    sleepValueViewModel.avgValue4Weeks += value;
                                    sleepValueViewModel.avgValue4WeeksSize++;
                                }
                            } else {
                                points.add(new Pair(dayCal, null));
                            }
                            if (sleepValueViewModel.avg7DaysCount >= 0 && sleepValueViewModel.avg7DaysCount < 7) {
                                sleepValueViewModel.avg7DaysCount++;
                            }
                            if (sleepValueViewModel.avg7DaysCount >= 7) {
                                sleepValueViewModel.avg7DaysCount = -2;
                            }
                            if (sleepValueViewModel.avg4WeeksCount >= 0 && sleepValueViewModel.avg4WeeksCount < 28) {
                                sleepValueViewModel.avg4WeeksCount++;
                            }
                            if (sleepValueViewModel.avg4WeeksCount >= 28) {
                                sleepValueViewModel.avg4WeeksCount = -2;
                            }

                        } catch (Exception e) {
                            points.add(new Pair(dayCal, null));
                            index++;
                        }
                        // Same exact-instant selection rule as the value loader.
                        if (dayCal.getTimeInMillis() == sleepValueViewModel.selectedCal.getTimeInMillis()) {
                            selectPos = points.size() - 1;
                        }
                        if (dayOfYear == 1) {
                            year--;
                            Calendar.getInstance();
                            weekEndCal.set(Calendar.YEAR, year);
                            dayOfYear = Integer.valueOf(weekEndCal.getActualMaximum(Calendar.DAY_OF_YEAR)).intValue();
                        } else {
                            dayOfYear--;
                        }
                        if (dayOfWeek == 1) {
                            dayOfWeek = 7;
                        } else {
                            dayOfWeek--;
                        }
                    }
                    // Both averages use the single-argument round, with no special case for any
                    // type.
                    if (sleepValueViewModel.avgValue7DaysSize > 0) {
                        sleepValueViewModel.avgValue7Days = UtilsKt.round(sleepValueViewModel.avgValue7Days / ((float) sleepValueViewModel.avgValue7DaysSize));
                    }
                    if (sleepValueViewModel.avgValue4WeeksSize > 0) {
                        sleepValueViewModel.avgValue4Weeks = UtilsKt.round(sleepValueViewModel.avgValue4Weeks / ((float) sleepValueViewModel.avgValue4WeeksSize));
                    }
                    // The daily duration series reports the 7-day average in hours.
                    sleepValueViewModel.dailyList.postValue(new Triple(new Triple(sleepValueViewModel.avgValue7Days, maxValue, minValue), selectPos, points));
                }
            }
        }
        // Cleared when the loader returns, whether or not a series was posted.
        sleepValueViewModel.thread = null;
    }

    /**
     * Picks the daily query by type: 3 loadDailyHrDipList, 4 loadDailyHrvList, 5 loadDailyBrList,
     * 6 loadDailySpO2List; any other type returns null.
     */
    private final List<SleepDailyDouble> dailyDataList(String accountId, int type) {
        SleepDataDao sleepDataDao = AppDatabase.Companion.getSingleton().getSleepDataDao();
        if (sleepDataDao == null) {
            return null;
        }
        return type != 3 ? type != 4 ? type != 5 ? type != 6 ? null : sleepDataDao.loadDailySpO2List(accountId) : sleepDataDao.loadDailyBrList(accountId) : sleepDataDao.loadDailyHrvList(accountId) : sleepDataDao.loadDailyHrDipList(accountId);
    }

    /**
     * 0 loadDailyDurationList, 1 loadDailyDeepDurationList, 2 loadDailyQualityDurationList; any
     * other type returns null.
     */
    private final List<SleepDailyLong> dailyDurationDataList(String accountId, int type) {
        SleepDataDao sleepDataDao = AppDatabase.Companion.getSingleton().getSleepDataDao();
        if (sleepDataDao == null) {
            return null;
        }
        return type != 0 ? type != 1 ? type != 2 ? null : sleepDataDao.loadDailyQualityDurationList(accountId) : sleepDataDao.loadDailyDeepDurationList(accountId) : sleepDataDao.loadDailyDurationList(accountId);
    }

    /**
     * Same type mapping as dailyDataList, using the monthly queries.
     */
    private final List<SleepMonthlyDouble> monthlyDataList(String accountId, int type) {
        SleepDataDao sleepDataDao = AppDatabase.Companion.getSingleton().getSleepDataDao();
        if (sleepDataDao == null) {
            return null;
        }
        return type != 3 ? type != 4 ? type != 5 ? type != 6 ? null : sleepDataDao.loadMonthlySpO2List(accountId) : sleepDataDao.loadMonthlyBrList(accountId) : sleepDataDao.loadMonthlyHrvList(accountId) : sleepDataDao.loadMonthlyHrDipList(accountId);
    }

    /**
     * Same type mapping as dailyDurationDataList, using the monthly queries.
     */
    private final List<SleepMonthlyLong> monthlyDurationDataList(String accountId, int type) {
        SleepDataDao sleepDataDao = AppDatabase.Companion.getSingleton().getSleepDataDao();
        if (sleepDataDao == null) {
            return null;
        }
        return type != 0 ? type != 1 ? type != 2 ? null : sleepDataDao.loadMonthlyQualityDurationList(accountId) : sleepDataDao.loadMonthlyDeepDurationList(accountId) : sleepDataDao.loadMonthlyDurationList(accountId);
    }

    /** The week number strftime('%W') gives: weeks start on Monday, days before the first Monday are week 0. */
    private static int mondayWeekOfYear(Calendar cal) {
        // (DAY_OF_WEEK + 5) % 7 turns Calendar's Sunday-first 1 to 7 into days since Monday,
        // Monday 0 and Sunday 6. With day 1 on a Monday, (1 + 6 - 0) / 7 = 1, so the year opens in
        // week 1; with day 1 on a Tuesday, (1 + 6 - 1) / 7 = 0.
        return (cal.get(Calendar.DAY_OF_YEAR) + 6 - (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7) / 7;
    }

    /** Days from the first day of cal's %W week, which is its Monday or January 1. */
    private static int daysIntoWeek(Calendar cal) {
        // The cap at DAY_OF_YEAR - 1 keeps the group inside the year: a Wednesday on day 2 gives
        // min(2, 1) = 1, pointing at day 1 instead of the previous year's Monday.
        return Math.min((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7, cal.get(Calendar.DAY_OF_YEAR) - 1);
    }

    /**
     * Same type mapping as dailyDataList, using the weekly queries.
     */
    private final List<SleepWeeklyDouble> weeklyDataList(String accountId, int type) {
        SleepDataDao sleepDataDao = AppDatabase.Companion.getSingleton().getSleepDataDao();
        if (sleepDataDao == null) {
            return null;
        }
        return type != 3 ? type != 4 ? type != 5 ? type != 6 ? null : sleepDataDao.loadWeeklySpO2List(accountId) : sleepDataDao.loadWeeklyBrList(accountId) : sleepDataDao.loadWeeklyHrvList(accountId) : sleepDataDao.loadWeeklyHrDipList(accountId);
    }

    /**
     * Same type mapping as dailyDurationDataList, using the weekly queries.
     */
    private final List<SleepWeeklyLong> weeklyDurationDataList(String accountId, int type) {
        SleepDataDao sleepDataDao = AppDatabase.Companion.getSingleton().getSleepDataDao();
        if (sleepDataDao == null) {
            return null;
        }
        return type != 0 ? type != 1 ? type != 2 ? null : sleepDataDao.loadWeeklyQualityDurationList(accountId) : sleepDataDao.loadWeeklyDeepDurationList(accountId) : sleepDataDao.loadWeeklyDurationList(accountId);
    }

    /**
     * Holds the rounded 28-day average only after a daily walk has finished; while a walk runs on
     * the loader thread it holds the running sum.
     */
    public final float getAvgValue4Weeks() {
        return this.avgValue4Weeks;
    }

    /**
     * Same timing as getAvgValue4Weeks: a running sum mid-walk, the rounded average afterwards.
     */
    public final float getAvgValue7Days() {
        return this.avgValue7Days;
    }

    /**
     * The loaders use postValue, so observers receive each series on the main thread after the
     * loader has finished building it.
     */
    public final MutableLiveData<Triple<Triple<Float, Float, Float>, Integer, List<Pair<Calendar, Float>>>> getDailyList() {
        return this.dailyList;
    }

    public final MutableLiveData<Triple<Triple<Float, Float, Float>, Integer, List<Pair<Calendar, Float>>>> getMonthlyList() {
        return this.monthlyList;
    }

    /**
     * Returns the field itself, so changes the caller makes to it also change which slot later
     * loads select.
     */
    public final Calendar getSelectedCal() {
        return this.selectedCal;
    }

    /**
     * Exposes the same object that setSelectedData replaces.
     */
    public final MutableLiveData<Pair<Calendar, Float>> getSelectedData() {
        return this.selectedData;
    }

    public final MutableLiveData<Triple<Triple<Float, Float, Float>, Integer, List<Pair<Calendar, Float>>>> getWeeklyList() {
        return this.weeklyList;
    }

    /**
     * Starts work only when the section changes; type is captured for that run, and a changed type
     * alone is ignored. The old thread is interrupted, but the new loader still waits on the class
     * lock held by any loader that is running.
     */
    public final void loadSleepData(int section, int type) {
        if (this.section != section) {
            Thread thread = this.thread;
            if (thread != null) {
                thread.interrupt();
            }
            this.thread = null;
            // section is updated before the thread starts, so a repeated call for the same section
            // made while this load runs is ignored.
            this.section = section;
            Thread loadThread = new Thread(() -> loadSleepDataOnThread(this, section, type));
            loadThread.start();
            this.thread = loadThread;
        }
    }

    /**
     * Shares section with loadSleepData, so a duration load for the section last loaded with
     * values, or the reverse, starts nothing.
     */
    public final void loadSleepDurationData(int section, int type) {
        if (this.section != section) {
            Thread thread = this.thread;
            if (thread != null) {
                thread.interrupt();
            }
            this.thread = null;
            this.section = section;
            Thread loadThread = new Thread(() -> loadDurationDataOnThread(this, section, type));
            loadThread.start();
            this.thread = loadThread;
        }
    }

    /**
     * Feeds the average slot of weekly and monthly series built after this call.
     */
    public final void setAvgValue4Weeks(float avgValue4Weeks) {
        this.avgValue4Weeks = avgValue4Weeks;
    }

    /**
     * Feeds the average slot of a daily series only when no daily walk overwrites it; a walk that
     * matches a day replaces it.
     */
    public final void setAvgValue7Days(float avgValue7Days) {
        this.avgValue7Days = avgValue7Days;
    }

    /**
     * Affects only series built after the change; series already posted keep their selectPos.
     */
    public final void setSelectedCal(Calendar calendar) {
        this.selectedCal = calendar;
    }

    /**
     * Replaces the LiveData object, so observers attached to the previous instance see none of the
     * values set on the new one.
     */
    public final void setSelectedData(MutableLiveData selectedData) {
        this.selectedData = selectedData;
    }
}
