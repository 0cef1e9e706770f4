/*
 * Builds and checks 20-byte frames whose first byte is -2, second a type, middle bytes a payload
 * and last byte an XOR checksum of the first 19, and decodes single readings and bit-packed
 * fields. Bit, byte and hex helpers serve both directions, with multi-byte integers little-endian
 * and bit arrays least significant bit first. Two scanners walk Bluetooth advertising data
 * structure by structure to find service UUIDs.
 */
package lib.linktop.carering;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

public final class ProtocolKt {
    public static final UUID serviceUuid = UUID.fromString("00001822-0000-1000-8000-00805f9b34fb");
    public static final UUID notifyCharUuid = UUID.fromString("000066ff-0000-1000-8000-00805f9b34fb");
    public static final UUID writeCharUuid = UUID.fromString("000066fe-0000-1000-8000-00805f9b34fb");

    /**
     * Splits a flag byte into bits 7, 6 and 5, a value and a flag. The low four bits (withFlag) or
     * low five bits become value bits 8 and up, and lowByte, read unsigned, fills bits 0-7. With
     * flags 0x13 and lowByte 0x20, withFlag gives value 3*256+32 = 800 and flag 1 from bit 4;
     * without it the low five bits are 19, giving 4896 and flag 0.
     */
    public static final int[] decodeFrame(byte flags, boolean withFlag, byte lowByte) {
        int flag;
        int high;
        int[] bits = byteToBits(flags, 8);
        if (withFlag) {
            flag = bits[4];
            high = binaryToInt(bits[0], bits[1], bits[2], bits[3]) << 8;
        } else {
            flag = 0;
            high = binaryToInt(bits[0], bits[1], bits[2], bits[3], bits[4]) << 8;
        }
        return new int[]{bits[7], bits[6], bits[5], bytesToInt(lowByte) + high, flag};
    }

    public static final void logVerbose(String tag, String msg) {
    }

    public static final void logInfo(String tag, String msg) {

    }

    public static final void logWarn(String tag, String msg) {

    }

    public static final void logError(String tag, String msg, Throwable e) {

    }

    /**
     * Weights the first argument 2^0, the next 2^1 and so on, so (1, 1, 0) gives 3; bitsToByte
     * reads the opposite way.
     */
    public static final int binaryToInt(int... bits) {
        double sum = 0.0d;
        for (int i = 0; i < bits.length; i++) {
            sum += Math.pow(2.0d, i) * bits[i];
        }
        return (int) sum;
    }

    /**
     * 测量环测量到的温度值
     * @param value 测量环发过来的数值
     */
    public static final double decodeTemperature(byte value) {
        double temp = 0;
        int originValue;
        // A byte of 255 (stored as -1) yields 0, as does 0; any other unsigned value v yields (v +
        // 200) / 10, so 160 gives 36.0.
        if (value != (byte) 255) {
            originValue = bytesToInt(value);
            temp = originValue;
            if (temp > 0) {
                temp = (originValue + 200) / 10.0;
            }
        }
        return temp;
    }

    /**
     * Returns the unsigned value 0 to 254, and 0 for 255.
     */
    public static final int decodeLevel(byte value) {
        return value == (byte) 255 ? 0 : bytesToInt(value);
    }

    /**
     * Returns -1 for null, empty or comma-free input, and 0 when the mean of the items is more
     * than 1 away from bpm; otherwise the rounded root of the summed squared interval differences
     * over size - 1. For items 75 and 80 the mean is 77.5, so bpm 77 gives 50 and bpm 80 gives 0.
     * A non-integer or empty item makes Integer.parseInt throw.
     */
    public static final int calcBpmDeviation(String timeDistance, int bpm) {
        if (timeDistance == null || timeDistance.length() == 0) {
            return -1;
        }
        if (StringsKt.contains(timeDistance, ",", false)) {
            List splitStrings = StringsKt.split(timeDistance, new String[]{","}, false, 0);
            int size = splitStrings.size();
            double totalBpm = 0;
            double prev = 0;
            double sum = prev;
            for (int j = 0; j < splitStrings.size(); j++) {
                double value = Integer.parseInt((String) splitStrings.get(j));
                // Items are heart rates in bpm; 60000 / item is the beat interval in ms. Items 75
                // and 80 give intervals 800 and 750. sum then holds 2500, and sqrt(2500 / 1) is 50.
                double interval = 60000 / value;
                totalBpm += value;
                if (j != 0) {
                    sum += Math.pow(interval - prev, 2.0d);
                }
                prev = interval;
            }
            double meanBpm = totalBpm / size;
            return (meanBpm < bpm - 1 || meanBpm > bpm + 1) ? 0 : MathKt.roundToInt(Math.sqrt(sum / (size - 1)));
        }
        return -1;
    }

