/*
 * Builds the settings commands for the ring and decodes the settings-related events that come
 * back. Each sending method first registers its callback under its command code with putCallback,
 * then sends the packed payload. dispatchResult logs the echoed code in byte 2 and passes known
 * codes on to CommandWorker. handleEvent switches on the event type in byte 1 and hands each
 * decoded value to a callback that is cleared after posting, so a repeated event without a new
 * request reaches no one.
 */
package lib.linktop.carering.work;

import java.util.Calendar;

import kotlin.jvm.functions.Function1;

import lib.linktop.carering.CareRingApiImpl;
import lib.linktop.carering.MainThread;
import lib.linktop.carering.ProtocolKt;
import lib.linktop.carering.api.HRMeasureParam;
import lib.linktop.carering.api.SettingsApi;

public final class SettingsWork extends CommandWorker implements SettingsApi {
    public Function1 workoutCallback;
    public Function1 intCallback;
    public Function1 hrMeasureCallback;
    public String tag = "SettingsWorker";

    @Override
    public void timestampSync(long timestamp, Function1 callback) {
        // The payload is a 4-byte seconds value followed by seven date bytes from the default-zone
        // Calendar, so the device receives both forms of the same instant.
        int dataLen = 2;
        int timeLen = 4;
        this.putCallback((byte) 4, callback);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        byte[] yearArray = ProtocolKt.intToBytes(calendar.get(Calendar.YEAR), dataLen);
        byte y1 = yearArray[0];
        byte y2 = yearArray[1];
        // Calendar months count from 0, so adding 1 sends January as 1 and December as 12.
        byte month = (byte) (calendar.get(Calendar.MONTH) + 1);
        byte day = (byte) calendar.get(Calendar.DAY_OF_MONTH);
        byte hour = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        byte minute = (byte) calendar.get(Calendar.MINUTE);
        byte second = (byte) calendar.get(Calendar.SECOND);
        byte[] byteArray = new byte[]{y1, y2, month, day, hour, minute, second};
        StringBuilder message = new StringBuilder();
        String debugMessage = "date:" + calendar.get(Calendar.YEAR) + '-';
        message.append(debugMessage).append((int) month).append('-').append((int) day).append(' ').append((int) hour).append(':').append((int) minute).append(':').append((int) second).append(", ").append(ProtocolKt.formatBytes(byteArray));
        ProtocolKt.logWarn(this.tag, message.toString());
        // Milliseconds are divided by 1000 before narrowing to int; for example, 5,500 ms becomes
        // 5 seconds.
        byte[] timestampArray = ProtocolKt.intToBytes((int) (timestamp / 1000), timeLen);
        byte[][] commandData = new byte[][]{timestampArray, byteArray};
        this.send(ProtocolKt.packDataMulti((byte) 4, commandData));
    }

    @Override
    public void setWorkoutMode(boolean enable, int frequency, int chargingCurrent, Function1 callback) {
        // Registering under 32 matches the branch of dispatchResult that forwards this reply to
        // the superclass; the payload is one byte for enable (1 or 0), then two bytes each for
        // frequency and charging current.
        this.putCallback((byte) 32, callback);
        this.send(ProtocolKt.packDataMulti((byte) 32, new byte[][]{ProtocolKt.intToBytes$default(enable ? 1 : 0, 0, 1, null), ProtocolKt.intToBytes(frequency, 2), ProtocolKt.intToBytes(chargingCurrent, 2)}));
    }

    @Override
    public void dispatchResult(byte[] data) {
        byte command = data[2];
        if (command == 57) {
            ProtocolKt.logWarn(this.tag, "send command success: CMD_TEST_MODE");
        } else if (command == 61) {
            ProtocolKt.logWarn(this.tag, "send command success: CMD_GET_DEVICE_INFO_5");
        } else if (command == 60) {
            ProtocolKt.logWarn(this.tag, "send command success: CMD_SET_HR_MEASURE_PARAM");
        } else if (command == 29) {
            ProtocolKt.logWarn(this.tag, "send command success: CMD_SET_BLUETOOTH_NAME");
        } else if (command == 26) {
            ProtocolKt.logWarn(this.tag, "send command success: CMD_SET_CHARGING_TYPE");
        } else if (command == 2) {
            ProtocolKt.logWarn(this.tag, "send command success: CMD_SET_HR_BT");
        } else if (command == 3) {
            ProtocolKt.logWarn(this.tag, "send command success: CMD_SET_BO");
        } else if (command == 4) {
            ProtocolKt.logWarn(this.tag, "send command success: CMD_TIMESTAMP_SYNC");
        } else if (command == 22) {
            ProtocolKt.logWarn(this.tag, "send command success: CMD_SET_SOS_PARAM");
        } else if (command != 32) {
            ProtocolKt.logWarn(this.tag, "unknown back pack " + ProtocolKt.formatBytes(data));
            return;
        } else {
            ProtocolKt.logWarn(this.tag, "send command success: CMD_SET_WORKOUT_MODE");
        }

        super.dispatchResult(data);
    }

    public void handleEvent(byte[] data) {
        byte type = data[1];
        boolean enabled = true;
        if (type == -121) {
            int value = ProtocolKt.bytesToInt(data[14]);
            Function1 callback = this.intCallback;
            if (callback != null) {
                MainThread.post(new IntCallbackTask(callback, value));
            }
            this.intCallback = null;
        } else if (type == -120) {
            int sample = ProtocolKt.bytesToInt(data[17]);
            if (sample == 0) {
                // A sample of 0 is reported as 1, so the callback never receives 0 from this
                // event.
                sample = 1;
            }

            // Only the exact byte 1 counts as enabled; 0, 2 or any other value reports false.
            if (data[18] != 1) {
                enabled = false;
            }

            Function1 callback = this.workoutCallback;
            if (callback != null) {
                MainThread.post(new PairCallbackTask(callback, sample, enabled));
            }
            this.workoutCallback = null;
        } else if (type == -113) {
            // The first field is the single byte at index 2; the next three are four-byte values
            // read from indexes 3-6, 7-10 and 11-14.
            HRMeasureParam param = new HRMeasureParam(ProtocolKt.bytesToInt(data[2]), ProtocolKt.bytesToInt(data[3], data[4], data[5], data[6]), ProtocolKt.bytesToInt(data[7], data[8], data[9], data[10]), ProtocolKt.bytesToInt(data[11], data[12], data[13], data[14]));
            Function1 callback = this.hrMeasureCallback;
            if (callback != null) {
                MainThread.post(new HrMeasureCallbackTask(callback, param));
            }
            this.hrMeasureCallback = null;
        }
    }

    public SettingsWork(CareRingApiImpl manager) {
        super(manager);
    }
}
