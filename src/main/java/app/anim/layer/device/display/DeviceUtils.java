package app.anim.layer.device.display;

import android.util.DisplayMetrics;

import app.ad.inner.union.stats.UbcUtils;

/** The device's screen size, in pixels. */
public abstract class DeviceUtils {

    public static final class Screen {
        private Screen() {
        }

        public static int getScreenWidth() {
            DisplayMetrics metrics = UbcUtils.getAppContext().getResources().getDisplayMetrics();
            return metrics.widthPixels;
        }

        public static int getScreenHeight() {
            DisplayMetrics metrics = UbcUtils.getAppContext().getResources().getDisplayMetrics();
            return metrics.heightPixels;
        }
    }
}
