package app.book.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import app.novel.reader.NovelUtils;
import ad.response.AbstractNovelModel;
import ad.response.OfflineUrlRecord;
import ad.response.OnlineBookInfo;
import app.download.provider.DownloadColumn;
import app.download.provider.DownloadManagerImpl;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ad.inner.union.stats.UbcUtils;
import app.provider.util.StringUtils2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Database operations on book records.
 */
public class SearchBoxDownloadDao {

    public static SearchBoxDownloadDao instance;
    public DownloadManagerImpl columnMap;
    public boolean dirty = false;
    

    public void deleteBooks(List<Long> bookIds, boolean needKuG,
            boolean isDelFile) {
        // The dirty flag is set before the empty check, so even a call with no ids marks the data
        // as changed.
        dirty = true;
        if (bookIds == null || bookIds.size() == 0) {
            return;
        }
        // create the updateInfoList
        List<AbstractNovelModel> updateInfoList = new ArrayList<AbstractNovelModel>();
        /**获取所有书籍*/
        String[] noArgs = new String[0];
        // Every row is read, not just the requested ids, so this costs a full scan however few ids
        // are passed.
        Cursor c = queryCursorWhere(null, noArgs);
        final Map<Long, AbstractNovelModel> novels = new HashMap<Long, AbstractNovelModel>();
        try {
    		// With no rows, the map stays empty and no book gets the delete marker, but the delete
    		// task below still runs for all ids.
    		if (c != null && c.getCount() > 0) {
                // get the indices
                int colIdxGid = c
                        .getColumnIndex(DownloadColumn.gid.name());
    			int colIdxBookType = c.getColumnIndex(DownloadColumn.booktype.name());
    			int colIdxBookCoverUrl = c.getColumnIndex(DownloadColumn.bookcoverurl.name());
    			int colIdxBookName = c.getColumnIndex(DownloadColumn.bookname.name());
    			int colIdxBookUpdateTime = c.getColumnIndex(DownloadColumn.bookneednewtime.name());
    			int colIdxBookNewChapter = c.getColumnIndex(DownloadColumn.booknewchapter.name());
    			int colIdxBookLastUpdateTime = c.getColumnIndex(DownloadColumn.bookupdatetime.name());
    			int colIdxBookPosition = c.getColumnIndex(DownloadColumn.viewposition.name());
    			int colIdxBookSrc = c.getColumnIndex(DownloadColumn.booksrc.name());
    			int colIdxBookDownload = c.getColumnIndex(DownloadColumn.bookdownloadinfo.name());
    			int colIdxViewStatus = c.getColumnIndex(DownloadColumn.is_read.name());
    			int colIdxViewProgress = c.getColumnIndex(DownloadColumn.viewprogress.name());
    			int colIdxAuthor = c.getColumnIndex(DownloadColumn.bookauthor.name());
    			int colIdxUpdate = c.getColumnIndex(DownloadColumn.bookneednew.name());

    			int colIdxBookCurrentChapter = c.getColumnIndex(DownloadColumn.bookcurrentchapter.name());
    			int colIdxBookReadTime = c.getColumnIndex(DownloadColumn.bookreadtime.name());
                int colIdxBookAccessTime = c.getColumnIndex(DownloadColumn.bookaccesstime.name());
                
                int colIdxLastCid = c.getColumnIndex(DownloadColumn.lastcid.name());
                int colIdxLastChapter = c.getColumnIndex(DownloadColumn.lastchapter.name());
                int colIdxAttachment = c.getColumnIndex(DownloadColumn.attachment.name());
                int colIdxBookFree = c.getColumnIndex(DownloadColumn.bookfree.name());
    			
                int colIdxTxtId = c.getColumnIndex(DownloadColumn.txtid.name());
                int colIdxUid = c.getColumnIndex(DownloadColumn.uid.name());
                int colIdxOperateStatus = c.getColumnIndex(DownloadColumn.operatestatus.name());
                int colIdxOperateTime = c.getColumnIndex(DownloadColumn.operatetime.name());

                int currentCid = c.getColumnIndex(DownloadColumn.currentcid.name());
                int colIdxBookChapterProgress = c.getColumnIndex(DownloadColumn.chapterprogress.name());			

    			// The count check above guarantees a first row, so the do-while never reads from
    			// an empty cursor.
    			c.moveToFirst();
    			do {
    				int bookType = c.getInt(colIdxBookType);
    				AbstractNovelModel model;
                    // Only booktype 0 builds an offline record. Every other value builds an online
                    // record, which also reads booksrc and bookcurrentchapter.
                    if (bookType == 0) {
        				model = new OfflineUrlRecord(
        				        c.getLong(colIdxGid),
        						bookType, 
        						c.getString(colIdxBookName),
        						c.getInt(colIdxBookUpdateTime),
        						c.getString(colIdxBookNewChapter),
        						c.getString(colIdxBookCoverUrl),
        						c.getLong(colIdxBookLastUpdateTime),
        						c.getString(colIdxBookPosition), // view position
        						!(c.getInt(colIdxViewStatus) == 1),
        						c.getFloat(colIdxViewProgress),
        						c.getString(colIdxAuthor),
        						c.getInt(colIdxUpdate),
        						c.getLong(colIdxBookReadTime),
        						c.getLong(colIdxBookAccessTime),
        						c.getString(colIdxBookDownload),
        						c.getString(colIdxLastCid),
        						c.getString(colIdxLastChapter),
        						c.getString(colIdxAttachment),
        						c.getString(colIdxBookFree),
        						c.getString(colIdxTxtId),
        						c.getString(colIdxUid),
        						c.getString(colIdxOperateStatus),
        						c.getLong(colIdxOperateTime),
        						c.getString(currentCid),
        						c.getFloat(colIdxBookChapterProgress));

                    } else {
                        model = new OnlineBookInfo(
                                c.getLong(colIdxGid),
                                bookType, 
                                c.getString(colIdxBookName),
                                c.getInt(colIdxBookUpdateTime),
                                c.getString(colIdxBookNewChapter),
                                c.getString(colIdxBookCoverUrl),
                                c.getLong(colIdxBookLastUpdateTime),
                                c.getString(colIdxBookSrc), // src
                                c.getString(colIdxBookPosition), // view position
                                !(c.getInt(colIdxViewStatus) == 1),
                                c.getFloat(colIdxViewProgress),
                                c.getString(colIdxAuthor),
                                c.getInt(colIdxUpdate),
                                c.getString(colIdxBookCurrentChapter),
                                c.getLong(colIdxBookReadTime),
                                c.getLong(colIdxBookAccessTime),
                                c.getString(colIdxBookDownload),
                                c.getString(colIdxLastCid),
                                c.getString(colIdxLastChapter),
                                c.getString(colIdxAttachment),
                                c.getString(colIdxBookFree),
                                c.getString(colIdxTxtId),
                                c.getString(colIdxUid),
                                c.getString(colIdxOperateStatus),
                                c.getLong(colIdxOperateTime),
                                c.getString(currentCid),
                                c.getFloat(colIdxBookChapterProgress));
                    }
                    // If several rows share a gid, the last one read is kept.
                    novels.put(model.bookId, model);
    			} while(c.moveToNext());
    		}
        }
        catch(Exception e){
        	if (UbcUtils.DEBUG) e.printStackTrace();
        }
        finally {
            CursorCloser.closeQuietly(c);
        }
        
        // Ids with no stored row are skipped. A repeated id adds the same model to the list twice.
        for(Long id:bookIds){
            AbstractNovelModel book = novels.get(id);
            if(book!=null) {
                book.chapterUrl = "del";
                book.syncTime = System.currentTimeMillis();
                updateInfoList.add(book);
            }
        }
        // The listener gets only the books found and marked, while the delete task gets every
        // requested id.
        GroupIdsNotifier onFinishListener = new GroupIdsNotifier(this, isDelFile, updateInfoList);
        BookIdsDeleteTask task = new BookIdsDeleteTask(this, bookIds, needKuG);
        runTask(task, onFinishListener);
    }

