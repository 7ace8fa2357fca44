/*
 * Central risk gate for ads and app features: a lazily created singleton that answers yes/no
 * questions by combining a white-user switch, the risk SDK's current rule and hit codes, and
 * per-user show counts fetched from the server. `init` must run first; it starts the risk SDK,
 * restores cached counts, then starts asynchronous loads of fresh counts and white-user status
 * plus an install-time scan. Flag checks look up exact codes in `riskCodes()`, while limit checks
 * compare a count in `watchNum` against a limit in `riskItem()`. Every check returns false while
 * `whiteUser` is true. The install scan hands the earliest qualifying install or update time to
 * `scheduleRetry`, which reports it to the risk SDK with a bounded retry count.
 */
package com.hz.wzsdk.core.bll;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.ContextUtils;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.api.ApiServices;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.VideoWatchNumBean;
import com.hz.wzsdk.core.entity.blackuser.WhiteInfo;
import com.hzapp.risk.sdk.entity.RiskItemBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;


/**
 * 风控广告
 */
public class RiskAdManager {

    /**
     * The risk SDK's current rule and the codes it hit (lormetix RiskAdManager).
     */
    private static RiskItemBean riskItem() {
        return lormetix.sdk.AdTarget.AdShowInfo.RiskAdManager.getRiskItem();
    }

    /**
     * Each check calls this afresh rather than keeping a copy, so a new code list in the risk SDK
     * takes effect on the very next check.
     */
    private static List<String> riskCodes() {
        return lormetix.sdk.AdTarget.AdShowInfo.RiskAdManager.getRiskCodes();
    }

    /**
     * Holder idiom: the instance is built when `getInstance` first touches this class, and JVM
     * class initialisation makes that happen exactly once even across threads.
     */
    private static class InstanceHolder {
        private final static RiskAdManager INSTANCE = new RiskAdManager();
    }

    /**
     * Holds the JSON of the last successfully parsed server count object; `loadVideoWatchNum`
     * writes it through `TodaySpUtils` and `init` reads it back so checks have counts before the
     * network answers.
     */
    public static final String VIDEO_WATCH_NUM_KEY = "sp_video_watch_num";
    /**
     * Used as a prefix with today's yyyyMMdd appended, so each day gets a fresh key and the local
     * count restarts at 0; for example the count for one day lives under this prefix plus that
     * day's date string.
     */
    public static final String DAY_REWARD_COUNT_KEY = "sp_day_reward_count";
    /**
     * Same per-day key scheme as the reward counter, for full-screen video shows.
     */
    public static final String DAY_FULL_COUNT_KEY = "sp_day_full_count";
    /**
     * Server-side show and eCPM counts; null until restored from cache or loaded, and every limit
     * check treats null as a count of 0 (or falls back to the local daily count where one exists).
     */
    private VideoWatchNumBean watchNum;

    /**
     * Counts calls to `scheduleRetry` across all callers; it is not cleared after a successful
     * report, only when it passes 5.
     */
    int retryCount;

