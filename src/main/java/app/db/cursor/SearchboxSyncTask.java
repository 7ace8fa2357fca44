/*
 * Fills the local "searchboxdownload" table in the given database inside one transaction, from one
 * of two sources. If SearchBoxDownloadDao returns no cursor for that table, it reads every
 * download id from the DownloadContract content provider and adds a bare row for each id that has
 * no row of booktype 0 or 1. Otherwise it copies every row of the DAO cursor, column by column,
 * into the local table. Errors are printed and swallowed, so run() never throws, and the finally
 * blocks end the transactions and close every cursor they opened.
 */
package app.db.cursor;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.book.db.SearchBoxDownloadDao;
import app.download.provider.DownloadColumn;
import app.download.provider.DownloadContract;

/**
 * Runs the sync once per run() call. Shares nothing between calls except the database it was built
 * with.
 */
public class SearchboxSyncTask implements Runnable {


    /**
     * Target of all reads and inserts. When it is null, run() does nothing.
     */
    public final SQLiteDatabase database;

    /**
     * Keeps only the database; the helper argument is not stored. The provider query later reaches
     * its context through the static NovelDbHelper.context instead.
     */
    public SearchboxSyncTask(NovelDbHelper adCache,SQLiteDatabase database){
        this.database = database;
    }



