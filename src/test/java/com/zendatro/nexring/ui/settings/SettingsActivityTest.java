/*
 * Robolectric tests that drive the settings screens the way the app reaches them, from the entry's
 * click intent through the navigation host to the fragment it shows. The setup signs in an
 * account, sets up the per-account store and starts a fresh WorkManager. The helpers open the
 * activity, click or tap list rows, and idle the main looper before each result is read. The tests
 * then check what each action leaves in AccountSp, the database, WorkManager, started intents or
 * the notification shade. Shared singletons (AccountSp, BleDevManager, AppDatabase) are read back
 * directly to see what a screen stored.
 */
package com.zendatro.nexring.ui.settings;

import static com.zendatro.nexring.ui.MainScreenSupport.await;
import static com.zendatro.nexring.ui.MainScreenSupport.idle;
import static com.zendatro.nexring.ui.MainScreenSupport.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.zendatro.nexring.App;
import com.zendatro.nexring.R;
import com.zendatro.nexring.db.AppDatabase;
import com.zendatro.nexring.db.Historical;
import com.zendatro.nexring.ui.MainScreenSupport;
import com.zendatro.nexring.ui.WebsiteActivity;
import com.zendatro.nexring.ui.bootstrap.BootstrapActivity;
import com.zendatro.nexring.ui.notification.NotificationWork;
import com.zendatro.nexring.ui.notification.NrWorkManger;
import com.zendatro.nexring.ui.settings.dev.DeviceInfoFragment;
import com.zendatro.nexring.ui.settings.dev.DeviceInfoPagesFragment;
import com.zendatro.nexring.ui.settings.dev.DeviceStatusFragment;
import com.zendatro.nexring.ui.settings.general.MyInfoFragment;
import com.zendatro.nexring.util.AccountSp;
import com.zendatro.nexring.util.BleDevManager;
import com.zendatro.nexring.widget.KeyValueItemView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ring.StandInRing;

