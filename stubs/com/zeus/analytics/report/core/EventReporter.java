/*
 * One shared instance. init ignores its cache and store, so nothing is sent or queued. The tests
 * parse the numbers after "score=" and "duration=" in the level lines.
 */
package com.zeus.analytics.report.core;

import android.content.Context;

import com.zeus.analytics.entity.AdEvent;
import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.analytics.entity.PropsInfo;
import com.zeus.analytics.task.cache.core.EventCache;
import com.zeus.analytics.task.storage.EventStore;
import com.zeus.core.utils.LogUtils;

import java.util.List;

/**
 * Stand-in for the platform's event reporting to the analytics server: each call writes one logcat line.
 */
public class EventReporter {

    private static final String TAG = "EventReporter";

    private static final EventReporter instance = new EventReporter();

    public static EventReporter getInstance() {
        return instance;
    }

    public void init(Context context, EventCache cache, EventStore store) {
        LogUtils.d(TAG, "init");
    }

    public void onLevelStart(String levelId, String levelName) {
        LogUtils.d(TAG, "onLevelStart " + levelId + " " + levelName);
    }

    public void onLevelFinish(String levelId, int score, long duration) {
        LogUtils.d(TAG, "onLevelFinish " + levelId + " score=" + score + " duration=" + duration);
    }

    public void onLevelFail(String levelId, int score, long duration) {
        LogUtils.d(TAG, "onLevelFail " + levelId + " score=" + score + " duration=" + duration);
    }

    public void onLevelGiveUp(String levelId, int score, long duration) {
        LogUtils.d(TAG, "onLevelGiveUp " + levelId + " score=" + score + " duration=" + duration);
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

    public void onPropsGet(String level, String name, List<PropsInfo> infos) {
        LogUtils.d(TAG, "onPropsGet " + level + " " + name + " " + infos);
    }

    public void onPropsConsume(String level, String name, List<PropsInfo> infos) {
        LogUtils.d(TAG, "onPropsConsume " + level + " " + name + " " + infos);
    }

    public void setDebug(boolean debug) {
        LogUtils.d(TAG, "setDebug " + debug);
    }

    public void release() {
        LogUtils.d(TAG, "release");
    }
}
