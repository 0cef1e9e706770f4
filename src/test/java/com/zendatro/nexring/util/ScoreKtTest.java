/*
 * Checks the score helpers in ScoreKt against worked values; each returns a Score holding a value
 * and a status colour resource, and assertScore compares both. The tests cover the duration scores
 * out of 25, the heart-rate dip, HRV and temperature scores, the composite sum and the SpO2,
 * breathing-rate and efficiency colours. They end with the composite text and its spans.
 */
package com.zendatro.nexring.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import androidx.test.core.app.ApplicationProvider;

import com.zendatro.nexring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The score formulas the readiness and sleep cards and their composites are built from. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScoreKtTest {
    private static final long HOUR = 3_600_000L;
    private static final int BEST = R.color.color_status_best;
    private static final int GOOD = R.color.color_status_good;
    private static final int CAREFUL = R.color.color_status_careful;

    /**
     * The 1e-9 tolerance means the one-decimal result must match exactly, so 7 h of an 8 h goal,
     * 21.875, has to come back rounded to 21.9.
     */
    private static void assertScore(double score, int color, Score actual) {
        assertEquals(score, actual.getScore(), 1e-9);
        assertEquals(color, actual.getColor());
    }

    @Test
    public void durationScoresAreTheShareOfTheGoalOutOf25() {
        // 9 h against an 8 h goal scores 25, not 28.1, because the share is capped at the full
        // score.
        assertScore(25.0, BEST, ScoreKt.sleepScore(8 * HOUR, 9 * HOUR));
        assertScore(21.9, GOOD, ScoreKt.sleepScore(8 * HOUR, 7 * HOUR));
        // 150 of 240 minutes is 15.625, rounded to 15.6, and that already falls in the careful
        // band.
        assertScore(15.6, CAREFUL, ScoreKt.qualitySleepScore(4 * HOUR, 150 * 60_000L));
        assertScore(20.0, GOOD, ScoreKt.deepSleepScore(90 * 60_000L, 72 * 60_000L));
        // Edge cases: a zero first argument gives a full 1.0, and a negative second one gives 0.
        assertEquals(1.0, ScoreKt.calPercent(0, 5), 0);
        assertEquals(0.0, ScoreKt.calPercent(8, -1), 0);
    }

    @Test
    public void hrDipScoreDependsOnTheChosenLevel() {
        // The same dip is scored on a different scale per level: 0.02 earns full marks at level 0,
        // while level 1 gives 0.03 only 15.3.
        assertScore(25.0, BEST, ScoreKt.hrDipScore(1, 0.31));
        assertScore(15.3, GOOD, ScoreKt.hrDipScore(1, 0.03));
        assertScore(0.0, CAREFUL, ScoreKt.hrDipScore(1, 0.005));
        // A negative dip scores zero at both levels tried, 1 and 0.
        assertScore(0.0, CAREFUL, ScoreKt.hrDipScore(1, -1));
        assertScore(20.2, GOOD, ScoreKt.hrDipScore(2, 0.08));
        assertScore(25.0, BEST, ScoreKt.hrDipScore(3, 0.16));
        assertScore(25.0, BEST, ScoreKt.hrDipScore(0, 0.02));
        assertScore(0.0, CAREFUL, ScoreKt.hrDipScore(0, -0.02));
    }

    @Test
    public void hrvAndTemperatureScoresGoByBands() {
        // HRV is scored in steps relative to the second argument, 45 here: 50 gives 25, 40 gives
        // 20, and it falls to 0 at 10.
        assertScore(25.0, BEST, ScoreKt.hrvScore(50, 45));
        assertScore(20.0, GOOD, ScoreKt.hrvScore(40, 45));
        assertScore(12.5, CAREFUL, ScoreKt.hrvScore(35, 45));
        assertScore(7.5, CAREFUL, ScoreKt.hrvScore(25, 45));
        assertScore(0.0, CAREFUL, ScoreKt.hrvScore(10, 45));
        // -0.8 scores full, 1.2 half and 1.6 nothing.
        assertScore(25.0, BEST, ScoreKt.temperatureFluctuationScore(-0.8));
        assertScore(12.5, GOOD, ScoreKt.temperatureFluctuationScore(1.2));
        assertScore(0.0, CAREFUL, ScoreKt.temperatureFluctuationScore(1.6));
    }

    @Test
    public void compositeAndStatusColours() {
        // The parts are added up, so 25 + 20 + 24.7 + 25 is 94.7; four 30s sum to 120 and are held
        // at 100.
        assertScore(94.7, BEST, ScoreKt.compositeScore(25, 20, 24.7, 25));
        assertScore(100.0, BEST, ScoreKt.compositeScore(30, 30, 30, 30));
        assertScore(72.5, GOOD, ScoreKt.compositeScore(25, 12.5, 25, 10));
        assertScore(60.0, CAREFUL, ScoreKt.compositeScore(15, 15, 15, 15));
        assertEquals(R.string.status_describe_good, ScoreKt.scoreDescription(70));
        // The SpO2 status keeps the percentage as its score and only picks the colour.
        assertScore(96.0, BEST, ScoreKt.toSpo2Status(96));
        assertScore(92.0, GOOD, ScoreKt.toSpo2Status(92));
        assertScore(88.0, CAREFUL, ScoreKt.toSpo2Status(88));
        assertEquals(BEST, ScoreKt.toBrStatus(14).getColor());
        assertEquals(GOOD, ScoreKt.toBrStatus(22).getColor());
        // Breathing rate turns careful on both sides: 10 and 25 are careful while 22 is still
        // good.
        assertEquals(CAREFUL, ScoreKt.toBrStatus(10).getColor());
        assertEquals(CAREFUL, ScoreKt.toBrStatus(25).getColor());
        assertEquals(BEST, ScoreKt.sleepEfficiencyColor(0.94));
        assertEquals(GOOD, ScoreKt.sleepEfficiencyColor(0.8));
        assertEquals(CAREFUL, ScoreKt.sleepEfficiencyColor(0.6));

        Application app = ApplicationProvider.getApplicationContext();
        SpannableString text = ScoreKt.compositeScoreText(app, 87.6, 100f);
        // 87.6 shows as 87 because the number is cut, not rounded; a space and the best
        // description follow it.
        assertEquals("87 " + app.getString(R.string.status_describe_best), text.toString());
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        // The bold span covers only the two digits, and the size-30 span starts right after them.
        assertEquals(2, text.getSpanEnd(bold));
        AbsoluteSizeSpan small = text.getSpans(0, text.length(), AbsoluteSizeSpan.class)[0];
        assertEquals(30, small.getSize());
        assertEquals(2, text.getSpanStart(small));
    }
}
