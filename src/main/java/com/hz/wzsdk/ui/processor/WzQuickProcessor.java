package com.hz.wzsdk.ui.processor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.quick.QuickRouter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.ui.fragments.clock.ClockInFragment;
import com.hz.wzsdk.ui.ui.fragments.collect.CollectFragment;
import com.hz.wzsdk.ui.ui.fragments.customer.AddCustomerServiceFragment;
import com.hz.wzsdk.ui.ui.fragments.customer.GroupPasswordFragment;
import com.hz.wzsdk.ui.ui.fragments.dayearn.DayEarnFragment;
import com.hz.wzsdk.ui.ui.fragments.exchange.ExchangeFragment;
import com.hz.wzsdk.ui.ui.fragments.exchange.GoldExchangeRecordFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionNewerListFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionTeamListFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteContactInfoFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteMyIncomeFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteMyInfoFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteMyMoneyFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteWithdrawalDetailFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteWithdrawalRecordFragment;
import com.hz.wzsdk.ui.ui.fragments.home.introduction.H5VideoPlayFragment;
import com.hz.wzsdk.ui.ui.fragments.home.introduction.IntroductionFragment;
import com.hz.wzsdk.ui.ui.fragments.home.must_earn.MustEarnFragment;
import com.hz.wzsdk.ui.ui.fragments.home.must_earn.MustEarnMoreFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteQrcodeFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.MyInviteRewardFragment;
import com.hz.wzsdk.ui.ui.fragments.kefu.ContactServiceFragment;
import com.hz.wzsdk.ui.ui.fragments.kefu.FeedbackFragment;
import com.hz.wzsdk.ui.ui.fragments.kefu.FeedbackRecordFragment;
import com.hz.wzsdk.ui.ui.fragments.novice.NoviceFragment;
import com.hz.wzsdk.ui.ui.fragments.onemoney.OneMoneyFragment;
import com.hz.wzsdk.ui.ui.fragments.setting.SettingFragment;
import com.hz.wzsdk.ui.ui.fragments.video.VideoFragment;
import com.hz.wzsdk.ui.ui.fragments.product.ProductDetailFragment;
import com.hz.wzsdk.ui.ui.fragments.product.ProductListFragment;
import com.hz.wzsdk.ui.ui.fragments.rank.RankListFragment;
import com.hz.wzsdk.ui.ui.fragments.sign.MoreSignFragment;
import com.hz.wzsdk.ui.ui.fragments.withdrawal.AmountDetailFragment;
import com.hz.wzsdk.ui.ui.fragments.withdrawal.WithdrawalFragment;
import com.hz.wzsdk.ui.ui.fragments.withdrawal.WithdrawalRecordFragment;

/**
 * Router of the wz SDK's own pages (com.hz.wzsdk.ui.ui.fragments). Each code opens its page on top
 * of the current main fragment; the caller's params travel in the "params" argument. Codes with no
 * page in this module are left to the other routers (canHandle returns false).
 */
public class WzQuickProcessor extends QuickRouter {

    @Override
    public boolean canHandle(Context context, String optCode, String params, QuickManager.OperateCallback callback) {
        if ("NOVEL_INDEX".equals(optCode)) {
            // The novel home (its SDK is set up by WzSDKInitProcessor), opened on the shelf as the
            // host's novel entry (NovelLauncher.openNovel) opens it, the route's params as fromaction.
            NovelHomeActivity.launch(context, params, NovelHomeActivity.Tab.BOOKSHELF);
            return true;
        }
        BaseCoreFragment fragment = createFragment(context, optCode, params, callback);
        if (fragment == null) {
            return false;
        }
        navigate(fragment, new int[]{}, params);
        return true;
    }

