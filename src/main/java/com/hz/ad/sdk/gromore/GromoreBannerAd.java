/*
 * Adapts a GroMore mediation banner to the SDK's BannerAdView contract. The constructor creates
 * the GMBannerAd and wires its display callbacks. load() requests the ad at once when the
 * mediation config is ready; otherwise it registers configCallback, whose configLoad re-enters
 * load(). setAdConfig must supply the BannerAdWrapper first, because each forwarding callback
 * skips the wrapper while listener is null. The inherited loaded and active flags are set on load
 * success and cleared on failure or show, and destroy releases the SDK ad only once.
 */
package com.hz.ad.sdk.gromore;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.hz.ad.sdk.adapter.NativeAdapter;
import com.hz.ad.sdk.express.BannerAdWrapper;
import com.hz.ad.sdk.mediation.banner.BannerAdView;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.Logger2;

public class GromoreBannerAd extends NativeAdapter implements BannerAdView {
    private GMBannerAd bannerAd;
    private View bannerView;
    private BannerAdWrapper listener;

    private String logTag = "gromore[banenr] ===>";

    public GromoreBannerAd(Activity activity, String adId, String extraData) {
        super(activity, adId, HZAdType.BANNER.indexOf(), extraData);

        bannerAd = new GMBannerAd(activity, adId);
        bannerAd.setAdBannerListener(new GMBannerAdListener() {
            @Override
            public void onAdLeftApplication() {
                Logger2.logDebug(logTag, "[onAdLeftApplication]");
            }

            @Override
            public void onAdClicked() {
                Logger2.logDebug(logTag, "[onAdClicked]");
                if (listener != null) {
                    // A click reaches the wrapper as the banner becoming not visible.
                    listener.onVisibilityChanged(false);
                }
            }

            //广告展示失败回调
            @Override
            public void onAdShowFail(AdError adError) {
                Logger2.logDebug(logTag, "[onAdShowFail] code:" + adError.code + "  msg:" + adError.message);
                // A show failure clears both flags, as a load failure does, and forwards the SDK
                // and third-party codes as strings.
                loaded = false;
                active = false;
                if (listener != null) {
                    listener.onAdResponse(new AdError2(String.valueOf(adError.code), adError.message, String.valueOf(adError.thirdSdkErrorCode), adError.thirdSdkErrorMessage));
                }
            }

            @Override
            public void onAdShow() {
                Logger2.logDebug(logTag, "[onAdShow] mHzBannerListener:" + listener);

                // Showing clears both flags before the eCPM check, so they reset even when no show
                // info is available.
                loaded = false;
                active = false;

                // Without show eCPM info, onAdObjectLoaded is never sent for this show.
                if (bannerAd == null || bannerAd.getShowEcpm() == null) return;
                Logger2.logDebug(logTag, "getAdNetworkPlatformName==>" + bannerAd.getShowEcpm().getAdNetworkPlatformName() + "\ngetAdNetworkPlatformId==>" + bannerAd.getShowEcpm().getAdNetworkPlatformId());

                if (listener != null) {
                    // Fills the inherited adInfo with the eCPM divided by 100, e.g. "1250" becomes
                    // "12.5". A non-numeric value makes parseDouble throw NumberFormatException.
                    adInfo.setEcpm("" + Double.parseDouble(bannerAd.getShowEcpm().getPreEcpm()) / 100);
                    adInfo.setNetworkPlacementId(bannerAd.getShowEcpm().getAdNetworkRitId());
                    adInfo.setNetworkType(NetworkTypeMapper.fromName(bannerAd.getShowEcpm().getAdNetworkPlatformName()));
                    adInfo.setRequestId(bannerAd.getShowEcpm().getRequestId());

                    listener.onAdObjectLoaded(adInfo);
                }

            }

            @Override
            public void onAdClosed() {
                Logger2.logDebug(logTag, "[onAdClosed]");
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdOpened() {
                Logger2.logDebug(logTag, "[onAdOpened]");
            }

        });
    }

    @Override
    public AdInfo getAdInfo() {
        // Reports the best-ranked eCPM before a show. It returns null when the ad is destroyed,
        // not ready, or has no best eCPM.
        if (bannerAd != null && bannerAd.isReady()) {
            GMAdEcpmInfo gmAdEcpmInfo = bannerAd.getBestEcpm();
            if (null != gmAdEcpmInfo) {

                // Builds a new AdInfo on each call, so the inherited adInfo filled at show time is
                // left untouched.
                AdInfo adInfo = new AdInfo(placeId, adType);
                adInfo.setEcpm("" + Double.parseDouble(gmAdEcpmInfo.getPreEcpm()) / 100);
                adInfo.setNetworkPlacementId(gmAdEcpmInfo.getAdNetworkRitId());
                adInfo.setNetworkType(NetworkTypeMapper.fromName(gmAdEcpmInfo.getAdNetworkPlatformName()));
                adInfo.setRequestId(gmAdEcpmInfo.getRequestId());

                return adInfo;
            }
        }
        return null;
    }

    @Override
    public View getView() {
        // Null until onAdLoaded runs, and again after destroy.
        return bannerView;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregisters the callback so a later configLoad cannot call load() and reach
        // requestBannerAd after bannerAd is set to null.
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
        // Only the first destroy releases the SDK ad, also after a show or a failure cleared active.
        if (bannerAd == null) return;
        active = false;
        bannerAd.destroy();
        bannerAd = null;
        bannerView = null;
        listener = null;
    }

    @Override
    public void load() {

        //先判断config是否存在
        if (GMMediationAdSdk.configLoadSuccess()) {
            Logger2.logDebug(logTag, "[load ad 当前config配置存在，直接加载广告]");
            requestBannerAd();
        } else {
            Logger2.logDebug(logTag, "[load ad 当前config配置不存在，正在请求config配置....]");
            //调用接口等待config配置加载成功回调
            GMMediationAdSdk.unregisterConfigCallback(configCallback);
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    private void requestBannerAd() {

        // Builds the slot with preset banner size 6, a 320 by 80 image size and the close button
        // allowed.
        GMAdSlotBanner adSlot = new GMAdSlotBanner.Builder()
                .setBannerSize(6)
                .setImageAdSize(320, 80)
                .setAllowShowCloseBtn(true)
                .build();
        bannerAd.loadAd(adSlot, new GMBannerAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                Logger2.logDebug(logTag, "[onAdFailedToLoad] code:" + adError.code + "  msg:" + adError.message);

                active = false;
                loaded = false;
                if (listener != null) {
                    listener.onAdResponse(new AdError2(String.valueOf(adError.code), adError.message, String.valueOf(adError.thirdSdkErrorCode), adError.thirdSdkErrorMessage));
                }
            }

            @Override
            public void onAdLoaded() {
                Logger2.logDebug(logTag, "[onAdLoaded]");
                loaded = true;
                // The view is captured here, on the main load path, and getView hands it out.
                bannerView = bannerAd.getBannerView();
                if (listener != null) {
                    listener.onBannerLoaded();
                }
            }
        });
    }

    /**
     * Runs when the mediation config finishes loading. It re-enters load(), which now finds
     * configLoadSuccess true and requests the banner.
     */
    private GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            Logger2.logDebug(logTag, "[load ad 在config 回调中加载广告]");
            load();
        }
    };

    @Override
    public void setAdConfig(BannerAdWrapper wrapper) {
        // Must be called before load to receive onBannerLoaded, errors, show info and close
        // events.
        this.listener = wrapper;
    }
}
