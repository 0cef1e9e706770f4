/*
 * Sends device-level commands to the ring and turns its replies and events into callback
 * invocations on the main thread. Request methods store their callback in a field and then send a
 * command code; dispatchResult reacts to the echoed code in byte 2, while handleEvent decodes the
 * event type in byte 1. Most callbacks are one-shot and cleared once posted, but the battery, raw
 * and sensor callbacks stay set. Bind and unbind share command 21, and each arms a 5000 ms timeout
 * that reports -1 if no echo of 21 arrives first. Battery readings are kept between events so
 * level changes can be smoothed.
 */
package lib.linktop.carering.work;

import java.util.Arrays;

import kotlin.Triple;

import kotlin.jvm.functions.Function1;

import lib.linktop.carering.CareRingApiImpl;
import lib.linktop.carering.MainThread;
import lib.linktop.carering.ProtocolKt;
import lib.linktop.carering.api.BatteryInfo;
import lib.linktop.carering.api.DeviceApi;
import lib.linktop.carering.api.DeviceInfo;

public final class DeviceWork extends CommandWorker implements DeviceApi {
    public final String tag;
    /**
     * Last reported reading; handleEvent compares newly computed levels against it, and while it
     * is null the next voltage-based reading is taken unchanged.
     */
    public BatteryInfo batteryInfo;
    public Function1 batteryCallback;
    public Function1 deviceInfoCallback;
    public Function1 snCallback;
    public Function1 bindCallback;
    public Function1 unbindCallback;
    public Function1 bindStateCallback;
    public Function1 resetCallback;
    public Function1 writeInfoCallback;
    public Function1 rawCallback;
    public Function1 sensorCallback;
    /**
     * Posted 5000 ms after bind; if bindCallback is still set when it runs, the bind is reported
     * as -1 and the callback is cleared.
     */
    public final Runnable bindTimeout;
    public final Runnable unbindTimeout;

    /**
     * These static accessors let the anonymous timeout Runnables built in the constructor read and
     * clear the pending bind and unbind callbacks.
     */
    public static final Function1 getBindCallback(DeviceWork work) {
        return work.bindCallback;
    }

    public static final Function1 getUnbindCallback(DeviceWork work) {
        return work.unbindCallback;
    }

    public static final void setBindCallback(DeviceWork work, Function1 callback) {
        work.bindCallback = callback;
    }

    public static final void setUnbindCallback(DeviceWork work, Function1 callback) {
        work.unbindCallback = callback;
    }

    // Invokes the callback with 0
    public static final void notifySuccess(Function1 callback) {
        callback.invoke(0);
    }

    // Invokes the callback with 0
    public static final void notifyDone(Function1 callback) {
        callback.invoke(0);
    }

    @Override
    public void bind(Function1 callback) {
        this.bindCallback = callback;
        // Removing first keeps a single pending timeout, so calling bind twice restarts the 5000
        // ms window instead of stacking two.
        MainThread.remove(this.bindTimeout);
        MainThread.postDelayed(this.bindTimeout, 5000L);
        this.sendBindState(true);
    }

    @Override
    public void unbind(Function1 callback) {
        this.unbindCallback = callback;
        MainThread.remove(this.unbindTimeout);
        MainThread.postDelayed(this.unbindTimeout, 5000L);
        // Unbind sends the same command 21, with payload 0, so its echo lands in the same case 21
        // branch of dispatchResult as bind.
        this.sendBindState(false);
    }

    @Override
    public void reboot() {
        this.sendCommand((byte) 9);
    }

    @Override
    public void airplane() {
        this.sendCommand((byte) 11);
    }

    @Override
    public void reset(Function1 callback) {
        // The callback is answered only from the case 10 branch of dispatchResult; there is no
        // timeout, so without a reply it stays pending until the next reset replaces it.
        this.resetCallback = callback;
        this.sendCommand((byte) 10);
    }

