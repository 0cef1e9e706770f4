/*
 * showLog and wtf forward to Log.wtf only while the mutable DEBUG flag is true; i, d, e and w
 * accept their messages and drop them, whatever DEBUG holds.
 */
package com.zendatro.API;

import android.util.Log;

public class CSSLog {

    public static boolean DEBUG = true;
    public static void showLog(String tag, String msg){
        if(DEBUG){
            Log.wtf(tag, msg);
        }
    }

    public static void i(String tag, String message) {
    }

    public static void d(String tag, String message) {
    }

    public static void e(String tag, String message) {
    }

    public static void w(String tag, String message) {
    }

    public static void wtf(String tag, String message) {
        if(DEBUG){
            Log.wtf(tag,message);
        }
    }

}
