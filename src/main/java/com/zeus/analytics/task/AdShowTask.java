/*
 * Counts one ad show in storage: the lifetime count in the user summary and the count in today's
 * daily record both rise by one, and a missing row is created with a count of one. Nothing is
 * stored while the manager's store is null, before init or after release.
 */
package com.zeus.analytics.task;

import android.text.TextUtils;

import com.zeus.analytics.task.storage.model.DailyRecord;
import com.zeus.analytics.task.storage.model.UserSummary;
import com.zeus.core.utils.DateUtils;

class AdShowTask implements Runnable {

    final AnalyticsManager manager;

    AdShowTask(AnalyticsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.store != null) {
            UserSummary summary = manager.store.getUserSummary();
            if (summary == null) {
                summary = new UserSummary();
                summary.setAdShowCount(1);
                manager.store.insertUserSummary(summary);
            } else {
                int count = summary.getAdShowCount();
                summary.setAdShowCount(++count);
                manager.store.updateUserSummary(summary);
            }
            // Per-day counting is keyed by this date string; if it comes back empty only the
            // summary changes, e.g. a summary count of 4 becomes 5 while no daily row is touched.
            String date = DateUtils.getDateStringOfYearMonthDay(System.currentTimeMillis());
            if (!TextUtils.isEmpty(date)) {
                DailyRecord record = manager.store.getDailyRecord(date);
                if (record == null) {
                    record = new DailyRecord();
                    record.setDate(date);
                    record.setAdShowCount(1);
                    manager.store.insertDailyRecord(record);
                } else {
                    int adCount = record.getAdShowCount();
                    record.setAdShowCount(++adCount);
                    manager.store.updateDailyRecord(record);
                }
            }
        }
    }
}
