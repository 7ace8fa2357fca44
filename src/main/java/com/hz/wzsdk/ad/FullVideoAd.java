/*
 * Runs one full-screen video ad at a time through a shared singleton. loadFullVideo runs a chain
 * of blacklist and RiskManager limit checks; the first one that trips shows a dialog, reports an
 * AdError2 to the caller's listener and stops. If every check passes, it destroys any previous
 * MediationAdProxy, creates a new one with this object as its callback, and loads it. The proxy's
 * callbacks come back here, update the shared flags and are forwarded to the stored listener. The
 * skipShow flag decides whether onVideoShow displays the ad or only clears the flag, so background
 * loads from onAdShown and requestAd are not shown by themselves.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;
import android.util.Log;

import com.hz.ad.sdk.rewardvideo.RewardVideoController;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.CustomerValueManager;
import com.hz.wzsdk.core.bll.DomainResolver;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import app.ads.mediation.wrapper.MediationAdProxy;

public class FullVideoAd implements RewardVideoController {

    /**
     * Created eagerly, so every caller shares the same proxy, listener and flags.
     */
    private static FullVideoAd instance = new FullVideoAd();
    private MediationAdProxy videoAd;
    /**
     * Set to true by onVideoStarted and setTimeout and to false by onAdShown; setDelay reads it to
     * decide whether listener.setTimeout is forwarded.
     */
    private boolean rewarded = false;
    /**
     * Replaced only when loadFullVideo passes every check; a rejected call reports to its own
     * listener without storing it, so later callbacks still reach the earlier listener.
     */
    private RewardVideoController listener;
    /**
     * Assigned at the start of every loadFullVideo, even a rejected one; setEventListener uses it
     * for the forbid dialog.
     */
    private Activity currentActivity;
    /**
     * Never reset here. It counts setEventListener calls made while not locked and while skipShow
     * is false. Because it is incremented before the check, the 9th such call gives 9 < 10 and a
     * toast, while the 10th gives 10 and the dialog.
     */
    private int failCount;
    private String posId;//当前广告点id

    // 跳过当前展示
    private boolean skipShow = false;

    // 等待广告，加载失败时提示
    private boolean awaitingAd = false;

    /**
     * When true, setEventListener skips counting and toasts but still forwards the error;
     * loadFullVideo sets it back to false.
     */
    private boolean locked;//加载失败时不提示

    private FullVideoAd() {}

    /**
     * Uses the full-video ban code, while showBanDialog uses the general show-ban code and only
     * shows when isShow is true.
     */
    private void showForbidDialog(Activity activity, int adStatus, int autoReadCloseTime, String title) {
        DialogManager.getInstance().showRiskTips(activity, adStatus, autoReadCloseTime, null, BlackManager.BanTypeModule.FORBID_AD_FULL_VIDEO.getCode(), title);
    }

    public static FullVideoAd getInstance() {
        return instance;
    }

    private void showBanDialog(Activity activity, int adStatus, int autoReadCloseTime, String title, boolean isShow) {
        if (isShow) {
            DialogManager.getInstance().showRiskTips(activity, adStatus, autoReadCloseTime, null, BlackManager.BanTypeModule.FORBID_AD_SHOW.getCode(), title);
        }
    }

    @Override
    public void onVideoReady() {
        if (listener != null) {
            listener.onVideoReady();
        }

    }


    /**
     * Returns null until a load has created a proxy.
     */
    public AdInfo getAdInfo() {
        if (videoAd != null) {
            return videoAd.getAdInfo();
        }
        return null;
    }

    @Override
    public void onVideoStarted() {
        rewarded = true;
        if (listener != null) {
            listener.onVideoStarted();
        }
    }

    @Override
    public void onAdShown(AdInfo info) {
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.FULL_VIDEO);
        rewarded = false;
        // Double.parseDouble throws on a null or non-numeric ecpm, which would stop the rest of
        // this callback.
        RiskManager.getInstance().setRiskThreshold(Double.parseDouble(info.getEcpm()));
        RiskManager.getInstance().refreshRiskState();

        RiskManager.getInstance().incrementDayFullCount();

        Log.d("[全民SDK]", "全屏广告上报ecpm--" + info.getEcpm());
        if (listener != null) {
            listener.onAdShown(info);
        }

        // Marks the ad loaded on the next line as a background load, so the onVideoShow it
        // triggers only clears this flag instead of showing it.
        skipShow = true;

        // Relies on videoAd being non-null, since this callback comes from that proxy.
        videoAd.load();//自动拉取下一次

    }

    @Override
    public void onAdError() {
        if (listener != null) {
            listener.onAdError();
        }
    }

    /**
     * Starts a background load that onVideoShow will not display, because skipShow is set first.
     */
    public void requestAd(final Activity activity, String posId) {
        this.posId = posId;
        skipShow = true;
        // Captured on the calling thread so the IO task can tell whether videoAd was replaced
        // before it ran.
        final MediationAdProxy previous = videoAd;

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // Uses the same monitor as the synchronized loadFullVideo. If that method
                // installed a new proxy in the meantime, this task quits and leaves it in place.
                synchronized (FullVideoAd.this) {
                    if (videoAd != previous) {
                        return;
                    }
                    // Reads the posId field when the task runs, not the value passed to requestAd,
                    // and uses the two-argument constructor without a placement id.
                    videoAd = new MediationAdProxy(activity, FullVideoAd.this.posId);
                    videoAd.setRewardCallback(FullVideoAd.this);
                    videoAd.load();
                }
            }
        });
    }

    @Override
    public void setTimeout(long delay) {
        // Only marks the state so setDelay will forward setTimeout; nothing is passed to the
        // listener here.
        rewarded = true;

    }

    @Override
    public void setEventListener(AdError2 error) {
        if (!locked) {
            if (!skipShow) {
                failCount++;
            }
            // Calls whose posId equals the configured app_inner_timer or page_switch id never
            // produce a toast or dialog; they are only counted and forwarded.
            if (!ContentConfig.mBaseFinalBean.getHzAdLocation().getApp_inner_timer().equals(posId) && !ContentConfig.mBaseFinalBean.getHzAdLocation().getPage_switch().equals(posId)) {
                if (!skipShow) {
                    if (failCount < 10) {
                        ToastUtils.toast("暂无可用广告，请稍候再试");
                    } else {
                        showForbidDialog(currentActivity, 3, 2, "暂无可用广告");
                    }
                } else {
                    // For a background load, a toast appears at most once per loadFullVideo,
                    // because awaitingAd is cleared right after it.
                    if (skipShow) {
                        if (awaitingAd) {
                            ToastUtils.toast("暂无可用广告，请稍候再试");
                            awaitingAd = false;
                        }
                    }
                }


            }
        }

        // Forwarded in every case, whether or not a tip was shown or suppressed.
        if (listener != null) {
            listener.setEventListener(error);
        }

    }

    @Override
    public void setRewardEventListener(AdError2 error) {
        // Resets the app status to IDLE, clearing the FULL_VIDEO status that onAdShown set.
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        if (listener != null) {
            listener.setRewardEventListener(error);
        }
        LogUtils2.logMessage("全屏视频", "全屏视频展示失败[onFullVideoShowFailed] error:" + error.getErrorMsg());

    }


    @Override
    public void onVideoClosed() {
        if (listener != null) {
            listener.onVideoClosed();
        }
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }


    /**
     * 加载广告
     *
     * @param placementId 广告id
     * @param posId       广告点id
     */
    public synchronized void loadFullVideo(Activity activity, String placementId, String posId, RewardVideoController listener) {
        // Stored before any check, so even a rejected call changes which activity later dialogs
        // use.
        this.currentActivity = activity;

        // The checks run in a fixed order and the first match wins; each one reports an error code
        // "0000" and returns without touching videoAd, listener or the flags.
        if (placementId.isEmpty()) {
            if (listener != null) {
                listener.setEventListener(new AdError2("0000", "全屏视频广告点ID为空", "", ""));
            }
            return;
        }
        if (QuickManager.INSTANCE.banAd == 1) {
            LogUtils2.debug2("黑名单禁止展示广告");
            showBanDialog(activity, 1, 1, "暂无可用广告", true);
            if (listener != null) {
                listener.setEventListener(new AdError2("0000", "黑名单禁止展示广告", "", ""));
            }
            return;
        }

        if (QuickManager.INSTANCE.banFullVideo == 1) {
            LogUtils2.debug2("黑名单禁止展示全屏广告");
            showForbidDialog(activity, 1, 1, "暂无可用广告");
            if (listener != null) {
                listener.setEventListener(new AdError2("0000", "黑名单禁止展示全屏广告", "", ""));
            }
            return;
        }

        // Refuses while RiskManager reports that another ad flow is active.
        if (RiskManager.getInstance().isAppInOtherAd()) {//是否处于其他广告环节
            showBanDialog(activity, 2, 1, "设备暂时无法观看广告", true);
            if (listener != null) {
                listener.setEventListener(new AdError2("0000", "风控不允许展示", "", ""));
            }
            return;
        }
        if (RiskManager.getInstance().isNoFullVideo()) {//是否禁止展示全屏广告
            showForbidDialog(activity, 2, 1, "设备暂时无法观看广告");
            if (listener != null) {
                listener.setEventListener(new AdError2("0000", "风控不允许展示", "", ""));
            }
            return;
        }

        //判断单日全屏视频是否已达上限
        if (RiskManager.getInstance().checkOneProductDayFullVideo()) {
            LogUtils2.logMessage("FullVideo", "全屏视频已达日限");
            showForbidDialog(activity, 4, 2, "今日广告已达上限，请明日再来");
            if (listener != null) {
                listener.setEventListener(new AdError2("0000", "全屏视频已达日限", "", ""));
            }
            return;
        }
        //判断单一产品终身全屏视频是否已达上限
        if (RiskManager.getInstance().checkOneProductLifeFullVideo()) {
            LogUtils2.logMessage("FullVideo", "全屏视频已达终身上限");
            showForbidDialog(activity, 2, 2, "广告已达上限");
            if (listener != null) {
                listener.setEventListener(new AdError2("0000", "全屏视频已达终身上限", "", ""));
            }
            return;
        }
        //判断全平台单日全屏视频展示是否已达上限
        if (RiskManager.getInstance().checkPlatformDayFullVideo()) {
            LogUtils2.logMessage("FullVideo", "全屏视频已达全平台单日上限");
            showForbidDialog(activity, 4, 1, "今日广告已达上限，请明日再来");
            if (listener != null) {
                listener.setEventListener(new AdError2("0000", "全屏视频已达全平台单日上限", "", ""));
            }
            return;
        }


        //判断全平台全屏视频展示是否已达终身上限
        if (RiskManager.getInstance().checkPlatformLifeFullVideo()) {
            LogUtils2.logMessage("FullVideo", "全屏视频已达全平台终身上限");
            showForbidDialog(activity, 2, 1, "广告已达上限");
            if (listener != null) {
                listener.setEventListener(new AdError2("0000", "全屏视频已达全平台终身上限", "", ""));
            }
            return;
        }
        //判断是否超过单日单一产品eCPM
        if (RiskManager.getInstance().checkOneProductDayEcpm()) {
            LogUtils2.logMessage("FullVideo", "单产品单日ecpm达到上限");
            showForbidDialog(activity, 4, 2, "今日广告已达上限，请明日再来");
            if (listener != null) {
                listener.setEventListener(new AdError2("0000", "单产品单日ecpm达到上限", "", ""));
            }
            return;
        }

        //判断是否超过单日全平台eCPM
        if (RiskManager.getInstance().checkPlatformDayEcpm()) {
            LogUtils2.logMessage("FullVideo", "全平台单日ecpm达到上限");
            showForbidDialog(activity, 4, 1, "今日广告已达上限，请明日再来");
            if (listener != null) {
                listener.setEventListener(new AdError2("0000", "全平台单日ecpm达到上限", "", ""));
            }
            return;
        }
        //判断单一产品终身eCPM是否超过上限
        if (RiskManager.getInstance().checkOneProductLifeEcpm()) {
            LogUtils2.logMessage("FullVideo", "单产品终身ecpm达到上限");
            showForbidDialog(activity, 2, 2, "广告已达上限");
            if (listener != null) {
                listener.setEventListener(new AdError2("0000", "单产品终身ecpm达到上限", "", ""));
            }
            return;
        }
        //判断全平台终身eCPM是否超过上限
        if (RiskManager.getInstance().checkPlatformLifeEcpm()) {
            LogUtils2.logMessage("FullVideo", "全平台终身ecpm达到上限");
            showForbidDialog(activity, 2, 1, "广告已达上限");
            if (listener != null) {
                listener.setEventListener(new AdError2("0000", "全平台终身ecpm达到上限", "", ""));
            }
            return;
        }
        // The old proxy is destroyed before it is replaced, so only one loaded full-screen ad
        // exists at a time.
        if (videoAd != null) {
            videoAd.destroy();//销毁了再创建
        }
        this.posId = posId;
        this.listener = listener;
        // skipShow is cleared so this load is shown when ready; a later background failure may
        // toast once, and locked is cleared for it.
        skipShow = false;
        awaitingAd = true;
        locked = false;
        // Unlike requestAd, it passes both the placement id and the ad-point id.
        videoAd = new MediationAdProxy(activity, placementId, posId, 0);
        videoAd.setRewardCallback(this);
        videoAd.load();

        // Domain checks start after the load begins and do not delay it.
        DomainResolver.getInstance().checkDomains(null);
    }

    /**
     * @param no       广告点
     */
    public void showDefaultAd(Activity activity, String no, RewardVideoController listener) {
        // Loads using the full-screen placement id from AdConfig, with all the same checks.
        loadFullVideo(activity, AdConfig.mAdConfigBean.getFullID(), no, listener);
    }



    @Override
    public void setDelay(long delay) {
        // Resets the status to IDLE, then forwards setTimeout only if rewarded is true, before
        // setDelay.
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        if (listener != null) {
            if (rewarded) {
                listener.setTimeout(delay);
            }
            listener.setDelay(delay);
        }
        // Runs even without a listener; it records the last popup time in epoch milliseconds for
        // CustomerValueManager.
        RiskManager.getInstance().fetchVideoWatchNum(2);
        CustomerValueManager.lastPopupTime = System.currentTimeMillis();
    }

    @Override
    public void onVideoShow() {
        if (listener != null) {
            listener.onVideoShow();
        }
        // The listener is notified first. A pending background load only clears the flag, while a
        // load from loadFullVideo is displayed at this point.
        if (skipShow) {
            skipShow = false;
        } else {
            videoAd.show();
        }
    }

    @Override
    public void onVideoCompleted() {
        if (listener != null) {
            listener.onVideoCompleted();
        }
    }
}
