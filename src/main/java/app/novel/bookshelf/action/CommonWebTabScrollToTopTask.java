/*
 * Runnable that scrolls the web tab's page back to the top. It does nothing when the browser view
 * or its web view is absent.
 */
package app.novel.bookshelf.action;

import android.webkit.WebView;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;

public class CommonWebTabScrollToTopTask implements Runnable {
    public final NovelCommonWebTab tab;

    public CommonWebTabScrollToTopTask(NovelCommonWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        NovelLightBrowserView browserView = this.tab.browserView;
        if (browserView != null) {
            WebView webView = browserView.getWebViewWrapper().getWebView();
            if (webView != null) {
                // Moves to x 0, y 0, the top-left corner of the page.
                webView.scrollTo(0, 0);
            }
        }
    }
}
