/*
 * A p1.b_2 whose saveState() picks its Bundle source from the type set at construction: 0 calls
 * ComponentActivity.a, 1 calls FragmentActivity.e, and any other value calls X() on a u0_2 target.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.u0_2;

public final class d_2 implements p1.b_2 {
    public final int a;
    public final Object b;

    public d_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override // p1.b_2
    public final Bundle saveState() {
        int type = this.a;
        Object target = this.b;
        switch (type) {
            case 0:
                return ComponentActivity.a((ComponentActivity) target);
            case 1:
                return FragmentActivity.e((FragmentActivity) target);
            default:
                return ((u0_2) target).X();
        }
    }
}
