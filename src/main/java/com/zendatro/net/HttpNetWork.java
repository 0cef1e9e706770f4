/*
 * Sends HTTP requests through OkHttp and reduces each reply to a status code plus body text. The
 * two overloads taking a String parameter swallow IOException and return an HttpResponse. The four
 * taking a byte array open an HttpURLConnection through OkUrlFactory, let IOException reach the
 * caller and return an HttpNetWorkResultBean. The cookie variants add a cookie jar persisted
 * through SharedPreferences, so cookies a server sets on one call can be sent on later ones. Every
 * method blocks the calling thread until the reply is read or a timeout fires.
 */
package com.zendatro.net;

import android.content.Context;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.zendatro.API.CSSLog;
import com.zendatro.API.HttpResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.OkUrlFactory;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpNetWork {

    /**
     * Synchronous POST that carries its parameters in the query string and sends an empty body. A
     * new client is built on each call, with 20 s connect, 80 s read and 20 s write limits, so no
     * connection pool or cookies are shared between calls.
     */
    public static HttpResponse mHttpPost(String url, String param) {
        HttpResponse mHttpResponse = new HttpResponse();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(80000, TimeUnit.MILLISECONDS)
                .writeTimeout(20000, TimeUnit.MILLISECONDS)
                .build();

        if (param != null && !param.equals("")) {
            url = url + "?" + param;
        }

        CSSLog.w("xc", "url = " + url);

        Request.Builder builder = new Request.Builder();
        builder.header("content-type", "text/html");
        builder.header("User-Agent", "OkHttp");
        // OkHttp rejects a POST without a body, so an empty byte array with no media type is sent,
        // and the content-type header set above is what the server sees.
        Request request = builder.url(url).post(RequestBody.create(null, new byte[0])).build();
        Call call = client.newCall(request);
        Response response;

        try {
            response = call.execute();
            // The code is recorded for any status, but body text only for 200; for other codes the
            // content stays as HttpResponse initialised it.
            mHttpResponse.setCode(response.code());
            if (response.code() == HttpURLConnection.HTTP_OK) {
                mHttpResponse.setContent(response.body().string());
            }
            // Closing releases the connection to the client; the body of a non-200 reply is closed
            // without being read.
            response.close();

        } catch (IOException e) {
            // A network failure or timeout lands here and content becomes "". If execute() itself
            // threw, setCode was never called, so the code keeps HttpResponse's initial value.
            e.printStackTrace();
            mHttpResponse.setContent("");
        }

        return mHttpResponse;
    }

    /**
     * Same flow as the String-parameter POST but sends a plain GET; timeouts, headers, query
     * building and failure handling are identical.
     */
    public static HttpResponse mHttpGet(String url, String param) {
        HttpResponse mHttpResponse = new HttpResponse();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(80000, TimeUnit.MILLISECONDS)
                .writeTimeout(20000, TimeUnit.MILLISECONDS)
                .build();

        if (param != null && !param.equals("")) {
            url = url + "?" + param;
        }

        CSSLog.w("xc", "url = " + url);

        Request.Builder builder = new Request.Builder();
        builder.header("content-type", "text/html");
        builder.header("User-Agent", "OkHttp");
        Request request = builder.url(url).build();
        Call call = client.newCall(request);
        Response response;

        try {
            response = call.execute();
            mHttpResponse.setCode(response.code());
            if (response.code() == HttpURLConnection.HTTP_OK) {
                mHttpResponse.setContent(response.body().string());
            }
            response.close();

        } catch (IOException e) {
            e.printStackTrace();
            mHttpResponse.setContent("");
        }

        return mHttpResponse;
    }

    /**
     * Post请求
     */
    public static HttpNetWorkResultBean mHttpPost(String urlPath, byte[] data) throws IOException {
        // Unlike the String overload, this POST writes data as the request body and lets
        // IOException reach the caller. The reply text comes from the error stream when the status
        // is not 200, so callers get the server's error body together with its code.
        StringBuilder stringBuilder = new StringBuilder();
        URL url = new URL(urlPath);
        String str = url.toString();
        InputStream inputStream;
        OutputStream outputStream;
        final int SOCKET_TIMEOUT = 15000;

        // A default OkHttpClient is wrapped by OkUrlFactory so the standard HttpURLConnection API
        // is served by OkHttp; the 15 s timeouts are set on the connection, not the client.
        OkHttpClient client = new OkHttpClient();
        OkUrlFactory factory = new OkUrlFactory(client);
        HttpURLConnection connection = factory.open(url);

        connection.setConnectTimeout(SOCKET_TIMEOUT);
        connection.setReadTimeout(SOCKET_TIMEOUT);
        connection.setRequestMethod("POST");
        // 接受输入流
        connection.setDoInput(true);
        // 发送POST请求
        connection.setDoOutput(true);

        // Content-Length is the exact byte count, e.g. "12" for a 12-byte array; data must not be
        // null, since its length is read here.
        connection.setRequestProperty("Content-Length", data.length + "");
        connection.setRequestProperty("User-Agent", "okhttp");
        // Order matters: method and headers must be set before connect(), and the body is written
        // and closed before getResponseCode() waits for the server's reply.
        connection.connect();

        outputStream = connection.getOutputStream();
        outputStream.write(data);
        outputStream.close();

        BufferedReader reader;

        //读取响应码
        int responseCode = connection.getResponseCode();

        // Only 200 reads the normal stream; any other code, including other 2xx codes, reads
        // getErrorStream().
        if (HttpURLConnection.HTTP_OK == responseCode) {
            inputStream = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream));
        } else {
            reader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
        }

        String line;
        // readLine strips line terminators, so a body "a\nb" is returned as "ab".
        while ((line = reader.readLine()) != null) {
            stringBuilder.append(line);
        }
        connection.disconnect();
        String readStr = stringBuilder.toString();

        HttpNetWorkResultBean bean = new HttpNetWorkResultBean();
        bean.setResultHttpCode(responseCode);
        bean.setResultRespone(readStr);

        return bean;
    }

    /**
     * 需要传入Cookie值的Post请求
     */
    public static HttpNetWorkResultBean mHttpPostWithCookie(Context context, String urlPath, byte[] data) throws IOException {
        // Same request as mHttpPost(String, byte[]) except the client carries a
        // PersistentCookieJar. Cookies the server sets are written through
        // SharedPrefsCookiePersistor for this context, and each call's new jar loads them back, so
        // they are replayed on matching later requests.
        StringBuilder stringBuilder = new StringBuilder();
        URL url = new URL(urlPath);
        String str = url.toString();
        InputStream inputStream;
        OutputStream outputStream;
        final int SOCKET_TIMEOUT = 15000;

        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new PersistentCookieJar(new SetCookieCache(),
                new SharedPrefsCookiePersistor(context)));
        OkHttpClient client = builder.build();

        OkUrlFactory factory = new OkUrlFactory(client);
        HttpURLConnection connection = factory.open(url);

        connection.setConnectTimeout(SOCKET_TIMEOUT);
        connection.setReadTimeout(SOCKET_TIMEOUT);
        connection.setRequestMethod("POST");
        // 接受输入流
        connection.setDoInput(true);
        // 发送POST请求
        connection.setDoOutput(true);

        connection.setRequestProperty("Content-Length", data.length + "");
        connection.setRequestProperty("User-Agent", "okhttp");
        connection.connect();

        outputStream = connection.getOutputStream();
        outputStream.write(data);
        outputStream.close();

        BufferedReader reader;

        //读取响应码
        int responseCode = connection.getResponseCode();

        if (HttpURLConnection.HTTP_OK == responseCode) {
            inputStream = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream));
        } else {
            reader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
        }

        String line;
        while ((line = reader.readLine()) != null) {
            stringBuilder.append(line);
        }
        connection.disconnect();
        String readStr = stringBuilder.toString();

        HttpNetWorkResultBean bean = new HttpNetWorkResultBean();
        bean.setResultHttpCode(responseCode);
        bean.setResultRespone(readStr);

        return bean;
    }


    /**
     * GET请求
     */
    public static HttpNetWorkResultBean mHttpGet(String urlPath, byte[] data) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        // A GET carries no body: the parameters go in the query, as in mHttpGet(String, String).
        URL url = new URL(urlPath + "?" + new String(data));

        CSSLog.w("HttpNetWork", "urlPath = " + url);

        InputStream inputStream;
        final int SOCKET_TIMEOUT = 8000;

        OkHttpClient client = new OkHttpClient();
        OkUrlFactory factory = new OkUrlFactory(client);
        HttpURLConnection connection = factory.open(url);

        connection.setConnectTimeout(SOCKET_TIMEOUT);
        connection.setReadTimeout(SOCKET_TIMEOUT);
        connection.setRequestMethod("GET");
        // 接受输入流
        connection.setDoInput(true);
        connection.setRequestProperty("User-Agent", "okhttp");

        BufferedReader reader;

        CSSLog.w("HttpNetWork", "connect()");
        // getResponseCode() below blocks until the status line arrives or the 8 s read limit
        // passes.
        connection.connect();

        CSSLog.w("HttpNetWork", "getInputStream()");

        CSSLog.w("HttpNetWork", "getResponseCode()");
        //读取响应码
        int responseCode = connection.getResponseCode();
        CSSLog.w("HttpNetWork", "responseCode = " + responseCode);

        if (HttpURLConnection.HTTP_OK == responseCode) {
            inputStream = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream));
        } else {
            reader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
        }

        String line;
        while ((line = reader.readLine()) != null) {
            stringBuilder.append(line);
        }
        connection.disconnect();
        String readStr = stringBuilder.toString();

        CSSLog.w("HttpNetWork", "readStr = " + readStr);

        HttpNetWorkResultBean bean = new HttpNetWorkResultBean();
        bean.setResultHttpCode(responseCode);
        bean.setResultRespone(readStr);

        return bean;
    }

    /**
     * Combines the query-string GET of mHttpGet(String, byte[]) with the persisted cookie jar of
     * mHttpPostWithCookie, using the same 8 s timeouts.
     */
    public static HttpNetWorkResultBean mHttpGetWithCookie(Context context, String urlPath, byte[] data) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        // A GET carries no body: the parameters go in the query, as in mHttpGet(String, String).
        URL url = new URL(urlPath + "?" + new String(data));

        CSSLog.w("HttpNetWork", "urlPath = " + url);

        InputStream inputStream;
        final int SOCKET_TIMEOUT = 8000;

        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new PersistentCookieJar(new SetCookieCache(),
                new SharedPrefsCookiePersistor(context)));
        OkHttpClient client = builder.build();

        OkUrlFactory factory = new OkUrlFactory(client);
        HttpURLConnection connection = factory.open(url);

        connection.setConnectTimeout(SOCKET_TIMEOUT);
        connection.setReadTimeout(SOCKET_TIMEOUT);
        connection.setRequestMethod("GET");
        // 接受输入流
        connection.setDoInput(true);
        connection.setRequestProperty("User-Agent", "okhttp");

        BufferedReader reader;

        connection.connect();

        int responseCode = connection.getResponseCode();

        CSSLog.w("HttpNetWork", "responseCode = " + responseCode);

        if (HttpURLConnection.HTTP_OK == responseCode) {
            inputStream = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream));
        } else {
            reader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
        }

        String line;
        while ((line = reader.readLine()) != null) {
            stringBuilder.append(line);
        }
        connection.disconnect();
        String readStr = stringBuilder.toString();

        CSSLog.w("HttpNetWork", "readStr = " + readStr);

        HttpNetWorkResultBean bean = new HttpNetWorkResultBean();
        bean.setResultHttpCode(responseCode);
        bean.setResultRespone(readStr);

        return bean;
    }

}
