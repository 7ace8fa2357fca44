package app.download.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import app.context.AppContext;
import app.provider.util.StringUtils2;

public abstract class DownloadContract implements BaseColumns {

    /**
     * Computed during static initialization, so AppContext must already hold a context when this
     * class is first used.
     */
    public static final Uri CONTENT_URI = Uri.parse(StringUtils2.newBuilder("content://").append(AppContext.getAppContext().getPackageName()).append(".downloads/my_downloads").toString());

    // The remaining values are built but never stored.
    static {
        Uri.parse(StringUtils2.newBuilder("content://").append(AppContext.getAppContext().getPackageName()).append(".downloads/all_downloads").toString());
        String actionDownloadCompleted = AppContext.getAppContext().getPackageName() + ".intent.action.DOWNLOAD_COMPLETED";
        String actionNotificationClicked = AppContext.getAppContext().getPackageName() + ".intent.action.DOWNLOAD_NOTIFICATION_CLICKED";
    }

}
