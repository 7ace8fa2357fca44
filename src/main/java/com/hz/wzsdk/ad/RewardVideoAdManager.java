/*
 * Gates and drives one shared rewarded full-screen ad. A request first passes a fixed chain of
 * blacklist and risk checks; each check that trips shows a tips dialog, reports an AdError2 to the
 * caller and returns. Only a request that passes all of them stores its placement, scene and
 * caller and loads or shows through a FullScreenAdWrapper. The manager registers itself as the
 * wrapper's NativeAdController, so wrapper events land in its overridden methods, which log,
 * update app status and risk counters, and forward to the stored caller. The flags loadRequested,
 * pendingShow and closed are shared by all these paths.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.nativead.NativeAdController;
import com.hz.ad.sdk.rewardvideo.RewardVideoController;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.Logger2;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.CustomerValueManager;
import com.hz.wzsdk.core.bll.DomainResolver;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;

import app.ads.mediation.wrapper.FullScreenAdWrapper;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class RewardVideoAdManager implements NativeAdController {
    /**
     * Eager singleton, so all fields below are shared by every caller. An accepted request
     * replaces the callback, placementId and codeId left by the previous one.
     */
    private static RewardVideoAdManager instance = new RewardVideoAdManager();
    /**
     * Caller of the latest accepted request. Every handler forwards to it only when it is
     * non-null.
     */
    private NativeAdController callback;
    /**
     * get() may return null once the Activity is gone, and that null is passed on to the wrapper
     * and the dialogs unchanged.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Created lazily by loadAd, or replaced by preload on an IO thread.
     */
    private FullScreenAdWrapper adWrapper;
    /**
     * Set by the first close handled for a shown ad and cleared in onAdShow, so close handling
     * runs once per shown ad.
     */
    private boolean closed;
    private String placementId;
    /**
     * Holds the scene id of the last accepted request, not a placement. It is passed to the
     * default ad and to setPlacementId, and compared with the inner-timer and page-switch
     * locations.
     */
    private String codeId;
    /**
     * Counts default-ad load failures that happen outside a background load. Nothing in this class
     * resets it.
     */
    private int failCount;
    /**
     * True while a background load (from preload or the reload after a show) is outstanding. It is
     * cleared when that load succeeds, or when it fails with no show pending.
     */
    private boolean loadRequested;
    /**
     * True from an accepted request until an ad starts showing or the fallback failure path gives
     * up.
     */
    private boolean pendingShow = false;


    private RewardVideoAdManager() {

    }

    public static RewardVideoAdManager getInstance() {
        return instance;
    }

    /**
     * If no wrapper exists, one is created for this placement and scene, registered and loaded. A
     * loaded and ready wrapper shows at once. Otherwise it only reloads, and the show depends on
     * the wrapper's later events.
     */
    private void loadAd(Activity activity, String scenceId) {
        activityRef = new WeakReference<>(activity);
        if (adWrapper == null) {
            adWrapper = new FullScreenAdWrapper(activityRef.get(), placementId, scenceId, 0);
            adWrapper.setNativeController(this);
            adWrapper.load();
        } else if (adWrapper.isLoaded() && adWrapper.isReady()) {
            adWrapper.showWithPlacement(activityRef.get(), scenceId);
        } else {
            adWrapper.load();
        }
    }

    /**
     * Only shows when isAd is true, which both callers in this class pass.
     */
    private void showBanDialog(Activity activity, int meessageId, int reason, String mSourceTitle, boolean isAd) {
        if (isAd)
            DialogManager.getInstance().showRiskTips(activity, meessageId, reason, null, BlackManager.BanTypeModule.FORBID_AD_SHOW.getCode(), mSourceTitle);
    }

    /**
     * Same dialog as showBanDialog, but tagged with the video-ban module code instead of the
     * ad-show code.
     */
    private void showAdDialog(Activity activity, int meessageId, int reason, String mSourceTitle) {
        DialogManager.getInstance().showRiskTips(activity, meessageId, reason, null, BlackManager.BanTypeModule.FORBID_AD_VIDEO.getCode(), mSourceTitle);
    }

    /**
     * The checks run in a fixed order and the first one that trips wins. For example, a device
     * that is both ad-blacklisted and over its daily limit sees only the blacklist dialog and
     * error.
     */
    public void requestRewardVideo(Activity activity, String placementId, String scenceId, NativeAdController callback) {
        activityRef = new WeakReference<>(activity);
        // An empty placement returns before any dialog is shown, and leaves the stored fields
        // untouched.
        if (TextUtils.isEmpty(placementId)) {
            if (callback != null) {
                callback.setEventListener(new AdError2("0000", "激励视频广告点ID为空", "", ""));
            }
            return;
        }

        if (QuickManager.INSTANCE.banAd == 1) {
            Logger2.debug2("黑名单禁止展示广告");
            showBanDialog(activityRef.get(), 1, 1, "暂无可用广告", true);
            if (callback != null) {
                callback.setEventListener(new AdError2("0000", "黑名单禁止展示广告", "", ""));
            }
            return;
        }

        if (QuickManager.INSTANCE.banVideo == 1) {
            Logger2.debug2("黑名单禁止展示激励视频广告");
            showAdDialog(activityRef.get(), 1, 1, "暂无可用激励视频广告");
            if (callback != null) {
                callback.setEventListener(new AdError2("0000", "黑名单禁止展示广告", "", ""));
            }
            return;
        }

        if (RiskManager.getInstance().isAppInOtherAd()) {
            showBanDialog(activityRef.get(), 2, 1, "设备暂时无法观看广告", true);
            if (callback != null) {
                callback.setEventListener(new AdError2("0000", "风控不允许展示", "", ""));
            }
            return;
        }

        if (RiskManager.getInstance().isNoInterstitialVideo()) {
            showAdDialog(activityRef.get(), 2, 1, "设备暂时无法观看广告");
            if (callback != null) {
                callback.setEventListener(new AdError2("0000", "风控不允许展示", "", ""));
            }
            return;
        }

        // The count limits (daily, then lifetime, per product then platform-wide) are checked
        // before the ecpm caps.
        if (RiskManager.getInstance().checkOneProductDayReward()) {
            Logger2.log("RewardVideo", "激励视频已达日限");
            showAdDialog(activityRef.get(), 4, 2, "今日广告已达上限，请明日再来");
            if (callback != null) {
                callback.setEventListener(new AdError2("0000", "激励视频已达日限", "", ""));
            }
            return;
        }

        if (RiskManager.getInstance().checkOneProductLifeVideo()) {
            Logger2.log("RewardVideo", "激励视频已达终身上限");
            showAdDialog(activityRef.get(), 2, 2, "广告已达上限");
            if (callback != null) {
                callback.setEventListener(new AdError2("0000", "激励视频已达终身上限", "", ""));
            }
            return;
        }

        if (RiskManager.getInstance().checkPlatformDayVideo()) {
            Logger2.log("RewardVideo", "激励视频已达全平台单日上限");
            showAdDialog(activityRef.get(), 4, 1, "今日广告已达上限，请明日再来");
            if (callback != null) {
                callback.setEventListener(new AdError2("0000", "激励视频已达全平台单日上限", "", ""));
            }
            return;
        }

        if (RiskManager.getInstance().checkPlatformLifeVideo()) {
            Logger2.log("RewardVideo", "激励视频已达全平台终身上限");
            showAdDialog(activityRef.get(), 2, 1, "广告已达上限");
            if (callback != null) {
                callback.setEventListener(new AdError2("0000", "激励视频已达全平台终身上限", "", ""));
            }
            return;
        }

        if (RiskManager.getInstance().checkOneProductDayEcpm()) {
            Logger2.log("RewardVideo", "单日单产品ecpm达到上限");
            showAdDialog(activityRef.get(), 4, 2, "今日广告已达上限，请明日再来");
            if (callback != null) {
                callback.setEventListener(new AdError2("0000", "单日单产品ecpm达到上限", "", ""));
            }
            return;
        }

        if (RiskManager.getInstance().checkPlatformDayEcpm()) {
            Logger2.log("RewardVideo", "单日全平台ecpm达到上限");
            showAdDialog(activityRef.get(), 4, 1, "今日广告已达上限，请明日再来");
            if (callback != null) {
                callback.setEventListener(new AdError2("0000", "单日全平台ecpm达到上限", "", ""));
            }
            return;
        }

        if (RiskManager.getInstance().checkOneProductLifeEcpm()) {
            Logger2.log("RewardVideo", "单产品终身ecpm达到上限");
            showAdDialog(activityRef.get(), 2, 2, "广告已达上限");
            if (callback != null) {
                callback.setEventListener(new AdError2("0000", "单产品终身ecpm达到上限", "", ""));
            }
            return;
        }

        if (RiskManager.getInstance().checkPlatformLifeEcpm()) {
            Logger2.log("RewardVideo", "全平台终身ecpm达到上限");
            showAdDialog(activityRef.get(), 2, 1, "广告已达上限");
            if (callback != null) {
                callback.setEventListener(new AdError2("0000", "全平台终身ecpm达到上限", "", ""));
            }
            return;
        }

        // These fields are set only after every check passes, so a rejected request leaves the
        // previous caller registered.
        this.placementId = placementId;
        this.codeId = scenceId;
        this.callback = callback;
        // Set before loading so that a failure reported during this load takes the fallback path
        // in setEventListener.
        this.pendingShow = true;
        loadAd(activityRef.get(), scenceId);
        DomainResolver.getInstance().checkDomains(null);
    }

    // 统一展示
    public void showRewardVideo(Activity activity, String appInnerType, NativeAdController callback) {
        // The configured reward id is used as the placement, and appInnerType becomes the scene
        // id.
        String placeId = AdConfig.mAdConfigBean.getRewardID();
        requestRewardVideo(activity, placeId, appInnerType, callback);
    }

    /**
     * The wrapper calls this because this manager is registered as its controller. With no show
     * pending, as after a failed preload, only the background load flag is cleared and the caller
     * is not told.
     */
    @Override
    public void setEventListener(AdError2 error) {
        if (pendingShow) {
            // Falls back to FullVideoAd's default ad for the same scene, with an adapter that maps
            // each of its events onto this manager's own handlers.
            FullVideoAd.getInstance().showDefaultAd(activityRef.get(), codeId, new RewardVideoController() {
                @Override
                public void onVideoReady() {
                    // Both the ready and started events route into setTimeout(0L), which forwards
                    // to the caller's setTimeout.
                    RewardVideoAdManager.this.setTimeout(0L);
                }

                @Override
                public void onVideoStarted() {
                    RewardVideoAdManager.this.setTimeout(0L);
                }

                @Override
                public void onVideoShow() {

                }

                @Override
                public void onAdShown(AdInfo adInfo) {
                    RewardVideoAdManager.this.onAdShow(adInfo);
                }

                @Override
                public void setTimeout(long timeout) {

                }


                @Override
                public void onAdError() {
                    // Routes to onAdLoaded, which forwards the caller's onAdLoaded.
                    RewardVideoAdManager.this.onAdLoaded();
                }

                @Override
                public void onVideoCompleted() {

                }

                @Override
                public void setRewardEventListener(AdError2 error) {
                    // Show failures go through onAdError, which resets the app status to IDLE.
                    RewardVideoAdManager.this.onAdError(error);
                }

                @Override
                public void onVideoClosed() {
                    RewardVideoAdManager.this.setDelay(0L); // the close handler (onRewardVideoClosed)
                }

                @Override
                public void setEventListener(AdError2 error) {
                    // Only failures outside a background load count toward the dialog threshold.
                    if (!loadRequested) {
                        failCount++;
                    }

                    // For the inner-timer and page-switch scenes no toast or dialog appears, but
                    // the stat and the caller are still notified. This relies on both location
                    // getters returning non-null values.
                    if (ContentConfig.mBaseFinalBean.getHzAdLocation().getApp_inner_timer().equals(codeId) || ContentConfig.mBaseFinalBean.getHzAdLocation().getPage_switch().equals(codeId)) {

                    } else {
                        if (!loadRequested) {
                            // Failures 1 through 9 give a toast. On the 10th failure failCount
                            // becomes 10, so that failure and every later one show the dialog
                            // instead.
                            if (failCount < 10) {
                                ToastUtils.toast("暂无可用广告，请稍候再试");
                            } else {
                                showAdDialog(activityRef.get(), 3, 2, "暂无可用广告");
                            }
                        } else if (loadRequested && pendingShow) {
                            // A background load failing while a show is pending gives a single
                            // toast and drops the pending show.
                            ToastUtils.toast("暂无可用广告，请稍候再试");
                            pendingShow = false;
                        }
                    }
                    // Runs on every failure path, whatever the scene or flags.
                    DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.INSPIRE_AD_FAIL.key, "");
                    Logger2.log("激励视频", "加载失败[onRewardVideoLoadFailed]:" + error.getErrorMsg());
                    if (callback != null) {
                        callback.setEventListener(error);
                    }
                }

                @Override
                public void setDelay(long delay) {
                    // Goes through the manager's close handler, so the closed guard applies here
                    // too.
                    RewardVideoAdManager.this.setDelay(delay);
                }
            });
            FullVideoAd.getInstance().setLocked(true);
        } else {
            loadRequested = false;
        }
    }

    @Override
    public void setTimeout(long timeout) {
        // Logged as the reward grant. The timeout value reaches the caller unchanged.
        Logger2.log("激励视频", "广告奖励发放[onReward]");
        if (callback != null) {
            callback.setTimeout(timeout);
        }
    }

    @Override
    public void onVideoError() {
        Logger2.log("激励视频", "视频播放错误[onRewardVideoPlayError]");
        // Resets the status to IDLE before forwarding, so the app is no longer marked as playing a
        // reward video.
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        if (callback != null) {
            callback.onVideoError();
        }
    }

    @Override
    public void onAdClosed() {
        Logger2.log("激励视频", "视频结束播放[onRewardVideoPlayComplete]");
        if (callback != null) {
            callback.onAdClosed();
        }
    }

    @Override
    public void onAdFailed() {
        // Logged as a successful load. For a foreground request, codeId is handed to the wrapper.
        // For a finished background load, the flag is cleared so a later preload or reload can
        // start.
        Logger2.log("激励视频", "加载成功[onRewardVideoLoaded]");
        if (callback != null) {
            callback.onAdFailed();
        }

        if (!loadRequested) {
            adWrapper.setPlacementId(codeId);
        } else {
            loadRequested = false;
        }
    }

    @Override
    public void setDelay(long delay) {
        // Later calls do nothing until onAdShow clears the flag, so fetchVideoWatchNum(1) runs
        // once per shown ad.
        if (closed) return;
        closed = true;
        Logger2.log("激励视频", "广告被关闭[onRewardVideoClosed]");
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        // Records the close time as the last popup time.
        CustomerValueManager.lastPopupTime = System.currentTimeMillis();
        if (callback != null) {
            callback.setDelay(delay);
        }
        RiskManager.getInstance().fetchVideoWatchNum(1);
    }

    @Override
    public void onAdLoaded() {
        Logger2.log("激励视频", "广告被点击[onRewardVideoClicked]");
        if (callback != null) {
            callback.onAdLoaded();
        }
    }

    @Override
    public void onAdError(AdError2 error) {
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        Logger2.log("激励视频", "激励视频展示失败[onRewardVideoShowFailed]" + "   msg:" + error.getErrorMsg());
        if (callback != null) {
            callback.onAdError(error);
        }
    }

    @Override
    public void onAdShow(AdInfo adInfo) {
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.REWARD_VIDEO);
        Logger2.log("激励视频", "视频开始播放[onRewardVideoShown]");
        // The risk updates run on an IO thread. If getEcpm is not numeric, parseDouble throws
        // there, and again at the reportEcpm call on this thread.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                RiskManager.getInstance().setRiskThreshold(Double.parseDouble(adInfo.getEcpm()));
                RiskManager.getInstance().refreshRiskState();
                RiskManager.getInstance().incrementDayRewardCount();
            }
        });

        reportEcpm(Double.parseDouble(adInfo.getEcpm()));

        if (callback != null) {
            callback.onAdShow(adInfo);
        }

        // Re-arms close handling and ends the pending show. Then exactly one background reload
        // starts, unless one is already outstanding.
        this.closed = false;
        pendingShow = false;
        if (loadRequested) return;
        loadRequested = true;
        adWrapper.load();
    }

    /**
     * Skipped while a background load is outstanding, though activityRef is still updated.
     * Otherwise it builds a new scene-less wrapper on an IO thread, replacing any existing one.
     */
    public void preload(Activity activity, String placementId) {
        activityRef = new WeakReference<>(activity);
        if (loadRequested) return;
        this.placementId = placementId;
        loadRequested = true;
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                adWrapper = new FullScreenAdWrapper(activityRef.get(), RewardVideoAdManager.this.placementId);
                adWrapper.setNativeController(RewardVideoAdManager.this);
                adWrapper.load();
            }
        });
    }

    /**
     * Posts the ecpm with isEcpm set to 2 on a worker thread. For example, ecpm 12.5 sends
     * {ecpm=12.5, isEcpm=2}. A result whose getError() is false stores today's date, in yyyy-MM-dd
     * form, under lookDate.
     */
    private void reportEcpm(double ecpm) {
        CommonObserver<ResultBean> call = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (result.getError() == false) {
                    SPUtils.put("lookDate", DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd"));
                }
            }

            // onFail and onSubscribe only delegate to the base observer, so a failed report
            // changes no stored state.
            @Override
            public void onFail(String message) {
                super.onFail(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };

        TaskExecutor.getInstance().runOnWorker(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("ecpm", ecpm);
                map.put("isEcpm", 2);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class).checkKankan(HttpParamsUtils.buildParams(map)), call);
            }
        });
    }

    /**
     * Returns null until loadAd or the preload task has created a wrapper.
     */
    public AdInfo getAdInfo() {
        if (adWrapper != null) {
            return adWrapper.getAdInfo();
        }
        return null;
    }

}
