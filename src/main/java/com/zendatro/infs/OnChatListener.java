/*
 * TransmitCmdService calls it on a failed chat write or a non-zero reply.
 */
package com.zendatro.infs;

/** 聊天包发送失败 */
public interface OnChatListener {
    void OnError();
}
