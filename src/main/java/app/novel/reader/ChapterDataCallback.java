/*
 * Takes a fetched chapter for one book, fills in its content from the response or a CDN download,
 * and caches it under the book id. A null or stale result sets the shared reload flag instead, and
 * failures are ignored.
 */
package app.novel.reader;

import app.core.novel.feature.task.base.Callback2;
import com.baidu.searchbox.story.DataServiceCallbackImpl;

import ad.response.ChapterInfo;
import app.novel.ad.AdAuthHelper;

public final class ChapterDataCallback implements Callback2 {
    public final String bookId;
    public final boolean autoBuy;

    public ChapterDataCallback(String str, boolean z) {
        this.bookId = str;
        this.autoBuy = z;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(Object data) {
        String content;
        ChapterInfo info = (ChapterInfo) data;
        // A retried result is kept only if its book is still the current one; a null result or a
        // stale retry goes to the reload branch.
        if (info != null && (info.getRetryCount() <= 0 || DataServiceCallbackImpl.getCurrentBookId().equals(this.bookId))) {
            if (info.getStatus() == 100) {
                // Only status 100 is stored. CDN content is downloaded only when auto-buy is on
                // and the book is still current; otherwise the content is set to empty.
                if (!info.isCdn()) {
                    content = info.getContent();
                } else if (this.autoBuy && DataServiceCallbackImpl.getCurrentBookId().equals(this.bookId)) {
                    String chapterId = info.getChapterId();
                    info.getLoadFlag();
                    content = AdAuthHelper.downloadContent(info.getCdnUrl(), chapterId);
                } else {
                    content = "";
                }
                info.setContent(content);
                if (DataServiceCallbackImpl.chapterCache != null) {
                    DataServiceCallbackImpl.chapterCache.put(this.bookId, info);
                }
            }
        } else {
            DataServiceCallbackImpl.reload = true;
        }
    }
}
