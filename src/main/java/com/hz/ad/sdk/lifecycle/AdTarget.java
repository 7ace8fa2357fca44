/*
 * Keeps the shared ActivityTracker in step with the app's activity lifecycle and prods
 * AdEventReporter. Create, start and resume each mark the activity as current; create also
 * registers it with the tracker and destroy removes it. Stop and save-state do nothing. All of
 * this happens only once the instance is registered as the Application's lifecycle callbacks.
 */
package com.hz.ad.sdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.hz.ad.sdk.adreport.AdEventReporter;
import com.hz.sdk.core.utils.ActivityTracker;
import com.hz.sdk.core.utils.Logger2;

public class AdTarget implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger2.debug2("[ApplicationLifecycleListener], onActivityCreated(), activity: "+activity.getClass().getName());
        // Registers the activity with the tracker before marking it current, so the tracker knows
        // it by the time it becomes current.
        ActivityTracker.getInstance().onCreated(activity);
        ActivityTracker.getInstance().setCurrent(activity);
        // AdEventReporter.onNetworkAvailable runs on every create and on every pause.
        AdEventReporter.onNetworkAvailable();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger2.debug2("[ApplicationLifecycleListener], onActivityStarted(), activity: "+activity.getClass().getName());
        // Start and resume both set the current activity, so returning to an existing activity
        // without re-creating it still makes it current.
        ActivityTracker.getInstance().setCurrent(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger2.debug2("[ApplicationLifecycleListener], onActivityResumed(), activity: "+activity.getClass().getName());
        ActivityTracker.getInstance().setCurrent(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AdEventReporter.onNetworkAvailable();
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Create and destroy are the only callbacks that add or remove the activity in the
        // tracker.
        ActivityTracker.getInstance().onDestroyed(activity);
    }

}
