package com.hz.wzsdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import app.ads.mediation.wrapper.MediaSdkHelper;

import com.hz.ad.sdk.HzAdManager;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.nativead.NativeAdController;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.lib.xutil.XUtil;
import com.hz.sdk.core.SdkCore;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.AdConfig;
import com.lorreza.push.server.ApiServer;

import standin.ads.AdStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The wz ad API's reward video (HzAdApi.showRewardVideo, the router's reward video): when the
 * reward placement does not fill, the full-screen video of the ad config is shown instead and its
 * show and close reach the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsRewardFallbackTest {

    @After
    public void tearDown() {
        AdStandIn.reset();
    }

    @Test
    public void aRewardVideoThatDoesNotFillFallsBackToTheFullVideo() throws Exception {
        ApiServer.forTests();
        AdStandIn.reset();
        Application app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().preInit(app);
        XUtil.init(app);
        ContentConfig.init(app);
        AdConfig.init();
        MediaSdkHelper.initMediaSdk(app, MediaSdkHelper.TOP_ON_TYPE, "standin-topon-app", "standin-topon-key");
        HzAdManager.getInstance().setContext(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        String rewardId = AdConfig.mAdConfigBean.getRewardID();
        String fullId = AdConfig.mAdConfigBean.getFullID();
        assertTrue(rewardId != null && !rewardId.isEmpty() && fullId != null && !fullId.equals(rewardId));
        AdStandIn.setNoFill(rewardId, true);

        final List<String> events = new ArrayList<>();
        HzAdApi.getInstance().showRewardVideo(activity, "wzact", new NativeAdController() {
            @Override public void onAdLoaded() { events.add("click"); }
            @Override public void setEventListener(AdError2 adError) { events.add("fail"); }
            @Override public void onAdShow(AdInfo adInfo) { events.add("show"); }
            @Override public void onAdClosed() { events.add("closed"); }
            @Override public void onAdError(AdError2 adError) { events.add("error"); }
            @Override public void onAdFailed() { events.add("failed"); }
            @Override public void setTimeout(long timeout) { events.add("ready"); }
            @Override public void setDelay(long delay) { events.add("close"); }
        });
        shadowOf(Looper.getMainLooper()).idle();

        Dialog full = AdStandIn.currentFullScreen();
        assertNotNull("the full video shows in place of the reward video", full);
        assertTrue(events.toString(), events.contains("show"));
        full.getWindow().getDecorView().findViewWithTag("standin_ad_close").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(events.toString(), -1, events.indexOf("fail"));
    }
}
