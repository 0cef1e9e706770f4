/*
 * Static helpers that make blocking HTTP GET and POST calls. Each call builds its own OkHttp
 * client, or an HttpURLConnection served through OkUrlFactory, and blocks the calling thread until
 * it finishes. The builder-based methods fill an HttpResponse with the status code and, only for
 * status 200, the body text or bytes; they can first pass the built request's text to an
 * HttpUrlCallback. mHttpGet and mHttpPost instead return a two-element array of status and body
 * and let IOException escape. Depending on the overload, query strings come from Rc4Utils,
 * MiscUtil or raw bytes.
 */
package com.zendatro.API;

import com.zendatro.Test.HttpUrlCallback;
import com.zendatro.oauth.MiscUtil;
import com.zendatro.util.Rc4Utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.OkUrlFactory;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CSSHttpUtil {
    /**
     * This is the content that httpPost leaves in place when no 200 response arrives.
     */
    protected static final String CONTROL_FAIL = "fail";
    protected static final String CONTROL_SUCCESS = "success";
    private static final String TAG = "CSSHttpUtil";

    public static HttpResponse httpGet(String cmd, String encryptionKey, String url, TreeMap<String, String> otherParams, HttpUrlCallback callback) {
        HttpResponse resp = new HttpResponse();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(80000, TimeUnit.MILLISECONDS)
                .writeTimeout(20000, TimeUnit.MILLISECONDS).build();

        // The query comes from Rc4Utils.doRc4_New applied to cmd, the key and otherParams, and is
        // appended after '?' only when it is non-null and non-empty; the read timeout is 80 s,
        // against 20 s for connect and write.
        String result = Rc4Utils.doRc4_New(cmd, encryptionKey, otherParams);
        if (null != result && !(result.equals(""))) {
            url = url + "?" + result;
        }
        // CSSLog.w has an empty body, so this call and the other w and e calls in this class log
        // nothing.
        CSSLog.w("xc", "url = " + url);
        Request.Builder builder = new Request.Builder();
        builder.header("content-type", "text/html");
        builder.header("User-Agent", "OkHttp");
        Request request = builder.url(url).build();
        // The callback receives the request's toString text before the call is sent; it never sees
        // the response.
        if (callback != null) {
            callback.mothGetCall(request.toString());
        }
        Response response = null;
        try {
            response = client.newCall(request).execute();
            resp.setCode(response.code());
            // Only status 200 stores a body; any other status records its code and leaves content
            // as HttpResponse initialised it. An IOException sets content to the empty string, and
            // the code holds the response status only if the failure came after execute returned.
            if (response.code() == HttpURLConnection.HTTP_OK) {
                String respStr = response.body().string();
                resp.setContent(respStr);
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
            resp.setContent("");
        }
        return resp;
    }

    /**
     * Starts from code -1 and content "fail", so a caller sees those values if the call throws
     * before a response arrives; a non-200 response sets its code but keeps "fail" as the content.
     */
    public static HttpResponse httpPost(String url, HashMap<String, String> postParams,
                                        TreeMap<String, String> headerParams, HttpUrlCallback callback) {
        CSSLog.e(TAG, url + " " + postParams);
        HttpResponse resp = new HttpResponse();
        resp.setCode(-1);
        resp.setContent(CONTROL_FAIL);
        // All three timeouts are 20 s here, unlike the 80 s read timeout used by the GET
        // overloads.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(20000, TimeUnit.MILLISECONDS).readTimeout(20000, TimeUnit.MILLISECONDS).writeTimeout(20000, TimeUnit.MILLISECONDS).build();
        // okHttpPostBody form-encodes the parameters; a null map sends an empty form.
        RequestBody body = okHttpPostBody(postParams);
        Request.Builder builder = new Request.Builder();
        builder.header("content-type", "text/html");
        builder.header("User-Agent", "OkHttp");
        // header() replaces any earlier value under the same name, so these entries override the
        // default content-type and User-Agent; the TreeMap applies them in key order.
        if (headerParams != null) {
            Iterator<String> it = headerParams.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                String value = headerParams.get(key);
                builder.header(key, value);
            }
        }
        Request request = builder.url(url).post(body).build();
        CSSLog.w("gc", "request= " + request.toString());
        if (callback != null) {
            callback.mothPostCall(request.toString());
        }
        Response response = null;
        try {
            response = client.newCall(request).execute();
            resp.setCode(response.code());
            if (response.code() == HttpURLConnection.HTTP_OK) {
                String respStr = response.body().string();
                resp.setContent(respStr);
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resp;
    }

    /**
     * Get方式请求
     *
     * @param urlPath url地址
     * @param cmdPkt  指令包
     * @return String[] 0: 网络请求状态码   1: 网络请求返回数据
     */
    public static String[] mHttpGet(String urlPath, byte[] cmdPkt) throws IOException {
        // 用于接收服务器响应结果的字符串
        StringBuffer result = new StringBuffer();
        // A malformed urlPath throws MalformedURLException, an IOException subtype, straight to
        // the caller, like every other I/O failure in this method.
        URL url = new URL(urlPath);

        CSSLog.w("lqm", "urlPath =" + url);
        OkHttpClient client = new OkHttpClient();
        // OkUrlFactory wraps a fresh OkHttpClient, so OkHttp serves this HttpURLConnection API.
        HttpURLConnection conn = new OkUrlFactory(client).open(url);
        conn.setConnectTimeout(8 * 1000);// 设置连接超时时间
        conn.setReadTimeout(8 * 1000);// 设置读取超时时间
        conn.setRequestMethod("GET");// 设置请求类型
        conn.setDoInput(true);// 设置是否要从 URL 连接读取数据 (默认为true)
        conn.setDoOutput(true);// 设置是否使用 URL 连接进行输出
        // cmdPkt must not be null: its length is sent as Content-Length, and the whole array is
        // written after connect.
        conn.setRequestProperty("Content-Length", "" + cmdPkt.length); //设置请求数据长度
        conn.setRequestProperty("User-Agent", "okhttp");// 设置所发出的 user agent字段值
        conn.connect();
        // 5.发送请求,写入指令包
        OutputStream os = conn.getOutputStream();
        os.write(cmdPkt);
        os.close();
        // 6.接收服务器响应
        InputStream is = null;

        int responseCode;
        BufferedReader in = null;
        // 7.判断请求是否成功
        responseCode = conn.getResponseCode();
        CSSLog.w("HttpNetWork", "responseCode = " + responseCode);
        // A 200 status reads the input stream and any other status reads the error stream; in both
        // cases the lines are joined with their line breaks removed.
        if (HttpURLConnection.HTTP_OK == responseCode) {
            is = conn.getInputStream();
            in = new BufferedReader(new InputStreamReader(is));
        } else {
            in = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
        }
        String str = "";
        while ((str = in.readLine()) != null) {
            result.append(str);
        }
        //关闭连接
        conn.disconnect();
        //返回状态码和请求结果
        return new String[]{responseCode + "", result.toString()};
    }

    /**
     * post 请求
     *
     * @param urlPath url地址
     * @param cmdPkt  指令包
     * @return String[] 0: 网络请求状态码   1: 网络请求返回数据
     */
    public static String[] mHttpPost(String urlPath, byte[] cmdPkt) throws IOException {
        // 用于接收服务器响应结果的字符串
        StringBuffer result = new StringBuffer();
        // Works like mHttpGet but uses POST; the same rules on cmdPkt, the error stream and the
        // joined lines apply.
        URL url = new URL(urlPath);

        CSSLog.w("lqm", "urlPath =" + url);
        OkHttpClient client = new OkHttpClient();
        HttpURLConnection conn = new OkUrlFactory(client).open(url);
        conn.setConnectTimeout(8 * 1000);// 设置连接超时时间
        conn.setReadTimeout(8 * 1000);// 设置读取超时时间
        conn.setRequestMethod("POST");// 设置请求类型
        conn.setDoInput(true);// 设置是否要从 URL 连接读取数据 (默认为true)
        conn.setDoOutput(true);// 设置是否使用 URL 连接进行输出
        conn.setRequestProperty("Content-Length", "" + cmdPkt.length); //设置请求数据长度
        conn.setRequestProperty("User-Agent", "okhttp");// 设置所发出的 user agent字段值
        conn.connect();
        // 5.发送POST请求,写入指令包
        OutputStream os = conn.getOutputStream();
        os.write(cmdPkt);
        os.close();
        // 6.接收服务器响应
        InputStream is = null;

        int responseCode;
        BufferedReader in = null;
        // 7.判断请求是否成功
        responseCode = conn.getResponseCode();
        CSSLog.w("HttpNetWork", "responseCode = " + responseCode);
        if (HttpURLConnection.HTTP_OK == responseCode) {
            is = conn.getInputStream();
            in = new BufferedReader(new InputStreamReader(is));
        } else {
            in = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
        }
        String str = "";
        while ((str = in.readLine()) != null) {
            result.append(str);
        }
        //关闭连接
        conn.disconnect();
        //返回状态码和请求结果
        return new String[]{responseCode + "", result.toString()};
    }

    /**
     * Adds each map entry as a form field in HashMap iteration order, which is unspecified; a null
     * map yields an empty form body.
     */
    private static RequestBody okHttpPostBody(HashMap<String, String> postParams) {
        FormBody.Builder builder = new FormBody.Builder();
        if (postParams != null) {
            Iterator<Map.Entry<String, String>> it = postParams.entrySet()
                    .iterator();
            Map.Entry<String, String> entry;
            while (it.hasNext()) {
                entry = it.next();
                builder.add((String) entry.getKey(), (String) entry.getValue());
            }
        }
        RequestBody body = builder.build();
        return body;
    }

    /**
     * Follows the same flow as the Rc4-based httpGet, but the query comes from
     * MiscUtil.joinString(postParams, true), and headerParams entries are added after the
     * defaults, replacing any header with the same name.
     */
    public static HttpResponse httpGet(String url, HashMap<String, String> postParams,
                                       TreeMap<String, String> headerParams, HttpUrlCallback callback) {
        HttpResponse resp = new HttpResponse();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(80000, TimeUnit.MILLISECONDS)
                .writeTimeout(20000, TimeUnit.MILLISECONDS).build();

        String result = MiscUtil.joinString(postParams,
                true);
        if (null != result && !(result.equals(""))) {
            url = url + "?" + result;
        }
        CSSLog.w("xc", "url = " + url);
        Request.Builder builder = new Request.Builder();
        builder.header("content-type", "text/html");
        builder.header("User-Agent", "OkHttp");
        if (headerParams != null) {
            Iterator<String> it = headerParams.keySet().iterator();

            while (it.hasNext()) {
                String key = it.next();

                String value = headerParams.get(key);

                builder.header(key, value);
            }
        }
        Request request = builder.url(url).build();
        if (callback != null) {
            callback.mothGetCall(request.toString());
        }
        Response response = null;
        try {
            response = client.newCall(request).execute();
            resp.setCode(response.code());
            if (response.code() == HttpURLConnection.HTTP_OK) {
                String respStr = response.body().string();
                resp.setContent(respStr);
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
            resp.setContent("");
        }
        return resp;
    }

    /**
     * Posts the raw bytes with 30 s timeouts; file must not be null, since its length is read for
     * Content-Length.
     */
    public static HttpResponse httpPost(String url, byte[] file) {
        System.out.print(url);
        System.out.print("file = " + Arrays.toString(file));
        HttpResponse resp = new HttpResponse();
        HttpURLConnection conn = null;
        try {
            URL path = new URL(url);

            OkHttpClient client = new OkHttpClient();
            conn = new OkUrlFactory(client).open(path);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Length", "" + file.length);
            conn.setRequestProperty("User-Agent", "okhttp");

            conn.connect();

            OutputStream out = conn.getOutputStream();

            out.write(file, 0, file.length);
            out.flush();
            out.close();


            int responseCode = conn.getResponseCode();

            resp.setCode(responseCode);
            // A non-200 status returns with only the code set; on 200, the body lines are joined
            // without line breaks into content. Exceptions are printed and leave any code already
            // set, and the finally block disconnects on every path, including these returns.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return resp;
            }


            InputStream is = conn.getInputStream();
            CSSLog.e("responseCode ", responseCode + "  responseCode");

            BufferedReader in = null;
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = new BufferedReader(new InputStreamReader(is));
            } else {
                in = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
            }
            String str;
            StringBuffer sb = new StringBuffer();
            while ((str = in.readLine()) != null) {
                sb.append(str);
            }
            resp.setContent(sb.toString());

            conn.disconnect();
            return resp;
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return resp;
    }

    /**
     * Downloads the body as raw bytes into setFile, reading 1 KB at a time; a non-200 status
     * returns with only the code, and a failure returns resp with whatever was set before the
     * exception.
     */
    public static HttpResponse httpGet(String url) {
        System.out.println(url);
        HttpResponse resp = new HttpResponse();
        HttpURLConnection conn = null;
        try {
            URL mURL = new URL(url);
            OkHttpClient client = new OkHttpClient();
            conn = new OkUrlFactory(client).open(mURL);
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("User-Agent", "okhttp");// 设置所发出的 user agent字段值
            conn.connect();
            int responseCode = conn.getResponseCode();
            resp.setCode(responseCode);
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return resp;
            }
            InputStream is = conn.getInputStream();

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            byteArrayOutputStream.close();
            is.close();
            conn.disconnect();
            resp.setFile(byteArrayOutputStream.toByteArray());
            return resp;
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return resp;
    }

    public static HttpResponse httpGet(String url, byte[] postParams, HttpUrlCallback callback) {
        HttpResponse resp = new HttpResponse();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(80000, TimeUnit.MILLISECONDS)
                .writeTimeout(20000, TimeUnit.MILLISECONDS).build();

        // Decodes postParams with the platform default charset and appends the text, unencoded,
        // after '?' when it is non-empty; postParams must not be null. Example: the bytes of
        // "a=1&b=2" give url?a=1&b=2.
        String result = new String(postParams);
        if (!(result.equals(""))) {
            url = url + "?" + result;
        }
        CSSLog.w("ccl", "queryParam = " + result);
        Request.Builder builder = new Request.Builder();
        builder.header("content-type", "text/html");
        builder.header("User-Agent", "OkHttp");

        Request request = builder.url(url).build();
        if (callback != null) {
            callback.mothGetCall(request.toString());
        }
        Response response = null;
        try {
            response = client.newCall(request).execute();
            resp.setCode(response.code());
            if (response.code() == HttpURLConnection.HTTP_OK) {
                String respStr = response.body().string();
                resp.setContent(respStr);
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
            resp.setContent("");
        }
        return resp;
    }

}
