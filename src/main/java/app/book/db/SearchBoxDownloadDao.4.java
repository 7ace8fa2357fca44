package app.book.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.LongSparseArray;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.provider.util.StringUtils2;
import app.download.provider.DownloadColumn;
import app.download.provider.DownloadManagerImpl;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtils;
import ad.response.OnlineBookInfo;

// Reads and writes book download records in the searchboxdownload table.
public class SearchBoxDownloadDao {
    public boolean dirty = false;
    public SQLiteOpenHelper dbHelper;
    public DownloadManagerImpl columnMap;

    public void saveDownload(long gid, String value, String state, int type) {
        // Marks the DAO as changed before any work, so the flag is set even if a later step
        // throws.
        dirty = true;
        Context context = UbcUtils.getAppContext();
        String downloadInfo = NovelUtils.buildDownloadInfo(context, value, state);
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = gid;
        // chapterCount carries the type value, and the same type is passed to updateBookType.
        book.chapterCount = type;
        book.downloadInfo = downloadInfo;
        updateBookType(book, type);
        // Only state "0" clears the stored book state. Any other state leaves it as it was.
        if (TextUtils.equals("0", state)) {
            NovelUtils.setBookState(context, String.valueOf(gid), false);
        }
    }

    public LongSparseArray<OnlineBookInfo> queryAvailableBooks(){
        LongSparseArray<OnlineBookInfo> books = new LongSparseArray<>();

        String sql;
        Cursor c = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();

            StringBuilder sb = new StringBuilder();
            // Only rows with booktype 1 and a positive download_id are returned. Rows with a
            // negative download_id are the ones getPendingBookIds picks up, and rows with 0 match
            // neither query.
            sb.append("select * from ").append("searchboxdownload").append(" where ")
                    .append(DownloadColumn.booktype.name()).append(" = ?").append(" and ")
                    .append(DownloadColumn.download_id.name()).append(" > 0")
                    .append(getUserWhereClause2());
            sql = sb.toString();
            // The booktype value is bound as an argument instead of being inlined.
            String[] selectionArgs = new String[1];
            selectionArgs[0] = String.valueOf(1);
            c = db.rawQuery(sql, selectionArgs);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        try {
            // A failed query leaves c null, so an empty map is returned. Callers cannot tell this
            // apart from having no books.
            if (c != null && c.getCount() > 0) {
                int gid = c.getColumnIndex(DownloadColumn.gid.name());
                int coverUrl = c.getColumnIndex(DownloadColumn.bookcoverurl.name());
                int bookname = c.getColumnIndex(DownloadColumn.bookname.name());
                int bookneednewtime = c.getColumnIndex(DownloadColumn.bookneednewtime.name());
                int booknewchapter = c.getColumnIndex(DownloadColumn.booknewchapter.name());
                int bookupdatetime = c.getColumnIndex(DownloadColumn.bookupdatetime.name());
                int viewposition = c.getColumnIndex(DownloadColumn.viewposition.name());
                int booksrc = c.getColumnIndex(DownloadColumn.booksrc.name());
                int bookreadtime = c.getColumnIndex(DownloadColumn.bookreadtime.name());
                int bookaccesstime = c.getColumnIndex(DownloadColumn.bookaccesstime.name());
                int bookneednew = c.getColumnIndex(DownloadColumn.bookneednew.name());
                int booktype = c.getColumnIndex(DownloadColumn.booktype.name());
                int bookcurrentchapter = c.getColumnIndex(DownloadColumn.bookcurrentchapter.name());
                int bookfree = c.getColumnIndex(DownloadColumn.bookfree.name());
                int txtid = c.getColumnIndex(DownloadColumn.txtid.name());
                int uid = c.getColumnIndex(DownloadColumn.uid.name());
                int operatestatus = c.getColumnIndex(DownloadColumn.operatestatus.name());
                int operatetime = c.getColumnIndex(DownloadColumn.operatetime.name());
                int currentcid = c.getColumnIndex(DownloadColumn.currentcid.name());
                int chapterprogress= c.getColumnIndex(DownloadColumn.chapterprogress.name());
                int viewprogress = c.getColumnIndex(DownloadColumn.viewprogress.name());
                c.moveToFirst();
                do {
                    OnlineBookInfo onlineBook = new OnlineBookInfo();
                    onlineBook.gid = c.getLong(gid);
                    onlineBook.bookName = c.getString(bookname);
                    onlineBook.novelUpdateTime = c.getLong(bookneednewtime);
                    onlineBook.newChapter = c.getString(booknewchapter);
                    onlineBook.coverUrl = c.getString(coverUrl);
                    onlineBook.updateTime = c.getLong(bookupdatetime);
                    onlineBook.viewPosition = c.getString(viewposition);
                    onlineBook.novelSrc = c.getString(booksrc);
                    onlineBook.fetchTime = c.getLong(bookreadtime);
                    onlineBook.accessTime = c.getLong(bookaccesstime);
                    onlineBook.status = c.getInt(bookneednew);
                    onlineBook.chapterCount = c.getInt(booktype);
                    onlineBook.currentChapter = c.getString(bookcurrentchapter);
                    onlineBook.novelTitle = c.getString(bookfree);
                    onlineBook.updateNote = c.getString(txtid);
                    onlineBook.subtitle = c.getString(uid);
                    onlineBook.chapterUrl = c.getString(operatestatus);
                    onlineBook.syncTime = c.getLong(operatetime);
                    onlineBook.sourceId = c.getString(currentcid);
                    onlineBook.progress = c.getFloat(chapterprogress);
                    onlineBook.rating = c.getFloat(viewprogress);
                    // Keyed by gid, so if two rows share a gid, the later row replaces the earlier
                    // one.
                    books.put(onlineBook.gid, onlineBook);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            if (UbcUtils.debug) {
                e.printStackTrace();
            }
        } finally {
            CursorCloser.closeQuietly(c);
        }

        return books;
    }

    public final void updateBook(SQLiteDatabase db, OnlineBookInfo book) {
        StringBuilder sb = new StringBuilder();
        String whereClause = StringUtils2.buildWhereClause(this,
                StringUtils2.appendEnumNameTo(DownloadColumn.gid, sb, "=? "));
        String[] whereArgs = new String[1];
        whereArgs[0] = String.valueOf(book.gid);

        ContentValues values = toContentValues(book);
        if (book.updateTime > 0 && book.responseTime > 0) {
            // Stores the gap between responseTime and updateTime only when both are positive, so
            // unset (zero) times never write a value here. The sign is dropped, so updateTime 1000
            // and responseTime 1600 give 600, and the reverse order gives 600 as well.
            values.put(DownloadColumn.bookneednewtime.name(), Math.abs(book.responseTime - book.updateTime));
        }

        // Put after toContentValues so this value replaces whatever that map held for the column.
        // A null currentChapter is written as SQL NULL rather than leaving the stored chapter
        // untouched.
        values.put(DownloadColumn.bookcurrentchapter.name(), book.currentChapter);

        db.update("searchboxdownload", values, whereClause, whereArgs);
    }

    /**
     * Returns the gids of booktype-1 rows whose download_id is negative for the current user
     * clause. Duplicate gids collapse into one entry.
     */
    public Set<Long> getPendingBookIds(){
        Set<Long> bookIds = new HashSet<>();

        String sql;
        Cursor c = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();

            StringBuilder sb = new StringBuilder();
            sb.append("select ").append(DownloadColumn.gid.name()).append(" from ")
                    .append("searchboxdownload").append(" where ")
                    .append(DownloadColumn.booktype.name()).append(" = ?").append(" and ")
                    .append(DownloadColumn.download_id.name()).append(" < 0")
                    .append(getUserWhereClause2());
            sql = sb.toString();
            String[] selectionArgs = new String[1];
            selectionArgs[0] = String.valueOf(1);
            c = db.rawQuery(sql, selectionArgs);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        try {
            if (c != null && c.getCount() > 0) {
                int gid = c.getColumnIndex(DownloadColumn.gid.name());
                c.moveToFirst();
                do {
                    bookIds.add(c.getLong(gid));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            if (UbcUtils.debug) {
                e.printStackTrace();
            }
        } finally {
            CursorCloser.closeQuietly(c);
        }

        return bookIds;
    }

    public String getUserWhereClause(){
        String userId = NovelUtils.getCuid();
        // An anonymous device id is swapped for the stored uid, so a signed-in user also sees rows
        // saved under that uid.
        if (TextUtils.equals("anonymous", userId)) {
            userId = NovelPrefs.getUid();
        }
        // The user id is escaped and quoted before being spliced in. Rows owned by 'anonymous'
        // always match as well. String.valueOf turns a null id into the text "null".
        return DownloadColumn.uid.name() + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(userId)) +  " OR " + DownloadColumn.uid.name() + " = 'anonymous'";
    }

    /**
     * Returns the gids of rows where booktype and contenttype are both 1. Unlike
     * getPendingBookIds, this returns a list, so duplicate gids are kept.
     */
    public ArrayList<Long> getContentGids() {
        ArrayList<Long> contentGids = new ArrayList<>();

        String sql;
        Cursor c = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();

            StringBuilder sb = new StringBuilder();
            sb.append("select ").append(DownloadColumn.gid.name()).append(" from ")
                    .append("searchboxdownload").append(" where ")
                    .append(DownloadColumn.booktype.name()).append(" = ? AND ")
                    .append(DownloadColumn.contenttype.name()).append(" = ? ")
                    .append(getUserWhereClause2());
            sql = sb.toString();
            String[] selectionArgs = new String[2];
            selectionArgs[0] = String.valueOf(1);
            selectionArgs[1] = String.valueOf(1);
            c = db.rawQuery(sql, selectionArgs);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        // Read errors are swallowed without logging, and the gids collected so far are returned.
        try {
            if (null != c && c.getCount() > 0) {
                int gid = c.getColumnIndex(DownloadColumn.gid.name());
                for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                    contentGids.add(c.getLong(gid));
                }
            }
        } catch (Exception e) {
        } finally {
            CursorCloser.closeQuietly(c);
        }

        return contentGids;
    }

}
