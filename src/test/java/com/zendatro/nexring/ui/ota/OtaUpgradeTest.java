/*
 * Checks the firmware upgrade screen against a ring that reports version 1.2.3. setUp writes a
 * seeded 1000-byte image to a temporary file, launches OtaActivity from the main screen through
 * launchOtaAct with an UpgradeParam holding both versions, the image's md5 and size and the file
 * path, and then builds the activity from the queued intent. Tests then put the ring on its
 * charger, overwrite the file so it no longer matches, or disconnect, and check what is installed,
 * what is kept and whether the screen closes.
 */
package com.zendatro.nexring.ui.ota;

import static com.zendatro.nexring.ui.RingScreenSupport.MAC;
import static com.zendatro.nexring.ui.RingScreenSupport.connect;
import static com.zendatro.nexring.ui.RingScreenSupport.idle;
import static com.zendatro.nexring.ui.RingScreenSupport.lastDialog;
import static com.zendatro.nexring.ui.RingScreenSupport.lastDialogMessage;
import static com.zendatro.nexring.ui.RingScreenSupport.mainScreen;
import static com.zendatro.nexring.ui.RingScreenSupport.pass;
import static com.zendatro.nexring.ui.RingScreenSupport.signIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zendatro.nexring.R;
import com.zendatro.nexring.util.AccountSp;
import com.zendatro.nexring.util.BleDevManager;
import com.zendatro.nexring.util.UtilsKt;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ring.StandInRing;

/** The firmware upgrade screen: it waits for the ring on its charger, then upgrades it. */
@RunWith(RobolectricTestRunner.class)
public class OtaUpgradeTest {
    /**
     * TemporaryFolder creates a fresh folder for each test and deletes it afterwards, so a file
     * deleted by one test does not affect the next.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    StandInRing ring;
    byte[] image;
    File file;
    OtaActivity ota;

    @Before
    public void setUp() throws Exception {
        signIn();
        ring = connect(new StandInRing("NexRing", MAC).firmware(1, 2, 3, 0, 0, true));
        image = new byte[1000];
        // A fixed seed gives the same bytes on every run.
        new Random(3).nextBytes(image);
        file = folder.newFile("device_ota.img");
        Files.write(file.toPath(), image);
        Activity main = mainScreen();
        OtaActivityKt.launchOtaAct(main, new UpgradeParam("1.2.3", "1.2.4",
                UtilsKt.md5Checker(image, image.length), image.length, file.getPath()));
        // launchOtaAct only queues the intent; building the activity from that intent runs the
        // screen with the same extras.
        ota = Robolectric.buildActivity(OtaActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle(300);
    }

    private String tip() {
        return ((TextView) ota.findViewById(R.id.tv_tip)).getText().toString();
    }

    @Test
    public void onTheChargerTheRingTakesTheNewFirmwareAndItsVersionIsKept() throws Exception {
        assertEquals("Keep the ring on its charger during the upgrade.", tip());
        assertEquals(View.VISIBLE, ota.findViewById(R.id.aiv_charging).getVisibility());

        ring.battery(4100, 90, true);
        pass(300);
        assertEquals("Upgrading the firmware. Keep the ring close to your phone.", tip());
        // Back is ignored while the upgrade runs: the activity keeps running.
        ota.onBackPressed();
        assertFalse(ota.isFinishing());
        // Polls at most 100 × 100 ms = 10 s for the result dialog.
        for (int i = 0; i < 100 && !(lastDialog() instanceof AlertDialog); i++) {
            pass(100);
        }
        assertArrayEquals(image, ring.installedImage());
        assertEquals("The firmware was upgraded successfully.", lastDialogMessage());
        assertEquals("1.2.4", AccountSp.Companion.getSingleton().getBondBleDeviceFirmwareVersion());
        // The image file is removed once the upgrade has succeeded.
        assertFalse(file.exists());

        ((AlertDialog) lastDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(ota.isFinishing());
        assertFalse(BleDevManager.Companion.getSingleton().isUpgrading());
    }

    @Test
    public void aFirmwareFileThatFailsItsCheckEndsTheUpgrade() throws Exception {
        // Ten zero bytes replace the image, so the size is 10 instead of 1000 and the md5 differs;
        // the charger then starts the check, which fails.
        Files.write(file.toPath(), new byte[10]);
        ring.battery(4100, 90, true);
        // Polls for at most 50 × 100 ms = 5 s.
        for (int i = 0; i < 50 && !ota.isFinishing(); i++) {
            pass(100);
        }
        assertTrue(ota.isFinishing());
        assertFalse(BleDevManager.Companion.getSingleton().isUpgrading());
        assertNull(ring.installedImage());
    }

    @Test
    public void aRingThatGoesAwayBeforeItIsChargedClosesTheScreen() {
        BleDevManager.Companion.getSingleton().disconnect();
        idle(300);
        assertTrue(ota.isFinishing());
        assertNull(ring.installedImage());
        // A disconnect before charging closes the screen, installs nothing and leaves the image
        // file in place.
        assertTrue(file.exists());
    }
}
