/*
 * Variant of ThemeHelper that also installs a hierarchy listener on the decor view, so a
 * SplashScreenView is handled once it appears. It keeps at most one pre-draw listener registered,
 * however many times attachCallback is called.
 */
package app.ui.theme;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class SplashScreenHelper extends ThemeHelper {
    public ViewPreDrawListener pageListener;
    public final ChipGroupListener hierarchyListener;

    public SplashScreenHelper(Activity activity) {
        super(activity);
        c4.d_2.v(activity, "activity");
        this.hierarchyListener = new ChipGroupListener(this, activity);
    }

    @Override
    public final void applyTheme() {
        Activity activity = this.activity;
        Resources.Theme theme = activity.getTheme();
        c4.d_2.u(theme, "activity.theme");
        // Unlike the base version, only the theme overlay attribute is resolved here.
        applyThemeOverlay(theme, new TypedValue());
        ((ViewGroup) activity.getWindow().getDecorView()).setOnHierarchyChangeListener(this.hierarchyListener);
    }

    @Override
    public final void attachCallback(KeepCondition condition) {
        this.callback = condition;
        View content = this.activity.findViewById(16908290);
        ViewTreeObserver viewTreeObserver = content.getViewTreeObserver();
        ViewPreDrawListener viewPreDrawListener = this.pageListener;
        // A previous listener is removed only while the observer is still alive. The new kind 1
        // listener is then stored, so the next call can remove it.
        if (viewPreDrawListener != null && viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(viewPreDrawListener);
        }
        ViewPreDrawListener viewPreDrawListener2 = new ViewPreDrawListener(this, content, 1);
        viewTreeObserver.addOnPreDrawListener(viewPreDrawListener2);
        this.pageListener = viewPreDrawListener2;
    }
}
