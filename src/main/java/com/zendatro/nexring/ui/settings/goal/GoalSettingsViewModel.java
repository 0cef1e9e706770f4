/*
 * Holds the goal-settings screen state as LiveData backed by the AccountSp singleton. The
 * constructor loads the stored goals, clamps the sleep duration and the quality and deep
 * percentages into their ranges, and writes the clamped values back. It then starts a background
 * load of last-night and seven-day averages from SleepDataDao. increaseDurationGoal and
 * reduceDurationGoal move one goal by one step, persist it and republish the derived durations,
 * button states and chart percentages with setValue, so they must run on the main thread.
 * putHrDipLevel stores and saves the heart-rate dip level.
 */
package com.zendatro.nexring.ui.settings.goal;

import static com.zendatro.nexring.ui.settings.goal.GoalConfigsKt.*;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.zendatro.nexring.db.AppDatabase;
import com.zendatro.nexring.db.SleepDataDao;
import com.zendatro.nexring.ui.base.BaseViewModel;
import com.zendatro.nexring.util.AccountSp;
import com.zendatro.nexring.util.UtilsKt;

import kotlin.Pair;

public final class GoalSettingsViewModel extends BaseViewModel {

    private final MutableLiveData sleepDurationGoal = new MutableLiveData();
    /**
     * Each button state is -1 when its goal sits at the minimum, 1 at the maximum and 0 in
     * between. The sleep, quality and deep states all use this coding.
     */
    private final MutableLiveData sleepAdjustBtnState = new MutableLiveData(0);

    /**
     * The percentage goals are fractions of the total sleep goal; for example, 0.75 of 28800000 is
     * 21600000.
     */
    private final MutableLiveData qualitySleepPercentGoal = new MutableLiveData();
    private final MutableLiveData qualitySleepDurationGoal = new MutableLiveData();
    private final MutableLiveData qualitySleepAdjustBtnState = new MutableLiveData(0);

    private final MutableLiveData deepSleepPercentGoal = new MutableLiveData();
    private final MutableLiveData deepSleepDurationGoal = new MutableLiveData();
    private final MutableLiveData deepSleepAdjustBtnState = new MutableLiveData(0);

    private final MutableLiveData hrDipLevelGoal = new MutableLiveData();

    /**
     * These chart inputs are filled by the background load. They keep their zero values when a
     * query returns null or a result that is not above zero.
     */
    private final MutableLiveData lastNightDuration = new MutableLiveData(0L);
    private final MutableLiveData avgOverPast7dayDuration = new MutableLiveData(0L);
    /**
     * Each pair is the duration and that duration as a fraction of the total sleep goal; for
     * example, 7200000 against 28800000 gives 0.25.
     */
    private final MutableLiveData lastNightQualityDuration = new MutableLiveData(new Pair(0L, 0.0));
    private final MutableLiveData avgOverPast7dayDeepDuration = new MutableLiveData(new Pair(0L, 0.0));
    private final MutableLiveData lastNightDeepDuration = new MutableLiveData(new Pair(0L, 0.0));
    private final MutableLiveData avgOverPast7dayQualityDuration = new MutableLiveData(new Pair(0L, 0.0));

