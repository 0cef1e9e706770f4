/*
 * Keeps the single CareRingManagerApi in a static field. init builds a BleManager and a
 * CareRingApiImpl from the Application, get returns that object, and destroy clears pending
 * main-thread work and drops it. get therefore needs init first and no destroy since.
 */
package lib.linktop.carering.api;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

import lib.linktop.carering.CareRingApiImpl;
import lib.linktop.carering.MainThread;
import lib.linktop.carering.work.BleManager;

public final class CareRingManager {
    public static final CareRingManager INSTANCE;

    public static CareRingManagerApi api;

    public static void destroy() {
        //移除主线程Handler中尚未执行的任务
        MainThread.getHandler().removeCallbacksAndMessages(null);
        api = null;
    }

    public static synchronized CareRingManagerApi get() {
        CareRingManagerApi obj = api;
        // Throws NullPointerException if init never ran or destroy has run since.
        Intrinsics.checkNotNull(obj);
        return obj;
    }

    public static void init(Application application) {
        CareRingApiImpl obj;
        Intrinsics.checkNotNullParameter(application, "application");
        BleManager ble = new BleManager(application);
        obj = new CareRingApiImpl(ble);
        api = obj;
    }


    static {
        INSTANCE = new CareRingManager();
    }
}
