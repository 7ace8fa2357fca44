package app.browser.jsbridge;

import android.content.Context;

import com.app.novel.feature.tts.store.prefs.local.impl.NovelSpHelper;
import com.baidu.browser.sailor.BdSailorWebView;

import app.ad.inner.union.stats.UbcUtils;
import app.browse.api.ActionCallback;

/**
 * The light page's utilities bridge ("Bdbox_android_utils"): the web view it serves, the page's web storage and the
 * callback told when a step is done. Its tasks (BridgeNotifyTask, ToolbarLaunchTask, the page's script and storage
 * tasks) read them through the static accessors.
 */
public class UtilsJsBridge {
    public static final boolean debug = UbcUtils.isDebug;

    public final Context context;
    public final BdSailorWebView webView;
    public ActionCallback callback;

    public UtilsJsBridge(Context context, BdSailorWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public static ActionCallback getCallback(UtilsJsBridge bridge) {
        return bridge.callback;
    }

    public static BdSailorWebView commentHolders(UtilsJsBridge bridge) {
        return bridge.webView;
    }

    /** The page's web storage: one preferences file shared by the light pages. */
    public static NovelSpHelper getStorage(UtilsJsBridge bridge) {
        return NovelSpHelper.get("light_web_storage");
    }
}
