package com.hz.wzsdk.wzactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.mobile.game.sdk.ui.fragments.home.GameHallFragment;
import com.hz.mobile.game.sdk.ui.fragments.home.GameHallListFragment;
import com.hz.wzsdk.wzactivities.collectluck.ui.CollectLuckFragment;
import com.hz.wzsdk.wzactivities.dose.ui.UserDoseFragment;
import com.hz.wzsdk.wzactivities.kanjia.ui.KanJiaFragment;
import com.hz.wzsdk.wzactivities.lucky.ui.LuckyTestFragment;
import com.hz.wzsdk.wzactivities.million.ui.MillionJackPotFragment;
import com.hz.wzsdk.wzactivities.redpocket.ui.RedPocketGroupFragment;
import com.hz.wzsdk.wzactivities.look.ui.LookLookFragment;
import com.hz.wzsdk.wzactivities.shake.ui.ShakeFragment;
import com.hz.wzsdk.wzactivities.videotask.ui.VideoTaskFragment;

import com.hz.lib.xutil.XUtil;
import com.hz.wzsdk.ad.RewardVideoAdManager;
import com.hz.wzsdk.ad.processor.AdSDKInitProcessor;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.quick.QuickRouter;
import com.hz.wzsdk.nodes.common.processor.CommonSDKInitProcessor;
import com.hz.wzsdk.wzactivities.api.ActivitiesSDKInitProcessor;
import com.hz.wzsdk.wzactivities.bll.ActivitiesQuickProcessor;
import com.lorreza.push.bll.KtzSDKInitProcessor;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.server.ServerState;
import com.lorreza.push.ui.activity.WzKtzActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.ads.AdStandIn;

import java.lang.reflect.Constructor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Each event screen and the game hall opened over the home by its route code (the router that
 * ActivitiesSDKInitProcessor registers), showing what the API server replacement answers for this
 * user; and a bargain cut paid after its reward video.
 */
@RunWith(RobolectricTestRunner.class)
public class WzactScreensTest {
    private Application app;
    private org.robolectric.android.controller.ActivityController<WzKtzActivity> homeController;

    /** The home leaves the router's stack of main pages as it goes. */
    @org.junit.After
    public void tearDown() {
        // a test that joined the ad processor leaves the router without it, as it found it
        QuickManager.INSTANCE.initAdProcessor(null);
        if (homeController != null) {
            homeController.pause().stop().destroy();
            homeController = null;
            idle(100);
        }
    }

