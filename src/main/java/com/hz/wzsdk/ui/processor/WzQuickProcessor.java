package com.hz.wzsdk.ui.processor;

import android.content.Context;
import android.text.TextUtils;

import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.quick.QuickRouter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.ui.fragments.clock.ClockInFragment;
import com.hz.wzsdk.ui.ui.fragments.exchange.ExchangeFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionNewerListFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionTeamListFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteContactInfoFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteMyIncomeFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteMyInfoFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteMyMoneyFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteWithdrawalDetailFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteWithdrawalRecordFragment;
import com.hz.wzsdk.ui.ui.fragments.home.must_earn.MustEarnMoreFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteQrcodeFragment;
import com.hz.wzsdk.ui.ui.fragments.kefu.ContactServiceFragment;
import com.hz.wzsdk.ui.ui.fragments.kefu.FeedbackFragment;
import com.hz.wzsdk.ui.ui.fragments.kefu.FeedbackRecordFragment;
import com.hz.wzsdk.ui.ui.fragments.novice.NoviceFragment;
import com.hz.wzsdk.ui.ui.fragments.onemoney.OneMoneyFragment;
import com.hz.wzsdk.ui.ui.fragments.setting.SettingFragment;
import com.hz.wzsdk.ui.ui.fragments.video.VideoFragment;

/**
 * The routes of the wz pages (settings, feedback, exchange, one-money, invite and fission,
 * novice, clock-in, video feed): each code opens its page over the main page.
 */
public class WzQuickProcessor extends QuickRouter {

    @Override
    public BaseCoreFragment createFragment(Context context, String optCode, String params, QuickManager.OperateCallback callback) {
        if (optCode == null) {
            return null;
        }
        switch (optCode) {
            case "SETTING":
                return SettingFragment.newInstance();
            case "FEEDBACK":
                return FeedbackFragment.newInstance();
            case "FEEDBACK_RECORD":
                return new FeedbackRecordFragment();
            case "CUSTOMER_SERVICE":
                return ContactServiceFragment.newInstance();
            case "GOLD_EXCHANGE":
                return ExchangeFragment.newInstance();
            case "ONE_MONEY":
                return OneMoneyFragment.newInstance();
            case "INVITE_FRIEND_ACTIVITY":
                return InviteFragment.newInstance();
            case "INVITE_FRIENDS_SCAN":
                return InviteQrcodeFragment.newInstance();
            case "NOVICE_RED":
                return new NoviceFragment();
            case "CLOCK_IN":
            case "OPEN_DAY_VIDEO_SIGN_ACT":
                return new ClockInFragment();
            case "DRAW_VIDEO":
                return new VideoFragment();
            case "HOME_MUST_EARN_MORE":
                // The param is "<category id>-<category name>".
                String id = "";
                String name = "";
                if (!TextUtils.isEmpty(params)) {
                    int dash = params.indexOf('-');
                    id = dash < 0 ? params : params.substring(0, dash);
                    name = dash < 0 ? "" : params.substring(dash + 1);
                }
                return MustEarnMoreFragment.newInstance(id, name);
            case "FISSION_INVITATION_MY_INFO":
                return FissionsInviteMyInfoFragment.newInstance();
            case "FISSION_INVITATION_CONTACT_INFO":
                return FissionsInviteContactInfoFragment.newInstance();
            case "FISSION_INVITATION_MY_INCOME":
                return FissionsInviteMyIncomeFragment.newInstance();
            case "FISSION_INVITATION_MY_MONEY":
                return FissionsInviteMyMoneyFragment.newInstance();
            case "FISSION_INVITATION_WITHDRAWAL_RECORD":
                return FissionsInviteWithdrawalRecordFragment.newInstance();
            case "FISSION_INVITATION_WITHDRAWAL_DETAIL":
                return FissionsInviteWithdrawalDetailFragment.newInstance();
            case "FISSION_TEAM_LIST":
                return FissionTeamListFragment.newInstance();
            case "FISSION_NEWER_LIST":
                return FissionNewerListFragment.newInstance();
            default:
                return null;
        }
    }

    @Override
    public boolean canHandle(Context context, String optCode, String params, QuickManager.OperateCallback callback) {
        BaseCoreFragment fragment = createFragment(context, optCode, params, callback);
        if (fragment == null) {
            return false;
        }
        navigate(fragment, new int[]{}, params);
        return true;
    }

    @Override
    public boolean needsActivity() {
        return false;
    }
}
