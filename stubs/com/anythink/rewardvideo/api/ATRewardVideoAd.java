package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for the TopOn SDK's rewarded video (an ad service, not rebuilt). A load makes the
 * placement's ad ready; showing a ready ad plays it to its reward and close. Readiness is kept per
 * placement id for each app, as the SDK's cache outlives one ad object.
 */
public class ATRewardVideoAd {
    public static final String TAG = "ATRewardVideoAd";
    private static final Map<Context, Set<String>> READY = new WeakHashMap<>();
    private final Set<String> ready;
    private final String placementId;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.ready = READY.computeIfAbsent(context.getApplicationContext(), app -> new HashSet<>());
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        Log.d(TAG, "load " + placementId);
        ready.add(placementId);
        listener.onRewardedVideoAdLoaded();
    }

    public boolean isAdReady() {
        return ready.contains(placementId);
    }

    public void show(Activity activity) {
        if (!ready.remove(placementId)) {
            return;
        }
        Log.d(TAG, "show " + placementId);
        ATAdInfo info = new ATAdInfo();
        listener.onRewardedVideoAdPlayStart(info);
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onReward(info);
        listener.onRewardedVideoAdClosed(info);
    }
}
