/*
 * Bundle of one sleep summary: daily vital averages and durations, a two-week HRV baseline, the
 * sleep and nap card lists, and three detail cards. Every field is set once in the constructor and
 * returned unchanged by its getter; nothing is computed or validated here. The daily values are
 * boxed, so a missing metric is null rather than zero.
 */
package com.zendatro.nexring.util;

import androidx.annotation.NonNull;

import java.util.List;

import kotlin.Triple;

public final class SleepDataDetails {

    /**
     * Boxed so each may be null; getters hand back the reference as stored, so unboxing a result
     * without a null check throws NullPointerException.
     */
    private final Double dailyHr;
    private final Double dailyHrv;
    private final Double dailyHrDip;
    private final Double dailySkinTempFlu;
    private final Double dailySpo2;
    private final Double dailyBr;
    private final Long dailySleepDuration;
    private final Long dailyQualitySleepDuration;
    private final Long dailyDeepSleepDuration;

    /**
     * Primitive, so unlike the daily values it is never null and the caller must always supply a
     * number.
     */
    private final double preTwoWeeksHrv;

    @NonNull
    private final Triple<List<SleepDetailCard>, List<SleepNapCard>, Long> sleepDetails;

    /**
     * Stored as given, with no nullability mark.
     */
    private final DetailCard hrDetailCard;
    private final DetailCard hrvDetailCard;
    private final DetailCard tempDetailCard;

    public SleepDataDetails(Double dailyHr, Double dailyHrv, Double dailyHrDip, Double dailySkinTempFlu, Double dailySpo2, Double dailyBr,
                            Long dailySleepDuration, Long dailyQualitySleepDuration, Long dailyDeepSleepDuration,
                            double preTwoWeeksHrv, @NonNull Triple<List<SleepDetailCard>, List<SleepNapCard>, Long> sleepDetails,
                            DetailCard hrDetailCard, DetailCard hrvDetailCard, DetailCard tempDetailCard) {
        this.dailyHr = dailyHr;
        this.dailyHrv = dailyHrv;
        this.dailyHrDip = dailyHrDip;
        this.dailySkinTempFlu = dailySkinTempFlu;
        this.dailySpo2 = dailySpo2;
        this.dailyBr = dailyBr;
        this.dailySleepDuration = dailySleepDuration;
        this.dailyQualitySleepDuration = dailyQualitySleepDuration;
        this.dailyDeepSleepDuration = dailyDeepSleepDuration;
        this.preTwoWeeksHrv = preTwoWeeksHrv;
        this.sleepDetails = sleepDetails;
        this.hrDetailCard = hrDetailCard;
        this.hrvDetailCard = hrvDetailCard;
        this.tempDetailCard = tempDetailCard;
    }

    public final Double getDailyBr() {
        return dailyBr;
    }

    public final Long getDailyDeepSleepDuration() {
        return dailyDeepSleepDuration;
    }

    public final Double getDailyHr() {
        return dailyHr;
    }

    public final Double getDailyHrDip() {
        return dailyHrDip;
    }

    public final Double getDailyHrv() {
        return dailyHrv;
    }

    public final Long getDailyQualitySleepDuration() {
        return dailyQualitySleepDuration;
    }

    public final Double getDailySkinTempFlu() {
        return dailySkinTempFlu;
    }

    public final Long getDailySleepDuration() {
        return dailySleepDuration;
    }

    public final Double getDailySpo2() {
        return dailySpo2;
    }

    public final DetailCard getHrDetailCard() {
        return hrDetailCard;
    }

    public final DetailCard getHrvDetailCard() {
        return hrvDetailCard;
    }

    public final double getPreTwoWeeksHrv() {
        return preTwoWeeksHrv;
    }

    @NonNull
    public final Triple<List<SleepDetailCard>, List<SleepNapCard>, Long> getSleepDetails() {
        return sleepDetails;
    }

    public final DetailCard getTempDetailCard() {
        return tempDetailCard;
    }
}
