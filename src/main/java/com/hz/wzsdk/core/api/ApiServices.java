/*
 * Declares the HTTP endpoints the SDK calls, as an interface that Retrofit turns into a generated
 * implementation. Each method maps to one fixed POST path, and all but uploadDeviceLog send a
 * caller-built map as the request body. Every method returns an RxJava Observable of ResultBean,
 * so replies from every endpoint share one envelope type. Nothing is sent until the Observable is
 * subscribed, and each subscription sends a fresh request that emits one ResultBean or an error.
 * Every path starts with a slash, so Retrofit keeps only the host of the base URL and drops any
 * path segment the base URL carries.
 */
package com.hz.wzsdk.core.api;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit 接口
 */
public interface ApiServices {

    @POST("/user/api/wz/user/check-wx-bind")
    Observable<ResultBean> checkWxBind(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/msgSplash/cfg")
    Observable<ResultBean> getMsgSplashConfig(@Body Map<String, Object> body);

    /**
     * Replies are parsed into ResultBean whatever the endpoint, so the compiler cannot tell a
     * config payload from a list payload. The caller has to pull out and check the typed data
     * itself.
     */
    @POST("/app/api/wz/app/node-list")
    Observable<ResultBean> getNodeList(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/crazyEarn/cfg")
    Observable<ResultBean> getCrazyEarnConfig(@Body Map<String, Object> body);

    /**
     * The path uses the segment verifie, and queryEidVerify further down uses eid/queryVerifie.
     * These strings are sent exactly as written, so they must match the server's routes character
     * for character.
     */
    @POST("/user/api/wz/user/eid/verifie")
    Observable<ResultBean> verifyEid(@Body Map<String, Object> body);

    @POST("/user/api/wz/brushReport/bannerTime")
    Observable<ResultBean> getBrushReportBannerTime(@Body Map<String, Object> body);

    /**
     * A non-2xx HTTP status reaches subscribers as an HttpException through onError, so a
     * ResultBean is emitted only for successful statuses. This applies to every method in the
     * interface.
     */
    @POST("/user/api/wz/user/user-info")
    Observable<ResultBean> getUserInfo(@Body Map<String, Object> body);

    @POST("/app/api/wz/float/ball/cfg")
    Observable<ResultBean> getFloatBallConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/inviteAct/cfg")
    Observable<ResultBean> getInviteActConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/enter/list")
    Observable<ResultBean> getEnterList(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/eid/certification")
    Observable<ResultBean> submitEidCertification(@Body Map<String, Object> body);

    /**
     * The Observable is cold, so resubscribing, for example through retry(), repeats the POST. For
     * apply and report endpoints like this one, that means the same request reaches the server
     * again.
     */
    @POST("/app/api/wz/activity/newer/withdraw-apply")
    Observable<ResultBean> applyNewerWithdraw(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/share/stat")
    Observable<ResultBean> reportShareStat(@Body Map<String, Object> body);

    /**
     * Whether the request runs off the subscribing thread depends on how the RxJava call adapter
     * factory was created. With the plain synchronous factory it runs where it is subscribed, and
     * on Android's main thread that fails with NetworkOnMainThreadException.
     */
    @POST("/user/api/wz/user/push-regId")
    Observable<ResultBean> pushRegId(@Body Map<String, Object> body);

    @POST("/user/api/wz/deviceClear/report")
    Observable<ResultBean> reportDeviceClear(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/share/cfg")
    Observable<ResultBean> getShareConfig(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/withdraw/apply")
    Observable<ResultBean> applyWithdraw(@Body Map<String, Object> body);

    /**
     * The segment mixes an underscore and a hyphen. It is a literal, so renaming the method leaves
     * the path unchanged, and editing the path changes the request target.
     */
    @POST("/app/api/wz/app/rank/hot_rank-list")
    Observable<ResultBean> getHotRankList(@Body Map<String, Object> body);

    /**
     * Version markers such as v3 here and v2 below are fixed path text, not parameters. Targeting
     * another version means editing the annotation.
     */
    @POST("/app/api/wz/app/v3/cfg")
    Observable<ResultBean> getV3Config(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/check")
    Observable<ResultBean> checkUser(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/detail")
    Observable<ResultBean> getAppDetail(@Body Map<String, Object> body);

    @POST("/app/api/wz/adTips/cfg")
    Observable<ResultBean> getAdTipsConfig(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/msgSplash/stat")
    Observable<ResultBean> reportMsgSplashStat(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/onekey-register")
    Observable<ResultBean> onekeyRegister(@Body Map<String, Object> body);

    @POST("/user/api/wz/blackUser/black-info")
    Observable<ResultBean> getBlackInfo(@Body Map<String, Object> body);

    /**
     * Paths under /ad/ go to the same host as the /user/ and /app/ ones, because to Retrofit the
     * prefix is only a path segment.
     */
    @POST("/ad/api/wz/kankan/reward")
    Observable<ResultBean> getKankanReward(@Body Map<String, Object> body);

    @POST("/app/api/wz/recApp/cfg")
    Observable<ResultBean> getRecAppConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/crazyEarn/bagRecord")
    Observable<ResultBean> getCrazyEarnBagRecord(@Body Map<String, Object> body);

    @POST("/user/api/wz/ali/receiveAuthCode")
    Observable<ResultBean> receiveAliAuthCode(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/version/check")
    Observable<ResultBean> checkAppVersion(@Body Map<String, Object> body);

    @POST("/app/api/wz/single/activity/fake")
    Observable<ResultBean> getFakeSingleActivity(@Body Map<String, Object> body);

    @POST("/ad/api/wz/kankan/config")
    Observable<ResultBean> getKankanConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/put/stat")
    Observable<ResultBean> reportAppPutStat(@Body Map<String, Object> body);

    @Multipart
    @POST("/user/api/file/log/upload/{devId}")
    Observable<ResultBean> uploadDeviceLog(@Path("devId") String devId,
                                           @Part MultipartBody.Part file);

    @POST("/user/api/wz/msg/dynamic/v2/discovery-list")
    Observable<ResultBean> getDiscoveryList(@Body Map<String, Object> body);

    @POST("/app/api/wz/task/report")
    Observable<ResultBean> reportTask(@Body Map<String, Object> body);

    @POST("/app/api/wz/recApp/report")
    Observable<ResultBean> reportRecApp(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/crazyEarn/record")
    Observable<ResultBean> getCrazyEarnRecord(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/upgrade/stat")
    Observable<ResultBean> reportUpgradeStat(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/value/get-reward")
    Observable<ResultBean> getValueReward(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/novelGift/record")
    Observable<ResultBean> getNovelGiftRecord(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/sign/v2/config")
    Observable<ResultBean> getSignV2Config(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/sendcode")
    Observable<ResultBean> sendSmsCode(@Body Map<String, Object> body);

    /**
     * getTaskListV2 further down uses the same task/v2/list tail under /app/ instead of /ad/. The
     * two paths differ only in that prefix, so calling the wrong method reaches the other endpoint
     * with no error.
     */
    @POST("/ad/api/wz/task/v2/list")
    Observable<ResultBean> getAdTaskListV2(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/newer/get-reward")
    Observable<ResultBean> getNewerReward(@Body Map<String, Object> body);

    @POST("/ad/api/wz/kankan/userRewardList")
    Observable<ResultBean> getUserKankanRewardList(@Body Map<String, Object> body);

    @POST("/user/api/wz/payment/bind/report")
    Observable<ResultBean> reportPaymentBind(@Body Map<String, Object> body);

    @POST("/user/api/wz/package/openBarrierFree")
    Observable<ResultBean> openBarrierFree(@Body Map<String, Object> body);

    @POST("/app/api/wz/single/activity/check")
    Observable<ResultBean> checkSingleActivity(@Body Map<String, Object> body);

    /**
     * This path and getAliDaily below sit under /app/api/ali/ without the wz segment that most
     * /app/ paths carry.
     */
    @POST("/app/api/ali/activity/dailyReport")
    Observable<ResultBean> reportAliDaily(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/value/reward-notice")
    Observable<ResultBean> getValueRewardNotice(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/value/reward-info")
    Observable<ResultBean> getValueRewardInfo(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/newer/popup-cfg")
    Observable<ResultBean> getNewerPopupConfig(@Body Map<String, Object> body);

    @POST("/user/api/wz/package/install")
    Observable<ResultBean> reportPackageInstall(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/newer/float-cfg")
    Observable<ResultBean> getNewerFloatConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/crazyEarn/bagCfg")
    Observable<ResultBean> getCrazyEarnBagConfig(@Body Map<String, Object> body);

    @POST("/user/api/wz/cs/new/customer/cfg")
    Observable<ResultBean> getCustomerServiceConfig(@Body Map<String, Object> body);

    /**
     * Report endpoints return the same ResultBean type as config endpoints. A subscriber still has
     * to handle onError, or a failed report surfaces as an undeliverable error in RxJava.
     */
    @POST("/user/api/wz/report/play")
    Observable<ResultBean> reportPlay(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/device/extra")
    Observable<ResultBean> reportDeviceExtra(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/withdraw/cfg")
    Observable<ResultBean> getWithdrawConfig(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/msg/no-read-count")
    Observable<ResultBean> getNoReadMsgCount(@Body Map<String, Object> body);

    @POST("/app/api/wz/enter/moreList")
    Observable<ResultBean> getEnterMoreList(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/rewardMore/taskList")
    Observable<ResultBean> getRewardMoreTaskList(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/gameGift/record")
    Observable<ResultBean> getGameGiftRecord(@Body Map<String, Object> body);

    /**
     * app_logout under /app/ and logoutUser's logout under /user/ are separate requests. Calling
     * one never triggers the other.
     */
    @POST("/app/api/wz/app/app_logout")
    Observable<ResultBean> logoutApp(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/contentDetail")
    Observable<ResultBean> getContentDetail(@Body Map<String, Object> body);

    @POST("/user/api/wz/core/group/report")
    Observable<ResultBean> reportCoreGroup(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/newer/cfg")
    Observable<ResultBean> getNewerConfig(@Body Map<String, Object> body);

    @POST("/ad/api/wz/yad/put-stat")
    Observable<ResultBean> reportYadPutStat(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/rewardMore/cfg")
    Observable<ResultBean> getRewardMoreConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/novelGift/cfg")
    Observable<ResultBean> getNovelGiftConfig(@Body Map<String, Object> body);

    /**
     * The map travels as the body, so no parameter types are checked at compile time. A misspelled
     * key is sent as written.
     */
    @POST("/user/api/wz/user/exc-gold")
    Observable<ResultBean> exchangeGold(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/sms-register")
    Observable<ResultBean> registerBySms(@Body Map<String, Object> body);

    @POST("/app/api/wz/ipAnalysis/list")
    Observable<ResultBean> getIpAnalysisList(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/logout")
    Observable<ResultBean> logoutUser(@Body Map<String, Object> body);

    @POST("/app/api/wz/webview/cfg")
    Observable<ResultBean> getWebviewConfig(@Body Map<String, Object> body);

    @POST("/user/api/wz/whiteUser/white-info")
    Observable<ResultBean> getWhiteUserInfo(@Body Map<String, Object> body);

    @POST("/user/api/wz/core/group/check")
    Observable<ResultBean> checkCoreGroup(@Body Map<String, Object> body);

    @POST("/app/api/ali/activity/daily")
    Observable<ResultBean> getAliDaily(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/rewardMore/record")
    Observable<ResultBean> getRewardMoreRecord(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/gameGift/cfg")
    Observable<ResultBean> getGameGiftConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/app-pop-stat")
    Observable<ResultBean> reportAppPopStat(@Body Map<String, Object> body);

    @POST("/app/api/wz/activity/sign/v2/get-reward")
    Observable<ResultBean> getSignV2Reward(@Body Map<String, Object> body);

    /**
     * Like every method here, this one has no timeout or retry of its own. Those come from the
     * OkHttp client given to Retrofit or from operators the caller adds to the Observable.
     */
    @POST("/ad/api/wz/flowPolicy/segment")
    Observable<ResultBean> getFlowPolicySegment(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/eid/queryVerifie")
    Observable<ResultBean> queryEidVerify(@Body Map<String, Object> body);

    @POST("/app/api/wz/ipAnalysis/stat")
    Observable<ResultBean> reportIpAnalysisStat(@Body Map<String, Object> body);

    /**
     * The camel-case name is a single path segment with no /cfg part, unlike most config paths.
     * commonCfg at the end follows the same form.
     */
    @POST("/app/api/wz/antiFraudCfg")
    Observable<ResultBean> getAntiFraudConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/recApp/list")
    Observable<ResultBean> getRecAppList(@Body Map<String, Object> body);

    @POST("/ad/api/wz/kankan/rewardList")
    Observable<ResultBean> getKankanRewardList(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/eid/isCertification")
    Observable<ResultBean> isEidCertification(@Body Map<String, Object> body);

    @POST("/user/api/wz/user/wx-bind")
    Observable<ResultBean> bindWx(@Body Map<String, Object> body);

    @POST("/ad/api/wz/pad/video-num")
    Observable<ResultBean> getPadVideoNum(@Body Map<String, Object> body);

    /**
     * This is the only path under the /ch/ prefix in the interface.
     */
    @POST("/ch/api/ch/mark/check")
    Observable<ResultBean> checkChMark(@Body Map<String, Object> body);

    @POST("/app/api/wz/fission/cfg")
    Observable<ResultBean> getFissionConfig(@Body Map<String, Object> body);

    @POST("/ad/api/wz/kankan/check")
    Observable<ResultBean> checkKankan(@Body Map<String, Object> body);

    @POST("/app/api/wz/task/v2/list")
    Observable<ResultBean> getTaskListV2(@Body Map<String, Object> body);

    @POST("/ad/api/wz/xad/put-stat")
    Observable<ResultBean> reportXadPutStat(@Body Map<String, Object> body);

    /**
     * New endpoints need a method with an HTTP method annotation and a ResultBean or other
     * adaptable return type. Otherwise Retrofit rejects the method with IllegalArgumentException
     * when it parses it.
     */
    @POST("/app/api/wz/commonCfg")
    Observable<ResultBean> getCommonConfig(@Body Map<String, Object> body);

}
