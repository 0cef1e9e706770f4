/*
 * Each callback gets a key, an operation name or file id, and a CSSResult pairing an Integer with
 * a String, Boolean or byte array.
 */
package com.zendatro.API;

/**
 * Results of the asynchronous CSSApi calls.
 */
public interface HttpAsyncCallBack {
    void onGetResult(String operation, CSSResult<Integer, String> result);

    void onGetSyncToResult(String fileId, CSSResult<Integer, Boolean> result);

    void onGetSyncFromResult(String fileId, CSSResult<Integer, byte[]> result);
}
