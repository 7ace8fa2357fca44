/*
 * Handles the result of fetching a novel's free-reading end time. On success it forwards the item
 * to the caller's callback and, for a visible item, stores its id as that novel's end time in
 * milliseconds. On failure it resets the read reward manager and reports null to the callback.
 */
package app.novel.shelf.tab;

import app.novel.reader.NovelUtils;
import app.core.novel.feature.task.base.Callback2;
import app.novel.detail.NovelLog;
import app.novel.reader.bottom.ReadRewardManager;

public class FreeEndTimeCallback implements Callback2<TabItemData> {
    public final BookShelfManager owner;
    public final FreeTimeCallback callback;
    public final long novelId;

    public FreeEndTimeCallback(BookShelfManager bookShelfManager, FreeTimeCallback freeTimeCallback, long id) {
        owner = bookShelfManager;
        callback = freeTimeCallback;
        novelId = id;
    }

    @Override
    public void onSuccess(TabItemData result) {
        TabItemData item = result;
        // A null result skips the callback entirely, while onFailure passes null.
        if (item != null) {
            callback.onFreeTimeResult(item);
            NovelLog.logDebug(BookShelfManager.getSourceTag(), "fetchNovelFreeEndTime():onSuccess()");
            if (item.visible) {
                // Server time is in seconds
                long time = NovelUtils.toLong(item.id);
                // The id is parsed as seconds and scaled, e.g. 3600 is saved as 3600000.
                this.owner.saveFreeBookTime(this.novelId, time * 1000L);
            }
        }

    }

    @Override
    public void onFailure() {
        // Reward state is reset before the callback hears null, so its handler already sees reward
        // disabled off and no listener.
        ReadRewardManager.getInstance().setDisabled(false);
        ReadRewardManager.getInstance().setListener(null);
        this.callback.onFreeTimeResult(null);
        NovelLog.logDebug(BookShelfManager.SOURCE_TAG, "fetchNovelFreeEndTime():onFail()");
    }
}
