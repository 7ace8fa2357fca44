package app.book.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.download.provider.DownloadColumn;
import app.download.provider.DownloadContract;
import app.download.provider.DownloadManagerImpl;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtils;
import ad.response.OnlineBookInfo;
import app.provider.util.StringUtils2;

public class SearchBoxDownloadDao {
    public boolean dirty = false;
    public SQLiteOpenHelper dbHelper;
    public DownloadManagerImpl columnMap;

    /**
     * 只匹配当前用户或匿名用户的记录
     */
    public String getUserWhereClause2() {
        String cuid = NovelUtils.getCuid();
        // An "anonymous" cuid is replaced by the stored uid, so a signed-in user whose cuid is not
        // yet known still matches their own rows.
        final String cuidCopy = TextUtils.equals(cuid, "anonymous") ? NovelPrefs.getUid() : cuid;
        // The result starts with " AND (", so it must follow an existing condition. Single quotes
        // in the id are doubled, so "a'b" becomes 'a''b' inside the SQL literal. Rows stored under
        // "anonymous" always match as well.
        return StringUtils2.newBuilder(" AND (").append(DownloadColumn.uid.name()).append(" = ")
                .append("'").append(String.valueOf(cuidCopy).replace("'", "''")).append("'")
                .append(" OR ").append(DownloadColumn.uid.name()).append(" = ")
                .append("'").append("anonymous").append("'")
                .append(")")
                .toString();
    }


