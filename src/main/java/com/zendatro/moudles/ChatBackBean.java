/*
 * Holds a from, to and num plus a token and two device flags, devbusy and devDisable, as mutable
 * fields with getters and setters. The three-argument constructor leaves token null and both flags
 * false; the six-argument constructor sets all of them.
 */
package com.zendatro.moudles;

/** 接口回调bean */
public class ChatBackBean {

    /**
     * Fields are package-private, so any class in com.zendatro.moudles can read and write them
     * without going through the accessors.
     */
    String from ;

    String to ;

    String num ;

    String token ;

    boolean devbusy ;

    boolean devDisable ;

    public ChatBackBean(String from, String to, String num) {
        this.from = from;
        this.to = to;
        this.num = num;
    }



    public String getFrom() {
        return from;
    }

    public String getNum() {
        return num;
    }

    public String getTo() {
        return to;
    }

    public String getToken() {
        return token;
    }

    public boolean isDevDisable() {
        return devDisable;
    }

    public boolean isDevbusy() {
        return devbusy;
    }

    public void setDevDisable(boolean devDisable) {
        this.devDisable = devDisable;
    }

    public void setDevbusy(boolean devbusy) {
        this.devbusy = devbusy;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "ChatBackBean{" +
                "from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", num='" + num + '\'' +
                ", token='" + token + '\'' +
                ", devbusy=" + devbusy +
                ", devDisable=" + devDisable +
                '}';
    }

    public ChatBackBean(String from, String to, String num, String token, boolean devbusy, boolean devDisable) {
        this.from = from;
        this.to = to;
        this.num = num;
        this.token = token;
        this.devbusy = devbusy;
        this.devDisable = devDisable;

    }
}
