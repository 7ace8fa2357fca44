package app.novel.core.story;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import ad.response.FeedConfig;
import app.core.novel.feature.task.base.Callback2;
import app.novel.detail.NovelLog;
import app.novel.detail.ReaderStats;
import app.reader.BookInfo;
import app.reader.ReaderManager;

/**
 * The catalog asked for when the reader reaches a rewarded catalog's last chapter: it goes to the
 * reader as event 0, a failure or an empty reply as event 1.
 */
public class LastChapterCallback implements Callback2<FeedConfig> {
    public final DataServiceCallbackImpl impl;
    public final long requestStart;
    public final BookInfo book;
    public final long token;
    public final String catalogId;
    public final String cid;

    public LastChapterCallback(DataServiceCallbackImpl impl, long requestStart, BookInfo book, long token,
            String catalogId, String cid) {
        this.impl = impl;
        this.requestStart = requestStart;
        this.book = book;
        this.token = token;
        this.catalogId = catalogId;
        this.cid = cid;
    }

    @Override
    public void onSuccess(FeedConfig result) {
        NovelLog.logDebug("DataServiceCallbackImpl", "last chapter catalog returned after "
                + (System.currentTimeMillis() - requestStart) + " ms");
        ReaderManager manager = ReaderManager.getInstance(DataServiceCallbackImpl.getContext(impl));
        if (result == null) {
            ReaderStats.logReadError("-131", "lastchapter result null", book.bookId, cid);
            manager.dispatchPreEvent(token, 1, new Object[0]);
            return;
        }
        manager.dispatchPreEvent(token, 0, new Object[]{result});
    }

    @Override
    public void onFailure() {
        ReaderStats.logReadError("-132", "lastchapter request error", book.bookId, cid);
        ReaderManager.getInstance(DataServiceCallbackImpl.getContext(impl)).dispatchPreEvent(token, 1, new Object[0]);
    }
}
