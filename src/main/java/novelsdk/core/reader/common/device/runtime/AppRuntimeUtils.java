package novelsdk.core.reader.common.device.runtime;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

import app.ad.inner.union.stats.UbcUtils;
import app.ui.widget.setting.preference.display.NovelUtils;

/**
 * What the reader asks the host about the device and the app: the ROM's name and version (cached
 * here once detected), system properties, colours and drawables of the app's resources, and the
 * listening settings.
 */
public final class AppRuntimeUtils {
    /** The detected ROM's name and version, null until detected. */
    public static String romName;
    public static String romVersion;

    private AppRuntimeUtils() {
    }

    /** A system property's value, "" when it is not set or can't be read. */
    public static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value != null ? value.toString() : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** The name of a ROM that no known property names: the maker's, in capitals. */
    public static String getDefaultRomName() {
        String maker = Build.MANUFACTURER;
        return TextUtils.isEmpty(maker) ? "" : maker.toUpperCase();
    }

    public static int getColor(int id) {
        Context context = UbcUtils.getAppContext();
        if (id == 0 || context == null) {
            return 0;
        }
        return context.getResources().getColor(id);
    }

    /** A drawable of the app's resources by its name, null when there is none. */
    public static Drawable getDrawable(String name) {
        Context context = UbcUtils.getAppContext();
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? context.getResources().getDrawable(id) : null;
    }

    public static String getLegalTtsConfig() {
        return NovelUtils.getLegalTtsConfig();
    }

    public static String getEncodeTtsConfig() {
        return NovelUtils.getEncodeTtsConfig();
    }
}
