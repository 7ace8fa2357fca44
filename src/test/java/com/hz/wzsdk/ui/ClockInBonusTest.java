package com.hz.wzsdk.ui;

import static com.hz.wzsdk.ui.WzScreensPagesTest.assertShown;
import static com.hz.wzsdk.ui.WzScreensPagesTest.page;
import static com.hz.wzsdk.ui.WzScreensPagesTest.text;
import static com.hz.wzsdk.ui.WzScreensPagesTest.userOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;

import com.hz.wzsdk.core.ui.dialog.bonus.BonusTimerDialog;
import com.hz.wzsdk.nodes.common.ui.daily.NodesDailyFragment;
import com.lorreza.push.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The clock-in's bonus (its config is kept by the page for the day, so this runs in a JVM of its own). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ClockInBonusTest {

    /**
     * Signed in on the daily page, the clock-in's bonus shows its title, reward, 立即领取 and 关闭
     * on screen, and 立即领取 pays the 100 coins.
     */
    @Test
    public void theClockInBonusIsClaimedFromItsButton() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        NodesDailyFragment daily = page(WzScreensRoutesTest.open("OPEN_NODES_DAILY_TASK"), NodesDailyFragment.class);
        daily.getView().findViewById(R.id.tv_sign).performClick();
        WzScreensRoutesTest.idle(1500);
        assertEquals(10, userOf(server).gold);
        WzScreensRoutesTest.open("CLOCK_IN");
        WzScreensRoutesTest.idle(1500);
        Dialog bonus = ShadowDialog.getLatestDialog();
        assertTrue(bonus instanceof BonusTimerDialog && bonus.isShowing());
        View window = bonus.getWindow().getDecorView();
        assertEquals("100金币", text(window, R.id.tv_reward_value));
        assertEquals("立即领取", text(window, R.id.tv_btn_reward));
        for (int id : new int[]{R.id.tv_title, R.id.tv_btn_reward, R.id.rl_close}) {
            assertShown(window.findViewById(id));
            assertTrue("on screen", window.findViewById(id).getGlobalVisibleRect(new Rect()));
        }
        window.findViewById(R.id.rl_button).performClick();
        WzScreensRoutesTest.idle(1500);
        assertEquals("the bonus pays 100 coins", 110, userOf(server).gold);
    }

    /**
     * The day's bonus taken, a second visit to the clock-in page the same day offers none and pays
     * nothing more; the claim's toast reads one +.
     */
    @Test
    public void aSecondVisitTheSameDayPaysNoSecondBonus() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        NodesDailyFragment daily = page(WzScreensRoutesTest.open("OPEN_NODES_DAILY_TASK"), NodesDailyFragment.class);
        daily.getView().findViewById(R.id.tv_sign).performClick();
        WzScreensRoutesTest.idle(1500);
        WzScreensRoutesTest.open("CLOCK_IN");
        WzScreensRoutesTest.idle(1500);
        Dialog bonus = ShadowDialog.getLatestDialog();
        bonus.getWindow().getDecorView().findViewById(R.id.rl_button).performClick();
        WzScreensRoutesTest.idle(1500);
        assertEquals(110, userOf(server).gold);
        assertEquals("+100金币", ShadowToast.getTextOfLatestToast());
        WzScreensRoutesTest.open("CLOCK_IN");
        WzScreensRoutesTest.idle(1500);
        Dialog latest = ShadowDialog.getLatestDialog();
        assertFalse("no second bonus is offered", latest instanceof BonusTimerDialog && latest.isShowing());
        assertEquals("nothing more is paid", 110, userOf(server).gold);
    }
}
