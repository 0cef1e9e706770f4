/*
 * Backs the sign-up and password-reset screens for e-mail or mobile accounts. Requests go to the
 * app's AccountInlet, which answers through this object's OnAccountResultListener methods.
 * requestType records whether the last request was for a verification code (0) or the final commit
 * (1), and each answer is routed to the verify or the commit LiveData by that value. A successful
 * code request starts a 180-second countdown published through requestVerify. isResetPwd selects
 * reset calls over registration calls.
 */
package com.zendatro.nexring.ui.account;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.zendatro.account.AccountInlet;
import com.zendatro.intf.OnAccountResultListener;
import com.zendatro.nexring.App;
import com.zendatro.nexring.R;
import com.zendatro.nexring.ui.base.BaseViewModel;
import com.zendatro.nexring.util.UtilsKt;

import java.util.Timer;
import java.util.TimerTask;

public final class SignUpViewModel extends BaseViewModel implements OnAccountResultListener {
    private final MutableLiveData<String> account;
    private final MutableLiveData<Boolean> agreePolicy;
    private final MutableLiveData<Integer> commitFailCode;
    private final MutableLiveData<Integer> commitState;
    private int countDown;
    /**
     * Starts at -2 before any countdown; a countdown then posts 179 down to -1.
     */
    private final MutableLiveData<Integer> requestVerify;
    /**
     * Set just before each request, and the callbacks route each answer by its current value, so
     * an answer is filed under whichever request type was sent last.
     */
    private int requestType;
    private Timer timer;
    private final MutableLiveData<Integer> verifyFailCode;
    private final MutableLiveData<Integer> verifyState;
    private boolean isResetPwd;

    public SignUpViewModel(Application application) {
        super(application);
        this.agreePolicy = new MutableLiveData<>(Boolean.FALSE);
        this.requestVerify = new MutableLiveData<>(-2);
        this.verifyState = new MutableLiveData<>();
        this.commitState = new MutableLiveData<>();
        this.verifyFailCode = new MutableLiveData<>();
        this.commitFailCode = new MutableLiveData<>();
        this.account = new MutableLiveData<>("");
        AccountInlet accountInlet = getApp().getAccountInlet();
        if (accountInlet != null) {
            accountInlet.setOnAccountResultListener(this);
        }
    }

