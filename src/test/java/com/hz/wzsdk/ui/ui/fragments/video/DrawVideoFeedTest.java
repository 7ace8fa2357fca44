package com.hz.wzsdk.ui.ui.fragments.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hz.wzsdk.core.ui.dialog.ErrorTipsDialog;
import com.hz.wzsdk.labor.LaborEntry;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.server.ServerState;

import standin.ads.AdStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The video feed (DRAW_VIDEO) from the home, with the content config the program ships: its
 * content SDK starts and shows the feed; each video watched for the configured time and swiped
 * up counts, and the tenth counted opens the count reward, whose claim pays the bonus coins; the
 * gift row opens its own reward, which pays too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DrawVideoFeedTest {

    @Test
    public void theFeedFromTheHomeRewardsTheVideosWatched() throws Exception {
        ApiServer server = ApiServer.forTests();
        VideoFragment page = open();
        assertFalse("the content SDK starts: no error tip", ShadowDialog.getLatestDialog() instanceof ErrorTipsDialog
                && ShadowDialog.getLatestDialog().isShowing());
        View feed = page.getView().findViewById(com.hz.wzsdk.ui.R.id.video_layout).findViewWithTag("standin_ad");
        assertTrue("the feed is shown", feed != null && feed.isShown() && feed.getHeight() > 0);

        // the first video and ten more, each watched 5 seconds (the default watch time) and swiped up
        for (int i = 0; i <= 10; i++) {
            idle(5100);
            closeTimedAd();
            swipeUp(feed);
        }
        idleUntil(() -> {
            closeTimedAd();
            return ShadowDialog.getLatestDialog() instanceof com.hz.wzsdk.core.ui.dialog.bonus.BonusBaseDialog;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the count reward shows", dialog instanceof com.hz.wzsdk.core.ui.dialog.bonus.BonusBaseDialog && dialog.isShowing());
        View claim = dialog.findViewById(com.hz.wzsdk.core.R.id.rl_button);
        assertTrue(claim.isShown());
        claim.performClick();
        assertTrue("the bonus coins are paid", idleUntil(() -> {
            boolean paid = false;
            java.util.List<ServerState.Device> devices = server.state().devices();
            for (ServerState.LedgerEntry e : server.state().ledger(devices.get(devices.size() - 1).user)) {
                paid |= "bonus".equals(e.reason) && e.gold > 0;
            }
            return paid;
        }));
    }

    /** The gift row, reading 可领取 (a first visit's, 10 s in), opens its dialog; 领 取 pays 100 coins. */
    @Test
    public void theGiftRowOpensItsDialogWhoseClaimPays() throws Exception {
        ApiServer server = ApiServer.forTests();
        View row = open().getView().findViewById(com.hz.wzsdk.ui.R.id.rl_video_fd);
        idle(10500);
        assertTrue("the gift row shows", row.isShown());
        assertEquals("the row's words", "可领取", ((TextView) row.findViewById(com.hz.wzsdk.ui.R.id.tv_video_fd_countdown)).getText().toString());
        row.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof com.hz.wzsdk.ui.ui.dialog.VideoRewardDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the gift's dialog shows", dialog instanceof com.hz.wzsdk.ui.ui.dialog.VideoRewardDialog && dialog.isShowing());
        assertEquals("+100金币", ((TextView) dialog.findViewById(com.hz.wzsdk.ui.R.id.tv_gold)).getText().toString());
        dialog.findViewById(com.hz.wzsdk.ui.R.id.iv_get).performClick();
        java.util.List<ServerState.Device> devices = server.state().devices();
        idleUntil(() -> devices.get(devices.size() - 1).user.gold == 100);
        assertEquals("the gift pays 100 coins", 100, devices.get(devices.size() - 1).user.gold);
    }

    /** The video feed (DRAW_VIDEO) opened from the home, in the host it starts. */
    private static VideoFragment open() throws Exception {
        Activity home = LaborEntry.home(RuntimeEnvironment.getApplication());
        LaborEntry.open(home, "DRAW_VIDEO");
        Intent started = shadowOf(home.getApplication()).getNextStartedActivity();
        FragmentActivity host = started == null ? (FragmentActivity) home
                : (FragmentActivity) Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
        idle(1000);
        VideoFragment page = (VideoFragment) com.obrevel.sdk.TaskWallAObrevelRouteTest.find(host.getSupportFragmentManager(), VideoFragment.class);
        assertNotNull("the video feed opens", page);
        return page;
    }

    /**
     * The home's timed ad (a minute after it opens) may show over the feed on a slow machine; the user
     * closes it, and the count reward held back behind it follows.
     */
    private static void closeTimedAd() {
        Dialog ad = AdStandIn.currentFullScreen();
        if (ad != null) {
            ad.getWindow().getDecorView().findViewWithTag("standin_ad_close").performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void swipeUp(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, v.getHeight() * 0.8f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, v.getHeight() * 0.2f, 0));
    }

    /** Runs the page until the server's answer makes the check hold, for at most 15 s. */
    private static boolean idleUntil(java.util.function.BooleanSupplier check) {
        for (int i = 0; i < 30 && !check.getAsBoolean(); i++) {
            idle(500);
        }
        return check.getAsBoolean();
    }

    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            SystemClock.sleep(50);
        }
    }
}
