/*
 * Writes one reading-progress report into the download database, choosing the update by type. Type
 * 0 updates online-book rows matched by gid, then broadcasts a progress-update intent limited to
 * this app. Type 4 updates local txt rows, but only when the txt id already has a row. Any other
 * type loads the online item, may fold the chapter id and title into its stored current-chapter
 * JSON, and picks one of two DAO updates by chapter count. All work happens in run, on the thread
 * that runs the task.
 */
package app.novel.reader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

import app.book.db.SearchBoxDownloadDao;
import app.book.db.UpdateOnlineTracedProgress;
import app.book.db.UpdateTracedProgress;
import app.download.provider.DownloadColumn;
import ad.response.OnlineBookInfo;
import app.provider.util.StringUtils2;

public class ProgressUpdateTask implements Runnable {
    public String bookKey;
    public float bookProgress;
    public Context context;
    public float chapterProgress;
    public String currentChapterTitle;
    public int chapterType;
    public String readPosition;
    public int type;
    public String chapterId;

    /**
     * Copies the report's values for run, which may replace currentChapterTitle with a JSON string
     * before saving it.
     */
    public ProgressUpdateTask(ReadProgressReceiver readProgressReceiver, Context context, String bookKey, int type, String readPosition, float bookProgress, String currentChapterTitle, int chapterType, float chapterProgress, String chapterId) {
        this.context = context;
        this.bookKey = bookKey;
        this.type = type;
        this.readPosition = readPosition;
        this.bookProgress = bookProgress;
        this.currentChapterTitle = currentChapterTitle;
        this.chapterType = chapterType;
        this.chapterProgress = chapterProgress;
        this.chapterId = chapterId;
    }

    @Override
    public void run() {
        boolean isleagalJson;
        if (this.type == 0) {
            // bookKey is parsed into the numeric gid that is the only selection argument.
            long bookId = NovelUtils.parseBookId(this.bookKey);
            SearchBoxDownloadDao dao = SearchBoxDownloadDao.getInstance();
            // Progress is stored as the float's string, so 42.5f becomes "42.5".
            String progress = String.valueOf(this.bookProgress);
            String position = this.readPosition;
            String chapterTitle = this.currentChapterTitle;
            dao.dirty = true;
            // Selection on download id, gid and book type 1 or 0
            StringBuilder builder = new StringBuilder();
            StringBuilder withDownloadId = StringUtils2.appendEnumNameTo(DownloadColumn.download_id, builder, " >=0  AND ");
            StringBuilder withGid = StringUtils2.appendEnumNameTo(DownloadColumn.gid, withDownloadId, "=?  AND (");
            DownloadColumn bookTypeColumn = DownloadColumn.booktype;
            String selection = StringUtils2.appendWhereClause(dao, StringUtils2.appendEnumEntry(bookTypeColumn, StringUtils2.appendEnumEntry(bookTypeColumn, withGid, " = ", 1, " OR "), " = ", 0, ")"));
            String[] selectionArgs = {String.valueOf(bookId)};
            dao.runSqlOperation(new UpdateOnlineTracedProgress(dao, progress, position, chapterTitle, selection, selectionArgs), null);
            Intent i = new Intent("com.baidu.searchbox.story.progress.UPDATE");
            i.putExtra("category_key", 6);
            // setPackage limits the broadcast to receivers in this app.
            i.setPackage(this.context.getPackageName());
            this.context.sendBroadcast(i);
        } else if (this.type == 4) {
            // An open book's updateNote takes precedence over the report's bookKey as the txt id
            // to match.
            OnlineBookInfo currentBook = NovelReaderManager.getInstance().currentBook;
            String key;
            if (currentBook != null) {
                key = currentBook.updateNote;
            } else {
                key = this.bookKey;
            }
            // Without an existing row for this txt id, a type 4 report updates nothing.
            if (SearchBoxDownloadDao.getInstance().findByTxtId(key) != null) {
                SearchBoxDownloadDao dao = SearchBoxDownloadDao.getInstance();
                String progress = String.valueOf(this.bookProgress);
                String position = this.readPosition;
                String chapterTitle = this.currentChapterTitle;
                dao.dirty = true;
                // Selection on txt id and book type 4 or 5
                StringBuilder builder = new StringBuilder();
                StringBuilder withTxtId = StringUtils2.appendEnumNameTo(DownloadColumn.txtid, builder, "=?  AND (");
                DownloadColumn bookTypeColumn = DownloadColumn.booktype;
                String selection = StringUtils2.appendWhereClause(dao, StringUtils2.appendEnumEntry(bookTypeColumn, StringUtils2.appendEnumEntry(bookTypeColumn, withTxtId, " = ", 4, " OR "), " = ", 5, ")"));
                String[] selectionArgs = {key};
                dao.runSqlOperation(new UpdateTracedProgress(dao, progress, position, chapterTitle, selection, selectionArgs), null);
            }
        } else {
            long networkBookId = NovelUtils.parseBookId(this.bookKey);
            // Any exception here skips the update, printed only when DEBUG is on. This includes a
            // JSONException from parsing a type 3 item whose current chapter is not JSON.
            try {
                OnlineBookInfo item = SearchBoxDownloadDao.getInstance().getOnlineItemById(networkBookId);
                if (item != null) {
                    int bookType = item.bookType;
                    String strCurrentChapter = item.currentChapter;
                    // Type 3 items count as JSON without a check; for other types the stored
                    // current chapter must parse as a JSONObject, and a parse failure only leaves
                    // the flag false.
                    isleagalJson = bookType == 3;
                    if (!isleagalJson && !TextUtils.isEmpty(strCurrentChapter)) {
                        try {
                            new JSONObject(strCurrentChapter);
                            isleagalJson = true;
                        } catch (Exception e) {
                            if (ReadProgressReceiver.DEBUG) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // When the flag holds, the report's chapter id and title are added to the
                    // stored JSON as hijack_chapter_id and hijack_current_chapter_title. The whole
                    // JSON string then replaces currentChapterTitle as the title to save, so the
                    // item's old chapter fields travel along with the new ones.
                    if (isleagalJson && !TextUtils.isEmpty(strCurrentChapter)) {
                        JSONObject jsonObject = new JSONObject(strCurrentChapter);
                        jsonObject.put("hijack_chapter_id", this.chapterId);
                        jsonObject.put("hijack_current_chapter_title", this.currentChapterTitle);
                        this.currentChapterTitle = jsonObject.toString();
                    }
                    // Items with chapterCount 1 use updateBookType1, which also takes chapterType;
                    // every other count uses updateBookType2 without it.
                    if (item.chapterCount == 1) {
                        SearchBoxDownloadDao.getInstance().updateBookType1(bookType, String.valueOf(this.bookProgress), this.readPosition, this.currentChapterTitle, networkBookId, this.chapterType, this.chapterProgress, this.chapterId);
                    } else {
                        SearchBoxDownloadDao.getInstance().updateBookType2(bookType, String.valueOf(this.bookProgress), this.readPosition, this.currentChapterTitle, networkBookId, this.chapterProgress, this.chapterId);
                    }
                }
            } catch (Exception e) {
                if (ReadProgressReceiver.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
    }
}
