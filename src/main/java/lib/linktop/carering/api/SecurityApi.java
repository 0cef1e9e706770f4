package lib.linktop.carering.api;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * getOemString is the only member that returns a value directly; the other three report through
 * their Function1 callbacks.
 */
public interface SecurityApi {
    /**
     * OEM认证开关
     * @param enable true-打开认证
     * @param callback 操作回调
     */
    void setOemCertificationEnabled(boolean enable, Function1<? super Integer, Unit> callback);

    /**
     * 获取OEM认证是否开启
     * @param callback 操作回调
     */
    void getOemCertificationEnabled(Function1<? super Pair<Boolean, String>, Unit> callback);

    /**
     * AES密钥和IV写入
     * @param aesKey aes加密秘钥
     * @param aesIv aes加密向量
     * @param callback 操作回调
     */
    void writeAesKeyAndIV(String aesKey, String aesIv, Function1<? super Integer, Unit> callback);

    /**
     * 获取OEM字符串
     */
    String getOemString();
}
