/*
 * Exposes @JavascriptInterface methods to script in the given BdSailorWebView and forwards each
 * one to a NovelJsApi plugin held in a public field. Every method except pullToRefresh goes
 * through getPlugin, which, while the plugin is null, hands a ReaderStatsHolder to
 * BrowserSyncRegistry.defaultHelper and returns null. In that case the method falls back to a
 * fixed default: false, null, an empty string, or no action. Nothing in this class assigns the
 * field, so forwarding starts only after outside code sets it.
 */
package app.novel.detail;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.baidu.browser.sailor.BdSailorWebView;

import app.novel.detail.core.api.NovelJsApi;
import app.light.browser.js.inject.WebViewJsInterface;
import app.ad.inner.sync.BrowserSyncRegistry;

public class NovelJsBridge extends WebViewJsInterface implements NovelJsApi {

    /**
     * Read by getPlugin and directly by pullToRefresh; while it is null every forwarding method
     * returns its default.
     */
    public NovelJsApi plugin;

    /**
     * Returns the plugin once it is set. Until then every call registers another
     * ReaderStatsHolder and returns null, so callers must handle null.
     */
    public final NovelJsApi getPlugin() {
        if (plugin != null) {
            return plugin;
        }
        if (plugin == null) {
            Log.i("novel--", "插件是否加载" + true);
            BrowserSyncRegistry.defaultHelper.handleCallback(new ReaderStatsHolder(this));
        }
        return null;
    }

    /**
     * Only passes context and web view to WebViewJsInterface; the plugin stays null here, so
     * script calls made before it is assigned get defaults.
     */
    public NovelJsBridge(Context context, BdSailorWebView bdSailorWebView) {
        super(context, bdSailorWebView);
    }

    @Override
    @JavascriptInterface
    public boolean follow(String str) {
        // getPlugin is called twice: when the plugin is null the first call registers a holder and
        // the second is skipped; otherwise both calls read the field.
        if (getPlugin() != null) {
            return getPlugin().follow(str);
        }
        // The boolean methods all report false while the plugin is absent.
        return false;
    }

    @Override
    @JavascriptInterface
    public void callNativeShare(String str) {
        // Void methods drop the call silently when the plugin is absent, apart from the holder
        // registration inside getPlugin.
        if (getPlugin() != null) {
            getPlugin().callNativeShare(str);
        }
    }

    @Override
    @JavascriptInterface
    public void closeBeanRechargePage(String str) {
        if (getPlugin() != null) {
            getPlugin().closeBeanRechargePage(str);
        }
    }

    @Override
    @JavascriptInterface
    public void closeBuyChapterPage(String str) {
        if (getPlugin() != null) {
            getPlugin().closeBuyChapterPage(str);
        }
    }

    @Override
    @JavascriptInterface
    public void closeCurrentAndInvoke(String str) {
        if (getPlugin() != null) {
            getPlugin().closeCurrentAndInvoke(str);
        }
    }

    @Override
    @JavascriptInterface
    public void closeWindow() {
        if (getPlugin() != null) {
            getPlugin().closeWindow();
        }
    }

    @Override
    @JavascriptInterface
    public void deleteAccessRecord(String str) {
        if (getPlugin() != null) {
            getPlugin().deleteAccessRecord(str);
        }
    }

    @Override
    @JavascriptInterface
    public String getFollowStatusList(String str) {
        if (getPlugin() != null) {
            return getPlugin().getFollowStatusList(str);
        }
        // The String methods return null without a plugin, except getLastReadBookStatus.
        return null;
    }

    @Override
    @JavascriptInterface
    public String getLastReadBookStatus(String str) {
        if (getPlugin() != null) {
            return getPlugin().getLastReadBookStatus(str);
        }
        // Returns an empty string rather than null, so script sees "" here while the other String
        // methods give null.
        return "";
    }

    @Override
    @JavascriptInterface
    public String getRecentAccessRecords(String str) {
        if (getPlugin() != null) {
            return getPlugin().getRecentAccessRecords(str);
        }
        return null;
    }

