/*
 * Carries the outcome of an HttpNetWorkAsync request back to the AccountInlet that started it. It
 * does this through AccountInlet.dispatchResult, which runs processResult and notifies the
 * listener. The mode field records which request helper created the callback, but every mode value
 * takes the same dispatch path.
 */
package com.zendatro.account;

import com.zendatro.intf.OnHttpNetWorkResultListener;
import com.zendatro.net.HttpNetWorkResultBean;

/**
 * 结果回调
 */
public final class AccountResultCallback implements OnHttpNetWorkResultListener {
    /**
     * 0 when created by requestHttp, 1 when created by requestHttpWithCookie.
     */
    public final int mode;
    public final AccountInlet inlet;

    public AccountResultCallback(AccountInlet accountInlet, int mode) {
        this.mode = mode;
        this.inlet = accountInlet;
    }

    /**
     * 结果回调
     *
     * @param result 请求网络后的返回结果
     */
    @Override
    public final void onResult(HttpNetWorkResultBean result) {
        int i = this.mode;
        AccountInlet accountInlet = this.inlet;
        switch (i){
            case 0:
                AccountInlet.dispatchResult(accountInlet, result);
                return;
            default:
                AccountInlet.dispatchResult(accountInlet, result);
        }
    }
}
