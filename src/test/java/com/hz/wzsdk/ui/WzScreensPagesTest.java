package com.hz.wzsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.core.bll.login.PhoneLoginManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.nodes.common.ui.daily.NodesDailyFragment;
import com.hz.wzsdk.nodes.common.ui.mine.NodesMineFragment;
import com.hz.wzsdk.ui.ui.fragments.clock.ClockInFragment;
import com.hz.wzsdk.ui.ui.fragments.exchange.ExchangeFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteMyMoneyFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteWithdrawalRecordFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteFragment;
import com.hz.wzsdk.ui.ui.fragments.kefu.FeedbackFragment;
import com.hz.wzsdk.ui.ui.fragments.novice.NoviceFragment;
import com.hz.wzsdk.ui.ui.fragments.onemoney.OneMoneyFragment;
import com.hz.wzsdk.ui.ui.fragments.setting.SettingFragment;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.server.ServerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The wz screens from their route codes, through the routers that the manifest's
 * SDK_INIT_PROCESSOR and SDK_INIT_PROCESSOR_1 register with QuickManager, each doing its job
 * against the API server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class WzScreensPagesTest {

    @Test
    public void eachRouteCodeOpensItsScreen() throws Exception {
        WzScreensRoutesTest.open("SETTING");
        Application app = RuntimeEnvironment.getApplication();
        Object[][] routes = {
                {"SETTING", SettingFragment.class},
                {"FEEDBACK", FeedbackFragment.class},
                {"CLOCK_IN", ClockInFragment.class},
                {"INVITE_FRIEND_ACTIVITY", InviteFragment.class},
                {"OPEN_FISSION_FRIEND", InviteFragment.class},
                {"GOLD_EXCHANGE", ExchangeFragment.class},
                {"GOLD_EXCHANGE_DETAIL", com.hz.wzsdk.ui.ui.fragments.exchange.GoldExchangeRecordFragment.class},
                {"WITHDRAWAL", com.hz.wzsdk.ui.ui.fragments.withdrawal.WithdrawalFragment.class},
                {"WITHDRAWA_DETAIL", com.hz.wzsdk.ui.ui.fragments.withdrawal.WithdrawalRecordFragment.class},
                {"INCOME_DETAIL_CASH", com.hz.wzsdk.ui.ui.fragments.withdrawal.AmountDetailFragment.class},
                {"ONE_MONEY", OneMoneyFragment.class},
                {"NOVICE_RED", NoviceFragment.class},
                {"DRAW_VIDEO", com.hz.wzsdk.ui.ui.fragments.video.VideoFragment.class},
                {"FISSION_INVITATION_WITHDRAWAL_RECORD", FissionsInviteWithdrawalRecordFragment.class},
                {"NODES_MINE", NodesMineFragment.class},
                {"OPEN_NODES_DAILY_TASK", NodesDailyFragment.class},
        };
        for (Object[] r : routes) {
            BaseCoreFragment f = QuickManager.INSTANCE.findAndroidPage(app, (String) r[0], "");
            assertNotNull((String) r[0], f);
            assertEquals((String) r[0], r[1], f.getClass());
        }
        // the H5 video page needs its address: without one nothing opens
        assertNull(QuickManager.INSTANCE.findAndroidPage(app, "OPEN_H5_VIDEO", ""));
    }

    /** The coin exchange turns the coins asked for into cash. */
    @Test
    public void theExchangeTurnsCoinsIntoCash() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        WzScreensRoutesTest.open("GOLD_EXCHANGE");
        ServerState.User user = userOf(server);
        user.gold = 25500;
        long cash = user.cashCents;
        ExchangeFragment page = page(WzScreensRoutesTest.open("GOLD_EXCHANGE"), ExchangeFragment.class);
        ((EditText) page.getView().findViewById(R.id.ed_exchange_num)).setText("25000");
        page.getView().findViewById(R.id.btn_exchange).performClick();
        WzScreensRoutesTest.idle(1500);
        assertEquals("25000 coins are exchanged", 500, user.gold);
        assertEquals("at 10000 coins a yuan", cash + 250, user.cashCents);
        // the exchange records and the cash income details list it
        com.hz.wzsdk.ui.entity.assets.GoldExchangeRecordListBean.RecordBean record = (com.hz.wzsdk.ui.entity.assets.GoldExchangeRecordListBean.RecordBean)
                rows(page(WzScreensRoutesTest.open("GOLD_EXCHANGE_DETAIL"), com.hz.wzsdk.ui.ui.fragments.exchange.GoldExchangeRecordFragment.class)).get(0);
        assertEquals("25000", record.getGold());
        com.hz.wzsdk.ui.entity.assets.AmountDetailListBean.DetailBean income = (com.hz.wzsdk.ui.entity.assets.AmountDetailListBean.DetailBean)
                rows(page(WzScreensRoutesTest.open("INCOME_DETAIL_CASH"), com.hz.wzsdk.ui.ui.fragments.withdrawal.AmountDetailFragment.class)).get(0);
        assertEquals("+2.50", income.getAmount());
    }

    /** The coin exchange with its amount field cleared exchanges no coins. */
    @Test
    public void theExchangeWithTheAmountClearedExchangesNothing() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        WzScreensRoutesTest.open("GOLD_EXCHANGE");
        ServerState.User user = userOf(server);
        user.gold = 25500;
        ExchangeFragment page = page(WzScreensRoutesTest.open("GOLD_EXCHANGE"), ExchangeFragment.class);
        ((EditText) page.getView().findViewById(R.id.ed_exchange_num)).setText("");
        page.getView().findViewById(R.id.btn_exchange).performClick();
        WzScreensRoutesTest.idle(1500);
        assertEquals("no coins are exchanged", 25500, user.gold);
    }

    /**
     * The withdrawal page pays the amount chosen out of the cash; the withdrawal details and the
     * cash income details list it.
     */
    @Test
    public void theWithdrawalPagePaysTheAmountChosen() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        WzScreensRoutesTest.open("WITHDRAWAL");
        ServerState.User user = userOf(server);
        user.cashCents = 600;
        com.hz.wzsdk.ui.ui.fragments.withdrawal.WithdrawalFragment page = page(WzScreensRoutesTest.open("WITHDRAWAL"),
                com.hz.wzsdk.ui.ui.fragments.withdrawal.WithdrawalFragment.class);
        assertEquals("6.00", text(page.getView(), R.id.tv_cash));
        RecyclerView modes = page.getView().findViewById(R.id.rcv_modes);
        modes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        modes.layout(0, 0, 1080, 1920);
        modes.findViewHolderForAdapterPosition(2).itemView.performClick();
        page.getView().findViewById(R.id.btn_withdraw).performClick();
        WzScreensRoutesTest.idle(1500);
        assertEquals("5.00 is paid", 100, user.cashCents);
        com.hz.wzsdk.ui.entity.assets.WithdrawalRecordListBean.RecordBean record = (com.hz.wzsdk.ui.entity.assets.WithdrawalRecordListBean.RecordBean)
                rows(page(WzScreensRoutesTest.open("WITHDRAWA_DETAIL"), com.hz.wzsdk.ui.ui.fragments.withdrawal.WithdrawalRecordFragment.class)).get(0);
        assertEquals("5.00", record.getAmount());
        assertEquals("above 1.00 it waits for a check", "审核中", record.getStatusDesc());
        com.hz.wzsdk.ui.entity.assets.AmountDetailListBean.DetailBean spent = (com.hz.wzsdk.ui.entity.assets.AmountDetailListBean.DetailBean)
                rows(page(WzScreensRoutesTest.open("INCOME_DETAIL_CASH"), com.hz.wzsdk.ui.ui.fragments.withdrawal.AmountDetailFragment.class)).get(0);
        assertEquals("-5.00", spent.getAmount());
    }

    /** The withdrawal's limits: no more than the cash, and the newcomers' 0.30 once. */
    @Test
    public void aWithdrawalKeepsItsLimits() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        WzScreensRoutesTest.open("WITHDRAWAL");
        ServerState.User user = userOf(server);
        user.cashCents = 80;
        com.hz.wzsdk.ui.ui.fragments.withdrawal.WithdrawalFragment page = page(WzScreensRoutesTest.open("WITHDRAWAL"),
                com.hz.wzsdk.ui.ui.fragments.withdrawal.WithdrawalFragment.class);
        // the first amount (0.30) is chosen when the page shows
        for (int i = 0; i < 2; i++) {
            page.getView().findViewById(R.id.btn_withdraw).performClick();
            WzScreensRoutesTest.idle(1200);
        }
        assertEquals("0.30 is paid once", 50, user.cashCents);
        // the refused one offers the recommended app, whose button opens its page
        android.app.Dialog rec = null;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof com.hz.wzsdk.core.ui.dialog.WithdrawalFailedRecommendDialog && d.isShowing()) rec = d;
        }
        assertNotNull("the recommended app is offered", rec);
        assertTrue(((android.widget.TextView) rec.findViewById(com.hz.wzsdk.core.R.id.tv_app_name)).getText().length() > 0);
        rec.findViewById(com.hz.wzsdk.core.R.id.tv_withdraw).performClick();
        assertTrue(!rec.isShowing());
        RecyclerView modes = page.getView().findViewById(R.id.rcv_modes);
        modes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        modes.layout(0, 0, 1080, 1920);
        modes.findViewHolderForAdapterPosition(1).itemView.performClick();
        page.getView().findViewById(R.id.btn_withdraw).performClick();
        WzScreensRoutesTest.idle(1500);
        assertEquals("1.00 is more than the cash", 50, user.cashCents);
        assertEquals(1, list(server, "screens.withdraw." + user.memberId).size());
    }

    /** Feedback of ten characters or more reaches the server with the contact and is listed in the records. */
    @Test
    public void feedbackIsSent() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        FeedbackFragment page = page(WzScreensRoutesTest.open("FEEDBACK"), FeedbackFragment.class);
        View v = page.getView();
        ((EditText) v.findViewById(R.id.et_feedback)).setText("提现到账太慢了，请尽快处理");
        ((EditText) v.findViewById(R.id.et_contact)).setText("13800000000");
        assertEquals("提交", text(v, R.id.tv_commit));
        v.findViewById(R.id.tv_commit).performClick();
        WzScreensRoutesTest.idle(1500);
        List<?> sent = list(server, "screens.feedback." + userOf(server).memberId);
        assertEquals(1, sent.size());
        assertEquals("13800000000", ((Map<?, ?>) sent.get(0)).get("contact"));
        // and the feedback records list it
        com.hz.wzsdk.ui.ui.fragments.kefu.FeedbackRecordFragment records = page(WzScreensRoutesTest.open("FEEDBACK_RECORD"),
                com.hz.wzsdk.ui.ui.fragments.kefu.FeedbackRecordFragment.class);
        com.hz.wzsdk.common.widget.krv.CustomRecyclerView list = records.getView().findViewById(R.id.crv_feed);
        assertEquals(1, ((com.hz.wzsdk.common.base.RVAdapter<?>) list.getRecyclerView().getAdapter()).getData().size());
    }

    /** Feedback the server refuses, or that fails on its way, is not shown as sent: the text stays. */
    @Test
    public void refusedFeedbackIsNotShownAsSent() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        String path = "/user/api/wz/feedback/feedback";
        try {
            for (com.lorreza.push.server.Reply refusal : new com.lorreza.push.server.Reply[]{
                    com.lorreza.push.server.Reply.httpError(500, "busy"),
                    com.lorreza.push.server.Reply.error("4202", "今日反馈次数已用完")}) {
                server.route(path, (req, state) -> refusal);
                FeedbackFragment page = page(WzScreensRoutesTest.open("FEEDBACK"), FeedbackFragment.class);
                View v = page.getView();
                ((EditText) v.findViewById(R.id.et_feedback)).setText("提现到账太慢了，请尽快处理");
                v.findViewById(R.id.tv_commit).performClick();
                WzScreensRoutesTest.idle(1500);
                assertFalse("the success dialog is not shown",
                        org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.hz.wzsdk.ui.ui.dialog.FeedbackSucceededDialog);
                assertEquals("提现到账太慢了，请尽快处理", text(v, R.id.et_feedback));
            }
            assertEquals("今日反馈次数已用完", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            new com.lorreza.push.server.routes.ScreensRoutes().register(server);
        }
    }

    /**
     * The group's password page (OPEN_QQ_GROUP_PASSWORD) checks the password given in the group:
     * a wrong one is refused, the right one completes the task.
     */
    @Test
    public void theGroupPasswordIsChecked() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        server.state().put("config.redCommand.1", "玩赚888");
        com.hz.wzsdk.ui.ui.fragments.customer.GroupPasswordFragment page = page(WzScreensRoutesTest.open("OPEN_QQ_GROUP_PASSWORD"),
                com.hz.wzsdk.ui.ui.fragments.customer.GroupPasswordFragment.class);
        EditText password = page.getView().findViewById(R.id.et_password);
        password.setText("123");
        page.getView().findViewById(R.id.tv_get).performClick();
        WzScreensRoutesTest.idle(1500);
        String done = "redCommand." + userOf(server).memberId + ".1";
        assertNull("a wrong password does nothing", server.state().get(done));
        assertEquals("123", password.getText().toString());
        password.setText("玩赚888");
        page.getView().findViewById(R.id.tv_get).performClick();
        WzScreensRoutesTest.idle(1500);
        assertNotNull("the task is done", server.state().get(done));
        assertEquals("", password.getText().toString());

        // the service's password page (OPEN_ADD_CUSTOMER_PASSWORD) checks the service's own password
        server.state().put("config.redCommand.2", "客服666");
        com.hz.wzsdk.ui.ui.fragments.customer.AddCustomerServiceFragment service = page(WzScreensRoutesTest.open("OPEN_ADD_CUSTOMER_PASSWORD"),
                com.hz.wzsdk.ui.ui.fragments.customer.AddCustomerServiceFragment.class);
        ((EditText) service.getView().findViewById(R.id.et_password)).setText("客服666");
        service.getView().findViewById(R.id.tv_get).performClick();
        String serviceDone = "redCommand." + userOf(server).memberId + ".2";
        for (long end = System.currentTimeMillis() + 8000; server.state().get(serviceDone) == null && System.currentTimeMillis() < end; ) {
            WzScreensRoutesTest.idle(100);
        }
        assertNotNull("the service's task is done", server.state().get(serviceDone));
    }

    /** A finished novice task's reward is claimed from its row into the novice balance. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aFinishedNoviceTaskPaysItsReward() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        WzScreensRoutesTest.open("NOVICE_RED");
        ServerState.User user = userOf(server);
        // the sign-in task of the first round is done
        server.state().put("screens.novice." + user.memberId, new java.util.HashMap<>(Map.of("NEWER_SIGN", 1)));
        NoviceFragment page = page(WzScreensRoutesTest.open("NOVICE_RED"), NoviceFragment.class);
        // the task's row as the page lays it out, its button shown to be tapped
        RecyclerView rows = page.getView().findViewById(R.id.rcv);
        assertNotNull("the page lays out the task rows", rows.findViewHolderForAdapterPosition(0));
        View claim = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_btn);
        assertShown(claim);
        claim.performClick();
        WzScreensRoutesTest.idle(1500);
        Map<?, ?> novice = (Map<?, ?>) server.state().get("screens.novice." + user.memberId);
        assertEquals("the sign-in task paid 0.30", 30, novice.get("balance"));
        assertEquals(Boolean.TRUE, novice.get("NEWER_SIGN.received"));
    }

    /** The novice page's round tabs show their names, and a tab tapped lists its round's tasks. */
    @Test
    public void aNoviceRoundTabListsItsTasks() throws Exception {
        ApiServer.forTests().reset();
        NoviceFragment page = page(WzScreensRoutesTest.open("NOVICE_RED"), NoviceFragment.class);
        View tab = page.getView().findViewById(R.id.rl_round_trd);
        assertShown(tab);
        assertEquals("第三关", text(page.getView(), R.id.ctv_round_trd));
        tab.performClick();
        RecyclerView rows = page.getView().findViewById(R.id.rcv);
        List<?> tasks = ((com.hz.wzsdk.common.base.RVAdapter<?>) rows.getAdapter()).getData();
        assertEquals("the third round's one task", 1, tasks.size());
    }

    /** A view a user can see and tap: shown and with a size. */
    static void assertShown(View view) {
        assertTrue(view.isShown());
        assertTrue("it has a size", view.getWidth() > 0 && view.getHeight() > 0);
    }

    /** The novice balance, all its tasks claimed, is withdrawn from the novice page's button. */
    @Test
    public void theNoviceBalanceIsWithdrawnOnceItsTasksAreClaimed() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        WzScreensRoutesTest.open("NOVICE_RED");
        ServerState.User user = userOf(server);
        user.mobile = "13800000000";
        user.wxBind = 1;
        PhoneLoginManager.getInstance().setMobileBound(true);
        PhoneLoginManager.getInstance().setWxBound(true);
        Map<String, Object> novice = new java.util.HashMap<>(Map.of("balance", 320));
        for (String key : new String[]{"NEWER_SIGN", "NEWER_VIDEO", "NEWER_VIDEO_2", "NEWER_PLAY", "NEWER_INVITE"}) {
            novice.put(key + ".received", true);
        }
        server.state().put("screens.novice." + user.memberId, novice);
        NoviceFragment page = page(WzScreensRoutesTest.open("NOVICE_RED"), NoviceFragment.class);
        assertEquals("提现", text(page.getView(), R.id.tv_withdraw));
        page.getView().findViewById(R.id.tv_withdraw).performClick();
        long end = System.currentTimeMillis() + 8000;
        while (list(server, "screens.withdraw." + user.memberId).isEmpty() && System.currentTimeMillis() < end) {
            WzScreensRoutesTest.idle(100);
        }
        List<?> withdrawals = list(server, "screens.withdraw." + user.memberId);
        assertEquals("the novice balance is paid out", 0, novice.get("balance"));
        assertEquals(1, withdrawals.size());
        assertEquals("3.20", ((Map<?, ?>) withdrawals.get(0)).get("amount"));
    }

    /** The one-yuan withdrawal is paid once the tasks are done, and only once. */
    @Test
    public void oneMoneyIsPaidOnceItsTasksAreDone() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        PhoneLoginManager.getInstance().setWxBound(true);
        OneMoneyFragment page = page(WzScreensRoutesTest.open("ONE_MONEY"), OneMoneyFragment.class);
        ServerState.User user = userOf(server);
        server.state().put("screens.onemoney.tasks." + user.memberId, 2);
        page.getView().findViewById(R.id.iv_btn).performClick();
        WzScreensRoutesTest.idle(1500);
        assertTrue("asked", server.calls().contains("/app/api/wz/activity/one-money/withdraw-apply"));
        assertNull("two tasks of three: nothing is paid", server.state().get("screens.onemoney.paid." + user.memberId));

        server.state().put("screens.onemoney.tasks." + user.memberId, 3);
        page = page(WzScreensRoutesTest.open("ONE_MONEY"), OneMoneyFragment.class);
        page.getView().findViewById(R.id.iv_btn).performClick();
        WzScreensRoutesTest.idle(1500);
        assertEquals(100, server.state().get("screens.onemoney.paid." + user.memberId));
    }

    /**
     * The invite page and the invite wallet show the friends invited and what they earned; the
     * invitation link is copied for sharing; the QR page's picture to share carries the user's id.
     */
    @Test
    public void theInvitePagesShowTheFriendsInvited() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        WzScreensRoutesTest.open("INVITE_FRIEND_ACTIVITY");
        ServerState.User user = userOf(server);
        List<Object> invitees = new ArrayList<>(List.of("20001", "20002"));
        server.state().put("screens.invitees." + user.memberId, invitees);
        InviteFragment invite = page(WzScreensRoutesTest.open("INVITE_FRIEND_ACTIVITY"), InviteFragment.class);
        assertEquals("2", text(invite.getView(), R.id.tv_invite_my_apprent_people));
        // the tabs say what they show: the more tab hides the group leader's part, the group tab shows it
        assertEquals("更多奖励", text(invite.getView(), R.id.tv_more));
        View tabs = invite.getView().findViewById(R.id.tv_more);
        tabs.requestRectangleOnScreen(new android.graphics.Rect(0, 0, tabs.getWidth(), tabs.getHeight()), true);
        WzScreensRoutesTest.idle(200);
        assertTrue("the page scrolls to its tabs", tabs.getGlobalVisibleRect(new android.graphics.Rect()));
        invite.getView().findViewById(R.id.tv_more).performClick();
        assertEquals(View.GONE, invite.getView().findViewById(R.id.rl_group).getVisibility());
        assertTrue("the more tab shows no group text", !invite.getView().findViewById(R.id.tv_group_content).isShown());
        assertEquals("成为团长", text(invite.getView(), R.id.tv_group));
        invite.getView().findViewById(R.id.tv_group).performClick();
        assertEquals(View.VISIBLE, invite.getView().findViewById(R.id.rl_group).getVisibility());
        assertTrue("the group tab shows its text", invite.getView().findViewById(R.id.tv_group_content).isShown());
        // two friends of the ten a group leader needs: no group chat yet
        assertEquals("再邀请8个徒弟即可成为团长", text(invite.getView(), R.id.tv_group_content));
        assertTrue(!invite.getView().findViewById(R.id.tv_join_group).isShown());
        // the invitation link, copied for sharing, carries the user's member id
        PhoneLoginManager.getInstance().setWxBound(true);
        assertShown(invite.getView().findViewById(R.id.ll_share_copy));
        invite.getView().findViewById(R.id.ll_share_copy).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) invite.getActivity()
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("/h5/invite?memberId=" + user.memberId));
        FissionsInviteMyMoneyFragment wallet = page(WzScreensRoutesTest.open("FISSION_INVITATION_MY_MONEY"), FissionsInviteMyMoneyFragment.class);
        assertEquals("4.00", text(wallet.getView(), R.id.tv_availableWithdrawal));
        // the newcomers' list and the team count them; a friend's own friend is the second level
        server.state().put("screens.invitees.20001", new ArrayList<>(List.of("30001")));
        assertEquals(2, rows(page(WzScreensRoutesTest.open("FISSION_NEWER_LIST"),
                com.hz.wzsdk.ui.ui.fragments.fission.FissionNewerListFragment.class)).size());
        com.hz.wzsdk.ui.ui.fragments.fission.FissionTeamListFragment team = page(WzScreensRoutesTest.open("FISSION_TEAM_LIST"),
                com.hz.wzsdk.ui.ui.fragments.fission.FissionTeamListFragment.class);
        assertEquals("3", ((com.hz.wzsdk.common.widget.MultipleTextView) team.getView().findViewById(R.id.mtv_teamTotalNum)).getContentText().toString());
        assertEquals("1", ((com.hz.wzsdk.common.widget.MultipleTextView) team.getView().findViewById(R.id.mtv_secondTeamNum)).getContentText().toString());
        // the invite QR page; the user is signed in by then
        for (int i = 0; i < 50 && com.hz.wzsdk.core.bll.UserInfoManager.getInstance().getUserInfo() == null; i++) {
            com.hz.wzsdk.core.bll.UserInfoManager.getInstance().refreshUserInfo();
            WzScreensRoutesTest.idle(200);
        }
        com.hz.wzsdk.ui.ui.fragments.invite.InviteQrcodeFragment qr = page(WzScreensRoutesTest.open("INVITE_FRIENDS_SCAN"),
                com.hz.wzsdk.ui.ui.fragments.invite.InviteQrcodeFragment.class);
        // its picture to share carries the user's id
        qr.getView().findViewById(R.id.tv_picture_share).performClick();
        android.app.Dialog picture = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(picture instanceof com.hz.wzsdk.core.ui.dialog.InvitePictureShareDialog && picture.isShowing());
        assertEquals(text(qr.getView(), R.id.tv_user_id), ((TextView) picture.findViewById(R.id.tv_user_id)).getText().toString());
    }

    /** The withdrawal records of the invite wallet count those still waiting for an invoice. */
    @Test
    public void theWithdrawalRecordsCountThoseWaitingForAnInvoice() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        WzScreensRoutesTest.open("FISSION_INVITATION_WITHDRAWAL_RECORD");
        ServerState.User user = userOf(server);
        List<Object> records = new ArrayList<>();
        records.add(new java.util.HashMap<>(Map.of("withdrawId", "2", "withDrawAmt", "30.00", "withDrawTime", "2026-12-10 10:00:00",
                "type", 2, "paymentStatus", 1, "status", "待上传发票", "invoiceFile", "")));
        records.add(new java.util.HashMap<>(Map.of("withdrawId", "1", "withDrawAmt", "20.00", "withDrawTime", "2026-11-02 10:00:00",
                "type", 2, "paymentStatus", 5, "status", "已到账", "invoiceFile", "a.pdf")));
        server.state().put("screens.fission.withdrawals." + user.memberId, records);
        FissionsInviteWithdrawalRecordFragment page = page(WzScreensRoutesTest.open("FISSION_INVITATION_WITHDRAWAL_RECORD"),
                FissionsInviteWithdrawalRecordFragment.class);
        com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout tabs = page.getView().findViewById(R.id.tab_layout);
        assertEquals("待上传发票(1)", text(tabs.getTabView(1), R.id.tv_tab_title));
    }

    /** The clock-in page shows today clocked, with its bonus, once the user earned coins today. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void clockInCountsADayWithCoinsEarned() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        ClockInFragment page = page(WzScreensRoutesTest.open("CLOCK_IN"), ClockInFragment.class);
        String notYet = page.getString(R.string.hzwz_text_today_not_clocked);
        assertEquals(notYet, text(page.getView(), R.id.tv_clock_status));
        // the month's days in a grid of weeks
        assertEquals(7, ((android.widget.GridView) page.getView().findViewById(R.id.gv_clock_list)).getNumColumns());
        // below the month, on the first screen, the way to all the games to play, and each game's button with its word
        assertEquals("查看全部", text(page.getView(), R.id.tv_guess_all));
        View all = page.getView().findViewById(R.id.tv_guess_all);
        assertShown(all);
        assertTrue("查看全部 is on the first screen", all.getGlobalVisibleRect(new android.graphics.Rect()));
        View play = ((RecyclerView) page.getView().findViewById(R.id.rv_guess)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_back);
        assertShown(play);
        assertEquals("立即赚钱", text(play, R.id.tv_download_desc));
        server.state().addGold(userOf(server), 10, "task");
        page = page(WzScreensRoutesTest.open("CLOCK_IN"), ClockInFragment.class);
        assertEquals(page.getString(R.string.hzwz_text_today_clocked), text(page.getView(), R.id.tv_clock_status));
        // the clocked day offers its bonus
        WzScreensRoutesTest.idle(1500);
        android.app.Dialog bonus = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(bonus instanceof com.hz.wzsdk.core.ui.dialog.bonus.BonusTimerDialog && bonus.isShowing());
    }

    /**
     * The clock-in reminder's calendar access refused for good: the second try sends the user to
     * the app's settings page, and back from it with the access given the reminder is on.
     */
    @Test
    public void clockInReminderRefusedForGoodIsOnOnceTheSettingsGiveIt() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        FragmentActivity activity = WzScreensRoutesTest.open("CLOCK_IN");
        ClockInFragment page = page(activity, ClockInFragment.class);
        androidx.appcompat.widget.SwitchCompat reminder = page.getView().findViewById(R.id.sc_switch_compat);
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(activity);
        int[] refused = {android.content.pm.PackageManager.PERMISSION_DENIED, android.content.pm.PackageManager.PERMISSION_DENIED};
        for (int i = 0; i < 2; i++) {
            reminder.performClick();
            WzScreensRoutesTest.idle(200);
            org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
            // the system's permission dialog: the user refuses, not to be asked again
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
            WzScreensRoutesTest.idle(200);
            assertTrue(!reminder.isChecked());
        }
        android.content.Intent settings = shadow.getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        shadow.receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
        WzScreensRoutesTest.idle(600);
        assertTrue(reminder.isChecked());
    }

    /**
     * The more-sign page (OPEN_MORE_SIGN, as LaunchApi's MORE_SIGN sends it) shows today's reward
     * and the sign task, and signs in from its button once.
     */
    @Test
    public void moreSignPageSignsInOnce() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        com.hz.wzsdk.ui.ui.fragments.sign.MoreSignFragment page = page(WzScreensRoutesTest.open("OPEN_MORE_SIGN"),
                com.hz.wzsdk.ui.ui.fragments.sign.MoreSignFragment.class);
        assertEquals("10金币", text(page.getView(), R.id.tv_sign_reward));
        RecyclerView tasks = page.getView().findViewById(R.id.rcv_sign_tasks);
        tasks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        tasks.layout(0, 0, 1080, 1920);
        assertEquals("每日签到", text(tasks.getChildAt(0), R.id.tv_title));
        page.getView().findViewById(R.id.btn_sign).performClick();
        WzScreensRoutesTest.idle(1500);
        assertEquals(10, userOf(server).gold);
        assertEquals(page.getString(R.string.hzwz_tips_today_sign_complete), text(page.getView(), R.id.btn_sign));
    }

    /** The setting page shows the account that the server knows. */
    @Test
    public void theSettingPageShowsTheAccount() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        WzScreensRoutesTest.open("SETTING");
        // the user info may be cached from an earlier page: ask the server for it
        com.hz.wzsdk.core.bll.UserInfoManager.getInstance().refreshUserInfo();
        WzScreensRoutesTest.idle(1000);
        ServerState.User user = userOf(server);
        user.mobile = "13800000000";
        // as the app does after a sign-in or a binding
        com.hz.wzsdk.core.bll.UserInfoManager.getInstance().refreshUserInfo();
        WzScreensRoutesTest.idle(1000);
        SettingFragment page = page(WzScreensRoutesTest.open("SETTING"), SettingFragment.class);
        assertEquals("13800000000", text(page.getView(), R.id.ctv_phone));
        assertEquals(user.memberId, text(page.getView(), R.id.ctv_userid));
        // the version row asks the server: this is the latest
        page.getView().findViewById(R.id.rl_version).performClick();
        WzScreensRoutesTest.idle(1500);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.hz.wzsdk.core.ui.dialog.LatestVersionDialog);
    }

    /** The daily earn page counts today's coins, each kind against its target. */
    @Test
    public void theDailyEarnPageCountsTodaysCoins() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        WzScreensRoutesTest.open("OPEN_DAILY_EARN");
        ServerState.User user = userOf(server);
        server.state().addGold(user, 10, "sign");
        server.state().addGold(user, 150, "task");
        com.hz.wzsdk.ui.ui.fragments.dayearn.DayEarnFragment page = page(WzScreensRoutesTest.open("OPEN_DAILY_EARN"),
                com.hz.wzsdk.ui.ui.fragments.dayearn.DayEarnFragment.class);
        assertEquals("160", text(page.getView(), R.id.tv_dayearn_earnNum));
    }

    /** The collect page lists the apps the user keeps as favourites. */
    @Test
    public void theCollectPageListsTheFavourites() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        WzScreensRoutesTest.open("COLLECT");
        ServerState.User user = userOf(server);
        server.state().put("screens.fav." + user.memberId, new ArrayList<>(List.of(2003, 2001)));
        List<?> rows = rows(page(WzScreensRoutesTest.open("COLLECT"), com.hz.wzsdk.ui.ui.fragments.collect.CollectFragment.class));
        assertEquals(2, rows.size());
        assertEquals(2003, ((com.hz.wzsdk.ui.entity.collect.CollectAppListBean.CollectAppBean) rows.get(0)).getAppId());
    }

    /** The invite rewards (MY_INVITE_REWARD): a reward for each friend invited. */
    @Test
    public void theInviteRewardsListAFriendsReward() throws Exception {
        ApiServer server = ApiServer.forTests();
        server.reset();
        WzScreensRoutesTest.open("MY_INVITE_REWARD");
        ServerState.User user = userOf(server);
        server.state().put("screens.invitees." + user.memberId, new ArrayList<>(List.of("20001", "20002")));
        List<?> rows = rows(page(WzScreensRoutesTest.open("MY_INVITE_REWARD"),
                com.hz.wzsdk.ui.ui.fragments.invite.MyInviteRewardFragment.class));
        assertEquals(2, rows.size());
        assertEquals(2.0f, ((com.hz.wzsdk.ui.entity.invite.InviteRecordPriceListBean.InviteRewardRecordBean) rows.get(0)).getRewardNum(), 0.001f);
    }

    /** The must-earn page (HOME_MUST_EARN): the task center's apps, best paid first, and its categories. */
    @Test
    public void theMustEarnPageListsTheBestPaidApps() throws Exception {
        ApiServer.forTests().reset();
        com.hz.wzsdk.ui.ui.fragments.home.must_earn.MustEarnFragment page = page(WzScreensRoutesTest.open("HOME_MUST_EARN"),
                com.hz.wzsdk.ui.ui.fragments.home.must_earn.MustEarnFragment.class);
        List<?> top = ((com.hz.wzsdk.common.base.RVAdapter<?>) ((RecyclerView) page.getView().findViewById(R.id.rv_must_earn)).getAdapter()).getData();
        assertEquals("单词速记", ((com.hz.wzsdk.ui.entity.home.HomeRecAppTaskTopBean.ListBean) top.get(0)).getAppName());
        List<?> more = ((com.hz.wzsdk.common.base.RVAdapter<?>) ((RecyclerView) page.getView().findViewById(R.id.rv_more_must)).getAdapter()).getData();
        assertEquals("the eight apps under their categories", 8, more.size());
    }

    /** The product library's apps (PRODUCT_APP, as LaunchApi sends it) hold the apps only, best paid first. */
    @Test
    public void theProductLibraryListsTheAppsByPay() throws Exception {
        ApiServer.forTests().reset();
        List<?> apps = rows(page(WzScreensRoutesTest.open("PRODUCT_APP"), com.hz.wzsdk.ui.ui.fragments.product.ProductListFragment.class));
        for (Object app : apps) {
            assertTrue("an app of the task catalogue", ((com.hz.wzsdk.core.entity.assets.ProductBean) app).getAppId() > 2000);
        }
        int first = ((com.hz.wzsdk.core.entity.assets.ProductBean) apps.get(0)).getAppId();
        int second = ((com.hz.wzsdk.core.entity.assets.ProductBean) apps.get(1)).getAppId();
        assertTrue("the better paid (a later task) first", first > second);
    }

    private static java.lang.reflect.Field field(Object o, String name) throws NoSuchFieldException {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The items of a paged list page. */
    private static List<?> rows(BaseCoreFragment page) {
        com.hz.wzsdk.common.widget.krv.CustomRecyclerView list = page.getView().findViewById(R.id.rcv);
        List<?> data = ((com.hz.wzsdk.common.base.RVAdapter<?>) list.getRecyclerView().getAdapter()).getData();
        assertTrue("the list shows rows", !data.isEmpty());
        return data;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static <T extends BaseCoreFragment> T page(FragmentActivity activity, Class<T> cls) {
        T page = WzScreensRoutesTest.find(activity.getSupportFragmentManager(), cls);
        assertNotNull(cls.getSimpleName() + " is shown", page);
        return page;
    }

    static ServerState.User userOf(ApiServer server) {
        List<ServerState.Device> devices = server.state().devices();
        assertTrue("the page asked the server", !devices.isEmpty());
        return devices.get(devices.size() - 1).user;
    }

    private static List<?> list(ApiServer server, String key) {
        synchronized (server.state()) {
            Object list = server.state().get(key);
            return list == null ? new ArrayList<>() : new ArrayList<>((List<?>) list);
        }
    }
}
