package com.alnenix.support;

import android.content.Context;

/**
 * Registers the SDK user with the task server before a request or page needs it.
 */
public interface SdkInitContract {

    void init(Context context, String appId, int type);
}
