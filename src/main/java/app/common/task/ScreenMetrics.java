/*
 * Lazily created singleton that reads the default display's metrics through the application's
 * window service and caches them. Real metrics and plain metrics are cached in separate fields,
 * and each is fetched only once. Width, height and dp conversion all read the real metrics.
 */
package app.common.task;

import android.util.DisplayMetrics;
import android.view.WindowManager;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

public class ScreenMetrics {
    public static ScreenMetrics instance;
    public DisplayMetrics realMetrics;
    public DisplayMetrics metrics;

    public static ScreenMetrics getInstance() {
        if (instance == null) {
            instance = new ScreenMetrics();
        }

        return instance;
    }

    public int getScreenHeight() {
        return this.getRealDisplayMetrics().heightPixels;
    }

    public int dpToPx(float dp) {
        // The cast truncates toward zero: 10dp at density 2.75 gives 27.5, which is returned as
        // 27.
        return (int) (dp * this.getRealDisplayMetrics().density);
    }

    public int getScreenWidth() {
        return this.getRealDisplayMetrics().widthPixels;
    }

    public synchronized DisplayMetrics getRealDisplayMetrics() {
        // Only the first call queries the display; later calls return the same cached object, so
        // display changes made after that call are not reflected.
        if (this.realMetrics == null) {
            this.realMetrics = new DisplayMetrics();
            ((WindowManager) ((AppEnvironment) SdkUtils.app).application.getSystemService("window")).getDefaultDisplay().getRealMetrics(this.realMetrics);
        }

        return this.realMetrics;
    }

    public synchronized DisplayMetrics getDisplayMetrics() {
        if (this.metrics == null) {
            this.metrics = new DisplayMetrics();
            ((WindowManager) ((AppEnvironment) SdkUtils.app).application.getSystemService("window")).getDefaultDisplay().getMetrics(this.metrics);
        }

        return this.metrics;
    }
}
