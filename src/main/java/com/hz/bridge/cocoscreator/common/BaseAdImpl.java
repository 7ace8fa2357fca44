package com.hz.bridge.cocoscreator.common;

import android.app.Activity;

import com.hz.bridge.cocoscreator.ActivityHolder;
import com.hz.bridge.cocoscreator.Logger2;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * What the game's full-screen and banner ads share: the placement, the JavaScript object that
 * gets their events ("listener.Event()" is called on the game thread), the sound switch and the
 * loaded state.
 */
public class BaseAdImpl {

    protected String placeId = "";
    protected String adListener;
    protected boolean muted;
    protected boolean adReady;

    public void setPlaceId(String placeId) {
        this.placeId = placeId == null ? "" : placeId;
    }

    public void setAdListener(String listenerName) {
        this.adListener = listenerName;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isAdReady() {
        return adReady;
    }

    protected Activity activity() {
        return ActivityHolder.getActivity();
    }

    /**
     * Calls the listener's function of this event in the game, when the game gave a listener.
     */
    protected void callJs(final String event) {
        Logger2.log(getClass().getSimpleName() + " " + event + " (placement " + placeId + ")");
        final String listener = adListener;
        if (listener == null || listener.isEmpty()) {
            return;
        }
        ActivityHolder.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(listener + "." + event + "();");
            }
        });
    }
}
