package com.hz.wzsdk.ui.api;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.wQ722u122wQ722uf94u122.J7hqKu111J7hqKu612u111_2;
import retrofit2.wQ722u122wQ722uf94u122.QkW1eKu100QkW1eKu54du100;

/**
 * Endpoint declarations for the UI layer, built on the core WzApi. Each method binds one server
 * path, given as the argument to J7hqKu111J7hqKu612u111_2, to an Observable<ResultBean>. Except
 * for uploadImage, every request takes its data from a Map<String, Object> marked
 * QkW1eKu100QkW1eKu54du100. The key names and value types are whatever the server expects for that
 * path, and nothing here checks them.
 */
public interface WzApi extends com.hz.wzsdk.core.api2.WzApi {

    /**
     * The route mixes an underscore and a hyphen, as hot_rank-list and income_rank-list do. The
     * path is sent exactly as written, so it must match the server route character for character.
     */
    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/rank/new_rank-list")
    Observable<ResultBean> getNewRankList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/multiFission/otherTeam")
    Observable<ResultBean> getOtherTeam(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    /**
     * This is the withdraw-side detail under multiFission/withdraw. getIncomeWithdrawDetail uses
     * the income path instead, and getWithdrawList and getWithdrawRecord use the user withdraw
     * paths.
     */
    @J7hqKu111J7hqKu612u111_2("/app/api/wz/multiFission/withdraw/withdrawDetail")
    Observable<ResultBean> getWithdrawDetail(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/rank/rank-list")
    Observable<ResultBean> getUserRankList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/multiFission/inviteList")
    Observable<ResultBean> getInviteList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/topic/list")
    Observable<ResultBean> getTopicList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/feedback/list")
    Observable<ResultBean> getFeedbackList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/hot-list")
    Observable<ResultBean> getHotList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/msg/type-list")
    Observable<ResultBean> getMsgTypeList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    /**
     * This path sits under /app/api/dr rather than /app/api/wz. getDrConfig shares that prefix.
     */
    @J7hqKu111J7hqKu612u111_2("/app/api/dr/uploadSave")
    Observable<ResultBean> uploadSave(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/fav/list")
    Observable<ResultBean> getFavList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/inviteAct/record")
    Observable<ResultBean> getInviteActRecord(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    /**
     * The Override marker means the core WzApi declares this same signature. The compiler rejects
     * any change to the name or parameters that stops matching the core declaration, so a
     * signature change has to be made in both interfaces together.
     */
    @Override
    @J7hqKu111J7hqKu612u111_2(value = "/ad/api/wz/kankan/check")
    Observable<ResultBean> checkKankan(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @Override
    @J7hqKu111J7hqKu612u111_2(value = "/app/api/wz/app/detail")
    Observable<ResultBean> fetchAppDetail(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    /**
     * Only the search endpoints live under /wz/api/wz: this one, statSearchClick, searchV2 and
     * getHotkeyCfgForSearch. Moving that prefix means moving all four.
     */
    @J7hqKu111J7hqKu612u111_2(value = "/wz/api/wz/search/v2/hotkey-cfg")
    Observable<ResultBean> getHotkeyCfg(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/exc-gold-cfg")
    Observable<ResultBean> getExchangeGoldConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    /**
     * getTeamRewardList, getTeamMemberList and getPrenticeList use /fission/, while the team,
     * income and withdraw calls use /multiFission/. The two prefixes are separate route groups, so
     * one cannot replace the other.
     */
    @J7hqKu111J7hqKu612u111_2("/app/api/wz/fission/teamRewardList")
    Observable<ResultBean> getTeamRewardList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/msg/msg-list")
    Observable<ResultBean> getMsgList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/v2/playing-list")
    Observable<ResultBean> getPlayingList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/dailyEarn/cfg")
    Observable<ResultBean> getDailyEarnConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/multiFission/recommendList")
    Observable<ResultBean> getRecommendList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/multiFission/withdraw/myWallet")
    Observable<ResultBean> getMyWallet(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/level/hide")
    Observable<ResultBean> hideUserLevel(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/multiFission/income/withdrawStat")
    Observable<ResultBean> getWithdrawStat(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/invite/cfg")
    Observable<ResultBean> getInviteConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    /**
     * The v3 list path is the only one of its kind here; getCategoryListV2, getPlayingList and the
     * search calls use v2 segments. The version segment is part of the route and is sent as
     * written.
     */
    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/v3/list")
    Observable<ResultBean> getAppListV3(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @Override
    @J7hqKu111J7hqKu612u111_2(value = "/user/api/wz/msg/dynamic/v2/discovery-list")
    Observable<ResultBean> fetchDynamicDiscoveryList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    /**
     * This is a multipart request with a single part. The Part annotation carries no name, so the
     * MultipartBody.Part passed in must bring its own form-data name and file name, for example
     * one built with MultipartBody.Part.createFormData. The server sees the image under that name.
     */
    @Multipart
    @J7hqKu111J7hqKu612u111_2(value = "/app/api/wz/multiFission/file/upload/image")
    Observable<ResultBean> uploadImage(@Part MultipartBody.Part multipartBody);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/multiFission/income/commitInvoice")
    Observable<ResultBean> commitInvoice(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/change-mobile")
    Observable<ResultBean> changeMobile(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/category/v2/list")
    Observable<ResultBean> getCategoryListV2(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/necessary/categoryMoreList")
    Observable<ResultBean> getCategoryMoreList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/multiFission/info")
    Observable<ResultBean> getFissionInfo(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/topic/app-list")
    Observable<ResultBean> getTopicAppList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/similar-list")
    Observable<ResultBean> getSimilarList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/redCommand/check")
    Observable<ResultBean> checkRedCommand(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/necessary/list")
    Observable<ResultBean> getNecessaryList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @Override
    @J7hqKu111J7hqKu612u111_2(value = "/app/api/wz/app/sign/moreList")
    Observable<ResultBean> getSignMoreList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @Override
    @J7hqKu111J7hqKu612u111_2(value = "/user/api/wz/user/logout")
    Observable<ResultBean> logout(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @Override
    @J7hqKu111J7hqKu612u111_2(value = "/app/api/wz/activity/newer/get-reward")
    Observable<ResultBean> getNewerReward(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    /**
     * This is the only path without a leading slash. Under standard URL resolution it resolves
     * against the directory of the base URL, while every other path here replaces the base URL's
     * path from the root. Both forms give the same result only while the base URL has no path
     * segment, so keep that in mind before changing either one.
     */
    @J7hqKu111J7hqKu612u111_2("app/api/wz/app/fav/fav")
    Observable<ResultBean> favApp(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/necessary/categoryList")
    Observable<ResultBean> getNecessaryCategoryList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/punch/in/cfg")
    Observable<ResultBean> getPunchInConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @Override
    @J7hqKu111J7hqKu612u111_2(value = "/app/api/wz/activity/sign/v2/config")
    Observable<ResultBean> fetchSignV2Config(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/multiFission/income/detail")
    Observable<ResultBean> getIncomeDetail(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/rec-list")
    Observable<ResultBean> getRecList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/multiFission/infoRule")
    Observable<ResultBean> getInfoRule(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    /**
     * This is a different endpoint from applyWithdraw, which goes to the user withdraw path; this
     * one goes to the multiFission withdraw path. The two are not interchangeable despite the
     * similar names.
     */
    @J7hqKu111J7hqKu612u111_2("/app/api/wz/multiFission/withdraw/apply")
    Observable<ResultBean> applyWithdraw2(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/feedback/feedback")
    Observable<ResultBean> submitFeedback(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/inviteAct/share/cfg")
    Observable<ResultBean> getInviteShareConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @Override
    @J7hqKu111J7hqKu612u111_2(value = "/app/api/wz/app/rank/hot_rank-list")
    Observable<ResultBean> fetchHotRankList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/dr/cfg")
    Observable<ResultBean> getDrConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/withdraw/list")
    Observable<ResultBean> getWithdrawList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/msg/detail")
    Observable<ResultBean> getMsgDetail(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/tag/update")
    Observable<ResultBean> updateTag(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/topic/detail")
    Observable<ResultBean> getTopicDetail(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/task/remindNew")
    Observable<ResultBean> getRemindNew(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2(value = "/wz/api/wz/search/click-stat")
    Observable<ResultBean> statSearchClick(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @Override
    @J7hqKu111J7hqKu612u111_2(value = "/user/api/wz/user/check")
    Observable<ResultBean> checkUser(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2(value = "/wz/api/wz/search/v2/search")
    Observable<ResultBean> searchV2(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    /**
     * This is not the same endpoint as getWithdrawDetail. That one sits under
     * multiFission/withdraw, while this one sits under multiFission/income.
     */
    @J7hqKu111J7hqKu612u111_2(value = "/app/api/wz/multiFission/income/withdrawDetail")
    Observable<ResultBean> getIncomeWithdrawDetail(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @Override
    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/newer/withdraw-apply")
    Observable<ResultBean> applyNewerWithdraw(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    /**
     * The path is sent exactly as spelled here. Any change to the spelling sends the request to a
     * different route.
     */
    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/hot-serach-list")
    Observable<ResultBean> getHotSearchList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @Override
    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/withdraw/apply")
    Observable<ResultBean> applyWithdraw(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @Override
    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/msg/no-read-count")
    Observable<ResultBean> fetchUnreadMsgCount(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/rank/income_rank-list")
    Observable<ResultBean> getIncomeRankList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/one-money/withdraw-apply")
    Observable<ResultBean> applyOneMoneyWithdraw(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    /**
     * This uses the same path as getHotkeyCfg, so both methods reach one endpoint. Changing the
     * path in one and not the other makes them diverge.
     */
    @J7hqKu111J7hqKu612u111_2("/wz/api/wz/search/v2/hotkey-cfg")
    Observable<ResultBean> getHotkeyCfgForSearch(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/multiFission/contact")
    Observable<ResultBean> getContact(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/love-list")
    Observable<ResultBean> getLoveList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2(value = "/app/api/wz/activity/inviteRank/rank")
    Observable<ResultBean> getInviteRank(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2(value = "/app/api/wz/activity/inviteAct/inviteUserTaskRecord")
    Observable<ResultBean> getInviteUserTaskRecord(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2(value = "/app/api/wz/multiFission/income/billingStat")
    Observable<ResultBean> getBillingStat(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @Override
    @J7hqKu111J7hqKu612u111_2(value = "/user/api/wz/user/sendcode")
    Observable<ResultBean> sendCode(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2(value = "/user/api/wz/user/fund/list")
    Observable<ResultBean> getFundList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2(value = "/app/api/wz/multiFission/income/dayStat")
    Observable<ResultBean> getDayStat(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2(value = "/app/api/wz/multiFission/updateInfo")
    Observable<ResultBean> updateFissionInfo(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @Override
    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/withdraw/cfg")
    Observable<ResultBean> getWithdrawCfg(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @Override
    @J7hqKu111J7hqKu612u111_2(value = "/app/api/wz/task/v2/list")
    Observable<ResultBean> fetchAppTaskList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/withdraw/getRec")
    Observable<ResultBean> getWithdrawRecord(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2(value = "/app/api/wz/activity/inviteAct/parentUserRewardRecord")
    Observable<ResultBean> getParentUserRewardRecord(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/exchange/list")
    Observable<ResultBean> getExchangeList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @Override
    @J7hqKu111J7hqKu612u111_2(value = "/app/api/wz/activity/newer/cfg")
    Observable<ResultBean> fetchNewerConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    /**
     * This is a separate route from updateTag, which has no v2 segment. Each method stays bound to
     * its own version.
     */
    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/tag/v2/update")
    Observable<ResultBean> updateTagV2(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/fastCash/cfg")
    Observable<ResultBean> getFastCashConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/fastCash/actStat")
    Observable<ResultBean> getFastCashActStat(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/tag/list")
    Observable<ResultBean> getTagList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/fission/teamMemberList")
    Observable<ResultBean> getTeamMemberList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/one-money/cfg")
    Observable<ResultBean> getOneMoneyConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @Override
    @J7hqKu111J7hqKu612u111_2(value = "/app/api/wz/app/node-list")
    Observable<ResultBean> getNodeList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @Override
    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/sign/v2/get-reward")
    Observable<ResultBean> getSignV2Reward(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @Override
    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/kankan/config")
    Observable<ResultBean> fetchKankanConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/multiFission/myTeam")
    Observable<ResultBean> getMyTeam(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/multiFission/income/summary")
    Observable<ResultBean> getIncomeSummary(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/centerDownload")
    Observable<ResultBean> getCenterDownload(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/fission/prenticeList")
    Observable<ResultBean> getPrenticeList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/multiFission/income/invoice")
    Observable<ResultBean> getInvoice(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);
}
