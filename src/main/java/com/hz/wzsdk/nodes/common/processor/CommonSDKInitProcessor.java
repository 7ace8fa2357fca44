/*
 * Registers CommonQuickProcessor with QuickManager's singleton at app creation, so the node quick
 * types resolve. onAppInit does nothing.
 */
package com.hz.wzsdk.nodes.common.processor;

import android.app.Application;

import com.hz.wzsdk.core.api.SdkInitProcessor;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class CommonSDKInitProcessor extends SdkInitProcessor {

    @Override
    public void onAppCreate(Application application) {
        QuickManager.INSTANCE.init(new CommonQuickProcessor());
    }

    @Override
    public void onAppInit(Application application) {
    }

}
