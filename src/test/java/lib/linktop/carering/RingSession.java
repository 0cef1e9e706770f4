/*
 * Sets up the ring library for a test and records what it reports. The constructor initialises
 * CareRingManager and registers the session as the connection and history listener; tests register
 * it for blood-oxygen results themselves. Every callback appends to one of four lists, so tests
 * can compare the order of events, the history records, the measurement results and the IR
 * samples. The static api() and idle() helpers give tests the shared manager and a way to advance
 * the main looper.
 */
package lib.linktop.carering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import lib.linktop.carering.api.BoMeasureResult;
import lib.linktop.carering.api.CareRingManager;
import lib.linktop.carering.api.CareRingManagerApi;
import lib.linktop.carering.api.HistoricalData;
import lib.linktop.carering.api.OnBleConnectionListener;
import lib.linktop.carering.api.OnBloodOxygenMeasurementListener;
import lib.linktop.carering.api.OnHistoricalDataListener;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import ring.StandInRing;

/** The ring library as the app starts it, with listeners that log what it reports. */
class RingSession implements OnBleConnectionListener, OnHistoricalDataListener, OnBloodOxygenMeasurementListener {
    final List<String> events = new ArrayList<>();
    final List<HistoricalData> records = new ArrayList<>();
    final List<BoMeasureResult> results = new ArrayList<>();
    final List<Pair<Integer, Integer>> irSamples = new ArrayList<>();

    RingSession() {
        CareRingManager.init(RuntimeEnvironment.getApplication());
        api().setOnBleConnectionListener(this);
        api().healthApi().setOnHistoricalDataListener(this);
    }

    static CareRingManagerApi api() {
        return CareRingManager.get();
    }

    /**
     * Advances the main looper's clock by the given time and runs every task that falls due, which
     * is how the library's delays and the ring's replies play out.
     */
    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Connects by address as the app does for its bound ring, and waits until the link is ready. */
    void connect(StandInRing ring) {
        assertTrue(api().connect(ring.address));
        // The link gets two seconds of looper time; if ready is not the last event by then, the
        // assert fails.
        idle(2000);
        assertEquals("ready", events.get(events.size() - 1));
    }

    @Override public void onBleReady() { events.add("ready"); }
    @Override public void onBleState(int state) { events.add("state " + state); }
    @Override public void onBleConnectedDevice(BluetoothDevice device) { events.add("device " + device.getAddress()); }
    @Override public void onOEMCertificationError(int code, String message) { events.add("oem error " + code); }

    /**
     * Only the count is logged; maxUuid and endUuid are dropped.
     */
    @Override public void onNumberOfHistoricalData(int count, int maxUuid, int endUuid) { events.add("records " + count); }
    @Override public void onSyncHistoricalDataError(int errorCode) { events.add("history error " + errorCode); }
    /**
     * Keeps the decoded record; the index and raw bytes are not checked.
     */
    @Override public void onHistoricalData(int index, HistoricalData history, byte[] rawData) { records.add(history); }
    @Override public void onHistoricalDataCompleted() { events.add("history completed"); }
    @Override public void onHistoricalDataTimeout() { events.add("history timeout"); }

    @Override public void onMeasurementStart() { events.add("measuring"); }
    @Override public void onMeasurementEnd() { events.add("measured"); }
    @Override public void onMeasurementResult(BoMeasureResult result) { results.add(result); }
    /**
     * Red samples are ignored, so irSamples indices count IR samples alone.
     */
    @Override public void onRedRawData(Pair<Integer, Integer> red) { }
    @Override public void onIrRawData(Pair<Integer, Integer> ir) { irSamples.add(ir); }
}
