package com.zendatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.zendatro.API.LTConfig;
import com.zendatro.account.AccountConfig;
import com.zendatro.account.AccountInlet;
import com.zendatro.host.CloudServer;
import com.zendatro.intf.OnAccountResultListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The client against the stand-in cloud server on 127.0.0.1, fresh for each test. The server sets
 * nexring.server.host when the build did not; the check below stops a test before it could reach
 * the code's own hosts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class CloudTestBase {
    protected CloudServer server;
    protected Context context;
    protected String appkey;
    protected String appsecret;

    @Before
    public void startServer() throws Exception {
        server = CloudServer.start();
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

    /** Runs one AccountInlet request as the view models do and gives "state N", "fail N" or "net". */
    protected String await(AccountInlet inlet, Runnable request) throws InterruptedException {
        String[] result = new String[1];
        inlet.setOnAccountResultListener(new OnAccountResultListener() {
            @Override
            public void onAccountResultSuccess(int state) {
                result[0] = "state " + state;
            }

            @Override
            public void onAccountResultFail(int code) {
                result[0] = "fail " + code;
            }

            @Override
            public void onAccountNetError() {
                result[0] = "net";
            }
        });
        request.run();
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", result[0]);
        return result[0];
    }
}
