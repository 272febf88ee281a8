/*
 * Records one app launch in the stored user summary, detects a version upgrade, and then reports
 * the launch through AnalyticsManager.reportLaunch. A first run without a summary builds one from
 * the stored level state and SDK values; later runs increase the launch count and refresh the
 * version fields.
 */
package com.zeus.analytics.task;

import android.text.TextUtils;

import com.zeus.analytics.stats.core.StatsCollector;
import com.zeus.analytics.task.storage.model.LevelState;
import com.zeus.analytics.task.storage.model.UserSummary;
import com.zeus.core.ZeusSDK;

class LaunchTask implements Runnable {

    final AnalyticsManager manager;

    LaunchTask(AnalyticsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        int launchCount = 1;
        // Reset on every launch so an upgrade flag from an earlier launch is never reported again.
        manager.versionUpgraded = false;
        if (manager.store != null) {
            int payCount = 0;
            long firstLaunchTime = 0;
            String levelId = "";
            LevelState levelState = manager.store.getLevelState();
            // With no summary yet, the level state, if any, seeds the new summary's launch count,
            // first launch time, level and pay count; without either, the count stays 1 and the
            // first launch time becomes now.
            if (levelState != null) {
                levelId = levelState.getLevelId();
                firstLaunchTime = levelState.getFirstLaunchTime();
                launchCount = levelState.getLaunchCount();
                payCount = levelState.getPayCount();
            }
            int curVersionCode = ZeusSDK.getInstance().getAppVersionCode();
            String curVersionName = ZeusSDK.getInstance().getAppVersionName();
            UserSummary summary = manager.store.getUserSummary();
            if (summary == null) {
                summary = new UserSummary();
                summary.setLaunchCount(launchCount);
                summary.setFirstLaunchTime(firstLaunchTime <= 0 ? System.currentTimeMillis() : firstLaunchTime);
                summary.setVersionCode(curVersionCode);
                summary.setVersionName(curVersionName);
                summary.setLevelId(TextUtils.isEmpty(levelId) ? "" : levelId);
                summary.setPayCount(payCount);
                summary.setPayAmount(ZeusSDK.getInstance().getPayAmount());
                manager.store.insertUserSummary(summary);
            } else {
                launchCount = summary.getLaunchCount() + 1;
                summary.setLaunchCount(launchCount);
                if (summary.getFirstLaunchTime() == 0) {
                    summary.setFirstLaunchTime(System.currentTimeMillis());
                }
                long lastVersionCode = summary.getVersionCode();
                // An upgrade needs both codes known and the current one higher, e.g. stored 12 and
                // current 13 sets the flag, while a stored 0 or a downgrade to 11 does not.
                if (curVersionCode != 0 && lastVersionCode != 0 && curVersionCode > lastVersionCode) {
                    manager.versionUpgraded = true;
                }
                summary.setVersionCode(curVersionCode);
                summary.setVersionName(curVersionName);
                manager.store.updateUserSummary(summary);
            }
            StatsCollector.getInstance().setFirstLaunchTime(summary.getFirstLaunchTime());
        }
        // Runs even with a null store, then reporting a count of 1 and no upgrade.
        manager.reportLaunch(manager.versionUpgraded, launchCount);
    }
}
