/*
 * Sends log messages and stack traces to android.util.Log under one shared tag, behind a single
 * static debug flag that starts as true. Every output method does nothing once setDebug(false) has
 * been called. The flag is process-wide, so one caller turning it off silences all others.
 */
package com.meltelix.homemaking.rxcache.util;

import android.util.Log;

public class LogUtil {
    private static boolean debug = true;
    private static String tag = "RxCache";

    /***
     * 设置是否是调试模式
     */
    public static void setDebug(boolean debug) {
        LogUtil.debug = debug;
    }

    /**
     * 设置log的tag
     */
    public static void setTag(String tag) {
        // The tag is replaced only while debug is on, so a setTag call after setDebug(false) keeps
        // the previous tag; set the tag first.
        if (debug) {
            LogUtil.tag = tag;
        }
    }

    /**
     * d of debug
     */
    public static void d(String content) {
        if (debug) {
            Log.d(tag, content);
        }
    }

    /**
     * i of info
     */
    public static void i(String content) {
        if (debug) {
            Log.i(tag, content);
        }
    }

    /**
     * e of error
     */
    public static void e(String content) {
        if (debug) {
            Log.e(tag, content);
        }
    }

    /**
     * v of verbose
     */
    public static void v(String content) {
        if (debug) {
            Log.v(tag, content);
        }
    }

    /**
     * w of warn
     */
    public static void w(String content) {
        if (debug) {
            Log.w(tag, content);
        }
    }

    /**
     * 打印异常堆栈
     */
    public static void t(Throwable t) {
        if (debug) {
            t.printStackTrace();
        }
    }
}
