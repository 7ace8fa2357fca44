/*
 * Wraps an interstitial ad implementation, chosen in the constructor from the configured mediation
 * source, and forwards each contract call to it. Each forwarding method checks the delegate for
 * null first, so when no source matched, or after destroy, calls do nothing and the boolean
 * queries return false. load() also writes a timestamp into the shared AdConfigProperties
 * singleton.
 */
package app.ads.wrapper.proxy;

import android.app.Activity;

import com.hz.ad.sdk.api.interstitial.InterstitialAd;
import com.hz.ad.sdk.api.interstitial.InterstitialAdContract;
import com.hz.ad.sdk.ads.reward.InterstitialAdListener;
import com.hz.ad.sdk.config.AdConfigProperties;
import com.hz.ad.sdk.gromore.GroMoreAd;
import com.hz.ad.sdk.presenter.InterstitialAdPresenter;
import com.hz.ad.sdk.topon.SplashAdImpl;

public class ActivityAdProxy implements InterstitialAdContract{
    String placementId;
    /**
     * Stays null when the source matches neither platform, and is set back to null by destroy;
     * every method guards on it.
     */
    InterstitialAd delegate;

    /**
     * Chains to the three-argument constructor with an empty channel placement id.
     */
    public ActivityAdProxy(Activity activity, String placementId) {
        this(activity,placementId,"");
    }

    @Override
    public void setListener(InterstitialAdListener listener) {
        // The listener is wrapped in a presenter before it reaches the delegate; with no delegate
        // the listener is not kept.
        if(delegate!=null)delegate.setPresenter(new InterstitialAdPresenter(listener));
    }

    @Override
    public boolean onClose() {
        // Short-circuiting skips the call on a missing delegate and reports false.
        return delegate!=null&&delegate.onClose();
    }

    @Override
    public boolean isReady() {
        return delegate!=null&&delegate.isReady();
    }

    @Override
    public void load(Activity activity, String placementId) {
        // Unlike load(), this overload does not update the stored interstitial load time.
        if(delegate!=null)delegate.load(activity,placementId);
    }

    @Override
    public void setPlacementId(String placementId) {
        if(delegate!=null)delegate.setPlacementId(placementId);
    }

    @Override
    public void destroy() {
        if(delegate!=null)delegate.destroy();
        // Clearing the reference makes every later call a no-op, so a second destroy does nothing.
        delegate=null;
        placementId=null;
    }

    @Override
    public void load() {
        if(delegate!=null){
            delegate.load();
            // Remember when this kind of ad was last requested.
            AdConfigProperties.getInstance().setInterstitialAdLoadTime(System.currentTimeMillis());
        }
    }

    @Override
    public void show() {
        if(delegate!=null)delegate.show();
    }

    public ActivityAdProxy(Activity activity, String placementId,String channelPlacementId) {
        this.placementId=placementId;
        // Pick the implementation of the configured mediation platform; other sources leave no delegate.
        if (SourceProvider.getSource().equals("MEDIA_GRO_MORE")) {
            delegate=new GroMoreAd(activity,placementId,channelPlacementId);
        }
        else if (SourceProvider.getSource().equals("MEDIA_TOP_ON")) {
            delegate=new SplashAdImpl(activity,placementId,channelPlacementId);
        }
    }

    @Override
    public void show(Activity activity) {
        if(delegate!=null)delegate.show(activity);
    }

}
