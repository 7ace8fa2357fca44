package com.hz.wzsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.XUtil;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.ui.bll.OneKeyEarnManager;
import com.hz.wzsdk.ui.ui.view.BottomAppView;
import com.hz.wzsdk.ui.ui.view.BottomGameEarnView;
import com.hz.wzsdk.ui.ui.view.BottomLaborView;
import com.hz.wzsdk.ui.ui.view.BottomNewerView;
import com.hz.wzsdk.ui.ui.view.BottomOtherLaborView;
import com.hz.wzsdk.ui.ui.view.BottomOtherSignView;
import com.hz.wzsdk.ui.ui.view.BottomSignView;
import com.hz.wzsdk.ui.ui.view.BottomTaskEarnView;
import com.hz.wzsdk.ui.ui.view.BottomTaskView;
import com.hz.wzsdk.ui.ui.view.BottomVoiceAdView;
import com.hz.wzsdk.ui.ui.view.BottomWxReadView;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.ui.activity.WzKtzActivity;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The one-key earn bar over the home: the tree holds no screen that hosts it, so the test gives the
 * home the drawer OneKeyEarnManager.init asks for (its eleven panels under the ids the manager looks
 * up) and lets the manager run against the API server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyEarnTest {
    private ActivityController<WzKtzActivity> homeController;
    private OneKeyEarnManager manager;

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
    }

    @After
    public void tearDown() {
        if (manager != null) {
            manager.release();
        }
        if (homeController != null) {
            homeController.pause().stop().destroy();
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static List<String> names(View panel) {
        List<String> out = new ArrayList<>();
        RecyclerView list = panel.findViewById(R.id.recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            out.add(name.getText().toString());
        }
        return out;
    }

    private static void waitShown(View panel, int rows) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(50);
            RecyclerView list = panel.findViewById(R.id.recyclerview);
            if (panel.getVisibility() == View.VISIBLE && list.getChildCount() == rows) {
                return;
            }
        }
        throw new AssertionError("panel not shown with " + rows + " rows: " + names(panel));
    }

    @Test
    public void appTakenFromTheBarIsOfferedNoMoreAndTheNextPositionShows() throws Exception {
        homeController = Robolectric.buildActivity(WzKtzActivity.class).setup();
        WzKtzActivity home = homeController.get();
        idle(500);

        RelativeLayout host = new RelativeLayout(home);
        View root = new View(home);
        host.addView(root, new RelativeLayout.LayoutParams(-1, -1));
        View bar = new View(home);
        host.addView(bar, new RelativeLayout.LayoutParams(-1, 100));
        SlidingDrawer drawer = new SlidingDrawer(home, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.handle, "@id/iv_close")
                .addAttribute(android.R.attr.content, "@id/recyclerview")
                .build());
        View handle = new View(home);
        handle.setId(R.id.iv_close);
        drawer.addView(handle, new ViewGroup.LayoutParams(-1, 10));
        FrameLayout content = new FrameLayout(home);
        content.setId(R.id.recyclerview);
        drawer.addView(content, new ViewGroup.LayoutParams(-1, -1));
        // as the layout inflater does: the drawer finds its handle and content once its children stand
        java.lang.reflect.Method finish = SlidingDrawer.class.getDeclaredMethod("onFinishInflate");
        finish.setAccessible(true);
        finish.invoke(drawer);
        host.addView(drawer, new RelativeLayout.LayoutParams(-1, -1));
        View[] panels = {new BottomAppView(home), new BottomTaskView(home), new BottomSignView(home),
                new BottomOtherSignView(home), new BottomLaborView(home), new BottomNewerView(home),
                new BottomVoiceAdView(home), new BottomTaskEarnView(home), new BottomOtherLaborView(home),
                new BottomGameEarnView(home), new BottomWxReadView(home)};
        int[] ids = {R.id.layout_app, R.id.layout_task, R.id.layout_sign, R.id.layout_other_sign, R.id.layout_labor,
                R.id.layout_newer, R.id.layout_voice_ad, R.id.layout_task_earn, R.id.layout_other_labor,
                R.id.layout_game_earn, R.id.layout_wxread};
        for (int i = 0; i < panels.length; i++) {
            panels[i].setId(ids[i]);
            content.addView(panels[i]);
        }
        ((ViewGroup) home.findViewById(android.R.id.content)).addView(host);

        manager = new OneKeyEarnManager();
        manager.init(home, drawer, content, root, bar);

        View apps = content.findViewById(R.id.layout_app);
        waitShown(apps, 3);
        assertEquals(java.util.Arrays.asList("速赚小游戏", "步步有钱", "看点头条"), names(apps));

        // the first app, checked as the bar opens, taken: the next position (task earn) offers the others
        apps.findViewById(R.id.btn_get).performClick();
        View taskEarn = content.findViewById(R.id.layout_task_earn);
        waitShown(taskEarn, 2);
        assertEquals(java.util.Arrays.asList("步步有钱", "看点头条"), names(taskEarn));
        assertTrue(apps.getVisibility() == View.GONE);
    }
}
