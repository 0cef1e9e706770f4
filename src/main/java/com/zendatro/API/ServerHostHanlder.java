package com.zendatro.API;

import com.google.gson.Gson;
import com.zendatro.JsonObj.HostPorts;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Route lookup: the addresses of the route service come from DNS (LTConfig.SERVER_DOMAIN), and the
 * first address that answers GET /hostports on port 10022 gives the list of hosts and ports.
 */
public class ServerHostHanlder {
    private static final String ROUTE_URL = "http://%s:10022/hostports";

    public static ArrayList<String> getIpAddressFromServer() throws UnknownHostException {
        ArrayList<String> ips = new ArrayList<>();
        for (InetAddress address : InetAddress.getAllByName(LTConfig.SERVER_DOMAIN)) {
            ips.add(address.getHostAddress());
        }
        return ips;
    }

    public static ArrayList<HostPorts> getHostPort(ArrayList<String> ips) throws JSONException {
        ArrayList<HostPorts> hostPorts = new ArrayList<>();
        Gson gson = new Gson();
        for (String ip : ips) {
            // An IPv6 address goes in brackets inside a URL.
            HttpResponse response = CSSHttpUtil.httpGet(String.format(ROUTE_URL, ip.contains(":") ? "[" + ip + "]" : ip));
            if (response.getCode() != 200 || response.getFile() == null) {
                continue;
            }
            JSONArray routes = new JSONArray(new String(response.getFile(), Charset.forName("UTF-8")));
            for (int i = 0; i < routes.length(); i++) {
                hostPorts.add(gson.fromJson(routes.getJSONObject(i).toString(), HostPorts.class));
            }
            break;
        }
        return hostPorts;
    }
}
