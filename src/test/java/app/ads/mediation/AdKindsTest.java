package app.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.ads.mediation.wrapper.AdInfo2;
import app.ads.mediation.wrapper.BannerAdWrapper;
import app.ads.mediation.wrapper.FullScreenAdWrapper;
import app.ads.mediation.wrapper.MediaAdDelegate;
import app.ads.mediation.wrapper.MediaAdWrapper;
import app.ads.mediation.wrapper.MediaSdkHelper;
import app.ads.mediation.wrapper.MediationAdProxy;
import app.ads.mediation.wrapper.MediationBannerProxy;

import com.hz.ad.sdk.HzAdManager;
import com.hz.ad.sdk.adreport.AdBizStatManager;
import com.hz.ad.sdk.data.model.AdBizInfo;
import com.hz.ad.sdk.feed.FeedAdCallback;
import com.hz.ad.sdk.interstitial.InterstitialLoadCallback;
import com.hz.ad.sdk.mediation.banner.BannerAdListener;
import com.hz.ad.sdk.mediation.nativead.NativeAdListener;
import com.hz.ad.sdk.nativead.NativeAdController;
import com.hz.ad.sdk.rewardvideo.RewardVideoController;
import com.hz.ad.sdk.splash.SplashController;
import com.hz.lib.xutil.XUtil;
import com.hz.sdk.core.SdkCore;

import com.lorreza.push.server.ApiServer;
import com.lorreza.push.server.routes.AdStatRoutes;

import standin.ads.AdStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Each ad kind loads from the TopOn (or voice-ad) stand-in, shows its placeholder and reports show, click and
 * close through the project's mediation wrappers (the classes the wz ad managers hold). The
 * listener interfaces keep the names their hosts call, which are not always the event's name:
 * each test says which call is which event.
 */
