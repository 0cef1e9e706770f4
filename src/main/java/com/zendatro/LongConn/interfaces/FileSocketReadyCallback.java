package com.zendatro.LongConn.interfaces;

/** 长连接回调: 服务器拒绝了 token */
public interface FileSocketReadyCallback {
    void onGetOauthTokenFailed();
}
