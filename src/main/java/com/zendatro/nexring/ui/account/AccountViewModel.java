/*
 * Holds the sign-in form state and signs a user in by e-mail or by mobile number. commit checks
 * the input and reports each problem code to the callback. When every check passes, it starts a
 * thread running SignInTask, which calls runSignIn or runMobileSignIn. On success those save the
 * token and credentials. The result code is then posted to handleSignInResult or
 * handleMobileSignInResult, which refresh stored BLE devices on 200, clear signInCommitting on any
 * other code, and finally invoke the callback.
 */
package com.zendatro.nexring.ui.account;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.zendatro.API.CSSResult;
import com.zendatro.API.HttpResponse;
import com.zendatro.account.AccountInlet;
import com.zendatro.nexring.App;
import com.zendatro.nexring.R;
import com.zendatro.nexring.ui.base.BaseViewModel;
import com.zendatro.nexring.util.AccountSp;
import com.zendatro.nexring.util.BleDevManager;
import com.zendatro.nexring.util.CssHttps;
import com.zendatro.nexring.util.HandlerHelperKt;
import com.zendatro.nexring.util.UtilsKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountViewModel extends BaseViewModel {
    private final MutableLiveData<String> account;
    private final MutableLiveData<String> password;
    /**
     * Set true when an attempt starts and set back to false only on failure, so after a 200 it
     * stays true.
     */
    private final MutableLiveData<Boolean> signInCommitting;

    public AccountViewModel(Application application) {
        super(application);
        this.account = new MutableLiveData<>();
        this.password = new MutableLiveData<>();
        this.signInCommitting = new MutableLiveData<>(Boolean.FALSE);
        String signInAccount = getApp().getSignInAccount();
        this.account.setValue(signInAccount);
        // The field starts empty even though a successful sign-in saves the password under
        // key_sign_in_password.
        this.password.setValue("");
        // A saved account that is not an e-mail address is a mobile number
        if (signInAccount.length() == 0 || UtilsKt.isEmailAddress(signInAccount)) {
            // Type 0 is e-mail, and an empty saved account also defaults to it.
            getApp().changeAccountType(0);
        } else {
            getApp().changeAccountType(1);
        }
    }

    /**
     * num is null when the token request returned no status, and that counts as a failure.
     */
    public static void handleSignInResult(Integer num, AccountViewModel accountViewModel, Function1 result) {
        if (num != null && num.intValue() == 200) {
            BleDevManager.Companion.getSingleton().refreshStorageBleDevice();
        } else {
            accountViewModel.signInCommitting.postValue(Boolean.FALSE);
        }
        result.invoke(num);
    }

    /**
     * Runs on a worker thread and calls mobileLogin with the country code fixed as +86. No inlet
     * or no response gives 201. An HTTP code other than 200 is passed through, and an empty body
     * gives 201. A body state other than 0 is passed on as the code, so HTTP 200 with state 3
     * yields 3. Only state 0 yields 200.
     */
    public static void runMobileSignIn(AccountViewModel accountViewModel, String mobile, String password, Function1 cb) {
        try {
            accountViewModel.signInCommitting.postValue(Boolean.TRUE);
            AccountInlet accountInlet = accountViewModel.getApp().getAccountInlet();
            HttpResponse response;
            if (accountInlet != null) {
                response = accountInlet.mobileLogin("+86", mobile, password);
            } else {
                response = null;
            }
            int code;
            if (response != null) {
                UtilsKt.logi("signInByMobile mobileLogin:" + response.getCode());
                int responseCode = response.getCode();
                // 200 is set ahead of time, and every failing branch below overwrites it.
                code = 200;
                if (responseCode == 200) {
                    CharSequence content = response.getContent();
                    if (content.length() > 0) {
                        JSONObject object = new JSONObject(response.getContent());
                        int state = object.optInt("state", 0);
                        if (state == 0) {
                            // getString throws JSONException when "t" is absent, and the catch
                            // below turns that into 201.
                            String signInToken = object.getString("t");
                            App app = accountViewModel.getApp();
                            app.setSignInToken(signInToken);
                            accountViewModel.getApp().putSpValue("key_sign_in_token", signInToken);
                            accountViewModel.getApp().putSpValue("key_sign_in_account", mobile);
                            accountViewModel.getApp().putSpValue("key_sign_in_password", password);
                            accountViewModel.getApp().putSpValue("key_agree_app",
                                    accountViewModel.getInteger(R.integer.config_new_agree_app_num));
                            // The token is also written to the oauth preferences; apply writes
                            // them asynchronously.
                            accountViewModel.getApp().getSharedPreferences("oauth", Context.MODE_PRIVATE).edit()
                                    .putString("token", signInToken).apply();
                            Pair<String, String> appKeySecret = accountViewModel.getApp().getAppKeySecret();
                            // CssHttps is initialised with the app key and secret plus these
                            // credentials, and AccountSp with the mobile number.
                            CssHttps.Companion.init(accountViewModel.getApp(), appKeySecret.getFirst(),
                                    appKeySecret.getSecond(), mobile, password);
                            AccountSp.Companion.init(accountViewModel.getApp(), mobile);
                        } else {
                            code = state;
                        }
                    } else {
                        code = 201;
                    }
                } else {
                    code = response.getCode();
                }
            } else {
                code = 201;
            }
            final int resultCode = code;
            HandlerHelperKt.post(() -> handleMobileSignInResult(resultCode, accountViewModel, cb));
        } catch (JSONException e) {
            HandlerHelperKt.post(() -> handleMobileSignInResult(201, accountViewModel, cb));
        } catch (Throwable t) {
            // Other throwables, checked ones included, are rethrown on the worker thread. No
            // result is posted, the callback is not invoked and signInCommitting stays true.
            throw sneakyThrow(t);
        }
    }

    /**
     * Runs on a worker thread. CssHttps is destroyed and re-initialised with these credentials
     * before getToken is called. Status 200 with a token longer than 11 characters gives 200. A
     * 200 with an empty body, or with a token of 11 characters or fewer, gives 201. Any other
     * status, null included, is passed through.
     */
    public static void runSignIn(AccountViewModel accountViewModel, String account, String password, Function1 result) {
        try {
            accountViewModel.signInCommitting.postValue(Boolean.TRUE);
            CssHttps.Companion companion = CssHttps.Companion;
            companion.destroy(accountViewModel.getApp());
            Pair<String, String> appKeySecret = accountViewModel.getApp().getAppKeySecret();
            companion.init(accountViewModel.getApp(), appKeySecret.getFirst(), appKeySecret.getSecond(), account,
                    password);
            CSSResult<Integer, String> token = companion.getSingleton().getToken();
            UtilsKt.logi("signIn cssResult:" + token.getStatus());
            Integer status = token.getStatus();
            Integer code;
            if (status != null && status.intValue() == 200) {
                int i = 200;
                String resp = token.getResp();
                String signInToken;
                if (resp != null && resp.length() > 0
                        && (signInToken = new JSONObject(resp).optString("token")).length() > 11) {
                    accountViewModel.getApp().setSignInToken(signInToken);
                    accountViewModel.getApp().putSpValue("key_sign_in_token", signInToken);
                    accountViewModel.getApp().putSpValue("key_sign_in_account", account);
                    accountViewModel.getApp().putSpValue("key_sign_in_password", password);
                    accountViewModel.getApp().putSpValue("key_agree_app",
                            accountViewModel.getInteger(R.integer.config_new_agree_app_num));
                    AccountSp.Companion.init(accountViewModel.getApp(), account);
                } else {
                    i = 201;
                }
                code = i;
            } else {
                code = token.getStatus();
            }
            HandlerHelperKt.post(() -> handleSignInResult(code, accountViewModel, result));
        } catch (JSONException e) {
            HandlerHelperKt.post(() -> handleSignInResult(201, accountViewModel, result));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Works like handleSignInResult, but takes the plain int code from the mobile path.
     */
    public static void handleMobileSignInResult(int code, AccountViewModel accountViewModel, Function1 cb) {
        if (code == 200) {
            BleDevManager.Companion.getSingleton().refreshStorageBleDevice();
        } else {
            accountViewModel.signInCommitting.postValue(Boolean.FALSE);
        }
        cb.invoke(Integer.valueOf(code));
    }

    /**
     * Each call starts a new thread; SignInTask mode 1 selects runSignIn.
     */
    private final void signIn(String account, String password, Function1 result) {
        new Thread(new SignInTask(this, account, password, result, 1)).start();
    }

    private final void signInByMobile(String mobile, String password, Function1 cb) {
        new Thread(new SignInTask(this, mobile, password, cb, 0)).start();
    }

    /**
     * The callback may be invoked more than once: an empty account with an empty password reports
     * -11 and then -13, and no sign-in starts. Account type 1 reports any nonzero code from
     * checkMobileValid. Any other type, or none, fails without a callback from the account check.
     * Only when every check passes are the LiveData fields set and a sign-in thread started.
     */
    public final void commit(String acc, String pwd, Function1<? super Integer, Unit> result) {
        boolean valid;
        Integer num = getApp().getAccountType().getValue();
        if (num == null || num.intValue() != 0) {
            if (num != null && num.intValue() == 1) {
                int checkMobileValid = UtilsKt.checkMobileValid(acc);
                valid = true;
                if (checkMobileValid != 0) {
                    valid = false;
                    result.invoke(Integer.valueOf(checkMobileValid));
                }
            } else {
                valid = false;
            }
        } else if (acc.length() == 0) {
            result.invoke(-11);
            valid = false;
        } else if (UtilsKt.isEmailAddress(acc)) {
            valid = true;
        } else {
            result.invoke(-12);
            valid = false;
        }
        // Password checks run for every account type, even after the account check has failed.
        if (pwd.length() == 0) {
            valid = false;
            result.invoke(-13);
        } else if (pwd.length() < 6) {
            valid = false;
            result.invoke(-14);
        }
        if (valid) {
            this.account.setValue(acc);
            this.password.setValue(pwd);
            Integer num2 = getApp().getAccountType().getValue();
            if (num2 == null || num2.intValue() != 0) {
                if (num2 != null && num2.intValue() == 1) {
                    signInByMobile(acc, pwd, result);
                }
            } else {
                signIn(acc, pwd, result);
            }
        }
    }

    public final MutableLiveData<String> getAccount() {
        return this.account;
    }

    public final MutableLiveData<String> getPassword() {
        return this.password;
    }

    public final MutableLiveData<Boolean> getSignInCommitting() {
        return this.signInCommitting;
    }

    // Rethrows any throwable, checked ones too, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