    @Override
    public void writeInfo(Integer color, Integer size, String btAddress, String sn, Function1 callback) {
        this.writeInfoCallback = callback;
        // A null color or size is sent as byte 0, and only the low 8 bits survive the cast; for
        // example, 300 becomes 44.
        byte value = color != null ? (byte) color.intValue() : (byte) 0;
        byte[] byteArray = new byte[]{value};
        value = size != null ? (byte) size.intValue() : (byte) 0;
        byte[] sizeByteArray = new byte[]{value};
        byte[] btAddressByteArray = ProtocolKt.macToBytes(btAddress);
        // The serial is left-padded to 16 characters before parsing into the 8-byte field.
        byte[] snByteArray = ProtocolKt.parseHexBytes8(ProtocolKt.padLeft(sn, 16));
        // Each input contributes one flag, in the order color, size, address, serial; the last
        // four slots are always 0, and bitsToByte packs all eight into the trailing payload byte.
        int[] bitArray = new int[]{ProtocolKt.toFlag(color), ProtocolKt.toFlag(size), ProtocolKt.toFlag(btAddress), ProtocolKt.toFlag(sn), 0, 0, 0, 0};
        ProtocolKt.logWarn(this.tag, "writeInfo, colorByteArray:" + ProtocolKt.formatBytes(byteArray));
        ProtocolKt.logWarn(this.tag, "writeInfo, sizeByteArray:" + ProtocolKt.formatBytes(sizeByteArray));
        ProtocolKt.logWarn(this.tag, "writeInfo, btAddressByteArray:" + ProtocolKt.formatBytes(btAddressByteArray));
        ProtocolKt.logWarn(this.tag, "writeInfo, snByteArray:" + ProtocolKt.formatBytes(snByteArray));
        String bits = Arrays.toString(bitArray);
        ProtocolKt.logWarn(this.tag, "writeInfo, bitArray:" + bits);
        // Sent under command 20, whose echo in dispatchResult posts a WriteSnCallbackTask that
        // reports 0.
        this.send(ProtocolKt.packDataMulti((byte) 20, new byte[][]{byteArray, sizeByteArray, btAddressByteArray, snByteArray, new byte[]{ProtocolKt.bitsToByte(bitArray)}}));
    }

    @Override
    public void getDeviceInfo(Function1 callback) {
        this.deviceInfoCallback = callback;
        this.sendCommand((byte) 15);
    }

    @Override
    public void getSN(Function1 callback) {
        this.snCallback = callback;
        this.sendCommand((byte) 16);
    }

    @Override
    public void getBindState(Function1 callback) {
        this.bindStateCallback = callback;
        // This sends the same command 16 as getSN; one type -120 event answers both, so if both
        // are pending, a single reply satisfies both callbacks.
        this.sendCommand((byte) 16);
    }

    @Override
    public void getBatteryInfo(Function1 callback) {
        this.batteryCallback = callback;
        this.sendCommand((byte) 17);
    }

    @Override
    public void dispatchResult(byte[] data) {
        // Byte 2 holds the echoed command code; after the switch, every code, including unlisted
        // ones, is passed on to the superclass.
        switch (data[2]) {
            case 8:
                ProtocolKt.logWarn(this.tag, "send command success: CMD_DEVICE_SHUTDOWN");
                break;
            case 9:
                ProtocolKt.logWarn(this.tag, "send command success: CMD_DEVICE_REBOOT");
                break;
            case 10: {
                ProtocolKt.logWarn(this.tag, "send command success: CMD_DEVICE_RESET");
                Function1 callback = this.resetCallback;
                if (callback != null) {
                    // Reset success is posted with the short delay and carries 0 into
                    // ListenerTask.
                    MainThread.postDelayedShort(new ListenerTask(0, callback));
                }
                this.resetCallback = null;
                break;
            }
            case 15:
                ProtocolKt.logWarn(this.tag, "send command success: CMD_GET_DEVICE_INFO");
                break;
            case 16:
                ProtocolKt.logWarn(this.tag, "send command success: CMD_GET_DEVICE_SN");
                break;
            case 17:
                ProtocolKt.logWarn(this.tag, "send command success: CMD_GET_DEVICE_POWER");
                break;
            case 20: {
                ProtocolKt.logWarn(this.tag, "send command success: CMD_WRITE_SN");
                Function1 callback = this.writeInfoCallback;
                if (callback != null) {
                    MainThread.post(new WriteSnCallbackTask(callback));
                }
                this.writeInfoCallback = null;
                break;
            }
            case 21: {
                ProtocolKt.logWarn(this.tag, "send command success: CMD_DEVICE_BIND");
                // Both pending callbacks are checked because the same code answers bind and
                // unbind; the bind timeout stays armed, but when it fires bindCallback is already
                // null, so it posts nothing.
                Function1 bindResult = this.bindCallback;
                if (bindResult != null) {
                    MainThread.post(new BindCallbackTask(bindResult));
                }
                this.bindCallback = null;

                Function1 unbindResult = this.unbindCallback;
                if (unbindResult != null) {
                    // Unbind success posts a ListenerTask with 1 after the short delay; the unbind
                    // timeout likewise finds null and posts nothing.
                    MainThread.postDelayedShort(new ListenerTask(1, unbindResult));
                }
                this.unbindCallback = null;
                break;
            }
            case 30:
                ProtocolKt.logWarn(this.tag, "send command success: CMD_WRITE_PRODUCT_MODEL");
                break;
            case -16:
                ProtocolKt.logWarn(this.tag, "send command success: CMD_READ_ADDR");
                break;
            case 80:
                ProtocolKt.logWarn(this.tag, "send command success: CMD_DEBUG_ACC_SENSOR");
                break;
        }

        super.dispatchResult(data);
    }

