/*
 * Pre-draw listener that cancels each drawing pass while its owner's KeepCondition reports true.
 * Once the condition turns false, it unregisters itself and lets that pass draw, so it releases
 * the view once.
 */
package app.ui.theme;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int kind;
    public final ThemeHelper owner;
    public final View view;

    public ViewPreDrawListener(ThemeHelper themeHelper, View view, int kind) {
        this.kind = kind;
        this.owner = themeHelper;
        this.view = view;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        int kind = this.kind;
        boolean ready = false;
        View view = this.view;
        ThemeHelper themeHelper = this.owner;
        // Both branches run the same check. Kind 1 reads the condition through a
        // SplashScreenHelper cast, so its owner must be one or the cast throws.
        switch (kind) {
            case 0:
                if (!themeHelper.callback.c()) {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    ready = true;
                }
                return ready;
            default:
                SplashScreenHelper splashScreenHelper = (SplashScreenHelper) themeHelper;
                if (!splashScreenHelper.callback.c()) {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    ready = true;
                }
                return ready;
        }
    }
}
