package com.zendatro.LongConn.process;

/**
 * Sequence number of the packs written on one connection.
 */
public class CommonParam {
    public int seqNo;

    public synchronized int increase() {
        return ++seqNo;
    }
}
