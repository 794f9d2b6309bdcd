/*
 * Init logs the id-and-key map and reports success at once.
 */
package com.mintegral.msdk;

import android.content.Context;
import android.util.Log;

import com.mintegral.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Mintegral SDK (an ad service, not rebuilt): init always succeeds. */
public class MIntegralSDK {
    public static final String TAG = "MIntegralSDK";

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> map, Context context, SDKInitStatusListener listener) {
        Log.d(TAG, "init " + map);
        listener.onInitSuccess();
    }
}
