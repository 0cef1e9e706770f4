package com.zendatro.oauth;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zendatro.API.CSSHttpUtil;
import com.zendatro.API.HttpResponse;
import com.zendatro.Test.HttpUrlCallback;
import com.zendatro.util.Rc4Utils;

import java.nio.charset.Charset;
import java.util.TreeMap;

/**
 * Access token of an e-mail account. The token kept under "token" in the given preferences is
 * reused unless force is set; otherwise it is fetched with GET endPoint?<rc4 of email and pwd>,
 * whose body is the token text, and kept when the reply is 200. Returns {http code, token}.
 */
public class TokenIssuer {
    private final String apiKey;
    private final String apiSecret;
    private final String username;
    private final String password;
    private final SharedPreferences preferences;

    public TokenIssuer(String apiKey, String apiSecret, String username, String password,
                       SharedPreferences preferences) {
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
        this.username = username;
        this.password = password;
        this.preferences = preferences;
    }

    /**
     * The authorize, access-token and login URLs are not used by this token scheme.
     */
    public String[] getToken(boolean force, String endPoint, String authorizeUrl, String accessTokenEndpoint,
                             String loginUrl, HttpUrlCallback callback) {
        String token = preferences.getString("token", null);
        if (!force && !TextUtils.isEmpty(token)) {
            return new String[]{"200", token};
        }
        TreeMap<String, String> params = new TreeMap<>();
        params.put("email", username);
        params.put("pwd", password);
        String url = endPoint + "?" + Rc4Utils.doRc4_New(apiKey, apiSecret, params);
        if (callback != null) {
            callback.mothGetCall(url);
        }
        HttpResponse response = CSSHttpUtil.httpGet(url);
        byte[] body = response.getFile();
        String[] result = new String[]{response.getCode() + "",
                body == null ? null : new String(body, Charset.forName("UTF-8"))};
        if (response.getCode() == 200) {
            preferences.edit().putString("token", result[1]).commit();
        }
        return result;
    }
}
