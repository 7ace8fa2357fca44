package app.book.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import app.novel.detail.NovelLog;
import app.download.provider.DownloadColumn;
import app.download.provider.DownloadManagerImpl;
import app.novel.reader.NovelUtils;
import ad.response.OnlineBookInfo;
import java.util.List;
import app.provider.util.StringUtils2;

/**
 * Writes OnlineBookInfo records into the searchboxdownload table. Every write method sets dirty.
 */
public class SearchBoxDownloadDao {

    public boolean dirty = false;

    public DownloadManagerImpl cachedPath;

    public static void insertBatch(SearchBoxDownloadDao searchBoxDownloadDao, SQLiteDatabase db, List<OnlineBookInfo> list){
        // Marked dirty before the argument check, so even a null or empty call counts as a write.
        searchBoxDownloadDao.dirty = true;
        if (db == null || list == null || list.isEmpty()) {
            return;
        }

        StringBuilder insertSql = new StringBuilder();
        StringBuilder header = StringUtils2.newBuilder("INSERT INTO searchboxdownload (");
        StringBuilder columns = new StringBuilder();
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
        // Finishes the column list with lastchapter, offlineurl and extra1, closes the parenthesis
        // and opens the VALUES clause. The number of values built per row below must equal this
        // column count, 33.
        insertSql.append(header.append(StringUtils2.appendEnumNameTo(DownloadColumn.lastchapter, columns, ",")
                .append(DownloadColumn.offlineurl.name()).append(",").append("extra1").toString())
                .append(") VALUES ").toString());

        for(int i=0;i<list.size();i++) {
            try {
                OnlineBookInfo book = list.get(i);

                StringBuilder value = new StringBuilder();

                // Each text value passes through escapeSql before being wrapped in single quotes;
                // numeric fields are appended unquoted.
                value.append("'" + searchBoxDownloadDao.escapeSql(book.bookAuthor)).append("'");
                value.append(",");
                value.append("'" + searchBoxDownloadDao.escapeSql(book.bookName)).append("'");
                value.append(",");
                value.append("'" + searchBoxDownloadDao.escapeSql(book.newChapterName)).append("'");
                value.append(",");
                value.append("'" + searchBoxDownloadDao.escapeSql(book.currentChapter)).append("'");
                value.append(",");
                value.append("'" + searchBoxDownloadDao.escapeSql(book.bookCoverUrl)).append("'");
                value.append(",");
                value.append("'" + searchBoxDownloadDao.escapeSql(book.bookSource)).append("'");
                value.append(",");
                value.append(book.gid);
                value.append(",");
                // Absolute difference between response and update times, so the order of the two
                // never matters: 5000 and 3000 give 2000 either way.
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
                value.append(1);
                value.append(",");
                value.append(book.contentType);
                value.append(",");
                value.append(book.rating);
                value.append(",");
                value.append("'" + searchBoxDownloadDao.escapeSql(book.currentCid)).append("'");
                value.append(",");
                value.append("'" + searchBoxDownloadDao.escapeSql(book.downloadInfo)).append("'");
                value.append(",");
                value.append(-1);
                value.append(",");
                String getDownid = searchBoxDownloadDao.escapeSql(book.getDownloadId());
                value.append("'");
                // An empty escaped download id is written as the quoted literal '1' instead of an
                // empty string.
                value.append(TextUtils.isEmpty(getDownid) ? 1 : getDownid).append("'");
                value.append(",");
                value.append("'" + searchBoxDownloadDao.escapeSql(book.updateNote)).append("'");
                value.append(",");
                String cuid = searchBoxDownloadDao.escapeSql(NovelUtils.getCuid());
                value.append("'").append(cuid).append("'");
                value.append(",");
                String operatestatus = searchBoxDownloadDao.escapeSql("add");
                value.append("'").append(operatestatus).append("'");
                value.append(",");
                value.append(book.syncTime);
                value.append(",");
                value.append("'" + searchBoxDownloadDao.escapeSql(book.sourceId)) .append("'");
                value.append(",");
                value.append(book.rating);
                value.append(",");
                value.append(book.status);
                value.append(",");
                value.append(1);
                value.append(",");
                value.append(-1);
                value.append(",");
                value.append("''");
                value.append(",");
                value.append("''");
                value.append(",");
                value.append("''");
                value.append(",");
                value.append("''");
                value.append(",");
                value.append("'" + searchBoxDownloadDao.escapeSql(book.imageUrl)).append("'");
                // Every row but the last gets a trailing comma so the rows form one multi-row
                // VALUES list. The row is appended only after it is fully built, so a book that
                // throws leaves no partial row.
                insertSql.append(i == list.size() - 1 ? "(" + value.toString() + ")" : "(" + value.toString() + "),");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // All rows go into the table in a single statement, so one execSQL call covers the whole
        // batch.
        db.execSQL(insertSql.toString());
    }

    public static void updateDownload(SearchBoxDownloadDao searchBoxDownloadDao, SQLiteDatabase db, OnlineBookInfo book, int downloadState) {
        searchBoxDownloadDao.dirty = true;

        // gid matches and book type is 1 or 2
        StringBuilder sb = new StringBuilder();
        StringBuilder gidClause = StringUtils2.appendEnumNameTo(DownloadColumn.gid, sb, "=? AND (");
        DownloadColumn booktype = DownloadColumn.booktype;
        // Matches rows with this gid whose booktype is 1 or 2, further narrowed by
        // buildDeletedFilterString.
        String selection = StringUtils2.buildDeletedFilterString(searchBoxDownloadDao,
                StringUtils2.appendEnumEntry(booktype,
                        StringUtils2.appendEnumEntry(booktype, gidClause, " = ", 1, " OR "), " = ", 2, ")"));

        // Binds the gid to the single ? placeholder in the selection.
        String[] selectionArgs = new String[]{String.valueOf(book.gid)};
        ContentValues values = searchBoxDownloadDao.toDownloadValues(book);
        if (downloadState != -1) {
            values.put(booktype.name(), downloadState);
        }
        values.put(DownloadColumn.contenttype.name(), book.contentType);
        // An empty downloadInfo never overwrites the stored value.
        if (!TextUtils.isEmpty(book.downloadInfo)) {
            values.put(DownloadColumn.bookdownloadinfo.name(), book.downloadInfo);
        }
        values.put(DownloadColumn.uid.name(), NovelUtils.getCuid());
        values.put(DownloadColumn.operatestatus.name(), "add");
        values.put(DownloadColumn.operatetime.name(), System.currentTimeMillis());
        // Reads the clock again, so the logged time can differ slightly from the stored
        // operatetime.
        NovelLog.logDebug("NovelCloudSync", "add novel(onlineNT to online): " + System.currentTimeMillis());
        db.update("searchboxdownload", values, selection, selectionArgs);
    }


}
