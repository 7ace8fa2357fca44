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
import com.yj.obrovia.adapter.ObroviaListAdapter;
import com.yj.obrovia.module.FeedbackActivity;
import com.yj.obrovia.module.ImageViewerActivity;
import com.yj.obrovia.module.RankCurrentActivity;
import com.yj.obrovia.module.TaskHomeNewActivity;
import com.yj.obrovia.module.aso.ASO_TaskDetailsActivity;
import com.yj.obrovia.module.aso.AsoTaskNewActivity;
import com.yj.obrovia.module.cpl.CPL_TaskDetailsActivity;
import com.yj.obrovia.module.cpa.CPA_TaskDetailsActivity;
import com.yj.obrovia.module.zb.ZB_AddAppealReasonActivity;
import com.yj.obrovia.module.zb.ZB_AppealActivity;
import com.yj.obrovia.module.zb.ZB_AppealChatActivity;
import com.yj.obrovia.module.zb.ZB_ChatOtherActivity;
import com.yj.obrovia.module.zb.ZB_VipAcceptActivity;
import com.yj.obrovia.module.zb.ZB_VipSendActivity;
import com.yj.obrovia.module.zb.ZB_MyOrderReceivingActivity1;
import com.yj.obrovia.module.zb.ZB_MyFansActivity;
import com.yj.obrovia.module.zb.ZB_MyOrderReceivingFragment1;
import com.yj.obrovia.module.zb.ZB_RejectDetailsActivity;
import com.yj.obrovia.module.zb.ZB_SearchActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.appeal.AppealManager;

/** The jobs of the com.yj.obrovia screens, entered from the SDK's route code (OPEN_HELPOTHER_EARN), against the task server replacement. */
@RunWith(RobolectricTestRunner.class)
public class TaskWallAObroviaJobsTest {
    private ObroviaTaskServer server;
    private Application app;
    /** The signed-in user of the app, whom the route code hands to the SDK. */
    private String user;

