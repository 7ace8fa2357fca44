package com.meltara.speech.voicereadsdk.api;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.MatchContentResultBean;
import com.meltara.speech.voicereadsdk.bean.resp.AdCheck;
import com.meltara.speech.voicereadsdk.bean.resp.BrowseCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.CheckPackageName;
import com.meltara.speech.voicereadsdk.bean.resp.DistributeReadPlanTask;
import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskResp;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.GetCantReadData;
import com.meltara.speech.voicereadsdk.bean.resp.LiveCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.bean.resp.ReadCheckListResult;
import com.meltara.speech.voicereadsdk.bean.resp.ReadCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.SloganWithReward;
import com.meltara.speech.voicereadsdk.bean.resp.UploadReadStartResult;
import com.meltara.speech.voicereadsdk.bean.resp.UploadVoice;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.FieldMap;

/**
 * 语音阅读接口
 */
public interface VoiceReadApi {

    /**
     * 获取带奖励的口令
     */
    @FormUrlEncoded
    @POST("/v1/advert/get-slogan-with-reward")
    Call<HttpResponse<SloganWithReward>> getSloganWithReward(
            @FieldMap Map<String, Object> body
    );

    /**
     * 上传语音
     */
    @POST("v1/ad/upload-new")
    Call<HttpResponse<UploadVoice>> uploadVoice(@Body RequestBody body);

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("/v1/user/login")
    Call<HttpResponse<LoginResult>> login(
            @FieldMap Map<String, Object> body
    );

    /**
     * 分发广告
     */
    @FormUrlEncoded
    @POST("/v1/advert/distribute")
    Call<HttpResponse<AdvertDistributeDetails>> distributeAdvert(
            @Header("Authorization") String token,
            @FieldMap Map<String, Object> body
    );

    /**
     * 分发阅读计划任务
     */
    @FormUrlEncoded
    @POST("/v1/advert/distribute-read-plan-task")
    Call<HttpResponse<DistributeReadPlanTask>> distributeReadPlanTask(
            @FieldMap Map<String, Object> body
    );

    /**
     * 语音检测
     */
    @FormUrlEncoded
    @POST("/v1/advert/voice-check")
    Call<HttpResponse<MatchContentResultBean>> checkVoice(
            @FieldMap Map<String, Object> body
    );

    /**
     * 广告详情页展示上报
     */
    @FormUrlEncoded
    @POST("/v1/ad/advert-detail-show")
    Call<HttpResponse<Boolean>> reportAdvertDetailShow(
            @FieldMap Map<String, Object> body
    );

    /**
     * 获取落地页详情
     */
    @FormUrlEncoded
    @POST("/v1/advert/page")
    Call<HttpResponse<LandingPageDetails>> getLandingPage(
            @FieldMap Map<String, Object> body
    );

    /**
     * 落地页显示
     */
    @FormUrlEncoded
    @POST("/v1/advert/landing-show-success")
    Call<HttpResponse<Object>> reportLandingShowSuccess(
            @FieldMap Map<String, Object> body
    );

    /**
     * 页面浏览上报
     */
    @FormUrlEncoded
    @POST("/v1/ad/page-view-report")
    Call<HttpResponse<Object>> reportPageView(
            @FieldMap Map<String, Object> body
    );

    /**
     * 资源展示成功上报
     */
    @FormUrlEncoded
    @POST("/v1/advert/source-show-success")
    Call<HttpResponse<Object>> reportSourceShowSuccess(
            @FieldMap Map<String, Object> body
    );

    /**
     * 判断是否已安装
     */
    @FormUrlEncoded
    @POST("/v1/ad/check-has-install")
    Call<HttpResponse<Boolean>> checkHasInstall(
            @FieldMap Map<String, Object> body
    );

    /**
     * 发放参与奖励
     */
    @FormUrlEncoded
    @POST("/v1/advert/partake-reward-provide")
    Call<HttpResponse<AdCheck>> providePartakeReward(
            @FieldMap Map<String, Object> body
    );

    /**
     * 上报广告打开成功
     */
    @FormUrlEncoded
    @POST("/v1/advert/open-success")
    Call<HttpResponse<Object>> reportAdvertOpenSuccess(
            @FieldMap Map<String, Object> body
    );

    /**
     * 上报广告打开失败
     */
    @FormUrlEncoded
    @POST("/v1/device/advert-open-failed")
    Call<HttpResponse<Object>> reportAdvertOpenFailed(
            @FieldMap Map<String, Object> body
    );

