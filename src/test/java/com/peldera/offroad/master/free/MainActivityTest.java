/*
 * Launches MainActivity under Robolectric and checks what a first start leaves behind: a request
 * for storage-write permission, the analytics init and launch log lines, and a stored summary with
 * launch count 1 and version code 13. launch() drops any AnalyticsManager kept from an earlier
 * test, resets billing to unpaid, runs the activity's lifecycle up to resume and then waits on the
 * background queue. awaitTasks() depends on ZeusSDK running posted tasks in order on one thread.
 * The other tests import these three helpers statically, so a change to them affects every test.
 */
package com.peldera.offroad.master.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.zeus.analytics.task.AnalyticsManager;
import com.zeus.analytics.task.storage.EventStore;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * The start: MainActivity launched as Android launches it. Its helpers serve the other tests.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Launches MainActivity with a new analytics manager, as on a fresh process, and waits for the
     * launch task. Singletons outlive a test, so the last test's manager is released first.
     */
    public static MainActivity launch() throws Exception {
        // Also echoes each log line to standard output. logs() reads its lines from ShadowLog in
        // either case.
        ShadowLog.stream = System.out;
        // Reads the private static field through reflection. Clearing it lets the next
        // getInstance() call start from a null field instead of reusing a manager that has already
        // run.
        Field instance = AnalyticsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            AnalyticsManager.getInstance().release();
            instance.set(null, null);
        }
        // Billing is a singleton that outlives a test, and a test may have switched it to paid.
        ZeusPlatform.getInstance().setBillingPaid(false);
        // setup() drives create, start, resume and visible, as a real launch does.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitTasks();
        return activity;
    }

    /** Waits until the tasks posted so far have run. */
    public static void awaitTasks() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        // The executor has one thread and runs tasks in order, so the latch opens only after every
        // task posted before it has run. Tasks that those tasks post later are not covered.
        ZeusSDK.getInstance().post(latch::countDown);
        // Fails the test after 10 seconds instead of hanging when the queue is stuck.
        assertTrue(latch.await(10, TimeUnit.SECONDS));
    }

    /** The messages logged under the tag. */
    public static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void startRequestsPermissionStartsAnalyticsAndCountsTheLaunch() throws Exception {
        MainActivity activity = launch();

        // ZeusPlatform.init requests the permissions that were queued before it, so this holds
        // only if write storage was added before init ran.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // contains() needs an exact match, including the trailing space.
        assertTrue(logs("AnalyticsManager").contains("[zeus analytics init finish] "));
        assertTrue(logs("SessionTracker").contains("onLaunch upgrade=false launchCount=1"));
        EventStore store = new EventStore();
        store.open(activity);
        // A second EventStore opened on the same activity reads the same database that the manager
        // wrote.
        assertEquals(1, store.getUserSummary().getLaunchCount());
        assertEquals(13, store.getUserSummary().getVersionCode());
        store.close();
    }
}
