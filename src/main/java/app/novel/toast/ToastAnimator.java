package app.novel.toast;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

import app.novel.config.SdkProvider;

/** The toasts' shared steps: the log, the night-mode shade of their icons, how they are shown and animated. */
public final class ToastAnimator {
    public static final String TAG = "NovelToast";

    private ToastAnimator() {
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    /** A toast icon is dimmed in night mode; it is mutated first so the shared drawable stays as it is. */
    public static void cacheDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        Drawable own = drawable.mutate();
        if (SdkProvider.isNightMode()) {
            own.setColorFilter(new PorterDuffColorFilter(0x66000000, PorterDuff.Mode.SRC_ATOP));
        } else {
            own.clearColorFilter();
        }
    }

    /** Off the main thread a toast is handed to the main thread as a system toast. */
    public static boolean shouldPostToHandler(android.content.Context context) {
        return Looper.myLooper() != Looper.getMainLooper();
    }

    /** Sets the window animation of a system toast (its window parameters are not public). */
    public static void applyAnimation(Toast toast, int styleId) {
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field paramsField = tn.getClass().getDeclaredField("mParams");
            paramsField.setAccessible(true);
            Object params = paramsField.get(tn);
            if (params instanceof WindowManager.LayoutParams) {
                ((WindowManager.LayoutParams) params).windowAnimations = styleId;
            }
        } catch (Throwable t) {
            Log.w(TAG, "toast animation not set", t);
        }
    }
}
