package com.zendatro.intf;

import com.zendatro.net.HttpNetWorkResultBean;

/**
 * Result of an HttpNetWorkAsync request, null when it failed with an I/O error.
 */
public interface OnHttpNetWorkResultListener {
    void onResult(HttpNetWorkResultBean result);
}