    /**
     * 上报开始安装
     */
    @FormUrlEncoded
    @POST("/v1/ad/notify-install-start")
    Call<HttpResponse<Object>> reportInstallStart(
            @Header("Authorization") String token,
            @FieldMap Map<String, Object> body
    );

    /**
     * 上报安装成功
     */
    @FormUrlEncoded
    @POST("/v1/ad/notify-install-success")
    Call<HttpResponse<Object>> reportInstallSuccess(
            @Header("Authorization") String token,
            @FieldMap Map<String, Object> body
    );

    /**
     * 上报检测结果
     */
    @FormUrlEncoded
    @POST("/v1/device/check-result-report")
    Call<HttpResponse<Object>> reportCheckResult(
            @Header("Authorization") String token,
            @FieldMap Map<String, Object> body
    );

    /**
     * 上报下载启动
     */
    @FormUrlEncoded
    @POST("/v1/ad/notify-download-start")
    Call<HttpResponse<Object>> reportDownloadStart(
            @FieldMap Map<String, Object> body
    );

    /**
     * 上报下载完成
     */
    @FormUrlEncoded
    @POST("/v1/ad/notify-download-end")
    Call<HttpResponse<Object>> reportDownloadEnd(
            @Header("Authorization") String token,
            @FieldMap Map<String, Object> body
    );

    /**
     * 获取需要检测的包名
     */
    @FormUrlEncoded
    @POST("/v1/device/get-check-package-name")
    Call<HttpResponse<CheckPackageName>> getCheckPackageName(
            @Header("Authorization") String token,
            @FieldMap Map<String, Object> body
    );

    /**
     * 开始阅读
     */
    @FormUrlEncoded
    @POST("/v1/ad/read-start")
    Call<HttpResponse<UploadReadStartResult>> startRead(
            @FieldMap Map<String, Object> body
    );

    /**
     * 阅读检测
     */
    @FormUrlEncoded
    @POST("/v1/ad/read-success-check")
    Call<HttpResponse<ReadCheckResult>> checkReadSuccess(
            @FieldMap Map<String, Object> body
    );

    /**
     * 全部阅读检测
     */
    @FormUrlEncoded
    @POST("/v1/ad/read-success-check-all")
    Call<HttpResponse<ReadCheckListResult>> checkAllReadSuccess(
            @FieldMap Map<String, Object> body
    );

    /**
     * 上报设备错误
     */
    @FormUrlEncoded
    @POST("/v1/device/error")
    Call<HttpResponse<Object>> reportDeviceError(
            @Header("Authorization") String token,
            @FieldMap Map<String, Object> body
    );

    /**
     * 开始体验
     */
    @FormUrlEncoded
    @POST("/v1/ad/experience-start")
    Call<HttpResponse<Object>> startExperience(
            @FieldMap Map<String, Object> body
    );

    /**
     * 任务完成检测
     */
    @FormUrlEncoded
    @POST("/v1/ad/task-success-check")
    Call<HttpResponse<ExperienceCheckResult>> checkTaskSuccess(
            @FieldMap Map<String, Object> body
    );

    /**
     * 任务时长累加
     */
    @FormUrlEncoded
    @POST("/v1/ad/task-time-incr")
    Call<HttpResponse<Object>> incrementTaskTime(
            @FieldMap Map<String, Object> body
    );

    /**
     * 未阅读退出上报
     */
    @FormUrlEncoded
    @POST("/v1/ad/unread-exit")
    Call<HttpResponse<Object>> reportUnreadExit(
            @FieldMap Map<String, Object> body
    );

    /**
     * 点击上报
     */
    @FormUrlEncoded
    @POST("/v1/ad/click-up")
    Call<HttpResponse<Object>> reportClickUp(
            @FieldMap Map<String, Object> body
    );

    /**
     * 阅读页面浏览上报
     */
    @FormUrlEncoded
    @POST("/v1/ad/reading-page-view-report")
    Call<HttpResponse<Boolean>> reportReadingPageView(
            @FieldMap Map<String, Object> body
    );

    /**
     * 体验页面浏览上报
     */
    @FormUrlEncoded
    @POST("/v1/ad/experience-view-report")
    Call<HttpResponse<Boolean>> reportExperienceView(
            @FieldMap Map<String, Object> body
    );

