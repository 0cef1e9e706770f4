/*
 * Stand-in for the app's cloud and account servers, which cannot be had: one small HTTP server
 * (the JDK's com.sun.net.httpserver) on 127.0.0.1, at the ports the client calls, with real state:
 * accounts (e-mail, and mobile as icode+number), verification codes, tokens, device profiles,
 * uploaded history rows, a route list and a firmware catalogue. It decodes the client's rc4 parameter
 * encoding with the app's Rc4Utils and checks the signature and the appkey/appsecret.
 *   8100  CSS API: GET /account/<op>?_tk&_sign
 *   8102  token and e-mail account: GET /email_tk, POST /req_reg_val_code, /active/sms, /pwd_lost_2, /pwd_new_2
 *   10022 mobile account, profile, routes: /mb_login, /mb_reg, /mb_edit, /mb_cv, /profile, /hostports
 *   9037  firmware: GET /query_upgrade, /fw/<cat>/<ver>.bin
 *   28738 history upload: POST /ul?t
 * Its log is standard output (lines starting "[cloud]"); verification codes are read there.
 * Run: CloudServer.main (no arguments) or CloudServer.start(); both set the system property
 * nexring.server.host to 127.0.0.1 when unset, so the client's hosts point here.
 */
package com.zendatro.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zendatro.util.Rc4Utils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class CloudServer {
    public static final String HOST = "127.0.0.1";
    public static final int[] PORTS = {8100, 8102, 10022, 9037, 28738};
    public static final String PID = "30300000";
    /** The apps this server knows: appkey -> appsecret (the manifest's meta-data). */
    static final Map<String, String> APPS = Map.of("nexring-app", "nexring-app-secret");
    static final long CODE_LIFE_MS = 600_000, LOCK_MS = 600_000, CODE_WINDOW_MS = 3_600_000;
    static final int MAX_TRIES = 5;

    private final List<HttpServer> servers = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    public final Map<String, String> passwords = new HashMap<>();        // account -> password
    public final Map<String, String[]> tokens = new HashMap<>();         // token -> {account, appkey}
    final Map<String, Code> codes = new HashMap<>();                     // "sign-up:"/"reset:"+email, or session id
    final Map<String, List<Long>> codesSent = new HashMap<>();           // mobile account -> times
    final Map<String, Integer> loginFails = new HashMap<>();
    final Map<String, Long> lockedUntil = new HashMap<>();
    public final Map<String, String> profiles = new HashMap<>();         // account -> profile JSON
    public final Map<String, TreeMap<Long, String>> history = new HashMap<>(); // account -> ts -> row
    public final Map<String, Firmware> firmware = new HashMap<>();       // cat -> latest
    public final List<JsonObject> routes = new ArrayList<>();
    public final List<String> log = new ArrayList<>();

    static final class Code {
        final String kind, account, code;
        final long expires = System.currentTimeMillis() + CODE_LIFE_MS;
        int tries;

        Code(String kind, String account, String code) {
            this.kind = kind;
            this.account = account;
            this.code = code;
        }
    }

    public static final class Firmware {
        final String ver, desc;
        final byte[] file;

        public Firmware(String ver, String desc, byte[] file) {
            this.ver = ver;
            this.desc = desc;
            this.file = file;
        }
    }

    static final class Refused extends RuntimeException {
        final int code;

        Refused(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    public static void main(String[] args) throws IOException {
        start();
    }

    public static CloudServer start() throws IOException {
        if (System.getProperty("nexring.server.host") == null) {
            System.setProperty("nexring.server.host", HOST);
        }
        CloudServer server = new CloudServer();
        for (String cat : new String[]{"sr03", "sr09"}) {
            byte[] file = new byte[32 * 1024];
            new Random(cat.hashCode()).nextBytes(file);
            server.firmware.put(cat, new Firmware("2.0.0", "Firmware 2.0.0 for " + cat, file));
        }
        server.routes.add(JsonParser.parseString("{\"api\":{\"host\":\"" + HOST + "\",\"ports\":[8100],\"ttl\":3600},"
                + "\"sso\":{\"host\":\"" + HOST + "\",\"ports\":[8102],\"ttl\":3600},"
                + "\"file\":{\"host\":\"" + HOST + "\",\"ports\":[8104],\"ttl\":3600},"
                + "\"pay\":{\"host\":\"http://" + HOST + ":8109\",\"ports\":[8109],\"ttl\":3600},"
                + "\"direct_push\":{\"host\":\"" + HOST + "\",\"ports\":[25712],\"ttl\":88640}}").getAsJsonObject());
        for (int port : PORTS) {
            HttpServer http = HttpServer.create(new InetSocketAddress(HOST, port), 0);
            http.createContext("/", server::handle);
            http.start();
            server.servers.add(http);
        }
        server.log("listening on " + HOST + " ports 8100 8102 10022 9037 28738");
        return server;
    }

    public void stop() {
        for (HttpServer http : servers) {
            http.stop(0);
        }
    }

    synchronized void log(String line) {
        log.add(line);
        System.out.println("[cloud] " + line);
    }

    /** The last verification code the log shows for the account. */
    public synchronized String lastCodeFor(String account) {
        String mark = "verification code for " + account + " (";
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).startsWith(mark)) {
                return log.get(i).substring(log.get(i).lastIndexOf(' ') + 1);
            }
        }
        return null;
    }

    public synchronized int count(String line) {
        int n = 0;
        for (String l : log) {
            n += l.equals(line) ? 1 : 0;
        }
        return n;
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        int code;
        byte[] out;
        String type = "application/json; charset=utf-8";
        String path = ex.getRequestURI().getPath();
        synchronized (this) {
            Object reply;
            try {
                reply = route(ex, ex.getLocalAddress().getPort() + path, body);
                code = 200;
            } catch (Refused r) {
                reply = null;
                code = r.code;
            } catch (RuntimeException e) {
                reply = null;
                code = 400;
            }
            if (reply instanceof byte[]) {
                type = path.startsWith("/fw/") ? "application/octet-stream" : "text/plain; charset=utf-8";
            }
            out = reply == null ? new byte[0] : reply instanceof byte[] ? (byte[]) reply
                    : reply.toString().getBytes(StandardCharsets.UTF_8);
            log(ex.getRequestMethod() + " :" + ex.getLocalAddress().getPort() + path + " -> " + code);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(HttpExchange ex, String where, byte[] body) {
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        Map<String, String> posted = form(new String(body, StandardCharsets.UTF_8));
        boolean get = ex.getRequestMethod().equals("GET");
        switch (where) {
            case "8102/email_tk": {
                Map<String, String> p = decode(query);
                String email = p.get("email");
                if (passwords.get(email) == null || !passwords.get(email).equals(p.get("pwd"))) {
                    throw new Refused(401);
                }
                return newToken(email, query.get("appkey")).getBytes(StandardCharsets.UTF_8);
            }
            case "8102/req_reg_val_code": {
                String email = decode(posted).get("email");
                return state(!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? 2 : passwords.containsKey(email) ? 1
                        : sendCode("sign-up:" + email, "sign-up", email));
            }
            case "8102/pwd_lost_2": {
                String email = decode(posted).get("email");
                return state(!passwords.containsKey(email) ? 1 : sendCode("reset:" + email, "reset", email));
            }
            case "8102/active/sms":
            case "8102/pwd_new_2": {
                Map<String, String> p = decode(posted);
                boolean signUp = where.endsWith("sms");
                Code c = codes.get((signUp ? "sign-up:" : "reset:") + p.get("email"));
                if (c == null || c.expires < System.currentTimeMillis() || !c.code.equals(p.get("code"))
                        || passwords.containsKey(c.account) == signUp || p.get("pwd") == null) {
                    return state(1);
                }
                codes.remove(c.kind + ":" + c.account);
                passwords.put(c.account, p.get("pwd"));
                return state(0);
            }
            case "10022/mb_login": {
                Map<String, String> p = decode(query);
                String account = p.get("icode") + p.get("no");
                if (!mobileValid(p) || p.get("pwd") == null || p.get("pwd").isEmpty()) {
                    return state(2);
                } else if (!passwords.containsKey(account)) {
                    return state(3);
                } else if (lockedUntil.getOrDefault(account, 0L) > System.currentTimeMillis()) {
                    return state(1);
                } else if (!passwords.get(account).equals(p.get("pwd"))) {
                    if (loginFails.merge(account, 1, Integer::sum) >= MAX_TRIES) {
                        lockedUntil.put(account, System.currentTimeMillis() + LOCK_MS);
                        loginFails.remove(account);
                    }
                    return state(4);
                }
                loginFails.remove(account);
                JsonObject reply = new JsonObject();
                reply.addProperty("state", 0);
                reply.addProperty("t", newToken(account, query.get("appkey")));
                return reply;
            }
            case "10022/mb_reg":
            case "10022/mb_edit": {
                Map<String, String> p = decode(posted);
                String account = p.get("icode") + p.get("no");
                boolean signUp = where.endsWith("reg");
                if (!mobileValid(p)) {
                    return state(2);
                } else if (passwords.containsKey(account) == signUp) {
                    return state(3);
                }
                List<Long> sent = codesSent.computeIfAbsent(account, k -> new ArrayList<>());
                sent.removeIf(t -> t < System.currentTimeMillis() - CODE_WINDOW_MS);
                if (sent.size() >= MAX_TRIES) {
                    return state(1);
                }
                sent.add(System.currentTimeMillis());
                String session = hex(16);
                sendCode(session, signUp ? "sign-up" : "reset", account);
                ex.getResponseHeaders().add("Set-Cookie", "sid=" + session + "; Max-Age=" + CODE_LIFE_MS / 1000 + "; Path=/");
                return state(0);
            }
            case "10022/mb_cv": {
                Map<String, String> p = decode(posted);
                String account = p.get("icode") + p.get("no");
                Code c = codes.get(cookie(ex, "sid"));
                if (!mobileValid(p) || p.get("code") == null || p.get("code").isEmpty()
                        || p.get("pwd") == null || p.get("pwd").length() < 6) {
                    return state(3);
                } else if (c == null || !c.account.equals(account)
                        || passwords.containsKey(account) == c.kind.equals("sign-up")) {
                    return state(4);
                } else if (c.tries >= MAX_TRIES) {
                    return state(1);
                } else if (c.expires < System.currentTimeMillis() || !c.code.equals(p.get("code"))) {
                    c.tries++;
                    return state(2);
                }
                codes.remove(cookie(ex, "sid"));
                passwords.put(account, p.get("pwd"));
                lockedUntil.remove(account);
                return state(0);
            }
            case "10022/profile": {
                String account = accountOf(get ? query.get("t") : posted.get("t"), 400);
                if (get) {
                    return profiles.get(account);
                }
                // A profile keeps every key the app reads back (gen is optional); anything less is refused.
                JsonObject profile = JsonParser.parseString(posted.get("c")).getAsJsonObject();
                for (String key : new String[]{"sn", "mchp", "mac", "sz", "clr", "fv"}) {
                    if (!profile.has(key) || profile.get(key).isJsonNull()) {
                        throw new Refused(400);
                    }
                }
                profiles.put(account, profile.toString());
                return null;
            }
            case "10022/hostports": {
                if (routes.isEmpty()) {
                    throw new Refused(404);
                }
                JsonArray list = new JsonArray();
                routes.forEach(list::add);
                return list;
            }
            case "9037/query_upgrade": {
                Firmware f = firmware.get(String.valueOf(query.get("cat")));
                if (f == null || !PID.equals(query.get("pid"))) {
                    throw new Refused(404);
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("ver", f.ver);
                reply.addProperty("desc", f.desc);
                reply.addProperty("uri", "http://" + ex.getRequestHeaders().getFirst("Host") + "/fw/" + query.get("cat") + "/" + f.ver + ".bin");
                reply.addProperty("sign", md5(f.file));
                reply.addProperty("size", f.file.length);
                return reply;
            }
            case "28738/ul": {
                String account = accountOf(query.get("t"), 401);
                TreeMap<Long, String> rows = history.computeIfAbsent(account, k -> new TreeMap<>());
                try {
                    for (var row : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonArray()) {
                        rows.put(row.getAsJsonObject().get("ts").getAsLong(), row.toString());
                    }
                } catch (RuntimeException e) {
                    throw new Refused(400);
                }
                return state(0);
            }
            default:
                if (where.startsWith("8100/account/") && get) {
                    return account(ex, where.substring("8100/account/".length()), query);
                }
                String[] fw = where.split("/");
                if (fw.length == 4 && fw[0].equals("9037") && fw[1].equals("fw") && firmware.containsKey(fw[2])
                        && (firmware.get(fw[2]).ver + ".bin").equals(fw[3])) {
                    return firmware.get(fw[2]).file;
                }
                throw new Refused(404);
        }
    }

    /** GET /account/<op>: the token must be known and _sign must be the request's signature. */
    private Object account(HttpExchange ex, String op, Map<String, String> query) {
        String[] token = tokens.get(query.get("_tk"));
        if (token == null) {
            throw new Refused(401);
        }
        TreeMap<String, String> signed = new TreeMap<>(query);
        signed.remove("_sign");
        signed.remove("_tk");
        StringBuilder text = new StringBuilder(ex.getRequestMethod() + "http://" + ex.getRequestHeaders().getFirst("Host")
                + ex.getRequestURI().getPath());
        signed.forEach((k, v) -> text.append(k).append('=').append(v));
        String sign = md5(URLEncoder.encode(text + APPS.get(token[1]), StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8));
        if (!sign.equals(query.get("_sign"))) {
            throw new Refused(403);
        } else if (!op.equals("token")) {
            throw new Refused(404);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("token", query.get("_tk"));
        return reply;
    }

    private String accountOf(String token, int refusal) {
        String[] t = token == null ? null : tokens.get(token);
        if (t == null) {
            throw new Refused(refusal);
        }
        return t[0];
    }

    private String newToken(String account, String appkey) {
        String token = hex(16);
        tokens.put(token, new String[]{account, appkey});
        return token;
    }

    private int sendCode(String key, String kind, String account) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(key, new Code(kind, account, code));
        log("verification code for " + account + " (" + kind + "): " + code);
        return 0;
    }

    private static boolean mobileValid(Map<String, String> p) {
        String icode = p.get("icode"), no = p.get("no");
        return icode != null && no != null && icode.matches("\\+\\d{1,4}")
                && no.matches(icode.equals("+86") ? "1\\d{10}" : "\\d{4,15}");
    }

    private static JsonObject state(int state) {
        JsonObject reply = new JsonObject();
        reply.addProperty("state", state);
        return reply;
    }

    /**
     * The rc4 parameter encoding: appkey=<appkey>&data=<hex of RC4(appsecret, "k=v&...")>, keys and
     * values URL-encoded. An unknown appkey, or data that the app's secret does not turn into such
     * text, is refused with 403.
     */
    static Map<String, String> decode(Map<String, String> wire) {
        String secret = wire.get("appkey") == null ? null : APPS.get(wire.get("appkey"));
        String data = wire.get("data");
        if (secret == null || data == null || !data.matches("([0-9a-f]{2})*")) {
            throw new Refused(403);
        }
        byte[] cipher = new byte[data.length() / 2];
        for (int i = 0; i < cipher.length; i++) {
            cipher[i] = (byte) Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
        }
        String plain = new String(Rc4Utils.rc4(secret.getBytes(StandardCharsets.UTF_8), cipher), StandardCharsets.ISO_8859_1);
        if (!plain.matches("[A-Za-z0-9.*_%+=&-]*")) {
            throw new Refused(403);
        }
        return form(plain);
    }

    /** "k1=v1&k2=v2" with URL-encoded keys and values, as a map. */
    static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                try {
                    map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                } catch (IllegalArgumentException e) {
                    // not form text (e.g. an upload body): no parameters
                }
            }
        }
        return map;
    }

    private static String cookie(HttpExchange ex, String name) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String pair : header.split(";")) {
                if (pair.trim().startsWith(name + "=")) {
                    return pair.trim().substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString();
    }
}
