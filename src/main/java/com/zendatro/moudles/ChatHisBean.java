package com.zendatro.moudles;

/** 历史消息: 1 文本, 2 媒体或行为 */
public interface ChatHisBean {
    int typeOfHisBean();
}
