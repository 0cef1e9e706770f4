package com.zendatro.oauth;

import java.util.TreeMap;

/**
 * The parts of a request that its signature covers: method, URL and the sorted parameters.
 */
public class OAuthRequest {
    private final String verb;
    private final String url;
    private TreeMap<String, String> queryData = new TreeMap<>();

    public OAuthRequest(String verb, String url) {
        this.verb = verb;
        this.url = url;
    }

    public String getVerb() {
        return verb;
    }

    public String getUrl() {
        return url;
    }

    public TreeMap<String, String> getQueryData() {
        return queryData;
    }

    public void setQueryData(TreeMap<String, String> queryData) {
        this.queryData = queryData;
    }
}
