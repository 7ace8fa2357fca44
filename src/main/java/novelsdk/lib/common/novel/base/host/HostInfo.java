package novelsdk.lib.common.novel.base.host;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONObject;

import app.context.AppContext;

/** The host app's identity as JSON: its package and version. */
public final class HostInfo {

    private HostInfo() {
    }

    /** Empty when the package cannot be read. */
    public static JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            Context context = AppContext.getApplication();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            json.put("packageName", info.packageName);
            json.put("versionName", info.versionName);
            json.put("versionCode", info.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
