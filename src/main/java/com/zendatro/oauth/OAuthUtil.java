package com.zendatro.oauth;

import java.util.HashMap;

/**
 * Signature of a CSS API request. It is the scheme of OAuthOfSocalUtil.getSignature:
 * md5 hex of encodeURL(verb + url + each sorted "key=value" + apiSecret).
 */
public class OAuthUtil {
    public static String getSignature(String url, HashMap<String, String> params, String verb,
                                      String apiKey, String apiSecret) {
        return OAuthOfSocalUtil.getSignature(url, params, verb, apiKey, apiSecret);
    }
}
