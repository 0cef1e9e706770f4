/*
 * Manual check that resolves server IP addresses through ServerHostHanlder on a background thread.
 * It then asks for the host and port entries of those addresses and prints them to standard
 * output.
 */
package com.zendatro.API;

import com.zendatro.JsonObj.HostPorts;

import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONException;

public class ServerHostTest {
    public static void main(String[] agrs) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> ips=null;
                try {
                    // If this lookup throws, ips stays null and the null is still passed to
                    // getHostPort below.
                    ips = ServerHostHanlder.getIpAddressFromServer();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                try {
                    ArrayList<HostPorts> hosts = ServerHostHanlder.getHostPort(ips);
                    System.out.print(hosts.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
