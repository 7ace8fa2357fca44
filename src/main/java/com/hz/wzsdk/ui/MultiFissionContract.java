package com.hz.wzsdk.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.ExchangeGoldBean;
import com.hz.wzsdk.core.entity.assets.NoviceCfgBean;
import com.hz.wzsdk.core.entity.assets.NoviceReceiveBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalResultBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.core.entity.everywithdrawal.EveryWithdrawalBean;
import com.hz.wzsdk.core.entity.nodes.NodesInfo;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;
import com.hz.wzsdk.ui.entity.assets.ExchangeConfigBean;
import com.hz.wzsdk.ui.entity.assets.GoldExchangeRecordListBean;
import com.hz.wzsdk.ui.entity.clock.ClockCfgBean;
import com.hz.wzsdk.ui.entity.dayearn.DayEarnBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionContactBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteWithdrawalListBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionMyIncomeBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionMyMoneyBean;
import com.hz.wzsdk.ui.entity.fission.NewerListBean;
import com.hz.wzsdk.ui.entity.fission.TeamMemberBean;
import com.hz.wzsdk.ui.entity.home.HomeRecAppTaskBean;
import com.hz.wzsdk.ui.entity.home.HomeRecAppTaskTopBean;
import com.hz.wzsdk.ui.entity.home.HomeRecLikeBean;
import com.hz.wzsdk.ui.entity.quickmore.QuickMoreBean;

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
        }
        interface MultiFissionTeamView extends BaseView {
        }
        interface FissionRecommendView extends BaseView {
        }
        interface MultiFissionInfoView extends BaseView {
        }
        interface FissionOtherTeamView extends BaseView {
        }
        interface WithdrawView extends BaseView {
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
    interface TaskContract {
        interface TaskView extends BaseView {
        }
    }
    interface View extends BaseView {
        interface MustEarnView extends BaseView {
            void getMustEarnList(HomeRecAppTaskBean topBean);
            void getMustEarnTopList(HomeRecAppTaskTopBean topBean);
        }
        interface InviteRankView extends BaseView {
        }
        interface ProfitRankView extends BaseView {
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
        }
        interface QuickMoreView extends BaseView {
            boolean isBackCancelEnabled();
            void updateQuickMoreFail(String errorMessage);
            void updateQuickMoreFuncUi(QuickMoreBean data);
        }
        interface CheckView extends BaseView {
        }
    }
    interface NoviceView extends BaseView {
        void onNoviceCfgResult(NoviceCfgBean noviceCfgBean);
        void onNoviceRewardReceiveFailed(String message);
        void onNoviceRewardReceiveSuccess(NoviceReceiveBean noviceReceiveBean, String message);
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
