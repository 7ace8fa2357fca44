package app.novel.reader.launch.system;

import android.content.Context;
import android.content.Intent;

import app.core.novel.feature.task.base.NovelUtils;

/** The network check and the guarded screen start of the listening entries. */
public final class LaunchUtils {
    private LaunchUtils() {
    }

    public static boolean isNetworkConnected() {
        return NovelUtils.isNetworkConnected();
    }

    /** Starts the screen; false when the context is null or no screen answers the intent. */
    public static boolean startActivitySafely(Context context, Intent intent) {
        return context != null && NovelUtils.startActivity(context, intent);
    }
}
