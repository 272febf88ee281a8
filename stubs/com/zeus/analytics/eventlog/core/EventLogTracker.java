/*
 * One shared instance. Each event is logged through its toString, and nothing is kept.
 */
package com.zeus.analytics.eventlog.core;

import android.content.Context;

import com.zeus.analytics.entity.AdEvent;
import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.core.utils.LogUtils;

/**
 * Stand-in for the platform's event log: each call writes one logcat line.
 */
public class EventLogTracker {

    private static final String TAG = "EventLogTracker";

    private static final EventLogTracker instance = new EventLogTracker();

    public static EventLogTracker getInstance() {
        return instance;
    }

    public void init(Context context) {
        LogUtils.d(TAG, "init");
    }

    public void onAdEvent(AdEvent event) {
        LogUtils.d(TAG, "onAdEvent " + event);
    }

    public void onLoginEvent(LoginEventInfo info) {
        LogUtils.d(TAG, "onLoginEvent " + info);
    }

    public void onEvent(String eventName) {
        LogUtils.d(TAG, "onEvent " + eventName);
    }

    public void onPayEvent(PayEvent event) {
        LogUtils.d(TAG, "onPayEvent " + event);
    }

    public void release() {
        LogUtils.d(TAG, "release");
    }
}