    @Override
    public void run() {



        // A null database makes the whole task a no-op, so no cursor is opened and no transaction
        // is started.
        if (database != null) {

            Cursor cursor = null;
            Cursor cursorSearchBox = null;

            try {
                // The result of this call picks the branch. A null cursor means the provider
                // branch, and any non-null cursor, even an empty one, means the copy branch.
                cursorSearchBox = SearchBoxDownloadDao.getInstance().queryTable("searchboxdownload");

                // Provider branch: it has its own try/finally, so its transaction is ended and its
                // provider cursor closed before control returns to the outer finally.
                if(cursorSearchBox == null){

                    try {
                        // Every lookup and insert in the loop below joins this transaction. If any
                        // step throws, setTransactionSuccessful is skipped and endTransaction
                        // rolls back every row inserted so far.
                        database.beginTransaction();
                        long startTime = System.currentTimeMillis();

                        // Of the three columns requested, the loop reads only "_id".
                        String[] DOWNLOAD_COLUMNS = new String[]{
                                "_id",
                                "hint",
                                "mimetype"
                        };

                        // Uses the application context so the query does not hold a shorter-lived
                        // context. A null result skips the loop and commits an empty transaction.
                        cursor = NovelDbHelper.context.getApplicationContext().getContentResolver().query(DownloadContract.CONTENT_URI, DOWNLOAD_COLUMNS, null, null, null);
                        if (cursor != null) {
                            // 取出游标中的数据
                            final int idCol = cursor.getColumnIndex("_id");
                            // One lookup, and at most one insert, per provider row, so n downloads
                            // cost n queries on the local table.
                            while (cursor.moveToNext()) {
                                int id = cursor.getInt(idCol);
                                Cursor cursorBook = null;
                                try{
                                    // The selection is built as "download_id=? AND booktype in ( 0
                                    // , 1)". For a provider id of 42, a local row with download_id
                                    // 42 and booktype 2 does not match, so a new row is still
                                    // added for 42.
                                    cursorBook = database.query( "searchboxdownload", null, DownloadColumn.download_id.name() + "=? AND "
                                                    + DownloadColumn.booktype.name() + " in ( " + 0 + " , " + 1 + ")",
                                            new String[]{String.valueOf(id)},
                                            null, null, null );

                                    // Inserts only when the query returned a cursor and it has no
                                    // first row. A null cursor is treated as "unknown" and adds
                                    // nothing.
                                    if((cursorBook!=null) && (!cursorBook.moveToFirst())) {
                                        ContentValues values = new ContentValues();
                                        values.put(DownloadColumn.download_id.name(),id);
                                        // Sets only download_id, so every other column takes
                                        // whatever the table defines for it. SQLiteDatabase.insert
                                        // reports a failure by returning -1 rather than throwing,
                                        // so a rejected row does not stop the loop.
                                        database.insert( "searchboxdownload", null, values );
                                    }
                                }finally {
                                    // Closes the per-row cursor on both success and exception, so
                                    // cursors do not pile up over a long provider result.
                                    CursorCloser.close(cursorBook);
                                }
                            }
                        }

                        long endTime = System.currentTimeMillis();
                        // Marks the commit only after the loop has finished without throwing.
                        database.setTransactionSuccessful();

                    } catch (Exception e) {
                        // Printing the exception is the only error report. The caller of run()
                        // never learns that the sync failed.
                        e.printStackTrace();
                    } finally {
                        try{
                            // Commits or rolls back the provider-branch transaction, depending on
                            // whether setTransactionSuccessful was reached.
                            database.endTransaction();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        //防止Cursor滥发
                        CursorCloser.close(cursor);
                    }

                }else {
                    //复制表数据
                    database.beginTransaction();
                    long startTime = System.currentTimeMillis();
                    // The indices are looked up once, before the loop, so each row only does
                    // positional reads. A column the source cursor lacks gives index -1. Reading
                    // it ends the loop in the outer catch, before the commit, so the copy rolls
                    // back.
                    int _idCol = cursorSearchBox.getColumnIndex(DownloadColumn._id.name());
                    int download_idCol = cursorSearchBox.getColumnIndex(DownloadColumn.download_id.name());
                    int is_readCol = cursorSearchBox.getColumnIndex(DownloadColumn.is_read.name());
                    int gidCol = cursorSearchBox.getColumnIndex(DownloadColumn.gid.name());
                    int viewpositionCol = cursorSearchBox.getColumnIndex(DownloadColumn.viewposition.name());
                    int booktypeCol = cursorSearchBox.getColumnIndex(DownloadColumn.booktype.name());
                    int bookauthorCol = cursorSearchBox.getColumnIndex(DownloadColumn.bookauthor.name());
                    int booknameCol = cursorSearchBox.getColumnIndex(DownloadColumn.bookname.name());
                    int bookcoverurlCol = cursorSearchBox.getColumnIndex(DownloadColumn.bookcoverurl.name());
                    int booknewchapterCol = cursorSearchBox.getColumnIndex(DownloadColumn.booknewchapter.name());
                    int bookupdatetimeCol = cursorSearchBox.getColumnIndex(DownloadColumn.bookupdatetime.name());
                    int bookneednewtimeCol = cursorSearchBox.getColumnIndex(DownloadColumn.bookneednewtime.name());
                    int booksrcCol = cursorSearchBox.getColumnIndex(DownloadColumn.booksrc.name());
                    int bookdownloadinfoCol = cursorSearchBox.getColumnIndex(DownloadColumn.bookdownloadinfo.name());
                    int bookneednewCol = cursorSearchBox.getColumnIndex(DownloadColumn.bookneednew.name());
                    int bookreadtimeCol = cursorSearchBox.getColumnIndex(DownloadColumn.bookreadtime.name());
                    int bookcurrentchapterCol = cursorSearchBox.getColumnIndex(DownloadColumn.bookcurrentchapter.name());
                    int attachmentCol = cursorSearchBox.getColumnIndex(DownloadColumn.attachment.name());
                    int lastcidCol = cursorSearchBox.getColumnIndex(DownloadColumn.lastcid.name());
                    int lastchapterCol = cursorSearchBox.getColumnIndex(DownloadColumn.lastchapter.name());
                    int offlineurlCol = cursorSearchBox.getColumnIndex(DownloadColumn.offlineurl.name());
                    int offlineurltimeCol = cursorSearchBox.getColumnIndex(DownloadColumn.offlineurltime.name());
                    int bookfreeCol = cursorSearchBox.getColumnIndex(DownloadColumn.bookfree.name());
                    int autobuyCol = cursorSearchBox.getColumnIndex(DownloadColumn.autobuy.name());
                    int viewprogressCol = cursorSearchBox.getColumnIndex(DownloadColumn.viewprogress.name());
                    int txtidCol = cursorSearchBox.getColumnIndex(DownloadColumn.txtid.name());
                    int bookaccesstimeCol = cursorSearchBox.getColumnIndex(DownloadColumn.bookaccesstime.name());
                    int uidCol = cursorSearchBox.getColumnIndex(DownloadColumn.uid.name());
                    int operatestatusCol = cursorSearchBox.getColumnIndex(DownloadColumn.operatestatus.name());
                    int operatetimeCol = cursorSearchBox.getColumnIndex(DownloadColumn.operatetime.name());
                    int currentcidCol = cursorSearchBox.getColumnIndex(DownloadColumn.currentcid.name());
                    int chapterprogressCol = cursorSearchBox.getColumnIndex(DownloadColumn.chapterprogress.name());
                    int contenttypeCol = cursorSearchBox.getColumnIndex(DownloadColumn.contenttype.name());
                    // "extra1" is addressed by a literal name rather than through DownloadColumn,
                    // but it is copied the same way as the other columns.
                    int extra1Col = cursorSearchBox.getColumnIndex("extra1");

                    // Copies rows one for one in cursor order. An empty source cursor inserts
                    // nothing but still commits the transaction.
                    while (cursorSearchBox.moveToNext()) {
                        ContentValues values = new ContentValues();
                        // The source _id is written too, so the local row keeps the same key. An
                        // existing local row with that key makes insert return -1 instead of
                        // overwriting it.
                        int _id = cursorSearchBox.getInt(_idCol);
                        values.put(DownloadColumn._id.name(), _id);
                        int download_id = cursorSearchBox.getInt(download_idCol);
                        values.put(DownloadColumn.download_id.name(), download_id);
                        // The typed getters turn a SQL NULL in a numeric column into 0, so NULL
                        // flags, ids and times arrive in the local table as 0. String columns keep
                        // NULL as null.
                        int is_read = cursorSearchBox.getInt(is_readCol);
                        values.put(DownloadColumn.is_read.name(), is_read);
                        long gid = cursorSearchBox.getLong(gidCol);
                        values.put(DownloadColumn.gid.name(), gid);
                        String viewposition = cursorSearchBox.getString(viewpositionCol);
                        values.put(DownloadColumn.viewposition.name(), viewposition);
                        int booktype = cursorSearchBox.getInt(booktypeCol);
                        values.put(DownloadColumn.booktype.name(), booktype);
                        String bookauthor = cursorSearchBox.getString(bookauthorCol);
                        values.put(DownloadColumn.bookauthor.name(), bookauthor);
                        String bookname = cursorSearchBox.getString(booknameCol);
                        values.put(DownloadColumn.bookname.name(), bookname);
                        String bookcoverurl = cursorSearchBox.getString(bookcoverurlCol);
                        values.put(DownloadColumn.bookcoverurl.name(), bookcoverurl);
                        String booknewchapter = cursorSearchBox.getString(booknewchapterCol);
                        values.put(DownloadColumn.booknewchapter.name(), booknewchapter);
                        long bookupdatetime = cursorSearchBox.getLong(bookupdatetimeCol);
                        values.put(DownloadColumn.bookupdatetime.name(), bookupdatetime);
                        long bookneednewtime = cursorSearchBox.getLong(bookneednewtimeCol);
                        values.put(DownloadColumn.bookneednewtime.name(), bookneednewtime);
                        String booksrc = cursorSearchBox.getString(booksrcCol);
                        values.put(DownloadColumn.booksrc.name(), booksrc);
                        String bookdownloadinfo = cursorSearchBox.getString(bookdownloadinfoCol);
                        values.put(DownloadColumn.bookdownloadinfo.name(), bookdownloadinfo);
                        int bookneednew = cursorSearchBox.getInt(bookneednewCol);
                        values.put(DownloadColumn.bookneednew.name(), bookneednew);
                        long bookreadtime = cursorSearchBox.getLong(bookreadtimeCol);
                        values.put(DownloadColumn.bookreadtime.name(), bookreadtime);
                        String bookcurrentchapter = cursorSearchBox.getString(bookcurrentchapterCol);
                        values.put(DownloadColumn.bookcurrentchapter.name(), bookcurrentchapter);
                        String attachment = cursorSearchBox.getString(attachmentCol);
                        values.put(DownloadColumn.attachment.name(), attachment);
                        String lastcid = cursorSearchBox.getString(lastcidCol);
                        values.put(DownloadColumn.lastcid.name(), lastcid);
                        String lastchapter = cursorSearchBox.getString(lastchapterCol);
                        values.put(DownloadColumn.lastchapter.name(), lastchapter);
                        String offlineurl = cursorSearchBox.getString(offlineurlCol);
                        values.put(DownloadColumn.offlineurl.name(), offlineurl);
                        long offlineurltime = cursorSearchBox.getLong(offlineurltimeCol);
                        values.put(DownloadColumn.offlineurltime.name(), offlineurltime);
                        String bookfree = cursorSearchBox.getString(bookfreeCol);
                        values.put(DownloadColumn.bookfree.name(), bookfree);
                        String autobuy = cursorSearchBox.getString(autobuyCol);
                        values.put(DownloadColumn.autobuy.name(), autobuy);
                        // Both progress columns go through float, so a stored double keeps only
                        // float precision in the copy.
                        float viewprogress = cursorSearchBox.getFloat(viewprogressCol);
                        values.put(DownloadColumn.viewprogress.name(), viewprogress);
                        String txtid = cursorSearchBox.getString(txtidCol);
                        values.put(DownloadColumn.txtid.name(), txtid);
                        long bookaccesstime = cursorSearchBox.getLong(bookaccesstimeCol);
                        values.put(DownloadColumn.bookaccesstime.name(), bookaccesstime);
                        String uid = cursorSearchBox.getString(uidCol);
                        values.put(DownloadColumn.uid.name(), uid);
                        String operatestatus = cursorSearchBox.getString(operatestatusCol);
                        values.put(DownloadColumn.operatestatus.name(), operatestatus);
                        long operatetime = cursorSearchBox.getLong(operatetimeCol);
                        values.put(DownloadColumn.operatetime.name(), operatetime);
                        String currentcid = cursorSearchBox.getString(currentcidCol);
                        values.put(DownloadColumn.currentcid.name(), currentcid);
                        float chapterprogress = cursorSearchBox.getFloat(chapterprogressCol);
                        values.put(DownloadColumn.chapterprogress.name(), chapterprogress);
                        int contenttype = cursorSearchBox.getInt(contenttypeCol);
                        values.put(DownloadColumn.contenttype.name(), contenttype);
                        String extra1 = cursorSearchBox.getString(extra1Col);
                        values.put("extra1", extra1);


                        // Each insert joins the open transaction, so the copy becomes visible all
                        // at once when it is committed.
                        database.insert( "searchboxdownload", null, values );
                    }

                    // Reached only when every row has been read without an exception.
                    database.setTransactionSuccessful();
                    long endTime = System.currentTimeMillis();
                }

            }catch (Exception e){
                // Catches failures from the DAO query, the copy loop and anything the provider
                // branch rethrows. The copy-branch transaction is then rolled back by the finally.
                e.printStackTrace();
            }finally {
                try{
                    // Ends the transaction opened in the copy branch. Any exception from this call
                    // is printed and ignored.
                    database.endTransaction();
                }catch (Exception e){
                    e.printStackTrace();
                }
                //防止Cursor滥发
                CursorCloser.close(cursorSearchBox);
                // Closes both cursors whichever branch ran. The provider cursor may already have
                // been closed by the inner finally.
                CursorCloser.close(cursor);
            }


        }

    }
}
