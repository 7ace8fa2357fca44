package com.hz.wzsdk.wzactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.hz.lib.xutil.XUtil;
import com.hz.mobile.game.sdk.ui.fragments.game.GameGameDetailsFragment;
import com.hz.mobile.game.sdk.ui.fragments.home.GameHallFragment;
import com.hz.mobile.game.sdk.ui.fragments.mission.GameMissionFragment;
import com.hz.mobile.game.sdk.ui.fragments.play.GamePlayRecordContainerFragment;
import com.hz.mobile.game.sdk.ui.fragments.ranks.GameRanksFragment;
import com.hz.mobile.game.sdk.ui.fragments.record.GameRewardRecordFragment;
import com.hz.mobile.game.sdk.ui.fragments.search.GameSearchFragment;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.quick.QuickRouter;
import com.hz.wzsdk.core.entity.VideoWatchNumBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.wzactivities.ad.limit.AdLimitChecker;
import com.hz.wzsdk.wzactivities.api.ActivitiesSDKInitProcessor;
import com.hz.wzsdk.wzactivities.bll.ActivitiesQuickProcessor;
import com.hz.wzsdk.wzactivities.collectluck.ui.CollectLuckFragment;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseVideoBean;
import com.hz.wzsdk.wzactivities.dose.ui.UserDoseFragment;
import com.hz.wzsdk.wzactivities.kanjia.ui.KanJiaFragment;
import com.hz.wzsdk.wzactivities.look.ui.LookLookFragment;
import com.hz.wzsdk.wzactivities.lucky.ui.LuckyTestFragment;
import com.hz.wzsdk.wzactivities.million.ui.MillionJackPotFragment;
import com.hz.wzsdk.wzactivities.redpocket.ui.RedPocketGroupFragment;
import com.hz.wzsdk.wzactivities.shake.ui.ShakeFragment;
import com.hz.wzsdk.wzactivities.videotask.ui.VideoTaskFragment;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.server.routes.AdStatRoutes;

import lormetix.sdk.AdTarget.AdShowInfo.RiskAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The event screens and the game hall from their route codes, through the router that the
 * manifest's ActivitiesSDKInitProcessor registers with QuickManager; and the daily-video page's
 * counters against the risk rule's caps (AdLimitChecker).
 */
@RunWith(RobolectricTestRunner.class)
public class WzactRoutesTest {

    private static BaseCoreFragment page(Application app, String code, String params) {
        return QuickManager.INSTANCE.findAndroidPage(app, code, params);
    }

    @Test
    public void eachRouteCodeOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        boolean registered = false;
        boolean home = false;
        for (QuickRouter r : QuickManager.INSTANCE.getQuickProcessores()) {
            registered |= r instanceof ActivitiesQuickProcessor;
            home |= r instanceof com.lorreza.push.bll.KtzQuickProcessor;
        }
        // what WZSDK does with the manifest's SDK_INIT_PROCESSOR_3 (and _6, the home's, which the
        // other tests of this JVM find registered with it)
        if (!registered) {
            new ActivitiesSDKInitProcessor().onAppCreate(app);
        }
        if (!home) {
            new com.lorreza.push.bll.KtzSDKInitProcessor().onAppCreate(app);
        }
        Object[][] routes = {
                {"OPEN_MILLION_JACKPOT", MillionJackPotFragment.class},
                {"OPEN_LOOK_GIFT_EARN", LookLookFragment.class},
                {"OPEN_LUCKY_LOOK_GIFT_EARN", LuckyTestFragment.class},
                {"OPEN_CPL_LOOK_GIFT_EARN", VideoTaskFragment.class},
                {"OPEN_VIDEO_ACTIVITIE", UserDoseFragment.class},
                {"OPEN_SHAKE_ACT", ShakeFragment.class},
                {"OPEN_KANJIA_KING", KanJiaFragment.class},
                {"OPEN_FUKA_COLLECT", CollectLuckFragment.class},
                {"OPEN_ALIPAY_RED_POCKET_GROUP", RedPocketGroupFragment.class},
                {"GAME_MAIN", GameHallFragment.class},
                {"GAME_MISSION_HALL", GameMissionFragment.class},
                {"GAME_SEARCH", GameSearchFragment.class},
                {"GAME_PLAY_RECORD_OFF", GamePlayRecordContainerFragment.class},
                {"GAME_REWARD_RECORD", GameRewardRecordFragment.class},
                {"GAME_RICH_RANK", GameRanksFragment.class},
                {"GAME_MY_COLLECT", com.hz.task.sdk.ui.collection.TaskCollectFragment.class},
        };
        for (Object[] r : routes) {
            BaseCoreFragment f = page(app, (String) r[0], "");
            assertNotNull((String) r[0], f);
            assertEquals((String) r[0], r[1], f.getClass());
        }
        // a game row opens the page of that game with its id
        BaseCoreFragment details = page(app, "GAME_GAME_DETAILS", "10007");
        assertTrue(details instanceof GameGameDetailsFragment);
        assertEquals("10007", details.getArguments().getString("gameId"));
        assertNull(page(app, "GAME_NO_SUCH_PAGE", ""));
    }

    @Test
    public void dailyVideoCountersAgainstTheDayCap() throws Exception {
        ApiServer server = ApiServer.forTests();
        Application app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().preInit(app);
        XUtil.init(app);
        // a risk rule for this device: 10 full-screen videos a day for this product
        Map<String, Object> day = new LinkedHashMap<>();
        day.put("oneProductDayFullVideo", 10);
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("oneProductDayLimit", day);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("ad", ad);
        Map<String, Object> rule = new LinkedHashMap<>();
        rule.put("riskSubId", 9);
        rule.put("riskCondition", Collections.singletonMap("cidRisk", Collections.singletonList(TokenManager.getDeviceUid())));
        rule.put("riskItem", item);
        List<Object> rules = new ArrayList<>();
        rules.add(rule);
        synchronized (server.state()) {
            server.state().put(AdStatRoutes.RISK_CONFIG, rules);
        }
        RiskAdManager.initSdk(app, "standin-risk-app", null);
        long end = System.currentTimeMillis() + 10000;
        while (RiskAdManager.getRiskItem() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertNotNull("the rule matched", RiskAdManager.getRiskItem());

        Gson gson = new Gson();
        UserDoseVideoBean needsThree = gson.fromJson("{\"videoNum\":3}", UserDoseVideoBean.class);
        UserDoseVideoBean needsTwo = gson.fromJson("{\"videoNum\":2}", UserDoseVideoBean.class);
        VideoWatchNumBean watched = new VideoWatchNumBean();
        watched.setOneProductDayFullVideo(8);
        // 2 left today: a dose of 3 videos can't be had (0), one of 2 can (1)
        assertEquals(0, AdLimitChecker.canShowFullVideo(needsThree, watched));
        assertEquals(1, AdLimitChecker.canShowFullVideo(needsTwo, watched));
        // no dose given: nothing to show
        assertEquals(0, AdLimitChecker.canShowFullVideo(null, watched));
        // the cap reached: blocked (2) whatever the dose
        watched.setOneProductDayFullVideo(10);
        assertEquals(2, AdLimitChecker.canShowFullVideo(needsTwo, watched));
    }
}
