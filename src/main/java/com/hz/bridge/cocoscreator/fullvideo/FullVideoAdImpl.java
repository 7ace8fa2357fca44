package com.hz.bridge.cocoscreator.fullvideo;

import android.app.Activity;

import app.ads.mediation.wrapper.MediationAdProxy;

import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.rewardvideo.RewardVideoController;
import com.hz.bridge.cocoscreator.ActivityHolder;
import com.hz.bridge.cocoscreator.common.BaseAdImpl;

/**
 * The game's full-screen video: a mediation ad of the placement the game names. Its events reach
 * the game as "<prefix>Loaded", "<prefix>LoadFail", "<prefix>Show", "<prefix>PlayEnd" and
 * "<prefix>Close" (prefix "FullVideo").
 */
public class FullVideoAdImpl extends BaseAdImpl {

    private MediationAdProxy proxy;

    protected String eventPrefix() {
        return "FullVideo";
    }

    public void startLoad() {
        ActivityHolder.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = activity();
                if (activity == null) {
                    callJs(eventPrefix() + "LoadFail");
                    return;
                }
                if (proxy != null) {
                    proxy.destroy();
                }
                adReady = false;
                proxy = new MediationAdProxy(activity, placeId, "game", 0);
                proxy.setRewardCallback(new Callback());
                proxy.load();
            }
        });
    }

    @Override
    public boolean isAdReady() {
        return adReady && proxy != null && proxy.isReady();
    }

    public void showVideo() {
        ActivityHolder.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (proxy == null || !proxy.isReady()) {
                    callJs(eventPrefix() + "LoadFail");
                    return;
                }
                adReady = false;
                proxy.show(activity());
            }
        });
    }

    private class Callback implements RewardVideoController {
        @Override
        public void setEventListener(AdError2 adError) {
            adReady = false;
            callJs(eventPrefix() + "LoadFail");
        }

        @Override
        public void setRewardEventListener(AdError2 adError) {
            callJs(eventPrefix() + "PlayFail");
        }

        @Override
        public void onVideoReady() {
            adReady = true;
            callJs(eventPrefix() + "Loaded");
        }

        @Override
        public void onAdShown(AdInfo adInfo) {
            callJs(eventPrefix() + "Show");
        }

        @Override
        public void onAdError() {
            adReady = false;
            callJs(eventPrefix() + "LoadFail");
        }

        @Override
        public void onVideoStarted() {
        }

        @Override
        public void onVideoClosed() {
            callJs(eventPrefix() + "Close");
        }

        @Override
        public void setTimeout(long timeout) {
        }

        @Override
        public void onVideoCompleted() {
            callJs(eventPrefix() + "PlayEnd");
        }

        @Override
        public void onVideoShow() {
        }

        @Override
        public void setDelay(long delay) {
        }
    }
}
