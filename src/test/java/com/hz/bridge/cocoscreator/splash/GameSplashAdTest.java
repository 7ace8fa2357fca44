package com.hz.bridge.cocoscreator.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.ads.mediation.wrapper.MediaSdkHelper;

import com.hz.ad.sdk.HzAdManager;
import com.hz.bridge.cocoscreator.R;
import com.hz.lib.xutil.XUtil;
import com.hz.sdk.core.SdkCore;
import com.lorreza.push.server.ApiServer;

import standin.ads.AdStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The game's splash screen: half a second after it opens it loads the splash of the mediation
 * platform (the TopOn stand-in fills at once) into its container; a tap ends the splash, the
 * wallow screen follows, and two seconds later the game opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSplashAdTest {

    @After
    public void tearDown() {
        AdStandIn.reset();
    }

    @Test
    public void theSplashShowsThenTheGameOpens() throws Exception {
        ApiServer.forTests();
        AdStandIn.reset();
        Application app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().preInit(app);
        XUtil.init(app);
        MediaSdkHelper.initMediaSdk(app, MediaSdkHelper.TOP_ON_TYPE, "standin-topon-app", "standin-topon-key");
        HzAdManager.getInstance().setContext(app);

        SplashActivity.setLaunchTime(0);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        View placeholder = activity.findViewById(R.id.adContainer).findViewWithTag("standin_ad");
        assertNotNull("the splash shows in the container", placeholder);
        placeholder.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("org.cocos2dx.javascript.AppActivity", next.getComponent().getClassName());
    }
}
