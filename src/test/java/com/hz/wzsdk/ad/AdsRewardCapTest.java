package com.hz.wzsdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.wzsdk.ad.processor.AdSDKInitProcessor;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.server.routes.AdStatRoutes;

import lormetix.sdk.AdTarget.AdShowInfo.RiskAdManager;
import standin.ads.AdStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A reward video asked for through the router's OPERATE_WATCH_VIDEO (QuickManager, the ad
 * processor that AdSDKInitProcessor hands it, the reward-video manager) meets the risk rule's day
 * cap: the first plays on the stand-in and rewards, one asked within the cooldown is refused, and
 * one past the cooldown is refused by the day cap.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsRewardCapTest {

    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    /** The reward-video manager is a singleton: each test starts it without an earlier test's ad. */
    private static void freshRewardManager() throws ReflectiveOperationException {
        Constructor<RewardVideoAdManager> c = RewardVideoAdManager.class.getDeclaredConstructor();
        c.setAccessible(true);
        Field f = RewardVideoAdManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, c.newInstance());
    }

    @Before
    public void setUp() throws Exception {
        // the router's guard against a double tap forgets the last test's tap (each test's clock starts anew)
        Field last = com.hz.lib.xutil.common.ClickUtils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        freshRewardManager();
        AdStandIn.reset();
    }

    @After
    public void tearDown() throws Exception {
        // the router is left without the ad processor, as the test found it
        QuickManager.INSTANCE.initAdProcessor(null);
        AdStandIn.reset();
        freshRewardManager();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void watch(Activity activity, int adClickType) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(350)); // the router drops a start within 300 ms of the last
        QuickManager.INSTANCE.start(activity, ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android(),
                "OPERATE_WATCH_VIDEO", ContentConfig.mBaseFinalBean.getHzAdLocation().getVideo_pop_reward(),
                new QuickManager.OperateCallback() {
                    @Override public void onFail(String opt, String message) { events.add("fail:" + message); }
                    @Override public void onSuccess(String opt) { events.add("success"); }
                    @Override public void onRewardResult(boolean isReward) { events.add("reward:" + isReward); }
                    @Override public void onVideoPlayComplete() { }
                    @Override public void onAdInfo(WzAdInfo adInfo) { events.add("shown"); }
                }, adClickType, "ADS_CAP_TEST");
        idle();
    }

    @Test
    public void theDayCapOfTheRiskRuleRefusesTheNextRewardVideo() throws Exception {
        ApiServer server = ApiServer.forTests();
        Application app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().preInit(app);
        XUtil.init(app);
        ContentConfig.init(app);
        // what WZSDK does with the manifest's SDK_INIT_PROCESSOR_5: the ad processor joins the router
        new AdSDKInitProcessor().onAppCreate(app);
        // the app's dynamic config: five reward videos a round, a video counts from 1 ms
        String dynamic = "{\"appIn\":{\"watchAndClickRVideoTaskNum\":5,\"watchAndClickFVideoTaskNum\":1,\"vt\":1}}";
        // the server's config too, which the app fetches again now and then
        com.lorreza.push.server.ApiServer.forTests().state().put("config.v3", dynamic);
        SPUtils.put("new_dynamic_config", dynamic);
        DynamicConfigManager.getInstance().loadConfig();
        QuickManager.INSTANCE.resetDynamic();

        // a risk rule for this device: one reward video a day
        Map<String, Object> day = new LinkedHashMap<>();
        day.put("oneProductDayVideo", 1);
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("oneProductDayLimit", day);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("ad", ad);
        Map<String, Object> rule = new LinkedHashMap<>();
        rule.put("riskSubId", 11);
        rule.put("riskCondition", Collections.singletonMap("cidRisk", Collections.singletonList(TokenManager.getDeviceUid())));
        rule.put("riskItem", item);
        List<Object> rules = new ArrayList<>();
        rules.add(rule);
        synchronized (server.state()) {
            server.state().put(AdStatRoutes.RISK_CONFIG, rules);
        }
        RiskAdManager.resetOnFirstLaunch();
        RiskAdManager.initSdk(app, "standin-risk-app", null);
        long end = System.currentTimeMillis() + 10000;
        while (!capOfOne() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("the rule matched", capOfOne());
        // a token, as the device init hands it over (the ad stats go up only with one)
        TokenManager.updateToken(server.state().device(TokenManager.getDeviceId()).hzToken);
        assertTrue(!RiskManager.getInstance().checkOneProductDayReward());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        watch(activity, 0);
        Dialog video = AdStandIn.currentFullScreen();
        assertNotNull("the reward video plays on the stand-in: " + events, video);
        Thread.sleep(5);
        video.getWindow().getDecorView().findViewWithTag("standin_ad_close").performClick();
        idle();
        assertTrue(events.toString(), events.contains("shown"));
        assertTrue(events.toString(), events.contains("success"));
        assertTrue(events.toString(), events.contains("reward:true"));
        // the close asks the server for the user's count of ads shown (/ad/api/wz/pad/video-num),
        // which replaces the local count; the server counts the shows of the ad action stats, which
        // go up in batches (here when the network wakes): the next count meets the day cap
        end = System.currentTimeMillis() + 5000;
        while (!server.calls().contains("/ad/api/wz/pad/video-num") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        end = System.currentTimeMillis() + 5000;
        while (server.state().get(AdStatRoutes.AD_STATS) == null && System.currentTimeMillis() < end) {
            com.hz.ad.sdk.adreport.AdEventReporter.onNetworkAvailable();
            Thread.sleep(300);
        }
        Thread.sleep(300);
        RiskManager.getInstance().fetchVideoWatchNum(1);
        end = System.currentTimeMillis() + 5000;
        while (Collections.frequency(server.calls(), "/ad/api/wz/pad/video-num") < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        end = System.currentTimeMillis() + 5000;
        while (!RiskManager.getInstance().checkOneProductDayReward() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(RiskManager.getInstance().checkOneProductDayReward());

        // within the cooldown after the last close: refused before any ad is asked for
        events.clear();
        watch(activity, 0);
        assertNull(AdStandIn.currentFullScreen());
        assertEquals("视频准备中，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(events.toString(), events.isEmpty());

        // past the cooldown (a tap that skips it) and the ad processor's 1.5 s guard: refused by
        // the day cap, nothing plays
        Thread.sleep(1600);
        watch(activity, 1);
        assertNull(AdStandIn.currentFullScreen());
        assertEquals(Collections.singletonList("fail:激励视频已达日限"), events);
    }

    /**
     * OPERATE_WATCH_VIDEO plays the round's reward videos, then its full videos: once the round's
     * one reward video is played, the router's next video is a full video (the ad processor's
     * FullVideoAd path), which counts as the round's full video and reports success.
     */
    @Test
    public void afterTheRoundsRewardVideosTheRouterPlaysAFullVideo() throws Exception {
        ApiServer.forTests();
        Application app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().preInit(app);
        XUtil.init(app);
        ContentConfig.init(app);
        new AdSDKInitProcessor().onAppCreate(app);
        SPUtils.put("new_dynamic_config", "{\"appIn\":{\"watchAndClickRVideoTaskNum\":1,\"watchAndClickFVideoTaskNum\":1,\"vt\":1}}");
        DynamicConfigManager.getInstance().loadConfig();
        QuickManager.INSTANCE.resetDynamic();
        // the round's reward video is played
        SPUtils.put("loop_watch_reward_num", 1);
        SPUtils.put("loop_watch_full_num", 0);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        watch(activity, 1);
        Dialog video = AdStandIn.currentFullScreen();
        assertNotNull("the full video plays on the stand-in: " + events, video);
        video.getWindow().getDecorView().findViewWithTag("standin_ad_close").performClick();
        idle();
        assertEquals(1, (int) SPUtils.get("loop_watch_full_num", 0));
        assertTrue(events.toString(), events.contains("success"));
        assertEquals(1, (int) SPUtils.get("loop_watch_reward_num", 0));
    }

    /** OPERATE_VOICE_RED_POCKET: the router plays the voice ad, which rewards when it closes. */
    @Test
    public void theRoutersVoiceRedPocketPlaysTheVoiceAdAndRewards() throws Exception {
        ApiServer.forTests();
        Application app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().preInit(app);
        XUtil.init(app);
        ContentConfig.init(app);
        new AdSDKInitProcessor().onAppCreate(app);
        SPUtils.put("new_dynamic_config", "{\"appIn\":{\"watchAndClickRVideoTaskNum\":1,\"watchAndClickFVideoTaskNum\":1,\"vt\":1}}");
        DynamicConfigManager.getInstance().loadConfig();
        QuickManager.INSTANCE.resetDynamic();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(350));
        QuickManager.INSTANCE.start(activity, ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android(),
                "OPERATE_VOICE_RED_POCKET", ContentConfig.mBaseFinalBean.getHzAdLocation().getVideo_pop_reward(),
                new QuickManager.OperateCallback() {
                    @Override public void onFail(String opt, String message) { events.add("fail:" + message); }
                    @Override public void onSuccess(String opt) { events.add("success"); }
                    @Override public void onRewardResult(boolean isReward) { events.add("reward:" + isReward); }
                    @Override public void onVideoPlayComplete() { }
                    @Override public void onAdInfo(WzAdInfo adInfo) { }
                }, 0, "ADS_VOICE_TEST");
        idle();
        Dialog voice = AdStandIn.currentFullScreen();
        assertNotNull("the voice ad plays on the stand-in: " + events, voice);
        voice.getWindow().getDecorView().findViewWithTag("standin_ad_close").performClick();
        idle();
        assertTrue(events.toString(), events.contains("success"));
        assertTrue(events.toString(), events.contains("reward:true"));
    }

    private static boolean capOfOne() {
        return RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getOneProductDayLimit() != null
                && RiskAdManager.getRiskItem().getAd().getOneProductDayLimit().getOneProductDayVideo() == 1;
    }
}
