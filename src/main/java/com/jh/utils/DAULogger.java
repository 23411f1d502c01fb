package com.jh.utils;

import android.util.Log;

/**
 * The library's log. LogDByDebug writes only while debug logging is on for the tag
 * ("adb shell setprop log.tag.DAU DEBUG").
 */
public class DAULogger {
    private static final String TAG = "DAU";

    /**
     * LogD and LogE always write, whatever debug level is set for the tag.
     */
    public static void LogD(String msg) {
        Log.d(TAG, msg);
    }

    public static void LogE(String msg) {
        Log.e(TAG, msg);
    }

    public static void LogDByDebug(String msg) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, msg);
        }
    }
}
