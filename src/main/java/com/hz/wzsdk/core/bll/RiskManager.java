/*
 * Decides whether ad types, tasks and features are allowed, based on three things: the risk codes
 * and limits held by RiskAdManager, the show counts and ecpm totals stored in videoWatchNum, and
 * the whiteUser flag. init must run first. It resets risk data on first launch, starts the risk
 * SDK with a callback that refreshes QuickManager's ad limits, loads today's cached counts, then
 * starts the count fetch, the risk log upload, the whitelist request and the device check. Every
 * check returns false for a whitelisted user or when the needed risk item or limit block is
 * missing, and a limit of zero switches its check off. checkInstallDuration turns installed apps'
 * install and update times into a pass or fail, which scheduleRetry passes on while retryCount
 * caps repeated attempts.
 */
package com.hz.wzsdk.core.bll;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.sdk.core.TaskCenter;
import com.hz.sdk.core.utils.ActivityUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ActivityApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.VideoWatchNumBean;
import com.hz.wzsdk.core.entity.blackuser.WhiteInfo;
import com.hzapp.risk.sdk.entity.RiskItemBean;

import lormetix.sdk.AdTarget.AdShowInfo.RiskAdManager;
import lormetix.sdk.AdTarget.AdShowInfo.RiskItemCallback;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * One instance serves the whole SDK through getInstance. videoWatchNum and whiteUser are written
 * by network callbacks and read by every check method, so a check made before a response arrives
 * sees the older or default value.
 */
public class RiskManager {

    private RiskManager() {

    }

    /**
     * The JVM initialises InstanceHolder only when getInstance first touches it, so the instance
     * is created lazily and class initialisation keeps two threads from each building one.
     */
    private static class InstanceHolder {
        private static final RiskManager instance = new RiskManager();
    }

    public static RiskManager getInstance() {
        // Each call returns the same instance, so state set through init is visible to every later
        // caller.
        return InstanceHolder.instance;
    }

    /**
     * 最近的观看视频数
     */
    private VideoWatchNumBean videoWatchNum;

    /**
     * 白名单用户，true为白名单，false为普通用户
     */
    private boolean whiteUser = false;

    /**
     * TodaySpUtils key for the JSON form of the latest VideoWatchNumBean; init reads it back and
     * every successful fetch with a non-null bean rewrites it.
     */
    public static final String VIDEO_WATCH_NUM_SP_KEY = "sp_video_watch_num";

