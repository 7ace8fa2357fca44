/*
 * Declares the backend endpoints the SDK calls through Retrofit, each a request whose response is
 * parsed into a ResultBean and handed back as an RxJava 2 Observable. Callers build a Map of
 * request fields, pass it in, and subscribe. Nothing is sent until subscription, and each
 * subscription sends its own request. Paths fall into user, app, ad and ch groups by their first
 * segment, and every one relies on the base URL, converter and call adapter set where the Retrofit
 * instance is built. One method uploads a multipart file part instead of a map body.
 */
package com.hz.wzsdk.core.api2;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Body;

/**
 * Retrofit builds the implementation at runtime from these annotations through Retrofit.create, so
 * no class implements this interface by hand. Every method has the same shape, a request object in
 * and Observable<ResultBean> out, so the payload inside ResultBean is not typed per endpoint and
 * each caller must read it as its endpoint requires. Renaming a method changes no request, but
 * editing a path string changes which server route is hit.
 */
public interface WzApi {
    /**
     * The leading slash makes the path absolute. Retrofit resolves it against the host of the base
     * URL and drops any path the base URL carries, so a base URL ending in /v1/ still reaches
     * /user/api/wz/user/sendcode, not /v1/user/api/wz/user/sendcode. The converter registered on
     * the Retrofit instance writes the Map into the request body, so its values must be types that
     * converter can serialize.
     */
    @POST("/user/api/wz/user/sendcode")
    Observable<ResultBean> sendCode(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/sms-register")
    Observable<ResultBean> registerSms(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/wx-bind")
    Observable<ResultBean> bindWechat(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/check-wx-bind")
    Observable<ResultBean> checkWxBind(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/user-info")
    Observable<ResultBean> fetchUserInfo(@Body Map<String, Object> body);

    /**
     * These four eid routes share one prefix and differ only in the last segment. Retrofit sends
     * each path string unchanged, so segments such as verifie, isCertification and queryVerifie
     * must match the server's routes exactly, including case.
     */
    @POST("/user/api/wz/user/eid/verifie")
    Observable<ResultBean> verifyEid(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/eid/isCertification")
    Observable<ResultBean> checkEidCertification(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/eid/certification")
    Observable<ResultBean> certifyEid(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/eid/queryVerifie")
    Observable<ResultBean> queryEidVerified(@Body Map<String, Object> body);

    /**
     * logoutUser posts under the user group, while logoutApp further down posts to a separate
     * app-group route. The two are distinct requests, and calling one does not trigger the other.
     */
    @POST("/user/api/wz/user/logout")
    Observable<ResultBean> logoutUser(@Body Map<String, Object> body);

    @POST("/user/api/wz/ali/receiveAuthCode")
    Observable<ResultBean> receiveAliAuthCode(@Body Map<String, Object> body);

    /**
     * The Observable is cold, so each subscribe sends a fresh POST. For value-moving calls such as
     * exchangeGold and applyWithdraw, subscribing twice, or re-subscribing through a retry
     * operator, submits the request twice.
     */
    @POST("/user/api/wz/user/exc-gold")
    Observable<ResultBean> exchangeGold(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/withdraw/apply")
    Observable<ResultBean> applyWithdraw(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/msg/no-read-count")
    Observable<ResultBean> fetchUnreadMsgCount(@Body Map<String, Object> body);

    @POST("/user/api/wz/msg/dynamic/v2/discovery-list")
    Observable<ResultBean> fetchDynamicDiscoveryList(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/push-regId")
    Observable<ResultBean> registerPushId(@Body Map<String, Object> body);

    @POST("/user/api/wz/report/play")
    Observable<ResultBean> reportPlay(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/device/extra")
    Observable<ResultBean> fetchDeviceExtra(@Body Map<String, Object> body);

    @POST("/user/api/wz/payment/bind/report")
    Observable<ResultBean> reportPaymentBind(@Body Map<String, Object> body);

    @POST("/user/api/wz/deviceClear/report")
    Observable<ResultBean> reportDeviceClear(@Body Map<String, Object> body);

    @POST("/user/api/wz/blackUser/black-info")
    Observable<ResultBean> fetchBlackUserInfo(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/msgSplash/cfg")
    Observable<ResultBean> fetchMsgSplashConfig(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/msgSplash/stat")
    Observable<ResultBean> reportMsgSplashStat(@Body Map<String, Object> body);

    /**
     * registerOneKey, registerSms and checkUser are separate user routes with the same Map-in,
     * ResultBean-out shape. Any differences in the fields they need are decided by the callers
     * that build each map.
     */
    @POST("/user/api/wz/user/onekey-register")
    Observable<ResultBean> registerOneKey(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/check")
    Observable<ResultBean> checkUser(@Body Map<String, Object> body);

    @POST("/user/api/wz/cs/new/customer/cfg")
    Observable<ResultBean> fetchCustomerServiceConfig(@Body Map<String, Object> body);

    @POST("/user/api/wz/whiteUser/white-info")
    Observable<ResultBean> fetchWhiteUserInfo(@Body Map<String, Object> body);

    @POST("/user/api/wz/brushReport/bannerTime")
    Observable<ResultBean> reportBannerTime(@Body Map<String, Object> body);

    @POST("/user/api/wz/package/openBarrierFree")
    Observable<ResultBean> openBarrierFreePackage(@Body Map<String, Object> body);

    @POST("/user/api/wz/core/group/check")
    Observable<ResultBean> checkCoreGroup(@Body Map<String, Object> body);

    @POST("/user/api/wz/core/group/report")
    Observable<ResultBean> reportCoreGroup(@Body Map<String, Object> body);

    @POST("/user/api/wz/package/install")
    Observable<ResultBean> reportPackageInstall(@Body Map<String, Object> body);

    @Multipart
    @POST("/user/api/file/log/upload/{devId}")
    Observable<ResultBean> uploadLogFile(@Path("devId") String devId, @Part MultipartBody.Part file);


    /**
     * From here on, routes sit under the app group. They resolve against the same base URL host as
     * the user routes above, so all groups must be served from that single host.
     */
    @POST("/app/api/wz/commonCfg")
    Observable<ResultBean> fetchCommonConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/enter/list")
    Observable<ResultBean> listEnter(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/rank/hot_rank-list")
    Observable<ResultBean> fetchHotRankList(@Body Map<String, Object> body);

    /**
     * fetchAppTaskList and fetchAdTaskList share the suffix task/v2/list but sit under the app and
     * ad groups, so they are different server routes. Picking the wrong method silently queries
     * the other group's list.
     */
    @POST("/app/api/wz/task/v2/list")
    Observable<ResultBean> fetchAppTaskList(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/newer/cfg")
    Observable<ResultBean> fetchNewerConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/newer/get-reward")
    Observable<ResultBean> getNewerReward(@Body Map<String, Object> body);

    @POST("/app/api/wz/task/report")
    Observable<ResultBean> reportTask(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/newer/withdraw-apply")
    Observable<ResultBean> applyNewerWithdraw(@Body Map<String, Object> body);

    @POST("/app/api/wz/recApp/cfg")
    Observable<ResultBean> fetchRecAppConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/recApp/report")
    Observable<ResultBean> reportRecApp(@Body Map<String, Object> body);

    @POST("/app/api/wz/recApp/list")
    Observable<ResultBean> fetchRecAppList(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/contentDetail")
    Observable<ResultBean> fetchContentDetail(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/share/stat")
    Observable<ResultBean> reportAppShareStat(@Body Map<String, Object> body);

    @POST("/app/api/wz/recStar/report")
    Observable<ResultBean> reportRecStar(@Body Map<String, Object> body);

    @POST("/app/api/wz/single/activity/check")
    Observable<ResultBean> checkSingleActivity(@Body Map<String, Object> body);

    @POST("/app/api/wz/single/activity/fake")
    Observable<ResultBean> fetchSingleActivityFake(@Body Map<String, Object> body);

    @POST("/app/api/wz/webview/cfg")
    Observable<ResultBean> fetchWebviewConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/sign/moreList")
    Observable<ResultBean> fetchSignMoreList(@Body Map<String, Object> body);

    @POST("/app/api/wz/adTips/cfg")
    Observable<ResultBean> fetchAdTipsConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/share/cfg")
    Observable<ResultBean> fetchAppShareConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/gameGift/record")
    Observable<ResultBean> fetchGameGiftRecord(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/crazyEarn/record")
    Observable<ResultBean> fetchCrazyEarnRecord(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/put/stat")
    Observable<ResultBean> reportAppPutStat(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/detail")
    Observable<ResultBean> fetchAppDetail(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/rewardMore/cfg")
    Observable<ResultBean> fetchRewardMoreConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/newer/float-cfg")
    Observable<ResultBean> fetchNewerFloatConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/version/check")
    Observable<ResultBean> checkAppVersion(@Body Map<String, Object> body);

    /**
     * logoutApp uses app_logout with an underscore, while nearby routes use hyphens, as in
     * app-pop-stat. Retrofit sends the string as written, so any edit must keep the exact
     * spelling.
     */
    @POST("/app/api/wz/app/app_logout")
    Observable<ResultBean> logoutApp(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/app-pop-stat")
    Observable<ResultBean> reportAppPopStat(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/v3/cfg")
    Observable<ResultBean> fetchAppV3Config(@Body Map<String, Object> body);

    @POST("/app/api/wz/ipAnalysis/stat")
    Observable<ResultBean> reportIpAnalysis(@Body Map<String, Object> body);

    @POST("/app/api/wz/ipAnalysis/list")
    Observable<ResultBean> fetchIpAnalysisList(@Body Map<String, Object> body);

    /**
     * reportAppUpgradeStat posts to upgrade/stat, while postAppUpdateStats at the end posts to
     * update/stat. These are two separate routes and are not interchangeable.
     */
    @POST("/app/api/wz/app/upgrade/stat")
    Observable<ResultBean> reportAppUpgradeStat(@Body Map<String, Object> body);

    @POST("/app/api/wz/enter/moreList")
    Observable<ResultBean> fetchEnterMoreList(@Body Map<String, Object> body);

    @POST("/app/api/wz/antiFraudCfg")
    Observable<ResultBean> fetchAntiFraudConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/value/reward-info")
    Observable<ResultBean> fetchValueRewardInfo(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/value/reward-notice")
    Observable<ResultBean> fetchValueRewardNotice(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/value/get-reward")
    Observable<ResultBean> getValueReward(@Body Map<String, Object> body);

    @POST("/app/api/ali/activity/daily")
    Observable<ResultBean> fetchAliDaily(@Body Map<String, Object> body);

    @POST("/app/api/ali/activity/dailyReport")
    Observable<ResultBean> reportAliDaily(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/crazyEarn/cfg")
    Observable<ResultBean> fetchCrazyEarnConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/crazyEarn/bagRecord")
    Observable<ResultBean> fetchCrazyEarnBagRecord(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/newer/popup-cfg")
    Observable<ResultBean> fetchNewerPopupConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/crazyEarn/bagCfg")
    Observable<ResultBean> fetchCrazyEarnBagConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/sign/v2/config")
    Observable<ResultBean> fetchSignV2Config(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/sign/v2/get-reward")
    Observable<ResultBean> getSignV2Reward(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/withdraw/cfg")
    Observable<ResultBean> fetchWithdrawConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/inviteAct/cfg")
    Observable<ResultBean> fetchInviteActConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/node-list")
    Observable<ResultBean> fetchNodeList(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/novelGift/cfg")
    Observable<ResultBean> fetchNovelGiftConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/novelGift/record")
    Observable<ResultBean> fetchNovelRecord(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/gameGift/cfg")
    Observable<ResultBean> fetchGameGiftConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/rewardMore/taskList")
    Observable<ResultBean> fetchRewardMoreTaskList(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/rewardMore/record")
    Observable<ResultBean> fetchRewardMoreRecord(@Body Map<String, Object> body);

    @POST("/app/api/wz/float/ball/cfg")
    Observable<ResultBean> fetchFloatBallConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/fission/cfg")
    Observable<ResultBean> fetchFissionConfig(@Body Map<String, Object> body);

    /**
     * Ad-group routes start here. Several come in cfg, check, reward and report sets for one
     * feature, but each is an independent request with no ordering enforced by this interface.
     */
    @POST("/ad/api/wz/userValue/popup/check")
    Observable<ResultBean> checkUserValuePopup(@Body Map<String, Object> body);

    @POST("/ad/api/wz/kankan/check")
    Observable<ResultBean> checkKankan(@Body Map<String, Object> body);

    @POST("/ad/api/wz/kankan/config")
    Observable<ResultBean> fetchKankanConfig(@Body Map<String, Object> body);

    @POST("/ad/api/wz/kankan/reward")
    Observable<ResultBean> getKankanReward(@Body Map<String, Object> body);

    @POST("/ad/api/wz/kankan/userRewardList")
    Observable<ResultBean> fetchKankanUserRewardList(@Body Map<String, Object> body);

    @POST("/ad/api/wz/kankan/rewardList")
    Observable<ResultBean> fetchKankanRewardList(@Body Map<String, Object> body);

    @POST("/ad/api/wz/xad/put-stat")
    Observable<ResultBean> reportXadPut(@Body Map<String, Object> body);

    @POST("/ad/api/wz/userValue/popup/report")
    Observable<ResultBean> reportUserValuePopup(@Body Map<String, Object> body);

    @POST("/ad/api/wz/userValue/popup/getReward")
    Observable<ResultBean> getUserValuePopupReward(@Body Map<String, Object> body);

    @POST("/ad/api/wz/yad/put-stat")
    Observable<ResultBean> reportYadPut(@Body Map<String, Object> body);

    @POST("/ad/api/wz/pad/video-num")
    Observable<ResultBean> fetchPadVideoNum(@Body Map<String, Object> body);

    @POST("/ad/api/wz/flowPolicy/segment")
    Observable<ResultBean> fetchFlowPolicySegment(@Body Map<String, Object> body);

    @POST("/ad/api/wz/task/v2/list")
    Observable<ResultBean> fetchAdTaskList(@Body Map<String, Object> body);

    /**
     * This is the only route under the ch group, and its second segment is ch rather than wz. That
     * shows the group prefix and the second segment vary independently and must both be kept as
     * written.
     */
    @POST("/ch/api/ch/mark/check")
    Observable<ResultBean> checkChMark(@Body Map<String, Object> body);

    /*
     * Real-name checks (WeChat withdrawal, ID card, Alipay) and the update dialog's statistics.
     */
    @POST("/user/api/wz/user/realName/wx")
    Observable<ResultBean> getWxRealName(@Body Map<String, Object> body);

    /**
     * submitRealName and submitAliRealName send only the fields the caller puts in the map.
     * Leaving out a field adds nothing on its own; what the server does with a missing field is
     * decided server-side.
     */
    @POST("/user/api/wz/user/realName/submit")
    Observable<ResultBean> submitRealName(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/realName/alipay")
    Observable<ResultBean> submitAliRealName(@Body Map<String, Object> body);

    /**
     * Like every method here, this one only declares the route. It sends nothing until its
     * Observable is subscribed, and results or failures arrive on whatever scheduler the caller or
     * the installed call adapter applies.
     */
    @POST("/app/api/wz/app/update/stat")
    Observable<ResultBean> postAppUpdateStats(@Body Map<String, Object> body);
}
