/*
 * Declares the HTTP endpoints the UI layer calls, as a Retrofit service interface whose
 * implementation Retrofit generates at runtime. Each method maps to one POST path, grouped by
 * prefix into user, app, activity, ad, search and data-upload services, and returns an RxJava
 * Observable of the shared ResultBean wrapper. A request is sent only when the caller subscribes,
 * and building this interface needs an RxJava call adapter plus a body converter on the Retrofit
 * instance. Methods marked with @Override restate calls already declared on ApiServices, binding
 * them to the paths given here.
 */
package com.hz.wzsdk.ui.api;

import com.hz.wzsdk.core.api.ApiServices;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Part;
import retrofit2.http.Multipart;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every method except uploadImage sends its Map as the serialized JSON-style request body, so
 * callers choose the keys and the server decides which ones are required; nothing here checks
 * them. uploadImage is the only multipart call and takes a single pre-built MultipartBody.Part, so
 * the caller must set the form field name and media type when creating that part. Because one
 * ResultBean type is returned for all endpoints, callers must read its payload according to the
 * endpoint they invoked.
 */
public interface UiApiServices extends ApiServices {



    /** 检验用户登录状态 **/
    @Override
    @POST("/user/api/wz/user/check")
    Observable<ResultBean> checkUser(@Body Map<String, Object> params);

    /** 栏目列表 **/
    @Override
    @POST("/app/api/wz/app/node-list")
    Observable<ResultBean> getNodeList(@Body Map<String, Object> params);


    /** 关注应用 **/
    @POST("app/api/wz/app/fav/fav")
    Observable<ResultBean> favApp(@Body Map<String, Object> params);

    /** 关注列表 **/
    @POST("/app/api/wz/app/fav/list")
    Observable<ResultBean> getFavList(@Body Map<String, Object> params);



    /** 看看配置 **/
    @Override
    @POST("/ad/api/wz/kankan/config")
    Observable<ResultBean> getKankanConfig(@Body Map<String, Object> params);


    /** 检测看看数据 **/
    @Override
    @POST("/ad/api/wz/kankan/check")
    Observable<ResultBean> checkKankan(@Body Map<String, Object> params);


    /**
     * 文件上传
     */
    @Multipart
    @POST("/app/api/wz/multiFission/file/upload/image")
    Observable<ResultBean> uploadImage(@Part MultipartBody.Part part);


    /**
     * 发现列表
     */
    @Override
    @POST("/user/api/wz/msg/dynamic/v2/discovery-list")
    Observable<ResultBean> getDiscoveryList(@Body Map<String, Object> params);

    /**
     * 新人提现申请
     */
    @Override
    @POST("/app/api/wz/activity/newer/withdraw-apply")
    Observable<ResultBean> applyNewerWithdraw(@Body Map<String, Object> params);

    /**
     * 用户提现
     */
    @Override
    @POST("/user/api/wz/user/withdraw/apply")
    Observable<ResultBean> applyWithdraw(@Body Map<String, Object> params);


    /**
     * 多人裂变-收入明细
     */
    @POST("/app/api/wz/multiFission/income/detail")
    Observable<ResultBean> getMultiFissionIncomeDetail(@Body Map<String, Object> params);

    /**
     * 热搜
     */
    @POST("/app/api/wz/app/hot-serach-list")
    Observable<ResultBean> getHotSearchList(@Body Map<String, Object> params);


    /**
     * 应用详情
     */
    @Override
    @POST("/app/api/wz/app/detail")
    Observable<ResultBean> getAppDetail(@Body Map<String, Object> params);


    /**
     * 新人领取奖励
     */
    @Override
    @POST("/app/api/wz/activity/newer/get-reward")
    Observable<ResultBean> getNewerReward(@Body Map<String, Object> params);


    /**
     * 红包口令校验
     */
    @POST("/app/api/wz/activity/redCommand/check")
    Observable<ResultBean> checkRedCommand(@Body Map<String, Object> params);

