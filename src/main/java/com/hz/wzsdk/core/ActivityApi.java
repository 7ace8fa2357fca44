package com.hz.wzsdk.core;

import com.hz.wzsdk.core.entity.ResultBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit interface of the wz API under the names the activity and core code call. The routes are
 * those of ApiServices / api2.WzApi where the call has one there; /app/api/wz/bonus/info and
 * /app/api/wz/bonus/receive (the timed and scene bonus) are this interface's own.
 */
public interface ActivityApi {

    @POST("/ad/api/wz/userValue/popup/check")
    Observable<ResultBean> checkUserValuePopup(@Body Map<String, Object> body);

    @POST("/app/api/wz/adTips/cfg")
    Observable<ResultBean> fetchAdTips(@Body Map<String, Object> body);

    @POST("/app/api/ali/activity/daily")
    Observable<ResultBean> fetchAliDaily(@Body Map<String, Object> body);

    @POST("/user/api/wz/blackUser/black-info")
    Observable<ResultBean> fetchBlackUserInfo(@Body Map<String, Object> body);

    @POST("/user/api/wz/cs/new/customer/cfg")
    Observable<ResultBean> fetchCustomerServiceConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/share/cfg")
    Observable<ResultBean> fetchShareConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/share/cfg")
    Observable<ResultBean> getShareConfig(@Body Map<String, Object> body);

    @POST("/app/api/wz/app/version/check")
    Observable<ResultBean> postAppVersion(@Body Map<String, Object> body);

    @POST("/app/api/ali/activity/dailyReport")
    Observable<ResultBean> reportAliDaily(@Body Map<String, Object> body);

    @POST("/ad/api/wz/userValue/popup/report")
    Observable<ResultBean> reportUserValuePopup(@Body Map<String, Object> body);

    /**
     * The core module's calls (user, config, reward, withdrawal, reports).
     */
    interface WzApi {

        @POST("/app/api/wz/activity/sign/v2/config")
        Observable<ResultBean> fetchSignV2Config(@Body Map<String, Object> body);

        @POST("/user/api/wz/user/wx-bind")
        Observable<ResultBean> bindWechat(@Body Map<String, Object> body);

        @POST("/app/api/wz/adTips/cfg")
        Observable<ResultBean> checkAdTips(@Body Map<String, Object> body);

        @POST("/user/api/wz/user/check")
        Observable<ResultBean> checkDevice(@Body Map<String, Object> body);

        @POST("/app/api/wz/activity/sign/v2/get-reward")
        Observable<ResultBean> claimSignReward(@Body Map<String, Object> body);

        @POST("/app/api/wz/task/report")
        Observable<ResultBean> completeTask(@Body Map<String, Object> body);

        @POST("/app/api/wz/antiFraudCfg")
        Observable<ResultBean> fetchAntiFraudConfig(@Body Map<String, Object> body);

        @POST("/app/api/wz/task/v2/list")
        Observable<ResultBean> fetchAppTaskList(@Body Map<String, Object> body);

        @POST("/ch/api/ch/mark/check")
        Observable<ResultBean> fetchChannelType(@Body Map<String, Object> body);

        @POST("/app/api/wz/activity/newer/cfg")
        Observable<ResultBean> fetchNewerConfig(@Body Map<String, Object> body);

        @POST("/ad/api/wz/pad/video-num")
        Observable<ResultBean> fetchPadVideoNum(@Body Map<String, Object> body);

        @POST("/app/api/wz/app/share/cfg")
        Observable<ResultBean> fetchShareConfig(@Body Map<String, Object> body);

        @POST("/app/api/wz/activity/sign/v2/config")
        Observable<ResultBean> fetchSignV(@Body Map<String, Object> body);

        @POST("/app/api/wz/webview/cfg")
        Observable<ResultBean> fetchWebviewConfig(@Body Map<String, Object> body);

        @POST("/user/api/wz/whiteUser/white-info")
        Observable<ResultBean> fetchWhiteUserInfo(@Body Map<String, Object> body);

        @POST("/ch/api/ch/mark/check")
        Observable<ResultBean> getChannelType(@Body Map<String, Object> body);

        @POST("/app/api/wz/enter/moreList")
        Observable<ResultBean> getEarnMoreList(@Body Map<String, Object> body);

        @POST("/user/api/wz/user/user-info")
        Observable<ResultBean> getMineInfo(@Body Map<String, Object> body);

        @POST("/app/api/wz/activity/newer/get-reward")
        Observable<ResultBean> getNewerReward(@Body Map<String, Object> body);

        @POST("/app/api/wz/app/node-list")
        Observable<ResultBean> getRecommendNodes(@Body Map<String, Object> body);

        @POST("/app/api/wz/recApp/cfg")
        Observable<ResultBean> getRecommendNodesCfg(@Body Map<String, Object> body);

        @POST("/app/api/wz/app/value/reward-notice")
        Observable<ResultBean> getRewardNotice(@Body Map<String, Object> body);

        @POST("/app/api/wz/single/activity/check")
        Observable<ResultBean> getSingleActivityReward(@Body Map<String, Object> body);

        @POST("/user/api/wz/user/user-info")
        Observable<ResultBean> getUserInfo(@Body Map<String, Object> body);

        @POST("/user/api/wz/user/msgSplash/cfg")
        Observable<ResultBean> getUserNotice(@Body Map<String, Object> body);

        @POST("/app/api/wz/app/withdraw/cfg")
        Observable<ResultBean> getWithdrawConfig(@Body Map<String, Object> body);

        @POST("/app/api/wz/app/withdraw/cfg")
        Observable<ResultBean> getWithdrawalConfig(@Body Map<String, Object> body);

        @POST("/user/api/wz/ali/receiveAuthCode")
        Observable<ResultBean> receiveAliAuthCode(@Body Map<String, Object> body);

        @POST("/app/api/wz/app/share/stat")
        Observable<ResultBean> reportAppShareStat(@Body Map<String, Object> body);

        @POST("/app/api/wz/ipAnalysis/stat")
        Observable<ResultBean> reportIpAnalysis(@Body Map<String, Object> body);

        @POST("/app/api/wz/recApp/report")
        Observable<ResultBean> reportRecommendAction(@Body Map<String, Object> body);

        @POST("/user/api/wz/user/msgSplash/stat")
        Observable<ResultBean> reportSplashNotice(@Body Map<String, Object> body);

        @POST("/app/api/wz/task/report")
        Observable<ResultBean> reportTask(@Body Map<String, Object> body);

        @POST("/app/api/wz/bonus/receive")
        Observable<ResultBean> submitBonusReward(@Body Map<String, Object> body);

        @POST("/user/api/wz/user/withdraw/apply")
        Observable<ResultBean> submitWithdraw(@Body Map<String, Object> body);

        @POST("/user/api/wz/user/push-regId")
        Observable<ResultBean> uploadPushId(@Body Map<String, Object> body);

        @POST("/app/api/wz/bonus/info")
        Observable<ResultBean> getBonusInfo(@Body Map<String, Object> body);
    }
}
