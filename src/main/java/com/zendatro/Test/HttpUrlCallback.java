package com.zendatro.Test;

/**
 * Receives the text of each request before it is sent.
 */
public interface HttpUrlCallback {
    void mothGetCall(String request);

    void mothPostCall(String request);
}
