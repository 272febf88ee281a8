/*
 * Carries the single level_state row read by EventStore.getLevelState. The store never writes such
 * a row, so these objects are only ever filled from data already in the file.
 */
package com.zeus.analytics.task.storage.model;

/**
 * The row that an earlier install left in the level_state table.
 */
public class LevelState {

    /**
     * Read as text, and null when the stored column is null.
     */
    private String levelId;
    /**
     * Read with getLong from the first_launch_time column.
     */
    private long firstLaunchTime;
    private int launchCount;
    private int payCount;

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public long getFirstLaunchTime() {
        return firstLaunchTime;
    }

    public void setFirstLaunchTime(long firstLaunchTime) {
        this.firstLaunchTime = firstLaunchTime;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public int getPayCount() {
        return payCount;
    }

    public void setPayCount(int payCount) {
        this.payCount = payCount;
    }
}
