/*
 * Hooks the activities module into SDK startup: when the application is created it hands
 * QuickManager an ActivitiesQuickProcessor, while the later init callback does nothing.
 */
package com.hz.wzsdk.wzactivities.api;

import android.app.Application;

import com.hz.wzsdk.core.api.SdkInitProcessor;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.wzactivities.bll.ActivitiesQuickProcessor;

public class ActivitiesSDKInitProcessor extends SdkInitProcessor {

    @Override
    public void onAppCreate(Application application) {
        QuickManager.INSTANCE.init(new ActivitiesQuickProcessor());
    }

    @Override
    public void onAppInit(Application application) {

    }
}
