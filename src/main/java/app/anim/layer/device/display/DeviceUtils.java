package app.anim.layer.device.display;

import android.util.DisplayMetrics;

import app.ad.inner.union.stats.UbcUtils;

/** The device's screen width, in pixels. */
public abstract class DeviceUtils {

    public static final class Screen {
        private Screen() {
        }

        public static int getScreenWidth() {
            DisplayMetrics metrics = UbcUtils.getAppContext().getResources().getDisplayMetrics();
            return metrics.widthPixels;
        }
    }
}
