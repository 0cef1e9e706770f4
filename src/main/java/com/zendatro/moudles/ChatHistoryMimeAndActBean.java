/*
 * Same record shape as ChatHistoryBean, but with primitive ints, so unset numbers read as 0
 * instead of null, and with txt held as a Txt object carrying fn, r, op and params. typeOfHisBean
 * returns 2 to mark this shape.
 */
package com.zendatro.moudles;

public class ChatHistoryMimeAndActBean implements ChatHisBean {
    private String snd ;
    private String grp;
    private int ts ;
    private String dev ;
    private int cat ;
    private int sndOpt ;
    private String mime ;
    /**
     * Null until setTxt is called; toString then prints txt=null.
     */
    private Txt txt ;
    private int chatNum ;

    public int getCat() {
        return cat;
    }

    public int getChatNum() {
        return chatNum;
    }

    public String getDev() {
        return dev;
    }

    public String getGrp() {
        return grp;
    }

    public String getMime() {
        return mime;
    }

    public String getSnd() {
        return snd;
    }

    public int getSndOpt() {
        return sndOpt;
    }

    public int getTs() {
        return ts;
    }

    public Txt getTxt() {
        return txt;
    }

    public void setCat(int cat) {
        this.cat = cat;
    }

    public void setChatNum(int chatNum) {
        this.chatNum = chatNum;
    }

    public void setDev(String dev) {
        this.dev = dev;
    }

    public void setGrp(String grp) {
        this.grp = grp;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public void setSnd(String snd) {
        this.snd = snd;
    }

    public void setSndOpt(int sndOpt) {
        this.sndOpt = sndOpt;
    }

    public void setTs(int ts) {
        this.ts = ts;
    }

    public void setTxt(Txt txt) {
        this.txt = txt;
    }

    @Override
    public String toString() {
        return "ChatHistoryMimeAndActBean{" +
                "snd='" + snd + '\'' +
                ", grp='" + grp + '\'' +
                ", ts=" + ts +
                ", dev='" + dev + '\'' +
                ", cat=" + cat +
                ", sndOpt=" + sndOpt +
                ", mime='" + mime + '\'' +
                ", txt=" + txt +
                ", chatNum=" + chatNum +
                '}';
    }

    /**
     * Code that switches on typeOfHisBean relies on 2 staying distinct from the 1 returned by
     * ChatHistoryBean.
     */
    @Override
    public int typeOfHisBean() {
        return 2 ;
    }
}
