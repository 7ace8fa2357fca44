/*
 * Stand-in for the AppLog analytics SDK (OpenDeviceIdProvider): the open device id source. No
 * such system service is reached here, so it is not supported and gives no id.
 */
package com.bytedance.bdtracker;

import android.content.Context;

public class OpenDeviceIdProvider implements DeviceIdProvider {

    @Override
    public boolean isSupported(Context context) {
        return false;
    }

    @Override
    public IdResult fetchIdResult(Context context) {
        return new IdResult();
    }
}
