/*
 * Holds the state shared by ad adapters: the network placement id, the ad type, an AdInfo built
 * from them, and the loaded and active flags that isReady, isLoaded and isValid report. Subclasses
 * set loaded and active as their loads finish, and destroy only drops the weak activity reference.
 */
package com.hz.ad.sdk.adapter;

import android.app.Activity;

import com.hz.ad.sdk.core.AdController;
import com.hz.ad.sdk.model.AdInfo;

import java.lang.ref.WeakReference;

public abstract class NativeAdapter implements AdController {
    protected String placeId;
    /**
     * Stays null when one of the constructors without an Activity is used, which makes destroy
     * return at once.
     */
    protected WeakReference<Activity> activityRef;
    protected AdInfo adInfo;
    protected boolean loaded;
    /**
     * Starts true, and isReady needs both this and loaded, so a loaded adapter counts as ready
     * only while it is still active.
     */
    protected boolean active = true;
    protected int adType;

    protected NativeAdapter(Activity activity, String adPlaceId, int adType, String hzPlaceId) {
        this.placeId = adPlaceId;
        this.adType = adType;
        this.activityRef = new WeakReference<Activity>(activity);
        adInfo = new AdInfo(adPlaceId, adType);
        adInfo.setHzPlaceId(hzPlaceId);
        adInfo.setNetworkPlacementId(adPlaceId);
    }

    protected NativeAdapter(String adPlaceId, int adType, String hzPlaceId) {
        this.placeId = adPlaceId;
        this.adType = adType;
        adInfo = new AdInfo(adPlaceId, adType);
        adInfo.setHzPlaceId(hzPlaceId);
        adInfo.setNetworkPlacementId(adPlaceId);
    }

    protected NativeAdapter(String adPlaceId, int adType) {
        this.placeId = adPlaceId;
        this.adType = adType;
        adInfo = new AdInfo(adPlaceId, adType);
        adInfo.setNetworkPlacementId(adPlaceId);
    }

    @Override
    public boolean isReady() {
        return active && loaded;
    }

    @Override
    public void destroy() {
        // Does nothing once the adapter is inactive or when no activity was ever stored.
        if(!active || activityRef == null){
            return;
        }

        activityRef.clear();
        activityRef = null;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public boolean isValid() {
        return active;
    }
}
