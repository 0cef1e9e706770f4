/*
 * Wraps a signed HTTP API and a TCP long connection behind one client. It picks API, token, file
 * and payment hosts from a cached or freshly fetched host list and obtains an OAuth token by
 * username/password or by a social account mask. It signs each request and retries on the next
 * port or host when a call gets no usable answer. The host state lives in static fields shared by
 * every instance: HOST, DOWNHOST, GET_TOKEN_HOST, PAYMENT_HOST, hostIndex, portsIndex and
 * portSize. checkHostports, setHosts and SwichedHost change these fields; until one of them runs,
 * the LTConfig defaults apply. Account, device, resource, control, sync and payment calls all go
 * through runEngine, while file transfers first fetch a file token through resource and then call
 * the file host directly.
 */
package com.zendatro.API;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zendatro.JsonObj.Direct_push;
import com.zendatro.JsonObj.HostPorts;
import com.zendatro.LongConn.SOCKETSTATE;
import com.zendatro.LongConn.TransmitCmdService;
import com.zendatro.LongConn.interfaces.FileSocketReadyCallback;
import com.zendatro.LongConn.process.ManageLongConnIp;
import com.zendatro.infs.InsideCommadLisener;
import com.zendatro.infs.InsideOfTcpListener;
import com.zendatro.infs.OnChatListener;
import com.zendatro.infs.OnTcpInitListener;
import com.zendatro.infs.OnTcpReBuildListener;
import com.zendatro.moudles.ChatPakg;
import com.zendatro.moudles.MaskBean;
import com.zendatro.oauth.MiscUtil;
import com.zendatro.oauth.OAuthUtil;
import com.zendatro.oauth.RsyncUtils;
import com.zendatro.oauth.TokenIssuer;
import com.zendatro.oauth.TokenIssuerOfSocal;
import com.zendatro.requestParam.DownloadParam;
import com.zendatro.requestParam.FileEnum;
import com.zendatro.requestParam.UploadParam;
import com.zendatro.util.Rc4Utils;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LT CSS API 请求类.
 *
 */
@SuppressLint("UseSparseArrays")
public class CSSApi implements InsideOfTcpListener {

    /**
     * Static, so every instance shares the preferences of whichever context was bound last,
     * through initCrashHandler or SwichedHost.setContext. Holds the token, whichHost, hostIndex,
     * portsIndex, lastReqTimeSec and the per-repo "timeStamp" keys.
     */
    protected static SharedPreferences mSharedPreferences;
    private static final String OAUTH_SP_TITLE = "oauth";
    /**
     * Preference file for the host list: one JSON entry per host under the keys "0", "1", …, plus
     * "expireDuration".
     */
    private static final String HOST_SP_TITLE = "HostPorts";

    private static String HOST = LTConfig.HOST;

    private static String DOWNHOST = LTConfig.DOWNHOST;

    /**
     * GEN_TK and SOCIAL_TK are built from this value, so initAddress must run again whenever it
     * changes.
     */
    private static String GET_TOKEN_HOST = LTConfig.GET_TOKEN_HOST;

    private static String PAYMENT_HOST = LTConfig.PAYMENT_HOST;

    /**
     * Passed, together with AUTHORIZE_URL and LOGIN_URL, to both token issuers in getToken.
     */
    private static String ACCESS_TOKEN_ENDPOINT;

    private static String AUTHORIZE_URL;

    private static String LOGIN_URL;

    /**
     * Token endpoint for password login; SOCIAL_TK plays the same role for the social login.
     */
    private static String GEN_TK;

    private static String SOCIAL_TK;

    private String username;

    private String password;

    private String apiKey;

    private String apiSecret;

    /**
     * Fetched lazily by getToken through getAccMask when empty, or set directly by getAccMaskOut.
     */
    private String lt_acc_mask;//第三方token标识

    /**
     * runEngine uses this to choose which credentials must be present: username/password when
     * true, soc_cid/soc_uid when false.
     */
    private boolean needUserName;//是否需要校验密码

    /**
     * getToken uses this to choose the issuer. Both constructors set it to the opposite of
     * needUserName.
     */
    private boolean Is_SOCIAL = false;//是平台登录吗

    private String platName;// 厂家名称
    private String soc_cid; //应用编号;
    private String soc_uid;//用户编号;

    /**
     * Index into the stored host list, so it also names the preference key of the current host's
     * JSON entry.
     */
    private static int hostIndex = 0;

    /**
     * A single index applied to the api, sso and file port lists alike; setHosts clamps it to the
     * size of the api list.
     */
    private static int portsIndex = 0;

    /**
     * Lifetime of the cached host list in seconds, compared against the time since lastReqTimeSec.
     */
    private static int expireDuration = 0;//到期时间，服务器默认配置的时间

    private static long lastReqTimeSec = 0;//上次获取主机的时间

    /**
     * The host entry that setHosts last applied. SwichedHost returns without switching while this
     * is null.
     */
    private static HostPorts currentHostPorts;

    /**
     * Host list from the latest successful routes lookup; storeDataToLocalSP writes it to
     * sharedPrefHost.
     */
    private static ArrayList<HostPorts> hostPort;

    private static final String upUrl = "http://%s/up",// 简单上传
            downUrl = "http://%s/down",// 简单下载
            ctrlUrl = "http://%s/ctrl/%s/%s/%s",// 用户方法
            resUrl = "http://%s/res/%s/%s/%s",// 用户方法
            logUpUrl = "http://%s/logup",//log上传
            downMultiUrl = "http://%s/down_multi";// 批量下载;

    private static SharedPreferences sharedPrefHost;
    /**
     * 上下文
     */
    private Context context;
    /**
     * The async modes need this; when it is missing they only print a stack trace and run nothing.
     */
    private HttpAsyncCallBack asyncInterface;
    /**
     * While this is set, runEngine builds a new TransmitCmdService with every fresh token it gets.
     */
    private FileSocketReadyCallback fileSocketReadyCallback;
    private TransmitCmdService transmitCmdService;
    private InsideCommadLisener commadLisener = new InsideCommadLisener() {
        @Override
        public void isOK(int code) {
        }
    };

    static {
        // Builds the token URLs from the LTConfig defaults, so token requests have an address
        // before any host lookup has run.
        initAddress();
    }

    /**
     * Password login. Binding the shared preferences in initCrashHandler is required before any
     * token or host state can be stored.
     */
    public CSSApi(Context context, String apiKey, String apiSecret, String username, String password) {
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
        this.username = username;
        this.password = password;
        needUserName = true;
        Is_SOCIAL = false;//非106第三方登录
        this.context = context;
        initCrashHandler(context);

    }

    /**
     * Social login: username and password stay unset, and runEngine checks soc_cid and soc_uid
     * instead.
     */
    public CSSApi(Context context, String apiKey, String apiSecret, String soc_cid, String soc_uid, String platName) {
        needUserName = false;
        Is_SOCIAL = true;
        this.context = context;
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
        this.soc_cid = soc_cid;
        this.soc_uid = soc_uid;
        this.platName = platName;
        initCrashHandler(context);

    }

    public static String getApiHost() {
        return HOST;
    }

    public static String getHostForPayment() {
        return PAYMENT_HOST;
    }

    public static String getGetTokenHost() {
        return GET_TOKEN_HOST;
    }