    public GoalSettingsViewModel(Application application) {
        super(application);

        AccountSp sp = AccountSp.Companion.getSingleton();

        // These first values are replaced below, after clamping, for every goal except
        // hrDipLevelGoal.
        sleepDurationGoal.setValue(sp.getSleepDuration());

        qualitySleepPercentGoal.setValue(sp.getQualitySleepPercent());
        qualitySleepDurationGoal.setValue(sp.getQualitySleepDuration());

        deepSleepPercentGoal.setValue(sp.getDeepSleepPercent());
        deepSleepDurationGoal.setValue(sp.getDeepSleepDuration());

        hrDipLevelGoal.setValue(sp.getHrDipLevel());

        // Clamps the stored sleep goal into the range SLEEP_MIN_DURATION to SLEEP_MAX_DURATION and
        // writes it back. A value exactly at a bound also gets state 1 or -1; for example, a
        // stored 45000000 becomes 43200000 with state 1. The clamp also keeps the divisor used for
        // chart percentages at least SLEEP_MIN_DURATION.
        Integer sleepAdjustBtnState = 0;
        if (sp.getSleepDuration() >= SLEEP_MAX_DURATION) {
            sleepAdjustBtnState = 1;
            sp.setSleepDuration(SLEEP_MAX_DURATION);
        } else if (sp.getSleepDuration() <= SLEEP_MIN_DURATION) {
            sleepAdjustBtnState = -1;
            sp.setSleepDuration(SLEEP_MIN_DURATION);
        }

        this.sleepAdjustBtnState.setValue(sleepAdjustBtnState);
        sleepDurationGoal.setValue(sp.getSleepDuration());

        // The same clamp for the quality percentage, between 0.2 and 1.
        Integer qualityAdjustBtnState = 0;
        if (sp.getQualitySleepPercent() >= QUALITY_SLEEP_MAX_PERCENT) {
            qualityAdjustBtnState = 1;
            sp.setQualitySleepPercent(QUALITY_SLEEP_MAX_PERCENT);
        } else if (sp.getQualitySleepPercent() <= QUALITY_SLEEP_MIN_PERCENT) {
            qualityAdjustBtnState = -1;
            sp.setQualitySleepPercent(QUALITY_SLEEP_MIN_PERCENT);
        }

        this.qualitySleepAdjustBtnState.setValue(qualityAdjustBtnState);
        qualitySleepPercentGoal.setValue(sp.getQualitySleepPercent());

        // The deep percentage is clamped between 0.05 and 1.
        Integer deepAdjustBtnState = 0;
        if (sp.getDeepSleepPercent() >= DEEP_SLEEP_MAX_PERCENT) {
            deepAdjustBtnState = 1;
            sp.setDeepSleepPercent(DEEP_SLEEP_MAX_PERCENT);
        } else if (sp.getDeepSleepPercent() <= DEEP_SLEEP_MIN_PERCENT) {
            deepAdjustBtnState = -1;
            sp.setDeepSleepPercent(DEEP_SLEEP_MIN_PERCENT);
        }

        this.deepSleepAdjustBtnState.setValue(deepAdjustBtnState);
        deepSleepPercentGoal.setValue(sp.getDeepSleepPercent());
        // The quality and deep durations follow the goals as clamped above.
        sp.updateSleepGoalParams();
        qualitySleepDurationGoal.setValue(sp.getQualitySleepDuration());
        deepSleepDurationGoal.setValue(sp.getDeepSleepDuration());

        // The load starts last, so the loader divides by the already clamped sleep goal.
        getLastNightAndAvgPast7DayDuration();
    }

    /**
     * The getters hand out the mutable LiveData itself, so the screen observes and the view model
     * updates one shared instance per value.
     */
    public final MutableLiveData<Pair<Long, Double>> getAvgOverPast7dayDeepDuration() {
        return avgOverPast7dayDeepDuration;
    }

    public final MutableLiveData<Long> getAvgOverPast7dayDuration() {
        return avgOverPast7dayDuration;
    }

    public final MutableLiveData<Pair<Long, Double>> getAvgOverPast7dayQualityDuration() {
        return avgOverPast7dayQualityDuration;
    }

    public final MutableLiveData<Integer> getDeepSleepAdjustBtnState() {
        return deepSleepAdjustBtnState;
    }

    public final MutableLiveData<Long> getDeepSleepDurationGoal() {
        return deepSleepDurationGoal;
    }

    public final MutableLiveData<Float> getDeepSleepPercentGoal() {
        return deepSleepPercentGoal;
    }

    public final MutableLiveData<Integer> getHrDipLevelGoal() {
        return hrDipLevelGoal;
    }

