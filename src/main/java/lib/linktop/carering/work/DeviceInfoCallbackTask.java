/*
 * Hands the DeviceInfo decoded from a device-info event to the callback registered by
 * getDeviceInfo, once, on the main thread.
 */
package lib.linktop.carering.work;

import kotlin.jvm.functions.Function1;

import lib.linktop.carering.api.DeviceInfo;

public final class DeviceInfoCallbackTask implements Runnable {
    public final Object callback;
    public final DeviceInfo info;

    @Override
    public final void run() {
        ((Function1) this.callback).invoke(this.info);
    }

    public DeviceInfoCallbackTask(Object callback, DeviceInfo deviceInfo) {
        this.callback = callback;
        this.info = deviceInfo;
    }
}
