package com.telsaria.jtrw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alnenix.support.ApiUrls;
import com.alnenix.support.MonitorController;
import com.alnenix.support.NetThreadPool;
import com.alnenix.support.SdkInitializer;
import com.alnenix.support.ThreadPoolHelper;
import com.alnenix.support.WebViewController;
import com.telsaria.jtrw.mzqjtrw.image.ImageSaveController;
import com.telsaria.jtrw.impl.IMzqEntrance;
import com.telsaria.jtrw.mzqjtrw.MzqEntranceProvider;
import com.telsaria.jtrw.mzqjtrw.activity.MzqJtrwWebActivity;
import com.telsaria.jtrw.mzqjtrw.callback.StatusCallback;
import com.telsaria.jtrw.mzqjtrw.service.AppMonitorService;
import com.telsaria.jtrw.mzqjtrw.service.ScreenShotHelperService;
import com.telsaria.jtrw.sobot.SobotMainActivity;
import com.telsaria.jtrw.server.MzqTaskServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import app.sdk.core.prefs.SdkPreferences;

/**
 * The task SDK entered from its route code (OPEN_HELPEACH_EARN: LaborQuickProcessor.openMzqTask) or,
 * for its rules, as openMzqTask enters it, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class MzqTaskTwbTest {

    private final MzqTaskServer server = new MzqTaskServer();
    private Activity host;

    @Before
    public void setUp() throws Exception {
        System.setProperty(ApiUrls.BASE_URL_PROPERTY, server.start());
        server.addApp("app1", "secret1");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // the SDK keeps its user and init flags for the process; each test starts as a new install
        SdkPreferences.instance = null;
        SdkInitializer.primaryInitDone = false;
        SdkInitializer.secondaryInitDone = false;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // the pages' SDK init (the general pool, then the network pool) ends against this test's
        // server, and what it posts to its page runs in this test
        waitFor(() -> ThreadPoolHelper.threadPool.getActiveCount() + ThreadPoolHelper.workQueue.size()
                + NetThreadPool.executor.getActiveCount() == 0 ? Boolean.TRUE : null);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty(ApiUrls.BASE_URL_PROPERTY);
    }

    private IMzqEntrance entrance() {
        return MzqEntranceProvider.createEntrance(host)
                .agreePrivacyStrategy(true)
                .setAppId("app1")
                .setAppSecret("secret1")
                .setHeadPortrait("")
                .setNickName("小明")
                .setOaId("oaid-1")
                .setUserId("u1");
    }

    @Test
    public void theRouteCodeShowsTheTaskHall_whoseTaskIsTakenHandedInAfterItsTimeAndPaid() throws Exception {
        MzqTaskServer.Task task = server.addTask(MzqTaskServer.PROGRAM_APP_ID, "浏览商品", 80);
        task.seconds = 1;
        // the app's keys of this SDK, as the shipped content config gives them
        Activity home = com.hz.wzsdk.labor.LaborEntry.start("OPEN_HELPEACH_EARN");
        Intent next = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MzqJtrwWebActivity.class.getName(), next.getComponent().getClassName());

        MzqJtrwWebActivity page = Robolectric.buildActivity(MzqJtrwWebActivity.class, next).setup().get();
        android.webkit.WebView webView = (android.webkit.WebView) page.webView.getWebView();
        String url = waitFor(() -> shadowOf(webView).getLastLoadedUrl());
        assertEquals(server.baseUrl() + "/h5/mission", url);
        String userId = SdkPreferences.getInstance().getUserId(page);
        assertTrue(userId.length() > 0);
        // what the page reads through its bridge ("actionlistner")
        ImageSaveController bridge = ((WebViewController) page.webView).jsBridge;
        assertEquals(userId, new org.json.JSONObject(bridge.getUserInfo()).getString("id"));
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("任务大厅") && html.contains("/h5/api/") && html.contains("领取") && html.contains("actionlistner.startCountDownService"));
        }
        // what the hall's script sends for the user (its id read through the bridge): the list, a tap on
        // the task's 领取, then on its 提交
        String listed = post(server.baseUrl() + "/h5/api/list", userId, 0);
        assertTrue(listed, listed.contains("浏览商品") && listed.contains("\"status\":0"));
        assertTrue(post(server.baseUrl() + "/h5/api/take", userId, task.id).contains("\"code\":200"));
        assertEquals(99, task.places);
        assertTrue(post(server.baseUrl() + "/h5/api/submit", userId, task.id).contains("任务时间未到"));
        Thread.sleep(1100);
        String paid = post(server.baseUrl() + "/h5/api/submit", userId, task.id);
        assertTrue(paid, paid.contains("\"reward\":80"));
        assertEquals(80, server.coins(userId));
        assertTrue(post(server.baseUrl() + "/h5/api/list", userId, 0).contains("\"status\":2"));
    }

    private static String post(String url, String userId, int missionId) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"userId\":\"" + userId + "\",\"missionId\":" + missionId + "}").getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void openTask_withoutAppId_saysSoAndOpensNothing() {
        MzqEntranceProvider.createEntrance(host).setAppSecret("secret1").setUserId("u1").openTask();
        assertNull(shadowOf(host).getNextStartedActivityForResult());
        assertEquals("未配置appId", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadTaskList_reportsTheServersTasks_andAWrongSecretAsAnError() throws Exception {
        server.addTask("app1", "下载体验", 120);
        final List<String> statuses = new CopyOnWriteArrayList<>();
        StatusCallback callback = new StatusCallback() {
            @Override
            public void onStatus(int code, String data) {
                statuses.add(code + ":" + data);
            }

            @Override
            public void onFailure(Exception e, String msg) {
                statuses.add("failure");
            }
        };
        entrance().setApiDataCallBackListener(callback).loadTaskList();
        String answer = waitFor(() -> statuses.isEmpty() ? null : statuses.get(0));
        assertTrue(answer, answer.startsWith("200:") && answer.contains("下载体验"));

        statuses.clear();
        SdkInitializer.primaryInitDone = false;
        SdkPreferences.instance = null;
        MzqEntranceProvider.createEntrance(RuntimeEnvironment.getApplication()).setAppId("app1").setAppSecret("wrong")
                .setUserId("u2").setApiDataCallBackListener(callback).loadTaskList();
        String error = waitFor(() -> statuses.isEmpty() ? null : statuses.get(0));
        assertTrue(error, error.startsWith("401:") && error.contains("appId或appSecret错误"));
    }

    @Test
    public void aTaskListAnsweredAfterRelease_reachesNoListener() throws Exception {
        server.addTask("app1", "下载体验", 120);
        final List<String> statuses = new CopyOnWriteArrayList<>();
        StatusCallback callback = new StatusCallback() {
            @Override
            public void onStatus(int code, String data) {
                statuses.add(code + ":" + data);
            }

            @Override
            public void onFailure(Exception e, String msg) {
                statuses.add("failure");
            }
        };
        shadowOf(Looper.getMainLooper()).idle();
        IMzqEntrance entrance = entrance().setApiDataCallBackListener(callback);
        entrance.loadTaskList();
        // the list's answer is on its way to the main thread when the host closes and releases the SDK
        waitForAnswerQueued();
        entrance.release();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(statuses.toString(), statuses.isEmpty());
    }

    private static void waitForAnswerQueued() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle() && ThreadPoolHelper.threadPool.getActiveCount()
                    + ThreadPoolHelper.workQueue.size() + NetThreadPool.executor.getActiveCount() == 0) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void countDownService_startedFromThePage_countsTheSecondsDown() throws Exception {
        entrance().openTask();
        MzqJtrwWebActivity page = Robolectric.buildActivity(MzqJtrwWebActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        ImageSaveController bridge = ((WebViewController) page.webView).jsBridge;
        AppMonitorService service = Robolectric.buildService(AppMonitorService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(page, AppMonitorService.class), service.binder);
        // the page's bridge binds the countdown service
        assertEquals(0, bridge.startCountDownService("t9", 2, null, 0L, false));
        Intent bound = shadowOf(page).getNextStartedService();
        assertEquals(AppMonitorService.class.getName(), bound.getComponent().getClassName());
        service.onBind(bound);
        MonitorController controller = service.monitorController;
        waitFor(() -> controller.monitoring ? null : Boolean.TRUE);
        assertEquals(0, controller.recordIndex);
        // what the page reads back through the bridge
        org.json.JSONObject status = new org.json.JSONObject(bridge.checkTaskStatus("t9"));
        assertEquals(1, status.getInt("serviceStatus"));
        assertEquals(2, status.getLong("taskTime"));
        service.onDestroy();
    }

    @Test
    public void bridgeStartMonitorService_checksItsInputsAndUsageAccess() throws Exception {
        entrance().openTask();
        MzqJtrwWebActivity page = Robolectric.buildActivity(MzqJtrwWebActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        ImageSaveController bridge = ((WebViewController) page.webView).jsBridge;
        assertEquals(3, bridge.startMonitorService("", "com.example.game", 30));
        assertEquals(4, bridge.startMonitorService("t1", "", 30));
        assertEquals(5, bridge.startMonitorService("t1", "com.example.game", 0));
        // the user has not given usage access
        android.app.AppOpsManager appOps = (android.app.AppOpsManager) page.getSystemService(android.content.Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(android.app.AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(),
                page.getPackageName(), android.app.AppOpsManager.MODE_IGNORED);
        assertEquals(2, bridge.startMonitorService("t1", "com.example.game", 30));
        assertEquals(3, new org.json.JSONObject(bridge.checkTaskStatus("t1")).getInt("serviceStatus"));
    }

    @Test
    public void bridgeOpensTheTaskHelper_andTheCustomerServicePage() throws Exception {
        entrance().openTask();
        MzqJtrwWebActivity page = Robolectric.buildActivity(MzqJtrwWebActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        ImageSaveController bridge = ((WebViewController) page.webView).jsBridge;
        // the overlay permission is granted (the app ops allow it)
        assertEquals(0, bridge.openTaskHelper("关注公众号"));
        Intent helper = shadowOf(page).getNextStartedService();
        assertEquals(ScreenShotHelperService.class.getName(), helper.getComponent().getClassName());
        ScreenShotHelperService service = Robolectric.buildService(ScreenShotHelperService.class, helper).create().startCommand(0, 1).get();
        assertEquals("关注公众号", service.title);

        bridge.openSobot(server.baseUrl() + "/h5/mission");
        Intent chatIntent = shadowOf(page).getNextStartedActivityForResult().intent;
        SobotMainActivity chat = Robolectric.buildActivity(SobotMainActivity.class, chatIntent).setup().get();
        assertEquals(server.baseUrl() + "/h5/mission", shadowOf(chat.webView).getLastLoadedUrl());
    }

    @Test
    public void downloadApk_fromThePage_reportsItsProgressToThePageScript() throws Exception {
        entrance().openTask();
        MzqJtrwWebActivity page = Robolectric.buildActivity(MzqJtrwWebActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        ImageSaveController bridge = ((WebViewController) page.webView).jsBridge;
        android.webkit.WebView webView = (android.webkit.WebView) page.webView.getWebView();
        // the page's script asks for a file of the task server and names its callback
        String url = server.baseUrl() + "/h5/mission";
        bridge.downloadApk(url, "onDownload");
        com.alnenix.support.ApkDownloadTask task = (com.alnenix.support.ApkDownloadTask) bridge.downloadTask;
        long end = System.currentTimeMillis() + 10000;
        while (!"COMPLETED".equals(task.getStatus()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("COMPLETED", task.getStatus());
        // the first the page's callback hears of it on the main thread is the progress
        String js = "";
        for (int i = 0; i < 50 && !js.startsWith("(function(){onDownload("); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            js = String.valueOf(shadowOf(webView).getLastEvaluatedJavascript());
        }
        assertTrue(js, js.startsWith("(function(){onDownload(") && js.contains("\\\"status\\\":\\\"1\\\"")
                && js.contains("\\\"totalProgress\\\":" + task.apkFile.length()));
    }

    private static <T> T waitFor(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
