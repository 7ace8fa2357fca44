package app.book.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.ad.inner.data.book.BookRecord;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.provider.util.StringUtils2;
import app.download.provider.DownloadColumn;
import ad.response.AbstractNovelModel;
import ad.response.OnlineBookInfo;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchBoxDownloadDao {

    public boolean dirty = false;

    public Map<Long, OnlineBookInfo> loadAllRecords() {
        Map map = new HashMap();
        Cursor cursor = queryBookTypeOne();
        if (cursor != null) {
            try {
                // With no rows the loop is skipped and an empty map is returned. The method never
                // returns null.
                if (cursor.getCount() > 0) {
                    // Column indexes are looked up once, before the row loop. A column missing
                    // from the cursor gives -1, and reading it throws. The catch below then ends
                    // the scan.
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
                    // This column is looked up by its literal name, not through DownloadColumn.
                    int txtExtra1 = cursor.getColumnIndex("extra1");
                    int txtBookCurrentChapter = cursor.getColumnIndex(DownloadColumn.bookcurrentchapter.name());
                    int txtBookAutor = cursor.getColumnIndex(DownloadColumn.bookauthor.name());

                    // The count check above means moveToFirst lands on a row. The do-while reads
                    // that first row before moveToNext is called.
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

                        BookRecord onlineitem = new OnlineBookInfo(gid, bookCover, bookName, needNewTime, isNew, updateTime, showReadPosition, bookSource, readTime, accessToTime,
                                needNew, typeNumber, readPosition, novelDesc, autoBuyBook, uid, operateStatus, operateTime, currentCid, chapterProgirgs, viewProgres, contentType, extra1, bookCurrentChapter, bookAuthor);
                        // Rows are keyed by gid, so a later row with the same gid replaces the
                        // earlier one in the map.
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
            CursorCloser.closeQuietly(cursor);
        }
        // The map holds every row read before the end of the cursor or the first failure.
        return map;
    }

    public OnlineBookInfo getOnlineItemById(long gid) {
        Cursor cursor = null;
        try {
            cursor = queryByGid(gid);
            // A missing cursor or an empty result gives null. Only the first matching row is read.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // Each field is filled from the column named on its own line. That column is not
            // always the one the field name suggests, so go by the column when changing a field.
            OnlineBookInfo bookInfo = new OnlineBookInfo();
            bookInfo.gid = cursor.getLong(cursor.getColumnIndex(DownloadColumn.gid.name()));
            bookInfo.rating = cursor.getFloat(cursor.getColumnIndex(DownloadColumn.viewprogress.name()));
            bookInfo.viewPosition = cursor.getString(cursor.getColumnIndex(DownloadColumn.viewposition.name()));
            bookInfo.currentChapter = cursor.getString(cursor.getColumnIndex(DownloadColumn.bookcurrentchapter.name()));
            bookInfo.chapterCount = cursor.getInt(cursor.getColumnIndex(DownloadColumn.booktype.name()));
            bookInfo.downloadInfo = cursor.getString(cursor.getColumnIndex(DownloadColumn.bookdownloadinfo.name()));
            bookInfo.bookDetail = cursor.getString(cursor.getColumnIndex(DownloadColumn.offlineurl.name()));
            bookInfo.novelTitle = cursor.getString(cursor.getColumnIndex(DownloadColumn.bookfree.name()));
            bookInfo.autobuy = cursor.getString(cursor.getColumnIndex(DownloadColumn.autobuy.name()));
            bookInfo.updateNote = cursor.getString(cursor.getColumnIndex(DownloadColumn.txtid.name()));
            bookInfo.bookAuthor = cursor.getString(cursor.getColumnIndex(DownloadColumn.bookauthor.name()));
            bookInfo.bookName = cursor.getString(cursor.getColumnIndex(DownloadColumn.bookname.name()));
            bookInfo.coverUrl = cursor.getString(cursor.getColumnIndex(DownloadColumn.bookcoverurl.name()));
            bookInfo.contentType = cursor.getInt(cursor.getColumnIndex(DownloadColumn.contenttype.name()));
            bookInfo.sourceId = cursor.getString(cursor.getColumnIndex(DownloadColumn.currentcid.name()));

            return bookInfo;
        } catch (Exception e) {
            // Any failure while reading a row also ends in the null return below, after the cursor
            // is closed.
            e.printStackTrace();
        } finally {
            CursorCloser.closeQuietly(cursor);
        }
        return null;
    }

    public AbstractNovelModel findByGid(String gid) {
        // The gid is passed as a bound argument, not spliced into the selection.
        List<AbstractNovelModel> items = queryList(DownloadColumn.gid.name() + " = ? ", new String[]{gid});
        // Several matches give only the first one. No match gives null.
        return items.size() > 0 ? items.get(0) : null;
    }

    public final void updateDownloadRow(SQLiteDatabase db, OnlineBookInfo onlineBookInfo) {
        // The flag is set before the update runs, so it stays true even when no row matches or the
        // update throws.
        dirty = true;
        // The where clause builds "gid=? ", which is bound to the book's gid below. Every row with
        // that gid is updated.
        String idWhere = StringUtils2.buildWhereClause(SearchBoxDownloadDao.this, StringUtils2.appendEnumNameTo(DownloadColumn.gid, new StringBuilder(), "=? "));
        String[] whereValues = new String[] { String.valueOf(onlineBookInfo.gid) };
        db.update("searchboxdownload", toContentValues(onlineBookInfo), idWhere, whereValues);
    }

}