    /**
     * 插入一条在线书籍信息。
     * @param model 书籍信息。
     */
    public void saveOnlineItemIfAbsent(OnlineBookInfo model) {
        dirty = true;
        // If a row with this gid exists, nothing is inserted. The finally block closes the cursor
        // on that early return too.
        Cursor c = queryByGid(model.bookId);
        try{
            if(c!=null && c.getCount()!=0)
                return;
            runTask(new InsertBookTask(this, model), null);
        }
        finally{
            CursorCloser.closeQuietly(c);
        }
        
    }

    /**
     * Deletes the rows whose gid is one of the given ids.
     */
    public void deleteByIds(long... gid) {
        dirty = true;
        if (gid == null || gid.length == 0)
            return;
        StringBuilder sb = new StringBuilder();
        StringBuilder gidString = new StringBuilder();
        gidString.append("(");
        // The clause has one placeholder per id. For two ids it is "((gid = ? )OR (gid = ? ))", so
        // the args below must keep the same count and order.
        for (int i = 0; i < gid.length; i++) {
            if (i > 0) {
                gidString.append("OR ");
            }
            gidString.append("(");
            gidString.append(DownloadColumn.gid.name());
            gidString.append(" = ? ");
            gidString.append(")");
        }
        gidString.append(")");
        if (UbcUtils.DEBUG) {
            Log.d("NovelSqlOperator",
                    StringUtils2.builderOf("getWhereClauseForgIds ").append(gidString.toString()).toString());
        }
        String where = StringUtils2.finishWhereClause(this, sb.append(gidString.toString()));
        String whereArgs[] = longsToStrings(gid);
        runTask(new DeleteWhereTask(this, where, whereArgs), null);
    }

