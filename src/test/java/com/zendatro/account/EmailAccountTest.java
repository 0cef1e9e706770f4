package com.zendatro.account;

import static org.junit.Assert.assertEquals;

import com.zendatro.API.CSSApi;
import com.zendatro.CloudTestBase;

import org.junit.Test;

/** E-mail sign-up and password reset through AccountInlet(context, 2), as SignUpViewModel calls it. */
public class EmailAccountTest extends CloudTestBase {
    private static final String EMAIL = "bob@mail.test";

    private int signIn(String password) {
        CSSApi.clearCache(context);
        return new CSSApi(context, appkey, appsecret, EMAIL, password).account("token", null, true).getStatus();
    }

    @Test
    public void emailSignUpWithTheCodeFromTheLog() throws Exception {
        AccountInlet inlet = new AccountInlet(context, 2);
        assertEquals("state 2", await(inlet, () -> inlet.emailRequestRegister("bob.mail.test")));
        assertEquals("state 0", await(inlet, () -> inlet.emailRequestRegister(EMAIL)));
        String code = server.lastCodeFor(EMAIL);
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("state 1", await(inlet, () -> inlet.emailRegister(EMAIL, "secret1", wrong)));
        assertEquals("state 0", await(inlet, () -> inlet.emailRegister(EMAIL, "secret1", code)));
        assertEquals("state 1", await(inlet, () -> inlet.emailRequestRegister(EMAIL)));
        assertEquals(200, signIn("secret1"));
    }

    @Test
    public void emailPasswordResetWithTheCodeFromTheLog() throws Exception {
        server.passwords.put(EMAIL, "secret1");
        AccountInlet inlet = new AccountInlet(context, 2);
        assertEquals("state 1", await(inlet, () -> inlet.emailRequestResetPsw("nobody@mail.test")));
        assertEquals("state 0", await(inlet, () -> inlet.emailRequestResetPsw(EMAIL)));
        String code = server.lastCodeFor(EMAIL);
        assertEquals("state 0", await(inlet, () -> inlet.emailResetPsw(EMAIL, "secret2", code)));
        assertEquals(200, signIn("secret2"));
        assertEquals(401, signIn("secret1"));
    }
}
