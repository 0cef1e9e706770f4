/*
 * Plain holder for one service entry, made of a host name, a port list and a ttl value, with
 * getters, setters and a readable toString.
 */
package com.zendatro.JsonObj;

import java.util.ArrayList;

public class API {
    String host;
    /**
     * The getter and setter share this list by reference, so a change made through either one is
     * seen by both.
     */
    ArrayList<Integer> ports;
    /**
     * An int field defaults to 0 until setTtl is called.
     */
    int ttl;

    public String getHost() {
        return host;
    }

    public ArrayList<Integer> getPorts() {
        return ports;
    }

    public int getTtl() {
        return ttl;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPorts(ArrayList<Integer> ports) {
        this.ports = ports;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    @Override
    public String toString() {
        return "API{" +
                "host='" + host + '\'' +
                ", ports=" + ports +
                ", ttl=" + ttl +
                '}';
    }
}
