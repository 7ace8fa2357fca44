package com.lorreza.push.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.task.sdk.R;
import com.hz.task.sdk.ui.home.TaskHomeFragment;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.media.ktz.ui.KTZEarnFragment;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.core.api.WZSDK;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.lorreza.push.App;
import com.lorreza.push.server.ApiServer;
import com.google.gson.Gson;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.telsaria.jtrw.mzqjtrw.activity.MzqJtrwWebActivity;
import com.telsaria.jtrw.server.MzqTaskServer;
import com.alnenix.support.ApiUrls;
import org.robolectric.shadows.ShadowActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The routers that the manifest's init processors register, as the launcher's App.initSdk
 * creates them, each opening its screen from a route code sent from the home: the task center
 * (SDK_INIT_PROCESSOR_4) with the API server replacement's tasks, the media earn page
 * (SDK_INIT_PROCESSOR_2) and, through the labor router it registers too, a task-wall SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRouterProcessorsTest {

    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            SystemClock.sleep(50);
        }
    }

    /** What the launcher does: App.initSdk, which creates the manifest's init processors. */
    static void initSdk(Application app) throws Exception {
        String url = ApiServer.forTests().url();
        ApiConfig.getInstance().init();
        long ready = System.currentTimeMillis() + 5000;
        while (!url.equals(ApiConfig.getInstance().getCurrentBaseUrl()) && System.currentTimeMillis() < ready) {
            Thread.sleep(20);
        }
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
    }

    private static WzKtzActivity openHome() throws Exception {
        ApiServer.forTests().reset();
        initSdk(RuntimeEnvironment.getApplication());
        WzKtzActivity home = Robolectric.buildActivity(WzKtzActivity.class).setup().get();
        idle(500);
        SystemClock.sleep(400);
        return home;
    }

    @Test
    public void aMediaCodeFromTheHomeOpensItsEarnPage() throws Exception {
        WzKtzActivity home = openHome();

        QuickManager.INSTANCE.startWithAndroid(home, "OPEN_SHORTVIDEO_PUSHAD_EARN", "");
        idle(1000);

        KTZEarnFragment earn = find(home.getSupportFragmentManager(), KTZEarnFragment.class);
        assertNotNull("the short-video earn page is shown", earn);
        assertEquals(ContentConfig.mBaseFinalBean.getUrlConstants().getKtzUrl(), earn.getSupportArguments().getString("url"));
        assertEquals(ApiServer.forTests().url() + "/h5", KTZEarnFragment.url);
    }

    /** A labor code from the home enters its task-wall SDK (the task hall of com.telsaria). */
    @Test
    public void aLaborCodeFromTheHomeEntersItsTaskWall() throws Exception {
        MzqTaskServer mzq = new MzqTaskServer();
        System.setProperty(ApiUrls.BASE_URL_PROPERTY, mzq.start());
        try {
            mzq.addApp("app1", "secret1");
            // the app's keys of that SDK, as the content config gives them
            ContentConfig.mTTConfigBean = new Gson().fromJson(
                    "{\"kandianconfig\":{\"appId\":\"app1\",\"secretKey\":\"secret1\"}}", ContentConfig.TTConfigBean.class);
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(PermissionUtils.getExternalStorageAndReadPhonePermission(app));
            WzKtzActivity home = openHome();
            long end = System.currentTimeMillis() + 8000;
            while (UserInfoManager.getInstance().getUserInfo() == null && System.currentTimeMillis() < end) {
                UserInfoManager.getInstance().refreshUserInfo();
                idle(300);
            }
            assertNotNull("the server's user", UserInfoManager.getInstance().getUserInfo());

            QuickManager.INSTANCE.startWithAndroid(home, "OPEN_HELPEACH_EARN", "");
            idle(500);
            ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
            assertNotNull("the task wall's page is started", next);
            assertEquals(MzqJtrwWebActivity.class.getName(), next.intent.getComponent().getClassName());
        } finally {
            mzq.stop();
            System.clearProperty(ApiUrls.BASE_URL_PROPERTY);
        }
    }

    @Test
    public void aTaskCodeFromTheHomeOpensTheTaskCenterWithTheServersTasks() throws Exception {
        WzKtzActivity home = openHome();

        QuickManager.INSTANCE.startWithAndroid(home, "TASK_HALL", "");
        idle(2000);

        TaskHomeFragment center = find(home.getSupportFragmentManager(), TaskHomeFragment.class);
        assertNotNull("the task center is shown", center);
        RecyclerView list = ((CustomRecyclerView) center.getView().findViewById(R.id.rcv)).getRecyclerView();
        long end = System.currentTimeMillis() + 8000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            idle(200);
        }
        assertEquals("the server's eight tasks", 8, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertNotNull(first);
        assertEquals("记账助手", ((TextView) first.itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
            T inChild = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inChild != null) {
                return inChild;
            }
        }
        return null;
    }
}
