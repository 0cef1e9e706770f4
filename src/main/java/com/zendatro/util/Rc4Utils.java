package com.zendatro.util;

import com.zendatro.oauth.MiscUtil;

import java.nio.charset.Charset;
import java.util.TreeMap;

/**
 * RC4 parameter encoding of the account and token requests. The sorted parameters are joined as
 * "k1=v1&k2=v2", RC4-encrypted with the app secret (UTF-8) as key, and sent as
 * "appkey=<appkey>&data=<lower-case hex of the cipher bytes>", which fits both a URL query and a
 * request body. doRc4_New URL-encodes each key and value before joining, so values may hold "&" or
 * "="; doRc4 joins them as they are.
 */
public class Rc4Utils {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String doRc4(String appKey, String appSecret, TreeMap<String, String> params) {
        return pack(appKey, appSecret, joinString(params, false));
    }

    public static String doRc4_New(String appKey, String appSecret, TreeMap<String, String> params) {
        return pack(appKey, appSecret, joinString(params, true));
    }

    public static String joinString(TreeMap<String, String> params, boolean encode) {
        return MiscUtil.joinString(params, encode);
    }

    private static String pack(String appKey, String appSecret, String plain) {
        byte[] cipher = rc4(appSecret.getBytes(UTF_8), plain.getBytes(UTF_8));
        StringBuilder hex = new StringBuilder(cipher.length * 2);
        for (byte b : cipher) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return "appkey=" + MiscUtil.encodeURL(appKey == null ? "" : appKey) + "&data=" + hex;
    }

    /** RC4 of data under key; the same call turns the cipher bytes back into the plain ones. */
    public static byte[] rc4(byte[] key, byte[] data) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xFF)) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int n = 0, i = 0, j = 0; n < data.length; n++) {
            i = (i + 1) & 0xFF;
            j = (j + s[i]) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xFF]);
        }
        return out;
    }
}
