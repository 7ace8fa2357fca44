package app.book.db;

import android.database.Cursor;
import java.util.ArrayList;
import ad.response.OnlineBookInfo;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.download.provider.DownloadColumn;
import app.provider.util.StringUtils2;

public class SearchBoxDownloadDao {

    /**
     * Set by every write method here and never cleared in this class.
     */
    public boolean dirty = false;

    public void deleteBook(final String bookID) {
        // The flag is set before the task is queued, so it stays true even if the delete matches
        // nothing or fails.
        this.dirty = true;
        final StringBuilder stringBuilder2 = new StringBuilder();
        final StringBuilder appendEnumNameTo = StringUtils2.appendEnumNameTo(DownloadColumn.txtid, stringBuilder2, "=? ");
        final String bindWhere = StringUtils2.bindWhere(this, appendEnumNameTo);
        // A null bookID becomes the text "null", so the delete then matches only rows whose txtid
        // is that text.
        final String[] where = {String.valueOf(bookID)};
        final DeleteDownloadRecordTask deleteDownloadRecordTask = new DeleteDownloadRecordTask(this, bindWhere, where);
        this.runTask(deleteDownloadRecordTask, null);
    }

    /**
     * Reads every row of the query into book entries; read errors are ignored
     * and the entries read so far are returned.
     */
    public ArrayList<OnlineBookInfo> queryOnlineBooks() {
        final ArrayList<OnlineBookInfo> list = new ArrayList<>();
        final Cursor bookType1Cursor = this.queryBookTypeOne();
        try {
            // A null or empty cursor skips the loop and yields an empty list, not null.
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
                // This column is looked up by a literal name, not through DownloadColumn. A name
                // missing from the cursor gives index -1, and reading it throws, which ends the
                // loop early.
                final int columnIndex23 = bookType1Cursor.getColumnIndex("extra1");
                final int columnIndex24 = bookType1Cursor.getColumnIndex(DownloadColumn.bookcurrentchapter.name());
                final int columnIndex25 = bookType1Cursor.getColumnIndex(DownloadColumn.bookauthor.name());
                // The do-while reads the current row before advancing, so it relies on the count
                // check above to guarantee a first row exists.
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
                    // Arguments are positional and must follow the constructor's parameter order
                    // exactly; several neighbours share a type (long, String, float), so a swap
                    // still compiles but fills the wrong fields.
                    list.add(new OnlineBookInfo(long1, string, string2, long2, string3, long3, string4, string5, long4, long5, int1, int2, string6, string7, string8, string9, string10, long6, string11, float1, float2, int3, string12, string13, string14));
                } while (bookType1Cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            CursorCloser.closeQuietly(bookType1Cursor);
        }


        return list;
    }

    public void updateBookType2(final int bookType, final String currentCid, final String bookCoverurl, final String bookName, final long downloadId,
                                final float chapterProgress, final String bookUptime) {
        this.dirty = true;
        final StringBuilder stringBuilder2 = new StringBuilder();
        final StringBuilder appendEnumEntry = StringUtils2.appendEnumEntry(DownloadColumn.booktype, stringBuilder2, " = ", 2, " AND ");
        final StringBuilder appendEnumNameTo = StringUtils2.appendEnumNameTo(DownloadColumn.gid, appendEnumEntry, "=? ");
        final String bindWhere = StringUtils2.bindWhere(this, appendEnumNameTo);
        // The row is matched on booktype 2 and on gid. The id is bound as text, so 42 is passed as
        // "42".
        final String[] where = {String.valueOf(downloadId)};
        final MarkMoreMenu markMorebookmarkTask = new MarkMoreMenu(this,
                currentCid, bookCoverurl, bookName, chapterProgress, bookUptime, bindWhere, where);
        this.runTask(markMorebookmarkTask, null);
    }

    public void updateBookType1(final int bookType, final String currentCid, final String bookCoverurl, final String bookName, final long downloadId, final int newChapter, final float chapterProgress, final String bookUptime) {
        this.dirty = true;
        final StringBuilder stringBuilder2 = new StringBuilder();
        final StringBuilder appendEnumEntry = StringUtils2.appendEnumEntry(DownloadColumn.booktype, stringBuilder2, " = ", 1, " AND ");
        final StringBuilder appendEnumNameTo = StringUtils2.appendEnumNameTo(DownloadColumn.gid, appendEnumEntry, "=? ");
        final String bindWhere = StringUtils2.bindWhere(this, appendEnumNameTo);
        // Same filter as updateBookType2 but with booktype 1. The id is passed twice: bound into
        // the where clause and given to the task directly.
        final String[] where = {String.valueOf(downloadId)};
        final NovelProgressUpdate downloadUpdate = new NovelProgressUpdate(this,
                currentCid, bookCoverurl, bookName, chapterProgress, bookUptime, downloadId, bindWhere, where);
        this.runTask(downloadUpdate, null);
    }

    // Throws the given throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased and never checked at runtime, so a checked exception passes
        // through unchanged. The RuntimeException return type lets callers write "throw
        // rethrow(e)" to end a branch.
        throw (T) thrown;
    }

}
