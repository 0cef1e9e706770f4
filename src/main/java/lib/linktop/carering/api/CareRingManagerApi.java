package lib.linktop.carering.api;

import android.bluetooth.BluetoothDevice;

/**
 * 管理类定义
 */
public interface CareRingManagerApi {
    /**
     * 连接已知Mac地址设备
     *
     * @param str 设备Mac地址
     * @return 是否连接成功
     */
    boolean connect(String str);

    /**
     * 连接蓝牙设备
     *
     * @param device 要连接的设备对象
     */
    void connect(BluetoothDevice device);

    /**
     * 获取蓝牙链接状态
     *
     * @return 链接状态
     */
    int getBleState();

    /**
     * 是否支持蓝牙
     */
    boolean isSupportBLE();

    /**
     * 是否正在扫描
     *
     * @return 是否已开始扫描
     */
    boolean isScanning();

    /**
     * 取消扫描
     */
    void cancelScan();

    /**
     * 断开当前连接设备
     */
    void disconnect();

    /**
     * 开始扫描蓝牙设备
     *
     * @param timeoutMillis 扫描超时
     * @param callback      扫描监听 {@link OnBleScanCallback}
     */
    void startScan(long timeoutMillis, OnBleScanCallback callback);

    /**
     * 设置蓝牙链接状态回调
     *
     * @param listener 链接状态变化回调 {@link OnBleConnectionListener}
     */
    void setOnBleConnectionListener(OnBleConnectionListener listener);


    /**
     * 健康数据接口
     */
    HealthApi healthApi();

    /**
     * 设备相关接口
     */
    DeviceApi deviceApi();

    /**
     * 设备设置相关接口
     */
    SettingsApi settingsApi();

    /**
     * 升级相关接口
     */
    UpgradeApi upgradeApi();

}
