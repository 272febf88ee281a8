package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.MotionEvent;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the ad network SDK. Showing an ad opens it and calls the listener with SHOW_AD; a
 * reward ad plays through at once. Closing an open ad calls the listener with CLOSE_AD. Which ad is
 * ready, and the amounts and flags, come from the remote config file.
 */
public class AresAdSdk {

    private static final String TAG = "AresAdSdk";

    private static final AresAdSdk instance = new AresAdSdk();

    /** Open ads, with the id each was shown for. */
    private final Map<AdType, String> openAds = new EnumMap<>(AdType.class);

    private IAdCallbackListener listener;

    public static AresAdSdk getInstance() {
        return instance;
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        this.listener = listener;
    }

    /** The kind of ad ready for the id, or null when none is. */
    public AdType hasRewardAd(Activity activity, String id) {
        String type = config("ad." + id);
        return type == null ? null : AdType.valueOf(type);
    }

    public boolean hasNativeAd(Activity activity, String id) {
        return hasRewardAd(activity, id) == AdType.NATIVE;
    }

    public boolean isIncludeAd() {
        return Boolean.parseBoolean(config("includeAd"));
    }

    public boolean showAdTip() {
        return Boolean.parseBoolean(config("showAdTip"));
    }

    public float getPayAmount() {
        return Float.parseFloat(config("payAmount"));
    }

    public float getNoAdAmount() {
        return Float.parseFloat(config("noAdAmount"));
    }

    public void showInterstitialAd(Activity activity, String id) {
        open(AdType.INTERSTITIAL, id);
    }

    public void showInterstitialVideoAd(Activity activity, String id) {
        open(AdType.INTERSTITIAL_VIDEO, id);
    }

    public void showNativeAd(Activity activity, String id, int x, int y, int width, int height) {
        LogUtils.d(TAG, "native at " + x + "," + y + " " + width + "x" + height);
        open(AdType.NATIVE, id);
    }

    public void showBannerAd(Activity activity, int position, String id) {
        LogUtils.d(TAG, "banner at position " + position);
        open(AdType.BANNER, id);
    }

    public void showRewardAd(Activity activity, String id) {
        open(AdType.VIDEO, id);
        callback(AdType.VIDEO, AdCallbackType.PLAY_FINISH, id);
        callback(AdType.VIDEO, AdCallbackType.ON_REWARD, id);
        closeAd(AdType.VIDEO);
    }

    public void hideNativeAd() {
        closeAd(AdType.NATIVE);
    }

    public void closeAd(AdType type) {
        String id = openAds.remove(type);
        if (id != null) {
            callback(type, AdCallbackType.CLOSE_AD, id);
        }
    }

    public void closeAd() {
        for (AdType type : AdType.values()) {
            closeAd(type);
        }
    }

    /** Closes an open ad and answers true; false when none is open. */
    public boolean onBackPressed() {
        if (openAds.isEmpty()) {
            return false;
        }
        closeAd(openAds.keySet().iterator().next());
        return true;
    }

    public void dispatchTouchEvent(MotionEvent event) {
        LogUtils.d(TAG, "touch " + event.getActionMasked() + " at " + event.getX() + "," + event.getY());
    }

    public void gameUiShow(String gameModel) {
        LogUtils.d(TAG, "gameUiShow " + gameModel);
    }

    public void gameUiClick(String gameModel) {
        LogUtils.d(TAG, "gameUiClick " + gameModel);
    }

    private void open(AdType type, String id) {
        openAds.put(type, id);
        callback(type, AdCallbackType.SHOW_AD, id);
    }

    private void callback(AdType type, AdCallbackType callbackType, String id) {
        LogUtils.d(TAG, type + " " + callbackType + " " + id);
        if (listener != null) {
            listener.onAdCallback(type, callbackType, id);
        }
    }

    private static String config(String key) {
        return ZeusSDK.getInstance().getConfig(key);
    }
}
