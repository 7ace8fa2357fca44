/*
 * Checks a cloud reading-progress result against the locally stored book and, when the cloud read
 * time is newer, offers that progress to the user. onSuccess checks the result's fields, matches
 * book ids and loads the stored book by its numeric id. It then resolves the cloud chapter id to
 * an index through ReaderManager, loads a bookmark in the full reader, and opens a full-screen
 * guide activity. The three constructor fields supply the context, the reader mode and the open
 * book.
 */
package app.novel.reader;

import app.core.novel.feature.task.base.Callback2;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import org.json.JSONException;
import org.json.JSONObject;

import ad.response.OnlineBookInfo;
import app.actionbar.ReaderActivityBase;
import app.ad.inner.union.stats.UbcUtils;
import app.book.db.SearchBoxDownloadDao;
import app.novel.detail.NovelLog;
import app.reader.BookInfo;
import app.reader.ReaderManager;
import novel.progress.model.ReadProgress;

public class CloudProgressCallback implements Callback2 {
    public final NovelCoreReaderManagerCallbackImpl context;
    public final boolean liteReader;
    public final BookInfo bookInfo;

    @Override
    public void onFailure() {
        // The outcome of this check is not acted on.
        if (liteReader && bookInfo != null && NovelUtils.parseLong(bookInfo.cid) <= 0) {
        }
    }

    @Override
    public void onSuccess(Object data) {
        ReadProgress resultBody = (ReadProgress) data;
        // Every field must be present and non-negative, and the static sLoaded flag must already
        // be true; otherwise nothing happens.
        if (resultBody != null && !TextUtils.isEmpty(resultBody.gid)
                && resultBody.lastReadTime >= 0 && !TextUtils.isEmpty(resultBody.lastReadChapterId)
                && resultBody.chapterIndex >= 0
                && NovelCoreReaderManagerCallbackImpl.sLoaded) {

            // A null or missing cid on the open book skips this check, so any gid is accepted.
            if (bookInfo != null && bookInfo.cid != null && !bookInfo.cid.equals(resultBody.gid)) {
                return;
            }
            long id = NovelUtils.parseLong(resultBody.gid);
            // A gid that parses to zero or less is skipped.
            if (id <= 0) {
                return;
            }

            OnlineBookInfo info = SearchBoxDownloadDao.getInstance().getBook(id, true);
            // fetchTime is divided by 1000 before comparing with lastReadTime. For example,
            // fetchTime 1700000000500 becomes 1700000000, and a cloud lastReadTime of 1700000000 is
            // then skipped as not newer.
            if (info == null || (info.fetchTime / 1000) >= resultBody.lastReadTime) {
                return;
            }

            boolean findHijackChapterId = true;
            // This block runs only for a book with status 3 whose current-chapter JSON is not
            // empty.
            if (info.status == 3
                    && ((info.fetchTime / 1000) >= resultBody.lastReadTime || resultBody.lastReadTime <= 0)) {
                String json = info.currentChapter;
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject obj = new JSONObject(json);
                        String hijackChapterId = obj.optString("hijack_chapter_id", "");
                        if (!TextUtils.isEmpty(hijackChapterId)) {
                            resultBody.lastReadChapterId = hijackChapterId;
                        }

                        String hijackChapterName = obj.optString("hijack_current_chapter_title", "");
                        if (!TextUtils.isEmpty(hijackChapterName)) {
                            resultBody.lastReadChapterName = hijackChapterName;
                        }
                        // A successful parse clears this flag, which skips the bookmark and guide
                        // steps below; a JSONException leaves it set.
                        findHijackChapterId = false;
                    } catch (JSONException e) {
                        NovelLog.logError("ReaderManagerCallbackImpl");
                    }
                }
            }

            ReaderManager.getInstance(NovelCoreReaderManagerCallbackImpl.getContext(context)).getBookId();
            String sourceId = info.sourceId;
            // If the stored source id equals the cloud chapter id, nothing more is done; an empty
            // source id always counts as different.
            if (!(!TextUtils.isEmpty(sourceId) && sourceId.equals(resultBody.lastReadChapterId))) {
                if (findHijackChapterId) {
                    // The cloud index and chapter id are resolved to a page index, which then
                    // replaces the result's own index.
                    int realchapterindex = ReaderManager.getInstance(NovelCoreReaderManagerCallbackImpl.getContext(context)).findPageIndexByCid(resultBody.getChapterIndex(), resultBody.lastReadChapterId);
                    resultBody.setChapterIndex(realchapterindex);

                    NovelLog.logDebug("DataServiceCallbackImpl onSuccess realchapterindex = " + realchapterindex);
                    // A negative index stops here unless there is no open book or the book is
                    // pending.
                    if (realchapterindex < 0 && bookInfo != null && !bookInfo.pending) {
                        return;
                    }

                    // The lite reader gets no bookmark, only the guide.
                    if (!liteReader) {
                        ReaderManager.getInstance(NovelCoreReaderManagerCallbackImpl.getContext(context)).loadBookmark(resultBody.toBookInfo());
                    }

                    // The guide is shown only while NovelAdHelper.hasClickUrls is false.
                    if (!NovelAdHelper.hasClickUrls) {
                        ReaderActivityBase.setPendingAnimations(0, 0, 0, 0);
                        Intent intent = new Intent(NovelCoreReaderManagerCallbackImpl.getContext(context), NovelFloatGuideActivity.class);
                        intent.putExtra("guide_type", "cloud_progress_dialog");
                        intent.putExtra("is_fullscreen", true);
                        intent.putExtra("extra", resultBody);
                        if (liteReader) {
                            intent.putExtra("is_litereader", true);
                        }

                        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when
                        // starting an activity from a non-activity context.
                        intent.addFlags(268435456);
                        // The activity is started from the UbcUtils context, not from the context
                        // field.
                        UbcUtils.getContext().startActivity(intent);
                    }

                }
            }
        }
    }

    /**
     * bookInfo may be null; onSuccess and onFailure guard every use of it.
     */
    public CloudProgressCallback(NovelCoreReaderManagerCallbackImpl context_, boolean liteReader_, BookInfo bookInfo_) {
        this.context = context_;
        this.liteReader = liteReader_;
        this.bookInfo = bookInfo_;
    }
}
