/*
 * Keeps a small pool of rendered feed ads and hands them to view containers on request. onCreate
 * stores the activity weakly and starts a load. loadAd passes risk and blacklist gates, then
 * requests maxNum ads and renders each one; a rendered ad joins mCachedAds once its size is
 * reported. showAd either places a cached ad at once or registers the container as waiting in
 * mShownAds, and each arriving ad fills waiting containers. Every placement calls tryLoadAd, which
 * refills the pool while it holds fewer than LOAD_VALVE ads; each container's listener travels as
 * its view tag.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.ads.mediation.wrapper.BannerAdWrapper;
import com.hz.ad.sdk.feed.FeedAdCallback;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.lib.xutil.common.logger.Logger;
import com.hz.sdk.core.utils.Logger2;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Enum singleton, so the cache, the waiting containers, the activity and adLocation are shared by
 * every caller.
 */
public enum NativeNoLimitPreloadAd {
    instance;

    /**
     * Held weakly so the activity can be collected; loadAd refuses to run once it is cleared,
     * destroyed or finishing.
     */
    private WeakReference<Activity> mActivity;
    /**
     * A single value for all containers: each showAd overwrites it, and every ad object loaded
     * afterwards is tagged with the latest value.
     */
    private String adLocation;
    //缓存的广告达到该数量时不再加载
    public static final int LOAD_VALVE=3;
    public static String TAG = "NativeNoLimitPreloadAd";

    /**
     * 单次加载请求的广告数目
     */
    public int maxNum = 5;
    /**
     * 需要“预加载”的资源
     */
    private ConcurrentLinkedQueue<FeedAdCallback.AdView> mCachedAds = new ConcurrentLinkedQueue<>();
    /**
     * 已展示的资源
     */
    private ConcurrentHashMap<Integer, ShownAd> mShownAds = new ConcurrentHashMap<>();
    /**
     * 是否正在加载
     */
    private boolean isLoading;

    public interface AdRenderListener {
        void onRenderFail(AdError2 error);

        void onAdClick(AdInfo adInfo);

        void onShown();
    }

    /**
     * A null ad marks a container still waiting; addAdToViewGroup replaces that entry under the
     * same hashCode key once it is filled.
     */
    public class ShownAd {
        ViewGroup container;
        FeedAdCallback.AdView ad;

        public ShownAd(ViewGroup container, FeedAdCallback.AdView ad) {
            this.container = container;
            this.ad = ad;
        }

        public ShownAd(ViewGroup container) {
            this.container = container;
        }
    }