    /**
     * The pages open in a new fragment, whatever the main fragment is.
     */
    @Override
    public boolean needsActivity() {
        return false;
    }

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
            case "OPEN_ADD_CUSTOMER_PASSWORD": {
                // AddCustomerServiceFragment reads its function from key_func_param too.
                AddCustomerServiceFragment customerFragment = AddCustomerServiceFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString(QuickManager.KEY_FUNC_PARAM, params);
                customerFragment.addSupportArguments(bundle);
                return customerFragment;
            }
            case "OPEN_QQ_GROUP_PASSWORD":
            case "OPEN_WANJIA_GROUP": {
                // GroupPasswordFragment reads its function from key_func_param.
                GroupPasswordFragment groupFragment = GroupPasswordFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString(QuickManager.KEY_FUNC_PARAM, params);
                groupFragment.addSupportArguments(bundle);
                return groupFragment;
            }
            case "COLLECT":
                return CollectFragment.newInstance();
            case "ONE_MONEY":
                return OneMoneyFragment.newInstance();
            case "GOLD_EXCHANGE":
                return ExchangeFragment.newInstance();
            case "GOLD_EXCHANGE_DETAIL":
                return GoldExchangeRecordFragment.newInstance();
            case "WITHDRAWAL":
                return WithdrawalFragment.newInstance();
            case "WITHDRAWA_DETAIL":
                return WithdrawalRecordFragment.newInstance();
            case "INCOME_DETAIL_CASH":
                return AmountDetailFragment.newInstance();
            case "INVITE_FRIEND_ACTIVITY":
            case "OPEN_FISSION_FRIEND":
            case "FISSION_INVITATION_EARN":
                return InviteFragment.newInstance();
            case "INVITE_FRIENDS_SCAN":
                return InviteQrcodeFragment.newInstance();
            case "MY_INVITE_REWARD":
                return MyInviteRewardFragment.newInstance();
            case "NOVICE_RED":
                return new NoviceFragment();
            case "CLOCK_IN":
                return new ClockInFragment();
            case "DRAW_VIDEO":
                return new VideoFragment();
            case "HOME_MUST_EARN":
                return new MustEarnFragment();
            case "HOME_MUST_EARN_MORE": {
                // Sent as "<categoryId>-<categoryName>".
                String id = params == null ? "" : params;
                String name = "";
                int index = id.indexOf('-');
                if (index >= 0) {
                    name = id.substring(index + 1);
                    id = id.substring(0, index);
                }
                return MustEarnMoreFragment.newInstance(id, name);
            }
            case "OPEN_DAILY_EARN":
                return DayEarnFragment.newInstance(params);
            case "EARN_INTRODUCTION":
                return IntroductionFragment.newInstance();
            case "OPEN_H5_VIDEO":
                if (TextUtils.isEmpty(params)) {
                    return null;
                }
                return H5VideoPlayFragment.newInstance(params);
            case "FISSION_INVITATION_MY_INCOME":
                return FissionsInviteMyIncomeFragment.newInstance();
            case "FISSION_INVITATION_MY_MONEY":
                return FissionsInviteMyMoneyFragment.newInstance();
            case "FISSION_INVITATION_MY_INFO":
                return FissionsInviteMyInfoFragment.newInstance();
            case "FISSION_INVITATION_CONTACT_INFO":
                return FissionsInviteContactInfoFragment.newInstance();
            case "FISSION_INVITATION_WITHDRAWAL_RECORD":
                return FissionsInviteWithdrawalRecordFragment.newInstance();
            case "FISSION_INVITATION_WITHDRAWAL_DETAIL":
                return FissionsInviteWithdrawalDetailFragment.newInstance();
            case "FISSION_TEAM_LIST":
                return FissionTeamListFragment.newInstance();
            case "FISSION_NEWER_LIST":
                return FissionNewerListFragment.newInstance();
            case "OPEN_MORE_SIGN":
                return MoreSignFragment.newInstance();
            // the app ranks: appType 1 the games, 2 the apps, 0 both
            case "RANK_HOT_ALL":
                return RankListFragment.newInstance(RankListFragment.RANK_HOT, 0);
            case "RANK_HOT_GAME":
                return RankListFragment.newInstance(RankListFragment.RANK_HOT, 1);
            case "RANK_HOT_APP":
                return RankListFragment.newInstance(RankListFragment.RANK_HOT, 2);
            case "RANK_NEW_ALL":
                return RankListFragment.newInstance(RankListFragment.RANK_NEW, 0);
            case "RANK_NEW_GAME":
                return RankListFragment.newInstance(RankListFragment.RANK_NEW, 1);
            case "RANK_NEW_APP":
                return RankListFragment.newInstance(RankListFragment.RANK_NEW, 2);
            case "RANK_PROFIT_ALL":
                return RankListFragment.newInstance(RankListFragment.RANK_PROFIT, 0);
            case "RANK_PROFIT_GAME":
                return RankListFragment.newInstance(RankListFragment.RANK_PROFIT, 1);
            case "RANK_PROFIT_APP":
                return RankListFragment.newInstance(RankListFragment.RANK_PROFIT, 2);
            // the product library: groupType 1 by pay, 2 by heat
            case "PRODUCT_APP":
                return ProductListFragment.newInstance(2, 1);
            case "PRODUCT_APP_HOT":
                return ProductListFragment.newInstance(2, 2);
            case "PRODUCT_GAME":
                return ProductListFragment.newInstance(1, 1);
            case "PRODUCT_GAME_HOT":
                return ProductListFragment.newInstance(1, 2);
            case "PRODUCT_DETAIL":
            case "PRODUCT_DETAIL_NEW": // the recommended-nodes dialog's row, with the app id too
                return ProductDetailFragment.newInstance(params);
            default:
                return null;
        }
    }
}
