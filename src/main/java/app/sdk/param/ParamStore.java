package app.sdk.param;

import android.content.Context;

import app.ad.inner.union.stats.UbcUtils;

/** Named settings the host hands the SDK, kept in the "sdk_params" preferences. */
public final class ParamStore {

    private ParamStore() {
    }

    public static String getString(String key, String defaultValue) {
        Context context = UbcUtils.getAppContext();
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences("sdk_params", Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