    public final MutableLiveData<Pair<Long, Double>> getLastNightDeepDuration() {
        return lastNightDeepDuration;
    }

    public final MutableLiveData<Long> getLastNightDuration() {
        return lastNightDuration;
    }

    public final MutableLiveData<Pair<Long, Double>> getLastNightQualityDuration() {
        return lastNightQualityDuration;
    }

    public final MutableLiveData<Integer> getQualitySleepAdjustBtnState() {
        return qualitySleepAdjustBtnState;
    }

    public final MutableLiveData<Long> getQualitySleepDurationGoal() {
        return qualitySleepDurationGoal;
    }

    public final MutableLiveData<Float> getQualitySleepPercentGoal() {
        return qualitySleepPercentGoal;
    }

    public final MutableLiveData<Integer> getSleepAdjustBtnState() {
        return sleepAdjustBtnState;
    }

    public final MutableLiveData<Long> getSleepDurationGoal() {
        return sleepDurationGoal;
    }

    /**
     * Starts a new plain Thread on each call, keeping the six queries off the caller's thread.
     * Nothing holds or stops that thread.
     */
    private void getLastNightAndAvgPast7DayDuration() {
        new Thread(() -> runLastNightAndAvgPast7DayLoad(this)).start();
    }

    /**
     * Results reach the LiveData only through postValue, which, unlike setValue, may be called
     * from a worker thread.
     */
    private static void runLastNightAndAvgPast7DayLoad(GoalSettingsViewModel model) {
        AccountSp sp = AccountSp.Companion.getSingleton();
        SleepDataDao dao = AppDatabase.Companion.getSingleton().getSleepDataDao();
        // With no DAO nothing is posted, and all six chart values keep their zero defaults.
        if (dao != null) {
            long start = UtilsKt.todayCalendar().getTimeInMillis();
            long end = UtilsKt.getDayNoon(UtilsKt.todayCalendar());
            // six days before today's start, so the range covers seven days
            long past7dayStart = start - 518400000L;

            // Last night uses the window from today's start to the end given by getDayNoon. The
            // seven-day figures use the wider window with the same end.
            Number lastNightDuration = dao.durationAverageOfTimeRange(sp.getAccount(), start, end);
            if (lastNightDuration != null) {
                long duration = lastNightDuration.longValue();
                // A zero or negative result is not posted, so the previous value stays.
                if (duration > 0L) {
                    model.lastNightDuration.postValue(duration);
                }
            }
            Number avgOverPast7dayDuration = dao.durationAverageOfTimeRange(sp.getAccount(), past7dayStart, end);
            if (avgOverPast7dayDuration != null) {
                long duration = avgOverPast7dayDuration.longValue();
                if (duration > 0L) {
                    model.avgOverPast7dayDuration.postValue(duration);
                }
            }

            Number lastNightDeepDuration = dao.deepDurationAverageOfTimeRange(sp.getAccount(), start, end);
            if (lastNightDeepDuration != null) {
                long duration = lastNightDeepDuration.longValue();
                if (duration > 0L) {
                    // The fraction is taken against the total sleep goal, not the deep goal, and
                    // rounded with UtilsKt.round to two places; for example, 7200000 / 28800000 =
                    // 0.25.
                    Double percent = UtilsKt.round((double) duration / sp.getSleepDuration(), 2);
                    model.lastNightDeepDuration.postValue(new Pair(duration, percent));
                }
            }
            Number avgOverPast7dayDeepDuration = dao.deepDurationAverageOfTimeRange(sp.getAccount(), past7dayStart, end);
            if (avgOverPast7dayDeepDuration != null) {
                long duration = avgOverPast7dayDeepDuration.longValue();
                if (duration > 0L) {
                    Double percent = UtilsKt.round((double) duration / sp.getSleepDuration(), 2);
                    model.avgOverPast7dayDeepDuration.postValue(new Pair(duration, percent));
                }
            }

            // Quality figures follow the same pattern as deep sleep and are also measured against
            // the total sleep goal.
            Number lastNightQualityDuration = dao.qualityDurationAverageOfTimeRange(sp.getAccount(), start, end);
            if (lastNightQualityDuration != null) {
                long duration = lastNightQualityDuration.longValue();
                if (duration > 0L) {
                    Double percent = UtilsKt.round((double) duration / sp.getSleepDuration(), 2);
                    model.lastNightQualityDuration.postValue(new Pair(duration, percent));
                }
            }
            Number avgOverPast7dayQualityDuration = dao.qualityDurationAverageOfTimeRange(sp.getAccount(), past7dayStart, end);
            if (avgOverPast7dayQualityDuration != null) {
                long duration = avgOverPast7dayQualityDuration.longValue();
                if (duration > 0L) {
                    Double percent = UtilsKt.round((double) duration / sp.getSleepDuration(), 2);
                    model.avgOverPast7dayQualityDuration.postValue(new Pair(duration, percent));
                }
            }
        }
    }