    /**
     * Each byte goes through toHexString and is followed by symbol, the last separator is cut off,
     * and the whole string is upper-cased in every case, so {0x0A, 0xFF} with ":" and true gives
     * 0A:FF; an empty array gives an empty string.
     */
    public static final String joinHex(byte[] bytes, String symbol, boolean isUpper) {
        StringBuilder builder = new StringBuilder();
        for (byte item : bytes) {
            builder.append(toHexString(item, isUpper));
            builder.append(symbol);
        }
        // Drop the trailing separator.
        if (bytes.length > 0) {
            builder.setLength(builder.length() - symbol.length());
        }
        String joined = builder.toString();
        return joined.toUpperCase(Locale.US);
    }

    public static final String toHexString(byte value, boolean isUpper) {
        // Masking with 255 reads the byte unsigned, so -1 gives ff in lowercase; only with isUpper
        // is a single digit padded, so 5 gives 05 or 5.
        String hex = Integer.toHexString(value & 255);
        if (isUpper && hex.length() <= 1) {
            hex = "0" + hex;
        }
        return hex;
    }

    /**
     * Null or empty input gives an empty string; otherwise {1, -1} becomes [0x01, 0xff].
     */
    public static final String formatBytes(byte[] bytes) {
        if (bytes != null && !(bytes.length == 0)) {
            int size = bytes.length;
            StringBuilder sb = new StringBuilder();
            int i = 0;
            while (i < size) {
                byte b = bytes[i];
                if (i == 0) {
                    sb.append("[");
                }
                String hex = toHexString(b, true);
                sb.append(hex.length() <= 1 ? "0x0" : "0x");
                sb.append(hex);
                sb.append(i < size + -1 ? ", " : "]");
                i++;
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Entry i holds bit i, least significant first, so 0x13 with count 8 gives 1,1,0,0,1,0,0,0.
     */
    public static final int[] byteToBits(byte b, int count) {
        int[] bits = new int[count];
        for (int i = 0; i < count; i++) {
            bits[i] = (b >> i) & 1;
        }
        return bits;
    }

    /**
     * Bit 0 of defaultMask set means count falls back to 8; marker is not read.
     */
    public static int[] byteToBits$default(byte b, int count, int defaultMask, Object marker) {
        if ((defaultMask & 1) != 0) {
            count = 8;
        }
        return byteToBits(b, count);
    }

    /**
     * Each byte is taken unsigned and placed i * 8 bits up, so {0x34, 0x12} gives 0x1234 and {-1}
     * gives 255.
     */
    public static final int bytesToInt(byte... b) {
        int result = 0;
        for (int i = 0; i < b.length; i++) {
            result |= (b[i] & 255) << (i * 8);
        }
        return result;
    }

    /**
     * Little-endian inverse of bytesToInt keeping only the lowest size bytes: 0x1234 with size 2
     * gives {0x34, 0x12}, with size 1 just {0x34}.
     */
    public static final byte[] intToBytes(int value, int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) ((value >> (i * 8)) & 255);
        }
        return bytes;
    }

    public static byte[] intToBytes$default(int value, int size, int defaultMask, Object marker) {
        if ((defaultMask & 1) != 0) {
            size = 1;
        }
        return intToBytes(value, size);
    }

    public static final UUID getServiceUuid() {
        return serviceUuid;
    }

    public static final UUID getWriteCharUuid() {
        return writeCharUuid;
    }

    /**
     * Null, empty or any length other than 16 gives eight zero bytes; otherwise each pair of hex
     * digits fills the next byte, values above 7F wrapping negative, and a non-hex pair makes
     * Integer.parseInt throw.
     */
    public static final byte[] parseHexBytes8(String str) {
        byte[] bytes = {0, 0, 0, 0, 0, 0, 0, 0};
        boolean valid = true;
        if (!(str == null || str.length() == 0)) {
            if (str.length() != 16) {
                valid = false;
            }
            if (valid) {
                for (int i = 0; i < 8; i++) {
                    int start = i * 2;
                    CharSequence pair = str.subSequence(start, start + 2);
                    bytes[i] = (byte) Integer.parseInt(pair.toString(), 16);
                }
            }
        }
        return bytes;
    }

    /**
     * Null gives six zero bytes; each colon-separated part is parsed as hex into the next slot, so
     * fewer than six parts leave trailing zeros and more than six overrun the array and throw.
     */
    public static final byte[] macToBytes(String str) {
        byte[] bytes = {0, 0, 0, 0, 0, 0};
        int pos = 0;
        if (str != null) {
            String strToUpperCase = str.toUpperCase(Locale.ROOT);
            for (Object obj : StringsKt.split(strToUpperCase, new String[]{":"}, false, 0)) {
                int next = pos + 1;
                if (pos < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                bytes[pos] = (byte) Integer.parseInt((String) obj, 16);
                pos = next;
            }
        }
        return bytes;
    }

    /**
     * Prepends zeros until the length reaches size, so 7 with size 3 gives 007; longer text comes
     * back unchanged.
     */
    public static final String padLeft(String text, int size) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text);
        while (sb.length() < size) {
            sb.insert(0, "0");
        }
        return sb.toString();
    }

