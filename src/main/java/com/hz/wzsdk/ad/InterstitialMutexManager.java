/*
 * Serializes requests to show full-screen video, interstitial and reward-video ads behind one busy
 * flag. A caller gets an instance from getInstance and then calls a show method. If the flag is
 * set, the request is rejected at once through the caller's listener. Otherwise the flag is
 * raised, and the listener is wrapped so that selected callbacks clear the flag before forwarding.
 * A null or empty scene id selects the helper's default entry point instead of the scene-specific
 * load, and instances built without mutex never set the flag.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.hz.ad.sdk.nativead.NativeAdController;
import com.hz.ad.sdk.rewardvideo.RewardVideoController;
import com.hz.ad.sdk.splash.SplashController;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.sdk.core.utils.Logger2;

/**
 * Holds the busy state that the three show methods share; only the mutex instance is cached, so
 * every mutex caller sees the same flag.
 */
public class InterstitialMutexManager {
    /**
     * Created on the first getInstance(true) call and returned by every later one.
     */
    private static InterstitialMutexManager instance;
    /**
     * When false, markExecuting and resetExecution return early, so executing stays false and the
     * instance never rejects a request.
     */
    protected boolean mutex;
    /**
     * Set by markExecuting and cleared by a releasing callback or by a rejected request.
     */
    protected boolean executing;

    private InterstitialMutexManager(boolean isMutex) {
        mutex = isMutex;
    }

    private void resetExecution() {
        if (!mutex) return;
        executing = false;
    }

    /**
     * Both flags are needed, so a non-mutex instance always reports not busy.
     */
    private boolean isBusy() {
        return executing && mutex;
    }

    /**
     * getInstance(false) builds a new instance on each call, so that state is never shared;
     * getInstance(true) returns the single cached instance.
     */
    public static InterstitialMutexManager getInstance(boolean isMutex) {
        if (!isMutex) {
            return new InterstitialMutexManager(false);
        }
        if (instance == null) {
            instance = new InterstitialMutexManager(isMutex);
        }
        return instance;
    }

    private void markExecuting() {
        if (!mutex) return;
        executing = true;
        Logger2.debug2("showInterstitial tryUpdateExecution:" + executing);
    }

    /**
     * Rejects the request if busy; otherwise marks busy and hands a wrapper listener to
     * FullVideoAd.
     */
    public void showFullVideo(Activity activity, String sceneId, String posId, RewardVideoController listener) {
        // With a listener, the flag is cleared before error code "0000" goes out through
        // setEventListener, so the next request is let through. With a null listener, the flag
        // stays set and the call returns silently.
        if (isBusy()) {
            if (listener != null) {
                Logger2.info2("有广告正在展示中");
                resetExecution();
                listener.setEventListener(new AdError2("0000", "有广告正在展示中", "", ""));
            }
            return;
        }
        // Raised before the ad call, so a second request made while this one is still loading is
        // rejected.
        markExecuting();
        // 包装监听器，部分回调会释放执行状态
        RewardVideoController o = new RewardVideoController() {
            @Override
            public void onVideoReady() {
                if (listener != null) listener.onVideoReady();
            }

            @Override
            public void onVideoStarted() {
                if (listener != null) listener.onVideoStarted();
            }

            @Override
            public void onAdShown(AdInfo adInfo) {
                if (listener != null) listener.onAdShown(adInfo);
            }

            @Override
            public void onVideoClosed() {
                if (listener != null) listener.onVideoClosed();
            }

            @Override
            public void setTimeout(long timeout) {
                if (listener != null) listener.setTimeout(timeout);
            }

            // This callback and the next three clear the flag before forwarding. The other
            // callbacks only forward, so if the ad reports only through them, the flag stays set.
            @Override
            public void setEventListener(AdError2 error) {
                resetExecution();
                if (listener != null) listener.setEventListener(error);
            }

            @Override
            public void setRewardEventListener(AdError2 error) {
                resetExecution();
                if (listener != null) listener.setRewardEventListener(error);
            }

            @Override
            public void onVideoShow() {
                resetExecution();
                if (listener != null) listener.onVideoShow();
            }

            @Override
            public void setDelay(long delay) {
                resetExecution();
                if (listener != null) listener.setDelay(delay);
            }

            @Override
            public void onAdError() {
                if (listener != null) listener.onAdError();
            }

            @Override
            public void onVideoCompleted() {
                if (listener != null) listener.onVideoCompleted();
            }
        };
        // TextUtils.isEmpty counts both null and "" as empty; showDefaultInterstitial relies on
        // this by passing "".
        if (TextUtils.isEmpty(sceneId)) {
            FullVideoAd.getInstance().showDefaultAd(activity, posId, o);
        } else {
            FullVideoAd.getInstance().loadFullVideo(activity, sceneId, posId, o);
        }

    }

