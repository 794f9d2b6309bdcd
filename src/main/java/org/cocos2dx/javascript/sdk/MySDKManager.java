/*
 * Connects a Cocos2d-x JavaScript game to two rewarded-video ad SDKs: one Mintegral handler and
 * five AnyThink ATRewardVideoAd objects, each tied to its own fixed placement ID. One lazily
 * created instance holds the activity and every ad object, and init must run first. It starts
 * Mintegral, whose success callback loads its ad, sets the AnyThink GDPR level, then starts
 * AnyThink and creates all five placements at once. The static to… methods are the entry points
 * for the game; each moves to the UI thread and calls a load method that shows the ad if it is
 * ready and otherwise loads it. A reward reaches the game through getRewardToCocos, and closing an
 * ad starts loading the next one.
 */
package org.cocos2dx.javascript.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.mintegral.msdk.out.SDKInitStatusListener;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import java.util.Map;

public class  MySDKManager {
    /**
     * Log tag shared by every log call in this class, including those inside the SDK callbacks.
     */
    public static final String TAG = "Kola_TC";
    /**
     * Created by the first getInstance call and reused afterwards, so the static entry points and
     * the SDK callbacks all work on the same handler and ad fields.
     */
    private static MySDKManager self;
    /**
     * Set only by init and used only for the GDPR context there; the ad objects take their context
     * from Cocos2dxHelper.getActivity() or AppActivity.getCurrentActivity() instead.
     */
    private Activity mActivity;
    private static final String APP_ID = "YOUR_MINTEGRAL_APP_ID";// Mintegral的app_id
    private static final String APP_KEY = "YOUR_MINTEGRAL_APP_KEY";// Mintegral的app_key
    /**
     * PLACEMENT_ID and UNIT_ID are passed together to the MTGRewardVideoHandler constructor and
     * appear again in the listener's log lines.
     */
    private static final String PLACEMENT_ID = "253937";// 奖励广告id
    private static final String UNIT_ID = "381937";// 奖励广告单元id

    private static final String TopOn_ID = "YOUR_TOPON_APP_ID";// TopOn的ID
    private static final String TopOn_KEY = "YOUR_TOPON_APP_KEY";// TopOn的KEY

    /**
     * The five AnyThink placement IDs, one per ATRewardVideoAd field below; initTopOnSDK and the
     * matching to… entry point each pass the same constant to the same load method.
     */
    private static final String IRONSOURCE_VIDEO_ID = "b600672ee359ba";
    private static final String APPLOVIN_VIDEO_ID = "b600672b448ee4";
    private static final String UNITY_VIDEO_ID = "b600672d320b57";
    private static final String FLAG_ID = "b60b86f866a0f5";
    private static final String HOOK_TOP = "b60b86f767e046";
    /**
     * Created on the first loadRewardVideoAD call and kept for the life of the instance, so its
     * listener is registered exactly once.
     */
    MTGRewardVideoHandler mtgRewardVideoHandler;

    /**
     * Each field is replaced with a new ATRewardVideoAd on every call to its load method, and the
     * close listener reloads whatever object the field holds at that moment.
     */
    ATRewardVideoAd atRewardVideoAd_IronSource;
    ATRewardVideoAd atRewardVideoAd_Applovin;
    ATRewardVideoAd atRewardVideoAd_Unity;
    ATRewardVideoAd atRewardVideoAd_Flag;
    ATRewardVideoAd atRewardVideoAd_TopHook;

    /**
     * Lazy singleton: the first call creates the instance and every later call returns the same
     * one.
     */
    public static MySDKManager getInstance() {
        if (self == null) {
            self = new MySDKManager();
        }
        return self;
    }

