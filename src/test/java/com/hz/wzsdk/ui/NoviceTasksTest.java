package com.hz.wzsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.labor.LaborEntry;
import com.hz.wzsdk.nodes.common.ui.daily.NodesDailyFragment;
import com.hz.wzsdk.ui.ui.fragments.home.must_earn.MustEarnFragment;
import com.hz.wzsdk.ui.ui.fragments.home.must_earn.MustEarnMoreFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteFragment;
import com.hz.wzsdk.ui.ui.fragments.novice.NoviceFragment;
import com.hz.wzsdk.ui.ui.fragments.product.ProductDetailFragment;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.server.ServerState;
import com.lorreza.push.ui.activity.WzKtzActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.ads.AdStandIn;

/**
 * The novice tasks (NOVICE_RED) over the home, with the routers and ads the program's start
 * registers: each row's 去完成 does its task, and the daily sign-in does the sign-in task, whose
 * reward its row then pays.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class NoviceTasksTest {

    /**
     * 新人签到's 去完成 opens the daily page; its sign-in (去签到) does the task, and back on the novice
     * page the row's 去领取 pays 0.30 into the novice balance.
     */
    @Test
    public void theDailySignInDoesTheNoviceSignInTaskWhichThenPays() throws Exception {
        WzKtzActivity home = LaborEntry.start("NOVICE_RED");
        NoviceFragment novice = page(home, NoviceFragment.class);
        ApiServer server = ApiServer.forTests();
        ServerState.User user = userOf(server);
        TextView go = button(novice, "新人签到");
        assertEquals("去完成", go.getText().toString());
        tap(go);
        NodesDailyFragment daily = page(home, NodesDailyFragment.class);
        TextView sign = daily.getView().findViewById(R.id.tv_sign);
        waitFor(sign::isEnabled);
        assertEquals("去签到", sign.getText().toString());
        tap(sign);
        waitFor(() -> user.gold == 10);
        assertEquals("signed in: day 1's coins", 10, user.gold);
        back(daily);
        waitFor(() -> {
            TextView b = row(novice, "新人签到");
            return b != null && "去领取".contentEquals(b.getText());
        });
        TextView claim = button(novice, "新人签到");
        assertEquals("the sign-in task is done", "去领取", claim.getText().toString());
        tap(claim);
        waitFor(() -> Integer.valueOf(30).equals(novice(server, user).get("balance")));
        assertEquals("the task paid 0.30", 30, novice(server, user).get("balance"));
    }

    /**
     * The other rows' 去完成: the video task plays a reward video, counted once watched; 试玩一款应用
     * opens the must-earn page and 邀请一位好友 the invite page.
     */
    @Test
    public void eachNoviceRowsGoButtonDoesItsTask() throws Exception {
        WzKtzActivity home = LaborEntry.start("NOVICE_RED");
        NoviceFragment novice = page(home, NoviceFragment.class);
        ApiServer server = ApiServer.forTests();
        ServerState.User user = userOf(server);
        tap(button(novice, "看视频领红包"));
        waitFor(() -> AdStandIn.currentFullScreen() != null);
        Dialog video = AdStandIn.currentFullScreen();
        assertNotNull("a reward video plays", video);
        // a video pays once watched 5 s, on the looper's clock and on the wall's
        for (int i = 0; i < 104; i++) {
            WzScreensRoutesTest.idle(50);
        }
        video.getWindow().getDecorView().findViewWithTag("standin_ad_close").performClick();
        waitFor(() -> Integer.valueOf(1).equals(novice(server, user).get("NEWER_VIDEO")));
        assertEquals("the video is counted", 1, novice(server, user).get("NEWER_VIDEO"));
        // the page loads its tasks again after the count
        WzScreensRoutesTest.idle(2000);

        tap(novice.getView().findViewById(R.id.rl_round_sec));
        tap(button(novice, "试玩一款应用"));
        back(page(home, MustEarnFragment.class));
        // back on the novice page, which loads its tasks again
        waitFor(novice::isSupportVisible);
        WzScreensRoutesTest.idle(2000);
        tap(novice.getView().findViewById(R.id.rl_round_trd));
        tap(button(novice, "邀请一位好友"));
        page(home, InviteFragment.class);
    }

    /**
     * 试玩一款应用's 去完成 opens the must-earn page, which shows its rows: the best paid app's row
     * opens that app's page, a category's 更多 the category's apps.
     */
    @Test
    public void theMustEarnPageShowsItsRowsWhichOpenTheirPages() throws Exception {
        WzKtzActivity home = LaborEntry.start("NOVICE_RED");
        NoviceFragment novice = page(home, NoviceFragment.class);
        tap(novice.getView().findViewById(R.id.rl_round_sec));
        tap(button(novice, "试玩一款应用"));
        MustEarnFragment mustEarn = page(home, MustEarnFragment.class);
        RecyclerView top = mustEarn.getView().findViewById(R.id.rv_must_earn);
        waitFor(() -> top.getChildCount() > 0 && top.getChildAt(0).getHeight() > 0);
        assertTrue("the page lays out its rows", top.getChildCount() > 0);
        View best = top.getChildAt(0);
        assertEquals("单词速记", ((TextView) best.findViewById(R.id.tv_title)).getText().toString());
        tap(best);
        ProductDetailFragment detail = page(home, ProductDetailFragment.class);
        assertEquals(2008, detail.getArguments().getInt("appId"));
        back(detail);
        RecyclerView categories = mustEarn.getView().findViewById(R.id.rv_more_must);
        waitFor(() -> categories.getChildCount() > 0 && mustEarn.getView().isShown());
        assertEquals("下载试玩", ((TextView) categories.getChildAt(0).findViewById(R.id.tv_more_must_item_title)).getText().toString());
        tap(categories.getChildAt(0).findViewById(R.id.tv_more_must_item_more));
        MustEarnMoreFragment more = page(home, MustEarnMoreFragment.class);
        ArrayList<View> title = new ArrayList<>();
        more.getView().findViewsWithText(title, "下载试玩", View.FIND_VIEWS_WITH_TEXT);
        assertTrue("the category's page", !title.isEmpty());
    }

    /**
     * A user with ten friends invited is a group leader: 邀请一位好友's 去完成 opens the invite page,
     * whose group tab offers 加入群聊, which shows the service's group QR code.
     */
    @Test
    public void tenFriendsInvitedOfferTheGroupChat() throws Exception {
        WzKtzActivity home = LaborEntry.start("NOVICE_RED");
        NoviceFragment novice = page(home, NoviceFragment.class);
        ApiServer server = ApiServer.forTests();
        java.util.List<Object> invitees = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            invitees.add(String.valueOf(20000 + i));
        }
        server.state().put("screens.invitees." + userOf(server).memberId, invitees);
        tap(novice.getView().findViewById(R.id.rl_round_trd));
        tap(button(novice, "邀请一位好友"));
        InviteFragment invite = page(home, InviteFragment.class);
        TextView count = invite.getView().findViewById(R.id.tv_invite_my_apprent_people);
        waitFor(() -> "10".contentEquals(count.getText()));
        tap(invite.getView().findViewById(R.id.tv_group));
        TextView join = invite.getView().findViewById(R.id.tv_join_group);
        assertTrue("加入群聊 is shown", join.isShown());
        assertEquals("加入群聊", join.getText().toString());
        tap(join);
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.hz.wzsdk.core.ui.dialog.JoinWxGroupDialog);
        assertTrue("the group's QR code", org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** The novice progress the server keeps for the user. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> novice(ApiServer server, ServerState.User user) {
        synchronized (server.state()) {
            Object progress = server.state().get("screens.novice." + user.memberId);
            return progress == null ? Map.of() : new java.util.HashMap<>((Map<String, Object>) progress);
        }
    }

    /** The user of the home's device, whom the server knows. */
    private static ServerState.User userOf(ApiServer server) {
        java.util.List<ServerState.Device> devices = server.state().devices();
        assertTrue("the home asked the server", !devices.isEmpty());
        return devices.get(devices.size() - 1).user;
    }

    /** The button of the task row with that title, once the page lays it out. */
    private static TextView button(NoviceFragment novice, String title) throws InterruptedException {
        waitFor(() -> row(novice, title) != null);
        TextView button = row(novice, title);
        assertNotNull("a row " + title, button);
        return button;
    }

    private static TextView row(NoviceFragment novice, String title) {
        RecyclerView rows = novice.getView().findViewById(R.id.rcv);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.tv_title)).getText())) {
                return row.findViewById(R.id.tv_btn);
            }
        }
        return null;
    }

    /** Waits until a page of the type is shown over the home. */
    private static <T extends Fragment> T page(WzKtzActivity home, Class<T> type) throws InterruptedException {
        waitFor(() -> shown(home.getSupportFragmentManager(), type) != null);
        T page = shown(home.getSupportFragmentManager(), type);
        assertNotNull(type.getSimpleName() + " is shown", page);
        return page;
    }

    private static <T extends Fragment> T shown(androidx.fragment.app.FragmentManager m, Class<T> type) {
        for (Fragment f : m.getFragments()) {
            if (type.isInstance(f) && f.isAdded() && f.getView() != null && f.getView().isShown()) {
                return type.cast(f);
            }
            T child = f.isAdded() ? shown(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The page's back arrow in its title bar. */
    private static void back(Fragment page) throws InterruptedException {
        ArrayList<View> back = new ArrayList<>();
        page.getView().findViewsWithText(back, "返回", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue("the page has its back arrow", !back.isEmpty());
        tap(back.get(0));
    }

    /**
     * A tap on a view a user sees: shown, with a size (waiting while the page lays it out), and not
     * within the router's 300 ms guard against a double tap.
     */
    private static void tap(View v) throws InterruptedException {
        waitFor(() -> v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        assertTrue("shown for a tap: " + v, v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        WzScreensRoutesTest.idle(400);
        v.performClick();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            WzScreensRoutesTest.idle(100);
        }
    }
}
