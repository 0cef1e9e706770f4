/*
 * Helper that clears Android's cached GATT services for a connection.
 */
package lib.linktop.carering;

import android.bluetooth.BluetoothGatt;

import java.lang.reflect.Method;

class Tools {
    private static final String TAG = "Tools";
    public static final boolean crc_on = true;

    public Tools() {
    }

    /**
     * Calls BluetoothGatt's hidden refresh() by reflection. Any exception, including a missing
     * method or a null result, is logged and returns false.
     */
    public static boolean refresh(String source, BluetoothGatt gatt) {
        try {
            ProtocolKt.logVerbose(TAG, "refresh() device cache from " + source);
            Method refreshDeviceCache = gatt.getClass().getMethod("refresh");
            boolean success = (Boolean) refreshDeviceCache.invoke(gatt);
            if (!success) {
                ProtocolKt.logVerbose(TAG, "refresh() failed");
            }
            return success;
        } catch (Exception e) {
            ProtocolKt.logError(TAG, "refresh() An exception occurred while refreshing device cache", e);
            return false;
        }
    }
}
