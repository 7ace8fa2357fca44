package com.hz.wzsdk.labor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.hz.lib.xutil.XUtil;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.quick.QuickRouter;
import com.hz.wzsdk.labor.bll.LaborQuickProcessor;
import com.hz.wzsdk.media.api.MediaSDKInitProcessor;
import com.lorreza.push.server.ApiServer;
import com.tencent.mmkv.MMKV;

import java.time.Duration;

/**
 * Enters a task wall as the program does: the home sends the router the wall's route code, which
 * LaborQuickProcessor (registered by the manifest's MediaSDKInitProcessor) handles with the app's keys
 * of that SDK (as the shipped content config asset gives them) and the signed-in user of the API server
 * replacement.
 */
public final class LaborEntry {
    private LaborEntry() {
    }

    /** Opens the home, signs the user in and sends the code from the home; answers the home. */
    public static com.lorreza.push.ui.activity.WzKtzActivity start(String code) throws Exception {
        com.lorreza.push.ui.activity.WzKtzActivity home = home(org.robolectric.RuntimeEnvironment.getApplication());
        prepare(home);
        open(home, code);
        return home;
    }

    /** The app's config (the shipped assets) and init processor and the signed-in user, whose info it answers. */
    public static com.hz.wzsdk.core.entity.MineInfo prepare(Activity host) throws Exception {
        Application app = (Application) host.getApplicationContext();
        ApiServer.forTests();
        MMKV.initialize(app);
        SdkCore.getInstance().preInit(app);
        XUtil.init(app);
        TokenManager.setChannelId("10012");
        ContentConfig.init(app);
        boolean registered = false;
        for (QuickRouter r : QuickManager.INSTANCE.getQuickProcessores()) {
            registered |= r instanceof LaborQuickProcessor;
        }
        if (!registered) {
            new MediaSDKInitProcessor().onAppCreate(app);
        }
        // the storage permission the walls ask for first
        shadowOf(app).grantPermissions(PermissionUtils.getExternalStorageAndReadPhonePermission(app));
        long end = System.currentTimeMillis() + 8000;
        while (UserInfoManager.getInstance().getUserInfo() == null && System.currentTimeMillis() < end) {
            UserInfoManager.getInstance().refreshUserInfo();
            for (int i = 0; i < 10 && UserInfoManager.getInstance().getUserInfo() == null; i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        if (UserInfoManager.getInstance().getUserInfo() == null) {
            throw new AssertionError("no user from the API server replacement");
        }
        return UserInfoManager.getInstance().getUserInfo();
    }

    /** The app's home, over which the router opens the walls' pages, with the routers of the home. */
    public static com.lorreza.push.ui.activity.WzKtzActivity home(Application app) throws Exception {
        // a device's app info names the main process after the package; Robolectric's names none
        app.getApplicationInfo().processName = app.getPackageName();
        // what the launcher does first: App.initSdk, which creates the manifest's init processors
        String url = ApiServer.forTests().url();
        ApiServer.forTests().reset();
        com.hz.wzsdk.common.http.ApiConfig.getInstance().init();
        long ready = System.currentTimeMillis() + 5000;
        while (!url.equals(com.hz.wzsdk.common.http.ApiConfig.getInstance().getCurrentBaseUrl()) && System.currentTimeMillis() < ready) {
            Thread.sleep(20);
        }
        com.lorreza.push.App.initSdk(app, new com.hz.wzsdk.core.api.WZSDK.IWZSDKInitListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String msg) {
            }
        });
        // the ad SDK registers its activity tracker once, on the application of the JVM's first test
        app.registerActivityLifecycleCallbacks(new com.hz.ad.sdk.lifecycle.AdTarget());
        com.lorreza.push.ui.activity.WzKtzActivity activity =
                org.robolectric.Robolectric.buildActivity(com.lorreza.push.ui.activity.WzKtzActivity.class).setup().get();
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return activity;
    }

    /** A screen sends the router the code. */
    public static void open(Activity host, String code) throws Exception {
        // the router's guard against a double tap forgets the last tap
        java.lang.reflect.Field last = com.hz.lib.xutil.common.ClickUtils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        // what the home started before: the next screens started are the wall's
        while (shadowOf(host.getApplication()).getNextStartedActivity() != null) {
        }
        QuickManager.INSTANCE.startWithAndroid(host, code, "");
        shadowOf(Looper.getMainLooper()).idle();
    }
}
