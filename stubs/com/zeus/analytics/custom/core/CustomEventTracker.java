/*
 * One shared instance. Every call only logs, and all four event calls begin their lines with
 * "onEvent".
 */
package com.zeus.analytics.custom.core;

import android.content.Context;

import com.zeus.core.utils.LogUtils;

import java.util.Map;

/**
 * Stand-in for the platform's custom event tracking: each call writes one logcat line.
 */
public class CustomEventTracker {

    private static final String TAG = "CustomEventTracker";

    private static final CustomEventTracker instance = new CustomEventTracker();

    public static CustomEventTracker getInstance() {
        return instance;
    }

    public void init(Context context) {
        LogUtils.d(TAG, "init");
    }

    public void onLevelStart(String levelId) {
        LogUtils.d(TAG, "onLevelStart " + levelId);
    }

    public void onLevelFinish(String levelId) {
        LogUtils.d(TAG, "onLevelFinish " + levelId);
    }

    public void onLevelEnd(String levelId) {
        LogUtils.d(TAG, "onLevelEnd " + levelId);
    }

    public void onEvent(String eventName) {
        LogUtils.d(TAG, "onEvent " + eventName);
    }

    public void onEvent(String eventName, Map<String, String> params) {
        LogUtils.d(TAG, "onEvent " + eventName + " " + params);
    }

    public void onEventObject(String eventName, Map<String, Object> params) {
        LogUtils.d(TAG, "onEventObject " + eventName + " " + params);
    }

    public void onEvent(String eventName, Map<String, String> params, int count) {
        LogUtils.d(TAG, "onEvent " + eventName + " " + params + " count=" + count);
    }

    public void release() {
        LogUtils.d(TAG, "release");
    }
}
