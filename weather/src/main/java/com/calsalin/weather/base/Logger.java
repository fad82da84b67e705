/*
 * Wraps android.util.Log. d writes only while debug is set, and w writes regardless of it, so
 * warnings such as failed requests are always logged.
 */
package com.calsalin.weather.base;

import android.util.Log;

/**
 * SDK log; debug lines only while debug is on.
 */
public class Logger {
    private static final boolean debug = true;

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
