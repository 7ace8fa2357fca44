package com.hz.wzsdk.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.ExchangeGoldBean;
import com.hz.wzsdk.core.entity.assets.NoviceCfgBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.assets.RewardBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalResultBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.core.entity.everywithdrawal.EveryWithdrawalBean;
import com.hz.wzsdk.core.entity.home.LevelHideBean;
import com.hz.wzsdk.core.entity.nodes.NodesInfo;
import com.hz.wzsdk.core.entity.ranks.CommonBaseRankListBean;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;
import com.hz.wzsdk.core.entity.red.AppSignTaskListBean;
import com.hz.wzsdk.ui.entity.assets.ExchangeConfigBean;
import com.hz.wzsdk.ui.entity.assets.GoldExchangeRecordListBean;
import com.hz.wzsdk.ui.entity.assets.WithdrawalRecordListBean;
import com.hz.wzsdk.ui.entity.clock.ClockCfgBean;
import com.hz.wzsdk.ui.entity.common.TaskFinishCount;
import com.hz.wzsdk.ui.entity.dayearn.DayEarnBean;
import com.hz.wzsdk.ui.entity.fission.FissionApplyWithdrawBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionContactBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInfoBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteListBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteRecommendListBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteWithdrawalListBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionMyIncomeBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionMyMoneyBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionOtherTeamBean;
import com.hz.wzsdk.ui.entity.fission.NewerListBean;
import com.hz.wzsdk.ui.entity.fission.TeamMemberBean;
import com.hz.wzsdk.ui.entity.fission.TeamRewardListBean;
import com.hz.wzsdk.ui.entity.home.CheckBean;
import com.hz.wzsdk.ui.entity.home.HomeRecAppTaskBean;
import com.hz.wzsdk.ui.entity.home.HomeRecAppTaskTopBean;
import com.hz.wzsdk.ui.entity.home.HomeRecLikeBean;
import com.hz.wzsdk.ui.entity.quickmore.QuickMoreBean;
import com.hz.wzsdk.ui.entity.ranks.InviteRankListBean;

/**
 * The views of the wz screens (fission, customer service, task, must-earn, exchange, clock-in,
 * novice, day-earn) that their presenters call back.
 */
public interface MultiFissionContract {

    interface Fission {
        interface TeamListView extends BaseView {
            void getTeamMemberListSuccess(TeamMemberBean bean);
            void getTeamMemberListFail(String message);
        }
        interface PageLocation extends BaseView {
            void getTeamRewardList(TeamRewardListBean bean, boolean isEmpty);
        }
        interface MultiFissionTeamView extends BaseView {
            void multiFissionTeamList(MultiFissionInviteListBean bean);
            void multiFissionTeamListFail(String msg);
        }
        interface FissionRecommendView extends BaseView {
            void multiFissionRecommend(MultiFissionInviteRecommendListBean bean);
            void multiFissionRecommendFail(String msg);
        }
        interface MultiFissionInfoView extends BaseView {
            void multiFissionInfo(MultiFissionInfoBean bean);
            void multiFissionInfoFail(String msg);
        }
        interface FissionOtherTeamView extends BaseView {
            void multiFissionOtherTeam(MultiFissionOtherTeamBean bean);
            void multiFissionOtherTeamFail(String msg);
        }
        interface WithdrawView extends BaseView {
            void withdrawSuccess();
            void withdrawFail(String errCode, String msg);
            void applyWithdrawDetail(FissionApplyWithdrawBean bean);
            void applyWithdrawDetailFail(String msg);
        }
        interface MultiFissionView extends BaseView {
            void multiFissionMyMoney(MultiFissionMyMoneyBean multiFissionMyMoneyBean);
            void multiFissionMyMoneyFail(String msg);
        }
        interface FissionContactView extends BaseView {
            void multiFissionContact(MultiFissionContactBean data);
            void multiFissionContactFail(String message);
        }
        interface NewerListView extends BaseView {
            void getNewerList(NewerListBean bean, boolean isFirst);
        }
        interface FissionsInviteWithdrawalRecordView extends BaseView {
            void multiFissionWithdrawalList(MultiFissionInviteWithdrawalListBean invoiceListBean);
            void multiFissionWithdrawalListFail(String error);
        }
        interface MyIncomeView extends BaseView {
            void multiFissionMyIncome(MultiFissionMyIncomeBean result);
            void multiFissionMyIncomeFail(String msg);
        }
    }
    interface CustomerServiceContract {
        interface CustomerServiceView extends BaseView {
            void customerServiceFail(String msg);
            void customerServiceSuccess(ContactServiceBean bean);
            void validatePasswordFail(String msg);
            void validatePasswordSuccess();
        }
    }
    interface task {
        /** The task center page: its lists, the sign config and reward, and the finished count. */
        interface AdTarget extends BaseView {
            void onTaskFinish(int finishedCount);
            void onCullingPageError();
            void updateSignList(AppSignTaskListBean appSignTaskListBean);
            void updateDailyTask(com.hz.wzsdk.core.entity.assets.DailyOrAchieveListBean dailyOrAchieveListBean);
            void updateAchieveTask(com.hz.wzsdk.core.entity.assets.DailyOrAchieveListBean dailyOrAchieveListBean);
            void updateSignConfig(SignListBean signListBean);
            void onReceiveSignRewardSuccess(RewardBean rewardBean, boolean needReport);
            void updateFuncInletList(com.hz.wzsdk.core.entity.quick.FuncInletListBean.FuncInletBeanList funcInletList);
            void onReportReward();
            void onMineInfoResult(MineInfo mineInfo);
        }
    }
    interface TaskContract {
        interface TaskView extends BaseView {
            void onTaskFinish(TaskFinishCount count);
            void onWanJiaDataSuccess(ContactServiceBean bean);
            void onWanJiaDataFail(String msg);
        }
    }
    interface View extends BaseView {
        void onReceiveSignRewardSuccess(RewardBean rewardBean, boolean showDialog);

