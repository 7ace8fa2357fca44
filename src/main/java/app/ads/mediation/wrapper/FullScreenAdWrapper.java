/*
 * Wraps a full-screen ad adapter chosen from MediaSdkHelper.getMediaType() and forwards
 * NativeAdHost calls to it. When no adapter exists, each call does nothing or returns null or
 * false. destroy() clears the adapter, so every later call takes that fallback path too. The
 * Activity given at construction is kept for wrapping the native controller, while the show
 * methods may receive a different Activity.
 */
package app.ads.mediation.wrapper;

import android.app.Activity;

import com.hz.ad.sdk.nativead.NativeAdHost;
import com.hz.ad.sdk.nativead.NativeAd2;
import com.hz.ad.sdk.nativead.NativeAdController;
import com.hz.ad.sdk.gromore.RewardVideoAdapter;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.express.RewardedVideoAdProxy;
import com.hz.ad.sdk.adreport.AdBizStatManager;
import com.hz.ad.sdk.topon.TopOnRewardVideoAdapter;

/**
 * Full-screen ad wrapper that delegates to the adapter of the selected mediation SDK.
 */

public class FullScreenAdWrapper implements NativeAdHost {
    NativeAd2 adapter;
    /**
     * Read only by setNativeController. show(Activity) and showWithPlacement use their own
     * argument instead.
     */
    private Activity activity;

    public FullScreenAdWrapper(Activity activity, String adUnitId) {
        // Defaults to an empty mediation setting and orientation 0.
        this(activity, adUnitId, "", 0);
    }

    public FullScreenAdWrapper(Activity activity, String adUnitId, String mediationSetting,
                               int orientation) {
        this.activity = activity;

        // "MEDIA_GRO_MORE" is checked first. Any type other than the two listed leaves adapter
        // null.
        if (MediaSdkHelper.getMediaType().equals("MEDIA_GRO_MORE")) {
            adapter = new RewardVideoAdapter(activity, adUnitId, mediationSetting, orientation);
        } else if (MediaSdkHelper.getMediaType().equals("MEDIA_TOP_ON")) {
            adapter = new TopOnRewardVideoAdapter(activity, adUnitId, mediationSetting, orientation);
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
    public void setPlacementId(String placementId) {
        if (adapter != null) {
            adapter.setPlacementId(placementId);
        }
    }

    @Override
    public boolean isReady() {
        if (adapter != null) {
            return adapter.isReady();
        }

        return false;
    }

    @Override
    public void destroy() {
        if (adapter != null) {
            adapter.destroy();
        }

        // Cleared whether or not an adapter existed, so load(), show() and the other calls do
        // nothing afterwards.
        adapter = null;
    }

    @Override
    public void setNativeController(NativeAdController controller) {
        if (adapter != null) {
            // The controller is wrapped with the constructor's activity, not a show-time one.
            // Called after destroy(), the controller is silently dropped.
            adapter.setNativeCallback(new RewardedVideoAdProxy(activity, controller));
        }
    }

    @Override
    public void showWithPlacement(Activity activity, String placementId) {
        if (adapter != null) {
            adapter.showWithPlacement(activity, placementId);
        }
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
            // The interstitial timestamp is stamped only when an adapter exists, and only after
            // its load() returns.
            AdBizStatManager.getInstance().setInterstitialTime(System.currentTimeMillis());
        }
    }

    @Override
    public void show() {
        if (adapter != null) {
            adapter.show();
        }
    }

    @Override
    public void show(Activity activity) {
        if (adapter != null) {
            adapter.show(activity);
        }
    }
}
