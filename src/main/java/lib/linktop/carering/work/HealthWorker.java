/*
 * Handles the ring's health commands: reading stored historical records, step and skin temperature
 * queries, clearing history, and blood oxygen measurement with raw infrared and red light streams.
 * Requests go out through sendCommand or writeData. Device replies arrive in parseData, keyed by
 * data[1], and command acknowledgements arrive in backPack, keyed by data[2]. History is read in
 * two steps: command 12 asks for the record count and UUID range, and the -127 reply triggers
 * command 13, after which each -126 packet is one record until the count is reached. A single
 * restartable timeout guards the whole history read, and results reach listeners and one-shot
 * callbacks mostly through HandlerToolsKt.post.
 */
package lib.linktop.carering.work;

import l4.i_2;

import lib.linktop.carering.HandlerToolsKt;
import lib.linktop.carering.ICareRingManager;
import lib.linktop.carering.ProtocolKt;
import lib.linktop.carering.api.HealthApi;
import lib.linktop.carering.api.HistoricalData;
import lib.linktop.carering.api.OnBloodOxygenMeasurementListener;
import lib.linktop.carering.api.OnHistoricalDataListener;

import t4.l_2;

public final class HealthWorker extends Worker implements HealthApi {
    private final String tag = "HealthWorker";
    /**
     * Three-byte start UUID sent with both history commands. It is set only from a positive
     * beginUUid and is cleared to null when a read completes or times out, so the next read
     * without a usable UUID sends an empty payload.
     */
    private byte[] beginTsArray;
    private OnHistoricalDataListener mOnHistoricalDataListener;
    private OnBloodOxygenMeasurementListener mOnBoMeasurementListener;
    /**
     * Record count announced by the -127 reply, together with the 1-based index of the last -126
     * record; the read is complete when the index equals the count.
     */
    private int mHistoricalDataCount;
    private int mHistoricalDataIndex;
    /**
     * Pending one-shot callbacks for the steps, skin temperature and clear-history requests. Each
     * is replaced by the next request and set to null once its reply is handled, so a second call
     * before the reply overwrites the first.
     */
    private l_2<? super Integer, i_2> mStepsResultCb;
    private l_2<? super Double, i_2> mBtResultCb;
    private l_2<? super Integer, i_2> clearHistoricalDataCb;
    /**
     * Set before the start or stop packet is written, so the command 5 acknowledgement in backPack
     * reports start or end according to the latest call.
     */
    boolean isBoMeasuring;

    public HealthWorker(ICareRingManager manager) {
        super(manager);
    }

