/*
 * Supplies the URL of the page now shown in the web tab, read through the tab's layout listener.
 * It returns null when there is no page.
 */
package app.novel.bookshelf.action;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

import com.baidu.searchbox.discovery.novel.tab.UrlProvider;
import app.ad.inner.content.web.sailor.page.BrowserPage;

public class CommonWebTabUrlProvider implements UrlProvider {
    public final NovelWebTab tab;

    public CommonWebTabUrlProvider(NovelWebTab tab) {
        this.tab = tab;
    }

    @Override
    public String getUrl() {
        BrowserPage page = this.tab.layoutListener.getPage();
        return page != null ? page.getUrl() : null;
    }
}
