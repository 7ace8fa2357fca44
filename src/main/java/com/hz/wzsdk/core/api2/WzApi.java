package com.hz.wzsdk.core.api2;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.wQ722u122wQ722uf94u122.J7hqKu111J7hqKu612u111_2;
import retrofit2.wQ722u122wQ722uf94u122.QkW1eKu100QkW1eKu54du100;

/**
 * Retrofit interface where each method maps to one server route and returns a cold
 * Observable<ResultBean>. No request leaves until something subscribes, and every new subscription
 * sends the request again, so subscribing twice to a reward, withdraw or report call repeats that
 * call on the server. Every path starts with "/", which Retrofit resolves against the host root of
 * the base URL, discarding any path segments already on that base URL. To add an endpoint, write
 * one annotated method with the same Map parameter shape as its neighbours.
 */
public interface WzApi {
    /**
     * Routes below use the /user/api/wz prefix. Retrofit sends each path string exactly as
     * written, so any change to spelling, case or separators changes which route is hit.
     */
    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/sendcode")
    Observable<ResultBean> sendCode(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/sms-register")
    Observable<ResultBean> registerSms(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/wx-bind")
    Observable<ResultBean> bindWechat(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/check-wx-bind")
    Observable<ResultBean> checkWxBind(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/user-info")
    Observable<ResultBean> fetchUserInfo(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    /**
     * The four eid routes share the /user/api/wz/user/eid/ prefix and use mixed case
     * (isCertification, queryVerifie), which Retrofit keeps as written.
     */
    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/eid/verifie")
    Observable<ResultBean> verifyEid(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/eid/isCertification")
    Observable<ResultBean> checkEidCertification(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/eid/certification")
    Observable<ResultBean> certifyEid(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/eid/queryVerifie")
    Observable<ResultBean> queryEidVerified(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/logout")
    Observable<ResultBean> logoutUser(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    /**
     * This route sits under /user/api/wz/ali, not under /app/api/ali like fetchAliDaily and
     * reportAliDaily, so the two groups cannot share a base path.
     */
    @J7hqKu111J7hqKu612u111_2("/user/api/wz/ali/receiveAuthCode")
    Observable<ResultBean> receiveAliAuthCode(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/exc-gold")
    Observable<ResultBean> exchangeGold(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    /**
     * This route is separate from applyNewerWithdraw, which goes to
     * /app/api/wz/activity/newer/withdraw-apply, and the two are not interchangeable.
     */
    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/withdraw/apply")
    Observable<ResultBean> applyWithdraw(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/msg/no-read-count")
    Observable<ResultBean> fetchUnreadMsgCount(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/msg/dynamic/v2/discovery-list")
    Observable<ResultBean> fetchDynamicDiscoveryList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/push-regId")
    Observable<ResultBean> registerPushId(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/report/play")
    Observable<ResultBean> reportPlay(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/device/extra")
    Observable<ResultBean> fetchDeviceExtra(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/payment/bind/report")
    Observable<ResultBean> reportPaymentBind(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/deviceClear/report")
    Observable<ResultBean> reportDeviceClear(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/blackUser/black-info")
    Observable<ResultBean> fetchBlackUserInfo(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/msgSplash/cfg")
    Observable<ResultBean> fetchMsgSplashConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/msgSplash/stat")
    Observable<ResultBean> reportMsgSplashStat(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/onekey-register")
    Observable<ResultBean> registerOneKey(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/check")
    Observable<ResultBean> checkUser(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/cs/new/customer/cfg")
    Observable<ResultBean> fetchCustomerServiceConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/whiteUser/white-info")
    Observable<ResultBean> fetchWhiteUserInfo(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/brushReport/bannerTime")
    Observable<ResultBean> reportBannerTime(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/package/openBarrierFree")
    Observable<ResultBean> openBarrierFreePackage(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/core/group/check")
    Observable<ResultBean> checkCoreGroup(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/core/group/report")
    Observable<ResultBean> reportCoreGroup(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/package/install")
    Observable<ResultBean> reportPackageInstall(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @Multipart
    @J7hqKu111J7hqKu612u111_2("/user/api/file/log/upload/{devId}")
    Observable<ResultBean> uploadLogFile(@Path("devId") String devId, @Part MultipartBody.Part file);


    /**
     * Routes below switch to the /app/api prefix. Because of the leading slash they replace,
     * rather than append to, any path on the base URL.
     */
    @J7hqKu111J7hqKu612u111_2("/app/api/wz/commonCfg")
    Observable<ResultBean> fetchCommonConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/enter/list")
    Observable<ResultBean> listEnter(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/rank/hot_rank-list")
    Observable<ResultBean> fetchHotRankList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/task/v2/list")
    Observable<ResultBean> fetchAppTaskList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/newer/cfg")
    Observable<ResultBean> fetchNewerConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/newer/get-reward")
    Observable<ResultBean> getNewerReward(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/task/report")
    Observable<ResultBean> reportTask(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/newer/withdraw-apply")
    Observable<ResultBean> applyNewerWithdraw(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/recApp/cfg")
    Observable<ResultBean> fetchRecAppConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/recApp/report")
    Observable<ResultBean> reportRecApp(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/recApp/list")
    Observable<ResultBean> fetchRecAppList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/contentDetail")
    Observable<ResultBean> fetchContentDetail(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/share/stat")
    Observable<ResultBean> reportAppShareStat(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/recStar/report")
    Observable<ResultBean> reportRecStar(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/single/activity/check")
    Observable<ResultBean> checkSingleActivity(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/single/activity/fake")
    Observable<ResultBean> fetchSingleActivityFake(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/webview/cfg")
    Observable<ResultBean> fetchWebviewConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/sign/moreList")
    Observable<ResultBean> fetchSignMoreList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/adTips/cfg")
    Observable<ResultBean> fetchAdTipsConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/share/cfg")
    Observable<ResultBean> fetchAppShareConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/gameGift/record")
    Observable<ResultBean> fetchGameGiftRecord(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/crazyEarn/record")
    Observable<ResultBean> fetchCrazyEarnRecord(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/put/stat")
    Observable<ResultBean> reportAppPutStat(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/detail")
    Observable<ResultBean> fetchAppDetail(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/rewardMore/cfg")
    Observable<ResultBean> fetchRewardMoreConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/newer/float-cfg")
    Observable<ResultBean> fetchNewerFloatConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/version/check")
    Observable<ResultBean> checkAppVersion(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    /**
     * This is distinct from logoutUser: this method goes to /app/api/wz/app/app_logout, the other
     * to /user/api/wz/user/logout.
     */
    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/app_logout")
    Observable<ResultBean> logoutApp(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/app-pop-stat")
    Observable<ResultBean> reportAppPopStat(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/v3/cfg")
    Observable<ResultBean> fetchAppV3Config(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/ipAnalysis/stat")
    Observable<ResultBean> reportIpAnalysis(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/ipAnalysis/list")
    Observable<ResultBean> fetchIpAnalysisList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/upgrade/stat")
    Observable<ResultBean> reportAppUpgradeStat(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/enter/moreList")
    Observable<ResultBean> fetchEnterMoreList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/antiFraudCfg")
    Observable<ResultBean> fetchAntiFraudConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/value/reward-info")
    Observable<ResultBean> fetchValueRewardInfo(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/value/reward-notice")
    Observable<ResultBean> fetchValueRewardNotice(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/value/get-reward")
    Observable<ResultBean> getValueReward(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    /**
     * These two routes use /app/api/ali without the wz segment that the neighbouring /app/api
     * routes carry.
     */
    @J7hqKu111J7hqKu612u111_2("/app/api/ali/activity/daily")
    Observable<ResultBean> fetchAliDaily(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/ali/activity/dailyReport")
    Observable<ResultBean> reportAliDaily(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/crazyEarn/cfg")
    Observable<ResultBean> fetchCrazyEarnConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/crazyEarn/bagRecord")
    Observable<ResultBean> fetchCrazyEarnBagRecord(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/newer/popup-cfg")
    Observable<ResultBean> fetchNewerPopupConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/crazyEarn/bagCfg")
    Observable<ResultBean> fetchCrazyEarnBagConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/sign/v2/config")
    Observable<ResultBean> fetchSignV2Config(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/sign/v2/get-reward")
    Observable<ResultBean> getSignV2Reward(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/withdraw/cfg")
    Observable<ResultBean> fetchWithdrawConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/inviteAct/cfg")
    Observable<ResultBean> fetchInviteActConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/node-list")
    Observable<ResultBean> fetchNodeList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/novelGift/cfg")
    Observable<ResultBean> fetchNovelGiftConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/novelGift/record")
    Observable<ResultBean> fetchNovelRecord(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/gameGift/cfg")
    Observable<ResultBean> fetchGameGiftConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/rewardMore/taskList")
    Observable<ResultBean> fetchRewardMoreTaskList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/rewardMore/record")
    Observable<ResultBean> fetchRewardMoreRecord(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/float/ball/cfg")
    Observable<ResultBean> fetchFloatBallConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/fission/cfg")
    Observable<ResultBean> fetchFissionConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    /**
     * Routes below use the /ad/api prefix.
     */
    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/userValue/popup/check")
    Observable<ResultBean> checkUserValuePopup(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/kankan/check")
    Observable<ResultBean> checkKankan(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/kankan/config")
    Observable<ResultBean> fetchKankanConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/kankan/reward")
    Observable<ResultBean> getKankanReward(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/kankan/userRewardList")
    Observable<ResultBean> fetchKankanUserRewardList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/kankan/rewardList")
    Observable<ResultBean> fetchKankanRewardList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/xad/put-stat")
    Observable<ResultBean> reportXadPut(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/userValue/popup/report")
    Observable<ResultBean> reportUserValuePopup(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/userValue/popup/getReward")
    Observable<ResultBean> getUserValuePopupReward(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/yad/put-stat")
    Observable<ResultBean> reportYadPut(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/pad/video-num")
    Observable<ResultBean> fetchPadVideoNum(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/flowPolicy/segment")
    Observable<ResultBean> fetchFlowPolicySegment(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    /**
     * This has the same trailing path as fetchAppTaskList but sits under /ad/api, so the two
     * methods hit different routes; only the method name tells them apart at call sites.
     */
    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/task/v2/list")
    Observable<ResultBean> fetchAdTaskList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);

    /**
     * This is the only route under /ch/api; "ch" appears both as the prefix and as the next
     * segment.
     */
    @J7hqKu111J7hqKu612u111_2("/ch/api/ch/mark/check")
    Observable<ResultBean> checkChMark(@QkW1eKu100QkW1eKu54du100 Map<String, Object> body);
}