    /**
     * Moves one goal up by one step. Mode 0 adds SLEEP_GOAL_CHANGE_INTERVAL to the sleep duration,
     * mode 1 adds 0.01 to the quality percentage and mode 2 adds 0.01 to the deep percentage. Any
     * other mode matches no case and changes nothing.
     */
    public final void increaseDurationGoal(int mode) {
        AccountSp sp = AccountSp.Companion.getSingleton();
        switch (mode) {
            case GoalSectionActivityKt.GOAL_SETTING_SECTION_SLEEP: {
                long duration = sp.getSleepDuration() + SLEEP_GOAL_CHANGE_INTERVAL;
                int adjustBtnState = 0;
                // Reaching or passing the maximum clamps to it and sets state 1; for example,
                // 42400000 + 900000 = 43300000 becomes 43200000. Otherwise the state resets to 0,
                // clearing a -1 left by reduceDurationGoal.
                if (duration >= SLEEP_MAX_DURATION) {
                    adjustBtnState = 1;
                    duration = SLEEP_MAX_DURATION;
                }

                sleepAdjustBtnState.setValue(adjustBtnState);

                // The new duration is stored before updateSleepGoalParams, so the quality and deep
                // durations it derives use the new total.
                sp.setSleepDuration(duration);

                sp.updateSleepGoalParams();

                // Publishes the total and the derived durations read back from AccountSp. This
                // branch leaves the chart pairs as they are.
                sleepDurationGoal.setValue(duration);
                qualitySleepDurationGoal.setValue(sp.getQualitySleepDuration());
                deepSleepDurationGoal.setValue(sp.getDeepSleepDuration());
                break;
            }
            case GoalSectionActivityKt.GOAL_SETTING_SECTION_QUALITY_SLEEP: {
                // This is float arithmetic, so repeated 0.01 steps may not land exactly on 1, but
                // the >= test still catches reaching or passing it.
                float percent = sp.getQualitySleepPercent() + SLEEP_GOAL_PERCENT_CHANGE_INTERVAL;
                int adjustBtnState = 0;
                if (percent >= QUALITY_SLEEP_MAX_PERCENT) {
                    adjustBtnState = 1;
                    percent = QUALITY_SLEEP_MAX_PERCENT;
                }

                qualitySleepAdjustBtnState.setValue(adjustBtnState);

                // The quality duration is the sleep goal times the new percentage, truncated by
                // the cast; for example, 28800000 * 0.75 = 21600000.
                sp.setQualitySleepDuration((long) (sp.getSleepDuration() * percent));
                sp.setQualitySleepPercent(percent);

                qualitySleepPercentGoal.setValue(percent);
                qualitySleepDurationGoal.setValue(sp.getQualitySleepDuration());

                // Each chart pair keeps its duration and gets its percentage recomputed as that
                // duration over the current sleep goal. Unlike the background load, this result is
                // not rounded.
                Pair chartPoint = (Pair) lastNightQualityDuration.getValue();
                if (chartPoint != null) {
                    Object duration = chartPoint.getFirst();
                    Double chartPercent = (double) ((Number) chartPoint.getFirst()).longValue() / sp.getSleepDuration();
                    lastNightQualityDuration.setValue(new Pair(duration, chartPercent));
                }

                chartPoint = (Pair) avgOverPast7dayQualityDuration.getValue();
                if (chartPoint != null) {
                    Object duration = chartPoint.getFirst();
                    Double chartPercent = (double) ((Number) chartPoint.getFirst()).longValue() / sp.getSleepDuration();
                    avgOverPast7dayQualityDuration.setValue(new Pair(duration, chartPercent));
                }
                break;
            }
            // deep sleep
            case 2: {
                // The deep percentage rises by 0.01 and stops at DEEP_SLEEP_MAX_PERCENT (1), with
                // state 1 at that bound.
                float percent = sp.getDeepSleepPercent() + SLEEP_GOAL_PERCENT_CHANGE_INTERVAL;
                int adjustBtnState = 0;
                if (percent >= DEEP_SLEEP_MAX_PERCENT) {
                    adjustBtnState = 1;
                    percent = DEEP_SLEEP_MAX_PERCENT;
                }

                deepSleepAdjustBtnState.setValue(adjustBtnState);

                // The deep duration is derived like the quality one: sleep goal times percentage,
                // truncated. For example, 28800000 * 0.3 gives 8640000.
                sp.setDeepSleepDuration((long) (sp.getSleepDuration() * percent));
                sp.setDeepSleepPercent(percent);

                deepSleepPercentGoal.setValue(percent);
                deepSleepDurationGoal.setValue(sp.getDeepSleepDuration());

                // Deep chart pairs are re-expressed against the current sleep goal, as in the
                // quality branch.
                Pair chartPoint = (Pair) lastNightDeepDuration.getValue();
                if (chartPoint != null) {
                    Object duration = chartPoint.getFirst();
                    Double chartPercent = (double) ((Number) chartPoint.getFirst()).longValue() / sp.getSleepDuration();
                    lastNightDeepDuration.setValue(new Pair(duration, chartPercent));
                }

                chartPoint = (Pair) avgOverPast7dayDeepDuration.getValue();
                if (chartPoint != null) {
                    Object duration = chartPoint.getFirst();
                    Double chartPercent = (double) ((Number) chartPoint.getFirst()).longValue() / sp.getSleepDuration();
                    avgOverPast7dayDeepDuration.setValue(new Pair(duration, chartPercent));
                }
                break;
            }
        }
    }

