/*
 * Delivers a BatteryInfo snapshot to a stored callback when run; DeviceWork posts it to the main
 * thread for each battery event while a battery callback is set.
 */
package lib.linktop.carering.work;

import kotlin.jvm.functions.Function1;

import lib.linktop.carering.api.BatteryInfo;

public final class BatteryCallbackTask implements Runnable {
    public final Object callback;
    public final BatteryInfo info;

    @Override
    public final void run() {
        ((Function1) this.callback).invoke(this.info);
    }

    public BatteryCallbackTask(Object callback, BatteryInfo batteryInfo) {
        this.callback = callback;
        this.info = batteryInfo;
    }
}
