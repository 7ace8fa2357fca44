package com.hz.wzsdk.core.api;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.ukoFbu122ukoFbudaeu122.T6t7x1u100T6t7x1ubafu100;
import retrofit2.ukoFbu122ukoFbudaeu122.W9sZSu113W9sZSu617u113_2;

/**
 * Retrofit 接口
 */
public interface ApiServices {

    /**
     * All paths start with "/", so Retrofit resolves them against the host of the base URL and
     * drops any path the base URL carries. The /user, /app, /ad and /ch prefixes therefore all go
     * to that one host. Nothing is sent until the returned Observable is subscribed; it then emits
     * one ResultBean and completes. A non-2xx status arrives as an HttpException error, not as a
     * ResultBean.
     */
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/check-wx-bind")
    Observable<ResultBean> checkWxBind(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/msgSplash/cfg")
    Observable<ResultBean> getMsgSplashConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/node-list")
    Observable<ResultBean> getNodeList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/crazyEarn/cfg")
    Observable<ResultBean> getCrazyEarnConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    /**
     * Path strings are matched by the server exactly as written. queryVerifie below uses the same
     * segment spelling, so the two should change together if at all.
     */
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/eid/verifie")
    Observable<ResultBean> verifyEid(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/user/api/wz/brushReport/bannerTime")
    Observable<ResultBean> getBrushReportBannerTime(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/user-info")
    Observable<ResultBean> getUserInfo(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/float/ball/cfg")
    Observable<ResultBean> getFloatBallConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/inviteAct/cfg")
    Observable<ResultBean> getInviteActConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/enter/list")
    Observable<ResultBean> getEnterList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/eid/certification")
    Observable<ResultBean> submitEidCertification(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    /**
     * Like the other withdraw call, every subscription posts a new application, and errors must
     * not be retried blindly.
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/newer/withdraw-apply")
    Observable<ResultBean> applyNewerWithdraw(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/share/stat")
    Observable<ResultBean> reportShareStat(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/push-regId")
    Observable<ResultBean> pushRegId(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/user/api/wz/deviceClear/report")
    Observable<ResultBean> reportDeviceClear(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/share/cfg")
    Observable<ResultBean> getShareConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    /**
     * Each subscription clones the underlying call and sends a fresh request. A retry operator or
     * a second subscriber therefore submits the withdrawal again, so subscribe once per user
     * action.
     */
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/withdraw/apply")
    Observable<ResultBean> applyWithdraw(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/rank/hot_rank-list")
    Observable<ResultBean> getHotRankList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    /**
     * Version segments such as v2 and v3 are literal parts of the path, not parameters. Moving a
     * call to another version means editing the string here, and the Java method name does not
     * affect the endpoint.
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/v3/cfg")
    Observable<ResultBean> getV3Config(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/check")
    Observable<ResultBean> checkUser(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/detail")
    Observable<ResultBean> getAppDetail(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/adTips/cfg")
    Observable<ResultBean> getAdTipsConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/msgSplash/stat")
    Observable<ResultBean> reportMsgSplashStat(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    /**
     * Registration calls create server-side state. A repeated subscription registers again rather
     * than returning the earlier result.
     */
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/onekey-register")
    Observable<ResultBean> onekeyRegister(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/user/api/wz/blackUser/black-info")
    Observable<ResultBean> getBlackInfo(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/ad/api/wz/kankan/reward")
    Observable<ResultBean> getKankanReward(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/recApp/cfg")
    Observable<ResultBean> getRecAppConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/crazyEarn/bagRecord")
    Observable<ResultBean> getCrazyEarnBagRecord(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/user/api/wz/ali/receiveAuthCode")
    Observable<ResultBean> receiveAliAuthCode(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/version/check")
    Observable<ResultBean> checkAppVersion(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/single/activity/fake")
    Observable<ResultBean> getFakeSingleActivity(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/ad/api/wz/kankan/config")
    Observable<ResultBean> getKankanConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/put/stat")
    Observable<ResultBean> reportAppPutStat(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @Multipart
    @W9sZSu113W9sZSu617u113_2("/user/api/file/log/upload/{devId}")
    Observable<ResultBean> uploadDeviceLog(@Path("devId") String devId,
                                           @Part MultipartBody.Part file);

    /**
     * The v2 segment here sits under /user, while the other v2 lists sit under /app and /ad. The
     * prefix decides which service answers, so copy the full path when adding a sibling call.
     */
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/msg/dynamic/v2/discovery-list")
    Observable<ResultBean> getDiscoveryList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/task/report")
    Observable<ResultBean> reportTask(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/recApp/report")
    Observable<ResultBean> reportRecApp(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/crazyEarn/record")
    Observable<ResultBean> getCrazyEarnRecord(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/upgrade/stat")
    Observable<ResultBean> reportUpgradeStat(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/value/get-reward")
    Observable<ResultBean> getValueReward(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/novelGift/record")
    Observable<ResultBean> getNovelGiftRecord(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/sign/v2/config")
    Observable<ResultBean> getSignV2Config(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    /**
     * Every subscription asks the server for another code. Repeated subscribing, for example from
     * a retry or a re-created screen, sends repeated codes.
     */
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/sendcode")
    Observable<ResultBean> sendSmsCode(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/ad/api/wz/task/v2/list")
    Observable<ResultBean> getAdTaskListV2(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/newer/get-reward")
    Observable<ResultBean> getNewerReward(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/ad/api/wz/kankan/userRewardList")
    Observable<ResultBean> getUserKankanRewardList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/user/api/wz/payment/bind/report")
    Observable<ResultBean> reportPaymentBind(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/user/api/wz/package/openBarrierFree")
    Observable<ResultBean> openBarrierFree(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/single/activity/check")
    Observable<ResultBean> checkSingleActivity(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/ali/activity/dailyReport")
    Observable<ResultBean> reportAliDaily(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/value/reward-notice")
    Observable<ResultBean> getValueRewardNotice(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/value/reward-info")
    Observable<ResultBean> getValueRewardInfo(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/newer/popup-cfg")
    Observable<ResultBean> getNewerPopupConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/user/api/wz/package/install")
    Observable<ResultBean> reportPackageInstall(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/newer/float-cfg")
    Observable<ResultBean> getNewerFloatConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/crazyEarn/bagCfg")
    Observable<ResultBean> getCrazyEarnBagConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/user/api/wz/cs/new/customer/cfg")
    Observable<ResultBean> getCustomerServiceConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/user/api/wz/report/play")
    Observable<ResultBean> reportPlay(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/device/extra")
    Observable<ResultBean> reportDeviceExtra(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/withdraw/cfg")
    Observable<ResultBean> getWithdrawConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/msg/no-read-count")
    Observable<ResultBean> getNoReadMsgCount(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/enter/moreList")
    Observable<ResultBean> getEnterMoreList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/rewardMore/taskList")
    Observable<ResultBean> getRewardMoreTaskList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/gameGift/record")
    Observable<ResultBean> getGameGiftRecord(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    /**
     * This app-level logout and the user logout under /user are separate endpoints. Calling one
     * does not imply the other.
     */
    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/app_logout")
    Observable<ResultBean> logoutApp(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/contentDetail")
    Observable<ResultBean> getContentDetail(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/user/api/wz/core/group/report")
    Observable<ResultBean> reportCoreGroup(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/newer/cfg")
    Observable<ResultBean> getNewerConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/ad/api/wz/yad/put-stat")
    Observable<ResultBean> reportYadPutStat(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/rewardMore/cfg")
    Observable<ResultBean> getRewardMoreConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/novelGift/cfg")
    Observable<ResultBean> getNovelGiftConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    /**
     * Resubscribing repeats the exchange on the server. Handle failures without re-sending unless
     * the server's answer shows the first request did not take effect.
     */
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/exc-gold")
    Observable<ResultBean> exchangeGold(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    /**
     * Same rule as onekey-register: one subscription per attempt, because each one sends a new
     * registration request.
     */
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/sms-register")
    Observable<ResultBean> registerBySms(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/ipAnalysis/list")
    Observable<ResultBean> getIpAnalysisList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/logout")
    Observable<ResultBean> logoutUser(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/webview/cfg")
    Observable<ResultBean> getWebviewConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/user/api/wz/whiteUser/white-info")
    Observable<ResultBean> getWhiteUserInfo(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/user/api/wz/core/group/check")
    Observable<ResultBean> checkCoreGroup(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/ali/activity/daily")
    Observable<ResultBean> getAliDaily(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/rewardMore/record")
    Observable<ResultBean> getRewardMoreRecord(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/gameGift/cfg")
    Observable<ResultBean> getGameGiftConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/app/app-pop-stat")
    Observable<ResultBean> reportAppPopStat(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/activity/sign/v2/get-reward")
    Observable<ResultBean> getSignV2Reward(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/ad/api/wz/flowPolicy/segment")
    Observable<ResultBean> getFlowPolicySegment(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/eid/queryVerifie")
    Observable<ResultBean> queryEidVerify(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/ipAnalysis/stat")
    Observable<ResultBean> reportIpAnalysisStat(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/antiFraudCfg")
    Observable<ResultBean> getAntiFraudConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/recApp/list")
    Observable<ResultBean> getRecAppList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/ad/api/wz/kankan/rewardList")
    Observable<ResultBean> getKankanRewardList(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/eid/isCertification")
    Observable<ResultBean> isEidCertification(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    /**
     * Binding is sent again on every subscription. Check the state with check-wx-bind first when a
     * repeat would matter.
     */
    @W9sZSu113W9sZSu617u113_2("/user/api/wz/user/wx-bind")
    Observable<ResultBean> bindWx(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/ad/api/wz/pad/video-num")
    Observable<ResultBean> getPadVideoNum(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/ch/api/ch/mark/check")
    Observable<ResultBean> checkChMark(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/fission/cfg")
    Observable<ResultBean> getFissionConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/ad/api/wz/kankan/check")
    Observable<ResultBean> checkKankan(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/task/v2/list")
    Observable<ResultBean> getTaskListV2(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/ad/api/wz/xad/put-stat")
    Observable<ResultBean> reportXadPutStat(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

    @W9sZSu113W9sZSu617u113_2("/app/api/wz/commonCfg")
    Observable<ResultBean> getCommonConfig(@T6t7x1u100T6t7x1ubafu100 Map<String, Object> body);

}
