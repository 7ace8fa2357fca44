package app.book.db;

import android.database.Cursor;
import ad.response.AbstractNovelModel;
import ad.response.OfflineUrlRecord;
import ad.response.OnlineBookInfo;
import app.download.provider.DownloadColumn;
import app.download.provider.DownloadContract;
import app.download.provider.UrlCodec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ad.inner.union.stats.UbcUtils;
import sdk.base.inner.util.model.BookRecord;
import sdk.base.task.executor.pool.TaskRunner;

public class SearchBoxDownloadDao {

    public static SearchBoxDownloadDao instance;

    /**
     * Projection for the download query. Columns are looked up by name below, so order does not
     * matter, but a column left out here yields index -1.
     */
    public static final String[] DOWNLOAD_COLUMNS = new String[]{"_id",
            "title", "mimetype",
            "total_bytes", "status",
            "current_bytes", "lastmod",
            "_data",
            "extra_info"};

    public boolean dirty = false;

    /**
     * Returns visible, non-deleted downloads, newest lastmod first. Synchronized, so concurrent
     * callers scan one at a time. Any exception ends the scan, and the rows gathered up to that
     * point are still returned.
     */
    public synchronized ArrayList<OfflineUrlRecord> getVisibleDownloads() {

        ArrayList<OfflineUrlRecord> list = new ArrayList<OfflineUrlRecord>();
        Cursor cursor = null;
        try {
            // The deleted test is "!= 1" rather than "= 0", so any other value in that column
            // still counts as not deleted.
            String selection = "is_visible_in_downloads_ui= ? AND deleted!= ?";
            String[] selectionArgs = new String[]{String.valueOf(1), String.valueOf(1)};

            cursor = UbcUtils.getContext().getContentResolver().query(
                    DownloadContract.CONTENT_URI, DOWNLOAD_COLUMNS, selection, selectionArgs,
                    "lastmod DESC");
            // The count check guards the do/while below, which reads the first row before testing
            // moveToNext.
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
                    // Reset to null on rows without extra_info so a previous row's JSON is not
                    // carried over.
                    if (cursor.getString(extraInfoColumnID) != null) {
                        extraObj = new JSONObject(cursor.getString(extraInfoColumnID));
                    } else {
                        extraObj = null;
                    }
                    lastmod = cursor.getLong(lastmod_id);
                    // Only rows that UrlCodec classifies as type 6 become records; the stored
                    // title is decoded before classification, but the record keeps the raw title.
                    if (6 == UrlCodec.getType(UrlCodec.decode(title), mimetype)) {
                        item = new OfflineUrlRecord();
                        id = cursor.getLong(bookIdColumIt);
                        // The book fields come from a second lookup by download id. Without a
                        // matching row, progress is -1.0 and position is empty, and the other book
                        // fields keep the record's defaults.
                        Cursor bCursor = queryByDownloadId(id);
                        if (bCursor != null && bCursor.moveToFirst()) {
                            item.progress = bCursor.getFloat(bCursor.getColumnIndex(DownloadColumn.viewprogress.name()));
                            item.position = bCursor.getString(bCursor.getColumnIndex(DownloadColumn.viewposition.name()));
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
                            item.currentChapter = bCursor.getString(bCursor.getColumnIndex(DownloadColumn.bookcurrentchapter.name()));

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
                            item.position = "";
                        }
                        item.currentBytes = cursor.getLong(progressColumnID);
                        item.totalBytes = cursor.getLong(totalBytesColumnId);
                        item.title = title;
                        item.dataPath = cursor.getString(dataColumnId);
                        item.lastmod = cursor.getLong(lastmodColumnId);
                        item.downloadId = id;
                        item.status = status;

                        // When extra_info is present it must hold both segment_status and
                        // status_timestamp; getInt or getLong throws otherwise and ends the whole
                        // scan.
                        if (extraObj != null) {
                            item.segmentStatus = extraObj.getInt("segment_status");
                            item.statusTimestamp = extraObj.getLong("status_timestamp");
                        } else {
                            // Without extra_info, segmentStatus defaults to 4 and statusTimestamp
                            // to 0.
                            item.segmentStatus = 4;
                            item.statusTimestamp = 0L;
                        }

                        list.add(item);
                        CursorCloser.close(bCursor);
                    }
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorCloser.close(cursor);
        }

        return list;
    }

    /**
     * Runs the operation on the "novel_db_task" pool and returns at once. A failure to submit is
     * only printed; nothing is thrown to the caller.
     */
    public final void runSqlOperation(SqlOperation op, Callback2 callback) {
        try {
            TaskRunner.submit(new RunSqlOperationTask(this, op, callback), "novel_db_task");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a map from txtId to book for every row with a non-empty txtId. Rows whose txtId is
     * NULL are also left out, because NULL != '' is not true in SQL. The map is empty when no row
     * matches or the cursor is null.
     */
    public Map<String, AbstractNovelModel> getBooksByTxtId() {
        String whereDownload = DownloadColumn.txtid .name() + " != ? ";
        String[] whereArgsDownload = new String[]{""};

        Map map = new HashMap<String, AbstractNovelModel>();
        Cursor cursor = queryCursor(whereDownload, whereArgsDownload);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                BookRecord book;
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

                // Column indexes are resolved once, before the loop, since every row shares the
                // same layout.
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
                        // isRead is true for every is_read value other than 1.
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
                    // Keys are txtId, so when two rows share a txtId, the row read later replaces
                    // the earlier one.
                    map.put(book.txtId, book);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Exceptions are printed only in debug builds. The map still holds the rows added
            // before the failure.
            if (UbcUtils.debugEnabled) {
                e.printStackTrace();
            }
        } finally {
            CursorCloser.close(cursor);
        }
        return map;
    }

    /**
     * The dirty flag is set before the lookup, so it stays set even when no online record exists
     * for id1 and nothing is written. The stored source and type are passed back unchanged; only
     * the status is new.
     */
    public void markDirty(long id1, String status) {
        dirty = true;
        OnlineBookInfo local = getOnlineItemById(id1);
        if (local == null) {
            return;
        }
        updateBookRecord(id1, local.source, status, local.type);
    }

}
