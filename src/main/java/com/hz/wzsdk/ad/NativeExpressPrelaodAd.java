/*
 * Keeps a small queue of rendered feed ads ahead of demand and places them into caller containers.
 * onCreate stores the activity weakly and starts a top-up; tryLoadAd asks for more only while
 * fewer than LOAD_VALVE ads are queued, and loadAd runs a chain of risk and blacklist gates before
 * requesting up to maxNum ads. Each loaded ad is rendered, and a successful render queues it, then
 * fills any containers that showAd registered while the queue was empty. Taking an ad from the
 * queue triggers another top-up, so supply refills as ads are consumed.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.ads.mediation.wrapper.BannerAdWrapper;
import com.hz.ad.sdk.feed.FeedAdCallback.AdListener;
import com.hz.ad.sdk.feed.FeedAdCallback.AdLoadCallback;
import com.hz.ad.sdk.feed.FeedAdCallback.AdView;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.lib.xutil.common.logger.Logger;
import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.sdk.core.utils.DensityUtils2;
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
 * 信息流预加载广告管理
 */
public enum NativeExpressPrelaodAd {
    instance;


    public static String TAG = "NativeExpressPrelaodAd";
    public static final int DEFAULT_WIDTH = 340;
    public static final int DEFAULT_HEIGHT = 112;
    /**
     * Stored in dp; loadAd converts it to pixels before passing it as the banner's maximum height.
     */
    public static final int MAX_HEIGHT = 110;
    /**
     * 缓存广告数量达到该值时不再加载
     */
    public static final int LOAD_VALVE = 3;
    /**
     * Starting values only; every loadAd call that gets past its gates recomputes width and height
     * from the screen.
     */
    public int expectWidth = DEFAULT_WIDTH;
    public int expectHeight = DEFAULT_HEIGHT;
    public int maxHeight = MAX_HEIGHT;
    /**
     * Shared across all containers: the most recent showAd call decides the location stamped on
     * every ad info reported afterwards.
     */
    private String adLocation;
    /**
     * Set just before a request and cleared in both load callbacks, so at most one request runs at
     * a time.
     */
    private boolean isLoading;
    private WeakReference<Activity> mActivity;
    private ConcurrentLinkedQueue<AdView> mCachedAds;
    /**
     * Keyed by container hash code, so calling showAd again with the same container replaces its
     * entry; an entry whose ad is null is a container still waiting for an ad.
     */
    private ConcurrentHashMap<Integer, ShownAd> mShownAds;
    /**
     * Ads asked for per request; with LOAD_VALVE at 3, a load started when two ads are queued can
     * bring the queue up to 7.
     */
    public int maxNum = 5;

    NativeExpressPrelaodAd() {
        mCachedAds = new ConcurrentLinkedQueue<>();
        mShownAds = new ConcurrentHashMap<>();
    }


    /**
     * 将广告添加到view group中
     */
    private synchronized void addAdToViewGroup(final ViewGroup viewGroup) {
        // Synchronized, so two callers can't both poll and record the same ad.
        AdView adView = mCachedAds.poll();
        if (adView != null) {
            viewGroup.addView(adView.getView());
            // 保存展示对象
            mShownAds.put(viewGroup.hashCode(), new ShownAd(viewGroup, adView));

            // 回调展示成功
            Object tag = viewGroup.getTag();
            // The tag is whatever showAd stored, cast without a type check.
            if (tag != null) {
                ((AdShowListener) tag).onShown();
            }

            // 尝试加载广告
            tryLoadAd();
        }
    }

