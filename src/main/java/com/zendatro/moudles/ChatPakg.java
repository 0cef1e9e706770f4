/*
 * Builds one outgoing chat packet as a list of strings in which most chars stand for single bytes.
 * The constructor fills msgPakg in a fixed order: pid, mark, group name, recipients, then message.
 * pack() puts the command word and the heartbeat in front of these, giving a list suited to
 * TcpUtils.buildRequestString, which frames each entry. setHb must be called before pack() for the
 * heartbeat to be anything but -1.
 */
package com.zendatro.moudles;

import android.text.TextUtils;

import com.zendatro.API.CSSLog;
import com.zendatro.moudles.base.FileTcpPak;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

/** 送给服务器的自定义数据包 */
public class ChatPakg implements FileTcpPak {

    /**
     * send is appended as decimal text to a binary string, so a value other than these two either
     * adds extra bits or makes Integer.parseInt throw NumberFormatException.
     */
    public static final int	SEND_no	= 0 ;
    public static final int	SEND_has = 0x01 ;

    public static final int coding_GpName =0x01 ; 						// 组名  是否编码 标志
    //以下是消息类型
    public static final int CHAT_KIND_text =0x00 ; 						// 文本消息类型
    public static final int CHAT_KIND_mime =0x01 ; 						// mim 消息类型
    public static final int CHAT_KIND_action =0x02 ; 				// 行为 消息类型
    //以下是  消息内容 是否编码
    public static final int coding_action = 0x00 ; 					// 行为
    public static final int coding_msg =0x01 ; 							// 文本或媒体内容
    public static final int coding_mime =0x00 ; 							// 媒体格式字符串   非编码
    public static final int AIMS = 0x01 ; 									// 所有成员

    /**
     * pack() sends this as text, and since "-1" is not all digits, packParam frames it as a
     * $-string rather than as a number.
     */
    private int heartbeat = -1;                                                 // 心跳频率
    private ArrayList<String> msgPakg =new ArrayList<>() ;

    /**
     * pid must be a string of hex digit pairs. mark chooses both the kind bits and how msg is
     * encoded: 0 is treated as text, any other value as mime. Passing no tos, or a null array,
     * sends "$-1" as the recipients.
     */
    public ChatPakg(String pid, int mark , int send , String gpName , String msg ,String ... tos) {
        //初始化 PID
        String pak_pid = getPak_Pid(pid) ;
        msgPakg .add(pak_pid) ;
        CSSLog.w("ChatPakg", "pak_pid =" + pak_pid);
        //初始化 MARK
        int pak_mark =getPak_Mark(mark, send) ;
        msgPakg .add("" + pak_mark) ;
        CSSLog.w("ChatPakg", "pak_mark =" + pak_mark);
        //初始化 GPNAME
        if (!TextUtils.isEmpty(gpName) && !"$-1".equals(gpName)) {
            byte[] gps = gpName.getBytes(Charset.forName("UTF-16BE"));
            msgPakg .add(new String(gps, Charset.forName("ISO-8859-1"))) ;
            CSSLog.w("ChatPakg", "gpName =" + gpName);
        }else{
            //$-1代表为空的gp
            msgPakg .add("$-1") ;
        }
        String pak_acc = getPak_Accs(tos);
        msgPakg .add(pak_acc);
        CSSLog.w("ChatPakg", "pak_accs =" + pak_acc);

        //初始化 消息文本 和图片（文本和图片）原数据的byte长度
        String pak_mag =getPak_Mag(mark , msg) ;
        msgPakg .add(pak_mag);
        CSSLog.w("ChatPakg", "pak_mag =" + pak_mag);
    }

    // tos:[接收方1,接收方1.....]
    private String getPak_Accs(String[] tos) {
        if (tos != null && tos.length > 0) {
            if (tos.length == 1) {
                return tos[0];
            } else {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0 ; i< tos.length ; i++) {
                    String temp = tos[i];
                    if (i < tos.length - 1) {
                        //长度-1 是 结尾就之前添加,
                        temp += ",";
                    }
                    buffer.append(temp);
                }
                return buffer.toString();
            }
        }else{
            return "$-1" ;
        }
    }

    /**
     * For text, each UTF-16BE byte is cast straight to a char, so "Hi" becomes four chars with
     * codes 0, 72, 0 and 105. Any other mark takes the UTF-8 bytes and decodes them with the
     * platform default charset.
     */
    private String getPak_Mag(int mark, String msg) {
        if (mark == CHAT_KIND_text) {
            //参杂汉字的字符串 , 经过utf-16be  转成byte数组, 再封装成字符
            byte[] txts = msg.getBytes(Charset.forName("UTF-16BE"));
            StringBuffer buffer = new StringBuffer(txts.length);
            for (int i = 0; i < txts.length; i++) {
                buffer.append((char) txts[i]);
            }
            return buffer.toString();
        } else {
            byte[] mimes = msg.getBytes(Charset.forName("UTF-8"));
            return new String(mimes);
        }
    }

    /**
     * Concatenates a binary string: "00", three kind bits (001 text, 010 mime, 100 action), "11",
     * then send. Mark 0 with send 1 gives "00001111" = 15, and mark 2 with send 0 gives "00100110"
     * = 38. A mark outside 0 to 2 adds no kind bits, so mark 5 with send 1 gives "00111" = 7.
     */
    private int getPak_Mark(int mark, int send) {
        StringBuffer buffer = new StringBuffer();
        //默认格式 00
        buffer.append("00");
        //添加 媒体类型 不编码
        switch (mark) {
            case 0:
                buffer.append("001");
                break;
            case 1:
                buffer.append("010");
                break;
            case 2:
                buffer.append("100");
                break;
        }
        //添加 消息内容是否编码
        buffer.append("11");
        //添加 是否送达
        buffer.append("" + send);
        String nm = buffer.toString();
        CSSLog.w("bbs", "nm =" + nm);
        return Integer.parseInt(nm, 2);
    }

    /**
     * Turns each hex pair into one char through TcpUtils.getIDHexStr; for example "0a1f" gives
     * chars 0x0A and 0x1F.
     */
    private String getPak_Pid(String pid) {
        StringBuffer buffer = new StringBuffer();
        TcpUtils.getIDHexStr(pid, buffer);
        return buffer.toString();
    }

    @Override
    public int getHb() {
        return heartbeat ;
    }

    @Override
    public void setHb(int heartbeat) {
        this.heartbeat = heartbeat ;
    }


    /**
     * Builds a fresh list on each call (command word, heartbeat text, then the five constructor
     * entries), so msgPakg itself is left unchanged.
     */
    public ArrayList<String> pack (){
        ArrayList<String> pak = new ArrayList<>();
        pak.add(0,getCmdWorld());                                   //服务器识别指令
        pak.add(1, "" + heartbeat);                                 //心跳包  此人 对此服务器的频率
        pak.addAll(msgPakg);
        return pak ;
    }

    @Override
    public String toString() {
        return "ChatPakg{" +
                "hb=" + heartbeat +
                "\r\n, msgPakg=" + Arrays.toString(msgPakg.toArray()) +
                '}' +
                "\r\n";
    }

    /**
     * Always "cmn_chat", and it is the first entry of every list that pack() returns.
     */
    @Override
    public String getCmdWorld() {
        return "cmn_chat" ;
    }
}
