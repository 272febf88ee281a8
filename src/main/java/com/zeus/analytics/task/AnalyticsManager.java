/*
 * Acts as the single entry point for analytics events: each public method checks its input, logs
 * an error and drops it when invalid, and otherwise forwards it to the tracker singletons. Events
 * that change stored counters, such as ad shows, payments, logins, launches and level progress,
 * are wrapped in Runnable tasks and posted to ZeusSDK; those tasks read this manager's
 * package-private store and versionUpgraded fields. init must run first, since it opens the store
 * and hands it with the cache to the session tracker and the reporter; release closes the store
 * again.
 */
package com.zeus.analytics.task;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.analytics.custom.core.CustomEventTracker;
import com.zeus.analytics.entity.AdEvent;
import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.analytics.entity.PropsInfo;
import com.zeus.analytics.eventlog.core.EventLogTracker;
import com.zeus.analytics.extra.core.ExtraEventTracker;
import com.zeus.analytics.report.core.EventReporter;
import com.zeus.analytics.session.core.SessionTracker;
import com.zeus.analytics.stats.core.StatsCollector;
import com.zeus.analytics.task.cache.core.EventCache;
import com.zeus.analytics.task.cache.core.EventCacheImpl;
import com.zeus.analytics.task.storage.EventStore;
import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.StringUtils;

import java.util.List;
import java.util.Map;

public class AnalyticsManager {

    static final String TAG = "AnalyticsManager";

    /**
     * Created lazily by getInstance; the constructor is private so only that method builds it.
     */
    private static AnalyticsManager instance;

    private static final Object LOCK = new Object();

    private Context context;

    private EventCache cache;

    /**
     * Package-private so the posted tasks can read it; null before init and after release, and
     * those tasks then skip their storage work.
     */
    EventStore store;

    /**
     * Guards the one-time setup in init; release sets it back to false.
     */
    private boolean initialized;

    /**
     * Written by LaunchTask on each launch: false first, then true only when a version upgrade is
     * detected.
     */
    boolean versionUpgraded;

    private AnalyticsManager() {
    }

