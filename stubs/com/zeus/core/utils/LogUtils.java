package com.zeus.core.utils;

import android.util.Log;

/**
 * Stand-in for the platform SDK's log helper: writes to logcat.
 */
public class LogUtils {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
