/*
 * Forwards the splash fallback ad calls to an interstitial ad chosen from MediaSdkHelper's media
 * type when constructed. Every method first checks adDelegate, which stays null when the type
 * matches neither constant and is cleared by destroy. While it is null, actions do nothing,
 * isReady and isLoaded return false and getAdInfo returns null.
 */
package app.ads.mediation.wrapper;

import android.app.Activity;

import com.hz.ad.sdk.splash.SplashAd;
import com.hz.ad.sdk.splash.SplashController;
import com.hz.ad.sdk.splash.SplashFallbackAd;
import com.hz.ad.sdk.gromore.GroMoreInterstitialAd;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.adreport.AdBizStatManager;
import com.hz.ad.sdk.topon.ToponInterstitialAdapter;
import com.hz.ad.sdk.express.InterstitialAdWrapper;

public class MediaAdDelegate implements SplashFallbackAd {
    String slotId;
    SplashAd adDelegate;

    public MediaAdDelegate(Activity activity, String str) {
        // The third constructor argument defaults to an empty string.
        this(activity, str, "");
    }

    @Override
    public AdInfo getAdInfo() {
        if (adDelegate != null) {
            return adDelegate.getAdInfo();
        }
        return null;
    }

    @Override
    public void setPlacementId(String str) {
        if (adDelegate != null) {
            adDelegate.setPlacementId(str);
        }
    }

    @Override
    public boolean isReady() {
        if (adDelegate != null) {
            return adDelegate.isReady();
        }
        return false;
    }

    @Override
    public void destroy() {
        if (adDelegate != null) {
            adDelegate.destroy();
        }
        // Once cleared, the instance stays inert; no method rebuilds the delegate.
        adDelegate = null;
        slotId = null;
    }

    @Override
    public void showWithPlacement(Activity activity, String str) {
        if (adDelegate != null) {
            adDelegate.showWithPlacement(activity, str);
        }
    }

    @Override
    public boolean isLoaded() {
        if (adDelegate != null) {
            return adDelegate.isLoaded();
        }
        return false;
    }

    @Override
    public void load() {
        if (adDelegate != null) {
            adDelegate.load();
            // The interstitial timestamp is recorded after load is called and only when a delegate
            // exists.
            AdBizStatManager.getInstance().setInterstitialTime(System.currentTimeMillis());
        }
    }

    @Override
    public void show() {
        if (adDelegate != null) {
            adDelegate.show();
        }
    }

    @Override
    public void setCallback(SplashController splashController) {
        if (adDelegate != null) {
            // A callback given while adDelegate is null is dropped; each call wraps the controller
            // in a new InterstitialAdWrapper.
            adDelegate.setCallback(new InterstitialAdWrapper(splashController));
        }
    }

    // Picks the implementation matching the mediation platform chosen at init time
    public MediaAdDelegate(Activity activity, String str, String str2) {
        slotId = str;
        // getMediaType never returns null, so equals is safe to call on it; with no prior init it
        // returns TOP_ON_TYPE and the second branch runs.
        if (MediaSdkHelper.getMediaType().equals("MEDIA_GRO_MORE")) {
            adDelegate = new GroMoreInterstitialAd(activity, str, str2);
        } else if (MediaSdkHelper.getMediaType().equals("MEDIA_TOP_ON")) {
            adDelegate = new ToponInterstitialAdapter(activity, str, str2);
        }
    }

    @Override
    public void show(Activity activity) {
        if (adDelegate != null) {
            adDelegate.show(activity);
        }
    }
}
