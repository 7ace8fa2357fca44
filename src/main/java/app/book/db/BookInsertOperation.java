/*
 * Inserts one online book as a new row of the searchboxdownload table, mapping each OnlineBookInfo
 * field to a DownloadColumn name. Run as a DbTask, it builds the full ContentValues in one pass
 * and makes a single insert call. Any exception while building or inserting is printed and
 * reported as false.
 */
package app.book.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.download.provider.DownloadColumn;
import app.novel.reader.NovelUtils;
import ad.response.OnlineBookInfo;

public class BookInsertOperation extends DbTask {

    public final OnlineBookInfo book;

    public BookInsertOperation(SearchBoxDownloadDao searchBoxDownloadDao, OnlineBookInfo onlineBookInfo) {
        this.book = onlineBookInfo;
    }

    @Override
    public boolean execute(SQLiteDatabase obj) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DownloadColumn.bookauthor.name(), this.book.author);
            contentValues.put(DownloadColumn.booknewchapter.name(), this.book.newChapter);
            contentValues.put(DownloadColumn.bookname.name(), this.book.novelName);
            contentValues.put(DownloadColumn.bookcoverurl.name(), this.book.coverUrl);
            // The gid is boxed as a Long, so it is stored as an integer column value.
            contentValues.put(DownloadColumn.gid.name(), Long.valueOf(this.book.gid));
            // Math.abs makes the value independent of order: responseTime 5000 and updateTime 3000
            // give 2000, and swapping them still gives 2000.
            contentValues.put(DownloadColumn.bookneednewtime.name(), Long.valueOf(Math.abs(this.book.responseTime - this.book.updateTime)));
            contentValues.put(DownloadColumn.bookupdatetime.name(), Long.valueOf(this.book.updateTime));
            contentValues.put(DownloadColumn.booksrc.name(), this.book.novelSrc);
            contentValues.put(DownloadColumn.bookreadtime.name(), Long.valueOf(this.book.fetchTime));
            contentValues.put(DownloadColumn.bookaccesstime.name(), Long.valueOf(this.book.accessTime));
            // The booktype column takes the book's chapterCount.
            contentValues.put(DownloadColumn.booktype.name(), Integer.valueOf(this.book.chapterCount));
            // The rating is written here to viewprogress and again below to chapterprogress, so
            // both columns start with the same value.
            contentValues.put(DownloadColumn.viewprogress.name(), this.book.rating);
            contentValues.put(DownloadColumn.bookdownloadinfo.name(), this.book.downloadInfo);
            // A fresh row gets download_id -1, not any real download id.
            contentValues.put(DownloadColumn.download_id.name(), -1);
            contentValues.put(DownloadColumn.bookfree.name(), this.book.getBookFree());
            contentValues.put(DownloadColumn.txtid.name(), this.book.updateNote);
            // Each row is tagged with the id returned by NovelUtils.getCuid() at insert time.
            contentValues.put(DownloadColumn.uid.name(), NovelUtils.getCuid());
            // The row is marked with the "add" operation, and its operation time comes from the
            // book's syncTime.
            contentValues.put(DownloadColumn.operatestatus.name(), "add");
            contentValues.put(DownloadColumn.operatetime.name(), Long.valueOf(this.book.syncTime));
            contentValues.put(DownloadColumn.currentcid.name(), this.book.sourceId);
            contentValues.put(DownloadColumn.chapterprogress.name(), this.book.rating);
            obj.insert("searchboxdownload", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Returns false if an exception is thrown; otherwise true, as the insert result is ignored.
        return true;
    }
}
