/*
 * Passes feed ad load results and errors straight through to the listener given at construction,
 * and does nothing when that listener is null.
 */
package com.hz.ad.sdk.express;

import com.hz.ad.sdk.feed.FeedAdCallback;
import com.hz.ad.sdk.model.AdError2;

import java.util.List;

public class FeedAdProxy implements FeedAdCallback.AdLoadCallback {
    /**
     * May be null, and then each callback does nothing.
     */
    private FeedAdCallback.AdLoadCallback listener;

    public FeedAdProxy(FeedAdCallback.AdLoadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onAdsLoaded(List<FeedAdCallback.AdView> hzFeedAds) {
        if(listener!=null){
            listener.onAdsLoaded(hzFeedAds);
        }
    }

    @Override
    public void onAdError(AdError2 adError) {
        if(listener!=null){
            listener.onAdError(adError);
        }
    }
}
