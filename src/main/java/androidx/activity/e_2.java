/*
 * A c.b_2 callback that ignores the passed Context and, depending on its type, calls the static
 * ComponentActivity.b for 0 or FragmentActivity.d for any other value; the latter needs an
 * activity that is a FragmentActivity.
 */
package androidx.activity;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public final class e_2 implements c.b_2 {
    public final int a;
    public final ComponentActivity b;

    public e_2(ComponentActivity activity, int type) {
        this.a = type;
        this.b = activity;
    }

    @Override // c.b_2
    public final void a(Context context) {
        int type = this.a;
        ComponentActivity activity = this.b;
        switch (type) {
            case 0:
                ComponentActivity.b(activity);
                return;
            default:
                FragmentActivity.d((FragmentActivity) activity);
                return;
        }
    }
}