    /**
     * 初始化
     */
    public void init(Application app) {
        //首次启动时重置风控信息
        if (ActivityUtils.isFirstLaunch(app)) {
            // Runs before initSdk so that on first launch the SDK starts from reset risk data
            // rather than anything already stored.
            RiskAdManager.resetOnFirstLaunch();
        }
        // The callback given here is how the SDK reports a changed risk item back to this app; the
        // API key comes from the shared ContentConfig base bean.
        RiskAdManager.initSdk(app, ContentConfig.mBaseFinalBean.szlm_api_key, new RiskItemCallback() {
            @Override
            public void onRiskItemChanged(RiskItemBean riskItem) {
                //风控刷新后延时更新广告限制
                Log.e("广告主屏蔽", "风控刷新，更新屏蔽广告主判断");
                // The limit refresh is delayed by 500 ms on a timer rather than run inside the
                // callback itself; doNext then asks QuickManager to update its ad limits against
                // the new risk item.
                RxTimerUtils.get().timer(500L, new RxTimerUtils.OnRxTimer() {
                    @Override
                    public void doNext(long number) {
                        QuickManager.INSTANCE.updateLimitAd();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            @Override
            public int getRiskCode() {
                // Returns a fixed 0 to the SDK whenever it asks for a risk code.
                return 0;
            }
        });

        //从sp中取一次本地数据
        String listStr = TodaySpUtils.getString(VIDEO_WATCH_NUM_SP_KEY, "");
        if (!TextUtils.isEmpty(listStr)) {
            videoWatchNum = GsonUtils.fromJson(listStr, VideoWatchNumBean.class);
        }

        // adType 0 means every one of the five ad types gets its limit refreshed once the counts
        // arrive.
        fetchVideoWatchNum(0);
        // The order after this is fixed only by submission: the fetch, log upload, whitelist
        // request and device check each run on their own, and none waits for another.
        refreshRiskState();
        requestWhiteInfo();
        // The Application is passed on as a plain Context for the device check.
        startRiskCheck(app);
    }

    /**
     * 获取白名单用户信息
     */
    private void requestWhiteInfo() {
        // whiteUser changes only on a success without error that yields a non-null WhiteInfo:
        // value 1 makes the user whitelisted, any other value clears the flag, and a failure
        // leaves the previous value, false at start.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    WhiteInfo whiteInfo = resultBean.getJavaBean(WhiteInfo.class);
                    if (whiteInfo != null) {
                        whiteUser = whiteInfo.getWhiteInfo() == 1;
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }
        };
        // The request is issued from the IO executor and its result reaches the observer; until
        // then every check treats the user as not whitelisted.
        TaskCenter.TaskExecutor.INSTANCE().runOnIo(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(
                        HttpClient.INSTANCE.getService(ActivityApi.WzApi.class)
                                .fetchWhiteUserInfo(
                                        HttpParamsUtils.buildDefaultParams()
                                ), observer
                );
            }
        });
    }

    /**
     * 是否是白名单用户
     */
    public boolean isWhiteUser() {
        // Reflects only the last successful whitelist response; false until one has arrived.
        return whiteUser;
    }

    /**
     * 记录一次有效行为
     */
    public void recordEvent() {
        // Only the SDK's day show count is increased; the local SP counters are increased
        // separately by incrementDayFullCount and incrementDayRewardCount.
        RiskAdManager.incrementDayShowCount();
    }


    /**
     * 刷新风控信息
     */
    public void refreshRiskState() {
        // The upload returns nothing here; each check reads risk codes fresh from RiskAdManager,
        // so new codes take effect at the next check call.
        RiskAdManager.uploadRiskLog();
    }


    /**
     * Prefixes for the local per-day counters; the current date, formatted with
     * DateUtils.yyyyMMdd, is appended, so each calendar day has its own key and a new day starts
     * at 0.
     */
    public static final String DAY_FULL_COUNT_SP_KEY = "sp_day_full_count";
    public static final String DAY_REWARD_COUNT_SP_KEY = "sp_day_reward_count";

    /**
     * 拉取广告展示数，成功后按广告类型更新广告限制
     * adType：0全部，1激励视频，2全屏视频，3信息流，4banner，5插屏
     */
    public void fetchVideoWatchNum(int adType) {
        // The observer stores the new counts, caches them and then refreshes only the ad limits
        // chosen by adType.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    // Assigned before the null check, so a response that yields no bean sets
                    // videoWatchNum to null and every count check treats the data as absent, while
                    // the cache in SP keeps the previous JSON.
                    videoWatchNum = resultBean.getJavaBean(VideoWatchNumBean.class);
                    //拿到数据后对本地数据进行更新
                    if (videoWatchNum != null) {
                        // Caching only non-null beans means init can always parse what it finds,
                        // as long as the stored JSON came from here.
                        TodaySpUtils.put(VIDEO_WATCH_NUM_SP_KEY, GsonUtils.toJson(videoWatchNum));
                    }
                    // Example: fetchVideoWatchNum(3) refreshes only the info-flow limit, while an
                    // adType outside 0 to 5 still stores the new counts but refreshes no limit.
                    if (adType == 0){
                        QuickManager.INSTANCE.updateLimitRewardAd();
                        QuickManager.INSTANCE.updateLimitFullAd();
                        QuickManager.INSTANCE.updateLimitInfoAd();
                        QuickManager.INSTANCE.updateLimitBannerAd();
                        QuickManager.INSTANCE.updateLimitInterstitialAd();
                    }else if (adType == 1) {
                        QuickManager.INSTANCE.updateLimitRewardAd();
                    } else if (adType == 2) {
                        QuickManager.INSTANCE.updateLimitFullAd();
                    } else if (adType == 3) {
                        QuickManager.INSTANCE.updateLimitInfoAd();
                    } else if (adType == 4) {
                        QuickManager.INSTANCE.updateLimitBannerAd();
                    } else if (adType == 5){
                        QuickManager.INSTANCE.updateLimitInterstitialAd();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }
        };
        // Sent from the IO executor like the whitelist request; the counts fetched apply to every
        // ad network and both day and lifetime scopes.
        TaskCenter.TaskExecutor.INSTANCE().runOnIo(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(
                        HttpClient.INSTANCE.getService(ActivityApi.WzApi.class)
                                .fetchPadVideoNum(
                                        HttpParamsUtils.buildDefaultParams()
                                ), observer
                );
            }
        });
    }


    /**
     * 是否不能强制获取任务
     */
    public boolean isNoForceAccess() {
        // Each flag below is on only when whiteUser is false and the SDK's current risk codes
        // contain this code; the codes are fetched on every call, so an SDK refresh is picked up
        // without calling init again.
        return !whiteUser && RiskAdManager.getRiskCodes().contains("noForceAccess");
    }

    public boolean isForceAccess() {
        // forceAccess and noForceAccess are separate codes; each method looks only for its own, so
        // both can report true at once.
        return !whiteUser && RiskAdManager.getRiskCodes().contains("forceAccess");
    }

    /**
     * 不能进行成就任务
     */
    public boolean isNoAchieveTask() {
        return !whiteUser && RiskAdManager.getRiskCodes().contains("noAchieveTask");
    }

    /**
     * 每日任务不能执行
     */
    public boolean isNoDailyTask() {
        return !whiteUser && RiskAdManager.getRiskCodes().contains("noDailyTask");
    }

    /**
     * 新手任务不能执行
     */
    public boolean isNoNewerTask() {
        return !whiteUser && RiskAdManager.getRiskCodes().contains("noNewerTask");
    }

    /**
     * 不能展示全屏视频
     */
    public boolean isNoFullVideo() {
        // Codes are matched as written: nofullvideo is lower case while noForceAccess is camel
        // case, so a new check must copy the exact code the SDK uses.
        return !whiteUser && RiskAdManager.getRiskCodes().contains("nofullvideo");
    }

    public boolean isNoInterstitialVideo() {
        // nointerstitialvideo is its own code, separate from nointerstitial checked by
        // isNoInterstitial.
        return !whiteUser && RiskAdManager.getRiskCodes().contains("nointerstitialvideo");
    }

    /**
     * 不能展示信息流
     */
    public boolean isNoInfoad() {
        // Looks only at the risk code; the numeric info-flow limits are handled by the
        // checkXxxInfoad methods.
        return !whiteUser && RiskAdManager.getRiskCodes().contains("noinfoad");
    }

    public boolean isNoBanner() {
        return !whiteUser && RiskAdManager.getRiskCodes().contains("nobanner");
    }

    /**
     * 不能展示插屏
     */
    public boolean isNoInterstitial() {
        return !whiteUser && RiskAdManager.getRiskCodes().contains("nointerstitial");
    }

    /**
     * 不能看激励视频
     */
    public boolean isNoRewardVideo() {
        return !whiteUser && RiskAdManager.getRiskCodes().contains("norewardvideo");
    }

    /**
     * 设备异常: the device may not receive rewards.
     */
    public boolean isDeviceAbnormal() {
        // The whitelist bypass also applies here, so a whitelisted user is never reported as
        // having an abnormal device.
        return !whiteUser && RiskAdManager.getRiskCodes().contains("deviceAbnormal");
    }

    public boolean isNativeMistake() {
        return !whiteUser && RiskAdManager.getRiskCodes().contains("nativeMistake");
    }

    /**
     * 不能打卡
     */
    public boolean isNoPunch() {
        return !whiteUser && RiskAdManager.getRiskCodes().contains("noPunch");
    }

    /**
     * 不能提现
     */
    public boolean isNoWithdraw() {
        return !whiteUser && RiskAdManager.getRiskCodes().contains("noWithdraw");
    }

    /**
     * 不能签到
     */
    public boolean isNoSign() {
        return !whiteUser && RiskAdManager.getRiskCodes().contains("noSign");
    }

    public boolean isDisableScreenAd() {
        // disableScreenAd and disableDoubleScreenAd are checked separately; one does not imply the
        // other.
        return !whiteUser && RiskAdManager.getRiskCodes().contains("disableScreenAd");
    }

    public boolean isDisableDoubleScreenAd() {
        return !whiteUser && RiskAdManager.getRiskCodes().contains("disableDoubleScreenAd");
    }


    public boolean isAdGuideClick() {
        return !whiteUser && RiskAdManager.getRiskCodes().contains("adGuideClick");
    }

    public boolean isAppOutTimer() {
        // appOutTimer and appOutTimerAd are distinct codes, each tested on its own.
        return !whiteUser && RiskAdManager.getRiskCodes().contains("appOutTimer");
    }


    public boolean isAppOutTimerAd() {
        return !whiteUser && RiskAdManager.getRiskCodes().contains("appOutTimerAd");
    }

    public boolean isAppInTimerAd(){
        return  !whiteUser && RiskAdManager.getRiskCodes().contains("appInTimerAd");
    }

    public boolean isAppInPageChangeAd(){
        return  !whiteUser && RiskAdManager.getRiskCodes().contains("appInPageChangeAd");
    }

    public boolean isAppInOtherAd(){
        return  !whiteUser && RiskAdManager.getRiskCodes().contains("appInOtherAd");
    }

    public boolean isAdTypeDisabled(String adType) {
        // The general form of the checks above: passing a code string such as "nobanner" gives the
        // same result as isNoBanner, including the whitelist bypass.
        return  !whiteUser && RiskAdManager.getRiskCodes().contains(adType);
    }

    /**
     * True means today's Bd ecpm total has reached its limit, whatever the variable name suggests.
     * Example: limit 50.0 with total 62.5 gives true, total 49.9 gives false, and a limit of 0
     * gives false for any total; a missing risk item, ad block, limit block or videoWatchNum also
     * gives false.
     */
    public boolean checkBdDayEcpm() {
        boolean availableByDay = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getAdnEcpmLimit() != null && videoWatchNum != null) {
            RiskItemBean.AdnEcpmLimit limit = RiskAdManager.getRiskItem().getAd().getAdnEcpmLimit();
            double bdDayEcpm = videoWatchNum.getBdDayEcpm();
            LogUtils2.logDebug("risk_sdk", "今日百度流水：" + bdDayEcpm);

            // The whitelist test comes after the log, so whitelisted users still have their total
            // logged but always get false.
            if (whiteUser){
                //白名单用户不判断风控信息
            }else
                availableByDay = bdDayEcpm >= limit.getBdDayEcpm() && limit.getBdDayEcpm() > 0;
        }
        return availableByDay;
    }

    /**
     * Same rule as checkBdDayEcpm, applied to the Ylh total and its limit.
     */
    public boolean checkYlhDayEcpm() {
        boolean availableByDay = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getAdnEcpmLimit() != null && videoWatchNum != null) {
            RiskItemBean.AdnEcpmLimit limit = RiskAdManager.getRiskItem().getAd().getAdnEcpmLimit();
            double ylhDayEcpm = videoWatchNum.getYlhDayEcpm();
            LogUtils2.logDebug("risk_sdk", "今日优量汇流水：" + ylhDayEcpm);
            if (whiteUser){
                //白名单用户不判断风控信息
            }else
                availableByDay = ylhDayEcpm >= limit.getYlhDayEcpm() && limit.getYlhDayEcpm() > 0;
        }
        return availableByDay;
    }

    /**
     * Same rule as checkBdDayEcpm, applied to the Ks total and its limit.
     */
    public boolean checkKsDayEcpm() {
        boolean availableByDay = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getAdnEcpmLimit() != null && videoWatchNum != null) {
            RiskItemBean.AdnEcpmLimit limit = RiskAdManager.getRiskItem().getAd().getAdnEcpmLimit();
            double ksDayEcpm = videoWatchNum.getKsDayEcpm();
            LogUtils2.logDebug("risk_sdk", "今日快手流水：" + ksDayEcpm);
            if (whiteUser){
                //白名单用户不判断风控信息
            }else
                availableByDay = ksDayEcpm >= limit.getKsDayEcpm() && limit.getKsDayEcpm() > 0;
        }
        return availableByDay;
    }

    /**
     * Same rule as checkBdDayEcpm, applied to the Csj total and its limit.
     */
    public boolean checkCsjDayEcpm() {
        boolean availableByDay = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getAdnEcpmLimit() != null && videoWatchNum != null) {
            RiskItemBean.AdnEcpmLimit limit = RiskAdManager.getRiskItem().getAd().getAdnEcpmLimit();
            double csjDayEcpm = videoWatchNum.getCsjDayEcpm();
            LogUtils2.logDebug("risk_sdk", "今日穿山甲流水：" + csjDayEcpm);
            if (whiteUser){
                //白名单用户不判断风控信息
            }else
                availableByDay = csjDayEcpm >= limit.getCsjDayEcpm() && limit.getCsjDayEcpm() > 0;
        }
        return availableByDay;
    }

    /**
     * 百度单日展示数是否达到上限
     * type：1激励视频，2全屏视频，3信息流，4banner，5插屏
     * considerPlus 为true时激励视频、全屏视频、插屏在差一次达到上限时也算超限
     */
    public boolean checkBdDayLimit(int type, boolean considerPlus){
        // True means the Bd show count for the chosen type has reached its day limit;
        // videoWatchNum must be present, since there is no fallback to 0 here.
        boolean availableByDay = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getBdDayLimit() != null && videoWatchNum != null) {
            RiskItemBean.BdDayLimit limit = RiskAdManager.getRiskItem().getAd().getBdDayLimit();
            if (type == 1){
                int bdDayVideo = videoWatchNum.getBdDayVideo();
                LogUtils2.logDebug("risk_sdk", "今日百度激励视频展示数：" + bdDayVideo);
                if (whiteUser){
                    //白名单用户不判断风控信息
                }else if (considerPlus){
                    // The first clause already covers the second, so the result is limit > 0 and
                    // count >= limit − 1. Example with limit 10: count 9 gives true with
                    // considerPlus but false without it, and count 10 gives true either way.
                    availableByDay =  (limit.getBdDayVideo() > 0 && bdDayVideo >= limit.getBdDayVideo()-1) || (limit.getBdDayVideo() > 0 && bdDayVideo >= limit.getBdDayVideo());

                }else {
                    // Without considerPlus the limit must actually be reached; a limit of 0
                    // disables the check.
                    availableByDay = limit.getBdDayVideo() > 0 && bdDayVideo >= limit.getBdDayVideo();
                }
            }else if (type == 2){
                int bdDayFullVideo = videoWatchNum.getBdDayFullVideo();
                LogUtils2.logDebug("risk_sdk", "今日百度全屏视频展示数：" + bdDayFullVideo);
                if (whiteUser){
                    //白名单用户不判断风控信息
                }else if (considerPlus){
                    availableByDay =  (limit.getBdDayFullVideo() > 0 && bdDayFullVideo >= limit.getBdDayFullVideo()-1) || (limit.getBdDayFullVideo() > 0 && bdDayFullVideo >= limit.getBdDayFullVideo());

                }else {
                    availableByDay = limit.getBdDayFullVideo() > 0 && bdDayFullVideo >= limit.getBdDayFullVideo();
                }
            }else if (type == 3){
                int bdDayinfoad = videoWatchNum.getBdDayinfoad();
                LogUtils2.logDebug("risk_sdk", "今日百度信息流展示数：" + bdDayinfoad);
                if (whiteUser){
                    //白名单用户不判断风控信息
                }else {
                    // Info-flow and banner ignore considerPlus and always use the plain count >=
                    // limit test.
                    availableByDay = bdDayinfoad >= limit.getBdDayinfoad() && limit.getBdDayinfoad() > 0;
                }
            }else if (type == 4){
                int bdDaybanner = videoWatchNum.getBdDaybanner();
                LogUtils2.logDebug("risk_sdk", "今日百度banner展示数：" + bdDaybanner);
                if (whiteUser){
                    //白名单用户不判断风控信息
                }else {
                    availableByDay = bdDaybanner >= limit.getBdDaybanner() && limit.getBdDaybanner() > 0;
                }
            }else if (type == 5){
                int bdDayinterstitial = videoWatchNum.getBdDayinterstitial();
                LogUtils2.logDebug("risk_sdk", "今日百度插屏广告展示数：" + bdDayinterstitial);
                if (whiteUser){
                    //白名单用户不判断风控信息
                }else if (considerPlus){
                    availableByDay =  (limit.getBdDayinterstitial() > 0 && bdDayinterstitial >= limit.getBdDayinterstitial()-1) || (limit.getBdDayinterstitial() > 0 && bdDayinterstitial >= limit.getBdDayinterstitial());

                }else {
                    availableByDay = limit.getBdDayinterstitial() > 0 && bdDayinterstitial >= limit.getBdDayinterstitial();
                }
            }
        }
        // A type other than 1 to 5 matches no branch and leaves the result false.
        return availableByDay;
    }

    /**
     * 优量汇单日展示数是否达到上限，参数同 checkBdDayLimit
     */
    public boolean checkYlhDayLimit(int type, boolean considerPlus){
        // Same structure as checkBdDayLimit, applied to the Ylh counts and YlhDayLimit;
        // considerPlus affects only types 1, 2 and 5.
        boolean availableByDay = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getYlhDayLimit() != null && videoWatchNum != null) {
            RiskItemBean.YlhDayLimit limit = RiskAdManager.getRiskItem().getAd().getYlhDayLimit();
            if (type == 1){
                int ylhDayVideo = videoWatchNum.getYlhDayVideo();
                LogUtils2.logDebug("risk_sdk", "今日优量汇激励视频展示数：" + ylhDayVideo);
                if (whiteUser){
                    //白名单用户不判断风控信息
                }else if (considerPlus){
                    // Reduces to limit > 0 and count >= limit − 1; for example, limit 5 with count
                    // 4 already counts as over the limit.
                    availableByDay =  (limit.getYlhDayVideo() > 0 && ylhDayVideo >= limit.getYlhDayVideo()-1) || (limit.getYlhDayVideo() > 0 && ylhDayVideo >= limit.getYlhDayVideo());

                }else {
                    availableByDay = limit.getYlhDayVideo() > 0 && ylhDayVideo >= limit.getYlhDayVideo();
                }
            }else if (type == 2){
                int ylhDayFullVideo = videoWatchNum.getYlhDayFullVideo();
                LogUtils2.logDebug("risk_sdk", "今日优量汇全屏视频展示数：" + ylhDayFullVideo);
                if (whiteUser){
                    //白名单用户不判断风控信息
                }else if (considerPlus){
                    availableByDay =  (limit.getYlhDayFullVideo() > 0 && ylhDayFullVideo >= limit.getYlhDayFullVideo()-1) || (limit.getYlhDayFullVideo() > 0 && ylhDayFullVideo >= limit.getYlhDayFullVideo());

                }else {
                    availableByDay = limit.getYlhDayFullVideo() > 0 && ylhDayFullVideo >= limit.getYlhDayFullVideo();
                }
            }else if (type == 3){
                int ylhDayinfoad = videoWatchNum.getYlhDayinfoad();
                LogUtils2.logDebug("risk_sdk", "今日优量汇信息流展示数：" + ylhDayinfoad);
                if (whiteUser){
                    //白名单用户不判断风控信息
                }else {
                    availableByDay = ylhDayinfoad >= limit.getYlhDayinfoad() && limit.getYlhDayinfoad() > 0;
                }
            }else if (type == 4){
                int ylhDaybanner = videoWatchNum.getYlhDaybanner();
                LogUtils2.logDebug("risk_sdk", "今日优量汇banner展示数：" + ylhDaybanner);
                if (whiteUser){
                    //白名单用户不判断风控信息
                }else {
                    availableByDay = ylhDaybanner >= limit.getYlhDaybanner() && limit.getYlhDaybanner() > 0;
                }
            }else if (type == 5){
                int ylhDayinterstitial = videoWatchNum.getYlhDayinterstitial();
                LogUtils2.logDebug("risk_sdk", "今日优量汇插屏广告展示数：" + ylhDayinterstitial);
                if (whiteUser){
                    //白名单用户不判断风控信息
                }else if (considerPlus){
                    availableByDay =  (limit.getYlhDayinterstitial() > 0 && ylhDayinterstitial >= limit.getYlhDayinterstitial()-1) || (limit.getYlhDayinterstitial() > 0 && ylhDayinterstitial >= limit.getYlhDayinterstitial());

                }else {
                    availableByDay = limit.getYlhDayinterstitial() > 0 && ylhDayinterstitial >= limit.getYlhDayinterstitial();
                }
            }
        }
        return availableByDay;
    }

    /**
     * 穿山甲单日展示数是否达到上限，参数同 checkBdDayLimit
     */
    public boolean checkCsjDayLimit(int type, boolean considerPlus){
        // Same structure as checkBdDayLimit, applied to the Csj counts and CsjDayLimit.
        boolean availableByDay = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getCsjDayLimit() != null && videoWatchNum != null) {
            RiskItemBean.CsjDayLimit limit = RiskAdManager.getRiskItem().getAd().getCsjDayLimit();
            if (type == 1){
                int csjDayVideo = videoWatchNum.getCsjDayVideo();
                LogUtils2.logDebug("risk_sdk", "今日穿山甲激励视频展示数：" + csjDayVideo);
                if (whiteUser){
                    //白名单用户不判断风控信息
                }else if (considerPlus){
                    // Reduces to limit > 0 and count >= limit − 1, as in the Bd version.
                    availableByDay =  (limit.getCsjDayVideo() > 0 && csjDayVideo >= limit.getCsjDayVideo()-1) || (limit.getCsjDayVideo() > 0 && csjDayVideo >= limit.getCsjDayVideo());

                }else {
                    availableByDay = limit.getCsjDayVideo() > 0 && csjDayVideo >= limit.getCsjDayVideo();
                }
            }else if (type == 2){
                int csjDayFullVideo = videoWatchNum.getCsjDayFullVideo();
                LogUtils2.logDebug("risk_sdk", "今日穿山甲全屏视频展示数：" + csjDayFullVideo);
                if (whiteUser){
                    //白名单用户不判断风控信息
                }else if (considerPlus){
                    availableByDay =  (limit.getCsjDayFullVideo() > 0 && csjDayFullVideo >= limit.getCsjDayFullVideo()-1) || (limit.getCsjDayFullVideo() > 0 && csjDayFullVideo >= limit.getCsjDayFullVideo());

                }else {
                    availableByDay = limit.getCsjDayFullVideo() > 0 && csjDayFullVideo >= limit.getCsjDayFullVideo();
                }
            }else if (type == 3){
                int csjDayinfoad = videoWatchNum.getCsjDayinfoad();
                LogUtils2.logDebug("risk_sdk", "今日穿山甲信息流展示数：" + csjDayinfoad);
                if (whiteUser){
                    //白名单用户不判断风控信息
                }else {
                    availableByDay = csjDayinfoad >= limit.getCsjDayinfoad() && limit.getCsjDayinfoad() > 0;
                }
            }else if (type == 4){
                int csjDaybanner = videoWatchNum.getCsjDaybanner();
                LogUtils2.logDebug("risk_sdk", "今日穿山甲banner展示数：" + csjDaybanner);
                if (whiteUser){
                    //白名单用户不判断风控信息
                }else {
                    availableByDay = csjDaybanner >= limit.getCsjDaybanner() && limit.getCsjDaybanner() > 0;
                }
            }else if (type == 5){
                int csjDayinterstitial = videoWatchNum.getCsjDayinterstitial();
                LogUtils2.logDebug("risk_sdk", "今日穿山甲插屏广告展示数：" + csjDayinterstitial);
                if (whiteUser){
                    //白名单用户不判断风控信息
                }else if (considerPlus){
                    availableByDay =  (limit.getCsjDayinterstitial() > 0 && csjDayinterstitial >= limit.getCsjDayinterstitial()-1) || (limit.getCsjDayinterstitial() > 0 && csjDayinterstitial >= limit.getCsjDayinterstitial());

                }else {
                    availableByDay = limit.getCsjDayinterstitial() > 0 && csjDayinterstitial >= limit.getCsjDayinterstitial();
                }
            }
        }
        return availableByDay;
    }

    /**
     * 快手单日展示数是否达到上限，参数同 checkBdDayLimit
     */
    public boolean checkKsDayLimit(int type, boolean considerPlus){
        // Same structure as checkBdDayLimit, applied to the Ks counts and KsDayLimit.
        boolean availableByDay = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getKsDayLimit() != null && videoWatchNum != null) {
            RiskItemBean.KsDayLimit limit = RiskAdManager.getRiskItem().getAd().getKsDayLimit();
            if (type == 1){
                int ksDayVideo = videoWatchNum.getKsDayVideo();
                LogUtils2.logDebug("risk_sdk", "今日快手激励视频展示数：" + ksDayVideo);
                if (whiteUser){
                    //白名单用户不判断风控信息
                }else if (considerPlus){
                    // Reduces to limit > 0 and count >= limit − 1, as in the Bd version.
                    availableByDay =  (limit.getKsDayVideo() > 0 && ksDayVideo >= limit.getKsDayVideo()-1) || (limit.getKsDayVideo() > 0 && ksDayVideo >= limit.getKsDayVideo());

                }else {
                    availableByDay = limit.getKsDayVideo() > 0 && ksDayVideo >= limit.getKsDayVideo();
                }
            }else if (type == 2){
                int ksDayFullVideo = videoWatchNum.getKsDayFullVideo();
                LogUtils2.logDebug("risk_sdk", "今日快手全屏视频展示数：" + ksDayFullVideo);
                if (whiteUser){
                    //白名单用户不判断风控信息
                }else if (considerPlus){
                    availableByDay =  (limit.getKsDayFullVideo() > 0 && ksDayFullVideo >= limit.getKsDayFullVideo()-1) || (limit.getKsDayFullVideo() > 0 && ksDayFullVideo >= limit.getKsDayFullVideo());

                }else {
                    availableByDay = limit.getKsDayFullVideo() > 0 && ksDayFullVideo >= limit.getKsDayFullVideo();
                }
            }else if (type == 3){
                int ksDayinfoad = videoWatchNum.getKsDayinfoad();
                LogUtils2.logDebug("risk_sdk", "今日快手信息流展示数：" + ksDayinfoad);
                if (whiteUser){
                    //白名单用户不判断风控信息
                }else {
                    availableByDay = ksDayinfoad >= limit.getKsDayinfoad() && limit.getKsDayinfoad() > 0;
                }
            }else if (type == 4){
                int ksDaybanner = videoWatchNum.getKsDaybanner();
                LogUtils2.logDebug("risk_sdk", "今日快手banner展示数：" + ksDaybanner);
                if (whiteUser){
                    //白名单用户不判断风控信息
                }else {
                    availableByDay = ksDaybanner >= limit.getKsDaybanner() && limit.getKsDaybanner() > 0;
                }
            }else if (type == 5){
                int ksDayinterstitial = videoWatchNum.getKsDayinterstitial();
                LogUtils2.logDebug("risk_sdk", "今日快手插屏广告展示数：" + ksDayinterstitial);
                if (whiteUser){
                    //白名单用户不判断风控信息
                }else if (considerPlus){
                    availableByDay =  (limit.getKsDayinterstitial() > 0 && ksDayinterstitial >= limit.getKsDayinterstitial()-1) || (limit.getKsDayinterstitial() > 0 && ksDayinterstitial >= limit.getKsDayinterstitial());

                }else {
                    availableByDay = limit.getKsDayinterstitial() > 0 && ksDayinterstitial >= limit.getKsDayinterstitial();
                }
            }
        }
        return availableByDay;
    }

    /**
     * Whether any of the ecpm limits is reached (the platform's or this product's day, or one ad
     * network's day).
     */
    public boolean checkAnyEcpmLimit() {
        // Short-circuits in this order, so once one check reports a reached limit the later ones,
        // and their debug logs, are skipped. Lifetime ecpm limits are not part of this.
        return checkPlatformDayEcpm() || checkOneProductDayEcpm() || checkBdDayEcpm()
                || checkYlhDayEcpm() || checkKsDayEcpm() || checkCsjDayEcpm();
    }

    /**
     * Unlike the count checks this compares the limit with != 0, so only a limit of exactly zero
     * turns it off; with videoWatchNum null the result is false.
     */
    public boolean checkPlatformDayEcpm() {
        boolean availableByDay = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getEcpmLimit() != null) {
            RiskItemBean.EcpmLimit limit = RiskAdManager.getRiskItem().getAd().getEcpmLimit();
            boolean availableByPlatformDayEcpm = false;
            if (videoWatchNum != null) {
                if (limit.getPlatformDayEcpm() != 0 && videoWatchNum.getPlatformDayEcpm() >= limit.getPlatformDayEcpm()) {
                    availableByPlatformDayEcpm = true;
                    LogUtils2.logDebug("risk_sdk", "全平台单日ecpm达到上限：" + videoWatchNum.getPlatformDayEcpm());
                } else {
                    availableByPlatformDayEcpm = false;
                }
            }
            // The whitelist override comes after the comparison, so the "reached" log line can
            // still appear for a whitelisted user even though false is returned.
            if (whiteUser){
                //白名单用户不判断风控信息
                availableByPlatformDayEcpm = false;
            }
            availableByDay = availableByPlatformDayEcpm;
        }
        return availableByDay;
    }

    /**
     * Same rule as checkPlatformDayEcpm, applied to this product's day ecpm and its limit.
     */
    public boolean checkOneProductDayEcpm() {
        boolean availableByDay = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getEcpmLimit() != null) {
            RiskItemBean.EcpmLimit limit = RiskAdManager.getRiskItem().getAd().getEcpmLimit();
            boolean availableByDayEcpm = false;
            if (videoWatchNum != null) {
                if (limit.getOneProductDayEcpm() != 0 && videoWatchNum.getOneProductDayEcpm() >= limit.getOneProductDayEcpm()) {
                    availableByDayEcpm = true;
                    LogUtils2.logDebug("risk_sdk", "单产品单日ecpm达到上限：" + videoWatchNum.getOneProductDayEcpm());
                } else {
                    availableByDayEcpm = false;
                }
            }
            if (whiteUser){
                //白名单用户不判断风控信息
                availableByDayEcpm = false;
            }
            availableByDay = availableByDayEcpm;
        }
        return availableByDay;
    }

    /**
     * 检查单日信息流展示数
     * 超限返回 true 未超限返回false
     */
    public boolean checkPlatformDayInfoad() {
        boolean availableByDay = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getPlatformDayLimit() != null) {
            RiskItemBean.PlatformDayLimit limit = RiskAdManager.getRiskItem().getAd().getPlatformDayLimit();
            // Missing counts read as 0, which never meets a positive limit, so the result is then
            // false just as in the other checks.
            int platformDayinfoad = videoWatchNum != null ? videoWatchNum.getPlatformDayinfoad() : 0;
            LogUtils2.logDebug("risk_sdk", "全平台信息流单日展示数：" + platformDayinfoad);
            if (whiteUser){
                //白名单用户不判断风控信息
            }else
                availableByDay = platformDayinfoad >= limit.getPlatformDayinfoad() && limit.getPlatformDayinfoad() > 0;
        }
        return availableByDay;
    }

    /**
     * 检查单日激励视频展示数
     * 超限返回 true 未超限返回false
     */
    public boolean checkPlatformDayVideo() {
        boolean availableByDay = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getPlatformDayLimit() != null) {
            RiskItemBean.PlatformDayLimit limit = RiskAdManager.getRiskItem().getAd().getPlatformDayLimit();
            // Missing counts read as 0; example: limit 20 with 20 shows gives true, 19 gives
            // false.
            int platformDayVideo = videoWatchNum != null ? videoWatchNum.getPlatformDayVideo() : 0;
            LogUtils2.logDebug("risk_sdk", "全平台激励视频单日展示数：" + platformDayVideo);
            if (whiteUser){
                //白名单用户不判断风控信息
            }else
                availableByDay = platformDayVideo >= limit.getPlatformDayVideo() && limit.getPlatformDayVideo() > 0;
        }
        return availableByDay;
    }

    /**
     * 检查单日全屏视频展示数
     * 超限返回 true 未超限返回false
     */
    public boolean checkPlatformDayFullVideo() {
        boolean availableByDay = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getPlatformDayLimit() != null) {
            RiskItemBean.PlatformDayLimit limit = RiskAdManager.getRiskItem().getAd().getPlatformDayLimit();
            // Same pattern applied to the platform full-screen video count; a limit of 0 always
            // gives false.
            int platformDayFullVideo = videoWatchNum != null ? videoWatchNum.getPlatformDayFullVideo() : 0;
            LogUtils2.logDebug("risk_sdk", "全平台全屏视频单日展示数：" + platformDayFullVideo);
            if (whiteUser){
                //白名单用户不判断风控信息
            }else
                availableByDay = platformDayFullVideo >= limit.getPlatformDayFullVideo() && limit.getPlatformDayFullVideo() > 0;
        }
        return availableByDay;
    }

    /**
     * 检查单日插屏广告展示数
     * 超限返回 true 未超限返回false
     */
    public boolean checkPlatformDayInterstitial() {
        boolean availableByDay = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getPlatformDayLimit() != null) {
            RiskItemBean.PlatformDayLimit limit = RiskAdManager.getRiskItem().getAd().getPlatformDayLimit();
            // Same pattern applied to the platform interstitial count.
            int platformDayinterstitial = videoWatchNum != null ? videoWatchNum.getPlatformDayinterstitial() : 0;
            LogUtils2.logDebug("risk_sdk", "全平台插屏视频单日展示数：" + platformDayinterstitial);
            if (whiteUser){
                //白名单用户不判断风控信息
            }else
                availableByDay = platformDayinterstitial >= limit.getPlatformDayinterstitial() && limit.getPlatformDayinterstitial() > 0;
        }
        return availableByDay;
    }

    public boolean checkPlatformDayBanner() {
        boolean availableByDay = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getPlatformDayLimit() != null) {
            RiskItemBean.PlatformDayLimit limit = RiskAdManager.getRiskItem().getAd().getPlatformDayLimit();
            // Same pattern applied to the platform banner count.
            int platformDaybanner = videoWatchNum != null ? videoWatchNum.getPlatformDaybanner() : 0;
            LogUtils2.logDebug("risk_sdk", "全平台Banner单日展示数：" + platformDaybanner);
            if (whiteUser){
                //白名单用户不判断风控信息
            }else
                availableByDay = platformDaybanner >= limit.getPlatformDaybanner() && limit.getPlatformDaybanner() > 0;
        }
        return availableByDay;
    }


    /**
     * 当前应用单日全屏广告数量超限
     */
    public boolean checkOneProductDayFullVideo() {
        // Starts from the local per-day SP counter that incrementDayFullCount builds up; when
        // server counts exist they replace it and are written back, so later local increments
        // continue from the server figure.
        boolean availableByDay = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getOneProductDayLimit() != null) {
            RiskItemBean.OneProductDayLimit limit = RiskAdManager.getRiskItem().getAd().getOneProductDayLimit();
            // dayKey changes at midnight by local date, so yesterday's count is not read again
            // after the day changes.
            String dayKey = DateUtils.date2String(new Date(), DateUtils.yyyyMMdd.get());
            int showFullCount = SPUtils.getInt(DAY_FULL_COUNT_SP_KEY + dayKey, 0);
            //没有从服务器那回数据的话，就按本地统计的数据进行判断
            if (videoWatchNum != null) {
                // Example: local counter 3 and server value 5 give a stored value of 5; one later
                // incrementDayFullCount makes it 6, which is used if videoWatchNum becomes null.
                showFullCount = videoWatchNum.getOneProductDayFullVideo();
                SPUtils.putInt(DAY_FULL_COUNT_SP_KEY + dayKey, showFullCount);
            }

            LogUtils2.logDebug("risk_sdk", "今日全屏视频展示数：" + showFullCount);

            if (whiteUser){
                //白名单用户不判断风控信息
            }else
                availableByDay = showFullCount >= limit.getOneProductDayFullVideo() && limit.getOneProductDayFullVideo() > 0;
        }

        return availableByDay;
    }

    /**
     * 单日当前应用广告信息流视频数量超限
     */
    public boolean checkOneProductDayInfoad() {
        //当前应用信息流广告数量超限
        boolean availableByDay = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getOneProductDayLimit() != null) {
            RiskItemBean.OneProductDayLimit limit = RiskAdManager.getRiskItem().getAd().getOneProductDayLimit();
            // Unlike the full-screen and reward checks there is no local counter here; with no
            // server counts the value is 0 and the result is false.
            int oneProductDayinfoad = 0;
            if (videoWatchNum != null) {
                oneProductDayinfoad = videoWatchNum.getOneProductDayinfoad();
            }
            LogUtils2.logDebug("risk_sdk", "今日信息流展示数：" + oneProductDayinfoad);
            if (whiteUser){
                //白名单用户不判断风控信息
            }else
                availableByDay = oneProductDayinfoad >= limit.getOneProductDayinfoad() && limit.getOneProductDayinfoad() > 0;
        }
        return availableByDay;
    }


    public boolean checkOneProductDayBanner() {
        boolean availableByDay = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getOneProductDayLimit() != null) {
            RiskItemBean.OneProductDayLimit limit = RiskAdManager.getRiskItem().getAd().getOneProductDayLimit();
            // Server count only, defaulting to 0; a limit of 0 disables the check.
            int oneProductDaybanner = 0;
            if (videoWatchNum != null) {
                oneProductDaybanner = videoWatchNum.getOneProductDaybanner();
            }
            LogUtils2.logDebug("risk_sdk", "今日Banner展示数：" + oneProductDaybanner);
            if (whiteUser){
                //白名单用户不判断风控信息
            }else
                availableByDay = oneProductDaybanner >= limit.getOneProductDaybanner()
                        && limit.getOneProductDaybanner() > 0;
        }
        return availableByDay;
    }

    /**
     * 单日当前应用广告插屏广告
     */
    public boolean checkOneProductDayInterstitial() {
        boolean availableByDay = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getOneProductDayLimit() != null) {
            RiskItemBean.OneProductDayLimit limit = RiskAdManager.getRiskItem().getAd().getOneProductDayLimit();
            // Server count only, defaulting to 0, and compared against this product's interstitial
            // day limit.
            int oneProductDayinterstitial = 0;
            if (videoWatchNum != null) {
                oneProductDayinterstitial = videoWatchNum.getOneProductDayinterstitial();
            }
            LogUtils2.logDebug("risk_sdk", "今日插屏展示数：" + oneProductDayinterstitial);
            if (whiteUser){
                //白名单用户不判断风控信息
            }else
                availableByDay = oneProductDayinterstitial >= limit.getOneProductDayinterstitial()
                        && limit.getOneProductDayinterstitial() > 0;
        }
        return availableByDay;
    }

    /**
     * 本地单日全屏视频计数加一
     */
    public void incrementDayFullCount() {
        // Reads today's value, treating a missing key as 0, and stores that value plus one; the
        // checks use it only while videoWatchNum is null, because a server count overwrites it
        // otherwise.
        String dayKey = DateUtils.date2String(new Date(), DateUtils.yyyyMMdd.get());
        int showFullCount = SPUtils.getInt(DAY_FULL_COUNT_SP_KEY + dayKey, 0);
        SPUtils.putInt(DAY_FULL_COUNT_SP_KEY + dayKey, showFullCount + 1);
    }

    /**
     * 当日当前应用广告激励视频数量超限
     */
    public boolean checkOneProductDayReward() {
        // Mirrors checkOneProductDayFullVideo on the reward key; showFullCount here holds the
        // reward video count, not the full-screen count.
        boolean availableByDay = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getOneProductDayLimit() != null) {
            RiskItemBean.OneProductDayLimit limit = RiskAdManager.getRiskItem().getAd().getOneProductDayLimit();
            String dayKey = DateUtils.date2String(new Date(), DateUtils.yyyyMMdd.get());
            int showFullCount = SPUtils.getInt(DAY_REWARD_COUNT_SP_KEY + dayKey, 0);
            //没有从服务器那回数据的话，就按本地统计的数据进行判断
            if (videoWatchNum != null) {
                // The server value replaces the local reward count and is stored under today's
                // key, so incrementDayRewardCount continues from it.
                showFullCount = videoWatchNum.getOneProductDayVideo();
                SPUtils.putInt(DAY_REWARD_COUNT_SP_KEY + dayKey, showFullCount);
            }

            LogUtils2.logDebug("risk_sdk", "今日激励视频展示数：" + showFullCount);
            if (whiteUser){
                //白名单用户不判断风控信息
            }else
                availableByDay = showFullCount >= limit.getOneProductDayVideo() && limit.getOneProductDayVideo() > 0;
        }

        return availableByDay;
    }

    /**
     * 本地单日激励视频计数加一
     */
    public void incrementDayRewardCount() {
        // Same read-plus-one update as incrementDayFullCount, applied to the reward key; the first
        // call on a new day stores 1.
        String dayKey = DateUtils.date2String(new Date(), DateUtils.yyyyMMdd.get());
        int showFullCount = SPUtils.getInt(DAY_REWARD_COUNT_SP_KEY + dayKey, 0);
        SPUtils.putInt(DAY_REWARD_COUNT_SP_KEY + dayKey, showFullCount + 1);
    }

    /**
     * Lifetime counterpart of checkPlatformDayEcpm, with the same != 0 switch and whitelist
     * override applied after logging.
     */
    public boolean checkPlatformLifeEcpm() {
        boolean availableByLife = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getEcpmLimit() != null) {
            RiskItemBean.EcpmLimit limit = RiskAdManager.getRiskItem().getAd().getEcpmLimit();
            boolean availableByPlatformLifeEcpm = false;
            if (videoWatchNum != null) {
                if (limit.getPlatformLifeEcpm() != 0 && videoWatchNum.getPlatformLifeEcpm() >= limit.getPlatformLifeEcpm()) {
                    availableByPlatformLifeEcpm = true;
                    LogUtils2.logDebug("risk_sdk", "全平台终身ecpm达到上限：" + videoWatchNum.getPlatformLifeEcpm());
                } else {
                    availableByPlatformLifeEcpm = false;
                }
            }
            if (whiteUser){
                //白名单用户不判断风控信息
                availableByPlatformLifeEcpm = false;
            }

            availableByLife = availableByPlatformLifeEcpm;
        }
        return availableByLife;
    }

    /**
     * Compares this product's lifetime full-screen count, 0 when missing, with its lifetime limit;
     * a limit of 0 disables the check.
     */
    public boolean checkOneProductLifeFullVideo() {
        boolean availableByLife = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getOneProductLifeLimit() != null) {
            RiskItemBean.OneProductLifeLimit limit = RiskAdManager.getRiskItem().getAd().getOneProductLifeLimit();

            int showLifeVideoCount = 0;
            if (videoWatchNum != null) {
                showLifeVideoCount = videoWatchNum.getOneProductLifeFullVideo();
            }
            LogUtils2.logDebug("risk_sdk", "当前产品终身全屏视频展示数：" + showLifeVideoCount);
            if (whiteUser){
                //白名单用户不判断风控信息
            }else
                availableByLife = showLifeVideoCount >= limit.getOneProductLifeFullVideo() && limit.getOneProductLifeFullVideo() > 0;
        }
        return availableByLife;
    }

    /**
     * Same rule as above, applied to lifetime reward video shows.
     */
    public boolean checkOneProductLifeVideo() {
        boolean availableByLife = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getOneProductLifeLimit() != null) {
            RiskItemBean.OneProductLifeLimit limit = RiskAdManager.getRiskItem().getAd().getOneProductLifeLimit();

            int showLifeVideoCount = 0;
            if (videoWatchNum != null) {
                showLifeVideoCount = videoWatchNum.getOneProductLifeVideo();
            }
            LogUtils2.logDebug("risk_sdk", "当前产品终身激励视频展示数：" + showLifeVideoCount);
            if (whiteUser){
                //白名单用户不判断风控信息
            }else
                availableByLife = showLifeVideoCount >= limit.getOneProductLifeVideo() && limit.getOneProductLifeVideo() > 0;
        }
        return availableByLife;
    }


    /**
     * Same rule as above, applied to lifetime info-flow shows.
     */
    public boolean checkOneProductLifeInfoad() {
        boolean availableByLife = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getOneProductLifeLimit() != null) {
            RiskItemBean.OneProductLifeLimit limit = RiskAdManager.getRiskItem().getAd().getOneProductLifeLimit();

            int showLifeVideoCount = 0;
            if (videoWatchNum != null) {
                showLifeVideoCount = videoWatchNum.getOneProductLifeinfoad();
            }
            LogUtils2.logDebug("risk_sdk", "当前产品终身信息流展示数：" + showLifeVideoCount);
            if (whiteUser){
                //白名单用户不判断风控信息
            }else
                availableByLife = showLifeVideoCount >= limit.getOneProductLifeinfoad() && limit.getOneProductLifeinfoad() > 0;
        }
        return availableByLife;
    }

    /**
     * Same rule as above, applied to lifetime interstitial shows.
     */
    public boolean checkOneProductLifeInterstitial() {
        boolean availableByLife = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getOneProductLifeLimit() != null) {
            RiskItemBean.OneProductLifeLimit limit = RiskAdManager.getRiskItem().getAd().getOneProductLifeLimit();

            int showLifeVideoCount = 0;
            if (videoWatchNum != null) {
                showLifeVideoCount = videoWatchNum.getOneProductLifeinterstitial();
            }
            LogUtils2.logDebug("risk_sdk", "当前产品终身插屏展示数：" + showLifeVideoCount);
            if (whiteUser){
                //白名单用户不判断风控信息
            }else
                availableByLife = showLifeVideoCount >= limit.getOneProductLifeinterstitial() && limit.getOneProductLifeinterstitial() > 0;
        }
        return availableByLife;
    }

    /**
     * Same rule as above, applied to lifetime banner shows.
     */
    public boolean checkOneProductLifeBanner() {
        boolean availableByLife = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getOneProductLifeLimit() != null) {
            RiskItemBean.OneProductLifeLimit limit = RiskAdManager.getRiskItem().getAd().getOneProductLifeLimit();

            int showLifeVideoCount = 0;
            if (videoWatchNum != null) {
                showLifeVideoCount = videoWatchNum.getOneProductLifebanner();
            }
            LogUtils2.logDebug("risk_sdk", "当前产品终身Banner展示数：" + showLifeVideoCount);
            if (whiteUser){
                //白名单用户不判断风控信息
            }else
                availableByLife = showLifeVideoCount >= limit.getOneProductLifebanner() && limit.getOneProductLifebanner() > 0;
        }
        return availableByLife;
    }

    /**
     * Lifetime counterpart of checkOneProductDayEcpm; only a limit of exactly zero turns it off.
     */
    public boolean checkOneProductLifeEcpm() {
        boolean availableByLife = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getEcpmLimit() != null) {
            RiskItemBean.EcpmLimit limit = RiskAdManager.getRiskItem().getAd().getEcpmLimit();
            boolean availableByLifeEcpm = false;
            if (videoWatchNum != null) {
                if (limit.getOneProductLifeEcpm() != 0 && videoWatchNum.getOneProductLifeEcpm() >= limit.getOneProductLifeEcpm()) {
                    availableByLifeEcpm = true;
                    LogUtils2.logDebug("risk_sdk", "单产品终身ecpm达到上限：" + videoWatchNum.getOneProductLifeEcpm());
                } else {
                    availableByLifeEcpm = false;
                }
            }
            if (whiteUser){
                //白名单用户不判断风控信息
                availableByLifeEcpm = false;
            }
            availableByLife = availableByLifeEcpm;
        }
        return availableByLife;
    }

    /**
     * 依次检查单产品单日、单产品终身、全平台单日、全平台终身ecpm，任一达到上限返回true
     */
    public boolean checkEcpmLimit() {
        boolean availableByEcpm = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getEcpmLimit() != null) {
            RiskItemBean.EcpmLimit limit = RiskAdManager.getRiskItem().getAd().getEcpmLimit();
            boolean reached = false;
            if (videoWatchNum != null) {
                // The else-if chain stops at the first limit reached, so only that message is
                // logged. Example: a day limit of 0 (off) and a life limit of 100 with a life
                // total of 120 give true through the second branch.
                if (limit.getOneProductDayEcpm() != 0 && videoWatchNum.getOneProductDayEcpm() >= limit.getOneProductDayEcpm()) {
                    reached = true;
                    LogUtils2.logDebug("risk_sdk", "单产品单日ecpm达到上限：" + videoWatchNum.getOneProductDayEcpm());
                } else if (limit.getOneProductLifeEcpm() != 0 && videoWatchNum.getOneProductLifeEcpm() >= limit.getOneProductLifeEcpm()) {
                    reached = true;
                    LogUtils2.logDebug("risk_sdk", "单产品终身ecpm达到上限：" + videoWatchNum.getOneProductLifeEcpm());
                } else if (limit.getPlatformDayEcpm() != 0 && videoWatchNum.getPlatformDayEcpm() >= limit.getPlatformDayEcpm()) {
                    reached = true;
                    LogUtils2.logDebug("risk_sdk", "全平台单日ecpm达到上限：" + videoWatchNum.getPlatformDayEcpm());
                } else if (limit.getPlatformLifeEcpm() != 0 && videoWatchNum.getPlatformLifeEcpm() >= limit.getPlatformLifeEcpm()) {
                    reached = true;
                    LogUtils2.logDebug("risk_sdk", "全平台终身ecpm达到上限：" + videoWatchNum.getPlatformLifeEcpm());
                }
            }
            // As in the single checks, the whitelist clears the result after the comparisons have
            // run and logged.
            if (whiteUser){
                //白名单用户不判断风控信息
                reached = false;
            }
            availableByEcpm = reached;
        }
        return availableByEcpm;
    }

    /**
     * 检查终身信息流展示数
     * 超限返回 true 未超限返回false
     */
    public boolean checkPlatformLifeInfoad() {
        boolean availableByLife = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getPlatformLifeLimit() != null) {
            RiskItemBean.PlatformLifeLimit limit = RiskAdManager.getRiskItem().getAd().getPlatformLifeLimit();
            // Missing counts read as 0, so without server data the lifetime check cannot report a
            // reached limit.
            int platformLifeinfoad = videoWatchNum != null ? videoWatchNum.getPlatformLifeinfoad() : 0;
            LogUtils2.logDebug("risk_sdk", "全平台信息流终身展示数：" + platformLifeinfoad);
            if (whiteUser){
                //白名单用户不判断风控信息
            }else
                availableByLife = platformLifeinfoad >= limit.getPlatformLifeinfoad() && limit.getPlatformLifeinfoad() > 0;
        }
        return availableByLife;
    }
    public boolean checkPlatformLifeFullVideo() {
        boolean availableByLife = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getPlatformLifeLimit() != null) {
            RiskItemBean.PlatformLifeLimit limit = RiskAdManager.getRiskItem().getAd().getPlatformLifeLimit();
            // Same pattern applied to the platform lifetime full-screen count.
            int platformLifeFullVideo = videoWatchNum != null ? videoWatchNum.getPlatformLifeFullVideo() : 0;
            LogUtils2.logDebug("risk_sdk", "全平台全屏视频终身展示数：" + platformLifeFullVideo);
            if (whiteUser){
                //白名单用户不判断风控信息
            }else
                availableByLife = platformLifeFullVideo >= limit.getPlatformLifeFullVideo() && limit.getPlatformLifeFullVideo() > 0;
        }
        return availableByLife;
    }
    public boolean checkPlatformLifeBanner() {
        boolean availableByLife = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getPlatformLifeLimit() != null) {
            RiskItemBean.PlatformLifeLimit limit = RiskAdManager.getRiskItem().getAd().getPlatformLifeLimit();
            // Same pattern applied to the platform lifetime banner count.
            int platformLifebanner = videoWatchNum != null ? videoWatchNum.getPlatformLifebanner() : 0;
            LogUtils2.logDebug("risk_sdk", "全平台Banner终身展示数：" + platformLifebanner);
            if (whiteUser){
                //白名单用户不判断风控信息
            }else
                availableByLife = platformLifebanner >= limit.getPlatformLifebanner() && limit.getPlatformLifebanner() > 0;
        }
        return availableByLife;
    }
    public boolean checkPlatformLifeVideo() {
        boolean availableByLife = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getPlatformLifeLimit() != null) {
            RiskItemBean.PlatformLifeLimit limit = RiskAdManager.getRiskItem().getAd().getPlatformLifeLimit();
            // Same pattern applied to the platform lifetime reward video count.
            int platformLifeVideo = videoWatchNum != null ? videoWatchNum.getPlatformLifeVideo() : 0;
            LogUtils2.logDebug("risk_sdk", "全平台激励视频终身展示数：" + platformLifeVideo);
            if (whiteUser){
                //白名单用户不判断风控信息
            }else
                availableByLife = platformLifeVideo >= limit.getPlatformLifeVideo() && limit.getPlatformLifeVideo() > 0;
        }
        return availableByLife;
    }
    public boolean checkPlatformLifeInterstitial() {
        boolean availableByLife = false;
        if (RiskAdManager.getRiskItem() != null && RiskAdManager.getRiskItem().getAd() != null
                && RiskAdManager.getRiskItem().getAd().getPlatformLifeLimit() != null) {
            RiskItemBean.PlatformLifeLimit limit = RiskAdManager.getRiskItem().getAd().getPlatformLifeLimit();
            // Same pattern applied to the platform lifetime interstitial count.
            int platformLifeinterstitial = videoWatchNum != null ? videoWatchNum.getPlatformLifeinterstitial() : 0;
            LogUtils2.logDebug("risk_sdk", "全平台插屏终身展示数：" + platformLifeinterstitial);
            if (whiteUser){
                //白名单用户不判断风控信息
            }else
                availableByLife = platformLifeinterstitial >= limit.getPlatformLifeinterstitial() && limit.getPlatformLifeinterstitial() > 0;
        }
        return availableByLife;
    }

    public void startRiskCheck(Context context) {
        // Hands this instance and the context to ResetDeviceRunnable on the IO executor; init
        // calls this last, after the network requests have been started.
        TaskCenter.TaskExecutor.INSTANCE().runOnIo(new ResetDeviceRunnable(RiskManager.this, context));
    }

    public void release() {

    }

    /**
     * Counts scheduleRetry calls since the last reset; it has package access, so other classes in
     * this package can read or change it.
     */
    int retryCount;

    /**
     * 设置风控阈值
     *
     * @param timeThreshold
     */
    public void setRiskThreshold(double timeThreshold) {
        // Passes the threshold straight to RiskAdManager; nothing in this class keeps or reads it.
        RiskAdManager.setRiskThreshold(timeThreshold);
    }

    /**
     * 根据已安装应用的最早安装时间和最早更新时间安排风控检查
     *
     * @param installMonth       排除安装时间超过该月数的应用
     * @param between            最早安装时间距今需要达到的天数
     * @param betweenMonthUpdate 排除更新时间超过该月数的应用
     * @param betweenUpdate      最早更新时间距今需要达到的天数
     */
    final void checkInstallDuration(Context context, final int installMonth, final int between, final int betweenMonthUpdate, final int betweenUpdate) {
        //安装时间排序
        List<ActivityUtils.InstalledApp2> additionalApps = ActivityUtils.getInstalledApps(context);

        // Nothing is scheduled when the app list is null or empty, or when installMonth or between
        // is 0.
        if (additionalApps != null && !additionalApps.isEmpty() && installMonth != 0 && between != 0) {
            //排除掉空项和安装时间过早的应用
            List<ActivityUtils.InstalledApp2> sortList = new ArrayList<>(additionalApps);
            Iterator<ActivityUtils.InstalledApp2> iterator = sortList.iterator();
            long now = System.currentTimeMillis();
            // installMonth counts 30-day months; for example, 3 gives 3 × 30 × 24 × 60 × 60 × 1000
            // = 7,776,000,000 ms. The first factors multiply as int before the long 1000L, so the
            // result is exact only while installMonth is at most 828.
            long timeGap = installMonth * 30 * 24 * 60 * 60 * 1000L;
            while (iterator.hasNext()) {
                ActivityUtils.InstalledApp2 thisApp = iterator.next();
                if (thisApp == null) {
                    iterator.remove();
                    continue;
                }
                long firstInstallTime = thisApp.getFirstInstallTime();
                // Apps installed timeGap or longer ago are dropped, so only recent installs
                // remain.
                if (now - firstInstallTime >= timeGap) {
                    iterator.remove();
                }
            }
            if (!sortList.isEmpty()) {
                // Sorts by first install time in ascending order, so index 0 holds the earliest
                // install that is still within the window.
                Collections.sort(sortList, new Comparator<ActivityUtils.InstalledApp2>() {
                    @Override
                    public int compare(ActivityUtils.InstalledApp2 first, ActivityUtils.InstalledApp2 second) {
                        if ((first.getFirstInstallTime()) - second.getFirstInstallTime() > 0) {
                            return 1;
                        } else if ((first.getFirstInstallTime()) - second.getFirstInstallTime() < 0) {
                            return -1;
                        }
                        return 0;
                    }
                });
                LogUtils2.logDebug("RiskManager", "安装排除后列表排序：" + GsonUtils.toJson(sortList));
                long minInstallTime = sortList.get(0).getFirstInstallTime();
                LogUtils2.logDebug("RiskManager", "最小安装时间：" + minInstallTime + ", time: " + between);
                //在最小时间基础上进行是否超出时间长度的判断
                long betweenTime = between * 24 * 60 * 60 * 1000L;
                long disTime = now - minInstallTime;
                LogUtils2.logDebug("RiskManager", "disTime：" + disTime + ", betweenTime: " + betweenTime);

                int timeStatus = 0;
                // timeStatus 1 means the earliest kept install is less than between days old,
                // which maps to type 1, meaning not met, in scheduleRetry.
                if (disTime < betweenTime) {
                    timeStatus = 1;
                }
                if (0!= timeStatus) {
                    // A zero update argument switches the update check off, so the install result
                    // alone decides and type 1 is scheduled.
                    if (betweenMonthUpdate == 0 || betweenUpdate == 0) {
                        scheduleRetry(minInstallTime, 0L, 1);
                        return;
                    }
                    // Starts again from the full list, not from sortList, so apps dropped for old
                    // installs can still count here through a recent update.
                    List<ActivityUtils.InstalledApp2> updatesApps = new ArrayList<>(additionalApps);
                    Iterator iterator1 = updatesApps.iterator();
                    // Same 30-day month conversion as above, applied to betweenMonthUpdate; the
                    // same int range limit holds.
                    long timeGap3 = betweenMonthUpdate * 30 * 24 * 60 * 60 * 1000L;
                    while (iterator1.hasNext()) {
                        ActivityUtils.InstalledApp2 item = (ActivityUtils.InstalledApp2) iterator1.next();
                        if (item == null) {
                            iterator1.remove();
                        } else if (now - item.getLastUpdateTime() >= timeGap3) {
                            iterator1.remove();
                        }
                    }
                    // If no app was updated within betweenMonthUpdate months, nothing is scheduled
                    // at all on this path.
                    if (!updatesApps.isEmpty()) {
                        Collections.sort(updatesApps, new Comparator<ActivityUtils.InstalledApp2>() {
                            public int compare(ActivityUtils.InstalledApp2 item1, ActivityUtils.InstalledApp2 item2) {
                                if (item1.getLastUpdateTime() - item2.getLastUpdateTime() > 0) {
                                    return 1;
                                } else {
                                    return (item1).getLastUpdateTime() - item2.getLastUpdateTime() < 0 ? -1 : 0;
                                }
                            }
                        });
                        LogUtils2.logDebug("RiskManager", "更新时间排除后列表排序：" + GsonUtils.toJson(updatesApps));
                        // After the ascending sort by last update time, index 0 holds the earliest
                        // update still within the window.
                        long time = updatesApps.get(0).getLastUpdateTime();
                        LogUtils2.logDebug("RiskManager", "最小更新时间：" + time + ", 检查时间: " + betweenUpdate);
                        //更新时间在最小更新时间基础上进行是否超出时间长度的判断
                        long betweenUpdateTime = betweenUpdate * 24 * 60 * 60 * 1000L;
                        long disTimeUpdate = now - time;
                        LogUtils2.logDebug("RiskManager", "更新时间disTime：" + disTimeUpdate + ", betweenUpdateTime: " + betweenUpdateTime);
                        // Example with betweenUpdate 3: an earliest kept update 2 days ago gives
                        // type 1, and one 4 days ago gives type 0.
                        if (disTimeUpdate < betweenUpdateTime) {
                            scheduleRetry(time, 0L, 1);
                        } else {
                            scheduleRetry(time, 0L, 0);
                        }
                    }
                } else {
                    // The earliest recent install is at least between days old, so the check
                    // passes with type 0 without looking at update times.
                    scheduleRetry(minInstallTime, 0L, 0);
                }
            } else {
                // No app was installed within installMonth months, so this app's own first install
                // time is used instead, with type 0.
                PackageManager pm = context.getPackageManager();

                try {
                    // The flag value 128 is passed as written; if the lookup throws, the stack
                    // trace is printed and nothing is scheduled.
                    PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 128);
                    scheduleRetry(pi.firstInstallTime, 0L, 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 根据指定时间间隔检查风控
     *
     * @param minInstallTime 参与判断的时间点
     * @param time           延时
     * @param type           检查结果，1为未达到要求，0为达到要求
     */
    public void scheduleRetry(final long minInstallTime, long time, final int type) {
        // Example: calls one to five each start a timer; the sixth resets retryCount to 0 and
        // schedules nothing, so the seventh schedules again.
        if (++retryCount > 5) {//超过5次后重置计数，不再重试
            retryCount = 0;
        } else {
            // UploadTimerCallback receives this instance, the time point and the result; time is
            // the timer delay, and it is 0 for every call made from checkInstallDuration.
            RxTimerUtils.get().timer(time, new UploadTimerCallback(RiskManager.this,minInstallTime,type));
        }
    }

}
