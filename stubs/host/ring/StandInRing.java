/*
 * Stand-in for the smart ring, the device itself (none exists on this host). It sits behind
 * Android's Bluetooth as Robolectric provides it: it advertises through the LE scanner's shadow,
 * takes the GATT connection the app opens (the device shadow's connection interceptor), offers the
 * ring service (0x1822, characteristic 0x66FE) and the SUOTA service (0xFEF5), reads what the app
 * writes and answers with notifications. Every GATT callback reaches the app posted to the main
 * looper, one connection interval later, never synchronously. It answers the ring protocol from its
 * own state (identity, battery, serial number, firmware, bind state, OEM flag, the records it
 * stores every five minutes of its own clock, live samples, workout, OTA image) and acks commands.
 *
 * Use: new StandInRing(name, mac), set its state, putInRange(); then run the main looper
 * (ShadowLooper.idleMainLooper) as time passes.
 */
package ring;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

public final class StandInRing {
    static final UUID RING_SERVICE = uuid16(0x1822);
    static final UUID RING_CHAR = uuid16(0x66FE);
    static final UUID CCCD = uuid16(0x2902);
    static final UUID SUOTA_SERVICE = uuid16(0xFEF5);
    static final UUID MEM_DEV = UUID.fromString("8082caa8-41a6-4021-91c6-56f9b954cc34");
    static final UUID GPIO_MAP = UUID.fromString("724249f0-5ec3-4b5f-8804-42345af08651");
    static final UUID MEM_INFO = UUID.fromString("6c53db25-47a1-45fe-a022-7c92fb334fd4");
    static final UUID PATCH_LEN = UUID.fromString("9d84b9a3-000c-49d8-9183-855b673fda31");
    static final UUID PATCH_DATA = UUID.fromString("457871e8-d516-4ca1-9116-57d0b17b9cb2");
    static final UUID SERV_STATUS = UUID.fromString("5f78df94-798c-46f5-990a-b3eb6a065c88");

    /** One connection event: every GATT operation completes this long after it is issued. */
    static final long INTERVAL_MS = 15;
    static final int MAX_MTU = 247;
    static final long RECORD_MS = 5 * 60_000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    public final String name;
    public final String address;

    // Identity and firmware
    private int colour = 1;
    private int size = 8;
    private String serialNumber = "1a2b3c4d5e6f";
    private int[] firmware = {1, 2, 3};
    private int chipMode = 0;
    private int generation = 0;
    private boolean supportsWorkout = true;
    private boolean asksOemCertification = false;
    private boolean bound = false;
    // Battery: a ring of generation 0 reports millivolts, later ones their own level
    private int batteryMv = 3900;
    private int batteryLevel = 80;
    private boolean charging = false;
    // The wearer as the sensors see them
    private boolean worn = true;
    private int heartRate = 62;
    private int hrv = 45;
    private int respiratoryRate = 14;
    private int spo2 = 97;
    private double skinTemperature = 34.5;
    private int motion = 0;
    private int steps = 0;
    // Clock: set by time sync, then counting on its own
    private long clockBase = System.currentTimeMillis();
    private long clockElapsedBase = SystemClock.elapsedRealtime();
    // Stored records (encoded as sent), the next uuid, and the time recorded up to
    private final List<byte[]> records = new ArrayList<>();
    private int nextUuid = 1;
    private long recordedUntil = now();
    private int slot = 0;
    // Workout: [start, end) on the ring's clock, and its sample interval in minutes
    private long workoutStart = 0;
    private long workoutEnd = 0;
    private int workoutInterval = 5;
    // Live measurement
    private boolean measuring = false;
    private int measuredSeconds = 0;
    // OTA receive buffers and the image last installed
    private final ByteArrayOutputStream otaImage = new ByteArrayOutputStream();
    private final ByteArrayOutputStream otaBlock = new ByteArrayOutputStream();
    private int otaPatchLen = 0;
    private boolean otaActive = false;
    private byte[] installedImage = null;

    private Link link = null;

