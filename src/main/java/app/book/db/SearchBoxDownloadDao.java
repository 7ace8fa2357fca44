package app.book.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

import app.novel.detail.NovelListener;
import app.novel.shelf.tab.BookShelfManager;
import app.db.cursor.DbConfig;
import app.db.cursor.NovelDbHelper;
import app.download.provider.DownloadColumn;
import app.download.provider.DownloadManagerImpl;
import app.novel.reader.NovelUtils;
import ad.response.OnlineBookInfo;
import app.novel.task.BookShelfSync;
import host.runtime.app.config.context.HostConfig;
import app.ad.inner.union.stats.UbcUtils;
import host.runtime.app.novel.impl.NovelListenerImpl;

public class SearchBoxDownloadDao {

    public SQLiteOpenHelper dbHelper;
    public boolean dirty = false;

    public static final String[] projection = new String[]{
            "_id",
            "title",
            "mimetype",
            "total_bytes",
            "status",
            "current_bytes",
            "lastmod",
            "_data",
            "extra_info"
    };

    public static SearchBoxDownloadDao instance;

    public List<Cursor> cursors = new ArrayList<Cursor>();

    public SQLiteOpenHelper helper;

    public DownloadManagerImpl columnMap;

    public SearchBoxDownloadDao() {
        HostConfig hostConfig = UbcUtils.getHostConfig();
        Context context = UbcUtils.getAppContext();
        NovelListener listener = hostConfig.novelListener;
        if (listener != null) {
            ((NovelListenerImpl) listener).attach(context);
        }
        dbHelper = null;
        helper = NovelDbHelper.create(UbcUtils.getAppContext(), "SearchBoxNovel.db", DbConfig.DEFAULT);
        Context appContext = UbcUtils.getAppContext();
        ContentResolver contentResolver = appContext.getApplicationContext().getContentResolver();
        columnMap = new DownloadManagerImpl(contentResolver, appContext.getPackageName());
    }