    /**
     * Bytes 2 to 18 stay zero, so for type 0x01 the checksum is 0xFE ^ 0x01 = 0xFF, stored as -1.
     */
    public static final byte[] packCommand(byte type) {
        byte[] bytes = new byte[20];
        bytes[0] = (byte) -2;
        bytes[1] = type;
        bytes[19] = (byte) checksum(bytes);
        logInfo("Protocol", "packData2: " + formatBytes(bytes));
        return bytes;
    }

    /**
     * The payload is copied from byte 2 and fits in bytes 2 to 18; an 18th byte lands in byte 19
     * where the checksum overwrites it, and more than 18 makes arraycopy throw.
     */
    public static final byte[] packData(byte type, byte... dataArray) {
        byte[] bytes = new byte[20];
        bytes[0] = (byte) -2;
        bytes[1] = type;
        if (!(dataArray.length == 0)) {
            System.arraycopy(dataArray, 0, bytes, 2, dataArray.length);
        }
        bytes[19] = (byte) checksum(bytes);
        logInfo("Protocol", "packData: " + formatBytes(bytes));
        return bytes;
    }

    /**
     * Pieces are laid end to end from byte 2, so their combined length is bound as in packData.
     */
    public static final byte[] packDataMulti(byte type, byte[]... dataArray) {
        byte[] bytes = new byte[20];
        bytes[0] = (byte) -2;
        bytes[1] = type;
        if (!(dataArray.length == 0)) {
            int pos = 2;
            for (byte[] item : dataArray) {
                int size = item.length;
                System.arraycopy(item, 0, bytes, pos, size);
                pos += size;
            }
        }
        bytes[19] = (byte) checksum(bytes);
        logInfo("Protocol", "packData2: " + formatBytes(bytes));
        return bytes;
    }

    public static final int toFlag(Object value) {
        return value != null ? 1 : 0;
    }

    /**
     * Rejects null, any length but 20, a first byte other than -2, or a last byte whose unsigned
     * value differs from the checksum of bytes 0 to 18.
     */
    public static final boolean isValidFrame(byte[] bytes) {
        return bytes != null && bytes.length == 20 && bytes[0] == -2 && checksum(bytes) == (bytes[19] & 255);
    }

    /**
     * XOR of bytes 0 to 18 read unsigned, giving 0 to 255; byte 19 is left out so the stored
     * checksum does not feed into itself, and an array shorter than 19 bytes throws.
     */
    public static final int checksum(byte[] bytes) {
        int result = 0;
        for (int i = 0; i < 19; i++) {
            result = (result ^ (bytes[i] & 255)) & 65535;
        }
        return result;
    }