    public StandInRing(String name, String address) {
        this.name = name;
        this.address = address;
    }

    // ===== State the tests (or the start command) set =====

    public StandInRing identity(int colour, int size, String serialNumber) {
        this.colour = colour;
        this.size = size;
        this.serialNumber = serialNumber;
        return this;
    }

    /**
     * Generation 0 sends 0x82 records and its battery in millivolts; 1 sends 0x91 records, 2 and
     * later 0x92, and these report their own battery level.
     */
    public StandInRing firmware(int major, int minor, int patch, int chipMode, int generation, boolean supportsWorkout) {
        this.firmware = new int[]{major, minor, patch};
        this.chipMode = chipMode;
        this.generation = generation;
        this.supportsWorkout = supportsWorkout;
        return this;
    }

    public StandInRing asksOemCertification(boolean asks) {
        this.asksOemCertification = asks;
        return this;
    }

    public StandInRing bound(boolean bound) {
        this.bound = bound;
        return this;
    }

    /** Sets the battery; a connected ring reports the change at once. */
    public StandInRing battery(int millivolts, int level, boolean charging) {
        catchUp();
        this.batteryMv = millivolts;
        this.batteryLevel = level;
        this.charging = charging;
        if (link != null && link.up) send(batteryFrame());
        return this;
    }

    public StandInRing wearer(boolean worn, int heartRate, int hrv, int respiratoryRate, int spo2, double skinTemperature, int motion) {
        catchUp();
        this.worn = worn;
        this.heartRate = heartRate;
        this.hrv = hrv;
        this.respiratoryRate = respiratoryRate;
        this.spo2 = spo2;
        this.skinTemperature = skinTemperature;
        this.motion = motion;
        return this;
    }

    public StandInRing walk(int steps) {
        catchUp();
        this.steps += steps;
        return this;
    }

    /** Sets the ring's clock (as after a drift or a lost battery), ms UTC. */
    public StandInRing clock(long utcMillis) {
        setClock(utcMillis);
        return this;
    }

    /** The ring has been recording for the last given minutes of its clock, in its present state. */
    public StandInRing recordingFor(int minutes) {
        recordedUntil = now() - minutes * 60_000L;
        catchUp();
        return this;
    }

