/*
 * Keeps ad requests from overlapping, at least on the shared instance. Each show method first
 * checks a busy flag and refuses the request if it is set. Otherwise it sets the flag and wraps
 * the caller's listener in one that forwards every callback and clears the flag on terminal
 * events. It then passes the wrapper to a loader, chosen by whether middle is empty.
 * getInstance(true) lazily builds one shared gated instance, while getInstance(false) returns a
 * fresh instance that never blocks.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.hz.ad.sdk.error2.AdStatus;
import com.hz.ad.sdk.ads.nativead.NativeAdListener;
import com.hz.ad.sdk.ads.reward.InterstitialAdListener;
import com.hz.ad.sdk.ads.splash.SplashAdListener;
import com.hz.sdk.core.utils.LogUtils;

public class AdManager {

    // Only the shared instance tracks whether an ad is currently on screen.
    protected boolean singleton = false;
    /**
     * Set when a show method starts a request and cleared by the wrapper's finish, close or
     * failure callbacks; on non-singleton instances it stays false because markShowing and
     * clearShowing return early.
     */
    protected boolean showing = false;
    /**
     * Lazily created by getInstance(true) and then reused; there is no locking around its
     * creation.
     */
    private static AdManager instance;

    /**
     * Private so callers go through getInstance, which decides whether the result is the shared
     * instance or a throwaway one.
     */
    private AdManager(boolean singleton) {
        this.singleton = singleton;

    }

    /**
     * No-op unless singleton, so only the shared instance ever records a request in progress.
     */
    private void markShowing() {
        if (!singleton) {
            return;
        }
        showing = true;
    }

    /**
     * Checks singleton as well as showing, so a non-singleton instance is never reported busy.
     */
    private boolean isShowing() {
        return showing && singleton;
    }

    /**
     * Mirrors markShowing: only the shared instance changes its flag.
     */
    private void clearShowing() {
        if (!singleton) {
            return;
        }
        showing = false;
    }

    /**
     * Requests a splash ad, refusing it while the shared instance has another request open; the
     * caller's listener may be null, since every forward checks for it.
     */
    public void showSplash(final Activity activity, final String middle, final String posId, final SplashAdListener listener) {

        // When busy, the caller gets onAdShowFailed with a locally built error, and no load is
        // started. The flag is left as it was, and with a null listener the call returns silently.
        if (isShowing()) {
            if (listener != null) {
                String msg = "有广告正在展示中";
                LogUtils.log(msg);
                listener.onAdShowFailed(new AdStatus.AdError("0000", msg, "", ""));
            }
            return;

        }

        // Marked before the load starts, so a second call made while this one is still loading is
        // refused too.
        markShowing();

        // Forwarding wrapper: onAdFinish, onAdClose, onAdShowFailed and onAdLoadFailed clear the
        // flag before forwarding, while load, show, click, tick, request, exposure and skip only
        // forward.
        SplashAdListener splashAdListener = new SplashAdListener() {

            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            // Clearing before forwarding lets the caller's own handler start another ad straight
            // away without being refused.
            @Override
            public void onAdFinish(long l) {
                clearShowing();
                if (listener != null) {
                    listener.onAdFinish(l);
                }
            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onAdRequest() {
                if (listener != null) {
                    listener.onAdRequest();
                }
            }

            @Override
            public void onAdExposure() {
                if (listener != null) {
                    listener.onAdExposure();
                }
            }

            @Override
            public void onAdShowFailed(AdStatus.AdError adError) {
                clearShowing();
                if (listener != null) {
                    listener.onAdShowFailed(adError);
                }
            }

            @Override
            public void onAdTick(long l) {
                if (listener != null) {
                    listener.onAdTick(l);
                }
            }

            @Override
            public void onAdClose() {
                clearShowing();
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdShow(AdStatus.AdInfo adInfo) {
                if (listener != null) {
                    listener.onAdShow(adInfo);
                }
            }

            @Override
            public void onAdLoadFailed(AdStatus.AdError adError) {
                clearShowing();
                if (listener != null) {
                    listener.onAdLoadFailed(adError);
                }
            }

            @Override
            public void onAdSkip() {
                if (listener != null) {
                    listener.onAdSkip();
                }
            }
        };

        // TextUtils.isEmpty is true for both null and "", so either value routes to the default
        // loader that takes no middle argument.
        if (TextUtils.isEmpty(middle)) {
            AdExposureHost.getInstance().loadDefaultAd(activity, posId, splashAdListener);
        } else {
            AdExposureHost.getInstance().loadAd(activity, middle, posId, splashAdListener);
        }


    }

    /**
     * Same busy check, marking and wrapping as showSplash, but for interstitial ads and their own
     * set of callbacks.
     */
    public void showInterstitial(final Activity activity, final String middle, final String posId, final InterstitialAdListener listener) {
        if (isShowing()) {
            if (listener != null) {
                String msg = "有广告正在展示中";
                LogUtils.log(msg);
                listener.onAdShowFailed(new AdStatus.AdError("0000", msg, "", ""));
            }
            return;

        }

        markShowing();

        // onAdClose, onAdShowFailed and onAdLoadFailed clear the flag; onSkip, onAdShow,
        // onAdClick, onAdRequest and onAdLoaded only forward.
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onAdRequest() {
                if (listener != null) {
                    listener.onAdRequest();
                }
            }

            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdClose() {
                clearShowing();
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdShow(AdStatus.AdInfo info) {
                if (listener != null) {
                    listener.onAdShow(info);
                }
            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onAdShowFailed(AdStatus.AdError error) {
                clearShowing();
                if (listener != null) {
                    listener.onAdShowFailed(error);
                }
            }

            @Override
            public void onAdLoadFailed(AdStatus.AdError error) {
                clearShowing();
                if (listener != null) {
                    listener.onAdLoadFailed(error);
                }
            }

            @Override
            public void onSkip() {
                if (listener != null) {
                    listener.onSkip();
                }
            }
        };

        // Empty or null middle goes to loadDefaultAd; otherwise middle is passed to loadAd along
        // with posId.
        if (TextUtils.isEmpty(middle)) {
            InterstitialAdManager.getInstance().loadDefaultAd(activity, posId, adListener);
        } else {
            InterstitialAdManager.getInstance().loadAd(activity, middle, posId, adListener);
        }
    }

    /**
     * Same gating pattern as the other show methods; the wrapped NativeAdListener is handed to
     * RewardVideoManager's static methods rather than to a manager instance.
     */
    public void showNative(final Activity activity, final String middle, final String posId, final NativeAdListener listener) {
        if (isShowing()) {
            if (listener != null) {
                String msg = "有广告正在展示中";
                LogUtils.log(msg);
                listener.onAdShowFailed(new AdStatus.AdError("0000", msg, "", ""));
            }
            return;

        }

        markShowing();

        // onAdFinish, onAdClose, onAdLoadFailed and onAdShowFailed clear the flag; the rest only
        // forward.
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onAdFinish(long l) {
                clearShowing();
                if (listener != null) {
                    listener.onAdFinish(l);
                }
            }

            @Override
            public void onAdTick(long l) {
                if (listener != null) {
                    listener.onAdTick(l);
                }
            }

            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onAdRequest() {
                if (listener != null) {
                    listener.onAdRequest();
                }
            }

            @Override
            public void onAdShow(AdStatus.AdInfo info) {
                if (listener != null) {
                    listener.onAdShow(info);
                }
            }

            @Override
            public void onAdClose() {
                clearShowing();
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdLoadFailed(AdStatus.AdError error) {
                clearShowing();
                if (listener != null) {
                    listener.onAdLoadFailed(error);
                }
            }

            @Override
            public void onAdShowFailed(AdStatus.AdError error) {
                clearShowing();
                if (listener != null) {
                    listener.onAdShowFailed(error);
                }
            }
        };

        if (TextUtils.isEmpty(middle)) {
            RewardVideoManager.showDefaultRewardVideoAd(activity, posId, nativeAdListener);
        } else {
            RewardVideoManager.showRewardVideoAd(activity, middle, posId, nativeAdListener);
        }

    }

    /**
     * Example: getInstance(true) called twice returns the same object, while getInstance(false)
     * called twice returns two distinct objects that never block.
     */
    public static AdManager getInstance(boolean singleton) {
        if (!singleton) {
            // Not stored in instance, so gating state is never shared with these throwaway
            // objects.
            return new AdManager(false);
        } else if (instance == null) {
            instance = new AdManager(true);
        }
        return instance;
    }

    /**
     * Passes "" as middle, so this always takes the default splash loader.
     */
    public void showSplashAd(Activity activity, String posId, SplashAdListener listener) {
        showSplash(activity, "", posId, listener);
    }

    /**
     * Passes "" as middle, so this always ends in showDefaultRewardVideoAd.
     */
    public void showNativeAd(Activity activity, String posId, NativeAdListener listener) {

        showNative(activity, "", posId, listener);
    }

    /**
     * Passes "" as middle, so this always takes the interstitial default loader.
     */
    public void showInterstitialAd(final Activity activity, final String posId, final InterstitialAdListener listener) {
        showInterstitial(activity, "", posId, listener);
    }


}