    /**
     * 加载广告
     */
    private void loadAd() {

        // Gates run in order and each returns after only logging: risk flags, blacklist switches,
        // per-product and platform daily and lifetime caps, then the ecpm cap.
        if (RiskManager.getInstance().isAppInOtherAd()) {
            Logger.wTag(TAG, "风控 不允许展示广告");
            return;
        }
        if (RiskManager.getInstance().isNoInfoad()) {
            Logger.wTag(TAG, "风控 不允许展示广告");
            return;
        }

        if (QuickManager.INSTANCE.banAd == 1) {
            Logger2.debug2("黑名单禁止展示广告");
            return;
        }

        if (QuickManager.INSTANCE.banInfoFlow == 1) {
            Logger2.debug2("黑名单禁止展示信息流广告");
            return;
        }

        if (RiskManager.getInstance().checkOneProductDayInfoad()) {
            Logger2.debug2("单个产品单日信息流上限");
            return;
        }

        if (RiskManager.getInstance().checkOneProductLifeInfoad()) {
            Logger2.debug2("单个产品终身信息流上限");
            return;
        }

        if (RiskManager.getInstance().checkPlatformDayInfoad()) {
            Logger2.debug2("全平台单日信息流上限");
            return;
        }
        if (RiskManager.getInstance().checkPlatformLifeInfoad()) {
            Logger2.debug2("全平台终身信息流上限");
            return;
        }
        if (RiskManager.getInstance().checkEcpmLimit()) {
            Logger2.debug2("ecpm达到上限");
            return;
        }

        // Checked after the gates because the sizing below and the banner both need a live
        // activity.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isDestroyed() || mActivity.get().isFinishing()) {
            Logger.wTag(TAG, "activity无效，不加载广告");
            return;
        }
        if (isLoading) {
            Logger.wTag(TAG, "广告正在加载中...");
            return;
        }

        // Wide screens use a fixed 375dp basis. Example at density 2 with a 1000px screen: 400dp
        // is 800px, so width is 750*0.85 = 637 and height is (int)(637*0.3889) = 247. At density
        // 3, 400dp is 1200px, so the narrow branch gives 850 and 330.
        if (ScreenUtils.getScreenWidth() >= DensityUtils2.dp2px(mActivity.get(), 400.0F)) {
            expectWidth = (int) (DensityUtils2.dp2px(mActivity.get(), 375.0F) * 0.85);
            expectHeight = (int) (expectWidth * 0.3888888888888889);
        } else {
            expectWidth = (int) (ScreenUtils.getScreenWidth() * 0.85);
            expectHeight = (int) (expectWidth * 0.3888888888888889);
        }

        final BannerAdWrapper banner = new BannerAdWrapper(
                mActivity.get(),
                AdConfig.mAdConfigBean.getFeedDialogID(),
                ContentConfig.mBaseFinalBean.getHzAdLocation().getPop_bottom()
        );
        banner.setSize(expectWidth, expectHeight);
        banner.setMaxHeight(DensityUtils2.dp2px(mActivity.get(), maxHeight));
        banner.setLoadCallback(new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<AdView> ads) {
                Logger.dTag(TAG, "广告加载成功：" + ads.size() + "个信息流广告");

                // Ads without a view are dropped; renderAd relies on getView being non-null.
                for (final AdView ad : ads) {
                    if (ad.getView() != null) {
                        renderAd(ad);
                    }
                }
                // The wrapper is destroyed once its ads are handed off; the AdView objects
                // themselves stay queued.
                banner.destroy();
                isLoading = false;
            }

