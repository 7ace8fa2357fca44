/*
 * Wraps a feed ad implementation, chosen in the constructor from the configured mediation source,
 * and forwards each FeedAd call to it. Every method checks the delegate for null, so an unmatched
 * source turns calls into no-ops and the queries return false. load() also records the feed load
 * time in the AdConfigProperties singleton.
 */
package app.ads.wrapper.proxy;

import android.content.Context;

import com.hz.ad.sdk.api.feed.FeedAd;
import com.hz.ad.sdk.api.feed.FeedAdListener;
import com.hz.ad.sdk.config.AdConfigProperties;
import com.hz.ad.sdk.gromore.GroMoreFeedAd;
import com.hz.ad.sdk.presenter.FeedAdListenerAdapter;
import com.hz.ad.sdk.topon.SplashAd;

public class ContextAdProxy implements FeedAd{
    String placementId;
    /**
     * Stays null when the source matches neither platform; this class never clears it.
     */
    FeedAd delegate;

    public ContextAdProxy(Context context, String placementId,String channelPlacementId) {
        this.placementId=placementId;
        // Pick the implementation of the configured mediation platform; other sources leave no delegate.
        if (SourceProvider.getSource().equals("MEDIA_GRO_MORE")) {
            delegate=new GroMoreFeedAd(context,placementId,channelPlacementId);
        }
        else if (SourceProvider.getSource().equals("MEDIA_TOP_ON")) {
            delegate=new SplashAd(context,placementId,channelPlacementId);
        }
    }

    @Override
    public boolean onClose() {
        if(delegate!=null)return delegate.onClose();
        return false;
    }

    @Override
    public boolean isReady() {
        if(delegate!=null)return delegate.isReady();
        return false;
    }

    @Override
    public void setListener(FeedAdListener listener) {
        // The listener is wrapped in an adapter before it reaches the delegate; with no delegate
        // the listener is not kept.
        if(delegate!=null)delegate.setListener(new FeedAdListenerAdapter(listener));
    }

    @Override
    public void setAdCount2(int adCount) {
        if(delegate!=null)delegate.setAdCount2(adCount);
    }

    @Override
    public void setImageSize(int width,int height) {
        if(delegate!=null)delegate.setImageSize(width,height);
    }

    @Override
    public void destroy() {
        // The reference is not cleared here, so later calls still forward to the destroyed
        // instance.
        if(delegate!=null)delegate.destroy();
    }

    @Override
    public void load() {
        if(delegate!=null){
            // The timestamp is written only when a delegate exists, after its load call returns.
            delegate.load();
            // Remember when this kind of ad was last requested.
            AdConfigProperties.getInstance().setFeedAdLoadTime(System.currentTimeMillis());
        }
    }

}
