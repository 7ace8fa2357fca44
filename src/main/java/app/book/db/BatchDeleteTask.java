/*
 * Bundles three list-driven steps on download rows into one DbTask: inserts first, then per-id
 * deletes, then row updates. Because of this, runInTransaction commits all three or none.
 */
package app.book.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Runs a shelf sync's adds (groupIds), deletes (gids) and updates (pageIds) in one transaction; a
 * null or empty list skips its step.
 */
public class BatchDeleteTask extends DbTask {

    public final SearchBoxDownloadDao dao;
    public final List gids;
    public final List groupIds;
    public final List pageIds;

    /**
     * Takes groupIds before gids, unlike the field order; swapping these two arguments would
     * insert the ids that were meant for deletion.
     */
    public BatchDeleteTask(SearchBoxDownloadDao dao, List groupIds, List gids, List pageIds) {
        super();
        this.dao = dao;
        this.groupIds = groupIds;
        this.gids = gids;
        this.pageIds = pageIds;
    }

    @Override
    public boolean execute(SQLiteDatabase db) {
        try {
            if (groupIds != null && !groupIds.isEmpty())
                SearchBoxDownloadDao.insertBatch(dao, db, groupIds);

            if (gids != null && !gids.isEmpty())
                for (long gid : (List<Long>) gids)
                    try {
                        // The first failing delete returns false at once, which skips the later
                        // deletes and the update. That false result then makes the transaction
                        // roll back the earlier insert as well.
                        SearchBoxDownloadDao.deleteBook(dao, db, gid, false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return false;
                    }

            if (pageIds != null && !pageIds.isEmpty())
                SearchBoxDownloadDao.updateDownloadRows(dao, db, pageIds);

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }
}
