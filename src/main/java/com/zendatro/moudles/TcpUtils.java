/*
 * Helpers for a text framing in which each char stands for one byte. buildRequestString frames a
 * list of strings and buildPack adds a four-byte big-endian length header. byteArrayToStr and
 * charToByteArray convert between bytes and such chars, and getIDHexStr turns hex pairs into them.
 */
package com.zendatro.moudles;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TcpUtils {
    /**
     * 对要缓存的ArrayList做组装
     */
    public static String buildRequestString(List<String> request){
        StringBuilder result = new StringBuilder("*");
        int count = 0;
        for(String s:request){
            if(!"".equals(s)) count++;
        }
        result.append(count);
        result.append("\r\n");
        for(String s:request){
            // 空串不缓存
            if("".equals(s)) continue;
            result.append(packParam(s));
        }
        return result.toString();
    }

    /**
     * An all-digit string goes out as ":n" and "$-1" goes out bare. Anything else goes out as "$"
     * plus its char length, and that length equals a byte count only when each char holds one
     * byte.
     */
    private static String packParam(String s) {
        StringBuilder result = new StringBuilder();
        if(checkIsNumber(s)){
            result.append(":");
            result.append(s);
            result.append("\r\n");
        }
        else if(s.equals("$-1")){
            result.append(s);
            result.append("\r\n");
        }
        else{
            result.append("$");
            result.append(s.length());
            result.append("\r\n");
            result.append(s);
            result.append("\r\n");
        }
        return result.toString();
    }

    /**
     * 打包内容的格式
     */
    public static String buildPack(String s) {
        // BIG_ENDIAN
        char r3 = (char)(s.length() & 0xFF);
        char r2 = (char)((s.length() >> 8) & 0xFF);
        char r1 = (char)((s.length() >> 16) & 0xFF);
        return "*1" + (char)((s.length() >> 24) & 0xFF) + r1 + r2 + r3 + s;
    }

    /**
     * Byte[]转String
     */
    public static StringBuilder byteArrayToStr(byte[] b) {
        StringBuilder message = new StringBuilder();
        for (int index = 0; index < b.length; index++)
        {
            byte c = b[index];
            message.append((char)(c & 0xff));
        }
        return message;
    }

    /**
     * char[] 强转 byte[]
     */
    public static byte[] charToByteArray(char[] c) {
        final byte[] bytes = new byte[c.length];
        int x = 0;
        for (char chr : c) {
            // Keeps only the low 8 bits of each char, so this undoes byteArrayToStr for chars up
            // to 0xFF.
            bytes[x++] = (byte)chr ;
        }
        return bytes;
    }

    final static Pattern NUMBER_ONLY = Pattern.compile("^([\\d]+)$");
    /** 判断全部包含数字*/
    public static boolean checkIsNumber(String check){
        Matcher m = NUMBER_ONLY.matcher(check);
        return m.find();
    }

    /** 切割字符串 , 将每两位 的char 组合后 , 转回byte */
    public static void getIDHexStr(String pid, StringBuffer buffer) {
        int total = pid.length() / 2;
        int start = 0;
        for (int i = 1; i <= total; i++) {
            int end = i * 2;
            String chars = pid.substring(start, end);
            int id = Integer.valueOf(chars ,16);
            char idc = (char) id;
            buffer.append(idc) ;
            start = end;
        }
    }
}
