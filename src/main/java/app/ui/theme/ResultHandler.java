/*
 * Small handler whose behaviour across several callback interfaces is fixed by kind, and only c
 * reads kind. Kind 0 answers false, and any other kind defers to BootstrapActivity.alwaysTrue.
 */
package app.ui.theme;

import androidx.activity.result.ActivityResult;

import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.internal.j_2;
import com.google.android.material.textfield.z_2;
import com.zendatro.nexring.ui.account.SignInFragment;
import com.zendatro.nexring.ui.bootstrap.BootstrapActivity;

import k2.q_2;

import app.shape.o_2;

public final class ResultHandler implements KeepCondition, m.a_2, o_2, j_2, z_2, androidx.activity.result.a_2 {
    public final int kind;

    public ResultHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void a(Object obj) {
        // Passes the received ActivityResult to SignInFragment.onAccountResult.
        SignInFragment.onAccountResult((ActivityResult) obj);
    }

    @Override
    public final Object apply() {
        int value = q_2.u;
        return null;
    }

    @Override
    public final l3.d_2 b(l3.d_2 input) {
        int value = MaskableFrameLayout.i;
        // An l3.a_2 input is rebuilt as an l3.c_2 from its a field; any other input is returned
        // unchanged.
        return input instanceof l3.a_2 ? new l3.c_2(((l3.a_2) input).a) : input;
    }

    @Override
    public final boolean c() {
        switch (this.kind) {
            case 0:
                return false;
            default:
                return BootstrapActivity.alwaysTrue();
        }
    }
}
