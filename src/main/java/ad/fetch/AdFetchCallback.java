package ad.fetch;

import app.novel.reader.NovelPrefsHolder;
import app.core.novel.feature.task.base.Callback2;
import app.novel.shelf.tab.TabItemData;

public class AdFetchCallback implements Callback2 {

    public AdFetchCallback(AdLoader outer) {}

    @Override
    public void onSuccess(Object result) {
        // A null result is ignored. Otherwise the enabled flag is saved in the default prefs
        // holder.
        TabItemData data = (TabItemData) result;
        if (data != null) {
            NovelPrefsHolder.DEFAULT.update(data.enabled);
        }
    }

    /**
     * A failure leaves the saved flag unchanged.
     */
    @Override
    public void onFailure() {
    }
}
