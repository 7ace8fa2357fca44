/*
 * Removes downloaded-book rows for a set of gids. It first queries the matching rows, narrowed by
 * the dao's user clause, and resets the reader's legacy setting to 0 for each positive gid it
 * finds. It then closes the cursor and deletes rows with a where clause built for the same gids.
 * Every return gives true, so query or delete failures are only printed.
 */
package app.book.db;

import app.book.db.DbTask;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.download.provider.DownloadColumn;
import app.reader.ReaderManager;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class DeleteSearchBoxDownloads extends DbTask {
    public final SearchBoxDownloadDao dao;
    public final long[] gids;

    public DeleteSearchBoxDownloads(SearchBoxDownloadDao db, long[] gidArray) {
        this.dao = db;
        this.gids = gidArray;
    }

    @Override
    public boolean execute(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            try {
                // One download_id placeholder per gid (booktype 1), followed by the user clause; the gids are passed as
                // strings.
                cursor = db.query("searchboxdownload", null, SearchBoxDownloadDao.buildWhereForBookIds(this.gids.length) + this.dao.getUserWhereClause2(), SearchBoxDownloadDao.longsToStrings(this.gids), null, null, null);
                if (cursor != null) {
                    // On an empty result moveToFirst leaves the cursor after the last row, so the
                    // loop body never runs.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        long gid = cursor.getLong(cursor.getColumnIndex(DownloadColumn.gid.name()));
                        // A gid of 0 or below skips only the reader notification. It does not
                        // change which rows the later delete removes.
                        if (gid > 0) {
                            ReaderManager.getInstance(UbcUtils.getContext()).onLegacySetting(String.valueOf(gid), 0);
                        }
                        cursor.moveToNext();
                    }
                }
            } catch (Exception exc) {
                if (UbcUtils.DEBUG) {
                    exc.printStackTrace();
                }
            }
        } catch (Throwable th) {
            // On an error the cursor is closed and the rows are left in place
            try {
                CursorCloser.close(cursor);
                throw th;
            } catch (Exception exc2) {
                exc2.printStackTrace();
                return true;
            }
        }
        try {
            // The cursor is closed before the delete. The delete's where clause comes from a
            // different builder than the query's and carries no user clause.
            CursorCloser.close(cursor);
            db.delete("searchboxdownload", SearchBoxDownloadDao.buildWhereForDownloadIds(this.gids.length), SearchBoxDownloadDao.longsToStrings(this.gids));
            return true;
        } catch (Exception exc3) {
            exc3.printStackTrace();
        }
        return true;
    }
}
