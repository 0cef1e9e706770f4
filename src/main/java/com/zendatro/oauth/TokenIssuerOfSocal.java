/*
 * getToken either answers from preferences, with a code of "200" that no server sent, or builds an
 * OAuthOfSocalUtil from the four constructor values and runs one request. In the second case a 200
 * reply's token is committed before {code, token} is returned.
 */
package com.zendatro.oauth;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zendatro.Test.HttpUrlCallback;

/**
 * Access token of a third-party ("social") account, fetched through OAuthOfSocalUtil with the
 * account mask and the user id. Kept and reused like TokenIssuer's. Returns {http code, token}.
 */
public class TokenIssuerOfSocal {
    private final String apiKey;
    private final String apiSecret;
    private final String ltAccMask;
    private final String socUid;
    private final SharedPreferences preferences;

    public TokenIssuerOfSocal(String apiKey, String apiSecret, String ltAccMask, String socUid,
                              SharedPreferences preferences) {
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
        this.ltAccMask = ltAccMask;
        this.socUid = socUid;
        this.preferences = preferences;
    }

    public String[] getToken(boolean force, String endPoint, String authorizeUrl, String accessTokenEndpoint,
                             String loginUrl, HttpUrlCallback callback) {
        String token = preferences.getString("token", null);
        // An empty stored string counts as no token, so the token is fetched again even without
        // force.
        if (!force && !TextUtils.isEmpty(token)) {
            return new String[]{"200", token};
        }
        String[] result = new OAuthOfSocalUtil(apiKey, apiSecret, ltAccMask, socUid)
                .getToken(endPoint, null, null, null, callback);
        // Any other code leaves the kept token as it was, so a forced refresh that fails keeps the
        // earlier token for the next call.
        if ("200".equals(result[0])) {
            preferences.edit().putString("token", result[1]).commit();
        }
        return result;
    }
}
