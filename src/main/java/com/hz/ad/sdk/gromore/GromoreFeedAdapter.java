/*
 * Loads GroMore unified native feed ads and hands them to a FeedAdCallback listener. Callers set
 * the ad count, image size and listener before calling load, because load reads adCount,
 * imageWidth and imageHeight when it builds the slot. The result arrives asynchronously in the
 * GMNativeAdLoadCallback, which wraps each GMNativeAd in a GroMoreFeedAd or turns the network
 * error into an AdError2. destroy releases the loader and the listener and sets unifiedAd to null,
 * so load must come before destroy.
 */
package com.hz.ad.sdk.gromore;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.hz.ad.sdk.adapter.NativeAdapter;
import com.hz.ad.sdk.feed.FeedAdCallback;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

public class GromoreFeedAdapter extends NativeAdapter
        implements FeedAdCallback.AdController {

    private String tag = "gromore[feed] ===>";
    /**
     * Cleared by destroy; a load result that arrives after that finds it null and is not passed
     * on.
     */
    private FeedAdCallback.AdLoadCallback listener;
    /**
     * Passed to the slot unchanged and stays 0 unless setAdCount runs first.
     */
    private int adCount;
    private int imageWidth;
    private int imageHeight;
    private GMUnifiedNativeAd unifiedAd;
    private String hzPlaceId;

    /**
     * Holds the same value as placeId and is passed to each GroMoreFeedAd together with hzPlaceId.
     */
    private String adPlaceId;

    public GromoreFeedAdapter(Context context, String placeId, String hzPlaceId) {
        super(placeId, HZAdType.FEED.indexOf(), hzPlaceId);
        this.adPlaceId = placeId;
        this.hzPlaceId = hzPlaceId;
        unifiedAd = new GMUnifiedNativeAd(context, placeId);
    }

    @Override
    public void setLoadCallback(FeedAdCallback.AdLoadCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean isReady() {
        // Both load callbacks set active to false, so the inherited active && loaded check would
        // be false after any load; this reports loaded alone.
        return loaded;
    }

    @Override
    public void destroy() {
        // The base destroy returns at once here, since this adapter's constructor stores no
        // activity.
        super.destroy();
        // Releases the loader once; later calls find it already cleared.
        if(unifiedAd == null){
            return;
        }
        unifiedAd.destroy();
        active = false;
        unifiedAd = null;
        listener = null;
    }

    @Override
    public void setAdCount(int count) {
        adCount = count;
    }

    @Override
    public void setMaxWidth(int width) {

    }

    @Override
    public void setMaxHeight(int height) {

    }

    @Override
    public void load() {
        // Width and height come from setSize and stay 0 if it was not called before load.
        GMAdSlotNative adSlotGroMore = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) //百度广告配置
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())//admob原生广告配置
                .setImageAdSize(imageWidth, imageHeight)
                .setAdCount(adCount).build();

        unifiedAd.loadAd(adSlotGroMore, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> list) {
                LogUtils2.logDebug(tag, "[onAdLoaded]");
                // A null or empty list leaves isReady false while the callback gets
                // AD_LIST_EMPTY.
                loaded = list != null && list.size() > 0;
                // A finished load, with or without ads, marks the adapter inactive, so isValid
                // returns false afterwards.
                active = false;
                if (list == null || list.size() == 0) {
                    if (listener != null) {
                        listener.onAdError(AdError2.AD_LIST_EMPTY);
                    }
                    return;
                }

                List<FeedAdCallback.AdView> adList = new ArrayList<>();
                for (GMNativeAd gmNativeAd : list) {
                    adList.add(new GroMoreFeedAd(gmNativeAd, adPlaceId, hzPlaceId));
                }
                if (listener != null) {
                    listener.onAdsLoaded(adList);
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                LogUtils2.logDebug(tag, "[onAdLoadedFail] code:" + adError.code + "  msg:" + adError.message);
                active = false;
                loaded = false;
                if (listener != null) {
                    // The GroMore code and the third-party code are both turned into strings for
                    // AdError2.
                    listener.onAdError(new AdError2(String.valueOf(adError.code), adError.message, String.valueOf(adError.thirdSdkErrorCode), adError.thirdSdkErrorMessage));
                }
            }
        });
    }

    @Override
    public void setSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
    }

    @Override
    public AdInfo getAdInfo() {
        return null;
    }
}
