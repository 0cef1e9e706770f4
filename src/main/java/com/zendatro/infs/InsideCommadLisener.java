/*
 * Callback interface with one method receiving an integer result code.
 */
package com.zendatro.infs;

/** 长连接指令结果 */
public interface InsideCommadLisener {
    void isOK(int code);
}
