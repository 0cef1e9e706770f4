/*
 * Receives code 1 for a failed connect or authorisation send, and 2 for a refusal.
 */
package com.zendatro.infs;

/** 长连接初始化失败 */
public interface OnTcpInitListener {
    void OnError(int code);
}
