/*
 * Writes the given user id into the single user summary row on every run, creating the row when
 * absent and keeping its other counts as read.
 */
package com.zeus.analytics.task;

import com.zeus.analytics.task.storage.model.UserSummary;

/**
 * Stores the user id in the user summary.
 */
class UserIdTask implements Runnable {

    final AnalyticsManager manager;
    final String userId;

    UserIdTask(AnalyticsManager manager, String userId) {
        this.manager = manager;
        this.userId = userId;
    }

    @Override
    public void run() {
        if (manager.store != null) {
            UserSummary summary = manager.store.getUserSummary();
            if (summary == null) {
                summary = new UserSummary();
                summary.setUserId(userId);
                manager.store.insertUserSummary(summary);
            } else {
                // The update rewrites every column, not just user_id, using the values that were
                // just read.
                summary.setUserId(userId);
                manager.store.updateUserSummary(summary);
            }
        }
    }
}
