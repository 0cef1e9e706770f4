/*
 * Maps health readings to Score values built from a ratio, a point value and a status colour
 * resource. The sleep, heart-rate dip, temperature and HRV scores are scaled against
 * BENCHMARK_SCORE, 25 points, and compositeScore adds four such values and caps the total at 100.
 * SpO2 and breathing rate keep the raw reading as the value, with a ratio of 0. Colours mostly
 * come from color(), which picks best, good or careful against two cut-offs.
 */
package com.zendatro.nexring.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import com.zendatro.nexring.R;

import kotlin.text.StringsKt;

public final class ScoreKt {
    private static final double BENCHMARK_SCORE = 25.0;

    /**
     * Example: goal 480 and 360 minutes give 0.75, worth 25 × 0.75 = 18.75 before rounding,
     * coloured careful because 0.75 is under 0.8; only reaching the goal gives best.
     */
    public static final Score sleepScore(long goal, long minutes) {
        double percent = calPercent(goal, minutes);
        return new Score(percent, UtilsKt.round(BENCHMARK_SCORE * percent), color(percent, 1.0, 0.8));
    }

    public static final Score deepSleepScore(long goal, long sleep) {
        double percent = calPercent(goal, sleep);
        double round = UtilsKt.round(BENCHMARK_SCORE * percent);
        return new Score(percent, round, color(percent, 1.0, 0.8));
    }

    public static final Score qualitySleepScore(long goal, long sleep) {
        double percent = calPercent(goal, sleep);
        double round = UtilsKt.round(BENCHMARK_SCORE * percent);
        return new Score(percent, round, color(percent, 1.0, 0.8));
    }

    /**
     * levelBase shifts both thresholds by 0.05 per level: level 1 needs 0.05 for best and 0.049
     * for full points, level 2 needs 0.10 and 0.099. At level 1 a dip of 0.03 scores 0.03 / 0.049
     * × 25 ≈ 15.3, coloured good, while a dip below 0.01 scores 0.
     */
    public static final Score hrDipScore(int hrDipLevel, double hrd) {
        double levelBase = (hrDipLevel - 1) * 0.05;
        double bestThreshold = 0.05 + levelBase;
        double fullScoreThreshold = levelBase + 0.049;
        Score score;
        if (hrd == 0.0) {
            score = new Score(hrd, BENCHMARK_SCORE, R.color.color_status_best);
        } else if (hrDipLevel != 1 && hrDipLevel != 2 && hrDipLevel != 3) {
            score = hrd < 0.0 ? new Score(hrd, 0.0, R.color.color_status_careful)
                    : new Score(hrd, BENCHMARK_SCORE, R.color.color_status_best);
        } else if (hrd >= bestThreshold) {
            score = new Score(hrd, BENCHMARK_SCORE, R.color.color_status_best);
        } else if (hrd >= 0.01) {
            score = new Score(hrd,
                    UtilsKt.round((hrd >= fullScoreThreshold ? 1.0 : hrd / fullScoreThreshold) * BENCHMARK_SCORE),
                    R.color.color_status_good);
        } else {
            score = new Score(hrd, 0.0, R.color.color_status_careful);
        }
        return score;
    }

    /**
     * Example: a fluctuation of -1.2 has absolute value 1.2, in the 1.0 to 1.5 band, so the
     * percent is 0.5 and the colour is good, since 0.5 meets the 0.5 minimum.
     */
    public static final Score temperatureFluctuationScore(double fluctuation) {
        double abs = Math.abs(fluctuation);
        double percent;
        if (abs <= 1.0) {
            percent = 1.0;
        } else if (abs <= 1.5) {
            percent = 0.5;
        } else {
            percent = 0.0;
        }
        return new Score(percent, UtilsKt.round(percent) * BENCHMARK_SCORE, color(percent, 1.0, 0.5));
    }

    /**
     * Example: latest 40 against benchmark 50 gives a diff of -10, in the -15 to -5 band, so the
     * percent is 0.5, coloured careful because 0.5 is under 0.75.
     */
    public static final Score hrvScore(double latest, double benchmark) {
        double diff = latest - benchmark;
        double percent;
        if (diff >= 5.0) {
            percent = 1.0;
        } else if (diff >= -5.0) {
            percent = 0.75;
        } else if (diff >= -15.0) {
            percent = 0.5;
        } else if (diff >= -25.0) {
            percent = 0.25;
        } else {
            percent = 0.0;
        }
        return new Score(percent, UtilsKt.round(percent) * BENCHMARK_SCORE, color(percent, 1.0, 0.75));
    }

    /**
     * The reading itself is the value, with a percent of 0; 95 or more is best, and 90 up to 95 is
     * good.
     */
    public static final Score toSpo2Status(double spo2) {
        return new Score(0.0, spo2, color(spo2, 95.0, 90.0));
    }

    /**
     * A breathing rate below 12 falls to careful, as does anything above 24.
     */
    public static final Score toBrStatus(double br) {
        int colorRes;
        if (12.0 <= br && br <= 20.0) {
            colorRes = R.color.color_status_best;
        } else if (br > 20.0 && br <= 24.0) {
            colorRes = R.color.color_status_good;
        } else {
            colorRes = R.color.color_status_careful;
        }
        return new Score(0.0, br, colorRes);
    }

    /**
     * The rounded sum is capped at 100 and coloured with the same 85 and 70 cut-offs that
     * scoreDescription uses.
     */
    public static final Score compositeScore(double firstScore, double secondScore, double thirdScore, double fourthScore) {
        double round = UtilsKt.round(firstScore + secondScore + thirdScore + fourthScore);
        if (round > 100.0) {
            round = 100.0;
        }
        return new Score(0.0, round, color(round, 85.0, 70.0));
    }

    /**
     * Example: score 87.6 gives "87 " plus the best description; start is the index of that space,
     * so the number is bold, and the space and description are drawn at 30% of textSize in pixels.
     */
    public static final SpannableString compositeScoreText(Context context, double score, float textSize) {
        String description = context.getString(scoreDescription(score));
        String text = (int) score + " " + description;
        // the space before the description starts the small-text part
        int start = StringsKt.indexOf(text, description, 0, false) - 1;
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new AbsoluteSizeSpan((int) (textSize * 0.3F), false), start, text.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static final int scoreDescription(double score) {
        return score >= 85.0 ? R.string.status_describe_best
                : score >= 70.0 ? R.string.status_describe_good : R.string.status_describe_be_careful;
    }

    /**
     * Clamps actual / goal into 0 to 1, so 600 of a 480 goal gives 1.0 and a negative actual gives
     * 0; a zero goal with a positive actual divides to infinity and also gives 1.0.
     */
    public static final double calPercent(Number goal, Number actual) {
        double percent = actual.doubleValue() / goal.doubleValue();
        if (percent > 1.0) {
            return 1.0;
        }
        if (percent < 0.0) {
            return 0.0;
        }
        return percent;
    }

    private static final int color(double value, double standard, double min) {
        return value >= standard ? R.color.color_status_best
                : value >= min ? R.color.color_status_good : R.color.color_status_careful;
    }

    /**
     * pct is a 0-to-1 ratio here, so 0.85 and above is best and 0.7 up to 0.85 is good.
     */
    public static final int sleepEfficiencyColor(double pct) {
        return color(pct, 0.85, 0.7);
    }
}
