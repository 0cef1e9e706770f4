package com.zendatro.nexring.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.zendatro.host.CloudServer;
import com.zendatro.nexring.App;
import com.zendatro.nexring.R;
import com.zendatro.nexring.ui.account.AccountViewModel;
import com.zendatro.nexring.ui.bootstrap.BootstrapActivity;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The phone, the stand-in server and the app for the onboarding tests. Robolectric makes the
 * manifest's App before a test sets the phone up, so {@link #startApp()} runs App.onCreate again
 * the way a new process would, reading the phone and the stored preferences as they are then.
 */
public final class Onboarding {
    public static final String EMAIL = "ann@mail.test";
    public static final String PASSWORD = "secret1";

    public final CloudServer server;
    public final App app;

    public Onboarding() throws Exception {
        server = startServer();
        app = (App) RuntimeEnvironment.getApplication();
        // One process per test: lifecycle keeps the first Application in a static factory, which a
        // phone makes once per process. Robolectric makes a new App per test.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
        factory.setAccessible(true);
        factory.set(null, null);
        // The merged manifest of a real build starts WorkManager (androidx.startup); this manifest has no merge.
        try {
            WorkManager.initialize(app, new Configuration.Builder().build());
        } catch (IllegalStateException startedForAnEarlierTest) {
            // WorkManager keeps one instance per process.
        }
    }

    /** The server's ports may be held for a while by another run on this machine: wait for them. */
    private static CloudServer startServer() throws Exception {
        for (int i = 0; i < 600 && !portsFree(); i++) {
            Thread.sleep(500);
        }
        return CloudServer.start();
    }

    private static boolean portsFree() {
        for (int port : CloudServer.PORTS) {
            try (java.net.ServerSocket socket = new java.net.ServerSocket()) {
                socket.bind(new java.net.InetSocketAddress(CloudServer.HOST, port));
            } catch (java.io.IOException busy) {
                return false;
            }
        }
        return true;
    }

    public void stop() {
        server.stop();
    }

    /** A phone with Bluetooth LE, Bluetooth on and the Bluetooth permissions granted. */
    public Onboarding bluetoothReady() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setState(BluetoothAdapter.STATE_ON);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        return this;
    }

    /** The app process starts (again): App.onCreate with the phone and preferences as they are. */
    public Onboarding startApp() {
        app.unregisterActivityLifecycleCallbacks(app.getMActivityLifecycleCb());
        app.onCreate();
        return this;
    }

    /** A user who signed in before (through the app's own sign-in) and agreed to the terms. */
    public Onboarding signedIn() {
        server.passwords.put(EMAIL, PASSWORD);
        app.setFirstUse(false);
        int[] result = {0};
        new AccountViewModel(app).commit(EMAIL, PASSWORD, code -> {
            result[0] = code;
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> result[0] != 0);
        assertEquals(200, result[0]);
        return this;
    }

    public ActivityController<BootstrapActivity> launch() {
        return launch(new Intent(app, BootstrapActivity.class));
    }

    public ActivityController<BootstrapActivity> launch(Intent intent) {
        ActivityController<BootstrapActivity> controller = Robolectric.buildActivity(BootstrapActivity.class, intent).setup();
        idle();
        return controller;
    }

    public static NavController nav(FragmentActivity activity, int hostId) {
        return Navigation.findNavController(activity, hostId);
    }

    public static int page(BootstrapActivity activity) {
        return nav(activity, R.id.nav_host_fragment_activity_bootstrap).getCurrentDestination().getId();
    }

    /** The fragment the nav host shows. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(FragmentActivity activity, int hostId) {
        return (T) activity.getSupportFragmentManager().findFragmentById(hostId).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static void click(View view) {
        assertTrue("not clickable: " + view, view.isEnabled());
        view.performClick();
        idle();
    }

    /** The newest dialog on the screen. */
    public static android.app.Dialog dialog() {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The message of the newest dialog, "" when none shows. */
    public static String dialogMessage() {
        android.app.Dialog dialog = dialog();
        return dialog == null ? "" : ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps a button (DialogInterface.BUTTON_*) of the newest dialog. */
    public static void dialogButton(int which) {
        android.app.Dialog dialog = dialog();
        click(dialog instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which));
    }

    public static void type(android.app.Activity activity, int id, String text) {
        ((android.widget.EditText) activity.findViewById(id)).setText(text);
    }

    /** One frame passes: data bindings and other frame callbacks run. */
    public static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(17));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, while the server, worker threads and the ring
     * answer; the looper's clock moves 10 ms a turn.
     */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** What ends the process (System.exit) is stopped and reported, so the test goes on. */
    public static final class Exited extends SecurityException {
        public final int status;

        Exited(int status) {
            this.status = status;
        }
    }

    @SuppressWarnings("removal")
    public static Exited expectExit(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exited(status);
            }
        });
        try {
            action.run();
        } catch (Exited exited) {
            return exited;
        } finally {
            System.setSecurityManager(before);
        }
        throw new AssertionError("the app did not exit");
    }
}
