/*
 * Values isCmdSocketClosed returns for the long connection's command socket.
 */
package com.zendatro.LongConn;

/** 长连接套接字状态 */
public enum SOCKETSTATE {
    socket_closed,
    socket_connected
}
