package com.zendatro.account;

import static org.junit.Assert.assertEquals;

import com.zendatro.API.HttpResponse;
import com.zendatro.API.LTConfig;
import com.zendatro.CloudTestBase;
import com.zendatro.net.HttpNetWork;
import com.zendatro.util.Rc4Utils_i;

import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.Test;

/**
 * Mobile sign-in, sign-up, password reset and device profile through AccountInlet(context, 3), as
 * AccountViewModel, SignUpViewModel and CssHttps call it.
 */
public class MobileAccountTest extends CloudTestBase {
    private static final String NO = "13800138000";
    private static final String ACCOUNT = "+86" + NO;

    private JSONObject login(String no, String pwd) throws Exception {
        HttpResponse response = new AccountInlet(context, 3).mobileLogin("+86", no, pwd);
        assertEquals(200, response.getCode());
        return new JSONObject(response.getContent());
    }

    @Test
    public void mobileSignInStates() throws Exception {
        server.passwords.put(ACCOUNT, "secret1");
        JSONObject ok = login(NO, "secret1");
        assertEquals(0, ok.optInt("state", 0));
        assertEquals(ACCOUNT, server.tokens.get(ok.getString("t"))[0]);
        assertEquals(2, login("12345", "secret1").optInt("state"));
        assertEquals(3, login("13900000000", "secret1").optInt("state"));
        for (int i = 0; i < 5; i++) {
            assertEquals(4, login(NO, "secret2").optInt("state"));
        }
        assertEquals(1, login(NO, "secret1").optInt("state"));
    }

    @Test
    public void mobileSignUpWithTheCodeFromTheLog() throws Exception {
        AccountInlet inlet = new AccountInlet(context, 3);
        assertEquals("state 0", await(inlet, () -> inlet.mobileRegister("+86", NO)));
        String code = server.lastCodeFor(ACCOUNT);
        assertEquals("state 0", await(inlet, () -> inlet.mobileCheckVerifyCode("+86", NO, code, "secret1")));
        assertEquals(0, login(NO, "secret1").getInt("state"));
        assertEquals("state 3", await(inlet, () -> inlet.mobileRegister("+86", NO)));
    }

    @Test
    public void mobilePasswordResetWithTheCodeFromTheLog() throws Exception {
        server.passwords.put(ACCOUNT, "secret1");
        AccountInlet inlet = new AccountInlet(context, 3);
        assertEquals("state 3", await(inlet, () -> inlet.mobileResetPassword("+86", "13900000000")));
        assertEquals("state 0", await(inlet, () -> inlet.mobileResetPassword("+86", NO)));
        String code = server.lastCodeFor(ACCOUNT);
        assertEquals("state 0", await(inlet, () -> inlet.mobileCheckVerifyCode("+86", NO, code, "secret2")));
        assertEquals(0, login(NO, "secret2").getInt("state"));
        assertEquals(4, login(NO, "secret1").getInt("state"));
    }

    @Test
    public void codeCheckStates() throws Exception {
        AccountInlet inlet = new AccountInlet(context, 3);
        assertEquals("state 4", await(inlet, () -> inlet.mobileCheckVerifyCode("+86", NO, "123456", "secret1")));
        assertEquals("state 0", await(inlet, () -> inlet.mobileRegister("+86", NO)));
        String code = server.lastCodeFor(ACCOUNT);
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("state 3", await(inlet, () -> inlet.mobileCheckVerifyCode("+86", NO, code, "short")));
        for (int i = 0; i < 5; i++) {
            assertEquals("state 2", await(inlet, () -> inlet.mobileCheckVerifyCode("+86", NO, wrong, "secret1")));
        }
        assertEquals("state 1", await(inlet, () -> inlet.mobileCheckVerifyCode("+86", NO, code, "secret1")));
    }

    @Test
    public void rc4EncodingCarriesAnyTextAndOnlyTheAppsSecretIsRead() throws Exception {
        String password = "p&ss=w +%\u00fc\u4e2d";
        AccountInlet inlet = new AccountInlet(context, 3);
        assertEquals("state 0", await(inlet, () -> inlet.mobileRegister("+86", NO)));
        String code = server.lastCodeFor(ACCOUNT);
        assertEquals("state 0", await(inlet, () -> inlet.mobileCheckVerifyCode("+86", NO, code, password)));
        assertEquals(password, server.passwords.get(ACCOUNT));
        assertEquals(0, login(NO, password).getInt("state"));
        TreeMap<String, String> params = new TreeMap<>();
        params.put("icode", "+86");
        params.put("no", NO);
        params.put("pwd", password);
        assertEquals(403, HttpNetWork.mHttpGet("http://" + LTConfig.SERVER_DOMAIN + ":10022/mb_login",
                Rc4Utils_i.doRc4_New(appkey, appsecret + "x", params)).getCode());
    }

    @Test
    public void deviceProfileIsEmptyThenWhatWasPushedAndATokenItDoesNotKnowGets400() throws Exception {
        server.passwords.put(ACCOUNT, "secret1");
        String token = login(NO, "secret1").getString("t");
        AccountInlet inlet = new AccountInlet(context, 3);
        HttpResponse none = inlet.getProfile(token);
        assertEquals(200, none.getCode());
        assertEquals("", none.getContent());
        String profile = "{\"sn\":\"NR2301000042\",\"mchp\":1,\"mac\":\"AA:BB:CC:DD:EE:FF\",\"sz\":9,\"clr\":2,\"gen\":3,\"fv\":\"2.0.0\"}";
        assertEquals(200, inlet.setProfile(token, profile).getCode());
        JSONObject kept = new JSONObject(inlet.getProfile(token).getContent());
        assertEquals("NR2301000042", kept.getString("sn"));
        assertEquals(1, kept.getInt("mchp"));
        assertEquals("AA:BB:CC:DD:EE:FF", kept.getString("mac"));
        assertEquals(9, kept.getInt("sz"));
        assertEquals(2, kept.getInt("clr"));
        assertEquals(3, kept.getInt("gen"));
        assertEquals("2.0.0", kept.getString("fv"));
        assertEquals(400, inlet.getProfile("0123456789abcdef").getCode());
        assertEquals(400, inlet.setProfile("0123456789abcdef", profile).getCode());
    }
}
