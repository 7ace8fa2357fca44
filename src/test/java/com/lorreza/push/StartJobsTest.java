package com.lorreza.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.core.ui.activity.HZWzLoginActivity;
import com.hz.wzsdk.core.ui.dialog.CheckVersionDialog;
import com.hz.wzsdk.core.ui.dialog.PermissionDialog;
import com.hz.wzsdk.core.ui.dialog.PrivacyDialog;
import com.hz.wzsdk.core.ui.dialog.login.LoginCheckBlackDialog;
import com.hz.wzsdk.ui.ui.dialog.CommonFailTipsDialog;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.server.ServerState;
import com.lorreza.push.ui.activity.WzKtzActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The start's jobs, from the launcher (AppActivity) as the manifest joins it, against the API
 * server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private ApiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.forTests();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        // One process runs one init; each test here is a new start of the app.
        com.hz.wzsdk.core.api.WZSDK.setHasInit(false);
    }

    private void runUntil(BooleanSupplier done, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private Dialog shown(Class<?> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    private void click(Dialog dialog, String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View v = dialog.getWindow().getDecorView().findViewById(id);
        assertNotNull(idName, v);
        v.performClick();
    }

    /**
     * The next activity of this app that was started (the permission request's own screen is not
     * one).
     */
    private Intent started(Activity activity) {
        Intent i;
        while ((i = shadowOf(app).getNextStartedActivity()) != null || (i = shadowOf(activity).getNextStartedActivity()) != null) {
            if (i.getComponent() != null) {
                return i;
            }
        }
        return null;
    }

    private void agreeAndGrant(AppActivity activity) throws InterruptedException {
        runUntil(() -> shown(PrivacyDialog.class) != null, 3000);
        click(shown(PrivacyDialog.class), "btn_agree");
        runUntil(() -> shown(PermissionDialog.class) != null, 3000);
        click(shown(PermissionDialog.class), "btn_agree");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("permissions are asked", request);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    private Intent runToNextActivity(AppActivity activity) throws InterruptedException {
        final Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = started(activity)) != null, 25000);
        return next[0];
    }

    @Test
    public void firstLaunchShowsPrivacyDialog() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        runUntil(() -> shown(PrivacyDialog.class) != null, 3000);
        assertNotNull(shown(PrivacyDialog.class));
    }

    @Test
    public void agreeGoesThroughToHome() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        agreeAndGrant(activity);
        assertTrue(SPUtils.getBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_has_agree_protocol(), false));
        Intent next = runToNextActivity(activity);
        assertNotNull("the app goes on from the splash", next);
        assertEquals(WzKtzActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(server.calls().contains("/app/api/wz/app/version/check"));
    }

    @Test
    public void knownUserGoesToLogin() throws Exception {
        server.state().newUsersAreNew = 0;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        agreeAndGrant(activity);
        Intent next = runToNextActivity(activity);
        assertNotNull(next);
        assertEquals(HZWzLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    private static class ExitTrapped extends SecurityException {
    }

    @Test
    @SuppressWarnings("removal")
    public void refusingPrivacyEndsTheApp() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        runUntil(() -> shown(PrivacyDialog.class) != null, 3000);
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitTrapped();
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            click(shown(PrivacyDialog.class), "btn_not_agree");
        } catch (ExitTrapped e) {
            // the process would end here
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals("the privacy dialog closes", null, shown(PrivacyDialog.class));
        assertFalse(SPUtils.getBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_has_agree_protocol(), false));
    }

    @Test
    public void laterLaunchSkipsPrivacy() throws Exception {
        SPUtils.putBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_has_agree_protocol(), true);
        shadowOf(app).grantPermissions(PermissionUtils.getAllPermission(app));
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        Intent next = runToNextActivity(activity);
        assertEquals(null, shown(PrivacyDialog.class));
        assertEquals(null, shown(PermissionDialog.class));
        assertNotNull(next);
    }

    /** A later launch whose dynamic config asks for one splash shows the splash ad at the start; a tap ends it and the app goes home. */
    @Test
    public void laterLaunchShowsTheSplashAdThenGoesHome() throws Exception {
        server.state().put("config.v3", "{\"appIn\":{\"openScreenConf\":{\"doubleSplash\":1}}}");
        SPUtils.putBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_has_agree_protocol(), true);
        shadowOf(app).grantPermissions(PermissionUtils.getAllPermission(app));
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        View[] ad = new View[1];
        runUntil(() -> (ad[0] = activity.getWindow().getDecorView().findViewWithTag("standin_ad")) != null, 15000);
        assertNotNull("the splash ad shows", ad[0]);
        ad[0].performClick();
        Intent next = runToNextActivity(activity);
        assertNotNull(next);
        assertEquals(WzKtzActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedInitOffersRetryThatInitsAgain() throws Exception {
        server.state().failDeviceInits(1);
        SPUtils.putBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_has_agree_protocol(), true);
        shadowOf(app).grantPermissions(PermissionUtils.getAllPermission(app));
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        runUntil(() -> shown(CommonFailTipsDialog.class) != null, 15000);
        Dialog retry = shown(CommonFailTipsDialog.class);
        assertNotNull(retry);
        click(retry, "tv_get");
        Intent next = runToNextActivity(activity);
        assertNotNull("after the retry the app goes on", next);
    }

    @Test
    public void blockedLoginShowsBlackDialog() throws Exception {
        server.state().setBanLogin(1);
        SPUtils.putBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_has_agree_protocol(), true);
        shadowOf(app).grantPermissions(PermissionUtils.getAllPermission(app));
        Robolectric.buildActivity(AppActivity.class).setup();
        runUntil(() -> shown(LoginCheckBlackDialog.class) != null, 15000);
        assertNotNull(shown(LoginCheckBlackDialog.class));
    }

    @Test
    public void offeredUpdateShowsUpdateDialog() throws Exception {
        ServerState.Version v = new ServerState.Version();
        v.versionId = 99999;
        v.versionName = "9.9.9";
        v.isUpdate = 1;
        server.state().setVersion(v);
        SPUtils.putBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_has_agree_protocol(), true);
        shadowOf(app).grantPermissions(PermissionUtils.getAllPermission(app));
        Robolectric.buildActivity(AppActivity.class).setup();
        runUntil(() -> shown(CheckVersionDialog.class) != null, 25000);
        assertNotNull(shown(CheckVersionDialog.class));
    }

    /** An update check that answers only once the splash has ended still shows its update dialog. */
    @Test
    public void anUpdateCheckAnsweredAfterTheSplashStillShowsTheUpdateDialog() throws Exception {
        ServerState.Version v = new ServerState.Version();
        v.versionId = 99999;
        v.versionName = "9.9.9";
        v.isUpdate = 1;
        server.state().setVersion(v);
        String path = "/app/api/wz/app/version/check";
        java.lang.reflect.Field routes = ApiServer.class.getDeclaredField("wzRoutes");
        routes.setAccessible(true);
        com.lorreza.push.server.Route check = ((java.util.Map<String, com.lorreza.push.server.Route>) routes.get(server)).get(path);
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        server.route(path, (req, state) -> {
            answer.await(60, java.util.concurrent.TimeUnit.SECONDS);
            return check.handle(req, state);
        });
        try {
            SPUtils.putBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_has_agree_protocol(), true);
            shadowOf(app).grantPermissions(PermissionUtils.getAllPermission(app));
            AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
            // the splash ends (its ads over, the home page preloaded) while the check still waits
            java.lang.reflect.Field ad = AppActivity.class.getDeclaredField("hasFinishAd");
            java.lang.reflect.Field web = AppActivity.class.getDeclaredField("hasPreloadWebFinish");
            ad.setAccessible(true);
            web.setAccessible(true);
            runUntil(() -> {
                try {
                    return ad.getBoolean(activity) && web.getBoolean(activity);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }, 25000);
            runUntil(() -> false, 1000);
            answer.countDown();
            runUntil(() -> shown(CheckVersionDialog.class) != null, 25000);
            assertNotNull("the update is offered, not a splash left waiting", shown(CheckVersionDialog.class));
        } finally {
            answer.countDown();
            server.route(path, check);
        }
    }

    @Test
    public void acceptedUpdateDownloadsAndOpensInstaller() throws Exception {
        server.file("/app/update.apk", java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("target/resources.ap_")));
        ServerState.Version v = new ServerState.Version();
        v.versionId = 99999;
        v.versionName = "9.9.9";
        v.isUpdate = 1;
        v.downloadUrl = server.url() + "/app/update.apk";
        server.state().setVersion(v);
        SPUtils.putBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_has_agree_protocol(), true);
        shadowOf(app).grantPermissions(PermissionUtils.getAllPermission(app));
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // Robolectric binds no service by itself: FileDownloader's service as Android would bind it.
        Intent svc = new Intent(app, com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(svc, svc.getComponent(),
                Robolectric.buildService(com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class, svc).create().get().onBind(svc));
        Robolectric.buildActivity(AppActivity.class).setup();
        runUntil(() -> shown(CheckVersionDialog.class) != null, 25000);
        click(shown(CheckVersionDialog.class), "tv_right_red");
        final Intent[] install = new Intent[1];
        runUntil(() -> {
            Intent i;
            while (install[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null) {
                install[0] = "application/vnd.android.package-archive".equals(i.getType()) ? i : null;
            }
            return install[0] != null;
        }, 25000);
        assertNotNull("the downloaded APK goes to the installer", install[0]);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
    }
}