    /**
     * Stores the level and publishes the value read back from AccountSp rather than the argument.
     * Only after that does it call saveHrDip.
     */
    public final void putHrDipLevel(int level) {
        AccountSp sp = AccountSp.Companion.getSingleton();
        sp.setHrDipLevel(level);
        hrDipLevelGoal.setValue(sp.getHrDipLevel());
        sp.saveHrDip();
    }

    /**
     * Mirrors increaseDurationGoal. Each branch subtracts one step, clamps at the minimum with
     * state -1 or otherwise resets the state to 0, then persists and republishes the same values.
     */
    public final void reduceDurationGoal(int mode) {
        AccountSp sp = AccountSp.Companion.getSingleton();
        switch (mode) {
            case GoalSectionActivityKt.GOAL_SETTING_SECTION_SLEEP: {
                long duration = sp.getSleepDuration() - SLEEP_GOAL_CHANGE_INTERVAL;
                int adjustBtnState = 0;
                // For example, 18500000 - 900000 = 17600000 is at or below 18000000, so the goal
                // becomes 18000000 with state -1.
                if (duration <= SLEEP_MIN_DURATION) {
                    adjustBtnState = -1;
                    duration = SLEEP_MIN_DURATION;
                }

                sleepAdjustBtnState.setValue(adjustBtnState);

                sp.setSleepDuration(duration);

                sp.updateSleepGoalParams();

                sleepDurationGoal.setValue(duration);
                qualitySleepDurationGoal.setValue(sp.getQualitySleepDuration());
                deepSleepDurationGoal.setValue(sp.getDeepSleepDuration());
                break;
            }
            case GoalSectionActivityKt.GOAL_SETTING_SECTION_QUALITY_SLEEP: {
                // Steps down by 0.01; reaching or dropping below 0.2 clamps to 0.2 with state -1.
                float percent = sp.getQualitySleepPercent() - SLEEP_GOAL_PERCENT_CHANGE_INTERVAL;

                int adjustBtnState = 0;
                if (percent <= QUALITY_SLEEP_MIN_PERCENT) {
                    adjustBtnState = -1;
                    percent = QUALITY_SLEEP_MIN_PERCENT;
                }

                qualitySleepAdjustBtnState.setValue(adjustBtnState);

                // The quality duration again follows the sleep goal times the new percentage,
                // truncated.
                sp.setQualitySleepDuration((long) (sp.getSleepDuration() * percent));
                sp.setQualitySleepPercent(percent);

                qualitySleepPercentGoal.setValue(percent);
                qualitySleepDurationGoal.setValue(sp.getQualitySleepDuration());

                // Chart percentages are recomputed against the current sleep goal, unrounded,
                // keeping each stored duration.
                Pair chartPoint = (Pair) lastNightQualityDuration.getValue();
                if (chartPoint != null) {
                    Object duration = chartPoint.getFirst();
                    Double chartPercent = (double) ((Number) chartPoint.getFirst()).longValue() / sp.getSleepDuration();
                    lastNightQualityDuration.setValue(new Pair(duration, chartPercent));
                }

                chartPoint = (Pair) avgOverPast7dayQualityDuration.getValue();
                if (chartPoint != null) {
                    Object duration = chartPoint.getFirst();
                    Double chartPercent = (double) ((Number) chartPoint.getFirst()).longValue() / sp.getSleepDuration();
                    avgOverPast7dayQualityDuration.setValue(new Pair(duration, chartPercent));
                }
                break;
            }
            // deep sleep
            case 2: {
                // The deep percentage floor is DEEP_SLEEP_MIN_PERCENT (0.05).
                float percent = sp.getDeepSleepPercent() - SLEEP_GOAL_PERCENT_CHANGE_INTERVAL;
                int adjustBtnState = 0;
                if (percent <= DEEP_SLEEP_MIN_PERCENT) {
                    adjustBtnState = -1;
                    percent = DEEP_SLEEP_MIN_PERCENT;
                }

                deepSleepAdjustBtnState.setValue(adjustBtnState);

                // The deep duration is rebuilt from the sleep goal and the new percentage; for
                // example, 28800000 * 0.05 gives 1440000.
                sp.setDeepSleepDuration((long) (sp.getSleepDuration() * percent));
                sp.setDeepSleepPercent(percent);

                deepSleepPercentGoal.setValue(percent);
                deepSleepDurationGoal.setValue(sp.getDeepSleepDuration());

                // Deep chart pairs are updated the same way as in increaseDurationGoal.
                Pair chartPoint = (Pair) lastNightDeepDuration.getValue();
                if (chartPoint != null) {
                    Object duration = chartPoint.getFirst();
                    Double chartPercent = (double) ((Number) chartPoint.getFirst()).longValue() / sp.getSleepDuration();
                    lastNightDeepDuration.setValue(new Pair(duration, chartPercent));
                }

                chartPoint = (Pair) avgOverPast7dayDeepDuration.getValue();
                if (chartPoint != null) {
                    Object duration = chartPoint.getFirst();
                    Double chartPercent = (double) ((Number) chartPoint.getFirst()).longValue() / sp.getSleepDuration();
                    avgOverPast7dayDeepDuration.setValue(new Pair(duration, chartPercent));
                }
                break;
            }
        }
    }
}