    /**
     * 读取历史记录的超时任务
     */
    private final Runnable mHistoryTimeout = new Runnable() {

        @Override
        public void run() {
            // Runs when no history packet has arrived within 5000 of the last request or record,
            // because each request and each record restarts it. It notifies the listener, drops
            // the start UUID so the next read begins without it, and removes itself from the
            // queue.
            OnHistoricalDataListener listener = mOnHistoricalDataListener;
            if (null != listener) {
                HandlerToolsKt.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onHistoricalDataTimeout();
                    }
                });
            }
            beginTsArray = null;
            cancelTimeoutTask();
        }
    };

    /**
     * Receives raw infrared samples from -69 packets. The callback forwards each value the filter
     * emits to the current blood oxygen listener, read at call time so that swapping the listener
     * takes effect immediately.
     */
    private final DcFilter irDCFilter = new DcFilter(new l_2<Integer, i_2>() {
        @Override
        public i_2 invoke(Integer integer) {
            OnBloodOxygenMeasurementListener listener = mOnBoMeasurementListener;
            if (null != listener) {
                listener.onIrRawData(integer);
            }
            return i_2.a;
        }
    });
    /**
     * Works like irDCFilter, but for red light samples from -68 packets.
     */
    private final DcFilter redDCFilter = new DcFilter(new l_2<Integer, i_2>() {
        @Override
        public i_2 invoke(Integer integer) {
            OnBloodOxygenMeasurementListener listener = mOnBoMeasurementListener;
            if (null != listener) {
                listener.onRedRawData(integer);
            }
            return i_2.a;
        }
    });

    @Override
    public void clearHistoricalData(l_2<? super Integer, i_2> callback) {
        clearHistoricalDataCb = callback;
        // The device answers with a command 14 acknowledgement in backPack, which invokes the
        // callback with 0.
        sendCommand((byte) 14);
    }

    @Override
    public void setOnHistoricalDataListener(OnHistoricalDataListener historicalDataListener) {
        mOnHistoricalDataListener = historicalDataListener;
    }

    @Override
    public void getTotalSteps(l_2<? super Integer, i_2> l) {
        mStepsResultCb = l;
        // Answered by a -124 packet in parseData.
        sendCommand((byte) 6);
    }

    @Override
    public void getSkinTemperature(l_2<? super Double, i_2> l) {
        mBtResultCb = l;
        // Answered by a -123 packet, whose value is converted with toSkinTemperature.
        sendCommand((byte) 7);
    }

    @Override
    public void startBloodOxygen(boolean enable) {
        // Resets both filters so the new measurement carries no state from earlier samples.
        irDCFilter.reset();
        redDCFilter.reset();
        isBoMeasuring = true;
        // 0x01-开启，0x00-关闭
        byte auto = (byte) (enable ? 0x00 : 0x01);
        writeData(ProtocolKt.packData((byte) 5, new byte[]{0x01, auto}));
    }

    @Override
    public void endBloodOxygen(boolean enable) {
        isBoMeasuring = false;
        // 0x01-开启，0x00-关闭
        byte auto = (byte) (enable ? 0x00 : 0x01);
        writeData(ProtocolKt.packData((byte) 5, new byte[]{0x00, auto}));
    }

    @Override
    public boolean isBloodOxygenMeasuring() {
        return isBoMeasuring;
    }

    @Override
    public void setOnBloodOxygenMeasurementListener(OnBloodOxygenMeasurementListener listener) {
        this.mOnBoMeasurementListener = listener;
    }

    @Override
    public void getHistoricalData(Integer beginUUid) {
        // The timeout is armed before the request, so a device that never answers still produces
        // onHistoricalDataTimeout.
        runTimeoutTask();
        ProtocolKt.loge(tag, "beginUUID : " + beginUUid);
        // A null or non-positive UUID keeps the existing beginTsArray, which is null after any
        // finished or timed-out read. For example, beginUUid 300 is split into three bytes by
        // ProtocolKt.split, and the payload becomes 0x00 followed by those bytes.
        if (beginUUid != null && beginUUid > 0) {
            beginTsArray = ProtocolKt.split(beginUUid, 3);
        }
        if (beginTsArray == null) {
            writeData(ProtocolKt.packData((byte) 12, new byte[]{}));
        } else {
            writeData(ProtocolKt.packData((byte) 12, new byte[][]{{0x00}, beginTsArray}));
        }
    }

    /**
     * Second step of a history read, posted after the -127 count reply when the count is above
     * zero. It sends command 13 with the same payload shape as getHistoricalData, so the records
     * start from the same UUID.
     */
    private void getHistoricalDataReal() {
        runTimeoutTask();

        if (beginTsArray == null) {
            writeData(ProtocolKt.packData((byte) 13, new byte[]{}));
        } else {
            writeData(ProtocolKt.packData((byte) 13, new byte[][]{{0x00}, beginTsArray}));
        }

    }

    private void runTimeoutTask() {
        // Cancelling first keeps at most one pending timeout, so each call pushes the deadline
        // back instead of stacking callbacks.
        cancelTimeoutTask();
        HandlerToolsKt.postDelay(mHistoryTimeout, 5000);
    }

    public void cancelTimeoutTask() {
        HandlerToolsKt.removePostCallback(mHistoryTimeout);
    }

    @Override
    public void parseData(byte[] data) {
        // data[1] selects the reply type. Each branch reads fixed byte offsets, so data must be
        // long enough for the branch it reaches, or an ArrayIndexOutOfBoundsException is thrown.
        switch (data[1]) {
            case -127: {
                // Count reply: a two-byte record count followed by three-byte smallest and largest
                // UUIDs. The listener receives them in the order count, max, min.
                mHistoricalDataCount = ProtocolKt.spell(data[2], data[3]);
                int uuidMin = ProtocolKt.spell(data[4], data[5], data[6]);
                int uuidMax = ProtocolKt.spell(data[7], data[8], data[9]);
                mHistoricalDataIndex = 0;

                OnHistoricalDataListener listener = mOnHistoricalDataListener;
                if (null != listener) {
                    HandlerToolsKt.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onNumberOfHistoricalData(mHistoricalDataCount, uuidMax, uuidMin);
                        }
                    });
                }
                // With no records there is nothing to fetch, so only the timeout is cancelled and
                // no completion callback follows.
                if (mHistoricalDataCount > 0) {
                    HandlerToolsKt.postDelay(new Runnable() {
                        @Override
                        public void run() {
                            getHistoricalDataReal();
                        }
                    });
                } else {
                    cancelTimeoutTask();
                }
            }
            break;
            case -126: {
                // state[2] decides the layout of bytes 13 to 15. When it is 1, they hold two heart
                // rate samples and a blood oxygen value; otherwise they hold three heart rate
                // samples and blood oxygen is reported as 0.
                int[] state = ProtocolKt.parseState(data[6], data[8]);
                int bo2;
                String hrRaw;
                if (state[2] == 1) {
                    hrRaw = toRawHrData(ProtocolKt.toHeartRate(data[13]), ProtocolKt.toHeartRate(data[14]));
                    bo2 = ProtocolKt.spell(data[15]);
                } else {
                    hrRaw = toRawHrData(ProtocolKt.toHeartRate(data[13]), ProtocolKt.toHeartRate(data[14]),
                            ProtocolKt.toHeartRate(data[15]));
                    bo2 = 0;
                }
                int hr = ProtocolKt.toHeartRate(data[7]);
                int hrv = ProtocolKt.toHrv(hrRaw, hr);
                // The four-byte timestamp is in seconds and is scaled to milliseconds.
                long time = 1000L * ProtocolKt.spell(data[2], data[3], data[4], data[5]);
                int steps = ProtocolKt.spell(data[9], data[10], data[11]);
                int sports = state[0];
                int sleep = state[1];
                int wrist = state[state.length - 1];
                double bt = ProtocolKt.toSkinTemperature(data[16]);
                int pi = ProtocolKt.spell(data[17], data[18]);
                HistoricalData historicalData = new HistoricalData(time, steps, sports, sleep, wrist, hr, hrRaw, hrv, bo2, bt, pi);
                // Example: with a count of 3, the third record gives index 3, which marks the read
                // complete, cancels the timeout and posts onHistoricalDataCompleted after the
                // record itself.
                int index = ++mHistoricalDataIndex;
                boolean isCompleted = (index == mHistoricalDataCount);
                // Each record restarts the timeout, so a long stream times out only if one gap
                // exceeds the delay.
                runTimeoutTask();
                if (mOnHistoricalDataListener != null) {
                    // Unlike the other callbacks, this one is called directly on the parsing
                    // thread, and it receives the raw packet as well as the parsed record.
                    mOnHistoricalDataListener.onHistoricalData(index, historicalData, data);
                }
                if (isCompleted) {
                    cancelTimeoutTask();
                    OnHistoricalDataListener listener = mOnHistoricalDataListener;
                    if (null != listener) {
                        HandlerToolsKt.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onHistoricalDataCompleted();
                            }
                        });
                    }
                    beginTsArray = null;
                }
            }
            break;
            case -125: {
                // Measurement result packet: the result from byte 6, blood oxygen from byte 2 and
                // heart rate from byte 3. It also carries a two-byte motion value from bytes 4 and
                // 5 passed through toSqrt, steps from bytes 7 and 8, and interference from byte 9.
                int result = ProtocolKt.spell(data[6]);
                int bo = ProtocolKt.spell(data[2]);
                int hrData = ProtocolKt.toHeartRate(data[3]);
                int mHrData = ProtocolKt.spell(data[4], data[5]);
                int accelerated = ProtocolKt.toSqrt(mHrData);
                int steps = ProtocolKt.spell(data[7], data[8]);
                int interference = ProtocolKt.spell(data[9]);
                OnBloodOxygenMeasurementListener listener = mOnBoMeasurementListener;
                if (null != listener) {
                    HandlerToolsKt.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onMeasurementResult(result, bo, hrData, accelerated, steps, interference);
                        }
                    });
                }

            }
            break;

            // infrared raw data
            case -69: {
                // Each packet carries eight two-byte samples at offsets 2 to 17.
                for (int i = 2; i < 18; i += 2) {
                    int spell = ProtocolKt.spell(data[i], data[i + 1]);
                    // Turns unsigned 16-bit values into signed ones: 0x8000 becomes -32768 and
                    // 0xFFFF becomes -1, while 0x7FFF stays 32767.
                    if (spell >= 0x8000) {
                        spell -= 0x10000;
                    }
                    irDCFilter.filter(spell);
                }
            }
            break;

            // red light raw data
            case -68: {
                for (int i = 2; i < 18; i += 2) {
                    int spell = ProtocolKt.spell(data[i], data[i + 1]);
                    // Red samples go to the filter as read, without the signed conversion applied
                    // to infrared.
                    redDCFilter.filter(spell);
                }
            }
            break;

            case -124: {
                int steps = ProtocolKt.spell(data[2], data[3]);
                l_2<? super Integer, i_2> callback = mStepsResultCb;
                if (null != callback) {
                    HandlerToolsKt.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.invoke(steps);
                        }
                    });
                }
                // Cleared after the reply, so a later unrequested -124 packet reaches no callback.
                mStepsResultCb = null;
            }
            break;

            case -123: {
                double temp = ProtocolKt.toSkinTemperature(data[2]);
                l_2<? super Double, i_2> callback = mBtResultCb;
                if (null != callback) {
                    HandlerToolsKt.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.invoke(temp);
                        }
                    });
                }
                mBtResultCb = null;
            }
            break;

            default:
                // Unknown reply types are only logged.
                ProtocolKt.loge(tag, "else parseData(): " + ProtocolKt.toByteArrayString(data));
        }
    }

    @Override
    public void backPack(byte[] data) {
        // In an acknowledgement, byte 2 holds the command that was accepted.
        int cmd = data[2];
        if (cmd == 14) {
            ProtocolKt.logi(tag, "send command success: CMD_CLEAR_HISTORICAL_DATA");
            l_2<? super Integer, i_2> callback = clearHistoricalDataCb;
            if (callback != null) {
                HandlerToolsKt.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.invoke(0);
                    }
                });
            }
            clearHistoricalDataCb = null;
        } else if (cmd == 12) {
            ProtocolKt.logi(tag, "send command success: CMD_GET_HISTORICAL_DATA_COUNT");
        } else if (cmd == 13) {
            ProtocolKt.logi(tag, "send command success: CMD_GET_HISTORICAL_DATA");
        } else if (cmd == 5) {
            OnBloodOxygenMeasurementListener listener = mOnBoMeasurementListener;
            if (listener != null) {
                HandlerToolsKt.post(new Runnable() {
                    @Override
                    public void run() {
                        // isBoMeasuring is read when the posted task runs, so it reflects the
                        // latest start or end call at that moment.
                        if (isBoMeasuring) {
                            listener.onMeasurementStart();
                        } else {
                            listener.onMeasurementEnd();
                        }
                    }
                });
            }
        } else {
            ProtocolKt.loge(tag, "else backPack(): " + ProtocolKt.toByteArrayString(data));
        }
    }

    /**
     * Joins the positive heart rate samples with commas and returns null when none are positive.
     * For example, 72, 0, 75 gives "72,75", and 0, 0 gives null. The result is stored in the
     * record and passed with hr to toHrv.
     */
    private String toRawHrData(int... hr) {
        StringBuilder sb = new StringBuilder();
        for (int value : hr) {
            if (value > 0) {
                sb.append(value).append(",");
            }
        }
        String rawData = null;
        if (sb.length() > 0) {
            // The loop always leaves a comma after the last kept value, and this removes it.
            if (sb.charAt(sb.length() - 1) == ',') {
                sb.deleteCharAt(sb.length() - 1);
            }
            rawData = sb.toString();
        }
        return rawData;
    }
}
