/*
 * A single Runnable that stores an int type and an untyped target, and whose run() switches on the
 * type to cast the target and perform one posted action. The actions include menu invalidation, a
 * one-shot pending runnable, activity recreation with a reflective relaunch path, process-wide
 * ON_PAUSE/ON_STOP dispatch, locked state reset on an androidx.room.q_2, starting a delegate
 * worker behind constraint checks, side-sheet settling, dropdown state sync and app-specific
 * runPosted callbacks. The target's runtime class must match the cast in its case, or run() throws
 * ClassCastException. The two longest cases live in the private helpers a() and b().
 */
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import androidx.appcompat.app.r0_2;
import androidx.lifecycle.k0_2;
import androidx.work.CoroutineWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import c2.c0_2;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.zendatro.nexring.ui.base.KnowledgeBottomSheetDialog;
import com.zendatro.nexring.ui.bootstrap.DeviceConnectingFragment;
import com.zendatro.nexring.ui.calendar.CalendarAdapter;
import com.zendatro.nexring.ui.calendar.CalendarListAdapter;
import com.zendatro.nexring.ui.calendar.CalendarListAdapter$scrollListener$1;
import com.zendatro.nexring.ui.home.DailyViewModel;
import com.zendatro.nexring.ui.settings.goal.GoalSettingsViewModel;
import com.zendatro.nexring.widget.FixableParentLinearLayout;
import com.zendatro.nexring.widget.MfHisItemConstraintLayout;
import com.zendatro.nexring.widget.TimeTickTextView;
import com.zendatro.nexring.widget.TimeTickTextView$createTimer$1$1;

import java.io.Closeable;

import lib.linktop.carering.CareRingApiImpl;
import lib.linktop.carering.api.OnBleConnectionListener;
import lib.linktop.carering.work.BleManager;

public final class b_2 implements Runnable {
    /**
     * Selects the branch in run(); it is fixed at construction, so one instance always performs
     * the same action.
     */
    public final int a;
    /**
     * Object the selected branch casts and acts on; its class must match the cast in that branch.
     */
    public final Object b;