    /**
     * 插入/更新 下载记录
     *
     * @param info 书籍信息
     */
    public synchronized void saveBook(final OnlineBookInfo info, boolean autoDownload, boolean startDownload) {
        // Marks the cached state stale before anything else, so it is flagged even if the lookup
        // or a task submission below throws.
        dirty = true;
        Cursor c = queryByGid(info.gid);
        try {
            SyncBookCallback callback = new SyncBookCallback(this, info, startDownload);
            // No stored row for this gid, or the query returned no cursor, means a new record. An
            // existing row takes the delete-timed path instead.
            if (c == null || c.getCount() == 0) {
                DownloadFlagUpdate task = new DownloadFlagUpdate(this, info, startDownload);
                // With autoDownload the callback runs through the task. Otherwise the task is
                // submitted bare and the callback fires at once, without waiting for it.
                if (autoDownload) {
                    submitTask(task, callback);
                } else {
                    submitTask(task, null);
                    callback.trigger();
                }
            } else {
                dirty = true;
                submitTask(new DeleteTimedTask(this, info, 1), callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including when an exception was swallowed above.
            CursorCloser.close(c);
        }
    }


    public OnlineBookInfo getBook(long bookId, boolean needTransaction2) {
        Cursor c = null;
        if (needTransaction2) {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getReadableDatabase();
                // The transaction covers only the query. The cursor is read after endTransaction
                // in the block below.
                db.beginTransaction();
                // Rows with a negative booktype are excluded, on top of the user filter.
                c = db.rawQuery("select * from searchboxdownload where " + DownloadColumn.gid.name() + " = ? AND " + DownloadColumn.booktype.name() + " >=0 " + getUserWhereClause2(),
                        new String[]{String.valueOf(bookId)});
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
        } else {
            c = queryByGid(bookId);
        }
        OnlineBookInfo info = null;
        try {
            if (c != null && c.getCount() > 0) {
                int gidColumnId = c.getColumnIndex(DownloadColumn.gid.name());
                int booktypeColumnId = c.getColumnIndex(DownloadColumn.booktype.name());
                int bookcoverurlColumnId = c.getColumnIndex(DownloadColumn.bookcoverurl.name());
                int booknameColumnId = c.getColumnIndex(DownloadColumn.bookname.name());
                int bookneednewtimeColumnId = c.getColumnIndex(DownloadColumn.bookneednewtime.name());
                int booknewchapterColumnId = c.getColumnIndex(DownloadColumn.booknewchapter.name());
                int bookupdatetimeColumnId = c.getColumnIndex(DownloadColumn.bookupdatetime.name());
                int viewpositionColumnId = c.getColumnIndex(DownloadColumn.viewposition.name());
                int booksrcColumnId = c.getColumnIndex(DownloadColumn.booksrc.name());
                int bookdownloadinfoColumnId = c.getColumnIndex(DownloadColumn.bookdownloadinfo.name());
                int isreadColumnId = c.getColumnIndex(DownloadColumn.is_read.name());
                int viewprogressColumnId = c.getColumnIndex(DownloadColumn.viewprogress.name());
                int bookauthorColumnId = c.getColumnIndex(DownloadColumn.bookauthor.name());
                int bookneednewColumnId = c.getColumnIndex(DownloadColumn.bookneednew.name());
                int bookcurrentchapterColumnId = c.getColumnIndex(DownloadColumn.bookcurrentchapter.name());
                int bookreadtimeColumnId = c.getColumnIndex(DownloadColumn.bookreadtime.name());
                int bookfetchtimeColumnId = c.getColumnIndex(DownloadColumn.bookaccesstime.name());
                int lastcidColumnId = c.getColumnIndex(DownloadColumn.lastcid.name());
                int lastchapterColumnId = c.getColumnIndex(DownloadColumn.lastchapter.name());
                int attachmentColumnId = c.getColumnIndex(DownloadColumn.attachment.name());
                int bookfreeColumnId = c.getColumnIndex(DownloadColumn.bookfree.name());
                int txtidColumnId = c.getColumnIndex(DownloadColumn.txtid.name());
                int autobuyColumnId = c.getColumnIndex(DownloadColumn.autobuy.name());
                int concurrentidColumnId = c.getColumnIndex(DownloadColumn.uid.name());
                int operatestatusColumnId = c.getColumnIndex(DownloadColumn.operatestatus.name());
                int operatetimeColumnId = c.getColumnIndex(DownloadColumn.operatetime.name());
                int currentcidColumnId = c.getColumnIndex(DownloadColumn.currentcid.name());
                int chapterprogressColumnId = c.getColumnIndex(DownloadColumn.chapterprogress.name());
                int contentTypeColumnId = c.getColumnIndex(DownloadColumn.contenttype.name());
                int downloadIdColumnId = c.getColumnIndex(DownloadColumn.download_id.name());
                int imageUrlColumnId = c.getColumnIndex("extra1");

                // Only the first matching row is read, even if several match.
                c.moveToFirst();
                info = new OnlineBookInfo();
                // Fields are filled from the columns exactly as mapped here. Several field names
                // differ from their column, for example chapterCount comes from booktype and
                // expireTime from download_id.
                info.gid = c.getLong(gidColumnId);
                info.chapterCount = c.getInt(booktypeColumnId);
                info.bookName = c.getString(booknameColumnId);
                info.novelUpdateTime = c.getInt(bookneednewtimeColumnId);
                info.newChapter = c.getString(booknewchapterColumnId);
                info.coverUrl = c.getString(bookcoverurlColumnId);
                info.updateTime = c.getLong(bookupdatetimeColumnId);
                info.novelSrc = c.getString(booksrcColumnId);
                info.viewPosition = c.getString(viewpositionColumnId);
                // isRead is true for any stored value other than 1.
                info.isRead = c.getInt(isreadColumnId) != 1 ? true : false;
                info.rating = c.getFloat(viewprogressColumnId);
                info.author = c.getString(bookauthorColumnId);
                info.status = c.getInt(bookneednewColumnId);
                info.currentChapter = c.getString(bookcurrentchapterColumnId);
                info.fetchTime = c.getLong(bookreadtimeColumnId);
                info.accessTime = c.getLong(bookfetchtimeColumnId);
                info.downloadInfo = c.getString(bookdownloadinfoColumnId);
                info.lastCid = c.getString(lastcidColumnId);
                info.tag = c.getString(lastchapterColumnId);
                info.flag = c.getString(attachmentColumnId);
                info.novelTitle = c.getString(bookfreeColumnId);
                info.updateNote = c.getString(txtidColumnId);
                info.autoBuy = c.getString(autobuyColumnId);
                info.subtitle = c.getString(concurrentidColumnId);
                info.chapterUrl = c.getString(operatestatusColumnId);
                info.syncTime = c.getLong(operatetimeColumnId);
                info.sourceId = c.getString(currentcidColumnId);
                info.progress = c.getFloat(chapterprogressColumnId);
                info.contentType = c.getInt(contentTypeColumnId);
                info.expireTime = c.getLong(downloadIdColumnId);
                info.imageUrl = c.getString(imageUrlColumnId);
            }
        } catch (Exception e) {
            // Read failures are printed only in debug builds. The method then returns null, as it
            // does when no row matches.
            if (UbcUtils.debug) {
                e.printStackTrace();
            }
        } finally {
            CursorCloser.close(c);
        }
        return info;
    }

    public void deleteBooks(boolean deleteDownloadFile, long... gids) {
        dirty = true;
        Cursor c = null;
        try {
            // An empty or null gid list does nothing, but dirty has already been set.
            if (gids == null || gids.length == 0) {
                return;
            }
            List<String> paths = new ArrayList<String>();
            if (deleteDownloadFile) {
                StringBuilder selection = new StringBuilder();
                // Builds one placeholder per id. For two ids the selection is "(_id = ? OR _id = ?
                // )".
                selection.append("(");
                for (int i = 0; i < gids.length; i++) {
                    if (i > 0)
                        selection.append("OR ");
                    selection.append("_id");
                    selection.append(" = ? ");
                }
                selection.append(")");
                String[] selectionArgs = new String[gids.length];
                for (int i = 0; i < gids.length; i++) {
                    selectionArgs[i] = Long.toString(gids[i]);
                }
                // File paths are looked up before columnMap.remove, so the query sees the rows as
                // they stood before removal.
                c = UbcUtils.getContext().getContentResolver().query(DownloadContract.CONTENT_URI,
                        new String[]{"_data"},
                        selection.toString(),
                        selectionArgs,
                        null);
                int dataColumnId = -1;
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    dataColumnId = c.getInt(c.getColumnIndex("_data"));
                    paths.add(c.getString(dataColumnId));
                    c.moveToNext();
                }
            }

            columnMap.remove(gids);


            if (deleteDownloadFile) {
                for (int i = 0; i < paths.size(); i++) {
                    String path = paths.get(i);
                    // Null paths and files already gone are skipped. The result of delete() is not
                    // checked.
                    if (path != null) {
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
            dirty = true;

            if (gids.length != 0) {
                submitTask(new DeleteSearchBoxDownloads(this, gids), null);
            }
        } finally {
            CursorCloser.close(c);
        }
    }


    public void insertIfMissing(OnlineBookInfo onlineBookInfo) {
        dirty = true;
        String txtId = onlineBookInfo.updateNote;
        Cursor c = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            // Looks for a row with the same txtid whose booktype is 4 or 5 for the current or
            // anonymous user. A null txtId is bound as the text "null".
            c = db.rawQuery("select * from searchboxdownload where " + DownloadColumn.txtid.name() + " = ? and " + DownloadColumn.booktype.name() + " in "
                    + "(" + 4
                    + "," + 5
                    + ")" + getUserWhereClause2(), new String[]{String.valueOf(txtId)});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        try {
            // Inserts only when nothing matched or the query failed and left no cursor.
            if (c == null || c.getCount() == 0) {
                submitTask(new BookInsertOperation(this, onlineBookInfo), null);
            }
        } finally {
            CursorCloser.close(c);
        }
    }

}
