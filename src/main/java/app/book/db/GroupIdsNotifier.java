package app.book.db;

import java.util.List;

import app.novel.task.BookShelfSync;
import sdk.plugin.host.report.ErrorReporter;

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
            // Server timestamps are cleared before syncing, and a false result from syncGroups is
            // reported with the same ids.
            BookShelfSync.clearServerTimeStamps();
            boolean result = BookShelfSync.syncGroups(gids, BookShelfSync.newSyncCallback(gids, false), "");
            if (!result)
                ErrorReporter.AdTask.Hooks.onFailure.report(gids);
        }
    }
}
