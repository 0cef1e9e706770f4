/*
 * Limits, step sizes and defaults for the sleep goals. The total duration moves in fixed steps
 * between a minimum and a maximum. The quality and deep goals are fractions of that total and move
 * in steps of 0.01.
 */
package com.zendatro.nexring.ui.settings.goal;

public final class GoalConfigsKt {
    public static final long SLEEP_GOAL_CHANGE_INTERVAL = 900000L;
    public static final float SLEEP_GOAL_PERCENT_CHANGE_INTERVAL = 0.01f;

    public static final long SLEEP_MAX_DURATION = 43200000L;
    public static final long SLEEP_MIN_DURATION = 18000000L;

    public static final long SLEEP_DURATION_GOAL_DEFAULT = 28800000L;
    public static final float QUALITY_SLEEP_DURATION_GOAL_DEFAULT = 0.75f;
    public static final float DEEP_SLEEP_DURATION_GOAL_DEFAULT = 0.3f;

    public static final float QUALITY_SLEEP_MAX_PERCENT = 1f;
    public static final float QUALITY_SLEEP_MIN_PERCENT = 0.2f;
    /**
     * The deep maximum reuses the quality maximum of 1, so either goal can reach the whole sleep
     * duration.
     */
    public static final float DEEP_SLEEP_MAX_PERCENT = QUALITY_SLEEP_MAX_PERCENT;
    public static final float DEEP_SLEEP_MIN_PERCENT = 0.05f;
}
