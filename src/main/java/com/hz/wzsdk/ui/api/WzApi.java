/*
 * Declares the HTTP endpoints the UI code calls, as a Retrofit service interface that adds to the
 * core endpoint set. Retrofit turns each method into a POST to its annotated path and returns the
 * reply as an Observable of ResultBean, so callers get the decoded envelope and read its fields
 * themselves. The request map is serialized by whichever converter the Retrofit instance is built
 * with, and the Observable return type needs an RxJava 2 call adapter on that instance. Paths that
 * begin with a slash resolve against the host root of the base URL, not against any path segments
 * the base URL carries. The interface holds no state of its own.
 */
package com.hz.wzsdk.ui.api;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.POST;
import retrofit2.http.Body;

/**
 * Endpoint declarations for the UI layer, built on the core WzApi. Each method binds one server
 * path, given as the argument to POST, to an Observable<ResultBean>. Except
 * for uploadImage, every request takes its data from a Map<String, Object> marked
 * Body. The key names and value types are whatever the server expects for that
 * path, and nothing here checks them.
 */
public interface WzApi extends com.hz.wzsdk.core.api2.WzApi {

    /**
     * The last segment mixes an underscore and a hyphen, as do hot_rank-list and income_rank-list.
     * Retrofit sends the string unchanged, so it has to match the server's path character for
     * character.
     */
    @POST("/app/api/wz/app/rank/new_rank-list")
    Observable<ResultBean> getNewRankList(@Body Map<String, Object> params);

    /**
     * Belongs to the multiFission group under /app/api/wz, which covers teams, wallet,
     * withdrawals, invoices and income statistics. Every call in that group shares this prefix, so
     * a prefix change touches each of them.
     */
    @POST("/app/api/wz/multiFission/otherTeam")
    Observable<ResultBean> getOtherTeam(@Body Map<String, Object> params);

    /**
     * Retrofit rejects a null map for a Body parameter with an IllegalArgumentException when the
     * call is built. A call that needs no fields therefore takes an empty map, which is still
     * serialized and sent as a body.
     */
    @POST("/app/api/wz/multiFission/withdraw/withdrawDetail")
    Observable<ResultBean> getWithdrawDetail(@Body Map<String, Object> params);

    /**
     * Goes to the /user prefix rather than /app, so this rank list is served from a different path
     * tree than the app rank lists.
     */
    @POST("/user/api/wz/user/rank/rank-list")
    Observable<ResultBean> getUserRankList(@Body Map<String, Object> params);

