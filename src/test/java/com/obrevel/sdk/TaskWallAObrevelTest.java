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
import com.obrevel.sdk.http.OnResult;
import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;
import com.obrevel.sdk.my_task.MyTaskActivity;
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
import org.robolectric.shadows.ShadowStatFs;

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