        void onReportReward();

        void updateSignConfig(SignListBean signListBean);

        void updateSignList(AppSignTaskListBean appSignTaskListBean);

        void adTipsCfg(AdTipsBean adTipsBean);

        interface MustEarnView extends BaseView {
            void getMustEarnList(HomeRecAppTaskBean topBean);
            void getMustEarnTopList(HomeRecAppTaskTopBean topBean);
        }
        interface InviteRankView extends BaseView {
            void getRankResult(int groupType, InviteRankListBean bean, boolean isEmpty);
        }
        interface ProfitRankView extends BaseView {
            void getProfitRankResult(int groupType, CommonBaseRankListBean bean, boolean isEmpty);
        }
    }
    interface transaction {
        /** The withdrawal page (WithdrawalPresenter of account.transaction). */
        interface WithdrawalView extends BaseView {
            void onWithdrawalPageDataResult(MineInfo mineInfo, com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean bean);
            void onWithdrawalPageError();
            void onWithdrawalRecordResult(WithdrawalRecordListBean bean);
            void onWithdrawalNodeListResult(com.hz.wzsdk.core.entity.assets.WithdrawalNodeListBean bean);
            void onWithdrawalResult(boolean isSuccess, boolean isNeedCheck, String msg, String code);
            void onWithdrawalFailRec(com.hz.wzsdk.core.entity.dialog.WithdrawalRecommendBean bean);
        }
    }
    interface Views {
        interface ExchangeView extends BaseView {
            void onExchangeGold(ExchangeGoldBean exchangeGoldBean);
            void onExchangePageDataError();
            void onExchangePageDataResult(MineInfo mineInfo, ExchangeConfigBean bean);
            void onExchangeRecord(GoldExchangeRecordListBean data);
        }
        interface WithdrawalRecordView extends BaseView {
            void onWithdrawalRecordResult(WithdrawalRecordListBean bean, boolean isEmpty);
        }
        interface QuickMoreView extends BaseView {
            boolean isBackCancelEnabled();
            void updateQuickMoreFail(String errorMessage);
            void updateQuickMoreFuncUi(QuickMoreBean data);
        }
        interface CheckView extends BaseView {
            void checkSuccess(CheckBean bean);
            void checkFail(String msg);
            void onLevelHideSuccess(LevelHideBean bean);
            void onLevelHideFail(String msg);
        }
    }
    interface NoviceView extends BaseView {
        void onNoviceCfgResult(NoviceCfgBean noviceCfgBean);
        void onNoviceRewardReceiveFailed(String message);
        void onNoviceRewardReceiveSuccess(BonusResultBean noviceReceiveBean, String message);
        void onUserInfoResult(MineInfo mineInfo);
        void onVideoReport(boolean b);
        void onWithdrawalResult(boolean isSuccess, WithdrawalResultBean bean, String message);
    }
    interface ClockView extends BaseView {
        void onDynamicResult(DiscoverDynamicRankBean bean);
        void onLikeRecListResult(HomeRecLikeBean bean);
        void onClockCfgResult(ClockCfgBean bean);
    }
    interface DayEarnView extends BaseView {
        void onFail(String message);
        void onSuccess(DayEarnBean bean, boolean isNull);
    }
    interface UserStateListener extends BaseView {
        void getUserInfoFailed();
        void getUserInfoResult(MineInfo userInfo);
        void getNoticeInfo(RewardNoticeBean noticeBean, String json);
        void onAlipayDaily(EveryWithdrawalBean daily1);
        void onProDetail(NodesInfo bean);
        void onEventCallback(Object event);
    }
}
