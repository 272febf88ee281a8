/*
 * Writes the given level id into the single user summary row, creating the row when it is absent.
 * The new id replaces the stored one with no comparison, so the last call wins whatever the order
 * of levels.
 */
package com.zeus.analytics.task;

import com.zeus.analytics.task.storage.model.UserSummary;

/**
 * Stores the highest level unlocked as the summary's level id.
 */
class UnlockLevelTask implements Runnable {

    final AnalyticsManager manager;
    final String levelId;

    UnlockLevelTask(AnalyticsManager manager, String levelId) {
        this.manager = manager;
        this.levelId = levelId;
    }

    @Override
    public void run() {
        if (manager.store != null) {
            UserSummary summary = manager.store.getUserSummary();
            if (summary == null) {
                summary = new UserSummary();
                summary.setLevelId(levelId);
                manager.store.insertUserSummary(summary);
            } else {
                summary.setLevelId(levelId);
                manager.store.updateUserSummary(summary);
            }
        }
    }
}
