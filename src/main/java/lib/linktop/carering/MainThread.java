/*
 * Holds one Handler bound to the main Looper, created once when the class loads, and sends posts,
 * delayed posts and removals through it so Runnables run on the main thread. postDelayedShort is
 * postDelayed with a 100 ms delay.
 */
package lib.linktop.carering;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

/**
 * 主线程相关的封装
 */
public abstract class MainThread {

    public static final Handler mainHandler;

    public static final Handler getHandler() {
        return mainHandler;
    }

    public static final boolean post(Runnable r) {
        Intrinsics.checkNotNullParameter(r, "r");
        return mainHandler.post(r);
    }

    public static final boolean postDelayed(Runnable r, long delayMillis) {
        Intrinsics.checkNotNullParameter(r, "r");
        return mainHandler.postDelayed(r, delayMillis);
    }

    public static final boolean postDelayedShort(Runnable r) {
        Intrinsics.checkNotNullParameter(r, "r");
        return postDelayed(r, 100);
    }

    /**
     * Removes only the pending posts of this same Runnable instance and does not stop one that is
     * already running.
     */
    public static final void remove(Runnable r) {
        Intrinsics.checkNotNullParameter(r, "r");
        mainHandler.removeCallbacks(r);
    }


    static {
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
