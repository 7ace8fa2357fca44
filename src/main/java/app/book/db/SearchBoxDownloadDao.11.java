package app.book.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import app.ad.inner.Ubc.Core.UbcUtils;
import app.ad.inner.widget.Widgets.Cursors.CursorCloser;
import app.novel.reader.NovelUtils;
import app.novel.core.data.entity.DownloadRecord;
import ad.response.OnlineBookInfo;
import app.download.provider.DownloadColumn;
import app.download.provider.DownloadManagerImpl;
import com.baidu.searchbox.discovery.novel.book.BookInfo;
import java.util.ArrayList;

// Reads saved book rows from the download table.
public class SearchBoxDownloadDao {

    public static SearchBoxDownloadDao instance;

    public static final String[] columns = {"_id", "title", "mimetype", "total_bytes", "status",
            "current_bytes", "lastmod", "_data", "extra_info"};

    public SQLiteOpenHelper dbHelper;

    public SQLiteOpenHelper helper;

    public DownloadManagerImpl columnMap;

    public ArrayList<OnlineBookInfo> getAllDownloads() {
        ArrayList<OnlineBookInfo> downloads = new ArrayList<>();

        Cursor cursor = queryForCloudSync();

        try {
            // Checking getCount first lets the do-while read row one without a test; a null or
            // empty cursor gives an empty list.
            if (cursor != null && cursor.getCount() > 0) {

                // Column indexes are looked up once before the loop rather than for every row.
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
                int statusIndex = cursor.getColumnIndex(DownloadColumn.bookneednewtime.name());
                int arg0Index = cursor.getColumnIndex("extra1");

                boolean next = true;
                cursor.moveToFirst();

                do {
                    OnlineBookInfo info = new OnlineBookInfo();
                    info.id = cursor.getLong(gidIndex);

                    info.chapterCount = cursor.getInt(countIndex);
                    info.author = cursor.getString(authorIndex);
                    info.newChapter = cursor.getString(newChapterIndex);
                    info.updateTime = cursor.getLong(clickTimeIndex);

                    info.name = cursor.getString(nameIndex);
                    info.contentType = cursor.getInt(contentTyptIndex);
                    info.coverUrl = cursor.getString(coverIndex);
                    info.sourceId = cursor.getString(sourceIdIndex);
                    info.currentChapter = cursor.getString(currentIndex);
                    info.fetchTime = cursor.getLong(fetchTimeIndex);
                    info.progress = cursor.getFloat(progressIndex);
                    info.rating = cursor.getFloat(ratingIndex);
                    info.status = cursor.getInt(statusIndex);
                    info.extra = cursor.getString(arg0Index);

                    downloads.add(info);
                    next = cursor.moveToNext();
                } while (next);
            }
        } catch (Exception e) {
            // A failure mid-loop stops reading, but rows already added stay in the returned list,
            // so the caller may get a partial result. The stack trace is printed only in debug
            // builds.
            if (UbcUtils.debug) {
                e.printStackTrace();
            }
        } finally {
            // Runs on both success and failure, so the cursor is released either way.
            CursorCloser.closeQuietly(cursor);
        }

        // Never null: empty when the query fails or matches nothing.
        return downloads;
    }

    public ArrayList<OnlineBookInfo> getRecentBooks(int limit) {

        ArrayList<OnlineBookInfo> recentBooks = new ArrayList<>();

        Cursor cursor = null;
        SQLiteDatabase db = null;
        StringBuilder downloads = new StringBuilder();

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
        // The last column takes no comma, because " from " follows it directly.
        downloads.append("extra1");

        try {
            db = dbHelper.getReadableDatabase();
            // The transaction is marked successful only if rawQuery returns without an
            // SQLException. endTransaction in the finally runs whenever a database was obtained.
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
            // This text sits between the download_id test and " order by ", so it must be empty or
            // start with a space and its own connector.
            builder.append(getUserWhereClause2());
            builder.append(" order by ");
            builder.append(DownloadColumn.bookreadtime.name());
            builder.append(" desc ");
            builder.append("limit ");
            // The limit is written into the SQL as a number. With newest read time first, a limit
            // of 5 returns the five most recently read matching books.
            builder.append(limit);

            String DOWNLOAD_WHERE = builder.toString();

            // The single argument binds the booktype placeholder, so "1" is passed as a value and
            // not spliced into the SQL.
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
            // If the query threw, the cursor is still null here and the method returns an empty
            // list.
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
                    // Arguments are positional and must match the constructor's parameter order.
                    // They follow the same order as the select list above.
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
     * Static forwarders to the instance methods. The dao argument must be non-null or the call
     * throws a NullPointerException.
     */
    public static ContentValues callRecordToContentValues(SearchBoxDownloadDao dao, DownloadRecord record) {
        return dao.recordToContentValues(record);
    }

    public static void callSaveBook(SearchBoxDownloadDao dao, SQLiteDatabase db, OnlineBookInfo info) {
        dao.saveBook(db, info);
    }

    public static ContentValues callBookToContentValues(SearchBoxDownloadDao dao, OnlineBookInfo info) {
        return dao.bookToContentValues(info);
    }

    /**
     * The instance is created lazily on first use. The second null check inside the lock stops two
     * racing callers from each creating one.
     */
    public static SearchBoxDownloadDao getInstance() {
        if (instance == null) {
            synchronized (SearchBoxDownloadDao.class) {
                if (instance == null) {
                    instance = new SearchBoxDownloadDao();
                }
            }
        }
        return instance;
    }

    // Convert from long[] to String[], for convenience.
    public static String[] longsToStrings(long[] longs) {
        // The result has the same length and order as the input. An empty array yields an empty
        // array.
        String[] result = new String[longs.length];
        for (int i = 0; i < longs.length; i++) {
            result[i] = Long.toString(longs[i]);
        }
        return result;

    }

    public static SQLiteOpenHelper getDbHelper(SearchBoxDownloadDao dao) {
        return dao.dbHelper;
    }

    public static void callWriteBook(SearchBoxDownloadDao dao, SQLiteDatabase db, OnlineBookInfo info) {
        dao.writeBook(db, info);
    }

    /**
     * Returns the most recently read row whose uid equals NovelUtils.getCuid(). Returns null when
     * no such row has a nonzero read time or the query fails.
     */
    public BookInfo getLastNovelBook() {
        Cursor cursor = null;
        BookInfo book = null;
        try {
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
            // Rows with a bookreadtime of 0 are excluded, so books that were never read are never
            // returned.
            builder.append(0);
            builder.append(" order by ");
            builder.append(DownloadColumn.bookreadtime.name());
            builder.append(" desc ");
            builder.append("limit ");
            // Limit 1 together with descending read time picks the single latest row.
            builder.append(1);

            String DOWNLOAD_WHERE = builder.toString();

            cursor = db.rawQuery(DOWNLOAD_WHERE, new String[]{NovelUtils.getCuid()});

            // moveToFirst returns false on an empty result, which leaves book null.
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

}
