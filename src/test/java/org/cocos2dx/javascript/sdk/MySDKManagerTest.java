/*
 * Drives MySDKManager as the game would, under Robolectric, and checks its effects through the ad
 * stubs and the logs they write. Each test starts from a fresh activity and a fresh manager. The
 * static entry points stand for the JS side's calls. Work for the GL thread is queued on the main
 * looper, so each call is followed by idle() before anything is checked.
 */
package org.cocos2dx.javascript.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.mintegral.msdk.out.RewardVideoListener;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MySDKManagerTest {
    /**
     * Listed in the same order as the entry points of the TopOn test, which pairs the two by
     * index.
     */
    private static final List<String> TOPON_IDS = Arrays.asList(
            "b600672ee359ba", "b600672b448ee4", "b600672d320b57", "b60b86f866a0f5", "b60b86f767e046");

    private AppActivity activity;
    private MySDKManager manager;

    /** Each test is a fresh app start: the shared instance would otherwise outlive the test. */
    @Before
    public void start() throws Exception {
        // Clearing the private singleton field makes getInstance build a new manager, which the
        // activity's onCreate then initialises.
        Field self = MySDKManager.class.getDeclaredField("self");
        self.setAccessible(true);
        self.set(null, null);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        manager = MySDKManager.getInstance();
        // Runs what setup queued on the main looper, so the checks see a finished start.
        idle();
    }

    @Test
    public void startInitialisesBothSdksAndLoadsEveryPlacement() {
        assertTrue(manager.mtgRewardVideoHandler.isReady());
        // Start must store level 1 in the stub's preferences; an unset level would read 2.
        assertEquals(1, ATSDK.getGDPRDataLevel(activity));
        for (String id : TOPON_IDS) {
            // A new ad object still reports ready, because the stub keeps readiness per placement
            // for the app, not per object.
            assertTrue(id, new ATRewardVideoAd(activity, id).isAdReady());
        }
        assertEquals(0, jsCallbacks());
    }

    @Test
    public void mintegralVideoRewardsJsAndReloadsOnClose() {
        MySDKManager.toLoadRewardVideo();
        idle();
        assertEquals(1, jsCallbacks());
        // The stub's show clears the ready flag, so this second reward counts only if the close
        // reloaded the ad.
        MySDKManager.toLoadRewardVideo();
        idle();
        assertEquals(2, jsCallbacks());
    }

    @Test
    public void eachTopOnEntryPointShowsItsOwnPlacementAndRewardsJs() {
        List<Runnable> entryPoints = Arrays.asList(
                MySDKManager::toLoadTopOnIronSourceRewardVideoAD,
                MySDKManager::toLoadTopOnApplovinRewardVideoAD,
                MySDKManager::toLoadTopOnUnityRewardVideoAD,
                MySDKManager::toLoadTopOnFlagRewardVideoAD,
                MySDKManager::toLoadTopOnHookRewardVideoAD);
        for (int i = 0; i < entryPoints.size(); i++) {
            entryPoints.get(i).run();
            idle();
            // Each round expects exactly 1, because the logs are cleared at the end of every
            // round.
            assertEquals(1, jsCallbacks());
            assertEquals(Arrays.asList("show " + TOPON_IDS.get(i)), shows());
            ShadowLog.clear();
        }
    }

    @Test
    public void failuresAndEarlyCloseToastAndCallNoJs() throws Exception {
        RewardVideoListener mintegral = listenerOf(manager.mtgRewardVideoHandler);
        // Calls the captured listener directly, because the stub's show never reports an
        // incomplete view or a failure.
        mintegral.onAdClose(false, "1", 0);
        idle();
        assertEquals("没有观看完成无法获取奖励", ShadowToast.getTextOfLatestToast());
        assertEquals(0, jsCallbacks());
        mintegral.onVideoLoadFail("no fill");
        assertEquals("no fill", ShadowToast.getTextOfLatestToast());
        mintegral.onShowFail("video broken");
        assertEquals("video broken", ShadowToast.getTextOfLatestToast());

        AdError error = new AdError("4001", "no fill");
        for (ATRewardVideoAd ad : Arrays.asList(manager.atRewardVideoAd_IronSource, manager.atRewardVideoAd_Applovin,
                manager.atRewardVideoAd_Unity, manager.atRewardVideoAd_Flag, manager.atRewardVideoAd_TopHook)) {
            // Keeps an earlier ad's toast from passing for this one.
            ShadowToast.reset();
            this.<ATRewardVideoListener>listenerOf(ad).onRewardedVideoAdFailed(error);
            // With the error above, the toast reads onRewardedVideoAdFailed:code:[4001]desc:[no
            // fill].
            assertEquals("onRewardedVideoAdFailed:" + error.getFullErrorInfo(), ShadowToast.getTextOfLatestToast());
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts the reward scripts that Java sent to JS through the bridge stub's log.
     */
    private static long jsCallbacks() {
        return ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).stream()
                .filter(log -> log.msg.equals("RewardVideoPlayComplete.onComplete()")).count();
    }

    private static List<String> shows() {
        // Keeps only the show lines, dropping the load lines logged under the same tag.
        return ShadowLog.getLogsForTag(ATRewardVideoAd.TAG).stream()
                .map(log -> log.msg).filter(msg -> msg.startsWith("show ")).toList();
    }

    /** The listener that MySDKManager handed to a stand-in ad. */
    @SuppressWarnings("unchecked")
    private <T> T listenerOf(Object ad) throws Exception {
        // Reads the stub's private listener field, which the listener setter filled.
        Field listener = ad.getClass().getDeclaredField("listener");
        listener.setAccessible(true);
        return (T) listener.get(ad);
    }
}
