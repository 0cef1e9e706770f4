package lib.linktop.carering.work;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BatteryCurveTest {

    @Test
    public void voltageMapsToLevelOnTheDischargeCurve() {
        assertEquals(100, BatteryCurveKt.toBatteryLevel(4200));
        assertEquals(100, BatteryCurveKt.toBatteryLevel(4170));
        assertEquals(99, BatteryCurveKt.toBatteryLevel(4169));
        assertEquals(59, BatteryCurveKt.toBatteryLevel(3800));
        assertEquals(0, BatteryCurveKt.toBatteryLevel(3209));
        assertEquals(0, BatteryCurveKt.toBatteryLevel(-5));
    }

    @Test
    public void voltageMapsToLevelOnTheDischargeTableLessOneHundredMillivoltsWhileCharging() {
        assertEquals(100, DischargeTable.toDischargeLevel(4188));
        assertEquals(68, DischargeTable.toDischargeLevel(3900));
        assertEquals(0, DischargeTable.toDischargeLevel(3000));
        assertEquals(0, DischargeTable.toDischargeLevel(2500));
        assertEquals(92, DischargeTable.toDischargeLevelCompensated(4100, false, false));
        // charging, a ring that does not compensate itself reads 100 mV high: 4100 counts as 4000
        assertEquals(80, DischargeTable.toDischargeLevelCompensated(4100, true, false));
        assertEquals(92, DischargeTable.toDischargeLevelCompensated(4100, true, true));
        // from 4230 mV while charging it is full
        assertEquals(100, DischargeTable.toDischargeLevelCompensated(4230, true, false));
        assertEquals(95, DischargeTable.toDischargeLevelCompensated(4229, true, false));
    }
}
