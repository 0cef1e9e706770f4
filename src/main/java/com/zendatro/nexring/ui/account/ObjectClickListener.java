/*
 * Dispatches a click to one of three static handlers, chosen by action. Action 0 is the sign-in
 * button, 1 a sleep value item and any other value a sleep tag. The three stored objects are cast
 * for the chosen handler, so their order must match its parameters. For action 1 the target is a
 * Pair with the adapter second, while for the others the target is the fragment or adapter.
 */
package com.zendatro.nexring.ui.account;

import android.view.View;

import com.zendatro.nexring.databinding.FragmentSignInBinding;
import com.zendatro.nexring.ui.base.ItemViewHolder;
import com.zendatro.nexring.ui.sleep.details.SleepValueAdapter;
import com.zendatro.nexring.ui.sleep.tag.CommitTagAdapter;
import com.zendatro.nexring.ui.sleep.tag.DefaultTag;

import kotlin.Pair;

public final class ObjectClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object secondArg;
    public final Object thirdArg;

    public ObjectClickListener(Object target, Object secondArg, Object thirdArg, int action) {
        this.action = action;
        this.target = target;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object thirdArg = this.thirdArg;
        Object secondArg = this.secondArg;
        Object target = this.target;
        switch (action) {
            case 0 -> SignInFragment.onLoginClick((SignInFragment) target, (FragmentSignInBinding) secondArg, (AccountViewModel) thirdArg, view);
            case 1 -> SleepValueAdapter.onItemClick((Pair) target, (SleepValueAdapter) secondArg, (ItemViewHolder) thirdArg, view);
            default -> CommitTagAdapter.onTagClicked((CommitTagAdapter) target, (DefaultTag) secondArg, (ItemViewHolder) thirdArg, view);
        }
    }
}