    @POST("/app/api/wz/multiFission/inviteList")
    Observable<ResultBean> getInviteList(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/topic/list")
    Observable<ResultBean> getTopicList(@Body Map<String, Object> params);

    @POST("/user/api/wz/feedback/list")
    Observable<ResultBean> getFeedbackList(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/hot-list")
    Observable<ResultBean> getHotList(@Body Map<String, Object> params);

    @POST("/user/api/wz/user/msg/type-list")
    Observable<ResultBean> getMsgTypeList(@Body Map<String, Object> params);

    /**
     * Shares the /app/api/dr prefix only with getDrConfig. Unlike uploadImage it sends a map body,
     * not multipart data, so any file content has to be carried in the map by value.
     */
    @POST("/app/api/dr/uploadSave")
    Observable<ResultBean> uploadSave(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/fav/list")
    Observable<ResultBean> getFavList(@Body Map<String, Object> params);

    @POST("/app/api/wz/activity/inviteAct/record")
    Observable<ResultBean> getInviteActRecord(@Body Map<String, Object> params);

    /**
     * Redeclares a core method with the same signature and attaches this path to it. The other
     * methods marked Override do the same.
     */
    @Override
    @POST(value = "/ad/api/wz/kankan/check")
    Observable<ResultBean> checkKankan(@Body Map<String, Object> params);

    @Override
    @POST(value = "/app/api/wz/app/detail")
    Observable<ResultBean> fetchAppDetail(@Body Map<String, Object> params);

    /**
     * Writing value = in POST is the same as passing the string alone. getHotkeyCfgForSearch posts
     * to this same path, so for the same map the two methods send identical requests.
     */
    @POST(value = "/wz/api/wz/search/v2/hotkey-cfg")
    Observable<ResultBean> getHotkeyCfg(@Body Map<String, Object> params);

    @POST("/app/api/wz/exc-gold-cfg")
    Observable<ResultBean> getExchangeGoldConfig(@Body Map<String, Object> params);

    @POST("/app/api/wz/fission/teamRewardList")
    Observable<ResultBean> getTeamRewardList(@Body Map<String, Object> params);

    @POST("/user/api/wz/user/msg/msg-list")
    Observable<ResultBean> getMsgList(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/v2/playing-list")
    Observable<ResultBean> getPlayingList(@Body Map<String, Object> params);

    @POST("/app/api/wz/activity/dailyEarn/cfg")
    Observable<ResultBean> getDailyEarnConfig(@Body Map<String, Object> params);

    @POST("/app/api/wz/multiFission/recommendList")
    Observable<ResultBean> getRecommendList(@Body Map<String, Object> params);

    @POST("/app/api/wz/multiFission/withdraw/myWallet")
    Observable<ResultBean> getMyWallet(@Body Map<String, Object> params);

    @POST("/user/api/wz/user/level/hide")
    Observable<ResultBean> hideUserLevel(@Body Map<String, Object> params);

    @POST("/app/api/wz/multiFission/income/withdrawStat")
    Observable<ResultBean> getWithdrawStat(@Body Map<String, Object> params);

    @POST("/app/api/wz/activity/invite/cfg")
    Observable<ResultBean> getInviteConfig(@Body Map<String, Object> params);

    /**
     * Version segments such as v2 and v3 are plain parts of the path literal. Moving to another
     * endpoint version means editing this string, because nothing else selects the version.
     */
    @POST("/app/api/wz/app/v3/list")
    Observable<ResultBean> getAppListV3(@Body Map<String, Object> params);

    @Override
    @POST(value = "/user/api/wz/msg/dynamic/v2/discovery-list")
    Observable<ResultBean> fetchDynamicDiscoveryList(@Body Map<String, Object> params);

    /**
     * Multipart makes the request multipart/form-data. A MultipartBody.Part parameter takes no
     * name inside Part, so the part carries its own form field name and file name. The caller sets
     * these when building it, for example with MultipartBody.Part.createFormData.
     */
    @Multipart
    @POST(value = "/app/api/wz/multiFission/file/upload/image")
    Observable<ResultBean> uploadImage(@Part MultipartBody.Part multipartBody);

    @POST("/app/api/wz/multiFission/income/commitInvoice")
    Observable<ResultBean> commitInvoice(@Body Map<String, Object> params);

    /**
     * The map is passed through unchanged and this method adds no fields. Whatever the server
     * needs to accept the change has to already be in the map.
     */
    @POST("/user/api/wz/user/change-mobile")
    Observable<ResultBean> changeMobile(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/category/v2/list")
    Observable<ResultBean> getCategoryListV2(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/necessary/categoryMoreList")
    Observable<ResultBean> getCategoryMoreList(@Body Map<String, Object> params);

    @POST("/app/api/wz/multiFission/info")
    Observable<ResultBean> getFissionInfo(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/topic/app-list")
    Observable<ResultBean> getTopicAppList(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/similar-list")
    Observable<ResultBean> getSimilarList(@Body Map<String, Object> params);

    @POST("/app/api/wz/activity/redCommand/check")
    Observable<ResultBean> checkRedCommand(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/necessary/list")
    Observable<ResultBean> getNecessaryList(@Body Map<String, Object> params);

    @POST(value = "/app/api/wz/app/sign/moreList")
    Observable<ResultBean> getSignMoreList(@Body Map<String, Object> params);

    /**
     * Like every other call here, it only sends the request. Any local session state the app keeps
     * is not touched by this declaration.
     */
    @POST(value = "/user/api/wz/user/logout")
    Observable<ResultBean> logout(@Body Map<String, Object> params);

    @Override
    @POST(value = "/app/api/wz/activity/newer/get-reward")
    Observable<ResultBean> getNewerReward(@Body Map<String, Object> params);

    @POST("app/api/wz/app/fav/fav")
    Observable<ResultBean> favApp(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/necessary/categoryList")
    Observable<ResultBean> getNecessaryCategoryList(@Body Map<String, Object> params);

    @POST("/app/api/wz/activity/punch/in/cfg")
    Observable<ResultBean> getPunchInConfig(@Body Map<String, Object> params);

    @Override
    @POST(value = "/app/api/wz/activity/sign/v2/config")
    Observable<ResultBean> fetchSignV2Config(@Body Map<String, Object> params);

    @POST("/app/api/wz/multiFission/income/detail")
    Observable<ResultBean> getIncomeDetail(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/rec-list")
    Observable<ResultBean> getRecList(@Body Map<String, Object> params);

    @POST("/app/api/wz/multiFission/infoRule")
    Observable<ResultBean> getInfoRule(@Body Map<String, Object> params);

    /**
     * Posts to multiFission/withdraw/apply. applyWithdraw posts to user/withdraw/apply, and
     * applyNewerWithdraw and applyOneMoneyWithdraw post to separate activity paths. The four are
     * distinct endpoints despite their similar names, so the server treats each map by its own
     * rules.
     */
    @POST("/app/api/wz/multiFission/withdraw/apply")
    Observable<ResultBean> applyWithdraw2(@Body Map<String, Object> params);

    @POST("/user/api/wz/feedback/feedback")
    Observable<ResultBean> submitFeedback(@Body Map<String, Object> params);

    @POST("/app/api/wz/activity/inviteAct/share/cfg")
    Observable<ResultBean> getInviteShareConfig(@Body Map<String, Object> params);

    /**
     * The reply type is the same ResultBean for every method, so the shape of the rank entries is
     * known only to the code that reads its fields.
     */
    @Override
    @POST(value = "/app/api/wz/app/rank/hot_rank-list")
    Observable<ResultBean> fetchHotRankList(@Body Map<String, Object> params);

    @POST("/app/api/dr/cfg")
    Observable<ResultBean> getDrConfig(@Body Map<String, Object> params);

    @POST("/user/api/wz/user/withdraw/list")
    Observable<ResultBean> getWithdrawList(@Body Map<String, Object> params);

    @POST("/user/api/wz/user/msg/detail")
    Observable<ResultBean> getMsgDetail(@Body Map<String, Object> params);

    @POST("/user/api/wz/user/tag/update")
    Observable<ResultBean> updateTag(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/topic/detail")
    Observable<ResultBean> getTopicDetail(@Body Map<String, Object> params);

    @POST("/app/api/wz/task/remindNew")
    Observable<ResultBean> getRemindNew(@Body Map<String, Object> params);

    /**
     * Search endpoints sit under /wz/api rather than /app or /user, so they form a third path tree
     * alongside those two.
     */
    @POST(value = "/wz/api/wz/search/click-stat")
    Observable<ResultBean> statSearchClick(@Body Map<String, Object> params);

    /**
     * Overrides the core declaration. A call through this interface posts the given map to
     * /user/api/wz/user/check.
     */
    @Override
    @POST(value = "/user/api/wz/user/check")
    Observable<ResultBean> checkUser(@Body Map<String, Object> params);

    @POST(value = "/wz/api/wz/search/v2/search")
    Observable<ResultBean> searchV2(@Body Map<String, Object> params);

    @POST(value = "/app/api/wz/multiFission/income/withdrawDetail")
    Observable<ResultBean> getIncomeWithdrawDetail(@Body Map<String, Object> params);

    @Override
    @POST("/app/api/wz/activity/newer/withdraw-apply")
    Observable<ResultBean> applyNewerWithdraw(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/hot-serach-list")
    Observable<ResultBean> getHotSearchList(@Body Map<String, Object> params);

    @Override
    @POST("/user/api/wz/user/withdraw/apply")
    Observable<ResultBean> applyWithdraw(@Body Map<String, Object> params);

    @Override
    @POST("/user/api/wz/user/msg/no-read-count")
    Observable<ResultBean> fetchUnreadMsgCount(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/rank/income_rank-list")
    Observable<ResultBean> getIncomeRankList(@Body Map<String, Object> params);

    @POST("/app/api/wz/activity/one-money/withdraw-apply")
    Observable<ResultBean> applyOneMoneyWithdraw(@Body Map<String, Object> params);

    /**
     * Same path as getHotkeyCfg. The request and the reply do not differ between the two methods.
     */
    @POST("/wz/api/wz/search/v2/hotkey-cfg")
    Observable<ResultBean> getHotkeyCfgForSearch(@Body Map<String, Object> params);

    @POST("/app/api/wz/multiFission/contact")
    Observable<ResultBean> getContact(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/love-list")
    Observable<ResultBean> getLoveList(@Body Map<String, Object> params);

    @POST(value = "/app/api/wz/activity/inviteRank/rank")
    Observable<ResultBean> getInviteRank(@Body Map<String, Object> params);

    @POST(value = "/app/api/wz/activity/inviteAct/inviteUserTaskRecord")
    Observable<ResultBean> getInviteUserTaskRecord(@Body Map<String, Object> params);

    @POST(value = "/app/api/wz/multiFission/income/billingStat")
    Observable<ResultBean> getBillingStat(@Body Map<String, Object> params);

    /**
     * Overrides the core declaration. What the map must hold, such as the target number, is
     * decided by the server, since nothing here builds or checks it.
     */
    @Override
    @POST(value = "/user/api/wz/user/sendcode")
    Observable<ResultBean> sendCode(@Body Map<String, Object> params);

    @POST(value = "/user/api/wz/user/fund/list")
    Observable<ResultBean> getFundList(@Body Map<String, Object> params);

    @POST(value = "/app/api/wz/multiFission/income/dayStat")
    Observable<ResultBean> getDayStat(@Body Map<String, Object> params);

    @POST(value = "/app/api/wz/multiFission/updateInfo")
    Observable<ResultBean> updateFissionInfo(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/withdraw/cfg")
    Observable<ResultBean> getWithdrawCfg(@Body Map<String, Object> params);

    /**
     * Overrides the core task list call with the v2 task path. Callers of the core method reached
     * through this interface get the same signature and return type.
     */
    @Override
    @POST(value = "/app/api/wz/task/v2/list")
    Observable<ResultBean> fetchAppTaskList(@Body Map<String, Object> params);

    @POST("/user/api/wz/user/withdraw/getRec")
    Observable<ResultBean> getWithdrawRecord(@Body Map<String, Object> params);

    @POST(value = "/app/api/wz/activity/inviteAct/parentUserRewardRecord")
    Observable<ResultBean> getParentUserRewardRecord(@Body Map<String, Object> params);

    @POST("/user/api/wz/user/exchange/list")
    Observable<ResultBean> getExchangeList(@Body Map<String, Object> params);

    @Override
    @POST(value = "/app/api/wz/activity/newer/cfg")
    Observable<ResultBean> fetchNewerConfig(@Body Map<String, Object> params);

    /**
     * Both tag update paths are declared, the plain one and the v2 one. Each caller picks one by
     * the method it calls, because the two never fall back on each other.
     */
    @POST("/user/api/wz/user/tag/v2/update")
    Observable<ResultBean> updateTagV2(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/fastCash/cfg")
    Observable<ResultBean> getFastCashConfig(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/fastCash/actStat")
    Observable<ResultBean> getFastCashActStat(@Body Map<String, Object> params);

    @POST("/user/api/wz/user/tag/list")
    Observable<ResultBean> getTagList(@Body Map<String, Object> params);

    @POST("/app/api/wz/fission/teamMemberList")
    Observable<ResultBean> getTeamMemberList(@Body Map<String, Object> params);

    @POST("/app/api/wz/activity/one-money/cfg")
    Observable<ResultBean> getOneMoneyConfig(@Body Map<String, Object> params);

    @POST(value = "/app/api/wz/app/node-list")
    Observable<ResultBean> getNodeList(@Body Map<String, Object> params);

    /**
     * Overrides the core sign reward call. Its config counterpart is fetchSignV2Config, which also
     * posts to an activity/sign/v2 path.
     */
    @Override
    @POST("/app/api/wz/activity/sign/v2/get-reward")
    Observable<ResultBean> getSignV2Reward(@Body Map<String, Object> params);

    /**
     * Overrides the core kankan config call, under the /ad prefix shared only with checkKankan.
     */
    @Override
    @POST("/ad/api/wz/kankan/config")
    Observable<ResultBean> fetchKankanConfig(@Body Map<String, Object> params);

    @POST("/app/api/wz/multiFission/myTeam")
    Observable<ResultBean> getMyTeam(@Body Map<String, Object> params);

    @POST("/app/api/wz/multiFission/income/summary")
    Observable<ResultBean> getIncomeSummary(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/centerDownload")
    Observable<ResultBean> getCenterDownload(@Body Map<String, Object> params);

    @POST("/app/api/wz/fission/prenticeList")
    Observable<ResultBean> getPrenticeList(@Body Map<String, Object> params);

    /**
     * The last of the multiFission income calls. Like the others it returns the raw ResultBean, so
     * paging or filtering depends only on the keys the caller puts in the map.
     */
    @POST("/app/api/wz/multiFission/income/invoice")
    Observable<ResultBean> getInvoice(@Body Map<String, Object> params);
}
