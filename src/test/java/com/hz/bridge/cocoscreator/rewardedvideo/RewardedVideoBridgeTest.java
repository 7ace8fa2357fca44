package com.hz.bridge.cocoscreator.rewardedvideo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.ads.mediation.wrapper.MediaSdkHelper;
import com.hz.ad.sdk.HzAdManager;
import com.hz.lib.xutil.XUtil;
import com.hz.sdk.core.SdkCore;
import com.lorreza.push.server.ApiServer;
import standin.ads.AdStandIn;

/**
 * The game's reward video through its bridge, with the game running: the ad SDK's load, the
 * user's tap on the ad and on its close reach the game's listener as scripts.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoBridgeTest {

    private ActivityController<AppActivity> game;

    @Before
    public void startGame() throws Exception {
        ApiServer.forTests();
        AdStandIn.reset();
        Application app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().preInit(app);
        XUtil.init(app);
        MediaSdkHelper.initMediaSdk(app, MediaSdkHelper.TOP_ON_TYPE, "standin-topon-app", "standin-topon-key");
        HzAdManager.getInstance().setContext(app);
        game = Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void endGame() {
        game.pause().stop().destroy();
        AdStandIn.reset();
    }

    private List<String> scripts() {
        shadowOf(Looper.getMainLooper()).idle();
        return game.get().getScripts();
    }

    @Test
    public void loadTapAndCloseReachTheGame() {
        RewardedVideoBridge bridge = new RewardedVideoBridge();
        bridge.setListener("listener");
        bridge.handleEvent("standin-full-video");
        bridge.loadRewardVideo();
        assertTrue(scripts().toString(), scripts().contains("listener.FullVideoLoaded();"));
        assertTrue(bridge.isAdReady());

        bridge.showVideo();
        scripts();
        Dialog ad = AdStandIn.currentFullScreen();
        assertNotNull("the ad shows", ad);
        View root = ad.getWindow().getDecorView();
        root.findViewWithTag("standin_ad").performClick();
        assertTrue(scripts().toString(), scripts().contains("listener.FullVideoClick();"));
        root.findViewWithTag("standin_ad_close").performClick();
        assertTrue(scripts().toString(), scripts().contains("listener.FullVideoClose();"));
    }
}
