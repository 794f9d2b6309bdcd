package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import org.cocos2dx.javascript.sdk.MySDKManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The start command, run only when named (see README): starts the game in Robolectric, Android's
 * host here, with the log on the console, then makes the JS side's calls named in -Djs, in order,
 * and prints every toast shown.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        for (String call : System.getProperty("js", "").split(",")) {
            if (!call.isEmpty()) {
                System.out.println("JS -> MySDKManager." + call + "()");
                MySDKManager.class.getMethod(call).invoke(null);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (Toast toast : toasts) {
            System.out.println("Toast: " + ReflectionHelpers.getField(shadowOf(toast), "text"));
        }
    }
}
