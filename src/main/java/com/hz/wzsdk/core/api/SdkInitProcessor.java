/*
 * Abstract hook a subclass fills in with two Application callbacks; INIT_PROCESSOR_KEY is a name
 * constant.
 */
package com.hz.wzsdk.core.api;

import android.app.Application;

public abstract class SdkInitProcessor {

    public static final String INIT_PROCESSOR_KEY = "SDK_INIT_PROCESSOR";

    public abstract void onAppCreate(Application application);

    public abstract void onAppInit(Application application);
}
