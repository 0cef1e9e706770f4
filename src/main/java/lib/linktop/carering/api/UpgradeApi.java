package lib.linktop.carering.api;

import android.net.Uri;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * upgrade declares IOException for reading the firmware behind the Uri.
 */
public interface UpgradeApi {
    /**
     * 固件升级
     * @param fileName 固件文件名
     * @param uri 固件文件Uri
     * @param callback 操作回调
     */
    void upgrade(String fileName, Uri uri, Function1<? super UpgradeResult, Unit> callback) throws IOException;

    /**
     * 重启设备
     */
    void reboot();
}
