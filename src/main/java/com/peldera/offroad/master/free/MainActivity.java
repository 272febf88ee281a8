/*
 * Connects the Unity game to the Zeus platform, Zeus analytics, Zeus payment and the Ares ad SDK.
 * Unity calls these public methods, and most of them pass straight through to an SDK singleton.
 * Asynchronous results go back to Unity with UnityPlayer.UnitySendMessage, always to the
 * GameObject "Global" and a named callback method. onCreate registers the storage permission,
 * initializes ZeusPlatform and then installs the ad listener. Each lifecycle override calls the
 * superclass and then forwards to ZeusPlatform.Lifecycle. The ad-request methods share state with
 * the ad callback through _customVal.
 */
package com.peldera.offroad.master.free;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.entity.UserInfo;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Holds the id from the most recent ad request: ShowVideo stores missionId+1000, and two
     * ShowInterstitial overloads store scene or rewardId. SetAdCallbackListener reads it when a
     * video reward arrives. It is -1 until the first request. Because there is one field, a new
     * request made before the previous reward arrives replaces the value.
     */
    int _customVal=-1;

    /**
     * Used only by ShowNative's scaling math; no method in this class assigns these, so as int
     * fields they start at 0.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Shared by all GotoMarket rewards; its tasks run on the Timer's own background thread, not
     * the UI thread.
     */
    Timer timer = new Timer();
    TimerTask task;

    /**
     * Reads versionName from the PackageManager entry for this app's own package, logging it when
     * it is non-empty.
     */
    public static String GetAppVersionName(Context context)    {
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // A null name and an empty name both reach callers as an empty string.
            if (versionName != null && versionName.length() > 0) {
                Debug.Log("@#"+versionName);
            } else {
                versionName = "";
            }
        } catch (Exception e) {
            // the version name stays as it was read so far
        }
        return versionName;
    }

    public void GetVersionName()
    {
        // The name is not returned but sent to Unity's Global.GetVersionNameCallBack, so the Unity
        // side must handle it as a message.
        UnityPlayer.UnitySendMessage("Global", "GetVersionNameCallBack", GetAppVersionName(this));
    }

    public void OnEventValue(String key, Map<String, String> map, int value) {
        ZeusAnalytics.getInstance().customEventValue(key, map, value);
    }

    public float PayAmount()
    {
        return AresAdSdk.getInstance().getPayAmount();
    }
    public float NoAmount()
    {
        return AresAdSdk.getInstance().getNoAdAmount();
    }

    public void LeisureGameSubject()
    {
        ZeusPlatform.getInstance().leisureGameSubject();
    }

    public boolean CanShowMarket()
    {
        // Same query as SwichState("showMarket") and CanShowSwich("showMarket").
        return ZeusPlatform.getInstance().getSwitchState("showMarket");
    }
    public void GotoMarket(){
        // Reward handling is deferred: each reward schedules a task 50 ms later that sends the
        // fixed string "6082" to Global.GotoMarketCallback.
        ZeusPlatform.getInstance().gotoMarket(new OnRewardCallback() {
            @Override
            public void onReward(String reward) {
                // Every reward overwrites this field; a task that was already scheduled still
                // runs.
                task = new TimerTask() {
                    public void run() {
                        Debug.Log("发放奖励回调");
                        UnityPlayer.UnitySendMessage("Global", "GotoMarketCallback", "6082");
                    }
                };
                timer.schedule(task, 50);
            }
        });
    }
    public String GetCustomParam()
    {
        return ZeusPlatform.getInstance().getCustomParam();
    }

    public boolean SwichState(String str) {
        return ZeusPlatform.getInstance().getSwitchState(str);
    }

    /**
     * 是否使用广告
     */
    public boolean IncludeAd()
    {
        return AresAdSdk.getInstance().isIncludeAd();
    }

    /**
     * 是否有横幅
     */
    public boolean HasBanner()
    {
        // Reports a banner regardless of SDK state.
        return true;
    }

    /**
     * 查看是否有插屏广告，如果有，将返回AdType.INTERSTITIAL
     */
    public boolean HasInterstitial(String id){
        // True only when the SDK reports an INTERSTITIAL as ready; if a VIDEO is ready this
        // returns false, while HasVideo returns true.
        return AresAdSdk.getInstance().hasRewardAd(MainActivity.this, id) == AdType.INTERSTITIAL;
    }

    /**
     * 奖励插屏广告：始终返回 false
     */
    public boolean HasInterstitialGift(String id)
    {
        return false;
    }

    /**
     * 查看是否有视频广告（视频或插屏）
     */
    public boolean HasVideo(String id)
    {
        AdType readyType = AresAdSdk.getInstance().hasRewardAd(this, id);
        // Either kind of ready ad counts, so an interstitial alone makes this true.
        return readyType == AdType.VIDEO || readyType == AdType.INTERSTITIAL;
    }
    /**
     * 查看是否有更多
     */
    public boolean HasMore(String id)
    {
        // Reports true for any id.
        return true;
    }
    /**
     * 查看是否有原生广告
     */
    public boolean HasNative(String id)
    {
        // The result comes straight from the SDK's native-ad check for this id.
        return AresAdSdk.getInstance().hasNativeAd(MainActivity.this, id);
    }

    /**
     * 显示插屏广告
     */
    public void ShowInterstitial(String id){
        Debug.Log("zeus--------------ShowInterstitial");
        AresAdSdk.getInstance().showInterstitialAd(MainActivity.this, id);
    }

    public void ShowInterstitial(String id, boolean withGift){
        Debug.Log("zeus--------------ShowInterstitial");
        AresAdSdk.getInstance().showInterstitialAd(MainActivity.this, id);
    }

    public void ShowInterstitial(String id, int scene) {
        Debug.Log("zeus--------------ShowInterstitial");
        // Only VIDEO rewards decode _customVal in the ad callback, so the scene stored here is not
        // sent to Unity by that path.
        _customVal=scene;
        AresAdSdk.getInstance().showInterstitialAd(MainActivity.this, id);
    }

    public void ShowInterstitial(String id, int withGift, int rewardId)
    {
        Debug.Log("zeus--------------ShowInterstitial");
        // rewardId replaces any earlier value in _customVal.
        _customVal=rewardId;

        if (withGift == 0) {
            AresAdSdk.getInstance().showInterstitialAd(MainActivity.this,id);
        }
        else {
            AresAdSdk.getInstance().showInterstitialAd(MainActivity.this,id);
        }
    }

    /**
     * 显示视频
     * 视频广告：奖励型视频
     */
    public void ShowVideo(int missionId, String id)
    {
        Debug.Log("zeus--------------ShowVideo");
        // offset marks a rewarded video; the reward callback subtracts it again
        _customVal=missionId+1000;
        // Example: missionId 7 stores 1007, and the later VIDEO reward sends "succ_7" to Unity.
        AresAdSdk.getInstance().showRewardAd(MainActivity.this, id);
    }

    /**
     * 显示插屏视频广告
     */
    public void ShowInterstitialVideoAd(final String id)
    {
        AresAdSdk.getInstance().showInterstitialVideoAd(MainActivity.this, id);
    }

    /**
     * 展示原生广告
     */
    public void ShowNative(final String id, float x, float y, float w, float h)
    {
        // Scale factors are relative to a 1920x1080 reference. The smaller factor decides which
        // side is scaled, and the other side follows a 4:3 ratio. Example: on a 2400x1080 screen
        // scaleX is 1.25 and scaleY is 1.0, so the else branch runs; with h=300 that gives
        // scaledHeight 300 and scaledWidth 400.
        float scaleX=screenWidth/1920.0f;
        float scaleY=screenHeight/1080.0f;
        float scaledWidth,scaledHeight;
        if(scaleX<scaleY)
        {
            scaledWidth=w*scaleX;
            scaledHeight=scaledWidth/4.0f*3.0f;
        }
        else{
            scaledHeight=h*scaleY;
            scaledWidth=scaledHeight/3.0f*4.0f;
        }

        Debug.Log("###"+w+":"+h+":"+scaleX+":"+scaleY);

        // screenWidth/2 uses integer division before the float subtraction, so a width of 1081
        // contributes 540.
        float realX=screenWidth/2-scaledWidth/2.0f;
        float realY=screenHeight/2-scaledHeight/2.0f;

        // The SDK receives the caller's x, y, w and h, each truncated toward zero by the int cast;
        // for example 120.9 becomes 120.
        AresAdSdk.getInstance().showNativeAd(MainActivity.this, id, (int)x,(int)y,(int)w,(int)h);
    }

    /**
     * 隐藏原生广告
     */
    public void HideNative()
    {
        AresAdSdk.getInstance().hideNativeAd();
    }

    /**
     * 展示横幅广告
     */
    public void ShowBanner(int adPos, String id){
        AresAdSdk.getInstance().showBannerAd(MainActivity.this, adPos, id);
    }


    /**
     * 实时反馈广告效果
     * @param gameModel 游戏模块
     */
    public void GameUiShow(String gameModel){
        AresAdSdk.getInstance().gameUiShow(gameModel);
    }
    public void GameUiClick(String gameModel){
        AresAdSdk.getInstance().gameUiClick(gameModel);
    }
    public void CloseAd(int adType){
        // Codes 1 to 5 map to SPLASH, BANNER, INTERSTITIAL, NATIVE and VIDEO. Any other code,
        // including 0, falls back to BANNER, the same as 2.
        AdType type = AdType.BANNER;
        if(adType == 1){
            type = AdType.SPLASH;
        }else if(adType == 2){
            type = AdType.BANNER;
        }else if(adType == 3){
            type = AdType.INTERSTITIAL;
        }else if(adType == 4){
            type = AdType.NATIVE;
        }else if(adType == 5){
            type = AdType.VIDEO;
        }
        AresAdSdk.getInstance().closeAd(type);
    }

    public void CloseAllAd(){
        AresAdSdk.getInstance().closeAd();
    }

    /**
     * 退出游戏（广告未处理返回键时）
     */
    public void ShowExit(){
        // The ad SDK gets the first chance to consume the back action. Only when it returns false
        // does the game exit through ZeusPlatform, which mirrors onBackPressed below.
        if (!AresAdSdk.getInstance().onBackPressed()){
            ZeusPlatform.getInstance().exitGame();
        }
    }


    /**
     * 自定义事件埋点
     */
    public void OnEvent(String btnName) {
        Debug.Log("zeus----------" + btnName);
        ZeusAnalytics.getInstance().customEvent(btnName);
    }

    public void OnEvent(String eventId, Map<String, String> map) {
        ZeusAnalytics.getInstance().customEvent(eventId, map);
    }

    public void StartLevel(String levelId) {
        // The level start is reported with null as the second argument.
        ZeusAnalytics.getInstance().onLevelStart(levelId, null);
    }

    public void FinishLevel(String levelId) {
        ZeusAnalytics.getInstance().onLevelFinish(levelId);
    }

    public void HighUnlockLevel(String levelId) {
        ZeusAnalytics.getInstance().onUnlockLevel(levelId);
    }

    public void OnLevelGiveUp(String levelId) {
        ZeusAnalytics.getInstance().onLevelGiveUp(levelId);
    }

    public void FailLevel(String levelId) {
        ZeusAnalytics.getInstance().onLevelFailed(levelId);
    }

    public void ShowToast(String txt)
    {
        Debug.Log("sdktoast");
        // The Toast is posted with runOnUiThread so that it is created on the main thread,
        // whatever thread the caller is on.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UnityPlayer.currentActivity, txt, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void ShowUnityTost(String txt)
    {
        Debug.Log("sdktoast");
        // Behaves the same as ShowToast.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UnityPlayer.currentActivity, txt, Toast.LENGTH_LONG).show();
            }
        });
    }

    public boolean ShowAdTip()
    {
        return AresAdSdk.getInstance().showAdTip();
    }

    public boolean ShowAdTip(Context context)
    {
        // Gives the same result as the no-argument overload.
        return AresAdSdk.getInstance().showAdTip();
    }

    public void UseRedemptionCode(String bagCode) {
        ZeusPlatform.getInstance().useCdKey(bagCode, new RequestCallback() {
            @Override
            public void onFailed(int code, String message) {
                // Failure reaches Unity as code and message joined by an underscore; for example,
                // code 3 with message "expired" becomes "3_expired".
                UnityPlayer.UnitySendMessage("Global", "UseRedemptionCodeCallbackFail", code + "_" + message);
            }
            @Override
            public void onSuccess(String result) {
                UnityPlayer.UnitySendMessage("Global", "UseRedemptionCodeCallbackSucc", result);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The SDK sees every touch before normal dispatch. The value returned to Android comes
        // only from the superclass.
        AresAdSdk.getInstance().dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards after the superclass has handled the result. The other lifecycle overrides
        // below follow the same order.
        ZeusPlatform.Lifecycle.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (!AresAdSdk.getInstance().onBackPressed()){
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZeusPlatform.Lifecycle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 23 and above, the storage write permission is handed to ZeusPlatform when it is
        // not yet granted. This happens before init(this) is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ZeusPlatform.getInstance().addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        ZeusPlatform.getInstance().init(this);
        // The ad listener is installed after platform init, once per activity creation.
        SetAdCallbackListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ZeusPlatform.Lifecycle.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZeusPlatform.Lifecycle.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        ZeusPlatform.Lifecycle.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ZeusPlatform.Lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        ZeusPlatform.Lifecycle.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        ZeusPlatform.Lifecycle.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        ZeusPlatform.Lifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        ZeusPlatform.Lifecycle.onStop();
    }

    public void login() {
        // Login results are only logged; nothing is sent to Unity.
        ZeusPlatform.getInstance().login(this, new OnLoginListener() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                Log.d("Unity android", "onLoginSuccess: " + userInfo);
            }
            @Override
            public void onLoginFailed(int errCode, String message) {
                Log.e("Unity android", "onLoginFailed: code=" + errCode + ",msg=" + message);
            }
        });
    }

    public void bindAccount(){
        // Like login, the outcome is only logged.
        ZeusPlatform.getInstance().bindAccount(this, new OnLoginListener() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                Log.d("Unity android", "onLoginSuccess: " + userInfo);
            }
            @Override
            public void onLoginFailed(int errCode, String message) {
                Log.e("Unity android", "onLoginFailed: code=" + errCode + ",msg=" + message);
            }
        });
    }

    public boolean CanShowSwich(String str){
       return ZeusPlatform.getInstance().getSwitchState(str);
    }

    public boolean CheckCtrl(String content){
        // Accepts any content.
        return true;
    }

    public void AgreePrivacyPolicy() {
        ZeusPlatform.getInstance().setAgreePrivacyPolicy(true);
    }

    public void ShowPrivacyPolicyDetail() {
        ZeusPlatform.getInstance().showPrivacyPolicyDetail(this);
    }

    public void ShowUserProtocolDetail(){
        ZeusPlatform.getInstance().showUserProtocolDetail(this);
    }

    public long GetStandardTime()
    {
        return ZeusPlatform.getInstance().getStandardTime();
    }

    public String GetChannelName() {
        return ZeusPlatform.getInstance().getChannelName();
    }

    public boolean IsTestEnv(){
        return ZeusPlatform.getInstance().isTestEnv();
    }

    public void isSupportBindAccount(){
        ZeusPlatform.getInstance().isSupportBindAccount();
    }

    public void Pay(String productId, String productName, String productDesc, int amount){
        // The product is priced in RMB yuan using the given amount, and its category is fixed to
        // "break_ice".
        PayParams payParams = new PayParams();
        payParams.setProductId(productId);
        payParams.setProductName(productName);
        payParams.setProductDesc(productDesc);
        payParams.setUnit(PayParams.UNIT.RMB_YUAN);
        payParams.setPrice(amount);
        payParams.setProductCategory("break_ice");
        ZeusPlatform.getInstance().pay(this, payParams, new OnPayListener() {
            @Override
            public void onPaySuccess(PayOrderInfo orderInfo) {
                Log.d("Unity android", "onPaySuccess: " + orderInfo);
                // Unity is told "succ_<productId>" first, and then the order is reported to the
                // platform as received.
                UnityPlayer.UnitySendMessage("Global", "PayCallBack", "succ_"+orderInfo.getProductId());
                ZeusPlatform.getInstance().gameReceivePaySuccess(orderInfo);
            }

            @Override
            public void onPayFailed(int errCode, String message) {
                Log.e("Unity android", "onPayFailed: code=" + errCode + ",msg=" + message);
                // Failure and cancel both send "fail_" with no product id, so Unity cannot tell
                // them apart.
                UnityPlayer.UnitySendMessage("Global", "PayCallBack", "fail_");
            }

            @Override
            public void onPayCancel() {
                Log.d("Unity android", "onPayCancel: ");
                UnityPlayer.UnitySendMessage("Global", "PayCallBack", "fail_");
            }
        });
    }

    public void CheckPay(){
        // Every order returned by the query is re-announced with the same "succ_<productId>"
        // message as a live purchase, so Unity handles both through one PayCallBack path. An empty
        // list sends nothing.
        ZeusPlatform.getInstance().queryPayOrderInfo(new OnQueryPayOrderListener() {
            @Override
            public void onQuerySuccess(List<PayOrderInfo> list) {
                for(int i=0;i<list.size();i++){
                    UnityPlayer.UnitySendMessage("Global", "PayCallBack", "succ_"+list.get(i).getProductId());
                }
            }

            @Override
            public void onQueryFailed(int code, String message) {

            }
        });
    }

    public void SetAdCallbackListener(){
        AresAdSdk.getInstance().setAdCallbackListener(new IAdCallbackListener() {
            @Override
            public void onAdCallback(AdType adType, AdCallbackType adCallbackType, String adId) {
                // Only an ON_REWARD callback for a VIDEO ad sends anything to Unity. The id is
                // recovered by removing the 1000 offset from _customVal; for example, 1007 becomes
                // "succ_7".
                if(adCallbackType == AdCallbackType.ON_REWARD) {
                    if(adType == AdType.VIDEO){
                        Debug.Log("zeus---VIDEO-----------PLAY_FINISH");
                        UnityPlayer.UnitySendMessage("Global", "VedioPlayedCallback", "succ_"+(_customVal-1000));
                    }else if(adType == AdType.INTERSTITIAL_VIDEO) {

                    }else if(adType == AdType.INTERSTITIAL){

                    }
                }else if(adCallbackType == AdCallbackType.CLOSE_AD){

                }
                else if(adCallbackType == AdCallbackType.SHOW_AD){

                }
                else if(adCallbackType == AdCallbackType.PLAY_FINISH){

                }
            }
        });
    }

}
