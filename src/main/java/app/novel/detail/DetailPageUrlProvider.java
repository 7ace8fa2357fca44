/*
 * Gives the stats base class the URL of the page shown in the detail activity, read through the
 * activity's page holder. It returns null when the holder or its browser page is missing, so
 * callers must accept a null URL.
 */
package app.novel.detail;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.ad.inner.stats.AppIdSource;
import app.ad.inner.content.web.sailor.page.BrowserPage;

public class DetailPageUrlProvider extends AppIdSource {
    public final DiscoveryNovelDetailActivity activity;

    public DetailPageUrlProvider(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getPageUrl() {
        if (DiscoveryNovelDetailActivity.getPageHolder(activity) == null) {
            return null;
        }
        BrowserPage browserPage = DiscoveryNovelDetailActivity.getPageHolder(activity).getPage();
        if (browserPage == null) {
            return null;
        }
        return browserPage.getUrl();
    }
}
