package com.hz.wzsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.XUtil;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.quick.QuickRouter;
import com.hz.wzsdk.ui.processor.WzQuickProcessor;
import com.hz.wzsdk.ui.processor.WzSDKInitProcessor;
import com.hz.wzsdk.ui.ui.fragments.collect.CollectFragment;
import com.hz.wzsdk.ui.ui.fragments.product.ProductDetailFragment;
import com.hz.wzsdk.ui.ui.fragments.rank.RankListFragment;
import com.lorreza.push.bll.KtzSDKInitProcessor;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.ui.activity.WzKtzActivity;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/**
 * The product pages over the home, as the home's router opens them: a rank row opens its
 * product's page, whose favourite button keeps it for the collect page.
 */
@RunWith(RobolectricTestRunner.class)
public class WzProductPagesTest {
    private ActivityController<WzKtzActivity> homeController;

    @After
    public void tearDown() {
        if (homeController != null) {
            homeController.pause().stop().destroy();
            idle(100);
        }
    }

    @Test
    public void aRankRowOpensTheProductWhichIsKeptAsFavourite() throws Exception {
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
        boolean home = false, wz = false;
        for (QuickRouter r : QuickManager.INSTANCE.getQuickProcessores()) {
            home |= r instanceof com.lorreza.push.bll.KtzQuickProcessor;
            wz |= r instanceof WzQuickProcessor;
        }
        if (!home) new KtzSDKInitProcessor().onAppCreate(app);
        if (!wz) new WzSDKInitProcessor().onAppCreate(app);
        homeController = Robolectric.buildActivity(WzKtzActivity.class).setup();
        WzKtzActivity activity = homeController.get();
        idle(500);

        QuickManager.INSTANCE.startWithAndroid(activity, "RANK_PROFIT_ALL", "");
        RankListFragment rank = await(activity, RankListFragment.class);
        RecyclerView list = ((CustomRecyclerView) rank.getView().findViewById(R.id.rcv)).getRecyclerView();
        long end = System.currentTimeMillis() + 8000;
        while (list.getAdapter().getItemCount() < 2 && System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(50);
        }
        // the router drops a second start within 300 ms of the last
        idle(500);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        list.getChildAt(1).findViewById(R.id.rl_main).performClick();
        ProductDetailFragment detail = await(activity, ProductDetailFragment.class);
        TextView name = detail.getView().findViewById(R.id.tv_app_name);
        RecyclerView alike = detail.getView().findViewById(R.id.rcv_alike);
        end = System.currentTimeMillis() + 8000;
        while ((name.length() == 0 || alike.getAdapter().getItemCount() == 0) && System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(50);
        }
        assertEquals("the fourth place", "斗地主", name.getText().toString());
        assertEquals("the other games of its kind", 2, alike.getAdapter().getItemCount());

        TextView collect = detail.getView().findViewById(R.id.tv_collect);
        collect.performClick();
        end = System.currentTimeMillis() + 8000;
        while (!collect.isSelected() && System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(50);
        }
        assertEquals("已收藏", collect.getText().toString());
        idle(500);
        QuickManager.INSTANCE.startWithAndroid(activity, "COLLECT", "");
        CollectFragment kept = await(activity, CollectFragment.class);
        RecyclerView rows = ((CustomRecyclerView) kept.getView().findViewById(R.id.rcv)).getRecyclerView();
        end = System.currentTimeMillis() + 8000;
        while (rows.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(50);
        }
        List<?> data = ((com.hz.wzsdk.common.base.RVAdapter<?>) rows.getAdapter()).getData();
        Object row = data.get(0);
        assertEquals(1009, (int) (Integer) row.getClass().getMethod("getAppId").invoke(row));

        // the recommended-nodes dialog's row sends PRODUCT_DETAIL_NEW with its app id: the same page
        idle(500);
        com.hz.wzsdk.core.ui.dialog.RecommendedNodesNewDialog offer = new com.hz.wzsdk.core.ui.dialog.RecommendedNodesNewDialog(activity,
                new com.google.gson.Gson().fromJson("{\"appId\":1009,\"appName\":\"斗地主\"}",
                        com.hz.wzsdk.core.entity.RecommendNodesBean.ListBean.class));
        offer.show();
        idle(500);
        offer.findViewById(com.hz.wzsdk.core.R.id.tv_try).performClick();
        ProductDetailFragment offered = null;
        end = System.currentTimeMillis() + 8000;
        while (offered == null && System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(50);
            offered = findOther(activity.getSupportFragmentManager(), detail);
        }
        assertNotNull("the offered app's page is shown", offered);
        assertEquals(1009, offered.getArguments().getInt("appId"));
    }

    private static ProductDetailFragment findOther(androidx.fragment.app.FragmentManager fm, ProductDetailFragment shown) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ProductDetailFragment && f != shown && f.getView() != null) {
                return (ProductDetailFragment) f;
            }
            ProductDetailFragment child = findOther(f.getChildFragmentManager(), shown);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private static <T extends Fragment> T await(WzKtzActivity activity, Class<T> page) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(50);
            T f = WzScreensRoutesTest.find(activity.getSupportFragmentManager(), page);
            if (f != null && f.getView() != null) {
                return f;
            }
        }
        assertNotNull(page.getSimpleName() + " is shown", null);
        return null;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
