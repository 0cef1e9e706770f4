package lib.linktop.carering.api;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Device operations. Results come back through the Function1 callbacks; reboot and airplane take
 * no callback and report nothing back. writeInfo takes its numeric parts as Integer objects.
 */
public interface DeviceApi {
    /**
     * 批量SN字符串写入
     * @param batchNumber 批号
     * @param dayOfYear 某一年中的第多少天
     * @param slaveId 流水号
     * @param hwVerString 硬件版本号字符串
     * @param callback 操作回调
     */
    void writeInfo(Integer batchNumber, Integer dayOfYear, String slaveId, String hwVerString, Function1<? super Integer, Unit> callback);

    /**
     * 设备解绑操作
     * @param callback 操作回调
     */
    void unbind(Function1<? super Integer, Unit> callback);

    /**
     * 设备绑定操作
     * @param callback 操作回调
     */
    void bind(Function1<? super Integer, Unit> callback);

    /**
     * 获取设备电量信息
     * @param callback 操作回调
     */
    void getBatteryInfo(Function1<? super BatteryInfo, Unit> callback);

    /**
     * 获取设备SN
     * @param callback 操作回调
     */
    void getSN(Function1<? super String, Unit> callback);

    /**
     * 获取设备信息
     * @param callback 操作回调
     */
    void getDeviceInfo(Function1<? super DeviceInfo, Unit> callback);

    /**
     * 获取设备绑定状态
     * @param callback 操作回调
     */
    void getBindState(Function1<? super Boolean, Unit> callback);

    /**
     * 让设备重启
     */
    void reboot();

    /**
     * 让设备进入飞行模式
     */
    void airplane();

    /**
     * 重置设备
     * @param callback 操作回调
     */
    void reset(Function1<? super Integer, Unit> callback);
}
