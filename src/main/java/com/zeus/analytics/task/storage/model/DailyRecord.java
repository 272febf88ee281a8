/*
 * Carries one row of the daily_record table between EventStore and the tasks. It has only plain
 * getters and setters, with no checks.
 */
package com.zeus.analytics.task.storage.model;

/**
 * Counts of one day, keyed by its "yyyy-MM-dd" date.
 */
public class DailyRecord {

    /**
     * The table's primary key; updateDailyRecord finds the row by it, so it must be set before an
     * update.
     */
    private String date;
    private int adShowCount;
    private int payCount;
    private int payAmount;
    /**
     * A long, matching the getLong read; DurationTask adds each int duration to it, so 90 and then
     * 30 give 120.
     */
    private long duration;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getAdShowCount() {
        return adShowCount;
    }

    public void setAdShowCount(int adShowCount) {
        this.adShowCount = adShowCount;
    }

    public int getPayCount() {
        return payCount;
    }

    public void setPayCount(int payCount) {
        this.payCount = payCount;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
