/*
 * Stores the novels of the current and anonymous user in one SQLite table, keyed by gid and split
 * by a booktype column, and joins that table with the downloads content provider through the
 * download_id column. Most reads run on the caller's thread, turn cursor rows into OnlineBookInfo
 * or OfflineUrlRecord models and close the cursor. Most writes are wrapped in DbTask objects and
 * queued by runSqlOperation, so they finish after the caller returns; the rest update the database
 * directly. Most writes also set the shared dirty flag, and getInstance hands out one shared
 * instance.
 */
package app.book.db;

import app.book.db.DbTask;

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
import app.ad.inner.union.stats.UbcUtils;
import app.novel.detail.NovelLog;
import app.provider.util.StringUtils2;
import android.database.SQLException;
import ad.response.AbstractNovelModel;
import ad.response.OfflineUrlInfo;
import app.ad.inner.widget.novel.reader.CursorCloser;
import android.database.DatabaseUtils;
import android.util.LongSparseArray;
import java.util.HashSet;
import java.util.Set;
import app.novel.reader.NovelPrefs;
import java.util.HashMap;
import java.util.Map;
import ad.response.OfflineUrlRecord;
import app.download.provider.DownloadContract;
import app.download.provider.UrlCodec;
import java.io.File;
import org.json.JSONObject;
import app.novel.download.chapter.cell.DownloadRecord;
import com.baidu.searchbox.discovery.novel.book.BookInfo;

/**
 * Model fields are often reused for other columns. Many readers below load booktype into
 * chapterCount, bookfree into novelTitle, uid into subtitle, operatestatus into chapterUrl,
 * operatetime into syncTime, currentcid into sourceId, chapterprogress into progress, viewprogress
 * into rating and bookneednew into status. Follow these column-to-field pairs, not the field
 * names, when adding or changing a mapping.
 */
public class SearchBoxDownloadDao {

    /**
     * Opened in the constructor on the novel database file at the default version. Every query and
     * write in this class goes through it, except queryTable, which reads through helper.
     */
    public SQLiteOpenHelper dbHelper;
    /**
     * Writes set this to true before they run, or before they queue their task. No code in this
     * class sets it back to false, so whatever reads the flag must reset it.
     */
    public boolean dirty = false;

    /**
     * The nine downloads-provider column names, in the same order as DOWNLOAD_COLUMNS and columns.
     */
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

    /**
     * Declared volatile so that a thread which sees a non-null value in getInstance's unlocked
     * check also sees a fully constructed object.
     */
    public static volatile SearchBoxDownloadDao instance;

    public List<Cursor> cursors = new ArrayList<Cursor>();

    /**
     * queryTable skips its query and returns null while this field is null.
     */
    public SQLiteOpenHelper helper;

    /**
     * Built from the application's content resolver and package name. deleteBooks(boolean,
     * long...) and deleteDownloads pass their provider ids to its remove.
     */
    public DownloadManagerImpl columnMap;

    /**
     * Sets up both data paths when the object is built: the helper for the novel database file,
     * and a download manager bound to the application context's content resolver. Later calls
     * therefore need no Context of their own.
     */
    public SearchBoxDownloadDao() {
        // The DAO reads and writes through dbHelper; helper (queryTable) is the same database.
        dbHelper = NovelDbHelper.getInstance(UbcUtils.getAppContext(), "SearchBoxNovel.db", DbConfig.defaultVersion);
        helper = dbHelper;
        Context appContext = UbcUtils.getAppContext();
        ContentResolver contentResolver = appContext.getApplicationContext().getContentResolver();
        columnMap = new DownloadManagerImpl(contentResolver, appContext.getPackageName());
    }

