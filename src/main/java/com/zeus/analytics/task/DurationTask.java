/*
 * A Runnable that adds one play duration to two stored totals: the lifetime total in the single
 * user summary row and the total for the current day. Both totals follow the same pattern. The
 * task reads the row, adds the duration and writes it back, or inserts a fresh row when the store
 * has none yet. Nothing happens when the manager's store is null.
 */
package com.zeus.analytics.task;

import android.text.TextUtils;

import com.zeus.analytics.task.storage.model.DailyRecord;
import com.zeus.analytics.task.storage.model.UserSummary;
import com.zeus.core.utils.DateUtils;

/**
 * Adds a play duration both to the user summary and to today's daily record.
 */
class DurationTask implements Runnable {

    /**
     * The store is read through this reference only when run executes, so the task uses whatever
     * store the manager holds at that moment.
     */
    final AnalyticsManager manager;
    final int duration;

    DurationTask(AnalyticsManager manager, int duration) {
        this.manager = manager;
        this.duration = duration;
    }

    @Override
    public void run() {
        if (manager.store != null) {
            UserSummary summary = manager.store.getUserSummary();
            if (summary == null) {
                // A new summary has every other count at zero, so the first duration becomes the
                // whole total.
                summary = new UserSummary();
                summary.setDuration(duration);
                manager.store.insertUserSummary(summary);
            } else {
                summary.setDuration(summary.getDuration() + duration);
                manager.store.updateUserSummary(summary);
            }
            // The day key comes from the clock at run time. A prior daily total of 120 plus a
            // duration of 30 leaves 150 for that day, and other days' rows stay untouched.
            String date = DateUtils.getDateStringOfYearMonthDay(System.currentTimeMillis());
            // An empty date skips only the daily total; the summary total has already been saved
            // above.
            if (!TextUtils.isEmpty(date)) {
                DailyRecord record = manager.store.getDailyRecord(date);
                if (record == null) {
                    record = new DailyRecord();
                    record.setDate(date);
                    record.setDuration(duration);
                    manager.store.insertDailyRecord(record);
                } else {
                    record.setDuration(record.getDuration() + duration);
                    manager.store.updateDailyRecord(record);
                }
            }
        }
    }
}
