/*
 * Exposes three calls to page JavaScript: open a URL with a view intent, report whether a package
 * is installed as 1 or 0, and launch a package from the held activity.
 */
package app.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import app.common.task.AppUtils2;
import app2.sdk.core.env.SdkUtils;

public class AppActionBridge {

    public Activity activity;

    public AppActionBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void TMdownload(String url) {
        Uri uri = Uri.parse(url);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.activity.startActivity(intent);
        } catch (Exception e) {
            SdkUtils.showMessage("无法下载，请确认下载链接正确");
        }
    }

    @JavascriptInterface
    public int TMisInstallApp(String packageName) {
        return AppUtils2.isPackageInstalled(packageName) ? 1 : 0;
    }

    @JavascriptInterface
    public void TMwakeApp(String packageName) {
        AppUtils2.launchApp(this.activity, packageName);
    }
}
