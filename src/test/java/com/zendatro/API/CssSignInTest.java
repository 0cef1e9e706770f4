/*
 * Each test drives the app's sign-in or route look-up against a CloudServer on the local host,
 * then checks both the result and the server's own records. Those records are its passwords, the
 * tokens it issued, and a log of "METHOD :port/path -> code" lines that server.count tallies.
 * Sign-in goes through signIn, which empties CSSApi's cache first so no token or host from an
 * earlier test is reused. keptToken reads the token where it is persisted afterwards.
 */
package com.zendatro.API;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.zendatro.LongConn.process.ManageLongConnIp;
import com.zendatro.account.AccountConfig;
import com.zendatro.host.CloudServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * E-mail sign-in through CSSApi/TokenIssuer (as CssHttps.getToken calls it) and the route look-up at start,
 * against the stand-in cloud server on 127.0.0.1, fresh for each test. The server sets nexring.server.host
 * when the build did not; the check in startServer stops a test before it could reach the code's own hosts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CssSignInTest {
    private static final String EMAIL = "ann@mail.test";
    private CloudServer server;
    private Context context;
    private String appkey;
    private String appsecret;

    @Before
    public void startServer() throws Exception {
        server = CloudServer.start();
        // Both configured hosts must point at the local server; otherwise the test stops here,
        // before any request leaves the machine.
        assertEquals(CloudServer.HOST, LTConfig.SERVER_DOMAIN);
        assertEquals(CloudServer.HOST, LTConfig.SETVER_IP_ADDR);
        context = ApplicationProvider.getApplicationContext();
        appkey = AccountConfig.getInstance(context).getAppkey();
        appsecret = AccountConfig.getInstance(context).getAppSecret();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private CSSResult<Integer, String> signIn(String password) {
        CSSApi.clearCache(context);
        return new CSSApi(context, appkey, appsecret, EMAIL, password).account("token", null, true);
    }

    private String keptToken() {
        return context.getSharedPreferences("oauth", Context.MODE_PRIVATE).getString("token", null);
    }

    @Test
    public void emailSignInGetsTheAccountTokenAndKeepsIt() throws Exception {
        server.passwords.put(EMAIL, "secret1");
        CSSResult<Integer, String> result = signIn("secret1");
        assertEquals(200, (int) result.getStatus());
        // The server's token map gives the e-mail each token was issued for, so the kept token
        // must be the one just issued for this account.
        assertTrue(new JSONObject(result.getResp()).optString("token").length() > 11);
        assertEquals(EMAIL, server.tokens.get(keptToken())[0]);
    }

    @Test
    public void wrongPasswordEndsIn401AfterThreeTokenTries() {
        server.passwords.put(EMAIL, "secret1");
        assertEquals(401, (int) signIn("secret2").getStatus());
        // The token fetch is tried three times, each answered 401, and the account call is never
        // answered with 200.
        assertEquals(3, server.count("GET :8102/email_tk -> 401"));
        assertEquals(0, server.count("GET :8100/account/token -> 200"));
    }

    @Test
    public void aTokenTheServerRefusesIsFetchedAnewAndTheRequestRetried() {
        server.passwords.put(EMAIL, "secret1");
        String stale = "0123456789abcdef0123456789abcdef";
        // A token the server never issued is kept beforehand, so TokenIssuer reuses it instead of
        // fetching. The account call then gets 401 once, and exactly one new token fetch replaces
        // the kept token.
        context.getSharedPreferences("oauth", Context.MODE_PRIVATE).edit().putString("token", stale).commit();
        CSSResult<Integer, String> result =
                new CSSApi(context, appkey, appsecret, EMAIL, "secret1").account("token", null, true);
        assertEquals(200, (int) result.getStatus());
        assertEquals(1, server.count("GET :8100/account/token -> 401"));
        assertEquals(1, server.count("GET :8102/email_tk -> 200"));
        assertNotEquals(stale, keptToken());
    }

    @Test
    public void hostLookUpTakesTheRoutesAndKeepsThemForTheirTtl() {
        // The first route's pay host is changed so that the payment host read back can be told
        // apart from a configured one.
        server.routes.get(0).getAsJsonObject("pay").addProperty("host", "http://localhost:8109");
        assertTrue(CSSApi.checkHostports(context, false));
        assertEquals("127.0.0.1:8100", CSSApi.getApiHost());
        assertEquals("127.0.0.1:8102", CSSApi.getGetTokenHost());
        assertEquals("http://localhost:8109", CSSApi.getHostForPayment());
        assertEquals(25712, (int) ManageLongConnIp.getInstance().getDirect_push().getPorts().get(0));
        // A signed request records the look-up time; the next start reads the routes kept in preferences.
        server.passwords.put(EMAIL, "secret1");
        assertEquals(200, (int) signIn("secret1").getStatus());
        assertTrue(CSSApi.checkHostports(context, false));
        // One hostports request over both checks shows the second check was answered from what the
        // first kept.
        assertEquals(1, server.count("GET :10022/hostports -> 200"));
    }

    @Test
    public void hostLookUpWithoutRoutesKeepsTheConfiguredHosts() {
        server.routes.clear();
        // With no routes, checkHostports reports false and the hosts stay those of LTConfig;
        // sign-in then still succeeds against them.
        assertFalse(CSSApi.checkHostports(context, false));
        assertEquals(LTConfig.HOST, CSSApi.getApiHost());
        assertEquals(LTConfig.GET_TOKEN_HOST, CSSApi.getGetTokenHost());
        server.passwords.put(EMAIL, "secret1");
        assertEquals(200, (int) signIn("secret1").getStatus());
    }
}
