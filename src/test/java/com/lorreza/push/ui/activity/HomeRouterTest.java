package com.lorreza.push.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hz.lib.xutil.XUtil;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.activity.HZWzLoginActivity;
import com.hz.wzsdk.ui.ui.activitys.WzFullActivity;
import com.hz.wzsdk.ui.ui.activitys.WzSingleActivity;
import com.lorreza.push.R;
import com.lorreza.push.bll.KtzQuickProcessor;
import com.hz.wzsdk.nodes.common.ui.web.CommonWebFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.lorreza.push.server.ApiServer;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The home (WzKtzActivity with its five tabs) and the router's rules: a route code from the home
 * switches the home's tab, an unknown code is handled by no router, the full host and the single
 * host each get the code with its argument; the login screen shows the API server's user and
 * goes on to the home.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRouterTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        ApiServer.forTests().reset();
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        SdkCore.getInstance().preInit(app);
        // The activity tracker of XUtil is registered with the first Application of this JVM;
        // each test has its own, so it is registered again with this one.
        java.lang.reflect.Field helper = XUtil.class.getDeclaredField("sLifecycleHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        XUtil.init(app);
        TokenManager.setChannelId("10012");
        ContentConfig.init(app);
        AdConfig.init();
        // the routers of the manifest's init processors, as the launcher's App.initSdk makes them
        HomeRouterProcessorsTest.initSdk(app);
    }

    private WzKtzActivity openHome() {
        ActivityController<WzKtzActivity> controller = Robolectric.buildActivity(WzKtzActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return controller.get();
    }

    private static void pastFastClickGuard() {
        SystemClock.sleep(400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // the guard's last start may be a previous test's or the home's own, on a clock that
        // started over since: the next start is the test's
        com.hz.lib.xutil.common.ClickUtils.isFastDoubleClick(-1, 0);
    }

    @Test
    public void homeShowsItsFiveTabsAndARouteCodeSwitchesThem() throws Exception {
        WzKtzActivity home = openHome();
        ViewPager pager = home.findViewById(R.id.fragment_container);
        assertNotNull(pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        // on this device's first sign-in the invite page may stand over the home: the code closes it
        pastFastClickGuard();
        QuickManager.INSTANCE.startWithAndroid(home, "OPEN_KTZ_PROMOTE_HALL", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, pager.getCurrentItem());

        pastFastClickGuard();
        QuickManager.INSTANCE.startWithAndroid(home, "NO_SUCH_ROUTE_CODE", "x=1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(new KtzQuickProcessor().canHandle(home, "NO_SUCH_ROUTE_CODE", "x=1", null));
        assertEquals("an unknown code changes nothing", 1, pager.getCurrentItem());
        assertNull(shadowOf(home).getNextStartedActivity());

        // A code with its argument: the app page's address opens in a web page over the home.
        pastFastClickGuard();
        String url = ApiServer.forTests().url() + "/h5/task";
        QuickManager.INSTANCE.startWithAndroid(home, "OPEN_APP_H5", url);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        CommonWebFragment web = findWeb(home.getSupportFragmentManager(), url);
        assertNotNull("the web page of the address is opened", web);
        assertEquals(1, web.getSupportArguments().getInt("h5Type"));

        // A built-in code: the agreement page of the content config, on this server.
        pastFastClickGuard();
        QuickManager.INSTANCE.startWithAndroid(home, "USER_SERVICE_AGREEMENT");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        com.hz.wzsdk.core.ui.fragment.WebViewFragment agreement = findPage(home.getSupportFragmentManager(),
                com.hz.wzsdk.core.ui.fragment.WebViewFragment.class);
        assertNotNull("the agreement page is opened", agreement);
        assertEquals(ApiServer.forTests().url() + "/h5/agreement", agreement.getSupportArguments().getString("url"));
    }

    /**
     * The home's profile tab shows the API server's user, and its "my promotion" row sends
     * OPEN_KTZ_MY_PROMOTE, which switches the home to the promotion tab.
     */
    @Test
    public void theProfileTabShowsTheUserAndItsRowSwitchesTheTab() throws Exception {
        WzKtzActivity home = openHome();
        ViewPager pager = home.findViewById(R.id.fragment_container);
        pager.setCurrentItem(4, false);
        com.lorreza.push.ui.my.ui.KtzMyFragment mine = find(home.getSupportFragmentManager(), com.lorreza.push.ui.my.ui.KtzMyFragment.class);
        TextView uid = mine.getView().findViewById(R.id.ctv_uid);
        long end = System.currentTimeMillis() + 5000;
        while (TextUtils.isEmpty(uid.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            SystemClock.sleep(20);
        }
        assertEquals(ApiServer.forTests().state().devices().get(0).user.devId, uid.getText().toString());

        pastFastClickGuard();
        mine.getView().findViewById(R.id.rl_promotion).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(3, pager.getCurrentItem());
    }

    /**
     * A route code sent to the app's main action under "path" (the mini app's jumpToGame) goes to
     * the running home, which takes the intent (single task) and runs the code.
     */
    @Test
    public void aRouteSentToTheMainActionRunsInTheRunningHome() throws Exception {
        ActivityController<WzKtzActivity> controller = Robolectric.buildActivity(WzKtzActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        WzKtzActivity home = controller.get();
        shadowOf(app).clearNextStartedActivities();
        new com.velnevia.sdk.web.WebAppInterface(home).jumpToGame("OPEN_KTZ_PROMOTE_HALL");
        Intent sent = shadowOf(app).getNextStartedActivity();
        android.content.pm.ActivityInfo taker = app.getPackageManager().resolveActivity(sent, 0).activityInfo;
        assertEquals(WzKtzActivity.class.getName(), taker.name);
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK, taker.launchMode);

        pastFastClickGuard();
        controller.newIntent(sent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, ((ViewPager) home.findViewById(R.id.fragment_container)).getCurrentItem());
    }

    /**
     * The home's first H5 tab calls its page bridge ("android") with a route code: the home switches
     * to the tab of the code.
     */
    @Test
    public void theH5TabsBridgeSendsARouteCode() throws Exception {
        WzKtzActivity home = openHome();
        CommonWebFragment tab = findWeb(home.getSupportFragmentManager(), ContentConfig.mBaseFinalBean.getUrlConstants().getKtzUrl());
        com.tencent.smtt.sdk.WebView web = tab.getView().findViewById(R.id.web_view);
        Object bridge = shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("android");
        pastFastClickGuard();
        ((com.hz.wzsdk.core.web.JsBridge) bridge).startWzPage(
                ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android(), "OPEN_KTZ_MY_PROMOTE", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(3, ((ViewPager) home.findViewById(R.id.fragment_container)).getCurrentItem());
    }

    /** The H5 tab's bridge downloads the app a page names (downloadFile): the file it writes goes to the installer. */
    @Test
    public void theH5TabsBridgeDownloadsAnAppForTheInstaller() throws Exception {
        ApiServer.forTests().file("/h5/game-1.apk", "apk".getBytes());
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Robolectric binds no service by itself: FileDownloader's service as Android would bind it.
        Intent svc = new Intent(app, com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(svc, svc.getComponent(),
                Robolectric.buildService(com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class, svc).create().get().onBind(svc));
        WzKtzActivity home = openHome();
        CommonWebFragment tab = findWeb(home.getSupportFragmentManager(), ContentConfig.mBaseFinalBean.getUrlConstants().getKtzUrl());
        Object bridge = shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) tab.getView().findViewById(R.id.web_view)).getView())
                .getJavascriptInterface("android");
        shadowOf(app).clearNextStartedActivities();
        ((com.hz.wzsdk.core.web.JsBridge) bridge).downloadFile("{\"appDownUrl\":\"" + ApiServer.forTests().url()
                + "/h5/game-1.apk\",\"appName\":\"Game\",\"packageName\":\"com.example.game\"}", "");
        Intent install = null;
        for (long end = System.currentTimeMillis() + 20000; install == null && System.currentTimeMillis() < end; SystemClock.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent i; install == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                install = "application/vnd.android.package-archive".equals(i.getType()) ? i : null;
            }
        }
        assertNotNull("the downloaded APK goes to the installer", install);
    }

    /**
     * JOIN_WECHAT_GROUP (the contact rows' WeChat group, entrance type 1, with its QR image) shows
     * the group's QR dialog, whose button saves the image.
     */
    @Test
    public void joinWechatGroupShowsTheGroupsQrCode() throws Exception {
        WzKtzActivity home = openHome();
        pastFastClickGuard();
        QuickManager.INSTANCE.startWithAndroid(home, "JOIN_WECHAT_GROUP", ApiServer.forTests().url() + "/h5/qr.png");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof com.hz.wzsdk.core.ui.dialog.JoinWxGroupDialog);
        assertTrue(shown.isShowing());
        assertNotNull(shown.findViewById(com.hz.wzsdk.core.R.id.btn_join_wx_group_save));
    }

    /**
     * LOOK_AROUND from the home opens the look-around page, whose promotion view lists the task
     * kinds of the server and the first kind's tasks with their places left, and which shows the
     * recommended tasks, all of them on its "more" page.
     */
    @Test
    public void lookAroundListsThePromotionTasks() throws Exception {
        WzKtzActivity home = openHome();
        pastFastClickGuard();
        QuickManager.INSTANCE.startWithAndroid(home, "LOOK_AROUND", "");
        long end = System.currentTimeMillis() + 3000;
        com.hz.wzsdk.nodes.common.ui.lookaround.ktz.publish.KtzPromotePublishTaskListFragment tasks = null;
        while ((tasks == null || ((com.hz.wzsdk.common.base.RVAdapter<?>) ((androidx.recyclerview.widget.RecyclerView) tasks.getView()
                .findViewById(R.id.rv_list)).getAdapter()).getData().isEmpty()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            SystemClock.sleep(50);
            tasks = find(home.getSupportFragmentManager(), com.hz.wzsdk.nodes.common.ui.lookaround.ktz.publish.KtzPromotePublishTaskListFragment.class);
        }
        assertNotNull("the first kind's task list is shown", tasks);
        java.util.List<?> rows = ((com.hz.wzsdk.common.base.RVAdapter<?>) ((androidx.recyclerview.widget.RecyclerView) tasks.getView()
                .findViewById(R.id.rv_list)).getAdapter()).getData();
        assertEquals("the three short-video tasks", 3, rows.size());
        assertEquals(50, ((com.hz.wzsdk.nodes.common.ui.lookaround.entity.KtzPublishBean.ListBean) rows.get(0)).getRemainNum());
        // and the page's recommended tasks, those of the task center not done yet
        com.hz.wzsdk.nodes.common.ui.lookaround.LookAroundFragment look =
                find(home.getSupportFragmentManager(), com.hz.wzsdk.nodes.common.ui.lookaround.LookAroundFragment.class);
        assertEquals(android.view.View.VISIBLE, look.getView().findViewById(R.id.task_promote_view).getVisibility());
        // whose "more" opens them all, a page at a time
        pastFastClickGuard();
        look.getView().findViewById(R.id.task_promote_view).findViewById(R.id.tv_more).performClick();
        com.hz.wzsdk.nodes.common.ui.lookaround.PromoteListMoreFragment more = null;
        end = System.currentTimeMillis() + 3000;
        while ((more == null || ((com.hz.wzsdk.common.base.RVAdapter<?>) ((com.hz.wzsdk.common.widget.krv.CustomRecyclerView) more.getView()
                .findViewById(R.id.rcv)).getRecyclerView().getAdapter()).getData().isEmpty()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            SystemClock.sleep(50);
            more = find(home.getSupportFragmentManager(), com.hz.wzsdk.nodes.common.ui.lookaround.PromoteListMoreFragment.class);
        }
        assertNotNull("the more page opens", more);
        assertEquals("the eight tasks not done", 8, ((com.hz.wzsdk.common.base.RVAdapter<?>) ((com.hz.wzsdk.common.widget.krv.CustomRecyclerView) more.getView()
                .findViewById(R.id.rcv)).getRecyclerView().getAdapter()).getData().size());
    }

    /**
     * OPERATE_SHARE from the home: the share panel of the server's share config; its "copy link"
     * copies the user's invitation page with the place it was shared from.
     */
    @Test
    public void shareCopiesTheInvitationLink() throws Exception {
        WzKtzActivity home = openHome();
        pastFastClickGuard();
        QuickManager.INSTANCE.startWithAndroid(home, "OPERATE_SHARE", "");
        android.app.Dialog panel = null;
        long end = System.currentTimeMillis() + 5000;
        while (!(panel instanceof com.hz.wzsdk.core.ui.dialog.ShareDialog) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            SystemClock.sleep(20);
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d instanceof com.hz.wzsdk.core.ui.dialog.ShareDialog && d.isShowing()) {
                    panel = d;
                }
            }
        }
        assertTrue("the share panel shows", panel instanceof com.hz.wzsdk.core.ui.dialog.ShareDialog);
        pastFastClickGuard();
        panel.findViewById(R.id.rl_share_copy).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) home.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("/h5/invite?memberId=") && copied.contains("loc="));
    }

    /**
     * OPERATE_BIND_PHONE from the home: the one-tap sign-in is not available, so the SMS dialog
     * asks for the number and the code the server sent; the sign-in gives the user that number.
     */
    @Test
    public void bindPhoneSignsInWithTheSmsCode() throws Exception {
        WzKtzActivity home = openHome();
        pastFastClickGuard();
        String[] result = new String[1];
        QuickManager.INSTANCE.startWithAndroid(home, "OPERATE_BIND_PHONE", "", new QuickManager.OperateCallback() {
            public void onFail(String opt, String message) {
                result[0] = "fail:" + message;
            }

            public void onSuccess(String opt) {
                result[0] = "success";
            }

            public void onRewardResult(boolean isReward) {
            }

            public void onVideoPlayComplete() {
            }

            public void onAdInfo(com.hz.wzsdk.core.ad.WzAdInfo adInfo) {
            }
        });
        android.app.Dialog dialog = null;
        long end = System.currentTimeMillis() + 5000;
        while ((dialog == null || dialog.findViewById(R.id.et_input_phone) == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            SystemClock.sleep(20);
            dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        }
        assertNotNull("the SMS sign-in dialog is shown", dialog.findViewById(R.id.et_input_phone));
        ((TextView) dialog.findViewById(R.id.et_input_phone)).setText("13800138000");
        dialog.findViewById(R.id.tv_send_sms).performClick();
        String code = null;
        end = System.currentTimeMillis() + 5000;
        while ((code = (String) ApiServer.forTests().state().get("login.sms.13800138000")) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            SystemClock.sleep(20);
        }
        assertNotNull("the server sent a code", code);
        ((TextView) dialog.findViewById(R.id.et_input_sms)).setText(code);
        ((android.widget.CheckBox) dialog.findViewById(R.id.cbox_argee)).setChecked(true);
        dialog.findViewById(R.id.btn_phone_login).performClick();
        end = System.currentTimeMillis() + 5000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            SystemClock.sleep(20);
        }
        assertEquals("success", result[0]);
        boolean bound = false;
        for (com.lorreza.push.server.ServerState.Device d : ApiServer.forTests().state().devices()) {
            bound |= "13800138000".equals(d.user.mobile);
        }
        assertTrue("the user has the number", bound);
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

    private static CommonWebFragment findWeb(FragmentManager manager, String url) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof CommonWebFragment && f.isAdded() && ((CommonWebFragment) f).getSupportArguments() != null
                    && url.equals(((CommonWebFragment) f).getSupportArguments().getString("url"))) {
                return (CommonWebFragment) f;
            }
            CommonWebFragment inChild = f.isAdded() ? findWeb(f.getChildFragmentManager(), url) : null;
            if (inChild != null) {
                return inChild;
            }
        }
        return null;
    }

    private static <T extends Fragment> T findPage(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            T found = cls.isInstance(f) ? cls.cast(f) : f.isAdded() ? findPage(f.getChildFragmentManager(), cls) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void fullHostAndSingleHostGetTheCodeWithItsArgument() {
        WzKtzActivity home = openHome();
        shadowOf(app).clearNextStartedActivities();

        QuickManager.INSTANCE.setDefaultBaseActivity(WzFullActivity.class);
        QuickManager.INSTANCE.startWz(home, "SETTING", "tab=2");
        Intent full = shadowOf(app).getNextStartedActivity();
        assertNotNull(full);
        assertEquals(WzFullActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("SETTING", full.getStringExtra(QuickManager.KEY_FUNC_OPT));
        assertEquals("tab=2", full.getStringExtra(QuickManager.KEY_FUNC_PARAM));

        QuickManager.INSTANCE.setSingleActivity(WzSingleActivity.class);
        QuickManager.INSTANCE.startWzSingle(home, "FEEDBACK", "from=home", null);
        Intent single = shadowOf(app).getNextStartedActivity();
        assertNotNull(single);
        assertEquals(WzSingleActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("FEEDBACK", single.getStringExtra(QuickManager.KEY_FUNC_OPT));
        assertEquals("from=home", single.getStringExtra(QuickManager.KEY_FUNC_PARAM));
    }

    @Test
    public void loginShowsTheServersUserAndGoesHome() throws Exception {
        String url = ApiServer.forTests().url();
        long ready = System.currentTimeMillis() + 5000;
        com.hz.wzsdk.common.http.ApiConfig.getInstance().init();
        while (!url.equals(com.hz.wzsdk.common.http.ApiConfig.getInstance().getCurrentBaseUrl()) && System.currentTimeMillis() < ready) {
            Thread.sleep(20);
        }
        HZWzLoginActivity login = Robolectric.buildActivity(HZWzLoginActivity.class).setup().get();
        TextView name = login.findViewById(com.hz.wzsdk.core.R.id.tv_login_username);
        long end = System.currentTimeMillis() + 10000;
        while (TextUtils.isEmpty(name.getText()) && !login.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            SystemClock.sleep(20);
        }
        assertFalse("the user info request failed", login.isFinishing());
        assertFalse("the user info of the API server is shown", TextUtils.isEmpty(name.getText()));
        shadowOf(app).clearNextStartedActivities();

        pastFastClickGuard();
        login.findViewById(com.hz.wzsdk.core.R.id.btn_login_login).performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(WzKtzActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
