package app.ads.wrapper.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.hz.ad.sdk.ads.banner.AdListener;
import com.hz.ad.sdk.error2.AdStatus;
import com.hz.ad.sdk.mediation.nativead.NativeAdListener;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;

import app.ads.mediation.wrapper.MediationBannerProxy;

/**
 * The splash of the configured mediation platform (MediationBannerProxy) for a screen that shows
 * it in its own container, reporting to an AdListener. Without a platform the proxy has no
 * delegate, so nothing loads and no callback comes.
 */
public class SplashAd {
    private final MediationBannerProxy delegate;

    public SplashAd(Activity activity, String placementId, String channelPlacementId) {
        delegate = new MediationBannerProxy(activity, placementId, channelPlacementId);
    }

    public void setAdListener(final AdListener listener) {
        delegate.setAdListener(new NativeAdListener() {
            @Override
            public void onAdRendered() {
                // The splash ended: skipped or closed.
                listener.onAdDismiss();
            }

            @Override
            public void onAdShown() {
                // The show arrives through onAdReceived, with the ad's info.
            }

            @Override
            public void onAdLoadFailed(AdError2 error2) {
                listener.onAdLoadError(toStatus(error2));
            }

            @Override
            public void onAdClicked() {
                listener.onAdClick();
            }

            @Override
            public void onAdLoaded(boolean isCacheAd) {
                listener.onAdLoaded(isCacheAd);
            }

            @Override
            public void onAdReceived(AdInfo adInfo) {
                listener.onAdShow(adInfo);
            }

            @Override
            public void onRenderFail(AdError2 error2) {
                // The splash could not load or show: there is no ad.
                listener.onNoAdError(toStatus(error2));
            }
        });
    }

    public void load() {
        delegate.load();
    }

    public void showAd(ViewGroup container) {
        delegate.bindContainer(container);
    }

    public void destroy() {
        delegate.destroy();
    }

    private static AdStatus toStatus(AdError2 error2) {
        if (error2 == null) {
            return new AdStatus("", "");
        }
        return new AdStatus(error2.getErrorCode(), error2.getErrorMsg(), error2.getPlatformCode(), error2.getPlatformMsg());
    }
}
