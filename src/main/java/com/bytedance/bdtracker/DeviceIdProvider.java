/*
 * Device-id source contract: isSupported checks a context, and fetchIdResult returns the support
 * flag and the id together.
 */
package com.bytedance.bdtracker;

import android.content.Context;

public interface DeviceIdProvider {

    class IdResult {
        public boolean supported;
        public String deviceId;
    }

    boolean isSupported(Context context);

    IdResult fetchIdResult(Context context);

}
