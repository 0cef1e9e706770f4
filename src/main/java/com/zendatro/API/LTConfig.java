/*
 * Holds server connection settings as static strings, with the hosts derived at class
 * initialisation from the nexring.server.host system property, plus a helper that reads a string
 * value from the app manifest's meta-data.
 */
package com.zendatro.API;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class LTConfig {
	//5bands服务器
	private static final int SERVER_5BANDS = 0;
	//218服务器
	private static final int SERVER_218 = 1;
	//CDHR服务器
	private static final int SERVER_CDHR = 2;
	//阿里云服务器
	private static final int SERVER_ALIYUN = 3;
	//主机信息服务器
	private static final int SERVER_HOST = 4;
	//nilox服务器
	private static final int SERVER_NILOX = 5;
	private static final int SERVER_CLOUDAPP = 4;

	/**
	 * 分服标志，0 服务器 5bands  1 服务器 218  2 服务器 CDHR   3 服务器 aliyun
	 */
	private static final int SERVER_TK = 2;
	public static boolean SERVER_TK_RC4 = true;


	/**
	 * 独立Token:  0   通用一套
	 *           1   山西服务器的
	 *           2    测试邮箱服务器
	 */
	private static final int SERVER_TK_GEN = 0;
	private static final int SERVER_TK_SHANXI = 1;
	private static final int SERVER_TK_EMAIL = 2;

	public static String SETVER_IP_ADDR = System.getProperty("nexring.server.host", "203.0.113.10"); // ip

	public static String HOST = SETVER_IP_ADDR + ":8100";

	public static String PAYMENT_HOST = "http://" + SETVER_IP_ADDR + ":8109";
	public static String GET_TOKEN_HOST = SETVER_IP_ADDR + ":8102";

	public static String TK = "email_tk";

	public static String DOWNHOST = SETVER_IP_ADDR + ":8104";

	/**
	 * 服务器域名
	 */
	public static String SERVER_DOMAIN = System.getProperty("nexring.server.host", "api-server.example");

	//从配置文件获取信息
	public static String getAppMetaData(Context context, String key) {
		// Returns null for a null context, an empty key, an unknown package, absent meta-data or a
		// missing key; Bundle.getString also yields null when the value under key is not a string.
		String resultDate = null;
		if (context == null || TextUtils.isEmpty(key))
			return null;
		try {
			PackageManager packageManager = context.getPackageManager();
			if (packageManager != null) {
				//使用PackageManager的getApplicationInfo方法,
				//传入包名和附加信息得到ApplicationInfo对象,
				//之后调用ApplicationInfo对象中的metaData属性
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
				if (applicationInfo != null) {

					if (applicationInfo.metaData != null) {
						//getString方法获取对应键的值
						resultDate = applicationInfo.metaData.getString(key);
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return resultDate;
	}
}
