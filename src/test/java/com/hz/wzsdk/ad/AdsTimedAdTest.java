package com.hz.wzsdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.FrameLayout;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.SdkCore;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.api.WZSDK;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.inner.InnerAdManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.lorreza.push.App;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.ui.activity.WzKtzActivity;

import standin.ads.AdStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The home's timed ad: WzKtzActivity starts it on opening (InnerAdManager), and once the dynamic
 * config's interval has passed the config's ad (here its interstitial) shows over the home; its
 * close frees the app for the next event. Also the home's other ads: the preloaded feed ad and the
 * pop-ups' interstitial.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTimedAdTest {

    @After
    public void tearDown() {
        InnerAdManager.getInstance().stopTimerAd();
        AdStandIn.reset();
    }

    @Test
    public void theHomeShowsTheTimedAdOnceItsIntervalHasPassed() throws Exception {
        // the app's dynamic config (and the server's): a timed ad a second after the home opens, an interstitial
        openHome("{\"appIn\":{\"timerAd\":{\"intervalTime\":1000,\"showInterstitialAdNum\":1}}}");
        long end = System.currentTimeMillis() + 40000;
        while (AdStandIn.currentFullScreen() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        Dialog ad = AdStandIn.currentFullScreen();
        assertNotNull("the timed ad shows over the home", ad);
        // a tap on the ad (which frees the interstitial mutex), then its close
        ad.getWindow().getDecorView().findViewWithTag("standin_ad").performClick();
        ad.getWindow().getDecorView().findViewWithTag("standin_ad_close").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppEventManager.AppStatus.IDLE, AppEventManager.INSTANCE.getAppStatus());
    }

    /**
     * The home preloads the feed ad of the pop-ups (NativeExpressPrelaodAd, through the router's
     * preloadAd); an info flow asked for later is filled at once with the preloaded ad.
     */
    @Test
    public void theHomePreloadsTheFeedAdThatAnInfoFlowShows() throws Exception {
        Activity home = openHome("{}");
        long end = System.currentTimeMillis() + 10000;
        while (NativeExpressPrelaodAd.instance.getAdSize() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("the home preloaded a feed ad", NativeExpressPrelaodAd.instance.getAdSize() > 0);
        FrameLayout container = new FrameLayout(home);
        boolean[] loaded = new boolean[1];
        QuickManager.INSTANCE.showInfoFlow(container, ContentConfig.mBaseFinalBean.getHzAdLocation().getPop_bottom(), 0,
                new WzAdListener() {
                    public void onAdLoaded() {
                        loaded[0] = true;
                    }

                    public void onAdLoadError(WZAdError e) {
                    }

                    public void onAdShow() {
                    }

                    public void onAdClicked() {
                    }

                    public void onCountdown(long left) {
                    }

                    public void onCountdownEnd(long max) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the info flow is filled at once", loaded[0]);
        assertNotNull(container.findViewWithTag("standin_ad"));
    }

    /**
     * The event screens' pop-ups (DialogApi.showActivityChap): every second close shows the router's
     * interstitial (the dynamic config's count, 60 s apart); its close starts the count and the wait again.
     */
    @Test
    public void everySecondPopUpShowsTheInterstitialAndItsCloseResetsTheCount() throws Exception {
        Activity home = openHome("{\"appIn\":{\"event_advertising_configuration\":"
                + "{\"closePop_ups_table_plaque\":2,\"interval_time_table_plaque\":60}}}");
        // (the counts of this process's earlier ads, and the ad lock and timer that an earlier test's late
        // config answer can leave behind: its timed ad, shown and never tapped, holds the lock)
        DialogApi.getInstance().activityShowDialogCount = 0;
        DialogApi.getInstance().interstitialCloseTime = 0;
        InnerAdManager.getInstance().stopTimerAd();
        InterstitialMutexManager.getInstance(true).executing = false;
        DialogApi.getInstance().showActivityChap(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("the first close shows nothing", null, AdStandIn.currentFullScreen());
        DialogApi.getInstance().showActivityChap(home);
        long end = System.currentTimeMillis() + 5000;
        while (AdStandIn.currentFullScreen() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        Dialog ad = AdStandIn.currentFullScreen();
        assertNotNull("the second close shows the interstitial", ad);
        ad.getWindow().getDecorView().findViewWithTag("standin_ad").performClick();
        ad.getWindow().getDecorView().findViewWithTag("standin_ad_close").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, DialogApi.getInstance().activityShowDialogCount);
        DialogApi.getInstance().showActivityChap(home);
        DialogApi.getInstance().showActivityChap(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("within 60 s of the close nothing shows", null, AdStandIn.currentFullScreen());
    }

    /** The app's start (App.initSdk) with this dynamic config, then the home once the config is fetched. */
    private static Activity openHome(String dynamic) throws Exception {
        AdStandIn.reset();
        Application app = RuntimeEnvironment.getApplication();
        ApiServer server = ApiServer.forTests();
        String url = server.url();
        server.reset();
        com.hz.wzsdk.common.http.ApiConfig.getInstance().init();
        long ready = System.currentTimeMillis() + 5000;
        while (!url.equals(com.hz.wzsdk.common.http.ApiConfig.getInstance().getCurrentBaseUrl()) && System.currentTimeMillis() < ready) {
            Thread.sleep(20);
        }
        SdkCore.getInstance().preInit(app);
        XUtil.init(app);
        ContentConfig.init(app);
        server.state().put("config.v3", dynamic);
        SPUtils.put("new_dynamic_config", dynamic);
        DynamicConfigManager.getInstance().loadConfig();
        App.initSdk(app, new WZSDK.IWZSDKInitListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String msg) {
            }
        });
        // the ad SDK registers its activity tracker once, on the application of the JVM's first test
        app.registerActivityLifecycleCallbacks(new com.hz.ad.sdk.lifecycle.AdTarget());
        // the home opens once the app has its config from the server (a config fetched later restarts
        // the timer, which then waits its 30 s minimum)
        long fetched = System.currentTimeMillis() + 10000;
        while (!server.calls().contains("/app/api/wz/app/v3/cfg") && System.currentTimeMillis() < fetched) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return Robolectric.buildActivity(WzKtzActivity.class).setup().get();
    }
}
