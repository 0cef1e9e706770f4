/*
 * Watches child views being added to or removed from a parent and acts according to kind. Kind 0
 * is built with a SplashScreenHelper and an activity: it waits for a SplashScreenView to appear in
 * the decor view, computes system window insets on it, then detaches itself. Kind 1 is built with
 * a ChipGroup: it keeps the group's checkable-group bookkeeping in step with the chips the group
 * holds. It then forwards each event to the listener held in wrapped, when one is set.
 */
package app.ui.theme;

import android.app.Activity;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.window.SplashScreenView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.WeakHashMap;

import p0.d1_2;
import p0.m0_2;

public final class ChipGroupListener implements ViewGroup.OnHierarchyChangeListener {
    /**
     * 0 selects the splash-screen path and any other value selects the chip-group path; the
     * constructor that is used sets it.
     */
    public int kind;
    public final KeyEvent.Callback group;
    /**
     * For kind 0 this holds the SplashScreenHelper. The chip path treats it as an optional
     * listener to forward to, and no constructor here sets it for that path.
     */
    public Object wrapped;

    public ChipGroupListener(SplashScreenHelper splashScreenHelper, Activity activity) {
        this.kind = 0;
        this.wrapped = splashScreenHelper;
        this.group = activity;
    }

    /**
     * The flags argument is never read; this only builds a kind 1 listener.
     */
    public ChipGroupListener(ChipGroup chipGroup, int flags) {
        this(chipGroup);
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public final void onChildViewAdded(View parent, View child) {
        int kind = this.kind;
        KeyEvent.Callback callback = this.group;
        switch (kind) {
            case 0:
                // Only the splash view triggers work here. Once it arrives, the listener removes
                // itself from the decor view, so later children are ignored.
                if (child instanceof SplashScreenView) {
                    SplashScreenHelper splashScreenHelper = (SplashScreenHelper) this.wrapped;
                    SplashScreenView splashScreenView = (SplashScreenView) child;
                    splashScreenHelper.getClass();
                    c4.d_2.v(splashScreenView, "child");
                    WindowInsets build = a0.a_2.f().build();
                    c4.d_2.u(build, "Builder().build()");
                    // The bounds start at the full integer range before the root view computes its
                    // system window insets into them.
                    Rect rect = new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
                    if (build == splashScreenView.getRootView().computeSystemWindowInsets(build, rect)) {
                        rect.isEmpty();
                    }
                    ((ViewGroup) ((Activity) callback).getWindow().getDecorView()).setOnHierarchyChangeListener(null);
                }
                return;
            default:
                ChipGroup chipGroup = (ChipGroup) callback;
                // Only direct Chip children of this group are tracked; any other view skips
                // straight to forwarding.
                if (parent == chipGroup && (child instanceof Chip)) {
                    // -1 means the chip has no id. The group keys chips by id, so a generated id
                    // is assigned; otherwise two chips without ids would collide under the same
                    // key.
                    if (child.getId() == -1) {
                        WeakHashMap weakHashMap = d1_2.a;
                        child.setId(m0_2.a());
                    }
                    com.google.android.material.internal.a_2 checkableGroup = chipGroup.k;
                    Chip chip = (Chip) child;
                    checkableGroup.a.put(chip.getId(), chip);
                    // A chip that arrives already checked is also handed to the checkable group's
                    // a method.
                    if (chip.isChecked()) {
                        checkableGroup.a(chip);
                    }
                    chip.setInternalOnCheckedChangeListener(new c2.c_2(checkableGroup, 10));
                }
                ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = (ViewGroup.OnHierarchyChangeListener) this.wrapped;
                if (onHierarchyChangeListener != null) {
                    onHierarchyChangeListener.onChildViewAdded(parent, child);
                    return;
                }
                return;
        }
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public final void onChildViewRemoved(View parent, View child) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                return;
            default:
                ChipGroup chipGroup = (ChipGroup) this.group;
                // Removal undoes the add path: the internal check listener is cleared and the
                // chip's id is dropped from both of the group's collections.
                if (parent == chipGroup && (child instanceof Chip)) {
                    com.google.android.material.internal.a_2 checkableGroup = chipGroup.k;
                    Chip chip = (Chip) child;
                    checkableGroup.getClass();
                    chip.setInternalOnCheckedChangeListener(null);
                    checkableGroup.a.remove(Integer.valueOf(chip.getId()));
                    checkableGroup.b.remove(chip.getId());
                }
                ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = (ViewGroup.OnHierarchyChangeListener) this.wrapped;
                if (onHierarchyChangeListener != null) {
                    onHierarchyChangeListener.onChildViewRemoved(parent, child);
                    return;
                }
                return;
        }
    }

    public ChipGroupListener(ChipGroup chipGroup) {
        this.kind = 1;
        this.group = chipGroup;
    }
}
