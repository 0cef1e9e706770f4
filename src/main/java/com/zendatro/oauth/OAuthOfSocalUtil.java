/*
 * Requests a social-account token by sending the stored account mask and social uid, encoded with
 * the API key and secret through Rc4Utils, as the query of a GET to a given endpoint, and returns
 * the response code and the UTF-8 body. Separately, static helpers build a request signature from
 * a method, a URL, sorted parameters and a trailing module string.
 */
package com.zendatro.oauth;

import android.app.Dialog;

import com.zendatro.API.CSSHttpUtil;
import com.zendatro.API.CSSLog;
import com.zendatro.API.HttpResponse;
import com.zendatro.Test.HttpUrlCallback;
import com.zendatro.util.Rc4Utils;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;

public class OAuthOfSocalUtil {// socal unionid 认证功能

    private String apiKey;
    private String apiSecret;

    private String token_Secret = "";
    private Dialog dialog;
    private String verifier = "";
    private String callbackUrl;
    private final String callback = "http://auth-callback.example/ready";
    private String lt_acc_mask;
    private String soc_uid;





    private Object locker = new Object();

    /**
     * The four values are fixed per instance, and every token request reuses lt_acc_mask and
     * soc_uid from here.
     */
    public OAuthOfSocalUtil(String apiKey, String apiSecret,String lt_acc_mask,String soc_uid) {
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
        this.lt_acc_mask = lt_acc_mask;
        this.soc_uid = soc_uid;
    }

    /*
   * @param OAuthRequest request 需要用来计算签名的请求
   * @param String model 拼接在末尾参与签名的字符串
   * @return String 返回请求的签名
   */
    private static String calSignature(OAuthRequest request, String key, String model) {
        String tmpstr = "";
        // 组装排序后的数据
        TreeMap qd = request.getQueryData();
            // TreeMap iterates keys in ascending order, so the signature does not depend on the
            // caller's map order; pairs are joined without separators, so {b=2, a=1} gives
            // "a=1b=2".
            Set<String> qdkeySet = qd.keySet();
            for (String string : qdkeySet) {
                CSSLog.w("calSignature", "key =" + string);
                tmpstr = tmpstr + string + "=" + (String) qd.get(string);
            }
        // 编码
        String encodeUrl = MiscUtil.encodeURL(request.getVerb() + request.getUrl() + tmpstr + model);
        // 计算签名
        return RsyncUtils.cal_MD5(encodeUrl.getBytes());
    }

    /**
     * The optional map is copied into a TreeMap so calSignature reads sorted keys; a null map
     * signs with no parameters, leaving method + url + module to be encoded and hashed.
     */
    public static String getSignature(String url, HashMap<String, String> map, String method, String key, String module ) {

        OAuthRequest oAuthRequest = new OAuthRequest(method, url);
        TreeMap<String, String> paramMap = new TreeMap<String, String>();
        if (map != null) {
            paramMap.putAll(map);
        }
        oAuthRequest.setQueryData(paramMap);
        return calSignature(oAuthRequest, key, module);
    }

    public String[]     getToken(String endPoint, String codeString, String requestToken, String requestSecret, final HttpUrlCallback httpUrlCallback) {
        String[] result = getToken(endPoint,httpUrlCallback);
        if(result == null){
            return null;
        }
        return result;
    }



    private String[] getToken(String endPoint, final HttpUrlCallback httpUrlCallback) {
        String[] result = new String[2];
        String tokenStr = null;
        String requestUrl = null;
        TreeMap map = new TreeMap();
        map.put("lt_acc_mask", lt_acc_mask);
        map.put("soc_uid", soc_uid);
        CSSLog.w("getToken","endPoint ="+endPoint);
        // Both fields sit in a TreeMap before encoding, so lt_acc_mask precedes soc_uid, and the
        // encoded output forms the whole query after "?".
        String param = Rc4Utils.doRc4_New(apiKey, apiSecret, map);
        requestUrl = endPoint+"?"+param;

        HttpResponse httpResponse = CSSHttpUtil.httpGet(requestUrl);
        byte[] fileByte = httpResponse.getFile();

        // The body is decoded as UTF-8 whatever the response says; index 0 holds the status code
        // as text and index 1 the body.
        tokenStr = new String(fileByte, Charset.forName("UTF-8"));

        result[0] = httpResponse.getCode() + "";
        result[1] = tokenStr;

        return result;
    }



}
