/*
 * Picks a feed-ad adapter once, at construction, from MediaSdkHelper.getMediaType() and forwards
 * every AdController call to it. When the type is neither "MEDIA_GRO_MORE" nor "MEDIA_TOP_ON",
 * adapter stays null. Each method then does nothing or returns null or false.
 */
package app.ads.mediation.wrapper;

import android.content.Context;

import com.hz.ad.sdk.feed.FeedAdCallback.AdController;
import com.hz.ad.sdk.feed.FeedAdCallback.AdLoadCallback;
import com.hz.ad.sdk.gromore.GromoreFeedAdapter;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.express.FeedAdProxy;
import com.hz.ad.sdk.adreport.AdBizStatManager;
import com.hz.ad.sdk.topon.TopOnFeedAd;

/**
 * Ad wrapper that delegates to the adapter of the selected mediation SDK.
 */

public class BannerAdWrapper implements AdController {
    /**
     * Null when no media type matched. Never reassigned after construction, so it stays set even
     * after destroy().
     */
    AdController adapter;
    String adUnitId;

    public BannerAdWrapper(Context context, String adUnitId, String mediationSetting) {
        this.adUnitId = adUnitId;

        // The two types are checked in order. Any other value leaves adapter null for the
        // wrapper's whole life.
        if (MediaSdkHelper.getMediaType().equals("MEDIA_GRO_MORE")) {
            adapter = new GromoreFeedAdapter(context, adUnitId, mediationSetting);
        } else if (MediaSdkHelper.getMediaType().equals("MEDIA_TOP_ON")) {
            adapter = new TopOnFeedAd(context, adUnitId, mediationSetting);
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
    public void destroy() {
        if (adapter != null) {
            // adapter is not cleared here, so calls made after destroy() still reach the destroyed
            // adapter.
            adapter.destroy();
        }
    }

    @Override
    public boolean isLoaded() {
        if (adapter != null) {
            return adapter.isLoaded();
        }

        return false;
    }

    @Override
    public boolean isValid() {
        if (adapter != null) {
            return adapter.isValid();
        }

        return false;
    }

    @Override
    public void setLoadCallback(AdLoadCallback loadCallback) {
        if (adapter != null) {
            // The caller's callback is wrapped in a FeedAdProxy, so the adapter reports load
            // results through the proxy and not straight to the caller.
            adapter.setLoadCallback(new FeedAdProxy(loadCallback));
        }
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        if (adapter != null) {
            adapter.setMaxHeight(maxHeight);
        }
    }

    @Override
    public void load() {
        if (adapter != null) {
            adapter.load();
            // The info-flow timestamp is recorded only when an adapter exists, and only after its
            // load() call returns.
            AdBizStatManager.getInstance().setInfoFlowTime(System.currentTimeMillis());
        }
    }

    @Override
    public void setSize(int width, int height) {
        if (adapter != null) {
            adapter.setSize(width, height);
        }
    }

    @Override
    public void setAdCount(int count) {
        if (adapter != null) {
            adapter.setAdCount(count);
        }
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        if (adapter != null) {
            adapter.setMaxWidth(maxWidth);
        }
    }
}
