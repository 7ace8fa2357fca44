/*
 * Wraps an AnyThink native ad placement as the SDK's feed-ad controller. The constructor builds
 * one reusable ATNativeAdView and an ATNative whose listener turns load results into calls on the
 * stored FeedAdCallback.AdLoadCallback. On success, the listener pairs the fetched NativeAd with
 * that view, the adInfo field and maxHeight in an AdHolder and delivers it as a one-item list. SDK
 * failures become AdError2 values. setLoadCallback must be called before load(), since both
 * listener branches call loadCallback without a null check.
 */
package com.hz.ad.sdk.topon;

import android.content.Context;
import android.util.Size;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.hz.ad.sdk.adapter.NativeAdapter;
import com.hz.ad.sdk.feed.FeedAdCallback;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopOnFeedAd extends NativeAdapter implements FeedAdCallback.AdController {
    private Context context;
    private Size size;
    private final ATNativeAdView adView;
    private ATNative atNative;
    private FeedAdCallback.AdLoadCallback loadCallback;
    private int maxHeight;

    public TopOnFeedAd(Context context, String placeId, String appId) {
        super(placeId, HZAdType.FEED.indexOf(), appId);
        this.context = context;
        // Default request extras of 360 by 120, kept in step with the size field; setSize later
        // swaps in new values.
        Map<String, Object> map = new HashMap<>();
        map.put("key_width", 360);
        map.put("key_height", 120);
        size = new Size(360, 120);
        adView = new ATNativeAdView(context);
        atNative = new ATNative(context, placeId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoadFail(AdError adError) {
                Logger2.log("TopOnFeedAd", "[onNativeAdLoadFail] " + adError.getPlatformMSG());
                // The SDK error's code, description, platform code and platform message are copied
                // into an AdError2 in that order.
                loadCallback.onAdError(new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
            }

            @Override
            public void onNativeAdLoaded() {
                Logger2.log("TopOnFeedAd", "[onNativeAdLoaded] ");
                NativeAd nativeAd = atNative.getNativeAd();
                if (nativeAd == null) {
                    // A load event with no fetched ad is reported as an error with empty codes, so
                    // callers see one error path.
                    loadCallback.onAdError(new AdError2("", "nativeAd is null", "", ""));
                    return;
                }
                if (adView != null) {
                    // The same view object serves every load, so a view still attached to a parent
                    // from an earlier ad fails this load instead of being moved.
                    if (null == adView.getParent()) {
                        // Clears children left by a previous ad before the new holder uses the
                        // view.
                        adView.removeAllViews();
                        List<FeedAdCallback.AdView> adList = new ArrayList<>();
                        // adInfo is the field as it stands now, not a fresh getAdInfo() result,
                        // and maxHeight is read at this moment, so later changes miss this holder.
                        AdHolder holder = new AdHolder(nativeAd, adView, adInfo, maxHeight);
                        adList.add(holder);
                        loadCallback.onAdsLoaded(adList);
                    } else {
                        loadCallback.onAdError(new AdError2("", "anyThinkNativeAdView getParent is not empty", "", ""));
                    }
                } else {
                    loadCallback.onAdError(new AdError2("", "anyThinkNativeAdView  is null ", "", ""));
                }
            }
        });
        // Set before any request, so the first makeAdRequest already carries the default
        // dimensions.
        atNative.setLocalExtra(map);
    }

    @Override
    public void setLoadCallback(FeedAdCallback.AdLoadCallback callback) {
        this.loadCallback = callback;
    }

    @Override
    public void load() {
        // The request is asynchronous; its outcome arrives only through the listener built in the
        // constructor.
        atNative.makeAdRequest();
    }

    // Builds the info of the top ready ad, or returns null when none is ready.
    @Override
    public AdInfo getAdInfo() {
        if (null != atNative) {
            ATAdStatusInfo atAdStatusInfo = atNative.checkAdStatus();
            // Info is built only when the SDK reports a ready ad that has top-ad info; otherwise
            // this falls through to null.
            if (null != atAdStatusInfo && atAdStatusInfo.isReady()) {
                ATAdInfo atTopAdInfo = atAdStatusInfo.getATTopAdInfo();
                if (null != atTopAdInfo) {
                    AdInfo adInfo = new AdInfo(placeId, adType);
                    adInfo.setEcpm(String.valueOf(atTopAdInfo.getEcpm()));
                    adInfo.setNetworkPlacementId(atTopAdInfo.getNetworkPlacementId());
                    adInfo.setNetworkType(NetworkTypeMapper.toNetworkType(atTopAdInfo.getNetworkFirmId()));
                    adInfo.setShowId(atTopAdInfo.getShowId());
                    adInfo.setAdSourceId(atTopAdInfo.getAdsourceId());
                    adInfo.setAdSourceIndex(atTopAdInfo.getAdsourceIndex());
                    adInfo.setCustomRule(atTopAdInfo.getCustomRule());
                    if (null != atTopAdInfo.getExtInfoMap()) {
                        // The casts to String and Long throw if the extension map holds other
                        // types; the catch only logs, so the segment and AB test ids below are
                        // still set.
                        try {
                            if (null != atTopAdInfo.getExtInfoMap().get("request_id")) {
                                adInfo.setRequestId((String) atTopAdInfo.getExtInfoMap().get("request_id"));
                            }
                            if (null != atTopAdInfo.getExtInfoMap().get("expireTimestamp")) {
                                adInfo.setExpireTimestamp((Long) atTopAdInfo.getExtInfoMap().get("expireTimestamp"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    adInfo.setSegmentId(atTopAdInfo.getSegmentId());
                    adInfo.setABTestId(atTopAdInfo.getABTestId());
                    return adInfo;
                }
            }
        }
        return null;
    }

    @Override
    public void setSize(int width, int height) {
        // Width and height go to the SDK as local extras and affect only requests made after this
        // call.
        Map<String, Object> map = new HashMap<>();
        map.put("key_width", width);
        map.put("key_height", height);
        atNative.setLocalExtra(map);
        this.size = new Size(width, height);
        atNative.setLocalExtra(map);
    }

    @Override
    public void setMaxWidth(int width) {

    }

    @Override
    public void setMaxHeight(int height) {
        // Only read when a load succeeds, so it must be set before load() to reach that ad's
        // holder.
        this.maxHeight = height;
    }
}