    /**
     * The outer null check avoids locking on every call; the second check under LOCK keeps two
     * racing threads from each creating an instance.
     */
    public static AnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null)
                    instance = new AnalyticsManager();
            }
        }
        return instance;
    }

    /**
     * Only the first call, and the first after release, builds the cache, the store and the
     * trackers. Later calls just swap the context and log a warning.
     */
    public void init(Context context) {
        LogUtils.d(TAG, "[zeus analytics init] ");
        this.context = context;
        if (!initialized) {
            cache = new EventCacheImpl();
            store = new EventStore();
            // The store is opened before the session tracker and reporter receive it, so they get
            // a usable store.
            store.open(context);
            SessionTracker.getInstance().init(context, cache, store);
            EventReporter.getInstance().init(context, cache, store);
            StatsCollector.getInstance().init(context);
            CustomEventTracker.getInstance().init(context);
            ExtraEventTracker.getInstance().init(context);
            EventLogTracker.getInstance().init(context);
            // Posts LaunchTask after the store exists, so the launch can read and update the
            // stored user summary.
            onAppLaunch();
            initialized = true;
            LogUtils.d(TAG, "[zeus analytics init finish] ");
        } else {
            LogUtils.w(TAG, "[zeus analytics init failed] already init.");
        }
    }

    /**
     * Called from LaunchTask after the summary is updated, with the launch count it computed.
     */
    void reportLaunch(boolean upgrade, int launchCount) {
        LogUtils.d(TAG, "[launch event] " + upgrade);
        SessionTracker.getInstance().onLaunch(upgrade, launchCount);
    }

    /**
     * Only called for CHANNEL_SUCCESS pay events; PayTask adds this price to today's pay total.
     */
    private void addPayAmount(int price) {
        ZeusSDK.getInstance().post(new PayTask(this, price));
    }

    /**
     * Null or empty ids are dropped without a log, as in onUserChange below, unlike the level
     * methods.
     */
    public void onUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            ZeusSDK.getInstance().post(new UserIdTask(this, userId));
        }
    }

    public void onUserChange(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            ZeusSDK.getInstance().post(new UserChangeTask(this, userId));
        }
    }

    private void onAppLaunch() {
        ZeusSDK.getInstance().post(new LaunchTask(this));
    }

    private void onLoginSuccess(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            ZeusSDK.getInstance().post(new LoginSuccessTask(this, userId));
        }
    }

    private void onAdShow() {
        ZeusSDK.getInstance().post(new AdShowTask(this));
    }

    /**
     * Zero and negative durations are ignored.
     */
    public void onDuration(int duration) {
        if (duration > 0) {
            ZeusSDK.getInstance().post(new DurationTask(this, duration));
        }
    }

    /**
     * Only levelId is checked; levelName is passed on even when null or empty.
     */
    public void onLevelStart(String levelId, String levelName) {
        if (!TextUtils.isEmpty(levelId)) {
            ZeusSDK.getInstance().post(new LevelStartTask(this, levelId, levelName));
        } else {
            LogUtils.e(TAG, "[invalid level start event] " + levelId);
        }
    }

    /**
     * Stores the highest level unlocked.
     */
    public void onUnlockLevel(String levelId) {
        if (!TextUtils.isEmpty(levelId)) {
            ZeusSDK.getInstance().post(new UnlockLevelTask(this, levelId));
        } else {
            LogUtils.e(TAG, "[invalid unlock level event] " + levelId);
        }
    }

    public void onLevelFinish(String levelId, int score) {
        if (!TextUtils.isEmpty(levelId)) {
            ZeusSDK.getInstance().post(new LevelFinishTask(this, levelId, score));
        } else {
            LogUtils.e(TAG, "[invalid level finish event] " + levelId);
        }
    }

    public void onLevelFail(String levelId, int score) {
        if (!TextUtils.isEmpty(levelId)) {
            ZeusSDK.getInstance().post(new LevelFailTask(this, levelId, score));
        } else {
            LogUtils.e(TAG, "[invalid level failed event] " + levelId);
        }
    }

    public void onLevelGiveUp(String levelId, int score) {
        if (!TextUtils.isEmpty(levelId)) {
            ZeusSDK.getInstance().post(new LevelGiveUpTask(this, levelId, score));
        } else {
            LogUtils.e(TAG, "[invalid level give up event] " + levelId);
        }
    }

    /**
     * Needs a platform, a type and an event kind; a missing one rejects the whole event.
     */
    public void onAdEvent(AdEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getAdPlatform()) && !TextUtils.isEmpty(
                event.getAdType()) && event.getAdEvent() != null) {
            // Only shown ads whose type is exactly video or contains reward are counted, e.g. a
            // rewarded_video show counts, a banner or interstitial show does not.
            if (event.getAdEvent() == AdEvent.AdEventType.SHOW &&
                    ("video".equals(event.getAdType()) || (event.getAdType().contains("reward")))) {
                onAdShow();
            }
            EventReporter.getInstance().onAdEvent(event);
            SessionTracker.getInstance().onAdEvent(event);
            EventLogTracker.getInstance().onAdEvent(event);
            StatsCollector.getInstance().onAdEvent(event);
        } else {
            LogUtils.e(TAG, "[invalid ad event] " + event);
        }
    }

    public void onLoginEvent(LoginEventInfo info) {
        if (info != null) {
            // Only a successful login posts the stored-user task; every login event is still
            // forwarded to the four trackers.
            if (info.getLoginEvent() == LoginEventInfo.LoginEvent.LOGIN_SUCCESS) {
                onLoginSuccess(info.getUserId());
            }
            EventReporter.getInstance().onLoginEvent(info);
            SessionTracker.getInstance().onLoginEvent(info);
            ExtraEventTracker.getInstance().onLoginEvent(info);
            EventLogTracker.getInstance().onLoginEvent(info);
        } else {
            LogUtils.e(TAG, "[invalid login event] " + info);
        }
    }

    public void onCustomEvent(String eventName) {
        // The name must be non-empty and pass StringUtils.isNormalStr; the event then goes to four
        // trackers including the event log.
        if (!TextUtils.isEmpty(eventName) && StringUtils.isNormalStr(eventName)) {
            StatsCollector.getInstance().onEvent(eventName);
            ExtraEventTracker.getInstance().onEvent(eventName);
            CustomEventTracker.getInstance().onEvent(eventName);
            EventLogTracker.getInstance().onEvent(eventName);
        } else {
            LogUtils.e(TAG, "[invalid custom event] " + eventName);
        }
    }

    public void onCustomEventWithParams(String eventName, Map<String, String> params) {
        // Same name check, but only three trackers get the event; EventLogTracker does not receive
        // events with params.
        if (!TextUtils.isEmpty(eventName) && StringUtils.isNormalStr(eventName)) {
            StatsCollector.getInstance().onEvent(eventName, params);
            ExtraEventTracker.getInstance().onEvent(eventName, params);
            CustomEventTracker.getInstance().onEvent(eventName, params);
        } else {
            LogUtils.e(TAG, "[invalid custom event] " + eventName);
        }
    }

    public void onCustomEventObject(String eventName, Map<String, Object> params) {
        // Object-valued params go to CustomEventTracker alone.
        if (!TextUtils.isEmpty(eventName) && StringUtils.isNormalStr(eventName)) {
            CustomEventTracker.getInstance().onEventObject(eventName, params);
        } else {
            LogUtils.e(TAG, "[invalid custom event] " + eventName);
        }
    }

    public void onPayEvent(PayEvent event) {
        if (event != null) {
            // Only CHANNEL_SUCCESS updates the stored pay counters; other pay events are only
            // forwarded.
            if (event.getPayEvent() == PayEvent.PayEventType.CHANNEL_SUCCESS) {
                addPayAmount(event.getPrice());
            }
            EventReporter.getInstance().onPayEvent(event);
            SessionTracker.getInstance().onPayEvent(event);
            ExtraEventTracker.getInstance().onPayEvent(event);
            EventLogTracker.getInstance().onPayEvent(event);
        } else {
            LogUtils.e(TAG, "[invalid pay event] " + event);
        }
    }

    public void onPropsGet(String level, String name, List<PropsInfo> infos) {
        // Rejected when the list is null or empty; level and name are forwarded unchecked.
        if (infos != null && infos.size() > 0) {
            EventReporter.getInstance().onPropsGet(level, name, infos);
        } else {
            LogUtils.e(TAG, "[invalid props get event] " + infos);
        }
    }

    public void onPropsConsume(String level, String name, List<PropsInfo> infos) {
        if (infos != null && infos.size() > 0) {
            EventReporter.getInstance().onPropsConsume(level, name, infos);
        } else {
            LogUtils.e(TAG, "[invalid props consume event] " + infos);
        }
    }

    public void onCustomEventWithCount(String eventName, Map<String, String> params, int count) {
        // count is forwarded as given, without a range check.
        if (!TextUtils.isEmpty(eventName) && StringUtils.isNormalStr(eventName)) {
            CustomEventTracker.getInstance().onEvent(eventName, params, count);
        } else {
            LogUtils.e(TAG, "[invalid custom event] " + eventName);
        }
    }

    public void onSessionEvent(String ext, Map<String, String> params) {
        // No validation: ext and params reach the session tracker as given.
        SessionTracker.getInstance().onEvent(ext, params);
    }


    public void setDebug(boolean debug) {
        EventReporter.getInstance().setDebug(debug);
    }

    public void release() {
        // The store is closed and nulled first, so tasks that run afterwards find it null and skip
        // storage; clearing initialized lets the next init rebuild the cache, store and trackers.
        if (store != null) {
            store.close();
            store = null;
        }
        initialized = false;
        SessionTracker.getInstance().release();
        EventReporter.getInstance().release();
        StatsCollector.getInstance().release();
        CustomEventTracker.getInstance().release();
        ExtraEventTracker.getInstance().release();
        EventLogTracker.getInstance().release();
    }
}
