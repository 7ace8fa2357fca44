package ad.fetch;

import app.novel.reader.NovelPrefsHolder;
import app.core.novel.feature.task.base.Callback2;
import app.novel.shelf.tab.TabItemData;

public class AdFetchCallback implements Callback2 {

    public AdFetchCallback(AdLoader outer) {}

    @Override
    public void onSuccess(Object result) {
        // A null result is ignored. Otherwise the reply's banner config is kept in the default
        // prefs holder.
        TabItemData data = (TabItemData) result;
        if (data != null) {
            NovelPrefsHolder.DEFAULT.setEntry(data.bannerConfig);
        }
    }

    /**
     * A failure leaves the kept config unchanged.
     */
    @Override
    public void onFailure() {
    }
}
