/*
 * Applies theme attributes from the activity's theme and holds back drawing of the content view
 * while a KeepCondition reports true. The default condition is a kind 0 ResultHandler, which
 * reports false, so any listener releases drawing on its first pass.
 */
package app.ui.theme;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class ThemeHelper {
    public final Activity activity;
    public KeepCondition callback;

    public ThemeHelper(Activity activity) {
        c4.d_2.v(activity, "activity");
        this.activity = activity;
        this.callback = new ResultHandler(0);
    }

    public void applyTheme() {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = this.activity.getTheme();
        theme.resolveAttribute(2130969986, typedValue, true);
        // The drawable is loaded only when the attribute resolves, and the loaded result is not
        // kept.
        if (theme.resolveAttribute(2130969984, typedValue, true)) {
            theme.getDrawable(typedValue.resourceId);
        }
        theme.resolveAttribute(2130969704, typedValue, true);
        applyThemeOverlay(theme, typedValue);
    }

    public void attachCallback(KeepCondition condition) {
        this.callback = condition;
        View content = this.activity.findViewById(16908290);
        content.getViewTreeObserver().addOnPreDrawListener(new ViewPreDrawListener(this, content, 0));
    }

    public final void applyThemeOverlay(Resources.Theme theme, TypedValue typedValue) {
        // The activity theme changes only when the attribute resolves to a nonzero resource id. An
        // id of 0 means no resource, so the current theme stays.
        if (theme.resolveAttribute(2130969584, typedValue, true)) {
            int resourceId = typedValue.resourceId;
            if (resourceId != 0) {
                this.activity.setTheme(resourceId);
            }
        }
    }
}