    /**
     * find a book by book txtid.
     * @param txtId Book's txtid
     */
    public AbstractNovelModel findByTxtId(final String txtId) {
        // When several rows share the txtid, the first one returned wins. No match gives null.
        final List<AbstractNovelModel> lists = queryWhere(DownloadColumn.txtid.name() + " = ? ", new String[]{ txtId });
        if (lists.size() > 0) {
            return lists.get(0);
        }
        return null;
    }

    /**
     * 删除一条书籍下载信息。
     * @param bookId Book id
     * @param needKuG kug flag
     * @param isDelFile is delete flag
     */
    public void markOnlineItemDeleted(long bookId, boolean needKuG, boolean isDelFile) {
        dirty = true;
        OnlineBookInfo oldItem = getBook(bookId, false);
        // When the book is not found, nothing is marked, but the listener is built with null and
        // the delete still runs.
        if(oldItem!=null) {
            /**标记删除*/
            oldItem.chapterUrl = "del";
            oldItem.syncTime = System.currentTimeMillis();
        }
        ShelfNotifier onFinishListener = new ShelfNotifier(this, isDelFile, oldItem);
        SingleDeleteTask command = new SingleDeleteTask(this, bookId, needKuG);
        runTask(command, onFinishListener);
    }

    public void updateBookType(AbstractNovelModel existingItem, int newBookType) {
        dirty = true;
        StringBuilder whereString = new StringBuilder();

        // The clause matches the given gid only when booktype is 1, 2 or 0. The single argument
        // below fills the gid placeholder.
        whereString = StringUtils2.appendEnumNameTo(DownloadColumn.gid, whereString, "=? AND (");
        whereString = StringUtils2.appendEnumEntry(DownloadColumn.booktype, whereString, " = ", 1, " OR ");
        whereString = StringUtils2.appendEnumEntry(DownloadColumn.booktype, whereString, " = ", 2, " OR ");
        whereString = StringUtils2.appendEnumEntry(DownloadColumn.booktype, whereString, " = ", 0, ")");
        String where = StringUtils2.finishWhereClause(this, whereString);

        String whereArgs[] = new String[] {String.valueOf(existingItem.bookId)};
        runTask(new UpdateBookOperation(this, existingItem, newBookType, where, whereArgs), null);
    }

    public String getAccountStatusById(long bookId) {
        OnlineBookInfo item = getOnlineItemById(bookId);
        // A missing book and a book of type "1" both give an empty string.
        if (item != null && !TextUtils.equals(item.getBookType(), "1")) {
            return NovelUtils.getAccountStatus(UbcUtils.getUbcKey(), item.autoBuy);
        } else {
            return "";
        }
    }

    public final ContentValues buildOnlineContentValues(OnlineBookInfo model) {

        ContentValues values = this.toContentValues(model);

        // This runs only when both times are positive; otherwise the column keeps whatever
        // toContentValues set. For example, updateTime 1000 and responseTime 4000 store 3000, and
        // the abs gives the same result if the two are swapped.
        if (model.updateTime > 0 && model.responseTime > 0) {
            // bookneednewtime holds the gap between the two timestamps
            long timeDelta = Math.abs(model.responseTime - model.updateTime);
            values.put(DownloadColumn.bookneednewtime.name(), timeDelta);
        }
        // Null or empty fields add no entry, so they never put an empty value into the column.
        if (!TextUtils.isEmpty(model.novelSrc)) {
            values.put(DownloadColumn.booksrc.name(), model.novelSrc);
        }
        
        if (!TextUtils.isEmpty(model.autoBuy)) {
            values.put(DownloadColumn.autobuy.name(), model.autoBuy);
        }
        
        if (!TextUtils.isEmpty(model.imageUrl)) {
            // This key is a literal column name, not a DownloadColumn entry.
            values.put("extra1", model.imageUrl);
        }

        return values;
    }
}
