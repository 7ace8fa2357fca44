/*
 * Wraps a reward-video ad by picking, once at construction, a GroMore-backed or TopOn-backed
 * adapter from MediaSdkHelper.getMediaType(), and forwards each call to that delegate. If the
 * media type matches neither value, or the adapter constructor throws (the exception is printed
 * and swallowed), delegate stays null and every method becomes a no-op returning null or false.
 * load records the current time as the full-video time in AdBizStatManager, and destroy drops the
 * delegate so later calls do nothing.
 */
package app.ads.mediation.wrapper;

import android.app.Activity;

import com.hz.ad.sdk.rewardvideo.RewardVideoAd;
import com.hz.ad.sdk.rewardvideo.RewardVideoController;
import com.hz.ad.sdk.rewardvideo.RewardVideoHost;
import com.hz.ad.sdk.gromore.GromoreInterstitialAdapter;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.adreport.AdBizStatManager;
import com.hz.ad.sdk.topon.InterstitialAdapter;
import com.hz.ad.sdk.express.FullVideoAdWrapper;

/**
 * MediationAdProxy
 * <p>
 * 广告代理，按当前媒体平台委托给 GroMore 或 TopOn 的实现
 */
public class MediationAdProxy implements RewardVideoHost {

    /**
     * Null when no platform matched, construction failed, or after destroy; every method checks it
     * before use.
     */
    RewardVideoAd delegate;

    String placementId;

    public MediationAdProxy(Activity context, String placementId) {
        // Defaults unitId to an empty string and orientation to 0.
        this(context, placementId, "", 0);
    }

    public MediationAdProxy(Activity context, String placementId, String unitId) {
        this(context, placementId, unitId, 0);
    }

    public MediationAdProxy(Activity context, String placementId, String unitId, int orientation) {
        this.placementId = placementId;

        try{
            // A null media type would make equals throw a NullPointerException, which the catch
            // below absorbs, leaving delegate null.
            if (MediaSdkHelper.getMediaType().equals("MEDIA_GRO_MORE")) {
                this.delegate = new GromoreInterstitialAdapter(context, placementId, unitId, orientation);
            } else if (MediaSdkHelper.getMediaType().equals("MEDIA_TOP_ON")) {
                // The TopOn adapter takes no orientation, so orientation only affects the GroMore
                // path.
                this.delegate = new InterstitialAdapter(context, placementId, unitId);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public AdInfo getAdInfo() {
        return delegate != null ? delegate.getAdInfo() : null;
    }

    @Override
    public void setPlacementId(String placementId) {
        // Only the delegate is updated; this proxy's own placementId field keeps its constructor
        // value.
        if (this.delegate != null) this.delegate.setPlacementId(placementId);
    }

    @Override
    public boolean isReady() {
        return delegate != null ? delegate.isReady() : false;
    }

    @Override
    public void destroy() {
        if (this.delegate != null) this.delegate.destroy();
        // After this the proxy cannot load again; a new instance is needed.
        this.delegate = null;
        this.placementId = null;
    }

    @Override
    public void load() {
        if (this.delegate != null) {
            this.delegate.load();
            // The timestamp is stamped only when a delegate exists and its load call returned
            // without throwing.
            AdBizStatManager.getInstance().setFullVideoTime(System.currentTimeMillis());
        }
    }

    @Override
    public void setRewardCallback(RewardVideoController rewardCallback) {
        // The caller's controller is wrapped in FullVideoAdWrapper before the delegate sees it.
        if (this.delegate != null) this.delegate.setRewardCallback(new FullVideoAdWrapper(rewardCallback));
    }

    @Override
    public void show() {
        if (this.delegate != null) this.delegate.show();
    }

    @Override
    public void show(Activity activity) {
        if (this.delegate != null) this.delegate.show(activity);
    }

    @Override
    public void showWithPlacement(Activity activity, String placementId) {
        if (this.delegate != null) this.delegate.showWithPlacement(activity,placementId);
    }

    @Override
    public boolean isValid() {
        return delegate != null ? delegate.isValid() : false;
    }
}
