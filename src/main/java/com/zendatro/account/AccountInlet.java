/*
 * Sends account requests such as existence checks, verification codes, registration, password
 * reset, mobile login and profile access. Each request builds a key-sorted parameter map and sends
 * it to the endpoint names of the AccountParam chosen at construction. Asynchronous requests go
 * through HttpNetWorkAsync with an AccountResultCallback, which returns the result into
 * processResult. processResult then turns the HTTP outcome into calls on the registered listener.
 * mobileLogin, getProfile and setProfile instead return their HttpResponse directly to the caller.
 * The listener must be set before a response arrives, or that result is dropped.
 */
package com.zendatro.account;

import android.content.Context;

import com.zendatro.API.CSSHttpUtil;
import com.zendatro.API.HttpResponse;
import com.zendatro.intf.AccountIntf;
import com.zendatro.intf.OnAccountResultListener;
import com.zendatro.net.HttpNetWork;
import com.zendatro.net.HttpNetWorkAsync;
import com.zendatro.net.HttpNetWorkResultBean;
import com.zendatro.util.Rc4Utils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInlet implements AccountIntf {
    /**
     * Failure code reported when the request produced no result bean at all.
     */
    public static final int NETWORK_IOEXCEPTION = -2;

    private final Context context;
    private final AccountParam accountParam;

    //true:第三方用户注册带手机号的 false:普通用户注册带手机号的
    private final boolean is3rd;

    /**
     * May be null, in which case processResult discards every result.
     */
    private OnAccountResultListener listener;

    public AccountInlet(Context context, int acc_type) {
        this.context = context;
        // True only for ACC_PARAM_TYPE_3RD. It decides how user names are shaped in
        // checkIsRegister and requestRegisterCode.
        is3rd = acc_type == AccountConfig.ACC_PARAM_TYPE_3RD;
        accountParam = AccountConfig.getInstance(context).getAccParam(acc_type);
    }

    /**
     * Reads the integer "state" field of the response body. A missing field yields 0 through
     * optInt, while unparsable JSON yields -1.
     */
    private int parseState(String state) {
        try {
            JSONObject obj = new JSONObject(state);
            return obj.optInt("state");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Maps outcomes to listener calls. HTTP 200 calls onAccountResultSuccess with the parsed
     * state, code -1 means no network and calls onAccountNetError, and any other code is passed
     * through as a failure (for example 404 gives onAccountResultFail(404)). A null bean gives a
     * failure with NETWORK_IOEXCEPTION.
     */
    private void processResult(HttpNetWorkResultBean result) {
        if (listener != null) {
            if (result != null) {
                if (result.getResultHttpCode() == HttpURLConnection.HTTP_OK) {
                    listener.onAccountResultSuccess(parseState(result.getResultRespone()));
                } else {
                    if (result.getResultHttpCode() == -1) {
                        // 网络断开连接，没有任何网络
                        listener.onAccountNetError();
                    } else {
                        listener.onAccountResultFail(result.getResultHttpCode());
                    }
                }
            } else {
                listener.onAccountResultFail(NETWORK_IOEXCEPTION);
            }
        }
    }

    private void requestHttp(final String subParam,
                             final TreeMap<String, String> paramDatas,
                             final boolean isCrypt) {
        // Passes a null host, leaving the target host to HttpNetWorkAsync, and tags the callback
        // with mode 0.
        new HttpNetWorkAsync(context, null, subParam, paramDatas, false,
                isCrypt, false, new AccountResultCallback(this, 0)).execute();
    }

    /**
     * 带cookie的网络请求
     *
     * @param host 服务器地址
     * @param subParam 二级目录
     * @param paramDatas 参数内容
     */
    private void requestHttpWithCookie(final String host,
                                       final String subParam,
                                       final TreeMap<String, String> paramDatas) {
        // Unlike requestHttp, this passes an explicit host and true for the last two flags, and
        // tags the callback with mode 1.
        new HttpNetWorkAsync(context, host, subParam, paramDatas, false,
                true, true, new AccountResultCallback(this, 1)).execute();
    }

    /**
     * Static bridge that lets AccountResultCallback reach the private processResult.
     */
    public static void dispatchResult(AccountInlet accountInlet, HttpNetWorkResultBean result) {
        accountInlet.processResult(result);
    }

    /**
     * set 结果返回监听对象
     *
     * @param listener result call back
     */
    public void setOnAccountResultListener(OnAccountResultListener listener) {
        this.listener = listener;
    }

    /**
     * 检验是否已经注册过邮箱账号
     *
     * @param userName 用户名
     * @param mPhone 手机帐号
     */
    @Override
    public synchronized void checkIsRegister(String userName, String mPhone) {
        if (is3rd) {  //第三方带手机号的 account是唯一标识,用户名不用携带
            if (userName.contains("@")) {
                userName = userName.split("@")[0];
            }
            TreeMap<String, String> paramDatas = new TreeMap<>();
            paramDatas.put("acc", userName);
            paramDatas.put("mp", mPhone);
            // This overload sends a fixed password value; the three-argument overload sends the
            // caller's password instead.
            paramDatas.put("pwd", "1234");

            requestHttp(accountParam.getCheckRegParam(), paramDatas, true);
        } else {
            // Appends the domain suffix unless the name already contains it, and sends it
            // unencrypted under "account" rather than "acc".
            if (userName.contains("@accounts.example") == false) {
                userName = userName.concat("@accounts.example");
            }

            TreeMap<String, String> paramDatas = new TreeMap<>();
            paramDatas.put("account", userName);

            requestHttp(accountParam.getCheckRegParam(), paramDatas, false);
        }
    }

    /**
     * 获取注册验证码
     *
     * @param userName 用户名
     * @param mPhone 手机帐号
     */
    @Override
    public synchronized void requestRegisterCode(String userName, String mPhone) {
        if (is3rd) {
            // Third-party accounts have no separate code request; the existence check is sent in
            // its place.
            checkIsRegister(userName, mPhone);
        } else {
            if (userName.contains("@accounts.example") == false) {
                userName = userName.concat("@accounts.example");
            }

            TreeMap<String, String> paramDatas = new TreeMap<>();
            paramDatas.put("account", userName);

            requestHttp(accountParam.getReqRegCodeParam(), paramDatas, false);
        }
    }

    /**
     * 注册新账号
     *
     * @param userName 用户名
     * @param code 验证码
     * @param pwd 用户密码
     */
    @Override
    public synchronized void register(String userName, String code, String pwd) {
        // Always strips the domain, whatever is3rd is, before sending the name as "acc".
        if (userName.contains("@")) {
            userName = userName.split("@")[0];
        }

        TreeMap<String, String> paramDatas = new TreeMap<>();
        paramDatas.put("acc", userName);
        paramDatas.put("code", code);
        paramDatas.put("pwd", pwd);

        requestHttp(accountParam.getRegParam(), paramDatas, true);
    }

    /**
     * 请求重置密码
     *
     * @param userName 用户名
     */
    @Override
    public synchronized void reqLosePwd(String userName) {
        if (userName.contains("@") == false) {
            userName = userName.concat("@accounts.example");
        }

        TreeMap<String, String> paramDatas = new TreeMap<>();
        paramDatas.put("acc", userName);

        requestHttp(accountParam.getReqLostPwdParam(), paramDatas, true);
    }

    /**
     * 获取注册验证码
     *
     * @param userName 用户名
     * @param phoneNumber 手机号码
     * @param oldPwd 原密码
     */
    @Override
    public synchronized void requestRegisterCode(String userName, String phoneNumber, String oldPwd) {
        if(is3rd) {
            // Delegates to the three-argument check, so oldPwd travels as the "pwd" parameter.
            checkIsRegister(userName, phoneNumber, oldPwd);
        } else {
            if (userName.contains("@accounts.example") == false ) {
                userName = userName.concat("@accounts.example");
            }
            TreeMap<String, String> paramDatas = new TreeMap<>();
            paramDatas.put("account", userName);

            requestHttp(accountParam.getReqRegCodeParam(), paramDatas, false);
        }
    }

    /**
     * 重置密码
     *
     * @param userName 用户名
     * @param code 验证码
     * @param pwd 用户密码
     */
    @Override
    public synchronized void resetPwd(String userName, String code, String pwd) {
        // The verification code goes under "val" and the new password under "new_pwd", matching
        // the reqLosePwd user-name rule.
        if (userName.contains("@") == false) {
            userName = userName.concat("@accounts.example");
        }

        TreeMap<String, String> paramDatas = new TreeMap<>();
        paramDatas.put("acc", userName);
        paramDatas.put("val", code);
        paramDatas.put("new_pwd", pwd);

        requestHttp(accountParam.getSetNewPwdParam(), paramDatas, true);
    }

    /**
     * 检验是否已经注册过邮箱账号
     *
     * @param userName 用户名
     * @param mPhone 手机帐号
     * @param pwd 用户密码
     */
    @Override
    public synchronized void checkIsRegister(String userName, String mPhone, String pwd) {
        // Same shaping as the two-argument overload, but the caller's password is sent.
        if (is3rd) {  //第三方带手机号的 account是唯一标识,用户名不用携带
            if (userName.contains("@")) {
                userName = userName.split("@")[0];
            }
            TreeMap<String, String> paramDatas = new TreeMap<>();
            paramDatas.put("acc", userName);
            paramDatas.put("mp", mPhone);
            paramDatas.put("pwd", pwd);


            requestHttp(accountParam.getCheckRegParam(), paramDatas, true);
        } else {
            if (userName.contains("@accounts.example") == false) {
                userName = userName.concat("@accounts.example");
            }

            TreeMap<String, String> paramDatas = new TreeMap<>();
            paramDatas.put("account", userName);

            requestHttp(accountParam.getCheckRegParam(), paramDatas, false);
        }
    }

    /**
     * 重置密码
     *
     * @param userName 用户名
     * @param oldPwd 原密码
     * @param newPwd 用户新密码
     */
    @Override
    public synchronized void reqLosePwd(String userName, String oldPwd, String newPwd) {
        if (userName.contains("@") == false) {
            userName = userName.concat("@accounts.example");
        }

        // Uses the same endpoint as the one-argument reqLosePwd but adds the old and new
        // passwords.
        TreeMap<String, String> paramDatas = new TreeMap<>();
        paramDatas.put("acc", userName);
        paramDatas.put("old_pwd", oldPwd);
        paramDatas.put("new_pwd", newPwd);

        requestHttp(accountParam.getReqLostPwdParam(), paramDatas, true);
    }

    /**
     * 邮箱注册
     *
     * @param email 邮箱
     * @param pwd 用户密码
     * @param code 验证码
     */
    @Override
    public void emailRegister(String email, String pwd, String code) {
        // The email methods are not synchronized and send the address unchanged, always with the
        // crypt flag set.
        TreeMap<String, String> paramDatas = new TreeMap<>();
        paramDatas.put("email", email);
        paramDatas.put("code", code);
        paramDatas.put("pwd", pwd);
        requestHttp(accountParam.getRegParam(), paramDatas, true);
    }

    /**
     * 请求邮箱注册验证码
     *
     * @param email 邮箱
     */
    @Override
    public void emailRequestRegister(String email) {
        TreeMap<String, String> paramDatas = new TreeMap<>();
        paramDatas.put("email", email);
        requestHttp(accountParam.getReqRegCodeParam(), paramDatas, true);
    }

    /**
     * 请求邮箱重置密码验证码
     *
     * @param email 邮箱
     */
    @Override
    public void emailRequestResetPsw(String email) {
        TreeMap<String, String> paramDatas = new TreeMap<>();
        paramDatas.put("email", email);
        requestHttp(accountParam.getReqLostPwdParam(), paramDatas, true);
    }

    /**
     * 邮箱重置密码
     *
     * @param email 邮箱
     * @param pwd 用户新密码
     * @param code 验证码
     */
    @Override
    public void emailResetPsw(String email, String pwd, String code) {
        TreeMap<String, String> paramDatas = new TreeMap<>();
        paramDatas.put("email", email);
        paramDatas.put("code", code);
        paramDatas.put("pwd", pwd);
        requestHttp(accountParam.getSetNewPwdParam(), paramDatas, true);
    }

    /**
     * 验证登录手机帐号
     *
     * @param icode 国家区号
     * @param no 手机号码
     * @param pwd 用户密码
     */
    @Override
    public HttpResponse mobileLogin(String icode, String no, String pwd) {
        // TreeMap sorts the keys, so the encoder sees icode, no, pwd in that order regardless of
        // insertion order.
        TreeMap<String, String> paramDatas = new TreeMap<>();
        paramDatas.put("no",no);
        paramDatas.put("pwd",pwd);
        paramDatas.put("icode",icode);
        AccountConfig appInfo = AccountConfig.getInstance(context);
        // Encodes the parameters with the app key and secret from AccountConfig. The GET goes to
        // host/loginParam, for the mobile type "<SERVER_DOMAIN>:10022/mb_login". With the base
        // AccountParam both parts are null and String.format writes them as the text "null".
        String params = Rc4Utils.doRc4_New(appInfo.getAppkey(), appInfo.getAppSecret(), paramDatas);
        return HttpNetWork.mHttpGet(String.format("http://%s/%s",
                accountParam.getHost(), accountParam.getLoginParam()), params);
    }

    /**
     * 获取手机注册验证码
     *
     * @param icode  国家区号
     * @param no 手机号码
     */
    @Override
    public void mobileRegister(String icode, String no) {
        TreeMap<String, String> paramDatas = new TreeMap<>();
        paramDatas.put("no",no);
        paramDatas.put("icode",icode);
        // For the mobile type this goes to mb_reg through the cookie-carrying request.
        requestHttpWithCookie(accountParam.getHost(), accountParam.getRegParam(),paramDatas);
    }

    /**
     * 验证手机注册验证码
     *
     * @param icode 国家区号
     * @param no 账号
     * @param code 请求验证码返回的sms码
     * @param pwd 用户密码
     */
    @Override
    public void mobileCheckVerifyCode(String icode, String no, String code, String pwd) {
        TreeMap<String, String> paramDatas = new TreeMap<>();
        paramDatas.put("no",no);
        paramDatas.put("pwd",pwd);
        paramDatas.put("icode",icode);
        paramDatas.put("code",code);
        // The SMS code check uses getReqRegCodeParam, which the mobile type maps to mb_cv.
        requestHttpWithCookie(accountParam.getHost(), accountParam.getReqRegCodeParam(),paramDatas);
    }

    /**
     * 验证手机帐号
     *
     * @param icode 国家区号
     * @param no 手机号码
     */
    @Override
    public void mobileResetPassword(String icode, String no) {
        TreeMap<String, String> paramDatas = new TreeMap<>();
        paramDatas.put("no",no);
        paramDatas.put("icode",icode);
        // Sends only number and area code to getSetNewPwdParam, which the mobile type maps to
        // mb_edit.
        requestHttpWithCookie(accountParam.getHost(), accountParam.getSetNewPwdParam(),paramDatas);
    }

    @Override
    public HttpResponse getProfile(String token) {
        HashMap<String, String> headerDatas = new HashMap<>();
        // The token is sent under "t" in the map passed as the second argument; the last two
        // arguments are null.
        headerDatas.put("t", token);
        return CSSHttpUtil.httpGet(String.format("http://%s/%s",
                accountParam.getHost(), accountParam.getProfileParam()), headerDatas, null, null);
    }

    @Override
    public HttpResponse setProfile(String token, String profile) {
        HashMap<String, String> headerDatas = new HashMap<>();
        headerDatas.put("t", token);
        // The profile text is sent under "c" next to the token and posted to the same profile path
        // that getProfile reads.
        headerDatas.put("c", profile);
        return CSSHttpUtil.httpPost(String.format("http://%s/%s",
                accountParam.getHost(), accountParam.getProfileParam()), headerDatas, null, null);
    }
}
