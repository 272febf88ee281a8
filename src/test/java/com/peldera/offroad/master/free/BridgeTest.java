/*
 * Drives MainActivity's bridge methods under Robolectric the way the game would call them. The
 * tests then check the effects through lines logged under each tag, the SQLite store, started
 * intents and shown toasts. Each test gets a newly launched activity through the helpers imported
 * from MainActivityTest, which also read the logs and wait for background tasks. Results that come
 * back through callbacks are checked as text of the form "Global.<Name>: <value>" in the Unity
 * tag's log.
 */
package com.peldera.offroad.master.free;

import static com.peldera.offroad.master.free.MainActivityTest.awaitTasks;
import static com.peldera.offroad.master.free.MainActivityTest.launch;
import static com.peldera.offroad.master.free.MainActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zeus.analytics.task.storage.EventStore;
import com.zeus.core.api.ZeusPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The bridge's jobs, called on MainActivity as Unity calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    /**
     * Replaced in setUp before every test, so no test works on another test's activity.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = launch();
    }

    /**
     * Lines the bridge sent toward the game, as Debug writes them under this tag.
     */
    private static List<String> unity() {
        return logs("Unity");
    }

    /**
     * Lines the ad side logged under its own tag, such as show and close actions.
     */
    private static List<String> ads() {
        return logs("AresAdSdk");
    }

    /**
     * Takes the next started activity off the shadow's queue, so each call consumes one intent and
     * two calls check two launches in order.
     */
    private String startedUrl() {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    /**
     * The version arrives as a callback line, not as a return value.
     */
    @Test
    public void getVersionNameSendsTheManifestVersion() {
        activity.GetVersionName();
        assertTrue(unity().contains("Global.GetVersionNameCallBack: 1.3"));
    }

    /**
     * One call for each overload; the tracker logs parameters as map text and the int value as
     * "count=".
     */
    @Test
    public void customEventsReachTheTrackers() {
        activity.OnEvent("btn_start");
        activity.OnEvent("shop_open", Collections.singletonMap("tab", "cars"));
        activity.OnEventValue("coins", Collections.singletonMap("from", "race"), 30);
        List<String> custom = logs("CustomEventTracker");
        assertTrue(custom.contains("onEvent btn_start"));
        assertTrue(custom.contains("onEvent shop_open {tab=cars}"));
        assertTrue(custom.contains("onEvent coins {from=race} count=30"));
    }

    /**
     * Each level ends through a different call: finish, fail and give-up give states 1, -1 and -2.
     * awaitTasks runs before the store is read so that the task writes are done.
     */
    @Test
    public void levelsAreStoredWithTheirEndStates() throws Exception {
        activity.StartLevel("1");
        activity.FinishLevel("1");
        activity.StartLevel("2");
        activity.FailLevel("2");
        activity.StartLevel("3");
        activity.OnLevelGiveUp("3");
        // Sets the summary's level id, which is read back as "4" below.
        activity.HighUnlockLevel("4");
        awaitTasks();
        // A separate EventStore opens the same file through the fixed name and so sees what the
        // tasks wrote.
        EventStore store = new EventStore();
        store.open(activity);
        assertEquals(1, store.getLevelRecord("1").getState());
        assertEquals(-1, store.getLevelRecord("2").getState());
        assertEquals(-2, store.getLevelRecord("3").getState());
        assertEquals("4", store.getUserSummary().getLevelId());
        store.close();
    }

    /**
     * Answers depend on the ad id. Interstitial ids also count as video, reward video ids do not
     * count as interstitial, and no id counts as an interstitial gift here.
     */
    @Test
    public void adQueriesAnswerFromTheAdSdk() {
        assertTrue(activity.IncludeAd());
        assertTrue(activity.HasBanner());
        assertTrue(activity.HasInterstitial("interstitial_main"));
        assertFalse(activity.HasInterstitial("video_reward"));
        assertFalse(activity.HasInterstitialGift("interstitial_main"));
        assertTrue(activity.HasVideo("video_reward"));
        assertTrue(activity.HasVideo("interstitial_main"));
        assertFalse(activity.HasVideo("native_home"));
        assertTrue(activity.HasMore("any"));
        assertTrue(activity.HasNative("native_home"));
        assertFalse(activity.HasNative("video_reward"));
        assertTrue(activity.ShowAdTip());
        assertTrue(activity.ShowAdTip(activity));
        // Amounts come back as floats and are compared with zero tolerance.
        assertEquals(6f, activity.PayAmount(), 0f);
        assertEquals(12f, activity.NoAmount(), 0f);
    }

    /**
     * Calls every show overload once and then CloseAllAd. The asserts check only that each action
     * reached the ad log.
     */
    @Test
    public void adsShowAndClose() {
        activity.ShowInterstitial("i1");
        activity.ShowInterstitial("i2", true);
        activity.ShowInterstitial("i3", 5);
        activity.ShowInterstitial("i4", 1, 9);
        activity.ShowInterstitialVideoAd("iv");
        activity.ShowNative("n", 10f, 20f, 400f, 300f);
        activity.HideNative();
        activity.ShowBanner(1, "b");
        activity.GameUiShow("garage");
        activity.GameUiClick("garage");
        activity.CloseAllAd();
        long now = SystemClock.uptimeMillis();
        // A down touch goes through dispatchTouchEvent and is logged with action 0 and its
        // coordinates.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 6f, 0));
        List<String> ads = ads();
        for (String id : new String[]{"i1", "i2", "i3", "i4"}) {
            assertTrue(ads.contains("INTERSTITIAL SHOW_AD " + id));
        }
        assertTrue(ads.contains("native at 10,20 400x300"));
        assertTrue(ads.contains("NATIVE CLOSE_AD n"));
        assertTrue(ads.contains("gameUiShow garage"));
        assertTrue(ads.contains("gameUiClick garage"));
        // Of the interstitials, only the last one shown, i4, gets a close line, next to the
        // interstitial video, native and banner closes.
        assertTrue(ads.contains("INTERSTITIAL CLOSE_AD i4"));
        assertTrue(ads.contains("INTERSTITIAL_VIDEO CLOSE_AD iv"));
        assertTrue(ads.contains("BANNER CLOSE_AD b"));
        assertTrue(ads.contains("touch 0 at 5.0,6.0"));
    }

    /**
     * Codes 1 and 5 close nothing, so no CLOSE_AD line appears. Codes 3, 4 and 2 then close the
     * interstitial, the native and the banner, in that order. After a new banner is shown, an
     * unlisted code such as 9 also closes it, so the filtered log holds exactly these four lines.
     */
    @Test
    public void closeAdMapsCodesAndClosesTheBannerForOthers() {
        activity.ShowInterstitial("i");
        activity.ShowNative("n", 0f, 0f, 4f, 3f);
        activity.ShowBanner(0, "b1");
        activity.CloseAd(1);
        activity.CloseAd(5);
        assertFalse(String.join(",", ads()).contains("CLOSE_AD"));
        activity.CloseAd(3);
        activity.CloseAd(4);
        activity.CloseAd(2);
        activity.ShowBanner(0, "b2");
        activity.CloseAd(9);
        assertEquals(Arrays.asList("INTERSTITIAL CLOSE_AD i", "NATIVE CLOSE_AD n", "BANNER CLOSE_AD b1",
                "BANNER CLOSE_AD b2"), ads().stream().filter(line -> line.contains("CLOSE_AD")).collect(Collectors.toList()));
    }

    /**
     * The mission id 7 comes back in the video callback with the prefix "succ_".
     */
    @Test
    public void rewardedVideoSendsTheMissionId() {
        activity.ShowVideo(7, "video_reward");
        assertTrue(unity().contains("Global.VedioPlayedCallback: succ_7"));
    }

    /**
     * Back closes the open banner and keeps the activity running. While a native ad is shown, the
     * first ShowExit does not finish the activity; the second one does.
     */
    @Test
    public void backKeyAndExitCloseAnOpenAdBeforeTheGame() {
        activity.ShowBanner(0, "b");
        activity.onBackPressed();
        assertTrue(ads().contains("BANNER CLOSE_AD b"));
        assertFalse(activity.isFinishing());
        activity.ShowNative("n", 0f, 0f, 4f, 3f);
        activity.ShowExit();
        assertFalse(activity.isFinishing());
        activity.ShowExit();
        assertTrue(activity.isFinishing());
    }

    /**
     * The store page opens at once, but the reward callback comes later from a timer. The test
     * therefore polls the Unity log every 20 ms for up to 5 seconds before the final assert.
     */
    @Test
    public void marketOpensTheStorePageAndRewardsAfterTheTimer() throws Exception {
        assertTrue(activity.CanShowMarket());
        activity.GotoMarket();
        assertEquals("market://details?id=com.peldera.offroad.master.free", startedUrl());
        long end = System.currentTimeMillis() + 5000;
        while (!unity().contains("Global.GotoMarketCallback: 6082") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(unity().contains("Global.GotoMarketCallback: 6082"));
    }

    /**
     * Switch states come from the platform: showMarket is on, showMore is off and an unknown key
     * reads as off.
     */
    @Test
    public void switchesAndInfoComeFromThePlatform() {
        assertTrue(activity.SwichState("showMarket"));
        assertFalse(activity.CanShowSwich("showMore"));
        assertFalse(activity.SwichState("unknown"));
        assertEquals("offroad_default", activity.GetCustomParam());
        assertEquals("test_channel", activity.GetChannelName());
        assertTrue(activity.IsTestEnv());
        // The standard time must be within one minute of the device clock.
        assertTrue(Math.abs(System.currentTimeMillis() - activity.GetStandardTime()) < 60_000);
        assertTrue(activity.CheckCtrl("anything"));
        // Opens a web page, checked through the next started intent.
        activity.LeisureGameSubject();
        assertEquals("https://example.com/games", startedUrl());
    }

    /**
     * The first use of a code succeeds with its reward, and a second use fails as already used, as
     * does an unknown code. Failure lines join the code and the message with an underscore.
     */
    @Test
    public void redemptionCodeSucceedsOnceAndFailsWithCodeAndMessage() {
        activity.UseRedemptionCode("WELCOME");
        activity.UseRedemptionCode("WELCOME");
        activity.UseRedemptionCode("NOPE");
        List<String> unity = unity();
        assertTrue(unity.contains("Global.UseRedemptionCodeCallbackSucc: car_blue"));
        assertTrue(unity.contains("Global.UseRedemptionCodeCallbackFail: 1002_code already used"));
        assertTrue(unity.contains("Global.UseRedemptionCodeCallbackFail: 1001_unknown code"));
    }

    /**
     * Before billing is marked paid, the callback is "fail_" with nothing after it. Once it is
     * paid, Pay and CheckPay together must yield exactly one success line for the item.
     */
    @Test
    public void payFailsUnpaidAndSucceedsOncePaid() {
        activity.Pay("gold", "Gold", "500 gold", 6);
        assertTrue(unity().contains("Global.PayCallBack: fail_"));
        ZeusPlatform.getInstance().setBillingPaid(true);
        activity.Pay("gold", "Gold", "500 gold", 6);
        activity.CheckPay();
        assertEquals(1, Collections.frequency(unity(), "Global.PayCallBack: succ_gold"));
    }

    /**
     * login and bindAccount each log one failure under the "Unity android" tag, giving two lines.
     * isSupportBindAccount adds none, and the platform reports no bind support.
     */
    @Test
    public void loginAndBindAccountFailWithoutSignIn() {
        activity.login();
        activity.bindAccount();
        activity.isSupportBindAccount();
        List<String> android = logs("Unity android");
        assertEquals(2, Collections.frequency(android, "onLoginFailed: code=-1,msg=sign-in is not available"));
        assertFalse(ZeusPlatform.getInstance().isSupportBindAccount());
    }

    /**
     * Agreeing is logged by the platform; the two detail calls each start one view intent, read
     * off in order.
     */
    @Test
    public void privacyAgreementAndPages() {
        activity.AgreePrivacyPolicy();
        assertTrue(logs("ZeusPlatform").contains("agree privacy policy: true"));
        activity.ShowPrivacyPolicyDetail();
        assertEquals("https://example.com/privacy", startedUrl());
        activity.ShowUserProtocolDetail();
        assertEquals("https://example.com/protocol", startedUrl());
    }

    /**
     * ShowToast is called from a plain thread that is joined first. The main looper is then idled
     * so the posted toast shows before its text is read.
     */
    @Test
    public void toastsFromAnotherThreadShow() throws Exception {
        Thread unityThread = new Thread(() -> activity.ShowToast("saved"));
        unityThread.start();
        unityThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        // Called on the test thread, yet the looper still has to be idled before this toast
        // appears.
        activity.ShowUnityTost("hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Lifecycle calls go straight to the activity. onResume is expected from the launch itself,
     * since this test never calls it.
     */
    @Test
    public void lifecycleIsForwardedToThePlatform() {
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        activity.onRequestPermissionsResult(1, new String[]{"p"}, new int[]{0});
        activity.onPause();
        activity.onStop();
        activity.onRestart();
        activity.onActivityResult(2, 0, null);
        activity.onDestroy();
        List<String> platform = logs("ZeusPlatform");
        assertTrue(platform.contains("onRequestPermissionsResult [p] [0]"));
        assertTrue(platform.contains("onActivityResult 2 0"));
        // The event name serves as the assert message, so a failure shows which lifecycle step was
        // not forwarded.
        for (String event : new String[]{"onResume", "onPause", "onStop", "onRestart", "onDestroy"}) {
            assertTrue(event, platform.contains(event));
        }
    }
}
