/*
 * The host's start of the app: Robolectric stands in for an Android phone here. Run by the README's
 * start command (mvn ... -Dtest=StartApp), not by the test suite. It starts the stand-in cloud server on
 * this machine and puts the stand-in ring in range, lets Robolectric create the manifest's Application
 * and launcher activity as Android starts them, then prints the texts on the screen and saves a PNG of it
 * to target/screen.png.
 */
package com.zendatro.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import ring.StandInRing;

import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        CloudServer server = CloudServer.start();
        new StandInRing("NexRing", "C0:11:22:33:44:55").putInRange();
        try {
            Context context = ApplicationProvider.getApplicationContext();
            // the phone: Bluetooth LE, switched on
            shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
            BluetoothAdapter.getDefaultAdapter().enable();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            List<View> windows = windowViews();
            View screen = activity.getWindow().getDecorView();
            windows.remove(screen);
            windows.add(0, screen);
            System.out.println("== Screen texts ==");
            for (View window : windows) {
                printTexts(window);
            }
            savePng(windows, "target/screen.png");
            System.out.println("== Screen saved to target/screen.png ==");
        } finally {
            server.stop();
        }
    }

    /** The root views of every window on the screen, bottom first (activity, then dialogs). */
    @SuppressWarnings("unchecked")
    private static List<View> windowViews() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return new java.util.ArrayList<>((List<View>) views.get(instance));
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void savePng(List<View> windows, String path) throws Exception {
        DisplayMetrics screen = windows.get(0).getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        windows.get(0).draw(canvas);
        for (View dialog : windows.subList(1, windows.size())) {
            canvas.save();
            canvas.drawColor(0x99000000);
            canvas.translate((screen.widthPixels - dialog.getWidth()) / 2f, (screen.heightPixels - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
