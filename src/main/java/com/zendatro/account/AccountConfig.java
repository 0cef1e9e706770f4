/*
 * Reads the app key and secret from the application's manifest meta-data and keeps them in one
 * lazily created shared instance. It also maps an account-type constant to the AccountParam
 * subclass that supplies endpoint names for that kind of account. The first getInstance call
 * builds the instance from the context it is given, and every later call returns that same object
 * whatever context is passed.
 */
package com.zendatro.account;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AccountConfig {
    /**
     * 默认的账号请求参数
     */
    public static final int ACC_PARAM_TYPE_NORMAL = 0;
    /**
     * 第三方的账号请求参数
     */
    public static final int ACC_PARAM_TYPE_3RD = 1;

    /**
     * 邮箱的账号请求参数
     */
    public static final int ACC_PARAM_TYPE_EMAIL = 2;

    /**
     * 手机的账号请求参数
     */
    public static final int ACC_PARAM_TYPE_MOBILE = 3;

    /**
     * Set on the first getInstance call and never reset, so the key and secret come from the
     * context used on that first call.
     */
    private static AccountConfig accConfig;

    /**
     * 对应开发者的后台的appkey
     */
    private final String appkey;

    /**
     * 对应开发者的后台的appSecret
     */
    private final String appSecret;

    private AccountConfig(Context context) {
        // Either value is null if the manifest has no meta-data entry under that name.
        this.appkey = getAppMetaData(context, "appkey");
        this.appSecret = getAppMetaData(context, "appsecret");
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getAppkey() {
        return appkey;
    }

    /**
     * Returns null when the context is null, the key is empty, the package manager, application
     * info or meta-data bundle is absent, the key is not found, or NameNotFoundException is thrown
     * (only logged).
     */
    public static String getAppMetaData(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo;
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resultData;
    }

    public static AccountConfig getInstance(Context context) {
        if (accConfig == null) {
            accConfig = new AccountConfig(context);
        }
        return accConfig;
    }

    /**
     * Type 1, 2 or 3 gives its own subclass. Any other value, including 0, falls through to plain
     * AccountParam, so an unknown type such as 7 still gets the default endpoints.
     */
    public AccountParam getAccParam(int type) {
        switch (type) {
            case ACC_PARAM_TYPE_3RD:
                return new AccountParam3rd();
            case ACC_PARAM_TYPE_EMAIL:
                return new AccountParamEmail();
            case ACC_PARAM_TYPE_MOBILE:
                return new AccountParamMobile();
            case ACC_PARAM_TYPE_NORMAL:
            default:
                return new AccountParam();
        }
    }

}
