/*
 * Walks BootstrapActivity through the steps after personal information: notification permission,
 * Bluetooth permissions and adapter state, and choosing and binding a ring, with a StandInRing
 * answering the app and o.server keeping the profile. Each test stores its starting state through
 * Onboarding and AccountSp (signed in, personal info saved, and, when needed, notifications
 * skipped or a bound ring) before startApp. Across the tests these values decide the first page:
 * notifications, then ring setup, or the permission checker when a ring is already bound. Time
 * moves by idling Robolectric's main looper, so the 20-second scan and 60-second certification
 * limits pass without real waiting. Permission answers are given by calling
 * onRequestPermissionsResult by hand.
 */
package com.zendatro.nexring.ui.bootstrap;

import static com.zendatro.nexring.ui.Onboarding.EMAIL;
import static com.zendatro.nexring.ui.Onboarding.click;
import static com.zendatro.nexring.ui.Onboarding.dialogButton;
import static com.zendatro.nexring.ui.Onboarding.dialogMessage;
import static com.zendatro.nexring.ui.Onboarding.frame;
import static com.zendatro.nexring.ui.Onboarding.idle;
import static com.zendatro.nexring.ui.Onboarding.page;
import static com.zendatro.nexring.ui.Onboarding.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendatro.nexring.R;
import com.zendatro.nexring.ui.MainActivity;
import com.zendatro.nexring.ui.Onboarding;
import com.zendatro.nexring.util.AccountSp;
import com.zendatro.nexring.util.BleDevManager;
import com.zendatro.nexring.widget.FeatureCheckButton;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ring.StandInRing;

/** Notifications, permissions, pairing a ring. */
@RunWith(RobolectricTestRunner.class)
public class BootstrapRingTest {
    /**
     * The same address is given to the ring and stored with putBondBleDevice, so the stored bond
     * and the ring in range match.
     */
    private static final String MAC = "C0:11:22:33:44:55";
    private Onboarding o;
    private StandInRing ring;

    @Before
    public void setUp() throws Exception {
        o = new Onboarding();
        // The two numbers given to identity are also the ones the permission tests store with
        // putBondBleDevice for this MAC.
        ring = new StandInRing("NexRing", MAC).identity(2, 9, "1a2b3c4d5e6f");
    }

    @After
    public void tearDown() {
        o.stop();
    }

    /** A signed-in user who has entered their personal information. */
    private void personalInfoDone() {
        // With personal information stored, a launch begins at the notifications page, as the
        // tests below assert.
        o.bluetoothReady().signedIn();
        AccountSp.Companion.getSingleton().putPersonalInfo(0L, 170f, 65f, 1, false);
    }

    /**
     * Moves only the main looper's clock, unlike waitFor, which waits on a condition.
     */
    private static void later(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** From the notifications page (skipped) to the ring list, with the ring in range. */
    private BootstrapActivity ringList() {
        personalInfoDone();
        o.startApp();
        BootstrapActivity activity = o.launch().get();
        assertEquals(R.id.NotificationEnableFragment, page(activity));
        click(activity.findViewById(R.id.btn_skip));
        assertEquals(R.id.DevicePrepareBondFragment, page(activity));
        click(activity.findViewById(R.id.btn_commit));
        assertEquals(R.id.DeviceStartBondFragment, page(activity));
        // The ring comes into range just before the scan starts, so it is the only result.
        ring.putInRange();
        click(activity.findViewById(R.id.btn_commit));
        assertEquals(R.id.DeviceSelectFragment, page(activity));
        // The 200 ms idle and the frame let the scan result reach the adapter and the list lay
        // out; without them findViewHolderForAdapterPosition in pick has no row to return.
        later(200);
        frame();
        return activity;
    }

    private static void pick(BootstrapActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv);
        // Exactly one device is expected, so row 0 is the ring.
        assertEquals(1, list.getAdapter().getItemCount());
        click(list.findViewHolderForAdapterPosition(0).itemView);
        later(100);
    }