    /**
     * 新人活动配置
     */
    @Override
    @POST("/app/api/wz/activity/newer/cfg")
    Observable<ResultBean> getNewerConfig(@Body Map<String, Object> params);

    /**
     * 任务列表
     */
    @Override
    @POST("/app/api/wz/task/v2/list")
    Observable<ResultBean> getTaskListV2(@Body Map<String, Object> params);

    /**
     * 签到领取
     */
    @Override
    @POST("/app/api/wz/activity/sign/v2/get-reward")
    Observable<ResultBean> getSignV2Reward(@Body Map<String, Object> params);

    /**
     * 签到配置
     */
    @Override
    @POST("/app/api/wz/activity/sign/v2/config")
    Observable<ResultBean> getSignV2Config(@Body Map<String, Object> params);

    /**
     * 用户登出
     */
    @Override
    @POST("/user/api/wz/user/logout")
    Observable<ResultBean> logoutUser(@Body Map<String, Object> params);

    /**
     * 发验证码
     */
    @Override
    @POST("/user/api/wz/user/sendcode")
    Observable<ResultBean> sendSmsCode(@Body Map<String, Object> params);

    /**
     * 更换手机号
     */
    @POST("/user/api/wz/user/change-mobile")
    Observable<ResultBean> changeMobile(@Body Map<String, Object> params);


    /**
     * 未读消息数
     */
    @Override
    @POST("/user/api/wz/user/msg/no-read-count")
    Observable<ResultBean> getNoReadMsgCount(@Body Map<String, Object> params);


    /**
     * 用户消息分类
     */
    @POST("/user/api/wz/user/msg/type-list")
    Observable<ResultBean> getMsgTypeList(@Body Map<String, Object> params);

    /**
     * 用户消息列表
     */
    @POST("/user/api/wz/user/msg/msg-list")
    Observable<ResultBean> getMsgList(@Body Map<String, Object> params);


    /**
     * 用户消息详情
     */
    @POST("/user/api/wz/user/msg/detail")
    Observable<ResultBean> getMsgDetail(@Body Map<String, Object> params);

    /**
     * 用户提现列表
     */
    @POST("/user/api/wz/user/withdraw/list")
    Observable<ResultBean> getWithdrawList(@Body Map<String, Object> params);

    /**
     * 打卡配置
     */
    @POST("/app/api/wz/activity/punch/in/cfg")
    Observable<ResultBean> getPunchInConfig(@Body Map<String, Object> params);

    /**
     * 邀请配置
     */
    @POST("/app/api/wz/activity/invite/cfg")
    Observable<ResultBean> getInviteConfig(@Body Map<String, Object> params);

    /**
     * 邀请记录
     */
    @POST("/app/api/wz/activity/inviteAct/record")
    Observable<ResultBean> getInviteRecord(@Body Map<String, Object> params);

    /**
     * 邀请好友任务记录
     */
    @POST("/app/api/wz/activity/inviteAct/inviteUserTaskRecord")
    Observable<ResultBean> getInviteUserTaskRecord(@Body Map<String, Object> params);


    /**
     *我的师傅奖励记录列表
     */
    @POST("/app/api/wz/activity/inviteAct/parentUserRewardRecord")
    Observable<ResultBean> getParentUserRewardRecord(@Body Map<String, Object> params);

    /**
     *用户邀请分享配置
     */
    @POST("/app/api/wz/activity/inviteAct/share/cfg")
    Observable<ResultBean> getInviteShareConfig(@Body Map<String, Object> params);

    /**
     *用户邀请排行榜
     */
    @POST("/app/api/wz/activity/inviteRank/rank")
    Observable<ResultBean> getInviteRank(@Body Map<String, Object> params);

    /**
     *一元提现配置
     */
    @POST("/app/api/wz/activity/one-money/cfg")
    Observable<ResultBean> getOneMoneyConfig(@Body Map<String, Object> params);

