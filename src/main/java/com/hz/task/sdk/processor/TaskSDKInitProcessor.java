/*
 * Registers the task quick-launch router with the QuickManager singleton when the app is created;
 * the later init hook does nothing.
 */
package com.hz.task.sdk.processor;

import android.app.Application;

import com.hz.wzsdk.core.api.SdkInitProcessor;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class TaskSDKInitProcessor extends SdkInitProcessor {
    @Override
    public void onAppCreate(Application application) {
        QuickManager.INSTANCE.init(new TaskQuickProcessor());
    }

    @Override
    public void onAppInit(Application application) {

    }
}
