package lib.linktop.carering;

import android.bluetooth.BluetoothGatt;

import java.lang.reflect.Method;

/**
 * 设备相关工具类
 */
public abstract class BleTools {


    /**
     * 清除蓝牙设备缓存
     * Clears a Bluetooth device cache.
     *
     * @return If success, {@code true} is returned.
     *         If failed, {@code false} is returned.
     */
    public static boolean refreshCache(String src, BluetoothGatt btGatt) {
        boolean result = false;
        try {
            String head = "refresh()";
            ProtocolKt.logVerbose("Tools", head + " device cache from " + src);
            // refresh is not public BluetoothGatt API, so it is looked up by reflection; any
            // exception is logged and leaves the result false.
            Method localMethod = btGatt.getClass().getMethod("refresh", (Class<?>[]) null);
            result = (Boolean) localMethod.invoke(btGatt, (Object[]) null);
            if (!result) {
                ProtocolKt.logVerbose("Tools", head + " failed");
            }
        } catch (Exception e) {
            ProtocolKt.logError("Tools", "refresh() " + "An exception occurred while refreshing device cache", e);
        }
        return result;
    }




    /**
     * 小端byte数组转有符号16位Int
     * @param src 字节数据
     * @return 字节数据的有符号int值
     */
    public static int bytesToSignedShort(byte... src){
        int res = bytesToInt(src);
        // Values from 0x8000 up wrap to negative: bytes 0xFE,0xFF give 0xFFFE, which becomes -2.
        return res < 0x8000 ? res : (res - 0x10000);
    }

    /**
     * 小端byte数组转Int
     * @param src 字节数据
     * @return 字节数据的无符号int值
     */
    public static int bytesToInt(byte... src){
        int res = 0;
        if (src != null && src.length > 0){
            for (int i=0; i<src.length; i++){
                // Byte i lands at bit 8*i, and & 0xff stops sign extension: bytes 0x34,0x12 give
                // 0x1234. Null or empty input gives 0.
                res |= (src[i] & 0xff) << (i*8);
            }
        }
        return res;
    }





}
