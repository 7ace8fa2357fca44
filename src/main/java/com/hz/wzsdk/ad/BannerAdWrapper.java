/*
 * Wraps one mediated banner ad and its container. requestBanner runs a chain of risk, blacklist
 * and cap checks. The first check that fails reports an AdError2 to a non-null listener and
 * returns. Only after all checks pass does it create a MediaAdWrapper with this object as its
 * listener and load it. The callbacks then put the loaded view into the stored container and
 * forward each event to the caller's listener; on display they re-check the bans and report the
 * stay time kept by AppEventManager. The server's answer to that report sets stayTimeThreshold and
 * stayTimeTooShort, which gate later reports from this instance.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.hz.ad.sdk.mediation.banner.BannerAdListener;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.ad.BannerTimeBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import app.ads.mediation.wrapper.MediaAdWrapper;

public class BannerAdWrapper implements BannerAdListener {

    public static BannerAdWrapper create() {
        return new BannerAdWrapper();
    }

    private MediaAdWrapper bannerAd;
    private ViewGroup bannerContainer;
    private BannerAdListener adListener;
    /**
     * Set once the server's required stay is at or below the reported stay; after that, this
     * instance never reports stay time again.
     */
    private boolean stayTimeTooShort = false;
    /**
     * Server-supplied minimum stay in milliseconds; zero means none is known yet, so any stay over
     * 10 seconds is reported.
     */
    private long stayTimeThreshold;
    // Shared by every wrapper, so a container holds it once however many banners are requested.
    private static final View.OnAttachStateChangeListener stayTimerAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {

        }

        // Only detaching pauses the shared stay timer; attaching does not resume it, and
        // requestBanner restarts it by resetting.
        @Override
        public void onViewDetachedFromWindow(View v) {
            AppEventManager.INSTANCE.pauseStayTimer();
        }
    };

    public void loadBanner(Activity activity, ViewGroup container, String adId, String adLocation, BannerAdListener listener) {
        requestBanner(activity, container, adId, adLocation, listener);
    }

    /**
     * Differs from loadBanner only in reading the banner ID from the global AdConfig bean; if that
     * ID is empty, the first check in requestBanner rejects the request.
     */
    public void loadDefaultBanner(Activity activity, ViewGroup container, String adLocation, BannerAdListener listener) {
        requestBanner(activity, container, AdConfig.mAdConfigBean.getBannerID(), adLocation, listener);
    }

    /**
     * Pauses the stay timer only when an ad exists. It leaves the container's views, tag and
     * attach listener in place, and does nothing before the first successful request.
     */
    public void destroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
            AppEventManager.INSTANCE.pauseStayTimer();
        }
    }

    /**
     * Checks run in a fixed order: empty ID, risk flags, blacklist flags, per-product then
     * platform-wide banner counts, then daily then lifetime eCPM caps. Each rejection may show a
     * dialog and uses error code "0000". The fields are written only after every check passes, so
     * a rejected request leaves any earlier banner untouched.
     */
    public void requestBanner(Activity activity, ViewGroup container, String adId, String adLocation, BannerAdListener listener) {
        // Runs before any check, so even a rejected request restarts the stay measurement.
        AppEventManager.INSTANCE.resetStayTimer();
        if (TextUtils.isEmpty(adId)) {
            if (listener != null) {
                listener.onAdRequested(new AdError2("0000", "Banner广告点ID为空", "", ""));
            }
            return;
        }
        if (RiskManager.getInstance().isAppInOtherAd()) {
            showAdShowForbidDialog(activity, 2, 1, "设备暂时无法观看广告", true, adLocation);
            if (listener != null) {
                listener.onAdRequested(new AdError2("0000", "风控不允许展示", "", ""));
            }
            return;
        }
        if (RiskManager.getInstance().isNoBanner()) {
            showBannerForbidDialog(activity, 2, 1, "设备暂时无法观看广告", adLocation);
            if (listener != null) {
                listener.onAdRequested(new AdError2("0000", "风控不允许展示", "", ""));
            }
            return;
        }

        // A value of 1 in banAd blocks every ad type, while banBanner below blocks only banners;
        // any other value lets the request through.
        if (QuickManager.INSTANCE.banAd == 1) {
            LogUtils2.debug2("黑名单禁止展示广告");
            showAdShowForbidDialog(activity, 1, 1, "暂无可用广告", true, adLocation);
            if (listener != null) {
                listener.onAdRequested(new AdError2("0000", "黑名单禁止展示广告", "", ""));
            }
            return;
        }
        if (QuickManager.INSTANCE.banBanner == 1) {
            LogUtils2.debug2("黑名单禁止展示Banner广告");
            showBannerForbidDialog(activity, 1, 1, "暂无可用广告", adLocation);
            if (listener != null) {
                listener.onAdRequested(new AdError2("0000", "黑名单禁止展示Banner广告", "", ""));
            }
            return;
        }


        if (RiskManager.getInstance().checkOneProductDayBanner()) {
            LogUtils2.debug2("单个产品单日Banner上限");
            showBannerForbidDialog(activity, 4, 2, "今日广告已达上限，请明日再来", adLocation);
            if (listener != null) {
                listener.onAdRequested(new AdError2("0000", "单个产品单日Banner上限", "", ""));
            }
            return;
        }
        if (RiskManager.getInstance().checkOneProductLifeBanner()) {
            LogUtils2.debug2("单个产品终身Banner上限");
            showBannerForbidDialog(activity, 2, 2, "广告已达上限", adLocation);
            if (listener != null) {
                listener.onAdRequested(new AdError2("0000", "单个产品终身Banner上限", "", ""));
            }
            return;
        }


        if (RiskManager.getInstance().checkPlatformDayBanner()) {
            LogUtils2.debug2("全平台产品单日Banner上限");
            showBannerForbidDialog(activity, 4, 1, "今日广告已达上限，请明日再来", adLocation);
            if (listener != null) {
                listener.onAdRequested(new AdError2("0000", "全平台产品单日Banner上限", "", ""));
            }
            return;
        }
        if (RiskManager.getInstance().checkPlatformLifeBanner()) {
            LogUtils2.debug2("全平台产品终身Banner上限");
            showBannerForbidDialog(activity, 2, 1, "广告已达上限", adLocation);
            if (listener != null) {
                listener.onAdRequested(new AdError2("0000", "全平台产品终身Banner上限", "", ""));
            }
            return;
        }


        // The eCPM caps are checked only after all the count caps have passed.
        if (RiskManager.getInstance().checkOneProductDayEcpm()) {
            showBannerForbidDialog(activity, 4, 2, "今日广告已达上限，请明日再来", adLocation);
            if (listener != null) {
                listener.onAdRequested(new AdError2("0000", "单产品单日ecpm达到上限", "", ""));
            }
            return;
        }
        if (RiskManager.getInstance().checkPlatformDayEcpm()) {
            showBannerForbidDialog(activity, 4, 1, "今日广告已达上限，请明日再来", adLocation);
            if (listener != null) {
                listener.onAdRequested(new AdError2("0000", "全平台单日ecpm达到上限", "", ""));
            }
            return;
        }


        if (RiskManager.getInstance().checkOneProductLifeEcpm()) {
            showBannerForbidDialog(activity, 2, 2, "广告已达上限", adLocation);
            if (listener != null) {
                listener.onAdRequested(new AdError2("0000", "单产品终身ecpm达到上限", "", ""));
            }
            return;
        }
        if (RiskManager.getInstance().checkPlatformLifeEcpm()) {
            showBannerForbidDialog(activity, 2, 1, "广告已达上限", adLocation);
            if (listener != null) {
                listener.onAdRequested(new AdError2("0000", "全平台终身ecpm达到上限", "", ""));
            }
            return;
        }
        // Stored before load because the callbacks read the container and the caller's listener
        // from these fields.
        bannerContainer = container;
        adListener = listener;
        // Destroying the previous ad first keeps at most one live ad per wrapper instance.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = new MediaAdWrapper(activity, adId, adLocation);
        bannerAd.setAdListener(this);
        bannerAd.load();
        // 容器离开窗口时暂停停留计时
        bannerContainer.removeOnAttachStateChangeListener(stayTimerAttachListener);
        // Removing the listener before adding it keeps a reused container from holding the shared
        // listener twice.
        bannerContainer.addOnAttachStateChangeListener(stayTimerAttachListener);
    }

    /**
     * A null view leaves the container unchanged and does not notify the caller.
     */
    @Override
    public void onBannerLoaded() {
        LogUtils2.logInfo("Banner广告", "广告加载成功[onBannerLoaded]");
        View view = bannerAd.getView();
        if (view == null) {
            return;
        }
        bannerContainer.removeAllViews();
        bannerContainer.setVisibility(View.VISIBLE);
        // The container's tag holds the last ad placed in it, possibly by another wrapper
        // instance. That ad is destroyed and replaced, so a shared container keeps only the newest
        // ad alive.
        MediaAdWrapper oldWrapper = (MediaAdWrapper) bannerContainer.getTag();
        if (oldWrapper != null) {
            oldWrapper.destroy();
        }
        bannerContainer.setTag(bannerAd);
        bannerContainer.addView(view);

        if (adListener != null) {
            adListener.onBannerLoaded();
        }
    }

    @Override
    public void onAdRequested(AdError2 error) {
        LogUtils2.logInfo("Banner广告", "广告加载失败[onBannerLoadFailed]");
        if (adListener != null) {
            adListener.onAdRequested(error);
        }
    }

    @Override
    public void onAdHidden() {
        LogUtils2.logInfo("Banner广告", "广告关闭[onBannerClosed]");
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
            bannerContainer.setVisibility(View.GONE);
        }

        if (adListener != null) {
            adListener.onAdHidden();
        }
    }

    @Override
    public void onAdObjectLoaded(AdInfo adInfo) {
        LogUtils2.logInfo("Banner广告", "广告展示成功[onBannerShown]");

        if (adListener != null) {
            adListener.onAdObjectLoaded(adInfo);
        }
        RiskManager.getInstance().fetchVideoWatchNum(4);

        // 命中黑名单或风控禁止展示banner广告，则自动关闭banner显示
        if (RiskManager.getInstance().isAppInOtherAd()
                || RiskManager.getInstance().isNoBanner()
                || QuickManager.INSTANCE.banAd == 1
                || QuickManager.INSTANCE.banBanner == 1
                || RiskManager.getInstance().checkOneProductDayBanner()
                || RiskManager.getInstance().checkOneProductLifeBanner()
                || RiskManager.getInstance().checkPlatformDayBanner()
                || RiskManager.getInstance().checkPlatformLifeBanner()
                || RiskManager.getInstance().isNoBanner()) {
            LogUtils2.debug2("命中黑名单或风控禁止展示Banner广告");
            bannerContainer.setVisibility(View.GONE);
            bannerAd.destroy();
        }

        // Example: a 12000 ms stay with threshold 0 and the flag unset is reported. With a
        // threshold of 15000 it is not reported until the stay reaches 15000. A stay of 10000 ms
        // or less is never reported.
        long stayTime = AppEventManager.INSTANCE.getStayTime();
        //广告的停留时间
        if (stayTime > 10000 && (stayTimeThreshold == 0 || stayTime >= stayTimeThreshold) && !stayTimeTooShort) {
            reportStayTime(stayTime);
        }
    }

    @Override
    public void onAdClosed() {
        LogUtils2.logInfo("Banner广告", "广告被点击[onBannerClicked]");

        if (adListener != null) {
            adListener.onAdClosed();
        }
    }

    @Override
    public void onAdResponse(AdError2 error) {
        LogUtils2.logInfo("Banner广告", "广告展示失败[onBannerShowFailed]");

        if (adListener != null) {
            adListener.onAdResponse(error);
        }
    }

    /**
     * 广告的停留时间上报
     *
     * @param stayTime 停留时间
     */
    private void reportStayTime(long stayTime) {
        // The server answers in seconds. If it returns 20 for a 12000 ms stay, the threshold
        // becomes 20000. If it returns 10, then 10000 ≤ 12000, so the flag is set, the timer
        // pauses, and the blacklist refreshes 3000 ms later.
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError() && !TextUtils.isEmpty(resultBean.getObj())) {
                    // A parse failure or a zero value leaves both threshold fields unchanged.
                    long stayTimeOnServer = 0;
                    try {
                        BannerTimeBean bannerTimeBean = resultBean.getJavaBean(BannerTimeBean.class);
                        stayTimeOnServer = bannerTimeBean.getStayTime() * 1000L;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (stayTimeOnServer == 0) {
                        return;
                    }
                    if (stayTimeOnServer > stayTime) {
                        stayTimeThreshold = stayTimeOnServer;
                    } else {
                        stayTimeTooShort = true;
                        AppEventManager.INSTANCE.pauseStayTimer();
                        RxTimerUtils.get().timer(3000, new RxTimerUtils.OnRxTimer() {
                            @Override
                            public void doNext(long number) {
                                BlackManager.getInstance().refreshBlackInfo();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };

        // The request runs on the IO executor. stayTime is sent in whole seconds, truncated, so
        // 12345 ms becomes 12.
        TaskExecutor.getInstance().runOnIo(() -> {
            HashMap<String, Object> params = new HashMap<>();
            params.put("stayTime", stayTime / 1000);
            HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class).reportBannerTime(HttpParamsUtils.buildAesParams(params)), commonObserver);
        });
    }

    /**
     * 仅在更多Banner广告位且允许弹窗时，弹出禁止展示广告的提示
     *
     * @param activity   上下文
     * @param message    提示文案
     * @param adLocation 广告位
     */
    private void showAdShowForbidDialog(Activity activity, int code, int type, String message, boolean isCloseAutoConnect, String adLocation) {
        // Calling equals on the configured location means a null adLocation simply shows no
        // dialog.
        if (!ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREBANNER().equals(adLocation)) {
            return;
        }
        // Every call in this class passes true, so this guard never suppresses the dialog here.
        if (!isCloseAutoConnect) {
            return;
        }
        DialogManager.getInstance().showRiskTips(activity, code, type, null, BlackManager.BanTypeModule.FORBID_AD_SHOW.getCode(), message);
    }

    /**
     * 仅在更多Banner广告位时，弹出禁止展示Banner广告的提示
     *
     * @param activity   上下文
     * @param message    提示文案
     * @param adLocation 广告位
     */
    private void showBannerForbidDialog(Activity activity, int code, int type, String message, String adLocation) {
        if (!ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREBANNER().equals(adLocation)) {
            return;
        }
        // Same location gate as the other helper, but it passes the FORBID_AD_BANNER code instead
        // of FORBID_AD_SHOW.
        DialogManager.getInstance().showRiskTips(activity, code, type, null, BlackManager.BanTypeModule.FORBID_AD_BANNER.getCode(), message);
    }
}