    /**
     *一元提现申请
     */
    @POST("/app/api/wz/activity/one-money/withdraw-apply")
    Observable<ResultBean> applyOneMoneyWithdraw(@Body Map<String, Object> params);

    /**
     *签到更多列表
     */
    @POST("/app/api/wz/app/sign/moreList")
    Observable<ResultBean> getSignMoreList(@Body Map<String, Object> params);

    /**
     * 多人裂变-我的团队
     */
    @POST("/app/api/wz/multiFission/myTeam")
    Observable<ResultBean> getMyTeam(@Body Map<String, Object> params);


    /**
     * 多人裂变-收入日统计
     */
    @POST("/app/api/wz/multiFission/income/dayStat")
    Observable<ResultBean> getMultiFissionDayStat(@Body Map<String, Object> params);

    /**
     * 多人裂变-提现统计
     */
    @POST("/app/api/wz/multiFission/income/withdrawStat")
    Observable<ResultBean> getIncomeWithdrawStat(@Body Map<String, Object> params);

    /**
     * 多人裂变-收入提现详情
     */
    @POST("/app/api/wz/multiFission/income/withdrawDetail")
    Observable<ResultBean> getIncomeWithdrawDetail(@Body Map<String, Object> params);

    /**
     * 多人裂变-提交发票
     */
    @POST("/app/api/wz/multiFission/income/commitInvoice")
    Observable<ResultBean> commitInvoice(@Body Map<String, Object> params);


    /**
     * 多人裂变-更新信息
     */
    @POST("/app/api/wz/multiFission/updateInfo")
    Observable<ResultBean> updateMultiFissionInfo(@Body Map<String, Object> params);


    /**
     * 多人裂变-发票
     */
    @POST("/app/api/wz/multiFission/income/invoice")
    Observable<ResultBean> getInvoice(@Body Map<String, Object> params);

    /**
     * 多人裂变-信息
     */
    @POST("/app/api/wz/multiFission/info")
    Observable<ResultBean> getMultiFissionInfo(@Body Map<String, Object> params);

    /**
     * 隐藏用户等级
     */
    @POST("/user/api/wz/user/level/hide")
    Observable<ResultBean> hideUserLevel(@Body Map<String, Object> params);

    /**
     * 多人裂变-联系方式
     */
    @POST("/app/api/wz/multiFission/contact")
    Observable<ResultBean> getMultiFissionContact(@Body Map<String, Object> params);

    /**
     * 多人裂变-提现详情
     */
    @POST("/app/api/wz/multiFission/withdraw/withdrawDetail")
    Observable<ResultBean> getMultiFissionWithdrawDetail(@Body Map<String, Object> params);

    /**
     * 兑换列表
     */
    @POST("/user/api/wz/user/exchange/list")
    Observable<ResultBean> getExchangeList(@Body Map<String, Object> params);

    /**
     * 金币兑换配置
     */
    @POST("/app/api/wz/exc-gold-cfg")
    Observable<ResultBean> getExchangeGoldConfig(@Body Map<String, Object> params);

    /**
     * 用户反馈问题
     */
    @POST("/user/api/wz/feedback/feedback")
    Observable<ResultBean> submitFeedback(@Body Map<String, Object> params);

    /**
     * 用户反馈问题记录
     */
    @POST("/user/api/wz/feedback/list")
    Observable<ResultBean> getFeedbackList(@Body Map<String, Object> params);


    /**
     * 多人裂变-我的钱包
     */
    @POST("/app/api/wz/multiFission/withdraw/myWallet")
    Observable<ResultBean> getMultiFissionWallet(@Body Map<String, Object> params);

    /**
     *配置
     */
    @POST("/app/api/dr/cfg")
    Observable<ResultBean> getDrConfig(@Body Map<String, Object> params);

    /**
     * 上传数据
     */
    @POST("/app/api/dr/uploadSave")
    Observable<ResultBean> saveDrUpload(@Body Map<String, Object> params);



