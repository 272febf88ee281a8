/*
 * Wraps one SQLite database behind a helper. open must run before any other method. The tables are
 * created on the first read or write, not inside open. Each getter returns a new model object
 * filled from the first matching row, or null when no row matches. Each write turns a model into
 * ContentValues through a private values overload. The user summary table has no key, and callers
 * keep it to one row by reading first and then inserting or updating. Daily rows are keyed by date
 * and level rows by level id.
 */
package com.zeus.analytics.task.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zeus.analytics.task.storage.model.DailyRecord;
import com.zeus.analytics.task.storage.model.LevelRecord;
import com.zeus.analytics.task.storage.model.LevelState;
import com.zeus.analytics.task.storage.model.UserSummary;

/**
 * SQLite store of the analytics counts, in the app's databases folder: one user summary row, one
 * row a day and one row a level.
 */
public class EventStore {

    /**
     * The file name in the app's database folder; a different name would start a fresh, empty
     * store.
     */
    private static final String DB_NAME = "zeus_analytics.db";

    /**
     * Null until open runs, so any other method called first throws a NullPointerException.
     */
    private SQLiteOpenHelper helper;

    public void open(Context context) {
        // Creating the helper does not touch the disk. SQLiteOpenHelper opens the file, and runs
        // onCreate for a new one, on the first getReadableDatabase or getWritableDatabase call.
        helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // All four tables are made in one onCreate, which SQLiteOpenHelper runs inside a
                // transaction. user_summary has no key column, so only callers that check
                // getUserSummary before inserting keep it to one row.
                db.execSQL("CREATE TABLE user_summary (launch_count INTEGER, first_launch_time INTEGER,"
                        + " version_code INTEGER, version_name TEXT, level_id TEXT, pay_count INTEGER,"
                        + " pay_amount INTEGER, ad_show_count INTEGER, duration INTEGER, user_id TEXT,"
                        + " login_count INTEGER)");
                // Date is the primary key, so a second insert for the same day fails:
                // SQLiteDatabase.insert then returns -1 instead of throwing.
                db.execSQL("CREATE TABLE daily_record (date TEXT PRIMARY KEY, ad_show_count INTEGER,"
                        + " pay_count INTEGER, pay_amount INTEGER, duration INTEGER)");
                // level_id is the primary key, giving one row per level; state holds the codes
                // that LevelRecord lists.
                db.execSQL("CREATE TABLE level_record (level_id TEXT PRIMARY KEY, level_name TEXT,"
                        + " state INTEGER, start_time INTEGER)");
                // Filled only by an earlier install; read once to seed a first summary.
                db.execSQL("CREATE TABLE level_state (level_id TEXT, first_launch_time INTEGER,"
                        + " launch_count INTEGER, pay_count INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Closes any open database handle; a later read or write through the same helper opens it
     * again.
     */
    public void close() {
        helper.close();
    }

    /**
     * try-with-resources closes the cursor on both return paths, including the null return for an
     * empty table. getColumnIndexOrThrow throws if a name does not match a column made in
     * onCreate.
     */
    public UserSummary getUserSummary() {
        // No filter and no argument, so query passes null selection args and fetches at most one
        // row.
        try (Cursor c = query("user_summary", null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            UserSummary summary = new UserSummary();
            summary.setLaunchCount(c.getInt(c.getColumnIndexOrThrow("launch_count")));
            summary.setFirstLaunchTime(c.getLong(c.getColumnIndexOrThrow("first_launch_time")));
            summary.setVersionCode(c.getInt(c.getColumnIndexOrThrow("version_code")));
            summary.setVersionName(c.getString(c.getColumnIndexOrThrow("version_name")));
            summary.setLevelId(c.getString(c.getColumnIndexOrThrow("level_id")));
            summary.setPayCount(c.getInt(c.getColumnIndexOrThrow("pay_count")));
            summary.setPayAmount(c.getInt(c.getColumnIndexOrThrow("pay_amount")));
            summary.setAdShowCount(c.getInt(c.getColumnIndexOrThrow("ad_show_count")));
            // Duration is the only field read with getLong, to match its long field; the other
            // counts are read as ints.
            summary.setDuration(c.getLong(c.getColumnIndexOrThrow("duration")));
            summary.setUserId(c.getString(c.getColumnIndexOrThrow("user_id")));
            summary.setLoginCount(c.getInt(c.getColumnIndexOrThrow("login_count")));
            return summary;
        }
    }

    /**
     * Writes every column from the summary; callers insert only after getUserSummary returned
     * null.
     */
    public void insertUserSummary(UserSummary summary) {
        helper.getWritableDatabase().insert("user_summary", null, values(summary));
    }

    /** The table holds one row, so the update needs no key. */
    public void updateUserSummary(UserSummary summary) {
        // With a null where clause every row in the table gets these values.
        helper.getWritableDatabase().update("user_summary", values(summary), null, null);
    }

    /**
     * The date is passed as a bound argument, not spliced into the SQL; a day with no row yet
     * returns null.
     */
    public DailyRecord getDailyRecord(String date) {
        try (Cursor c = query("daily_record", "date = ?", date)) {
            if (!c.moveToFirst()) {
                return null;
            }
            DailyRecord record = new DailyRecord();
            record.setDate(c.getString(c.getColumnIndexOrThrow("date")));
            record.setAdShowCount(c.getInt(c.getColumnIndexOrThrow("ad_show_count")));
            record.setPayCount(c.getInt(c.getColumnIndexOrThrow("pay_count")));
            record.setPayAmount(c.getInt(c.getColumnIndexOrThrow("pay_amount")));
            record.setDuration(c.getLong(c.getColumnIndexOrThrow("duration")));
            return record;
        }
    }

    /**
     * Returns without error even when the date already has a row, because insert reports the clash
     * by returning -1, so callers check getDailyRecord first.
     */
    public void insertDailyRecord(DailyRecord record) {
        helper.getWritableDatabase().insert("daily_record", null, values(record));
    }

    /**
     * Matches on the record's own date, so that date must be set; all other columns are
     * overwritten from the record.
     */
    public void updateDailyRecord(DailyRecord record) {
        helper.getWritableDatabase().update("daily_record", values(record), "date = ?",
                new String[]{record.getDate()});
    }

    /**
     * Returns null for a level that was never started, which is how LevelStartTask decides to
     * insert rather than update.
     */
    public LevelRecord getLevelRecord(String levelId) {
        try (Cursor c = query("level_record", "level_id = ?", levelId)) {
            if (!c.moveToFirst()) {
                return null;
            }
            LevelRecord record = new LevelRecord();
            record.setLevelId(c.getString(c.getColumnIndexOrThrow("level_id")));
            record.setLevelName(c.getString(c.getColumnIndexOrThrow("level_name")));
            record.setState(c.getInt(c.getColumnIndexOrThrow("state")));
            record.setStartTime(c.getLong(c.getColumnIndexOrThrow("start_time")));
            return record;
        }
    }

    /**
     * Fails quietly through insert's -1 return if the level id already has a row.
     */
    public void insertLevelRecord(LevelRecord record) {
        helper.getWritableDatabase().insert("level_record", null, values(record));
    }

    /**
     * Matches on the record's level id and overwrites name, state and start time.
     */
    public void updateLevelRecord(LevelRecord record) {
        helper.getWritableDatabase().update("level_record", values(record), "level_id = ?",
                new String[]{record.getLevelId()});
    }

    /**
     * No method in this class writes level_state, so this returns null unless the file already
     * held a row there.
     */
    public LevelState getLevelState() {
        try (Cursor c = query("level_state", null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            LevelState state = new LevelState();
            state.setLevelId(c.getString(c.getColumnIndexOrThrow("level_id")));
            state.setFirstLaunchTime(c.getLong(c.getColumnIndexOrThrow("first_launch_time")));
            state.setLaunchCount(c.getInt(c.getColumnIndexOrThrow("launch_count")));
            state.setPayCount(c.getInt(c.getColumnIndexOrThrow("pay_count")));
            return state;
        }
    }

    /**
     * Shared by all reads: every column, an optional single equality argument and a limit of "1",
     * so at most one row is fetched. A null arg sends null selection args, which must go with a
     * null where.
     */
    private Cursor query(String table, String where, String arg) {
        return helper.getReadableDatabase().query(table, null, where,
                arg == null ? null : new String[]{arg}, null, null, null, "1");
    }

    /**
     * The keys must match the column names in onCreate and in getUserSummary; a misspelled key
     * makes the write fail.
     */
    private static ContentValues values(UserSummary summary) {
        ContentValues values = new ContentValues();
        values.put("launch_count", summary.getLaunchCount());
        values.put("first_launch_time", summary.getFirstLaunchTime());
        values.put("version_code", summary.getVersionCode());
        values.put("version_name", summary.getVersionName());
        values.put("level_id", summary.getLevelId());
        values.put("pay_count", summary.getPayCount());
        values.put("pay_amount", summary.getPayAmount());
        values.put("ad_show_count", summary.getAdShowCount());
        values.put("duration", summary.getDuration());
        values.put("user_id", summary.getUserId());
        values.put("login_count", summary.getLoginCount());
        return values;
    }

    /**
     * Includes date, so an update also writes the key back with the same value.
     */
    private static ContentValues values(DailyRecord record) {
        ContentValues values = new ContentValues();
        values.put("date", record.getDate());
        values.put("ad_show_count", record.getAdShowCount());
        values.put("pay_count", record.getPayCount());
        values.put("pay_amount", record.getPayAmount());
        values.put("duration", record.getDuration());
        return values;
    }

    /**
     * Includes level_id, which an update writes back unchanged because the where clause matched on
     * it.
     */
    private static ContentValues values(LevelRecord record) {
        ContentValues values = new ContentValues();
        values.put("level_id", record.getLevelId());
        values.put("level_name", record.getLevelName());
        values.put("state", record.getState());
        values.put("start_time", record.getStartTime());
        return values;
    }
}
