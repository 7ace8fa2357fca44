package com.hz.wzsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hz.lib.xutil.XUtil;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.quick.QuickRouter;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.processor.CommonQuickProcessor;
import com.hz.wzsdk.nodes.common.processor.CommonSDKInitProcessor;
import com.hz.wzsdk.nodes.common.ui.daily.NodesDailyFragment;
import com.hz.wzsdk.nodes.common.ui.mine.NodesMineFragment;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.server.ServerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Map;

/**
 * The wz screens opened from their route codes as LaunchApi opens them, through the routers that
 * the manifest's init processors register with QuickManager, against the API server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class WzScreensRoutesTest {

    /**
     * Opens a page the way LaunchApi does (QuickManager.startWzSingle), in the single-page host
     * that WzSDKInitProcessor names, with the routers the manifest's init processors register.
     */
    static FragmentActivity open(String code) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.tencent.mmkv.MMKV.initialize(app);
        SdkCore.getInstance().preInit(app);
        java.lang.reflect.Field helper = XUtil.class.getDeclaredField("sLifecycleHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        XUtil.init(app);
        TokenManager.setChannelId("10012");
        com.hz.wzsdk.common.hzfinal.ContentConfig.init(app);
        com.hz.wzsdk.core.ad.AdConfig.init();
        boolean wz = false;
        boolean common = false;
        for (QuickRouter r : QuickManager.INSTANCE.getQuickProcessores()) {
            wz |= r instanceof com.hz.wzsdk.ui.processor.WzQuickProcessor;
            common |= r instanceof CommonQuickProcessor;
        }
        // what WZSDK does with the manifest's SDK_INIT_PROCESSOR and SDK_INIT_PROCESSOR_1
        if (!wz) {
            new com.hz.wzsdk.ui.processor.WzSDKInitProcessor().onAppCreate(app);
        }
        if (!common) {
            new CommonSDKInitProcessor().onAppCreate(app);
        }
        QuickManager.INSTANCE.setSingleActivity(com.hz.wzsdk.ui.ui.activitys.WzSingleActivity.class);
        QuickManager.INSTANCE.startWzSingle(app, code, "", null);
        // an ad SDK started before (as by an earlier test) follows only the activities of the JVM's first application
        if (com.hz.ad.sdk.HzAdManager.getInstance().getContext() != null) {
            app.registerActivityLifecycleCallbacks(new com.hz.ad.sdk.lifecycle.AdTarget());
        }
        android.content.Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(code + " starts the single-page host", intent);
        FragmentActivity activity = (FragmentActivity) Robolectric
                .buildActivity(com.hz.wzsdk.ui.ui.activitys.WzSingleActivity.class, intent).setup().get();
        idle(1500);
        return activity;
    }

    static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            android.os.SystemClock.sleep(50);
        }
    }

    /**
     * The daily page (OPEN_NODES_DAILY_TASK) signs in once a day along the week: today's reward
     * is claimed from the page's button, and a missed day starts the week again.
     */
    @Test
    public void theDailyPageSignsInAlongTheWeek() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        FragmentActivity activity = open("OPEN_NODES_DAILY_TASK");
        NodesDailyFragment daily = find(activity.getSupportFragmentManager(), NodesDailyFragment.class);
        assertNotNull("the daily page is shown", daily);
        TextView sign = daily.getView().findViewById(R.id.tv_sign);
        assertTrue("today's reward can be claimed", sign.isEnabled());

        sign.performClick();
        idle(1500);
        ServerState.User user = server.state().devices().get(0).user;
        assertEquals("day 1 pays 10 coins", 10, user.gold);
        assertFalse("signed today", sign.isEnabled());

        // yesterday signed on day 2: today is day 3
        Map<String, Object> s = signOf(server, user);
        synchronized (s) {
            s.put("last", LocalDate.now().minusDays(1).toString());
            s.put("streak", 2);
        }
        long gold = user.gold;
        daily.onReceiveSignRewardSuccess(null, false);
        idle(1500);
        sign.performClick();
        idle(1500);
        assertEquals("day 3 pays 30 coins", gold + 30, user.gold);

        // two days missed: the week starts again at day 1
        synchronized (s) {
            s.put("last", LocalDate.now().minusDays(2).toString());
            s.put("streak", 5);
        }
        gold = user.gold;
        daily.onReceiveSignRewardSuccess(null, false);
        idle(1500);
        sign.performClick();
        idle(1500);
        assertEquals("day 1 again", gold + 10, user.gold);
    }

    /**
     * The daily page's tasks (OPEN_NODES_DAILY_TASK): once signed in today, the sign task's coins
     * are claimed from its row, once.
     */
    @Test
    public void theDailyPagesSignTaskIsClaimedOnceDone() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        FragmentActivity activity = open("OPEN_NODES_DAILY_TASK");
        NodesDailyFragment daily = find(activity.getSupportFragmentManager(), NodesDailyFragment.class);
        assertEquals("not signed yet: the task is to do", "去完成", operate(daily, "每日签到").getText().toString());
        daily.getView().findViewById(R.id.tv_sign).performClick();
        idle(1500);
        ServerState.User user = server.state().devices().get(0).user;
        assertEquals("day 1 of the sign-in pays 10 coins", 10, user.gold);

        daily = find(open("OPEN_NODES_DAILY_TASK").getSupportFragmentManager(), NodesDailyFragment.class);
        TextView claim = operate(daily, "每日签到");
        assertEquals("去领取", claim.getText().toString());
        claim.performClick();
        idle(1500);
        assertEquals("the task pays 20 coins", 30, user.gold);
        assertEquals("and is claimed", "已领取", operate(daily, "每日签到").getText().toString());
    }

    /** The button of the daily task row with that title. */
    private static TextView operate(NodesDailyFragment daily, String title) {
        androidx.recyclerview.widget.RecyclerView list = daily.getView().findViewById(R.id.rv_daily);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                return row.findViewById(R.id.tv_operate);
            }
        }
        throw new AssertionError("no daily task " + title);
    }

    /** The mine page (NODES_MINE) shows the signed-in user that the server knows. */
    @Test
    public void theMinePageShowsTheUser() throws Exception {
        ApiServer server = ApiServer.forTests();
        FragmentActivity activity = open("NODES_MINE");
        NodesMineFragment mine = find(activity.getSupportFragmentManager(), NodesMineFragment.class);
        assertNotNull("the mine page is shown", mine);
        String shown = ((TextView) mine.getView().findViewById(R.id.ctv_username)).getText().toString();
        boolean known = false;
        for (ServerState.Device d : server.state().devices()) {
            known |= d.user.userName.equals(shown);
        }
        assertTrue("the page shows a user of the server: " + shown, known);
    }

    /**
     * The nodes' search (SEARCH_NODES, a code the entrances and the web pages send) from the home:
     * a keyword finds the apps whose name holds it; one that matches none shows the not-found note.
     */
    @Test
    public void theNodesSearchFindsTheAppsByName() throws Exception {
        // the activities of this test's app are the ones followed, and the home's is the first base
        java.lang.reflect.Field helper = XUtil.class.getDeclaredField("sLifecycleHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        XUtil.init(RuntimeEnvironment.getApplication());
        QuickManager.INSTANCE.setDefaultBaseActivity(com.lorreza.push.ui.activity.WzKtzActivity.class);
        com.lorreza.push.ui.activity.WzKtzActivity home = com.hz.wzsdk.labor.LaborEntry.start("SEARCH_NODES");
        idle(1000);
        com.hz.wzsdk.nodes.common.ui.search.ui.NodesSearchFragment page =
                find(home.getSupportFragmentManager(), com.hz.wzsdk.nodes.common.ui.search.ui.NodesSearchFragment.class);
        assertNotNull("the search page is shown", page);
        ((TextView) page.getView().findViewById(R.id.et_search_content)).setText("数独");
        page.getView().findViewById(R.id.tv_search).performClick();
        idle(1500);
        androidx.recyclerview.widget.RecyclerView found = page.getView().findViewById(R.id.rv_search);
        assertEquals(android.view.View.VISIBLE, found.getVisibility());
        assertEquals("one app holds the keyword", 1, found.getAdapter().getItemCount());
        ((TextView) page.getView().findViewById(R.id.et_search_content)).setText("无此应用");
        page.getView().findViewById(R.id.tv_search).performClick();
        idle(1500);
        assertEquals(android.view.View.VISIBLE, page.getView().findViewById(R.id.ll_search_error).getVisibility());
        assertEquals(android.view.View.GONE, found.getVisibility());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> signOf(ApiServer server, ServerState.User user) {
        synchronized (server.state()) {
            return (Map<String, Object>) server.state().get("screens.sign." + user.memberId);
        }
    }

    static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            T child = find(f.getChildFragmentManager(), cls);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
