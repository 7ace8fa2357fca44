package com.lorreza.push.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hz.lib.xutil.XUtil;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.ui.dialog.ExitDialog;
import com.hz.wzsdk.nodes.common.ui.daily.NodesDailyFragment;
import com.hz.wzsdk.nodes.common.ui.web.CommonWebFragment;
import com.hz.wzsdk.ui.ui.dialog.LogOutDialog;
import com.hz.wzsdk.ui.ui.fragments.setting.SettingFragment;
import com.lorreza.push.R;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.server.ServerState;
import com.lorreza.push.ui.my.ui.KtzMyFragment;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Supplier;

/**
 * The home's controls as a user meets them: back asks with the day's earnings, the daily-task
 * code opens its page, the settings' rows show and sign out, the profile's quick entries stand
 * side by side and the tab bar's chosen label can be read.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeControlsTest {

    @Before
    public void setUp() throws Exception {
        ApiServer.forTests().reset();
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        SdkCore.getInstance().preInit(app);
        java.lang.reflect.Field helper = XUtil.class.getDeclaredField("sLifecycleHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        XUtil.init(app);
        TokenManager.setChannelId("10012");
        ContentConfig.init(app);
        AdConfig.init();
        HomeRouterProcessorsTest.initSdk(app);
    }

    private static WzKtzActivity openHome() {
        WzKtzActivity home = Robolectric.buildActivity(WzKtzActivity.class).setup().get();
        idle(500);
        return home;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static <T> T waitFor(Supplier<T> what) {
        T found = null;
        for (long end = System.currentTimeMillis() + 15000; found == null && System.currentTimeMillis() < end; SystemClock.sleep(20)) {
            idle(100);
            found = what.get();
        }
        return found;
    }

    private static void pastFastClickGuard() {
        SystemClock.sleep(400);
        idle(400);
        com.hz.lib.xutil.common.ClickUtils.isFastDoubleClick(-1, 0);
    }

    /** A view a user can see and tap: shown, with a size, and with its words when it shows words. */
    private static void assertShown(String what, View view) {
        assertTrue(what + " is shown", view.isShown());
        assertTrue(what + " has a size", view.getWidth() > 0 && view.getHeight() > 0);
    }

    private static <T extends Dialog> T shownDialog(Class<T> cls) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(d) && d.isShowing()) {
                return cls.cast(d);
            }
        }
        return null;
    }

    private static ServerState.User user() throws Exception {
        return ApiServer.forTests().state().devices().get(0).user;
    }

    /**
     * Back on the home asks before the app quits, with today's coins from the ledger and what is
     * left; "继续赚钱" closes the question and the home stays.
     */
    @Test
    public void backOnTheHomeAsksWithTheDaysEarnings() throws Exception {
        WzKtzActivity home = openHome();
        ServerState state = ApiServer.forTests().state();
        state.addGold(user(), 30, "sign");
        long today = 0;
        for (ServerState.LedgerEntry e : state.ledger(user())) {
            today += Math.max(0, e.gold);
        }
        // a page over the home (the invite page of a first start) is closed by the first back
        ExitDialog dialog = null;
        for (int i = 0; i < 3 && dialog == null; i++) {
            SystemClock.sleep(1100);
            home.onBackPressed();
            dialog = waitFor(() -> shownDialog(ExitDialog.class));
        }
        assertNotNull("back asks before quitting " + ApiServer.forTests().calls().contains("/app/api/wz/app/app_logout")
                + " " + ShadowDialog.getShownDialogs() + " finishing " + home.isFinishing(), dialog);
        assertEquals(today + "金币", ((TextView) dialog.findViewById(R.id.tv_gold)).getText().toString());
        TextView goEarn = dialog.findViewById(R.id.tv_go_earn);
        assertShown("继续赚钱", goEarn);
        assertEquals("继续赚钱", goEarn.getText().toString());
        assertShown("退出应用", dialog.findViewById(R.id.tv_exit));

        goEarn.performClick();
        idle(300);
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    /** The home's entrances send OPEN_NODES_DAILY_TASK (here its H5 tab's bridge): the daily page opens. */
    @Test
    public void theDailyTaskCodeFromTheHomeOpensTheDailyPage() throws Exception {
        WzKtzActivity home = openHome();
        CommonWebFragment tab = find(home.getSupportFragmentManager(), CommonWebFragment.class);
        com.tencent.smtt.sdk.WebView web = tab.getView().findViewById(R.id.web_view);
        Object bridge = shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("android");
        pastFastClickGuard();
        ((com.hz.wzsdk.core.web.JsBridge) bridge).startWzPage(
                ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android(), "OPEN_NODES_DAILY_TASK", "");
        assertNotNull("the daily page opens", waitFor(() -> find(home.getSupportFragmentManager(), NodesDailyFragment.class)));
    }

    /**
     * The profile's settings row opens the settings, whose rows show with their labels; a user who
     * has a number since the home started is shown signed in, and signs out through the dialog,
     * after which the page shows a visitor.
     */
    @Test
    public void theSettingsShowTheRowsAndSignOut() throws Exception {
        WzKtzActivity home = openHome();
        ViewPager pager = home.findViewById(R.id.fragment_container);
        pager.setCurrentItem(4, false);
        idle(300);
        user().mobile = "13800138000";
        KtzMyFragment mine = find(home.getSupportFragmentManager(), KtzMyFragment.class);
        pastFastClickGuard();
        mine.getView().findViewById(R.id.rl_setting).performClick();
        SettingFragment setting = waitFor(() -> find(home.getSupportFragmentManager(), SettingFragment.class));
        assertNotNull("the settings open", setting);
        View page = setting.getView();
        TextView exitLabel = page.findViewById(R.id.ctv_exit);
        waitFor(() -> "退出登录".equals(exitLabel.getText().toString()) ? exitLabel : null);
        assertEquals("the user as the server has it now", "退出登录", exitLabel.getText().toString());
        assertEquals("13800138000", ((TextView) page.findViewById(R.id.ctv_phone)).getText().toString());
        for (int id : new int[]{R.id.rl_phone, R.id.rl_wechat, R.id.rl_agreement, R.id.rl_privacy, R.id.rl_version, R.id.rl_upload, R.id.rl_exit}) {
            ViewGroup row = page.findViewById(id);
            assertShown(page.getResources().getResourceEntryName(id), row);
            assertTrue("a label", ((TextView) row.getChildAt(0)).getText().length() > 0);
        }

        pastFastClickGuard();
        page.findViewById(R.id.rl_exit).performClick();
        LogOutDialog dialog = waitFor(() -> shownDialog(LogOutDialog.class));
        assertNotNull("sign-out asks", dialog);
        TextView confirm = dialog.findViewById(R.id.btn_exit);
        assertShown("退出登录", confirm);
        assertEquals("退出登录", confirm.getText().toString());
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.btn_cancel)).getText().toString());
        confirm.performClick();
        waitFor(() -> "登录".equals(exitLabel.getText().toString()) ? exitLabel : null);
        assertEquals("a visitor now " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " "
                + ApiServer.forTests().calls(), "登录", exitLabel.getText().toString());
        assertEquals("-", ((TextView) page.findViewById(R.id.ctv_userid)).getText().toString());
    }

    /**
     * The profile's quick entries (打卡, 我的收藏, 邀请好友, 联系客服) stand side by side across the row,
     * and the tab bar's chosen label is not white on the white bar.
     */
    @Test
    public void theProfilesQuickEntriesAndTheTabBarCanBeRead() throws Exception {
        WzKtzActivity home = openHome();
        ViewPager pager = home.findViewById(R.id.fragment_container);
        BottomNavigationView nav = home.findViewById(R.id.nav_ktz);
        pastFastClickGuard();
        nav.findViewById(R.id.nav_mine).performClick();
        idle(300);
        assertEquals(4, pager.getCurrentItem());
        KtzMyFragment mine = find(home.getSupportFragmentManager(), KtzMyFragment.class);
        // the messages entry shows with its word, once the page a first start opens over the home is closed
        View messages = mine.getView().findViewById(R.id.rl_messages);
        for (int i = 0; i < 3 && !messages.isShown(); i++) {
            SystemClock.sleep(1100);
            home.onBackPressed();
            idle(500);
        }
        assertShown("消息", messages);
        RecyclerView quick = mine.getView().findViewById(R.id.rv_quick_top);
        waitFor(() -> quick.getAdapter().getItemCount() == 4 ? quick : null);
        // the row laid out as its page lays it out (1080 px wide)
        quick.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        quick.layout(0, 0, 1080, quick.getMeasuredHeight());
        assertEquals(4, quick.getChildCount());
        int right = 0;
        for (int i = 0; i < 4; i++) {
            View entry = quick.getChildAt(i);
            assertTrue("entry " + i + " has a size", entry.getWidth() > 0 && entry.getHeight() > 0);
            assertTrue("entry " + i + " stands after the one before", entry.getLeft() >= right);
            assertTrue("entry " + i + " is inside the row", entry.getRight() <= quick.getWidth());
            right = entry.getRight();
        }

        TextView chosen = findText(nav.findViewById(R.id.nav_mine), home.getString(R.string.ktz_nav_mine));
        int color = chosen.getCurrentTextColor();
        assertTrue("the chosen label is not near white",
                Color.red(color) + Color.green(color) + Color.blue(color) < 3 * 0xE0);
        assertNotEquals(Color.WHITE, color);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> cls) {
        for (Fragment f : manager.getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return cls.cast(f);
            }
            T inChild = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (inChild != null) {
                return inChild;
            }
        }
        return null;
    }
}
