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
}
