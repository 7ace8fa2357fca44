/*
 * Supplies the personal activity's title from its current browser page, or null when the page
 * container has no current page.
 */
package app.novel.detail;

import sdk.ad.inner.widget.title.AppIdSource;
import app.ad.inner.content.web.sailor.page.BrowserPage;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelPersonalActivity;

public class PersonalTitleProvider extends AppIdSource {
    public final DiscoveryNovelPersonalActivity activity;

    public PersonalTitleProvider(DiscoveryNovelPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getTitle() {
        // The page is looked up on each call, so the title follows page changes.
        BrowserPage currentPage = DiscoveryNovelPersonalActivity.getPageContainer(activity).getCurrentPage();
        return currentPage == null ? null : currentPage.getTitle();
    }
}
