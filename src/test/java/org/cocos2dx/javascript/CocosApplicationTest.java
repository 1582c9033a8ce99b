/*
 * Checks that app start-up initialises the ad SDK once through CocosApplication, and that the
 * launcher intent resolves to ApplyPermissions. Robolectric creates the manifest's Application
 * before each test, so the init has already run and logged by the time the test body starts.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;

import android.content.Intent;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.hanshidefandian.client.R;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as Android does: the manifest's Application, then its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class CocosApplicationTest {
    @BeforeClass
    public static void forgetEarlierInit() {
        // Other test classes in this sandbox start the app too, and the stand-in's state outlives them.
        ReflectionHelpers.setStaticField(TTAdSdk.class, "initSuccess", false);
    }

    @Test
    public void startInitialisesAdSdkOnceThenLaunchesPermissions() {
        CocosApplication app = (CocosApplication) RuntimeEnvironment.getApplication();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AdSdkLog");
        assertTrue(TTAdSdk.isInitSuccess());
        // The first AdSdkLog entry ends with the app_id resource and the second is the success
        // line, so the AppID is logged before init answers.
        assertTrue(logs.get(0).msg.endsWith("AppID=" + app.getString(R.string.app_id)));
        assertTrue(logs.get(1).msg.startsWith("初始化广告SDK成功"));
        // A second call must leave the log count unchanged, showing the SDK is not initialised
        // again.
        app.initAdSDK();
        assertEquals(logs.size(), ShadowLog.getLogsForTag("AdSdkLog").size());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ApplyPermissions.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(ApplyPermissions.class, launch).setup();
    }
}
