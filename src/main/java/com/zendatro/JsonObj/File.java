/*
 * Plain holder for one file service entry: a host name, a port list and a ttl, with getters,
 * setters and toString.
 */
package com.zendatro.JsonObj;

import java.util.ArrayList;

/**
 * This class shares its simple name with java.io.File, so code that uses both must write one of
 * them in full.
 */
public class File {
    String host;
    /**
     * Stored and returned by reference, not copied.
     */
    ArrayList<Integer> ports;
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
        return "File{" +
                "host='" + host + '\'' +
                ", ports=" + ports +
                ", ttl=" + ttl +
                '}';
    }
}
