/*
 * One shared instance. setFirstLaunchTime and each event are only logged, and nothing is kept.
 */
package com.zeus.analytics.stats.core;

import android.content.Context;

import com.zeus.analytics.entity.AdEvent;
import com.zeus.core.utils.LogUtils;

import java.util.Map;

/**
 * Stand-in for the platform's statistics service: each call writes one logcat line.
 */
public class StatsCollector {

    private static final String TAG = "StatsCollector";

    private static final StatsCollector instance = new StatsCollector();

    public static StatsCollector getInstance() {
        return instance;
    }

    public void init(Context context) {
        LogUtils.d(TAG, "init");
    }

    public void setFirstLaunchTime(long firstLaunchTime) {
        LogUtils.d(TAG, "setFirstLaunchTime " + firstLaunchTime);
    }

    public void onAdEvent(AdEvent event) {
        LogUtils.d(TAG, "onAdEvent " + event);
    }

    public void onEvent(String eventName) {
        LogUtils.d(TAG, "onEvent " + eventName);
    }

    public void onEvent(String eventName, Map<String, String> params) {
        LogUtils.d(TAG, "onEvent " + eventName + " " + params);
    }

    public void release() {
        LogUtils.d(TAG, "release");
    }
}