    /**
     * Applies one host entry. The api host name is used for the API, token and file addresses, and
     * the one portsIndex selects the port in each list. Example: api ports [80, 81] with
     * portsIndex 3 clamp portsIndex to 1, giving HOST "h:81", and the sso and file ports are also
     * taken at index 1, so those lists need at least that many entries. initAddress then rebuilds
     * the token URLs.
     */
    private static synchronized void setHosts(HostPorts hosts) {
        String host = hosts.getApi().getHost();
        PAYMENT_HOST = hosts.getPay().getHost();
        portSize = hosts.getApi().getPorts().size();
        if (portsIndex >= portSize) {
            portsIndex = portSize - 1;
        }
        HOST = host + ":" + hosts.getApi().getPorts().get(portsIndex);
        GET_TOKEN_HOST = host + ":" + hosts.getSso().getPorts().get(portsIndex);
        DOWNHOST = host + ":" + hosts.getFile().getPorts().get(portsIndex);
        initAddress();
        portSize = hosts.getApi().getPorts().size();
        CSSLog.showLog("", "HOST:----" + HOST + "  GET_TOKEN_HOST  " + GET_TOKEN_HOST);
    }

    /**
     * 检查并初始化主机端口配置
     *
     * @param context
     * @param useOfl  false使用在线ip,true 使用离线ip端口配置
     */
    public static boolean checkHostports(Context context, boolean useOfl) {
        // The offline mode hands a fixed direct-push config with a single port to
        // ManageLongConnIp, does no HTTP host lookup, and always returns true.
        if (useOfl) {
            ArrayList<Integer> porterts = new ArrayList<>();
            porterts.add(25712);
            Direct_push direct_push = new Direct_push();
            direct_push.setHost(LTConfig.SETVER_IP_ADDR);
            direct_push.setPorts(porterts);
            direct_push.setTtl(88640);
            ManageLongConnIp.getInstance().initDirect_push(context, direct_push);
            return true;
        } else {
            // Clears the indexes so that values from an earlier run cannot carry over; they are
            // reloaded from preferences only if the cache turns out to be fresh.
            initHostPortIndex();
            long currentTime = System.currentTimeMillis() / 1000;// 当前时间s
            SharedPreferences mSharedPreferences =
                    context.getApplicationContext().getSharedPreferences(
                            OAUTH_SP_TITLE, Context.MODE_PRIVATE);
            SharedPreferences sharedPrefHost = context.getApplicationContext().
                    getSharedPreferences(HOST_SP_TITLE, Context.MODE_PRIVATE);


            // The two values come from two different preference files. On a first run both are 0,
            // so the elapsed time exceeds 0 and the routes are fetched. Example: last fetch at
            // 1000 s, ttl 600, now 1500 gives an elapsed 500 ≤ 600, so the cache is used.
            expireDuration = sharedPrefHost.getInt("expireDuration", 0);// 默认到期时间
            lastReqTimeSec = mSharedPreferences.getLong("lastReqTimeSec", 0);// 上次请求服务器时间

            boolean isOldHostSpDateEffective =
                    (currentTime - lastReqTimeSec) <= expireDuration;// 老数据是否有效

            HostPorts hostPorts;
            // checkPayHost reads hostIndex while it is still 0 from the reset above, so it checks
            // entry "0" before the saved hostIndex is loaded on the next line.
            if (isOldHostSpDateEffective && checkPayHost(sharedPrefHost)) {
                hostIndex = mSharedPreferences.getInt("hostIndex", 0);
                portsIndex = mSharedPreferences.getInt("portsIndex", 0);
                // getHostFromLocalSrc also calls setHosts, so HOST and the other addresses are
                // updated here as a side effect.
                hostPorts = getHostFromLocalSrc(sharedPrefHost.getString(hostIndex + "",
                        ""));
                Direct_push direct_push = hostPorts.getDirect_push();
                // When the entry has no direct-push host, the API host is used in its place.
                if (direct_push.getHost() == null) {
                    hostPorts.getDirect_push().setHost(hostPorts.getApi().getHost());
                }
                ManageLongConnIp.getInstance().initDirect_push(context, direct_push);
                return true;
            } else {
                // Returns false when the gateway address cannot be resolved or no host list comes
                // back.
                boolean result = getHostsFromRoutes(context);
                if (result) {
                    if (currentHostPorts.getDirect_push().getHost() == null) {
                        currentHostPorts.getDirect_push().setHost(currentHostPorts.getApi().getHost());
                    }
                    ManageLongConnIp.getInstance().initDirect_push(context, currentHostPorts.getDirect_push());
                    return true;
                } else {
                    return false;
                }
            }
        }


    }

    /**
     * 检查支付host
     */
    public static boolean checkPayHost(SharedPreferences preferences) {
        // An absent key yields "", which Gson parses to null. The NullPointerException raised by
        // that, or by an entry with no pay section, turns into false.
        String content = preferences.getString(hostIndex + "", "");
        Gson gson = new Gson();
        HostPorts hp = gson.fromJson(content, HostPorts.class);
        try {
            hp.getPay().getHost();
            return true;
        } catch (NullPointerException e) {
            return false;
        }
    }

    /**
     * Writing a null string through the editor removes the stored "token" key.
     */
    public static void clearCache(Context context) {
        context.getSharedPreferences(OAUTH_SP_TITLE,
                Context.MODE_PRIVATE).edit().putString("token", null).commit();
    }

    /**
     * setHosts calls this after every host change so the token endpoints follow GET_TOKEN_HOST.
     */
    private static void initAddress() {
        GEN_TK = "http://" + GET_TOKEN_HOST + "/" + LTConfig.TK;
        SOCIAL_TK = "http://" + GET_TOKEN_HOST + "/social_tk";
    }

    private void uploadExceptions() {
        // exceptions
        String exceptions = mSharedPreferences.getString("exceptions", "");
        if (exceptions.equals("")) {
            return;
        }
    }

    /**
     * 初始化 oauth 相关
     */
    private void initCrashHandler(Context context) {

        mSharedPreferences = context.getSharedPreferences(OAUTH_SP_TITLE,
                Context.MODE_PRIVATE);
        sharedPrefHost = context.getApplicationContext().
                getSharedPreferences(HOST_SP_TITLE, Context.MODE_PRIVATE);
    }

    /**
     * 根据对应的方法, 跟风相应的参数返回数据格式
     */
    private HashMap<String, String> packSignature(String verb, String path,
                                                  HashMap<String, String> dict, String[] token) {
        CSSLog.w("gz", "verb = " + verb);
        CSSLog.w("gz", "path = " + path);
        if (dict != null) {
            CSSLog.w("gz", "dict = " + dict.toString());
        }
        CSSLog.w("gz", "token = " + token[1]);
        String str = OAuthUtil.getSignature(path, dict, verb, apiKey, apiSecret);
        CSSLog.w("gz", "signature = " + str);

        if (dict != null) {
            dict.put("_sign", str);
            dict.put("_tk", token[1]);
        } else {
            dict = new HashMap<String, String>();
            dict.put("_sign", str);
            dict.put("_tk", token[1]);
        }

        return dict;
    }

    //请求结束时，移除 参数_sig和_tk
    private void removeSignTk(HashMap<String, String> dict) {
        if (dict != null) {
            if (dict.containsKey("_sign"))
                dict.remove("_sign");
            if (dict.containsKey("_tk"))
                dict.remove("_tk");
        }
    }

