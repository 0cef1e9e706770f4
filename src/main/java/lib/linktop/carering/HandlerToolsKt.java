/*
 * Keeps a single Handler bound to the main looper so that any thread can run Runnables on the main
 * thread, at once or after a delay, and cancel pending ones.
 */
package lib.linktop.carering;

import android.os.Handler;
import android.os.Looper;

public final class HandlerToolsKt {
    private static final Handler uiHandler;

    public static final Handler getUiHandler() {
        return uiHandler;
    }

    public static final boolean post(final Runnable r) {
        return uiHandler.post(r);
    }

    public static final void removePostCallback(final Runnable r) {
        uiHandler.removeCallbacks(r);
    }

    public static final boolean postDelay(final Runnable r) {
        // Without an explicit delay, the Runnable is posted 100 ms later.
        return postDelay(r, 100L);
    }

    public static final boolean postDelay(final Runnable r, final long n) {
        return uiHandler.postDelayed(r, n);
    }

    static {
        // The Handler is built in the static initializer when the class is first used. Because it
        // is bound to the main looper, callbacks run on the main thread whichever thread posted
        // them.
        uiHandler = new Handler(Looper.getMainLooper());
    }
}
