package com.zendatro.infs;

/** 长连接重建过程: OnWait 报告进度, OnError 报告失败 */
public interface OnTcpReBuildListener {
    void OnError(int code);

    void OnWait(int code);
}
