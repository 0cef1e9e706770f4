/*
 * One test walks a mobile number already stored on the server through three view-model flows in
 * order. It requests a sign-up code, resets the password with the code the server recorded, then
 * signs in with the new password. waitFor polls each LiveData or callback value until the
 * asynchronous work has set it.
 */
package com.zendatro.account;

import static com.zendatro.nexring.ui.Onboarding.PASSWORD;
import static com.zendatro.nexring.ui.Onboarding.waitFor;
import static org.junit.Assert.assertEquals;

import com.zendatro.nexring.ui.Onboarding;
import com.zendatro.nexring.ui.account.AccountViewModel;
import com.zendatro.nexring.ui.account.SignUpViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A stored mobile account through the app's view models (AccountInlet(context, 3) below them). */
@RunWith(RobolectricTestRunner.class)
public class MobileAccountTest {
    private static final String MOBILE = "13800138000";
    private Onboarding o;

    @Before
    public void setUp() throws Exception {
        o = new Onboarding();
        // The app is started for each test with Bluetooth ready and the first-use flag cleared,
        // and stopped again in tearDown.
        o.bluetoothReady().startApp();
        o.app.setFirstUse(false);
    }

    @After
    public void tearDown() {
        o.stop();
    }

    @Test
    public void aStoredNumberGetsNoSignUpCodeResetsItsPasswordWithTheCodeAndSignsInWithTheNewOne() {
        o.server.passwords.put("+86" + MOBILE, PASSWORD);
        SignUpViewModel signUp = new SignUpViewModel(o.app);
        signUp.changeAccountType();
        signUp.mobileSendVerifyCode(MOBILE);
        waitFor(() -> signUp.getVerifyState().getValue() != null);
        // State 3 is what the sign-up code request gives for a number the server already holds;
        // the reset request below gives 0.
        assertEquals(3, (int) signUp.getVerifyState().getValue());

        signUp.setResetPwd(true);
        signUp.mobileSendVerifyCode(MOBILE);
        waitFor(() -> signUp.getVerifyState().getValue() == 0);
        signUp.commit(MOBILE, o.server.lastCodeFor("+86" + MOBILE), "secret9");
        waitFor(() -> signUp.getCommitState().getValue() != null);
        assertEquals(0, (int) signUp.getCommitState().getValue());
        signUp.onCleared();

        AccountViewModel signIn = new AccountViewModel(o.app);
        o.app.changeAccountType(1);
        // The callback's code goes into an array because the lambda cannot assign a local; 0 means
        // the callback has not run yet.
        int[] code = {0};
        signIn.commit(MOBILE, "secret9", c -> {
            code[0] = c;
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> code[0] != 0);
        assertEquals(200, code[0]);
    }
}
