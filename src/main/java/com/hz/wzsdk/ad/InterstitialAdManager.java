/*
 * Loads and shows interstitial ads through one shared MediaAdDelegate, acting as its
 * SplashController listener and relaying each event to the caller's SplashController. loadAd first
 * runs a fixed chain of risk, blacklist and count or eCPM cap checks. The first check that trips
 * reports onLoadFailed and may raise a tip dialog. When every check passes, the old delegate is
 * destroyed and a new one loads, and onAdLoaded shows it on the remembered activity unless
 * skipShow is set. After each show the same delegate loads again with skipShow set so a next ad is
 * ready, and preload fills it the same way ahead of time.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.splash.SplashController;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.Logger2;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;

import java.lang.ref.WeakReference;

import app.ads.mediation.wrapper.MediaAdDelegate;

public class InterstitialAdManager implements SplashController {
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static InterstitialAdManager instance = new InterstitialAdManager();
    /**
     * Only one delegate is held at a time; loadAd destroys the previous one before replacing it.
     */
    private MediaAdDelegate interstitialAd;
    /**
     * Held weakly so a pending ad does not keep a closed activity alive; onAdLoaded checks it
     * before showing.
     */
    private WeakReference<Activity> activityRef;

    /**
     * The listener from the last loadAd call that passed every check; all delegate events are
     * forwarded to it, including those from preloads and reloads.
     */
    private SplashController callback;

    public static InterstitialAdManager getInstance() {
        return instance;
    }

    private InterstitialAdManager() {
    }

    /**
     * Shows the tip only for the MOREINTERSTITIAL location and only when forbidAd is true; a null
     * adLocation never equals it, so no dialog appears.
     */
    private void showForbidAdDialog(Activity activity, int code, int type, String message, boolean forbidAd, String adLocation) {
        if (ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREINTERSTITIAL().equals(adLocation) && forbidAd) {
            DialogManager.getInstance().showRiskTips(activity, code, type, null, BlackManager.BanTypeModule.FORBID_AD_SHOW.getCode(), message);
        }
    }

    /**
     * Same location rule as showForbidAdDialog but with no flag, and it passes the FORBID_AD_CHAP
     * module code instead of FORBID_AD_SHOW.
     */
    private void showBanChapDialog(Activity activity, int code, int type, String message, String adLocation) {
        if (ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREINTERSTITIAL().equals(adLocation)) {
            DialogManager.getInstance().showRiskTips(activity, code, type, null, BlackManager.BanTypeModule.FORBID_AD_CHAP.getCode(), message);
        }
    }

    /**
     * Checks run in a fixed order and the first that trips wins; for example, a device that has
     * banAd set and is also over its daily cap gets the banAd dialog and message. Each rejection
     * reports to the callback passed here, not the stored field, which keeps the listener from the
     * previous successful call.
     */
    public synchronized void loadAd(Activity activity, String placementId, String item, SplashController callback) {
        // Stored before any check, so even a rejected call replaces the remembered activity.
        this.activityRef = new WeakReference<Activity>(activity);
        // An empty or null ID, such as an unset configured ID coming through load, fails at once
        // with no dialog.
        if (TextUtils.isEmpty(placementId)) {
            if (callback != null)
                callback.onLoadFailed(new AdError2("0000", "插屏广告点ID为空", "", ""));
            return;
        }
        if (RiskManager.getInstance().isAppInOtherAd()) {
            showForbidAdDialog(activity, 2, 1, "设备暂时无法观看广告", true, item);
            if (callback != null)
                callback.onLoadFailed(new AdError2("0000", "风控不允许展示", "", ""));
            return;
        }

        if (RiskManager.getInstance().isNoInterstitial()) {
            showBanChapDialog(activity, 2, 1, "设备暂时无法观看广告", item);
            if (callback != null)
                callback.onLoadFailed(new AdError2("0000", "风控不允许展示", "", ""));
            return;
        }

        if (QuickManager.INSTANCE.banAd == 1) {
            Logger2.debug2("黑名单禁止展示广告");
            showForbidAdDialog(activity, 1, 1, "暂无可用广告", true, item);
            if (callback != null)
                callback.onLoadFailed(new AdError2("0000", "黑名单禁止展示广告", "", ""));
            return;
        }
        if (QuickManager.INSTANCE.banChap == 1) {
            Logger2.debug2("黑名单禁止展示广告");
            showBanChapDialog(activity, 1, 1, "暂无可用广告", item);
            if (callback != null)
                callback.onLoadFailed(new AdError2("0000", "黑名单禁止展示广告", "", ""));
            return;
        }

        //判断单个产品单日插屏视频上限
        if (RiskManager.getInstance().checkOneProductDayInterstitial()) {
            Logger2.debug2("单个产品单日插屏视频上限");
            showBanChapDialog(activity, 4, 2, "今日广告已达上限，请明日再来", item);
            if (callback != null) {
                callback.onLoadFailed(new AdError2("0000", "单个产品单日插屏视频上限", "", ""));
            }
            return;
        }

        //判断单个产品终身插屏视频上限
        if (RiskManager.getInstance().checkOneProductLifeInterstitial()) {
            Logger2.debug2("单个产品终身插屏视频上限");
            showBanChapDialog(activity, 2, 2, "广告已达上限", item);
            if (callback != null) {
                callback.onLoadFailed(new AdError2("0000", "单个产品终身插屏视频上限", "", ""));
            }
            return;
        }

        //判断全平台产品单日插屏视频上限
        if (RiskManager.getInstance().checkPlatformDayInterstitial()) {
            Logger2.debug2("全平台产品单日插屏视频上限");
            showBanChapDialog(activity, 4, 1, "今日广告已达上限，请明日再来", item);
            if (callback != null) {
                callback.onLoadFailed(new AdError2("0000", "全平台产品单日插屏视频上限", "", ""));
            }
            return;
        }

        //判断全平台产品终身插屏视频上限
        if (RiskManager.getInstance().checkPlatformLifeInterstitial()) {
            Logger2.debug2("全平台产品终身插屏视频上限");
            showBanChapDialog(activity, 2, 1, "广告已达上限", item);
            if (callback != null) {
                callback.onLoadFailed(new AdError2("0000", "全平台产品终身插屏视频上限", "", ""));
            }
            return;
        }

        //判断单产品单日ecpm上限
        if (RiskManager.getInstance().checkOneProductDayEcpm()) {
            showBanChapDialog(activity, 4, 2, "今日广告已达上限，请明日再来", item);
            if (callback != null) {
                callback.onLoadFailed(new AdError2("0000", "单产品单日ecpm达到上限", "", ""));
            }
            return;
        }

        //判断全平台单日ecpm上限
        if (RiskManager.getInstance().checkPlatformDayEcpm()) {
            showBanChapDialog(activity, 4, 1, "今日广告已达上限，请明日再来", item);
            if (callback != null) {
                callback.onLoadFailed(new AdError2("0000", "全平台单日ecpm达到上限", "", ""));
            }
            return;
        }

        //判断单产品终身ecpm上限
        if (RiskManager.getInstance().checkOneProductLifeEcpm()) {
            showBanChapDialog(activity, 2, 2, "广告已达上限", item);
            if (callback != null) {
                callback.onLoadFailed(new AdError2("0000", "单产品终身ecpm达到上限", "", ""));
            }
            return;
        }

        //判断全平台产品终身ecpm上限
        if (RiskManager.getInstance().checkPlatformLifeEcpm()) {
            showBanChapDialog(activity, 2, 1, "广告已达上限", item);
            if (callback != null) {
                callback.onLoadFailed(new AdError2("0000", "全平台终身ecpm达到上限", "", ""));
            }
            return;
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Stored only after every check passes, so later delegate events go to this caller.
        this.callback = callback;
        // The pending reload or preload was destroyed above, so this load's ad is shown.
        skipShow = false;
        interstitialAd = new MediaAdDelegate(activity, placementId, item);
        // This manager is the delegate's listener, which lets it relay events and start the
        // follow-up reload after a show.
        interstitialAd.setCallback(this);
        interstitialAd.load();
    }

    @Override
    public void onLoadFailed(AdError2 errorInfo) {
        // Every load failure, including failed preloads and reloads, is counted through the
        // throttled stat helper before it is passed on.
        DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.SCREEN_AD_FAIL.key, "");
        Logger2.logInfo("插屏广告", "加载失败[onInterstitialLoadFailed]:" + errorInfo.getErrorMsg());
        if (null != callback) {
            callback.onLoadFailed(errorInfo);
        }
    }

    @Override
    public void onAdClicked() {
        Logger2.logInfo("插屏广告", "广告被点击[onInterstitialClicked]");
        if (null != callback) {
            callback.onAdClicked();
        }
    }

    @Override
    public void onAdLoaded() {
        Logger2.logInfo("插屏广告", "加载成功[onInterstitialLoaded]");
        // Forwarded before the show decision, so the caller also hears of preloaded and reloaded
        // ads.
        if (null != callback) {
            callback.onAdLoaded();
        }
        // With skipShow false the ad shows right away, but only if the activity is still alive,
        // not finishing and not destroyed. Otherwise the caller gets ACTIVITY_INVALID and the
        // status returns to IDLE; that reset happens only when a callback is set.
        if (!skipShow) {
            WeakReference<Activity> reference = activityRef;
            if (reference != null && reference.get() != null && !activityRef.get().isFinishing()
                    && !activityRef.get().isDestroyed()) {
                interstitialAd.show();
            } else {
                if (null != callback) {
                    callback.onLoadFailed(AdError2.ACTIVITY_INVALID);
                    AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                }
            }
        } else {
            // a preloaded ad is kept for later instead of being shown now
            skipShow = false;
        }
    }

    @Override
    public void onAdFailed() {

    }

    @Override
    public void onAdShown(AdInfo adData) {
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.INTERSTITIAL_VIDEO);
        Logger2.logInfo("插屏广告", "广告展示成功[onInterstitialShown]");
        // The ecpm text must parse as a double; parseDouble throws on null or non-numeric text,
        // which would stop the callback and the reload below.
        RiskManager.getInstance().setRiskThreshold(Double.parseDouble(adData.getEcpm()));
        // interstitial counts come back from the server through fetchVideoWatchNum(5) on close
        if (null != callback) {
            callback.onAdShown(adData);
        }
        // Set before load so the next ad is kept in the delegate rather than shown over the
        // current one; onAdLoaded clears it again.
        skipShow = true;
        interstitialAd.load();
    }

    @Override
    public void onAdClosed() {
        // The status set to INTERSTITIAL_VIDEO in onAdShown ends here.
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        RiskManager.getInstance().fetchVideoWatchNum(5);
        Logger2.logInfo("插屏广告", "广告被关闭[onInterstitialClosed]");
        if (null != callback) {
            callback.onAdClosed();
        }
        // Stamps the close time and zeroes the game and activity dialog counts only after the
        // caller's onAdClosed has run.
        DialogApi.getInstance().interstitialCloseTime = System.currentTimeMillis();
        DialogApi.getInstance().gameShowDialogCount = 0;
        DialogApi.getInstance().activityShowDialogCount = 0;
    }

    @Override
    public void onSkip() {

    }

    @Override
    public void onShowFailed(AdError2 errorInfo) {
        // A failed show returns the status to IDLE, just as a close does.
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        Logger2.logInfo("插屏广告", "插屏广告展示失败[onInterstitialShowFailed] error:" + errorInfo.getErrorMsg());
        if (null != callback) {
            callback.onShowFailed(errorInfo);
        }
    }

    private boolean skipShow = false;
    private String placementId;

    /**
     * skipShow is set at once, before the IO task runs, so the onAdLoaded from this load keeps the
     * ad. No callback is stored here, so events go to whichever callback the last successful
     * loadAd left.
     */
    public void preload(Activity activity, String placementId) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.placementId = placementId;
        skipShow = true;
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // Reads placementId from the field when the task runs, so a later preload call
                // made before then decides the ID; this constructor is given no adLocation item.
                interstitialAd = new MediaAdDelegate(activity, InterstitialAdManager.this.placementId);
                interstitialAd.setCallback(InterstitialAdManager.this);
                interstitialAd.load();
            }
        });
    }

    /**
     * Uses the interstitial ID from AdConfig, so all the checks in loadAd still apply.
     */
    public void load(Activity activity, String adLocation, SplashController callback) {
        loadAd(activity, AdConfig.mAdConfigBean.getInterstitialID(), adLocation, callback);
    }

    /**
     * Returns null before any delegate exists. Otherwise it returns the current delegate's info,
     * and after a show that delegate is already reloading for the next ad.
     */
    public AdInfo getAdData() {
        AdInfo adData = null;
        if (interstitialAd != null) {
            adData = interstitialAd.getAdInfo();
        }
        return adData;
    }
}
