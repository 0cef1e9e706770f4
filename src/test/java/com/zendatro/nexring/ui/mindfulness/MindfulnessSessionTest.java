/*
 * Drives one complete mindfulness session: the start page with its default one-minute timer, the
 * prepare page, the training page while the ring measures, and the completed page. It then checks
 * the shown values against the saved MfTrainingHistory row and the Historical heart rates, and
 * checks the result code set on back. Time moves only through pass, so each page check follows a
 * pass long enough to reach that page.
 */
package com.zendatro.nexring.ui.mindfulness;

import static com.zendatro.nexring.ui.RingScreenSupport.ACCOUNT;
import static com.zendatro.nexring.ui.RingScreenSupport.MAC;
import static com.zendatro.nexring.ui.RingScreenSupport.connect;
import static com.zendatro.nexring.ui.RingScreenSupport.mainScreen;
import static com.zendatro.nexring.ui.RingScreenSupport.pass;
import static com.zendatro.nexring.ui.RingScreenSupport.row;
import static com.zendatro.nexring.ui.RingScreenSupport.shown;
import static com.zendatro.nexring.ui.RingScreenSupport.signIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.FragmentMindfulnessCompletedBinding;
import com.zendatro.nexring.databinding.FragmentMindfulnessStartBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ring.StandInRing;

/** A one-minute mindfulness session with the ring, from the start page to its saved result. */
@RunWith(RobolectricTestRunner.class)
public class MindfulnessSessionTest {
    /**
     * The other mindfulness tests read their pages from this same nav host id through this
     * constant.
     */
    static final int HOST = R.id.nav_host_fragment_activity_mindfulness;

    @Test
    public void aOneMinuteSessionMeasuresWithTheRingAndSavesItsResult() throws Exception {
        signIn();
        StandInRing ring = connect(new StandInRing("NexRing", MAC));
        mainScreen();
        MindfulnessFrameActivity activity = Robolectric.buildActivity(MindfulnessFrameActivity.class).setup().get();
        FragmentMindfulnessStartBinding start = ((MindfulnessStartFragment) shown(activity, HOST)).getBinding();
        assertEquals("1 min", start.btnTimerPicker.getText().toString());
        assertTrue(start.btnMfStart.isEnabled());
        long begun = System.currentTimeMillis();

        start.btnMfStart.performClick();
        // 500 ms reaches the prepare page, a further 10 s reaches training, and 61 s covers the
        // 60-second timer with one second to spare.
        pass(500);
        assertTrue(shown(activity, HOST) instanceof MindfulnessPrepareFragment);
        pass(10_000);
        assertTrue(shown(activity, HOST) instanceof MindfulnessTrainingFragment);
        assertTrue(ring.isMeasuring());
        pass(61_000);

        FragmentMindfulnessCompletedBinding completed = ((MindfulnessCompletedFragment) shown(activity, HOST)).getBinding();
        assertFalse(ring.isMeasuring());
        assertEquals("1 min", completed.tvPeriod.getText().toString());
        assertEquals("Lowest heart rate", completed.kvLowestHr.getKeyText().toString());
        assertEquals("62 bpm", completed.kvLowestHr.getTextValue().toString());
        assertEquals("Finger temperature", completed.kvFtc.getKeyText().toString());
        assertEquals("34.5 °C", completed.kvFtc.getTextValue().toString());
        // The spo column stays null because this session records none, and the completed page
        // shows no SpO2 item.
        assertArrayEquals(new String[]{ACCOUNT, "60", "62", "34.5", null},
                row("SELECT account, duration, hr, ftc, spo FROM MfTrainingHistory WHERE ts >= ?", begun));
        // a heart rate every 20 s of the session is kept with the ring's history
        assertEquals("3", row("SELECT count(*) FROM Historical WHERE account = ? AND ts >= ? AND hr = 62", ACCOUNT, begun)[0]);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Pressing back from the result finishes the activity with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
