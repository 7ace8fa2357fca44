package app.ad.inner.common.device;

import android.provider.Settings;

import app.ad.inner.union.stats.UbcUtils;

/**
 * The device identifiers the ad requests carry. The platform no longer hands out the Wi-Fi MAC
 * and the app holds no phone permission for the IMSI, so those two are empty; the Android id comes
 * from the system settings.
 */
public abstract class DeviceUtils {

    public static String getWifiInfo() {
        return "";
    }

    public static String getAndroidId() {
        try {
            String id = Settings.Secure.getString(UbcUtils.getAppContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            return id != null ? id : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsiInfo() {
        return "";
    }
}