    /**
     * Marks the DAO dirty before building the update, so it stays set even when the update throws
     * and the exception is swallowed.
     */
    public static void updateDownloadInfo(SearchBoxDownloadDao sqlOperator, SQLiteDatabase db, final OnlineBookInfo book, int fetchStatus) {
        sqlOperator.dirty = true;
        // update download table
        StringBuilder where = new StringBuilder();
        where.append(DownloadColumn.gid.name()).append("=?");
        // Matches every row with this gid, whatever its booktype, so rows already marked deleted
        // are updated too.
        String[] selectionArgs = new String[]{String.valueOf(book.gid)};
        ContentValues values;
        try {
            values = sqlOperator.buildValues(book);
            // A fetchStatus of -1 leaves the stored booktype unchanged.
            if (fetchStatus != -1)
                values.put(DownloadColumn.booktype.name(), fetchStatus);
            if (!TextUtils.isEmpty(book.downloadInfo))
                values.put(DownloadColumn.bookdownloadinfo.name(), book.downloadInfo);
            // An updateTime of 0 keeps the stored update time; an empty downloadInfo is skipped in
            // the same way.
            if (book.updateTime != 0l) {
                values.put(DownloadColumn.bookupdatetime.name(), book.updateTime);
            }
            values.put(DownloadColumn.contenttype.name(), book.contentType);
            values.put(DownloadColumn.operatestatus.name(), "add");
            db.update("searchboxdownload", values, where.toString(), selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caller must bind exactly count arguments. For count 2 this yields "((download_id = ?  AND
     * booktype = 1)OR (download_id = ?  AND booktype = 1))"; for count 0 it yields just "()".
     */
    public static String buildWhereForBookIds(int count) {
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        int i = 0;

        while (i < count) {
            if (i > 0) {
                sb.append("OR ");
            }
            sb.append("(");
            sb.append(DownloadColumn.download_id.name()).append(" = ? ").append(" AND ").append(DownloadColumn.booktype.name()).append(" = 1");
            sb.append(")");
            ++i;
        }

        sb.append(")");
        if (UbcUtils.DEBUG)
            Log.d("NovelSqlOperator", "getWhereClauseForIds " + sb.toString());
        return sb.toString();
    }

    public static void insertBook(SearchBoxDownloadDao sqlOperator, SQLiteDatabase db, final OnlineBookInfo bookInfo, boolean useCurrentTime) {
        sqlOperator.dirty = true;

        try {
            ContentValues cv = new ContentValues();
            cv.put(DownloadColumn.autobuy.name(), bookInfo.autoBuy);
            cv.put(DownloadColumn.bookauthor.name(), bookInfo.author);
            cv.put(DownloadColumn.booknewchapter.name(), bookInfo.newChapter);
            cv.put(DownloadColumn.bookcurrentchapter.name(), bookInfo.currentChapter);
            cv.put(DownloadColumn.bookname.name(), bookInfo.name);
            cv.put(DownloadColumn.bookcoverurl.name(), bookInfo.coverUrl);
            cv.put(DownloadColumn.gid.name(), bookInfo.gid);
            // Stores the gap as an absolute value, so the order of the two times does not matter:
            // response 5000 and update 3000 give 2000.
            cv.put(DownloadColumn.bookneednewtime.name(), Math.abs(bookInfo.responseTime - bookInfo.updateTime));
            cv.put(DownloadColumn.bookupdatetime.name(), bookInfo.updateTime);
            cv.put(DownloadColumn.booksrc.name(), bookInfo.novelSrc);
            cv.put(DownloadColumn.bookreadtime.name(), bookInfo.fetchTime);
            cv.put(DownloadColumn.bookaccesstime.name(), bookInfo.accessTime);
            cv.put(DownloadColumn.booktype.name(), 1);
            cv.put(DownloadColumn.contenttype.name(), bookInfo.contentType);
            // The same rating value is written to both viewprogress and chapterprogress.
            cv.put(DownloadColumn.viewprogress.name(), bookInfo.rating);
            cv.put(DownloadColumn.viewposition.name(), bookInfo.viewPosition);
            cv.put(DownloadColumn.bookdownloadinfo.name(), bookInfo.downloadInfo);
            // New rows start with download_id -1, the same value a soft delete writes.
            cv.put(DownloadColumn.download_id.name(), -1);
            if (!TextUtils.isEmpty(bookInfo.getBookFree())) {
                cv.put(DownloadColumn.bookfree.name(), bookInfo.getBookFree());
            }
            cv.put(DownloadColumn.txtid.name(), bookInfo.updateNote);
            String cuid = NovelUtils.getCuid();
            cv.put(DownloadColumn.uid.name(), cuid);
            cv.put(DownloadColumn.operatestatus.name(), "add");
            if (!useCurrentTime) {
                cv.put(DownloadColumn.operatetime.name(), bookInfo.operateTime);
            } else {
                cv.put(DownloadColumn.operatetime.name(), System.currentTimeMillis());
            }
            cv.put(DownloadColumn.currentcid.name(), bookInfo.sourceId);
            cv.put(DownloadColumn.chapterprogress.name(), bookInfo.rating);
            cv.put(DownloadColumn.bookneednew.name(), bookInfo.status);
            cv.put("extra1", bookInfo.imageUrl);
            // insertOrThrow makes a failed insert reach the catch, where it is only logged and the
            // method still returns normally.
            db.insertOrThrow("searchboxdownload", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateDownloadRows(SearchBoxDownloadDao sqlOperator, SQLiteDatabase db, List bookInfos) {
        // Set even when the list is null or empty and nothing is written.
        sqlOperator.dirty = true;
        if (bookInfos == null || bookInfos.isEmpty()) {
            return;
        }
        // One try wraps the whole loop, so an exception on one book skips every book after it.
        try {
            for (OnlineBookInfo book : (List<OnlineBookInfo>) bookInfos) {
                sqlOperator.updateDownloadRow(db, book);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like buildWhereForBookIds but without the booktype filter; count must equal the number of
     * bound arguments.
     */
    public static String buildWhereForDownloadIds(int count) {
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        for (int i = 0; i < count; ++i) {
            if (i > 0) {
                sb.append("OR ");
            }
            sb.append("(");
            sb.append(DownloadColumn.download_id.name()).append(" = ? ");
            sb.append(")");
        }

        sb.append(")");
        if (UbcUtils.DEBUG)
            Log.d("NovelSqlOperator", "getWhereClauseForIds " + sb.toString());
        return sb.toString();
    }

    /**
     * Returns false only when an exception is caught; an update that matches no row still returns
     * true.
     */
    public static boolean deleteBook(SearchBoxDownloadDao sqlOperator, SQLiteDatabase db, long gid, boolean delById) {
        boolean success = true;
        sqlOperator.dirty = true;
        StringBuilder where = new StringBuilder();
        where.append(DownloadColumn.booktype.name()).append(" = ").append(1) //1表示正常书籍
                .append(" AND ")
                .append(DownloadColumn.gid.name()).append("=? ");

        String[] selectionArgs = new String[]{String.valueOf(gid)};
        try {
            String account = NovelUtils.getCurrentAccount();
            // Without an account the local row is left untouched and the book is handed to
            // BookShelfSync instead of being soft-deleted.
            if (TextUtils.isEmpty(account)) {
                BookShelfSync.syncBook(gid);
            } else {
                ContentValues values = new ContentValues();
                values.put(DownloadColumn.booktype.name(), 2);//2表示删除书籍
                values.put(DownloadColumn.uid.name(), NovelUtils.getCuid());
                values.put(DownloadColumn.download_id.name(), -1);
                values.put(DownloadColumn.operatestatus.name(), "del");
                // operatetime is written only when the book is found; delById stores 0 instead of
                // the current time.
                if (sqlOperator.getBook(gid, false) != null) {
                    if (delById) {
                        values.put(DownloadColumn.operatetime.name(), 0);
                    } else {
                        values.put(DownloadColumn.operatetime.name(), System.currentTimeMillis());
                    }
                }
                // Because the where clause requires booktype 1, a book that is already deleted is
                // not matched again.
                db.update("searchboxdownload", values, where.toString(), selectionArgs);
                if (BookShelfManager.getInstance().isBookRecommended(gid)) {
                    BookShelfManager.getInstance().setRecommended(gid, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

}
