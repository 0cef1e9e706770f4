/*
 * A Runnable that AccountViewModel starts on a new thread, so the synchronous sign-in calls stay
 * off the main thread. It only calls runMobileSignIn or runSignIn with its stored values. Those
 * methods post the resulting code back through HandlerHelperKt.post before the callback is
 * invoked.
 */
package com.zendatro.nexring.ui.account;

import kotlin.jvm.functions.Function1;

public final class SignInTask implements Runnable {
    // 0 signs in by mobile number, any other value by e-mail
    public final int mode;
    public final AccountViewModel viewModel;
    public final String account;
    public final String password;
    public final Function1 callback;

    /**
     * Unlike the field order, mode is the last argument.
     */
    public SignInTask(AccountViewModel viewModel, String account, String password, Function1 callback, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.account = account;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        String account = this.account;
        AccountViewModel viewModel = this.viewModel;
        Function1 callback = this.callback;
        String password = this.password;
        switch (mode) {
            case 0 -> AccountViewModel.runMobileSignIn(viewModel, account, password, callback);
            default -> AccountViewModel.runSignIn(viewModel, account, password, callback);
        }
    }
}
