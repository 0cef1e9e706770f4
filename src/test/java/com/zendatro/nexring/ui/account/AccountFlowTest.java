/*
 * Drives the account screens under Robolectric against the server held by Onboarding. Each test
 * seeds o.server's passwords, profiles or tokens, then types into the sign-in, sign-up or reset
 * pages, or calls their view models directly. It then checks both the app side (page shown, field
 * errors, dialog and toast text, stored account) and what the server logged or stored.
 * Asynchronous work is awaited with waitFor on a condition, so each assertion after it runs only
 * once the network round trip has landed.
 */
package com.zendatro.nexring.ui.account;

import static com.zendatro.nexring.ui.Onboarding.EMAIL;
import static com.zendatro.nexring.ui.Onboarding.PASSWORD;
import static com.zendatro.nexring.ui.Onboarding.click;
import static com.zendatro.nexring.ui.Onboarding.dialogButton;
import static com.zendatro.nexring.ui.Onboarding.dialogMessage;
import static com.zendatro.nexring.ui.Onboarding.expectExit;
import static com.zendatro.nexring.ui.Onboarding.page;
import static com.zendatro.nexring.ui.Onboarding.type;
import static com.zendatro.nexring.ui.Onboarding.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.zendatro.nexring.R;
import com.zendatro.nexring.ui.Onboarding;
import com.zendatro.nexring.ui.bootstrap.BootstrapActivity;
import com.zendatro.nexring.util.AccountSp;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Sign in, sign up, reset, expiry. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {
    /**
     * The mobile tests register this number on the server as "+86" + MOBILE, while the app is
     * expected to keep and report the bare number as its account.
     */
    private static final String MOBILE = "13800138000";
    private Onboarding o;

    @Before
    public void setUp() throws Exception {
        o = new Onboarding();
        // Every test starts from an app that is already running; the screens are launched later,
        // per test, through o.launch().
        o.bluetoothReady().startApp();
        o.app.setFirstUse(false);
    }

    @After
    public void tearDown() {
        o.stop();
    }

    /** The sign-in page of a new user, the terms ticked. */
    private BootstrapActivity signInPage() {
        // Asserting the first page here makes each test fail at once if a launch no longer lands
        // on sign-in, instead of failing later on a missing view.
        BootstrapActivity activity = o.launch().get();
        assertEquals(R.id.SignInFragment, page(activity));
        click(activity.findViewById(R.id.cb_allow_policy));
        return activity;
    }

    /**
     * Reads the error from the TextInputLayout, not the EditText inside it, and turns it into a
     * String or null so assertEquals can compare it directly with a resource string.
     */
    private static String error(BootstrapActivity activity, int til) {
        CharSequence error = ((TextInputLayout) activity.findViewById(til)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void signInWithTheRightPasswordGoesToTheNextOnboardingPage() {
        o.server.passwords.put(EMAIL, PASSWORD);
        BootstrapActivity activity = signInPage();
        // The address is typed differently from EMAIL (mixed case), yet the checks below expect
        // the signed-in and stored account to equal EMAIL.
        type(activity, R.id.tie_acc_email, "Ann@Mail.test");
        type(activity, R.id.tie_pwd, PASSWORD);
        click(activity.findViewById(R.id.btn_login));
        waitFor(() -> page(activity) == R.id.PersonalInfoFragment);
        assertEquals(o.app.getString(R.string.tip_sign_in_success), ShadowToast.getTextOfLatestToast());
        assertTrue(o.app.isSignIn());
        assertEquals(EMAIL, o.app.getSignInAccount());
        assertEquals(EMAIL, AccountSp.Companion.getSingleton().getAccount());
        // Server log lines read "METHOD :port/path -> status", so this checks that exactly one
        // profile request succeeded after sign-in.
        assertEquals(1, o.server.count("GET :10022/profile -> 200"));
    }

    @Test
    public void aServerProfileMissingAFieldStillLeadsOn() {
        o.server.passwords.put(EMAIL, PASSWORD);
        // The profile holds only "sn"; reaching the next page is the whole check, so a partial
        // profile must not stop the flow.
        o.server.profiles.put(EMAIL, "{\"sn\":\"A1\"}");
        BootstrapActivity activity = signInPage();
        type(activity, R.id.tie_acc_email, EMAIL);
        type(activity, R.id.tie_pwd, PASSWORD);
        click(activity.findViewById(R.id.btn_login));
        waitFor(() -> page(activity) == R.id.PersonalInfoFragment);
    }

    @Test
    public void aWrongPasswordIsToldAndCleared() {
        o.server.passwords.put(EMAIL, PASSWORD);
        BootstrapActivity activity = signInPage();
        type(activity, R.id.tie_acc_email, EMAIL);
        type(activity, R.id.tie_pwd, "secret2");
        click(activity.findViewById(R.id.btn_login));
        // One click yields three rejected token requests before the button is enabled again, so
        // the wait covers the app's retries and the checks below see its final state.
        waitFor(() -> o.server.count("GET :8102/email_tk -> 401") == 3 && activity.findViewById(R.id.btn_login).isEnabled());
        assertEquals(o.app.getString(R.string.dialog_msg_acc_or_pwd_incorrect), dialogMessage());
        // After a refused password the field is emptied, while the page stays on sign-in.
        assertEquals("", ((EditText) activity.findViewById(R.id.tie_pwd)).getText().toString());
        assertFalse(o.app.isSignIn());
        assertEquals(R.id.SignInFragment, page(activity));
    }

    @Test
    public void emptyAndMalformedFieldsAreMarkedWithoutAskingTheServer() {
        BootstrapActivity activity = signInPage();
        // First click with both fields empty; then "ann@" is a malformed address and "12345" is
        // five characters, each giving its own error text.
        click(activity.findViewById(R.id.btn_login));
        assertEquals(o.app.getString(R.string.error_edittext_tip_for_empty_account), error(activity, R.id.til_acc_email));
        assertEquals(o.app.getString(R.string.error_edittext_tip_for_empty_pwd), error(activity, R.id.til_pwd));
        type(activity, R.id.tie_acc_email, "ann@");
        type(activity, R.id.tie_pwd, "12345");
        click(activity.findViewById(R.id.btn_login));
        assertEquals(o.app.getString(R.string.error_edittext_tip_for_invalid_account), error(activity, R.id.til_acc_email));
        assertEquals(o.app.getString(R.string.error_edittext_tip_for_pwd_len_not_enough), error(activity, R.id.til_pwd));
        // No email_tk request in the log shows that both rounds of checks were decided in the app
        // without a network call.
        assertEquals(0, o.server.log.stream().filter(l -> l.contains("email_tk")).count());
    }

    @Test
    public void mobileSignInReportsTheServersStatesAndSignsIn() {
        o.server.passwords.put("+86" + MOBILE, PASSWORD);
        // The view model is built without any activity; its commit reports a plain status code
        // through the callback.
        AccountViewModel model = new AccountViewModel(o.app);
        // Account type 1 switches the model to mobile numbers.
        o.app.changeAccountType(1);
        // Three answers from one model: 3 for a number the server does not know, 4 for a known
        // number with the wrong password, 200 for a good sign-in.
        assertEquals(3, commit(model, "13900139000", PASSWORD));
        assertEquals(4, commit(model, MOBILE, "secret2"));
        assertEquals(200, commit(model, MOBILE, PASSWORD));
        assertTrue(o.app.isSignIn());
        assertEquals(MOBILE, o.app.getSignInAccount());
        assertEquals(MOBILE, AccountSp.Companion.getSingleton().getAccount());
        // The session token is also written to the "oauth" preferences under "token".
        assertEquals(o.app.getSignInToken(), o.app.getSharedPreferences("oauth", Context.MODE_PRIVATE).getString("token", null));
    }

    /**
     * The code is held in a one-element array because the lambda cannot assign a local. Zero means
     * no answer yet, so a callback that reported 0 would leave waitFor spinning. The callback
     * returns kotlin.Unit because commit takes a Kotlin function type.
     */
    private static int commit(AccountViewModel model, String account, String password) {
        int[] code = {0};
        model.commit(account, password, c -> {
            code[0] = c;
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> code[0] != 0);
        return code[0];
    }

    /** Sign-up (and forgotten password) open from the sign-in page in AccountActivity. */
    private ActivityController<AccountActivity> accountActivity(int button) {
        // EMAIL is typed on the sign-in page before the button is pressed; the reset test relies
        // on it reaching AccountActivity pre-filled through the started intent.
        BootstrapActivity signIn = signInPage();
        type(signIn, R.id.tie_acc_email, EMAIL);
        click(signIn.findViewById(button));
        Intent started = shadowOf(signIn).getNextStartedActivity();
        // Robolectric records the started intent rather than opening the activity, so
        // AccountActivity is built from that intent here.
        return Robolectric.buildActivity(AccountActivity.class, started).setup();
    }

    @Test
    public void signUpByEmailWithTheCodeFromTheServer() {
        ActivityController<AccountActivity> controller = accountActivity(R.id.btn_sign_up);
        AccountActivity activity = controller.get();
        assertEquals(o.app.getString(R.string.title_sign_up), activity.getSupportActionBar().getTitle().toString());
        type(activity, R.id.tie_acc_email, EMAIL);
        click(activity.findViewById(R.id.btn_send_verify_code));
        // Both the code being issued on the server and the confirmation dialog are awaited, since
        // either can come first.
        waitFor(() -> o.server.lastCodeFor(EMAIL) != null && Onboarding.dialogMessage()
                .equals(o.app.getString(R.string.dialog_msg_verify_code_has_been_sent)));
        Button send = activity.findViewById(R.id.btn_send_verify_code);
        // After a send the button shows a countdown and stays disabled; 179 is the first value the
        // test waits for.
        waitFor(() -> send.getText().toString().equals(o.app.getString(R.string.label_countdown, 179)));
        assertFalse(send.isEnabled());
        dialogButton(DialogInterface.BUTTON_POSITIVE);

        // The code is taken from the server, so the sign-up only succeeds if the server accepts
        // the one it issued.
        type(activity, R.id.tie_vrf, o.server.lastCodeFor(EMAIL));
        type(activity, R.id.tie_pwd, PASSWORD);
        click(activity.findViewById(R.id.cb_allow_policy));
        click(activity.findViewById(R.id.btn_commit));
        waitFor(() -> PASSWORD.equals(o.server.passwords.get(EMAIL)));
        waitFor(() -> dialogMessage().equals(o.app.getString(R.string.dialog_msg_sign_up_success)));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Confirming the success dialog finishes AccountActivity.
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    @Test
    public void signUpByMobileThroughTheViewModel() {
        SignUpViewModel model = new SignUpViewModel(o.app);
        // Called with no argument it toggles the type; from the default it lands on 1, mobile.
        model.changeAccountType();
        assertEquals(1, (int) o.app.getAccountType().getValue());
        model.mobileSendVerifyCode(MOBILE);
        waitFor(() -> model.getVerifyState().getValue() != null);
        // A verify state of 0 marks the code as sent.
        assertEquals(0, (int) model.getVerifyState().getValue());
        waitFor(() -> model.getRequestVerify().getValue() == 179);
        // The code is looked up under the "+86" form of the number, which is how the server stored
        // it.
        model.commit(MOBILE, o.server.lastCodeFor("+86" + MOBILE), PASSWORD);
        waitFor(() -> model.getCommitState().getValue() != null);
        assertEquals(0, (int) model.getCommitState().getValue());
        assertEquals(PASSWORD, o.server.passwords.get("+86" + MOBILE));
        // onCleared is called by hand because no ViewModelStore owns this model.
        model.onCleared();
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeFromTheServer() {
        o.server.passwords.put(EMAIL, PASSWORD);
        ActivityController<AccountActivity> controller = accountActivity(R.id.btn_forget);
        AccountActivity activity = controller.get();
        assertEquals(o.app.getString(R.string.title_forget), activity.getSupportActionBar().getTitle().toString());
        assertEquals(EMAIL, ((EditText) activity.findViewById(R.id.tie_acc_email)).getText().toString());
        click(activity.findViewById(R.id.btn_send_verify_code));
        waitFor(() -> o.server.lastCodeFor(EMAIL) != null);
        type(activity, R.id.tie_vrf, o.server.lastCodeFor(EMAIL));
        // A password different from PASSWORD, so the wait below proves the server's record was
        // replaced.
        type(activity, R.id.tie_pwd, "secret9");
        click(activity.findViewById(R.id.btn_commit));
        waitFor(() -> "secret9".equals(o.server.passwords.get(EMAIL)));
        waitFor(() -> dialogMessage().equals(o.app.getString(R.string.dialog_msg_rst_pwd_success)));
        controller.destroy();
    }

    @Test
    public void anExpiredSessionSignsOutAndRestarts() throws Exception {
        o.server.passwords.put(EMAIL, PASSWORD);
        BootstrapActivity activity = signInPage();
        type(activity, R.id.tie_acc_email, EMAIL);
        type(activity, R.id.tie_pwd, PASSWORD);
        activity.findViewById(R.id.btn_login).performClick();
        // The server forgets the session between the sign-in and the profile the app asks for next.
        while (o.server.count("GET :8100/account/token -> 200") == 0) {
            Thread.sleep(10);
        }
        o.server.tokens.clear();
        // A cleared session makes the profile request fail with 400, which the app treats as an
        // expired sign-in.
        waitFor(() -> o.server.count("GET :10022/profile -> 400") == 1);
        waitFor(() -> dialogMessage().equals(o.app.getString(R.string.dialog_login_status_expired)));
        // Confirming the expiry dialog ends the process; expectExit catches that and the test
        // asserts exit status 0. The 300 ms idle lets delayed main-looper work run first.
        assertEquals(0, expectExit(() -> {
            dialogButton(DialogInterface.BUTTON_POSITIVE);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }).status);
        // Sign-out clears the stored token and drops the agreement flag back to its default, so
        // the next start asks again; BootstrapActivity is then restarted.
        assertEquals("", o.app.getSpValue("key_sign_in_token", ""));
        assertEquals(-1, (int) o.app.getSpValue("key_agree_app", -1));
        assertEquals(BootstrapActivity.class.getName(), shadowOf(o.app).getNextStartedActivity().getComponent().getClassName());
    }
}
