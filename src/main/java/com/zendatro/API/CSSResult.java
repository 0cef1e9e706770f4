/*
 * Pairs a status of type T with a response of type V; set replaces both together.
 */
package com.zendatro.API;

public class CSSResult<T,V> {
	private T httpCode;
	private V httpResp;

	public V getResp() {
		return httpResp;
	}

	public T getStatus() {
		return httpCode;
	}

	public void set(T code, V resp) {
		this.httpCode = code;
		this.httpResp = resp;
	}
	
}