    public void handleEvent(byte[] data) {
        byte type = data[1];
        if (type == -121) {
            // The first flag that byteToBits produces for byte 17 becomes the final boolean
            // argument of DeviceInfo, true only when it equals 1.
            int[] flags = ProtocolKt.byteToBits$default(data[17], 0, 1, null);
            byte extraByte = data[16];
            // Bytes 4-9 are joined in reverse order with ':' and bytes 10-12 in order with '.'; a
            // zero in byte 16 is passed as null rather than 0.
            DeviceInfo info = new DeviceInfo(ProtocolKt.bytesToInt(data[2]), ProtocolKt.bytesToInt(data[3]),
                    ProtocolKt.joinHex(new byte[]{data[9], data[8], data[7], data[6], data[5], data[4]}, ":", true),
                    ProtocolKt.joinHex(new byte[]{data[10], data[11], data[12]}, ".", false),
                    ProtocolKt.bytesToInt(data[15]),
                    extraByte == 0 ? null : Integer.valueOf(ProtocolKt.bytesToInt(extraByte)),
                    flags[0] == 1);
            Function1 callback = this.deviceInfoCallback;
            if (callback != null) {
                MainThread.post(new DeviceInfoCallbackTask(callback, info));
            }
            this.deviceInfoCallback = null;
        } else if (type == -122) {
            int state = ProtocolKt.bytesToInt(data[4]);
            // When bytes 2-3 are both zero, the level is read directly from byte 5, and the
            // voltage from bytes 6-7 is null when both of those bytes are zero.
            if (data[2] == 0 && data[3] == 0) {
                int level = ProtocolKt.bytesToInt(data[5]);
                Integer voltage = data[6] != 0 || data[7] != 0 ? Integer.valueOf(ProtocolKt.bytesToInt(data[6], data[7])) : null;
                this.batteryInfo = new BatteryInfo(voltage, level, state);
            } else {
                int voltage = ProtocolKt.bytesToInt(data[2], data[3]);
                // Otherwise the level is derived from the voltage by DischargeTable, given state
                // == 1 and the manager's wireless value as its two flags.
                int level = DischargeTable.toDischargeLevelCompensated(voltage, state == 1, this.getManager().getWireless());
                BatteryInfo previous = this.batteryInfo;
                BatteryInfo info;
                if (previous != null) {
                    // A changed state keeps the previous level and updates only voltage and state,
                    // so the first reading after a switch never jumps.
                    if (state != previous.getState()) {
                        info = new BatteryInfo(voltage, previous.getLevel(), state);
                    } else {
                        // Keep the level from moving against the charging direction
                        int previousLevel = previous.getLevel();
                        // Example: with state 0 and a previous level of 60, a computed 62 keeps 60
                        // while 58 is accepted; with any other state, 58 keeps 60 while 62 is
                        // accepted.
                        int newLevel = (state == 0 ? level >= previousLevel : level <= previousLevel) ? previous.getLevel() : level;
                        info = new BatteryInfo(voltage, newLevel, state);
                    }
                } else {
                    info = new BatteryInfo(voltage, level, state);
                }
                this.batteryInfo = info;
            }

            BatteryInfo current = this.batteryInfo;
            if (current == null) {
                return;
            }
            // batteryCallback is not cleared, so every later battery event posts again until
            // setBatteryCallback or getBatteryInfo replaces it.
            Function1 callback = this.batteryCallback;
            if (callback == null) {
                return;
            }
            MainThread.post(new BatteryCallbackTask(callback, current));
        } else if (type == -120) {
            byte[] sn = new byte[8];
            System.arraycopy(data, 2, sn, 0, 8);
            StringBuilder snSb = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                snSb.append(ProtocolKt.toHexString(sn[i], true));
            }

            String hex = snSb.toString();
            // Strip leading zeros from the hex serial number
            int start = 0;
            // Leading '0' characters are dropped, so an all-zero serial yields an empty string.
            while (start < hex.length() && hex.charAt(start) == '0') {
                start++;
            }
            String serial = hex.substring(start);
            // Only a byte 16 equal to 1 reports bound; any other value reports false.
            boolean bound = data[16] == 1;

            Function1 callback = this.snCallback;
            if (callback != null) {
                MainThread.post(new SnCallbackTask(callback, serial));
            }
            this.snCallback = null;

            callback = this.bindStateCallback;
            if (callback != null) {
                MainThread.post(new BindStateCallbackTask(callback, bound));
            }
            this.bindStateCallback = null;
        } else if (type == -15) {
            byte[] rawData = new byte[16];
            // Copies 16 bytes starting at index 2, so the event must hold at least 18 bytes.
            System.arraycopy(data, 2, rawData, 0, 16);
            Function1 callback = this.rawCallback;
            if (callback == null) {
                return;
            }
            MainThread.post(new RawCallbackTask(callback, rawData));
        } else if (type == -65) {
            // Three two-byte values from indexes 2-3, 4-5 and 6-7, kept in that order in the
            // Triple.
            Triple values = new Triple(ProtocolKt.bytesToInt(data[2], data[3]), ProtocolKt.bytesToInt(data[4], data[5]),
                    ProtocolKt.bytesToInt(data[6], data[7]));
            Function1 callback = this.sensorCallback;
            // sensorCallback is not cleared here, so each such event reaches it.
            if (callback != null) {
                MainThread.post(new SensorCallbackTask(callback, values));
            }
        }
    }

    public final void sendBindState(boolean bind) {
        // The payload is a single byte under command 21: 1 to bind and 0 to unbind.
        byte flag = bind ? (byte) 1 : (byte) 0;
        byte[] payload = new byte[]{flag};
        this.send(ProtocolKt.packData((byte) 21, payload));
    }

    public final void setBatteryInfo(BatteryInfo info) {
        this.batteryInfo = info;
    }

    public final void setBatteryCallback(Function1 callback) {
        this.batteryCallback = callback;
    }

    public DeviceWork(CareRingApiImpl manager) {
        super(manager);
        this.tag = "DeviceWork";
        this.bindTimeout = new Runnable() {
            @Override
            public void run() {
                Function1 callback = DeviceWork.getBindCallback(DeviceWork.this);
                if (callback != null) {
                    MainThread.post(new TimeoutCallbackTask(callback));
                }
                DeviceWork.setBindCallback(DeviceWork.this, null);
                MainThread.remove(this);
            }
        };
        this.unbindTimeout = new Runnable() {
            @Override
            public void run() {
                Function1 callback = DeviceWork.getUnbindCallback(DeviceWork.this);
                if (callback != null) {
                    MainThread.post(new UnbindTimeoutCallbackTask(callback));
                }
                DeviceWork.setUnbindCallback(DeviceWork.this, null);
                MainThread.remove(this);
            }
        };
    }
}
