/*
 * Marks a started level as failed: its stored record gets state -1, and the score plus the time
 * since the level's start go to the reporter before the custom tracker is told the level ended.
 */
package com.zeus.analytics.task;

import com.zeus.analytics.custom.core.CustomEventTracker;
import com.zeus.analytics.report.core.EventReporter;
import com.zeus.analytics.task.storage.model.LevelRecord;
import com.zeus.core.utils.LogUtils;

class LevelFailTask implements Runnable {

    final AnalyticsManager manager;
    final String levelId;
    final int score;


    LevelFailTask(AnalyticsManager manager, String levelId, int score) {
        this.manager = manager;
        this.levelId = levelId;
        this.score = score;
    }

    @Override
    public void run() {
        if (manager.store != null) {
            LevelRecord record = manager.store.getLevelRecord(levelId);
            // state 0: the level has been started and not yet ended
            if (record != null && record.getState() == 0) {
                long duration = System.currentTimeMillis() - record.getStartTime();
                // A start time later than now, as after a clock change, would give a negative
                // duration, so it is reported as 0.
                if (duration < 0) {
                    duration = 0;
                }
                // Leaving state 0 makes any repeated end event for this level fall into the
                // warning branch.
                record.setState(-1);
                manager.store.updateLevelRecord(record);
                EventReporter.getInstance().onLevelFail(levelId, score, duration);
                CustomEventTracker.getInstance().onLevelEnd(levelId);
            } else {
                LogUtils.w(AnalyticsManager.TAG, "[invalid level failed event] " + levelId);
                LogUtils.w(AnalyticsManager.TAG, "[please start the level first] " + levelId);
            }
        }
    }
}
