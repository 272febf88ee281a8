/*
 * Records one successful payment: the lifetime pay count in the user summary rises by one and its
 * pay amount is copied from ZeusSDK, while today's daily record gains one payment and this price.
 * Missing rows are created starting from one payment.
 */
package com.zeus.analytics.task;

import android.text.TextUtils;

import com.zeus.analytics.task.storage.model.DailyRecord;
import com.zeus.analytics.task.storage.model.UserSummary;
import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.DateUtils;

class PayTask implements Runnable {

    final AnalyticsManager manager;
    final int price;

    PayTask(AnalyticsManager manager, int price) {
        this.manager = manager;
        this.price = price;
    }

    @Override
    public void run() {
        if (manager.store != null) {
            UserSummary summary = manager.store.getUserSummary();
            if (summary == null) {
                summary = new UserSummary();
                summary.setPayCount(1);
                // The summary total is taken from the SDK's own running amount, not summed from
                // price here.
                summary.setPayAmount(ZeusSDK.getInstance().getPayAmount());
                manager.store.insertUserSummary(summary);
            } else {
                int count = summary.getPayCount();
                summary.setPayCount(++count);
                summary.setPayAmount(ZeusSDK.getInstance().getPayAmount());
                manager.store.updateUserSummary(summary);
            }
            String date = DateUtils.getDateStringOfYearMonthDay(System.currentTimeMillis());
            // An empty date string skips only the daily record.
            if (!TextUtils.isEmpty(date)) {
                DailyRecord record = manager.store.getDailyRecord(date);
                if (record == null) {
                    record = new DailyRecord();
                    record.setDate(date);
                    record.setPayCount(1);
                    record.setPayAmount(price);
                    manager.store.insertDailyRecord(record);
                } else {
                    int dayPayCount = record.getPayCount();
                    int dayPayAmount = record.getPayAmount();
                    record.setPayCount(++dayPayCount);
                    // The daily total is summed here, e.g. a day at 2 payments and 600 becomes 3
                    // and 900 after a price of 300.
                    record.setPayAmount(dayPayAmount + price);
                    manager.store.updateDailyRecord(record);
                }
            }
        }
    }
}
