package app.book.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import app.ad.inner.common.config.DefaultParams;
import app.ad.inner.widget.common.util.CursorHelper;
import app.download.provider.DownloadColumn;
import app.download.provider.DownloadContract;
import app.novel.reader.NovelUtils;
import ad.response.OfflineUrlRecord;
import ad.response.OnlineBookInfo;
import java.util.ArrayList;

public class SearchBoxDownloadDao {

    public static final String[] DOWNLOAD_COLUMNS = { "_id", "title", "mimetype", "total_bytes", "status",
        "current_bytes", "lastmod", "_data", "extra_info" };

    public boolean dirty = false;
    public SQLiteOpenHelper dbHelper;

    /**
     * Returns true only when the download provider has a row for record.downloadId that passes the
     * filter below. A null record, a gid of 0 or less, a negative downloadId, or a failing query
     * all give false.
     */
    public boolean hasVisibleDownload(OfflineUrlRecord record) {
        if (record == null) {
            return false;
        }

        long downloadId = record.downloadId;
        long gid = record.gid;
        // a download that has not succeeded, is shown in the downloads UI and is not deleted
        String whereClause = "_id= ? AND status!= ? AND is_visible_in_downloads_ui= ? AND deleted!= ?";

        // The provider is queried only for a positive gid and a non-negative downloadId; any other
        // record returns false without a query.
        if ((gid > 0) && (downloadId >= 0)) {
            // The values bind in the order of the placeholders: _id, the excluded status 200,
            // visibility 1, deleted 1.
            String[] selectionArgs = new String[] { String.valueOf(downloadId), String.valueOf(200),
                String.valueOf(1), String.valueOf(1) };
            Cursor cursor = null;
            try {
                cursor = DefaultParams.getContext()
                    .getContentResolver()
                    .query(DownloadContract.CONTENT_URI, DOWNLOAD_COLUMNS, whereClause,
                        selectionArgs, null);
                // A single matching row is enough; the count is not otherwise checked.
                if ((cursor != null) && cursor.getCount() > 0) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return false;
    }

    // Deletes the record's download together with the downloads listed in its attachment.
    public void deleteDownload(boolean isInBookshelf, long gid) {
        // dirty is set before the lookup, so it is already true if the lookup or a deletion
        // throws.
        this.dirty = true;
        // findDownloadById never returns null, so record is used without a check. When no row
        // matches, its fields keep their defaults.
        OfflineUrlRecord record = this.findDownloadById(gid);
        if (!TextUtils.isEmpty(record.attachment)) {
            // The attachment holds download ids joined by "_", so "12_34" gives {12, 34}.
            String[] attachArr = record.attachment.split("_");
            long[] downgids = new long[attachArr.length];
            for (int i = 0; i < attachArr.length; i++) {
                downgids[i] = NovelUtils.parseLongOrDefault(attachArr[i]);
            }
            // Split drops trailing empty strings, so an attachment of "_" yields an empty array
            // and this call is skipped.
            if (downgids.length > 0) {
                this.deleteDownloads(isInBookshelf, downgids);
            }
        }
        // The record's own download is deleted after the attachment downloads.
        this.deleteDownloads(isInBookshelf, new long[] { record.downloadId });
    }

    // 根据gid得到对应的下载记录
    public OfflineUrlRecord findDownloadById(long gid) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.dbHelper.getReadableDatabase();
            // The rows are read only after endTransaction, so the transaction wraps just the
            // rawQuery call.
            db.beginTransaction();
            // This matches rows with the gid that have booktype 0, or booktype 1 with a
            // download_id of at least 0. getUserWhereClause2() is appended right after the closing
            // parenthesis, so its result must be empty or start with its own connective.
            String query = "select * from searchboxdownload where "
                + DownloadColumn.gid.name() + " = ? and (" + DownloadColumn.booktype.name() + " ="
                + 0 + " or (" + DownloadColumn.booktype.name() + " = "
                + 1 + " and " + DownloadColumn.download_id.name()
                + " >= 0))" + getUserWhereClause2();

            // gid is bound as a parameter rather than joined into the SQL.
            cursor = db.rawQuery(query, new String[] { String.valueOf(gid) });
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.endTransaction();
        }

        // This record is returned even when no row matched or reading failed, so callers never get
        // null.
        OfflineUrlRecord record = new OfflineUrlRecord();
        try {
            if ((cursor != null) && cursor.getCount() > 0) {
                int columnIndex_gid = cursor.getColumnIndex(DownloadColumn.gid.name());
                int columnIndex_booktype = cursor.getColumnIndex(DownloadColumn.booktype.name());
                int columnIndex_bookcoverurl =
                    cursor.getColumnIndex(DownloadColumn.bookcoverurl.name());
                int columnIndex_bookname = cursor.getColumnIndex(DownloadColumn.bookname.name());
                int columnIndex_bookneednewtime =
                    cursor.getColumnIndex(DownloadColumn.bookneednewtime.name());
                int columnIndex_booknewchapter =
                    cursor.getColumnIndex(DownloadColumn.booknewchapter.name());
                int columnIndex_bookupdatetime =
                    cursor.getColumnIndex(DownloadColumn.bookupdatetime.name());
                int columnIndex_viewposition =
                    cursor.getColumnIndex(DownloadColumn.viewposition.name());
                int columnIndex_is_read = cursor.getColumnIndex(DownloadColumn.is_read.name());
                int columnIndex_viewprogress =
                    cursor.getColumnIndex(DownloadColumn.viewprogress.name());
                int columnIndex_bookauthor = cursor.getColumnIndex(DownloadColumn.bookauthor.name());
                int columnIndex_bookreadtime =
                    cursor.getColumnIndex(DownloadColumn.bookreadtime.name());
                int columnIndex_bookaccesstime =
                    cursor.getColumnIndex(DownloadColumn.bookaccesstime.name());
                int columnIndex_lastcid = cursor.getColumnIndex(DownloadColumn.lastcid.name());
                int columnIndex_lastchapter =
                    cursor.getColumnIndex(DownloadColumn.lastchapter.name());
                int columnIndex_download_id =
                    cursor.getColumnIndex(DownloadColumn.download_id.name());
                int columnIndex_attachment = cursor.getColumnIndex(DownloadColumn.attachment.name());
                int columnIndex_bookfree = cursor.getColumnIndex(DownloadColumn.bookfree.name());
                int columnIndex_txtid = cursor.getColumnIndex(DownloadColumn.txtid.name());
                int columnIndex_uid = cursor.getColumnIndex(DownloadColumn.uid.name());
                int columnIndex_operatestatus =
                    cursor.getColumnIndex(DownloadColumn.operatestatus.name());
                int columnIndex_operatetime =
                    cursor.getColumnIndex(DownloadColumn.operatetime.name());
                int columnIndex_currentcid =
                    cursor.getColumnIndex(DownloadColumn.currentcid.name());
                int columnIndex_chapterprogress =
                    cursor.getColumnIndex(DownloadColumn.chapterprogress.name());

                // If several rows match, only the first is read.
                cursor.moveToFirst();
                record.gid = cursor.getLong(columnIndex_gid);
                record.bookType = cursor.getInt(columnIndex_booktype);
                record.coverUrl = cursor.getString(columnIndex_bookcoverurl);
                record.bookName = cursor.getString(columnIndex_bookname);
                record.needNewTime = cursor.getInt(columnIndex_bookneednewtime);
                record.newChapter = cursor.getString(columnIndex_booknewchapter);
                record.updateTime = cursor.getLong(columnIndex_bookupdatetime);
                record.viewPosition = cursor.getString(columnIndex_viewposition);
                record.isRead = cursor.getInt(columnIndex_is_read) != 1;
                record.viewProgress = cursor.getFloat(columnIndex_viewprogress);
                record.author = cursor.getString(columnIndex_bookauthor);
                record.readTime = cursor.getLong(columnIndex_bookreadtime);
                record.accessTime = cursor.getLong(columnIndex_bookaccesstime);
                record.lastCid = cursor.getString(columnIndex_lastcid);
                record.lastChapter = cursor.getString(columnIndex_lastchapter);
                record.downloadId = cursor.getLong(columnIndex_download_id);
                record.attachment = cursor.getString(columnIndex_attachment);
                record.bookFree = cursor.getString(columnIndex_bookfree);
                record.txtId = cursor.getString(columnIndex_txtid);
                record.uid = cursor.getString(columnIndex_uid);
                record.operateStatus = cursor.getString(columnIndex_operatestatus);
                record.operateTime = cursor.getLong(columnIndex_operatetime);
                record.currentCid = cursor.getString(columnIndex_currentcid);
                record.chapterProgress = cursor.getFloat(columnIndex_chapterprogress);

            }

        } catch (Exception e) {
            // Errors are printed only in debug builds, and the record is returned with whatever
            // fields were set before the failure.
            if (DefaultParams.DEBUG)
                e.printStackTrace();
        } finally {
            CursorHelper.closeQuietly(cursor);
        }

        return record;
    }

