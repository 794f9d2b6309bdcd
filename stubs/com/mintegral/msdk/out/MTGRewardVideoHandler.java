package com.mintegral.msdk.out;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Mintegral SDK's rewarded-video handler (an ad service, not rebuilt). A load
 * makes the ad ready; showing a ready ad plays it through to a complete view and its close, which
 * pays one of the reward the project asked for. There is no sound to mute and no Plus mode here.
 */
public class MTGRewardVideoHandler {
    public static final String TAG = "MTGRewardVideoHandler";
    private final String placementId;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void playVideoMute(int muteMode) {
    }

    public void setRewardPlus(boolean rewardPlus) {
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        Log.d(TAG, "load " + placementId + " " + unitId);
        ready = true;
        listener.onLoadSuccess(placementId, unitId);
        listener.onVideoLoadSuccess(placementId, unitId);
    }

    public boolean isReady() {
        return ready;
    }

    public void show(String rewardId) {
        if (!ready) {
            return;
        }
        ready = false;
        listener.onAdShow();
        listener.onVideoComplete(placementId, unitId);
        listener.onEndcardShow(placementId, unitId);
        listener.onAdClose(true, rewardId, 1);
    }
}