    /**
     * Follows the same guard-and-wrap flow as showFullVideo, for SplashController listeners routed
     * to InterstitialAdManager.
     */
    public void showInterstitial(Activity activity, String sceneId, String posId, SplashController listener) {
        Logger2.info2("showInterstitial 准备展示插屏广告 isExecution:" + executing + ",isMutex:" + mutex);
        // Unlike showFullVideo, the flag is cleared here even when listener is null, and the
        // rejection is reported through onLoadFailed.
        if (isBusy()) {
            resetExecution();
            if (listener != null) {
                Logger2.info2("showInterstitial 有插屏广告正在展示中");
                listener.onLoadFailed(new AdError2("0000", "有插屏广告正在展示中", "", ""));
            }
            return;
        }
        markExecuting();
        SplashController o = new SplashController() {
            @Override
            public void onAdClosed() {
                if (listener != null) listener.onAdClosed();
            }

            // Only onLoadFailed, onAdClicked and onShowFailed release the flag. After an
            // onAdClosed without a click, the flag stays set until the next request is rejected,
            // which clears it.
            @Override
            public void onLoadFailed(AdError2 error) {
                resetExecution();
                if (listener != null) {
                    listener.onLoadFailed(error);
                    Logger2.info2("showInterstitial onInterstitialLoadFailed");
                }
            }

            @Override
            public void onAdLoaded() {
                if (listener != null) listener.onAdLoaded();
            }

            @Override
            public void onAdFailed() {
                if (listener != null) {
                    listener.onAdFailed();
                    Logger2.info2("showInterstitial onInterstitialLoaded");
                }
            }

            @Override
            public void onAdShown(AdInfo adInfo) {
                if (listener != null) {
                    listener.onAdShown(adInfo);
                    Logger2.info2("showInterstitial onInterstitialShown");
                }
            }

            // A click releases the flag, so another request can proceed before onAdClosed is
            // delivered.
            @Override
            public void onAdClicked() {
                resetExecution();
                if (listener != null) listener.onAdClicked();
            }

            @Override
            public void onSkip() {
                if (listener != null) listener.onSkip();
            }

            @Override
            public void onShowFailed(AdError2 error) {
                resetExecution();
                if (listener != null) {
                    listener.onShowFailed(error);
                    Logger2.info2("showInterstitial onInterstitialShowFailed");
                }
            }
        };
        // An empty scene id calls load with posId only; otherwise loadAd also receives sceneId.
        if (TextUtils.isEmpty(sceneId)) {
            InterstitialAdManager.getInstance().load(activity, posId, o);
        } else {
            InterstitialAdManager.getInstance().loadAd(activity, sceneId, posId, o);
        }
    }

    /**
     * Routes to showFullVideo with an empty scene id, so FullVideoAd.showDefaultAd handles the
     * request.
     */
    public void showDefaultInterstitial(Activity activity, String posId, RewardVideoController listener) {
        showFullVideo(activity, "", posId, listener);
    }

    /**
     * Passes "" as the scene id, so showRewardVideo takes the
     * RewardVideoAfterAdHelper.showRewardVideo path.
     */
    public void showDefaultRewardVideo(Activity activity, String posId, NativeAdController listener) {
        showRewardVideo(activity, "", posId, listener);
    }

    /**
     * Applies the same guard and wrapping as showFullVideo, for NativeAdController listeners.
     */
    public void showRewardVideo(Activity activity, String sceneId, String posId, NativeAdController listener) {
        // As in showFullVideo, a rejection clears the flag only when a listener is present.
        if (isBusy()) {
            if (listener != null) {
                Logger2.info2("有广告正在展示中");
                resetExecution();
                listener.setEventListener(new AdError2("0000", "有广告正在展示中", "", ""));
            }
            return;
        }
        markExecuting();
        // 包装监听器，部分回调会释放执行状态
        NativeAdController o = new NativeAdController() {
            // setEventListener, onVideoError, setDelay and onAdError release the flag; setTimeout,
            // onAdFailed, onAdLoaded, onAdClosed and onAdShow only forward.
            @Override
            public void setEventListener(AdError2 error) {
                resetExecution();
                if (listener != null) listener.setEventListener(error);
            }

            @Override
            public void setTimeout(long timeout) {
                if (listener != null) listener.setTimeout(timeout);
            }

            @Override
            public void onVideoError() {
                resetExecution();
                if (listener != null) listener.onVideoError();
            }

            @Override
            public void onAdFailed() {
                if (listener != null) listener.onAdFailed();
            }

            @Override
            public void setDelay(long delay) {
                resetExecution();
                if (listener != null) listener.setDelay(delay);
            }

            @Override
            public void onAdLoaded() {
                if (listener != null) listener.onAdLoaded();
            }

            @Override
            public void onAdError(AdError2 error) {
                resetExecution();
                if (listener != null) listener.onAdError(error);
            }

            @Override
            public void onAdClosed() {
                if (listener != null) listener.onAdClosed();
            }

            @Override
            public void onAdShow(AdInfo adInfo) {
                if (listener != null) listener.onAdShow(adInfo);
            }
        };
        // An empty scene id shows directly with posId; otherwise loadRewardVideo also receives
        // sceneId.
        if (TextUtils.isEmpty(sceneId)) {
            RewardVideoAfterAdHelper.showRewardVideo(activity, posId, o);
        } else {
            RewardVideoAfterAdHelper.loadRewardVideo(activity, sceneId, posId, o);
        }
    }

    /**
     * Passes "" so showInterstitial calls InterstitialAdManager.load with posId only.
     */
    public void showDefaultInterstitialSplash(Activity activity, String posId, SplashController listener) {
        showInterstitial(activity, "", posId, listener);
    }

}
