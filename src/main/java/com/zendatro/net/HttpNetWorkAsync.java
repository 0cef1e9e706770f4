/*
 * Runs one HttpNetWork request off the main thread and hands the result to a listener. The
 * constructor fixes the URL and encodes the parameters on the caller's thread. doInBackground
 * picks one of four HttpNetWork calls from the two flags, and onPostExecute delivers the bean on
 * the main thread.
 */
package com.zendatro.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.zendatro.API.CSSApi;
import com.zendatro.account.AccountConfig;
import com.zendatro.intf.OnHttpNetWorkResultListener;
import com.zendatro.util.Rc4Utils;

import java.io.IOException;
import java.util.TreeMap;

public class HttpNetWorkAsync extends AsyncTask<String, String, HttpNetWorkResultBean> {

    private static final String HTTP_PREFIX = "http://";
    private final OnHttpNetWorkResultListener listener;
    @SuppressLint("StaticFieldLeak")
    private final Context context;
    private final byte[] uploadParam;
    private final String path;
    /**
     * true selects GET, false selects POST.
     */
    private final boolean getOrPost;
    private final boolean doCookie;

    public HttpNetWorkAsync(Context context, String host, final String getTokenFormat,
                            final TreeMap<String, String> listParams, boolean getOrPost,
                            final boolean doRc4, final boolean doCookie,
                            OnHttpNetWorkResultListener listener) {
        this.context = context;
        this.listener = listener;
        this.getOrPost = getOrPost;
        this.doCookie = doCookie;

        if (host != null) {
            this.path = HTTP_PREFIX + host + "/" + getTokenFormat;
        } else {
            this.path = HTTP_PREFIX + CSSApi.getGetTokenHost() + "/" + getTokenFormat;
        }

        // These bytes become the GET query or the POST body; with doRc4 the app key and secret
        // from AccountConfig go to Rc4Utils.doRc4_New along with the parameters.
        if (doRc4) {
            AccountConfig config = AccountConfig.getInstance(context);
            String doRc4_new = Rc4Utils.doRc4_New(config.getAppkey(), config.getAppSecret(), listParams);
            this.uploadParam = doRc4_new.getBytes();
        } else {
            this.uploadParam = Rc4Utils.joinString(listParams, false).getBytes();
        }

    }

    @Override
    public HttpNetWorkResultBean doInBackground(String... params) {
        // The arguments passed to execute() are ignored; every input comes from the constructor.
        try {
            if (getOrPost) {
                if (doCookie) {
                    return HttpNetWork.mHttpGetWithCookie(context, path, uploadParam);
                } else {
                    return HttpNetWork.mHttpGet(path, uploadParam);
                }
            } else {
                if (doCookie) {
                    return HttpNetWork.mHttpPostWithCookie(context, path, uploadParam);
                } else {
                    return HttpNetWork.mHttpPost(path, uploadParam);
                }
            }
        } catch (IOException e) {
            // Failure reaches the listener as a null bean.
            return null;
        }
    }

    @Override
    public void onPostExecute(HttpNetWorkResultBean resultBean) {
        super.onPostExecute(resultBean);

        if (listener != null) {
            listener.onResult(resultBean);
        }
    }


}