    /**
     * The first entry becomes the most significant bit, so {1, 1, 0} gives 6.
     */
    public static final byte bitsToByte(int[] bits) {
        int result = 0;
        int i = 0;
        for (int item : bits) {
            result |= item << ((bits.length - 1) - i);
            i++;
        }
        return (byte) result;
    }

    /**
     * Each structure is a length byte counting the type byte plus data, so rest is the data still
     * unread; a zero length or two or fewer remaining bytes ends the walk. Types 2 and 3 hold
     * 16-bit UUIDs compared as strings with a fixed one, types 6 and 7 hold 128-bit UUIDs compared
     * with OtaTool.OTA_UUID_SERVICE. A match sets found without ending the outer loop.
     */
    public static final boolean hasTargetService(byte[] scanRecord) {
        ByteBuffer buffer = ByteBuffer.wrap(scanRecord).order(ByteOrder.LITTLE_ENDIAN);
        boolean found = false;
        while (buffer.remaining() > 2) {
            int size = buffer.get() & 255;
            if (size == 0) {
                break;
            }
            int type = buffer.get() & 255;
            int rest = size - 1;
            if (type != 2 && type != 3) {
                if (type == 6 || type == 7) {
                    while (true) {
                        if (rest < 16 || buffer.remaining() < 16) {
                            break;
                        }
                        // With little-endian order the first eight bytes form the low half of the
                        // UUID.
                        long uidLow = buffer.getLong();
                        long uidHigh = buffer.getLong();
                        if (Intrinsics.areEqual(new UUID(uidHigh, uidLow), lib.linktop.carering.ota.OtaTool.OTA_UUID_SERVICE)) {
                            found = true;
                            break;
                        }
                        rest -= 16;
                    }
                }
            } else {
                while (true) {
                    if (rest < 2 || buffer.remaining() < 2) {
                        break;
                    }
                    // The 16-bit value is read little-endian, so data bytes 0x34 0x12 give
                    // 00001234-0000-1000-8000-00805f9b34fb.
                    String fullUuid = String.format("%08x-0000-1000-8000-00805f9b34fb",
                            Arrays.copyOf(new Object[]{Short.valueOf(buffer.getShort())}, 1));
                    if (Intrinsics.areEqual(fullUuid, "0000fef5-0000-1000-8000-00805f9b34fb")) {
                        found = true;
                        break;
                    }
                    rest -= 2;
                }
            }
            // A structure claiming more bytes than remain ends the walk instead of moving past the
            // end.
            if (rest > buffer.remaining()) {
                break;
            }
            // 移动到下次读取的位置
            ((Buffer) buffer).position(buffer.position() + rest);
        }
        return found;
    }

    /**
     * Lists the service UUIDs found in advertising data, walked the same way as hasTargetService:
     * 16-bit UUIDs (types 2 and 3) on the Bluetooth base UUID, 128-bit ones (types 6 and 7)
     * little-endian.
     */
    public static final List<UUID> parseFromAdvertisementData(byte[] scanRecord) {
        List<UUID> uuids = new ArrayList<>();
        ByteBuffer buffer = ByteBuffer.wrap(scanRecord).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.remaining() > 2) {
            int size = buffer.get() & 255;
            if (size == 0) {
                break;
            }
            int type = buffer.get() & 255;
            int rest = size - 1;
            if (type == 2 || type == 3) {
                while (rest >= 2 && buffer.remaining() >= 2) {
                    uuids.add(UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", buffer.getShort())));
                    rest -= 2;
                }
            } else if (type == 6 || type == 7) {
                while (rest >= 16 && buffer.remaining() >= 16) {
                    long uidLow = buffer.getLong();
                    long uidHigh = buffer.getLong();
                    uuids.add(new UUID(uidHigh, uidLow));
                    rest -= 16;
                }
            }
            if (rest > buffer.remaining()) {
                break;
            }
            ((Buffer) buffer).position(buffer.position() + rest);
        }
        return uuids;
    }
}
