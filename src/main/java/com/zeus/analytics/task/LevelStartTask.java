/*
 * Keeps one row per level id. A start either creates that row or overwrites the existing one, so
 * starting the same level again never adds a row. Only after the row is stored does the task tell
 * the event reporter and then the custom event tracker. Neither of them hears about the start when
 * the store is null.
 */
package com.zeus.analytics.task;

import com.zeus.analytics.custom.core.CustomEventTracker;
import com.zeus.analytics.report.core.EventReporter;
import com.zeus.analytics.task.storage.model.LevelRecord;

/**
 * Background task that opens a level: its record gets state 0, the name and the start time, so
 * that a later finish, fail or give-up can close it.
 */
class LevelStartTask implements Runnable {

    final AnalyticsManager manager;
    final String levelId;
    final String levelName;

    LevelStartTask(AnalyticsManager manager, String levelId, String levelName) {
        this.manager = manager;
        this.levelId = levelId;
        this.levelName = levelName;
    }

    @Override
    public void run() {
        if (manager.store != null) {
            LevelRecord record = manager.store.getLevelRecord(levelId);
            // Recorded before the record is filled in, because it decides between update and
            // insert. An insert on an existing id would clash with the level_id primary key.
            boolean exists = record != null;
            if (!exists) {
                record = new LevelRecord();
                record.setLevelId(levelId);
            }
            // A start reopens a level that was already ended.
            record.setState(0);
            record.setLevelName(levelName);
            // Taken when the task runs rather than when it was created.
            record.setStartTime(System.currentTimeMillis());
            if (exists) {
                manager.store.updateLevelRecord(record);
            } else {
                manager.store.insertLevelRecord(record);
            }
            EventReporter.getInstance().onLevelStart(levelId, levelName);
            CustomEventTracker.getInstance().onLevelStart(levelId);
        }
    }
}
