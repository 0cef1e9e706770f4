/*
 * Holds the HTTP status code and the line-joined reply text that HttpNetWork's byte-array methods
 * return and HttpNetWorkAsync passes to its listener.
 */
package com.zendatro.net;

public class HttpNetWorkResultBean {
    private int resultHttpCode;
    private String resultRespone;

    public int getResultHttpCode() {
        return resultHttpCode;
    }

    public String getResultRespone() {
        return resultRespone;
    }

    public void setResultHttpCode(int resultHttpCode) {
        this.resultHttpCode = resultHttpCode;
    }

    public void setResultRespone(String resultRespone) {
        this.resultRespone = resultRespone;
    }
}