@RunWith(RobolectricTestRunner.class)
public class AdKindsTest {
    private Activity activity;
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        // the API server replacement answers the reward video's check (with a sign for its stats)
        ApiServer.forTests();
        AdStandIn.reset();
        Application app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().preInit(app);
        XUtil.init(app);
        MediaSdkHelper.initMediaSdk(app, MediaSdkHelper.TOP_ON_TYPE, "standin-topon-app", "standin-topon-key");
        HzAdManager.getInstance().setContext(app);
        freshStatStore();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AdStandIn.reset();
    }

    /** Each test has its own files: the stats store is opened again on this test's application. */
    private static void freshStatStore() {
        try {
            java.lang.reflect.Field f = AdBizStatManager.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the full-screen placeholder, then its close button. */
    private static void clickAndCloseFullScreen() {
        Dialog d = AdStandIn.currentFullScreen();
        assertNotNull("a full-screen placeholder shows", d);
        View root = d.getWindow().getDecorView();
        root.findViewWithTag("standin_ad").performClick();
        idle();
        root.findViewWithTag("standin_ad_close").performClick();
        idle();
    }

    /** A listener of the interface that records the name of each call in events. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            events.add(method.getName());
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return Boolean.FALSE;
            if (r == int.class) return Integer.valueOf(0);
            if (r == long.class) return Long.valueOf(0);
            if (r == float.class) return Float.valueOf(0);
            return null;
        });
    }

    /** Records events.size() as a phase mark, returns what was recorded since the previous mark. */
    private List<String> since(int mark) {
        synchronized (events) {
            return new ArrayList<>(events.subList(mark, events.size()));
        }
    }

    @Test
    public void rewardVideoRewardsOnCloseAndItsStatsAreStored() throws InterruptedException {
        // the third argument is the hz place id the stats are recorded under
        FullScreenAdWrapper ad = new FullScreenAdWrapper(activity, "standin-reward-video", "reward-scene", 0);
        // NativeAdController: onAdFailed = loaded, onAdShow = shown, onAdLoaded = clicked,
        // onAdClosed = played to the end, setTimeout = reward, setDelay = closed
        ad.setNativeController(recorder(NativeAdController.class));
        ad.load();
        idle();
        assertTrue(events.toString(), events.contains("onAdFailed"));
        assertTrue(ad.isReady());

        int mark = events.size();
        ad.show(activity);
        idle();
        assertEquals(Collections.singletonList("onAdShow"), since(mark));

        clickAndCloseFullScreen();
        List<String> after = since(mark + 1);
        assertEquals(after.toString(), 1, Collections.frequency(after, "onAdLoaded"));
        assertEquals(after.toString(), 1, Collections.frequency(after, "setTimeout"));
        assertEquals(after.toString(), 1, Collections.frequency(after, "setDelay"));
        assertTrue("the reward comes before the close: " + after, after.indexOf("setTimeout") < after.indexOf("setDelay"));

        // show, click and close are written to hz_ad_stat.db (by background tasks, in any order);
        // they stay there until an upload with a user token succeeds
        Set<String> nodes = new HashSet<>();
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            nodes.clear();
            for (AdBizInfo info : AdBizStatManager.getInstance().getAdBizInfos()) {
                if ("rewardedVideo".equals(info.adType) && "reward-scene".equals(info.adId)) {
                    nodes.add(info.actionType);
                }
            }
            if (nodes.containsAll(java.util.Arrays.asList("HZ_AD_STAT_NODE_SHOW", "HZ_AD_STAT_NODE_CLICK",
                    "HZ_AD_STAT_NODE_CLOSE")) || System.currentTimeMillis() > end) {
                break;
            }
            Thread.sleep(50);
        }
        assertTrue(nodes.toString(), nodes.contains("HZ_AD_STAT_NODE_SHOW"));
        assertTrue(nodes.toString(), nodes.contains("HZ_AD_STAT_NODE_CLICK"));
        assertTrue(nodes.toString(), nodes.contains("HZ_AD_STAT_NODE_CLOSE"));
    }

    /** The stats SDK: a tap on a reward video reports its event (upload id 6, value "2") to the stats server. */
    @Test
    public void aRewardVideoTappedReportsItsEventToTheStatsServer() throws Exception {
        ApiServer server = ApiServer.forTests();
        FullScreenAdWrapper ad = new FullScreenAdWrapper(activity, "standin-reward-video", "reward-scene", 0);
        ad.setNativeController(recorder(NativeAdController.class));
        ad.load();
        idle();
        ad.show(activity);
        idle();
        AdStandIn.currentFullScreen().getWindow().getDecorView().findViewWithTag("standin_ad").performClick();
        idle();
        // the server keeps the events of the earlier tests too: the reward video's is value "2"
        java.util.Map<?, ?> event = null;
        long end = System.currentTimeMillis() + 5000;
        while (event == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            synchronized (server.state()) {
                List<?> sent = (List<?>) server.state().get(AdStatRoutes.EVENTS);
                for (Object e : sent == null ? Collections.emptyList() : sent) {
                    if ("2".equals(String.valueOf(((java.util.Map<?, ?>) e).get("value")))) {
                        event = (java.util.Map<?, ?>) e;
                    }
                }
            }
        }
        assertNotNull("the reward video's event reached the stats server", event);
        assertEquals(event.toString(), 6, ((Number) event.get("eventId")).intValue());
    }

    @Test
    public void fullScreenVideoShowsClicksAndCloses() {
        MediationAdProxy ad = new MediationAdProxy(activity, "standin-full-video");
        // RewardVideoController: onVideoShow = ready, onAdShown = shown, onAdError = clicked,
        // onVideoStarted = played to the end, setDelay = closed
        ad.setRewardCallback(recorder(RewardVideoController.class));
        ad.load();
        idle();
        assertEquals(Collections.singletonList("onVideoShow"), events);
        assertTrue(ad.isReady());

        ad.show(activity);
        idle();
        assertTrue(events.toString(), events.contains("onAdShown"));
        int mark = events.size();
        clickAndCloseFullScreen();
        List<String> after = since(mark);
        assertEquals(after.toString(), "onAdError", after.get(0));
        assertEquals(after.toString(), "setDelay", after.get(after.size() - 1));
        assertTrue(after.toString(), after.contains("onVideoStarted"));
    }

    @Test
    public void interstitialShowsClicksAndCloses() {
        MediaAdDelegate ad = new MediaAdDelegate(activity, "standin-interstitial");
        ad.setCallback(recorder(SplashController.class));
        ad.load();
        idle();
        assertEquals(Collections.singletonList("onAdLoaded"), events);
        assertTrue(ad.isReady());

        ad.show(activity);
        idle();
        clickAndCloseFullScreen();
        assertEquals(java.util.Arrays.asList("onAdLoaded", "onAdShown", "onAdClicked", "onAdClosed"), events);
    }

    @Test
    public void bannerShowsItsPlaceholderAndReportsTheClick() {
        MediaAdWrapper ad = new MediaAdWrapper(activity, "standin-banner");
        // BannerAdListener: onBannerLoaded = loaded, onAdObjectLoaded = shown (with its ad info),
        // onAdClosed = clicked, onAdHidden = closed
        ad.setAdListener(recorder(BannerAdListener.class));
        ad.load();
        idle();
        assertTrue(events.toString(), events.contains("onBannerLoaded"));
        assertTrue(ad.isReady());

        FrameLayout box = new FrameLayout(activity);
        activity.setContentView(box);
        box.addView(ad.getView());
        idle();
        assertTrue(events.toString(), events.contains("onAdObjectLoaded"));
        View placeholder = box.findViewWithTag("standin_ad");
        assertNotNull(placeholder);

        int mark = events.size();
        placeholder.performClick();
        idle();
        assertEquals(Collections.singletonList("onAdClosed"), since(mark));
    }

    @Test
    public void splashShowsInItsContainerAndEndsOnTheClick() {
        MediationBannerProxy ad = new MediationBannerProxy(activity, "standin-splash", "", "");
        // NativeAdListener: onAdLoaded = loaded, onAdReceived = shown (with its ad info),
        // onAdClicked = clicked, onAdRendered = dismissed
        ad.setAdListener(recorder(NativeAdListener.class));
        ad.load();
        idle();
        assertTrue(events.toString(), events.contains("onAdLoaded"));
        assertTrue(ad.isReady());

        FrameLayout box = new FrameLayout(activity);
        activity.setContentView(box);
        ad.bindContainer(box);
        idle();
        assertTrue(events.toString(), events.contains("onAdReceived"));
        View placeholder = box.findViewWithTag("standin_ad");
        assertNotNull(placeholder);

        int mark = events.size();
        placeholder.performClick();
        idle();
        assertEquals(java.util.Arrays.asList("onAdClicked", "onAdRendered"), since(mark));
    }

    @Test
    public void splashThatDoesNotFillFallsBackToItsDefaultSource() {
        AdStandIn.setNoFill("standin-splash", true);
        MediationBannerProxy plain = new MediationBannerProxy(activity, "standin-splash", "", "");
        plain.setAdListener(recorder(NativeAdListener.class));
        plain.load();
        idle();
        // NativeAdListener: onRenderFail = the splash failed to load
        assertEquals(Collections.singletonList("onRenderFail"), events);
        assertFalse(plain.isReady());

        events.clear();
        // the default ad source (hz_ad_config.json's defaultSplashConfig) serves when the placement
        // does not fill
        MediationBannerProxy withDefault = new MediationBannerProxy(activity, "standin-splash", "",
                "{\"network_firm_id\":15}");
        withDefault.setAdListener(recorder(NativeAdListener.class));
        withDefault.load();
        idle();
        assertTrue(events.toString(), events.contains("onAdLoaded"));
        assertTrue(withDefault.isReady());
        FrameLayout box = new FrameLayout(activity);
        activity.setContentView(box);
        withDefault.bindContainer(box);
        idle();
        assertTrue(events.toString(), events.contains("onAdReceived"));
        assertNotNull(box.findViewWithTag("standin_ad"));
    }

    @Test
    public void feedAdsRenderAPlaceholderAndReportShowAndClick() {
        final List<FeedAdCallback.AdView> views = new ArrayList<>();
        BannerAdWrapper ad = new BannerAdWrapper(activity, "standin-feed", "");
        ad.setLoadCallback(new FeedAdCallback.AdLoadCallback() {
            @Override public void onAdsLoaded(List<FeedAdCallback.AdView> list) { views.addAll(list); }
            @Override public void onAdError(com.hz.ad.sdk.model.AdError2 error) { events.add("loadFailed"); }
        });
        ad.load();
        idle();
        assertFalse(views.isEmpty());

        FeedAdCallback.AdView feed = views.get(0);
        // AdListener: onAdObjectLoaded = shown (with its ad info), onAdShown = clicked,
        // onAdClicked = closed by its close button
        feed.setAdListener(recorder(FeedAdCallback.AdListener.class));
        feed.render();
        idle();
        FrameLayout box = new FrameLayout(activity);
        activity.setContentView(box);
        box.addView(feed.getView());
        idle();
        assertTrue(events.toString(), events.contains("onAdObjectLoaded"));
        View placeholder = box.findViewWithTag("standin_ad");
        assertNotNull(placeholder);
        int mark = events.size();
        placeholder.performClick();
        idle();
        assertEquals(Collections.singletonList("onAdShown"), since(mark));
    }

    @Test
    public void voiceAdRewardsWhenItCloses() {
        MediaSdkHelper.initVoiceSdk(RuntimeEnvironment.getApplication(), "standin-voice-app", "standin-voice-key");
        AdInfo2 ad = new AdInfo2(activity, "user-1", "standin-voice", "standin-voice-app");
        // InterstitialLoadCallback: onAdReward = loaded (with its eCPM), onAdLoaded = shown,
        // onAdError = reward verified, onAdClosed = closed
        ad.setLoadListener(recorder(InterstitialLoadCallback.class));
        ad.load();
        idle();
        assertEquals(Collections.singletonList("onAdReward"), events);
        assertTrue(ad.isReady());

        ad.show();
        idle();
        Dialog d = AdStandIn.currentFullScreen();
        assertNotNull("a full-screen placeholder shows", d);
        assertTrue(events.toString(), events.contains("onAdLoaded"));
        int mark = events.size();
        d.getWindow().getDecorView().findViewWithTag("standin_ad_close").performClick();
        idle();
        assertEquals(java.util.Arrays.asList("onAdError", "onAdClosed"), since(mark));
    }

    @Test
    public void noFillIsReportedAndNothingShows() {
        AdStandIn.setNoFill("standin-reward-video", true);
        FullScreenAdWrapper ad = new FullScreenAdWrapper(activity, "standin-reward-video");
        ad.setNativeController(recorder(NativeAdController.class));
        ad.load();
        idle();
        // setEventListener = the load failed
        assertEquals(Collections.singletonList("setEventListener"), events);
        assertFalse(ad.isReady());

        ad.show(activity);
        idle();
        // onAdError = the show failed (not loaded)
        assertEquals(java.util.Arrays.asList("setEventListener", "onAdError"), events);
        assertEquals(null, AdStandIn.currentFullScreen());
    }
}
