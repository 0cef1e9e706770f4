package com.zendatro.intf;

/**
 * Outcome of an account request: the JSON state of a 200 reply, another HTTP code, or no network.
 */
public interface OnAccountResultListener {
    void onAccountResultSuccess(int state);

    void onAccountResultFail(int code);

    void onAccountNetError();
}