    @Test
    public void allowingNotificationsWhereTheSystemSettingsGrantThem() {
        personalInfoDone();
        o.startApp();
        ActivityController<BootstrapActivity> controller = o.launch();
        BootstrapActivity activity = controller.get();
        assertEquals(R.id.NotificationEnableFragment, page(activity));
        click(activity.findViewById(R.id.btn_allow));
        // Allowing first shows the app's own alert; the system request follows its positive
        // button.
        assertEquals(o.app.getString(R.string.dialog_msg_no_notifications_permission_alert), dialogMessage());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // The first time the system asks; the user declines there and goes on to the settings.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // -1 is PackageManager.PERMISSION_DENIED.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, new int[]{-1});
        idle();
        // After the refusal a second dialog's positive button opens the app's details in the
        // system settings.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The user allows them there and comes back.
        shadowOf(o.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Pausing and resuming stands for coming back from settings; the grant is noticed on
        // resume, not through a result callback.
        controller.pause().resume();
        idle();
        assertTrue(AccountSp.Companion.getSingleton().isNotificationEnabled());
        assertTrue(AccountSp.Companion.getSingleton().getSkipNotificationEnableSetting());
        // Enabling notifications also creates the app's work manager.
        assertNotNull(o.app.getMNrWorkManager());
        assertEquals(R.id.DevicePrepareBondFragment, page(activity));
    }

    @Test
    public void skippingNotificationsLeavesThemOff() {
        personalInfoDone();
        o.startApp();
        BootstrapActivity activity = o.launch().get();
        click(activity.findViewById(R.id.btn_skip));
        // Skipping marks the step as done but leaves notifications off.
        assertFalse(AccountSp.Companion.getSingleton().isNotificationEnabled());
        assertTrue(AccountSp.Companion.getSingleton().getSkipNotificationEnableSetting());
        assertEquals(R.id.DevicePrepareBondFragment, page(activity));
    }

    @Test
    public void thePermissionPageWaitsForBluetoothAndItsPermissionsThenOpensTheMainScreen() {
        personalInfoDone();
        // With the notification step skipped and a ring already bound, the launch goes straight to
        // the permission checker.
        AccountSp.Companion.getSingleton().setSkipNotificationEnableSetting(true);
        AccountSp.Companion.getSingleton().putBondBleDevice(MAC, 2, 9, 0, null);
        shadowOf(o.app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // Bluetooth is switched off so both buttons start unchecked.
        shadowOf(o.app.getSystemService(android.bluetooth.BluetoothManager.class).getAdapter()).setState(BluetoothAdapter.STATE_OFF);
        o.startApp();
        BootstrapActivity activity = o.launch().get();
        assertEquals(R.id.PermissionCheckerAndroidSFragment, page(activity));
        FeatureCheckButton bluetooth = activity.findViewById(R.id.btn_enable_bluetooth);
        FeatureCheckButton permission = activity.findViewById(R.id.btn_grant_permission);
        assertFalse(bluetooth.isFeatureEnabled());
        assertFalse(permission.isFeatureEnabled());

        // Bluetooth is offered only once the permissions are granted.
        click(bluetooth);
        assertEquals(o.app.getString(R.string.dialog_msg_no_permission_when_enable_bluetooth_feature), dialogMessage());
        dialogButton(DialogInterface.BUTTON_POSITIVE);

        click(permission);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(o.app).grantPermissions(asked);
        // Both codes are 0, PackageManager.PERMISSION_GRANTED, matching the two permissions asked
        // for.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, new int[]{0, 0});
        idle();
        assertTrue(permission.isFeatureEnabled());

        click(bluetooth);
        // Pressing Bluetooth now asks the system to enable the adapter.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(o.app.getSystemService(android.bluetooth.BluetoothManager.class).getAdapter()).setState(BluetoothAdapter.STATE_ON);
        // The state change is also broadcast by hand; once it is handled with both conditions met,
        // the page opens MainActivity and finishes.
        o.app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPermissionRefusedForGoodIsSentToTheAppSettings() {
        personalInfoDone();
        AccountSp.Companion.getSingleton().setSkipNotificationEnableSetting(true);
        AccountSp.Companion.getSingleton().putBondBleDevice(MAC, 2, 9, 0, null);
        shadowOf(o.app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        o.startApp();
        BootstrapActivity activity = o.launch().get();
        click(activity.findViewById(R.id.btn_grant_permission));
        // The system no longer asks ("don't ask again"): no rationale, the answer is a refusal.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Both answers are -1, PERMISSION_DENIED, and the app then sends the user to settings
        // instead of asking again.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, new int[]{-1, -1});
        idle();
        assertEquals(o.app.getString(R.string.dialog_msg_bt_permission_not_allowed), dialogMessage());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // The settings intent is read from the application's shadow, not the activity's.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(o.app).getNextStartedActivity().getAction());
    }

    @Test
    public void pairingTheRingInRangeBindsItAndOpensTheMainScreen() {
        BootstrapActivity activity = ringList();
        assertEquals(activity.getString(R.string.label_choose_device), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // With the ring already listed the title reads as a choice and the progress bar is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());
        pick(activity);
        // The connecting page appears at once after the pick; connected follows only when binding
        // succeeds.
        assertEquals(R.id.DeviceConnectingFragment, page(activity));
        waitFor(() -> page(activity) == R.id.DeviceConnectedFragment);
        assertTrue(ring.isBound());
        assertEquals(MAC, AccountSp.Companion.getSingleton().getBondBleDevice().getDevice().getAddress());
        // The server's profile for the account is updated with the ring's MAC after binding.
        waitFor(() -> o.server.profiles.containsKey(EMAIL));
        assertTrue(o.server.profiles.get(EMAIL).contains(MAC));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.siv_ring_id).getVisibility());

        click(activity.findViewById(R.id.btn_commit));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // CLEAR_TOP with SINGLE_TOP reuses any MainActivity already in the task instead of
        // stacking a new one.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, main.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRingBoundElsewhereIsOfferedAFactoryResetAndTheListAgain() {
        // A ring already bound elsewhere leads to the restricted-mode dialog after the pick.
        ring.bound(true);
        BootstrapActivity activity = ringList();
        pick(activity);
        waitFor(() -> dialogMessage().equals(o.app.getString(R.string.dialog_msg_restricted_mode)));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Confirming resets the ring (no longer bound), sets bind state to 0 and returns to the
        // list for another try.
        waitFor(() -> page(activity) == R.id.DeviceSelectFragment);
        assertFalse(ring.isBound());
        assertEquals(0, (int) BleDevManager.Companion.getSingleton().getBindState().getValue());
    }

    @Test
    public void whileTheListIsEmptyItSaysItIsLookingAndOffersToGoBackWhenNothingIsFound() {
        personalInfoDone();
        AccountSp.Companion.getSingleton().setSkipNotificationEnableSetting(true);
        o.startApp();
        BootstrapActivity activity = o.launch().get();
        // With notifications skipped and no bound ring, the launch opens at the start-bond page.
        assertEquals(R.id.DeviceStartBondFragment, page(activity));
        click(activity.findViewById(R.id.btn_commit));
        later(100);
        frame();
        // The ring is never put in range, so the list stays empty; meanwhile the title says it is
        // searching and the progress bar shows.
        assertEquals(activity.getString(R.string.label_discovering_devices), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressbar).getVisibility());
        // After 20 s with nothing found the app offers a dialog; its negative button returns to
        // the start-bond page.
        later(20_000);
        assertEquals(o.app.getString(R.string.tip_no_device_found), dialogMessage());
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(R.id.DeviceStartBondFragment, page(activity));
    }

    @Test
    public void aRingThatFailsCertificationIsGivenUpAfterSixtySeconds() {
        // The ring asks for OEM certification, which the app cannot complete, so it shows the
        // failure dialog and keeps trying.
        ring.asksOemCertification(true);
        BootstrapActivity activity = ringList();
        pick(activity);
        waitFor(() -> dialogMessage().equals(o.app.getString(R.string.dialog_msg_oem_certify_fail_cause_by_r1_to_r2)));
        // 55 s after the dialog the page is still connecting; 6 s more, 61 s in all, passes the
        // sixty-second limit, and the app gives up with a toast and returns to the list.
        later(55_000);
        assertEquals(R.id.DeviceConnectingFragment, page(activity));
        later(6_000);
        assertEquals(R.id.DeviceSelectFragment, page(activity));
        assertEquals(o.app.getString(R.string.tip_connect_fail), ShadowToast.getTextOfLatestToast());
    }
}
