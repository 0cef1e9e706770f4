/*
 * Gets and sets a pack's hb sequence and gives its command word.
 */
package com.zendatro.moudles.base;

/** 长连接数据包: 指令字和心跳序号 */
public interface FileTcpPak {
    int getHb();

    void setHb(int hb);

    String getCmdWorld();
}
