package com.hz.wzsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.quick.QuickRouter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.nodes.common.processor.CommonQuickProcessor;
import com.hz.wzsdk.nodes.common.processor.CommonSDKInitProcessor;
import com.hz.wzsdk.nodes.common.ui.daily.NodesDailyFragment;
import com.hz.wzsdk.nodes.common.ui.mine.NodesMineFragment;
import com.hz.wzsdk.ui.processor.WzQuickProcessor;
import com.hz.wzsdk.ui.processor.WzSDKInitProcessor;
import com.hz.wzsdk.ui.ui.fragments.clock.ClockInFragment;
import com.hz.wzsdk.ui.ui.fragments.exchange.ExchangeFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteWithdrawalRecordFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteFragment;
import com.hz.wzsdk.ui.ui.fragments.kefu.FeedbackFragment;
import com.hz.wzsdk.ui.ui.fragments.novice.NoviceFragment;
import com.hz.wzsdk.ui.ui.fragments.onemoney.OneMoneyFragment;
import com.hz.wzsdk.ui.ui.fragments.setting.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The wz screens from their route codes, through the routers that the manifest's
 * SDK_INIT_PROCESSOR and SDK_INIT_PROCESSOR_1 register with QuickManager.
 * Pending: moves into src/test/java when the part's roots join the build (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class WzScreensPagesTest {

    private static void registerRouters(Application app) {
        boolean wz = false;
        boolean common = false;
        for (QuickRouter r : QuickManager.INSTANCE.getQuickProcessores()) {
            wz |= r instanceof WzQuickProcessor;
            common |= r instanceof CommonQuickProcessor;
        }
        // what WZSDK does with the manifest's SDK_INIT_PROCESSOR and SDK_INIT_PROCESSOR_1
        if (!wz) {
            new WzSDKInitProcessor().onAppCreate(app);
        }
        if (!common) {
            new CommonSDKInitProcessor().onAppCreate(app);
        }
    }

    @Test
    public void eachRouteCodeOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        registerRouters(app);
        Object[][] routes = {
                {"SETTING", SettingFragment.class},
                {"FEEDBACK", FeedbackFragment.class},
                {"CLOCK_IN", ClockInFragment.class},
                {"INVITE_FRIEND_ACTIVITY", InviteFragment.class},
                {"OPEN_FISSION_FRIEND", InviteFragment.class},
                {"GOLD_EXCHANGE", ExchangeFragment.class},
                {"ONE_MONEY", OneMoneyFragment.class},
                {"NOVICE_RED", NoviceFragment.class},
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
}
