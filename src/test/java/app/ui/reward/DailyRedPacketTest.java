package app.ui.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.obrevel.sdk.everyday_188.Everyday188Activity;
import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.http.OnResult;
import com.obrevel.sdk.server.ObrevelChannelServer;
import com.obrevel.sdk.user.UserInfo;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.channel.ChannelApi;
import app.ui.dialog.CommonDialog;
import app2.sdk.core.env.SdkUtils;

/** The daily screen's red packet, opened from the task SDK's home: taken once, it shows the balance towards ¥10. */
@RunWith(RobolectricTestRunner.class)
public class DailyRedPacketTest {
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
        ChannelApi.homeModel = null;
        UserInfo.userId = null;
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("obrevel.api.url");
    }

    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void theDaysRedPacketIsTakenOnce() throws Exception {
        final boolean[] signedIn = {false};
        com.obrevel.sdk.ObrevelSdkManager.getListCpaOngoing(app, "u1", "os-build-1", new OnResult() {
            @Override
            public void onSuccessObject(Object object) {
                signedIn[0] = true;
            }

            @Override
            public void onFail(String msg) {
                signedIn[0] = true;
            }
        });
        await(() -> signedIn[0]);

        server.addTask("c1", "cpl_task", "Game One", "com.example.game", "3.00", 600);

        // the home's lottery entry opens the daily screen, which offers the day's red packet
        SDKHomeActivity home = Robolectric.buildActivity(SDKHomeActivity.class).setup().get();
        await(() -> home.successLayout.getVisibility() == View.VISIBLE);
        ViewGroup slides = (ViewGroup) home.slideContainer;
        slides.getChildAt(0).performClick();
        Everyday188Activity screen = Robolectric.buildActivity(Everyday188Activity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        await(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        CommonDialog offer = (CommonDialog) ShadowDialog.getLatestDialog();
        String packetId = screen.api.model.dialogBean.id;
        // under it the day's CPL tasks are listed
        screen.cplListView.measure(0, 0);
        screen.cplListView.layout(0, 0, 1080, 1920);
        assertEquals(1, screen.cplListView.getAdapter().getItemCount());
        assertEquals("Game One", ((Everyday188Activity.CplViewHolder) screen.cplListView
                .findViewHolderForAdapterPosition(0)).titleView.getText().toString());
        assertEquals("限时红包", offer.titleView.getText().toString());
        assertEquals("0.50元", offer.subTitleView.getText().toString());

        // taking it: the reward dialog shows the new balance, what is missing to ¥10 and the time left
        offer.confirmButton.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof RewardDialog);
        RewardDialog reward = (RewardDialog) ShadowDialog.getLatestDialog();
        assertEquals("限时红包", reward.titleView.getText().toString());
        assertEquals("0.50元", reward.rewardView.getText().toString());
        assertEquals("我的现金：￥0.50", reward.balanceView.getText().toString());
        assertEquals("仅差￥9.50就能领取", reward.tipsView.getText().toString());
        assertEquals(0.5, server.balances.get("u1"), 0.001);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(reward.countDownView.getText().toString().startsWith("领取剩余时间："));

        // the screen reloaded under the dialog: the packet is no longer offered
        await(() -> screen.api.model.dialogBean == null);
        reward.confirmButton.performClick();
        assertNull(screen.presenter.countdownView);

        // asking again for the taken packet: the server's refusal is shown, the balance stays
        screen.presenter.withdraw(packetId, "2");
        await(() -> "红包已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0.5, server.balances.get("u1"), 0.001);
    }
}