    /**
     * 检查安装以及更新时间
     */
    final void checkInstallRisk(Context context, int installdayMonth, int installdayTime, int updatedayMonth, int updatedayTime) {
        // Works only when the installed-app list is non-empty and both install parameters are
        // non-zero; otherwise nothing is reported. It keeps apps installed within the month
        // window, takes the earliest of those, and reports with flag 1 only when that earliest
        // install is younger than `installdayTime` days and either no update window is set or the
        // earliest recent update is also younger than `updatedayTime` days; every other report
        // uses flag 0.
        List<ContextUtils.AppInstallInfo> installInfos = ContextUtils.getInstalledAppTimes(context);
        if (installInfos != null && !installInfos.isEmpty()) {
            // A zero for either install parameter disables the whole scan, including the
            // own-package fallback further down.
            if (installdayMonth != 0 && installdayTime != 0) {
                //时间排序后，取出第一个进行安装时间判定
                List<ContextUtils.AppInstallInfo> filterPkgInfo = new ArrayList<>(installInfos);
                //排除安装时间超出指定月数的
                Iterator<ContextUtils.AppInstallInfo> installIterable = filterPkgInfo.iterator();
                long currentTimeMillis = System.currentTimeMillis();
                // Months are taken as 30 days each; for example 3 months gives 3 * 2,592,000,000 =
                // 7,776,000,000 ms, that is 90 days.
                long installMonthMillis = installdayMonth * 30 * 24 * 60 * 60 * 1000L;
                while (installIterable.hasNext()) {
                    ContextUtils.AppInstallInfo next = installIterable.next();
                    if (next == null) {
                        installIterable.remove();
                    } else {
                        // An app whose install age equals the window exactly is dropped, because
                        // the test is >=.
                        if (currentTimeMillis - next.getInstallTime() >= installMonthMillis) {
                            installIterable.remove();
                        }
                    }
                }

                // If no app survives the month filter, the code falls through to this app's own
                // first install time instead of reporting nothing.
                if (!filterPkgInfo.isEmpty()) {
                    //排序
                    Collections.sort(filterPkgInfo, new Comparator<ContextUtils.AppInstallInfo>() {
                        @Override
                        public int compare(ContextUtils.AppInstallInfo o1, ContextUtils.AppInstallInfo o2) {
                            if (o1.getInstallTime() - o2.getInstallTime() > 0) {
                                return 1;
                            } else if (o1.getInstallTime() - o2.getInstallTime() < 0) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    LogUtils.d("RiskManager", "安装排除后列表排序：" + GsonUtils.toJson(filterPkgInfo));
                    //安装时间
                    long minInstallTime = filterPkgInfo.get(0).getInstallTime();
                    LogUtils.d("RiskManager", "最小安装时间：" + minInstallTime + ", time: " + installdayTime);

                    long betweenTime = installdayTime * 24 * 60 * 60 * 1000L;
                    long disTime = currentTimeMillis - minInstallTime;
                    LogUtils.d("RiskManager", "disTime：" + disTime + ", betweenTime: " + betweenTime);
                    //最近安装时间未超过指定天数，检测更新时间
                    boolean installTimeValid = disTime < betweenTime;
                    if (installTimeValid) {

                        // With no update window configured, a recent earliest install alone is
                        // enough for flag 1.
                        if (updatedayMonth == 0 || updatedayTime == 0) {
                            //未设置检测时间
                            scheduleRetry(minInstallTime, 0, 1);
                        } else {
                            // Starts again from the full unfiltered list, so an app dropped by the
                            // install window can still count here if its update time is recent.
                            filterPkgInfo = new ArrayList<>(installInfos);
                            //排除更新时间超出指定月数的
                            Iterator<ContextUtils.AppInstallInfo> updateIter = filterPkgInfo.iterator();
                            long updateDateMillis = updatedayMonth * 30 * 24 * 60 * 60 * 1000L;
                            while (updateIter.hasNext()) {
                                ContextUtils.AppInstallInfo next = updateIter.next();
                                if (next == null) {
                                    updateIter.remove();
                                } else {
                                    if (currentTimeMillis - next.getUpdateTime() >= updateDateMillis) {
                                        updateIter.remove();
                                    }
                                }
                            }
                            // Unlike the install pass, an empty result here returns without any
                            // report and without the own-package fallback.
                            if (filterPkgInfo.isEmpty()) {
                                return;
                            }
                            Collections.sort(filterPkgInfo, new Comparator<ContextUtils.AppInstallInfo>() {
                                @Override
                                public int compare(ContextUtils.AppInstallInfo o1, ContextUtils.AppInstallInfo o2) {
                                    if (o1.getUpdateTime() - o2.getUpdateTime() > 0) {
                                        return 1;
                                    } else if (o1.getUpdateTime() - o2.getUpdateTime() < 0) {
                                        return -1;
                                    } else {
                                        return 0;
                                    }
                                }
                            });
                            LogUtils.d("RiskManager", "更新时间排除后列表排序：" + GsonUtils.toJson(filterPkgInfo));
                            //更新时间
                            long minUpdateTime = filterPkgInfo.get(0).getUpdateTime();
                            LogUtils.d("RiskManager", "最小更新时间：" + minUpdateTime + ", 检查时间: " + updatedayTime);

                            long betweenUpdateTime = updatedayTime * 24 * 60 * 60 * 1000L;
                            long disUpdateTime = currentTimeMillis - minUpdateTime;
                            LogUtils.d("RiskManager", "更新时间disTime：" + disUpdateTime + ", betweenUpdateTime: " + betweenUpdateTime);

                            //最近更新时间未超过指定天数，开启检测
                            boolean updateTimeValid = disUpdateTime < betweenUpdateTime;
                            // Flag 1 only when that earliest recent update is younger than
                            // `updatedayTime` days; for example an earliest update 3 days ago with
                            // `updatedayTime` 5 reports flag 1, and one 6 days ago reports flag 0.
                            if (updateTimeValid) {
                                scheduleRetry(minUpdateTime, 0, 1);
                            } else {
                                scheduleRetry(minUpdateTime, 0, 0);
                            }

                        }

                    } else {
                        //不需要检测更新时间
                        scheduleRetry(minInstallTime, 0, 0);
                    }
                } else {
                    //安装列表为空，使用apk实际安装时间
                    PackageManager pm = context.getPackageManager();
                    // `firstInstallTime` comes from this app's own package; a lookup failure is
                    // only printed, so nothing is reported in that case.
                    try {
                        PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                        long firstInstallTime = packageInfo.firstInstallTime;
                        scheduleRetry(firstInstallTime, 0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns the one shared instance; its state starts empty until `init` is called.
     */
    public static RiskAdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Flag checks share one pattern: false for a white user, otherwise true only if the risk SDK's
     * code list contains this exact string.
     */
    public boolean isNoForceAccess() {
        return !whiteUser && riskCodes().contains("noForceAccess");
    }

    public boolean isNoInfoAd() {
        return !whiteUser && riskCodes().contains("noinfoad");
    }

    /**
     * Starts false, so every risk rule applies until `loadWhiteUser` gets a server answer; a
     * failed request leaves it unchanged.
     */
    private boolean whiteUser = false;

    /**
     * 获取单个产品当天达到激励视频上限
     */
    public boolean isOneProductDayVideoLimitReached() {
        // Daily reward-video limit; unlike most limit checks it can fall back to the locally
        // counted value when no server counts are loaded.
        if (riskItem() != null && riskItem().getAd() != null && riskItem().getAd().getOneProductDayLimit() != null) {
            RiskItemBean.OneProductDayLimit limit = riskItem().getAd().getOneProductDayLimit();
            String date = DateUtils.date2String(new Date(), DateUtils.yyyyMMdd.get());
            // The local count for today is the default, kept up to date by
            // `incrementDayRewardCount`.
            int todayCount = SPUtils.getInt(DAY_REWARD_COUNT_KEY + date, 0);
            // When server counts exist they replace the local value and are written back, so local
            // increments since the last load are overwritten by the server figure on the next
            // check.
            if (watchNum != null) {
                todayCount = watchNum.getOneProductDayVideo();
                SPUtils.putInt(DAY_REWARD_COUNT_KEY + date, todayCount);
            }
            LogUtils.d("risk_sdk", "今日激励视频展示数：" + todayCount);
            // A limit of 0 or below disables the rule; for example limit 20 with count 20 returns
            // true, with count 19 returns false, and limit 0 always returns false.
            return !whiteUser && todayCount >= limit.getOneProductDayVideo() && limit.getOneProductDayVideo() > 0;
        }
        return false;
    }

    /**
     * 获取平台终身插屏是否达到限制
     */
    public boolean isPlatformLifeInterstitialLimitReached() {
        // Lifetime counts come only from `watchNum`, so before any counts are loaded the count is
        // 0 and the check returns false for any positive limit.
        if (riskItem() != null && riskItem().getAd() != null && riskItem().getAd().getPlatformLifeLimit() != null) {
            RiskItemBean.PlatformLifeLimit limit = riskItem().getAd().getPlatformLifeLimit();
            int todayCount = 0;
            if (watchNum != null) {
                todayCount = watchNum.getPlatformLifeinterstitial();
            }
            LogUtils.d("risk_sdk", "全平台插屏终身展示数：" + todayCount);
            return !whiteUser && todayCount >= limit.getPlatformLifeinterstitial() && limit.getPlatformLifeinterstitial() > 0;
        }
        return false;
    }

    public boolean isAppInPageChangeAd() {
        return !whiteUser && riskCodes().contains("appInPageChangeAd");
    }

    public boolean isNoBanner() {
        return !whiteUser && riskCodes().contains("nobanner");
    }

    /**
     * Forwards the eCPM value to the risk SDK as its threshold; nothing is kept in this class.
     */
    public void setEcpm(double ecpm) {
        lormetix.sdk.AdTarget.AdShowInfo.RiskAdManager.setRiskThreshold(ecpm);
    }

    /**
     * Adds one to today's local reward-video count; the next day uses a new key, so the count
     * restarts at 0.
     */
    public void incrementDayRewardCount() {
        String date = DateUtils.date2String(new Date(), DateUtils.yyyyMMdd.get());
        int todayCount = SPUtils.getInt(DAY_REWARD_COUNT_KEY + date, 0);
        SPUtils.putInt(DAY_REWARD_COUNT_KEY + date, todayCount + 1);
    }

    /**
     * 获取平台终身信息流广告是否达到限制
     */
    public boolean isPlatformLifeInfoAdLimitReached() {
        if (riskItem() != null && riskItem().getAd() != null && riskItem().getAd().getPlatformLifeLimit() != null) {
            RiskItemBean.PlatformLifeLimit limit = riskItem().getAd().getPlatformLifeLimit();
            int todayCount = 0;
            if (watchNum != null) {
                todayCount = watchNum.getPlatformLifeinfoad();
            }
            LogUtils.d("risk_sdk", "全平台信息流终身展示数：" + todayCount);
            return !whiteUser && todayCount >= limit.getPlatformLifeinfoad() && limit.getPlatformLifeinfoad() > 0;
        }
        return false;
    }

    public boolean isNoDailyTask() {
        return !whiteUser && riskCodes().contains("noDailyTask");
    }

    public boolean isNoWithdraw() {
        return !whiteUser && riskCodes().contains("noWithdraw");
    }

    /**
     * 获取当前产品单日全屏展示是否达到限制
     */
    public boolean isOneProductDayFullVideoLimitReached() {
        if (riskItem() != null && riskItem().getAd() != null && riskItem().getAd().getOneProductDayLimit() != null) {
            RiskItemBean.OneProductDayLimit limit = riskItem().getAd().getOneProductDayLimit();
            String date = DateUtils.date2String(new Date(), DateUtils.yyyyMMdd.get());
            int todayCount = SPUtils.getInt(DAY_FULL_COUNT_KEY + date, 0);
            if (watchNum != null) {
                todayCount = watchNum.getOneProductDayFullVideo();
                SPUtils.putInt(DAY_FULL_COUNT_KEY + date, todayCount);
            }
            LogUtils.d("risk_sdk", "今日全屏视频展示数：" + todayCount);
            return !whiteUser && todayCount >= limit.getOneProductDayFullVideo() && limit.getOneProductDayFullVideo() > 0;
        }
        return false;
    }

    /**
     * 获取用户看视频的次数
     */
    public void loadVideoWatchNum() {
        // Fetches show counts from the server on the IO executor and replaces `watchNum` only on a
        // non-error response that parses to a non-null object; failures keep the previous counts.
        CommonObserver<ResultBean> requestCallback = new CommonObserver<ResultBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                // An error result is ignored, so a stale or cached `watchNum` stays in use.
                if (!bean.getError()) {
                    VideoWatchNumBean parsed = bean.getJavaBean(VideoWatchNumBean.class);
                    if (parsed != null) {
                        watchNum = parsed;
                        // Caching the JSON lets the next `init` restore these counts before the
                        // request completes.
                        TodaySpUtils.put(VIDEO_WATCH_NUM_KEY, GsonUtils.toJson(watchNum));
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }
        };
        // The request is started from an IO thread so callers such as `init` return without
        // waiting for the network.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.class)
                        .getPadVideoNum(HttpParams.onStart()), requestCallback);
            }
        });
    }

    public boolean isDisableScreenAd() {
        return !whiteUser && riskCodes().contains("disableScreenAd");
    }

    public boolean isForceAccess() {
        return !whiteUser && riskCodes().contains("forceAccess");

    }


    /**
     * 累加当日全屏展示次数
     */
    public void incrementDayFullCount() {
        // Same per-day local counting as `incrementDayRewardCount`, but feeding
        // `isOneProductDayFullVideoLimitReached`.
        String date = DateUtils.date2String(new Date(), DateUtils.yyyyMMdd.get());
        int todayCount = SPUtils.getInt(DAY_FULL_COUNT_KEY + date, 0);
        SPUtils.putInt(DAY_FULL_COUNT_KEY + date, todayCount + 1);
    }

    /**
     * 获取平台终身激励视频是否达到限制
     */
    public boolean isPlatformLifeVideoLimitReached() {
        if (riskItem() != null && riskItem().getAd() != null && riskItem().getAd().getPlatformLifeLimit() != null) {
            RiskItemBean.PlatformLifeLimit limit = riskItem().getAd().getPlatformLifeLimit();
            int todayCount = 0;
            if (watchNum != null) {
                todayCount = watchNum.getPlatformLifeVideo();
            }
            LogUtils.d("risk_sdk", "全平台激励视频终身展示数：" + todayCount);
            return !whiteUser && todayCount >= limit.getPlatformLifeVideo() && limit.getPlatformLifeVideo() > 0;
        }
        return false;
    }

    /**
     * 获取单个产品当天达到信息流广告上限
     */
    public boolean isOneProductDayInfoAdLimitReached() {
        // Daily and lifetime counts other than reward and full-screen video have no local
        // fallback: with `watchNum` null the count is 0.
        if (riskItem() != null && riskItem().getAd() != null && riskItem().getAd().getOneProductDayLimit() != null) {
            RiskItemBean.OneProductDayLimit limit = riskItem().getAd().getOneProductDayLimit();
            int todayCount = 0;
            if (watchNum != null) {
                todayCount = watchNum.getOneProductDayinfoad();
            }
            LogUtils.d("risk_sdk", "今日信息流展示数：" + todayCount);
            return !whiteUser && todayCount >= limit.getOneProductDayinfoad() && limit.getOneProductDayinfoad() > 0;
        }
        return false;
    }

    /**
     * 获取单个产品终身达到信息流广告上限
     */
    public boolean isOneProductLifeInfoAdLimitReached() {
        if (riskItem() != null && riskItem().getAd() != null && riskItem().getAd().getOneProductLifeLimit() != null) {
            RiskItemBean.OneProductLifeLimit limit = riskItem().getAd().getOneProductLifeLimit();
            int todayCount = 0;
            if (watchNum != null) {
                todayCount = watchNum.getOneProductLifeinfoad();
            }
            LogUtils.d("risk_sdk", "当前产品终身信息流展示数：" + todayCount);
            return !whiteUser && todayCount >= limit.getOneProductLifeinfoad() && limit.getOneProductLifeinfoad() > 0;
        }
        return false;
    }

    /**
     * 获取单个产品终身达到插屏广告上限
     */
    public boolean isOneProductLifeInterstitialLimitReached() {
        if (riskItem() != null && riskItem().getAd() != null && riskItem().getAd().getOneProductLifeLimit() != null) {
            RiskItemBean.OneProductLifeLimit limit = riskItem().getAd().getOneProductLifeLimit();
            int todayCount = 0;
            if (watchNum != null) {
                todayCount = watchNum.getOneProductLifeinterstitial();
            }
            LogUtils.d("risk_sdk", "当前产品终身插屏展示数：" + todayCount);
            return !whiteUser && todayCount >= limit.getOneProductLifeinterstitial() && limit.getOneProductLifeinterstitial() > 0;
        }
        return false;
    }

    public boolean isDisableDoubleScreenAd() {
        return !whiteUser && riskCodes().contains("disableDoubleScreenAd");
    }

    /**
     * 获取平台单日全屏视频是否达到限制
     */
    public boolean isPlatformDayFullVideoLimitReached() {
        if (riskItem() != null && riskItem().getAd() != null && riskItem().getAd().getPlatformDayLimit() != null) {
            RiskItemBean.PlatformDayLimit limit = riskItem().getAd().getPlatformDayLimit();
            int todayCount = 0;
            if (watchNum != null) {
                todayCount = watchNum.getPlatformDayFullVideo();
            }
            LogUtils.d("risk_sdk", "全平台全屏视频单日展示数：" + todayCount);
            return !whiteUser && todayCount >= limit.getPlatformDayFullVideo() && limit.getPlatformDayFullVideo() > 0;
        }
        return false;
    }

    public boolean isNoPunch() {
        return !whiteUser && riskCodes().contains("noPunch");
    }

    /**
     * `contains` compares whole strings, so "nointerstitial" here and "nointerstitialvideo" in
     * `isNoInterstitialVideo` are independent codes.
     */
    public boolean isNoInterstitial() {
        return !whiteUser && riskCodes().contains("nointerstitial");
    }

    /**
     * 获取当前产品当天插屏展示次数是否达到限制
     */
    public boolean isOneProductDayInterstitialLimitReached() {
        if (riskItem() != null && riskItem().getAd() != null && riskItem().getAd().getOneProductDayLimit() != null) {
            RiskItemBean.OneProductDayLimit limit = riskItem().getAd().getOneProductDayLimit();
            int todayCount = 0;
            if (watchNum != null) {
                todayCount = watchNum.getOneProductDayinterstitial();
            }
            LogUtils.d("risk_sdk", "今日插屏展示数：" + todayCount);
            return !whiteUser && todayCount >= limit.getOneProductDayinterstitial() && limit.getOneProductDayinterstitial() > 0;
        }
        return false;
    }

    public boolean isAppInOtherAd() {
        return !whiteUser && riskCodes().contains("appInOtherAd");

    }

    /**
     * Calls the risk SDK's log upload; `init` calls it once right after the SDK is initialised.
     */
    public void refreshRiskConfig() {
        lormetix.sdk.AdTarget.AdShowInfo.RiskAdManager.uploadRiskLog();
    }

    public void release() {
    }

    /**
     * 获取平台当天激励视频是否达到限制
     */
    public boolean isPlatformDayVideoLimitReached() {
        // Same comparison rule as the other limit checks: true only when the limit is positive and
        // the loaded count has reached it.
        if (riskItem() != null && riskItem().getAd() != null && riskItem().getAd().getPlatformDayLimit() != null) {
            RiskItemBean.PlatformDayLimit limit = riskItem().getAd().getPlatformDayLimit();
            int todayCount = 0;
            if (watchNum != null) {
                todayCount = watchNum.getPlatformDayVideo();
            }
            LogUtils.d("risk_sdk", "全平台激励视频单日展示数：" + todayCount);
            return !whiteUser && todayCount >= limit.getPlatformDayVideo() && limit.getPlatformDayVideo() > 0;
        }
        return false;
    }

    public boolean isNativeMistake() {
        return !whiteUser && riskCodes().contains("nativeMistake");
    }

    public boolean isOneProductLifeVideoLimitReached() {
        if (riskItem() != null && riskItem().getAd() != null && riskItem().getAd().getOneProductLifeLimit() != null) {
            RiskItemBean.OneProductLifeLimit limit = riskItem().getAd().getOneProductLifeLimit();
            int todayCount = 0;
            if (watchNum != null) {
                todayCount = watchNum.getOneProductLifeVideo();
            }
            LogUtils.d("risk_sdk", "当前产品终身激励视频展示数：" + todayCount);
            return !whiteUser && todayCount >= limit.getOneProductLifeVideo() && limit.getOneProductLifeVideo() > 0;
        }
        return false;
    }

    public boolean isAppOutTimer() {
        return !whiteUser && riskCodes().contains("appOutTimer");

    }

    /**
     * 获取平台当天banner广告是否达到限制
     */
    public boolean isPlatformDayBannerLimitReached() {
        if (riskItem() != null && riskItem().getAd() != null && riskItem().getAd().getPlatformDayLimit() != null) {
            RiskItemBean.PlatformDayLimit limit = riskItem().getAd().getPlatformDayLimit();
            int todayCount = 0;
            if (watchNum != null) {
                todayCount = watchNum.getPlatformDaybanner();
            }
            LogUtils.d("risk_sdk", "全平台Banner单日展示数：" + todayCount);
            return !whiteUser && todayCount >= limit.getPlatformDaybanner() && limit.getPlatformDaybanner() > 0;
        }
        return false;
    }

    public boolean isAppInTimerAd() {
        return !whiteUser && riskCodes().contains("appInTimerAd");

    }

    public boolean isAppOutTimerAd() {
        return !whiteUser && riskCodes().contains("appOutTimerAd");

    }

    /**
     * 获取单个产品当天banner广告是否达到限制
     */
    public boolean isOneProductDayBannerLimitReached() {
        if (riskItem() != null && riskItem().getAd() != null && riskItem().getAd().getOneProductDayLimit() != null) {
            RiskItemBean.OneProductDayLimit limit = riskItem().getAd().getOneProductDayLimit();
            int todayCount = 0;
            if (watchNum != null) {
                todayCount = watchNum.getOneProductDaybanner();
            }
            LogUtils.d("risk_sdk", "今日Banner展示数：" + todayCount);
            return !whiteUser && todayCount >= limit.getOneProductDaybanner() && limit.getOneProductDaybanner() > 0;
        }
        return false;
    }

    /**
     * 获取平台当天信息流广告是否达到限制
     */
    public boolean isPlatformDayInfoAdLimitReached() {
        if (riskItem() != null && riskItem().getAd() != null && riskItem().getAd().getPlatformDayLimit() != null) {
            RiskItemBean.PlatformDayLimit limit = riskItem().getAd().getPlatformDayLimit();
            int todayCount = 0;
            if (watchNum != null) {
                todayCount = watchNum.getPlatformDayinfoad();
            }
            LogUtils.d("risk_sdk", "全平台信息流单日展示数：" + todayCount);
            return !whiteUser && todayCount >= limit.getPlatformDayinfoad() && limit.getPlatformDayinfoad() > 0;
        }
        return false;
    }

    /**
     * 获取平台终身banner广告是否达到限制
     */
    public boolean isPlatformLifeBannerLimitReached() {
        if (riskItem() != null && riskItem().getAd() != null && riskItem().getAd().getPlatformLifeLimit() != null) {
            RiskItemBean.PlatformLifeLimit limit = riskItem().getAd().getPlatformLifeLimit();
            int todayCount = 0;
            if (watchNum != null) {
                todayCount = watchNum.getPlatformLifebanner();
            }
            LogUtils.d("risk_sdk", "全平台Banner终身展示数：" + todayCount);
            return !whiteUser && todayCount >= limit.getPlatformLifebanner() && limit.getPlatformLifebanner() > 0;
        }
        return false;
    }

    /**
     * 获取当前产品终身banner广告是否达到限制
     */
    public boolean isOneProductLifeBannerLimitReached() {
        if (riskItem() != null && riskItem().getAd() != null && riskItem().getAd().getOneProductLifeLimit() != null) {
            RiskItemBean.OneProductLifeLimit limit = riskItem().getAd().getOneProductLifeLimit();
            int todayCount = 0;
            if (watchNum != null) {
                todayCount = watchNum.getOneProductLifebanner();
            }
            LogUtils.d("risk_sdk", "当前产品终身Banner展示数：" + todayCount);
            return !whiteUser && todayCount >= limit.getOneProductLifebanner() && limit.getOneProductLifebanner() > 0;
        }
        return false;
    }

    public void scheduleRetry(long minInstallTime, long delay, int checkNoInstallTime) {
        // Counting happens before any work, so at most five calls run before the sixth call resets
        // the counter to 0 and returns without scheduling; because it is shared, failed retries
        // and fresh scans draw on the same budget.
        retryCount += 1;
        if (retryCount > 5) {
            retryCount = 0;
            return;
        }
        // The first attempt runs with delay 0 and each retry after a failed report waits 3000 ms;
        // only `onComplete` does anything.
        RxTimerUtils.get().timer(delay, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
            }

            @Override
            public void onComplete() {
                // The earliest install (or update) time goes to the risk SDK's event record; a
                // failed write schedules the report again through the same counter.
                try {
                    // The report is one string of install or update time, the flag chosen by
                    // `checkInstallRisk`, and the current time in milliseconds.
                    lormetix.sdk.AdTarget.AdShowInfo.RiskAdManager.reportRiskEvent("installTime:" + minInstallTime
                            + ",checkNoInstallTime:" + checkNoInstallTime
                            + ",reportTime:" + System.currentTimeMillis());
                } catch (Exception e) {
                    //失败后延迟重试
                    scheduleRetry(minInstallTime, 3000, checkNoInstallTime);
                }
            }
        });
    }


    public void startAppMonitor(Context context) {
        // Runs the install scan on the IO executor with the window values from the current rule's
        // `getArg1()`.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                try {
                    // If `riskItem()` or `getArg1()` is null the call throws inside this try and
                    // is swallowed, so no scan or report happens.
                    checkInstallRisk(context, riskItem().getArg1().getInstalldayMonth(),
                            riskItem().getArg1().getInstalldayTime(),
                            riskItem().getArg1().getUpdatedayMonth(),
                            riskItem().getArg1().getUpdatedayTime());
                } catch (Exception e) {

                }
            }
        });
    }


    public void resetRiskState() {
        // Delegates straight to the risk SDK's first-launch reset; no state in this class changes.
        lormetix.sdk.AdTarget.AdShowInfo.RiskAdManager.resetOnFirstLaunch();
    }

    /**
     * 获取平台单日插屏式视频是否达到限制
     */
    public boolean isPlatformDayInterstitialLimitReached() {
        if (riskItem() != null && riskItem().getAd() != null && riskItem().getAd().getPlatformDayLimit() != null) {
            RiskItemBean.PlatformDayLimit limit = riskItem().getAd().getPlatformDayLimit();
            int todayCount = 0;
            if (watchNum != null) {
                todayCount = watchNum.getPlatformDayinterstitial();
            }
            LogUtils.d("risk_sdk", "全平台插屏视频单日展示数：" + todayCount);
            return !whiteUser && todayCount >= limit.getPlatformDayinterstitial() && limit.getPlatformDayinterstitial() > 0;
        }
        return false;
    }

    public boolean isOneProductDayEcpmReached() {
        // eCPM checks test the limit with != 0 rather than > 0, so a negative limit still applies
        // and any loaded value at or above it returns true.
        if (riskItem() != null && riskItem().getAd() != null && riskItem().getAd().getEcpmLimit() != null) {
            RiskItemBean.EcpmLimit ecpmLimit = riskItem().getAd().getEcpmLimit();
            int result = 0;
            if (watchNum != null) {
                if (ecpmLimit.getOneProductDayEcpm() != 0 && watchNum.getOneProductDayEcpm() >= ecpmLimit.getOneProductDayEcpm()) {
                    LogUtils.d("risk_sdk", "单产品单日ecpm达到上限：" + watchNum.getOneProductDayEcpm());
                    result = 1;
                }
            }
            return !whiteUser && result != 0;
        }
        return false;
    }

    /**
     * 获取平台终身全屏视频是否达到限制
     */
    public boolean isPlatformLifeFullVideoLimitReached() {
        if (riskItem() != null && riskItem().getAd() != null && riskItem().getAd().getPlatformLifeLimit() != null) {
            RiskItemBean.PlatformLifeLimit limit = riskItem().getAd().getPlatformLifeLimit();
            int todayCount = 0;
            if (watchNum != null) {
                todayCount = watchNum.getPlatformLifeFullVideo();
            }
            LogUtils.d("risk_sdk", "全平台全屏视频终身展示数：" + todayCount);
            return !whiteUser && todayCount >= limit.getPlatformLifeFullVideo() && limit.getPlatformLifeFullVideo() > 0;
        }
        return false;
    }

    /**
     * Generic form of the named flag checks for codes that have no dedicated method.
     */
    public boolean hasFlag(String flag) {
        return !whiteUser && riskCodes().contains(flag);
    }

    public boolean isAdGuideClick() {
        return !whiteUser && riskCodes().contains("adGuideClick");
    }

    public boolean isNoAchieveTask() {
        return !whiteUser && riskCodes().contains("noAchieveTask");
    }

    public boolean isNoSign() {
        return !whiteUser && riskCodes().contains("noSign");
    }

    public boolean isOneProductLifeEcpmReached() {
        if (riskItem() != null && riskItem().getAd() != null && riskItem().getAd().getEcpmLimit() != null) {
            RiskItemBean.EcpmLimit ecpmLimit = riskItem().getAd().getEcpmLimit();
            int result = 0;
            if (watchNum != null) {
                if (ecpmLimit.getOneProductLifeEcpm() != 0 && watchNum.getOneProductLifeEcpm() >= ecpmLimit.getOneProductLifeEcpm()) {
                    LogUtils.d("risk_sdk", "单产品终身ecpm达到上限：" + watchNum.getOneProductLifeEcpm());
                    result = 1;
                }
            }
            return !whiteUser && result != 0;
        }
        return false;
    }

    /**
     * Returns the raw flag, which is false until the white-user request has succeeded.
     */
    public boolean isWhiteUser() {
        return whiteUser;
    }

    public boolean isNoNewerTask() {
        return !whiteUser && riskCodes().contains("noNewerTask");
    }

    public boolean isPlatformLifeEcpmReached() {
        if (riskItem() != null && riskItem().getAd() != null && riskItem().getAd().getEcpmLimit() != null) {
            RiskItemBean.EcpmLimit ecpmLimit = riskItem().getAd().getEcpmLimit();
            int result = 0;
            if (watchNum != null) {
                if (ecpmLimit.getPlatformLifeEcpm() != 0 && watchNum.getPlatformLifeEcpm() >= ecpmLimit.getPlatformLifeEcpm()) {
                    LogUtils.d("risk_sdk", "全平台终身ecpm达到上限：" + watchNum.getPlatformLifeEcpm());
                    result = 1;
                }
            }
            return !whiteUser && result != 0;
        }
        return false;
    }

    /**
     * Private so the holder's instance is the only one.
     */
    private RiskAdManager() {
    }

    public boolean isNoFullVideo() {
        return !whiteUser && riskCodes().contains("nofullvideo");
    }

    public void init(Application application) {
        // The runtime library is started only in the main process, while the SDK itself is
        // initialised in every process that calls this.
        if (ContextUtils.isMainProcess(application)) {
            lormetix.sdk.AdTarget.AdShowInfo.RiskAdManager.initRtLib();
        }
        lormetix.sdk.AdTarget.AdShowInfo.RiskAdManager.init(application, ContentConfig.mBaseFinalBean.szlm_api_key);
        // Cached counts are restored before the network requests start, so limit checks have
        // values as soon as `init` returns; an empty string leaves `watchNum` null.
        String videoNums = TodaySpUtils.getString(VIDEO_WATCH_NUM_KEY, "");
        if (!TextUtils.isEmpty(videoNums)) {
            watchNum = GsonUtils.fromJson(videoNums, VideoWatchNumBean.class);
        }
        // The three remaining calls only start background work, so their results arrive later and
        // in no fixed order.
        refreshRiskConfig();
        loadVideoWatchNum();
        loadWhiteUser();
        startAppMonitor(application);
    }

    /**
     * Fetches white-user status on the IO executor; once set true, every flag and limit check
     * returns false.
     */
    private void loadWhiteUser() {
        CommonObserver<ResultBean> requestCallback = new CommonObserver<ResultBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    WhiteInfo whiteInfoBean = bean.getJavaBean(WhiteInfo.class);
                    if (whiteInfoBean != null) {
                        // Only a value of exactly 1 marks a white user; any other value in a
                        // successful response clears the flag.
                        whiteUser = whiteInfoBean.getWhiteInfo() == 1;
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.class)
                        .getWhiteUserInfo(HttpParams.onStart()), requestCallback);
            }
        });
    }

    public boolean isPlatformDayEcpmReached() {
        if (riskItem() != null && riskItem().getAd() != null && riskItem().getAd().getEcpmLimit() != null) {
            RiskItemBean.EcpmLimit ecpmLimit = riskItem().getAd().getEcpmLimit();
            int result = 0;
            if (watchNum != null) {
                if (ecpmLimit.getPlatformDayEcpm() != 0 && watchNum.getPlatformDayEcpm() >= ecpmLimit.getPlatformDayEcpm()) {
                    LogUtils.d("risk_sdk", "全平台单日ecpm达到上限：" + watchNum.getPlatformDayEcpm());
                    result = 1;
                }
            }
            return !whiteUser && result != 0;
        }
        return false;
    }

    /**
     * 获取当前产品终身全屏视频是否达到限制
     */
    public boolean isOneProductLifeFullVideoLimitReached() {
        if (riskItem() != null && riskItem().getAd() != null && riskItem().getAd().getOneProductLifeLimit() != null) {
            RiskItemBean.OneProductLifeLimit limit = riskItem().getAd().getOneProductLifeLimit();
            int todayCount = 0;
            if (watchNum != null) {
                todayCount = watchNum.getOneProductLifeFullVideo();
            }
            LogUtils.d("risk_sdk", "当前产品终身全屏视频展示数：" + todayCount);
            return !whiteUser && todayCount >= limit.getOneProductLifeFullVideo() && limit.getOneProductLifeFullVideo() > 0;
        }
        return false;
    }

    /**
     * 当任择一个"Ecpm"字段数值达到上限时
     */
    public boolean isAnyEcpmReached() {
        // True when any one of the four eCPM totals has reached its non-zero limit, checked in
        // order: product day, product lifetime, platform day, platform lifetime.
        if (riskItem() != null && riskItem().getAd() != null && riskItem().getAd().getEcpmLimit() != null) {
            RiskItemBean.EcpmLimit ecpmLimit = riskItem().getAd().getEcpmLimit();
            int result = 0;
            if (watchNum == null) {
                result = 0;
            } else {
                //单产品单日
                if (ecpmLimit.getOneProductDayEcpm() != 0 && watchNum.getOneProductDayEcpm() >= ecpmLimit.getOneProductDayEcpm()) {
                    LogUtils.d("risk_sdk", "单产品单日ecpm达到上限：" + watchNum.getOneProductDayEcpm());
                    result = 1;
                } else if (ecpmLimit.getOneProductLifeEcpm() != 0 && watchNum.getOneProductLifeEcpm() >= ecpmLimit.getOneProductLifeEcpm()) {
                    LogUtils.d("risk_sdk", "单产品终身ecpm达到上限：" + watchNum.getOneProductLifeEcpm());
                    result = 1;
                } else if (ecpmLimit.getPlatformDayEcpm() != 0 && watchNum.getPlatformDayEcpm() >= ecpmLimit.getPlatformDayEcpm()) {
                    LogUtils.d("risk_sdk", "全平台单日ecpm达到上限：" + watchNum.getPlatformDayEcpm());
                    result = 1;
                } else if (ecpmLimit.getPlatformLifeEcpm() != 0 && watchNum.getPlatformLifeEcpm() >= ecpmLimit.getPlatformLifeEcpm()) {
                    LogUtils.d("risk_sdk", "全平台终身ecpm达到上限：" + watchNum.getPlatformLifeEcpm());
                    result = 1;
                }
            }
            return !whiteUser && result != 0;
        }

        return false;
    }

    public boolean isNoInterstitialVideo() {
        // Same exact-match rule as the other flag checks, with its own code string.
        return !whiteUser && riskCodes().contains("nointerstitialvideo");
    }
}