    /**
     * 获取token
     */
    private String[] getToken(int countDigit) {
        if (Is_SOCIAL) {
            CSSLog.w("lqm", "lt_acc_mask = " + lt_acc_mask);
            if (TextUtils.isEmpty(lt_acc_mask)) {
                lt_acc_mask = getAccMask(platName, soc_cid, soc_uid);
            }
            TokenIssuerOfSocal tokenIssuer = new TokenIssuerOfSocal(apiKey,
                    apiSecret, lt_acc_mask, soc_uid, mSharedPreferences);

            String[] token = tokenIssuer.getToken(countDigit > 0, SOCIAL_TK,
                    AUTHORIZE_URL, ACCESS_TOKEN_ENDPOINT, LOGIN_URL, null);
            CSSLog.w("lqm", "token = " + Arrays.toString(token));
            return token;
        } else {
            TokenIssuer tokenIssuer = new TokenIssuer(apiKey, apiSecret, username,
                    password, mSharedPreferences);
            String[] token = tokenIssuer.getToken(countDigit > 0, GEN_TK,
                    AUTHORIZE_URL, ACCESS_TOKEN_ENDPOINT, LOGIN_URL, null);
            return token;
        }

    }

    /**
     * Number of api ports of the current host. SwichedHost moves to the next host when the
     * advanced port index reaches this value.
     */
    private static int portSize;

    /**
     * Saves hostIndex, portsIndex and lastReqTimeSec so the next checkHostports can resume on the
     * same host and port while the cache is fresh.
     */
    private static void setWhichHost(int whichHost) {
        mSharedPreferences.edit().putInt("whichHost", whichHost).commit();
        mSharedPreferences.edit().putInt("hostIndex", hostIndex).commit();
        mSharedPreferences.edit().putInt("portsIndex", portsIndex).commit();
        mSharedPreferences.edit().putLong("lastReqTimeSec", lastReqTimeSec).commit();
    }

    /**
     * Defaults to 1. The value only passes through SwichedHost and comes back to setWhichHost.
     */
    private int gethostNumber() {
        return mSharedPreferences.getInt("whichHost", 1);
    }

    /**
     * Each host goes under its index as the key. "expireDuration" is rewritten on every pass, so
     * the api ttl of the last host wins: ttls 600 then 300 store 300.
     */
    private static void storeDataToLocalSP(Context context) {
        SharedPreferences sharedPrefHost = context.getApplicationContext().getSharedPreferences(HOST_SP_TITLE, Context.MODE_PRIVATE);
        String content = "";
        Gson gson = new Gson();
        for (int i = 0; i < hostPort.size(); i++) {
            content = gson.toJson(hostPort.get(i));
            CSSLog.showLog("storeDataToLocalSp", content);
            sharedPrefHost.edit().putString(i + "", content).commit();
            sharedPrefHost.edit().putInt("expireDuration", hostPort.get(i).getApi().getTtl()).commit();//到期时间
        }
    }

    private static void initHostPortIndex() {
        hostIndex = 0;
        portsIndex = 0;
        expireDuration = 0;
        lastReqTimeSec = 0;
        portSize = 0;
    }

