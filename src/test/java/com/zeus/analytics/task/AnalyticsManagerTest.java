/*
 * Each test starts from launch(), so it gets a fresh manager that has already counted one launch.
 * It then calls the public analytics methods and checks two things: what the manager passed on,
 * read back by tag from the log lines of the tracker stubs, and what it stored, read through the
 * package-private store field. Stored values are written by tasks on ZeusSDK's background thread,
 * so summary() and levelState() wait for the queue before reading. Rejected input is checked
 * through warning lines under the manager's own tag.
 */
package com.zeus.analytics.task;

import static com.peldera.offroad.master.free.MainActivityTest.awaitTasks;
import static com.peldera.offroad.master.free.MainActivityTest.launch;
import static com.peldera.offroad.master.free.MainActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.peldera.offroad.master.free.MainActivity;
import com.zeus.analytics.entity.AdEvent;
import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.analytics.entity.PropsInfo;
import com.zeus.analytics.task.storage.EventStore;
import com.zeus.analytics.task.storage.model.DailyRecord;
import com.zeus.analytics.task.storage.model.UserSummary;
import com.zeus.core.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * The analytics API, called on AnalyticsManager after the game has started.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    /**
     * Warnings about invalid events are logged under this tag.
     */
    private static final String TAG = AnalyticsManager.TAG;

    private MainActivity activity;

    private AnalyticsManager manager;

    @Before
    public void setUp() throws Exception {
        activity = launch();
        manager = AnalyticsManager.getInstance();
    }

    /**
     * Waits first so that the writes posted by earlier calls have landed.
     */
    private UserSummary summary() throws Exception {
        awaitTasks();
        return manager.store.getUserSummary();
    }

    /**
     * Does not wait on the queue. Each test calls summary() before this, and that call does the
     * waiting. The key is today's year-month-day, so a test that runs across midnight reads a
     * different record.
     */
    private DailyRecord today() {
        return manager.store.getDailyRecord(DateUtils.getDateStringOfYearMonthDay(System.currentTimeMillis()));
    }

    /**
     * Waits on the queue before reading, as summary() does.
     */
    private int levelState(String levelId) throws Exception {
        awaitTasks();
        return manager.store.getLevelRecord(levelId).getState();
    }

    @Test
    public void launchCountsUpAndFlagsOnlyARealUpgrade() throws Exception {
        // Runs the task directly on the test thread. setUp's launch already counted 1, so the
        // count is now 2.
        new LaunchTask(manager).run();
        assertEquals(2, manager.store.getUserSummary().getLaunchCount());
        assertFalse(manager.versionUpgraded);
        // The app's own version code is 13. Only a stored 12, an older version, counts as an
        // upgrade. A stored 0, the same 13 or a newer 14 does not. The four runs raise the count
        // to 3, 4, 5 and 6, and the last run starts from 12, hence "upgrade=true launchCount=6".
        for (int lastCode : new int[]{0, 13, 14, 12}) {
            UserSummary summary = manager.store.getUserSummary();
            summary.setVersionCode(lastCode);
            manager.store.updateUserSummary(summary);
            new LaunchTask(manager).run();
            assertEquals("from " + lastCode, lastCode == 12, manager.versionUpgraded);
        }
        assertTrue(logs("SessionTracker").contains("onLaunch upgrade=true launchCount=6"));
    }

    @Test
    public void firstSummaryIsSeededFromAnEarlierInstallsLevelState() {
        // Opens the same database file directly. Flags 0 is OPEN_READWRITE.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                activity.getDatabasePath("zeus_analytics.db").getPath(), null, 0);
        // With no summary row, the next LaunchTask has to build a first summary.
        db.execSQL("DELETE FROM user_summary");
        // The asserts below map the four columns to level id, first launch time, launch count and
        // pay count.
        db.execSQL("INSERT INTO level_state VALUES (?, ?, ?, ?)", new Object[]{"12", 1000L, 7, 2});
        db.close();
        new LaunchTask(manager).run();
        UserSummary summary = manager.store.getUserSummary();
        assertEquals("12", summary.getLevelId());
        assertEquals(1000L, summary.getFirstLaunchTime());
        // 7, not 8: the seeded count is taken as it is, and this launch does not add to it.
        assertEquals(7, summary.getLaunchCount());
        assertEquals(2, summary.getPayCount());
    }

    @Test
    public void levelEndsNeedAnOpenStart() throws Exception {
        manager.onLevelStart("1", "Desert");
        manager.onLevelFinish("1", 50);
        // Finishing a started level stores state 1.
        assertEquals(1, levelState("1"));
        String finish = logs("EventReporter").stream().filter(l -> l.startsWith("onLevelFinish 1 score=50"))
                .findFirst().get();
        // The duration between start and finish is parsed from the text after "duration=" in the
        // reporter's line.
        assertTrue(Long.parseLong(finish.substring(finish.indexOf("duration=") + 9)) >= 0);
        // Level 1 was already finished and level 2 never started, so neither has an open start to
        // end. An empty id is rejected for start and for unlock.
        manager.onLevelFail("1", 0);
        manager.onLevelGiveUp("2", 0);
        manager.onLevelStart("", "none");
        manager.onUnlockLevel("");
        awaitTasks();
        List<String> warnings = logs(TAG);
        assertTrue(warnings.contains("[invalid level failed event] 1"));
        assertTrue(warnings.contains("[invalid level give up event] 2"));
        assertTrue(warnings.contains("[invalid level start event] "));
        assertTrue(warnings.contains("[invalid unlock level event] "));
        // The rejected calls left level 1 as it was.
        assertEquals(1, levelState("1"));
        manager.onLevelStart("1", "Desert");
        // Starting again reopens the level and sets its state back to 0.
        assertEquals(0, levelState("1"));
        assertTrue(logs("CustomEventTracker").contains("onLevelFinish 1"));
    }

    @Test
    public void onlyVideoOrRewardAdShowsAreCounted() throws Exception {
        // Counted as an ad show: type SHOW with the second field "video" or "interstitial_reward".
        // "Video" fails on case and CLICK fails on type. The three calls from 200 on are rejected
        // outright (empty first field, null type, null event). That gives 2 counted, 4 passed on
        // to StatsCollector and 3 warnings.
        manager.onAdEvent(new AdEvent("ares", "video", AdEvent.AdEventType.SHOW));
        manager.onAdEvent(new AdEvent("ares", "interstitial_reward", AdEvent.AdEventType.SHOW));
        manager.onAdEvent(new AdEvent("ares", "Video", AdEvent.AdEventType.SHOW));
        manager.onAdEvent(new AdEvent("ares", "video", AdEvent.AdEventType.CLICK));
        manager.onAdEvent(new AdEvent("", "video", AdEvent.AdEventType.SHOW));
        manager.onAdEvent(new AdEvent("ares", "video", null));
        manager.onAdEvent(null);
        assertEquals(2, summary().getAdShowCount());
        assertEquals(2, today().getAdShowCount());
        assertEquals(4, logs("StatsCollector").stream().filter(l -> l.startsWith("onAdEvent")).count());
        assertEquals(3, logs(TAG).stream().filter(l -> l.startsWith("[invalid ad event]")).count());
    }

    @Test
    public void channelSuccessAddsToPayTotals() throws Exception {
        // Two successes give a count of 2 and a total of 300 + 600 = 900. The failure adds nothing
        // but is still reported.
        manager.onPayEvent(new PayEvent(300, PayEvent.PayEventType.CHANNEL_SUCCESS));
        manager.onPayEvent(new PayEvent(600, PayEvent.PayEventType.CHANNEL_SUCCESS));
        manager.onPayEvent(new PayEvent(900, PayEvent.PayEventType.CHANNEL_FAILED));
        assertEquals(2, summary().getPayCount());
        assertEquals(2, today().getPayCount());
        assertEquals(900, today().getPayAmount());
        assertTrue(logs("EventReporter").contains("onPayEvent 900 CHANNEL_FAILED"));
    }

    @Test
    public void loginUserIdAndUserChangeAreStored() throws Exception {
        // Only the success sets the user id and counts a login. The failure is still passed on to
        // ExtraEventTracker.
        manager.onLoginEvent(new LoginEventInfo("u1", LoginEventInfo.LoginEvent.LOGIN_SUCCESS));
        manager.onLoginEvent(new LoginEventInfo("u1", LoginEventInfo.LoginEvent.LOGIN_FAILED));
        assertEquals("u1", summary().getUserId());
        assertEquals(1, summary().getLoginCount());
        // onUserId and onUserChange both overwrite the stored user id.
        manager.onUserId("u2");
        assertEquals("u2", summary().getUserId());
        manager.onUserChange("u3");
        assertEquals("u3", summary().getUserId());
        assertTrue(logs("ExtraEventTracker").contains("onLoginEvent u1 LOGIN_FAILED"));
    }

    @Test
    public void customEventsNeedANormalName() {
        // Nothing awaits the queue here, so the test relies on these calls forwarding on the
        // calling thread. The four valid calls each reach CustomEventTracker, and "onEventObject"
        // also starts with "onEvent", so the prefix count below matches all four. The empty and
        // malformed names add no line.
        manager.onCustomEvent("boost");
        manager.onCustomEventWithParams("boost", Collections.singletonMap("car", "jeep"));
        manager.onCustomEventObject("boost", Collections.singletonMap("speed", 3));
        manager.onCustomEventWithCount("boost", null, 2);
        manager.onCustomEvent("");
        manager.onCustomEvent("bad name!");
        assertEquals(4, logs("CustomEventTracker").stream().filter(l -> l.startsWith("onEvent")).count());
        assertTrue(logs("EventLogTracker").contains("onEvent boost"));
        assertTrue(logs(TAG).contains("[invalid custom event] bad name!"));
    }

    @Test
    public void propsNeedAList() {
        // A PropsInfo prints as name, "x", count, so the list prints as "[nitrox2]". An empty list
        // is rejected and printed in the warning as "[]".
        manager.onPropsGet("3", "shop", Collections.singletonList(new PropsInfo("nitro", 2)));
        manager.onPropsConsume("3", "race", Collections.singletonList(new PropsInfo("nitro", 1)));
        manager.onPropsGet("3", "shop", Collections.emptyList());
        List<String> reported = logs("EventReporter");
        assertTrue(reported.contains("onPropsGet 3 shop [nitrox2]"));
        assertTrue(reported.contains("onPropsConsume 3 race [nitrox1]"));
        assertTrue(logs(TAG).contains("[invalid props get event] []"));
    }

    @Test
    public void durationsAddUp() throws Exception {
        // 30 + 45 = 75, and the zero call leaves that total either way. The same sum goes to the
        // summary and to today's record.
        manager.onDuration(30);
        manager.onDuration(45);
        manager.onDuration(0);
        assertEquals(75, summary().getDuration());
        assertEquals(75, today().getDuration());
    }

    @Test
    public void sessionEventsAndDebugAreHandedOn() {
        // Both calls are only passed on, so their log lines are the whole check.
        manager.onSessionEvent("pause", Collections.singletonMap("screen", "garage"));
        manager.setDebug(true);
        assertTrue(logs("SessionTracker").contains("onEvent pause {screen=garage}"));
        assertTrue(logs("EventReporter").contains("setDebug true"));
    }

    @Test
    public void afterReleaseTasksChangeNothingUntilInitAgain() throws Exception {
        // Waits so that the start is stored as state 0 before release.
        manager.onLevelStart("1", "Desert");
        awaitTasks();
        manager.release();
        // Made after release, so neither the finish nor the duration should reach the database.
        manager.onLevelFinish("1", 0);
        manager.onDuration(30);
        awaitTasks();
        // A separate store shows what is on disk: level 1 is still open and the duration is still
        // 0.
        EventStore store = new EventStore();
        store.open(activity);
        assertEquals(0, store.getLevelRecord("1").getState());
        assertEquals(0, store.getUserSummary().getDuration());
        store.close();
        // The same instance is initialised again, and calls take effect once more.
        manager.init(activity);
        manager.onDuration(30);
        assertEquals(30, summary().getDuration());
    }
}
