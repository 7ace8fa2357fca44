package app.book.db;

import java.util.List;

import app.novel.task.BookShelfSync;
import app.ad.inner.shelf.service.impl.ShelfService;

public class GroupIdsNotifier implements Callback2 {

    public final boolean hasIds;
    public final List groupIds;

    public GroupIdsNotifier(SearchBoxDownloadDao dao, boolean hasIds, List groupIds) {
        this.hasIds = hasIds;
        this.groupIds = groupIds;
    }

    @Override
    public void trigger() {
        // Sync runs only when hasIds is set and the list has entries.
        if (!hasIds || groupIds == null || groupIds.isEmpty())
            return;

        List gids = groupIds;
        if (gids != null && !gids.isEmpty()) {
            // Server timestamps are cleared before syncing, and when runShelfSync cannot start, the
            // books wait in ShelfService for the next shelf sync.
            BookShelfSync.clearServerTimeStamps();
            boolean result = BookShelfSync.runShelfSync(gids, BookShelfSync.newSyncCallback(gids, false), "");
            if (!result)
                ShelfService.INSTANCE.addBooks(gids);
        }
    }
}
