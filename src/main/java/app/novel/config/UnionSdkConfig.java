/*
 * Appends SDK, host-app and switch parameters to URLs and writes WebView cookies for the union
 * SDK, with fixed values for the platform, channel and identity queries. buildQueryString fills in
 * the host version from PackageManager when SdkInitializer.appKey is empty. It merges provider
 * parameters into the shared NovelAppHolder.switchMap and serializes that map as JSON into the
 * sdk_switch parameter.
 */
package app.novel.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.ad.inner.widget.AppIdProvider;
import base.app.activity.util.ActivityStack;
import app.cache.bridge.NovelBootstrap;
import app.config.flag.ConfigMarker;
import app.config.state.NovelAppHolder;
import app.device.SdkInitializer;
import app.novel.launch.NovelLauncher;

public class UnionSdkConfig implements ConfigMarker {
    static {
        boolean debug = SdkInitializer.isDebug;
    }

    /**
     * 生成带自定义参数的url
     */
    @Override
    public String buildQueryString(String url, boolean isLogin) {
        // 添加sdk版本号
        url = ActivityStack.addParam(url, "hpkg", "unionsdk");
        // hver is added before the fallback below runs, so on a first call with no appKey it
        // carries the null or empty value, while apphver gets the looked-up version name.
        url = ActivityStack.addParam(url, "hver", SdkInitializer.appKey);
        url = ActivityStack.addParam(url, "sdkver", "6.0.1.8");

        // 宿主版本为空时从PackageManager读取
        String appKey = SdkInitializer.appKey;
        // The lookup writes versionName back into SdkInitializer.appKey, so later calls skip it;
        // lookup failures are printed and leave appKey unchanged.
        if (appKey == null || TextUtils.isEmpty(appKey)) {
            try {
                if (SdkInitializer.getContext() != null) {
                    PackageManager pm = SdkInitializer.getContext().getPackageManager();
                    if (pm != null) {
                        PackageInfo pkgInfo = pm.getPackageInfo(SdkInitializer.getPackageName(), 0);
                        SdkInitializer.appKey = pkgInfo.versionName;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        url = ActivityStack.addParam(url, "apphver", SdkInitializer.appKey);
        url = ActivityStack.addParam(url, "apphpkg", SdkInitializer.getPackageName());

        // switchMap is shared static state: it is created lazily, provider entries overwrite
        // existing ones with the same key, and entries from earlier calls are kept.
        if (NovelAppHolder.switchMap == null) {
            NovelAppHolder.switchMap = new HashMap<>();
        }
        if (NovelLauncher.paramsProvider != null) {
            Map<String, String> map = NovelLauncher.paramsProvider.getParams();
            if (map != null && !map.isEmpty()) {
                for (String key : map.keySet()) {
                    NovelAppHolder.switchMap.put(key, map.get(key));
                }
            }
        }

        String sdkSwitchs;
        // An empty map gives the literal {}, so sdk_switch is always a JSON object string; for
        // example, a single entry a→1 becomes {"a":"1"}.
        if (NovelAppHolder.switchMap == null || NovelAppHolder.switchMap.isEmpty()) {
            sdkSwitchs = "{}";
        } else {
            sdkSwitchs = new JSONObject(NovelAppHolder.switchMap).toString();
        }
        url = ActivityStack.addParam(url, "sdk_switch", sdkSwitchs);
        url = ActivityStack.addParam(url, "isUnisdkDark", NovelAppHolder.isDarkMode());

        url = ActivityStack.addParam(url, "union_appsid", AppIdProvider.getAppsId(NovelBootstrap.getContext()));

        return url;
    }

    /**
     * set webView cookie
     *
     * @param url  webView访问的地址
     * @param sync 是否即时同步CookieSyncManager
     */
    public void setCookie(String url, String cookie, boolean sync) {
        // Cookies containing bduss= in any letter case are skipped entirely; others are set, sync
        // flushes CookieSyncManager immediately, and exceptions are printed.
        boolean isBaiduCookie = !TextUtils.isEmpty(cookie) && cookie.toLowerCase().indexOf("bduss=") >= 0;
        if (!isBaiduCookie) { // 不设置含bduss的Cookie
            try {
                CookieManager.getInstance().setCookie(url, cookie);
                if (sync) {
                    CookieSyncManager.getInstance().sync();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getPlatform(Context context) {
        return "";
    }

    public String getChannel(Context context) {
        return "";
    }

    public String getChannelType(Context context) {
        return "tn";
    }

    public String getSdkTag() {
        return "sdk_a0";
    }

    public String getAppScheme() {
        return "";
    }

    public String getDeviceId(Context context) {
        return "";
    }

    public String getPackageName() {
        return SdkInitializer.getPackageName();
    }

    /**
     * Returns null, not an empty string like the other identity getters.
     */
    public String getAccountId() {
        return null;
    }
}
