/*
 * Fronts an ad loader by building a splash-ad implementation for GroMore or TopOn, chosen from
 * MediaSdkHelper.getMediaType(), and forwarding each NativeAdLoader call to it. Unlike the reward
 * proxy, constructor exceptions are not caught and propagate to the caller. An unmatched media
 * type leaves delegate null, making every method a no-op that returns null or false. load stamps
 * the splash time in AdBizStatManager. destroy forwards but keeps the delegate reference, so calls
 * made afterwards still reach the destroyed delegate.
 */
package app.ads.mediation.wrapper;

import android.app.Activity;
import android.view.ViewGroup;

import com.hz.ad.sdk.mediation.nativead.NativeAdListener;
import com.hz.ad.sdk.mediation.nativead.NativeAdLoader;
import com.hz.ad.sdk.gromore.GromoreSplashAd;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.adreport.AdBizStatManager;
import com.hz.ad.sdk.topon.TopOnSplashAd;
import com.hz.ad.sdk.express.SplashAdForwarder;

import java.util.Map;

/**
 * MediationBannerProxy
 * <p>
 * 广告代理，按当前媒体平台委托给 GroMore 或 TopOn 的实现
 */
public class MediationBannerProxy implements NativeAdLoader {

    /**
     * Null only when the media type matched neither platform.
     */
    com.hz.ad.sdk.mediation.nativead.NativeAd2 delegate;

    public MediationBannerProxy(Activity context, String placementId) {
        // Defaults extra to an empty string.
        this(context, placementId, "");
    }

    public MediationBannerProxy(Activity context, String placementId, String extra) {
        if (MediaSdkHelper.getMediaType().equals("MEDIA_GRO_MORE")) {
            this.delegate = new GromoreSplashAd(context, placementId, extra);
        } else if (MediaSdkHelper.getMediaType().equals("MEDIA_TOP_ON")) {
            this.delegate = new TopOnSplashAd(context, placementId, extra);
        }
    }

    /**
     * adplatform is passed only to the TopOn implementation; the GroMore branch ignores it.
     */
    public MediationBannerProxy(Activity context, String placementId, String extra, String adplatform) {
        if (MediaSdkHelper.getMediaType().equals("MEDIA_GRO_MORE")) {
            this.delegate = new GromoreSplashAd(context, placementId, extra);
        } else if (MediaSdkHelper.getMediaType().equals("MEDIA_TOP_ON")) {
            this.delegate = new TopOnSplashAd(context, placementId, extra, adplatform);
        }
    }

    @Override
    public AdInfo getAdInfo() {
        return delegate != null ? delegate.getAdInfo() : null;
    }

    @Override
    public boolean isReady() {
        return delegate != null ? delegate.isReady() : false;
    }

    @Override
    public void destroy() {
        // The reference is not cleared, unlike MediationAdProxy.destroy.
        if (this.delegate != null) this.delegate.destroy();
    }

    @Override
    public void load() {
        if (this.delegate != null) {
            this.delegate.load();
            // Records the splash time only after the delegate's load returns normally.
            AdBizStatManager.getInstance().setSplashTime(System.currentTimeMillis());
        }
    }

    @Override
    public boolean isValid() {
        return delegate != null ? delegate.isValid() : false;
    }

    @Override
    public void renderAd(Activity activity, ViewGroup container, String positionId) {
        if (this.delegate != null) this.delegate.renderAd(activity, container, positionId);
    }

    @Override
    public void bindContainer(ViewGroup container) {
        if (this.delegate != null) this.delegate.bindContainer(container);
    }

    @Override
    public void bindContainer(ViewGroup container, String placementId) {
        // The two-argument form maps to the delegate's bindAd, not to its bindContainer.
        if (this.delegate != null) this.delegate.bindAd(container,placementId);
    }

    @Override
    public void setExtras(Map<String, Object> extras) {
        if (this.delegate != null) this.delegate.setExtras(extras);
    }

    @Override
    public void setAdListener(NativeAdListener splashAdListener) {
        // The listener is wrapped in SplashAdForwarder and handed over through setAdParams rather
        // than a listener setter.
        if (this.delegate != null) this.delegate.setAdParams(new SplashAdForwarder(splashAdListener));
    }


}