    /**
     * Needs a non-null activity, because its application context is read right after initSDK. The
     * GDPR level is adjusted before initTopOnSDK, so ATSDK.init and the five AnyThink ad objects
     * are created after any change of level.
     */
    public void init(Activity activity) {
        this.mActivity = activity;
        initSDK();
        // GDPR level 2 (unknown) is set to 1 (non-personalised): no consent was given
        if(ATSDK.getGDPRDataLevel(this.mActivity.getApplicationContext()) == 2) {
            ATSDK.setGDPRUploadDataLevel(this.mActivity.getApplicationContext(), 1);
        }
        initTopOnSDK();
    }
    /**
     * Called from Mintegral's onAdClose when the video was fully watched and from each AnyThink
     * onReward. evalString is queued onto the GL thread where the JavaScript engine runs, and the
     * game callback it runs takes no reward name or amount.
     */
    private void getRewardToCocos() {
        Cocos2dxHelper.runOnGLThread( new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("RewardVideoPlayComplete.onComplete()");
            }
        });
    }

    /**
     * Static with no arguments so the game can call it by class and method name. The work is
     * posted to the activity's UI thread, so the Mintegral handler is created, shown or loaded
     * there and not on the calling thread.
     */
    public static void toLoadRewardVideo() {
        Log.d(TAG, "收到Cocos发来的加载激励视频的请求");
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MySDKManager.getInstance().loadRewardVideoAD();
            }
        });
    }

    /**
     * The five AnyThink entry points follow one pattern: on the UI thread they call their load
     * method with a fixed ID, which builds a fresh ad object, then shows it if ready or loads it
     * otherwise.
     */
    public static void toLoadTopOnIronSourceRewardVideoAD() {
        Log.d(TAG, "收到Cocos发来的加载TtoLoadTopOnIronSourceRewardVideoAD激励视频的请求:");
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MySDKManager.getInstance().loadTopOnIronSourceRewardVideoAD(IRONSOURCE_VIDEO_ID);
            }
        });
    }
    public static void toLoadTopOnApplovinRewardVideoAD() {
        Log.d(TAG, "收到Cocos发来的加载toLoadTopOnApplovinRewardVideoAD激励视频的请求:");
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MySDKManager.getInstance().loadTopOnApplovinRewardVideoAD(APPLOVIN_VIDEO_ID);
            }
        });
    }
    public static void toLoadTopOnUnityRewardVideoAD() {
        Log.d(TAG, "收到Cocos发来的加载toLoadTopOnUnityRewardVideoAD激励视频的请求:");
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MySDKManager.getInstance().loadTopOnUnityRewardVideoAD(UNITY_VIDEO_ID);
            }
        });
    }
    public static void toLoadTopOnFlagRewardVideoAD() {
        Log.d(TAG, "收到Cocos发来的加载TtoLoadTopOnFlagRewardVideoAD激励视频的请求:");
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MySDKManager.getInstance().loadTopOnFlagRewardVideoAD(FLAG_ID);
            }
        });
    }
    public static void toLoadTopOnHookRewardVideoAD() {
        Log.d(TAG, "收到Cocos发来的加载TtotoLoadTopOnHookRewardVideoAD激励视频的请求:");
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MySDKManager.getInstance().loadTopOnTopHookRewardVideoAD(HOOK_TOP);
            }
        });
    }
    /**
     * Builds the configuration map from APP_ID and APP_KEY and starts the SDK with the
     * Application. On success it calls loadRewardVideoAD, whose first call creates the handler and
     * loads it. onInitFail does nothing, so after a failed init no handler exists until the game
     * calls toLoadRewardVideo.
     */
    private void initSDK() {
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, String> sdkInitInfo = sdk.getMTGConfigurationMap(APP_ID, APP_KEY);
        sdk.init(sdkInitInfo, Cocos2dxHelper.getActivity().getApplication(), new SDKInitStatusListener() {
            @Override
            public void onInitFail() {
            }

            @Override
            public void onInitSuccess() {
                Log.d(TAG,"onInitSuccess: ");
                loadRewardVideoAD();
            }
        });
    }
    /**
     * Starts AnyThink, then builds all five placements in turn. Each call creates its ad object
     * and, unless that object already reports ready, starts loading, so ads are fetched before the
     * game first asks for one.
     */
    private void initTopOnSDK(){
        // Turns on AnyThink network logging to logcat for every placement.
        ATSDK.setNetworkLogDebug(true);//output network log on logcat
        ATSDK.init(Cocos2dxHelper.getActivity().getApplicationContext(), TopOn_ID, TopOn_KEY);
        loadTopOnIronSourceRewardVideoAD(IRONSOURCE_VIDEO_ID);
        loadTopOnApplovinRewardVideoAD(APPLOVIN_VIDEO_ID);
        loadTopOnUnityRewardVideoAD(UNITY_VIDEO_ID);
        loadTopOnFlagRewardVideoAD(FLAG_ID);
        loadTopOnTopHookRewardVideoAD(HOOK_TOP);
    }
    /**创建或者展示广告*/
    private void loadRewardVideoAD() {
        // The null check keeps one handler and one listener; later calls skip setup and go
        // straight to the ready check.
        if (mtgRewardVideoHandler == null) {
            Log.d(TAG, "loadRewardVideoAD: 开始创建监听");
            // Create a mtgRewardVideoHandler object.
            mtgRewardVideoHandler = new MTGRewardVideoHandler(Cocos2dxHelper.getActivity().getApplicationContext(), PLACEMENT_ID,
                    UNIT_ID);
            // Set up the mute mode.
            mtgRewardVideoHandler.playVideoMute(1);
            //将激励视频类型设置为Plus模式
            mtgRewardVideoHandler.setRewardPlus(true);
            // The listener is registered once with the handler; apart from logging, it reacts only
            // to load failure, show failure and close.
            mtgRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                @Override
                public void onLoadSuccess(String placementId, String unitId) {
                    Log.e(TAG, "onLoadSuccess: " + (TextUtils.isEmpty(placementId) ? "" : placementId) + "  " + unitId);
                }

                @Override
                public void onVideoLoadSuccess(String placementId, String unitId) {
                    Log.e(TAG, "onVideoLoadSuccess: " + (TextUtils.isEmpty(placementId) ? "" : placementId) + "  " + unitId);
                }

                /**
                 * Callback: no video, loading failed.
                 */
                @Override
                public void onVideoLoadFail(String errorMsg) {
                    Log.e(TAG, "onVideoLoadFail errorMsg:" + errorMsg);
                    // The raw SDK error text is shown to the player as a short toast, in addition
                    // to being logged.
                    toShowToast(errorMsg);
                }

                /**
                 * Callback: video play failed.
                 */
                @Override
                public void onShowFail(String errorMsg) {
                    Log.e(TAG, "onShowFail=" + errorMsg);
                    toShowToast(errorMsg);
                }

                @Override
                public void onAdShow() {
                    Log.e(TAG, "onAdShow");
                }

                /**
                 * Callback: ad closed. Loads the next ad and rewards only a completely viewed video.
                 */
                @Override
                public void onAdClose(boolean isCompleteView, String RewardName, float RewardAmout) {
                    Log.e(TAG,"onAdClose rewardinfo :" + "RewardName:"
                            + RewardName + "RewardAmout:" + RewardAmout+" isCompleteView："+isCompleteView);
                    // The next ad is requested before the reward decision, so a new load starts
                    // whether or not the video was watched to the end.
                    mtgRewardVideoHandler.load();
                    // Only a complete view pays out; RewardName and RewardAmout are only logged.
                    // An early close shows a toast instead of calling the game.
                    if(isCompleteView) {
                        getRewardToCocos();
                    }else {
                        toShowToast("没有观看完成无法获取奖励");
                    }
                }

                @Override
                public void onVideoAdClicked(String placementId, String unitId) {
                    Log.e(TAG, "onVideoAdClicked : " + (TextUtils.isEmpty(placementId) ? "" : placementId) + "  " + unitId);
                }

                @Override
                public void onVideoComplete(String placementId, String unitId) {
                    Log.e(TAG, "onVideoComplete : " + (TextUtils.isEmpty(placementId) ? "" : placementId) + "  " + unitId);
                }

                @Override
                public void onEndcardShow(String placementId, String unitId) {
                    Log.e(TAG, "onEndcardShow : " + (TextUtils.isEmpty(placementId) ? "" : placementId) + "  " + unitId);
                }
            });
        }
        // Show-or-load choice. Trace: the first game call finds the handler not ready and calls
        // load; onVideoLoadSuccess logs; a second game call finds isReady true and shows the ad;
        // its close then loads the next one.
        if (mtgRewardVideoHandler.isReady()) {
            Log.i(TAG, "loadRewardVideoAD: 广告准备好了");
            // Ad is ready, call show to play it.
            mtgRewardVideoHandler.show("1");
        } else {
            Log.i(TAG, "loadRewardVideoAD: 广告加载");
            // Ad is not ready, call load to get it.
            mtgRewardVideoHandler.load();
        }
    }
    /**加载IronSource广告*/
    private void loadTopOnIronSourceRewardVideoAD(String chooseVideoUnitID){
        // A new ad object replaces the previous one on every call, and its listener is attached
        // before the ready check below.
        atRewardVideoAd_IronSource = new ATRewardVideoAd(AppActivity.getCurrentActivity(), chooseVideoUnitID);
        atRewardVideoAd_IronSource.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                Log.e(TAG, "onRewardedVideoAdFailed:" + errorCode.getFullErrorInfo());
                // Load failure is both logged and shown to the player with the SDK's full error
                // info.
                toShowToast("onRewardedVideoAdFailed:" + errorCode.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                // Play failure is only logged: there is no toast, no reload and no reward.
                Log.e(TAG, "onRewardedVideoAdPlayFailed:" + errorCode.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                // Reloads through the field after a close, so the placement is refilled for the
                // next request.
                atRewardVideoAd_IronSource.load();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {

            }

            @Override
            public void onReward(ATAdInfo entity) {
                // Reward is sent to the game from onReward, separately from the close callback,
                // which only reloads.
                getRewardToCocos();
            }

        });
        // A ready ad is shown in the current activity, otherwise a load starts and the game has to
        // call the entry point again to show it.
        if (atRewardVideoAd_IronSource.isAdReady()) {
            atRewardVideoAd_IronSource.show(AppActivity.getCurrentActivity());
        }else {
            atRewardVideoAd_IronSource.load();
        }
    }
    /**加载applovin广告*/
    private void loadTopOnApplovinRewardVideoAD(String chooseVideoUnitID){
        // Same flow as the IronSource method, applied to atRewardVideoAd_Applovin: new object,
        // listener, then show if ready or else load.
        atRewardVideoAd_Applovin = new ATRewardVideoAd(AppActivity.getCurrentActivity(), chooseVideoUnitID);
        atRewardVideoAd_Applovin.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                Log.e(TAG, "onRewardedVideoAdFailed:" + errorCode.getFullErrorInfo());
                toShowToast("onRewardedVideoAdFailed:" + errorCode.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                Log.e(TAG, "onRewardedVideoAdPlayFailed:" + errorCode.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                // Close reloads through the field, so a later replacement of
                // atRewardVideoAd_Applovin is the object reloaded.
                atRewardVideoAd_Applovin.load();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            }

            @Override
            public void onReward(ATAdInfo entity) {
                getRewardToCocos();
            }

        });
        if (atRewardVideoAd_Applovin.isAdReady()) {
            atRewardVideoAd_Applovin.show(AppActivity.getCurrentActivity());
        }else {
            atRewardVideoAd_Applovin.load();
        }
    }
    /**加载Unity广告*/
    private void loadTopOnUnityRewardVideoAD(String chooseVideoUnitID){
        // Same flow as the IronSource method, applied to atRewardVideoAd_Unity.
        atRewardVideoAd_Unity = new ATRewardVideoAd(AppActivity.getCurrentActivity(), chooseVideoUnitID);
        atRewardVideoAd_Unity.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                Log.e(TAG, "onRewardedVideoAdFailed:" + errorCode.getFullErrorInfo());
                toShowToast("onRewardedVideoAdFailed:" + errorCode.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                Log.e(TAG, "onRewardedVideoAdPlayFailed:" + errorCode.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                atRewardVideoAd_Unity.load();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            }

            @Override
            public void onReward(ATAdInfo entity) {
                // Every AnyThink placement reports its reward through the same game callback, so
                // the game cannot tell which placement paid out.
                getRewardToCocos();
            }

        });
        if (atRewardVideoAd_Unity.isAdReady()) {
            atRewardVideoAd_Unity.show(AppActivity.getCurrentActivity());
        }else {
            atRewardVideoAd_Unity.load();
        }
    }
    /**加载Flag广告*/
    private void loadTopOnFlagRewardVideoAD(String chooseVideoUnitID){
        // Same flow as the IronSource method, applied to atRewardVideoAd_Flag.
        atRewardVideoAd_Flag = new ATRewardVideoAd(AppActivity.getCurrentActivity(), chooseVideoUnitID);
        atRewardVideoAd_Flag.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                Log.e(TAG, "onRewardedVideoAdFailed:" + errorCode.getFullErrorInfo());
                toShowToast("onRewardedVideoAdFailed:" + errorCode.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                Log.e(TAG, "onRewardedVideoAdPlayFailed:" + errorCode.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                atRewardVideoAd_Flag.load();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            }

            @Override
            public void onReward(ATAdInfo entity) {
                getRewardToCocos();
            }

        });
        if (atRewardVideoAd_Flag.isAdReady()) {
            atRewardVideoAd_Flag.show(AppActivity.getCurrentActivity());
        }else {
            atRewardVideoAd_Flag.load();
        }
    }
    /**加载TopHook广告*/
    private void loadTopOnTopHookRewardVideoAD(String chooseVideoUnitID){
        // Same flow as the IronSource method, applied to atRewardVideoAd_TopHook.
        atRewardVideoAd_TopHook = new ATRewardVideoAd(AppActivity.getCurrentActivity(), chooseVideoUnitID);
        atRewardVideoAd_TopHook.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                Log.e(TAG, "onRewardedVideoAdFailed:" + errorCode.getFullErrorInfo());
                toShowToast("onRewardedVideoAdFailed:" + errorCode.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                Log.e(TAG, "onRewardedVideoAdPlayFailed:" + errorCode.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                atRewardVideoAd_TopHook.load();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            }

            @Override
            public void onReward(ATAdInfo entity) {
                getRewardToCocos();
            }

        });
        // Show-or-load choice: a ready ad is shown in the current activity, otherwise a load
        // starts.
        if (atRewardVideoAd_TopHook.isAdReady()) {
            atRewardVideoAd_TopHook.show(AppActivity.getCurrentActivity());
        }else {
            atRewardVideoAd_TopHook.load();
        }
    }
    /**
     * 显示提示
     *
     * @param msg 信息内容
     */
    public void toShowToast(final String msg) {
        // Posts the toast to the UI thread, so SDK callbacks on any thread can call this method;
        // msg is final so the Runnable can capture it.
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(Cocos2dxActivity.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
