/*
 * Shows native feed ads inside caller-supplied ViewGroups, loading them in batches through a
 * mediation banner wrapper and caching the unused ones. showAdInternal first runs a chain of risk,
 * blacklist and cap checks, each of which leaves the container empty and hidden, may show a ban
 * dialog and reports an AdError2 before returning. A request that passes is either queued as a
 * FeedHolder until the running load finishes, or served straight from the cache once a load has
 * left at least adCount ads. The load callback hands one ad to each queued container and moves it
 * from loadedAds to shownAds, and destroyAds releases both lists. All of this state lives in
 * instance fields without synchronization.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import com.hz.ad.sdk.feed.FeedAdCallback;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.common.logger.Logger;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.sdk.core.utils.Logger2;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeFeedAdManager {
    /**
     * Width and height defaults are in dp and are turned into pixels by the constructor, while the
     * max height stays in dp until loadFeeds converts it.
     */
    public static final int DEFAULT_WIDTH = 360;
    public static final int DEFAULT_HEIGHT = 118;
    public static final int DEFAULT_MAX_HEIGHT = 110;
    public String placementId;
    /**
     * Holds pixels after construction, but a Size passed to showAdWithSize replaces both values as
     * given, with no dp conversion.
     */
    public int width = DEFAULT_WIDTH;
    public int height = DEFAULT_HEIGHT;
    public int maxHeight = DEFAULT_MAX_HEIGHT;
    /**
     * Batch size requested from the wrapper on each load, and also the number of cached ads needed
     * before cacheFull is set.
     */
    public int adCount = 5;
    private static String LOG_TAG = "V6BllX\u0106V6BllX\u0c03\u0106";

    /**
     * Ads loaded but not yet attached, and the ad at index 0 is always the next one served.
     */
    private List<FeedAdCallback.AdView> loadedAds = new ArrayList<>();
    /**
     * Ads handed to a container, kept only so destroyAds can release them.
     */
    private List<FeedAdCallback.AdView> shownAds = new ArrayList<>();
    // containers waiting for the running load to finish
    private List<FeedHolder> pendingHolders = new ArrayList<>();
    /**
     * True while a load is in flight, so requests that arrive meanwhile only queue and share that
     * one batch.
     */
    private boolean loading;
    // set once a load filled the cache with adCount ads; later requests are served from it
    private boolean cacheFull;

    public NativeFeedAdManager() {
        width = DensityUtils2.dipToPx(XUtil.getContext(), DEFAULT_WIDTH);
        height = DensityUtils2.dipToPx(XUtil.getContext(), DEFAULT_HEIGHT);
    }

    /**
     * The dialog appears only when locationTag equals the MOREINFOAD location, and other tags get
     * just the listener error.
     */
    private void showInfoFlowBanDialog(Activity activity, int type, int scene, String banMsg, String locationTag) {
        if (ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREINFOAD().equals(locationTag)) {
            DialogManager.getInstance().showRiskTips(activity, type, scene, null, BlackManager.BanTypeModule.FORBID_AD_INFO_FLOW.getCode(), banMsg);
        }
    }

    /**
     * Builds a fresh wrapper for every load, and results arrive only through the callback set
     * below.
     */
    private void loadFeeds(final Activity activity, String hzLocationTag) {
        app.ads.mediation.wrapper.BannerAdWrapper bannerAdWrapper = new app.ads.mediation.wrapper.BannerAdWrapper(activity, this.placementId, hzLocationTag);
        bannerAdWrapper.setSize(width, height);
        bannerAdWrapper.setMaxHeight(DensityUtils2.dipToPx(XUtil.getContext(), maxHeight));
        bannerAdWrapper.setLoadCallback(new FeedAdCallback.AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<FeedAdCallback.AdView> adViews) {
                Logger2.logInfo(LOG_TAG, "onFeedLoaded==>" + (adViews == null ? 0 : adViews.size()));
                // Only the new batch is shuffled before being appended, so ads left over from
                // earlier loads stay at the front.
                if (adViews != null && adViews.size() != 0) {
                    Collections.shuffle(adViews);
                    loadedAds.addAll(adViews);
                }
                Logger2.logInfo(LOG_TAG, "onFeedLoaded  mNativeExpressList==>" + loadedAds.size());

                // Each queued holder takes the current head of the cache. With 2 ads loaded and 3
                // holders waiting, the first two get an ad and the third gets the "-1" error
                // because the cache is empty by then.
                for (int i = 0; i < pendingHolders.size(); i++) {
                    FeedHolder holder = pendingHolders.get(i);
                    if (loadedAds.size() == 0) {
                        FeedListener listener = holder.listener;
                        if (listener != null) {
                            listener.onError(new AdError2("-1", "没有加载到广告"));
                        }
                    } else {
                        // A container that already has a child is skipped without any listener
                        // callback.
                        if (holder.container != null && holder.container.getChildCount() < 1) {
                            // A true result only means render was requested, since the view joins
                            // the container later in onSizeChanged. On false the ad stays at index
                            // 0 and the next holder retries it.
                            if (renderAndAttach(holder, loadedAds.get(0))) {
                                shownAds.add(loadedAds.get(0));
                                loadedAds.remove(0);
                            }
                        }

                    }
                }
                // Every holder is answered or skipped by this batch, so none carry over to the
                // next load.
                pendingHolders.clear();
                // cacheFull is set only when at least adCount ads remain after the pending holders
                // are served. For example, with adCount 5, a batch of 5 and one waiting holder
                // leaves 4, so the flag stays false and the next request starts another load.
                if (loadedAds.size() >= adCount) {
                    cacheFull = true;
                }
                loading = false;
            }

            @Override
            public void onAdError(AdError2 error) {
                Logger2.logInfo(LOG_TAG, "onFeedLoadFailed==>" + error.getErrorMsg());
                // Each queued holder receives the same error, and cacheFull is left unchanged, so
                // the next request queues and starts another load.
                loading = false;
                for (int i = 0; i < pendingHolders.size(); i++) {
                    FeedHolder holder = pendingHolders.get(i);
                    FeedListener listener = holder.listener;
                    if (listener != null) {
                        listener.onError(error);
                    }
                }
                pendingHolders.clear();

            }
        });
        // The count is set after the callback and before load, so the requested batch size matches
        // adCount.
        bannerAdWrapper.setAdCount(adCount);
        bannerAdWrapper.load();
    }

    /**
     * Unlike showInfoFlowBanDialog this also requires end, and every call in this class passes
     * true.
     */
    private void showAdShowBanDialog(Activity activity, int type, int scene, String banMsg, boolean end, String locationTag) {
        if (ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREINFOAD().equals(locationTag) && end) {
            DialogManager.getInstance().showRiskTips(activity, type, scene, null, BlackManager.BanTypeModule.FORBID_AD_SHOW.getCode(), banMsg);
        }
    }

    /**
     * Marks the manager as loading so showAdInternal starts no second load until a callback clears
     * the flag.
     */
    private void startLoading(Activity activity, String hzLocationTag) {
        loadFeeds(activity, hzLocationTag);
        loading = true;
    }

    /**
     * Rejects a null ad, a null view, or a view that already has a parent, because a view can sit
     * in only one parent. Otherwise it wires callbacks bound to this holder and starts rendering.
     */
    private boolean renderAndAttach(FeedHolder holder, FeedAdCallback.AdView adView) {
        if (adView == null) {
            return false;
        }
        View adViewView = adView.getView();
        if (adViewView == null) {
            return false;
        }
        if (adViewView.getParent() != null) {
            return false;
        }
        adView.setAdListener(new FeedAdCallback.AdListener() {
            @Override
            public void onAdShown() {
                Logger2.logInfo(LOG_TAG, "onFeedClicked==>");

            }

            @Override
            public void onAdObjectLoaded(AdInfo ad) {
                // Forwards the ad info to onShown, then asks RiskManager to fetch the watch count
                // with the argument 3.
                Logger2.logInfo(LOG_TAG, "onFeedShown==>");
                FeedListener listener = holder.listener;
                if (listener != null) {
                    listener.onShown(ad);
                }
                RiskManager.getInstance().fetchVideoWatchNum(3);
            }

            @Override
            public void onAdClicked() {
                // Collapses the ad's parent to zero size and hides it, and clears cacheFull so the
                // next request goes through the load path again.
                Logger2.logInfo(LOG_TAG, "onFeedClosed==>");
                View adView1 = adView.getView();
                View parent = (View) adView1.getParent();
                if (parent != null) {
                    parent.getLayoutParams().height = 0;
                    parent.getLayoutParams().width = 0;
                    parent.setVisibility(View.GONE);
                    cacheFull = false;
                }

            }

            @Override
            public void onSizeChanged(float width, float height) {
                // Tells the listener the ad loaded, then adds the rendered view to the holder's
                // container and shows it, so this is the point where a loaded ad becomes visible.
                Logger2.logInfo(LOG_TAG, "onFeedRenderSuccess==>");
                FeedListener listener = holder.listener;
                if (listener != null) {
                    listener.onLoaded();
                }
                View adView1 = adView.getView();
                holder.container.addView(adView1);
                holder.container.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdError(AdError2 error) {
                // Render failures only reach the listener, and the ad has already been moved to
                // shownAds by the caller.
                Logger2.logInfo(LOG_TAG, "onFeedRenderFailed==>");
                FeedListener listener = holder.listener;
                if (listener != null) {
                    listener.onError(error);
                }

            }
        });
        adView.render();
        return true;
    }

    /**
     * Passes no listener, so blocked or failed requests made here are reported only through logs
     * and dialogs.
     */
    public void showAdWithSize(Activity activity, String hzLocationTag, Size size, ViewGroup wrapper) {
        showAdInternal(activity, hzLocationTag, wrapper, size, null);
    }

    public void showAd(Activity activity, String hzLocationTag, ViewGroup wrapper) {
        showAdInternal(activity, hzLocationTag, wrapper, null, null);
    }

    /**
     * Destroys every ad in both lists but neither clears the lists nor resets loading or
     * cacheFull.
     */
    public void destroyAds() {
        for (FeedAdCallback.AdView adView : shownAds) {
            adView.destroy();
        }

        for (FeedAdCallback.AdView adView : loadedAds) {
            adView.destroy();
        }
    }

    public void showAdInternal(Activity activity, String hzLocationTag, ViewGroup wrapper, Size size, FeedListener listener) {
        // The new size is kept in the fields, so it applies to this and all later loads but not to
        // ads already cached.
        if (size != null) {
            width = size.getWidth();
            height = size.getHeight();
        }
        if (wrapper != null) {
            // The container is emptied and hidden before any check, so a blocked request leaves it
            // empty and gone.
            wrapper.removeAllViews();
            wrapper.setVisibility(View.GONE);
        }
        //风控
        if (RiskManager.getInstance().isAppInOtherAd()) {
            Logger.wTag(LOG_TAG, "风控不允许展示广告");
            showAdShowBanDialog(activity, 2, 1, "设备暂时无法观看广告", true, hzLocationTag);
            if (listener != null) {
                listener.onError(new AdError2("0000", "风控不允许展示广告"));
            }
            return;
        }
        //无信息流
        if (RiskManager.getInstance().isNoInfoad()) {
            Logger.wTag(LOG_TAG, "风控不允许展示广告");
            showInfoFlowBanDialog(activity, 2, 1, "设备暂时无法观看广告", hzLocationTag);
            if (listener != null) {
                listener.onError(new AdError2("0000", "风控不允许展示广告"));
            }
            return;
        }

        if (QuickManager.INSTANCE.banAd == 1) {
            Logger2.debug2("黑名单禁止展示广告");
            showAdShowBanDialog(activity, 1, 1, "暂无可用广告", true, hzLocationTag);
            if (listener != null) {
                listener.onError(new AdError2("0000", "黑名单禁止展示广告"));
            }
            return;
        }
        if (QuickManager.INSTANCE.banInfoFlow == 1) {
            Logger2.debug2("黑名单禁止展示信息流广告");
            showInfoFlowBanDialog(activity, 1, 1, "暂无可用广告", hzLocationTag);
            if (listener != null) {
                listener.onError(new AdError2("0000", "黑名单禁止展示信息流广告"));
            }
            return;
        }
        // A null container is checked only after the ban checks, so a banned request with a null
        // container still gets the ban error rather than this "-1" one.
        if (wrapper == null) {
            if (listener != null) {
                listener.onError(new AdError2("-1", "风控 不允许展示广告"));
            }
            return;
        }

        //判断单个产品单日信息流广告上限
        if (RiskManager.getInstance().checkOneProductDayInfoad()) {
            Logger2.debug2("单个产品单日信息流上限");
            showInfoFlowBanDialog(activity, 4, 2, "今日广告已达上限，请明日再来", hzLocationTag);
            if (listener != null) {
                listener.onError(new AdError2("0000", "单个产品单日信息流上限"));
            }
            return;
        }

        //判断单个产品终身信息流广告上限
        if (RiskManager.getInstance().checkOneProductLifeInfoad()) {
            Logger2.debug2("单个产品终身信息流上限");
            showInfoFlowBanDialog(activity, 2, 2, "广告已达上限", hzLocationTag);
            if (listener != null) {
                listener.onError(new AdError2("0000", "单个产品终身信息流上限"));
            }
            return;
        }


        //判断全平台单日信息流广告上限
        if (RiskManager.getInstance().checkPlatformDayInfoad()) {
            Logger2.debug2("全平台单日信息流上限");
            showInfoFlowBanDialog(activity, 4, 1, "今日广告已达上限，请明日再来", hzLocationTag);
            if (listener != null) {
                listener.onError(new AdError2("0000", "全平台单日信息流上限"));
            }
            return;
        }

        //判断全平台终身信息流广告上限
        if (RiskManager.getInstance().checkPlatformLifeInfoad()) {
            Logger2.debug2("全平台终身信息流上限");
            showInfoFlowBanDialog(activity, 2, 1, "广告已达上限", hzLocationTag);
            if (listener != null) {
                listener.onError(new AdError2("0000", "全平台终身信息流上限"));
            }
            return;
        }
        //判断单产品单日ecpm上限
        if (RiskManager.getInstance().checkOneProductDayEcpm()) {
            showInfoFlowBanDialog(activity, 4, 2, "今日广告已达上限，请明日再来", hzLocationTag);
            if (listener != null) {
                listener.onError(new AdError2("0000", "单产品单日ecpm达到上限", "", ""));
            }
            return;
        }

        //判断全平台单日ecpm上限
        if (RiskManager.getInstance().checkPlatformDayEcpm()) {
            showInfoFlowBanDialog(activity, 4, 1, "今日广告已达上限，请明日再来", hzLocationTag);
            if (listener != null) {
                listener.onError(new AdError2("0000", "全平台单日ecpm达到上限", "", ""));
            }
            return;
        }

        //判断单产品终身ecpm上限
        if (RiskManager.getInstance().checkOneProductLifeEcpm()) {
            showInfoFlowBanDialog(activity, 2, 2, "广告已达上限", hzLocationTag);
            if (listener != null) {
                listener.onError(new AdError2("0000", "单产品终身ecpm达到上限", "", ""));
            }
            return;
        }

        //判断全平台终身ecpm上限
        if (RiskManager.getInstance().checkPlatformLifeEcpm()) {
            showInfoFlowBanDialog(activity, 2, 1, "广告已达上限", hzLocationTag);
            if (listener != null) {
                listener.onError(new AdError2("0000", "全平台终身ecpm达到上限", "", ""));
            }
            return;
        }

        // Until a load has left adCount ads behind, every request is queued, and a load starts
        // only when none is running.
        if (!cacheFull) {
            FeedHolder feedHolder = new FeedHolder(wrapper, listener);
            pendingHolders.add(feedHolder);
            if (!loading) {
                startLoading(activity, hzLocationTag);
            }
            return;
        }

        // An empty cache queues the request and starts a new load. Otherwise the cached path
        // returns without notifying the listener when it cannot place an ad.
        if (loadedAds.size() == 0) {
            // Resetting the flag sends the following requests through the queue until a later load
            // refills the cache.
            cacheFull = false;
            pendingHolders.add(new FeedHolder(wrapper, listener));
            if (!loading) {
                startLoading(activity, hzLocationTag);
            }
            return;
        }
        if (wrapper.getChildCount() >= 1) {
            return;
        }
        // A cached ad is attached directly without render() or a listener, so the FeedListener
        // gets no onShown or onLoaded on this path.
        FeedAdCallback.AdView adView = loadedAds.get(0);
        if (adView == null) {
            return;
        }
        View adViewView = adView.getView();
        if (adViewView == null) {
            return;
        }
        // An ad whose view already has a parent is left at index 0, so it blocks later cached
        // requests in the same way.
        if (adViewView.getParent() != null) {
            return;
        }
        wrapper.addView(adViewView);
        wrapper.setVisibility(View.VISIBLE);
        // Moving the ad into shownAds keeps it reachable for destroyAds.
        shownAds.add(loadedAds.get(0));
        loadedAds.remove(0);
        return;
    }


    /**
     * Receives a load, render or policy failure through onError, then onShown when the ad object
     * loads, and onLoaded just before the view is added.
     */
    public interface FeedListener {
        void onError(AdError2 error);

        void onShown(AdInfo adInfo);

        void onLoaded();
    }

    /**
     * Pairs a target container with its listener while the request waits for a load. As a
     * non-static inner class it also keeps a reference to its manager.
     */
    public class FeedHolder {
        public ViewGroup container;
        public FeedListener listener;

        public FeedHolder(ViewGroup container, FeedListener listener) {
            this.container = container;
            this.listener = listener;
        }
    }
}
