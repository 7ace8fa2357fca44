package app.obrovia.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.yj.obrovia.core.manager.ActivityStackManager;

import org.json.JSONObject;

/** Display sizes and the device description the task server asks for ("system_info"). */
public class AppCore {
    private static final AppCore INSTANCE = new AppCore();

    public static AppCore getInstance() {
        return INSTANCE;
    }

    /** Brand, model and Android version as a JSON text. */
    public String getSystemInfo() {
        JSONObject o = new JSONObject();
        try {
            o.put("brand", Build.BRAND);
            o.put("model", Build.MODEL);
            o.put("sdk", Build.VERSION.SDK_INT);
            o.put("release", Build.VERSION.RELEASE);
            Context c = ActivityStackManager.getApplication();
            if (c != null) o.put("package", c.getPackageName());
        } catch (Exception ignored) {
        }
        return o.toString();
    }

    public String systemInfo() {
        return getSystemInfo();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    private static DisplayMetrics metrics(Context context) {
        return context == null ? Resources.getSystem().getDisplayMetrics() : context.getResources().getDisplayMetrics();
    }
}
