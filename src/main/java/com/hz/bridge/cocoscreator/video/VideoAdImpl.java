package com.hz.bridge.cocoscreator.video;

import android.app.Activity;

import app.ads.mediation.wrapper.FullScreenAdWrapper;

import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.nativead.NativeAdController;
import com.hz.bridge.cocoscreator.ActivityHolder;
import com.hz.bridge.cocoscreator.common.BaseAdImpl;

/**
 * The game's reward video: the reward mediation ad of the placement the game names. Its events
 * reach the game as "VideoLoaded", "VideoLoadFail", "VideoShow", "VideoClick" and "VideoClose".
 */
public class VideoAdImpl extends BaseAdImpl {

    private FullScreenAdWrapper ad;

    public void startLoad() {
        ActivityHolder.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = activity();
                if (activity == null) {
                    callJs("VideoLoadFail");
                    return;
                }
                if (ad != null) {
                    ad.destroy();
                }
                adReady = false;
                ad = new FullScreenAdWrapper(activity, placeId);
                ad.setNativeController(new NativeAdController() {
                    @Override
                    public void onAdLoaded() {
                        adReady = true;
                        callJs("VideoLoaded");
                    }

                    @Override
                    public void setEventListener(AdError2 adError) {
                        adReady = false;
                        callJs("VideoLoadFail");
                    }

                    @Override
                    public void onAdShow(AdInfo adInfo) {
                        callJs("VideoShow");
                    }

                    @Override
                    public void onAdClick(boolean isClick) {
                        callJs("VideoClick");
                    }

                    @Override
                    public void onAdClosed() {
                        callJs("VideoClose");
                    }

                    @Override
                    public void onAdError(AdError2 adError) {
                        adReady = false;
                        callJs("VideoLoadFail");
                    }

                    @Override
                    public void onAdFailed() {
                        adReady = false;
                        callJs("VideoLoadFail");
                    }

                    @Override
                    public void setTimeout(long timeout) {
                    }

                    @Override
                    public void setDelay(long delay) {
                    }
                });
                ad.load();
            }
        });
    }

    @Override
    public boolean isAdReady() {
        return adReady && ad != null && ad.isReady();
    }

    public void showAd() {
        ActivityHolder.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ad == null || !ad.isReady()) {
                    callJs("VideoLoadFail");
                    return;
                }
                adReady = false;
                ad.show(activity());
            }
        });
    }
}