    @Before
    public void setUp() throws Exception {
        ApiServer.forTests().reset();
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        SdkCore.getInstance().preInit(app);
        java.lang.reflect.Field helper = XUtil.class.getDeclaredField("sLifecycleHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        XUtil.init(app);
        TokenManager.setChannelId("10012");
        ContentConfig.init(app);
        AdConfig.init();
        boolean home = false, acts = false, common = false;
        for (QuickRouter r : QuickManager.INSTANCE.getQuickProcessores()) {
            home |= r instanceof com.lorreza.push.bll.KtzQuickProcessor;
            acts |= r instanceof ActivitiesQuickProcessor;
            common |= r.getClass().getName().contains("nodes.common");
        }
        if (!home) new KtzSDKInitProcessor().onAppCreate(app);
        if (!common) new CommonSDKInitProcessor().onAppCreate(app);
        if (!acts) new ActivitiesSDKInitProcessor().onAppCreate(app);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static Fragment find(FragmentManager m, Class<?> type) {
        for (Fragment f : m.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return f;
            Fragment c = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (c != null) return c;
        }
        return null;
    }

    static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Opens the home, asks the router for the code and waits until the page holds texts. */
    private Fragment open(String code, Class<?> page, String... shown) throws InterruptedException {
        return open(code, "", page, shown);
    }

    private Fragment open(String code, String params, Class<?> page, String... shown) throws InterruptedException {
        if (homeController != null) {
            homeController.pause().stop().destroy();
        }
        homeController = Robolectric.buildActivity(WzKtzActivity.class).setup();
        WzKtzActivity home = homeController.get();
        idle(500);
        // each test's clock starts again where the last one's did: the router's guard against a
        // double tap forgets the last tap
        try {
            java.lang.reflect.Field last = com.hz.lib.xutil.common.ClickUtils.class.getDeclaredField("sLastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        QuickManager.INSTANCE.startWithAndroid(home, code, params);
        Fragment f = null;
        List<String> t = new ArrayList<>();
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(50);
            f = find(home.getSupportFragmentManager(), page);
            t.clear();
            if (f != null && f.getView() != null) {
                texts(f.getView(), t);
                if (t.containsAll(java.util.Arrays.asList(shown))) {
                    return f;
                }
            }
        }
        StringBuilder dbg = new StringBuilder();
        for (QuickRouter r : QuickManager.INSTANCE.getQuickProcessores()) {
            dbg.append(r.getClass().getSimpleName()).append('=').append(r.mainFragment == null ? "null" : (r.mainFragment.getActivity() == home) + "/" + r.mainFragment.isAdded()).append(' ');
        }
        throw new AssertionError(code + ": " + (f == null ? "no page " + dbg : t.toString()));
    }

    @Test
    public void bargainOffersItsCutWhileCutsAreLeft() throws Exception {
        Fragment f = open("OPEN_KANJIA_KING", KanJiaFragment.class, "0.0");
        long end = System.currentTimeMillis() + 3000;
        View cut = f.getView().findViewById(com.hz.wzsdk.wzactivities.R.id.iv_fragment_kanjia_cutbtn);
        while (!cut.isShown() && System.currentTimeMillis() < end) {
            idle(100);
        }
        assertTrue("the check passed: the cut button, not the come-back-tomorrow text", cut.isShown());
    }

    @Test
    public void aBargainWithTheDaysCutsSpentAsksToComeBackTomorrow() throws Exception {
        open("OPEN_KANJIA_KING", KanJiaFragment.class, "0.0");
        for (ServerState.Device d : ApiServer.forTests().state().devices()) {
            java.util.Map<String, Object> p = new java.util.HashMap<>();
            p.put(java.time.LocalDate.now() + ".cut", 20);
            ApiServer.forTests().state().put("wzact." + d.user.memberId, p);
        }
        Fragment f = open("OPEN_KANJIA_KING", KanJiaFragment.class, "明日再来");
        assertTrue("no cut offered", !f.getView().findViewById(com.hz.wzsdk.wzactivities.R.id.iv_fragment_kanjia_cutbtn).isShown());
    }

    /**
     * The ad processor joins the router (SDK_INIT_PROCESSOR_5), with a reward-video manager that
     * holds no earlier test's ad. The reward videos' config is the app's own (its dynamic config asset,
     * which the server replacement answers too).
     */
    private void joinAds() throws ReflectiveOperationException, java.io.IOException {
        Constructor<RewardVideoAdManager> fresh = RewardVideoAdManager.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        java.lang.reflect.Field instance = RewardVideoAdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, fresh.newInstance());
        AdStandIn.reset();
        new AdSDKInitProcessor().onAppCreate(app);
        // the ad SDK registers its activity tracker once, on the application of the JVM's first test
        app.registerActivityLifecycleCallbacks(new com.hz.ad.sdk.lifecycle.AdTarget());
    }

    /** Waits for the stand-in's reward video and closes it once it has played long enough to pay. */
    private static void watchTheVideo() throws InterruptedException {
        Dialog video = null;
        long end = System.currentTimeMillis() + 15000;
        while ((video = AdStandIn.currentFullScreen()) == null && System.currentTimeMillis() < end) {
            idle(100);
        }
        assertNotNull("a reward video plays", video);
        // a video closed before 5 s (the code's least watch time, the config giving none) pays
        // nothing: it plays 5 s on the looper's clock and on the wall's
        for (int i = 0; i < 104; i++) {
            idle(50);
            Thread.sleep(55);
        }
        video.getWindow().getDecorView().findViewWithTag("standin_ad_close").performClick();
    }

    /**
     * A tap on the view as a user sees it: scrolled to (as a user scrolls the page, again while the page
     * still lays out its loaded rows), shown, with a size.
     */
    private static void tap(View v) throws InterruptedException {
        long end = System.currentTimeMillis() + 3000;
        while (v != null && !onScreen(v) && System.currentTimeMillis() < end) {
            v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
            idle(50);
            Thread.sleep(20);
        }
        assertTrue("shown for a tap: " + v, v != null && onScreen(v));
        v.performClick();
    }

    private static boolean onScreen(View v) {
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /** The row's view as the page laid it out. */
    private static View shownRow(RecyclerView rv, int position) throws InterruptedException {
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null
                && rv.findViewHolderForAdapterPosition(position).itemView.isShown());
        assertNotNull("row " + position + " is laid out", rv.findViewHolderForAdapterPosition(position));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aShakeIsCheckedByTheServerAndItsRewardTakenAfterTheVideo() throws Exception {
        joinAds();
        Fragment f = open("OPEN_SHAKE_ACT", ShakeFragment.class, "今日剩余10次");
        // the user taps the shake area (a shake of the phone asks the same check)
        tap(f.getView().findViewById(com.hz.wzsdk.wzactivities.R.id.rl_shake));
        Dialog d = null;
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle(200);
            Thread.sleep(20);
            d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (d instanceof com.hz.wzsdk.wzactivities.shake.ui.ShakeDialog && d.isShowing()) {
                break;
            }
        }
        assertTrue(ApiServer.forTests().calls().contains("/app/api/yao/check"));
        assertTrue("the check passed: the shake's reward dialog", d instanceof com.hz.wzsdk.wzactivities.shake.ui.ShakeDialog && d.isShowing());
        com.hz.wzsdk.common.widget.MultipleTextView take = d.findViewById(com.hz.wzsdk.wzactivities.R.id.tv_reward);
        assertEquals("看视频领取", take.getContentText().toString());
        take.performClick();
        watchTheVideo();
        end = System.currentTimeMillis() + 15000;
        while (!"立即收下".equals(take.getContentText().toString()) && System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(50);
        }
        assertEquals("the server paid the shake", "立即收下", take.getContentText().toString());
        assertTrue(ApiServer.forTests().calls().contains("/app/api/yao/reward"));
        take.performClick();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertTrue("collected: the dialog closes", !d.isShowing());
    }

    @Test
    public void aShakeBalanceFromTenCentsIsWithdrawnToTheBoundWeChat() throws Exception {
        open("OPEN_SHAKE_ACT", ShakeFragment.class, "今日剩余10次");
        // the user signed in with WeChat and holds 0.25 from earlier shakes
        ServerState.User user = null;
        for (ServerState.Device d : ApiServer.forTests().state().devices()) {
            user = d.user;
            user.wxBind = 1;
            java.util.Map<String, Object> p = new java.util.HashMap<>();
            p.put("shake.balance", 25);
            ApiServer.forTests().state().put("wzact." + user.memberId, p);
        }
        com.hz.wzsdk.core.bll.UserInfoManager.getInstance().refreshUserInfo();
        waitFor(com.hz.wzsdk.core.bll.login.api.HZWzLogin::isLoggedIn);
        long cash = user.cashCents;
        Fragment f = open("OPEN_SHAKE_ACT", ShakeFragment.class, "0.25");
        tap(f.getView().findViewById(com.hz.wzsdk.wzactivities.R.id.tv_withdrawal));
        shown(com.hz.wzsdk.core.ui.dialog.CommonWithdrawalSuccessDialog.class);
        assertEquals(cash + 25, user.cashCents);
    }

    @Test
    public void aCutAfterTheRewardVideoIsPaidAndCounted() throws Exception {
        joinAds();

        Fragment f = open("OPEN_KANJIA_KING", KanJiaFragment.class, "0.0");
        View cut = f.getView().findViewById(com.hz.wzsdk.wzactivities.R.id.iv_fragment_kanjia_cutbtn);
        long end = System.currentTimeMillis() + 3000;
        while (!cut.isShown() && System.currentTimeMillis() < end) {
            idle(100);
        }
        tap(cut);
        watchTheVideo();
        end = System.currentTimeMillis() + 15000;
        while (!"砍价成功".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(50);
        }
        assertEquals("砍价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ApiServer.forTests().calls().contains("/app/api/cutDown/reward"));
        // the user leaves while the cut's cooldown runs: its end (the config's 30 s video
        // interval) finds the page gone, and nothing fails on the main thread (which ends the app)
        List<Throwable> failed = new java.util.concurrent.CopyOnWriteArrayList<>();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(e -> {
            if (Looper.getMainLooper().isCurrentThread()) failed.add(e);
        });
        try {
            f.getActivity().onBackPressed();
            shown(com.hz.wzsdk.core.ui.dialog.H5StyleExitDialog.class).findViewById(com.hz.wzsdk.core.R.id.tv_exit).performClick();
            waitFor(() -> !f.isAdded());
            for (long until = System.currentTimeMillis() + 32000; System.currentTimeMillis() < until; ) {
                idle(200);
                Thread.sleep(100);
            }
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        }
        assertTrue("left: " + failed, !f.isAdded() && failed.isEmpty());
    }

    @Test
    public void aLookAndEarnRoundIsPaidAfterItsVideoAndAddsToTodaysTotal() throws Exception {
        joinAds();
        Fragment f = open("OPEN_LOOK_GIFT_EARN", LookLookFragment.class, "今日累计已获得0.0元");
        View openButton = f.getView().findViewById(com.hz.wzsdk.wzactivities.R.id.iv_open);
        waitFor(openButton::isShown);
        tap(openButton);
        watchTheVideo();
        Dialog reward = shown(com.hz.wzsdk.wzactivities.look.ui.LookLookRewardDialog.class);
        assertTrue(ApiServer.forTests().calls().contains("/ad/api/wz/kankan/reward"));
        // the reward reads in yuan: its amount, then 元
        List<String> said = new ArrayList<>();
        texts(reward.getWindow().getDecorView(), said);
        String amount = ((TextView) reward.findViewById(com.hz.wzsdk.wzactivities.R.id.tv_reward)).getText().toString();
        assertEquals(said.toString(), "元", said.get(said.indexOf(amount) + 1));
        reward.dismiss();
        TextView total = f.getView().findViewById(com.hz.wzsdk.wzactivities.R.id.tv_today_money);
        waitFor(() -> !"今日累计已获得0.0元".contentEquals(total.getText()));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertTrue("the round adds to today's total: " + total.getText(), !"今日累计已获得0.0元".contentEquals(total.getText()));
        assertTrue("the total shows", onScreen(total));
        // the records open from their button
        tap(f.getView().findViewById(com.hz.wzsdk.wzactivities.R.id.tv_look_user_history));
        shown(com.hz.wzsdk.wzactivities.look.ui.LookLookUserHistoryDialog.class);
    }

    @Test
    public void videoTasksShowTodaysCount() throws Exception {
        open("OPEN_CPL_LOOK_GIFT_EARN", VideoTaskFragment.class, "今日已看0个");
    }

    @Test
    public void gameHallShowsTheCategoriesAndTheGamesOfAll() throws Exception {
        Fragment f = open("GAME_MAIN", GameHallFragment.class, "全部", "休闲", "益智", "动作", "棋牌");
        Fragment list = find(f.getChildFragmentManager(), GameHallListFragment.class);
        assertNotNull(list);
        long end = System.currentTimeMillis() + 15000;
        RecyclerView rv = null;
        while (System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(50);
            rv = findRecycler(list.getView());
            if (rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0) {
                break;
            }
        }
        assertTrue("the list page of all games is filled", rv != null && rv.getAdapter().getItemCount() >= 10);

        // a category picked in the grid: the list holds that category's games
        View cell = findText(f.getView(), "益智");
        while (cell != null && !cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        assertNotNull(cell);
        cell.performClick();
        end = System.currentTimeMillis() + 15000;
        while (rv.getAdapter().getItemCount() != 3 && System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(50);
        }
        assertEquals(3, rv.getAdapter().getItemCount());

        // the quick entries say what they open: the ranks
        Thread.sleep(600);
        tap(findText(f.getView(), "排行榜"));
        waitFor(() -> find(homeController.get().getSupportFragmentManager(),
                com.hz.mobile.game.sdk.ui.fragments.ranks.GameRanksFragment.class) != null);
        assertNotNull("the ranks open", find(homeController.get().getSupportFragmentManager(),
                com.hz.mobile.game.sdk.ui.fragments.ranks.GameRanksFragment.class));
        assertNotNull("the invitation says so", findText(f.getView(), "邀请好友"));
    }

    static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = findText(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The page's list once it holds at least min rows. */
    private static RecyclerView rows(Fragment page, int min) throws InterruptedException {
        RecyclerView rv = null;
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            rv = findRecycler(page.getView());
            if (rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() >= min) {
                return rv;
            }
            idle(100);
            Thread.sleep(50);
        }
        throw new AssertionError("rows: " + (rv == null || rv.getAdapter() == null ? "none" : rv.getAdapter().getItemCount()));
    }

    @Test
    public void millionJackpotListsTheDaysTasks() throws Exception {
        Fragment f = open("OPEN_MILLION_JACKPOT", MillionJackPotFragment.class);
        assertEquals(3, rows(f, 3).getAdapter().getItemCount());
    }

    @Test
    public void luckyTestsListTheFiveAdKinds() throws Exception {
        Fragment f = open("OPEN_LUCKY_LOOK_GIFT_EARN", LuckyTestFragment.class, "测一测");
        assertEquals(5, rows(f, 5).getAdapter().getItemCount());
        // the banner kind's dialog: its title, 确定 below it
        tap(shownRow(rows(f, 5), 4).findViewById(com.hz.wzsdk.wzactivities.R.id.tv_test));
        assertConfirmBelowTitle(shown(com.hz.wzsdk.wzactivities.lucky.ui.TestBannerDialog.class));
    }

    @Test
    public void dailyVideosListTheirApps() throws Exception {
        Fragment f = open("OPEN_VIDEO_ACTIVITIE", UserDoseFragment.class, "看视频寻宝");
        assertTrue(rows(f, 1).getAdapter().getItemCount() > 0);
    }

    @Test
    public void aCardCollectedAfterItsVideoIsCounted() throws Exception {
        joinAds();
        Fragment f = open("OPEN_FUKA_COLLECT", CollectLuckFragment.class, "集福卡");
        // the page's banner (QuickManager.showBannerAd, the config's banner) shows in its container
        android.view.ViewGroup banner = f.getView().findViewById(com.hz.wzsdk.wzactivities.R.id.ad_banner);
        assertTrue("the banner shows", banner.getChildCount() > 0
                && f.getView().findViewById(com.hz.wzsdk.wzactivities.R.id.ll_ad_banner).getVisibility() == View.VISIBLE);
        tap(f.getView().findViewById(com.hz.wzsdk.wzactivities.R.id.tv_collect_luck));
        watchTheVideo();
        int[] nums = {com.hz.wzsdk.wzactivities.R.id.tv_text_wan_num, com.hz.wzsdk.wzactivities.R.id.tv_text_zhuan_num,
                com.hz.wzsdk.wzactivities.R.id.tv_text_ji_num, com.hz.wzsdk.wzactivities.R.id.tv_text_fu_num,
                com.hz.wzsdk.wzactivities.R.id.tv_text_ka_num};
        java.util.function.BooleanSupplier counted = () -> {
            for (int id : nums) {
                TextView n = f.getView().findViewById(id);
                if (n.getVisibility() == View.VISIBLE && "1".contentEquals(n.getText())) return true;
            }
            return false;
        };
        waitFor(counted);
        assertTrue(ApiServer.forTests().calls().contains("/app/api/jifu/reward"));
        assertTrue("the card collected is counted on its word", counted.getAsBoolean());
        // with the day's cards spent the server's check refuses: the page asks to come back tomorrow
        for (ServerState.Device d : ApiServer.forTests().state().devices()) {
            Object p = ApiServer.forTests().state().get("wzact." + d.user.memberId);
            if (p != null) ((java.util.Map<String, Object>) p).put(java.time.LocalDate.now() + ".card", 10);
        }
        open("OPEN_FUKA_COLLECT", CollectLuckFragment.class, "明日再来");
    }

    @Test
    public void fiveCardsCollectedAreWithdrawnToTheBoundAlipay() throws Exception {
        open("OPEN_FUKA_COLLECT", CollectLuckFragment.class, "集福卡");
        // the user bound Alipay and holds all five cards
        ServerState.User user = null;
        for (ServerState.Device d : ApiServer.forTests().state().devices()) {
            user = d.user;
            user.alipayBind = 1;
            java.util.Map<String, Object> p = new java.util.HashMap<>();
            for (String c : new String[]{"cardWan", "cardZhuan", "cardJi", "cardFu", "cardKa"}) p.put("card." + c, 1);
            ApiServer.forTests().state().put("wzact." + user.memberId, p);
        }
        com.hz.wzsdk.core.bll.UserInfoManager.getInstance().refreshUserInfo();
        waitFor(() -> com.hz.wzsdk.core.bll.UserInfoManager.getInstance().getUserInfo() != null
                && com.hz.wzsdk.core.bll.UserInfoManager.getInstance().getUserInfo().getAlipayBind() == 1);
        long cash = user.cashCents;
        Fragment f = open("OPEN_FUKA_COLLECT", CollectLuckFragment.class, "提现到支付宝");
        View withdraw = f.getView().findViewById(com.hz.wzsdk.wzactivities.R.id.tv_withdraw_alipay);
        View reward = f.getView().findViewById(com.hz.wzsdk.wzactivities.R.id.tv_collect_reward);
        waitFor(() -> reward.getVisibility() == View.VISIBLE);
        assertTrue("the page offers the withdrawal", reward.getVisibility() == View.VISIBLE);
        tap(withdraw);
        shown(com.hz.wzsdk.core.ui.dialog.CommonWithdrawalSuccessDialog.class);
        assertEquals(cash + 100, user.cashCents);
    }

    @Test
    public void redPacketGroupShowsItsPackets() throws Exception {
        Fragment f = open("OPEN_ALIPAY_RED_POCKET_GROUP", RedPocketGroupFragment.class);
        assertTrue(rows(f, 1).getAdapter().getItemCount() > 0);
        assertTrue(ApiServer.forTests().calls().contains("/app/api/ali/redBagGroup/enterDetail"));
    }

    /** The row's view, the list laid out as the screen would. */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The amount a lucky test's result shows (获得 N 元: its dialogs show yuan), in cents. */
    private static long yuanShown(Dialog d) {
        com.hz.wzsdk.common.widget.MultipleTextView r = d.findViewById(com.hz.wzsdk.wzactivities.R.id.tv_result);
        return Math.round(Double.parseDouble(r.getContentText().toString()) * 100);
    }

    /** Waits until a dialog of the type shows; answers it. */
    private static Dialog shown(Class<?> type) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(50);
            for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing()) return d;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shows");
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(50);
        }
    }

    @Test
    public void aLuckyTestShowsItsResultAndRestsUntilTheInterval() throws Exception {
        joinAds();
        Fragment f = open("OPEN_LUCKY_LOOK_GIFT_EARN", LuckyTestFragment.class, "测一测");
        ServerState.User user = ApiServer.forTests().state().devices().get(0).user;
        long cash = user.cashCents;
        tap(shownRow(rows(f, 5), 0).findViewById(com.hz.wzsdk.wzactivities.R.id.tv_test));
        watchTheVideo();
        Dialog result = shown(com.hz.wzsdk.wzactivities.lucky.ui.TestResultDialog.class);
        waitFor(() -> ((com.hz.wzsdk.wzactivities.lucky.ui.TestResultDialog) result).isRewarded());
        assertTrue("the server's result is shown", ((com.hz.wzsdk.wzactivities.lucky.ui.TestResultDialog) result).isRewarded());
        assertTrue(ApiServer.forTests().calls().contains("/ad/api/wz/luck/reward"));
        assertEquals("the yuan shown are paid", cash + yuanShown(result), user.cashCents);
        result.dismiss();
        idle(300);
        // within the video interval the same test plays no video
        tap(shownRow(rows(f, 5), 0).findViewById(com.hz.wzsdk.wzactivities.R.id.tv_test));
        idle(500);
        assertEquals(null, AdStandIn.currentFullScreen());
    }

    @Test
    public void aJackpotTaskIsPaidAfterItsVideoAndThenDone() throws Exception {
        joinAds();
        Fragment f = open("OPEN_MILLION_JACKPOT", MillionJackPotFragment.class);
        tap(shownRow(rows(f, 3), 0));
        Dialog notice = shown(com.hz.wzsdk.wzactivities.million.ui.MillionNoticeDialog.class);
        notice.findViewById(com.hz.wzsdk.wzactivities.R.id.tv_million_notice_watch_btn).performClick();
        watchTheVideo();
        long end = System.currentTimeMillis() + 15000;
        Dialog paid = null;
        while (paid == null && System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(50);
            for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d != notice && d instanceof com.hz.wzsdk.wzactivities.million.ui.MillionNoticeDialog && d.isShowing()) paid = d;
            }
        }
        assertNotNull("the paid reward is shown", paid);
        assertTrue(ApiServer.forTests().calls().contains("/ad/api/wz/jackpot/getReward"));
        paid.findViewById(com.hz.wzsdk.wzactivities.R.id.tv_million_notice_btn).performClick();
        RecyclerView rv = rows(f, 3);
        waitFor(() -> findText(row(rv, 0), "已完成") != null);
        assertNotNull("the task is done", findText(row(rv, 0), "已完成"));
        tap(shownRow(rv, 0));
        assertEquals("当前任务已完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theJackpotShareIsPaidAfterItsVideoAndEndsTheDay() throws Exception {
        joinAds();
        Fragment f = open("OPEN_MILLION_JACKPOT", MillionJackPotFragment.class);
        rows(f, 3);
        View share = f.getView().findViewById(com.hz.wzsdk.wzactivities.R.id.lav_million_main_animbg);
        waitFor(share::isShown);
        tap(share);
        Dialog notice = shown(com.hz.wzsdk.wzactivities.million.ui.MillionNoticeDialog.class);
        notice.findViewById(com.hz.wzsdk.wzactivities.R.id.tv_million_notice_watch_btn).performClick();
        watchTheVideo();
        Dialog paid = null;
        long end = System.currentTimeMillis() + 15000;
        while (paid == null && System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(50);
            for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d != notice && d instanceof com.hz.wzsdk.wzactivities.million.ui.MillionNoticeDialog && d.isShowing()) paid = d;
            }
        }
        assertNotNull("the share paid is shown", paid);
        paid.findViewById(com.hz.wzsdk.wzactivities.R.id.tv_million_notice_btn).performClick();
        View record = f.getView().findViewById(com.hz.wzsdk.wzactivities.R.id.ll_million_main_reward_record);
        ApiServer server = ApiServer.forTests();
        waitFor(() -> record.isShown() && java.util.Collections.frequency(server.calls(), "/ad/api/wz/jackpot/check") > 1);
        idle(200);
        assertTrue("the share is recorded", record.isShown());
        // one share a day: the day's activity is over, its tasks too
        tap(shownRow(rows(f, 3), 0));
        assertEquals("活动今日已结束，请明日再来", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoTaskIsCountedAndItsButtonRestsUntilTheInterval() throws Exception {
        joinAds();
        Fragment f = open("OPEN_CPL_LOOK_GIFT_EARN", VideoTaskFragment.class, "今日已看0个", "开");
        // the user taps the 开 shown: the view around it that listens takes the tap
        View target = findText(f.getView(), "开");
        while (target != null && !target.hasOnClickListeners()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        tap(target);
        watchTheVideo();
        TextView total = f.getView().findViewById(com.hz.wzsdk.wzactivities.R.id.tv_today_total);
        waitFor(() -> "今日已看1个".contentEquals(total.getText()));
        assertEquals("今日已看1个", total.getText().toString());
        TextView open = f.getView().findViewById(com.hz.wzsdk.wzactivities.R.id.tv_open);
        assertTrue("the button counts down: " + open.getText(), !"开".contentEquals(open.getText()));
    }

    @Test
    public void theGamePagesShowTheServersGames() throws Exception {
        // the mission hall's games, the reward rank (best paid first)
        Fragment f = open("GAME_MISSION_HALL", com.hz.mobile.game.sdk.ui.fragments.mission.GameMissionFragment.class);
        assertNotNull(findText(row(rows(f, 12), 0), "消消乐"));
        f = open("GAME_PROFIT_RANK", com.hz.mobile.game.sdk.ui.fragments.ranks.GameRanksFragment.class);
        RecyclerView rank = rows(f, 1);
        waitFor(() -> findText(row(rank, 0), "麻将") != null);
        assertNotNull(findText(row(rank, 0), "麻将"));
        // the third tab, the rich rank (the page's own tab bar stands after its pager)
        ViewGroup column = (ViewGroup) f.getView().findViewById(com.hz.mobile.game.sdk.R.id.nsv_game_ranks).getParent();
        for (int i = 0; i < column.getChildCount(); i++) {
            if (column.getChildAt(i) instanceof com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout) {
                ((com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout) column.getChildAt(i)).getTabView(2).performClick();
            }
        }
        Fragment rich = find(f.getChildFragmentManager(), com.hz.mobile.game.sdk.ui.fragments.ranks.GameRichRankFragment.class);
        RecyclerView users = rows(rich, 1);
        waitFor(() -> findText(row(users, 0), "用户10001") != null);
        assertNotNull(findText(row(users, 0), "用户10001"));
    }

    @Test
    public void aGameSearchedByNameOpensItsPage() throws Exception {
        Fragment f = open("GAME_SEARCH", com.hz.mobile.game.sdk.ui.fragments.search.GameSearchFragment.class);
        ((TextView) f.getView().findViewById(com.hz.mobile.game.sdk.R.id.ed_search)).setText("数独");
        f.getView().findViewById(com.hz.mobile.game.sdk.R.id.ctv_search).performClick();
        RecyclerView result = f.getView().findViewById(com.hz.mobile.game.sdk.R.id.rcv_search_result);
        waitFor(() -> result.getAdapter().getItemCount() > 0);
        assertEquals(1, result.getAdapter().getItemCount());
        // the router's double-tap guard forgets the page's own start
        java.lang.reflect.Field last = com.hz.lib.xutil.common.ClickUtils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        row(result, 0).performClick();
        long end = System.currentTimeMillis() + 15000;
        Fragment page = null;
        while (System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(50);
            page = find(homeController.get().getSupportFragmentManager(), com.hz.mobile.game.sdk.ui.fragments.game.GameGameDetailsFragment.class);
            if (page != null && page.getView() != null && findText(page.getView(), "数独") != null) break;
        }
        assertNotNull("the game's page", page != null && page.getView() != null ? findText(page.getView(), "数独") : null);
    }

    @Test
    public void aGamePlayedFromItsPageIsInThePlayRecordsAndPaysItsSteps() throws Exception {
        Fragment f = open("GAME_GAME_DETAILS", "1003", com.hz.mobile.game.sdk.ui.fragments.game.GameGameDetailsFragment.class, "数独", "0.30元");
        f.getView().findViewById(com.hz.mobile.game.sdk.R.id.tv_game_play).performClick();
        waitFor(() -> shadowOf(homeController.get()).peekNextStartedActivity() != null);
        android.content.Intent download = shadowOf(homeController.get()).getNextStartedActivity();
        assertNotNull("the game's download opens", download);
        assertTrue(download.getDataString(), download.getDataString().endsWith(".apk"));
        f = open("GAME_PLAY_RECORD_ON", com.hz.mobile.game.sdk.ui.fragments.play.GamePlayRecordFragment.class);
        assertNotNull(findText(row(rows(f, 1), 0), "数独"));
        f = open("GAME_REWARD_RECORD", com.hz.mobile.game.sdk.ui.fragments.record.GameRewardRecordFragment.class);
        assertTrue("the steps the plays finished are paid", rows(f, 1).getAdapter().getItemCount() >= 1);
        assertNotNull(findText(row(rows(f, 1), 0), "数独"));
    }

    @Test
    public void aDailyVideoWatchedToTheEndIsPaid() throws Exception {
        joinAds();
        Fragment f = open("OPEN_VIDEO_ACTIVITIE", UserDoseFragment.class, "看视频寻宝");
        tap(shownRow(rows(f, 1), 0).findViewById(com.hz.wzsdk.wzactivities.R.id.tv_watch_ad_reward));
        watchTheVideo();
        Dialog reward = shown(com.hz.wzsdk.wzactivities.dose.ui.UserDoseRewardDialog.class);
        assertTrue(ApiServer.forTests().calls().contains("/ad/api/wz/videoActivity/v2/reward"));
        reward.dismiss();
        idle(200);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRedPacketOpenedWithoutABoundAlipayBindsItAndIsPaidThereAfterTheVideo() throws Exception {
        joinAds();
        Fragment f = open("OPEN_ALIPAY_RED_POCKET_GROUP", RedPocketGroupFragment.class);
        // the user signed in with WeChat before; no Alipay account is bound
        for (com.lorreza.push.server.ServerState.Device d : ApiServer.forTests().state().devices()) {
            d.user.wxBind = 1;
        }
        com.hz.wzsdk.core.bll.UserInfoManager.getInstance().refreshUserInfo();
        waitFor(com.hz.wzsdk.core.bll.login.api.HZWzLogin::isLoggedIn);
        RecyclerView packets = f.getView().findViewById(com.hz.wzsdk.wzactivities.R.id.recyclerview);
        waitFor(() -> packets.getAdapter().getItemCount() > 0);
        tap(shownRow(packets, 0));
        Dialog open = shown(com.hz.wzsdk.wzactivities.redpocket.ui.VideoRedPocketOpenDialog.class);
        java.lang.reflect.Field last = com.hz.lib.xutil.common.ClickUtils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        open.findViewById(com.hz.wzsdk.wzactivities.R.id.img_open).performClick();
        Dialog bind = shown(com.hz.wzsdk.core.ui.dialog.AliPayAuthDialog.class);
        assertTrue("no packet is checked before the binding", !ApiServer.forTests().calls().contains("/app/api/ali/redBagGroup/check"));
        // the app's Alipay id (no config asset gives one) and the user's grant in Alipay
        com.hz.wzsdk.common.umeng.UmengConfig.getConfig().alipay.appId = "2021000000000000";
        com.alipay.sdk.app.AuthTask.grantNext("auth-code-1");
        last.setLong(null, 0L);
        bind.findViewById(com.hz.wzsdk.core.R.id.tv_ok).performClick();
        watchTheVideo();
        shown(com.hz.wzsdk.wzactivities.redpocket.ui.VideoRedPocketGetDialog.class);
        assertTrue(ApiServer.forTests().calls().contains("/user/api/wz/ali/receiveAuthCode"));
        assertTrue(ApiServer.forTests().calls().contains("/app/api/ali/redBagGroup/check"));
        assertTrue(ApiServer.forTests().calls().contains("/app/api/ali/redBagGroup/reward"));
    }

    /** The back key on an event screen asks through the exit dialog, which offers the server's entries. */
    @Test
    public void theBackKeyOnAnEventScreenLeavesThroughItsExitDialog() throws Exception {
        Fragment f = open("OPEN_SHAKE_ACT", ShakeFragment.class, "今日剩余10次");
        assertTrue("the head's icon shows", onScreen(f.getView().findViewById(com.hz.wzsdk.core.R.id.iv_node_icon)));
        android.app.Activity home = f.getActivity();
        home.onBackPressed();
        Dialog d = shown(com.hz.wzsdk.core.ui.dialog.H5StyleExitDialog.class);
        assertTrue("the page stays while the dialog asks", f.isAdded());
        RecyclerView entries = d.findViewById(com.hz.wzsdk.core.R.id.rv_list);
        waitFor(() -> entries.getAdapter().getItemCount() > 0);
        assertTrue(entries.getAdapter().getItemCount() > 0);
        d.findViewById(com.hz.wzsdk.core.R.id.tv_exit).performClick();
        idle(500);
        assertTrue("the exit closes the page, not the home", !f.isAdded() && !home.isFinishing());
    }

    /** A lucky test of the feed kind shows the server's result once its ad shows, paid after the video. */
    @Test
    public void aFeedLuckyTestShowsItsResultWithItsAdAndPaysAfterTheVideo() throws Exception {
        joinAds();
        Fragment f = open("OPEN_LUCKY_LOOK_GIFT_EARN", LuckyTestFragment.class, "测一测");
        ServerState.User user = ApiServer.forTests().state().devices().get(0).user;
        long cash = user.cashCents;
        tap(shownRow(rows(f, 5), 1).findViewById(com.hz.wzsdk.wzactivities.R.id.tv_test));
        com.hz.wzsdk.wzactivities.lucky.ui.TestFeedDialog d = (com.hz.wzsdk.wzactivities.lucky.ui.TestFeedDialog)
                shown(com.hz.wzsdk.wzactivities.lucky.ui.TestFeedDialog.class);
        waitFor(d::isResultShown);
        assertTrue("the result shows with the ad", d.isResultShown());
        assertConfirmBelowTitle(d);
        long shownCents = yuanShown(d);
        d.findViewById(com.hz.wzsdk.wzactivities.R.id.tv_loading).performClick();
        watchTheVideo();
        waitFor(() -> !d.isShowing());
        waitFor(() -> !d.isShowing());
        assertTrue(ApiServer.forTests().calls().contains("/ad/api/wz/luck/getReward"));
        assertTrue("paid: the dialog closes", !d.isShowing());
        assertEquals("the yuan the result showed are paid", cash + shownCents, user.cashCents);
    }

    /** A feed lucky test whose ad brings no result within its 5 s is left with the back key. */
    @Test
    public void aFeedLuckyTestWithNoResultIsLeftWithTheBackKey() throws Exception {
        Fragment f = open("OPEN_LUCKY_LOOK_GIFT_EARN", LuckyTestFragment.class, "测一测");
        tap(shownRow(rows(f, 5), 1).findViewById(com.hz.wzsdk.wzactivities.R.id.tv_test));
        com.hz.wzsdk.wzactivities.lucky.ui.TestFeedDialog d = (com.hz.wzsdk.wzactivities.lucky.ui.TestFeedDialog)
                shown(com.hz.wzsdk.wzactivities.lucky.ui.TestFeedDialog.class);
        View loading = d.findViewById(com.hz.wzsdk.wzactivities.R.id.tv_loading);
        waitFor(() -> !loading.isShown());
        assertTrue("no result, and no button", !d.isResultShown() && !loading.isShown()
                && d.findViewById(com.hz.wzsdk.wzactivities.R.id.tv_result).isShown());
        View window = d.getWindow().getDecorView();
        window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        idle(300);
        assertTrue("the back key closes it", !d.isShowing());
    }

    /** An interstitial lucky test whose ad brings no result within its 5 s is left with the back key. */
    @Test
    public void anInterstitialLuckyTestWithNoResultIsLeftWithTheBackKey() throws Exception {
        Fragment f = open("OPEN_LUCKY_LOOK_GIFT_EARN", LuckyTestFragment.class, "测一测");
        tap(shownRow(rows(f, 5), 2).findViewById(com.hz.wzsdk.wzactivities.R.id.tv_test));
        com.hz.wzsdk.wzactivities.lucky.ui.TestInterstitialDialog d = (com.hz.wzsdk.wzactivities.lucky.ui.TestInterstitialDialog)
                shown(com.hz.wzsdk.wzactivities.lucky.ui.TestInterstitialDialog.class);
        View result = d.findViewById(com.hz.wzsdk.wzactivities.R.id.tv_result);
        View loading = d.findViewById(com.hz.wzsdk.wzactivities.R.id.loading_view);
        waitFor(() -> !loading.isShown());
        assertTrue("no result", !d.isRewarded() && result.isShown());
        View window = d.getWindow().getDecorView();
        window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        idle(300);
        assertTrue("the back key closes it", !d.isShowing());
    }

    /**
     * 事业测试 (a lucky test of the interstitial kind): its result shows, 确定 below the title, once
     * the interstitial is closed; 确定 then plays the reward video and pays what the result showed.
     * The interstitial leaves the ads' mutex held (InterstitialMutexManager frees it on a click or a
     * failure, not on a close): the first video asked after it is refused and frees it, so the user
     * taps 确定 again.
     */
    @Test
    public void anInterstitialLuckyTestPaysItsResultAfterItsVideo() throws Exception {
        joinAds();
        Fragment f = open("OPEN_LUCKY_LOOK_GIFT_EARN", LuckyTestFragment.class, "测一测");
        ServerState.User user = ApiServer.forTests().state().devices().get(0).user;
        long cash = user.cashCents;
        tap(shownRow(rows(f, 5), 2).findViewById(com.hz.wzsdk.wzactivities.R.id.tv_test));
        com.hz.wzsdk.wzactivities.lucky.ui.TestInterstitialDialog d = (com.hz.wzsdk.wzactivities.lucky.ui.TestInterstitialDialog)
                shown(com.hz.wzsdk.wzactivities.lucky.ui.TestInterstitialDialog.class);
        waitFor(() -> AdStandIn.currentFullScreen() != null);
        Dialog interstitial = AdStandIn.currentFullScreen();
        assertNotNull("the interstitial plays", interstitial);
        interstitial.getWindow().getDecorView().findViewWithTag("standin_ad_close").performClick();
        waitFor(d::isRewarded);
        assertTrue("the result shows", d.isRewarded());
        assertConfirmBelowTitle(d);
        long shownCents = yuanShown(d);
        for (int i = 0; i < 3 && AdStandIn.currentFullScreen() == null; i++) {
            tap(d.findViewById(com.hz.wzsdk.wzactivities.R.id.tv_loading));
            // a refused video keeps the next one back for 1.5 s of the wall's clock
            for (long until = System.currentTimeMillis() + 2000; AdStandIn.currentFullScreen() == null && System.currentTimeMillis() < until; ) {
                idle(100);
                Thread.sleep(50);
            }
        }
        watchTheVideo();
        waitFor(() -> !d.isShowing());
        assertTrue(ApiServer.forTests().calls().contains("/ad/api/wz/luck/getReward"));
        assertEquals("the yuan the result showed are paid", cash + shownCents, user.cashCents);
    }

    /** A lucky test's dialog shows its title, then 确定 below it. */
    private static void assertConfirmBelowTitle(Dialog d) {
        View title = d.findViewById(com.hz.wzsdk.wzactivities.R.id.tv_title);
        View confirm = d.findViewById(com.hz.wzsdk.wzactivities.R.id.tv_loading);
        assertEquals("确定", ((TextView) confirm).getText().toString());
        assertTrue("the title and 确定 show", onScreen(title) && onScreen(confirm));
        int[] t = new int[2];
        int[] c = new int[2];
        title.getLocationOnScreen(t);
        confirm.getLocationOnScreen(c);
        assertTrue("确定 lies below the title", c[1] >= t[1] + title.getHeight());
    }
}
