/*
 * Builds one searchboxdownload row from an OnlineBookInfo and inserts it. Most columns copy a
 * field of the book directly, and a few are derived or fixed. The derived and fixed values are the
 * gap between response and update times, the id returned by NovelUtils.getCuid, an operation
 * status of "add" stamped with the current clock time, and constant booktype and download_id
 * values.
 */
package app.book.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.download.provider.DownloadColumn;
import app.novel.reader.NovelUtils;
import ad.response.OnlineBookInfo;

public class InsertBookTask extends DbTask {

    public final OnlineBookInfo book;

    public InsertBookTask(SearchBoxDownloadDao dao, OnlineBookInfo book) {
        this.book = book;
    }

    @Override
    public boolean execute(SQLiteDatabase db) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(DownloadColumn.bookauthor.name(), book.author);
            cv.put(DownloadColumn.booknewchapter.name(), book.newChapter);
            cv.put(DownloadColumn.bookname.name(), book.novelName);
            cv.put(DownloadColumn.bookcoverurl.name(), book.coverUrl);
            cv.put(DownloadColumn.gid.name(), Long.valueOf(book.gid));
            // Math.abs keeps the gap non-negative whichever time is later, so responseTime 5000
            // with updateTime 8000 stores 3000, the same as 8000 with 5000.
            cv.put(DownloadColumn.bookneednewtime.name(), Long.valueOf(Math.abs(book.responseTime - book.updateTime)));
            cv.put(DownloadColumn.bookupdatetime.name(), Long.valueOf(book.updateTime));
            cv.put(DownloadColumn.booksrc.name(), book.novelSrc);
            cv.put(DownloadColumn.bookreadtime.name(), Long.valueOf(book.fetchTime));
            cv.put(DownloadColumn.bookaccesstime.name(), Long.valueOf(book.accessTime));
            cv.put(DownloadColumn.booktype.name(), Integer.valueOf(2));
            // The book's rating field fills the viewprogress column.
            cv.put(DownloadColumn.viewprogress.name(), book.rating);
            cv.put(DownloadColumn.bookdownloadinfo.name(), book.downloadInfo);
            cv.put(DownloadColumn.download_id.name(), Integer.valueOf(-1));
            cv.put(DownloadColumn.bookfree.name(), book.getBookFree());
            cv.put(DownloadColumn.txtid.name(), book.updateNote);
            // The uid is fetched when the task runs, not when the task was constructed.
            String uid = NovelUtils.getCuid();
            cv.put(DownloadColumn.uid.name(), uid);
            cv.put(DownloadColumn.operatestatus.name(), "add");
            cv.put(DownloadColumn.currentcid.name(), book.sourceId);
            // operatetime records the moment this insert ran, not any time carried by the book.
            cv.put(DownloadColumn.operatetime.name(), Long.valueOf(System.currentTimeMillis()));
            cv.put(DownloadColumn.contenttype.name(), Integer.valueOf(book.contentType));
            cv.put(DownloadColumn.bookcurrentchapter.name(), book.currentChapter);
            // insert gets a null nullColumnHack, which does not matter because the ContentValues
            // always holds columns here.
            db.insert("searchboxdownload", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
