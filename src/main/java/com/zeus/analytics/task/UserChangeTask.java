/*
 * Sets the user id in the single summary row, but skips the database write when the stored id
 * already matches the new one. A null store makes it do nothing.
 */
package com.zeus.analytics.task;

import com.zeus.analytics.task.storage.model.UserSummary;

/**
 * Stores the new user id when it differs from the stored one.
 */
class UserChangeTask implements Runnable {

    final AnalyticsManager manager;
    final String userId;

    UserChangeTask(AnalyticsManager manager, String userId) {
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
            } else if (!userId.equals(summary.getUserId())) {
                summary.setUserId(userId);
                manager.store.updateUserSummary(summary);
            }
        }
    }
}
