package com.obrevel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;
import com.obrevel.sdk.server.ObrevelChannelServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Part "task-wall SDKs A": the obrevel task SDK entered from the home's route code, against its server replacement. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // the start command's: a screenshot is a real PNG
public class TaskWallAObrevelRouteTest {
    ObrevelChannelServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        server = new ObrevelChannelServer();
        server.start(0);
        System.setProperty("obrevel.api.url", "http://127.0.0.1:" + server.port());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("obrevel.api.url");
    }

    /** The home's route code opens the wall's ongoing list: the tasks on offer and the user's taken one with its time left. */
    @Test
    public void theGoingRouteCodeListsTheUsersOngoingTasks() throws Exception {
        server.addTask("t1", "App One", "com.example.one", "1.50", 600);
        server.addTask("t2", "App Two", "com.example.two", "2.00", 600);
        com.lorreza.push.ui.activity.WzKtzActivity home = com.hz.wzsdk.labor.LaborEntry.home(app);
        String user = com.hz.wzsdk.labor.LaborEntry.prepare(home).getChUuid();
        server.take(user, "t2");
        com.hz.wzsdk.labor.LaborEntry.open(home, "OPEN_OBREVEL_SDK_GOING");
        java.util.concurrent.atomic.AtomicReference<com.hz.wzsdk.common.base.RVAdapter<?>> list = new java.util.concurrent.atomic.AtomicReference<>();
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && (list.get() == null || list.get().getItemCount() != 2)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            androidx.fragment.app.Fragment page = find(home.getSupportFragmentManager(), com.hz.wzsdk.labor.obrevel.ui.ObreVelGoingFragment.class);
            RecyclerView rv = page == null || page.getView() == null ? null : recycler(page.getView());
            list.set(rv == null ? null : (com.hz.wzsdk.common.base.RVAdapter<?>) rv.getAdapter());
        }
        assertNotNull("the ongoing list is shown", list.get());
        assertEquals(2, list.get().getItemCount());
        com.hz.wzsdk.labor.obrevel.entity.ObreVelBean one = (com.hz.wzsdk.labor.obrevel.entity.ObreVelBean) list.get().getItem(0);
        com.hz.wzsdk.labor.obrevel.entity.ObreVelBean two = (com.hz.wzsdk.labor.obrevel.entity.ObreVelBean) list.get().getItem(1);
        assertEquals("App One", one.getApp_name());
        assertEquals("App Two", two.getApp_name());
        // the taken task shows the time it has left, the one on offer none
        assertEquals(0, one.getRemainTime());
        assertTrue(two.getRemainTime() > 590 && two.getRemainTime() <= 600);
        // a row opens the task's detail in the SDK
        RecyclerView rv = recycler(find(home.getSupportFragmentManager(), com.hz.wzsdk.labor.obrevel.ui.ObreVelGoingFragment.class).getView());
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(1).performClick();
        android.content.Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ScreenshotTaskDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("t2", open.getStringExtra("id"));
    }

    /**
     * The answer-earn route code lists the tasks; a tap opens a screenshot task's detail, where it is
     * grabbed, its app installed and opened, and a screenshot sent for review.
     */
    @Test
    public void theAnswerEarnRouteCodeOpensAScreenshotTaskThatIsSentForReview() throws Exception {
        ObrevelChannelServer.Task task = server.addTask("s1", "screenshot_task", "Shot App", "com.example.shot", "2.00", 3600);
        task.samples.add(new String[]{"p1", "", "/samples/a.png", "登录后的首页"});
        task.appUrl = "http://127.0.0.1:" + server.port() + "/apk/shot.apk";
        server.files.put("/apk/shot.apk", new byte[]{1, 2, 3});
        com.lorreza.push.ui.activity.WzKtzActivity home = com.hz.wzsdk.labor.LaborEntry.home(app);
        String user = com.hz.wzsdk.labor.LaborEntry.prepare(home).getChUuid();
        shadowOf(app).grantPermissions(android.Manifest.permission.PACKAGE_USAGE_STATS);
        com.hz.wzsdk.labor.LaborEntry.open(home, "OPEN_OBREVEL_SDK");
        java.util.concurrent.atomic.AtomicReference<android.widget.GridView> grid = new java.util.concurrent.atomic.AtomicReference<>();
        TaskWallAObrevelTest.await(() -> {
            androidx.fragment.app.Fragment page = find(home.getSupportFragmentManager(), com.hz.wzsdk.labor.obrevel.ui.ObreVelFragment.class);
            grid.set(page == null || page.getView() == null ? null : page.getView().findViewById(com.hz.wzsdk.labor.R.id.gv_obrevel_tasks));
            return grid.get() != null && grid.get().getAdapter().getCount() == 1;
        });
        // the task's cell, laid out on the screen under the page's head
        TaskWallAObrevelTest.await(() -> grid.get().getChildCount() == 1);
        View cell = grid.get().getChildAt(0);
        int[] at = new int[2];
        cell.getLocationInWindow(at);
        assertTrue(cell.isShown() && cell.getHeight() > 0 && at[1] + cell.getHeight() <= home.getWindow().getDecorView().getHeight());
        cell.performClick();
        android.content.Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ScreenshotTaskDetailsActivity.class.getName(), open.getComponent().getClassName());
        ScreenshotTaskDetailsActivity activity = org.robolectric.Robolectric.buildActivity(ScreenshotTaskDetailsActivity.class, open).setup().get();
        TaskWallAObrevelTest.await(() -> activity.successLayout.getVisibility() == View.VISIBLE);
        assertEquals("开始赚钱", activity.downloadButton.getText().toString());
        assertEquals("限时60分钟", activity.countDownText.getText().toString());

        // grabbing takes one of the task's places and starts the download
        activity.downloadButton.performClick();
        TaskWallAObrevelTest.await(() -> activity.taskPresenter.model.bean.isGoingStatus());
        assertEquals(99, task.quota);
        // the page counts the hour down
        TaskWallAObrevelTest.await(() -> activity.countDownText.getText().toString().matches("剩余 (01:00:00|59:\\d\\d)"));
        TaskWallAObrevelTest.await(() -> "安装赚钱".equals(activity.downloadController.status));

        // the app gets installed, then opened from the task
        android.content.pm.PackageInfo shot = new android.content.pm.PackageInfo();
        shot.packageName = "com.example.shot";
        shadowOf(app.getPackageManager()).installPackage(shot);
        new com.obrevel.sdk.broadcast.AppInstallReceiver().onReceive(app, new android.content.Intent(android.content.Intent.ACTION_PACKAGE_ADDED,
                android.net.Uri.parse("package:com.example.shot")).putExtra(android.content.Intent.EXTRA_REPLACING, false));
        activity.downloadButton.performClick();
        TaskWallAObrevelTest.await(() -> activity.taskPresenter.model.bean.haveLaunchedApp()
                && activity.uploadButton.getVisibility() == View.VISIBLE);
        assertEquals("上传提交(0/1)", activity.uploadButton.getText().toString());

        // a screenshot is chosen and sent
        java.io.File file = new java.io.File(app.getCacheDir(), "s1.png");
        java.io.FileOutputStream out = new java.io.FileOutputStream(file);
        android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        app.screenshot.task.ScreenshotUploadHolder slot = activity.uploadItems.get(0);
        slot.chosenImageView.performClick();
        activity.onActivityResult(slot.retryIndex, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(file)));
        assertEquals("上传提交(1/1)", activity.uploadButton.getText().toString());
        // the chosen screenshot, tapped again, opens in the picture viewer
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivity().getAction());
        slot.chosenImageView.performClick();
        assertEquals(com.obrevel.sdk.imagezoomdrag.ImageDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.uploadButton.performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TaskWallAObrevelTest.await(() -> server.shots.get(user + "/s1").status == 2);
        assertNotNull(server.files.get(server.shots.get(user + "/s1").uploaded.get("p1")));
        TaskWallAObrevelTest.await(() -> activity.taskPresenter.model.bean.isCheckPendingStatus());
        assertEquals("审核中，1个工作日内完成", activity.downloadButton.getText().toString());
    }

    /** An open-the-app task from the grid: grabbed, its app opened from it and used for the task's time, then reported done. */
    @Test
    public void anOpenAppTaskIsReportedDoneOnceItsAppWasUsedForItsTime() throws Exception {
        ObrevelChannelServer.Task task = server.addTask("o1", "screenshot_task", "Open App", "com.example.open", "1.00", 3600);
        task.operation = "open_app";
        task.needRunTime = 30;
        com.lorreza.push.ui.activity.WzKtzActivity home = com.hz.wzsdk.labor.LaborEntry.home(app);
        String user = com.hz.wzsdk.labor.LaborEntry.prepare(home).getChUuid();
        shadowOf(app).grantPermissions(android.Manifest.permission.PACKAGE_USAGE_STATS);
        com.hz.wzsdk.labor.LaborEntry.open(home, "OPEN_OBREVEL_SDK");
        java.util.concurrent.atomic.AtomicReference<android.widget.GridView> grid = new java.util.concurrent.atomic.AtomicReference<>();
        TaskWallAObrevelTest.await(() -> {
            androidx.fragment.app.Fragment page = find(home.getSupportFragmentManager(), com.hz.wzsdk.labor.obrevel.ui.ObreVelFragment.class);
            grid.set(page == null || page.getView() == null ? null : page.getView().findViewById(com.hz.wzsdk.labor.R.id.gv_obrevel_tasks));
            return grid.get() != null && grid.get().getAdapter().getCount() == 1;
        });
        grid.get().getAdapter().getView(0, null, grid.get()).performClick();
        ScreenshotTaskDetailsActivity activity = org.robolectric.Robolectric.buildActivity(ScreenshotTaskDetailsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TaskWallAObrevelTest.await(() -> activity.successLayout.getVisibility() == View.VISIBLE);
        // the user already has the app (with a launcher screen): the task is grabbed
        android.content.pm.PackageInfo open = new android.content.pm.PackageInfo();
        open.packageName = "com.example.open";
        shadowOf(app.getPackageManager()).installPackage(open);
        android.content.pm.ResolveInfo launcher = new android.content.pm.ResolveInfo();
        launcher.activityInfo = new android.content.pm.ActivityInfo();
        launcher.activityInfo.packageName = "com.example.open";
        launcher.activityInfo.name = "com.example.open.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new android.content.Intent(android.content.Intent.ACTION_MAIN)
                .addCategory(android.content.Intent.CATEGORY_LAUNCHER).setPackage("com.example.open"), launcher);
        activity.downloadButton.performClick();
        TaskWallAObrevelTest.await(() -> activity.taskPresenter.model.bean.isGoingStatus());

        // opened from the task, the app is watched while it is in front
        activity.downloadButton.performClick();
        android.content.Intent watch = shadowOf(activity).getNextStartedService();
        assertEquals(com.obrevel.sdk.service.GetTopTaskService.class.getName(), watch.getComponent().getClassName());
        org.robolectric.Robolectric.buildService(com.obrevel.sdk.service.GetTopTaskService.class, watch).create().startCommand(0, 1);
        // the app came to the front (usage events are stamped with the wall clock) and stays there
        org.robolectric.shadows.ShadowUsageStatsManager usage = org.robolectric.shadow.api.Shadow.extract(app.getSystemService(android.content.Context.USAGE_STATS_SERVICE));
        usage.addEvent("com.example.open", System.currentTimeMillis() - 4000L, android.app.usage.UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(20));
        Thread.sleep(300);
        assertTrue(!server.shots.get(user + "/o1").launched);
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(12));
        TaskWallAObrevelTest.await(() -> server.shots.get(user + "/o1").launched);
    }

    public static androidx.fragment.app.Fragment find(androidx.fragment.app.FragmentManager m, Class<?> type) {
        for (androidx.fragment.app.Fragment f : m.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return f;
            androidx.fragment.app.Fragment c = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (c != null) return c;
        }
        return null;
    }

    static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

}