    /**
     * 加载 广告
     */
    private void loadAd() {
        if (RiskManager.getInstance().isAppInOtherAd()) {
            Logger.wTag(TAG, "风控 不允许展示广告");
            return;
        }
        if (RiskManager.getInstance().isNoInfoad()) {
            Logger.wTag(TAG, "风控 不允许展示广告");
            return;
        }
        if (QuickManager.INSTANCE.banAd==1){
            Logger2.debug2("黑名单禁止展示广告");
            return;
        }
        if (QuickManager.INSTANCE.banInfoFlow==1){
            Logger2.debug2("黑名单禁止展示信息流广告");
            return;
        }
        if (RiskManager.getInstance().checkOneProductDayInfoad()){
            //单个产品单日信息流上限
            Logger2.debug2("单个产品单日信息流上限");
            return;
        }
        if (RiskManager.getInstance().checkOneProductLifeInfoad()){
            //单个产品终身信息流上限
            Logger2.debug2("单个产品终身信息流上限");
            return;
        }
        if (RiskManager.getInstance().checkPlatformDayInfoad()){
            //全平台单日信息流上限
            Logger2.debug2("全平台单日信息流上限");
            return;
        }
        if (RiskManager.getInstance().checkPlatformLifeInfoad()){
            //全平台终身信息流上限
            Logger2.debug2("全平台终身信息流上限");
            return;
        }
        if (RiskManager.getInstance().checkAnyEcpmLimit()){
            Logger2.debug2("ecpm达到上限");
            return;
        }
        if (mActivity == null || mActivity.get() == null || mActivity.get().isDestroyed() || mActivity.get().isFinishing()) {
            Logger.wTag(TAG, "activity无效，不加载广告");
            return;
        }
        // Prevents overlapping requests; both load callbacks clear the flag.
        if (isLoading) {
            Logger.wTag(TAG, "广告正在加载中...");
            return;
        }
        // The request always uses the pop_bottom location, whatever adLocation holds.
        BannerAdWrapper bannerAdWrapper = new BannerAdWrapper(mActivity.get(), AdConfig.mAdConfigBean.getFeedID(), ContentConfig.mBaseFinalBean.getHzAdLocation().getPop_bottom());
        bannerAdWrapper.setLoadCallback(new FeedAdCallback.AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<FeedAdCallback.AdView> list) {
                Logger.dTag(TAG, "广告加载成功：" + list.size() + "个信息流广告");
                for (FeedAdCallback.AdView adView : list) {
                    // Ads without a view are dropped and never reach the cache.
                    if (adView.getView() != null) {
                        renderAd(adView);
                    }
                }
                bannerAdWrapper.destroy();
                isLoading = false;
            }

            @Override
            public void onAdError(AdError2 adError) {
                DelayPutStatHelper.getInstance()
                        .putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.INFO_AD_FAIL.key, "");
                Logger.dTag(TAG, "广告加载失败：" + adError.getErrorMsg());
                isLoading = false;
                bannerAdWrapper.destroy();
            }
        });
        // A full response can push the cache past LOAD_VALVE: with 2 cached ads, 5 more make 7.
        bannerAdWrapper.setAdCount(maxNum);
        isLoading = true;
        bannerAdWrapper.load();
    }

    private void renderAd(FeedAdCallback.AdView adView) {
        adView.setAdListener(new FeedAdCallback.AdListener() {
            @Override
            public void onAdClicked() {
                Logger.dTag(TAG, "广告点击关闭");
                // The parent is the container the view was added to in addAdToViewGroup. Zero size
                // plus GONE collapses it; an ad not yet placed has no parent, so nothing changes.
                View view2 = (View) adView.getView().getParent();
                if (view2 != null) {
                    view2.getLayoutParams().height = 0;
                    view2.getLayoutParams().width = 0;
                    view2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdObjectLoaded(AdInfo adInfo) {
                adInfo.setAdLocation(adLocation);
                // The container's tag, set in showAd, is how ad callbacks reach the caller's
                // listener.
                View view2 = (View) adView.getView().getParent();
                if (view2 instanceof ViewGroup) {
                    if (view2.getTag() instanceof AdRenderListener) {
                        AdRenderListener listener = (AdRenderListener) view2.getTag();
                        listener.onAdClick(adInfo);
                    }
                }
                RiskManager.getInstance().fetchVideoWatchNum(3);
            }

            @Override
            public void onSizeChanged(float v, float v1) {
                Logger.dTag(TAG, "广告渲染成功,加入队列");
                // Only here does an ad enter the cache, so an ad whose render never reports a size
                // is never shown.
                mCachedAds.add(adView);
                tryAddAdToViewGroup();
            }

            @Override
            public void onAdError(AdError2 adError) {
                Logger.dTag(TAG, "广告渲染失败");
                View view2 = (View) adView.getView().getParent();
                if (view2 instanceof ViewGroup) {
                    if (view2.getTag() instanceof AdRenderListener) {
                        AdRenderListener listener = (AdRenderListener) view2.getTag();
                        listener.onRenderFail(adError);
                    }
                }
            }
        });
        adView.render();

    }


    /**
     * 尝试添加广告到容器中
     */
    private void tryAddAdToViewGroup() {
        // Iterating a ConcurrentHashMap tolerates the put inside addAdToViewGroup. With one cached
        // ad and two waiting containers, the first takes the ad and the second's poll gets null,
        // so it stays waiting.
        for (Map.Entry<Integer, ShownAd> entry : mShownAds.entrySet()) {
            ShownAd shownAd = entry.getValue();
            if (shownAd.ad == null) {
                addAdToViewGroup(shownAd.container);
            }
        }
    }

    /**
     * 尝试加载广告
     */
    private void tryLoadAd() {
        Logger.dTag(TAG, "尝试加载广告");
        if (mCachedAds.size() >= LOAD_VALVE) {
            Logger.dTag(TAG, "广告充足，不需要加载广告");
            return;
        }
        Logger.dTag(TAG, "检测到广告不足，准备加载广告");
        loadAd();
    }

    /**
     * 添加广告到容器
     *
     * @param viewGroup 容器
     */
    private synchronized void addAdToViewGroup(final ViewGroup viewGroup) {
        // An empty queue yields null, and the container is left untouched.
        FeedAdCallback.AdView adView = mCachedAds.poll();
        if (adView != null) {
            viewGroup.addView(adView.getView());
            // Keyed by hashCode, so this replaces the waiting entry that showAd registered for the
            // same container.
            mShownAds.put(viewGroup.hashCode(), new ShownAd(viewGroup, adView));
            Object obj = viewGroup.getTag();
            if (obj != null) {
                // Assumes any tag is an AdRenderListener, as showAd sets it.
                AdRenderListener listener = (AdRenderListener) obj;
                listener.onShown();
            }
            // Each placement consumes one cached ad, so the pool is checked for a refill.
            tryLoadAd();
        }

    }

    public int getAdSize() {
        return mCachedAds.size();
    }

    /**
     * 显示广告
     *
     * @param viewGroup 接收广告的容器
     */
    public void showAd(ViewGroup viewGroup, AdRenderListener listener, String hzAdLocation) {
        if (viewGroup == null) {
            Logger.wTag(TAG, "展示广告失败：广告容器为null");
            return;
        }
        // An empty location falls back to pop_bottom.
        if (TextUtils.isEmpty(hzAdLocation)) {
            adLocation = ContentConfig.mBaseFinalBean.getHzAdLocation().getPop_bottom();
        } else {
            adLocation = hzAdLocation;
        }
        // Set before any placement, so onShown and later ad callbacks find the listener.
        viewGroup.setTag(listener);
        // With an empty cache the container waits and is filled by tryAddAdToViewGroup once a
        // render completes.
        if (mCachedAds.size() == 0) {
            mShownAds.put(viewGroup.hashCode(), new ShownAd(viewGroup));
            tryLoadAd();
        } else {
            addAdToViewGroup(viewGroup);
        }

    }


    /**
     * 销毁广告
     */
    public void destroy(ViewGroup viewGroup) {
        // Only stops tracking the container, so later arrivals no longer fill it; an ad view
        // already added is not detached here.
        mShownAds.remove(viewGroup.hashCode());
    }


    /**
     * 什么时候 装载广告
     */
    public void onCreate(Activity activity) {
        mActivity = new WeakReference<>(activity);
        Logger.wTag(TAG, "页面创建：" + mActivity.get().getClass().getSimpleName());
        // Starts filling the pool as soon as a page is created, before any container asks for an
        // ad.
        tryLoadAd();
    }

}
