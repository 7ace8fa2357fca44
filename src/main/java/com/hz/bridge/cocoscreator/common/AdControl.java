package com.hz.bridge.cocoscreator.common;

import com.hz.bridge.cocoscreator.Logger2;

/**
 * The state an ad bridge shares with the game: the placement of the ad, the JavaScript object
 * that gets the ad's events (a callback is that object's function named by the event, e.g.
 * "listener.NativeExpressLoaded"), and whether an ad is loaded.
 */
public class AdControl extends BaseAdBridge {

    private String listener;
    private String placementId = "";
    private boolean adLoaded;
    private int failures;

    public void setListener(String listener) {
        this.listener = listener;
    }

    /**
     * The game names the placement through this call.
     */
    public void dispatchEvent(String placementId) {
        this.placementId = placementId == null ? "" : placementId;
    }

    /**
     * The same as dispatchEvent, under the name the video bridges use.
     */
    public void handleEvent(String placementId) {
        dispatchEvent(placementId);
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAdUnitId() {
        return placementId;
    }

    public boolean hasListener(String event) {
        return listener != null && !listener.isEmpty() && event != null && !event.isEmpty();
    }

    public boolean hasCallback(String event) {
        return hasListener(event);
    }

    public String getCallbackName(String event) {
        return listener + "." + event;
    }

    public String getJsCallback(String event) {
        return getCallbackName(event);
    }

    public void load() {
        loadAd();
    }

    public void loadAd() {
    }

    public void loadRewardVideo() {
        loadAd();
    }

    public boolean hasLoadedAds() {
        return adLoaded;
    }

    public boolean isAdReady() {
        return hasLoadedAds();
    }

    protected void notifyAdLoaded() {
        adLoaded = true;
    }

    protected void clearAdState() {
        adLoaded = false;
    }

    /**
     * Counts a failed load of this placement and logs it.
     */
    protected void recordEventWithParams() {
        failures++;
        Logger2.log("ad load failed, placement " + placementId + ", failures " + failures);
    }
}
