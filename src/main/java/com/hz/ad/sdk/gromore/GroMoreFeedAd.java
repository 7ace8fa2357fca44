/*
 * Adapts a GroMore native express ad to the feed adapter interface. The constructor attaches a
 * listener to the passed ad, and that listener forwards show, render and click events to the
 * wrapper built by setAdListener. render() asks the ad to draw; the outcome arrives through
 * onRenderSuccess or onRenderFail, and getView() hands out the rendered express view. Revenue data
 * is read two ways: getAdInfo() builds a fresh record from the best eCPM, while onAdShow fills the
 * inherited adInfo from the eCPM actually shown. destroy() releases the ad and clears both fields,
 * after which the other methods return null or do nothing.
 */
package com.hz.ad.sdk.gromore;

import android.view.View;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.hz.ad.sdk.adapter.NativeAdapter;
import com.hz.ad.sdk.feed.FeedAdCallback;
import com.hz.ad.sdk.express.FeedAdWrapper;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.Logger2;

/**
 * GroMore 平台原生模板信息流广告
 */
public class GroMoreFeedAd extends NativeAdapter implements FeedAdCallback.AdView {

  /**
   * Null until setAdListener is called and again after destroy; every callback checks it, so
   * events that arrive before a listener is set are dropped.
   */
  protected FeedAdWrapper adCallback;

  private String tag = "gromore[feed ad] ===>";
  private GMNativeAd nativeAd;

  public GroMoreFeedAd(GMNativeAd nativeAd, String placementId, String adSource) {
    super(placementId, HZAdType.FEED.indexOf());
    this.nativeAd = nativeAd;
    nativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
      public void onAdClick() {
        Logger2.debug(tag, "[onAdClick] ");
        if (adCallback != null) {
          adCallback.onVisibilityChanged(false);
        }
      }

      public void onAdShow() {
        Logger2.debug(tag, "[onAdShow] ");
        Logger2.debug(tag,
            "getAdNetworkPlatformName==>" + GroMoreFeedAd.this.nativeAd.getShowEcpm().getAdNetworkPlatformName() +
                "\n" +"getAdNetworkPlatformId==>" + GroMoreFeedAd.this.nativeAd.getShowEcpm().getAdNetworkPlatformId()
        );

        if (adCallback != null){
          // The pre-eCPM string is divided by 100 and stored as text, e.g. "1234" becomes "12.34";
          // a non-numeric value makes parseDouble throw inside the callback.
          adInfo.setEcpm(Double.parseDouble(GroMoreFeedAd.this.nativeAd.getShowEcpm().getPreEcpm()) / 100 + "");
          adInfo.setNetworkPlacementId(GroMoreFeedAd.this.nativeAd.getShowEcpm().getAdNetworkRitId());
          adInfo.setNetworkType(NetworkTypeMapper.fromName(GroMoreFeedAd.this.nativeAd.getShowEcpm().getAdNetworkPlatformName()));
          adInfo.setAdSource(adSource);
          adInfo.setRequestId(GroMoreFeedAd.this.nativeAd.getShowEcpm().getRequestId());
          adCallback.onAdObjectLoaded(adInfo);
        }

      }

      public void onRenderFail(View view, String msg, int code) {
        Logger2.debug(tag, "[onRenderFail] code:" + code + "  msg:" + msg);
        if (adCallback != null) {
          // The numeric render code is passed as a string, and the last two error fields are left
          // empty.
          adCallback.onAdError(new AdError2(String.valueOf(code), msg, "", ""));
        }
      }

      public void onRenderSuccess(float width, float height) {
        Logger2.debug(tag, "[onRenderSuccess] width:" + width + "  height:" + height);
        if (adCallback != null) {
          adCallback.onSizeChanged(width, height);
        }
      }


    });

  }

  @Override
  public AdInfo getAdInfo() {
    // Returns null until the ad is loaded and ready, so callers must handle a missing result.
    if (nativeAd == null || !nativeAd.isReady()) return null;

    GMAdEcpmInfo ecpmInfo = nativeAd.getBestEcpm();
    if (ecpmInfo == null) return null;

    AdInfo adInfo = new AdInfo(placeId, adType);
    adInfo.setEcpm(Double.parseDouble(ecpmInfo.getPreEcpm()) / 100 + "");
    adInfo.setNetworkPlacementId(ecpmInfo.getAdNetworkRitId());
    adInfo.setNetworkType(NetworkTypeMapper.fromName(ecpmInfo.getAdNetworkPlatformName()));
    adInfo.setRequestId(ecpmInfo.getRequestId());
    return adInfo;
  }

  @Override
  public View getView() {
    if (nativeAd == null) return null;
    return nativeAd.getExpressView();
  }

  @Override
  public void load() {

  }

  @Override
  public void destroy() {
    if (nativeAd == null) return;

    nativeAd.destroy();
    // Clearing the reference makes later render, getView and getAdInfo calls return early or give
    // null, and a second destroy returns at the null check.
    nativeAd = null;
    adCallback = null;
  }

  @Override
  public void setAdListener(FeedAdCallback.AdListener listener) {
    adCallback = new FeedAdWrapper(listener);
  }

  @Override
  public void render() {
    if (nativeAd == null) return;

    nativeAd.render();
  }
}