    public ArrayList<OnlineBookInfo> listBookEntries() {
        ArrayList<OnlineBookInfo> list = new ArrayList<OnlineBookInfo>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.dbHelper.getReadableDatabase();
            db.beginTransaction();

            // Only rows with booktype 2 are listed; the 2 is bound through the placeholder.
            String query = "select *" + " from searchboxdownload where "
                + DownloadColumn.booktype.name() + " = ?" + getUserWhereClause2();

            cursor = db.rawQuery(query,
                new String[] { String.valueOf(2) });
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.endTransaction();
        }

        try {
            if ((cursor != null) && cursor.getCount() > 0) {

                int columnIndex_gid = cursor.getColumnIndex(DownloadColumn.gid.name());
                int columnIndex_bookcoverurl =
                    cursor.getColumnIndex(DownloadColumn.bookcoverurl.name());
                int columnIndex_bookname = cursor.getColumnIndex(DownloadColumn.bookname.name());
                int columnIndex_bookneednewtime =
                    cursor.getColumnIndex(DownloadColumn.bookneednewtime.name());
                int columnIndex_booknewchapter =
                    cursor.getColumnIndex(DownloadColumn.booknewchapter.name());
                int columnIndex_bookupdatetime =
                    cursor.getColumnIndex(DownloadColumn.bookupdatetime.name());
                int columnIndex_viewposition =
                    cursor.getColumnIndex(DownloadColumn.viewposition.name());
                int columnIndex_booksrc = cursor.getColumnIndex(DownloadColumn.booksrc.name());
                int columnIndex_bookreadtime =
                    cursor.getColumnIndex(DownloadColumn.bookreadtime.name());
                int columnIndex_bookaccesstime =
                    cursor.getColumnIndex(DownloadColumn.bookaccesstime.name());
                int columnIndex_bookneednew =
                    cursor.getColumnIndex(DownloadColumn.bookneednew.name());
                int columnIndex_booktype = cursor.getColumnIndex(DownloadColumn.booktype.name());
                int columnIndex_bookfree = cursor.getColumnIndex(DownloadColumn.bookfree.name());
                int columnIndex_txtid = cursor.getColumnIndex(DownloadColumn.txtid.name());
                int columnIndex_autobuy = cursor.getColumnIndex(DownloadColumn.autobuy.name());
                int columnIndex_uid = cursor.getColumnIndex(DownloadColumn.uid.name());
                int columnIndex_operatestatus =
                    cursor.getColumnIndex(DownloadColumn.operatestatus.name());
                int columnIndex_operatetime =
                    cursor.getColumnIndex(DownloadColumn.operatetime.name());
                int columnIndex_currentcid =
                    cursor.getColumnIndex(DownloadColumn.currentcid.name());
                int columnIndex_chapterprogress =
                    cursor.getColumnIndex(DownloadColumn.chapterprogress.name());
                int columnIndex_viewprogress =
                    cursor.getColumnIndex(DownloadColumn.viewprogress.name());
                int columnIndex_contenttype =
                    cursor.getColumnIndex(DownloadColumn.contenttype.name());

                cursor.moveToFirst();
                // do-while is safe here because getCount() > 0 guarantees a first row.
                do {

                    OnlineBookInfo bookInfo = new OnlineBookInfo();
                    bookInfo.gid = cursor.getLong(columnIndex_gid);
                    bookInfo.bookName = cursor.getString(columnIndex_bookname);
                    bookInfo.novelUpdateTime = cursor.getLong(columnIndex_bookneednewtime);
                    bookInfo.newChapter = cursor.getString(columnIndex_booknewchapter);
                    bookInfo.coverUrl = cursor.getString(columnIndex_bookcoverurl);
                    bookInfo.updateTime = cursor.getLong(columnIndex_bookupdatetime);
                    bookInfo.viewPosition = cursor.getString(columnIndex_viewposition);
                    bookInfo.novelSrc = cursor.getString(columnIndex_booksrc);
                    bookInfo.fetchTime = cursor.getLong(columnIndex_bookreadtime);
                    bookInfo.accessTime = cursor.getLong(columnIndex_bookaccesstime);
                    bookInfo.status = cursor.getInt(columnIndex_bookneednew);
                    bookInfo.chapterCount = cursor.getInt(columnIndex_booktype);
                    bookInfo.novelTitle = cursor.getString(columnIndex_bookfree);
                    bookInfo.updateNote = cursor.getString(columnIndex_txtid);
                    bookInfo.autoBuy = cursor.getString(columnIndex_autobuy);
                    bookInfo.subtitle = cursor.getString(columnIndex_uid);
                    bookInfo.chapterUrl = cursor.getString(columnIndex_operatestatus);
                    bookInfo.syncTime = cursor.getLong(columnIndex_operatetime);
                    bookInfo.sourceId = cursor.getString(columnIndex_currentcid);
                    bookInfo.progress = cursor.getFloat(columnIndex_chapterprogress);
                    bookInfo.rating = cursor.getFloat(columnIndex_viewprogress);
                    bookInfo.contentType = cursor.getInt(columnIndex_contenttype);
                    list.add(bookInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (DefaultParams.DEBUG)
                e.printStackTrace();
        } catch (OutOfMemoryError oom) {
            System.gc();
        } finally {
            CursorHelper.closeQuietly(cursor);
        }

        // Never null; the list is empty when nothing matched or the query failed.
        return list;
    }

}
