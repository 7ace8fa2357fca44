package shared.platform.novel.util.ui.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.ad.inner.union.stats.UbcUtils;
import app.novel.detail.NovelLog;

/**
 * App-wide helpers of the float guides: a colour from the resources and opening one of the app's
 * own schemes (the screen that declares the scheme takes it).
 */
public abstract class AppUtils {

    public static int getColor(int colorRes) {
        return UbcUtils.getAppContext().getResources().getColor(colorRes);
    }

    public static boolean openScheme(String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        Context context = UbcUtils.getAppContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            NovelLog.logError("no screen for " + scheme);
            return false;
        }
    }
}