    public b_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    /**
     * Runs for type 7: under the lock on the target's m field it clears g, calls i.d() and then
     * closes h when one is set, so these steps never interleave with other code synchronized on m.
     */
    private final void a() {
        try {
            androidx.room.q_2 closer = (androidx.room.q_2) this.b;
            synchronized (closer.m) {
                closer.g = false;
                closer.i.d();
                Closeable closeable = closer.h;
                if (closeable != null) {
                    closeable.close();
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, including the checked IOException from close(), is passed on
            // unchanged through sneakyThrow instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs for type 9 and settles the worker's future d by checking, in order, the target class
     * name from input data, the delegate built from it, the stored work spec and the constraint
     * check; the first check that fails completes d and returns.
     */
    private final void b() {
        ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.b;
        c4.d_2.v(worker, "");
        // When d already holds an m2.a_2 state, the method returns without touching d.
        if (worker.d.a instanceof m2.a_2) {
            return;
        }
        Object classNameValue = worker.getInputData().a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
        // A non-String value under the key is treated like a missing one.
        String className = classNameValue instanceof String ? (String) classNameValue : null;
        c4.d_2.u(androidx.work.s_2.a(), "get()");
        // Both null and an empty string complete d with an androidx.work.n_2 result, as do a null
        // delegate and a missing work spec below.
        if (className == null || className.length() == 0) {
            int flag = o2.a_2.a;
            m2.j_2 future = worker.d;
            c4.d_2.u(future, "future");
            future.i(new androidx.work.n_2());
            return;
        }
        // The delegate is stored in the worker's h field before it is checked, so the rest of this
        // method and any reader of h use the same instance.
        worker.h = worker.getWorkerFactory().a(worker.getApplicationContext(), className, worker.a);
        androidx.work.r_2 delegate = worker.h;
        if (delegate == null) {
            int flag = o2.a_2.a;
            m2.j_2 future = worker.d;
            c4.d_2.u(future, "future");
            future.i(new androidx.work.n_2());
            return;
        }
        c0_2 workManager = c0_2.b(worker.getApplicationContext());
        k2.t_2 workSpecDao = workManager.c.h();
        String workId = worker.getId().toString();
        c4.d_2.u(workId, "id.toString()");
        k2.q_2 workSpec = workSpecDao.h(workId);
        if (workSpec == null) {
            m2.j_2 future = worker.d;
            c4.d_2.u(future, "future");
            int flag = o2.a_2.a;
            future.i(new androidx.work.n_2());
            return;
        }
        k2.o_2 trackers = workManager.j;
        c4.d_2.u(trackers, "workManagerImpl.trackers");
        // The tracker is built over the shared trackers with the worker as its second argument,
        // and it receives only the work spec found above, so the check below concerns only this
        // work id.
        g2.c_2 workConstraintsTracker = new g2.c_2(trackers, worker);
        workConstraintsTracker.c(c4.d_2.y0(workSpec));
        String workSpecId = worker.getId().toString();
        c4.d_2.u(workSpecId, "id.toString()");
        // A false result completes d with androidx.work.o_2 rather than n_2, unlike the earlier
        // early exits.
        if (!workConstraintsTracker.a(workSpecId)) {
            int flag = o2.a_2.a;
            m2.j_2 future = worker.d;
            c4.d_2.u(future, "future");
            future.i(new androidx.work.o_2());
            return;
        }
        int flag = o2.a_2.a;
        try {
            // From here the delegate is known to be non-null; its start future gets an r0_2
            // listener with tag 13 that runs on the worker's background executor.
            c4.d_2.s(delegate);
            s3.a_2 startFuture = delegate.startWork();
            c4.d_2.u(startFuture, "delegate!!.startWork()");
            startFuture.a(new r0_2(13, worker, startFuture), worker.getBackgroundExecutor());
        } catch (Throwable error) {
            int catchFlag = o2.a_2.a;
            synchronized (worker.b) {
                if (worker.c) {
                    m2.j_2 future = worker.d;
                    c4.d_2.u(future, "future");
                    future.i(new androidx.work.o_2());
                } else {
                    m2.j_2 future = worker.d;
                    c4.d_2.u(future, "future");
                    future.i(new androidx.work.n_2());
                }
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.a;
        Object target = this.b;
        // Set to 1 only on API 26 or 27 when reflective method f is absent, which skips straight
        // to the final recreate().
        int missingRelaunch = 0;
        switch (type) {
            case 0:
                ((ComponentActivity) target).invalidateMenu();
                return;
            case 1:
                // The pending runnable in b runs at most once: it is cleared after a successful
                // run, and a null b makes this case do nothing.
                l_2 pendingHolder = (l_2) target;
                Runnable runnable = pendingHolder.b;
                if (runnable != null) {
                    runnable.run();
                    pendingHolder.b = null;
                    return;
                }
                return;
            case 2:
                n_2.a((n_2) target);
                return;
            case 5:
                Activity activity = (Activity) target;
                Object compatState = c0.h_2.a;
                if (activity.isFinishing()) {
                    return;
                }
                Object recreatorState = c0.j_2.a;
                // From API 28 on, the platform recreate() is used directly and no reflection is
                // attempted.
                if (Build.VERSION.SDK_INT >= 28) {
                    activity.recreate();
                    return;
                }
                if ((Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) && c0.j_2.f == null) {
                    missingRelaunch = 1;
                }
                // Falls back to recreate() when the reflective relaunch is unavailable or fails.
                if (missingRelaunch == 0 && (c0.j_2.e != null || c0.j_2.d != null)) {
                    try {
                        Object key = c0.j_2.c.get(activity);
                        // The b field is read only when the c field gave a key; if either value is
                        // null, the reflective block is skipped and recreate() runs below.
                        Object receiver = key != null ? c0.j_2.b.get(activity) : null;
                        if (key != null && receiver != null) {
                            Application application = activity.getApplication();
                            c0.i_2 callbacks = new c0.i_2(activity);
                            // Lifecycle callbacks bound to this activity are registered before the
                            // relaunch and are passed, together with the key, to a runnable posted
                            // on g.
                            application.registerActivityLifecycleCallbacks(callbacks);
                            c0.j_2.g.post(new androidx.appcompat.widget.i_2(callbacks, key, 2));
                            try {
                                if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
                                    // On API 26 or 27 the relaunch goes through reflective method
                                    // f on the receiver with ten arguments, all three boolean
                                    // flags false; on other levels below 28, recreate() is called
                                    // here.
                                    c0.j_2.f.invoke(receiver, key, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                } else {
                                    activity.recreate();
                                }
                                // Skips the final recreate() only when the call above returns
                                // normally; if it throws, the finally block still runs and the
                                // outer catch falls through to recreate().
                                return;
                            } finally {
                                // Posted on g whether or not the relaunch succeeded, so the
                                // application and callbacks always reach this second runnable.
                                c0.j_2.g.post(new androidx.appcompat.widget.i_2(application, callbacks, 3));
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
                activity.recreate();
                return;
            case 6:
                k0_2 processOwner = (k0_2) target;
                k0_2 sharedOwner = k0_2.l;
                c4.d_2.v(processOwner, "");
                // A zero b counter sets c and dispatches ON_PAUSE; ON_STOP follows only when
                // counter a is also zero and c is set, and d then records the stop.
                if (processOwner.b == 0) {
                    processOwner.c = true;
                    processOwner.i.e(androidx.lifecycle.m_2.ON_PAUSE);
                }
                if (processOwner.a == 0 && processOwner.c) {
                    processOwner.i.e(androidx.lifecycle.m_2.ON_STOP);
                    processOwner.d = true;
                    return;
                }
                return;
            case 7:
                a();
                return;
            case 8:
                CoroutineWorker coroutineWorker = (CoroutineWorker) target;
                c4.d_2.v(coroutineWorker, "");
                // a(null) is called on the a field only when the worker's b future holds an m2.a_2
                // state; otherwise this case does nothing.
                if (coroutineWorker.b.a instanceof m2.a_2) {
                    coroutineWorker.a.a(null);
                    return;
                }
                return;
            case 9:
                b();
                return;
            case 11:
                w2.c_2 tracker = (w2.c_2) target;
                // c is cleared on every path through this case, before any other work.
                tracker.c = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) tracker.e;
                u0.f_2 dragHelper = sideSheetBehavior.i;
                // Without a drag helper, or when h() reports false, s(tracker.b) is called only if
                // the behavior's state h equals 2; otherwise tracker.a(tracker.b) is called again
                // with the same value.
                if (dragHelper == null || !dragHelper.h()) {
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.s(tracker.b);
                        return;
                    }
                    return;
                }
                tracker.a(tracker.b);
                return;
            case 12:
                ((com.google.android.material.textfield.d_2) target).t(true);
                return;
            case 13:
                com.google.android.material.textfield.j_2 dropdownDelegate = (com.google.android.material.textfield.j_2) target;
                boolean isPopupShowing = dropdownDelegate.h.isPopupShowing();
                dropdownDelegate.t(isPopupShowing);
                // The popup-showing value is read once, then both applied through t() and saved in
                // m, so the two cannot disagree.
                dropdownDelegate.m = isPopupShowing;
                return;
            case 14:
                // Cases 14 to 23 and the default pass the target to a static runPosted method of
                // the matching class.
                KnowledgeBottomSheetDialog.runPosted((KnowledgeBottomSheetDialog) target);
                return;
            case 15:
                DeviceConnectingFragment.runPosted((DeviceConnectingFragment) target);
                return;
            case 16:
                CalendarAdapter.CalendarDataLoader.runPosted((CalendarAdapter) target);
                return;
            case 17:
                CalendarListAdapter$scrollListener$1.runPosted((CalendarListAdapter) target);
                return;
            case 18:
                DailyViewModel.runPosted((DailyViewModel) target);
                return;
            case 19:
                GoalSettingsViewModel.runPosted((GoalSettingsViewModel) target);
                return;
            case 20:
                FixableParentLinearLayout.runPosted((FixableParentLinearLayout) target);
                return;
            case 21:
                MfHisItemConstraintLayout.runPosted((MfHisItemConstraintLayout) target);
                return;
            case 22:
                TimeTickTextView$createTimer$1$1.runPosted((TimeTickTextView) target);
                return;
            case 23:
                CareRingApiImpl.runPosted((OnBleConnectionListener) target);
                return;
            // Any type without its own case, including values above 23, reaches this branch and
            // casts the target to BleManager.
            default:
                BleManager.runPosted((BleManager) target);
                return;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the compiler accept any Throwable without a throws clause;
        // the RuntimeException return type is never produced and lets callers write throw
        // sneakyThrow(...) to end the control path.
        throw (T) thrown;
    }
}
