package com.hz.bridge.cocoscreator;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads.mediation.wrapper.BannerAdWrapper;

import com.hz.ad.sdk.feed.FeedAdCallback.AdLoadCallback;
import com.hz.ad.sdk.feed.FeedAdCallback.AdView;
import com.hz.ad.sdk.model.AdError2;
import com.hz.bridge.cocoscreator.common.BaseAdImpl;
import com.hz.sdk.core.utils.DensityUtils2;

import java.util.List;

/**
 * The game's banner: an express ad of the placement the game names, put over the game at the
 * top ("top" style) or the bottom (any other style), full width ("full" size) or 320 dp wide. A
 * refresh of n seconds loads a new banner that often while it is shown. Its events reach the game
 * as "BannerLoaded", "BannerLoadFail" and "BannerShow".
 */
public class BannerAdImpl extends BaseAdImpl {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerAdWrapper wrapper;
    private List<AdView> ads;
    private FrameLayout container;
    private String style = "bottom";
    private boolean fullWidth;
    private long refreshMs;
    private boolean shown;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (shown) {
                loadAd();
            }
        }
    };

    public void loadAd() {
        ActivityHolder.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = activity();
                if (activity == null) {
                    callJs("BannerLoadFail");
                    return;
                }
                if (wrapper != null) {
                    wrapper.destroy();
                }
                adReady = false;
                wrapper = new BannerAdWrapper(activity, placeId, "game");
                wrapper.setLoadCallback(new AdLoadCallback() {
                    @Override
                    public void onAdsLoaded(List<AdView> adList) {
                        ads = adList;
                        adReady = adList != null && !adList.isEmpty();
                        callJs(adReady ? "BannerLoaded" : "BannerLoadFail");
                        if (adReady && shown) {
                            show();
                        }
                    }

                    @Override
                    public void onAdError(AdError2 error) {
                        adReady = false;
                        callJs("BannerLoadFail");
                    }
                });
                wrapper.load();
            }
        });
    }

    public void setStyle(String style) {
        this.style = style == null ? "bottom" : style;
    }

    public void setSize(String size, int pageType) {
        fullWidth = "full".equals(size);
    }

    public void setRefresh(String seconds) {
        try {
            refreshMs = Math.max(0, Long.parseLong(seconds.trim())) * 1000;
        } catch (RuntimeException e) {
            refreshMs = 0;
        }
    }

    public void show() {
        shown = true;
        ActivityHolder.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = activity();
                if (activity == null || ads == null || ads.isEmpty()) {
                    return;
                }
                removeContainer();
                container = new FrameLayout(activity);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : DensityUtils2.dipToPx(activity, 320.0F),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = ("top".equals(style) ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;
                activity.addContentView(container, params);
                AdView ad = ads.get(0);
                ad.render();
                container.addView(ad.getView());
                adReady = false;
                callJs("BannerShow");
                handler.removeCallbacks(refresh);
                if (refreshMs > 0) {
                    handler.postDelayed(refresh, refreshMs);
                }
            }
        });
    }

    public void hide() {
        shown = false;
        handler.removeCallbacks(refresh);
        ActivityHolder.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeContainer();
            }
        });
    }

    public void destroy() {
        hide();
        ActivityHolder.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (wrapper != null) {
                    wrapper.destroy();
                    wrapper = null;
                }
                ads = null;
                adReady = false;
            }
        });
    }

    private void removeContainer() {
        if (container != null && container.getParent() != null) {
            container.removeAllViews();
            ((ViewGroup) container.getParent()).removeView(container);
        }
        container = null;
    }
}