    /**
     * 获取提现配置
     */
    @Override
    @POST("/app/api/wz/app/withdraw/cfg")
    Observable<ResultBean> getWithdrawConfig(@Body Map<String, Object> params);

    /**
     *获取快速提现配置
     */
    @POST("/app/api/wz/app/fastCash/cfg")
    Observable<ResultBean> getFastCashConfig(@Body Map<String, Object> params);

    /**
     * 应用列表
     */
    @POST("/app/api/wz/app/v3/list")
    Observable<ResultBean> getAppListV3(@Body Map<String, Object> params);

    /**
     *搜索
     */
    @POST("/wz/api/wz/search/v2/search")
    Observable<ResultBean> searchApps(@Body Map<String, Object> params);

    /**
     *获取搜索热词配置
     */
    @POST("/wz/api/wz/search/v2/hotkey-cfg")
    Observable<ResultBean> getSearchHotkeyConfig(@Body Map<String, Object> params);

    /**
     *获取搜索热词
     */
    @POST("/wz/api/wz/search/v2/hotkey-cfg")
    Observable<ResultBean> getSearchHotkeys(@Body Map<String, Object> params);

    /**
     *获取用户排行榜
     */
    @POST("/user/api/wz/user/rank/rank-list")
    Observable<ResultBean> getUserRankList(@Body Map<String, Object> params);

    /**
     *获取资金明细列表
     */
    @POST("/user/api/wz/user/fund/list")
    Observable<ResultBean> getFundList(@Body Map<String, Object> params);

    /**
     *下载中心
     */
    @POST("/app/api/wz/app/centerDownload")
    Observable<ResultBean> getCenterDownload(@Body Map<String, Object> params);



    /**
     *切换用户标签
     */
    @POST("/user/api/wz/user/tag/update")
    Observable<ResultBean> updateUserTag(@Body Map<String, Object> params);

    /**
     *切换用户标签（v2）
     */
    @POST("/user/api/wz/user/tag/v2/update")
    Observable<ResultBean> updateUserTagV2(@Body Map<String, Object> params);



    /**
     *新任务提醒
     */
    @POST("/app/api/wz/task/remindNew")
    Observable<ResultBean> getRemindNewTask(@Body Map<String, Object> params);

    /**
     *获取收入排行榜
     */
    @POST("/app/api/wz/app/rank/income_rank-list")
    Observable<ResultBean> getIncomeRankList(@Body Map<String, Object> params);

    /**
     *获取正在玩列表
     */
    @POST("/app/api/wz/app/v2/playing-list")
    Observable<ResultBean> getPlayingListV2(@Body Map<String, Object> params);

    /**
     *分类列表
     */
    @POST("/app/api/wz/app/category/v2/list")
    Observable<ResultBean> getCategoryListV2(@Body Map<String, Object> params);

    /**
     *获取热门列表
     */
    @POST("/app/api/wz/app/hot-list")
    Observable<ResultBean> getHotList(@Body Map<String, Object> params);


    /**
     * 获取用户标签列表
     */
    @POST("/user/api/wz/user/tag/list")
    Observable<ResultBean> getUserTagList(@Body Map<String, Object> params);

    /**
     *获取必备列表
     */
    @POST("/app/api/wz/app/necessary/list")
    Observable<ResultBean> getNecessaryList(@Body Map<String, Object> params);

    /**
     *获取必备分类列表
     */
    @POST("/app/api/wz/app/necessary/categoryList")
    Observable<ResultBean> getNecessaryCategoryList(@Body Map<String, Object> params);

    /**
     *获取必备分类更多列表
     */
    @POST("/app/api/wz/app/necessary/categoryMoreList")
    Observable<ResultBean> getNecessaryCategoryMoreList(@Body Map<String, Object> params);

    /**
     *获取快速提现活动统计
     */
    @POST("/app/api/wz/app/fastCash/actStat")
    Observable<ResultBean> getFastCashActStat(@Body Map<String, Object> params);