            @Override
            public void onAdError(AdError2 adError2) {
                DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.INFO_AD_FAIL.key, "");
                Logger.dTag(TAG, "广告加载失败：" + adError2.getErrorMsg());
                // Clearing the flag on failure lets the next tryLoadAd retry.
                isLoading = false;
                banner.destroy();
            }
        });
        banner.setAdCount(maxNum);
        isLoading = true;
        banner.load();
    }

    /**
     * 渲染广告
     */
    private void renderAd(final AdView ad) {
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdClicked() {
                Logger.dTag(TAG, "广告点击关闭");
                // Collapses the hosting container to zero size and hides it.
                View parent = (View) ad.getView().getParent();
                if (parent != null) {
                    parent.getLayoutParams().height = 0;
                    parent.getLayoutParams().width = 0;
                    parent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdObjectLoaded(AdInfo adinfo) {



                // Stamps the current shared location on the info and forwards it to the
                // container's listener through onAdClicked, then calls fetchVideoWatchNum with 3.
                adinfo.setAdLocation(adLocation);
                View ad1 = (View) ad.getView().getParent();
                if (ad1 instanceof ViewGroup) {
                    if (ad1.getTag() instanceof AdShowListener) {
                        ((AdShowListener) ad1.getTag()).onAdClicked(adinfo);
                    }
                }

                RiskManager.getInstance().fetchVideoWatchNum(3);
            }

            @Override
            public void onSizeChanged(float v, float v1) {
                Logger.dTag(TAG, "广告渲染成功,加入队列");
                // A size change is treated as render success; only then is the ad queued, and
                // waiting containers are filled right away.
                mCachedAds.add(ad);
                tryAddAdToViewGroup();
            }

            @Override
            public void onAdError(AdError2 adError2) {
                Logger.dTag(TAG, "广告渲染失败");
                // The listener is reached only through the parent's tag, so an ad that isn't in a
                // container yet reports its failure to nobody.
                View ad1 = (View) ad.getView().getParent();
                if (ad1 instanceof ViewGroup) {
                    if (ad1.getTag() instanceof AdShowListener) {
                        ((AdShowListener) ad1.getTag()).onRenderFail(adError2);
                    }
                }
            }
        });
        ad.render();
    }

    /**
     * 尝试将广告添加到viewgroup中
     */
    private void tryAddAdToViewGroup() {
        // Each waiting container takes one ad; once the queue is empty, the remaining ones stay
        // waiting until the next render.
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
        Logger.dTag(TAG,"尝试加载广告");
        // Uses >= so the load starts only when the queue holds 0 to 2 ads.
        if (mCachedAds.size() >= LOAD_VALVE) {
            Logger.dTag(TAG,"广告充足，不需要加载广告");
        } else {
            Logger.dTag(TAG,"检测到广告不足，准备加载广告");
            loadAd();
        }
    }

    public void destroy(ViewGroup viewGroup) {
        // Dropping the entry keeps a later render from filling a container that is gone; an ad
        // already attached stays in its view.
        mShownAds.remove(viewGroup.hashCode());
    }

    public int getAdSize() {
        return mCachedAds.size();
    }

    /**
     * 页面创建时记录activity并尝试加载广告
     *
     * @param activity 当前的activity
     */
    public void onCreate(Activity activity) {
        mActivity = new WeakReference<>(activity);
        // The activity must not be null here, since get() is dereferenced right away.
        Logger.wTag(TAG, "页面创建：" + mActivity.get().getClass().getSimpleName());
        tryLoadAd();
    }

    /**
     * 将广告放入容器
     */
    public void showAd(ViewGroup viewGroup, AdShowListener adShowListener,String location) {
        if (viewGroup == null) {
            Logger.wTag(TAG, "展示广告失败：广告容器为null");
            return;
        }

        // An empty or null location falls back to the pop-bottom location from the content config.
        if(TextUtils.isEmpty(location)){
            adLocation = ContentConfig.mBaseFinalBean.getHzAdLocation().getPop_bottom();
        }else {
            adLocation = location;
        }
        // The listener travels as the container's tag, which is how the ad callbacks later find it
        // through the view's parent.
        viewGroup.setTag(adShowListener);
        // An empty queue leaves a placeholder entry that tryAddAdToViewGroup fills once an ad
        // finishes rendering.
        if (getAdSize() == 0) {
            // 若广告不存在，则先记录容器并加载广告
            mShownAds.put(viewGroup.hashCode(), new ShownAd(viewGroup));
            tryLoadAd();
        } else {
            // 广告存在，直接展示广告
            addAdToViewGroup(viewGroup);
        }
    }



    /**
     * Implemented by callers and attached as the container tag; onAdClicked receives the ad info
     * from the object-loaded callback.
     */
    public interface AdShowListener {
        void onShown();

        void onAdClicked(AdInfo adinfo);

        void onRenderFail(AdError2 adError2);
    }

    /**
     * Pairs a container with the ad placed in it; a null ad marks a container still waiting.
     */
    public class ShownAd {
        ViewGroup container;
        AdView ad;

        public ShownAd(ViewGroup container) {
            this.container = container;
        }

        public ShownAd(ViewGroup container, AdView ad) {
            this.container = container;
            this.ad = ad;
        }
    }

}
