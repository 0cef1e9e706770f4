/*
 * Drives the ring library through CareRingManager as the app would, with a StandInRing put in
 * range and a RingSession logging the connection, history and measurement callbacks. Each test
 * first sets up the ring's state and connects through the session. It then calls one of the
 * device, settings, health or upgrade APIs and advances the main looper with idle(), so the
 * library's timed work and the ring's replies run. Callback values go into one ordered list
 * through reply(), and the asserts compare that list, the session's event log and the ring's own
 * state.
 */
package lib.linktop.carering;

import static lib.linktop.carering.RingSession.api;
import static lib.linktop.carering.RingSession.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import kotlin.Unit;
import lib.linktop.carering.api.BatteryInfo;
import lib.linktop.carering.api.BleDevice;
import lib.linktop.carering.api.BoMeasureResult;
import lib.linktop.carering.api.DeviceInfo;
import lib.linktop.carering.api.HealthApi;
import lib.linktop.carering.api.HistoricalData;
import lib.linktop.carering.api.OnBleScanCallback;
import lib.linktop.carering.api.UpgradeResult;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import ring.StandInRing;

/** The ring library's jobs, called as the app calls them, against the stand-in ring. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CareRingManagerTest {
    /**
     * The address the ring is created with, and the one the tests connect to or compare against.
     */
    static final String MAC = "C0:11:22:33:44:55";

    /**
     * A fresh folder per test, used for the OTA image file.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Rebuilt before each test, which re-initialises the library and re-registers the listeners.
     */
    RingSession session;
    StandInRing ring;
    /**
     * Callback values in the order they arrived, across all API calls in a test.
     */
    final List<Object> replies = new ArrayList<>();

    @Before
    public void setUp() {
        session = new RingSession();
        ring = new StandInRing("NexRing", MAC);
    }

    /**
     * Generic, so one method reference fits callbacks of any result type; returning Unit.INSTANCE
     * satisfies the Kotlin function type the APIs take.
     */
    private <T> Unit reply(T value) {
        replies.add(value);
        return Unit.INSTANCE;
    }

    @Test
    public void scanFindsTheRingWithColourAndSizeFromItsAdvertisement() {
        // Colour 3 and size 9 go into the ring's identity here and are expected back on the
        // scanned BleDevice.
        ring.identity(3, 9, "1a2b").putInRange();
        List<BleDevice> found = new ArrayList<>();
        List<String> finished = new ArrayList<>();
        api().startScan(3000, new OnBleScanCallback() {
            @Override public void onScanning(BleDevice device) { found.add(device); }
            @Override public void onScanFinished() { finished.add("finished"); }
        });
        // After 100 ms of a 3000 ms scan the ring has been seen once and the scan is still
        // running; the finish callback only comes once the full duration has passed.
        idle(100);
        assertTrue(api().isScanning());
        assertEquals(1, found.size());
        assertEquals(MAC, found.get(0).getDevice().getAddress());
        assertEquals("NexRing", found.get(0).getDevice().getName());
        assertEquals(3, found.get(0).getColor());
        assertEquals(9, found.get(0).getSize());
        idle(3000);
        assertEquals(List.of("finished"), finished);
        assertFalse(api().isScanning());
    }

    @Test
    public void connectBindAndDisconnect() {
        // Android knows no name for a ring it has not seen, and the library will not connect to it
        assertFalse(api().connect(MAC));
        // The ring's clock starts at 0, so the later check that it is near the wall clock shows
        // that connecting also set the ring's time.
        ring.clock(0).putInRange();
        session.connect(ring);
        assertEquals(List.of("state 2", "device " + MAC, "ready"), session.events);
        assertEquals(2, api().getBleState());
        assertEquals(43, ring.mtu());
        assertTrue(Math.abs(ring.now() - System.currentTimeMillis()) < 2000);

        api().deviceApi().getBindState(this::reply);
        idle(100);
        api().deviceApi().bind(this::reply);
        idle(300);
        api().deviceApi().getBindState(this::reply);
        idle(100);
        // Before binding the state reads false, bind replies 0, and the state then reads true.
        assertEquals(List.of(false, 0, true), replies);
        assertTrue(ring.isBound());

        api().disconnect();
        idle(100);
        assertEquals("state 0", session.events.get(session.events.size() - 1));
        assertEquals(0, api().getBleState());
        assertFalse(ring.isConnected());
    }

    @Test
    public void aRingWithNoNameStillGetsReady() {
        new StandInRing(null, MAC).putInRange();
        // Connects with a BluetoothDevice taken from the adapter rather than by address; the same
        // three events must follow even though the ring has no name.
        api().connect(RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice(MAC));
        idle(2000);
        assertEquals(List.of("state 2", "device " + MAC, "ready"), session.events);
    }

    @Test
    public void deviceInfoSerialNumberAndBattery() {
        // The first three firmware values come back as the version string 1.4.7.
        ring.identity(2, 10, "00c0ffee1234").firmware(1, 4, 7, 1, 0, true).battery(3900, 0, false).putInRange();
        session.connect(ring);
        api().deviceApi().getDeviceInfo(this::reply);
        api().deviceApi().getSN(this::reply);
        api().deviceApi().getBatteryInfo(this::reply);
        idle(200);
        // the battery callback stays and hears every reading the ring pushes
        ring.battery(3950, 0, true);
        idle(100);
        ring.battery(4100, 0, true);
        idle(100);
        // Replies are in call order: device info, then the serial without its leading 00, then
        // each battery reading.
        assertEquals(List.of(new DeviceInfo(2, 10, MAC, "1.4.7", 1, null, true), "c0ffee1234",
                // 3900 mV reads 68 %; starting to charge keeps the level; 4100 mV while charging
                // counts as 4000 mV, 80 %
                new BatteryInfo(3900, 68, 0), new BatteryInfo(3950, 68, 1), new BatteryInfo(4100, 80, 1)), replies);
    }

    @Test
    public void rebootFactoryResetAndTimeSync() {
        // An hour of recording at one record per 5 minutes leaves 12 records stored.
        ring.bound(true).recordingFor(60).putInRange();
        session.connect(ring);
        // Puts the ring one hour behind after connecting, so timestampSync has a gap to close.
        ring.clock(ring.now() - 3_600_000);
        long now = System.currentTimeMillis();
        api().settingsApi().timestampSync(now, this::reply);
        idle(100);
        assertTrue(Math.abs(ring.now() - now) < 1000);

        // Reboot takes no callback; it shows only as the link dropping, with the bond and the 12
        // stored records kept.
        api().deviceApi().reboot();
        idle(200);
        assertEquals("state 0", session.events.get(session.events.size() - 1));
        assertTrue(ring.isBound());
        assertEquals(12, ring.storedRecords());

        // Reconnects first, since the reboot left the link down.
        session.connect(ring);
        api().deviceApi().reset(this::reply);
        idle(300);
        assertEquals("state 0", session.events.get(session.events.size() - 1));
        assertFalse(ring.isBound());
        assertEquals(0, ring.storedRecords());
        // The two zeros are the replies of timestampSync and reset; reboot added none.
        assertEquals(List.of(0, 0), replies);
    }

    @Test
    public void bloodOxygenMeasurementUntilTheAppsThirtySecondTimeout() {
        // The wearer values 71, 50, 15 and 98 reappear in the final BoMeasureResult.
        ring.wearer(true, 71, 50, 15, 98, 34.0, 0).putInRange();
        session.connect(ring);
        HealthApi health = api().healthApi();
        // as MainViewModel.toggleHrMeasure: the 30 s timeout is posted, then the measurement started
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (health.isBloodOxygenMeasuring()) {
                health.measureBloodOxygen(false, true, null);
                health.setOnBloodOxygenMeasurementListener(null);
            }
        }, 30_000);
        // The listener is set before starting, so the first result, with state 1, is captured.
        health.setOnBloodOxygenMeasurementListener(session);
        health.measureBloodOxygen(true, true, this::reply);
        // At 10 s the start reply 0 has arrived and the measurement is still running on both
        // sides.
        idle(10_000);
        assertEquals(List.of(0), replies);
        assertEquals("measuring", session.events.get(session.events.size() - 1));
        assertTrue(health.isBloodOxygenMeasuring());
        assertTrue(ring.isMeasuring());
        BoMeasureResult first = session.results.get(0);
        BoMeasureResult last = session.results.get(session.results.size() - 1);
        assertEquals(1, first.getState());
        // SpO2 98 % is R = (110 - 98) / 25 = 0.48
        assertEquals(new BoMeasureResult(2, 98, 71, 50, 0, 0, 15, 0.48), last);
        // the IR wave is reported with its difference from the mean once 43 samples are held
        assertNull(session.irSamples.get(41).getSecond());
        assertTrue(session.irSamples.get(43).getSecond() != null);

        // Another 21 s carries the clock past the 30 s mark, so the posted stop has run; 5 s more
        // add no results.
        idle(21_000);
        assertFalse(health.isBloodOxygenMeasuring());
        assertFalse(ring.isMeasuring());
        int results = session.results.size();
        idle(5_000);
        assertEquals(results, session.results.size());
    }

    @Test
    public void skinTemperatureAndSteps() {
        ring.wearer(true, 60, 40, 14, 97, 34.5, 0).walk(1234).putInRange();
        session.connect(ring);
        // Both replies arrive within one 100 ms idle: the temperature as a double, the steps as a
        // Pair whose second value is true.
        api().healthApi().getSkinTemperature(this::reply);
        api().healthApi().getTotalSteps(this::reply);
        idle(100);
        assertEquals(List.of(34.5, new kotlin.Pair<>(1234, true)), replies);
    }

    @Test
    public void historySyncThenClear() {
        ring.wearer(true, 58, 42, 13, 96, 34.1, 0).walk(500).recordingFor(60).putInRange();
        session.connect(ring);
        HealthApi health = api().healthApi();
        health.getHistoricalData(null, false);
        idle(10_000);
        // subList(3, …) skips the state, device and ready events of the connect.
        assertEquals(List.of("records 12", "history completed"), session.events.subList(3, session.events.size()));
        assertEquals(12, session.records.size());
        for (int i = 0; i < 12; i++) {
            HistoricalData record = session.records.get(i);
            assertEquals(i + 1, record.getUuid());
            // Records follow a 5-minute cadence: uuids 1 to 12, each 300,000 ms after the one
            // before.
            assertEquals(record.getTs(), session.records.get(0).getTs() + i * 300_000L);
            assertEquals(List.of(1, 0, 58, 500), List.of(record.getWorn(), record.getCharging(), record.getHeartRate(), record.getTotalSteps()));
        }

        health.clearHistoricalData(this::reply);
        idle(100);
        assertEquals(List.of(0), replies);
        assertEquals(0, ring.storedRecords());
        health.getHistoricalData(null, false);
        idle(10_000);
        // With nothing stored, the ring reports 0 records and no completed event follows.
        assertEquals(List.of("records 12", "history completed", "records 0"), session.events.subList(3, session.events.size()));
    }

    @Test
    public void historyErrorGivesTheRetryCodeAndTheRetryGetsTheRecords() {
        // 30 minutes of recording gives 6 records, so a fetch from record 4 counts 3.
        ring.recordingFor(30).putInRange();
        session.connect(ring);
        HealthApi health = api().healthApi();
        health.measureBloodOxygen(true, true, null);
        idle(100);
        // the ring is busy measuring: the fetch from record 4 is refused with (1, 1), which the app retries on (3)
        health.getHistoricalData(4, false);
        idle(10_000);
        assertEquals(List.of("records 3", "history error 3"), session.events.subList(3, session.events.size()));
        assertTrue(session.records.isEmpty());

        health.measureBloodOxygen(false, true, null);
        idle(100);
        // with no begin id the sync starts from the first record, not the refused one's
        health.getHistoricalData(null, false);
        idle(10_000);
        // The retry counts all 6 and completes; the records list holds only these, since the
        // refused fetch delivered none.
        assertEquals(List.of("records 3", "history error 3", "records 6", "history completed"), session.events.subList(3, session.events.size()));
        assertEquals(6, session.records.size());
    }

    @Test
    public void workoutModeStartAndStop() {
        ring.firmware(1, 5, 0, 0, 1, true).putInRange();
        session.connect(ring);
        // Starting and stopping each reply 0, and the ten minutes between them are what the ring
        // records as workout.
        api().settingsApi().setWorkoutMode(true, 1, 30, this::reply);
        idle(100);
        assertTrue(ring.isWorkoutOn());
        idle(10 * 60_000);
        api().settingsApi().setWorkoutMode(false, 0, 0, this::reply);
        idle(100);
        assertFalse(ring.isWorkoutOn());
        assertEquals(List.of(0, 0), replies);

        api().healthApi().getHistoricalData(null, false);
        idle(10_000);
        // one sample a minute while the workout ran, each marked as workout
        assertEquals(10, session.records.size());
        for (HistoricalData record : session.records) {
            assertEquals(1, record.getWorkout());
        }
    }

    @Test
    public void otaUpgradeSendsTheImageAndTheRingRebootsIntoIt() throws Exception {
        ring.putInRange();
        session.connect(ring);
        // Seed 7 makes the 1000 random bytes the same on every run.
        byte[] image = new byte[1000];
        new Random(7).nextBytes(image);
        File file = folder.newFile("device_ota.img");
        Files.write(file.toPath(), image);

        List<UpgradeResult> results = new ArrayList<>();
        api().upgradeApi().upgrade(file.getPath(), null, result -> {
            results.add(result);
            // as BleDevManager: reboot into the new image one second after the transfer
            if (result.getState() == 3) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> api().upgradeApi().reboot(), 1000);
            }
            return Unit.INSTANCE;
        });
        // 5 s covers the transfer and the 1 s reboot delay; progress rises by 20 per block, then
        // state 3 arrives at 100.
        idle(5000);
        // 1001 bytes with the checksum byte: four blocks of 240 and one of 41
        assertEquals(Arrays.asList(new UpgradeResult(1, 0), new UpgradeResult(2, 20), new UpgradeResult(2, 40),
                new UpgradeResult(2, 60), new UpgradeResult(2, 80), new UpgradeResult(2, 100), new UpgradeResult(3, 100)), results);
        // The ring holds exactly the file's 1000 bytes, without the checksum byte.
        assertArrayEquals(image, ring.installedImage());
        assertEquals("state 0", session.events.get(session.events.size() - 1));
    }

    @Test
    public void oemCertificationFailsForARingThatAsks() {
        ring.asksOemCertification(true).putInRange();
        // Unlike the unseen-address case, connect returns true here; the failure only shows later
        // as an OEM error event.
        assertTrue(api().connect(MAC));
        idle(3000);
        // the OemAuth stand-in holds no vendor key, so R1 gives no R2 (-2) and the link never gets ready
        assertEquals(List.of("state 2", "device " + MAC, "oem error -2"), session.events);
    }
}