    /** Advertises (the scanner finds it, Android knows its name) and accepts connections. */
    public StandInRing putInRange() {
        BluetoothAdapter adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(this::onNewGattConnection);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -58, SystemClock.elapsedRealtimeNanos());
        ((ShadowBluetoothLeScanner) Shadow.extract(adapter.getBluetoothLeScanner())).addScanResult(result);
        return this;
    }

    // ===== What can be seen on the ring =====

    public boolean isConnected() {
        return link != null && link.up;
    }

    public int mtu() {
        return link == null ? 0 : link.mtu;
    }

    public boolean isBound() {
        return bound;
    }

    public boolean isMeasuring() {
        return measuring;
    }

    public boolean isWorkoutOn() {
        return workoutStart <= now() && now() < workoutEnd;
    }

    public int storedRecords() {
        catchUp();
        return records.size();
    }

    /** The ring's clock, ms UTC. */
    public long now() {
        return clockBase + SystemClock.elapsedRealtime() - clockElapsedBase;
    }

    public byte[] installedImage() {
        return installedImage;
    }

    // ===== Advertising and GATT =====

    private byte[] advertisement() {
        byte[] mac = macBytes();
        // flags | 16-bit service 0xFEF5 | manufacturer data (last four MAC bytes, colour, size)
        return new byte[]{2, 0x01, 0x06, 3, 0x03, (byte) 0xF5, (byte) 0xFE,
                9, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, mac[2], mac[3], mac[4], mac[5], (byte) colour, (byte) size};
    }

    private void onNewGattConnection(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
        Link newLink = new Link(gatt, shadowGatt, shadowGatt.getGattCallback());
        shadowGatt.setGattCallback(newLink);
        BluetoothGattService ringService = new BluetoothGattService(RING_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        newLink.ringChar = characteristic(ringService, RING_CHAR, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY, true);
        BluetoothGattService suota = new BluetoothGattService(SUOTA_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        int readWrite = BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE;
        characteristic(suota, MEM_DEV, readWrite, false);
        characteristic(suota, GPIO_MAP, readWrite, false);
        characteristic(suota, MEM_INFO, BluetoothGattCharacteristic.PROPERTY_READ, false);
        characteristic(suota, PATCH_LEN, readWrite, false);
        characteristic(suota, PATCH_DATA, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, false);
        newLink.statusChar = characteristic(suota, SERV_STATUS, BluetoothGattCharacteristic.PROPERTY_READ
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY, true);
        shadowGatt.addDiscoverableService(ringService);
        shadowGatt.addDiscoverableService(suota);
        shadowGatt.allowCharacteristicNotification(newLink.ringChar);
        shadowGatt.allowCharacteristicNotification(newLink.statusChar);
        link = newLink;
        handler.postDelayed(() -> shadowGatt.notifyConnection(address), 3 * INTERVAL_MS);
    }

    private static BluetoothGattCharacteristic characteristic(BluetoothGattService service, UUID uuid, int properties, boolean notifies) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if (notifies) {
            c.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        service.addCharacteristic(c);
        return c;
    }

    /**
     * Sits between the GATT shadow (which calls back at once) and the app's callback: the ring sees
     * each operation, and the app gets its callback posted one connection interval later.
     */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final ShadowBluetoothGatt shadowGatt;
        final BluetoothGattCallback app;
        BluetoothGattCharacteristic ringChar;
        BluetoothGattCharacteristic statusChar;
        final ArrayDeque<byte[]> outgoing = new ArrayDeque<>();
        boolean up = false;
        boolean ringNotifying = false;
        boolean statusNotifying = false;
        int mtu = 23;

        Link(BluetoothGatt gatt, ShadowBluetoothGatt shadowGatt, BluetoothGattCallback app) {
            this.gatt = gatt;
            this.shadowGatt = shadowGatt;
            this.app = app;
        }

        private void later(Runnable r) {
            handler.postDelayed(r, INTERVAL_MS);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            up = newState == BluetoothGatt.STATE_CONNECTED;
            if (!up) {
                onLinkLost(this);
            }
            later(() -> app.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int requested, int status) {
            mtu = Math.min(requested, MAX_MTU);
            int agreed = mtu;
            later(() -> app.onMtuChanged(g, agreed, status));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            later(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            boolean on = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (d.getCharacteristic() == ringChar) {
                ringNotifying = on;
            } else if (d.getCharacteristic() == statusChar) {
                statusNotifying = on;
            }
            later(() -> app.onDescriptorWrite(g, d, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue().clone();
            later(() -> app.onCharacteristicWrite(g, c, status));
            if (c.getUuid().equals(RING_CHAR)) {
                onFrame(value);
            } else {
                onOtaWrite(c.getUuid(), value);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            later(() -> app.onCharacteristicRead(g, c, status));
        }

        /** Queues a frame; each connection event carries as many frames as the MTU holds (two at most). */
        void queue(byte[] frame) {
            if (!ringNotifying || otaActive) {
                return;
            }
            outgoing.add(frame);
            if (outgoing.size() == 1) {
                later(this::pump);
            }
        }

        private void pump() {
            if (link != this || !up || outgoing.isEmpty()) {
                return;
            }
            int frames = Math.min(Math.min(2, (mtu - 3) / 20), outgoing.size());
            byte[] value = new byte[frames * 20];
            for (int i = 0; i < frames; i++) {
                System.arraycopy(outgoing.poll(), 0, value, i * 20, 20);
            }
            notify(ringChar, value);
            if (!outgoing.isEmpty()) {
                later(this::pump);
            }
        }

        void notify(BluetoothGattCharacteristic c, byte[] value) {
            c.setValue(value);
            app.onCharacteristicChanged(gatt, c, value);
        }
    }

    private void onLinkLost(Link l) {
        if (l == link) {
            measuring = false;
            otaActive = false;
        }
        l.outgoing.clear();
        l.ringNotifying = false;
        l.statusNotifying = false;
    }

    /** The ring drops the link (reboot, reset, new firmware). */
    private void dropLink() {
        Link l = link;
        handler.postDelayed(() -> {
            if (l.up) l.shadowGatt.notifyDisconnection(address);
        }, 4 * INTERVAL_MS);
    }

    private void send(byte[] frame) {
        if (link != null && link.up) link.queue(frame);
    }

    // ===== Ring protocol =====

    static byte[] frame(int type, byte... payload) {
        byte[] f = new byte[20];
        f[0] = (byte) 0xFE;
        f[1] = (byte) type;
        System.arraycopy(payload, 0, f, 2, payload.length);
        for (int i = 0; i < 19; i++) {
            f[19] ^= f[i];
        }
        return f;
    }

    private static byte[] ack(int command, int result, int error) {
        return frame(0x80, (byte) command, (byte) 0, (byte) result, (byte) error);
    }

    private void onFrame(byte[] f) {
        byte check = 0;
        for (int i = 0; i < 19; i++) {
            check ^= f[i];
        }
        if (f.length != 20 || f[0] != (byte) 0xFE || check != f[19]) {
            return;
        }
        catchUp();
        int command = f[1] & 0xFF;
        switch (command) {
            case 4: // time sync: UTC seconds, then the local date and time
                setClock(u32(f, 2) * 1000L);
                send(ack(4, 0, 0));
                break;
            case 5: // blood oxygen / heart rate measurement on or off
                send(ack(5, 0, 0));
                if (f[2] == 1 && !measuring) {
                    measuring = true;
                    measuredSeconds = 0;
                    handler.postDelayed(this::measureTick, 1000);
                } else if (f[2] == 0) {
                    measuring = false;
                }
                break;
            case 6:
                send(frame(0x84, (byte) steps, (byte) (steps >> 8), (byte) 1));
                break;
            case 7:
                send(frame(0x85, temperatureByte()));
                break;
            case 9: // reboot
                send(ack(9, 0, 0));
                dropLink();
                break;
            case 10: // factory reset, then reboot
                records.clear();
                bound = false;
                workoutEnd = workoutStart;
                send(ack(10, 0, 0));
                dropLink();
                break;
            case 12: // number of stored records from a uuid on
                List<byte[]> from = recordsFrom(f);
                int count = from.size();
                int end = records.isEmpty() ? 0 : u24(records.get(records.size() - 1), 9);
                send(frame(0x81, (byte) count, (byte) (count >> 8), (byte) end, (byte) (end >> 8), (byte) (end >> 16),
                        (byte) (nextUuid - 1), (byte) ((nextUuid - 1) >> 8), (byte) ((nextUuid - 1) >> 16)));
                break;
            case 13: // the stored records from a uuid on; busy (1, 1) while measuring
                if (measuring) {
                    send(ack(13, 1, 1));
                } else {
                    send(ack(13, 0, 0));
                    for (byte[] r : recordsFrom(f)) send(r);
                }
                break;
            case 14:
                records.clear();
                send(ack(14, 0, 0));
                break;
            case 15: // device info
                send(ack(15, 0, 0));
                byte[] mac = macBytes();
                send(frame(0x87, (byte) colour, (byte) size, mac[5], mac[4], mac[3], mac[2], mac[1], mac[0],
                        (byte) firmware[0], (byte) firmware[1], (byte) firmware[2], (byte) (asksOemCertification ? 1 : 0),
                        (byte) 0, (byte) chipMode, (byte) generation, (byte) (supportsWorkout ? 1 : 0)));
                break;
            case 16: // serial number and bind state
                byte[] p = new byte[17];
                String sn = String.format("%16s", serialNumber).replace(' ', '0');
                for (int i = 0; i < 8; i++) {
                    p[i] = (byte) Integer.parseInt(sn.substring(i * 2, i * 2 + 2), 16);
                }
                p[14] = (byte) (bound ? 1 : 0);
                p[15] = (byte) workoutInterval;
                p[16] = (byte) (isWorkoutOn() ? 1 : 0);
                send(frame(0x88, p));
                break;
            case 17:
                send(batteryFrame());
                break;
            case 21: // bind / unbind
                bound = f[2] == 1;
                send(ack(21, 0, 0));
                break;
            case 27: // OEM certification: a fresh random R1
                byte[] r1 = new byte[16];
                random.nextBytes(r1);
                send(frame(0x8D, r1));
                break;
            case 32: // workout on (interval, minutes) or off
                if (f[2] == 1) {
                    workoutInterval = u16(f, 3);
                    workoutStart = now();
                    workoutEnd = workoutStart + u16(f, 5) * 60_000L;
                    recordedUntil = workoutStart; // samples from the start, one per interval
                } else {
                    workoutEnd = Math.min(workoutEnd, now());
                }
                send(ack(32, 0, 0));
                break;
            default:
                break;
        }
    }

    private byte[] batteryFrame() {
        // generation 0 reports millivolts; later generations their own level (millivolts after it)
        int mv = generation == 0 ? batteryMv : 0;
        return frame(0x86, (byte) mv, (byte) (mv >> 8), (byte) (charging ? 1 : 0), (byte) batteryLevel,
                (byte) batteryMv, (byte) (batteryMv >> 8));
    }

    private byte temperatureByte() {
        return (byte) (worn ? Math.round(skinTemperature * 10) - 200 : 0);
    }

    private void setClock(long utcMillis) {
        catchUp();
        long shift = utcMillis - now();
        clockBase = utcMillis;
        clockElapsedBase = SystemClock.elapsedRealtime();
        recordedUntil += shift;
        workoutStart += shift;
        workoutEnd += shift;
    }

    // ===== Live measurement =====

    private void measureTick() {
        if (!measuring) {
            return;
        }
        measuredSeconds++;
        // 8 IR and 8 red samples of the pulse wave, then the result (valid from the 6th second)
        byte[] ir = new byte[16];
        byte[] red = new byte[16];
        double r = (110 - spo2) / 25.0;
        for (int i = 0; i < 8; i++) {
            double t = measuredSeconds + i / 8.0;
            int wave = (int) Math.round(1000 * Math.sin(2 * Math.PI * heartRate / 60.0 * t));
            int redWave = (int) Math.round(wave * r);
            ir[i * 2] = (byte) wave;
            ir[i * 2 + 1] = (byte) (wave >> 8);
            red[i * 2] = (byte) redWave;
            red[i * 2 + 1] = (byte) (redWave >> 8);
        }
        send(frame(0xBB, ir));
        send(frame(0xBC, red));
        int state = measuredSeconds > 5 ? 2 : 1;
        int rScaled = (int) Math.round(r * 100000);
        send(frame(0x83, (byte) spo2, (byte) heartRate, (byte) hrv, (byte) (hrv >> 8), (byte) state,
                (byte) motion, (byte) (motion >> 8), (byte) 0, (byte) respiratoryRate,
                (byte) rScaled, (byte) (rScaled >> 8), (byte) (rScaled >> 16), (byte) (rScaled >> 24)));
        handler.postDelayed(this::measureTick, 1000);
    }

    // ===== Stored records =====

    /** Stores a record for every sample slot its clock has passed, from its state now. */
    private void catchUp() {
        long now = now();
        while (true) {
            boolean workout = workoutStart <= recordedUntil && recordedUntil < workoutEnd;
            long next = recordedUntil + (workout ? workoutInterval * 60_000L : RECORD_MS);
            if (next > now) {
                return;
            }
            recordedUntil = next;
            records.add(record(next, workoutStart <= next && next < workoutEnd));
        }
    }

    private byte[] record(long t, boolean workout) {
        int type = generation == 0 ? 0x82 : generation == 1 ? 0x91 : 0x92;
        boolean onFinger = worn && !charging;
        // the samples alternate: three heart rates, HRV with respiratory rate, two heart rates with SpO2
        int layout = onFinger ? slot++ % 3 : 0;
        int uuid = nextUuid++;
        byte[] p = new byte[17];
        put(p, 0, (int) (t / 1000), 4);
        int flags = (charging ? 0x80 : 0) | (onFinger ? 0x40 : 0) | (layout == 2 ? 0x20 : 0);
        flags |= type == 0x82 ? (motion >> 8) & 0x1F : (workout ? 0x10 : 0) | ((motion >> 8) & 0x0F);
        p[4] = (byte) flags;
        p[5] = (byte) (onFinger ? heartRate : 0xFF);
        p[6] = (byte) motion;
        put(p, 7, uuid, 3);
        if (!onFinger) {
            p[11] = p[12] = p[13] = (byte) 0xFF;
        } else if (layout == 0) {
            p[11] = (byte) (heartRate - 2);
            p[12] = (byte) heartRate;
            p[13] = (byte) (heartRate + 2);
        } else if (layout == 1) {
            p[11] = (byte) (0xE0 | ((hrv >> 8) & 0x07));
            p[12] = (byte) hrv;
            p[13] = (byte) respiratoryRate;
        } else {
            p[11] = (byte) (heartRate - 1);
            p[12] = (byte) (heartRate + 1);
            p[13] = (byte) spo2;
        }
        p[14] = onFinger ? temperatureByte() : 0;
        put(p, 15, steps, 2);
        return frame(type, p);
    }

    private List<byte[]> recordsFrom(byte[] request) {
        int begin = u24(request, 3); // [0, uuid] or nothing
        List<byte[]> from = new ArrayList<>();
        for (byte[] r : records) {
            if (u24(r, 9) >= begin) from.add(r);
        }
        return from;
    }

    // ===== SUOTA =====

    private void onOtaWrite(UUID uuid, byte[] v) {
        if (uuid.equals(MEM_DEV)) {
            int command = (int) u32(v, 0);
            if ((command >>> 24) == 0x13) { // image to SPI flash: start
                otaActive = true;
                otaImage.reset();
                otaBlock.reset();
                otaStatus(0x10);
            } else if (command == 0xFE000000) { // end of image: the XOR of every byte is 0
                byte x = 0;
                for (byte b : otaImage.toByteArray()) x ^= b;
                otaStatus(x == 0 && otaImage.size() > 0 ? 0x02 : 0x04);
            } else if (command == 0xFD000000) { // reboot into the new image
                byte[] image = otaImage.toByteArray();
                installedImage = Arrays.copyOf(image, Math.max(0, image.length - 1));
                dropLink();
            }
        } else if (uuid.equals(PATCH_LEN)) {
            otaPatchLen = u16(v, 0);
        } else if (uuid.equals(PATCH_DATA)) {
            otaBlock.write(v, 0, v.length);
            if (otaBlock.size() >= otaPatchLen) {
                otaImage.write(otaBlock.toByteArray(), 0, otaBlock.size());
                otaBlock.reset();
                otaStatus(0x02);
            }
        }
    }

    private void otaStatus(int status) {
        Link l = link;
        if (l.statusNotifying) {
            l.later(() -> {
                if (link == l && l.up) l.notify(l.statusChar, new byte[]{(byte) status});
            });
        }
    }

    // ===== Bytes =====

    private byte[] macBytes() {
        String[] parts = address.split(":");
        byte[] mac = new byte[6];
        for (int i = 0; i < 6; i++) mac[i] = (byte) Integer.parseInt(parts[i], 16);
        return mac;
    }

    private static void put(byte[] b, int at, int value, int n) {
        for (int i = 0; i < n; i++) b[at + i] = (byte) (value >> (8 * i));
    }

    private static int u16(byte[] b, int at) {
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8;
    }

    private static int u24(byte[] b, int at) {
        return u16(b, at) | (b[at + 2] & 0xFF) << 16;
    }

    private static long u32(byte[] b, int at) {
        return (u24(b, at) | (long) (b[at + 3] & 0xFF) << 24);
    }

    private static UUID uuid16(int id) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", id));
    }
}
