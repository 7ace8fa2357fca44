package com.lorreza.push.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hz.lib.xutil.XUtil;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.ui.dialog.bonus.BonusBaseDialog;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.server.ServerState;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the home starts: the timed red packet (with the server's dynamic config, a packet every
 * 1.5 s, taken at once, the home shows it and taking it pays its coins) and the start's notice.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStartsTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void initSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        SdkCore.getInstance().preInit(app);
        XUtil.init(app);
        TokenManager.setChannelId("10012");
        ContentConfig.init(app);
        AdConfig.init();
        // the launcher's App.initSdk
        HomeRouterProcessorsTest.initSdk(app);
    }

    /** The start (the Application's WZSDK.preInit) sets the two daily alarms of AlarmReceiver. */
    @Test
    public void theStartSetsTheDailyAlarms() {
        Application app = RuntimeEnvironment.getApplication();
        java.util.Set<String> actions = new java.util.HashSet<>();
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf(app.getSystemService(android.app.AlarmManager.class)).getScheduledAlarms()) {
            actions.add(shadowOf(alarm.operation).getSavedIntent().getAction());
        }
        assertTrue("the midnight device report", actions.contains(com.hz.wzsdk.core.receiver.AlarmReceiver.ZERO_REFRESH_ACTION));
        assertTrue("the five past midnight risk check", actions.contains(com.hz.wzsdk.core.receiver.AlarmReceiver.FIVE_REFRESH_ACTION));
    }

    /** A push notification opened (the push receiver) starts the app's main action, the home. */
    @Test
    public void aPushOpenedOpensTheHome() {
        Application app = RuntimeEnvironment.getApplication();
        new com.hz.wzsdk.core.jpush.MyJpushReceiver().onNotifyMessageOpened(app, new cn.jpush.android.api.NotificationMessage());
        android.content.Intent started = shadowOf(app).getNextStartedActivity();
        android.content.pm.ResolveInfo home = app.getPackageManager().resolveActivity(started, 0);
        assertTrue("an activity takes the main action", home != null);
        assertEquals(WzKtzActivity.class.getName(), home.activityInfo.name);
    }

    /**
     * The version check (the settings page's) keeps the server's new version; once the update is
     * installed, the package-replaced broadcast (PackageChangeReceiver) reports that version.
     */
    @Test
    public void anInstalledUpdateReportsItsVersion() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        ServerState.Version version = new ServerState.Version();
        version.versionId = 42;
        version.versionName = "2.0";
        version.isUpdate = 1;
        server.state().setVersion(version);
        initSdk();
        android.app.Activity home = Robolectric.buildActivity(WzKtzActivity.class).setup().get();
        com.hz.wzsdk.core.api.DialogApi.getInstance().checkUpdate(home, null, false);
        String key = ContentConfig.mBaseFinalBean.getSpConstants().getNew_app_version_id();
        waitFor(() -> com.hz.lib.xutil.data.SPUtils.getInt(key, 0) == 42);
        assertEquals("the check keeps the new version", 42, com.hz.lib.xutil.data.SPUtils.getInt(key, 0));

        // the system's broadcast to the manifest's receiver (the test runner matches no data scheme)
        new com.hz.wzsdk.core.receiver.PackageChangeReceiver().onReceive(home, new android.content.Intent(
                android.content.Intent.ACTION_PACKAGE_REPLACED, android.net.Uri.parse("package:" + home.getPackageName())));
        waitFor(() -> server.state().get("version.installed") != null);
        assertEquals(42, server.state().get("version.installed"));
    }

    /** The server's notice shows over the home; "not again" keeps it from the user from then on. */
    @Test
    public void theHomeShowsTheStartsNotice() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        java.util.Map<String, Object> notice = new java.util.LinkedHashMap<>();
        notice.put("id", 7);
        notice.put("title", "新版上线");
        notice.put("content", "任务大厅上新了");
        server.state().put("notices", new java.util.ArrayList<>(java.util.List.of(notice)));
        initSdk();
        Robolectric.buildActivity(WzKtzActivity.class).setup();
        Dialog[] shown = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof com.hz.wzsdk.core.ui.dialog.SplashNoticeDialog && d.isShowing()) {
                    shown[0] = d;
                }
            }
            return shown[0] != null;
        });
        assertTrue("the notice shows", shown[0] != null);
        assertEquals("新版上线", ((android.widget.TextView) shown[0].findViewById(com.lorreza.push.R.id.tv_notice_title)).getText().toString());
        shown[0].findViewById(com.lorreza.push.R.id.btn_not_notice).performClick();
        String seen = "notices.seen." + server.state().devices().get(0).user.memberId;
        waitFor(() -> server.state().get(seen) != null && !((java.util.List<?>) server.state().get(seen)).isEmpty());
        assertEquals(java.util.List.of(7), server.state().get(seen));
    }

    @Test
    public void theHomeShowsTheTimedRedPacket() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        JsonObject config = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("src/main/assets/wz_dynamic_config.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject appIn = config.getAsJsonObject("appIn");
        appIn.addProperty("timingRdSenceHBInterNum", 1500);
        appIn.addProperty("timingRdSenceHBNumDirect", 1);
        appIn.addProperty("timingRewardSenceHBNumWVideo", 0);
        server.state().put("config.v3", config.toString());

        // the launcher's App.initSdk fetches the dynamic config before the home opens
        initSdk();
        waitFor(() -> DynamicConfigManager.getInstance().getConfig() != null
                && DynamicConfigManager.getInstance().getConfig().getAppIn().getTimingRdSenceHBInterNum() == 1500);

        Robolectric.buildActivity(WzKtzActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BonusBaseDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog packet = ShadowDialog.getLatestDialog();
        assertTrue("the timed red packet shows", packet instanceof BonusBaseDialog && packet.isShowing());
        java.lang.reflect.Field button = BonusBaseDialog.class.getDeclaredField("buttonView");
        button.setAccessible(true);
        ((View) button.get(packet)).performClick();
        BooleanSupplier paid = () -> {
            for (ServerState.Device d : server.state().devices()) {
                for (ServerState.LedgerEntry e : server.state().ledger(d.user)) {
                    if (e.gold > 0) {
                        return true;
                    }
                }
            }
            return false;
        };
        waitFor(paid);
        assertTrue("its coins are paid", paid.getAsBoolean());
    }
}
