/*
 * Carries one level_record row between EventStore and the level tasks; nothing here checks that
 * the state is one of the listed codes.
 */
package com.zeus.analytics.task.storage.model;

/**
 * One level's last run: state 0 open, 1 finished, -1 failed, -2 given up.
 */
public class LevelRecord {

    private String levelId;
    private String levelName;
    /**
     * Defaults to 0, so a new record reads as open until a state is set.
     */
    private int state;
    /**
     * Milliseconds from System.currentTimeMillis, set by LevelStartTask when the level opens.
     */
    private long startTime;

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
