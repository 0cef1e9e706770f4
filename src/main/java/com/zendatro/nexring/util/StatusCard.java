/*
 * Goal-versus-actual record with a Score; values go in through the constructor and come back
 * unchanged from getters.
 */
package com.zendatro.nexring.util;

public final class StatusCard {

    private final long goal;
    /**
     * The percents are boxed and may be null, while goal and actual are primitive longs that
     * always hold a value.
     */
    private final Float goalPercent;
    private final long actual;
    private final Float actualPercent;
    private final Score score;

    public StatusCard(long goal, Float goalPercent, long actual, Float actualPercent, Score score) {
        this.goal = goal;
        this.goalPercent = goalPercent;
        this.actual = actual;
        this.actualPercent = actualPercent;
        this.score = score;
    }

    public final long getActual() {
        return actual;
    }

    public final Float getActualPercent() {
        return actualPercent;
    }

    public final long getGoal() {
        return goal;
    }

    public final Float getGoalPercent() {
        return goalPercent;
    }

    public final Score getScore() {
        return score;
    }
}
