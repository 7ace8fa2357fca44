/*
 * Connects a mediation rewarded-video ad to a Cocos Creator JavaScript game: the game asks to
 * load, check or show the ad, and ad SDK events come back as JavaScript calls. loadRewardVideo and
 * showVideo switch to the UI thread, where createAd builds a new MediationAdProxy and registers a
 * RewardVideoController. That controller turns SDK events into callback strings run on the game
 * thread through Cocos2dxJavascriptJavaBridge.evalString. The proxy field is the shared state, and
 * showVideo depends on a load having created it.
 */
package com.hz.bridge.cocoscreator.rewardedvideo;

import app.ads.mediation.wrapper.MediationAdProxy;

import android.app.Activity;

import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.rewardvideo.RewardVideoController;
import com.hz.bridge.cocoscreator.ActivityHolder;
import com.hz.bridge.cocoscreator.common.AdControl;
import com.hz.bridge.cocoscreator.Logger2;
import com.hz.bridge.cocoscreator.BridgeLogTag;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class RewardedVideoBridge extends AdControl {


    private static final String logTag = "[" + BridgeLogTag.class.getSimpleName() +"], ";
    /**
     * Fallback answer for isAdReady. It is set true inside the game-thread task of the load event,
     * and cleared by showVideo and by the game-thread task of a load failure.
     */
    boolean adReady = false;

    /**
     * Taken once at construction; every proxy created later is bound to this same activity.
     */
    Activity activity;
    /**
     * Null until the first loadRewardVideo, then replaced on each later load and never set back to
     * null.
     */
    MediationAdProxy mediationAdProxy ;

    public RewardedVideoBridge(){
        super();
        activity = ActivityHolder.getActivity();
    }

    @Override
    public void loadRewardVideo() {
        Logger2.log("loadRewardedVideo >>> "  );

        // Teardown and creation run on the UI thread. The old proxy is destroyed before createAd
        // overwrites the field, because after the overwrite nothing here references it.
        ActivityHolder.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mediationAdProxy != null) {
                    mediationAdProxy.destroy();
                }
                createAd();
                // load runs only after createAd has attached the callback, so no load event can
                // arrive without a listener.
                mediationAdProxy.load();
            }
        });

    }

    @Override
    public boolean isAdReady() {
        Logger2.log("video isAdReady >>> "  );
        // The live proxy answers when one exists. adReady is returned only when no proxy exists
        // yet or isReady throws. Before any load this gives false, since adReady is set only by a
        // proxy's event.
        try {
            if(mediationAdProxy != null) {
               boolean ret =  mediationAdProxy.isReady() ;
                Logger2.log("video isAdReady >>> " + ret);
               return ret;
            }else{
                Logger2.log("video isAdReady error  ..you must call loadRewardedVideo first " );
            }
            Logger2.log("video isAdReady >end>> "  );
        }catch (Throwable throwable){
            Logger2.log("video isAdReady >Throwable>> " + throwable.getMessage() );
        }
        return adReady;

    }

    public void showVideo() {
        Logger2.log("showVideo ");
        ActivityHolder.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(mediationAdProxy != null){
                    // Cleared before show so the fallback flag does not report an ad that is being
                    // consumed.
                    adReady = false;
                    mediationAdProxy.show();
                } else {
                    Logger2.log("showVideo error  ..you must call loadRewardVideo first ");
                    // With no proxy, the game gets the same FullVideoLoadFail callback a real load
                    // failure sends, run on the game thread like every other callback here.
                    if (hasCallback("FullVideoLoadFail")){
                        ActivityHolder.runOnGameThread(new Runnable() {
                            @Override
                            public void run() {
                                // The script is the registered callback text plus "();". For
                                // example, a callback "onFail" is evaluated as "onFail();".
                                Cocos2dxJavascriptJavaBridge.evalString(getJsCallback("FullVideoLoadFail") + "();");
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void handleEvent(String event){
        super.handleEvent(event);
    }

    public void createAd() {


        // The activity and the placement id from AdControl vary; "game" and 0 are fixed for every
        // proxy.
        mediationAdProxy = new MediationAdProxy(activity, getPlacementId(), "game", 0);

        // The ad SDK's events under the controller's names: onVideoShow loaded, setEventListener load
        // failed, onVideoStarted play end, onAdError() clicked, setTimeout rewarded,
        // setRewardEventListener play failed, setDelay closed.
        mediationAdProxy.setRewardCallback(new RewardVideoController() {

            @Override
            public void onVideoReady() {
            }

            @Override
            public void onAdShown(AdInfo adInfo) {

            }

            @Override
            public void onVideoStarted() {
                Logger2.log("onFullVideoAdPlayEnd .." );
                if (hasCallback("FullVideoPlayEnd")){
                    ActivityHolder.runOnGameThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getJsCallback("FullVideoPlayEnd") + "();");
                        }
                    });
                }
            }

            public void onVideoCompleted() {

            }

            // Empty, so the rewarded event reaches neither JavaScript nor any reward flag here.
            @Override
            public void setTimeout(long rewardTime) {

            }

            @Override
            public void onAdError() {
                Logger2.log("onFullVideoAdPlayClicked .." );
                if (hasCallback("FullVideoClick")){
                    ActivityHolder.runOnGameThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getJsCallback("FullVideoClick") + "();");
                        }
                    });
                }
            }

            @Override
            public void onVideoClosed() {
            }

            @Override
            public void setDelay(long playTime) {
                Logger2.log("onFullVideoAdClosed .." );
                if (hasCallback("FullVideoClose")){
                    ActivityHolder.runOnGameThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getJsCallback("FullVideoClose") + "();");
                        }
                    });
                }
            }

            public void onAdError(AdError2 error) {
            }

            @Override
            public void setEventListener(AdError2 adError2) {
                Logger2.log("onFullVideoAdFailed >> " + adError2.getErrorMsg());
                // clearAdState runs on the SDK's callback thread at once. adReady is reset only
                // inside the queued task, so it keeps its earlier value when no FullVideoLoadFail
                // callback is registered.
                clearAdState();
                if (hasCallback("FullVideoLoadFail")){
                    ActivityHolder.runOnGameThread(new Runnable() {
                        @Override
                        public void run() {
                            adReady = false;
                            Cocos2dxJavascriptJavaBridge.evalString(getJsCallback("FullVideoLoadFail") + "();");
                        }
                    });
                }
            }

            @Override
            public void setRewardEventListener(AdError2 error) {
                Logger2.log("onFullVideoAdPlayFailed .." );
                // A play failure clears state but leaves adReady untouched; showVideo has already
                // cleared it before show.
                clearAdState();
                if (hasCallback("FullVideoPlayFail")){
                    ActivityHolder.runOnGameThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getJsCallback("FullVideoPlayFail") + "();");
                        }
                    });
                }
            }
            @Override
            public void onVideoShow() {
                Logger2.log("onFullVideoAdLoaded .." );
                // notifyAdLoaded runs whether or not a JavaScript callback exists. adReady becomes
                // true only when FullVideoLoaded is registered, and then only once the game-thread
                // task runs.
                notifyAdLoaded();
                if (hasCallback("FullVideoLoaded")){
                    ActivityHolder.runOnGameThread(new Runnable() {
                        @Override
                        public void run() {
                            adReady = true;
                            Cocos2dxJavascriptJavaBridge.evalString(getJsCallback("FullVideoLoaded") + "();");
                        }
                    });
                }
            }
        });


    }


}
