package novel.sdk.module.data.task.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.ad.inner.union.stats.UbcUtils;

/** Whether the device has a connected network. */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkConnected() {
        Context context = UbcUtils.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
