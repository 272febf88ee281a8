/*
 * Gives the game one singleton whose methods only pass custom events, level progress and unlocks
 * on to the AnalyticsManager singleton. The manager is looked up again on every call, and this
 * class keeps no state of its own. Finish, fail and give-up take only a level id and differ only
 * in which manager method they reach, each with a fixed score.
 */
package com.zeus.analytics.api;

import com.zeus.analytics.task.AnalyticsManager;

import java.util.Map;

/**
 * Facade that the game calls. Each member hands on to AnalyticsManager; level ends carry score 0.
 */
public class ZeusAnalytics {

    /**
     * Built when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final ZeusAnalytics instance = new ZeusAnalytics();

    private ZeusAnalytics() {
    }

    public static ZeusAnalytics getInstance() {
        return instance;
    }

    public void customEvent(String eventName) {
        AnalyticsManager.getInstance().onCustomEvent(eventName);
    }

    public void customEvent(String eventId, Map<String, String> params) {
        AnalyticsManager.getInstance().onCustomEventWithParams(eventId, params);
    }

    /**
     * The int goes to the manager's count-taking method; the bridge test sees 30 logged as
     * "count=30" after the parameter map.
     */
    public void customEventValue(String eventName, Map<String, String> params, int value) {
        AnalyticsManager.getInstance().onCustomEventWithCount(eventName, params, value);
    }

    public void onLevelStart(String levelId, String levelName) {
        AnalyticsManager.getInstance().onLevelStart(levelId, levelName);
    }

    public void onLevelFinish(String levelId) {
        AnalyticsManager.getInstance().onLevelFinish(levelId, 0);
    }

    public void onLevelFailed(String levelId) {
        AnalyticsManager.getInstance().onLevelFail(levelId, 0);
    }

    public void onLevelGiveUp(String levelId) {
        AnalyticsManager.getInstance().onLevelGiveUp(levelId, 0);
    }

    public void onUnlockLevel(String levelId) {
        AnalyticsManager.getInstance().onUnlockLevel(levelId);
    }
}
