/*
 * Checks the guards on starting a mindfulness session and how a session ends when the ring
 * disconnects partway. setUp signs in, connects a StandInRing, opens the main screen and then the
 * mindfulness activity on its start page, and records begun as the lower time bound for rows a
 * test saves. Each test then changes the ring's battery report, the workout records or the
 * connection, and advances time with idle or pass before checking the page, the message and the
 * saved rows.
 */
package com.zendatro.nexring.ui.mindfulness;

import static com.zendatro.nexring.ui.RingScreenSupport.ACCOUNT;
import static com.zendatro.nexring.ui.RingScreenSupport.MAC;
import static com.zendatro.nexring.ui.RingScreenSupport.connect;
import static com.zendatro.nexring.ui.RingScreenSupport.idle;
import static com.zendatro.nexring.ui.RingScreenSupport.lastDialogMessage;
import static com.zendatro.nexring.ui.RingScreenSupport.mainScreen;
import static com.zendatro.nexring.ui.RingScreenSupport.pass;
import static com.zendatro.nexring.ui.RingScreenSupport.row;
import static com.zendatro.nexring.ui.RingScreenSupport.shown;
import static com.zendatro.nexring.ui.RingScreenSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zendatro.nexring.databinding.FragmentMindfulnessCompletedBinding;
import com.zendatro.nexring.databinding.FragmentMindfulnessStartBinding;
import com.zendatro.nexring.db.AppDatabase;
import com.zendatro.nexring.db.WorkoutData;
import com.zendatro.nexring.util.BleDevManager;
import com.zendatro.nexring.util.UtilsKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ring.StandInRing;

/** When a session may start, and how it ends when the ring goes away on the way. */
@RunWith(RobolectricTestRunner.class)
public class MindfulnessRulesTest {
    /**
     * Shares the nav host id with the session test, so both read their pages from the same
     * container.
     */
    static final int HOST = MindfulnessSessionTest.HOST;
    StandInRing ring;
    ActivityController<MindfulnessFrameActivity> controller;
    MindfulnessFrameActivity activity;
    FragmentMindfulnessStartBinding start;
    /**
     * Taken after setup, so any MfTrainingHistory row with ts >= begun comes from the test that is
     * running.
     */
    long begun;

    @Before
    public void setUp() {
        signIn();
        ring = connect(new StandInRing("NexRing", MAC));
        mainScreen();
        controller = Robolectric.buildActivity(MindfulnessFrameActivity.class).setup();
        activity = controller.get();
        start = ((MindfulnessStartFragment) shown(activity, HOST)).getBinding();
        begun = System.currentTimeMillis();
    }

    @Test
    public void aSessionStartsOnlyWithTheRingConnectedOffItsChargerAndOutOfWorkoutMode() {
        // With the last argument true, the start click ends in the charging dialog asserted below.
        ring.battery(4100, 90, true);
        // idle lets the battery report reach the app before the button is pressed.
        idle(300);
        start.btnMfStart.performClick();
        idle(300);
        assertEquals("The ring is charging. Take it off the charger and try again.", lastDialogMessage());

        ring.battery(3900, 80, false);
        // Rounds down to a whole second, for example 12345 ms becomes 12000 ms.
        long now = System.currentTimeMillis() / 1000 * 1000;
        // The workout runs from one minute ago to an hour ahead, so it covers the moment of the
        // click.
        AppDatabase.Companion.getSingleton().getWorkoutData().insert(new WorkoutData(now - 60_000L, now + 60 * 60_000L,
                UtilsKt.toFormat(UtilsKt.asSimpleDateFormat(), now - 60_000L), ACCOUNT, 0, 1, null));
        idle(300);
        start.btnMfStart.performClick();
        idle(300);
        assertEquals("The ring is in workout mode. End the workout first.", ShadowToast.getTextOfLatestToast());
        // The workout guard shows only a toast; the page stays on the start fragment.
        assertTrue(shown(activity, HOST) instanceof MindfulnessStartFragment);

        BleDevManager.Companion.getSingleton().disconnect();
        idle(300);
        // Once the ring is disconnected, the start button turns disabled.
        assertFalse(start.btnMfStart.isEnabled());
    }

    @Test
    public void losingTheRingDuringThePrepareCountdownGoesBackToTheStart() throws Exception {
        start.btnMfStart.performClick();
        // Two seconds into the roughly ten-second prepare phase that the session test measures, so
        // the disconnect lands before training.
        pass(2_000);
        BleDevManager.Companion.getSingleton().disconnect();
        pass(10_000);
        assertEquals("The ring disconnected, so the session has stopped.", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity, HOST) instanceof MindfulnessStartFragment);
        // Ending during prepare leaves the history table with no row for this session.
        assertNull(row("SELECT * FROM MfTrainingHistory WHERE ts >= ?", begun));
    }

    @Test
    public void losingTheRingDuringTrainingEndsTheSessionWithTheTimeSoFar() throws Exception {
        start.btnMfStart.performClick();
        // 10.5 s gets past the prepare phase, so the ring is measuring before the three seconds of
        // training below.
        pass(10_500);
        assertTrue(ring.isMeasuring());
        pass(3_000);
        BleDevManager.Companion.getSingleton().disconnect();
        pass(500);
        assertEquals("The ring disconnected, so the session has stopped.", ShadowToast.getTextOfLatestToast());
        FragmentMindfulnessCompletedBinding completed = ((MindfulnessCompletedFragment) shown(activity, HOST)).getBinding();
        // row returns the selected columns as strings, so [0] is the saved duration.
        String seconds = row("SELECT duration FROM MfTrainingHistory WHERE ts >= ?", begun)[0];
        assertEquals(seconds + " s", completed.tvPeriod.getText().toString());
        // About three seconds trained before the disconnect; the 2 to 4 s window allows for timing
        // around the 500 ms pass steps.
        assertTrue(Integer.parseInt(seconds) >= 2 && Integer.parseInt(seconds) <= 4);
        // a recreated result page saves the same session again, over its own row
        activity = controller.recreate().get();
        pass(500);
        assertTrue(shown(activity, HOST) instanceof MindfulnessCompletedFragment);
        // A count of 1 after the recreate means the second save wrote over the first row rather
        // than adding another.
        assertEquals("1", row("SELECT count(*) FROM MfTrainingHistory WHERE ts >= ?", begun)[0]);
    }
}
