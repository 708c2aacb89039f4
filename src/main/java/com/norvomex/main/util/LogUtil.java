/*
 * Holds log-tag constants and thin wrappers around android.util.Log. Every wrapper returns at once
 * unless LOG_DEBUG is true, and the single-message methods also skip a null or empty tag. eAll
 * breaks long text into 1024-character pieces and logs them in order.
 */
package com.norvomex.main.util;

import android.util.Log;

public class LogUtil {

    public static final String BASE = "XBL_BASE";                                            //base相关信息
    public static final String LOGIN = "XBL_LOGIN";                                           //登入相关信息
    public static final String MENUINFO = "XBL_MENUINFO";                                       //menu info
    public static final String MAINUI = "XBL_MAINUI";                                        //main UI
    public static final String CONTENTVO = "XBL_CONTENTVO";                                      //content相关信息
    public static final String JNI = "XBL_JNI";                                            //jni
    public static final String PAY = "XBL_PAY";                                            //pay
    public static final String PUSH = "XBL_PUSH";                                           //消息推送
    public static final String HTTPPOST = "XBL_HTTPPOST";                                       //http post
    public static final String HAILUO = "XBL_HAILUO";                                         //海洛SDK
    public static final String INVISTASK = "XBL_INVISTASK";
    public static final String SETTING = "XBL_SETTING";
    public static final String RUBBISH = "XBL_RUBBISH";
    /**
     * The logging methods here read only LOG_DEBUG, not this flag.
     */
    public static boolean DEBUG;//输出调试日志
    /**
     * This is the master switch for the logging methods. It defaults to false, so nothing is
     * logged until it is set.
     */
    public static boolean LOG_DEBUG;//输出调试日志

    public static void i(String tag, String msg) {
        if (!LOG_DEBUG) {
            return;
        }
        if (tag != null && tag.length() >= 1) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (!LOG_DEBUG) {
            return;
        }
        if (tag != null && tag.length() >= 1) {
            Log.d(tag, msg);
        }
    }

    /**
     * Unlike i, d and w, this passes the message through String.valueOf, so a null message is
     * logged as "null".
     */
    public static void e(String tag, String msg) {
        if (!LOG_DEBUG) {
            return;
        }
        if (tag != null && tag.length() >= 1) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (!LOG_DEBUG) {
            return;
        }
        if (tag != null && tag.length() >= 1) {
            Log.w(tag, msg);
        }
    }

    /**
     * For text of length 2500, size is 2 plus 1 for the remainder, which gives 3. The pieces cover
     * 0–1024, 1024–2048 and 2048–2500, and each is logged with content + index + ": ". Empty text
     * logs nothing, and this method does not check the tag.
     */
    public static void eAll(String tag, String content, String log) {
        if (!LOG_DEBUG) {
            return;
        }
        int p = 1024, start = 0, end = 0;
        int size = log.length() / p;
        if (log.length() % p != 0) {
            size += 1;
        }
        for (int i = 0; i < size; i++) {
            start = i * 1024;
            end = (i + 1) * p;
            end = end > log.length() ? log.length() : end;
            Log.e(tag, content + i + ": " + log.substring(start, end));
        }
    }

}