    /**
     * Updates every row whose gid matches, whatever its booktype or uid. The values are the book's
     * own set fields plus the download fields below. Any exception, including one thrown by the
     * update, is printed and swallowed, so the caller gets no failure signal and cannot tell
     * whether a row changed.
     */
    public static void updateDownloadInfo(SearchBoxDownloadDao sqlOperator, SQLiteDatabase db, final OnlineBookInfo book, int fetchStatus) {
        // Marked dirty before the update is even attempted, so the flag is set even when the
        // update then fails.
        sqlOperator.dirty = true;
        // update download table
        StringBuilder where = new StringBuilder();
        where.append(DownloadColumn.gid.name()).append("=?");
        // Only the gid is bound; for gid 42 the update runs with where gid=? and the argument
        // "42".
        String[] selectionArgs = new String[]{String.valueOf(book.gid)};
        ContentValues values;
        try {
            values = sqlOperator.toContentValues(book);
            // A fetchStatus of -1 keeps whatever booktype toContentValues chose: the book's
            // bookType when it is above 0, otherwise the column is left as stored. Any other value
            // overwrites it; for example, 2 stores booktype 2.
            if (fetchStatus != -1)
                values.put(DownloadColumn.booktype.name(), fetchStatus);
            if (!TextUtils.isEmpty(book.downloadInfo))
                values.put(DownloadColumn.bookdownloadinfo.name(), book.downloadInfo);
            // toContentValues writes updateTime only when it is above 0. This check accepts any
            // non-zero time, so a negative value also reaches the column.
            if (book.updateTime != 0l) {
                values.put(DownloadColumn.bookupdatetime.name(), book.updateTime);
            }
            // contenttype and operatestatus are always written. The row is therefore marked 'add'
            // even when no other field changed.
            values.put(DownloadColumn.contenttype.name(), book.contentType);
            values.put(DownloadColumn.operatestatus.name(), "add");
            // The db handle comes from the caller, so the update runs on the caller's thread and
            // inside whatever transaction the caller holds.
            db.update("searchboxdownload", values, where.toString(), selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one parenthesised group per id, and each group also requires booktype 1. The caller
     * must bind exactly count download ids. For count 2 the result is ((download_id = ?  AND
     * booktype = 1)OR (download_id = ?  AND booktype = 1)), and count 0 gives ().
     */
    public static String buildWhereForBookIds(int count) {
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        int i = 0;

        while (i < count) {
            // The OR goes before every group except the first, so the text never ends with a
            // dangling OR.
            if (i > 0) {
                sb.append("OR ");
            }
            sb.append("(");
            sb.append(DownloadColumn.download_id.name()).append(" = ? ").append(" AND ").append(DownloadColumn.booktype.name()).append(" = 1");
            sb.append(")");
            ++i;
        }

        sb.append(")");
        // The finished clause is logged only when the debug flag is on, under the same tag as
        // buildWhereForDownloadIds.
        if (UbcUtils.DEBUG)
            Log.d("NovelSqlOperator", "getWhereClauseForIds " + sb.toString());
        return sb.toString();
    }

    /**
     * Inserts a complete shelf row for the book, synchronously on the caller's db: booktype 1,
     * download_id -1, operatestatus 'add' and the current cuid. A failed insertOrThrow, for
     * example on a constraint, is printed and swallowed. In that case the method still returns
     * normally and nothing is written.
     */
    public static void insertBook(SearchBoxDownloadDao sqlOperator, SQLiteDatabase db, final OnlineBookInfo bookInfo, boolean useCurrentTime) {
        sqlOperator.dirty = true;

        try {
            ContentValues cv = new ContentValues();
            cv.put(DownloadColumn.autobuy.name(), bookInfo.autoBuy);
            cv.put(DownloadColumn.bookauthor.name(), bookInfo.author);
            cv.put(DownloadColumn.booknewchapter.name(), bookInfo.latestChapter);
            cv.put(DownloadColumn.bookcurrentchapter.name(), bookInfo.currentChapter);
            cv.put(DownloadColumn.bookname.name(), bookInfo.novelName);
            cv.put(DownloadColumn.bookcoverurl.name(), bookInfo.coverUrl);
            cv.put(DownloadColumn.gid.name(), bookInfo.gid);
            // Stores the distance between the two timestamps, ignoring direction. A responseTime
            // of 1000 and an updateTime of 400 give 600, and so do 400 and 1000.
            cv.put(DownloadColumn.bookneednewtime.name(), Math.abs(bookInfo.responseTime - bookInfo.updateTime));
            cv.put(DownloadColumn.bookupdatetime.name(), bookInfo.updateTime);
            cv.put(DownloadColumn.booksrc.name(), bookInfo.novelSrc);
            cv.put(DownloadColumn.bookreadtime.name(), bookInfo.fetchTime);
            cv.put(DownloadColumn.bookaccesstime.name(), bookInfo.accessTime);
            cv.put(DownloadColumn.booktype.name(), 1);
            cv.put(DownloadColumn.contenttype.name(), bookInfo.contentType);
            // rating fills both viewprogress here and chapterprogress further down, so both
            // progress columns start out equal.
            cv.put(DownloadColumn.viewprogress.name(), bookInfo.rating);
            cv.put(DownloadColumn.viewposition.name(), bookInfo.viewPosition);
            cv.put(DownloadColumn.bookdownloadinfo.name(), bookInfo.downloadInfo);
            // A download_id of -1 keeps the new row out of queries that ask for download_id >= 0
            // or > 0. It puts the row in those that ask for < 0, such as getPendingDownloads and
            // getRecentBooks(int).
            cv.put(DownloadColumn.download_id.name(), -1);
            // bookfree is written only when the book carries a value; otherwise the column keeps
            // its table default.
            if (!TextUtils.isEmpty(bookInfo.getBookFree())) {
                cv.put(DownloadColumn.bookfree.name(), bookInfo.getBookFree());
            }
            cv.put(DownloadColumn.txtid.name(), bookInfo.updateNote);
            String cuid = NovelUtils.getCuid();
            cv.put(DownloadColumn.uid.name(), cuid);
            cv.put(DownloadColumn.operatestatus.name(), "add");
            // useCurrentTime picks the operate time. true stamps the current clock; false keeps
            // the operateTime already on the book.
            if (!useCurrentTime) {
                cv.put(DownloadColumn.operatetime.name(), bookInfo.operateTime);
            } else {
                cv.put(DownloadColumn.operatetime.name(), System.currentTimeMillis());
            }
            cv.put(DownloadColumn.currentcid.name(), bookInfo.sourceId);
            cv.put(DownloadColumn.chapterprogress.name(), bookInfo.rating);
            // bookneednew takes status, and currentcid above takes sourceId. Readers such as
            // queryAvailableBooks load those columns back into the same two fields.
            cv.put(DownloadColumn.bookneednew.name(), bookInfo.status);
            // A book with no extra JSON (the listening player's and the detail page's 加入书架) keeps
            // the column's default, '{}': the shelf lists only rows that hold one.
            if (!TextUtils.isEmpty(bookInfo.imageUrl)) {
                cv.put("extra1", bookInfo.imageUrl);
            }
            // insertOrThrow is used instead of insert, so a failure raises an exception here and
            // lands in the catch below.
            db.insertOrThrow("searchboxdownload", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs updateDownloadRow for each book, in list order, on the caller's db. The list is raw, so
     * each element is cast to OnlineBookInfo. The first element that fails the cast, or whose
     * update throws, stops the loop; earlier updates are kept.
     */
    public static void updateDownloadRows(SearchBoxDownloadDao sqlOperator, SQLiteDatabase db, List bookInfos) {
        sqlOperator.dirty = true;
        // dirty is set even when the list is null or empty and nothing gets written.
        if (bookInfos == null || bookInfos.isEmpty()) {
            return;
        }
        try {
            for (OnlineBookInfo book : (List<OnlineBookInfo>) bookInfos) {
                sqlOperator.updateDownloadRow(db, book);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as buildWhereForBookIds but without the booktype test. For count 2 it returns
     * ((download_id = ? )OR (download_id = ? )), and count 0 gives ().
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
     * Removes a shelf book (booktype 1) by gid. With no signed-in account, the removal is left to
     * BookShelfSync. Signed in, the row is rewritten as booktype 2 with operatestatus 'del', so
     * readers such as getVisibleBooks still see it. Returns false only when an exception was
     * caught.
     */
    public static boolean deleteBook(SearchBoxDownloadDao sqlOperator, SQLiteDatabase db, long gid, boolean delById) {
        boolean success = true;
        sqlOperator.dirty = true;
        StringBuilder where = new StringBuilder();
        where.append(DownloadColumn.booktype.name()).append(" = ").append(1) //1表示正常书籍
                .append(" AND ")
                .append(DownloadColumn.gid.name()).append("=? ");

        // The gid is bound, while booktype 1 is written into the clause text. The clause has no
        // uid condition, so every booktype-1 row with this gid is rewritten, whichever user it
        // belongs to.
        String[] selectionArgs = new String[]{String.valueOf(gid)};
        try {
            // An empty account string selects the local-removal path; the table itself is not
            // touched on that path.
            String account = NovelUtils.getCurrentAccount();
            if (TextUtils.isEmpty(account)) {
                BookShelfSync.removeLocalBook(gid);
            } else {
                ContentValues values = new ContentValues();
                values.put(DownloadColumn.booktype.name(), 2);//2表示删除书籍
                values.put(DownloadColumn.uid.name(), NovelUtils.getCuid());
                // Resetting download_id to -1 means lookups by download id no longer find the row,
                // because queryByDownloadId requires an id of 0 or more.
                values.put(DownloadColumn.download_id.name(), -1);
                values.put(DownloadColumn.operatestatus.name(), "del");
                // getBook(gid, false) goes through queryByGid, which matches booktype 1 or 2 for
                // the current user. Only when it finds a row is operatetime written: 0 when
                // delById is true, otherwise the current time. Without a row, operatetime keeps
                // its stored value.
                if (sqlOperator.getBook(gid, false) != null) {
                    if (delById) {
                        values.put(DownloadColumn.operatetime.name(), 0);
                    } else {
                        values.put(DownloadColumn.operatetime.name(), System.currentTimeMillis());
                    }
                }
                // Runs on the caller's db after the getBook read, which itself goes through this
                // class's own helper.
                db.update("searchboxdownload", values, where.toString(), selectionArgs);
                // Clears the recommended mark after the soft delete. getVisibleBooks drops a
                // type-2 'del' row whose gid is still reported as recommended.
                if (BookShelfManager.getInstance().isBookRecommended(gid)) {
                    BookShelfManager.getInstance().setRecommended(gid, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure on either path, including the local removal, turns the result into
            // false; nothing is rolled back here.
            success = false;
        }
        return success;
    }


    public DownloadManagerImpl cachedPath;

    /**
     * Inserts all books with a single multi-row INSERT ... VALUES (...),(...) statement built as
     * text. Each string value goes through escapeSql and is wrapped in single quotes; numbers are
     * appended as they are. dirty is set before the null and empty checks, so an early return
     * still leaves it set.
     */
    public static void insertBatch(SearchBoxDownloadDao searchBoxDownloadDao, SQLiteDatabase db, List<OnlineBookInfo> list){
        searchBoxDownloadDao.dirty = true;
        // A null db or a null or empty list returns without building any SQL.
        if (db == null || list == null || list.isEmpty()) {
            return;
        }

        StringBuilder insertSql = new StringBuilder();
        // The header, the column list and the VALUES keyword are collected in insertSql; each book
        // then adds one parenthesised tuple.
        StringBuilder header = StringUtils2.newBuilder("INSERT INTO searchboxdownload (");
        StringBuilder columns = new StringBuilder();
        // Each call appends a column name followed by a comma. The order of these calls fixes the
        // order of the values appended in the loop below: 33 columns, counting the three added
        // after lastcid.
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.autobuy, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.bookauthor, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.booknewchapter, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.bookcurrentchapter, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.bookname, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.bookcoverurl, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.gid, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.bookneednewtime, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.bookupdatetime, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.booksrc, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.bookreadtime, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.bookaccesstime, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.booktype, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.contenttype, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.viewprogress, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.viewposition, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.bookdownloadinfo, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.download_id, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.bookfree, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.txtid, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.uid, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.operatestatus, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.operatetime, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.currentcid, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.chapterprogress, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.bookneednew, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.is_read, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.offlineurltime, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.attachment, columns, ",");
        columns = StringUtils2.appendEnumNameTo(DownloadColumn.lastcid, columns, ",");
        // After lastchapter, offlineurl and extra1 are appended directly, so the column list
        // closes without a trailing comma.
        insertSql.append(header.append(StringUtils2.appendEnumNameTo(DownloadColumn.lastchapter, columns, ",")
                .append(DownloadColumn.offlineurl.name()).append(",").append("extra1").toString())
                .append(") VALUES ").toString());

        // Each row's text is built inside its own try. A book whose text throws is left out, while
        // the books around it stay in the statement.
        for(int i=0;i<list.size();i++) {
            try {
                OnlineBookInfo book = list.get(i);

                StringBuilder value = new StringBuilder();

                // First value, for autobuy. The values below follow the column list one to one;
                // for example, the 8th is the bookneednewtime gap and the 13th the fixed booktype
                // 1.
                value.append("'" + searchBoxDownloadDao.escapeSql(book.autoBuy)).append("'");
                value.append(",");
                // The author comes from bookAuthor and the next value from newChapter, whereas
                // insertBook reads author and latestChapter for the same columns.
                value.append("'" + searchBoxDownloadDao.escapeSql(book.bookAuthor)).append("'");
                value.append(",");
                value.append("'" + searchBoxDownloadDao.escapeSql(book.newChapter)).append("'");
                value.append(",");
                value.append("'" + searchBoxDownloadDao.escapeSql(book.currentChapter)).append("'");
                value.append(",");
                value.append("'" + searchBoxDownloadDao.escapeSql(book.novelName)).append("'");
                value.append(",");
                value.append("'" + searchBoxDownloadDao.escapeSql(book.coverUrl)).append("'");
                value.append(",");
                // gid is numeric, so it goes in unquoted.
                value.append(book.gid);
                value.append(",");
                // The same gap as in insertBook: 1000 and 400 give 600.
                value.append(Math.abs(book.responseTime - book.updateTime));
                value.append(",");
                value.append(book.updateTime);
                value.append(",");
                value.append("'" + searchBoxDownloadDao.escapeSql(book.novelSrc)).append("'");
                value.append(",");
                value.append(book.fetchTime);
                value.append(",");
                value.append(book.accessTime);
                value.append(",");
                // Every row of a batch gets booktype 1.
                value.append(1);
                value.append(",");
                value.append(book.contentType);
                value.append(",");
                // viewprogress takes rating here, and the next value, for viewposition, takes
                // currentCid.
                value.append(book.rating);
                value.append(",");
                value.append("'" + searchBoxDownloadDao.escapeSql(book.currentCid)).append("'");
                value.append(",");
                value.append("'" + searchBoxDownloadDao.escapeSql(book.downloadInfo)).append("'");
                value.append(",");
                // download_id is -1 for every batch row, as in insertBook.
                value.append(-1);
                value.append(",");
                // The bookfree column receives the book's downloadId, as quoted text.
                String getDownid = searchBoxDownloadDao.escapeSql(String.valueOf(book.downloadId));
                value.append("'");
                value.append(TextUtils.isEmpty(getDownid) ? 1 : getDownid).append("'");
                value.append(",");
                value.append("'" + searchBoxDownloadDao.escapeSql(book.updateNote)).append("'");
                value.append(",");
                // uid is the current cuid, escaped in the same way as the text fields.
                String cuid = searchBoxDownloadDao.escapeSql(NovelUtils.getCuid());
                value.append("'").append(cuid).append("'");
                value.append(",");
                String operatestatus = searchBoxDownloadDao.escapeSql("add");
                value.append("'").append(operatestatus).append("'");
                value.append(",");
                // operatetime takes syncTime. After it, currentcid takes sourceId and
                // chapterprogress takes rating again.
                value.append(book.syncTime);
                value.append(",");
                value.append("'" + searchBoxDownloadDao.escapeSql(book.sourceId)) .append("'");
                value.append(",");
                value.append(book.rating);
                value.append(",");
                // bookneednew takes status. is_read is then fixed at 1 and offlineurltime at -1.
                value.append(book.status);
                value.append(",");
                value.append(1);
                value.append(",");
                value.append(-1);
                value.append(",");
                // attachment, lastcid, lastchapter and offlineurl are written as empty strings,
                // not NULL.
                value.append("''");
                value.append(",");
                value.append("''");
                value.append(",");
                value.append("''");
                value.append(",");
                value.append("''");
                value.append(",");
                // extra1 takes imageUrl. escapeSql turns a null into "", so the column also gets
                // an empty string rather than NULL.
                value.append("'" + searchBoxDownloadDao.escapeSql(book.imageUrl)).append("'");
                // Only the last tuple lacks a trailing comma. Two books give VALUES (row1),(row2);
                // one book gives VALUES (row1).
                insertSql.append(i == list.size() - 1 ? "(" + value.toString() + ")" : "(" + value.toString() + "),");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This call sits outside any try, so an SQL error reaches the caller. Because the batch is
        // one statement, none of its rows is inserted in that case.
        db.execSQL(insertSql.toString());
    }

    /**
     * Synchronously updates the book's row while its booktype is 1 or 2, using toContentValues
     * plus the fields below. Unlike updateDownloadInfo, nothing here is caught, so errors reach
     * the caller.
     */
    public static void updateDownload(SearchBoxDownloadDao searchBoxDownloadDao, SQLiteDatabase db, OnlineBookInfo book, int downloadState) {
        searchBoxDownloadDao.dirty = true;

        // gid matches and book type is 1 or 2
        StringBuilder sb = new StringBuilder();
        // The nested helpers assemble gid=? AND (booktype = 1 OR booktype = 2); appendWhereClause,
        // given this dao, then finishes the clause.
        StringBuilder gidClause = StringUtils2.appendEnumNameTo(DownloadColumn.gid, sb, "=? AND (");
        DownloadColumn booktype = DownloadColumn.booktype;
        String selection = StringUtils2.appendWhereClause(searchBoxDownloadDao,
                StringUtils2.appendEnumEntry(booktype,
                        StringUtils2.appendEnumEntry(booktype, gidClause, " = ", 1, " OR "), " = ", 2, ")"));

        String[] selectionArgs = new String[]{String.valueOf(book.gid)};
        ContentValues values = searchBoxDownloadDao.toContentValues(book);
        // A downloadState of -1 keeps toContentValues' choice. Any other value, such as 1,
        // replaces the booktype outright.
        if (downloadState != -1) {
            values.put(booktype.name(), downloadState);
        }
        // contenttype is always written, even when it is 0.
        values.put(DownloadColumn.contenttype.name(), book.contentType);
        if (!TextUtils.isEmpty(book.downloadInfo)) {
            values.put(DownloadColumn.bookdownloadinfo.name(), book.downloadInfo);
        }
        // uid is set to the current cuid and operatetime to now, so the row reads as a fresh 'add'
        // by the current user.
        values.put(DownloadColumn.uid.name(), NovelUtils.getCuid());
        values.put(DownloadColumn.operatestatus.name(), "add");
        values.put(DownloadColumn.operatetime.name(), System.currentTimeMillis());
        NovelLog.logDebug("NovelCloudSync", "add novel(onlineNT to online): " + System.currentTimeMillis());
        // Runs on the caller's db handle; the number of rows changed is not checked.
        db.update("searchboxdownload", values, selection, selectionArgs);
    }


    /**
     * Returns the offline url and its time from the first row with this gid, of any booktype, for
     * the current user. When there is no row, or reading fails, the fresh OfflineUrlInfo keeps its
     * default fields.
     */
    public OfflineUrlInfo getOfflineUrl(long gid) {
        // queryByGidTracked registers the cursor in openCursors, so every exit below both closes
        // it and removes it from that list.
        Cursor cursor = queryByGidTracked(gid);
        OfflineUrlInfo offlineUrlInfo = new OfflineUrlInfo();
        // A null cursor skips the read; the close and remove steps after the block still run.
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    int offlineUrlIndex = cursor.getColumnIndex(DownloadColumn.offlineurl.name());
                    final int offlineUrlTimeIndex = cursor.getColumnIndex(DownloadColumn.offlineurltime.name());
                    cursor.moveToFirst();

                    // Only the first row counts; any later rows with the same gid are ignored.
                    offlineUrlInfo.url = cursor.getString(offlineUrlIndex);
                    offlineUrlInfo.updateTime = cursor.getLong(offlineUrlTimeIndex);
                }
            } catch (Exception e) {
                if (UbcUtils.DEBUG) {
                    e.printStackTrace();
                }
            } catch (Throwable t) {
                // errors still release the cursor before propagating
                CursorCloser.close(cursor);
                openCursors.remove(cursor);
                throw t;
            }
        }
        // The normal exit path; the Throwable branch above releases the cursor itself before
        // rethrowing.
        CursorCloser.close(cursor);
        openCursors.remove(cursor);
        return offlineUrlInfo;
    }

    /**
     * Lists the current user's shelf books that have no download yet: booktype 1 and a download_id
     * below 0, such as the -1 that insertBook and insertBatch write.
     */
    public ArrayList<OnlineBookInfo> getPendingDownloads() {
        ArrayList<OnlineBookInfo> pendingBookInfoArrayList = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.dbHelper.getReadableDatabase();
            // The select list names 19 columns. Each one is looked up by name below, but the
            // constructor takes them positionally, so a new column needs both a name here and an
            // argument in the right place.
            StringBuilder builder = new StringBuilder();
            builder.append(DownloadColumn.gid.name() + ",");
            builder.append(DownloadColumn.bookcoverurl.name() + ",");
            builder.append(DownloadColumn.bookname.name() + ",");
            builder.append(DownloadColumn.booknewchapter.name() + ",");
            builder.append(DownloadColumn.bookupdatetime.name() + ",");
            builder.append(DownloadColumn.viewposition.name() + ",");
            builder.append(DownloadColumn.booksrc.name() + ",");
            builder.append(DownloadColumn.bookreadtime.name() + ",");
            builder.append(DownloadColumn.bookaccesstime.name() + ",");
            builder.append(DownloadColumn.bookneednew.name() + ",");
            builder.append(DownloadColumn.booktype.name() + ",");
            builder.append(DownloadColumn.contenttype.name() + ",");
            builder.append(DownloadColumn.download_id.name() + ",");
            builder.append(DownloadColumn.bookcurrentchapter.name() + ",");
            builder.append(DownloadColumn.operatetime.name() + ",");
            builder.append(DownloadColumn.currentcid.name() + ",");
            builder.append(DownloadColumn.viewprogress.name() + ",");
            builder.append(DownloadColumn.bookauthor.name() + ",");
            builder.append("extra1");
            // The transaction only spans compiling the query. The cursor fetches its rows when it
            // is first used, after endTransaction.
            db.beginTransaction();

            StringBuilder sql = new StringBuilder();
            sql.append("select ");
            sql.append(builder.toString())
                    .append(" from ")
                    .append("searchboxdownload")
                    .append(" where ")
                    .append(DownloadColumn.booktype.name())
                    .append(" = ?")
                    .append(" and ")
                    .append(DownloadColumn.download_id.name())
                    .append(" < 0")
                    .append(getUserWhereClause2());
            // Only the booktype is bound; download_id < 0 and the user clause are part of the SQL
            // text.
            cursor = db.rawQuery(sql.toString(), new String[]{String.valueOf(1)});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        try {
            // An empty or failed query leaves the list empty. A read error ends the loop but keeps
            // the books already added.
            if (cursor != null && cursor.getCount() > 0) {
                int gidIndex = cursor.getColumnIndex(DownloadColumn.gid.name());
                int coverIndex = cursor.getColumnIndex(DownloadColumn.bookcoverurl.name());
                int nameIndex = cursor.getColumnIndex(DownloadColumn.bookname.name());
                int newChapterIndex = cursor.getColumnIndex(DownloadColumn.booknewchapter.name());
                int uodateTimeIndex = cursor.getColumnIndex(DownloadColumn.bookupdatetime.name());
                int viewPositionIndex = cursor.getColumnIndex(DownloadColumn.viewposition.name());
                int srcIndex = cursor.getColumnIndex(DownloadColumn.booksrc.name());
                int readTimeIndex = cursor.getColumnIndex(DownloadColumn.bookreadtime.name());
                int accessTimeIndex = cursor.getColumnIndex(DownloadColumn.bookaccesstime.name());
                int needNewIndex = cursor.getColumnIndex(DownloadColumn.bookneednew.name());
                int booktypeIndex = cursor.getColumnIndex(DownloadColumn.booktype.name());
                int contentTypeIndex = cursor.getColumnIndex(DownloadColumn.contenttype.name());
                int downloadIdIndex = cursor.getColumnIndex(DownloadColumn.download_id.name());
                int currentChapterIndex = cursor.getColumnIndex(DownloadColumn.bookcurrentchapter.name());
                int operateTimeIndex = cursor.getColumnIndex(DownloadColumn.operatetime.name());
                int currentCidIndex = cursor.getColumnIndex(DownloadColumn.currentcid.name());
                int viewProgressIndex = cursor.getColumnIndex(DownloadColumn.viewprogress.name());
                int authorIndex = cursor.getColumnIndex(DownloadColumn.bookauthor.name());
                int extra1Index = cursor.getColumnIndex("extra1");
                cursor.moveToFirst();
                do {
                    // The arguments follow the constructor's parameter order, not the order of the
                    // index lookups above.
                    OnlineBookInfo bookInfo = new OnlineBookInfo(
                            cursor.getLong(gidIndex),
                            cursor.getString(coverIndex),
                            cursor.getString(nameIndex),
                            cursor.getString(newChapterIndex),
                            cursor.getLong(uodateTimeIndex),
                            cursor.getString(viewPositionIndex),
                            cursor.getString(srcIndex),
                            cursor.getLong(readTimeIndex),
                            cursor.getLong(accessTimeIndex),
                            cursor.getInt(needNewIndex),
                            cursor.getInt(booktypeIndex),
                            cursor.getInt(contentTypeIndex),
                            cursor.getLong(downloadIdIndex),
                            cursor.getString(currentChapterIndex),
                            cursor.getLong(operateTimeIndex),
                            cursor.getString(currentCidIndex),
                            cursor.getFloat(viewProgressIndex),
                            cursor.getString(authorIndex),
                            cursor.getString(extra1Index)
                    );
                    pendingBookInfoArrayList.add(bookInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e2) {
            if (UbcUtils.DEBUG) {
                e2.printStackTrace();
            }
        } finally {
            CursorCloser.close(cursor);
        }
        return pendingBookInfoArrayList;
    }

    /**
     * Turns a model into a partial row. A field goes in only when it holds a real value, so an
     * update with these values leaves every other column as stored. Skipped: empty strings;
     * bookType, readTime, accessTime, gid, updateTime and operateTime at or below 0; needNew and
     * chapterProgress equal to -1; and viewProgress below 0.
     */
    public final ContentValues toContentValues(AbstractNovelModel value) {
        ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(value.author)) {
            cv.put(DownloadColumn.bookauthor.name(), value.author);
        }
        // A bookType of 0 never gets written through here. Callers that need it set booktype
        // themselves, as updateDownloadInfo and updateDownload do with their state argument.
        if (value.bookType > 0) {
            cv.put(DownloadColumn.booktype.name(), value.bookType);
        }
        if (!TextUtils.isEmpty(value.latestChapter)) {
            cv.put(DownloadColumn.booknewchapter.name(), value.latestChapter);
        }
        if (!TextUtils.isEmpty(value.novelName)) {
            cv.put(DownloadColumn.bookname.name(), value.novelName);
        }
        if (!TextUtils.isEmpty(value.coverUrl)) {
            cv.put(DownloadColumn.bookcoverurl.name(), value.coverUrl);
        }
        if (value.readTime > 0) {
            cv.put(DownloadColumn.bookreadtime.name(), value.readTime);
        }
        if (value.accessTime > 0) {
            cv.put(DownloadColumn.bookaccesstime.name(), value.accessTime);
        }
        // With gid 0 the gid column is left out, so an update never moves a row to gid 0 through
        // these values.
        if (value.gid > 0) {
            cv.put(DownloadColumn.gid.name(), value.gid);
        }
        // -1 means not set. 0 is still written, so the flag can be cleared.
        if (value.needNew != -1) {
            cv.put(DownloadColumn.bookneednew.name(), value.needNew);
        }
        if (value.updateTime > 0) {
            cv.put(DownloadColumn.bookupdatetime.name(), value.updateTime);
        }
        if (!TextUtils.isEmpty(value.lastCid)) {
            cv.put(DownloadColumn.lastcid.name(), value.lastCid);
        }
        if (!TextUtils.isEmpty(value.downloadInfo)) {
            cv.put(DownloadColumn.bookdownloadinfo.name(), value.downloadInfo);
        }
        if (!TextUtils.isEmpty(value.lastChapter)) {
            cv.put(DownloadColumn.lastchapter.name(), value.lastChapter);
        }
        if (!TextUtils.isEmpty(value.viewPosition)) {
            cv.put(DownloadColumn.viewposition.name(), value.viewPosition);
        }

        // A viewProgress of 0 is still written, so progress can be reset to the start; only
        // negative values are skipped.
        if (value.viewProgress >= 0) {
            cv.put(DownloadColumn.viewprogress.name(), value.viewProgress);
        }

        if (!TextUtils.isEmpty(value.getBookFree())) {
            cv.put(DownloadColumn.bookfree.name(), value.getBookFree());
        }
        // Always stamped with the current cuid, so any update built from these values moves the
        // matched row to the current user.
        cv.put(DownloadColumn.uid.name(), NovelUtils.getCuid());

        if (!TextUtils.isEmpty(value.operateStatus)) {
            cv.put(DownloadColumn.operatestatus.name(), value.operateStatus);
        }

        if (value.operateTime > 0) {
            cv.put(DownloadColumn.operatetime.name(), value.operateTime);
        }

        if (!TextUtils.isEmpty(value.currentCid)) {
            cv.put(DownloadColumn.currentcid.name(), value.currentCid);
        }

        // Only exactly -1 is skipped; other negative progress values are written.
        if (value.chapterProgress != -1) {
            cv.put(DownloadColumn.chapterprogress.name(), value.chapterProgress);
        }
        if (!TextUtils.isEmpty(value.getCurrentChapter())) {
            cv.put(DownloadColumn.bookcurrentchapter.name(), value.getCurrentChapter());
        }
        return cv;
    }

    /**
     * Reads the current user's rows of booktype 0, 1 and 2 and keeps the ones to report: every
     * type-1 row, plus the type-2 'del' rows described below. Type-0 rows are never added.
     */
    public ArrayList<OnlineBookInfo> getVisibleBooks() {
        ArrayList<OnlineBookInfo> list = new ArrayList<>();
        // queryForCloudSync hands over an open cursor, and this method closes it on every path.
        Cursor query = queryForCloudSync();
        if (query != null) {
            try {
                if (query.getCount() > 0) {
                    int gidIndex = query.getColumnIndex(DownloadColumn.gid.name());
                    int bookTypeIndex = query.getColumnIndex(DownloadColumn.booktype.name());
                    int currentCidIndex = query.getColumnIndex(DownloadColumn.currentcid.name());
                    int currentChapterIndex = query.getColumnIndex(DownloadColumn.bookcurrentchapter.name());
                    int viewPositionIndex = query.getColumnIndex(DownloadColumn.viewposition.name());
                    int needNewIndex = query.getColumnIndex(DownloadColumn.bookneednew.name());
                    int readTimeIndex = query.getColumnIndex(DownloadColumn.bookreadtime.name());
                    int chapterProgressIndex = query.getColumnIndex(DownloadColumn.chapterprogress.name());
                    int viewProgressIndex = query.getColumnIndex(DownloadColumn.viewprogress.name());
                    int operateStatusIndex = query.getColumnIndex(DownloadColumn.operatestatus.name());
                    int operateTimeIndex = query.getColumnIndex(DownloadColumn.operatetime.name());
                    query.moveToFirst();
                    while (true) {
                        OnlineBookInfo bookInfo = new OnlineBookInfo();
                        bookInfo.gid = query.getLong(gidIndex);
                        bookInfo.bookType = query.getInt(bookTypeIndex);
                        bookInfo.currentCid = query.getString(currentCidIndex);
                        bookInfo.currentChapter = query.getString(currentChapterIndex);
                        bookInfo.viewPosition = query.getString(viewPositionIndex);
                        bookInfo.needNew = query.getInt(needNewIndex);
                        bookInfo.readTime = query.getLong(readTimeIndex);
                        bookInfo.chapterProgress = query.getFloat(chapterProgressIndex);
                        bookInfo.viewProgress = query.getFloat(viewProgressIndex);
                        // chapterUrl carries operatestatus here; the filter below tests it for
                        // 'del'.
                        bookInfo.chapterUrl = query.getString(operateStatusIndex);
                        bookInfo.operateTime = query.getLong(operateTimeIndex);
                        // type 1 is always kept; type 2 only when marked "del" and not reported by the shelf manager
                        if (bookInfo.bookType == 1) {
                            list.add(bookInfo);
                        } else if (bookInfo.bookType == 2 && TextUtils.equals(bookInfo.chapterUrl, "del")) {
                            if (!BookShelfManager.getInstance().isBookRecommended(bookInfo.gid)) {
                                list.add(bookInfo);
                            }
                        }
                        // moveToFirst was already called above, so the loop reads the first row
                        // before moving on and stops after the last.
                        if (!query.moveToNext()) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                if (UbcUtils.DEBUG) {
                    e.printStackTrace();
                }
            } catch (Throwable t) {
                // errors still release the cursor before propagating
                CursorCloser.close(query);
                throw t;
            }
        }
        CursorCloser.close(query);
        return list;
    }


    /**
     * Stores a book's download state. NovelUtils builds the downloadinfo text from value and
     * state, and the type goes to booktype through updateBookType, which queues the write. When
     * state is "0" the book's saved state is cleared at once, possibly before the queued write has
     * run.
     */
    public void saveDownload(long gid, String value, String state, int type) {
        dirty = true;
        Context context = UbcUtils.getAppContext();
        // The application context comes from UbcUtils, so this method needs no Context argument.
        String downloadInfo = NovelUtils.buildDownloadInfo(context, value, state);
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = gid;
        // chapterCount carries the booktype, matching how the readers load booktype into that
        // field.
        book.chapterCount = type;
        book.downloadInfo = downloadInfo;
        // updateBookType binds the model's bookId field for its gid placeholder, and only matches
        // rows of booktype 0, 1 or 2.
        updateBookType(book, type);
        // TextUtils.equals treats a null state as unequal, so only the exact string "0" clears the
        // state.
        if (TextUtils.equals("0", state)) {
            NovelUtils.setBookState(context, String.valueOf(gid), false);
        }
    }

    /**
     * Shelf books of the current user that have a download: booktype 1 with download_id above 0.
     * Rows are keyed by gid, so when two rows share a gid, the later one in the cursor wins.
     */
    public LongSparseArray<OnlineBookInfo> queryAvailableBooks(){
        LongSparseArray<OnlineBookInfo> books = new LongSparseArray<>();

        String sql;
        Cursor c = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();

            StringBuilder sb = new StringBuilder();
            // The select uses *, so every column is available for the lookups by name below.
            sb.append("select * from ").append("searchboxdownload").append(" where ")
                    .append(DownloadColumn.booktype.name()).append(" = ?").append(" and ")
                    .append(DownloadColumn.download_id.name()).append(" > 0")
                    .append(getUserWhereClause2());
            sql = sb.toString();
            String[] selectionArgs = new String[1];
            selectionArgs[0] = String.valueOf(1);
            // The single argument binds booktype 1.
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
                    onlineBook.novelName = c.getString(bookname);
                    // bookneednewtime is read into novelUpdateTime here, while booknewchapter goes
                    // to latestChapter on the next line.
                    onlineBook.novelUpdateTime = c.getLong(bookneednewtime);
                    onlineBook.latestChapter = c.getString(booknewchapter);
                    onlineBook.coverUrl = c.getString(coverUrl);
                    onlineBook.updateTime = c.getLong(bookupdatetime);
                    onlineBook.viewPosition = c.getString(viewposition);
                    onlineBook.novelSrc = c.getString(booksrc);
                    onlineBook.fetchTime = c.getLong(bookreadtime);
                    onlineBook.accessTime = c.getLong(bookaccesstime);
                    onlineBook.status = c.getInt(bookneednew);
                    // chapterCount receives booktype, which the WHERE clause fixes at 1 for every
                    // row returned.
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
                    // LongSparseArray.put replaces any earlier entry with the same gid.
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

    /**
     * Runs the update synchronously on a writable handle from the shared helper.
     */
    public final void updateBook(OnlineBookInfo book) {
        updateBook(dbHelper.getWritableDatabase(), book);
    }

    /**
     * Rewrites the book's row by gid through the clause that appendWhereClause completes, using
     * the fields toContentValues keeps plus the extras below.
     */
    public final void updateBook(SQLiteDatabase db, OnlineBookInfo book) {
        StringBuilder sb = new StringBuilder();
        String whereClause = StringUtils2.appendWhereClause(this,
                StringUtils2.appendEnumNameTo(DownloadColumn.gid, sb, "=? "));
        String[] whereArgs = new String[1];
        whereArgs[0] = String.valueOf(book.gid);

        ContentValues values = toContentValues(book);
        // The gap is written only when both times are set. With an updateTime of 0, the stored gap
        // stays as it was.
        if (book.updateTime > 0 && book.responseTime > 0) {
            values.put(DownloadColumn.bookneednewtime.name(), Math.abs(book.responseTime - book.updateTime));
        }

        // Written even when null, unlike the guard in toContentValues, so a book with no current
        // chapter clears the column.
        values.put(DownloadColumn.bookcurrentchapter.name(), book.currentChapter);

        db.update("searchboxdownload", values, whereClause, whereArgs);
    }

    /**
     * Returns the gids of the rows getPendingDownloads reads (booktype 1, download_id below 0), as
     * a set, so a repeated gid appears once.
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
            // Only gid is selected; the rest of the filter is the same as in getPendingDownloads.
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
                    // HashSet.add ignores a gid that is already present.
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

    /**
     * Same match as getUserWhereClause2, but without the leading AND and the parentheses, for use
     * as a whole where clause. queryWhere uses it when no selection is given. With cuid u1 it
     * returns uid = 'u1' OR uid = 'anonymous'.
     */
    public String getUserWhereClause(){
        String userId = NovelUtils.getCuid();
        // An anonymous cuid is swapped for the stored uid, so rows saved under that uid also
        // match. A null stored uid becomes the text null through String.valueOf.
        if (TextUtils.equals("anonymous", userId)) {
            userId = NovelPrefs.getUid();
        }
        // sqlEscapeString adds the surrounding quotes and doubles any inner quote, so a'b becomes
        // 'a''b'.
        return DownloadColumn.uid.name() + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(userId)) +  " OR " + DownloadColumn.uid.name() + " = 'anonymous'";
    }

    /**
     * Returns the gids of the current user's shelf rows (booktype 1) whose contenttype is 1, in
     * cursor order. Duplicates are kept. A read error is ignored, and the gids read so far are
     * returned.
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
            // Both placeholders are bound to 1: the first to booktype, the second to contenttype.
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
            if (null != c && c.getCount() > 0) {
                int gid = c.getColumnIndex(DownloadColumn.gid.name());
                for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                    // This loop tests isAfterLast before each read, so the count check above only
                    // guards against a null cursor.
                    contentGids.add(c.getLong(gid));
                }
            }
        } catch (Exception e) {
        } finally {
            CursorCloser.closeQuietly(c);
        }

        return contentGids;
    }


    /**
     * Maps gid to book for every shelf row (booktype 1) of the current user, built with the
     * 25-argument constructor. A repeated gid keeps the last row read.
     */
    public Map<Long, OnlineBookInfo> loadAllRecords() {
        Map map = new HashMap();
        // queryBookTypeOne supplies the rows; both branches below close its cursor.
        Cursor cursor = queryBookTypeOne();
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    int gidIndex = cursor.getColumnIndex(DownloadColumn.gid.name());
                    int bookcoverurlIndex = cursor.getColumnIndex(DownloadColumn.bookcoverurl.name());
                    int booknameIndex = cursor.getColumnIndex(DownloadColumn.bookname.name());
                    int booknNewTimeIndex = cursor.getColumnIndex(DownloadColumn.bookneednewtime.name());
                    int boolNewIndex = cursor.getColumnIndex(DownloadColumn.booknewchapter.name());
                    int bookupdateTimeIndex = cursor.getColumnIndex(DownloadColumn.bookupdatetime.name());
                    int viewpositionIndex = cursor.getColumnIndex(DownloadColumn.viewposition.name());
                    int booksrcIndex = cursor.getColumnIndex(DownloadColumn.booksrc.name());
                    int booksreadtimeIndex = cursor.getColumnIndex(DownloadColumn.bookreadtime.name());
                    int bookAccessTimeIndex = cursor.getColumnIndex(DownloadColumn.bookaccesstime.name());
                    int bookNeednewIndex = cursor.getColumnIndex(DownloadColumn.bookneednew.name());
                    int booktypeIndex = cursor.getColumnIndex(DownloadColumn.booktype.name());
                    int bookfreeIndex = cursor.getColumnIndex(DownloadColumn.bookfree.name());
                    int txtidIndex = cursor.getColumnIndex(DownloadColumn.txtid.name());
                    int txtautobuyIndex = cursor.getColumnIndex(DownloadColumn.autobuy.name());
                    int txtuidIndex = cursor.getColumnIndex(DownloadColumn.uid.name());

                    int txtOperatestatusIndex = cursor.getColumnIndex(DownloadColumn.operatestatus.name());
                    int txtoperatetimeIndex = cursor.getColumnIndex(DownloadColumn.operatetime.name());
                    int txtcurcidIndex = cursor.getColumnIndex(DownloadColumn.currentcid.name());
                    int txtChapterProgigs = cursor.getColumnIndex(DownloadColumn.chapterprogress.name());
                    int txtViewProgess = cursor.getColumnIndex(DownloadColumn.viewprogress.name());
                    int txtContentType = cursor.getColumnIndex(DownloadColumn.contenttype.name());
                    int txtExtra1 = cursor.getColumnIndex("extra1");
                    int txtBookCurrentChapter = cursor.getColumnIndex(DownloadColumn.bookcurrentchapter.name());
                    int txtBookAutor = cursor.getColumnIndex(DownloadColumn.bookauthor.name());

                    cursor.moveToFirst();
                    do {
                        long gid = cursor.getLong(gidIndex);
                        String bookCover = cursor.getString(bookcoverurlIndex);
                        String bookName = cursor.getString(booknameIndex);
                        long needNewTime = cursor.getLong(booknNewTimeIndex);
                        String isNew = cursor.getString(boolNewIndex);
                        long updateTime = cursor.getLong(bookupdateTimeIndex);
                        String showReadPosition = cursor.getString(viewpositionIndex);
                        String bookSource = cursor.getString(booksrcIndex);
                        long readTime = cursor.getLong(booksreadtimeIndex);
                        long accessToTime = cursor.getLong(bookAccessTimeIndex);
                        int needNew = cursor.getInt(bookNeednewIndex);
                        int typeNumber = cursor.getInt(booktypeIndex);
                        String readPosition = cursor.getString(bookfreeIndex);
                        String novelDesc = cursor.getString(txtidIndex);
                        String autoBuyBook = cursor.getString(txtautobuyIndex);
                        String uid = cursor.getString(txtuidIndex);

                        String operateStatus = cursor.getString(txtOperatestatusIndex);
                        long operateTime = cursor.getLong(txtoperatetimeIndex);
                        String currentCid = cursor.getString(txtcurcidIndex);
                        float chapterProgirgs = cursor.getFloat(txtChapterProgigs);
                        float viewProgres = cursor.getFloat(txtViewProgess);
                        int contentType = cursor.getInt(txtContentType);
                        String extra1 = cursor.getString(txtExtra1);
                        String bookCurrentChapter = cursor.getString(txtBookCurrentChapter);
                        String bookAuthor = cursor.getString(txtBookAutor);

                        // The 25 arguments are positional; their order must match the constructor,
                        // not the order of the index lookups above.
                        OnlineBookInfo onlineitem = new OnlineBookInfo(gid, bookCover, bookName, needNewTime, isNew, updateTime, showReadPosition, bookSource, readTime, accessToTime,
                                needNew, typeNumber, readPosition, novelDesc, autoBuyBook, uid, operateStatus, operateTime, currentCid, chapterProgirgs, viewProgres, contentType, extra1, bookCurrentChapter, bookAuthor);
                        map.put(onlineitem.gid, onlineitem);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // unreadable rows end the scan; the records read so far are returned
            }
            finally {
                CursorCloser.closeQuietly(cursor);
            }
        }
        else {
            // Reached only when the cursor is null; the call is kept so that every path ends with
            // a close.
            CursorCloser.closeQuietly(cursor);
        }
        return map;
    }

    /**
     * Loads the first row that queryByGid finds (booktype 1 or 2, current or anonymous user) into
     * a partly filled model. Returns null when there is no row or reading fails.
     */
    public OnlineBookInfo getOnlineItemById(long gid) {
        Cursor cursor = null;
        try {
            cursor = queryByGid(gid);
            // moveToFirst returns false on an empty cursor, so one test covers both a null cursor
            // and no rows.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            OnlineBookInfo bookInfo = new OnlineBookInfo();
            bookInfo.gid = cursor.getLong(cursor.getColumnIndex(DownloadColumn.gid.name()));
            bookInfo.rating = cursor.getFloat(cursor.getColumnIndex(DownloadColumn.viewprogress.name()));
            bookInfo.viewPosition = cursor.getString(cursor.getColumnIndex(DownloadColumn.viewposition.name()));
            bookInfo.currentChapter = cursor.getString(cursor.getColumnIndex(DownloadColumn.bookcurrentchapter.name()));
            // chapterCount receives booktype, which is 1 or 2 here. getAccountStatusById tests it
            // for 1.
            bookInfo.chapterCount = cursor.getInt(cursor.getColumnIndex(DownloadColumn.booktype.name()));
            bookInfo.downloadInfo = cursor.getString(cursor.getColumnIndex(DownloadColumn.bookdownloadinfo.name()));
            // bookDetail carries the offlineurl column, and novelTitle on the next line carries
            // bookfree.
            bookInfo.bookDetail = cursor.getString(cursor.getColumnIndex(DownloadColumn.offlineurl.name()));
            bookInfo.novelTitle = cursor.getString(cursor.getColumnIndex(DownloadColumn.bookfree.name()));
            bookInfo.autoBuy = cursor.getString(cursor.getColumnIndex(DownloadColumn.autobuy.name()));
            bookInfo.updateNote = cursor.getString(cursor.getColumnIndex(DownloadColumn.txtid.name()));
            bookInfo.bookAuthor = cursor.getString(cursor.getColumnIndex(DownloadColumn.bookauthor.name()));
            bookInfo.novelName = cursor.getString(cursor.getColumnIndex(DownloadColumn.bookname.name()));
            bookInfo.coverUrl = cursor.getString(cursor.getColumnIndex(DownloadColumn.bookcoverurl.name()));
            bookInfo.contentType = cursor.getInt(cursor.getColumnIndex(DownloadColumn.contenttype.name()));
            bookInfo.sourceId = cursor.getString(cursor.getColumnIndex(DownloadColumn.currentcid.name()));
            bookInfo.novelSrc = cursor.getString(cursor.getColumnIndex(DownloadColumn.booksrc.name()));

            return bookInfo;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorCloser.closeQuietly(cursor);
        }
        return null;
    }

    /**
     * The gid is bound as text. queryWhere adds the user clause and any booktype matches, so the
     * first model may be an OfflineUrlRecord or an OnlineBookInfo.
     */
    public AbstractNovelModel findByGid(String gid) {
        List<AbstractNovelModel> items = queryBooks(DownloadColumn.gid.name() + " = ? ", new String[]{gid});
        // Returns the first model in cursor order; null when none matched.
        return items.size() > 0 ? items.get(0) : null;
    }

    /**
     * A synchronous partial update by gid, with only the fields toContentValues keeps, on the
     * caller's db.
     */
    public final void updateDownloadRow(SQLiteDatabase db, OnlineBookInfo onlineBookInfo) {
        dirty = true;
        String idWhere = StringUtils2.appendWhereClause(SearchBoxDownloadDao.this, StringUtils2.appendEnumNameTo(DownloadColumn.gid, new StringBuilder(), "=? "));
        String[] whereValues = new String[] { String.valueOf(onlineBookInfo.gid) };
        // The number of rows changed is ignored; a gid with no row changes nothing.
        db.update("searchboxdownload", toContentValues(onlineBookInfo), idWhere, whereValues);
    }

	/**
	 * Projection for the provider queries below. getVisibleDownloads reads all nine columns; the
	 * other methods read a subset.
	 */
	public static final String[] DOWNLOAD_COLUMNS = new String[] {
			"_id", 
			"title",
			"mimetype", 
			"total_bytes",
			"status",
			"current_bytes", 
			"lastmod", 
			"_data", 
			"extra_info"};

	  /**
	   * Lists finished downloads shown in the downloads UI (status 200, visible 1, deleted not 1),
	   * newest first. Only entries whose decoded title and mime type resolve to type 6 are kept.
	   * Each kept entry is joined with its book row when there is one.
	   */
	  public ArrayList<OfflineUrlRecord> queryFinishedDownloads() {
		    ArrayList localArrayList = new ArrayList();
		    String status = Integer.toString(200);
		    String isVisibleInDownloadsUi = Integer.toString(1);
		    String deleted = Integer.toString(1);
		    Cursor offlineInfo = null;
		    try
		    {
		      // lastmod DESC puts the most recently modified download first, and the list keeps
		      // that order.
		      offlineInfo = UbcUtils.getAppContext().getContentResolver().query(DownloadContract.CONTENT_URI, DOWNLOAD_COLUMNS, "status= ? AND is_visible_in_downloads_ui= ? AND deleted!= ?", new String[] { status, isVisibleInDownloadsUi, deleted }, "lastmod DESC");
		      if ((offlineInfo != null) && (offlineInfo.getCount() > 0))
		      {
		        int idColumn = offlineInfo.getColumnIndex("_id");
		        int mimetypeColumn = offlineInfo.getColumnIndex("mimetype");
		        int totalbytesColumn = offlineInfo.getColumnIndex("total_bytes");
		        int filenameColumn = offlineInfo.getColumnIndex("_data");
		        int titleColumn = offlineInfo.getColumnIndex("title");
		        int lasmodColumn = offlineInfo.getColumnIndex("lastmod");
		        offlineInfo.moveToFirst();
		        do
		        {
		          String mimetype = offlineInfo.getString(mimetypeColumn);
		          String title = offlineInfo.getString(titleColumn);
		          // continue inside a do-while jumps to the moveToNext test, so a skipped entry
		          // still advances the cursor.
		          if (UrlCodec.resolveType(UrlCodec.decode(title), mimetype) != 6) {
		            continue;
		          }
		          OfflineUrlRecord localAdOfflineUrlInfo = new OfflineUrlRecord();
		          long downloadId = offlineInfo.getLong(idColumn);
		          Cursor cursor = null;
		          try
		          {
		            // queryByDownloadId matches the book row whose download_id equals this
		            // provider _id (booktype 0 or 1, current user). When no row is found, progress
		            // is -1 and the view position is empty.
		            cursor = queryByDownloadId(downloadId);
		            if ((cursor != null) && (cursor.moveToFirst()))
		            {
		              localAdOfflineUrlInfo.progress = cursor.getFloat(cursor.getColumnIndex(DownloadColumn.viewprogress.name()));
		              localAdOfflineUrlInfo.viewPosition = cursor.getString(cursor.getColumnIndex(DownloadColumn.viewposition.name()));
		              localAdOfflineUrlInfo.gid = cursor.getLong(cursor.getColumnIndex(DownloadColumn.gid.name()));
		              localAdOfflineUrlInfo.author = cursor.getString(cursor.getColumnIndex(DownloadColumn.bookauthor.name()));
		              localAdOfflineUrlInfo.coverUrl = cursor.getString(cursor.getColumnIndex(DownloadColumn.bookcoverurl.name()));
		              localAdOfflineUrlInfo.free = cursor.getString(cursor.getColumnIndex(DownloadColumn.bookfree.name()));
		              localAdOfflineUrlInfo.txtId = cursor.getString(cursor.getColumnIndex(DownloadColumn.txtid.name()));
		            }
		            else
		            {
		              localAdOfflineUrlInfo.progress = -1.0F;
		              localAdOfflineUrlInfo.viewPosition = "";
		            }
		            // Provider fields are filled whether or not a book row was found.
		            localAdOfflineUrlInfo.totalSize = offlineInfo.getLong(totalbytesColumn);
		            localAdOfflineUrlInfo.title = title;
		            localAdOfflineUrlInfo.filePath = offlineInfo.getString(filenameColumn);
		            localAdOfflineUrlInfo.lastmod = offlineInfo.getLong(lasmodColumn);
		            localAdOfflineUrlInfo.downloadId = downloadId;
		            localArrayList.add(localAdOfflineUrlInfo);
		          }
		          catch (Exception localException)
		          {
		            // An error on one entry drops only that entry; the inner cursor is closed in
		            // finally either way.
		            if (UbcUtils.DEBUG) {
		              localException.printStackTrace();
		            }
		          }
		          finally
		          {
		            CursorCloser.closeCursor(cursor);
		          }
		        }
		        while (offlineInfo.moveToNext());
		      }
		    }
		    catch (Exception localException)
		    {
		      // A provider error ends the whole scan; the list then holds the entries built before
		      // it.
		      localException.printStackTrace();
		    }
		    finally
		    {
		      CursorCloser.closeCursor(offlineInfo);
		    }
		    return localArrayList;
		  }
	
	/**
	 * Queues DownloadStateUpdate with state 1 and no callback; the write happens later, on the
	 * database executor.
	 */
	public void saveBookDownload(final OnlineBookInfo info){
		dirty = true;
		dirty = true;
		// A null callback means nothing is notified when the task finishes.
		runSqlOperation(
			new DownloadStateUpdate(this,info,1),
			null);
	}
	
	/**
	 * Returns every row of the current user with this gid and booktype 0 or 1. A book with both a
	 * type-0 record and a shelf row yields two entries, in cursor order.
	 */
	public ArrayList<OnlineBookInfo> queryBooksByGid(long  gid)
	 {
	     Cursor cursor = null;
		 ArrayList<OnlineBookInfo> list = new ArrayList();
		 OnlineBookInfo novelInfo = null;
	     SQLiteDatabase db = null;
	     try
	     {
	       db = dbHelper.getReadableDatabase();
	       db.beginTransaction();
	       StringBuilder sb = new StringBuilder();
	       sb.append("select * from searchboxdownload");
	       // Writes booktype in ( 0,1) into the SQL text; only the gid is bound.
	       sb.append(" where ").append(DownloadColumn.booktype.name()).append(" in ( ")
				.append(0).append(",").append(1).append(")");
	       sb.append(" AND ").append(DownloadColumn.gid.name()).append(" = ?");
	      
	       String selectionSql = sb.append(getUserWhereClause2()).toString();
	       cursor = db.rawQuery(selectionSql, new String[] { String.valueOf(gid) });
	       db.setTransactionSuccessful();
	     }
	     catch (SQLException e)
	     {
	       e.printStackTrace();
	     }
	     finally
	     {
	       if (db != null) {
	         db.endTransaction();
	       }
	     }
	     try{
	    	     if ((cursor != null) && (cursor.getCount() > 0))
	    	       {
	    	         int gidColumn = cursor.getColumnIndex(DownloadColumn.gid.name());
	    	         int booktypeColumn = cursor.getColumnIndex(DownloadColumn.booktype.name());
	    	         int bookcoverurlColumn = cursor.getColumnIndex(DownloadColumn.bookcoverurl.name());
	    	         int booknameColumn = cursor.getColumnIndex(DownloadColumn.bookname.name());
	    	         int bookneednewColumn = cursor.getColumnIndex(DownloadColumn.bookneednewtime.name());
	    	         int booknewchapterColumn = cursor.getColumnIndex(DownloadColumn.booknewchapter.name());
	    	         int bookupdatetimelumn = cursor.getColumnIndex(DownloadColumn.bookupdatetime.name());
	    	         int viewpositionColumn = cursor.getColumnIndex(DownloadColumn.viewposition.name());
	    	         int booksrcColumn = cursor.getColumnIndex(DownloadColumn.booksrc.name());
	    	         int bookdownloadinfoColumn = cursor.getColumnIndex(DownloadColumn.bookdownloadinfo.name());
	    	         int isreadColumn = cursor.getColumnIndex(DownloadColumn.is_read.name());
	    	         int viewprogressColumn = cursor.getColumnIndex(DownloadColumn.viewprogress.name());
	    	         int bookauthorColumn = cursor.getColumnIndex(DownloadColumn.bookauthor.name());
	    	         int bookneedColumn = cursor.getColumnIndex(DownloadColumn.bookneednew.name());
	    	         int bookcurrentchpterColumn = cursor.getColumnIndex(DownloadColumn.bookcurrentchapter.name());
	    	         int bookreadtimeColumn = cursor.getColumnIndex(DownloadColumn.bookreadtime.name());
	    	         int bookaccesstimeColumn = cursor.getColumnIndex(DownloadColumn.bookaccesstime.name());
	    		   int lastCidColumn = cursor.getColumnIndex(DownloadColumn.lastcid.name());
	    		   int lastChapterColumn = cursor.getColumnIndex(DownloadColumn.lastchapter.name());
	    		   int flagColumn = cursor.getColumnIndex(DownloadColumn.attachment.name());
	    		   int bookTitleColumn = cursor.getColumnIndex(DownloadColumn.bookfree.name());
	    		   int updateNoteColumn = cursor.getColumnIndex(DownloadColumn.txtid.name());
	    		   int subTitleColumn = cursor.getColumnIndex(DownloadColumn.uid.name());
	    		   int chapterUrlColumn = cursor.getColumnIndex(DownloadColumn.operatestatus.name());
	    		   int syncTimeColumn = cursor.getColumnIndex(DownloadColumn.operatetime.name());
	    		   int sourceIdColumn = cursor.getColumnIndex(DownloadColumn.currentcid.name());
	    		   int progressColumn = cursor.getColumnIndex(DownloadColumn.chapterprogress.name());
	    		
	    		 
	    	         cursor.moveToFirst();
	    	         do
	    	         {  
	    	           novelInfo = new OnlineBookInfo();
	    	           novelInfo.gid = cursor.getLong(gidColumn);
	    	           novelInfo.chapterCount = cursor.getInt(booktypeColumn);
	    	           novelInfo.novelName = cursor.getString(booknameColumn);
	    	           novelInfo.novelUpdateTime = cursor.getInt(bookneednewColumn);
	    	           novelInfo.latestChapter = cursor.getString(booknewchapterColumn);
	    	           novelInfo.coverUrl = cursor.getString(bookcoverurlColumn);
	    	           novelInfo.updateTime = cursor.getLong(bookupdatetimelumn);
	    	           novelInfo.novelSrc = cursor.getString(booksrcColumn);
	    	           novelInfo.viewPosition = cursor.getString(viewpositionColumn);
	    	           // isRead is true for any is_read value except 1, so the 1 that insertBatch
	    	           // stores reads back as false.
	    	           novelInfo.isRead = (cursor.getInt(isreadColumn) != 1);
	    	           novelInfo.rating = cursor.getFloat(viewprogressColumn);
	    	           novelInfo.author = cursor.getString(bookauthorColumn);
	    	           novelInfo.status = cursor.getInt(bookneedColumn);
	    	           novelInfo.currentChapter = cursor.getString(bookcurrentchpterColumn);
	    	           novelInfo.fetchTime = cursor.getLong(bookreadtimeColumn);
	    	           novelInfo.accessTime = cursor.getLong(bookaccesstimeColumn);
	    	           novelInfo.downloadInfo = cursor.getString(bookdownloadinfoColumn);
	    	           novelInfo.lastCid = cursor.getString(lastCidColumn);
	    	           // tag holds lastchapter, and flag on the next line holds attachment.
	    	           novelInfo.tag = cursor.getString(lastChapterColumn);
	    	           novelInfo.flag= cursor.getString(flagColumn);
	    	           novelInfo.novelTitle = cursor.getString(bookTitleColumn);
	    	           novelInfo.updateNote = cursor.getString(updateNoteColumn);
	    	           novelInfo.subtitle = cursor.getString(subTitleColumn);
	    	           novelInfo.chapterUrl = cursor.getString(chapterUrlColumn);
	    	           novelInfo.syncTime = cursor.getLong(syncTimeColumn);
	    	           novelInfo.sourceId = cursor.getString(sourceIdColumn);
	    	           novelInfo.progress = cursor.getFloat(progressColumn);
	    	           list.add(novelInfo);   
	    	         } while (cursor.moveToNext());
	    	       }
	       }
	       catch (Exception e)
	       {
	         if (UbcUtils.DEBUG) {
	           e.printStackTrace();
	         }
	       }
	       finally
	       {
	         CursorCloser.closeCursor(cursor);
	       }		
			return list;
	  }


    /**
     * Tells whether the record's download is still listed in the downloads UI without having
     * reached status 200. It needs a positive gid and a download id of 0 or more. Otherwise, or on
     * a provider error, it returns false.
     */
    public boolean hasVisibleDownload(OfflineUrlRecord record) {
        if (record == null) {
            return false;
        }

        long downloadId = record.downloadId;
        long gid = record.gid;
        // a download that has not succeeded, is shown in the downloads UI and is not deleted
        String whereClause = "_id= ? AND status!= ? AND is_visible_in_downloads_ui= ? AND deleted!= ?";

        // For example, gid 12 with downloadId -1 returns false without querying the provider.
        if ((gid > 0) && (downloadId >= 0)) {
            String[] selectionArgs = new String[] { String.valueOf(downloadId), String.valueOf(200),
                String.valueOf(1), String.valueOf(1) };
            Cursor cursor = null;
            try {
                cursor = UbcUtils.getAppContext()
                    .getContentResolver()
                    .query(DownloadContract.CONTENT_URI, DOWNLOAD_COLUMNS, whereClause,
                        selectionArgs, null);
                // Any matching provider row is enough; the columns themselves are never read.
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
        // dirty is set here and again inside deleteDownloads.
        this.dirty = true;
        // findDownloadById returns an empty record rather than null when the gid has no download
        // row, so the fields below are read without a null check.
        OfflineUrlRecord record = this.findDownloadById(gid);
        if (!TextUtils.isEmpty(record.attachment)) {
            // attachment holds ids joined by underscores; 12_34 becomes 12 and 34, each parsed by
            // parseLongOrDefault.
            String[] attachArr = record.attachment.split("_");
            long[] downgids = new long[attachArr.length];
            for (int i = 0; i < attachArr.length; i++) {
                downgids[i] = NovelUtils.parseLongOrDefault(attachArr[i]);
            }
            if (downgids.length > 0) {
                this.deleteDownloads(isInBookshelf, downgids);
            }
        }
        // The record's own download is removed last, in a second call. isInBookshelf is passed
        // through as deleteFiles, so true also deletes the files.
        this.deleteDownloads(isInBookshelf, new long[] { record.downloadId });
    }

    // 根据gid得到对应的下载记录
    public OfflineUrlRecord findDownloadById(long gid) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.dbHelper.getReadableDatabase();
            db.beginTransaction();
            // The parentheses keep the OR inside the gid test: gid = ? and (booktype = 0 or
            // (booktype = 1 and download_id >= 0)). The user clause is then ANDed on.
            String query = "select * from searchboxdownload where "
                + DownloadColumn.gid.name() + " = ? and (" + DownloadColumn.booktype.name() + " ="
                + 0 + " or (" + DownloadColumn.booktype.name() + " = "
                + 1 + " and " + DownloadColumn.download_id.name()
                + " >= 0))" + getUserWhereClause2();

            // The transaction covers only preparing the query; the rows are fetched when the
            // cursor is first read below.
            cursor = db.rawQuery(query, new String[] { String.valueOf(gid) });
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.endTransaction();
        }

        // Returned even when no row matched, so callers get default field values rather than null.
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

                // Only the first row is read, even if the gid has both a type-0 and a type-1 row.
                cursor.moveToFirst();
                record.gid = cursor.getLong(columnIndex_gid);
                record.bookType = cursor.getInt(columnIndex_booktype);
                record.coverUrl = cursor.getString(columnIndex_bookcoverurl);
                record.bookName = cursor.getString(columnIndex_bookname);
                record.needNewTime = cursor.getInt(columnIndex_bookneednewtime);
                record.newChapter = cursor.getString(columnIndex_booknewchapter);
                record.updateTime = cursor.getLong(columnIndex_bookupdatetime);
                record.viewPosition = cursor.getString(columnIndex_viewposition);
                // As in queryBooksByGid, a stored is_read of 1 reads back as false.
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
            if (UbcUtils.DEBUG)
                e.printStackTrace();
        } finally {
            CursorCloser.closeQuietly(cursor);
        }

        return record;
    }

    /**
     * Loads every shelf row of the current user, including the extra1 image url and autobuy. Read
     * errors and running out of memory both end the scan and return the books read so far.
     */
    public ArrayList<OnlineBookInfo> listBookEntries() {
        ArrayList<OnlineBookInfo> list = new ArrayList<OnlineBookInfo>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.dbHelper.getReadableDatabase();
            db.beginTransaction();

            // Only rows with booktype 1 (a book on the shelf; 2 is a deleted one) are listed; the 1
            // is bound through the placeholder.
            String query = "select *" + " from searchboxdownload where "
                + DownloadColumn.booktype.name() + " = ?" + getUserWhereClause2();

            // The bound 1 is the only argument; the user clause is part of the SQL text.
            cursor = db.rawQuery(query,
                new String[] { String.valueOf(1) });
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
                int columnIndex_extra1 = cursor.getColumnIndex("extra1");

                cursor.moveToFirst();
                do {

                    OnlineBookInfo bookInfo = new OnlineBookInfo();
                    bookInfo.gid = cursor.getLong(columnIndex_gid);
                    bookInfo.novelName = cursor.getString(columnIndex_bookname);
                    bookInfo.novelUpdateTime = cursor.getLong(columnIndex_bookneednewtime);
                    bookInfo.latestChapter = cursor.getString(columnIndex_booknewchapter);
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
                    // imageUrl comes from extra1, the column insertBook fills only when the book
                    // had an image url.
                    bookInfo.imageUrl = cursor.getString(columnIndex_extra1);
                    list.add(bookInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (UbcUtils.DEBUG)
                e.printStackTrace();
        } catch (OutOfMemoryError oom) {
            // After an OutOfMemoryError, a garbage collection is requested and the partial list is
            // still returned.
            System.gc();
        } finally {
            CursorCloser.closeQuietly(cursor);
        }

        return list;
    }


    /**
     * 只匹配当前用户或匿名用户的记录
     */
    public String getUserWhereClause2() {
        // Example: cuid u1 gives  AND (uid = 'u1' OR uid = 'anonymous'). When the cuid is
        // anonymous, the stored uid is used instead, and a null uid becomes the text null.
        String cuid = NovelUtils.getCuid();
        final String cuidCopy = TextUtils.equals(cuid, "anonymous") ? NovelPrefs.getUid() : cuid;
        // The leading AND lets the result be appended straight after another condition. Quotes
        // inside the id are doubled, so a'b becomes 'a''b'.
        return StringUtils2.newBuilder(" AND (").append(DownloadColumn.uid.name()).append(" = ")
                .append("'").append(String.valueOf(cuidCopy).replace("'", "''")).append("'")
                .append(" OR ").append(DownloadColumn.uid.name()).append(" = ")
                .append("'").append("anonymous").append("'")
                .append(")")
                .toString();
    }


    /**
     * 插入/更新 下载记录
     *
     * @param info 书籍信息
     */
    public synchronized void saveBook(final OnlineBookInfo info, boolean autoDownload, boolean startDownload) {
        // Synchronized on this dao, so two saves from different threads run their existence checks
        // one at a time. The writes themselves are queued and run later.
        dirty = true;
        // queryByGid only sees booktype 1 or 2 rows of the current user, so a book present only as
        // type 0 takes the insert path.
        Cursor c = queryByGid(info.gid);
        try {
            // The callback carries startDownload and is shared by both paths below.
            SyncBookCallback callback = new SyncBookCallback(this, info, startDownload);
            if (c == null || c.getCount() == 0) {
                DownloadFlagUpdate task = new DownloadFlagUpdate(this, info, startDownload);
                // autoDownload decides when the callback fires: after the queued task when true,
                // or straight away on this thread when false.
                if (autoDownload) {
                    runSqlOperation(task, callback);
                } else {
                    runSqlOperation(task, null);
                    // Called right after queueing, so the callback does not wait for the queued
                    // write.
                    callback.trigger();
                }
            } else {
                dirty = true;
                // For an existing row, DeleteTimedTask is queued with 1, and the callback runs
                // after it.
                runSqlOperation(new DeleteTimedTask(this, info, 1), callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorCloser.close(c);
        }
    }


    /**
     * Loads the first matching row fully, or returns null. needTransaction2 true runs its own
     * query, which accepts any booktype of 0 or more; false uses queryByGid, which accepts only 1
     * and 2.
     */
    public OnlineBookInfo getBook(long bookId, boolean needTransaction2) {
        Cursor c = null;
        if (needTransaction2) {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getReadableDatabase();
                db.beginTransaction();
                // booktype >=0 lets type-0 rows through on this path; negative types are still
                // left out.
                c = db.rawQuery("select * from searchboxdownload where " + DownloadColumn.gid.name() + " = ? AND " + DownloadColumn.booktype.name() + " >=0 " + getUserWhereClause2(),
                        new String[]{String.valueOf(bookId)});
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
        } else {
            // No transaction on this path; queryByGid returns null on any exception.
            c = queryByGid(bookId);
        }
        OnlineBookInfo info = null;
        try {
            if (c != null && c.getCount() > 0) {
                int gidColumnId = c.getColumnIndex(DownloadColumn.gid.name());
                int booktypeColumnId = c.getColumnIndex(DownloadColumn.booktype.name());
                int bookcoverurlColumnId = c.getColumnIndex(DownloadColumn.bookcoverurl.name());
                int booknameColumnId = c.getColumnIndex(DownloadColumn.bookname.name());
                int bookneednewtimeColumnId = c.getColumnIndex(DownloadColumn.bookneednewtime.name());
                int booknewchapterColumnId = c.getColumnIndex(DownloadColumn.booknewchapter.name());
                int bookupdatetimeColumnId = c.getColumnIndex(DownloadColumn.bookupdatetime.name());
                int viewpositionColumnId = c.getColumnIndex(DownloadColumn.viewposition.name());
                int booksrcColumnId = c.getColumnIndex(DownloadColumn.booksrc.name());
                int bookdownloadinfoColumnId = c.getColumnIndex(DownloadColumn.bookdownloadinfo.name());
                int isreadColumnId = c.getColumnIndex(DownloadColumn.is_read.name());
                int viewprogressColumnId = c.getColumnIndex(DownloadColumn.viewprogress.name());
                int bookauthorColumnId = c.getColumnIndex(DownloadColumn.bookauthor.name());
                int bookneednewColumnId = c.getColumnIndex(DownloadColumn.bookneednew.name());
                int bookcurrentchapterColumnId = c.getColumnIndex(DownloadColumn.bookcurrentchapter.name());
                int bookreadtimeColumnId = c.getColumnIndex(DownloadColumn.bookreadtime.name());
                int bookfetchtimeColumnId = c.getColumnIndex(DownloadColumn.bookaccesstime.name());
                int lastcidColumnId = c.getColumnIndex(DownloadColumn.lastcid.name());
                int lastchapterColumnId = c.getColumnIndex(DownloadColumn.lastchapter.name());
                int attachmentColumnId = c.getColumnIndex(DownloadColumn.attachment.name());
                int bookfreeColumnId = c.getColumnIndex(DownloadColumn.bookfree.name());
                int txtidColumnId = c.getColumnIndex(DownloadColumn.txtid.name());
                int autobuyColumnId = c.getColumnIndex(DownloadColumn.autobuy.name());
                int concurrentidColumnId = c.getColumnIndex(DownloadColumn.uid.name());
                int operatestatusColumnId = c.getColumnIndex(DownloadColumn.operatestatus.name());
                int operatetimeColumnId = c.getColumnIndex(DownloadColumn.operatetime.name());
                int currentcidColumnId = c.getColumnIndex(DownloadColumn.currentcid.name());
                int chapterprogressColumnId = c.getColumnIndex(DownloadColumn.chapterprogress.name());
                int contentTypeColumnId = c.getColumnIndex(DownloadColumn.contenttype.name());
                int downloadIdColumnId = c.getColumnIndex(DownloadColumn.download_id.name());
                int imageUrlColumnId = c.getColumnIndex("extra1");

                c.moveToFirst();
                info = new OnlineBookInfo();
                info.gid = c.getLong(gidColumnId);
                info.chapterCount = c.getInt(booktypeColumnId);
                info.novelName = c.getString(booknameColumnId);
                info.novelUpdateTime = c.getInt(bookneednewtimeColumnId);
                info.latestChapter = c.getString(booknewchapterColumnId);
                info.coverUrl = c.getString(bookcoverurlColumnId);
                info.updateTime = c.getLong(bookupdatetimeColumnId);
                info.novelSrc = c.getString(booksrcColumnId);
                info.viewPosition = c.getString(viewpositionColumnId);
                // Any is_read value other than 1 gives true.
                info.isRead = c.getInt(isreadColumnId) != 1 ? true : false;
                info.rating = c.getFloat(viewprogressColumnId);
                info.author = c.getString(bookauthorColumnId);
                info.status = c.getInt(bookneednewColumnId);
                info.currentChapter = c.getString(bookcurrentchapterColumnId);
                info.fetchTime = c.getLong(bookreadtimeColumnId);
                info.accessTime = c.getLong(bookfetchtimeColumnId);
                info.downloadInfo = c.getString(bookdownloadinfoColumnId);
                info.lastCid = c.getString(lastcidColumnId);
                info.tag = c.getString(lastchapterColumnId);
                info.flag = c.getString(attachmentColumnId);
                info.novelTitle = c.getString(bookfreeColumnId);
                info.updateNote = c.getString(txtidColumnId);
                info.autoBuy = c.getString(autobuyColumnId);
                info.subtitle = c.getString(concurrentidColumnId);
                info.chapterUrl = c.getString(operatestatusColumnId);
                info.syncTime = c.getLong(operatetimeColumnId);
                info.sourceId = c.getString(currentcidColumnId);
                info.progress = c.getFloat(chapterprogressColumnId);
                info.contentType = c.getInt(contentTypeColumnId);
                // expireTime is filled from download_id, so it holds -1 for rows written by
                // insertBook.
                info.expireTime = c.getLong(downloadIdColumnId);
                info.imageUrl = c.getString(imageUrlColumnId);
            }
        } catch (Exception e) {
            if (UbcUtils.debug) {
                e.printStackTrace();
            }
        } finally {
            CursorCloser.close(c);
        }
        return info;
    }

    /**
     * Removes downloads by provider _id. With deleteDownloadFile, it collects their file paths,
     * calls columnMap.remove with the ids, deletes the collected files, then queues
     * DeleteSearchBoxDownloads for the same ids.
     */
    public void deleteBooks(boolean deleteDownloadFile, long... gids) {
        dirty = true;
        Cursor c = null;
        try {
            // A null or empty array returns at once; the finally block still closes the cursor,
            // which is null at that point.
            if (gids == null || gids.length == 0) {
                return;
            }
            List<String> paths = new ArrayList<String>();
            if (deleteDownloadFile) {
                StringBuilder selection = new StringBuilder();
                // For two ids the selection is (_id = ? OR _id = ? ), bound in the same order as
                // the array.
                selection.append("(");
                for (int i = 0; i < gids.length; i++) {
                    if (i > 0)
                        selection.append("OR ");
                    selection.append("_id");
                    selection.append(" = ? ");
                }
                selection.append(")");
                String[] selectionArgs = new String[gids.length];
                for (int i = 0; i < gids.length; i++) {
                    selectionArgs[i] = Long.toString(gids[i]);
                }
                // This query runs only when files are to be deleted; without that flag, paths
                // stays empty.
                c = UbcUtils.getContext().getContentResolver().query(DownloadContract.CONTENT_URI,
                        new String[]{"_data"},
                        selection.toString(),
                        selectionArgs,
                        null);
                int dataColumnId = -1;
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    dataColumnId = c.getInt(c.getColumnIndex("_data"));
                    paths.add(c.getString(dataColumnId));
                    c.moveToNext();
                }
            }

            // The paths are read before this call, and the files are deleted after it.
            columnMap.remove(gids);


            if (deleteDownloadFile) {
                for (int i = 0; i < paths.size(); i++) {
                    String path = paths.get(i);
                    if (path != null) {
                        File file = new File(path);
                        // Only files that exist are deleted; the result of delete is not checked.
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
            dirty = true;

            if (gids.length != 0) {
                // The book-table side is queued last, after the provider removal and file deletes
                // have run on this thread.
                runSqlOperation(new DeleteSearchBoxDownloads(this, gids), null);
            }
        } finally {
            CursorCloser.close(c);
        }
    }


    /**
     * Inserts the book only when the current user has no row of booktype 4 or 5 with the same
     * txtid, taken from updateNote. The insert itself is queued, so it runs after this method
     * returns.
     */
    public void insertIfMissing(OnlineBookInfo onlineBookInfo) {
        dirty = true;
        String txtId = onlineBookInfo.updateNote;
        Cursor c = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            // A null txtId is bound as the text null through String.valueOf.
            c = db.rawQuery("select * from searchboxdownload where " + DownloadColumn.txtid.name() + " = ? and " + DownloadColumn.booktype.name() + " in "
                    + "(" + 4
                    + "," + 5
                    + ")" + getUserWhereClause2(), new String[]{String.valueOf(txtId)});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        try {
            // A null cursor, from a failed query, is treated the same as no matching row.
            if (c == null || c.getCount() == 0) {
                runSqlOperation(new BookInsertOperation(this, onlineBookInfo), null);
            }
        } finally {
            CursorCloser.close(c);
        }
    }

    

    /**
     * Marks the given gids as deleted. It loads every row of the current user, picks the ones
     * whose gid is listed and stamps them 'del' with the current time. It then queues
     * BookIdsDeleteTask with GroupIdsNotifier, which receives those models. Ids with no row still
     * go to the task but not to the notifier list.
     */
    public void deleteBooks(List<Long> bookIds, boolean needKuG,
            boolean isDelFile) {
        dirty = true;
        if (bookIds == null || bookIds.size() == 0) {
            return;
        }
        // create the updateInfoList
        List<AbstractNovelModel> updateInfoList = new ArrayList<AbstractNovelModel>();
        /**获取所有书籍*/
        String[] noArgs = new String[0];
        // A null selection makes queryWhere use getUserWhereClause alone, which has no
        // placeholders, matching the empty argument array.
        Cursor c = queryWhere(null, noArgs);
        final Map<Long, AbstractNovelModel> novels = new HashMap<Long, AbstractNovelModel>();
        try {
    		if (c != null && c.getCount() > 0) {
                // get the indices
                int colIdxGid = c
                        .getColumnIndex(DownloadColumn.gid.name());
    			int colIdxBookType = c.getColumnIndex(DownloadColumn.booktype.name());
    			int colIdxBookCoverUrl = c.getColumnIndex(DownloadColumn.bookcoverurl.name());
    			int colIdxBookName = c.getColumnIndex(DownloadColumn.bookname.name());
    			int colIdxBookUpdateTime = c.getColumnIndex(DownloadColumn.bookneednewtime.name());
    			int colIdxBookNewChapter = c.getColumnIndex(DownloadColumn.booknewchapter.name());
    			int colIdxBookLastUpdateTime = c.getColumnIndex(DownloadColumn.bookupdatetime.name());
    			int colIdxBookPosition = c.getColumnIndex(DownloadColumn.viewposition.name());
    			int colIdxBookSrc = c.getColumnIndex(DownloadColumn.booksrc.name());
    			int colIdxBookDownload = c.getColumnIndex(DownloadColumn.bookdownloadinfo.name());
    			int colIdxViewStatus = c.getColumnIndex(DownloadColumn.is_read.name());
    			int colIdxViewProgress = c.getColumnIndex(DownloadColumn.viewprogress.name());
    			int colIdxAuthor = c.getColumnIndex(DownloadColumn.bookauthor.name());
    			int colIdxUpdate = c.getColumnIndex(DownloadColumn.bookneednew.name());

    			int colIdxBookCurrentChapter = c.getColumnIndex(DownloadColumn.bookcurrentchapter.name());
    			int colIdxBookReadTime = c.getColumnIndex(DownloadColumn.bookreadtime.name());
                int colIdxBookAccessTime = c.getColumnIndex(DownloadColumn.bookaccesstime.name());
                
                int colIdxLastCid = c.getColumnIndex(DownloadColumn.lastcid.name());
                int colIdxLastChapter = c.getColumnIndex(DownloadColumn.lastchapter.name());
                int colIdxAttachment = c.getColumnIndex(DownloadColumn.attachment.name());
                int colIdxBookFree = c.getColumnIndex(DownloadColumn.bookfree.name());
    			
                int colIdxTxtId = c.getColumnIndex(DownloadColumn.txtid.name());
                int colIdxUid = c.getColumnIndex(DownloadColumn.uid.name());
                int colIdxOperateStatus = c.getColumnIndex(DownloadColumn.operatestatus.name());
                int colIdxOperateTime = c.getColumnIndex(DownloadColumn.operatetime.name());

                int currentCid = c.getColumnIndex(DownloadColumn.currentcid.name());
                int colIdxBookChapterProgress = c.getColumnIndex(DownloadColumn.chapterprogress.name());			

    			c.moveToFirst();
    			do {
    				int bookType = c.getInt(colIdxBookType);
    				AbstractNovelModel model;
                    // Type-0 rows become OfflineUrlRecord, which takes no source and no current
                    // chapter; all other types become OnlineBookInfo.
                    if (bookType == 0) {
        				model = new OfflineUrlRecord(
        				        c.getLong(colIdxGid),
        						bookType, 
        						c.getString(colIdxBookName),
        						c.getInt(colIdxBookUpdateTime),
        						c.getString(colIdxBookNewChapter),
        						c.getString(colIdxBookCoverUrl),
        						c.getLong(colIdxBookLastUpdateTime),
        						c.getString(colIdxBookPosition), // view position
        						!(c.getInt(colIdxViewStatus) == 1),
        						c.getFloat(colIdxViewProgress),
        						c.getString(colIdxAuthor),
        						c.getInt(colIdxUpdate),
        						c.getLong(colIdxBookReadTime),
        						c.getLong(colIdxBookAccessTime),
        						c.getString(colIdxBookDownload),
        						c.getString(colIdxLastCid),
        						c.getString(colIdxLastChapter),
        						c.getString(colIdxAttachment),
        						c.getString(colIdxBookFree),
        						c.getString(colIdxTxtId),
        						c.getString(colIdxUid),
        						c.getString(colIdxOperateStatus),
        						c.getLong(colIdxOperateTime),
        						c.getString(currentCid),
        						c.getFloat(colIdxBookChapterProgress));

                    } else {
                        model = new OnlineBookInfo(
                                c.getLong(colIdxGid),
                                bookType, 
                                c.getString(colIdxBookName),
                                c.getInt(colIdxBookUpdateTime),
                                c.getString(colIdxBookNewChapter),
                                c.getString(colIdxBookCoverUrl),
                                c.getLong(colIdxBookLastUpdateTime),
                                c.getString(colIdxBookSrc), // src
                                c.getString(colIdxBookPosition), // view position
                                !(c.getInt(colIdxViewStatus) == 1),
                                c.getFloat(colIdxViewProgress),
                                c.getString(colIdxAuthor),
                                c.getInt(colIdxUpdate),
                                c.getString(colIdxBookCurrentChapter),
                                c.getLong(colIdxBookReadTime),
                                c.getLong(colIdxBookAccessTime),
                                c.getString(colIdxBookDownload),
                                c.getString(colIdxLastCid),
                                c.getString(colIdxLastChapter),
                                c.getString(colIdxAttachment),
                                c.getString(colIdxBookFree),
                                c.getString(colIdxTxtId),
                                c.getString(colIdxUid),
                                c.getString(colIdxOperateStatus),
                                c.getLong(colIdxOperateTime),
                                c.getString(currentCid),
                                c.getFloat(colIdxBookChapterProgress));
                    }
                    // Keyed by gid, so when a gid has several rows (for example type 0 and type
                    // 1), only the last one read is marked.
                    novels.put(c.getLong(colIdxGid), model);
    			} while(c.moveToNext());
    		}
        }
        catch(Exception e){
        	if (UbcUtils.DEBUG) e.printStackTrace();
        }
        finally {
            CursorCloser.closeQuietly(c);
        }
        
        // Ids are looked up as Long keys, so a null element in bookIds finds nothing.
        for(Long id:bookIds){
            AbstractNovelModel book = novels.get(id);
            if(book!=null) {
                // The marks are made on the in-memory models for the notifier; the database change
                // is left to the queued task.
                book.chapterUrl = "del";
                book.syncTime = System.currentTimeMillis();
                updateInfoList.add(book);
            }
        }
        GroupIdsNotifier onFinishListener = new GroupIdsNotifier(this, isDelFile, updateInfoList);
        BookIdsDeleteTask task = new BookIdsDeleteTask(this, bookIds, needKuG);
        // The notifier is the callback, so it runs after the delete task has run.
        runSqlOperation(task, onFinishListener);
    }

    /**
     * 插入一条在线书籍信息。
     * @param model 书籍信息。
     */
    public void saveOnlineItemIfAbsent(OnlineBookInfo model) {
        // Looks the book up by bookId among the current user's booktype 1 or 2 rows, and queues
        // InsertBookTask only when none exists. The check and the queued insert are separate
        // steps.
        dirty = true;
        Cursor c = queryByGid(model.bookId);
        try{
            if(c!=null && c.getCount()!=0)
                return;
            // Runs only when no row was found; the cursor is closed in finally on both paths.
            runSqlOperation(new InsertBookTask(this, model), null);
        }
        finally{
            CursorCloser.closeQuietly(c);
        }
        
    }

    /**
     * Deletes the rows whose gid is one of the given ids.
     */
    public void deleteByIds(long... gid) {
        // For gids 5 and 9 the clause is ((gid = ? )OR (gid = ? )) with arguments "5" and "9",
        // completed by appendWhereClause. DeleteWhereTask runs it later on the database executor.
        dirty = true;
        if (gid == null || gid.length == 0)
            return;
        StringBuilder sb = new StringBuilder();
        StringBuilder gidString = new StringBuilder();
        gidString.append("(");
        // The OR goes before every group except the first.
        for (int i = 0; i < gid.length; i++) {
            if (i > 0) {
                gidString.append("OR ");
            }
            gidString.append("(");
            gidString.append(DownloadColumn.gid.name());
            gidString.append(" = ? ");
            gidString.append(")");
        }
        gidString.append(")");
        if (UbcUtils.DEBUG) {
            Log.d("NovelSqlOperator",
                    StringUtils2.newBuilder("getWhereClauseForgIds ").append(gidString.toString()).toString());
        }
        // sb is empty here, so the where text starts with the gid groups.
        String where = StringUtils2.appendWhereClause(this, sb.append(gidString.toString()));
        String whereArgs[] = longsToStrings(gid);
        runSqlOperation(new DeleteWhereTask(this, where, whereArgs), null);
    }

    /**
     * find a book by book txtid.
     * @param txtId Book's txtid
     */
    public AbstractNovelModel findByTxtId(final String txtId) {
        // Returns the first model with this txtid for the current user, in cursor order and of any
        // booktype; null when none.
        final List<AbstractNovelModel> lists = queryBooks(DownloadColumn.txtid.name() + " = ? ", new String[]{ txtId });
        if (lists.size() > 0) {
            return lists.get(0);
        }
        return null;
    }

    /**
     * 删除一条书籍下载信息。
     * @param bookId Book id
     * @param needKuG kug flag
     * @param isDelFile is delete flag
     */
    public void markOnlineItemDeleted(long bookId, boolean needKuG, boolean isDelFile) {
        // Loads the row through getBook(bookId, false), so only booktype 1 or 2 rows count. The
        // notifier receives null when none is found, while SingleDeleteTask is queued either way.
        dirty = true;
        OnlineBookInfo oldItem = getBook(bookId, false);
        if(oldItem!=null) {
            /**标记删除*/
            oldItem.chapterUrl = "del";
            oldItem.syncTime = System.currentTimeMillis();
        }
        // The notifier is built with the model as marked above, or null.
        ShelfNotifier onFinishListener = new ShelfNotifier(this, isDelFile, oldItem);
        SingleDeleteTask command = new SingleDeleteTask(this, bookId, needKuG);
        runSqlOperation(command, onFinishListener);
    }

    /**
     * Queues a booktype change to newBookType for the row whose gid equals the model's bookId,
     * limited to types 0, 1 and 2, so rows of type 4 or 5 are never converted here.
     */
    public void updateBookType(AbstractNovelModel existingItem, int newBookType) {
        dirty = true;
        StringBuilder whereString = new StringBuilder();

        // Builds gid=? AND (booktype = 1 OR booktype = 2 OR booktype = 0) before appendWhereClause
        // finishes it.
        whereString = StringUtils2.appendEnumNameTo(DownloadColumn.gid, whereString, "=? AND (");
        whereString = StringUtils2.appendEnumEntry(DownloadColumn.booktype, whereString, " = ", 1, " OR ");
        whereString = StringUtils2.appendEnumEntry(DownloadColumn.booktype, whereString, " = ", 2, " OR ");
        whereString = StringUtils2.appendEnumEntry(DownloadColumn.booktype, whereString, " = ", 0, ")");
        String where = StringUtils2.appendWhereClause(this, whereString);

        // The placeholder is bound from bookId, not from gid.
        String whereArgs[] = new String[] {String.valueOf(existingItem.bookId)};
        runSqlOperation(new UpdateBookOperation(this, existingItem, newBookType, where, whereArgs), null);
    }

    /**
     * getOnlineItemById only returns rows of booktype 1 or 2, so the account status is fetched
     * only for type-2 rows. A type-1 row, or no row, yields the empty string.
     */
    public String getAccountStatusById(long bookId) {
        OnlineBookInfo item = getOnlineItemById(bookId);
        if (item != null && !TextUtils.equals(String.valueOf(item.chapterCount), "1")) {
            return NovelUtils.getAccountStatus(UbcUtils.getUbcKey(), item.autoBuy);
        } else {
            return "";
        }
    }

    /**
     * Extends toContentValues with four fields it leaves out. Each is written only when set, so a
     * model without them keeps the stored values. Example: a responseTime of 5000 and an
     * updateTime of 8000 store a gap of 3000.
     */
    public final ContentValues buildOnlineContentValues(OnlineBookInfo model) {

        ContentValues values = this.toContentValues(model);

        if (model.updateTime > 0 && model.responseTime > 0) {
            // bookneednewtime holds the gap between the two timestamps
            long timeDelta = Math.abs(model.responseTime - model.updateTime);
            values.put(DownloadColumn.bookneednewtime.name(), timeDelta);
        }
        // An empty source leaves booksrc as stored.
        if (!TextUtils.isEmpty(model.novelSrc)) {
            values.put(DownloadColumn.booksrc.name(), model.novelSrc);
        }
        
        if (!TextUtils.isEmpty(model.autoBuy)) {
            values.put(DownloadColumn.autobuy.name(), model.autoBuy);
        }
        
        if (!TextUtils.isEmpty(model.imageUrl)) {
            values.put("extra1", model.imageUrl);
        }

        return values;
    }


    /**
     * Joins every download shown in the downloads UI and not deleted, of any status and newest
     * first, with its book row. Only entries whose decoded title and mime type give type 6 are
     * kept. Synchronized on this dao, as are queryFilePath and getExtraInfo.
     */
    public synchronized ArrayList<OfflineUrlRecord> getVisibleDownloads() {

        ArrayList<OfflineUrlRecord> list = new ArrayList<OfflineUrlRecord>();
        Cursor cursor = null;
        try {
            // Unlike queryFinishedDownloads there is no status filter, so running and failed
            // downloads are listed too.
            String selection = "is_visible_in_downloads_ui= ? AND deleted!= ?";
            String[] selectionArgs = new String[]{String.valueOf(1), String.valueOf(1)};

            cursor = UbcUtils.getContext().getContentResolver().query(
                    DownloadContract.CONTENT_URI, DOWNLOAD_COLUMNS, selection, selectionArgs,
                    "lastmod DESC");
            if (cursor != null && cursor.getCount() > 0) {

                OfflineUrlRecord item = null;
                long id = 0;
                String mimetype;
                String title;
                int status;
                JSONObject extraObj = null;
                long lastmod = 0;

                cursor.moveToFirst();
                int bookIdColumIt = cursor.getColumnIndex("_id");
                int mimetypeColumId = cursor.getColumnIndex("mimetype");
                int totalBytesColumnId = cursor.getColumnIndex("total_bytes");
                int dataColumnId = cursor.getColumnIndex("_data");
                int titleColId = cursor.getColumnIndex("title");
                int lastmodColumnId = cursor.getColumnIndex("lastmod");
                int statusColumnId = cursor.getColumnIndex("status");
                int extraInfoColumnID = cursor.getColumnIndex("extra_info");
                int progressColumnID = cursor.getColumnIndex("current_bytes");
                int lastmod_id = cursor.getColumnIndex("lastmod");
                do {
                    mimetype = cursor.getString(mimetypeColumId);
                    title = cursor.getString(titleColId);
                    status = cursor.getInt(statusColumnId);
                    // extra_info is parsed for every entry, before the type check. Text that is
                    // not JSON throws, and the outer catch then ends the scan, returning what was
                    // collected.
                    if (cursor.getString(extraInfoColumnID) != null) {
                        extraObj = new JSONObject(cursor.getString(extraInfoColumnID));
                    } else {
                        extraObj = null;
                    }
                    lastmod = cursor.getLong(lastmod_id);
                    // Uses UrlCodec.getType, while queryFinishedDownloads uses resolveType; both
                    // results are compared with 6.
                    if (6 == UrlCodec.getType(UrlCodec.decode(title), mimetype)) {
                        item = new OfflineUrlRecord();
                        id = cursor.getLong(bookIdColumIt);
                        // queryByDownloadId returns null on an SQL error, and the test below then
                        // takes the no-book branch.
                        Cursor bCursor = queryByDownloadId(id);
                        try {
                        if (bCursor != null && bCursor.moveToFirst()) {
                            item.progress = bCursor.getFloat(bCursor.getColumnIndex(DownloadColumn.viewprogress.name()));
                            item.viewPosition = bCursor.getString(bCursor.getColumnIndex(DownloadColumn.viewposition.name()));
                            item.gid = bCursor.getLong(bCursor.getColumnIndex(DownloadColumn.gid.name()));
                            item.author = bCursor.getString(bCursor.getColumnIndex(DownloadColumn.bookauthor.name()));
                            item.coverUrl = bCursor.getString(bCursor.getColumnIndex(DownloadColumn.bookcoverurl.name()));
                            item.newChapter = bCursor.getString(bCursor.getColumnIndex(DownloadColumn.booknewchapter.name()));
                            item.needNewTime = bCursor.getLong(bCursor.getColumnIndex(DownloadColumn.bookneednewtime.name()));
                            item.updateTime = bCursor.getLong(bCursor.getColumnIndex(DownloadColumn.bookupdatetime.name()));
                            item.lastCid = bCursor.getString(bCursor.getColumnIndex(DownloadColumn.lastcid.name()));
                            item.downloadInfo = bCursor.getString(bCursor.getColumnIndex(DownloadColumn.bookdownloadinfo.name()));
                            long readTime = bCursor.getLong(bCursor.getColumnIndex(DownloadColumn.bookreadtime.name()));
                            int accessColumn = bCursor.getColumnIndex(DownloadColumn.bookaccesstime.name());

                            item.needNew = bCursor.getInt(bCursor.getColumnIndex(DownloadColumn.bookneednew.name()));
                            // lastChapter is filled from bookcurrentchapter, not from the
                            // lastchapter column.
                            item.lastChapter = bCursor.getString(bCursor.getColumnIndex(DownloadColumn.bookcurrentchapter.name()));

                            // a read time of -1 means never read: fall back to the download's modification time
                            if (readTime == -1L) {
                                item.readTime = lastmod;
                            } else {
                                item.readTime = readTime;
                            }

                            item.accessTime = bCursor.getLong(accessColumn);
                            item.type = bCursor.getInt(bCursor
                                    .getColumnIndex(DownloadColumn.booktype.name()));

                            item.free = bCursor.getString(bCursor.getColumnIndex(DownloadColumn.bookfree.name()));
                            item.txtId = bCursor.getString(bCursor.getColumnIndex(DownloadColumn.txtid.name()));
                            int uid_index = bCursor.getColumnIndex(DownloadColumn.uid.name());
                            int operatestate_index = bCursor.getColumnIndex(DownloadColumn.operatestatus.name());
                            int operatetime_index = bCursor.getColumnIndex(DownloadColumn.operatetime.name());
                            int currentcid_index = bCursor.getColumnIndex(DownloadColumn.currentcid.name());
                            int chapterprogress_index = bCursor.getColumnIndex(DownloadColumn.chapterprogress.name());

                            item.uid = bCursor.getString(uid_index);
                            item.operateStatus = bCursor.getString(operatestate_index);
                            item.operateTime = bCursor.getLong(operatetime_index);
                            item.currentCid = bCursor.getString(currentcid_index);
                            item.chapterProgress = bCursor.getFloat(chapterprogress_index);

                        } else {
                            item.progress = -1.0F;
                            item.viewPosition = "";
                        }
                        // downloadedSize and totalSize come from the provider's current_bytes and
                        // total_bytes.
                        item.downloadedSize = cursor.getLong(progressColumnID);
                        item.totalSize = cursor.getLong(totalBytesColumnId);
                        item.title = title;
                        item.filePath = cursor.getString(dataColumnId);
                        item.lastmod = cursor.getLong(lastmodColumnId);
                        item.downloadId = id;
                        item.status = status;

                        // JSONObject.getInt and getLong throw when the key is missing; that also
                        // ends the scan through the outer catch. Without extra_info, the defaults
                        // 4 and 0 are used.
                        if (extraObj != null) {
                            item.segmentStatus = extraObj.getInt("segment_status");
                            item.statusTimestamp = extraObj.getLong("status_timestamp");
                        } else {
                            item.segmentStatus = 4;
                            item.statusTimestamp = 0L;
                        }

                        list.add(item);
                        } finally {
                            // The book cursor is closed for each entry, even when building the
                            // record fails.
                            CursorCloser.close(bCursor);
                        }
                    }
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            // Any failure, including a JSON error, ends the scan; the list built so far is
            // returned.
            e.printStackTrace();
        } finally {
            CursorCloser.close(cursor);
        }

        return list;
    }

    /**
     * Hands op and its callback, wrapped in RunSqlOperationTask, to the executor under the name
     * novel_db_task, and returns at once. callback may be null. A failure to submit is printed and
     * swallowed, so callers cannot tell that the task was not queued.
     */
    public final void runSqlOperation(DbTask op, Callback2 callback) {
        try {
            // The task is given this dao, so it writes through the same helper as the synchronous
            // methods.
            CursorCloser.submit(new RunSqlOperationTask(this, op, callback), "novel_db_task");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps txtid to model for the current user's rows whose txtid is not the empty string. An SQL
     * comparison with NULL is never true, so rows with a NULL txtid are left out as well. A
     * repeated txtid keeps the last row.
     */
    public Map<String, AbstractNovelModel> getBooksByTxtId() {
        // The bound empty string is the only argument; queryWhere appends the user clause.
        String whereDownload = DownloadColumn.txtid .name() + " != ? ";
        String[] whereArgsDownload = new String[]{""};

        Map map = new HashMap<String, AbstractNovelModel>();
        Cursor cursor = queryWhere(whereDownload, whereArgsDownload);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                AbstractNovelModel book;
                int idIndex = cursor.getColumnIndex(DownloadColumn.gid.name());
                int typeIndex = cursor.getColumnIndex(DownloadColumn.booktype.name());
                int urlColumnID = cursor.getColumnIndex(DownloadColumn.bookcoverurl.name());
                int nameIndex = cursor.getColumnIndex(DownloadColumn.bookname.name());
                int needUpdateTimeIndex = cursor.getColumnIndex(DownloadColumn.bookneednewtime.name());
                int nowUpdateColumnIndex = cursor.getColumnIndex(DownloadColumn.booknewchapter.name());
                int updateTimeIndex = cursor.getColumnIndex(DownloadColumn.bookupdatetime.name());
                int chapterNumberColumnIndex = cursor.getColumnIndex(DownloadColumn.viewposition.name());
                int bookSrcColumnIndex = cursor.getColumnIndex(DownloadColumn.booksrc.name());
                int downloadInfoColumnIndex = cursor.getColumnIndex(DownloadColumn.bookdownloadinfo.name());
                int readStateColumnIndex = cursor.getColumnIndex(DownloadColumn.is_read.name());
                int progressColumnIndex = cursor.getColumnIndex(DownloadColumn.viewprogress.name());
                int authorColumnIndex = cursor.getColumnIndex(DownloadColumn.bookauthor.name());

                int needNewColId = cursor.getColumnIndex(DownloadColumn.bookneednew.name());
                int currentColId = cursor.getColumnIndex(DownloadColumn.bookcurrentchapter.name());

                int readTimeId = cursor.getColumnIndex(DownloadColumn.bookreadtime.name());
                int accessTimeId = cursor.getColumnIndex(DownloadColumn.bookaccesstime.name());

                int lastcidId = cursor.getColumnIndex(DownloadColumn.lastcid.name());
                int lastcpId = cursor.getColumnIndex(DownloadColumn.lastchapter.name());
                int attachId = cursor.getColumnIndex(DownloadColumn.attachment.name());
                int freeId = cursor.getColumnIndex(DownloadColumn.bookfree.name());
                int txtidId = cursor.getColumnIndex(DownloadColumn.txtid.name());

                int uidIndex = cursor.getColumnIndex(DownloadColumn.uid.name());
                int operatestatus_index = cursor.getColumnIndex(DownloadColumn.operatestatus.name());
                int operatetime_index = cursor.getColumnIndex(DownloadColumn.operatetime.name());
                int currentcid_index = cursor.getColumnIndex(DownloadColumn.currentcid.name());
                int chapterprogress_index = cursor.getColumnIndex(DownloadColumn.chapterprogress.name());

                cursor.moveToFirst();
                int type;
                do {
                    type = cursor.getInt(typeIndex);
                    // type 0 rows are offline records, all others online books
                    if (type == 0) {
                        long id = cursor.getLong(idIndex);
                        String name = cursor.getString(nameIndex);
                        long needNewTime = cursor.getInt(needUpdateTimeIndex);
                        String newChapter = cursor.getString(nowUpdateColumnIndex);
                        String coverUrl = cursor.getString(urlColumnID);
                        long updateTime = cursor.getLong(updateTimeIndex);
                        String position = cursor.getString(chapterNumberColumnIndex);
                        boolean isRead = (cursor.getInt(readStateColumnIndex) != 1);
                        Float readProcess = cursor.getFloat(progressColumnIndex);
                        String author = cursor.getString(authorColumnIndex);
                        int neednew = cursor.getInt(needNewColId);
                        long readTime = cursor.getLong(readTimeId);
                        long accessTIme = cursor.getLong(accessTimeId);
                        String downloadInfo = cursor.getString(downloadInfoColumnIndex);
                        String lastcid = cursor.getString(lastcidId);
                        String lastcp = cursor.getString(lastcpId);
                        String attach = cursor.getString(attachId);
                        String free = cursor.getString(freeId);
                        String txtId = cursor.getString(txtidId);

                        String uid = cursor.getString(uidIndex);
                        String operateStatus = cursor.getString(operatestatus_index);
                        long operateTime = cursor.getLong(operatetime_index);
                        String currentCid = cursor.getString(currentcid_index);
                        float chapterProgress = cursor.getFloat(chapterprogress_index);

                        book = new OfflineUrlRecord(id, type, name,
                                needNewTime, newChapter, coverUrl, updateTime, position,
                                isRead, readProcess, author, neednew,
                                readTime, accessTIme, downloadInfo,
                                lastcid, lastcp, attach, free, txtId,
                                uid, operateStatus, operateTime,currentCid,chapterProgress);
                    } else {
                        long id = cursor.getLong(idIndex);
                        String name = cursor.getString(nameIndex);
                        long needNewTime = cursor.getInt(needUpdateTimeIndex);
                        String newChapter = cursor.getString(nowUpdateColumnIndex);
                        String coverUrl = cursor.getString(urlColumnID);
                        long updateTime = cursor.getLong(updateTimeIndex);
                        String source = cursor.getString(bookSrcColumnIndex);
                        String position = cursor.getString(chapterNumberColumnIndex);
                        boolean isRead = (cursor.getInt(readStateColumnIndex) != 1);
                        Float readProcess = cursor.getFloat(progressColumnIndex);
                        String author = cursor.getString(authorColumnIndex);
                        int neednew = cursor.getInt(needNewColId);
                        String currentChapter = cursor.getString(currentColId);
                        long readTime = cursor.getLong(readTimeId);
                        long accessTIme = cursor.getLong(accessTimeId);
                        String downloadInfo = cursor.getString(downloadInfoColumnIndex);
                        String lastcid = cursor.getString(lastcidId);
                        String lastcp = cursor.getString(lastcpId);
                        String attach = cursor.getString(attachId);
                        String free = cursor.getString(freeId);
                        String txtId = cursor.getString(txtidId);

                        String uid = cursor.getString(uidIndex);
                        String operateStatus = cursor.getString(operatestatus_index);
                        long operateTime = cursor.getLong(operatetime_index);
                        String currentCid = cursor.getString(currentcid_index);
                        float chapterProgress = cursor.getFloat(chapterprogress_index);

                        book = new OnlineBookInfo(id, type, name,
                                needNewTime, newChapter, coverUrl, updateTime, source,
                                position, isRead, readProcess, author, neednew, currentChapter,
                                readTime, accessTIme, downloadInfo, lastcid, lastcp, attach,
                                free, txtId, uid, operateStatus, operateTime,currentCid,chapterProgress);
                    }
                    // HashMap.put replaces an earlier model with the same txtid.
                    map.put(book.txtId, book);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (UbcUtils.debugEnabled) {
                e.printStackTrace();
            }
        } finally {
            CursorCloser.close(cursor);
        }
        return map;
    }

    /**
     * Loads the row through getOnlineItemById (booktype 1 or 2), then writes back its own source
     * and booktype together with the new status. Nothing happens when no row is found.
     */
    public void markDirty(long id1, String status) {
        dirty = true;
        OnlineBookInfo local = getOnlineItemById(id1);
        if (local == null) {
            return;
        }
        // updateBookRecord matches by gid and user only. Other rows of the same gid therefore also
        // receive this source and booktype, not just the one that was loaded.
        updateBookRecord(id1, local.novelSrc, status, local.chapterCount);
    }

    /** Writes a book's source, operate status and type into its row. */
    public void updateBookRecord(long gid, String source, String status, int type) {
        // Runs synchronously on a writable handle, for the current user's rows of this gid of any
        // booktype. Errors are printed and swallowed, and dirty is not set.
        try {
            // The gid is bound, and the user clause follows it as text.
            String where = DownloadColumn.gid.name() + "=? " + getUserWhereClause2();
            ContentValues values = new ContentValues();
            values.put(DownloadColumn.booksrc.name(), source);
            values.put(DownloadColumn.operatestatus.name(), status);
            values.put(DownloadColumn.booktype.name(), type);
            dbHelper.getWritableDatabase().update("searchboxdownload", values, where,
                    new String[] {String.valueOf(gid)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The same nine provider column names as DOWNLOAD_COLUMNS.
     */
    public static final String[] columns = {"_id", "title", "mimetype", "total_bytes", "status",
            "current_bytes", "lastmod", "_data", "extra_info"};

    /**
     * Returns every row of booktype 0, 1 or 2 for the current user, without the filtering
     * getVisibleBooks applies. extra carries extra1.
     */
    public ArrayList<OnlineBookInfo> getAllDownloads() {
        ArrayList<OnlineBookInfo> downloads = new ArrayList<>();

        // The cursor comes from queryForCloudSync and is closed in the finally below.
        Cursor cursor = queryForCloudSync();

        try {
            if (cursor != null && cursor.getCount() > 0) {

                int gidIndex = cursor.getColumnIndex(DownloadColumn.gid.name());

                int countIndex = cursor.getColumnIndex(DownloadColumn.booktype.name());
                int authorIndex = cursor.getColumnIndex(DownloadColumn.bookauthor.name());
                int newChapterIndex = cursor.getColumnIndex(DownloadColumn.booknewchapter.name());
                int clickTimeIndex = cursor.getColumnIndex(DownloadColumn.bookupdatetime.name());

                int nameIndex = cursor.getColumnIndex(DownloadColumn.bookname.name());
                int contentTyptIndex = cursor.getColumnIndex(DownloadColumn.contenttype.name());
                int coverIndex = cursor.getColumnIndex(DownloadColumn.bookcoverurl.name());
                int sourceIdIndex = cursor.getColumnIndex(DownloadColumn.currentcid.name());
                int currentIndex = cursor.getColumnIndex(DownloadColumn.bookcurrentchapter.name());
                int fetchTimeIndex = cursor.getColumnIndex(DownloadColumn.bookreadtime.name());
                int progressIndex = cursor.getColumnIndex(DownloadColumn.chapterprogress.name());
                int ratingIndex = cursor.getColumnIndex(DownloadColumn.viewprogress.name());
                int statusIndex = cursor.getColumnIndex(DownloadColumn.bookneednew.name());
                int arg0Index = cursor.getColumnIndex("extra1");

                boolean next = true;
                cursor.moveToFirst();

                do {
                    OnlineBookInfo info = new OnlineBookInfo();
                    info.gid = cursor.getLong(gidIndex);

                    info.chapterCount = cursor.getInt(countIndex);
                    info.author = cursor.getString(authorIndex);
                    info.latestChapter = cursor.getString(newChapterIndex);
                    info.updateTime = cursor.getLong(clickTimeIndex);

                    info.novelName = cursor.getString(nameIndex);
                    info.contentType = cursor.getInt(contentTyptIndex);
                    info.coverUrl = cursor.getString(coverIndex);
                    info.sourceId = cursor.getString(sourceIdIndex);
                    info.currentChapter = cursor.getString(currentIndex);
                    info.fetchTime = cursor.getLong(fetchTimeIndex);
                    info.progress = cursor.getFloat(progressIndex);
                    info.rating = cursor.getFloat(ratingIndex);
                    info.status = cursor.getInt(statusIndex);
                    // extra receives extra1, which insertBatch fills from imageUrl.
                    info.extra = cursor.getString(arg0Index);

                    downloads.add(info);
                    next = cursor.moveToNext();
                } while (next);
            }
        } catch (Exception e) {
            if (UbcUtils.debug) {
                e.printStackTrace();
            }
        } finally {
            CursorCloser.closeQuietly(cursor);
        }

        return downloads;
    }

    /**
     * Returns the current user's shelf books without a download (booktype 1, download_id below 0),
     * most recently read first, at most limit of them.
     */
    public ArrayList<OnlineBookInfo> getRecentBooks(int limit) {

        ArrayList<OnlineBookInfo> recentBooks = new ArrayList<>();

        Cursor cursor = null;
        SQLiteDatabase db = null;
        StringBuilder downloads = new StringBuilder();

        // This column list is only for the select; the indices are looked up by name after the
        // query.
        downloads.append(DownloadColumn.gid.name() + ",");
        downloads.append(DownloadColumn.bookcoverurl.name() + ",");
        downloads.append(DownloadColumn.bookname.name() + ",");
        downloads.append(DownloadColumn.booknewchapter.name() + ",");
        downloads.append(DownloadColumn.bookupdatetime.name() + ",");
        downloads.append(DownloadColumn.viewposition.name() + ",");
        downloads.append(DownloadColumn.booksrc.name() + ",");
        downloads.append(DownloadColumn.bookreadtime.name() + ",");
        downloads.append(DownloadColumn.bookaccesstime.name() + ",");
        downloads.append(DownloadColumn.bookneednew.name() + ",");
        downloads.append(DownloadColumn.booktype.name() + ",");
        downloads.append(DownloadColumn.contenttype.name() + ",");
        downloads.append(DownloadColumn.download_id.name() + ",");
        downloads.append(DownloadColumn.bookcurrentchapter.name() + ",");
        downloads.append(DownloadColumn.operatetime.name() + ",");
        downloads.append(DownloadColumn.currentcid.name() + ",");
        downloads.append(DownloadColumn.viewprogress.name() + ",");
        downloads.append(DownloadColumn.bookauthor.name() + ",");
        downloads.append("extra1");

        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();

            StringBuilder builder = new StringBuilder();
            builder.append("select ");
            builder.append(downloads.toString());
            builder.append(" from ");
            builder.append("searchboxdownload");
            builder.append(" where ");
            builder.append(DownloadColumn.booktype.name());
            builder.append(" = ?");
            builder.append(" and ");
            builder.append(DownloadColumn.download_id.name());
            builder.append(" < 0");
            builder.append(getUserWhereClause2());
            builder.append(" order by ");
            builder.append(DownloadColumn.bookreadtime.name());
            builder.append(" desc ");
            builder.append("limit ");
            // limit is appended as SQL text. SQLite treats a negative limit as no limit, so -1
            // returns every match.
            builder.append(limit);

            String DOWNLOAD_WHERE = builder.toString();

            String[] whereArgs = {String.valueOf(1)};

            cursor = db.rawQuery(DOWNLOAD_WHERE, whereArgs);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }

        try {
            if (cursor != null && cursor.getCount() > 0) {

                int gidIndex = cursor.getColumnIndex(DownloadColumn.gid.name());
                int coverIndex = cursor.getColumnIndex(DownloadColumn.bookcoverurl.name());
                int titleIndex = cursor.getColumnIndex(DownloadColumn.bookname.name());
                int newChapterIndex = cursor.getColumnIndex(DownloadColumn.booknewchapter.name());
                int clickTimeIndex = cursor.getColumnIndex(DownloadColumn.bookupdatetime.name());
                int viewPositionIndex = cursor.getColumnIndex(DownloadColumn.viewposition.name());
                int sourceIndex = cursor.getColumnIndex(DownloadColumn.booksrc.name());
                int readTimeIndex = cursor.getColumnIndex(DownloadColumn.bookreadtime.name());
                int accessTimeIndex = cursor.getColumnIndex(DownloadColumn.bookaccesstime.name());
                int importIndex = cursor.getColumnIndex(DownloadColumn.bookneednew.name());

                int readFormatTypeIndex = cursor.getColumnIndex(DownloadColumn.booktype.name());
                int contentTypeIndex = cursor.getColumnIndex(DownloadColumn.contenttype.name());
                int downloadIdIndex = cursor.getColumnIndex(DownloadColumn.download_id.name());
                int currentChapterIndex = cursor.getColumnIndex(DownloadColumn.bookcurrentchapter
                        .name());
                int operateTimeIndex = cursor.getColumnIndex(DownloadColumn.operatetime.name());
                int currentCidIndex = cursor.getColumnIndex(DownloadColumn.currentcid.name());
                int viewProgressIndex = cursor.getColumnIndex(DownloadColumn.viewprogress.name());
                int authorIndex = cursor.getColumnIndex(DownloadColumn.bookauthor.name());
                int descIndex = cursor.getColumnIndex("extra1");

                cursor.moveToFirst();

                do {
                    // The 19 constructor arguments follow the same order as in
                    // getPendingDownloads.
                    recentBooks.add(new OnlineBookInfo( //
                            cursor.getLong(gidIndex), //
                            cursor.getString(coverIndex), //
                            cursor.getString(titleIndex), //
                            cursor.getString(newChapterIndex), //
                            cursor.getLong(clickTimeIndex), //
                            cursor.getString(viewPositionIndex), //
                            cursor.getString(sourceIndex), //
                            cursor.getLong(readTimeIndex), //
                            cursor.getLong(accessTimeIndex), //
                            cursor.getInt(importIndex), //
                            cursor.getInt(readFormatTypeIndex), //
                            cursor.getInt(contentTypeIndex), //
                            cursor.getLong(downloadIdIndex), //
                            cursor.getString(currentChapterIndex), //
                            cursor.getLong(operateTimeIndex), //
                            cursor.getString(currentCidIndex), //
                            cursor.getFloat(viewProgressIndex), //
                            cursor.getString(authorIndex), //
                            cursor.getString(descIndex)));

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (UbcUtils.debug) {
                e.printStackTrace();
            }
        } finally {
            CursorCloser.closeQuietly(cursor);
        }

        return recentBooks;
    }

    /**
     * The books visited through the detail page and not on the shelf: the rows of booktype 0 that
     * the page's visit inserts with no download (download_id -1; a download's row has its id),
     * newest access first, leaving out a gid that also has a shelf row (booktype 1).
     */
    public ArrayList<OnlineBookInfo> getRecentBooks() {
        ArrayList<OnlineBookInfo> list = new ArrayList<OnlineBookInfo>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.dbHelper.getReadableDatabase();
            db.beginTransaction();
            // The shelf subquery carries no uid condition, so a shelf row of any user hides the
            // visited row. The user clause follows the subquery and applies to the outer rows.
            String query = "select * from searchboxdownload where " + DownloadColumn.booktype.name() + " = ? and "
                + DownloadColumn.download_id.name() + " < 0 and " + DownloadColumn.gid.name() + " not in (select "
                + DownloadColumn.gid.name() + " from searchboxdownload where " + DownloadColumn.booktype.name() + " = ?)"
                + getUserWhereClause2() + " order by " + DownloadColumn.bookaccesstime.name() + " desc";
            // 0 binds the outer booktype, and 1 the subquery's.
            cursor = db.rawQuery(query, new String[] { String.valueOf(0), String.valueOf(1) });
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.endTransaction();
        }

        try {
            // The cursor starts before the first row, so moveToNext alone walks every row, and a
            // null cursor ends the loop at once.
            while (cursor != null && cursor.moveToNext()) {
                OnlineBookInfo bookInfo = new OnlineBookInfo();
                bookInfo.gid = cursor.getLong(cursor.getColumnIndex(DownloadColumn.gid.name()));
                bookInfo.novelName = cursor.getString(cursor.getColumnIndex(DownloadColumn.bookname.name()));
                bookInfo.author = cursor.getString(cursor.getColumnIndex(DownloadColumn.bookauthor.name()));
                bookInfo.coverUrl = cursor.getString(cursor.getColumnIndex(DownloadColumn.bookcoverurl.name()));
                bookInfo.fetchTime = cursor.getLong(cursor.getColumnIndex(DownloadColumn.bookreadtime.name()));
                bookInfo.accessTime = cursor.getLong(cursor.getColumnIndex(DownloadColumn.bookaccesstime.name()));
                bookInfo.chapterCount = cursor.getInt(cursor.getColumnIndex(DownloadColumn.booktype.name()));
                bookInfo.contentType = cursor.getInt(cursor.getColumnIndex(DownloadColumn.contenttype.name()));
                list.add(bookInfo);
            }
        } catch (Exception e) {
            if (UbcUtils.DEBUG)
                e.printStackTrace();
        } finally {
            CursorCloser.closeQuietly(cursor);
        }
        return list;
    }



    /**
     * Static form of buildOnlineContentValues, taking the dao as its first argument.
     */
    public static ContentValues callBookToContentValues(SearchBoxDownloadDao dao, OnlineBookInfo info) {
        return dao.buildOnlineContentValues(info);
    }

    /**
     * Double-checked locking: the unlocked check avoids taking the lock once the instance exists.
     * The second check, inside the lock, stops two first callers from both constructing one.
     */
    public static SearchBoxDownloadDao getInstance() {
        if (instance == null) {
            synchronized (SearchBoxDownloadDao.class) {
                // Re-checked under the class lock, because another thread may have built the
                // instance while this one waited.
                if (instance == null) {
                    instance = new SearchBoxDownloadDao();
                }
            }
        }
        return instance;
    }

    // Convert from long[] to String[], for convenience.
    public static String[] longsToStrings(long[] longs) {
        // Example: {7, -1} gives {"7", "-1"}. A null array throws, so callers check before
        // calling.
        String[] result = new String[longs.length];
        for (int i = 0; i < longs.length; i++) {
            result[i] = Long.toString(longs[i]);
        }
        return result;

    }

    /**
     * Static accessor for the dao's helper.
     */
    public static SQLiteOpenHelper getDbHelper(SearchBoxDownloadDao dao) {
        return dao.dbHelper;
    }


    /**
     * Returns the most recently read row whose uid is exactly the current cuid and whose read time
     * is not 0, of any booktype. Unlike getUserWhereClause2, there is no anonymous fallback.
     * Returns null when there is none.
     */
    public BookInfo getLastNovelBook() {
        Cursor cursor = null;
        BookInfo book = null;
        try {
            // No transaction here, unlike most reads in this class. Only SQLException is caught.
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            StringBuilder builder = new StringBuilder();
            builder.append("select * from ");
            builder.append("searchboxdownload");
            builder.append(" where ");
            builder.append(DownloadColumn.uid.name());
            builder.append(" = ?");
            builder.append(" and ");
            builder.append(DownloadColumn.bookreadtime.name());
            builder.append(" != ");
            builder.append(0);
            builder.append(" order by ");
            builder.append(DownloadColumn.bookreadtime.name());
            builder.append(" desc ");
            builder.append("limit ");
            builder.append(1);

            String DOWNLOAD_WHERE = builder.toString();

            // The cuid is bound as the only argument; rows stored under anonymous are not matched.
            cursor = db.rawQuery(DOWNLOAD_WHERE, new String[]{NovelUtils.getCuid()});

            if (cursor != null && cursor.moveToFirst()) {

                book = new BookInfo();

                book.setGid(cursor.getLong(cursor.getColumnIndex(DownloadColumn.gid.name())));
                book.setViewProgress(cursor.getFloat(cursor.getColumnIndex(DownloadColumn.viewprogress.name())));
                book.setCurrentChapter(cursor.getString(cursor.getColumnIndex(DownloadColumn.bookcurrentchapter.name())));
                book.setAuthor(cursor.getString(cursor.getColumnIndex(DownloadColumn.bookauthor.name())));
                book.setName(cursor.getString(cursor.getColumnIndex(DownloadColumn.bookname.name())));
                book.setCoverUrl(cursor.getString(cursor.getColumnIndex(DownloadColumn.bookcoverurl.name())));
                book.setCurrentCid(cursor.getString(cursor.getColumnIndex(DownloadColumn.currentcid.name())));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            CursorCloser.closeQuietly(cursor);
        }
        return book;
    }


    /**
     * Cursors opened by queryByGidTracked. Each caller removes its cursor after closing it, as
     * getOfflineUrl and getExtraInfoById do.
     */
    public List<Cursor> openCursors = new ArrayList<Cursor>();

    /**
     * Synchronously sets bookneednew for the current user's rows of this gid, of any booktype.
     * Errors are printed and swallowed.
     */
    public void updateBookNeedNew(long bookid, int needNew) {
        try {
            dirty = true;
            // The gid is bound, and the user clause is appended as text.
            String where = (new StringBuilder())
                    .append(DownloadColumn.gid.name())
                    .append("=? ")
                    .append(getUserWhereClause2()).toString();
            String[] whereArgs = new String[] {
                    String.valueOf(bookid)
            };
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            DownloadColumn bookNeedNew = DownloadColumn.bookneednew;
            values.put(bookNeedNew.name(), needNew);
            database.update("searchboxdownload", values, where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Stores a book's auto-buy choice ("1" or "0") in its row. */
    public void setAutoBuyFlag(long bookId, String autoBuy) {
        // Synchronous and limited to the current user's rows of this gid; errors are printed and
        // swallowed.
        try {
            dirty = true;
            String where = DownloadColumn.gid.name() + "=? " + getUserWhereClause2();
            ContentValues values = new ContentValues();
            values.put(DownloadColumn.autobuy.name(), autoBuy);
            dbHelper.getWritableDatabase().update("searchboxdownload", values, where,
                    new String[] {String.valueOf(bookId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every row of booktype 0, 1 or 2 for the current user. Nothing is bound, so the
     * arguments are null. The caller owns the cursor and must close it.
     */
    public final Cursor queryForCloudSync() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            // The start time is logged under the cloud-sync tag, matching the log in
            // updateDownload.
            NovelLog.logDebug("NovelCloudSync", "start query postdata for cloud sync: " + System.currentTimeMillis());
            String s = (new StringBuilder()).append("select * from searchboxdownload where ")
                    .append(DownloadColumn.booktype.name()).append(" in ( ").append(0).append(",")
                    .append(1).append(",").append(2).append(")").append(getUserWhereClause2())
                    .toString();
            // Returns null when the query fails, after the transaction has been ended.
            cursor = db.rawQuery(s, null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return cursor;
    }


    /**
     * Returns the local file path (_data) of the provider download with this _id, or null when
     * there is none or the query fails.
     */
    public synchronized String queryFilePath(String downloadId) {
        Cursor c = null;
        String filePath = null;
        try {
            String[] selectionArgs = { downloadId };
            String selection = "_id= ?";
            c = UbcUtils.getContext().getContentResolver().query(DownloadContract.CONTENT_URI, new String[] {
                    "_data"
            }, selection, selectionArgs, null);
            if (c != null && c.moveToFirst()) {
                int i = c.getColumnIndex("_data");
                filePath = c.getString(i);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }finally{
            CursorCloser.close(c);
        }
        return filePath;
    }

    /**
     * Queues SaveBookTask with NoopTask2 as its callback. saveItemAsync below does the same with
     * NoopTask, and without touching dirty.
     */
    public void saveItem(final OnlineBookInfo book) {
        dirty = true;
        runSqlOperation(new SaveBookTask(this,book),new NoopTask2(this));
    }


    /**
     * Null or empty input becomes ""; any other string is returned with each single quote doubled.
     */
    public final String escapeSql(String v) {
        // Used by insertBatch for values placed inside single-quoted literals.
        return TextUtils.isEmpty(v) ? "" : v.replace("'", "''");
    }

    /**
     * Returns the current user's booktype 0 or 1 row holding this download id. Because of the >=0
     * test, a negative id cannot match, so -1 never finds a row. Returns null on SQLException; the
     * caller closes the cursor.
     */
    public final Cursor queryByDownloadId(long downloadId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            StringBuilder builder = new StringBuilder();
            // download_id is both bound and tested for >=0; only the id is an argument.
            builder.append(DownloadColumn.download_id.name()).append(" = ? AND ")
                    .append(DownloadColumn.download_id.name()).append(" >=0 ")
                    .append(" AND (").append(DownloadColumn.booktype.name()).append(" = ")
                    .append(1).append(" OR ")
                    .append(DownloadColumn.booktype.name()).append(" = ")
                    .append(0).append(")")
                    .append(getUserWhereClause2());
            cursor = db.query("searchboxdownload", null, builder.toString(), new String[] {
                    String.valueOf(downloadId)
            }, null, null, null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            // Set explicitly so that a failure returns null, even if the query had assigned a
            // cursor.
            cursor = null;
        }
        finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return cursor;
    }

    /**
     * Returns the current user's rows of booktype 1 or 2 with this gid, with no transaction, or
     * null on any exception. saveBook, getBook and saveOnlineItemIfAbsent use it to test whether a
     * row exists.
     */
    public Cursor queryByGid(long postId) {
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Types 1 and 2 are written into the SQL text; only the gid is bound.
            String sql = (new StringBuilder()).append("select * from searchboxdownload where ").append(DownloadColumn.gid.name()).append(" = ? and ").append(DownloadColumn.booktype.name()).append(" in (").append(1).append(",").append(2).append(")").append(getUserWhereClause2()).toString();
            return db.rawQuery(sql, new String[] {
                    String.valueOf(postId)
            });
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Stamps bookreadtime with the current time on every row of this gid, of any booktype and any
     * user, synchronously on the caller's thread.
     */
    public void updateReadTime(long gid) {
        dirty = true;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        String whereArgs[] = {
                String.valueOf(gid)
        };
        ContentValues values = new ContentValues();
        String READTIME = DownloadColumn.bookreadtime.name();
        values.put(READTIME, System.currentTimeMillis());
        // No user clause is appended here, unlike updateBookNeedNew.
        String where = (new StringBuilder()).append(DownloadColumn.gid.name()).append("=? ")
                .toString();
        database.update("searchboxdownload", values, where, whereArgs);
    }

    /** Stores when the reader last entered the book (its access time), for the row of this gid. */
    public synchronized void updateEnterDetailPageTimeWithLock(long time, long gid) {
        // The lock is this dao's monitor, shared with saveBook and the other synchronized methods.
        // The where clause has no user or booktype condition.
        dirty = true;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DownloadColumn.bookaccesstime.name(), time);
        database.update("searchboxdownload", values, DownloadColumn.gid.name() + "=? ", new String[] {String.valueOf(gid)});
    }

    /**
     * The table name is concatenated into the SQL, so it must be a real table name. An empty name,
     * a null helper and an SQL error all return null. The caller closes the cursor.
     */
    public Cursor queryTable(String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }
        try {
            if (null != helper) {
                SQLiteDatabase db = helper.getReadableDatabase();
                // select * returns every column and row of the table, with no user clause.
                String sql = (new StringBuilder()).append("select * from ").append(tableName)
                        .toString();
                Cursor cursor = db.rawQuery(sql, null);
                return cursor;
            }
        } catch (SQLException e) {
        }
        return null;
    }


    /**
     * Runs a where clause on the table, limited to the current user. AND binds tighter than OR, so
     * a selection with a top-level OR needs its own parentheses.
     */
    public final Cursor queryWhere(String selection, String args[]) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            // With no selection, getUserWhereClause alone is used, and args must then carry no
            // values.
            if (TextUtils.isEmpty(selection)) {
                selection = getUserWhereClause();
            } else {
                // For example, txtid != ?  becomes txtid != ?  AND (uid = 'u1' OR uid =
                // 'anonymous').
                selection += getUserWhereClause2();
            }
            cursor = db.query("searchboxdownload", null, selection, args, null, null, null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return cursor;
    }

    /**
     * Like queryByGid, but for any booktype, inside a transaction, and the cursor is added to
     * openCursors. Callers must remove it after closing.
     */
    public Cursor queryByGidTracked(long postId) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            String sql = (new StringBuilder())
                    .append(DownloadColumn.gid.name())
                    .append(" = ?")
                    .append(getUserWhereClause2()).toString();
            c = db.query("searchboxdownload", null, sql, new String[] {
                    String.valueOf(postId)
            }, null, null, null);
            // Added before the transaction is marked successful. A cursor is still registered when
            // it is returned, and callers remove it.
            openCursors.add(c);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return c;
    }

    public void saveItemAsync(final OnlineBookInfo item) {
        runSqlOperation(new SaveBookTask(this,item), new NoopTask(this));
    }

    /**
     * Returns every model of the current user whose txtid is not empty, through queryBooks.
     */
    public List<AbstractNovelModel> listAllItems() {
        String where = DownloadColumn.txtid.name() + " != ? ";
        String[] args = {
                ""
        };
        return queryBooks(where, args);
    }

    /**
     * Queues BookAccessTimeUpdate with the given time for the gid's row of booktype 1 or 2, using
     * the same clause shape as updateDownload.
     */
    public void removeByGidAsync(long time, long postId) {
        dirty = true;
        StringBuilder builder = new StringBuilder();
        StringBuilder condition = StringUtils2.appendEnumNameTo(DownloadColumn.gid, builder, "=? AND (");
        DownloadColumn booktype = DownloadColumn.booktype;
        String where = StringUtils2.appendWhereClause(this,
                StringUtils2.appendEnumEntry(booktype,
                        StringUtils2.appendEnumEntry(booktype, condition, " = ", 1, " OR "), " = ", 2, ")"));
        String[] args = {
                String.valueOf(postId)
        };
        // No callback is given, so the caller is not notified when the update finishes.
        runSqlOperation(new BookAccessTimeUpdate(this,time, where, args), null);
    }


    /**
     * Builds one model per row; type 0 (a downloaded book) becomes OfflineUrlRecord, any other type OnlineBookInfo.
     * Returns an empty list when the cursor is null or has no rows.
     */
    public final List<AbstractNovelModel> queryBooks(String selection,
                                                     String[] selectionArgs) {
        // Goes through queryWhere, so the current-user clause is always added.
        List<AbstractNovelModel> list = new ArrayList<>();
        Cursor cursor = queryWhere(selection, selectionArgs);
        try {
            if (cursor != null && cursor.getCount() > 0) {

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
                cursor.moveToFirst();

                do {
                    AbstractNovelModel novelListModel;
                    // Type 0 rows carry no source and no current chapter
                    if (cursor.getInt(booktypecolumn) == 0)
                        novelListModel = new OfflineUrlRecord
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
                    // Models keep the cursor's order, with no grouping by gid.
                    list.add(novelListModel);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (UbcUtils.DEBUG) {
                e.printStackTrace();
            }
        } finally {
            CursorCloser.closeQuietly(cursor);
        }
        return list;
    }

    /**
     * Returns the extra_info text of the provider download with this _id, or null when there is no
     * row or the query fails.
     */
    public synchronized String getExtraInfo(String downloadId) {
        String result = null;
        Cursor c = null;
        try {
            c = UbcUtils.getAppContext()
                    .getContentResolver()
                    .query(DownloadContract.CONTENT_URI, new String[]{"extra_info"},
                            "_id= ?", new String[]{downloadId}, null);
            // A null cursor returns null straight away; the finally block still runs.
            if (c == null) {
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
     * Reads extra_info from the first row of this gid, of any booktype, for the current user.
     * Returns the empty string when no cursor is returned or reading fails.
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
            // Removed from openCursors here because queryByGidTracked registered it.
            openCursors.remove(c);
        }
        return result;
    }

    // Adds 100 to a negative book type of the row with the given gid
    public void updateBookType(Long gid) {
        dirty = true;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The gid is concatenated, not bound, and the enum constants enter the SQL through
            // their string form. A row with booktype -99 becomes 1, and rows at 0 or above are
            // untouched. Any user's row matches, and a null gid gives gid = null, which matches
            // nothing.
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
     * Returns the current user's booktype-1 rows; the caller closes the cursor.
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
     * Returns the rows of booktype 0, 1, 4 or 5 with a positive gid, for the current user; the
     * caller closes the cursor.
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
     * Returns the rows whose gid is above 0 or below -1, so gids 0 and -1 are left out. The
     * parentheses keep the OR inside before the user clause is ANDed on.
     */
    public Cursor queryValidDownloads() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.dbHelper.getReadableDatabase();
            db.beginTransaction();
            cursor = db.rawQuery("select * from searchboxdownload" +
                    " where (" + DownloadColumn.gid.name() + " > 0 or " +
                    DownloadColumn.gid.name() + " < -1)" + getUserWhereClause2(), null);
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
     * Queues one BatchUpdateTask when at least one list has entries. Null lists are allowed and
     * passed through as they are.
     */
    public void updateBatch(List<OnlineBookInfo> addList,
                            List<Long> deleteList,
                            List<OnlineBookInfo> updateList) {
        dirty = true;
        // With all three lists null or empty, no task is queued, but dirty is still set.
        if ((addList != null && !addList.isEmpty()) || (deleteList != null && !deleteList.isEmpty()) || (updateList != null && !updateList.isEmpty())) {
            runSqlOperation(new BatchUpdateTask(this, addList, deleteList, updateList), null);
        }
    }

    /**
     * Removes the given downloads and, if asked, deletes their files.
     */
    public void deleteDownloads(boolean deleteFiles, long... downloadIds) {
        // The ids are provider _ids. With deleteFiles, the _data paths are read first, the ids are
        // passed to columnMap.remove, and then the files that still exist are deleted. Unlike
        // deleteBooks(boolean, long...), no book-table task is queued here.
        dirty = true;
        Cursor cursor = null;
        try {
            if (downloadIds == null) return;
            if (downloadIds.length == 0) return;
            List<String> filenames = new ArrayList<String>();
            if (deleteFiles) {
                StringBuilder where = new StringBuilder();
                where.append("(");

                // The same (_id = ? OR _id = ? ) shape as deleteBooks, bound in array order.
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
                // This query runs only when deleteFiles is true; its cursor is closed in finally.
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
            // Runs whether or not files are to be deleted.
            columnMap.remove(downloadIds);
            if (deleteFiles) {
                for (int i = 0; i < filenames.size(); i++) {
                    String filename = filenames.get(i);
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


    /**
     * Queues removal of the current user's rows whose txtid equals bookID, through
     * DeleteDownloadRecordTask.
     */
    public void deleteBook(final String bookID) {
        this.dirty = true;
        final StringBuilder stringBuilder2 = new StringBuilder();
        // The clause is txtid=? before appendWhereClause finishes it; bookID is bound through
        // String.valueOf, so null becomes the text null.
        final StringBuilder appendEnumNameTo = StringUtils2.appendEnumNameTo(DownloadColumn.txtid, stringBuilder2, "=? ");
        final String bindWhere = StringUtils2.appendWhereClause(this, appendEnumNameTo);
        final String[] where = {String.valueOf(bookID)};
        final DeleteDownloadRecordTask deleteDownloadRecordTask = new DeleteDownloadRecordTask(this, bindWhere, where);
        this.runSqlOperation(deleteDownloadRecordTask, null);
    }

    /**
     * Reads every row of the query into book entries; read errors are ignored
     * and the entries read so far are returned.
     */
    public ArrayList<OnlineBookInfo> queryOnlineBooks() {
        // Reads the current user's booktype-1 rows with the same 25-argument constructor as
        // loadAllRecords, but returns a list that keeps every row, duplicates included.
        final ArrayList<OnlineBookInfo> list = new ArrayList<>();
        final Cursor bookType1Cursor = this.queryBookTypeOne();
        try {
            if (bookType1Cursor != null && bookType1Cursor.getCount() > 0) {
                final int columnIndex = bookType1Cursor.getColumnIndex(DownloadColumn.gid.name());
                final int columnIndex2 = bookType1Cursor.getColumnIndex(DownloadColumn.bookcoverurl.name());
                final int columnIndex3 = bookType1Cursor.getColumnIndex(DownloadColumn.bookname.name());
                final int columnIndex4 = bookType1Cursor.getColumnIndex(DownloadColumn.bookneednewtime.name());
                final int columnIndex5 = bookType1Cursor.getColumnIndex(DownloadColumn.booknewchapter.name());
                final int columnIndex6 = bookType1Cursor.getColumnIndex(DownloadColumn.bookupdatetime.name());
                final int columnIndex7 = bookType1Cursor.getColumnIndex(DownloadColumn.viewposition.name());
                final int columnIndex8 = bookType1Cursor.getColumnIndex(DownloadColumn.booksrc.name());
                final int columnIndex9 = bookType1Cursor.getColumnIndex(DownloadColumn.bookreadtime.name());
                final int columnIndex10 = bookType1Cursor.getColumnIndex(DownloadColumn.bookaccesstime.name());
                final int columnIndex11 = bookType1Cursor.getColumnIndex(DownloadColumn.bookneednew.name());
                final int columnIndex12 = bookType1Cursor.getColumnIndex(DownloadColumn.booktype.name());
                final int columnIndex13 = bookType1Cursor.getColumnIndex(DownloadColumn.bookfree.name());
                final int columnIndex14 = bookType1Cursor.getColumnIndex(DownloadColumn.txtid.name());
                final int columnIndex15 = bookType1Cursor.getColumnIndex(DownloadColumn.autobuy.name());
                final int columnIndex16 = bookType1Cursor.getColumnIndex(DownloadColumn.uid.name());
                final int columnIndex17 = bookType1Cursor.getColumnIndex(DownloadColumn.operatestatus.name());
                final int columnIndex18 = bookType1Cursor.getColumnIndex(DownloadColumn.operatetime.name());
                final int columnIndex19 = bookType1Cursor.getColumnIndex(DownloadColumn.currentcid.name());
                final int columnIndex20 = bookType1Cursor.getColumnIndex(DownloadColumn.chapterprogress.name());
                final int columnIndex21 = bookType1Cursor.getColumnIndex(DownloadColumn.viewprogress.name());
                final int columnIndex22 = bookType1Cursor.getColumnIndex(DownloadColumn.contenttype.name());
                final int columnIndex23 = bookType1Cursor.getColumnIndex("extra1");
                final int columnIndex24 = bookType1Cursor.getColumnIndex(DownloadColumn.bookcurrentchapter.name());
                final int columnIndex25 = bookType1Cursor.getColumnIndex(DownloadColumn.bookauthor.name());
                bookType1Cursor.moveToFirst();
                do {
                    final long long1 = bookType1Cursor.getLong(columnIndex);
                    final String string = bookType1Cursor.getString(columnIndex2);
                    final String string2 = bookType1Cursor.getString(columnIndex3);
                    final long long2 = bookType1Cursor.getLong(columnIndex4);
                    final String string3 = bookType1Cursor.getString(columnIndex5);
                    final long long3 = bookType1Cursor.getLong(columnIndex6);
                    final String string4 = bookType1Cursor.getString(columnIndex7);
                    final String string5 = bookType1Cursor.getString(columnIndex8);
                    final long long4 = bookType1Cursor.getLong(columnIndex9);
                    final long long5 = bookType1Cursor.getLong(columnIndex10);
                    final int int1 = bookType1Cursor.getInt(columnIndex11);
                    final int int2 = bookType1Cursor.getInt(columnIndex12);
                    final String string6 = bookType1Cursor.getString(columnIndex13);
                    final String string7 = bookType1Cursor.getString(columnIndex14);
                    final String string8 = bookType1Cursor.getString(columnIndex15);
                    final String string9 = bookType1Cursor.getString(columnIndex16);
                    final String string10 = bookType1Cursor.getString(columnIndex17);
                    final long long6 = bookType1Cursor.getLong(columnIndex18);
                    final String string11 = bookType1Cursor.getString(columnIndex19);
                    final float float1 = bookType1Cursor.getFloat(columnIndex20);
                    final float float2 = bookType1Cursor.getFloat(columnIndex21);
                    final int int3 = bookType1Cursor.getInt(columnIndex22);
                    final String string12 = bookType1Cursor.getString(columnIndex23);
                    final String string13 = bookType1Cursor.getString(columnIndex24);
                    final String string14 = bookType1Cursor.getString(columnIndex25);
                    // The arguments are positional and must follow the constructor's order.
                    list.add(new OnlineBookInfo(long1, string, string2, long2, string3, long3, string4, string5, long4, long5, int1, int2, string6, string7, string8, string9, string10, long6, string11, float1, float2, int3, string12, string13, string14));
                } while (bookType1Cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            CursorCloser.closeQuietly(bookType1Cursor);
        }


        return list;
    }

    /**
     * Queues NovelProgressUpdate for the row of booktype 2 whose gid equals downloadId.
     */
    public void updateBookType2(final int bookType, final String currentCid, final String bookCoverurl, final String bookName, final long downloadId,
                                final float chapterProgress, final String bookUptime) {
        this.dirty = true;
        final StringBuilder stringBuilder2 = new StringBuilder();
        // Builds booktype = 2 AND gid=? before appendWhereClause finishes it.
        final StringBuilder appendEnumEntry = StringUtils2.appendEnumEntry(DownloadColumn.booktype, stringBuilder2, " = ", 2, " AND ");
        final StringBuilder appendEnumNameTo = StringUtils2.appendEnumNameTo(DownloadColumn.gid, appendEnumEntry, "=? ");
        final String bindWhere = StringUtils2.appendWhereClause(this, appendEnumNameTo);
        // downloadId is bound as the gid.
        final String[] where = {String.valueOf(downloadId)};
        // The same progress update as for booktype 1; -1 as the time stamps the read time now.
        final NovelProgressUpdate markMorebookmarkTask = new NovelProgressUpdate(this,
                currentCid, bookCoverurl, bookName, chapterProgress, bookUptime, -1L, bindWhere, where);
        this.runSqlOperation(markMorebookmarkTask, null);
    }

    /**
     * Same as updateBookType2 but for booktype 1. downloadId is used both as the gid in the where
     * clause and as the long argument that updateBookType2 sets to -1.
     */
    public void updateBookType1(final int bookType, final String currentCid, final String bookCoverurl, final String bookName, final long downloadId, final int newChapter, final float chapterProgress, final String bookUptime) {
        this.dirty = true;
        final StringBuilder stringBuilder2 = new StringBuilder();
        final StringBuilder appendEnumEntry = StringUtils2.appendEnumEntry(DownloadColumn.booktype, stringBuilder2, " = ", 1, " AND ");
        final StringBuilder appendEnumNameTo = StringUtils2.appendEnumNameTo(DownloadColumn.gid, appendEnumEntry, "=? ");
        final String bindWhere = StringUtils2.appendWhereClause(this, appendEnumNameTo);
        final String[] where = {String.valueOf(downloadId)};
        // The clause here is booktype = 1 AND gid=?, finished by appendWhereClause.
        final NovelProgressUpdate downloadUpdate = new NovelProgressUpdate(this,
                currentCid, bookCoverurl, bookName, chapterProgress, bookUptime, downloadId, bindWhere, where);
        this.runSqlOperation(downloadUpdate, null);
    }

    // Throws the given throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable escape without a throws clause, because T is
        // inferred as an unchecked type at the call site. The return type allows a caller to write
        // throw rethrow(e).
        throw (T) thrown;
    }

    /** The shelf records of a book (its online record, when there is one). */
    public ArrayList<OnlineBookInfo> queryListByBookId(long bookId) {
        // Holds at most one book, the getOnlineItemById result, so only booktype 1 or 2 rows of
        // the current user are included.
        ArrayList<OnlineBookInfo> list = new ArrayList<>();
        OnlineBookInfo book = getOnlineItemById(bookId);
        if (book != null) {
            list.add(book);
        }
        return list;
    }

    /** A book's stored auto-buy choice ("1" or "0"); null when the book has no row. */
    /** The directory an old-format download's file lies in ("" for a bare name). */
    public String getLastLabel(String fileName) {
        // Example: books/x/1.txt gives books/x.
        File parent = new File(fileName).getParentFile();
        return parent != null ? parent.getPath() : "";
    }

    /**
     * Reads through getOnlineItemById, so rows of booktype 0 are never consulted; the value is
     * whatever autobuy holds and may itself be null.
     */
    public String getAutoBuyFlag(long bookId) {
        OnlineBookInfo item = getOnlineItemById(bookId);
        return item != null ? item.autoBuy : null;
    }
}
