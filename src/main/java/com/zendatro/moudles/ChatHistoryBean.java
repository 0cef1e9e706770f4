/*
 * Carries one history entry whose txt is a plain string, unlike ChatHistoryMimeAndActBean, whose
 * txt is a Txt object. typeOfHisBean returns 1 here and 2 there, which lets code holding a
 * ChatHisBean tell the two shapes apart. Every field except chatNum is boxed, so an unset one is
 * null rather than 0.
 */
package com.zendatro.moudles;

import com.zendatro.API.CSSLog;

import java.nio.charset.Charset;
import java.util.Arrays;

public class ChatHistoryBean implements ChatHisBean {

    private int chatNum ;

    private String snd ;

    private String grp ;

    private Integer ts ;

    private String dev ;

    private Integer cat ;

    private Integer snd_opt ;

    private String mime ;

    private String txt ;

    public Integer getCat() {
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

    public Integer getSndOpt() {
        return snd_opt;
    }

    /**
     * May return null; unboxing the result into an int then throws NullPointerException.
     */
    public Integer getTs() {
        return ts;
    }

    public String getTxt() {
        return txt;
    }

    public void setCat(Integer cat) {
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

    public void setSndOpt(Integer snd_opt) {
        this.snd_opt = snd_opt;
    }

    public void setTs(Integer ts) {
        this.ts = ts;
    }


    @Override
    public int typeOfHisBean() {
        return 1;
    }


    /**
     * A null txt throws NullPointerException on getBytes before anything is stored. The logged
     * bytes use the platform default charset, not the UTF-16BE that ChatPakg uses for text.
     */
    public void setTxt(String txt) {
        byte[] bytes = txt.getBytes();
        CSSLog.w("text" ,"bytes =" + Arrays.toString(bytes) ) ;
        this.txt = txt ;
        new String(bytes ,Charset.forName("UTF-16BE")) ;
    }

    @Override
    public String toString() {
        return "ChatHistoryBean{" +
                "chatNum=" + chatNum +
                ", snd='" + snd + '\'' +
                ", grp='" + grp + '\'' +
                ", ts=" + ts +
                ", dev='" + dev + '\'' +
                ", cat=" + cat +
                ", snd_opt=" + snd_opt +
                ", mime='" + mime + '\'' +
                ", txt='" + txt + '\'' +
                '}';
    }
}