    /**
     *多人裂变-账单统计
     */
    @POST("/app/api/wz/multiFission/income/billingStat")
    Observable<ResultBean> getBillingStat(@Body Map<String, Object> params);

    /**
     *获取相似应用
     */
    @POST("/app/api/wz/app/similar-list")
    Observable<ResultBean> getSimilarList(@Body Map<String, Object> params);

    /**
     *获取热门排行榜
     */
    @Override
    @POST("/app/api/wz/app/rank/hot_rank-list")
    Observable<ResultBean> getHotRankList(@Body Map<String, Object> params);

    /**
     *每日赚配置
     */
    @POST("/app/api/wz/activity/dailyEarn/cfg")
    Observable<ResultBean> getDailyEarnConfig(@Body Map<String, Object> params);

    /**
     *多人裂变-推荐列表
     */
    @POST("/app/api/wz/multiFission/recommendList")
    Observable<ResultBean> getMultiFissionRecommendList(@Body Map<String, Object> params);

    /**
     *多人裂变-邀请列表
     */
    @POST("/app/api/wz/multiFission/inviteList")
    Observable<ResultBean> getInviteList(@Body Map<String, Object> params);

    /**
     *多人裂变-其他团队
     */
    @POST("/app/api/wz/multiFission/otherTeam")
    Observable<ResultBean> getOtherTeam(@Body Map<String, Object> params);

    /**
     *获取新品排行榜
     */
    @POST("/app/api/wz/app/rank/new_rank-list")
    Observable<ResultBean> getNewRankList(@Body Map<String, Object> params);

    /**
     *获取徒弟列表
     */
    @POST("/app/api/wz/fission/prenticeList")
    Observable<ResultBean> getPrenticeList(@Body Map<String, Object> params);

    /**
     *获取团队成员列表
     */
    @POST("/app/api/wz/fission/teamMemberList")
    Observable<ResultBean> getTeamMemberList(@Body Map<String, Object> params);

    /**
     *获取团队奖励列表
     */
    @POST("/app/api/wz/fission/teamRewardList")
    Observable<ResultBean> getTeamRewardList(@Body Map<String, Object> params);

    /**
     *获取多人裂变规则
     */
    @POST("/app/api/wz/multiFission/infoRule")
    Observable<ResultBean> getMultiFissionInfoRule(@Body Map<String, Object> params);

    /**
     *获取专题详情
     */
    @POST("/app/api/wz/app/topic/detail")
    Observable<ResultBean> getTopicDetail(@Body Map<String, Object> params);

    /**
     *多人裂变提现
     */
    @POST("/app/api/wz/multiFission/withdraw/apply")
    Observable<ResultBean> applyMultiFissionWithdraw(@Body Map<String, Object> params);

    /**
     *多人裂变-收入汇总
     */
    @POST("/app/api/wz/multiFission/income/summary")
    Observable<ResultBean> getMultiFissionIncomeSummary(@Body Map<String, Object> params);

    /**
     *搜索点击统计
     */
    @POST("/wz/api/wz/search/click-stat")
    Observable<ResultBean> reportSearchClick(@Body Map<String, Object> params);

    /**
     *获取专题应用列表
     */
    @POST("/app/api/wz/app/topic/app-list")
    Observable<ResultBean> getTopicAppList(@Body Map<String, Object> params);

    /**
     *获取推荐列表
     */
    @POST("/app/api/wz/app/rec-list")
    Observable<ResultBean> getRecList(@Body Map<String, Object> params);

    /**
     *获取专题列表
     */
    @POST("/app/api/wz/app/topic/list")
    Observable<ResultBean> getTopicList(@Body Map<String, Object> params);

    /**
     *获取喜欢列表
     */
    @POST("/app/api/wz/app/love-list")
    Observable<ResultBean> getLoveList(@Body Map<String, Object> params);
}
