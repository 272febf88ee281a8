/*
 * Writes bridge messages to logcat at debug level under the fixed tag "Unity", where the bridge's
 * callback lines can be read back.
 */
package com.peldera.offroad.master.free;

import android.util.Log;

/**
 * Debug output of the bridge, written to logcat.
 */
public class Debug {

    public static void Log(String message) {
        Log.d("Unity", message);
    }
}
