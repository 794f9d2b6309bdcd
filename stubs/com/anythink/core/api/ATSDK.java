package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the TopOn SDK's entry point (an ad service, not rebuilt). The GDPR data level is
 * kept in the app's preferences: 0 personalised, 1 not, 2 unknown until it is set.
 */
public class ATSDK {
    public static final String TAG = "ATSDK";
    private static final String PREFERENCES = "anythink";
    private static final String GDPR_LEVEL = "gdpr_level";

    /** There is no network here, so there is no network log to turn on. */
    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void init(Context context, String appId, String appKey) {
        Log.d(TAG, "init appId:" + appId + " appKey:" + appKey);
    }

    public static int getGDPRDataLevel(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(GDPR_LEVEL, 2);
    }

    public static void setGDPRUploadDataLevel(Context context, int level) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putInt(GDPR_LEVEL, level).apply();
    }
}
