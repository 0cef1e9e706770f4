package lib.linktop.carering;

import static lib.linktop.carering.RingSession.api;
import static lib.linktop.carering.RingSession.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import lib.linktop.carering.api.BatteryInfo;
import lib.linktop.carering.api.HistoricalData;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import ring.StandInRing;

/** The rules the ring library's jobs rest on: frames, record layouts, battery readings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtocolRulesTest {
    RingSession session;
    final List<Object> replies = new ArrayList<>();

    @Before
    public void setUp() {
        session = new RingSession();
    }

    private Unit reply(Object value) {
        replies.add(value);
        return Unit.INSTANCE;
    }

    @Test
    public void framesAreTwentyBytesWithAnXorCheck() {
        byte[] frame = ProtocolKt.packData((byte) 17, (byte) 1, (byte) 2);
        assertEquals(20, frame.length);
        assertEquals(List.of((byte) 0xFE, (byte) 17, (byte) 1, (byte) 2), List.of(frame[0], frame[1], frame[2], frame[3]));
        byte xor = 0;
        for (int i = 0; i < 19; i++) xor ^= frame[i];
        assertEquals(xor, frame[19]);
        assertTrue(ProtocolKt.isValidFrame(frame));

        byte[] flipped = frame.clone();
        flipped[10] ^= 0x01;
        byte[] header = frame.clone();
        header[0] = 0x7E;
        header[19] ^= (byte) (0xFE ^ 0x7E);
        assertFalse(ProtocolKt.isValidFrame(flipped));
        assertFalse(ProtocolKt.isValidFrame(header));
        assertFalse(ProtocolKt.isValidFrame(Arrays.copyOf(frame, 19)));
    }

    /** A stored record as the ring sends it: ts, flags, HR, motion low byte, uuid, samples, temperature, steps. */
    private static byte[] record(int type, int flags, int hr, int motionLow, int s1, int s2, int s3, int temperature) {
        int ts = 1_700_000_000;
        return ProtocolKt.packData((byte) type, (byte) ts, (byte) (ts >> 8), (byte) (ts >> 16), (byte) (ts >> 24),
                (byte) flags, (byte) hr, (byte) motionLow, (byte) 0x03, (byte) 0x02, (byte) 0x01, (byte) 0,
                (byte) s1, (byte) s2, (byte) s3, (byte) temperature, (byte) 0x02, (byte) 0x01);
    }

    @Test
    public void recordLayoutsDecode() {
        CareRingApiImpl link = (CareRingApiImpl) api();
        byte[] corrupt = record(0x82, 0x40, 65, 0, 64, 65, 66, 145);
        corrupt[7] ^= 0x01;
        link.onPacketReceived(corrupt);
        // three heart-rate samples; 13-bit motion
        link.onPacketReceived(record(0x82, 0x40 | 0x13, 65, 0x10, 64, 65, 66, 145));
        // HRV (11 bits: 0xE0 | high bits, then the low byte) and respiratory rate; workout flag, 12-bit motion
        link.onPacketReceived(record(0x91, 0x40 | 0x10 | 0x02, 60, 0x10, 0xE1, 0x2C, 16, 145));
        // two heart-rate samples and SpO2; 0x92 counts steps the fixed way
        link.onPacketReceived(record(0x92, 0x40 | 0x20, 71, 0, 70, 72, 97, 145));
        // on the charger; samples all 190 or more mean not worn; no HR, no temperature
        link.onPacketReceived(record(0x82, 0x80 | 0x40, 0xFF, 0, 200, 200, 200, 0));
        long ts = 1_700_000_000_000L;
        assertEquals(Arrays.asList(
                new HistoricalData(ts, 0x010203, 0, 1, 0x1310, 65, "64,65,66", 14, 0, null, 34.5, 258, 0, 0),
                new HistoricalData(ts, 0x010203, 0, 1, 0x210, 60, null, 300, 0, 16, 34.5, 258, 0, 1),
                new HistoricalData(ts, 0x010203, 0, 1, 0, 71, "70,72", 24, 97, null, 34.5, 258, 1, 0),
                new HistoricalData(ts, 0x010203, 1, 0, 0, 0, "200,200,200", 0, 0, null, 0.0, 258, 0, 0)),
                session.records);
    }

    @Test
    public void batteryReadings() {
        // a wireless ring ("w_") is not compensated while charging, and the level never moves
        // against the charging direction nor when only the charging state changes
        StandInRing wireless = new StandInRing("w_NexRing", "C0:11:22:33:44:66").battery(4100, 0, true).putInRange();
        session.connect(wireless);
        api().deviceApi().getBatteryInfo(this::reply);
        idle(100);
        wireless.battery(4050, 0, true);
        idle(100);
        wireless.battery(4000, 0, false);
        idle(100);
        wireless.battery(4150, 0, false);
        idle(100);
        api().disconnect();
        idle(100);
        // a ring of a later generation reports its own level, with the millivolts after it
        StandInRing later = new StandInRing("NexRing", "C0:11:22:33:44:77").firmware(2, 0, 0, 0, 1, true)
                .battery(3800, 57, false).putInRange();
        session.connect(later);
        api().deviceApi().getBatteryInfo(this::reply);
        idle(100);
        assertEquals(List.of(new BatteryInfo(4100, 92, 1), new BatteryInfo(4050, 92, 1), new BatteryInfo(4000, 92, 0),
                new BatteryInfo(4150, 92, 0), new BatteryInfo(3800, 57, 0)), replies);
    }
}
