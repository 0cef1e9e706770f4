package com.zendatro.oauth;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Small text helpers of the CSS client: query strings, URL encoding, operation names and Base64.
 */
public class MiscUtil {
    private static final Pattern OPERATION = Pattern.compile("^[A-Za-z0-9_./-]+$");

    /**
     * Joins the entries as "k1=v1&k2=v2" in the map's own order; with encode each key and value is
     * URL-encoded. A null value counts as "".
     */
    public static String joinString(Map<String, String> map, boolean encode) {
        StringBuilder builder = new StringBuilder();
        if (map == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(encode ? encodeURL(entry.getKey()) : entry.getKey());
            builder.append('=');
            builder.append(encode ? encodeURL(value) : value);
        }
        return builder.toString();
    }

    /**
     * java.net.URLEncoder in UTF-8: letters, digits and ".-*_" stay, a space becomes "+", every
     * other byte becomes %XX.
     */
    public static String encodeURL(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An operation is one path word or several joined by "/": letters, digits, "_", "-" and ".".
     */
    public static boolean checkOperation(String operation) {
        return operation != null && OPERATION.matcher(operation).matches();
    }

    public static String encodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
