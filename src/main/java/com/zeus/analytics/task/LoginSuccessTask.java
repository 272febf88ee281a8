/*
 * Counts a successful login in the single user summary row and makes the logged-in id the stored
 * one. When the row does not exist yet, it is created with a login count of 1.
 */
package com.zeus.analytics.task;

import com.zeus.analytics.task.storage.model.UserSummary;

/**
 * Stores the id of the user who logged in and counts the login.
 */
class LoginSuccessTask implements Runnable {

    final AnalyticsManager manager;
    final String userId;

    LoginSuccessTask(AnalyticsManager manager, String userId) {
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
                summary.setLoginCount(1);
                manager.store.insertUserSummary(summary);
            } else {
                int count = summary.getLoginCount();
                summary.setUserId(userId);
                // The pre-increment stores the raised value, so a stored count of 4 becomes 5; the
                // id is written even when it has not changed.
                summary.setLoginCount(++count);
                manager.store.updateUserSummary(summary);
            }
        }
    }
}
