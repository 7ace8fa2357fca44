/*
 * Loads native express ads through a BannerAdWrapper and holds the delivered list until a show
 * request. Showing places the first ad in a bottom-centred FrameLayout and destroys the other ads.
 * Loading, showing and removal run on the UI thread through ActivityHolder. JS callbacks run on
 * the GL thread, and only when a listener is registered. Removing the shown ad destroys it and,
 * once the container exists, starts a fresh load.
 */
package com.hz.bridge.cocoscreator.ads;

import app.ads.mediation.wrapper.BannerAdWrapper;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hz.ad.sdk.feed.FeedAdCallback.AdLoadCallback;
import com.hz.ad.sdk.feed.FeedAdCallback.AdView;
import com.hz.ad.sdk.model.AdError2;
import com.hz.bridge.cocoscreator.ActivityHolder;
import com.hz.bridge.cocoscreator.common.AdControl;
import com.hz.bridge.cocoscreator.Logger2;
import com.hz.sdk.core.utils.DensityUtils2;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Loads native express ads, shows them at the bottom of the screen and
 * reports load results to the Cocos Creator JS side.
 */
public class NativeExpressBridge extends AdControl {

    /**
     * Ads from the latest load that have not been shown; null before any load and again after each
     * show, which is what hasLoadedAds checks.
     */
    private List<AdView>  nativeExpressAds;
    /**
     * The ad currently placed in adContainer; it is destroyed when a newer ad is shown or when the
     * ad is removed.
     */
    private AdView shownAd;
    private BannerAdWrapper bannerAdWrapper;
    /**
     * Set true on the GL thread when a load succeeds and a listener exists, and false on a load
     * failure or a show.
     */
    private boolean  adReady;
    private Activity activity;
    /**
     * Created on the first show and reused; it is detached and re-added to the content view on
     * every show.
     */
    private FrameLayout adContainer;


    public NativeExpressBridge() {
        activity = ActivityHolder.getActivity();
    }


    @Override
    public void loadAd() {
        // Each call destroys the old wrapper and builds a new one with its own callback before
        // loading, so every load starts from a fresh wrapper.
        ActivityHolder.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerAdWrapper != null) {
                    bannerAdWrapper.destroy();
                }
                initBannerAd();
                bannerAdWrapper.load();
            }
        });
    }


    @Override
    public boolean hasLoadedAds() {
        return nativeExpressAds != null && nativeExpressAds.size() > 0;
    }


    public void showNativeExpress(final int rect) {
        Logger2.log("showNativeExpress: " + rect);
        ActivityHolder.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This silent return covers the empty case, so the fail branch below is only
                // reached when ads exist but bannerAdWrapper is null.
                if (!hasLoadedAds()) {
                    return;
                }
                if(bannerAdWrapper == null || nativeExpressAds == null || nativeExpressAds.size() <= 0) {
                    Logger2.log("showNativeExpress error  ..you must call loadRewardVideo first");
                    if(hasListener("NativeExpressLoadFail")){
                        ActivityHolder.runOnGlThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("NativeExpressLoadFail") + "();");
                            }
                        });
                    }
                    return;
                }
                adReady = false;

                if (adContainer == null) {
                    adContainer = new FrameLayout(activity);
                    setAdView(adContainer);
                }

                // The box is a fixed 320x280 dp size. rect is a pixel bottom margin, so rect=100
                // places the box 100 px above the bottom edge, and rect=0 leaves the margin at
                // zero.
                FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                        DensityUtils2.dipToPx(activity, 320.0F),
                        DensityUtils2.dipToPx(activity, 280.0F));
                if (rect != 0) {
                    adParams.bottomMargin = rect;
                }
                adParams.gravity = Gravity.BOTTOM | Gravity.CENTER;


                // Android throws IllegalStateException when a view that already has a parent is
                // added, so the container is detached before addContentView.
                if(adContainer.getParent() != null) {
                    ((ViewGroup)adContainer.getParent()).removeView(adContainer);
                }
                adContainer.setBackgroundColor(Color.TRANSPARENT);
                activity.addContentView(adContainer, adParams);
                // Only the first ad is shown. The rest are destroyed, and the list is cleared so
                // hasLoadedAds stays false until the next load delivers ads.
                AdView ad = nativeExpressAds.get(0);
                adContainer.addView(ad.getView());
                for (int i = 1; i < nativeExpressAds.size(); i++) {
                    nativeExpressAds.get(i).destroy();
                }
                if (shownAd != null) {
                    shownAd.destroy();
                }
                shownAd = ad;
                nativeExpressAds = null;
            }
        });
    }

    @Override
    public void dispatchEvent(String result) {
        super.dispatchEvent(result);
    }

    public void showNativeExpressAtBottom() {
        showNativeExpress(0);
    }

    public void removeNativeExpress() {
        Logger2.log("removeNativeExpress");
        ActivityHolder.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null container means no show has run yet, so there is nothing to detach and no
                // reload is started.
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    if (shownAd != null) {
                        shownAd.destroy();
                        shownAd = null;
                    }
                    if(adContainer.getParent() != null) {
                        ((ViewGroup)adContainer.getParent()).removeView(adContainer);
                    }
                    // loadAd posts a new runnable, so the reload runs after this removal finishes.
                    loadAd();
                } else {
                    Logger2.log("removeNativeExpress >>> no native express need to be removed ");
                }
            }
        });
    }


    public void initBannerAd() {
        bannerAdWrapper = new BannerAdWrapper(activity, getAdUnitId(), "game");
        bannerAdWrapper.setLoadCallback(new AdLoadCallback(){

            @Override
            public void onAdsLoaded(List<AdView> list) {
                Logger2.log("onNativeExpressAdLoaded ..");
                // Unshown ads from an earlier load are destroyed before the new list replaces
                // them, so at most one pending list is held.
                clearPreviousAds();
                nativeExpressAds = list;
                if(nativeExpressAds != null && nativeExpressAds.size() > 0) {
                    if(hasListener("NativeExpressLoaded")){
                        ActivityHolder.runOnGlThread(new Runnable() {
                            @Override
                            public void run() {
                                adReady = true;
                                Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("NativeExpressLoaded") + "();");
                            }
                        });
                    }
                }else{
                    // A null or empty list is turned into error code "0" and sent through
                    // onAdError, so JS gets the same fail callback as for a real error.
                    AdError2 adError2 = new AdError2("0", "no ad", "","");
                    onAdError(adError2);
                }
            }

            @Override
            public void onAdError(AdError2 adError) {
                Logger2.log("onNativeExpressAdLoadFail ..adError:" + adError.getErrorMsg());
                // The event is recorded on every failure, whether or not a JS listener is
                // registered.
                NativeExpressBridge.this.recordEventWithParams();
                if(hasListener("NativeExpressLoadFail")){
                    ActivityHolder.runOnGlThread(new Runnable() {
                        @Override
                        public void run() {
                            adReady = false;
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("NativeExpressLoadFail") + "();");
                        }
                    });
                }
            }
        });
    }

    /**
     * Destroys the ads of the previous load that were not shown.
     */
    private void clearPreviousAds() {
        if (nativeExpressAds != null) {
            for (AdView ad : nativeExpressAds) {
                ad.destroy();
            }
        }
        nativeExpressAds = null;
    }
}
