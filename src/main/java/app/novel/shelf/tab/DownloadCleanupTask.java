/*
 * Walks a map of gid to download id. For each entry it runs a delete on the shared download DAO,
 * using a selection on both the gid and download_id columns, and then calls remove on the DAO's
 * column map with the id in a one-element array. The DAO is marked dirty before each step, and the
 * manager argument is not stored.
 */
package app.novel.shelf.tab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import app.download.provider.DownloadColumn;
import app.book.db.DeleteSearchBoxDownloadTask;
import app.book.db.SearchBoxDownloadDao;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.provider.util.StringUtils2;

/**
 * Removes the stored download records for each gid / download id pair.
 */
public class DownloadCleanupTask implements Runnable {
    /**
     * Raw map read as Long keys to Long values; other types fail the casts in run().
     */
    public final HashMap map;

    public DownloadCleanupTask(BookShelfManager bookShelfManager, HashMap idMap) {
        map = idMap;
    }

    @Override
    public void run() {
        for (Long gid : (Set<Long>) map.keySet()) {
            Long downloadId = (Long) map.get(gid);
            SearchBoxDownloadDao dao = SearchBoxDownloadDao.getInstance();
            long gidValue = gid;
            // Unboxing throws NullPointerException if the map holds a null id.
            long downloadIdValue = downloadId;
            dao.dirty = true;
            // Both ids must be non-negative; gid -1 with download id 7 skips this delete.
            if (gidValue >= 0L && downloadIdValue >= 0L) {
                StringBuilder builder = new StringBuilder();
                StringBuilder whereBuilder = StringUtils2.appendEnumNameTo(DownloadColumn.gid, builder, " = ?  AND ");
                String selection = StringUtils2.appendWhereClause(dao,
                        StringUtils2.appendEnumNameTo(DownloadColumn.download_id, whereBuilder, " = ? "));
                String[] selectionArgs = new String[]{String.valueOf(gidValue), String.valueOf(downloadIdValue)};
                dao.runSqlOperation(new DeleteSearchBoxDownloadTask(dao, selection, selectionArgs), null);
            }

            // Checked on its own, so gid -1 with download id 7 still reaches the column-map
            // removal.
            if (downloadId >= 0L) {
                SearchBoxDownloadDao downloadDao = SearchBoxDownloadDao.getInstance();
                long[] ids = {downloadId};
                downloadDao.dirty = true;

                try {
                    new ArrayList<>();
                    downloadDao.columnMap.remove(ids);
                } finally {
                    CursorCloser.closeQuietly(null);
                }
            }
        }
    }
}
