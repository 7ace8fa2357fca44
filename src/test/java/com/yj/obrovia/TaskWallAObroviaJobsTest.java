package com.yj.obrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yj.obrovia.core.manager.ConfigManager;
import com.yj.obrovia.data.zb_vip.Zb_CreateOrderData;
import com.yj.obrovia.module.TaskHomeNewActivity;
import com.yj.obrovia.module.cpa.CPA_TaskDetailsActivity;
import com.yj.obrovia.module.zb.ZB_AddAppealReasonActivity;
import com.yj.obrovia.module.zb.ZB_AppealChatActivity;
import com.yj.obrovia.module.zb.ZB_MyOrderReceivingActivity1;
import com.yj.obrovia.module.zb.ZB_RejectDetailsActivity;
import com.yj.obrovia.module.zb.ZB_TaskDetailsActivity;
import com.yj.obrovia.server.ObroviaTaskServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.appeal.AppealManager;
import app.appeal.VipManager;

/** The jobs of the com.yj.obrovia screens, entered as SDKManager opens them, against the task server replacement. */
@RunWith(RobolectricTestRunner.class)
public class TaskWallAObroviaJobsTest {
    private ObroviaTaskServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new ObroviaTaskServer();
        server.addApp("a1", "k1");
        server.addTab(1, "推荐");
        server.addTask("t1", "关注公众号", "0.8", 5).steps.add(new String[]{"4", "搜索公众号", "任务助手"});
        ObroviaTaskServer.Task app1 = server.addTask("c1", "注册体验", "1.5", 5);
        app1.kind = "3";
        app1.tab = 2;
        server.start(0);
        System.setProperty("obrovia.api.url", "http://127.0.0.1:" + server.port());
        app = RuntimeEnvironment.getApplication();
        ConfigManager.getInstance().setToken("");
        SDKManager.builder(app).setAppId("a1").setAppKey("k1").setAppTitle("帮帮赚").install();
        SDKManager.get().startSDk("u1", "dev1");
        await(() -> !ConfigManager.getInstance().getToken().isEmpty());
        shadowOf(app).getNextStartedActivity();  // the task home the sign-in opened
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("obrovia.api.url");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));  // lets the refresh animation run
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private CPA_TaskDetailsActivity openCpa(String id) {
        SDKManager.get().startCpaTaskDetailsWithUI(id, 0);
        return Robolectric.buildActivity(CPA_TaskDetailsActivity.class, next(CPA_TaskDetailsActivity.class)).setup().get();
    }

    /** Takes the app task and hands it in from its detail screen; it then waits for the publisher's review. */
    private CPA_TaskDetailsActivity takeAndHandIn(String id) throws Exception {
        CPA_TaskDetailsActivity detail = openCpa(id);
        await(() -> text(detail, R.id.tvDownProgress).equals("立即抢任务"));
        detail.findViewById(R.id.btnApply).performClick();
        await(() -> text(detail, R.id.tvNormalTips).equals("立即提交"));
        detail.findViewById(R.id.btnApply).performClick();
        await(() -> text(detail, R.id.tvNormalTips).equals("审核中"));
        return detail;
    }

    @Test
    public void theHomeListOpensATaskWhoseDetailTakesIt() throws Exception {
        TaskHomeNewActivity home = Robolectric.buildActivity(TaskHomeNewActivity.class).setup().get();
        await(() -> text(home, R.id.tv_tab1).equals("推荐"));
        home.findViewById(R.id.ll_tab1).performClick();
        await(() -> home.getMAdapter().getDatas().size() == 1);
        assertEquals(1, home.getMAdapter().getDatas().size());
        RecyclerView list = home.findViewById(R.id.mRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.getChildAt(0).performClick();

        ZB_TaskDetailsActivity detail = Robolectric.buildActivity(ZB_TaskDetailsActivity.class,
                next(ZB_TaskDetailsActivity.class)).setup().get();
        await(() -> text(detail, R.id.tv_title).equals("关注公众号"));
        assertEquals("+0.8元", text(detail, R.id.tv_price));
        detail.findViewById(R.id.btnApply).performClick();
        await(() -> detail.findViewById(R.id.btnApply).getVisibility() == View.GONE);
        assertEquals(1, server.status("u1", "t1"));
    }

    @Test
    public void anAppTaskHandedInWaitsForReviewAndIsPaidWhenPassed() throws Exception {
        takeAndHandIn("c1");
        assertEquals(2, server.status("u1", "c1"));
        server.review("u1", "c1", true, "");
        assertEquals(4, server.status("u1", "c1"));
        assertEquals(1.5, server.earned("u1"), 0.001);
    }

    @Test
    public void aTakenTaskFreeOfReviewWhoseAppIsInstalledIsHandedInByItself() throws Exception {
        ObroviaTaskServer.Task free = server.addTask("c2", "打开应用", "0.5", 5);
        free.kind = "3";
        free.taskType = 1;
        free.packageName = "com.example.game";
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(installed);

        CPA_TaskDetailsActivity detail = openCpa("c2");
        await(() -> text(detail, R.id.tvDownProgress).equals("立即抢任务"));
        detail.findViewById(R.id.btnApply).performClick();
        await(() -> server.status("u1", "c2") == 4);
        assertEquals(0.5, server.earned("u1"), 0.001);
    }

    @Test
    public void aTakenTaskPastItsTimeCanNoLongerBeHandedIn() throws Exception {
        ObroviaTaskServer.Task quick = server.addTask("c3", "限时任务", "2", 5);
        quick.kind = "3";
        quick.limitSeconds = 1;
        CPA_TaskDetailsActivity detail = openCpa("c3");
        await(() -> text(detail, R.id.tvDownProgress).equals("立即抢任务"));
        detail.findViewById(R.id.btnApply).performClick();
        await(() -> server.status("u1", "c3") == 1);
        Thread.sleep(1100);
        detail.initData();
        await(() -> text(detail, R.id.tvNormalTips).equals("已超时"));
        assertFalse(detail.findViewById(R.id.btnApply).isEnabled());
    }

    @Test
    public void aRejectedTaskShowsItsDotInMyOrdersAndIsWonOnAppeal() throws Exception {
        takeAndHandIn("c1");
        server.review("u1", "c1", false, "截图不清晰");

        ZB_MyOrderReceivingActivity1 orders = Robolectric.buildActivity(ZB_MyOrderReceivingActivity1.class).setup().get();
        await(() -> orders.getMHomePresenter().getUnpassRedDot().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, orders.getMHomePresenter().getCompleteRedDot().getVisibility());

        Intent open = new Intent(app, ZB_RejectDetailsActivity.class).putExtra(ZB_RejectDetailsActivity.USER_TASK_ID, "c1");
        ZB_RejectDetailsActivity reject = Robolectric.buildActivity(ZB_RejectDetailsActivity.class, open).setup().get();
        await(() -> text(reject, R.id.tv_task_title).equals("注册体验"));
        assertEquals(View.VISIBLE, reject.findViewById(R.id.btnComplaint2).getVisibility());
        reject.findViewById(R.id.btnComplaint2).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ZB_AddAppealReasonActivity reason = Robolectric.buildActivity(ZB_AddAppealReasonActivity.class,
                next(ZB_AddAppealReasonActivity.class)).setup().get();
        LinearLayout form = (LinearLayout) ((android.view.ViewGroup) reason.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("截图已按要求上传");
        form.getChildAt(1).performClick();
        await(reason::isFinishing);

        // an open appeal goes to its chat, where the user writes on
        Intent chatIntent = new Intent(app, ZB_AppealChatActivity.class).putExtra("user_task_id", "c1");
        ZB_AppealChatActivity chat = Robolectric.buildActivity(ZB_AppealChatActivity.class, chatIntent).setup().get();
        LinearLayout bar = (LinearLayout) ((LinearLayout) ((android.view.ViewGroup) chat.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(1);
        ((EditText) bar.getChildAt(0)).setText("请平台查看");
        ((Button) bar.getChildAt(1)).performClick();
        await(() -> ((EditText) bar.getChildAt(0)).getText().length() == 0);

        server.decideAppeal("u1", "c1", true);
        assertEquals(4, server.status("u1", "c1"));
        assertEquals(1.5, server.earned("u1"), 0.001);
    }

    @Test
    public void aRejectedTaskIsAppealedOnce() throws Exception {
        takeAndHandIn("c1");
        server.review("u1", "c1", false, "截图不清晰");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger accepted = new AtomicInteger();
        AppealManager.AppealListener listener = new AppealManager.AppealListener() {
            @Override
            public void onSuccess() {
                accepted.incrementAndGet();
            }

            @Override
            public void onFinish() {
            }
        };
        AppealManager appeal = new AppealManager(activity, "c1");
        appeal.submitAppealJson("{\"user_task_id\":\"c1\",\"reason\":\"已按要求完成\"}", listener);
        await(() -> accepted.get() == 1);
        appeal.submitAppealJson("{\"user_task_id\":\"c1\",\"reason\":\"再次申诉\"}", listener);
        await(() -> "已申诉".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已申诉", ShadowToast.getTextOfLatestToast());
        assertEquals(1, accepted.get());
    }

    @Test
    public void aVipOrderIsCreatedButStaysUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VipManager vip = new VipManager(activity);
        vip.setVipId("1");
        vip.setAmount("9.9");
        AtomicReference<Zb_CreateOrderData> order = new AtomicReference<>();
        vip.createOrder("1", order::set);
        await(() -> order.get() != null);
        assertFalse(order.get().order_no.isEmpty());
        assertEquals(1, server.orders().size());
        assertFalse(server.orders().get(0).getBoolean("paid"));
    }
}
