package com.obrevel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;


import com.obrevel.sdk.broadcast.AppInstallReceiver;
import com.obrevel.sdk.cpl_task.CplFeedbackActivity;
import com.obrevel.sdk.customer_service.CustomerServiceWebview;
import com.obrevel.sdk.daily_sign.CylaTiaActivity;
import com.obrevel.sdk.http.OnResult;
import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;
import com.obrevel.sdk.my_task.MyTaskActivity;
import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;
import app.question.task.QuestionTaskItemView;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.obrevel.sdk.everyday_188.Everyday188Activity;
import com.obrevel.sdk.utils.HomeEntryBean;
import com.obrevel.sdk.webview.MyWebview;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;
import com.obrevel.sdk.server.ObrevelChannelServer;
import com.obrevel.sdk.user.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.channel.ChannelApi;
import app.download.DownloadManager2;
import app.download.DownloadStore;
import app2.sdk.core.env.SdkUtils;

/** Part "task-wall SDKs A": the obrevel task SDK against its server replacement. */
@RunWith(RobolectricTestRunner.class)
public class TaskWallAObrevelTest {
    ObrevelChannelServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        server = new ObrevelChannelServer();
        server.start(0);
        System.setProperty("obrevel.api.url", "http://127.0.0.1:" + server.port());
        app = RuntimeEnvironment.getApplication();
        SdkUtils.app = null;
        SdkUtils.config = null;
        SdkUtils.taskQueue = null;
        ChannelApi.homeModel = null;
        UserInfo.userId = null;
        DownloadManager2.instance = null;
        DownloadStore.store = null;
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("obrevel.api.url");
    }

    /** Runs the main looper until the condition holds (background threads answer meanwhile). */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static class Result implements OnResult {
        Object data;
        String fail;

        @Override
        public void onSuccessObject(Object object) {
            data = object;
        }

        @Override
        public void onFail(String msg) {
            fail = msg;
        }

        boolean done() {
            return data != null || fail != null;
        }
    }

    Result ongoing(String userId) throws Exception {
        Result result = new Result();
        ObrevelSdkManager.getListCpaOngoing(app, userId, "os-build-1", result);
        await(result::done);
        return result;
    }

    @Test
    public void ongoingListShowsTakenTaskAndSkipsUntakenInstalledApp() throws Exception {
        server.addTask("t1", "App One", "com.example.one", "1.50", 600);
        server.addTask("t2", "App Two", "com.example.two", "2.00", 600);
        server.addTask("t3", "App Three", "com.example.three", "0.80", 600);
        server.take("u1", "t1");
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.two";
        shadowOf(app.getPackageManager()).installPackage(installed);

        Result result = ongoing("u1");

        JSONArray list = new JSONArray(result.data.toString());
        assertEquals(2, list.length());
        JSONObject first = list.getJSONObject(0);
        assertEquals("t1", first.getString("task_id"));
        assertTrue(first.getBoolean("mine"));
        assertTrue(first.getLong("remainTime") > 590 && first.getLong("remainTime") <= 600);
        assertEquals("t3", list.getJSONObject(1).getString("task_id"));
        // the channel id the server gave this device is kept for later requests
        assertEquals(server.channelIds.values().iterator().next(), ChannelApi.getObrevelId());
    }

    @Test
    public void emptyListFailsWithNoTaskMessage() throws Exception {
        Result result = ongoing("u2");
        assertEquals("暂无可用任务", result.fail);
    }

    @Test
    public void imageDetailShowsChosenPageAndLoadsItFromServer() throws Exception {
        ongoing("u1"); // the SDK is set up by its entry before any of its screens opens
        // the loader caches only where 20 MB are free
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.files.put("/samples/a.png", png.toByteArray());
        server.files.put("/samples/b.png", png.toByteArray());

        Intent intent = ImageDetailActivity.createIntent(app,
                new ArrayList<>(Arrays.asList("/samples/a.png", "/samples/b.png")), 1, ImageDetailActivity.PATH_TYPE_FILE);
        ActivityController<ImageDetailActivity> controller = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup();
        ImageDetailActivity activity = controller.get();

        assertEquals(2, activity.dots.length);
        assertEquals(1, activity.viewPager.getCurrentItem());
        await(() -> activity.bitmapCache.get(1) != null);

        // a tap on the picture closes the screen
        View page = ((ImageDetailActivity.ImagePagerAdapter) activity.viewPager.getAdapter()).views.get(1);
        page.findViewById(R.id.content_iv).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myTasksSplitAnswerAndCplTasksAndRecommendTheRest() throws Exception {
        server.addTask("q1", "question_task", "Quiz App", "com.example.quiz", "1.00", 3600);
        server.addTask("c1", "cpl_task", "Game App", "com.example.game", "5.00", 7200);
        server.addTask("r1", "screenshot_task", "Other App", "com.example.other", "0.50", 600);
        server.take("u1", "q1");
        server.take("u1", "c1");
        ongoing("u1");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyTaskActivity.start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        MyTaskActivity activity = Robolectric.buildActivity(MyTaskActivity.class, started).setup().get();
        await(() -> activity.successLay.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, activity.layoutTabs.getVisibility());
        assertEquals(1, activity.taskAdapter.getItemCount());
        assertEquals("q1", activity.taskAdapter.tasks.get(0).id);
        assertEquals(View.VISIBLE, activity.layoutRecommend.getVisibility());
        assertEquals("r1", ((TaskBean) activity.recommendAdapter.tasks.get(0)).task_id);
        assertTrue(activity.tvHeadRight.getText().toString().startsWith("ID:OB"));

        activity.findViewById(R.id.btn_cpl_task).performClick();
        assertEquals("c1", activity.taskAdapter.tasks.get(0).id);
        assertTrue(activity.btnRaldaVio.isSelected());
        assertTrue(!activity.btnAnswerTask.isSelected());
    }

    @Test
    public void myTasksShowErrorLayerWhenServerIsDown() throws Exception {
        ongoing("u1");
        server.stop();
        MyTaskActivity activity = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        await(() -> activity.netErrLay.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.successLay.getVisibility());
    }

    @Test
    public void dailySignOpensBoxesAsTasksAreCompleted() throws Exception {
        server.addTask("q1", "question_task", "Quiz App", "com.example.quiz", "1.00", 3600);
        server.addTask("q2", "question_task", "Quiz Two", "com.example.quiz2", "1.00", 3600);
        server.take("u1", "q1");
        ongoing("u1");
        // q1 was answered to the end earlier (see the question task test)
        server.completed.put("u1", new ArrayList<>(Arrays.asList("q1")));

        CylaTiaActivity activity = Robolectric.buildActivity(CylaTiaActivity.class, CylaTiaActivity.newIntent(app)).setup().get();
        await(() -> activity.successLayout.getVisibility() == View.VISIBLE);
        assertEquals("可打开", activity.textBox1.getText().toString());
        assertEquals("3个任务", activity.textBox2.getText().toString());
        assertEquals("打开铜宝箱", activity.currentBoxButton.getText().toString());
        assertEquals(View.VISIBLE, activity.symbolHand.getVisibility());
        assertEquals("q2", ((TaskBean) activity.recommendAdapter.tasks.get(0)).task_id);

        activity.currentBoxButton.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title) != null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("恭喜获得0.10元", ((android.widget.TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();

        await(() -> "0.10元".equals(activity.textBox1.getText().toString()));
        assertEquals("银宝箱", activity.currentBoxNameText.getText().toString());
        assertEquals("任务进度1/3个", activity.progressText.getText().toString());
        assertEquals(View.VISIBLE, activity.symbolMost.getVisibility());
        activity.currentBoxButton.performClick();
        await(() -> "还差2个任务即可打开".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cplFeedbackIsSentWithScreenshotAndAwaitsReply() throws Exception {
        ObrevelChannelServer.FeedbackForm form = server.addFeedbackForm("g1", "Game One", "请上传游戏内截图");
        form.slots.add(new String[]{"s0", "guide", "", "按示例截图"});
        form.slots.add(new String[]{"s1", "", "/samples/a.png", "等级页面"});
        ongoing("u1");
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        java.io.File shot = new java.io.File(app.getCacheDir(), "shot.png");
        java.io.FileOutputStream out = new java.io.FileOutputStream(shot);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CplFeedbackActivity.start(host, "g1");
        CplFeedbackActivity activity = Robolectric.buildActivity(CplFeedbackActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> activity.successLayout.getVisibility() == View.VISIBLE);
        assertEquals("提交", activity.submitButton.getText().toString());
        assertEquals(2, activity.screenshotItems.size());

        // without account, reason and screenshot nothing is sent
        activity.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写游戏ID或游戏注册账号", ShadowToast.getTextOfLatestToast());
        activity.gameAccountInput.setText("player-7");
        activity.findViewById(R.id.btn_reason2).performClick();
        activity.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择完截图后再上传", ShadowToast.getTextOfLatestToast());

        // pick the screenshot for slot s1
        CplFeedbackActivity.ScreenshotViewHolder slot = activity.screenshotItems.get(1);
        slot.chosenImage.performClick();
        assertEquals(slot, activity.pendingItem);
        activity.onActivityResult(slot.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        assertTrue(slot.picked);

        activity.submitButton.performClick();
        await(() -> server.feedbacks.containsKey("u1/g1"));
        ObrevelChannelServer.Feedback sent = server.feedbacks.get("u1/g1");
        assertEquals(1, sent.state);
        assertEquals("player-7", sent.gameAccount);
        assertEquals(1, sent.reason);
        assertNotNull(server.files.get(sent.uploaded.get("s1")));

        // while waiting the form cannot be sent again; after the reply it can
        CplFeedbackActivity waiting = Robolectric.buildActivity(CplFeedbackActivity.class,
                new Intent(app, CplFeedbackActivity.class).putExtra("id", "g1")).setup().get();
        await(() -> waiting.successLayout.getVisibility() == View.VISIBLE);
        assertEquals("待回复", waiting.submitButton.getText().toString());
        server.replyFeedback("u1", "g1", "已为您补发");
        CplFeedbackActivity replied = Robolectric.buildActivity(CplFeedbackActivity.class,
                new Intent(app, CplFeedbackActivity.class).putExtra("id", "g1")).setup().get();
        await(() -> replied.successLayout.getVisibility() == View.VISIBLE);
        assertEquals("继续反馈", replied.submitButton.getText().toString());
        assertEquals("已为您补发", replied.feedbackText.getText().toString());

        // the customer service entry opens the service page of this machine's server
        replied.findViewById(R.id.layout_head_right).performClick();
        Intent service = shadowOf(replied).getNextStartedActivity();
        System.setProperty("obrevel.service.url", "http://127.0.0.1:" + server.port() + "/service");
        CustomerServiceWebview page = Robolectric.buildActivity(CustomerServiceWebview.class, service).setup().get();
        System.clearProperty("obrevel.service.url");
        assertEquals("http://127.0.0.1:" + server.port() + "/service?device=android",
                shadowOf(page.webView).getLastLoadedUrl());
    }

    /** A screenshot picked in the downloads (a document id that is no row number) leaves the form open. */
    @Test
    public void cplFeedbackScreenshotPickedInTheDownloadsLeavesTheFormOpen() throws Exception {
        ObrevelChannelServer.FeedbackForm form = server.addFeedbackForm("g1", "Game One", "请上传游戏内截图");
        form.slots.add(new String[]{"s1", "", "/samples/a.png", "等级页面"});
        ongoing("u1");
        // the device's downloads, a documents provider
        android.content.pm.ResolveInfo downloads = new android.content.pm.ResolveInfo();
        downloads.providerInfo = new android.content.pm.ProviderInfo();
        downloads.providerInfo.authority = "com.android.providers.downloads.documents";
        downloads.providerInfo.packageName = "com.android.providers.downloads";
        downloads.providerInfo.name = "DownloadStorageProvider";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.DocumentsContract.PROVIDER_INTERFACE), downloads);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CplFeedbackActivity.start(host, "g1");
        CplFeedbackActivity activity = Robolectric.buildActivity(CplFeedbackActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> activity.successLayout.getVisibility() == View.VISIBLE);
        CplFeedbackActivity.ScreenshotViewHolder slot = activity.screenshotItems.get(0);
        slot.chosenImage.performClick();
        Uri picked = android.provider.DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "msf:31");
        activity.onActivityResult(slot.requestCode, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the form stays", !activity.isFinishing() && !slot.picked);
        assertEquals("获取图片路径失败,请尝试使用<文件管理>选取图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutUsageAccessTheDetailAsksForItUntilGranted() throws Exception {
        server.addTask("s4", "screenshot_task", "Shot App", "com.example.shot", "1.00", 600);
        ongoing("u1");
        // the settings screen for usage access is there; access is not given
        android.content.pm.ResolveInfo settings = new android.content.pm.ResolveInfo();
        settings.activityInfo = new android.content.pm.ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "UsageAccessSettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS), settings);
        android.app.AppOpsManager ops = (android.app.AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(android.app.AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), android.app.AppOpsManager.MODE_IGNORED);

        ActivityController<ScreenshotTaskDetailsActivity> controller = Robolectric.buildActivity(ScreenshotTaskDetailsActivity.class,
                ScreenshotTaskDetailsActivity.createIntent(app, "s4")).setup();
        app.ui.dialog.CommonDialog ask = (app.ui.dialog.CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("需开启权限，才能正常发放奖励哦~", ask.subTitleView.getText().toString());
        ask.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());
        assertEquals("请勾选允许读取使用情况", ShadowToast.getTextOfLatestToast());
        // back without access it asks again; with access it does not
        controller.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog again = ShadowDialog.getLatestDialog();
        again.dismiss();
        shadowOf(ops).setMode(android.app.AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        controller.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog() == again);
    }

    @Test
    public void aUrlTaskOpensItsPageOnceGrabbed() throws Exception {
        ObrevelChannelServer.Task task = server.addTask("s5", "screenshot_task", "Web Task", "com.example.web", "0.50", 600);
        task.taskType = "url";
        task.operationUrl = "http://127.0.0.1:" + server.port() + "/service";
        ongoing("u1");
        ScreenshotTaskDetailsActivity activity = Robolectric.buildActivity(ScreenshotTaskDetailsActivity.class,
                ScreenshotTaskDetailsActivity.createIntent(app, "s5")).setup().get();
        await(() -> activity.successLayout.getVisibility() == View.VISIBLE);
        activity.downloadButton.performClick();
        await(() -> activity.taskPresenter.model.bean.isGoingStatus());
        activity.downloadButton.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebview.class.getName(), open.getComponent().getClassName());
        MyWebview page = Robolectric.buildActivity(MyWebview.class, open).setup().get();
        assertEquals(task.operationUrl, shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void homeEntriesOpenWebPageAndDailyLottery() throws Exception {
        ongoing("u1");
        HomeEntryBean web = new HomeEntryBean();
        web.type = "webview";
        web.link_url = "http://127.0.0.1:" + server.port() + "/service";
        MyWebview page = Robolectric.buildActivity(MyWebview.class, web.getLaunchIntent(app)).setup().get();
        assertEquals(web.link_url, shadowOf(page.webView).getLastLoadedUrl());

        HomeEntryBean daily = new HomeEntryBean();
        daily.type = HomeEntryBean.EVERYDAY88;
        Everyday188Activity lottery = Robolectric.buildActivity(Everyday188Activity.class, daily.getLaunchIntent(app)).setup().get();
        await(() -> lottery.successLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, lottery.lotteryView.noBalanceText.getVisibility());
        lottery.drawButton.performClick();
        // the grid spins to the prize, then the balance is shown and today's draw is used
        long end = System.currentTimeMillis() + 10000;
        while (!"今日已抽奖".equals(lottery.drawButton.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(10);
        }
        assertEquals("今日已抽奖", lottery.drawButton.getText().toString());
        assertEquals(String.format(java.util.Locale.US, "¥%.2f", server.balances.get("u1")),
                lottery.lotteryView.balanceText.getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("恭喜获得"));
    }

    @Test
    public void soldOutTaskCannotBeGrabbedAndAbandonFreesThePlace() throws Exception {
        ObrevelChannelServer.Task full = server.addTask("s2", "screenshot_task", "Full App", "com.example.full", "1.00", 600);
        full.quota = 0;
        ObrevelChannelServer.Task open = server.addTask("s3", "screenshot_task", "Open App", "com.example.open", "1.00", 600);
        open.quota = 1;
        ongoing("u1");

        ScreenshotTaskDetailsActivity soldOut = Robolectric.buildActivity(ScreenshotTaskDetailsActivity.class,
                ScreenshotTaskDetailsActivity.createIntent(app, "s2")).setup().get();
        await(() -> soldOut.successLayout.getVisibility() == View.VISIBLE);
        soldOut.downloadButton.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof app.ui.dialog.CommonDialog);
        assertEquals("任务已被抢完", ((app.ui.dialog.CommonDialog) ShadowDialog.getLatestDialog()).subTitleView.getText().toString());
        assertTrue(soldOut.taskPresenter.model.bean.isNormalStatus());

        ScreenshotTaskDetailsActivity activity = Robolectric.buildActivity(ScreenshotTaskDetailsActivity.class,
                ScreenshotTaskDetailsActivity.createIntent(app, "s3")).setup().get();
        await(() -> activity.successLayout.getVisibility() == View.VISIBLE);
        activity.downloadButton.performClick();
        await(() -> activity.taskPresenter.model.bean.isGoingStatus());
        assertEquals(0, open.quota);
        // the menu's abandon gives the place back and closes the screen
        activity.taskPresenter.abandonTask("s3", true);
        await(activity::isFinishing);
        assertEquals(1, open.quota);
        assertTrue(!server.shots.containsKey("u1/s3"));
    }

    @Test
    public void aTakenTaskWhoseTimeRunsOutClosesOnTheTimeoutDialog() throws Exception {
        server.addTask("s6", "screenshot_task", "Late App", "com.example.late", "1.00", 600);
        ongoing("u1");
        // the task was taken on an earlier visit and has three seconds left
        ObrevelChannelServer.Shot shot = new ObrevelChannelServer.Shot();
        shot.status = 1;
        shot.takenAt = System.currentTimeMillis() - 597_000L;
        server.shots.put("u1/s6", shot);
        ScreenshotTaskDetailsActivity activity = Robolectric.buildActivity(ScreenshotTaskDetailsActivity.class,
                ScreenshotTaskDetailsActivity.createIntent(app, "s6")).setup().get();
        await(() -> activity.successLayout.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        app.ui.dialog.CommonDialog timeout = (app.ui.dialog.CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("任务已超时", timeout.subTitleView.getText().toString());
        timeout.confirmButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void abandonAfterAnErrorReportFreesThePlaceAndKeepsTheScreen() throws Exception {
        ObrevelChannelServer.Task open = server.addTask("s5", "screenshot_task", "Open App", "com.example.open", "1.00", 600);
        open.quota = 1;
        ongoing("u1");
        ScreenshotTaskDetailsActivity activity = Robolectric.buildActivity(ScreenshotTaskDetailsActivity.class,
                ScreenshotTaskDetailsActivity.createIntent(app, "s5")).setup().get();
        await(() -> activity.successLayout.getVisibility() == View.VISIBLE);
        activity.downloadButton.performClick();
        await(() -> activity.taskPresenter.model.bean.isGoingStatus());
        // the task goes wrong: the user reports it, then abandons it from the report's dialog
        activity.errorLayout.performClick();
        android.app.Dialog report = ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) report.findViewById(R.id.radio_btn_1)).setChecked(true);
        report.findViewById(R.id.btn_confirm).performClick();
        await(() -> "放弃任务".equals(((android.widget.TextView) report.findViewById(R.id.btn_confirm)).getText().toString()));
        report.findViewById(R.id.btn_confirm).performClick();
        // the place is given back and the screen stays, showing the task to grab again
        await(() -> activity.isFinishing() || activity.taskPresenter.model.bean.isNormalStatus());
        assertTrue(!activity.isFinishing());
        assertEquals(1, open.quota);
    }

    @Test
    public void questionTaskFromHomeIsGrabbedAnsweredAndRewarded() throws Exception {
        ObrevelChannelServer.Task task = server.addTask("q7", "question_task", "Quiz App", "com.example.quiz", "1.20", 3600);
        task.operationRequest = "打开应用，找到答案";
        task.appUrl = "http://127.0.0.1:" + server.port() + "/apk/quiz.apk";
        server.files.put("/apk/quiz.apk", new byte[]{1, 2, 3});
        task.questions.add(new ObrevelChannelServer.Question(1, "首页顶部写的是什么？", 2, "发现", "推荐", "关注"));
        task.questions.add(new ObrevelChannelServer.Question(2, "底部有几个按钮？", 3, "三个", "四个", "五个"));
        ongoing("u1");

        // the SDK's home lists the task; a tap opens its question screen
        SDKHomeActivity home = Robolectric.buildActivity(SDKHomeActivity.class).setup().get();
        await(() -> home.successLayout.getVisibility() == View.VISIBLE);
        assertEquals(1, home.taskAdapter.getItemCount());
        RecyclerView rows = home.findViewById(R.id.rv);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performClick();
        QuestionTaskDetailActivity activity = Robolectric.buildActivity(QuestionTaskDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        await(() -> activity.successLayout.getVisibility() == View.VISIBLE);
        QuestionTaskItemView item = activity.questionTaskItemView;
        assertEquals("开始赚钱", item.downloadButton.getText().toString());

        // grab, download, install: the server learns the app is there
        item.downloadButton.performClick();
        await(() -> item.getTaskItem().isDoing() && "安装赚钱".equals(item.downloadTask.status));
        PackageInfo quiz = new PackageInfo();
        quiz.packageName = "com.example.quiz";
        shadowOf(app.getPackageManager()).installPackage(quiz);
        new AppInstallReceiver().onReceive(app, packageIntent(Intent.ACTION_PACKAGE_ADDED, "com.example.quiz"));
        await(() -> server.quizzes.get("u1/q7") != null && server.quizzes.get("u1/q7").launched);
        item.downloadButton.performClick(); // opens the app
        assertTrue(item.getTaskItem().haveLaunchedApp());

        // a wrong answer costs a chance, the right ones finish the task
        ViewGroup answers = item.findViewById(R.id.answers_lay);
        answers.getChildAt(0).performClick();
        await(() -> server.quizzes.get("u1/q7").wrong == 1);
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.chance_times_tv) != null);
        android.app.Dialog wrong = ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.TextView) wrong.findViewById(R.id.chance_times_tv)).getText().toString().contains("2"));
        wrong.findViewById(R.id.exit).performClick();
        answers.getChildAt(1).performClick();
        await(() -> server.quizzes.get("u1/q7").answered == 1);
        await(() -> ((android.widget.TextView) item.findViewById(R.id.question_title)).getText().toString().startsWith("底部"));
        ((ViewGroup) item.findViewById(R.id.answers_lay)).getChildAt(2).performClick();
        await(() -> server.completed.containsKey("u1") && server.completed.get("u1").contains("q7"));
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.reward_money_tv) != null);
        assertEquals("1.20元", ((android.widget.TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.reward_money_tv)).getText().toString());
    }

    @Test
    public void aQuestionTaskFailsOnItsThirdWrongAnswer() throws Exception {
        ObrevelChannelServer.Task task = server.addTask("q9", "question_task", "Quiz App", "com.example.quiz", "1.20", 3600);
        task.questions.add(new ObrevelChannelServer.Question(1, "首页顶部写的是什么？", 2, "发现", "推荐", "关注"));
        server.take("u1", "q9");
        server.quizzes.put("u1/q9", new ObrevelChannelServer.Quiz());
        server.quizzes.get("u1/q9").launched = true;
        PackageInfo quiz = new PackageInfo();
        quiz.packageName = "com.example.quiz";
        shadowOf(app.getPackageManager()).installPackage(quiz);
        ongoing("u1");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QuestionTaskDetailActivity.start(host, "q9");
        QuestionTaskDetailActivity activity = Robolectric.buildActivity(QuestionTaskDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> activity.successLayout.getVisibility() == View.VISIBLE);
        QuestionTaskItemView item = activity.questionTaskItemView;
        item.downloadButton.performClick(); // opens the app
        ViewGroup answers = item.findViewById(R.id.answers_lay);
        for (int i = 1; i <= 2; i++) {
            final int wrong = i;
            answers.getChildAt(0).performClick();
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.chance_times_tv) != null && server.quizzes.get("u1/q9").wrong == wrong);
            assertTrue(((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.chance_times_tv)).getText().toString().startsWith(String.valueOf(3 - i)));
            ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        }
        // the last chance used: the task fails with no reward
        answers.getChildAt(0).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title) != null);
        assertEquals("答题失败,无法获取奖励", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.reward_money_tv)).getText().toString());
        assertTrue(!server.completed.containsKey("u1") || !server.completed.get("u1").contains("q9"));
    }

    Intent packageIntent(String action, String pkg) {
        Intent intent = new Intent(action, Uri.parse("package:" + pkg));
        intent.putExtra(Intent.EXTRA_REPLACING, false);
        return intent;
    }

    @Test
    public void removalIsReportedOnlyWhenTheAppStaysAway() throws Exception {
        ongoing("u1");
        AppInstallReceiver receiver = new AppInstallReceiver();
        Context context = app;

        // removed and back within five seconds: only the install is reported
        receiver.onReceive(context, packageIntent(Intent.ACTION_PACKAGE_REMOVED, "com.example.one"));
        receiver.onReceive(context, packageIntent(Intent.ACTION_PACKAGE_ADDED, "com.example.one"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        await(() -> server.installReports().size() == 1);
        assertEquals("u1 com.example.one i", server.installReports().get(0));

        // removed for good: the removal is reported after the delay
        receiver.onReceive(context, packageIntent(Intent.ACTION_PACKAGE_REMOVED, "com.example.two"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Thread.sleep(300);
        assertEquals(1, server.installReports().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> server.installReports().size() == 2);
        assertEquals("u1 com.example.two u", server.installReports().get(1));
    }
}
