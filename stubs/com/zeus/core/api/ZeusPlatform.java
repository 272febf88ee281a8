/*
 * Holds shared singleton state across calls. Permissions queued by addPermission are requested
 * once, with request code 1, by the next init and are then cleared. exitGame, gotoMarket and
 * leisureGameSubject use the activity kept by init, so init must run first. Config keys carry
 * prefixes: "switch." plus the name, parsed as a boolean so a missing key reads false, and
 * "cdkey." plus the code, which gives the reward. A paid order is added to ZeusSDK's total and
 * stays unreceived until gameReceivePaySuccess, and queryPayOrderInfo returns a copy of that list.
 * Lifecycle calls are only logged.
 */
package com.zeus.core.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import com.zeus.analytics.task.AnalyticsManager;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.user.api.OnLoginListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the platform SDK's facade. Init keeps the activity, inits ZeusSDK, requests the
 * added permissions and starts analytics. Switches, params and page URLs come from the remote
 * config file. Sign-in always fails, and billing answers unpaid unless a test switches it to paid.
 */
public class ZeusPlatform {

    private static final String TAG = "ZeusPlatform";

    private static final ZeusPlatform instance = new ZeusPlatform();

    private final List<String> permissions = new ArrayList<>();

    private final Set<String> usedCdKeys = new HashSet<>();

    private final List<PayOrderInfo> unreceivedOrders = new ArrayList<>();

    private Activity activity;

    private boolean agreePrivacyPolicy;

    private boolean billingPaid;

    public static ZeusPlatform getInstance() {
        return instance;
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public void init(Activity activity) {
        LogUtils.d(TAG, "[zeus platform init] " + activity.getPackageName());
        this.activity = activity;
        ZeusSDK.getInstance().init(activity);
        if (!permissions.isEmpty()) {
            activity.requestPermissions(permissions.toArray(new String[0]), 1);
            permissions.clear();
        }
        AnalyticsManager.getInstance().init(activity);
    }

    public boolean getSwitchState(String name) {
        return Boolean.parseBoolean(config("switch." + name));
    }

    public String getCustomParam() {
        return config("customParam");
    }

    public String getChannelName() {
        return config("channelName");
    }

    public boolean isTestEnv() {
        return Boolean.parseBoolean(config("testEnv"));
    }

    public long getStandardTime() {
        return System.currentTimeMillis();
    }

    public void showPrivacyPolicyDetail(Activity activity) {
        view(activity, config("url.privacyPolicy"));
    }

    public void showUserProtocolDetail(Activity activity) {
        view(activity, config("url.userProtocol"));
    }

    public void leisureGameSubject() {
        view(activity, config("url.leisureGameSubject"));
    }

    public void gotoMarket(OnRewardCallback callback) {
        view(activity, "market://details?id=" + activity.getPackageName());
        callback.onReward("market");
    }

    public void exitGame() {
        activity.finish();
    }

    /** A known code succeeds once with its reward; a second use or an unknown code fails. */
    public void useCdKey(String code, RequestCallback callback) {
        String reward = config("cdkey." + code);
        if (reward == null) {
            callback.onFailed(1001, "unknown code");
        } else if (!usedCdKeys.add(code)) {
            callback.onFailed(1002, "code already used");
        } else {
            callback.onSuccess(reward);
        }
    }

    public void login(Activity activity, OnLoginListener listener) {
        listener.onLoginFailed(-1, "sign-in is not available");
    }

    public void bindAccount(Activity activity, OnLoginListener listener) {
        listener.onLoginFailed(-1, "sign-in is not available");
    }

    public boolean isSupportBindAccount() {
        return false;
    }

    public void setAgreePrivacyPolicy(boolean agree) {
        agreePrivacyPolicy = agree;
        LogUtils.d(TAG, "agree privacy policy: " + agree);
    }

    /** Only a test calls this; billing answers unpaid otherwise. */
    public void setBillingPaid(boolean paid) {
        billingPaid = paid;
    }

    public void pay(Activity activity, PayParams params, OnPayListener listener) {
        if (!billingPaid) {
            listener.onPayFailed(-1, "unpaid");
            return;
        }
        PayOrderInfo order = new PayOrderInfo(params.getProductId());
        ZeusSDK.getInstance().addPayAmount(params.getPrice());
        unreceivedOrders.add(order);
        listener.onPaySuccess(order);
    }

    public void gameReceivePaySuccess(PayOrderInfo order) {
        unreceivedOrders.remove(order);
    }

    public void queryPayOrderInfo(OnQueryPayOrderListener listener) {
        listener.onQuerySuccess(new ArrayList<>(unreceivedOrders));
    }

    private String config(String key) {
        return ZeusSDK.getInstance().getConfig(key);
    }

    private static void view(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The activity's lifecycle events, which the platform only logs.
     */
    public static class Lifecycle {

        public static void onActivityResult(int requestCode, int resultCode, Intent data) {
            LogUtils.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
        }

        public static void onConfigurationChanged(Configuration newConfig) {
            LogUtils.d(TAG, "onConfigurationChanged " + newConfig.orientation);
        }

        public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            LogUtils.d(TAG, "onRequestPermissionsResult " + Arrays.toString(permissions)
                    + " " + Arrays.toString(grantResults));
        }

        public static void onNewIntent(Intent intent) {
            LogUtils.d(TAG, "onNewIntent " + intent);
        }

        public static void onStart() {
            LogUtils.d(TAG, "onStart");
        }

        public static void onRestart() {
            LogUtils.d(TAG, "onRestart");
        }

        public static void onResume() {
            LogUtils.d(TAG, "onResume");
        }

        public static void onPause() {
            LogUtils.d(TAG, "onPause");
        }

        public static void onStop() {
            LogUtils.d(TAG, "onStop");
        }

        public static void onDestroy() {
            LogUtils.d(TAG, "onDestroy");
        }
    }
}
