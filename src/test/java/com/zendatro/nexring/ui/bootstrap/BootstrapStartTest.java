/*
 * Runs the app's launch activity under Robolectric through its start: the splash holding back the
 * first frame, the policy dialog on first use, and the route to sign-in, welcome or the main
 * screen. Each test first sets up state with the Onboarding helper (bluetoothReady, signedIn,
 * account values) and only then calls startApp and launch, so the activity reads that state when
 * it is created. The policyDialog and splashKept helpers read the dialog by its fragment tag and
 * whether pre-draw is still being cancelled; tearDown stops the helper after every test.
 */
package com.zendatro.nexring.ui.bootstrap;

import static com.zendatro.nexring.ui.Onboarding.click;
import static com.zendatro.nexring.ui.Onboarding.expectExit;
import static com.zendatro.nexring.ui.Onboarding.frame;
import static com.zendatro.nexring.ui.Onboarding.page;
import static com.zendatro.nexring.ui.Onboarding.shown;
import static com.zendatro.nexring.ui.Onboarding.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Process;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.FragmentWelcomeBinding;
import com.zendatro.nexring.db.AppDatabase;
import com.zendatro.nexring.ui.MainActivity;
import com.zendatro.nexring.ui.Onboarding;
import com.zendatro.nexring.ui.WebsiteActivity;
import com.zendatro.nexring.ui.account.AgreePolicyDialogFragment;
import com.zendatro.nexring.util.BleDevManager;
import com.zendatro.nexring.util.AccountSp;
import com.zendatro.nexring.widget.LinkURLText;

import lib.linktop.carering.api.CareRingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** Start, terms and privacy, welcome page. */
@RunWith(RobolectricTestRunner.class)
public class BootstrapStartTest {
    private Onboarding o;

    @Before
    public void setUp() throws Exception {
        o = new Onboarding();
    }

    @After
    public void tearDown() {
        o.stop();
    }