    @Override
    @JavascriptInterface
    public boolean invokeTiebaPlugin(String str) {
        if (getPlugin() != null) {
            return getPlugin().invokeTiebaPlugin(str);
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public boolean isNightMode() {
        // Takes no argument, like closeWindow, shelfContainsOLNovel and showShelfPositionGuide.
        if (getPlugin() != null) {
            return getPlugin().isNightMode();
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public void novelPageLoadComplete(String str) {
        if (getPlugin() != null) {
            getPlugin().novelPageLoadComplete(str);
        }
    }

    @Override
    @JavascriptInterface
    public void novelSubIAP(String str) {
        if (getPlugin() != null) {
            getPlugin().novelSubIAP(str);
        }
    }

    @Override
    @JavascriptInterface
    public void onTabSwitch(String str) {
        if (getPlugin() != null) {
            getPlugin().onTabSwitch(str);
        }
    }

    @Override
    @JavascriptInterface
    public void onUserReceiveNewCoupon(String str) {
        if (getPlugin() != null) {
            getPlugin().onUserReceiveNewCoupon(str);
        }
    }

    @Override
    @JavascriptInterface
    public void openBeanRechargePage(String str) {
        if (getPlugin() != null) {
            getPlugin().openBeanRechargePage(str);
        }
    }

    @Override
    @JavascriptInterface
    public boolean openCatalog(String str) {
        if (getPlugin() != null) {
            return getPlugin().openCatalog(str);
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public boolean openReader(String str) {
        if (getPlugin() != null) {
            return getPlugin().openReader(str);
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public boolean openSubPage(String str) {
        if (getPlugin() != null) {
            return getPlugin().openSubPage(str);
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public void pageVisibility(String str) {
        if (getPlugin() != null) {
            getPlugin().pageVisibility(str);
        }
    }

    // only forwards when the plugin is already loaded; does not trigger loading
    @Override
    @JavascriptInterface
    public void pullToRefresh(String str) {
        // Copied into a local so the null check and the call use a single read of the field, and
        // no holder is registered when it is null.
        NovelJsApi loaded = plugin;
        if (loaded != null) {
            loaded.pullToRefresh(str);
        }
    }

    @Override
    @JavascriptInterface
    public void pullToRefreshFinished(String str) {
        // Unlike pullToRefresh, this one goes through getPlugin and so registers a holder when the
        // plugin is null.
        if (getPlugin() != null) {
            getPlugin().pullToRefreshFinished(str);
        }
    }

    @Override
    @JavascriptInterface
    public void purchaseNovel(String str) {
        if (getPlugin() != null) {
            getPlugin().purchaseNovel(str);
        }
    }

    @Override
    @JavascriptInterface
    public String readInfo(String str) {
        if (getPlugin() != null) {
            return getPlugin().readInfo(str);
        }
        return null;
    }

    @Override
    @JavascriptInterface
    public String readPurchaseStatus(String str) {
        // Purchase status reads come back null until the plugin exists, so script must treat null
        // as unknown.
        if (getPlugin() != null) {
            return getPlugin().readPurchaseStatus(str);
        }
        return null;
    }

    @Override
    @JavascriptInterface
    public void readPurchasedNovel(String str) {
        if (getPlugin() != null) {
            getPlugin().readPurchasedNovel(str);
        }
    }

    @Override
    @JavascriptInterface
    public void refreshBottomButton(String str) {
        if (getPlugin() != null) {
            getPlugin().refreshBottomButton(str);
        }
    }

    @Override
    @JavascriptInterface
    public void setNativeTabSwipe(String str) {
        if (getPlugin() != null) {
            getPlugin().setNativeTabSwipe(str);
        }
    }

    @Override
    @JavascriptInterface
    public boolean shelfContainsOLNovel() {
        if (getPlugin() != null) {
            // Reports false before the plugin is loaded, whatever the shelf actually holds.
            return getPlugin().shelfContainsOLNovel();
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public void showBottomButton(String str) {
        if (getPlugin() != null) {
            getPlugin().showBottomButton(str);
        }
    }

    @Override
    @JavascriptInterface
    public void showNewUserBonus(String str) {
        if (getPlugin() != null) {
            getPlugin().showNewUserBonus(str);
        }
    }

    @Override
    @JavascriptInterface
    public void showShelfPositionGuide() {
        if (getPlugin() != null) {
            getPlugin().showShelfPositionGuide();
        }
    }

    @Override
    @JavascriptInterface
    public void toastWithTypes(String str) {
        if (getPlugin() != null) {
            getPlugin().toastWithTypes(str);
        }
    }

    @Override
    @JavascriptInterface
    public void ubcTimeReport(String str) {
        if (getPlugin() != null) {
            getPlugin().ubcTimeReport(str);
        }
    }

    @Override
    @JavascriptInterface
    public void updateEnterDetailPageTime(String str) {
        if (getPlugin() != null) {
            getPlugin().updateEnterDetailPageTime(str);
        }
    }

    @Override
    @JavascriptInterface
    public boolean updatePurchaseStatus(String str) {
        // A false result here can mean the plugin is absent, not only that the plugin's update
        // returned false.
        if (getPlugin() != null) {
            return getPlugin().updatePurchaseStatus(str);
        }
        return false;
    }


}
