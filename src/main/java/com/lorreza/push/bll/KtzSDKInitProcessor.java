/*
 * Registers a KtzQuickProcessor with QuickManager on app creation so quick-action codes reach it;
 * the init hook does nothing.
 */
package com.lorreza.push.bll;

import android.app.Application;

import com.hz.wzsdk.core.api.SdkInitProcessor;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class KtzSDKInitProcessor extends SdkInitProcessor {
    @Override
    public void onAppCreate(Application application) {
        QuickManager.INSTANCE.init(new KtzQuickProcessor());
    }

    @Override
    public void onAppInit(Application application) {

    }
}
