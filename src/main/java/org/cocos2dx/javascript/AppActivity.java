package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.javascript.sdk.MySDKManager;
import org.cocos2dx.lib.Cocos2dxActivity;

/** The game's launcher activity: once the engine is set up, it starts both ad SDKs. */
public class AppActivity extends Cocos2dxActivity {
    private static AppActivity currentActivity;

    public static AppActivity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        MySDKManager.getInstance().init(this);
    }
}
