package lib.linktop.carering.api;

/**
 * 扫描回调
 */
public interface OnBleScanCallback {
    /**
     * 当扫描到设备时回调
     * @param device 设备对象
     */
    void onScanning(BleDevice device);

    /**
     * 扫描结束时回调
     */
    void onScanFinished();
}
