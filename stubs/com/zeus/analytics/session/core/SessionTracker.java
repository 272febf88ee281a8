/*
 * One shared instance. init ignores its cache and store, and the onLaunch line is matched exactly
 * by the tests.
 */
package com.zeus.analytics.session.core;

import android.content.Context;

import com.zeus.analytics.entity.AdEvent;
import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.analytics.task.cache.core.EventCache;
import com.zeus.analytics.task.storage.EventStore;
import com.zeus.core.utils.LogUtils;

import java.util.Map;

/**
 * Stand-in for the platform's session analytics: launches and session events: each call writes one logcat line.
 */
public class SessionTracker {

    private static final String TAG = "SessionTracker";

    private static final SessionTracker instance = new SessionTracker();

    public static SessionTracker getInstance() {
        return instance;
    }

    public void init(Context context, EventCache cache, EventStore store) {
        LogUtils.d(TAG, "init");
    }

    public void onLaunch(boolean upgrade, int launchCount) {
        LogUtils.d(TAG, "onLaunch upgrade=" + upgrade + " launchCount=" + launchCount);
    }

    public void onAdEvent(AdEvent event) {
        LogUtils.d(TAG, "onAdEvent " + event);
    }

    public void onLoginEvent(LoginEventInfo info) {
        LogUtils.d(TAG, "onLoginEvent " + info);
    }

    public void onPayEvent(PayEvent event) {
        LogUtils.d(TAG, "onPayEvent " + event);
    }

    public void onEvent(String ext, Map<String, String> params) {
        LogUtils.d(TAG, "onEvent " + ext + " " + params);
    }

    public void release() {
        LogUtils.d(TAG, "release");
    }
}
