/*
 * Builds a banner adapter matching MediaSdkHelper.getMediaType() and exposes it as a
 * BannerAdContainer, forwarding load, view, state and listener calls. With no matching type, or
 * after destroy(), adapter is null. Each call then does nothing or returns null or false.
 */
package app.ads.mediation.wrapper;

import android.app.Activity;
import android.view.View;

import com.hz.ad.sdk.mediation.banner.BannerAdContainer;
import com.hz.ad.sdk.mediation.banner.BannerAdListener;
import com.hz.ad.sdk.mediation.banner.BannerAdView;
import com.hz.ad.sdk.gromore.GromoreBannerAd;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.express.BannerAdWrapper;
import com.hz.ad.sdk.adreport.AdBizStatManager;
import com.hz.ad.sdk.topon.TopOnBannerAdapter;

/**
 * Banner wrapper that delegates to the adapter of the selected mediation SDK.
 */

public class MediaAdWrapper implements BannerAdContainer {
    BannerAdView adapter;
    String adUnitId;

    public MediaAdWrapper(Activity activity, String adUnitId) {
        // Uses an empty mediation setting.
        this(activity, adUnitId, "");
    }

    public MediaAdWrapper(Activity activity, String adUnitId, String mediationSetting) {
        this.adUnitId = adUnitId;

        // "MEDIA_GRO_MORE" is tested first. An unlisted type leaves adapter null.
        if (MediaSdkHelper.getMediaType().equals("MEDIA_GRO_MORE")) {
            adapter = new GromoreBannerAd(activity, adUnitId, mediationSetting);
        } else if (MediaSdkHelper.getMediaType().equals("MEDIA_TOP_ON")) {
            adapter = new TopOnBannerAdapter(activity, adUnitId, mediationSetting);
        }
    }

    /**
     * 获取当前的广告信息
     */
    @Override
    public AdInfo getAdInfo() {
        if (adapter != null) {
            return adapter.getAdInfo();
        }

        return null;
    }

    @Override
    public boolean isReady() {
        if (adapter != null) {
            return adapter.isReady();
        }

        return false;
    }

    @Override
    public View getView() {
        if (adapter != null) {
            return adapter.getView();
        }
        // With no adapter the caller gets no view to attach.
        return null;
    }

    @Override
    public void destroy() {
        if (adapter != null) {
            adapter.destroy();
        }
        // Both fields are cleared after the adapter's own destroy(). Every later call then returns
        // its fallback value.
        adapter = null;
        adUnitId = null;
    }

    @Override
    public boolean isValid() {
        if (adapter != null) {
            return adapter.isValid();
        }

        return false;
    }

    @Override
    public void load() {
        if (adapter != null) {
            adapter.load();
            // The banner timestamp is set only when an adapter exists, after its load() returns.
            AdBizStatManager.getInstance().setBannerTime(System.currentTimeMillis());
        }
    }

    @Override
    public void setAdListener(BannerAdListener listener) {
        if (adapter != null) {
            // This BannerAdWrapper is the imported com.hz.ad.sdk.express class, not the same-named
            // class in this package. The listener is wrapped in it and passed to the adapter as
            // its config.
            adapter.setAdConfig(new BannerAdWrapper(listener));
        }
    }
}
