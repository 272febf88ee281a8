/*
 * Carries the single user_summary row. Every task that changes one field reads the whole object,
 * sets that field and writes all fields back. A field that was not filled from the row before
 * saving therefore overwrites its stored value. Number fields default to 0 and text fields to
 * null, and a newly created summary writes those defaults for everything its creating task leaves
 * unset.
 */
package com.zeus.analytics.task.storage.model;

/**
 * The one row of counts kept for this user.
 */
public class UserSummary {

    private int launchCount;
    /**
     * Stored and read as a long, unlike the int counts.
     */
    private long firstLaunchTime;
    private int versionCode;
    private String versionName;
    /**
     * Replaced by UnlockLevelTask with each id it receives, with no comparison against the old
     * one.
     */
    private String levelId;
    private int payCount;
    private int payAmount;
    private int adShowCount;
    /**
     * Running total of play durations; DurationTask adds to it, so a stored 90 plus a run of 30
     * gives 120.
     */
    private long duration;
    /**
     * Written by the login, user change and user id tasks; only UserChangeTask compares the ids
     * before writing.
     */
    private String userId;
    /**
     * Raised by one on each successful login, and starts at 1 when the login creates the row.
     */
    private int loginCount;

    public int getLaunchCount() {
        return launchCount;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public long getFirstLaunchTime() {
        return firstLaunchTime;
    }

    public void setFirstLaunchTime(long firstLaunchTime) {
        this.firstLaunchTime = firstLaunchTime;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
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

    public int getAdShowCount() {
        return adShowCount;
    }

    public void setAdShowCount(int adShowCount) {
        this.adShowCount = adShowCount;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }
}
