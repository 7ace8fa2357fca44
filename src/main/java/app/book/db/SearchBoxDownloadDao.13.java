package app.book.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.util.IoUtils.CursorCloser;
import app.download.provider.DownloadColumn;
import app.download.provider.DownloadContract;
import app.download.provider.DownloadManagerImpl;
import ad.response.AbstractNovelModel;
import ad.response.BasicNovelModel;
import ad.response.OnlineBookInfo;

// DAO for the searchboxdownload table.
public class SearchBoxDownloadDao {

    public static SearchBoxDownloadDao instance;
    public List<Cursor> openCursors = new ArrayList<>();

    /**
     * Every write method here sets this to true before it writes. It stays true even if the write
     * fails, does nothing or returns early.
     */
    public boolean dirty = false;

    public SQLiteOpenHelper dbHelper;

    public DownloadManagerImpl columnMap;

    /**
     * Builds one model per row; type 0 becomes BasicNovelModel, any other type OnlineBookInfo.
     * Returns an empty list when the cursor is null or has no rows.
     */
    public final List<AbstractNovelModel> queryBooks(String selection,
                                                     String[] selectionArgs) {
        List<AbstractNovelModel> list = new ArrayList<>();
        // This cursor is owned here and closed in the finally block, on every path.
        Cursor cursor = queryDownloads(selection, selectionArgs);
        try {
            if (cursor != null && cursor.getCount() > 0) {

                // getColumnIndex returns -1 for a missing column, and reading index -1 throws.
                // That exception lands in the catch below, so the method returns the rows built so
                // far.
                int idcolumn = cursor.getColumnIndex(DownloadColumn.gid.name());
                int booktypecolumn = cursor.getColumnIndex(DownloadColumn.booktype.name());
                int coverurlcolumn = cursor.getColumnIndex(DownloadColumn.bookcoverurl.name());
                int bookthumbnailurlcolumn = cursor
                        .getColumnIndex(DownloadColumn.bookname.name());
                int bookneednew = cursor.getColumnIndex(DownloadColumn.bookneednewtime.name());
                int booknnewchapter = cursor.getColumnIndex(DownloadColumn.booknewchapter.name());
                int bookpupdatetime = cursor.getColumnIndex(DownloadColumn.bookupdatetime.name());
                int viewposition = cursor.getColumnIndex(DownloadColumn.viewposition.name());
                int booksrcname = cursor.getColumnIndex(DownloadColumn.booksrc.name());
                int bookdownloadurl = cursor.getColumnIndex(DownloadColumn.bookdownloadinfo.name());
                int isread = cursor.getColumnIndex(DownloadColumn.is_read.name());
                int viewprogress = cursor.getColumnIndex(DownloadColumn.viewprogress.name());
                int author = cursor.getColumnIndex(DownloadColumn.bookauthor.name());
                int needNew = cursor.getColumnIndex(DownloadColumn.bookneednew.name());
                int currentChapter = cursor.getColumnIndex(DownloadColumn.bookcurrentchapter.name());
                int readTime = cursor.getColumnIndex(DownloadColumn.bookreadtime.name());
                int accessTime = cursor.getColumnIndex(DownloadColumn.bookaccesstime.name());
                int lastcid = cursor.getColumnIndex(DownloadColumn.lastcid.name());
                int lastchapter = cursor.getColumnIndex(DownloadColumn.lastchapter.name());
                int attachment = cursor.getColumnIndex(DownloadColumn.attachment.name());
                int bookfree = cursor.getColumnIndex(DownloadColumn.bookfree.name());
                int txtid = cursor.getColumnIndex(DownloadColumn.txtid.name());
                int uid = cursor.getColumnIndex(DownloadColumn.uid.name());
                int operatestatus = cursor.getColumnIndex(DownloadColumn.operatestatus.name());
                int operatetime = cursor.getColumnIndex(DownloadColumn.operatetime.name());
                int currentcid = cursor.getColumnIndex(DownloadColumn.currentcid.name());
                int chapterprogress = cursor.getColumnIndex(DownloadColumn.chapterprogress.name());
                // Safe to start at the first row because getCount() > 0 was checked above.
                cursor.moveToFirst();

                do {
                    AbstractNovelModel novelListModel;
                    // Type 0 rows carry no source and no current chapter
                    if (cursor.getInt(booktypecolumn) == 0)
                        novelListModel = new BasicNovelModel
                                (cursor.getLong(idcolumn),
                                        cursor.getInt(booktypecolumn),
                                        cursor.getString(bookthumbnailurlcolumn),
                                        cursor.getInt(bookneednew),
                                        cursor.getString(booknnewchapter),
                                        cursor.getString(coverurlcolumn),
                                        cursor.getLong(bookpupdatetime),
                                        cursor.getString(viewposition),
                                        cursor.getInt(isread) != 1,
                                        cursor.getFloat(viewprogress),
                                        cursor.getString(author),
                                        cursor.getInt(needNew),
                                        cursor.getLong(readTime),
                                        cursor.getLong(accessTime),
                                        cursor.getString(bookdownloadurl),
                                        cursor.getString(lastcid),
                                        cursor.getString(lastchapter),
                                        cursor.getString(attachment),
                                        cursor.getString(bookfree),
                                        cursor.getString(txtid),
                                        cursor.getString(uid),
                                        cursor.getString(operatestatus),
                                        cursor.getLong(operatetime),
                                        cursor.getString(currentcid),
                                        cursor.getFloat(chapterprogress));
                    else
                        novelListModel = new OnlineBookInfo
                                (cursor.getLong(idcolumn),
                                        cursor.getInt(booktypecolumn),
                                        cursor.getString(bookthumbnailurlcolumn),
                                        cursor.getInt(bookneednew),
                                        cursor.getString(booknnewchapter),
                                        cursor.getString(coverurlcolumn),
                                        cursor.getLong(bookpupdatetime),
                                        cursor.getString(booksrcname),
                                        cursor.getString(viewposition),
                                        cursor.getInt(isread) != 1,
                                        cursor.getFloat(viewprogress),
                                        cursor.getString(author),
                                        cursor.getInt(needNew),
                                        cursor.getString(currentChapter),
                                        cursor.getLong(readTime),
                                        cursor.getLong(accessTime),
                                        cursor.getString(bookdownloadurl),
                                        cursor.getString(lastcid),
                                        cursor.getString(lastchapter),
                                        cursor.getString(attachment),
                                        cursor.getString(bookfree),
                                        cursor.getString(txtid),
                                        cursor.getString(uid),
                                        cursor.getString(operatestatus),
                                        cursor.getLong(operatetime),
                                        cursor.getString(currentcid),
                                        cursor.getFloat(chapterprogress));
                    // Rows are added in cursor order. A failure part way keeps the earlier rows
                    // and drops the rest.
                    list.add(novelListModel);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Errors are swallowed so callers always get a list; they are printed only in debug
            // builds.
            if (UbcUtils.DEBUG) {
                e.printStackTrace();
            }
        } finally {
            CursorCloser.closeQuietly(cursor);
        }
        return list;
    }

    /**
     * Returns null when the query gives no cursor, no row matches, or the query throws.
     */
    public synchronized String getExtraInfo(String downloadId) {
        String result = null;
        Cursor c = null;
        try {
            c = UbcUtils.getAppContext()
                    .getContentResolver()
                    .query(DownloadContract.CONTENT_URI, new String[]{"extra_info"},
                            "_id= ?", new String[]{downloadId}, null);
            if (c == null) {
                // The finally block still closes the cursor after this early return.
                return null;
            }
            if (c.moveToFirst()) {
                result = c.getString(c.getColumnIndex("extra_info"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorCloser.closeQuietly(c);
        }
        return result;
    }

    /**
     * Unlike getExtraInfo, this returns an empty string, not null, when nothing is found.
     */
    public synchronized String getExtraInfoById(long id) {
        String result = "";
        Cursor c = null;
        try {
            c = queryByGidTracked(id);
            if (c == null) {
                return result;
            } else if (c.moveToFirst()) {
                result = c.getString(c.getColumnIndex("extra_info"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorCloser.closeQuietly(c);
        }
        return result;
    }

    // Adds 100 to a negative book type of the row with the given gid
    public void updateBookType(Long gid) {
        // The flag is raised before the update, so an SQLException still leaves it set.
        dirty = true;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Only rows whose type is below zero change. For example -99 becomes 1 and -100
            // becomes 0, while 1 is left alone. A null gid renders as "= null", which matches no
            // row in SQL.
            db.execSQL("UPDATE " + "searchboxdownload" + " SET " +
                    DownloadColumn.booktype + " = " + DownloadColumn.booktype + " + " +
                    100 + " WHERE " +
                    DownloadColumn.booktype + " < 0 AND " +
                    DownloadColumn.gid + " = " + gid);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns rows with book type 1. The caller owns the cursor and must close it; it is null if
     * the query throws.
     */
    public final Cursor queryBookTypeOne() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.dbHelper.getReadableDatabase();
            db.beginTransaction();
            cursor = db.rawQuery("select * from searchboxdownload where " +
                            DownloadColumn.booktype.name() + " = ?" +
                    getUserWhereClause2(),
                    new String[]{String.valueOf(1)});

            // Rows are still read from the cursor after the transaction ends here.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.endTransaction();
        }
        return cursor;

    }

    /**
     * Returns rows with book type 0, 1, 4 or 5 and a positive gid. The caller must close the
     * cursor; it is null on SQLException.
     */
    public Cursor queryBookTypes() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.dbHelper.getReadableDatabase();
            db.beginTransaction();
            cursor = db.rawQuery("select * from searchboxdownload where " +
                            DownloadColumn.booktype.name() + " in ( " + 0 + "," + 1
                    + "," + 4 + "," +
                    5 + ") AND " +
                    DownloadColumn.gid.name() + " > 0" + getUserWhereClause2(), null);

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.endTransaction();
        }
        return cursor;
    }

    /**
     * Keeps rows whose gid is above 0 or below -1, so gid 0 and gid -1 are left out. The caller
     * must close the cursor; it is null on SQLException.
     */
    public Cursor queryValidDownloads() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.dbHelper.getReadableDatabase();
            db.beginTransaction();
            cursor = db.rawQuery("select * from searchboxdownload" +
                    " where " + DownloadColumn.gid.name() + " > 0 or " +
                    DownloadColumn.gid.name() + " < -1" + getUserWhereClause2(), null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.endTransaction();
        }
        return cursor;
    }

    /**
     * Any of the lists may be null or empty. The task is handed to runAsync only when at least one
     * list has entries, so the write can finish after this method returns.
     */
    public void updateBatch(List<OnlineBookInfo> addList,
                            List<Long> deleteList,
                            List<OnlineBookInfo> updateList) {
        // The flag is set even when all three lists are empty and no task is scheduled.
        dirty = true;
        if ((addList != null && !addList.isEmpty()) || (deleteList != null && !deleteList.isEmpty()) || (updateList != null && !updateList.isEmpty())) {
            runAsync(new BatchUpdateTask(this, addList, deleteList, updateList), null);
        }
    }

    /**
     * Removes the given downloads and, if asked, deletes their files.
     */
    public void deleteDownloads(boolean deleteFiles, long... downloadIds) {
        // The flag is set before the argument checks, so a call with null or no ids still marks
        // the DAO dirty.
        dirty = true;
        Cursor cursor = null;
        try {
            if (downloadIds == null) return;
            if (downloadIds.length == 0) return;
            List<String> filenames = new ArrayList<String>();
            if (deleteFiles) {
                StringBuilder where = new StringBuilder();
                where.append("(");

                // Builds one placeholder per id. For ids {7, 9} this gives "(_id = ? OR _id = ? )"
                // with bind args {"7", "9"}.
                for (int i = 0; i < downloadIds.length; i++) {
                    if (i > 0) {
                        where.append("OR ");
                    }
                    where.append("_id");
                    where.append(" = ? ");
                }
                where.append(")");

                String[] bindArgs = new String[downloadIds.length];
                for (int i = 0; i < downloadIds.length; i++) {
                    bindArgs[i] = Long.toString(downloadIds[i]);
                }
                // File paths are read before columnMap.remove, so the query sees the rows as they
                // stood before removal.
                cursor = UbcUtils.getAppContext().getContentResolver()
                        .query(DownloadContract.CONTENT_URI, new String[]{"_data"},
                                where.toString(), bindArgs, (String) null);
                if (cursor != null) {
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        filenames.add(cursor.getString(cursor.getInt(cursor
                                .getColumnIndex("_data"))));
                    }
                }
            }
            // This runs whether or not files are to be deleted.
            columnMap.remove(downloadIds);
            if (deleteFiles) {
                for (int i = 0; i < filenames.size(); i++) {
                    String filename = filenames.get(i);
                    // Null paths and files that no longer exist are skipped. The return value of
                    // delete() is not checked, so a file that cannot be removed is left without
                    // any report.
                    if (filename != null) {
                        File fileTemp = new File(filename);
                        if (fileTemp.exists()) {
                            fileTemp.delete();
                        }
                    }
                }
            }
        } finally {
            CursorCloser.closeQuietly(cursor);
        }

    }

}
