package app.discovery.novel;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;

import app.ad.inner.content.web.sailor.page.BrowserPage;
import app.novel.core.book.ui.title.TitleProvider;

public class NovelSecondTitleProvider extends TitleProvider {
    public final DiscoveryNovelSecondActivity activity;

    public NovelSecondTitleProvider(DiscoveryNovelSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getTitle() {
        // The title comes from the page container's current page. It is null while no page is
        // loaded.
        BrowserPage data = DiscoveryNovelSecondActivity.getPageContainer(this.activity).getCurrentPage();
        if (data != null) {
            return data.getTitle();
        }
        return null;
    }
}