    private static AgreePolicyDialogFragment policyDialog(BootstrapActivity activity) {
        // findFragmentByTag returns null once the dialog is dismissed or if it was never shown, so
        // tests can assert both presence and absence with this lookup.
        return (AgreePolicyDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AgreePolicyDialogFragment");
    }

    /** Whether the splash still holds the first frame back (its pre-draw listener cancels drawing). */
    private static boolean splashKept(BootstrapActivity activity) {
        // dispatchOnPreDraw returns true when a listener asks for the draw to be cancelled, so
        // true here means the splash is still up.
        return activity.findViewById(android.R.id.content).getViewTreeObserver().dispatchOnPreDraw();
    }

    @Test
    public void appStartShowsSignInOnceTheSplashHasCheckedTheHosts() {
        // The asserts that follow check the app-wide singletons right after startApp, before any
        // activity exists; assertEquals(true, …) compares boxed values, so a null LiveData value
        // fails the test instead of throwing.
        o.bluetoothReady().startApp();
        assertNotNull(AppDatabase.Companion.getSingleton());
        assertTrue(CareRingManager.get().isSupportBLE());
        assertEquals(true, BleDevManager.Companion.getSingleton().getBluetoothEnabled().getValue());

        // Uses the intent a launcher would send, so the activity sees the same action and
        // categories as on a real start.
        Intent launcher = o.app.getPackageManager().getLaunchIntentForPackage(o.app.getPackageName());
        ActivityController<BootstrapActivity> controller = Robolectric.buildActivity(BootstrapActivity.class, launcher).create();
        BootstrapActivity activity = controller.get();
        // Only create has run at this point, so the splash must still be holding the frame; the
        // rest of the lifecycle follows on the next line.
        assertTrue(splashKept(activity));
        controller.start().postCreate(null).resume().visible();
        // Polls until exactly one host-ports request has returned 200 and the splash has let go;
        // the == 1 also fails on a repeated request.
        waitFor(() -> o.server.count("GET :10022/hostports -> 200") == 1 && !splashKept(activity));
        assertEquals(R.id.SignInFragment, page(activity));
        // On first use the policy dialog sits on top of the sign-in page.
        assertNotNull(policyDialog(activity));
    }

    /** Signed in, with personal info, the notification step skipped and a bound ring. */
    private void everythingDone() {
        // Callers run this before startApp, so the launch finds every onboarding step already
        // done.
        o.bluetoothReady().signedIn();
        AccountSp account = AccountSp.Companion.getSingleton();
        account.putPersonalInfo(0L, 170f, 65f, 1, false);
        account.setSkipNotificationEnableSetting(true);
        account.putBondBleDevice("C0:11:22:33:44:55", 1, 8, 0, null);
    }

    @Test
    public void aReturningUserGoesStraightToTheMainScreenBehindTheSplash() {
        everythingDone();
        o.startApp();
        BootstrapActivity activity = o.launch().get();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line can still take it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The navigation page stays on Welcome and the splash never releases its frame, because
        // the activity finishes straight into MainActivity.
        assertEquals(R.id.WelcomeFragment, page(activity));
        assertTrue(splashKept(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreeingOnFirstUseIsRememberedAcrossStarts() {
        o.bluetoothReady().startApp();
        BootstrapActivity activity = o.launch().get();
        AgreePolicyDialogFragment dialog = policyDialog(activity);
        TextView negative = dialog.requireView().findViewById(R.id.bt_negative);
        assertEquals(activity.getString(R.string.dialog_btn_label_not_in_use), negative.getText().toString());
        // The positive button dismisses the dialog and clears the first-use flag, which the two
        // asserts below check.
        click(dialog.requireView().findViewById(R.id.bt_positive));
        assertNull(policyDialog(activity));
        assertFalse(o.app.isFirstUse());

        // Starting a second time on the same app state shows no dialog, which means the agreement
        // was kept.
        o.startApp();
        assertNull(policyDialog(o.launch().get()));
    }

    @Test
    public void decliningOnFirstUseEndsTheApp() {
        o.bluetoothReady().startApp();
        View negative = policyDialog(o.launch().get()).requireView().findViewById(R.id.bt_negative);
        // expectExit runs the click and returns the captured exit status; 0 means a normal exit,
        // and the process is also reported killed.
        assertEquals(0, expectExit(negative::performClick).status);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void termsAndPrivacyLinksOpenTheInAppWebsite() {
        o.bluetoothReady().startApp();
        LinkURLText text = policyDialog(o.launch().get()).requireView().findViewById(R.id.tv_content);
        Spanned spanned = (Spanned) text.getText();
        // The loop pairs the i-th span with urls[i], so the terms link has to come before the
        // privacy link in this array.
        LinkURLText.LinkURLSpan[] links = spanned.getSpans(0, spanned.length(), LinkURLText.LinkURLSpan.class);
        assertEquals(2, links.length);
        String[] urls = {o.app.getString(R.string.config_url_terms_of_use), o.app.getString(R.string.config_url_privacy_policy)};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(text);
            // Each span click starts an activity from the application context, so the intent is
            // taken from the app's queue rather than an activity's.
            Intent started = shadowOf(o.app).getNextStartedActivity();
            assertEquals(WebsiteActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(urls[i], started.getStringExtra("url"));
            // Actually running WebsiteActivity with that intent checks that its WebView loads the
            // same URL that was passed in the "url" extra.
            WebsiteActivity web = Robolectric.buildActivity(WebsiteActivity.class, started).setup().get();
            assertEquals(urls[i], shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }

    @Test
    public void aNewerPolicyAsksASignedInUserToAgreeAndSignInAgain() {
        o.bluetoothReady().signedIn();
        // Whatever the configured agreement number N is, N - 1 is stored, so the saved agreement
        // counts as older than the current one.
        o.app.putSpValue("key_agree_app", o.app.getResources().getInteger(R.integer.config_new_agree_app_num) - 1);
        o.startApp();
        BootstrapActivity activity = o.launch().get();
        assertEquals(R.id.SignInFragment, page(activity));
        // The older agreement signs the user out: the stored token is emptied and the page returns
        // to sign-in with the policy box unchecked.
        assertEquals("", o.app.getSpValue("key_sign_in_token", ""));
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_allow_policy)).isChecked());
        // Logging in with the box unchecked shows the policy dialog again.
        click(activity.findViewById(R.id.btn_login));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("AgreePolicyDialogFragment"));
        // Written as count minus one equals zero: exactly one 200 reply to the email token request
        // has been logged in all.
        assertEquals(0, o.server.count("GET :8102/email_tk -> 200") - 1);
    }

    @Test
    public void welcomeStartFollowsTheAgreementAndRerunsTheFlow() {
        // Everything is done, so the flow rests on Welcome (shown without a splash on the Bluetooth-off return).
        everythingDone();
        o.startApp();
        BootstrapActivity activity = o.launch(new Intent(o.app, BootstrapActivity.class).putExtra("bluetooth_disabled", true)).get();
        assertEquals(R.id.WelcomeFragment, page(activity));
        FragmentWelcomeBinding binding = ((WelcomeFragment) shown(activity, R.id.nav_host_fragment_activity_bootstrap)).getBinding();
        // frame() after each checkbox click lets the start button's enabled state catch up before
        // it is read.
        frame();
        assertTrue(binding.cb.isChecked());
        assertTrue(binding.btnStart.isEnabled());
        binding.cb.performClick();
        frame();
        assertFalse(binding.btnStart.isEnabled());
        binding.cb.performClick();
        frame();
        // Bluetooth went off meanwhile: start runs the flow again, which now asks for it.
        o.app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        // idle delivers the broadcast before the click, so the start button reruns the flow with
        // Bluetooth already off.
        Onboarding.idle();
        click(binding.btnStart);
        assertEquals(R.id.PermissionCheckerAndroidSFragment, page(activity));
    }

    @Test
    public void aPhoneWithoutBluetoothLeIsOfferedOnlyToExit() {
        o.startApp();
        o.launch();
        // This test never calls bluetoothReady, so the launch finds no BLE support; get() throws
        // and fails the test if no AlertDialog was shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).findFirst().get();
        assertEquals(o.app.getString(R.string.dialog_msg_not_support_ble), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, expectExit(() -> click(dialog.getButton(Dialog.BUTTON_POSITIVE))).status);
    }
}
