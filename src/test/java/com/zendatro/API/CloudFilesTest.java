package com.zendatro.API;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.zendatro.CloudTestBase;
import com.zendatro.account.AccountInlet;
import com.zendatro.oauth.RsyncUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * History upload and firmware query/download, sent as CssHttps.uploadHistoricalData and
 * CssHttps.queryFirmwareUpgrade send them (CssHttps itself is not in the build yet).
 */
public class CloudFilesTest extends CloudTestBase {
    private static final String HOST = System.getProperty("nexring.server.host");

    private int upload(String token, byte[] rows) throws Exception {
        Request request = new Request.Builder()
                .url("http://" + HOST + ":28738/ul?t=" + token)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), rows))
                .build();
        return new OkHttpClient().newCall(request).execute().code();
    }

    @Test
    public void historyUploadKeepsTheRowsUnderTheTokensAccount() throws Exception {
        server.passwords.put("+8613800138000", "secret1");
        String token = new JSONObject(new AccountInlet(context, 3).mobileLogin("+86", "13800138000", "secret1")
                .getContent()).getString("t");
        JSONArray rows = new JSONArray();
        for (int i = 0; i < 200; i++) {
            rows.put(new JSONObject().put("ts", 1767225600000L + i * 60000L).put("date", "2026-01-01")
                    .put("account", "13800138000").put("motion", 3).put("hr", 61).put("rawHr", 60).put("hrv", 45)
                    .put("spo2", 97).put("steps", 12).put("skinTc", 33.5));
        }
        byte[] body = rows.toString().getBytes(StandardCharsets.UTF_8);
        assertEquals(200, upload(token, body));
        assertEquals(200, server.history.get("+8613800138000").size());
        assertNotEquals(200, upload("0123456789abcdef", body));
    }

    @Test
    public void firmwareQueryNamesAFileWhoseMd5AndSizeMatch() throws Exception {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("cat", "sr03");
        parameters.put("ver", "1.0.0");
        parameters.put("pid", "30300000");
        HttpResponse response = CSSHttpUtil.httpGet("http://" + HOST + ":9037/query_upgrade", parameters, null, null);
        assertEquals(200, response.getCode());
        JSONObject upgrade = new JSONObject(response.getContent());
        assertNotEquals("1.0.0", upgrade.optString("ver"));
        byte[] file = CSSHttpUtil.httpGet(upgrade.optString("uri")).getFile();
        assertEquals(upgrade.optString("sign"), RsyncUtils.cal_MD5(file));
        assertEquals(upgrade.optInt("size"), file.length);
    }
}