    @Before
    public void setUp() throws Exception {
        server = new ObroviaTaskServer();
        server.addTab(1, "推荐");
        server.addTab(2, "高价");
        server.addTask("t1", "关注公众号", "0.8", 5).steps.add(new String[]{"4", "搜索公众号", "任务助手"});
        ObroviaTaskServer.Task app1 = server.addTask("c1", "注册体验", "1.5", 5);
        app1.kind = "3";
        app1.tab = 2;
        app1.proofs.add("注册手机号");
        server.start(0);
        System.setProperty("obrovia.api.url", "http://127.0.0.1:" + server.port());
        app = RuntimeEnvironment.getApplication();
        ConfigManager.getInstance().setToken("");
        // entered from its route code, with the app's keys of this SDK as the content config gives them
        com.hz.wzsdk.labor.LaborEntry.start("OPEN_HELPOTHER_EARN");
        await(() -> !ConfigManager.getInstance().getToken().isEmpty());
        user = com.hz.wzsdk.core.bll.UserInfoManager.getInstance().getUserInfo().getChUuid();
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

    /** Lays the screen out as a phone shows it and taps the view, which shows with a size of its own. */
    private static void tap(Activity screen, View view) {
        layOut(screen);
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(Activity screen, int id) {
        tap(screen, screen.findViewById(id));
    }

    /** Lays the screen out as a phone shows it. */
    private static View layOut(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        return decor;
    }

    /** Lays the screen out and taps with a finger at the middle of the shown word; the view under it takes the tap. */
    private static void tapWord(Activity screen, String word) {
        View decor = layOut(screen);
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(decor);
        TextView shown = null;
        while (!views.isEmpty() && shown == null) {
            View v = views.poll();
            if (v instanceof TextView && v.isShown() && word.equals(((TextView) v).getText().toString())) shown = (TextView) v;
            for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) views.add(((android.view.ViewGroup) v).getChildAt(i));
        }
        assertTrue(shown != null && shown.getWidth() > 0 && shown.getHeight() > 0);
        int[] at = new int[2];
        shown.getLocationInWindow(at);
        float x = at[0] + shown.getWidth() / 2f, y = at[1] + shown.getTotalPaddingTop() + shown.getLayout().getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The colour (RGB) at the middle of the picture a view shows, once it has loaded. */
    private static int shownColour(android.widget.ImageView view) throws Exception {
        await(() -> view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        android.graphics.Bitmap picture = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2) & 0xFFFFFF;
    }

    /** The screen's toolbar (its action bar). */
    private static androidx.appcompat.widget.Toolbar toolbar(Activity screen) {
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(screen.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof androidx.appcompat.widget.Toolbar) return (androidx.appcompat.widget.Toolbar) v;
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) views.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        throw new AssertionError("no toolbar");
    }

    /** Taps the back arrow of the screen's toolbar, next to the title it shows. */
    private static void tapToolbarBack(Activity screen, String title) {
        androidx.appcompat.widget.Toolbar bar = toolbar(screen);
        View arrow = null;
        boolean titled = false;
        for (int i = 0; i < bar.getChildCount(); i++) {
            View v = bar.getChildAt(i);
            if (v instanceof android.widget.ImageButton) arrow = v;
            if (v instanceof TextView && title.equals(((TextView) v).getText().toString())) titled = true;
        }
        assertTrue(titled);
        assertNotNull(arrow);
        tap(screen, arrow);
    }

    /** The task's row in the task home's list (of the task's tab), shown as the list lays it out. */
    private View row(TaskHomeNewActivity home, String id, int tab) throws Exception {
        if (tab == 2) {
            // the first tab's list comes first, as a user sees it before switching; its late answer
            // would replace the second tab's list
            await(() -> !home.getMAdapter().getDatas().isEmpty());
            home.findViewById(R.id.ll_tab2).performClick();
        }
        RecyclerView list = home.findViewById(R.id.mRecyclerView);
        java.util.concurrent.atomic.AtomicInteger at = new java.util.concurrent.atomic.AtomicInteger(-1);
        await(() -> {
            java.util.List<Object> rows = home.getMAdapter().getDatas();
            for (int i = 0; i < rows.size(); i++) {
                if (id.equals(((com.yj.obrovia.data.ZbTaskInfoData) rows.get(i)).id)) at.set(i);
            }
            return at.get() >= 0;
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View row = list.getChildAt(at.get());
        assertTrue(row.isShown() && row.getHeight() > 0);
        return row;
    }

    /** The app task's detail, opened from its row of the task home. */
    private CPA_TaskDetailsActivity openCpa(String id, int tab) throws Exception {
        TaskHomeNewActivity home = Robolectric.buildActivity(TaskHomeNewActivity.class).setup().get();
        row(home, id, tab).performClick();
        return Robolectric.buildActivity(CPA_TaskDetailsActivity.class, next(CPA_TaskDetailsActivity.class)).setup().get();
    }

    private CPA_TaskDetailsActivity openCpa(String id) throws Exception {
        return openCpa(id, "c1".equals(id) ? 2 : 1);
    }

    /** Takes the app task and hands it in from its detail screen; it then waits for the publisher's review. */
    private CPA_TaskDetailsActivity takeAndHandIn(String id) throws Exception {
        CPA_TaskDetailsActivity detail = openCpa(id);
        await(() -> !text(detail, R.id.tv_title).isEmpty() && text(detail, R.id.tvNormalTips).equals("立即抢任务"));
        detail.findViewById(R.id.btnApply).performClick();
        await(() -> text(detail, R.id.tvNormalTips).equals("立即提交"));
        for (int i = 0; i < detail.getMTaskValidateStepAdapter().getItemCount(); i++) {
            RecyclerView proofs = detail.findViewById(R.id.recycle_validate);
            proofs.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            proofs.layout(0, 0, 480, 1600);
            proofs.getChildAt(i).performClick();
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(ask).getView()).setText("1380000" + i);
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        detail.findViewById(R.id.btnApply).performClick();
        await(() -> text(detail, R.id.tvNormalTips).equals("审核中"));
        return detail;
    }

    /** Opens the task home and taps one of the entry images its tabs' answer sets up. */
    private TaskHomeNewActivity fromHomeEntry(int entry) throws Exception {
        TaskHomeNewActivity home = Robolectric.buildActivity(TaskHomeNewActivity.class).setup().get();
        await(() -> "推荐".equals(text(home, R.id.tv_tab1)));
        home.findViewById(entry).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null || ShadowAlertDialog.getLatestAlertDialog() != null);
        return home;
    }

    /** Opens the task home, taps one of its buttons once it shows and answers the SDK's screen the button opened. */
    private <A extends Activity> A fromHomeButton(int button, Class<A> screen) throws Exception {
        TaskHomeNewActivity home = Robolectric.buildActivity(TaskHomeNewActivity.class).setup().get();
        await(() -> "推荐".equals(text(home, R.id.tv_tab1)));
        tap(home, button);
        return Robolectric.buildActivity(screen, next(screen)).setup().get();
    }

    @Test
    public void aRiskyAppInstalledIsNamedBeforeTheAsoTasks() throws Exception {
        server.addRiskApp("com.example.risky", "刷单助手");
        android.content.pm.PackageInfo risky = new android.content.pm.PackageInfo();
        risky.packageName = "com.example.risky";
        risky.applicationInfo = new android.content.pm.ApplicationInfo();
        shadowOf(app.getPackageManager()).installPackage(risky);
        // signed in again, the server asks for the installed apps to be checked
        String before = ConfigManager.getInstance().getToken();
        SDKManager.get().startSDk(user, "d1");
        await(() -> !before.equals(ConfigManager.getInstance().getToken()));
        next(TaskHomeNewActivity.class);
        fromHomeEntry(R.id.iv_icon2);
        AlertDialog risk = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(risk).getMessage().toString().contains("刷单助手"));
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
        risk.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("刷单助手", next(AsoTaskNewActivity.class).getStringExtra("name"));
    }

    @Test
    public void theHomeListOpensATaskWhoseDetailTakesIt() throws Exception {
        TaskHomeNewActivity home = Robolectric.buildActivity(TaskHomeNewActivity.class).setup().get();
        await(() -> home.getMAdapter().getDatas().size() == 1);  // the first tab's tasks, loaded on opening
        assertEquals("推荐", text(home, R.id.tv_tab1));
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
        assertEquals(1, server.status(user, "t1"));

        // the second tab lists its own tasks: the app task, tagged as one
        View appRow = row(home, "c1", 2);
        assertEquals(1, home.getMAdapter().getDatas().size());
        assertEquals("应用 剩余5", ((com.yj.obrovia.adapter.ObroviaListAdapter.Row)
                ((RecyclerView) home.findViewById(R.id.mRecyclerView)).getChildViewHolder(appRow)).sub.getText().toString());
    }

    @Test
    public void anAppTaskHandedInWaitsForReviewAndIsPaidWhenPassed() throws Exception {
        takeAndHandIn("c1");
        assertEquals(2, server.status(user, "c1"));
        server.review(user, "c1", true, "");
        assertEquals(4, server.status(user, "c1"));
        assertEquals(1.5, server.earned(user), 0.001);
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
        await(() -> !text(detail, R.id.tv_title).isEmpty() && text(detail, R.id.tvNormalTips).equals("立即抢任务"));
        detail.findViewById(R.id.btnApply).performClick();
        await(() -> server.status(user, "c2") == 4);
        assertEquals(0.5, server.earned(user), 0.001);
    }

    @Test
    public void aTakenTaskPastItsTimeCanNoLongerBeHandedIn() throws Exception {
        ObroviaTaskServer.Task quick = server.addTask("c3", "限时任务", "2", 5);
        quick.kind = "3";
        quick.limitSeconds = 1;
        CPA_TaskDetailsActivity detail = openCpa("c3");
        await(() -> !text(detail, R.id.tv_title).isEmpty() && text(detail, R.id.tvNormalTips).equals("立即抢任务"));
        detail.findViewById(R.id.btnApply).performClick();
        await(() -> server.status(user, "c3") == 1);
        Thread.sleep(1100);
        detail.initData();
        await(() -> text(detail, R.id.tvNormalTips).equals("已超时"));
        assertFalse(detail.findViewById(R.id.btnApply).isEnabled());
    }

    @Test
    public void aRejectedTaskShowsItsDotInMyOrdersAndIsWonOnAppeal() throws Exception {
        takeAndHandIn("c1");
        server.review(user, "c1", false, "截图不清晰");

        ZB_MyOrderReceivingActivity1 orders = fromHomeButton(R.id.iv_icon3, ZB_MyOrderReceivingActivity1.class);
        await(() -> orders.getMHomePresenter().getUnpassRedDot().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, orders.getMHomePresenter().getCompleteRedDot().getVisibility());

        Intent open = new Intent(app, ZB_RejectDetailsActivity.class).putExtra(ZB_RejectDetailsActivity.USER_TASK_ID, "c1");
        ZB_RejectDetailsActivity reject = Robolectric.buildActivity(ZB_RejectDetailsActivity.class, open).setup().get();
        await(() -> text(reject, R.id.tv_task_title).equals("注册体验"));
        assertEquals(View.VISIBLE, reject.findViewById(R.id.btnComplaint2).getVisibility());
        assertEquals(1, ((RecyclerView) reject.findViewById(R.id.mTvRv)).getAdapter().getItemCount());  // the proof handed in
        reject.findViewById(R.id.btnComplaint2).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ZB_AddAppealReasonActivity reason = Robolectric.buildActivity(ZB_AddAppealReasonActivity.class,
                next(ZB_AddAppealReasonActivity.class)).setup().get();
        LinearLayout form = (LinearLayout) ((android.view.ViewGroup) reason.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("截图已按要求上传");
        form.getChildAt(1).performClick();
        await(reason::isFinishing);
        orders.findViewById(R.id.btnAppeal).performClick();  // my orders' appeal button
        ZB_AppealActivity appeals = Robolectric.buildActivity(ZB_AppealActivity.class, next(ZB_AppealActivity.class)).setup().get();
        await(() -> appeals.getMAdapter().getItemCount() == 1);
        assertEquals("申诉中", appeals.getMAdapter().datas.get(0).status_text);

        // while the appeal is open, the reject details' appeal button goes to its chat, where the user writes on
        ZB_RejectDetailsActivity again = Robolectric.buildActivity(ZB_RejectDetailsActivity.class, open).setup().get();
        await(() -> text(again, R.id.tv_task_title).equals("注册体验"));
        again.findViewById(R.id.btnComplaint2).performClick();
        ZB_AppealChatActivity chat = Robolectric.buildActivity(ZB_AppealChatActivity.class, next(ZB_AppealChatActivity.class)).setup().get();
        LinearLayout bar = (LinearLayout) ((LinearLayout) ((android.view.ViewGroup) chat.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(1);
        ((EditText) bar.getChildAt(0)).setText("请平台查看");
        ((Button) bar.getChildAt(1)).performClick();
        await(() -> ((EditText) bar.getChildAt(0)).getText().length() == 0);

        server.decideAppeal(user, "c1", true);
        assertEquals(4, server.status(user, "c1"));
        assertEquals(1.5, server.earned(user), 0.001);
    }

    @Test
    public void theRejectDetailsButtonsWaitForTheDetails() throws Exception {
        // the server has no such order of the user, so no details come; a tap on the bar's buttons is let be
        Intent open = new Intent(app, ZB_RejectDetailsActivity.class).putExtra(ZB_RejectDetailsActivity.USER_TASK_ID, "c1");
        ZB_RejectDetailsActivity reject = Robolectric.buildActivity(ZB_RejectDetailsActivity.class, open).setup().get();
        await(() -> "没有这个任务".equals(ShadowToast.getTextOfLatestToast()));
        tap(reject, R.id.btnComplaint2);
        tap(reject, R.id.btnOfferReward);
        assertFalse(reject.isFinishing());
    }

    @Test
    public void aRejectedTaskIsAppealedOnce() throws Exception {
        takeAndHandIn("c1");
        server.review(user, "c1", false, "截图不清晰");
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

        // handed to the platform, then withdrawn: the appeals list (the home's fourth button) follows; a withdrawn appeal stays ended
        ZB_AppealActivity appeals = fromHomeButton(R.id.iv_icon4, ZB_AppealActivity.class);
        await(() -> appeals.getMAdapter().getItemCount() == 1);
        String appealId = appeals.getMAdapter().datas.get(0).id;
        appeal.submitAppeal(appealId, true);
        await(() -> "平台介入".equals(appeals.getMAdapter().datas.get(0).status_text));
        assertEquals("申请成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        new AppealManager(second, "c1").cancelAppeal(appealId);
        await(() -> "已撤销".equals(appeals.getMAdapter().datas.get(0).status_text));
        assertEquals("撤销成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(second.isFinishing());
        Activity third = Robolectric.buildActivity(Activity.class).setup().get();
        new AppealManager(third, "c1").cancelAppeal(appealId);
        await(() -> "申诉已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!third.isFinishing());
        assertEquals(3, server.status(user, "c1"));
    }

    @Test
    public void anAsoTaskIsTakenFromTheListAndASecondWaitsForIt() throws Exception {
        for (String id : new String[]{"a1", "a2"}) {
            ObroviaTaskServer.Task aso = server.addTask(id, "搜索下载 " + id, "1", 5);
            aso.kind = "2";
            aso.keyword = "记账";
        }
        fromHomeEntry(R.id.iv_icon2);  // the home's second entry opens the app-store tasks
        AsoTaskNewActivity list = Robolectric.buildActivity(AsoTaskNewActivity.class, next(AsoTaskNewActivity.class)).setup().get();
        await(() -> list.getMAdapter().getDatas().size() == 2);
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        rows.getChildAt(0).performClick();

        ASO_TaskDetailsActivity first = Robolectric.buildActivity(ASO_TaskDetailsActivity.class,
                next(ASO_TaskDetailsActivity.class)).setup().get();
        await(() -> text(first, R.id.tv_title).equals("搜索下载 a1"));
        first.findViewById(R.id.btnApply).performClick();
        await(() -> first.findViewById(R.id.boxDownProgress).getVisibility() == View.VISIBLE);
        assertEquals(1, server.status(user, "a1"));

        SDKManager.get().startAsoTaskDetailsWithUI("a2", 0);
        ASO_TaskDetailsActivity second = Robolectric.buildActivity(ASO_TaskDetailsActivity.class,
                next(ASO_TaskDetailsActivity.class)).setup().get();
        await(() -> second.findViewById(R.id.box_down_count).getVisibility() == View.VISIBLE);
        second.findViewById(R.id.btnApply).performClick();
        assertEquals("请先完成进行中的任务", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertEquals(0, server.status(user, "a2"));
        tap(list, R.id.iv_search_back);
        assertTrue(list.isFinishing());
    }

    @Test
    public void aGameTaskIsStartedItsGameFetchedAndItsStagesPaid() throws Exception {
        ObroviaTaskServer.Task game = server.addTask("g1", "消消乐", "3", 5);
        game.kind = "4";
        game.stages.add(new String[]{"注册账号", "1"});
        game.stages.add(new String[]{"达到10级", "2"});
        game.packageName = "com.example.match";
        game.downloadLink = "http://127.0.0.1:" + server.port() + "/files/match.apk";
        server.addFile("match.apk", new byte[]{'P', 'K', 3, 4});

        SDKManager.get().startRaldaVioDetailsWithUI("g1", 0);
        CPL_TaskDetailsActivity detail = Robolectric.buildActivity(CPL_TaskDetailsActivity.class,
                next(CPL_TaskDetailsActivity.class)).setup().get();
        await(() -> text(detail, R.id.tvNormalTips).equals("开始任务"));
        detail.findViewById(R.id.btnApply).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> server.status(user, "g1") == 1 && text(detail, R.id.tvDownProgress).equals("继续任务"));
        assertEquals("继续任务", text(detail, R.id.tvDownProgress));
        assertTrue(new java.io.File(detail.getFilesDir(), "match.apk").exists());

        server.reachStage(user, "g1", 0);
        tap(detail, R.id.ll_refresh);
        await(() -> text(detail, R.id.tv_acquire_amount).equals("1.00"));
        assertEquals("1.00", text(detail, R.id.tv_acquire_amount));
        server.reachStage(user, "g1", 1);
        assertEquals(4, server.status(user, "g1"));
        assertEquals(3, server.earned(user), 0.001);
        tap(detail, R.id.btn_other);  // the game's information
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        tap(detail, R.id.btn_back);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void myOrdersListATakenTaskThatCanBeGivenUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger applied = new AtomicInteger();
        new app.obrovia.core.TaskPresenter(activity).doApply("t1", applied::incrementAndGet);
        await(() -> applied.get() == 1);

        ZB_MyOrderReceivingActivity1 orders = fromHomeButton(R.id.iv_icon3, ZB_MyOrderReceivingActivity1.class);
        ZB_MyOrderReceivingFragment1 all = (ZB_MyOrderReceivingFragment1) orders.getFragments().get(0);
        await(() -> all.getMAdapter().getItemCount() == 1);
        RecyclerView rows = all.requireView().findViewById(R.id.mRecyclerView);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        ObroviaListAdapter.Row row = (ObroviaListAdapter.Row) rows.getChildViewHolder(rows.getChildAt(0));
        assertEquals("放弃", row.button.getText().toString());
        row.button.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> server.status(user, "t1") == 0 && all.getMAdapter().getItemCount() == 0);
        assertEquals(0, all.getMAdapter().getItemCount());
        assertEquals(0, server.status(user, "t1"));
    }

    @Test
    public void theFansScreenListsTheUsersFans() throws Exception {
        server.addFan(user, "f1", "小王");
        ZB_MyFansActivity fans = Robolectric.buildActivity(ZB_MyFansActivity.class).setup().get();
        RecyclerView list = fans.findViewById(R.id.mRecyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aSearchByKeyWordsListsTheMatchingTasks() throws Exception {
        ZB_SearchActivity search = fromHomeButton(R.id.btnSearch, ZB_SearchActivity.class);
        ((EditText) search.findViewById(R.id.etSearch)).setText("公众号");
        tap(search, R.id.btnSearch);
        await(() -> search.getMAdapter().getItemCount() == 1);
        assertEquals(1, search.getMAdapter().getItemCount());
        assertEquals("t1", ((com.yj.obrovia.data.ZbTaskInfoData) search.getMAdapter().getDatas().get(0)).id);
    }

    @Test
    public void theSearchAndAppealBoxesAndTheBacksWorkByATap() throws Exception {
        // the home: its title and four buttons, each with its own word, above the list; back leaves the wall
        TaskHomeNewActivity home = Robolectric.buildActivity(TaskHomeNewActivity.class).setup().get();
        await(() -> "推荐".equals(text(home, R.id.tv_tab1)));
        tap(home, R.id.tvTitle);
        assertEquals("帮帮赚", text(home, R.id.tvTitle));
        int[] at = new int[2];
        home.findViewById(R.id.refresh).getLocationInWindow(at);
        java.util.Set<String> words = new java.util.HashSet<>();
        for (int id : new int[]{R.id.tvTitle, R.id.btnSearch, R.id.btnKf, R.id.iv_icon3, R.id.iv_icon4}) {
            View v = home.findViewById(id);
            int[] top = new int[2];
            v.getLocationInWindow(top);
            assertTrue(top[1] + v.getHeight() <= at[1]);
            if (id != R.id.tvTitle) words.add(((TextView) ((android.view.ViewGroup) v.getParent()).getChildAt(1)).getText().toString());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("搜索", "客服", "我的接单", "申诉")), words);
        tap(home, R.id.btnBack);
        assertTrue(home.isFinishing());

        // search: 搜索 with an empty box asks for words; the cross empties the box; back closes
        ZB_SearchActivity search = fromHomeButton(R.id.btnSearch, ZB_SearchActivity.class);
        tap(search, R.id.btnSearch);
        assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.etSearch)).setText("公众号");
        tap(search, R.id.btnCancel);
        assertEquals("", text(search, R.id.etSearch));
        tap(search, R.id.btnMyBack);
        assertTrue(search.isFinishing());

        // appeals: 查询 with an empty box asks for a task number; 取消 empties the box; the toolbar's back closes
        ZB_AppealActivity appeals = fromHomeButton(R.id.iv_icon4, ZB_AppealActivity.class);
        assertEquals("查询", text(appeals, R.id.btnQueary));
        tap(appeals, R.id.btnQueary);
        assertEquals("请输入任务编号进行搜索", ShadowToast.getTextOfLatestToast());
        ((EditText) appeals.findViewById(R.id.etSearch)).setText("c1");
        assertEquals("取消", text(appeals, R.id.btnCancel));
        tap(appeals, R.id.btnCancel);
        assertEquals("", text(appeals, R.id.etSearch));
        tapToolbarBack(appeals, "帮帮赚");
        assertTrue(appeals.isFinishing());

        ZB_VipSendActivity send = Robolectric.buildActivity(ZB_VipSendActivity.class).setup().get();
        tap(send, R.id.btn_back);
        assertTrue(send.isFinishing());
    }

    @Test
    public void aTapOnEachWordOfTheHomesButtonsOpensItsScreen() throws Exception {
        TaskHomeNewActivity home = Robolectric.buildActivity(TaskHomeNewActivity.class).setup().get();
        await(() -> "推荐".equals(text(home, R.id.tv_tab1)));
        tapWord(home, "搜索");
        next(ZB_SearchActivity.class);
        tapWord(home, "客服");
        next(FeedbackActivity.class);
        tapWord(home, "我的接单");
        next(ZB_MyOrderReceivingActivity1.class);
        tapWord(home, "申诉");
        next(ZB_AppealActivity.class);
    }

    @Test
    public void aSearchedWordStaysOnceInTheHistory() throws Exception {
        ZB_SearchActivity search = fromHomeButton(R.id.btnSearch, ZB_SearchActivity.class);
        java.util.List<String> chips = new java.util.ArrayList<>();
        for (String word : new String[]{"公众号", "视频", "视频"}) {
            ((EditText) search.findViewById(R.id.etSearch)).setText(word);
            tap(search, R.id.btnSearch);
        }
        android.view.ViewGroup history = search.findViewById(R.id.flowLayout);
        for (int i = 0; i < history.getChildCount(); i++) chips.add(((TextView) history.getChildAt(i)).getText().toString());
        assertEquals(java.util.Arrays.asList("视频", "公众号"), chips);
    }

    @Test
    public void theServiceButtonOpensTheFeedbackScreen() throws Exception {
        FeedbackActivity feedback = fromHomeButton(R.id.btnKf, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.etReason)).setText("任务截图上传失败");
        assertEquals("8/100", text(feedback, R.id.tv_tips));
        tap(feedback, R.id.btnCommit);
        assertEquals("提交成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        tapToolbarBack(feedback, "帮帮赚");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aVipBoughtFromTheVipScreenIsOrderedButStaysUnpaid() throws Exception {
        AtomicReference<Zb_CreateOrderData> order = new AtomicReference<>();
        SDKManager.get().onCreatOrderListener = order::set;  // the host's payment step
        ZB_VipAcceptActivity vip = Robolectric.buildActivity(ZB_VipAcceptActivity.class).setup().get();
        await(() -> text(vip, R.id.vip_title).equals("月卡"));
        tap(vip, R.id.btnShareVipTips);  // the share tips the screen opens with, closed by a tap
        tap(vip, R.id.btnVip);  // the month card, whose price and pay button show below
        tap(vip, R.id.btnVipPay);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);  // WeChat
        await(() -> order.get() != null);
        assertFalse(order.get().order_no.isEmpty());
        assertEquals(ConfigManager.getInstance().getToken(), order.get().token);
        assertFalse(server.orders().get(0).getBoolean("paid"));
        tap(vip, R.id.btn_back);
        assertTrue(vip.isFinishing());
    }

    @Test
    public void theChatWithAPublisherShowsTheTalkAndSendsAMessage() throws Exception {
        server.sendMessageTo("p1", user, "截图请带上时间");
        Intent open = new Intent(app, ZB_ChatOtherActivity.class).putExtra("employer_id", "p1").putExtra("employer_name", "发布者");
        ZB_ChatOtherActivity chat = Robolectric.buildActivity(ZB_ChatOtherActivity.class, open).setup().get();
        await(() -> chat.getMAdapter().getItemCount() == 1);
        assertEquals(1, chat.getMAdapter().getItemCount());
        ((EditText) chat.findViewById(R.id.et)).setText("好的，已补充");
        tap(chat, R.id.tv_send);
        await(() -> chat.getMAdapter().getItemCount() == 2);
        assertEquals(2, chat.getMAdapter().getItemCount());
        assertEquals("", text(chat, R.id.et));
        tap(chat, R.id.btn_back);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void aStepsPictureTappedInTheDetailOpensTheViewerAtThatPicture() throws Exception {
        server.addTask("t2", "按图关注", "0.5", 5).steps.add(new String[]{"1", "照图中步骤关注", "[\"/files/a.png\",\"/files/b.png\"]"});
        SDKManager.get().startZBaonTaskDetailsWithUI("t2", 0);
        ZB_TaskDetailsActivity detail = Robolectric.buildActivity(ZB_TaskDetailsActivity.class,
                next(ZB_TaskDetailsActivity.class)).setup().get();
        await(() -> text(detail, R.id.tv_title).equals("按图关注"));
        RecyclerView steps = detail.findViewById(R.id.recycle_steps);
        steps.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        steps.layout(0, 0, 480, 1600);
        RecyclerView pictures = steps.getChildAt(0).findViewById(R.id.img);
        pictures.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        pictures.layout(0, 0, 480, 600);
        pictures.getChildAt(1).performClick();

        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class,
                next(ImageViewerActivity.class)).setup().get();
        assertEquals("2", text(viewer, R.id.tv_sum_page));
        assertEquals("2", text(viewer, R.id.tv_current_page));
        assertEquals("照图中步骤关注", text(viewer, R.id.tv_notes));
        assertEquals(View.GONE, viewer.findViewById(R.id.iv_right).getVisibility());
        tap(viewer, R.id.iv_left);
        assertEquals("1", text(viewer, R.id.tv_current_page));
        tap(viewer, R.id.iv_right);
        assertEquals("2", text(viewer, R.id.tv_current_page));
        tap(viewer, R.id.ll_back);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void theStepPicturesOfTasksOpenedFromTheHomeShowAsServedInTheDetailAndTheViewer() throws Exception {
        server.addTask("t2", "按图关注", "0.5", 5).steps.add(new String[]{"1", "照图中步骤关注", "[\"/files/a.png\",\"/files/b.png\"]"});
        server.addTask("t3", "按图点赞", "0.3", 5).steps.add(new String[]{"1", "照图点赞", "[\"/files/c.png\"]"});
        server.addPicture("a.png", 0x3366CC);
        server.addPicture("b.png", 0x339966);
        server.addPicture("c.png", 0xCC6633);
        TaskHomeNewActivity home = Robolectric.buildActivity(TaskHomeNewActivity.class).setup().get();
        String[] ids = {"t2", "t3"};
        int[][] colours = {{0x3366CC, 0x339966}, {0xCC6633}};
        for (int t = 0; t < ids.length; t++) {
            int[] served = colours[t];
            row(home, ids[t], 1).performClick();
            ZB_TaskDetailsActivity detail = Robolectric.buildActivity(ZB_TaskDetailsActivity.class,
                    next(ZB_TaskDetailsActivity.class)).setup().get();
            RecyclerView steps = detail.findViewById(R.id.recycle_steps);
            await(() -> steps.getChildCount() == 1);
            RecyclerView pictures = steps.getChildAt(0).findViewById(R.id.img);
            await(() -> pictures.getChildCount() == served.length);
            for (int i = 0; i < served.length; i++) {
                assertEquals(served[i], shownColour(((ObroviaListAdapter.Row) pictures.getChildViewHolder(pictures.getChildAt(i))).image));
            }
            tap(detail, pictures.getChildAt(served.length - 1));
            ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class,
                    next(ImageViewerActivity.class)).setup().get();
            layOut(viewer);
            androidx.viewpager.widget.ViewPager pager = viewer.findViewById(R.id.viewPager);
            View page = null;  // the page shown: the one at the pager's scroll
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) page = pager.getChildAt(i);
            }
            assertEquals(served[served.length - 1], shownColour((android.widget.ImageView) page));
        }
    }

    @Test
    public void theRankingListsWhoEarnedMost() throws Exception {
        takeAndHandIn("c1");
        server.review(user, "c1", true, "");
        fromHomeEntry(R.id.iv_icon1);  // the home's first entry opens the ranking
        RankCurrentActivity rank = Robolectric.buildActivity(RankCurrentActivity.class, next(RankCurrentActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) rank.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        assertTrue(((ObroviaListAdapter.Row) list.getChildViewHolder(list.getChildAt(0))).trailing.getText().toString().contains("1.50"));
    }
}