    /**
     * Runs on the Timer's own thread, hence postValue. The first tick fires at once, so 180
     * becomes 179. On the tick that takes it from 0 to -1, the timer cancels itself and clears the
     * field, and -1 is still posted.
     */
    private final void startCountDown() {
        this.countDown = 180;
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                SignUpViewModel.this.countDown = SignUpViewModel.this.countDown - 1;
                if (SignUpViewModel.this.countDown < 0) {
                    timer.cancel();
                    SignUpViewModel.this.timer = null;
                }
                SignUpViewModel.this.getRequestVerify().postValue(SignUpViewModel.this.countDown);
            }
        }, 0L, 1000L);
        this.timer = timer;
    }

    public final void changeAccountType() {
        // The listener is set again on whatever inlet getAccountInlet returns after the switch.
        getApp().changeAccountType();
        AccountInlet accountInlet = getApp().getAccountInlet();
        if (accountInlet != null) {
            accountInlet.setOnAccountResultListener(this);
        }
    }

    /**
     * Mobile accounts use mobileCheckVerifyCode for both reset and sign-up. E-mail uses
     * emailResetPsw or emailRegister, whose argument order puts the password before the code. An
     * account type other than 0 or 1, or a missing inlet, sends nothing, but requestType is still
     * set to 1.
     */
    public final void commit(String acc, String verify, String pwd) {
        this.requestType = 1;
        App app = (App) getApplication();
        if (this.isResetPwd) {
            Integer accountType = app.getAccountType().getValue();
            if (accountType == null || accountType.intValue() != 0) {
                if (accountType != null && accountType.intValue() == 1) {
                    AccountInlet accountInlet = app.getAccountInlet();
                    if (accountInlet != null) {
                        accountInlet.mobileCheckVerifyCode("+86", acc, verify, pwd);
                    }
                }
            } else {
                AccountInlet accountInlet = app.getAccountInlet();
                if (accountInlet != null) {
                    accountInlet.emailResetPsw(acc, pwd, verify);
                }
            }
        } else {
            Integer accountType = app.getAccountType().getValue();
            if (accountType == null || accountType.intValue() != 0) {
                if (accountType != null && accountType.intValue() == 1) {
                    AccountInlet accountInlet = app.getAccountInlet();
                    if (accountInlet != null) {
                        accountInlet.mobileCheckVerifyCode("+86", acc, verify, pwd);
                    }
                }
            } else {
                AccountInlet accountInlet = app.getAccountInlet();
                if (accountInlet != null) {
                    accountInlet.emailRegister(acc, pwd, verify);
                }
            }
        }
    }

    public final MutableLiveData<String> getAccount() {
        return this.account;
    }

    public final MutableLiveData<Boolean> getAgreePolicy() {
        return this.agreePolicy;
    }

    public final MutableLiveData<Integer> getCommitFailCode() {
        return this.commitFailCode;
    }

    public final MutableLiveData<Integer> getCommitState() {
        return this.commitState;
    }

    public final MutableLiveData<Integer> getRequestVerify() {
        return this.requestVerify;
    }

    public final MutableLiveData<Integer> getVerifyFailCode() {
        return this.verifyFailCode;
    }

    public final MutableLiveData<Integer> getVerifyState() {
        return this.verifyState;
    }

    public final boolean isResetPwd() {
        return this.isResetPwd;
    }

    public final void mobileSendVerifyCode(String mobile) {
        UtilsKt.loge("SignUpViewModel", "mobileSendVerifyCode mobile = ".concat(mobile));
        // Files the coming answer as a verification-code result.
        this.requestType = 0;
        App app = (App) getApplication();
        if (this.isResetPwd) {
            AccountInlet accountInlet = app.getAccountInlet();
            if (accountInlet != null) {
                accountInlet.mobileResetPassword("+86", mobile);
            }
        } else {
            AccountInlet accountInlet = app.getAccountInlet();
            if (accountInlet != null) {
                accountInlet.mobileRegister("+86", mobile);
            }
        }
    }

    @Override
    public void onAccountNetError() {
        UtilsKt.toast(getApp(), R.string.tip_no_internet);
    }

    @Override
    public void onAccountResultFail(int code) {
        UtilsKt.loge("SignUpViewModel", "onAccountResultFail requestType = " + this.requestType + ", code:" + code);
        int requestType = this.requestType;
        // Failures go to verifyFailCode for code requests and to commitFailCode for commits; any
        // other requestType drops them.
        if (requestType != 0) {
            if (requestType == 1) {
                // LiveData allows setValue only on the main thread, unlike the postValue used by
                // the timer.
                this.commitFailCode.setValue(Integer.valueOf(code));
            }
        } else {
            this.verifyFailCode.setValue(Integer.valueOf(code));
        }
    }

    @Override
    public void onAccountResultSuccess(int state) {
        UtilsKt.loge("SignUpViewModel", "onAccountResultSuccess requestType = " + this.requestType + ", state:" + state);
        int requestType = this.requestType;
        if (requestType == 0) {
            // Only state 0 starts the countdown, but the state is published either way.
            if (state == 0) {
                startCountDown();
            }
            this.verifyState.setValue(Integer.valueOf(state));
        } else if (requestType == 1) {
            this.commitState.setValue(Integer.valueOf(state));
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        Timer timer = this.timer;
        if (timer != null) {
            // Stops a running countdown so that it posts nothing after the model is cleared.
            timer.cancel();
        }
        AccountInlet accountInlet = getApp().getAccountInlet();
        if (accountInlet != null) {
            // Detaches this model so that the inlet no longer calls into it.
            accountInlet.setOnAccountResultListener((OnAccountResultListener) null);
        }
    }

    public final void sendVerifyCode(String acc) {
        UtilsKt.loge("SignUpViewModel", "sendVerifyCode acc = ".concat(acc));
        this.requestType = 0;
        App app = (App) getApplication();
        if (this.isResetPwd) {
            AccountInlet accountInlet = app.getAccountInlet();
            if (accountInlet != null) {
                accountInlet.emailRequestResetPsw(acc);
            }
        } else {
            AccountInlet accountInlet = app.getAccountInlet();
            if (accountInlet != null) {
                accountInlet.emailRequestRegister(acc);
            }
        }
    }

    /**
     * Read at each request, so it must be set before one is sent.
     */
    public final void setResetPwd(boolean isResetPwd) {
        this.isResetPwd = isResetPwd;
    }
}
