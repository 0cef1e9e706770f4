/*
 * Holds two strings, an ack sequence number and an end queue number, with plain getters and
 * setters.
 */
package com.zendatro.LongConn.process;

public class SocketDataCache {
	private String ackSeqNo;
	
	private String endQueueNo;

	public String getAckSeqNo() {
		return ackSeqNo;
	}

	public String getEndQueueNo() {
		return endQueueNo;
	}

	public void setAckSeqNo(String ackSeqNo) {
		this.ackSeqNo = ackSeqNo;
	}

	public void setEndQueueNo(String endQueueNo) {
		this.endQueueNo = endQueueNo;
	}

}