/** The settings screens as the app opens them: SettingsActivity at the destination a settings entry passes. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The signed-in account; record() and the import JSON use it as the record owner, and the "my
     * info" test expects to see it shown.
     */
    static final String ACCOUNT = "user@example.com";
    /**
     * The address the ring is bound under in AccountSp and that every inserted record carries.
     */
    static final String MAC = "C0:11:22:33:44:55";

    App app;

    /** A signed-in account, as App.onCreate leaves it after sign-in. */
    @Before
    public void signIn() {
        app = (App) RuntimeEnvironment.getApplication();
        app.putSpValue("key_sign_in_token", "token");
        app.putSpValue("key_sign_in_account", ACCOUNT);
        AccountSp.Companion.init(app, ACCOUNT);
        // what the merged manifest's startup provider does in the app, afresh for each test's app
        WorkManagerImpl.setDelegate(null);
        // The executor given here runs workers on the calling thread, so a test sees enqueued work
        // without a background pool.
        WorkManager.initialize(app, new Configuration.Builder().setExecutor(Runnable::run).build());
    }

    /** Opens SettingsActivity with the intent a settings entry (SettingsActivityKt.clickStartGeneralSettings) starts. */
    ActivityController<SettingsActivity> start(int destinationId) {
        // A plain activity stands in as the launching screen so that its shadow records the intent
        // the entry starts.
        AppCompatActivity mainScreen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View entry = new View(mainScreen);
        SettingsActivityKt.clickStartGeneralSettings(entry, destinationId);
        // The listener is set by clickStartGeneralSettings, so the click must come after it;
        // getNextStartedActivity then takes that intent off the shadow's queue.
        entry.performClick();
        Intent intent = shadowOf(mainScreen).getNextStartedActivity();
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup();
    }

    /**
     * Keeps only the activity; tests that must pause, resume or destroy it use start() to hold on
     * to the controller.
     */
    SettingsActivity open(int destinationId) {
        return start(destinationId).get();
    }

    static void click(Fragment fragment, int id) {
        fragment.requireView().findViewById(id).performClick();
        // Navigation and dialog work that the click posts runs only once the main looper is idled,
        // so results are read after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void back(SettingsActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment shown(SettingsActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_settings);
        // Idled first so that pending navigation transactions commit; without this the primary
        // navigation fragment can still be the previous screen.
        shadowOf(Looper.getMainLooper()).idle();
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps row [position] of a settings list (GeneralListFragment). */
    static void tapRow(Fragment list, int position) {
        RecyclerView rv = (RecyclerView) list.requireView();
        // A RecyclerView that has not been laid out has no view holders, so
        // findViewHolderForAdapterPosition would return null without this.
        layout(rv);
        // a row is its title (item_general_setting)
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** The text a TextView shows, or the value a KeyValueItemView shows. */
    static String text(Fragment fragment, int id) {
        View view = fragment.requireView().findViewById(id);
        // Any view that is neither a KeyValueItemView nor a TextView fails the cast.
        return (view instanceof KeyValueItemView ? ((KeyValueItemView) view).getTextValue() : ((TextView) view).getText()).toString();
    }

    static AlertDialog dialog() {
        // Casts to the androidx AlertDialog, so a dialog of another type fails here.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // ===== One test per job =====

    @Test
    public void deviceStatusShowsTheBoundRingAndBindingANewRingGoesBackToSetup() {
        StandInRing ring = new StandInRing("NexRing", MAC).identity(1, 8, "00c0ffee1234").firmware(1, 2, 3, 0, 0, true)
                .battery(3900, 0, false).putInRange();
        // The bond is stored before refreshStorageBleDevice reads the store, so the manager starts
        // with this ring as the bound device.
        AccountSp.Companion.getSingleton().putBondBleDevice(MAC, 1, 8, 0, null);
        AccountSp.Companion.getSingleton().putBondBleDeviceFirmwareVersion("1.2.3");
        BleDevManager manager = BleDevManager.Companion.getSingleton();
        manager.refreshStorageBleDevice();
        // as MainActivity: connect to the bound ring, then read its data once it is ready
        manager.refresh();
        idle(2000);
        // The data is read only after the connection has had time to settle, following the order
        // the inline comment gives.
        manager.getData(200);
        idle(1000);

        // the main screen's settings tab opens the device pages
        AppCompatActivity tabHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavSettingsFragment tab = new NavSettingsFragment();
        tabHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.getBinding().itemDeviceInfo.performClick();
        // The activity is built from the intent the settings tab just started, not from start(),
        // so the tab's own entry is what gets tested.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, shadowOf(tabHost).getNextStartedActivity()).setup().get();
        Fragment pages = shown(activity);
        assertTrue(pages instanceof DeviceInfoPagesFragment);

        // The status page is the first ViewPager2 page; its text is checked without swiping.
        Fragment status = fragmentOf(activity, DeviceStatusFragment.class);
        assertEquals(activity.getString(R.string.state_label_ring_connected), text(status, R.id.tv_connect_state));
        assertEquals(activity.getString(R.string.label_battery_level, 68), text(status, R.id.tv_battery_level));
        // swipe to the info page
        ViewPager2 pager = pages.requireView().findViewById(R.id.view_pager);
        // Page 1 is the info page; smoothScroll false switches at once, and layout makes
        // ViewPager2 create and attach the page.
        pager.setCurrentItem(1, false);
        layout(pager);
        Fragment info = fragmentOf(activity, DeviceInfoFragment.class);
        // the info page asks the ring from a worker thread
        await(() -> !text(info, R.id.kv_sn).equals(activity.getString(R.string.null_value)));
        // The expected serial is the identity string given to the ring above, without its leading
        // "00".
        assertEquals("c0ffee1234", text(info, R.id.kv_sn));
        // The firmware parts 1, 2, 3 from the ring are shown with a "V" prefix, as "V1.2.3".
        assertEquals("V1.2.3", text(info, R.id.kv_firmware));

        status.requireView().findViewById(R.id.item_bind_new_device).performClick();
        idle(200);
        // Binding a new ring has to start the setup flow flagged as a new-ring setup and drop the
        // link to the current ring.
        Intent setup = shadowOf(activity).getNextStartedActivity();
        assertEquals(BootstrapActivity.class.getName(), setup.getComponent().getClassName());
        assertTrue(setup.getBooleanExtra("setup_new_ring", false));
        assertFalse(ring.isConnected());
    }

    @Test
    public void myInfoStoresTheChosenGenderWhenLeft() {
        // The controller is kept so that the activity can later be destroyed, which is when the
        // test expects the gender to be stored.
        ActivityController<SettingsActivity> controller = start(R.id.MyInfoFragment);
        Fragment myInfo = shown(controller.get());
        assertTrue(myInfo instanceof MyInfoFragment);
        assertEquals(ACCOUNT, text(myInfo, R.id.tv_account));
        assertEquals(app.getString(R.string.gender_unknown), text(myInfo, R.id.item_gender));

        click(myInfo, R.id.item_gender);
        ListView choices = dialog().getListView();
        // performItemClick needs a row view, so one is taken from the dialog's own adapter;
        // position 1 is the choice expected to read "female".
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The label changes at once, while the store is checked only after leaving.
        assertEquals(app.getString(R.string.gender_female), text(myInfo, R.id.item_gender));

        controller.pause().stop().destroy();
        // The female choice, list position 1, is expected in the store as 0, so the stored code is
        // not the list position.
        assertEquals(0, AccountSp.Companion.getSingleton().getGender());
    }

    @Test
    public void imperialUnitsAreStoredAndShownInTheMenu() {
        SettingsActivity activity = open(R.id.GeneralMenusFragment);
        Fragment menus = shown(activity);
        assertEquals(app.getString(R.string.item_unit_metric), text(menus, R.id.item_unit_setting));

        click(menus, R.id.item_unit_setting);
        // shown() now returns the unit list that replaced the menu; row 1 is the imperial choice.
        tapRow(shown(activity), 1);
        assertTrue(AccountSp.Companion.getSingleton().isUnitImperial());

        // Going back must show the menu again with the new unit, so the menu re-reads the stored
        // unit when it is shown.
        back(activity);
        assertEquals(app.getString(R.string.item_unit_imperial), text(shown(activity), R.id.item_unit_setting));
    }

    @Test
    public void chosenLanguageBecomesTheAppLocale() {
        SettingsActivity activity = open(R.id.GeneralMenusFragment);
        click(shown(activity), R.id.item_language_setting);
        tapRow(shown(activity), 1);
        // toLanguageTags gives the comma-joined tag list, so a single "en" means row 1 set exactly
        // one locale.
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags());

        back(activity);
        assertEquals("English", text(shown(activity), R.id.item_language_setting));
    }

    @Test
    public void notificationsTurnedOnAfterThePermissionGrantStartTheWork() throws Exception {
        SettingsActivity activity = open(R.id.GeneralMenusFragment);
        Fragment menus = shown(activity);
        // Notifications start off for a new account.
        assertEquals(app.getString(R.string.label_off), text(menus, R.id.item_notification_setting));
        click(menus, R.id.item_notification_setting);

        // "On" while the permission is missing: the alert's OK asks for it
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        tapRow(shown(activity), 1);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the request but never answers it, so the result is delivered by hand
        // below using the same request code.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);

        // The grant comes before the result so that a permission check made while handling the
        // result sees it granted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AccountSp.Companion.getSingleton().isNotificationEnabled());
        assertNotNull(app.getMNrWorkManager());
        // The work is looked up by its unique name; the list's first entry must be waiting
        // (ENQUEUED), not already running or finished.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("wn_notification").get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }

    @Test
    public void aRingLeftDisconnectedForADayIsRemindedOfOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // An English notification manager is set directly, as if notifications were already on.
        app.setMNrWorkManager(new NrWorkManger(app, Locale.ENGLISH));
        // 25 × 3,600,000 ms = 90,000,000 ms, which puts the last connection 25 hours back, just
        // over a day.
        AccountSp.Companion.getSingleton().setLastConnectedTs(System.currentTimeMillis() - 25 * 3_600_000L);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        runNotificationWork();
        assertEquals(1, shadowOf(notifications).size());
        // dismissed, it stays away on the next hourly run
        notifications.cancelAll();
        runNotificationWork();
        assertEquals(0, shadowOf(notifications).size());
    }

    /** One hourly run of the notification work, as WorkManager starts it. */
    void runNotificationWork() {
        // doWork is called directly, skipping WorkManager's scheduling; the run attempt and
        // generation are 0, the background executor is Runnable::run, and the remaining
        // collaborators are passed as null.
        new NotificationWork(app, new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.of(), new WorkerParameters.RuntimeExtras(),
                0, 0, Runnable::run, EmptyCoroutineContext.INSTANCE, null, null, null, null)).doWork();
    }

    @Test
    public void generalMenuShowsTheVersionOpensTheTermsAndSignsOutAfterConfirmation() {
        SettingsActivity activity = open(R.id.GeneralMenusFragment);
        Fragment menus = shown(activity);
        assertEquals("V1.3.10", text(menus, R.id.item_version));

        click(menus, R.id.item_terms_of_use);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebsiteActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(app.getString(R.string.config_url_terms_of_use), web.getStringExtra("url"));

        // The agreement flag is set so the test can see sign-out clear it; afterwards reading it
        // with default -1 must give -1.
        app.putSpValue("key_agree_app", 1);
        click(menus, R.id.item_sign_out);
        // Tapping sign out only asks for confirmation; the token is still there until the dialog's
        // OK.
        assertEquals("token", app.getSpValue("key_sign_in_token", ""));
        // confirm; the restart it posts (200 ms on) is not run here: the clock stays
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", app.getSpValue("key_sign_in_token", ""));
        assertEquals(-1, (int) app.getSpValue("key_agree_app", -1));
    }

    @Test
    public void contactUsLinksMailAndWebsiteAndTheCopyrightTapsExportTheHistory() throws Exception {
        // Two records for the signed-in account and ring, 300,000 ms (five minutes) apart, with
        // heart rates 61 and 63.
        AppDatabase.Companion.getSingleton().getHistoricalDao().insert(new Historical[] {record(1_700_000_000_000L, 61), record(1_700_000_300_000L, 63)});
        SettingsActivity activity = open(R.id.ContactUsFragment);
        Fragment contact = shown(activity);

        assertEquals(Uri.parse("mailto:support@example.com"), followLink(contact, R.id.tv_email).getData());
        assertEquals(Uri.parse("https://www.example.com"), followLink(contact, R.id.tv_official_website).getData());

        View copyright = contact.requireView().findViewById(R.id.tv_copyright);
        for (int i = 0; i < 9; i++) copyright.performClick();
        // Polled, because the export is not done by the time the clicks return.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started intent is a chooser; the share intent it wraps is read from EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content://com.zendatro.nexring.fileProvider/downloads/Historical.json", uri.toString());
        // The same file is read back from the app's external Downloads directory to check that
        // both records, in order, were written as JSON.
        JSONArray exported = new JSONArray(Files.readString(new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Historical.json").toPath()));
        assertEquals(2, exported.length());
        assertEquals(63, exported.getJSONObject(1).getInt("hr"));
    }

    static Historical record(long ts, int hr) {
        // Only the timestamp and the heart rate (sixth argument) vary; every other field is the
        // same for all records.
        return new Historical(ts, "", ACCOUNT, MAC, 0, hr, null, 40, 97, 0, 34.5, null, null, null);
    }

    /** Clicks the link a LinkURLText shows and gives the intent it starts. */
    Intent followLink(Fragment fragment, int id) {
        TextView link = fragment.requireView().findViewById(id);
        URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.getText().length(), URLSpan.class);
        // URLSpan.onClick starts an ACTION_VIEW intent for the span's URL; only the first span is
        // followed.
        spans[0].onClick(link);
        return shadowOf(app).getNextStartedActivity();
    }

    // ===== Rules and branches the jobs rest on =====

    @Test
    public void languageLabelAndSelectionFollowTheAppLocaleTag() {
        // app locales are set through a running activity (AppCompatDelegate reaches LocaleManager through one)
        SettingsActivity activity = open(R.id.GeneralMenusFragment);
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("en-GB"));
        // Each locale change is followed by reopening the menu, so that the new screen reads the
        // locale as it is now.
        activity = open(R.id.GeneralMenusFragment);
        // A regional tag such as "en-GB" still shows as "English" and checks row 1, so only the
        // language part of the tag is matched.
        assertEquals("English", text(shown(activity), R.id.item_language_setting));
        click(shown(activity), R.id.item_language_setting);
        assertTrue(selected(shown(activity), 1));

        // An empty locale list means "follow system", which is shown as such and checks row 0.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
        activity = open(R.id.GeneralMenusFragment);
        assertEquals(app.getString(R.string.menu_follow_system), text(shown(activity), R.id.item_language_setting));
        click(shown(activity), R.id.item_language_setting);
        assertTrue(selected(shown(activity), 0));
    }

    /** Whether row [position] of a settings list carries the check mark. */
    static boolean selected(Fragment list, int position) {
        RecyclerView rv = (RecyclerView) list.requireView();
        layout(rv);
        TextView row = (TextView) rv.findViewHolderForAdapterPosition(position).itemView;
        // Compound drawables come as left, top, right, bottom; the check mark is the right (end)
        // one, index 2.
        return row.getCompoundDrawables()[2] != null;
    }

    @Test
    public void factoryResetIsOfferedWhileConnectedAndForgetsTheRing() {
        StandInRing ring = new StandInRing("NexRing", MAC).bound(true).putInRange();
        AccountSp.Companion.getSingleton().putBondBleDevice(MAC, 1, 8, 0, null);
        BleDevManager manager = BleDevManager.Companion.getSingleton();
        manager.refreshStorageBleDevice();
        SettingsActivity activity = open(R.id.DeviceInfoPagesFragment);
        Fragment status = fragmentOf(activity, DeviceStatusFragment.class);
        // With the ring bound but not yet connected, the factory reset row must not be clickable.
        assertFalse(status.requireView().findViewById(R.id.item_factory_reset).isClickable());

        manager.refresh();
        idle(2000);
        assertTrue(status.requireView().findViewById(R.id.item_factory_reset).isClickable());
        click(status, R.id.item_factory_reset);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // step until the ring has reset and dropped the link; the restart then posted (200 ms on) is not run here
        for (int i = 0; i < 100 && ring.isBound(); i++) idle(10);
        idle(50);
        assertFalse(ring.isBound());
        // Forgetting the ring clears both the stored bond string and the manager's live bound
        // device.
        assertEquals("", AccountSp.Companion.getSingleton().getBondBleDeviceString());
        assertNull(manager.getBondBleDevice().getValue());
    }

    @Test
    public void myInfoShowsHeightAndWeightInTheChosenUnits() {
        // no personal info stored: 170 cm and 70 kg
        Fragment myInfo = shown(open(R.id.MyInfoFragment));
        assertEquals("170 cm", text(myInfo, R.id.item_height));
        assertEquals("70 kg", text(myInfo, R.id.item_weight));

        AccountSp.Companion.getSingleton().setUnitImperial(true);
        myInfo = shown(open(R.id.MyInfoFragment));
        // 170 / 2.54 ≈ 66.9 in, which rounds to 67 in, or 5 ft 7 in; 70 × 2.2046 ≈ 154.3, which is
        // shown as "154 lbs".
        assertEquals("5 ft 7 in", text(myInfo, R.id.item_height));
        assertEquals("154 lbs", text(myInfo, R.id.item_weight));
    }

    @Test
    public void notificationsAllowedInTheSystemSettingsStartTheWorkOnReturn() throws Exception {
        // The controller is kept so that leaving for system settings and coming back can be done
        // with pause and resume.
        ActivityController<SettingsActivity> controller = start(R.id.GeneralMenusFragment);
        click(shown(controller.get()), R.id.item_notification_setting);
        tapRow(shown(controller.get()), 1);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // asked the first time: the user declines, is sent to the system settings, allows there and comes back
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        // A denial is delivered; the follow-up dialog's OK is the step that sends the user to the
        // system settings.
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The grant is made while the app is away; resuming must recheck it, turn notifications on
        // and enqueue the work.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AccountSp.Companion.getSingleton().isNotificationEnabled());
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(app).getWorkInfosForUniqueWork("wn_notification").get().get(0).getState());
    }

    @Test
    public void historyBroadcastsAreHeardOnlyWhileContactUsIsOpen() throws Exception {
        // The import reads Historical.json from the app's external Downloads directory, so the
        // file is written there before the broadcast.
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        Files.writeString(new File(dir, "Historical.json").toPath(), "[{\"ts\":1700000000000,\"account\":\"" + ACCOUNT
                + "\",\"motion\":0,\"hr\":61,\"hrv\":40,\"spo2\":97,\"steps\":0,\"skinTc\":34.5}]");
        ActivityController<SettingsActivity> controller = start(R.id.ContactUsFragment);
        shown(controller.get());
        // The broadcast is sent while Contact Us is shown, so its receiver is registered and the
        // one record is imported.
        app.sendBroadcast(new Intent("linktop.nexring.action.IMPORT_HISTORICAL_DATA"));
        await(() -> AppDatabase.Companion.getSingleton().getHistoricalDao().load(ACCOUNT, 0).size() == 1);
        assertEquals(61, AppDatabase.Companion.getSingleton().getHistoricalDao().load(ACCOUNT, 0).get(0).getHr());
        // recomputing the sleep data asks to restart once done, and its worker thread runs to its end
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Exceptions from the recomputing worker thread would otherwise not reach the test, so
        // they are collected here.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        app.sendBroadcast(new Intent("linktop.nexring.action.CALC_SLEEP_DATA"));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Gives the worker a bounded time to fail, then requires that nothing was collected; the
        // default handler is reset after so later tests are not affected.
        MainScreenSupport.await(1_000, () -> !crashes.isEmpty());
        assertEquals(List.of(), crashes);
        Thread.setDefaultUncaughtExceptionHandler(null);
        ShadowDialog.getLatestDialog().dismiss();

        // Once the screen is destroyed, a second import with a new timestamp and a heart rate of
        // 62 must leave the table at one row, so the receiver no longer hears broadcasts.
        controller.pause().stop().destroy();
        Files.writeString(new File(dir, "Historical.json").toPath(), "[{\"ts\":1700000300000,\"account\":\"" + ACCOUNT
                + "\",\"motion\":0,\"hr\":62,\"hrv\":40,\"spo2\":97,\"steps\":0,\"skinTc\":34.5}]");
        app.sendBroadcast(new Intent("linktop.nexring.action.IMPORT_HISTORICAL_DATA"));
        idle(500);
        assertEquals(1, AppDatabase.Companion.getSingleton().getHistoricalDao().load(ACCOUNT, 0).size());
    }

    static Fragment fragmentOf(SettingsActivity activity, Class<? extends Fragment> type) {
        // Idled first so that ViewPager2's pending page transactions have added the fragments
        // before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // the pages live in the activity's fragment manager (ViewPagesAdapter is built on the activity)
            if (type.isInstance(f)) return f;
        }
        // Fails the test when no fragment of the type is attached, rather than returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }
}
