package app.book.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import java.util.ArrayList;
import app.novel.shelf.tab.BookShelfManager;
import app.download.provider.DownloadColumn;
import app.download.provider.DownloadManagerImpl;
import app.novel.reader.NovelUtils;
import ad.response.AbstractNovelModel;
import ad.response.OfflineUrlInfo;
import ad.response.OnlineBookInfo;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class SearchBoxDownloadDao {

    public boolean dirty = false;
    public SQLiteOpenHelper dbHelper;
    public DownloadManagerImpl columnMap;

    /**
     * Reads only the first matching row. When the cursor is null, has no rows or fails while being
     * read, the caller gets an OfflineUrlInfo with no values set.
     */
    public OfflineUrlInfo getOfflineUrl(long gid) {
        Cursor cursor = queryByGidTracked(gid);
        OfflineUrlInfo offlineUrlInfo = new OfflineUrlInfo();
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    int offlineUrlIndex = cursor.getColumnIndex(DownloadColumn.offlineurl.name());
                    final int offlineUrlTimeIndex = cursor.getColumnIndex(DownloadColumn.offlineurltime.name());
                    cursor.moveToFirst();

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
                throw t;
            }
        }
        CursorCloser.close(cursor);
        return offlineUrlInfo;
    }

    /**
     * Lists rows with booktype 1 and a negative download_id. The query runs inside a read
     * transaction, but the rows are only walked after endTransaction. A failure while building a
     * book stops the walk and returns the books read so far.
     */
    public ArrayList<OnlineBookInfo> getPendingDownloads() {
        ArrayList<OnlineBookInfo> pendingBookInfoArrayList = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.dbHelper.getReadableDatabase();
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
            // This is the last column, so it has no trailing comma. Any column added after it must
            // add the separator here.
            builder.append("extra1");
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
            // The booktype value is passed as a bound argument, and the download_id bound is
            // written into the SQL text.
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
            if (cursor != null && cursor.getCount() > 0) {
                // Indices are looked up by name, so the order of the select list does not matter
                // here. Only the argument order of the constructor below does.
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
                // The count check above guarantees a first row, so do/while can read it before
                // advancing.
                cursor.moveToFirst();
                do {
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
     * Only fields holding a meaningful value are put, so writing these values leaves the other
     * columns untouched. Numbers must be positive, needNew and chapterProgress must differ from
     * -1, and strings must be non-empty. A field of 0 or "" therefore cannot overwrite a stored
     * value. The value argument must not be null.
     */
    public final ContentValues toContentValues(AbstractNovelModel value) {
        ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(value.author)) {
            cv.put(DownloadColumn.bookauthor.name(), value.author);
        }
        if (value.bookType > 0) {
            cv.put(DownloadColumn.booktype.name(), value.bookType);
        }
        if (!TextUtils.isEmpty(value.newChapter)) {
            cv.put(DownloadColumn.booknewchapter.name(), value.newChapter);
        }
        if (!TextUtils.isEmpty(value.bookName)) {
            cv.put(DownloadColumn.bookname.name(), value.bookName);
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
        if (value.gid > 0) {
            cv.put(DownloadColumn.gid.name(), value.gid);
        }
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

        // The null check must come first because the comparison unboxes viewProgress, and a null
        // would throw. A progress of 0 is stored, unlike the time fields.
        if (value.viewProgress != null && value.viewProgress >= 0) {
            cv.put(DownloadColumn.viewprogress.name(), value.viewProgress);
        }

        if (!TextUtils.isEmpty(value.getBookFree())) {
            cv.put(DownloadColumn.bookfree.name(), value.getBookFree());
        }
        // uid is the one column put on every call, whatever the model holds.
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

        if (value.chapterProgress != -1) {
            cv.put(DownloadColumn.chapterprogress.name(), value.chapterProgress);
        }
        if (!TextUtils.isEmpty(value.getCurrentChapter())) {
            cv.put(DownloadColumn.bookcurrentchapter.name(), value.getCurrentChapter());
        }
        return cv;
    }

    /**
     * Builds the list for cloud sync. A failure part way through returns the books collected so
     * far.
     */
    public ArrayList<OnlineBookInfo> getVisibleBooks() {
        ArrayList<OnlineBookInfo> list = new ArrayList<>();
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
                    // Advancing happens at the end of the loop so the first row, already
                    // positioned by moveToFirst, is read before moveToNext.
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
                        bookInfo.operateStatus = query.getString(operateStatusIndex);
                        bookInfo.operateTime = query.getLong(operateTimeIndex);
                        // type 1 is always kept; type 2 only when marked "del" and not reported by the shelf manager
                        if (bookInfo.bookType == 1) {
                            list.add(bookInfo);
                        } else if (bookInfo.bookType == 2 && TextUtils.equals(bookInfo.operateStatus, "del")) {
                            if (!BookShelfManager.getInstance().isBookRecommended(bookInfo.gid)) {
                                list.add(bookInfo);
                            }
                        }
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

}
