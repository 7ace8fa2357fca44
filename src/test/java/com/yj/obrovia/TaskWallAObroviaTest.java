package com.yj.obrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.yj.obrovia.core.manager.ConfigManager;
import com.yj.obrovia.data.zb_my_tasklist.ZbMyTaskInfo;
import com.yj.obrovia.module.TaskHomeNewActivity;
import com.yj.obrovia.server.ObroviaTaskServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.appeal.VipManager;
import app.obrovia.core.TaskPresenter;

/** The com.yj.obrovia task SDK entered from its route code (OPEN_HELPOTHER_EARN): sign-in, task states, VIP trial. */
@RunWith(RobolectricTestRunner.class)
public class TaskWallAObroviaTest {
    private ObroviaTaskServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new ObroviaTaskServer();
        server.addTask("t1", "下载体验", "1.5", 1);
        server.start(0);
        System.setProperty("obrovia.api.url", "http://127.0.0.1:" + server.port());
        app = RuntimeEnvironment.getApplication();
        ConfigManager.getInstance().setToken("");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("obrovia.api.url");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void signIn() throws Exception {
        // entered from its route code (LaborQuickProcessor.startHelpOtherEarn), with the app's keys of
        // this SDK as the shipped content config gives them
        com.hz.wzsdk.labor.LaborEntry.start("OPEN_HELPOTHER_EARN");
        await(() -> !ConfigManager.getInstance().getToken().isEmpty());
    }

    @Test
    public void startSdkSignsInAndOpensTheTaskHome() throws Exception {
        signIn();
        assertFalse(ConfigManager.getInstance().getToken().isEmpty());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TaskHomeNewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongKeyOpensNothing() throws Exception {
        // the server holds another key for the app than the one it ships
        server.addApp(ObroviaTaskServer.PROGRAM_APP_ID, "another-key");
        signIn();
        assertTrue(ConfigManager.getInstance().getToken().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aTakenTaskIsListedAsTakenUntilGivenUp() throws Exception {
        signIn();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TaskPresenter presenter = new TaskPresenter(activity);
        AtomicInteger applied = new AtomicInteger();
        presenter.doApply("t1", applied::incrementAndGet);
        await(() -> applied.get() == 1);
        assertEquals(1, applied.get());

        AtomicReference<ZbMyTaskInfo> mine = new AtomicReference<>();
        SDKManager.get().getZbMyTaskList(1, "1", mine::set);
        await(() -> mine.get() != null);
        assertEquals(1, mine.get().zbMyTaskData.size());
        assertEquals("t1", mine.get().zbMyTaskData.get(0).task_id);
        assertEquals(1, mine.get().zbMyTaskData.get(0).status);

        // the only place is taken: a second apply is refused and the server's word is shown
        presenter.doApply("t1", applied::incrementAndGet);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(1, applied.get());

        AtomicInteger gaveUp = new AtomicInteger();
        presenter.giveUpTask("t1", gaveUp::incrementAndGet);
        await(() -> gaveUp.get() == 1);
        mine.set(null);
        SDKManager.get().getZbMyTaskList(1, "1", mine::set);
        await(() -> mine.get() != null);
        assertTrue(mine.get().zbMyTaskData.isEmpty());
    }

    @Test
    public void theVipTrialIsNotRenewedByClaimingAgain() throws Exception {
        server.setTrialSeconds(3600);
        signIn();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VipManager vip = new VipManager(activity);
        AtomicInteger first = new AtomicInteger(-1);
        vip.claimVip(first::set);
        await(() -> first.get() >= 0);
        assertTrue(first.get() > 3500 && first.get() <= 3600);

        Thread.sleep(1100);
        AtomicInteger second = new AtomicInteger(-1);
        vip.claimVip(second::set);
        await(() -> second.get() >= 0);
        assertTrue(second.get() < first.get());
    }
}
