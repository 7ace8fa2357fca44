/*
 * Runs as a task that gets a cursor over the source table from TableReader and looks up every
 * column index once. It then turns each row into a ContentValues keyed by DownloadColumn names and
 * inserts it into the target table. Success is marked only after the last row, so an exception
 * part-way through rolls back every insert. Errors are printed rather than thrown, and the finally
 * block ends the transaction and closes the cursor.
 */
package app.cache.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.ad.inner.widget.novel.reader.CursorCloser;

import app.download.provider.DownloadColumn;

// Copies the rows of the "books" table into "searchboxdownload" in one transaction.
public class BookCopyTask implements Runnable {
    /**
     * Supplies the source cursor; only queryTable is used.
     */
    public final TableReader tableReader;
    /**
     * Target of the inserts; its transaction is begun and ended inside run.
     */
    public final SQLiteDatabase database;

    public BookCopyTask( TableReader tabReader, SQLiteDatabase sqliteDB) {
        tableReader = tabReader;
        database = sqliteDB;
    }

    @Override
    public void run() {
        // With no target database the task returns at once and nothing is read.
        if (database == null) {
            return;
        }
        Cursor cursor = null;
        try {
            // These locals hold column positions in the cursor, assigned once before the row loop
            // so each name is looked up only once.
            int DownloadID;
            int isRead;
            int gid;
            int viewPosition;
            int bookType;
            int bookAuthor;
            int bookName;
            int bookCoverURL;
            int bookNewChapter;
            int bookUpdateTime;
            int bookNeedNewTime;
            int bookReadTime;
            int bookCurrentChapter;
            int attachment;
            int lastCid;
            int lastChapter;
            int offlineURL;
            int offlineURLTime;
            int bookFree;
            int autoBuy;
            int viewProgress;
            int bookAccessTime;
            int uid;
            int currentCid;
            int bookNeedNew;
            int bookSrc;
            int bookDownloadInfo;
            int contentType;
            cursor = this.tableReader.queryTable("books");
            // A null cursor skips the copy entirely; no rows are inserted.
            if (cursor != null) {
                // The transaction begins before the first insert, so all rows commit together or
                // are rolled back together.
                this.database.beginTransaction();
                // getColumnIndex returns -1 when the source table lacks a column.
                DownloadID = cursor.getColumnIndex("download_id");
                isRead = cursor.getColumnIndex("is_read");
                gid = cursor.getColumnIndex("gid");
                viewPosition = cursor.getColumnIndex("viewposition");
                bookType = cursor.getColumnIndex("booktype");
                bookAuthor = cursor.getColumnIndex("bookauthor");
                bookName = cursor.getColumnIndex("bookname");
                bookCoverURL = cursor.getColumnIndex("bookcoverurl");
                bookNewChapter = cursor.getColumnIndex("booknewchapter");
                bookUpdateTime = cursor.getColumnIndex("bookupdatetime");
                bookNeedNewTime = cursor.getColumnIndex("bookneednewtime");
                bookReadTime = cursor.getColumnIndex("bookreadtime");
                bookCurrentChapter = cursor.getColumnIndex("bookcurrentchapter");
                attachment = cursor.getColumnIndex("attachment");
                lastCid = cursor.getColumnIndex("lastcid");
                lastChapter = cursor.getColumnIndex("lastchapter");
                offlineURL = cursor.getColumnIndex("offlineurl");
                offlineURLTime = cursor.getColumnIndex("offlineurltime");
                bookFree = cursor.getColumnIndex("bookfree");
                autoBuy = cursor.getColumnIndex("autobuy");
                viewProgress = cursor.getColumnIndex("viewprogress");
                bookAccessTime = cursor.getColumnIndex("bookaccesstime");
                uid = cursor.getColumnIndex("uid");
                currentCid = cursor.getColumnIndex("currentcid");
                bookNeedNew = cursor.getColumnIndex("bookneednew");
                bookSrc = cursor.getColumnIndex("booksrc");
                bookDownloadInfo = cursor.getColumnIndex("bookdownloadinfo");
                contentType = cursor.getColumnIndex("contenttype");

                // The cursor starts before its first row, so the loop visits every row; an empty
                // result inserts nothing and commits an empty transaction.
                while (cursor.moveToNext()) {
                    // A fresh ContentValues per row keeps values from one book out of the next.
                    ContentValues contentValues = new ContentValues();
                    // Keys are DownloadColumn constant names, so target columns match those names
                    // (for example download_id). Ids and flags are read as ints, gid and times as
                    // longs, and viewprogress as a float. bookfree, autobuy and the text fields
                    // are read as strings.
                    contentValues.put(DownloadColumn.download_id.name(), Integer.valueOf(cursor.getInt(DownloadID)));
                    contentValues.put(DownloadColumn.is_read.name(), Integer.valueOf(cursor.getInt(isRead)));
                    contentValues.put(DownloadColumn.gid.name(), Long.valueOf(cursor.getLong(gid)));
                    contentValues.put(DownloadColumn.viewposition.name(), cursor.getString(viewPosition));
                    contentValues.put(DownloadColumn.booktype.name(), Integer.valueOf(cursor.getInt(bookType)));
                    contentValues.put(DownloadColumn.bookauthor.name(), cursor.getString(bookAuthor));
                    contentValues.put(DownloadColumn.bookname.name(), cursor.getString(bookName));
                    contentValues.put(DownloadColumn.bookcoverurl.name(), cursor.getString(bookCoverURL));
                    contentValues.put(DownloadColumn.booknewchapter.name(), cursor.getString(bookNewChapter));
                    contentValues.put(DownloadColumn.bookupdatetime.name(), Long.valueOf(cursor.getLong(bookUpdateTime)));
                    contentValues.put(DownloadColumn.bookneednewtime.name(), Long.valueOf(cursor.getLong(bookNeedNewTime)));
                    contentValues.put(DownloadColumn.booksrc.name(), cursor.getString(bookSrc));
                    contentValues.put(DownloadColumn.bookdownloadinfo.name(), cursor.getString(bookDownloadInfo));
                    contentValues.put(DownloadColumn.bookneednew.name(), Integer.valueOf(cursor.getInt(bookNeedNew)));
                    contentValues.put(DownloadColumn.bookreadtime.name(), Long.valueOf(cursor.getLong(bookReadTime)));
                    contentValues.put(DownloadColumn.bookcurrentchapter.name(), cursor.getString(bookCurrentChapter));
                    contentValues.put(DownloadColumn.attachment.name(), cursor.getString(attachment));
                    contentValues.put(DownloadColumn.lastcid.name(), cursor.getString(lastCid));
                    contentValues.put(DownloadColumn.lastchapter.name(), cursor.getString(lastChapter));
                    contentValues.put(DownloadColumn.offlineurl.name(), cursor.getString(offlineURL));
                    contentValues.put(DownloadColumn.offlineurltime.name(), Long.valueOf(cursor.getLong(offlineURLTime)));
                    contentValues.put(DownloadColumn.bookfree.name(), cursor.getString(bookFree));
                    contentValues.put(DownloadColumn.autobuy.name(), cursor.getString(autoBuy));
                    contentValues.put(DownloadColumn.viewprogress.name(), Float.valueOf(cursor.getFloat(viewProgress)));
                    contentValues.put(DownloadColumn.bookaccesstime.name(), Long.valueOf(cursor.getLong(bookAccessTime)));
                    contentValues.put(DownloadColumn.uid.name(), cursor.getString(uid));
                    contentValues.put(DownloadColumn.currentcid.name(), cursor.getString(currentCid));
                    contentValues.put(DownloadColumn.contenttype.name(), Integer.valueOf(cursor.getInt(contentType)));
                    // SQLiteDatabase.insert returns -1 on a failed row instead of throwing, so
                    // such a row is skipped and the copy goes on.
                    this.database.insert("searchboxdownload", null, contentValues);
                }
                // This is reached only when every row was processed without an exception;
                // otherwise endTransaction rolls back.
                this.database.setTransactionSuccessful();
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so run returns normally and whoever runs the
            // task sees no failure.
            e.printStackTrace();
        } finally {
            // endTransaction has its own try, so a failure there cannot stop the cursor from being
            // closed.
            try {
                this.database.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The cursor is closed only after the transaction has ended; CursorCloser is also
            // given a possibly null cursor.
            CursorCloser.close(cursor);
            CursorCloser.close(null);
        }
    }
}
