package com.hz.wzsdk.ui.api;

import com.hz.wzsdk.core.api.BaseApi;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.ukoFbu122ukoFbudaeu122.IC4zMu117IC4zMub2au117_2;
import retrofit2.ukoFbu122ukoFbudaeu122.IGziu110IGziu8eeu110_2;
import retrofit2.ukoFbu122ukoFbudaeu122.T6t7x1u100T6t7x1ubafu100;
import retrofit2.ukoFbu122ukoFbudaeu122.W9sZSu113W9sZSu617u113_2;

public interface UiApiServices extends BaseApi {



    /** 检验用户登录状态 **/
    @Override
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/check")
    Observable<ResultBean> checkUser(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /** 栏目列表 **/
    @Override
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/node-list")
    Observable<ResultBean> getNodeList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);


    /** 关注应用 **/
    @W9sZSu113W9sZSu617u113_2("app/api/wz/app/fav/fav")
    Observable<ResultBean> favApp(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /** 关注列表 **/
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/fav/list")
    Observable<ResultBean> getFavList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);



    /** 看看配置 **/
    @Override
    @W9sZSu113W9sZSu617u113_2("/ad/api/wz/kankan/config")
    Observable<ResultBean> getKankanConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);


    /** 检测看看数据 **/
    @Override
    @W9sZSu113W9sZSu617u113_2("/ad/api/wz/kankan/check")
    Observable<ResultBean> checkKankan(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);


    /**
     * 文件上传
     */
    @IGziu110IGziu8eeu110_2
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/multiFission/file/upload/image")
    Observable<ResultBean> uploadImage(@IC4zMu117IC4zMub2au117_2 MultipartBody.Part part);


    /**
     * 发现列表
     */
    @Override
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/msg/dynamic/v2/discovery-list")
    Observable<ResultBean> getDiscoveryList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 新人提现申请
     */
    @Override
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/newer/withdraw-apply")
    Observable<ResultBean> applyNewerWithdraw(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 用户提现
     */
    @Override
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/withdraw/apply")
    Observable<ResultBean> applyWithdraw(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);


    /**
     * 多人裂变-收入明细
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/multiFission/income/detail")
    Observable<ResultBean> getMultiFissionIncomeDetail(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 热搜
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/hot-serach-list")
    Observable<ResultBean> getHotSearchList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);


    /**
     * 应用详情
     */
    @Override
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/detail")
    Observable<ResultBean> getAppDetail(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);


    /**
     * 新人领取奖励
     */
    @Override
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/newer/get-reward")
    Observable<ResultBean> getNewerReward(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);


    /**
     * 红包口令校验
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/redCommand/check")
    Observable<ResultBean> checkRedCommand(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 新人活动配置
     */
    @Override
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/newer/cfg")
    Observable<ResultBean> getNewerConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 任务列表
     */
    @Override
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/task/v2/list")
    Observable<ResultBean> getTaskListV2(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 签到领取
     */
    @Override
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/sign/v2/get-reward")
    Observable<ResultBean> getSignV2Reward(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 签到配置
     */
    @Override
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/sign/v2/config")
    Observable<ResultBean> getSignV2Config(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 用户登出
     */
    @Override
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/logout")
    Observable<ResultBean> logoutUser(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 发验证码
     */
    @Override
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/sendcode")
    Observable<ResultBean> sendCode(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 更换手机号
     */
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/change-mobile")
    Observable<ResultBean> changeMobile(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);


    /**
     * 未读消息数
     */
    @Override
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/msg/no-read-count")
    Observable<ResultBean> getNoReadMsgCount(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);


    /**
     * 用户消息分类
     */
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/msg/type-list")
    Observable<ResultBean> getMsgTypeList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 用户消息列表
     */
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/msg/msg-list")
    Observable<ResultBean> getMsgList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);


    /**
     * 用户消息详情
     */
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/msg/detail")
    Observable<ResultBean> getMsgDetail(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 用户提现列表
     */
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/withdraw/list")
    Observable<ResultBean> getWithdrawList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 打卡配置
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/punch/in/cfg")
    Observable<ResultBean> getPunchInConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 邀请配置
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/invite/cfg")
    Observable<ResultBean> getInviteConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 邀请记录
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/inviteAct/record")
    Observable<ResultBean> getInviteRecord(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 邀请好友任务记录
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/inviteAct/inviteUserTaskRecord")
    Observable<ResultBean> getInviteUserTaskRecord(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);


    /**
     *我的师傅奖励记录列表
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/inviteAct/parentUserRewardRecord")
    Observable<ResultBean> getParentUserRewardRecord(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *用户邀请分享配置
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/inviteAct/share/cfg")
    Observable<ResultBean> getInviteShareConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *用户邀请排行榜
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/inviteRank/rank")
    Observable<ResultBean> getInviteRank(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *一元提现配置
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/one-money/cfg")
    Observable<ResultBean> getOneMoneyConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *一元提现申请
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/one-money/withdraw-apply")
    Observable<ResultBean> applyOneMoneyWithdraw(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *签到更多列表
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/sign/moreList")
    Observable<ResultBean> getSignMoreList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 多人裂变-我的团队
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/multiFission/myTeam")
    Observable<ResultBean> getMyTeam(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);


    /**
     * 多人裂变-收入日统计
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/multiFission/income/dayStat")
    Observable<ResultBean> getMultiFissionDayStat(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 多人裂变-提现统计
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/multiFission/income/withdrawStat")
    Observable<ResultBean> getIncomeWithdrawStat(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 多人裂变-收入提现详情
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/multiFission/income/withdrawDetail")
    Observable<ResultBean> getIncomeWithdrawDetail(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 多人裂变-提交发票
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/multiFission/income/commitInvoice")
    Observable<ResultBean> commitInvoice(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);


    /**
     * 多人裂变-更新信息
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/multiFission/updateInfo")
    Observable<ResultBean> updateMultiFissionInfo(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);


    /**
     * 多人裂变-发票
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/multiFission/income/invoice")
    Observable<ResultBean> getInvoice(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 多人裂变-信息
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/multiFission/info")
    Observable<ResultBean> getMultiFissionInfo(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 隐藏用户等级
     */
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/level/hide")
    Observable<ResultBean> hideUserLevel(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 多人裂变-联系方式
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/multiFission/contact")
    Observable<ResultBean> getMultiFissionContact(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 多人裂变-提现详情
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/multiFission/withdraw/withdrawDetail")
    Observable<ResultBean> getMultiFissionWithdrawDetail(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 兑换列表
     */
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/exchange/list")
    Observable<ResultBean> getExchangeList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 金币兑换配置
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/exc-gold-cfg")
    Observable<ResultBean> getExchangeGoldConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 用户反馈问题
     */
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/feedback/feedback")
    Observable<ResultBean> submitFeedback(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 用户反馈问题记录
     */
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/feedback/list")
    Observable<ResultBean> getFeedbackList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);


    /**
     * 多人裂变-我的钱包
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/multiFission/withdraw/myWallet")
    Observable<ResultBean> getMultiFissionWallet(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *配置
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/dr/cfg")
    Observable<ResultBean> getDrConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 上传数据
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/dr/uploadSave")
    Observable<ResultBean> saveDrUpload(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);



    /**
     * 获取提现配置
     */
    @Override
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/withdraw/cfg")
    Observable<ResultBean> getWithdrawCfg(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *获取快速提现配置
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/fastCash/cfg")
    Observable<ResultBean> getFastCashConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     * 应用列表
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/v3/list")
    Observable<ResultBean> getAppListV3(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *搜索
     */
    @W9sZSu113W9sZSu617u113_2("/wz/api/wz/search/v2/search")
    Observable<ResultBean> searchApps(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *获取搜索热词配置
     */
    @W9sZSu113W9sZSu617u113_2("/wz/api/wz/search/v2/hotkey-cfg")
    Observable<ResultBean> getSearchHotkeyConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *获取搜索热词
     */
    @W9sZSu113W9sZSu617u113_2("/wz/api/wz/search/v2/hotkey-cfg")
    Observable<ResultBean> getSearchHotkeys(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *获取用户排行榜
     */
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/rank/rank-list")
    Observable<ResultBean> getUserRankList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *获取资金明细列表
     */
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/fund/list")
    Observable<ResultBean> getFundList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *下载中心
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/centerDownload")
    Observable<ResultBean> getCenterDownload(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);



    /**
     *切换用户标签
     */
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/tag/update")
    Observable<ResultBean> updateUserTag(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *切换用户标签（v2）
     */
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/tag/v2/update")
    Observable<ResultBean> updateUserTagV2(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);



    /**
     *新任务提醒
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/task/remindNew")
    Observable<ResultBean> getRemindNewTask(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *获取收入排行榜
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/rank/income_rank-list")
    Observable<ResultBean> getIncomeRankList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *获取正在玩列表
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/v2/playing-list")
    Observable<ResultBean> getPlayingListV2(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *分类列表
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/category/v2/list")
    Observable<ResultBean> getCategoryListV2(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *获取热门列表
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/hot-list")
    Observable<ResultBean> getHotList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);


    /**
     * 获取用户标签列表
     */
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/tag/list")
    Observable<ResultBean> getUserTagList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *获取必备列表
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/necessary/list")
    Observable<ResultBean> getNecessaryList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *获取必备分类列表
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/necessary/categoryList")
    Observable<ResultBean> getNecessaryCategoryList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *获取必备分类更多列表
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/necessary/categoryMoreList")
    Observable<ResultBean> getNecessaryCategoryMoreList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *获取快速提现活动统计
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/fastCash/actStat")
    Observable<ResultBean> getFastCashActStat(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *多人裂变-账单统计
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/multiFission/income/billingStat")
    Observable<ResultBean> getBillingStat(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *获取相似应用
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/similar-list")
    Observable<ResultBean> getSimilarList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *获取热门排行榜
     */
    @Override
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/rank/hot_rank-list")
    Observable<ResultBean> getHotRankList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *每日赚配置
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/dailyEarn/cfg")
    Observable<ResultBean> getDailyEarnConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *多人裂变-推荐列表
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/multiFission/recommendList")
    Observable<ResultBean> getMultiFissionRecommendList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *多人裂变-邀请列表
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/multiFission/inviteList")
    Observable<ResultBean> getInviteList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *多人裂变-其他团队
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/multiFission/otherTeam")
    Observable<ResultBean> getOtherTeam(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *获取新品排行榜
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/rank/new_rank-list")
    Observable<ResultBean> getNewRankList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *获取徒弟列表
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/fission/prenticeList")
    Observable<ResultBean> getPrenticeList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *获取团队成员列表
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/fission/teamMemberList")
    Observable<ResultBean> getTeamMemberList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *获取团队奖励列表
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/fission/teamRewardList")
    Observable<ResultBean> getTeamRewardList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *获取多人裂变规则
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/multiFission/infoRule")
    Observable<ResultBean> getMultiFissionInfoRule(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *获取专题详情
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/topic/detail")
    Observable<ResultBean> getTopicDetail(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *多人裂变提现
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/multiFission/withdraw/apply")
    Observable<ResultBean> applyMultiFissionWithdraw(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *多人裂变-收入汇总
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/multiFission/income/summary")
    Observable<ResultBean> getMultiFissionIncomeSummary(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *搜索点击统计
     */
    @W9sZSu113W9sZSu617u113_2("/wz/api/wz/search/click-stat")
    Observable<ResultBean> reportSearchClick(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *获取专题应用列表
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/topic/app-list")
    Observable<ResultBean> getTopicAppList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *获取推荐列表
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/rec-list")
    Observable<ResultBean> getRecList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *获取专题列表
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/topic/list")
    Observable<ResultBean> getTopicList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);

    /**
     *获取喜欢列表
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/love-list")
    Observable<ResultBean> getLoveList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> params);
}