    /**
     * 直连网关失效后，重新获取主机和端口
     */
    public static boolean getHostsFromRoutes(Context context) {
        // An UnknownHostException leaves ipAddresses null, which returns false below.
        ArrayList ipAddresses = null;
        try {
            ipAddresses = ServerHostHanlder.getIpAddressFromServer();
            CSSLog.showLog("getHostsFromRoutes_FromServer", "" + ipAddresses);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        if (null == ipAddresses) {
            // 解析网关地址失败
            return false;
        }

        try {
            hostPort = ServerHostHanlder.getHostPort(ipAddresses);
        } catch (JSONException | JsonParseException e) {
            e.printStackTrace();
        }

        // A null or empty host list means there is no host to use, so the method returns false.
        if (hostPort == null || hostPort.size() == 0) {
            // 没有可用的主机
            return false;
        }

        // Stamps the fetch time so that checkHostports can later judge whether the cache is still
        // fresh.
        lastReqTimeSec = System.currentTimeMillis() / 1000;

        storeDataToLocalSP(context);
        // Applies the entry at hostIndex, which checkHostports has already reset to 0 before
        // calling this.
        intRoutesHost();
        return true;
    }

    private static void intRoutesHost() {
        currentHostPorts = hostPort.get(hostIndex);
        setHosts(currentHostPorts);
    }

    /**
     * The content must parse to a HostPorts that has api, pay, sso and file sections, because
     * setHosts reads every one of them.
     */
    public static HostPorts getHostFromLocalSrc(String content) {
        Gson gson = new Gson();
        currentHostPorts = gson.fromJson(content, HostPorts.class);
        setHosts(currentHostPorts);
        return currentHostPorts;
    }

    /**
     * Decides after each response whether runEngine should retry on another port or host. The
     * codes "200", "400" and "500" count as answered; any other code, a 401 included, moves on.
     */
    public static class SwichedHost {

        private int hostNumber;
        private String path;
        private boolean myResult;
        private boolean loopDone;
        private String responseCode;
        private int portIndexInner;
        private Context context;

        public SwichedHost(String path, int hostNumber, String responseCode) {
            this.path = path;
            this.hostNumber = hostNumber;
            this.responseCode = responseCode;
        }

        public String getPath() {
            return path;
        }

        /**
         * Runs under the class lock because it reads and writes the shared static host state.
         * Example: portSize 2, portsIndex 1 and code "0" advance the index to 2, which equals
         * portSize, so the next host entry is loaded at port 0. When there is no next entry,
         * hostIndex wraps to 0 and loopDone ends the retries.
         */
        public SwichedHost invoke() {
            synchronized (CSSApi.class) {
            portIndexInner = portsIndex;
            if (!(responseCode.equals("200") || responseCode.equals("400") || responseCode.equals("500"))) {
                CSSLog.showLog("", "SwichedHost:----" + portsIndex);
                String originHost = HOST;
                if (++portIndexInner == portSize) {//如果portIndex等于本次Host应用服务器的最后一个端口,紧接着请求下一个Host
                    hostIndex++;
                    portsIndex = portIndexInner = 0;
                    String content = sharedPrefHost.getString(hostIndex + "", null);
                    if (content != null) {
                        currentHostPorts = getHostFromLocalSrc(content);
                    } else {
                        hostIndex = 0;
                        loopDone = true;
                        setWhichHost(hostNumber);
                        return this;
                    }
                }
                portsIndex = portIndexInner;
                // With no host ever applied, this returns with both flags false, so runEngine
                // treats the current response as final.
                if (currentHostPorts == null) {
                    return this;
                }
                setHosts(currentHostPorts);
                path = path.replaceAll(originHost, HOST);
                myResult = true;
            } else {
                // An answered code saves the current host and port so that later runs start from
                // the one that worked.
                setWhichHost(hostNumber);
                myResult = false;
            }
            return this;
            }
        }

        public boolean isLoopDone() {
            return loopDone;
        }

        public boolean isSwiching() {
            return myResult;
        }

        /**
         * Rebinds the shared static preferences to this context's application preferences.
         */
        public void setContext(Context context) {
            this.context = context;
            mSharedPreferences =
                    context.getApplicationContext().getSharedPreferences
                            (OAUTH_SP_TITLE, Context.MODE_PRIVATE);

            sharedPrefHost =
                    context.getApplicationContext().getSharedPreferences
                            (HOST_SP_TITLE, Context.MODE_PRIVATE);

        }

    }

    /**
     * 获取token、签名并发送请求，失败时切换主机端口重试
     */
    private String[] runEngine(final String verb, String path,
                               HashMap<String, String> dict) {
        int hostNumber = gethostNumber();
        int countDigit = 0;//统计重新连接的次数
        do {
            // 当用户名密码未赋值，使用者选择第三方登录时
            if (needUserName && (username == null || password == null)) {
                return new String[]{"1011",
                        "username or password cannot be NULL"};
            } else if (!needUserName && (TextUtils.isEmpty(soc_cid) || TextUtils.isEmpty(soc_uid))) {
                return new String[]{"1011",
                        "soc_cid or soc_uid cannot be NULL"};
            }
            // 获取Token
            String[] token = getToken(countDigit);
            // 当请求方法结束时，移除参数 _sign 和_tk
            removeSignTk(dict);
            // 判断服务器响应的状态码是否为401
            String code = token[0];
            if (code.equals("401")) {
                // 当请求次数低于3次时，重新连接,直到退出
                if (++countDigit < 3) {
                    continue;
                } else {
                    return token;
                }
            }
            // Each token fetch replaces the long-connection service with a new one built on that
            // token.
            if (fileSocketReadyCallback != null) {
                TransmitCmdService.nullCmdTransmitService();
                TransmitCmdService.newInstance(token[1], fileSocketReadyCallback, this);
            }

            CSSLog.showLog("token  ", token[0] + " ");
            // The token's own code goes through failover as well: a token call with no answer
            // switches the host before any request is sent.
            SwichedHost switchedResult = new SwichedHost(path, hostNumber, token[0])
                    .invoke();

            if (switchedResult.isLoopDone()) {
                return token;
            } else if (switchedResult.isSwiching()) {
                path = switchedResult.getPath();
                continue;
            }

            // dict is reassigned because packSignature returns a new map when dict was null.
            dict = packSignature(verb, path, dict, token);

            String[] resp = request(verb, path, dict);
            CSSLog.showLog("CSSAPi  ", resp[0] + " ");
            if (resp[0].equals("401") && ++countDigit < 3) {
                continue;
            }

            switchedResult = new SwichedHost(path, hostNumber, resp[0])
                    .invoke();
            if (switchedResult.isLoopDone()) {
                return resp;
            } else if (switchedResult.isSwiching()) {
                path = switchedResult.getPath();
                continue;
            } else {
                return resp;
            }
        } while (true);
    }

    // ////////////////////////////// user方法///////////////////////////////////

    private String[] request(String verb, String path,
                             HashMap<String, String> dict) {
        if (verb.equals("GET")) {
            HttpResponse response = CSSHttpUtil.httpGet(path, dict, null, null);
            String[] resp = new String[2];
            resp[0] = response.getCode() + "";
            resp[1] = response.getContent();
            return resp;
        } else {
            HttpResponse response = CSSHttpUtil.httpPost(path, dict, null, null);
            String[] resp = new String[2];
            resp[0] = response.getCode() + "";
            resp[1] = response.getContent();
            return resp;
        }
    }

    /**
     * 上传日志文件
     */
    public String[] logUpload(UploadParam param, byte[] data) {
        int share = param.share == FileEnum.SHAREDFILE ? 1 : 0;
        HashMap<String, String> argMap = new HashMap<String, String>();
        JSONObject obj = getFileTK(param.devType, param.deviId,
                param.fn, "0", null, share + "");
        String[] result = new String[2];
        result[0] = "-1";
        if (obj == null) {
            return result;
        }

        String tk = obj.optString("tk");
        String by = obj.optString("by");

        String path = String.format(logUpUrl, DOWNHOST);
        if (tk != null) {
            argMap.put("tk", tk);
        }
        if (by != null) {
            argMap.put("by", by);
        }

        if (param.usage != null) {
            argMap.put("usage", param.usage);
        }
        if (param.src != null) {
            argMap.put("src", param.src);
        }

        HttpResponse response = CSSHttpUtil.httpPost(
                path + "?" + MiscUtil.joinString(argMap, false), data);
        result[0] = response.getCode() + "";
        result[1] = response.getContent();
        return result;
    }

    /**
     * 上传文件
     */
    public String[] upload(UploadParam param, byte[] data) {
        int share = param.share == FileEnum.SHAREDFILE ? 1 : 0;
        HashMap<String, String> argMap = new HashMap<String, String>();
        JSONObject obj = getFileTK(param.devType, param.deviId, param.fn, "0", null,
                share + "");
        String[] result = new String[2];
        result[0] = "-1";
        if (null == obj) {
            return result;
        }

        String tk = obj.optString("tk");
        String by = obj.optString("by");
        String path = String.format(upUrl, DOWNHOST);
        if (tk != null) {
            argMap.put("tk", tk);
        }
        if (by != null) {
            argMap.put("by", by);
        }

        if (param.usage != null) {
            argMap.put("usage", param.usage);
        }
        if (param.src != null) {
            argMap.put("src", param.src);
        }

        HttpResponse response = CSSHttpUtil.httpPost(
                path + "?" + MiscUtil.joinString(argMap, false), data);

        result[0] = response.getCode() + "";
        result[1] = response.getContent();
        return result;

    }

    /**
     * Asks for a download token ("m" = "1") with the request id r, then fetches the raw bytes from
     * the file host. Returns null when param is null or no token comes back.
     */
    public byte[] download(DownloadParam param) {
        if (param == null) {
            return null;
        }
        HashMap<String, String> argMap = new HashMap<String, String>();
        String share = param.share == FileEnum.SHAREDFILE ? "1" : "0";
        JSONObject obj = getFileTK(param.devType, param.deviId, param.fn, "1", param.r,
                share);
        if (null == obj) {
            return null;
        }

        String tk = obj.optString("tk");
        String by = obj.optString("by");
        String path = String.format(downUrl, DOWNHOST);
        if (tk != null) {
            argMap.put("tk", tk);
        }
        if (by != null) {
            argMap.put("by", by);
        }
        String src = param.src;
        if (src != null) {
            argMap.put("src", src);
        }
        argMap.put("r", param.r);

        HttpResponse response = CSSHttpUtil.httpGet(path + "?"
                + MiscUtil.joinString(argMap, false));
        return response.getFile();
    }

    /**
     * When the token response is not JSON, tk keeps the raw response text and is used as it is.
     */
    public byte[] downloadFile(String devType, String deviId,
                               String reqId, String fileName, String fileType) {
        HashMap<String, String> argMap = new HashMap<String, String>();
        argMap.put("fn", fileName);
        argMap.put("share", fileType);
        argMap.put("m", "1");
        argMap.put("r", reqId);
        String data = getFileToken(devType, deviId, argMap);
        if (null == data) {
            return null;
        }
        String tk = data;
        try {
            JSONObject obj = new JSONObject(data);
            tk = obj.getString("tk");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CSSLog.showLog("fileToken ", tk);
        if (tk != null) {
            String path = String.format(downUrl, DOWNHOST) + "?tk=" + tk
                    + "&r=" + reqId;
            return CSSHttpUtil.httpGet(path).getFile();
        }
        return null;
    }

    //下载新的文件
    public byte[] downloadFile(String devType, String deviId, String r, String fileName, String share, boolean isNew) {
        HashMap<String, String> argMap = new HashMap<String, String>();
        argMap.put("fn", fileName);
        argMap.put("share", share);
        argMap.put("m", "1");
        argMap.put("r", r);
        String data = getFileToken(devType, deviId, argMap);
        if (null == data) {
            return null;
        }
        String tk = data;
        String by = "";
        // When "by" is missing, the exception is thrown after tk is set, so the download goes
        // ahead with an empty "by".
        try {
            JSONObject obj = new JSONObject(data);
            tk = obj.getString("tk");
            by = obj.getString("by");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CSSLog.showLog("fileToken ", tk);
        if (tk != null) {
            String path = String.format(downUrl, DOWNHOST) + "?tk=" + tk
                    + "&r=" + r + "&src=0" + "&by=" + by;
            return CSSHttpUtil.httpGet(path).getFile();
        }
        return null;
    }

    /**
     * 上传文件
     */
    public String[] uploadFile(String devType, String deviId,
                               String fileName, String fileType, byte[] data) {
        HashMap<String, String> argMap = new HashMap<String, String>();
        argMap.put("fn", fileName);
        argMap.put("share", fileType);
        argMap.put("m", "0");
        String str = getFileToken(devType, deviId, argMap);
        if (null == str) {
            return null;
        }
        String tk = str;
        try {
            JSONObject obj = new JSONObject(str);
            tk = obj.getString("tk");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CSSLog.showLog("fileToken ", tk);
        String[] result = null;
        if (tk != null) {
            String path = String.format(upUrl, DOWNHOST) + "?tk=" + tk;
            result = new String[2];
            final HttpResponse response = CSSHttpUtil.httpPost(path, data);
            result[0] = response.getCode() + "";
            result[1] = response.getContent();
            String statu = result[0];
            if (statu != null && statu.equals(String.valueOf(200))) {

            }
        }
        return result;
    }

    /**
     * Joins the caller's map into the query string of the batch download URL on DOWNHOST.
     */
    public byte[] downloadMultiFile(HashMap<String, String> argMap) {

        String path = String.format(downMultiUrl, DOWNHOST) + "?"
                + MiscUtil.joinString(argMap, false);
        return CSSHttpUtil.httpGet(path).getFile();
    }

    /**
     * 下载多张文件的URL
     *
     * @param params 参数
     */
    public JSONObject downloadMultiFileTK(List<DownloadParam> params) {
        int size = params.size();
        if (size == 0) {
            return null;
        }
        JSONObject result = null;
        String devType = null;
        String devId = null;
        StringBuilder sb = new StringBuilder();
        devType = params.get(0).devType;
        devId = params.get(0).deviId;
        int counter = 0;
        int total = params.size();
        for (DownloadParam item : params) {
            counter++;
            String share = item.share == FileEnum.SHAREDFILE ? "1" : "0";
            String playText = item.fn + "," + share + "," + "1" + ","
                    + item.r;

            sb.append(playText);
            if (counter != total) {
                sb.append("|");
            }
        }
        HashMap<String, String> params1 = new HashMap<String, String>();
        params1.put("params", sb.toString());
        String str = getFileTokenMulti(devType, devId, params1);
        if (null == str) {
            return null;
        }
        try {
            result = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public byte[] downloadPaymentInfo(String orderRef) {
        String path = String.format(downUrl, PAYMENT_HOST.replaceFirst("^https?://", ""));
        HashMap<String, String> parmaMap = new HashMap<String, String>();
        parmaMap.put("ref", orderRef);
        return CSSHttpUtil.httpGet(
                path + "?" + MiscUtil.joinString(parmaMap, false)).getFile();
    }

    /**
     * Synchronous resource call; only a 200 status yields the body, any other status yields null.
     */
    private String getFileTokenMulti(String devType, String devId,
                                     HashMap<String, String> argMap) {
        CSSResult<Integer, String> ret = resource(devType, devId,
                "filetk_multi", argMap, true);

        CSSLog.showLog("msg ", ret.getStatus() + "");
        if (ret.getStatus() == 200) {
            return ret.getResp();
        } else {
            return null;
        }
    }

    private String getFileToken(String devType, String devId,
                                HashMap<String, String> argMap) {
        CSSResult<Integer, String> ret = resource(devType, devId, "file_tk",
                argMap, true);
        CSSLog.showLog("msg ", ret.getStatus() + "");
        if (ret.getStatus() == 200) {
            return ret.getResp();
        } else {
            return null;
        }
    }

    /**
     * 用户管理
     */
    public CSSResult<Integer, String> account(String op,
                                              HashMap<String, String> dict, boolean sync) {
        CSSResult<Integer, String> result = new CSSResult<Integer, String>();
        if (!MiscUtil.checkOperation(op)) {
            result.set(400, null);
            return result;
        }
        String urls = "http://" + HOST + "/account/" + op;

        if (sync) {
            String[] str = runEngine("GET", urls, dict);

            CSSLog.e("lqm", "" + Arrays.toString(str));
            result.set(Integer.valueOf(str[0]), str[1]);
        } else {
            runAsync(op, "GET", urls, dict);
            result.set(0, "using async function");
        }
        return result;
    }

    /**
     * 设备管理
     */
    public CSSResult<Integer, String> dev(String op,
                                          HashMap<String, String> dict, boolean sync) {
        CSSResult<Integer, String> result = new CSSResult<Integer, String>();
        if (!MiscUtil.checkOperation(op)) {
            result.set(400, null);
            return result;
        }
        String urls = "http://" + HOST + "/dev/" + op;
        if (sync) {
            String[] str = runEngine("POST", urls, dict);
            result.set(Integer.valueOf(str[0]), str[1]);
        } else {
            runAsync(op, "POST", urls, dict);
            result.set(0, "using async function");
        }

        return result;
    }

    /**
     * 设备资源
     */
    public CSSResult<Integer, String> resource(String devType, String devId,
                                               String op, HashMap<String, String> dict, boolean sync) {
        CSSResult<Integer, String> result = new CSSResult<Integer, String>();
        if (!MiscUtil.checkOperation(op) || devId == null) {
            result.set(400, null);
            return result;
        }
        String urls = String.format(resUrl, HOST, devType, devId, op);
        CSSLog.w("xc","url ="+urls);
        if (sync) {
            String[] str = runEngine("GET", urls, dict);
            result.set(Integer.valueOf(str[0]), str[1]);
        } else {
            runAsync(op, "GET", urls, dict);
            result.set(0, "using async function");
        }

        return result;
    }

    /**
     * Signed POST to the device control URL. In async mode the response text is null.
     */
    public CSSResult<Integer, String> control(String devType, String devId,
                                              String op, HashMap<String, String> dict, boolean sync) {
        CSSResult<Integer, String> result = new CSSResult<Integer, String>();
        if (!MiscUtil.checkOperation(op) || devId == null) {
            result.set(400, null);
            return result;
        }
        String urls = String.format(ctrlUrl, HOST, devType, devId, op);
        if (sync) {
            String[] str = runEngine("POST", urls, dict);
            if (null == str) {
                return null;
            }
            result.set(Integer.valueOf(str[0]), str[1]);
        } else {
            runAsync(op, "POST", urls, dict); // 异步使用，你需要重写
            result.set(0, null);
        }
        return result;
    }

    /* 同步文件 */
    private void afterSyncReq(String devType, String devId, String op,
                              byte[] fsRsync, CSSResult<Integer, Boolean> result,
                              HashMap<String, String> dict, String[] str, String alias,
                              boolean is12May, int share) {
        CSSLog.w("afterSyncReq", "resp = " + Arrays.toString(str));
        if (str[0].equals("200") && !str[0].equals("fail")) {
            String tk = null;
            if (str[1] != null) {
                try {
                    JSONObject jsonObject = new JSONObject(str[1]);
                    tk = jsonObject.getString("tk");

                    CSSLog.showLog("jsonObject.getString(bs", jsonObject.getString("bs") + "");
                    dict.put("bs", jsonObject.getString("bs"));// 数据块大小
                    dict.put("r", jsonObject.getString("r"));// 16进制hash
                    dict.put("md5", jsonObject.getString("md5"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (tk != null && !tk.equals("")) {
                String resp = syncToDone(devType, devId, op, alias, fsRsync, dict, tk,
                        share, is12May);
                if (resp.equals("200")) {
                    result.set(200, true);

                } else {
                    result.set(Integer.valueOf(resp), false);

                }
            } else {
                result.set(400, false);
            }
        } else {
            result.set(Integer.valueOf(str[0]), false);
        }

    }

    /**
     * "fs" is the Base64 of the rsync output, or "" when there is no local data. A "ts" in the
     * reply is stored under "timeStamp" + op: op "notes" gives the key "timeStampnotes". The
     * returned value is the status code as text.
     */
    private String syncToDone(String devType, String devId, String op,
                              String alias, byte[] fsRsync, HashMap<String, String> dict, String tk,
                              int share, boolean is12May) {
        HashMap<String, String> argMap = new HashMap<String, String>();
        argMap.put("repo", op);
        argMap.put("token", tk);
        String fs = fsRsync == null ? "" : MiscUtil
                .encodeBase64(RsyncUtils.produce_asm(fsRsync, dict));
        argMap.put("fs", fs);
        argMap.put("alias", alias);
        argMap.put("share", String.valueOf(share));
        if (is12May) {
            argMap.put("2dev", "1");
        } else {
            argMap.put("2dev", "0");
        }

        String url = String.format(ctrlUrl, HOST, devType, devId, "syncto_done");
        String[] str = runEngine("POST", url, argMap);

        if (str[1] != null) {
            try {
                JSONObject jsonObject = new JSONObject(str[1]);
                String timeStamp = jsonObject.getString("ts");
                mSharedPreferences.edit()
                        .putString("timeStamp" + op, timeStamp).commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return str[0];
    }

    /**
     * The async mode returns 0 at once and hands the work to RunSyncMethodRunnable. The sync mode
     * asks the server for the differences against the local file and rebuilds the file from them.
     */
    public CSSResult<Integer, byte[]> syncFromServer(String devType,
                                                     String devId, String op, byte[] fsLocal, int share,
                                                     boolean sync) {
        CSSResult<Integer, byte[]> result = new CSSResult<Integer, byte[]>();
        if (!sync) {
            result.set(0, null);// 如果是异步则返回0
            if (asyncInterface != null) {
                RunSyncMethodRunnable asyRun = new RunSyncMethodRunnable.Builder(
                        CSSApi.this, asyncInterface, "syncFrom").fileId(op)
                        .rawFile(fsLocal).share(share)
                        .build();
                HttpAsyncManager.getInstance().excuteAsyncAction(asyRun);
            } else {
                try {
                    throw new Exception("HttpAsyncCallBack is not registered");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return result;
        }
        Integer.valueOf(mSharedPreferences.getString("timeStamp"
                + op, "0"));
        if (op == null || op.equals("")) {
            result.set(404, null);
            return result;
        }
        // A null local file becomes empty, so the block size fsLocal.length / 3 is 0. A 300-byte
        // file uses 100, and the same value is passed to generateNewFile so both sides match.
        if (fsLocal == null) {
            fsLocal = new byte[0];
        }
        HashMap<String, String> dict = RsyncUtils.gen_hashmap(op, fsLocal,
                fsLocal.length / 3, share);
        String url = String.format(ctrlUrl, HOST, devType, devId,
                "syncfrom_req");
        String[] str = runEngine("POST", url, dict);
        if (!str[0].equals("200")) {
            result.set(Integer.valueOf(str[0]), null);
            return result;
        }
        CSSLog.showLog("syncFromServer  " + str[0], str[1] + "");
        String fs;
        try {
            // A reply missing either "repo" or "fs" throws here and ends in status 400.
            JSONObject json = new JSONObject(str[1]);
            json.getString("repo");
            fs = json.getString("fs");
        } catch (JSONException e) {
            e.printStackTrace();
            result.set(400, null);
            return result;
        }
        if (fs == null) {
            result.set(400, null);
            return result;
        }
        byte[] asm = MiscUtil.decodeBase64(fs);
        byte[] ret = RsyncUtils.generateNewFile(fsLocal, asm,
                fsLocal.length / 3);
        result.set(Integer.valueOf(str[0]), ret);
        return result;
    }

    /**
     * A null alias is rejected with 404 even before the async check. The sync mode sends
     * "syncto_req" and then delegates the upload to afterSyncReq.
     */
    public CSSResult<Integer, Boolean> syncToServer(String devType,
                                                    String devId, String op, String alias, byte[] fsRsync, int share,
                                                    boolean is12May, boolean sync) {
        CSSResult<Integer, Boolean> result = new CSSResult<Integer, Boolean>();
        if (alias == null) {
            result.set(404, false);
            return result;
        }
        if (!sync) {
            result.set(0, false);
            if (asyncInterface != null) {
                RunSyncMethodRunnable asyRun = new RunSyncMethodRunnable.Builder(
                        CSSApi.this, asyncInterface, "syncTo").fileId(op)
                        .rawFile(fsRsync).share(share)
                        .build();
                HttpAsyncManager.getInstance().excuteAsyncAction(asyRun);
            } else {
                try {
                    throw new Exception("HttpAsyncCallBack is not registered");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return result;
        }

        // Starts empty; afterSyncReq fills it with bs, r and md5 from the server reply.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        // 如果不是指定更新哪个文本的其他参数，是null
        if (op == null || op.equals("")) {
            result.set(400, false);
            return result;
        }

        HashMap<String, String> dict = new HashMap<String, String>();
        dict.put("repo", op);
        dict.put("share", String.valueOf(share));

        String url = String.format(ctrlUrl, HOST, devType, devId, "syncto_req");
        String[] str = runEngine("POST", url, dict);

        CSSLog.showLog("syncto  " + str[0], str[1] + "");
        afterSyncReq(devType, devId, op, fsRsync, result, paramMap, str, alias,
                is12May, share);
        return result;
    }

    // 异步接口的实现过程
    public void registerCallback(HttpAsyncCallBack asyncInterface) {
        this.asyncInterface = asyncInterface;
    }

    /**
     * Runs runEngine on the HttpAsyncManager worker and reports the outcome to asyncInterface
     * under the operation name, parsing the status with Integer.valueOf.
     */
    public class HttpAsyncRunnable implements Runnable {

        String op;

        String verb;

        String path;

        HashMap<String, String> queryParam;

        private HttpAsyncRunnable() {
        }

        public void setParams(String operation, String verb, String path,
                              HashMap<String, String> queryParam) {
            this.op = operation;
            this.verb = verb;
            this.path = path;
            this.queryParam = queryParam;
        }

        @Override
        public void run() {
            String[] str = runEngine(verb, path, queryParam);

            CSSResult<Integer, String> result = new CSSResult<Integer, String>();
            CSSLog.showLog("async Result", str[0] + " ");
            result.set(Integer.valueOf(str[0]), str[1]);
            asyncInterface.onGetResult(op, result);
        }
    }

    /**
     * Builds a runnable for one request and queues it. Without a registered callback only a stack
     * trace is printed.
     */
    private void runAsync(String operation, String verb, String path,
                          HashMap<String, String> queryParam) {
        if (asyncInterface != null) {
            HttpAsyncManager manager = HttpAsyncManager.getInstance();
            HttpAsyncRunnable runner = new HttpAsyncRunnable();
            runner.setParams(operation, verb, path, queryParam);
            manager.excuteAsyncAction(runner);
        } else {
            try {
                throw new Exception("HttpAsyncCallBack is not registered");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * socket cmd for CS_AND
     */

    public void registerLongConnectionCallback(FileSocketReadyCallback fileSocketReadyCallback) {
        this.fileSocketReadyCallback = fileSocketReadyCallback;
    }

    // 解除回调函数的绑定
    public void unregisterLongConnectionCallback() {
        this.fileSocketReadyCallback = null;
    }


    /**
     * Call with tokenTimes 0. A "401" token leads to exactly one retry with tokenTimes 1, which
     * first clears the old service. Any other failure notifies onGetOauthTokenFailed and returns
     * false.
     */
    public boolean initLongConnection(int tokenTimes) {
        if (tokenTimes > 0) {
            TransmitCmdService.nullCmdTransmitService();
        }
        String[] token = getToken(tokenTimes);
        CSSLog.showLog("fileSocketReadyCallback is ok ? ", (fileSocketReadyCallback == null) + "");
        if ("200".equals(token[0])) {
            transmitCmdService = TransmitCmdService.newInstance(token[1], fileSocketReadyCallback, this);
            return transmitCmdService.initializeCmdLongConn();
        } else if (tokenTimes == 0 && "401".equals(token[0])) {
            return initLongConnection(1);
        } else {
            if (fileSocketReadyCallback != null) {
                fileSocketReadyCallback.onGetOauthTokenFailed();
            }
            return false;
        }
    }

    /**
     * Cached fdNum and fdToken are reused only when they were saved less than 130000 ms ago: saved
     * 100 s earlier they are reused, 200 s earlier they are cleared. The cache keys are prefixed
     * with the token value, so each user has their own entries.
     */
    public void initLongConnectionSyn(OnTcpInitListener onTcpInitListener) {
        TransmitCmdService.nullCmdTransmitService();
        String[] token = getToken(0);
        if ("200".equals(token[0])) {
            /**
             * 在token不为空的情况下调用初始化长连接函数
             */
            String fdnum = "";
            String fdToken = "";
            if (context != null) {
                SharedPreferences storeTcp = context.getSharedPreferences("linktoptcp", Context.MODE_PRIVATE);
                fdnum = storeTcp.getString(token[1] + "fdNum", "");
                fdToken = storeTcp.getString(token[1] + "fdToken", "");
                long time = storeTcp.getLong(token[1] + "time", 0L);
                CSSLog.w("debug", "initLongConnect = " + "fdnum =" + fdnum + "   " + "fdToken =" + fdToken);
                if (System.currentTimeMillis() - time < 130000) {
                    fdToken = fdToken;
                } else {
                    fdnum = "";
                    fdToken = "";
                }
            }
            CSSLog.w("debug", "initLongConnect = " + "fdnum =" + fdnum + "   " + "fdToken =" + fdToken);
            transmitCmdService = TransmitCmdService.newInstance(token[1], fdnum, fdToken, fileSocketReadyCallback, onTcpInitListener, this);
            transmitCmdService.initializeCmdLongConn();
        } else if ("401".equals(token[0])) {
            TransmitCmdService.nullCmdTransmitService();
            onTcpInitListener.OnError(1);
        } else {
            if (fileSocketReadyCallback != null) {
                fileSocketReadyCallback.onGetOauthTokenFailed();
            }
            onTcpInitListener.OnError(1);
        }
    }

    // 关闭旧连接后，用缓存的 fdNum/fdToken 重建长连接
    public synchronized void reConnectLongConnect(OnTcpReBuildListener onTcpReBuildListener, Context context) {
        if (transmitCmdService == null) {
            onTcpReBuildListener.OnError(11);
            return;
        }
        boolean closed;
        try {
            transmitCmdService.closeSocket4Out();
            closed = true;
        } catch (IOException e) {
            e.printStackTrace();
            onTcpReBuildListener.OnError(13);
            closed = false;
        }
        if (!closed) {
            TransmitCmdService.nullCmdTransmitService();
        } else {
            onTcpReBuildListener.OnWait(111);
        }
        String[] token = getToken(0);
        if (token[0].equals("200")) {
            String userHash = token[1];
            if (!TextUtils.isEmpty(userHash)) {
                SharedPreferences storeTcp = context.getSharedPreferences("linktoptcp", Context.MODE_PRIVATE);
                initLongConnectNew(userHash, storeTcp.getString(userHash + "fdNum", ""),
                        storeTcp.getString(userHash + "fdToken", ""), onTcpReBuildListener);
            } else {
                onTcpReBuildListener.OnError(12);
            }
        } else {
            onTcpReBuildListener.OnError(12);
        }
    }

    /**
     * A missing callback reports 14 but does not stop the rebuild. OnWait 112 is sent before the
     * service is built and 113 after its connection has started.
     */
    private void initLongConnectNew(String userHash, String fdNum, String fdToken,
                                    OnTcpReBuildListener onTcpReBuildListener) {
        CSSLog.w("debug", "initLongConnectNew = " + "fdnum =" + fdNum + "   " + "fdToken =" + fdToken);
        if (fileSocketReadyCallback == null) {
            onTcpReBuildListener.OnError(14);
        }
        onTcpReBuildListener.OnWait(112);
        transmitCmdService = TransmitCmdService.newInstance(userHash, fdNum, fdToken, fileSocketReadyCallback, onTcpReBuildListener, this);
        if (transmitCmdService != null) {
            transmitCmdService.initializeCmdLongConn();
            onTcpReBuildListener.OnWait(113);
        } else {
            onTcpReBuildListener.OnError(11);
        }
    }


    /**
     * This and the following socket and heart-rate methods dereference transmitCmdService
     * directly, so the long connection must be initialized before they are called.
     */
    public void closeCmdSocket() {
        transmitCmdService.closeCommandSocket();
    }

    public void closeFileSocket() {
        transmitCmdService.closeFileSocket();
    }

    /**
     * Unlike the close methods above, this one checks for null and then does nothing.
     */
    public void closeLongConnection() throws IOException {
        if (transmitCmdService != null) {
            transmitCmdService.closeSocket4Out();
        }
    }

    /**
     * Reports socket_closed when no service has been built yet.
     */
    public SOCKETSTATE isSocketClosed() {
        if (transmitCmdService != null) {
            return transmitCmdService.isCmdSocketClosed();
        } else {
            return SOCKETSTATE.socket_closed;
        }
    }

    public void getHeartHistory(String deviceId, int type, int fetchNum, boolean isReverse) throws IOException {
        transmitCmdService.getHeartHistory(deviceId, type, fetchNum, isReverse);
    }

    public void getHeartRealResult(String uid, String devid, int groupid, int devtype) throws IOException {
        transmitCmdService.getHeartRealResult(uid, devid, groupid, devtype);
    }


    /**
     * An upload over the long connection takes three steps in order: beginFileUpload, then
     * writeFile as often as needed, then endFileUpload.
     */
    public void beginFileUpload(UploadParam param) {
        transmitCmdService.beginFileUpload(param);
    }

    public void writeFile(byte[] data) {
        transmitCmdService.fileUpload(data);
    }

    public boolean endFileUpload() {
        return transmitCmdService.endFileUpload();
    }

    /**
     * Reports OnError at once when there is no connection, rather than throwing.
     */
    public void sendTcpPak_file(ChatPakg pakg, OnChatListener chatListener) {
        if (transmitCmdService == null) {
            chatListener.OnError();
            return;
        }
        transmitCmdService.writeChatPakg(pakg, chatListener);
    }

    //获取历史消息
    public boolean sendTcpPak_fileOfhIST(String from, String to, int id) throws IOException {
        if (transmitCmdService == null) {
            return false;
        }
        return transmitCmdService.writeChatHisPakg(from, to, id);
    }


    /**
     * Called back by TransmitCmdService, which receives this object as its listener. Stores the
     * values under keys prefixed with userHash, together with the save time that the 130-second
     * window in initLongConnectionSyn checks.
     */
    @Override
    public synchronized void setFdNum_FdToken(String userHash, String fdNum, String fdToken) {
        CSSLog.w("debug", "setFdNum_FdToken token =" + userHash);
        CSSLog.w("debug", "setFdNum_FdToken fdNum =" + fdNum);
        CSSLog.w("debug", "setFdNum_FdToken fdToken =" + fdToken);
        SharedPreferences storeTcp = context.getSharedPreferences("linktoptcp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = storeTcp.edit();
        long timer = System.currentTimeMillis();
        editor.putLong(userHash + "time", timer);
        editor.putString(userHash + "fdNum", fdNum);
        editor.putString(userHash + "fdToken", fdToken);
        editor.commit();
    }


    /**
     * Same as the shorter uploadFile but also sends src, usage and "by". Synchronized on the
     * instance, so concurrent uploads through one object run one at a time.
     */
    public synchronized String[] uploadFile(String devType, String deviId,
                               String fileName, String fileType, byte[] data, String src, String usage) {
        HashMap<String, String> argMap = new HashMap<String, String>();
        argMap.put("fn", fileName);
        argMap.put("share", fileType);
        argMap.put("m", "0");
        String str = getFileToken(devType, deviId, argMap);
        if (null == str) {
            return null;
        }
        String tk = str;
        String by = "";
        try {
            JSONObject obj = new JSONObject(str);
            tk = obj.getString("tk");
            by = obj.getString("by");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CSSLog.showLog("fileToken ", tk);
        String[] result = null;
        if (tk != null) {
            String path = String.format(upUrl, DOWNHOST) + "?tk=" + tk + "&src=" + src + "&usage=" + usage + "&by=" + by;
            System.out.print("path = " + path);
            result = new String[2];
            final HttpResponse response = CSSHttpUtil.httpPost(path, data);
            result[0] = response.getCode() + "";
            result[1] = response.getContent();
            String statu = result[0];
            if (statu != null && statu.equals(String.valueOf(200))) {

            }
        }
        return result;
    }


    /**
     * 支付主机的 GET 请求
     *
     * @param path request address
     * @param dict exclude signature & toker info
     */
    public CSSResult<Integer, String> generalHttpGet(String path,
                                                     HashMap<String, String> dict) {
        CSSResult<Integer, String> result = new CSSResult<Integer, String>();
        if (!MiscUtil.checkOperation(path)) {
            result.set(400, null);
            return result;
        }

        if (!PAYMENT_HOST.startsWith("http")) {
            PAYMENT_HOST = "http://" + PAYMENT_HOST;

        }

        String[] str = runEngine("GET", PAYMENT_HOST + "/" + path,
                dict);
        result.set(Integer.valueOf(str[0]), str[1]);
        return result;
    }

    /**
     * Adds the scheme only to this URL, leaving PAYMENT_HOST as it is.
     */
    public CSSResult<Integer, String> generalHttpPost(String op,
                                                      HashMap<String, String> dict) {
        CSSResult<Integer, String> result = new CSSResult<Integer, String>();
        if (!MiscUtil.checkOperation(op)) {
            result.set(400, null);
            return result;
        }

        String[] str = runEngine("POST", (PAYMENT_HOST.startsWith("http") ? "" : "http://") + PAYMENT_HOST + "/" + op, dict);
        result.set(Integer.valueOf(str[0]), str[1]);
        return result;
    }

    /**
     * 获取加密uid
     */
    public String getAccMask(String platName, String soc_cid, String soc_uid) {

        this.platName = platName;
        this.soc_cid = soc_cid;
        this.soc_uid = soc_uid;

        String[] result = new String[2];
        String url = "http://" + GET_TOKEN_HOST + "/social_reg";
        TreeMap<String, String> dict = new TreeMap<String, String>();

        dict.put("plat", this.platName);
        dict.put("soc_cid", soc_cid);
        dict.put("soc_uid", soc_uid);

        CSSLog.w(this.platName + "", "soc_cid =" + soc_cid);
        CSSLog.w(this.platName + "", "soc_uid = " + soc_uid);


        String s1 = Rc4Utils.doRc4(apiKey, apiSecret, dict);
        byte[] s1Data = s1.getBytes();
        CSSLog.w("s1", "s1 = " + s1);

        final HttpResponse response = CSSHttpUtil.httpPost(url, s1Data);
        result[0] = response.getCode() + "";
        result[1] = response.getContent();

        if (result[0].equals("200")) {
            String masktemp = result[1];
            Gson gson = new Gson();
            MaskBean maskBean = gson.fromJson(masktemp, MaskBean.class);
            String mask = maskBean.getLt_acc_mask();
            return mask;
        } else {
            return null;
        }
    }

    /**
     * 获取第106平台的token
     *
     * @param platName 厂家名称
     * @param soc_cid  应用编号
     * @param soc_uid  用户编号
     * @throws IOException
     */
    public MaskBean getAccMaskOut(String platName, String soc_cid,
                                  String soc_uid) throws IOException {
        this.platName = platName;
        this.soc_cid = soc_cid;
        this.soc_uid = soc_uid;

        String url = "http://" + GET_TOKEN_HOST + "/social_reg";

        TreeMap<String, String> dict = new TreeMap<String, String>();
        dict.put("plat", this.platName);
        dict.put("soc_cid", soc_cid);
        dict.put("soc_uid", soc_uid);

        CSSLog.w(this.platName + "", "soc_cid =" + soc_cid);
        CSSLog.w(this.platName + "", "soc_uid =" + soc_uid);

        String s1 = Rc4Utils.doRc4(apiKey, apiSecret, dict);
        byte[] s1Data = s1.getBytes();
        CSSLog.w("s1", "s1 = " + s1);

        String[] result = CSSHttpUtil.mHttpPost(url, s1Data);
        CSSLog.w("wtf", "resp = " + Arrays.toString(result));
        if (result[0].equals("200")) {
            String masktemp = result[1];
            Gson gson = new Gson();
            MaskBean maskBean = gson.fromJson(masktemp, MaskBean.class);
            if (null != maskBean) {
                String mask = maskBean.getLt_acc_mask();
                if (!TextUtils.isEmpty(mask)) {
                    lt_acc_mask = mask;
                    // 更新用户token
                    CSSResult<Integer, String> accResult = account("token", null, true);
                    if (accResult.getStatus() == 200) {
                        maskBean.setAccToken(accResult.getResp());
                    }
                }
            }
            return maskBean;
        } else {
            return null;
        }
    }

    /**
     * fileType goes in as "m": callers pass "0" for upload and "1" for download. r is added only
     * when non-null. Returns null when the token call fails or the reply is not JSON.
     */
    public JSONObject getFileTK(String devType, String devId, String fileName,
                                String fileType, String r, String share) {
        HashMap<String, String> argMap = new HashMap<String, String>();
        argMap.put("fn", fileName);
        argMap.put("share", share);
        argMap.put("m", fileType);
        if (r != null)
            argMap.put("r", r);
        String data = getFileToken(devType, devId, argMap);
        if (null == data) {
            return null;
        }
        JSONObject obj = null;
        try {
            obj = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }
}