    /**
     * retained 页面浏览上报
     */
    @FormUrlEncoded
    @POST("/v1/ad/retained-view-report")
    Call<HttpResponse<Boolean>> reportRetainedView(
            @FieldMap Map<String, Object> body
    );

    /**
     * 视频播放上报
     */
    @FormUrlEncoded
    @POST("/v1/ad/video-play-report")
    Call<HttpResponse<BrowseCheckResult>> reportVideoPlay(
            @FieldMap Map<String, Object> body
    );

    /**
     * 上报媒体方调用方法错误
     */
    @FormUrlEncoded
    @POST("/v1/media/call-method-error")
    Call<HttpResponse<Object>> reportMediaCallError(
            @FieldMap Map<String, Object> body
    );

    /**
     * 分发简单任务
     */
    @FormUrlEncoded
    @POST("/v1/advert/distribute-easy-task")
    Call<HttpResponse<EasilyTaskResp>> distributeEasyTask(
            @FieldMap Map<String, Object> body
    );

    /**
     * 上报简单任务点击
     */
    @FormUrlEncoded
    @POST("/v1/advert/easy-task-click-report")
    Call<HttpResponse<Object>> reportEasyTaskClick(
            @FieldMap Map<String, Object> body
    );

    /**
     * 上报简单任务曝光
     */
    @FormUrlEncoded
    @POST("/v1/advert/easy-task-show-report")
    Call<HttpResponse<Object>> reportEasyTaskShow(
            @FieldMap Map<String, Object> body
    );

    /**
     * 直播间用户进入
     */
    @FormUrlEncoded
    @POST("/v1/live/user-get-into")
    Call<HttpResponse<Object>> liveUserEnter(
            @FieldMap Map<String, Object> body
    );

    /**
     * 直播间发送im消息
     */
    @FormUrlEncoded
    @POST("/v1/live/send-im-msg")
    Call<HttpResponse<Object>> sendLiveImMsg(
            @FieldMap Map<String, Object> body
    );

    /**
     * 直播任务完成检测
     */
    @FormUrlEncoded
    @POST("/v1/ad/live-success-check")
    Call<HttpResponse<LiveCheckResult>> checkLiveSuccess(
            @FieldMap Map<String, Object> body
    );

    /**
     * 获取直播素材列表
     */
    @FormUrlEncoded
    @POST("/v1/live/accessory-list")
    Call<HttpResponse<LiveVideoAccessory>> getLiveAccessoryList(
            @FieldMap Map<String, Object> body
    );

    /**
     * 直播开始上报
     */
    @FormUrlEncoded
    @POST("/v1/ad/live-start")
    Call<HttpResponse<Object>> reportLiveStart(
            @FieldMap Map<String, Object> body
    );

    /**
     * 直播间点击上报
     */
    @FormUrlEncoded
    @POST("/v1/live/up-click")
    Call<HttpResponse<Object>> reportLiveUpClick(
            @FieldMap Map<String, Object> body
    );

    /**
     * 直播间用户最近下载上报
     */
    @FormUrlEncoded
    @POST("/v1/live/user-last-download")
    Call<HttpResponse<Object>> reportLiveUserLastDownload(
            @FieldMap Map<String, Object> body
    );

    /**
     * 获取直播间数据
     */
    @FormUrlEncoded
    @POST("/v1/live/get-data")
    Call<HttpResponse<LiveVideoDataInfo>> getLiveData(
            @FieldMap Map<String, Object> body
    );

    /**
     * 直播间语音成功检测
     */
    @FormUrlEncoded
    @POST("/v1/live/live-in-voice-success")
    Call<HttpResponse<LiveCheckResult>> checkLiveInVoiceSuccess(
            @FieldMap Map<String, Object> body
    );

    /**
     * 广告检测
     */
    @FormUrlEncoded
    @POST("/v1/ad/advert-check")
    Call<HttpResponse<AdCheck>> checkAdvert(
            @FieldMap Map<String, Object> body
    );

    /**
     * 获取不可读数据
     */
    @FormUrlEncoded
    @POST("/v1/advert/get-cant-read-data")
    Call<HttpResponse<GetCantReadData>> getCantReadData(
            @FieldMap Map<String, Object> body
    );

    /**
     * 更新麦克风允许状态
     */
    @FormUrlEncoded
    @POST("/v1/user/allow-mic-status")
    Call<HttpResponse> updateAllowMicStatus(
            @FieldMap Map<String, Object> body
    );
}
