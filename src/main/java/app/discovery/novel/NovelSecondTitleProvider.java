package app.discovery.novel;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;

import reader.sdk.novel.business.data.second.model.SecondPageData;
import app.novel.core.book.ui.title.TitleProvider;

public class NovelSecondTitleProvider extends TitleProvider {
    public final DiscoveryNovelSecondActivity activity;

    public NovelSecondTitleProvider(DiscoveryNovelSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getTitle() {
        // The title comes from the page helper's current data. It is null while no page data is
        // loaded.
        SecondPageData data = DiscoveryNovelSecondActivity.getPageHelper(this.activity).getPageData();
        if (data != null) {
            return data.getTitle();
        }
        return null;
    }
}
