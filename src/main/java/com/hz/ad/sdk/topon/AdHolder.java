/*
 * Wraps a TopOn native ad and its view so they can be served as a feed ad view. The constructor
 * registers dislike and event listeners on the ad right away, but these only log until
 * setAdListener creates the FeedAdWrapper they forward to. On impression, details from the SDK's
 * ATAdInfo are copied into the shared AdInfo, which is then passed to the wrapper. render fills
 * the view with either the network's express template or a locally inflated layout, then prepares
 * the ad, and destroy releases it.
 */
package com.hz.ad.sdk.topon;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;
import com.hz.ad.sdk.R;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.feed.FeedAdCallback;
import com.hz.ad.sdk.express.FeedAdWrapper;
import com.hz.sdk.core.utils.Logger2;

public class AdHolder implements FeedAdCallback.AdView {

    @Override
    public View getView() {
        return adView;
    }

    /**
     * Stays null until setAdListener runs, so every callback below checks it before forwarding.
     */
    FeedAdWrapper feedAdWrapper;

    @Override
    public void destroy() {
        // Releases the SDK ad first, then detaches it from the view; nothing happens if no ad was
        // given.
        if (nativeAd != null) {
            nativeAd.destory();
            nativeAd.clear(adView);
        }
    }

    @Override
    public void setAdListener(FeedAdCallback.AdListener listener) {
        // Each call replaces any earlier wrapper. The AdInfo handed over is the same instance the
        // impression callback later fills in, so the wrapper sees those updates.
        feedAdWrapper = new FeedAdWrapper(listener);
        feedAdWrapper.setAdInfo(adInfo);
    }


    private String logTag = "TopOnNativeAd[feed ad] ===>";

    NativeAd nativeAd;
    ATNativeAdView adView;
    private AdInfo adInfo;
    private int position;

    /**
     * Show id of the last click that was reported as new, compared against in onAdClicked.
     */
    private String lastShowId;


    public AdHolder(final NativeAd nativeAd, ATNativeAdView adView, AdInfo adInfo, int position) {
        this.nativeAd = nativeAd;
        this.adView = adView;
        this.adInfo = adInfo;
        this.position = position;


        // Both listeners read feedAdWrapper when an event fires, not when they are registered, so
        // a wrapper attached after construction still gets later events.
        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                if (feedAdWrapper != null)
                    feedAdWrapper.onAdClicked();
                Logger2.cacheLogWithTime(logTag, "[onAdCloseButtonClick] ");
            }
        });

        nativeAd.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                Logger2.cacheLogWithTime(logTag, "[onAdImpressed] ");

                adInfo.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                adInfo.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                adInfo.setNetworkType(NetworkTypeMapper.toNetworkType(atAdInfo.getNetworkFirmId()));
                adInfo.setShowId(atAdInfo.getShowId());
                adInfo.setAdSourceId(atAdInfo.getAdsourceId());
                adInfo.setAdSourceIndex(atAdInfo.getAdsourceIndex());
                adInfo.setSegmentName(atAdInfo.getCustomRule());

                // Express ads are drawn by the network's own template, so only non-express ads
                // count as self-rendered; render makes the same split.
                adInfo.setSelfRender(!nativeAd.isNativeExpress());

                // The extra values are cast to String and Long. A value of another type throws
                // ClassCastException, which is caught, so the request id can be stored even if the
                // expiry cast then fails.
                if (atAdInfo.getExtInfoMap() != null) {
                    try {
                        if (atAdInfo.getExtInfoMap().get("request_id") != null)
                            adInfo.setRequestId((String) atAdInfo.getExtInfoMap().get("request_id"));
                        if (atAdInfo.getExtInfoMap().get("expireTimestamp") != null)
                            adInfo.setExpireTimestamp((Long) atAdInfo.getExtInfoMap().get("expireTimestamp"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                adInfo.setSegmentId(atAdInfo.getSegmentId());
                adInfo.setABTestId(atAdInfo.getABTestId());

                // Called only after every field is copied, so the wrapper receives a complete
                // AdInfo.
                if (feedAdWrapper != null)
                    feedAdWrapper.onAdObjectLoaded(adInfo);
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                Logger2.cacheLogWithTime(logTag, "[onAdClick] ");
                // A repeated click on the same show id is reported as true
                if (!TextUtils.isEmpty(atAdInfo.getShowId())) {
                    if (atAdInfo.getShowId().equals(lastShowId)) {
                        if (feedAdWrapper != null)
                            feedAdWrapper.onVisibilityChanged(true);
                    } else {
                        if (feedAdWrapper != null)
                            feedAdWrapper.onVisibilityChanged(false);
                        lastShowId = atAdInfo.getShowId();
                    }
                } else {
                    if (feedAdWrapper != null)
                        feedAdWrapper.onVisibilityChanged(false);
                }
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                Logger2.cacheLogWithTime(logTag, "[onAdVideoStart] ");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                Logger2.cacheLogWithTime(logTag, "[onAdVideoEnd] ");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                Logger2.cacheLogWithTime(logTag, "[onAdVideoProgress] ");
            }

            @Override
            public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean b) {
                Logger2.cacheLogWithTime(logTag, "[onDeeplinkCallback] ");
            }
        });
    }

    @Override
    public void render() {
        if (nativeAd != null) {
            // Declared outside the try so prepare below can use it. If construction throws,
            // prepare receives null.
            ATNativePrepareExInfo nativePrepareExInfo = null;
            try {
                nativePrepareExInfo = new ATNativePrepareExInfo();
                if (nativeAd.isNativeExpress()) {
                    nativeAd.renderAdContainer(adView, null);
                } else {
                    // The layout is inflated with no parent. bindNativeView then fills it from the
                    // ad material and records clickable views in nativePrepareExInfo for this
                    // position.
                    View customView = LayoutInflater.from(adView.getContext()).inflate(R.layout.native_ad_item, null);
                    DensityUtils2.bindNativeView(adView.getContext(), nativeAd.getAdMaterial(), customView, nativePrepareExInfo, position);
                    nativeAd.renderAdContainer(adView, customView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even if rendering threw, because the exception is only printed. The view is
            // still shown and prepared, and a zero size is still reported.
            adView.setVisibility(View.VISIBLE);
            nativeAd.prepare(adView, nativePrepareExInfo);
            if (feedAdWrapper != null) {
                feedAdWrapper.onSizeChanged(0f, 0f);
            }
        }
    }
}
