/*
 * One shared instance. Both onEvent overloads use the same line prefix, and nothing is kept.
 */
package com.zeus.analytics.extra.core;

import android.content.Context;

import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.core.utils.LogUtils;

import java.util.Map;

/**
 * Stand-in for the platform's extra event tracking: each call writes one logcat line.
 */
public class ExtraEventTracker {

    private static final String TAG = "ExtraEventTracker";

    private static final ExtraEventTracker instance = new ExtraEventTracker();

    public static ExtraEventTracker getInstance() {
        return instance;
    }

    public void init(Context context) {
        LogUtils.d(TAG, "init");
    }

    public void onLoginEvent(LoginEventInfo info) {
        LogUtils.d(TAG, "onLoginEvent " + info);
    }

    public void onEvent(String eventName) {
        LogUtils.d(TAG, "onEvent " + eventName);
    }

    public void onEvent(String eventName, Map<String, String> params) {
        LogUtils.d(TAG, "onEvent " + eventName + " " + params);
    }

    public void onPayEvent(PayEvent event) {
        LogUtils.d(TAG, "onPayEvent " + event);
    }

    public void release() {
        LogUtils.d(TAG, "release");
    }
}
