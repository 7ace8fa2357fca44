/*
 * Reacts to a successful callback that carries chapter info, and ignores failures. Only status 100
 * counts: the chapter's content is blanked and the info is stored in the static chapter cache. An
 * ad record is then built from this callback's ids and the chapter's fields and cached, and the
 * reader is asked to reset and repaint.
 */
package app.novel.reader;

import app.core.novel.feature.task.base.Callback2;
import com.baidu.searchbox.story.DataServiceCallbackImpl;

import java.util.HashMap;

import ad.fetch.AdRecord;
import ad.fetch.NovelAdRepository;
import ad.response.ChapterInfo;
import app.ad.inner.union.stats.UbcUtils;
import app.reader.ReaderManager;

public final class ChapterCacheResetCallback implements Callback2 {
    public final String bookId;
    public final String chapterId;
    public final int chapterIndex;

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(Object data) {
        // The data must be a ChapterInfo, or the cast throws; null data fails at getStatus.
        ChapterInfo chapterInfo = (ChapterInfo) data;
        if (chapterInfo.getStatus() == 100) {
            chapterInfo.setContent("");
            HashMap<String, ChapterInfo> chapterCache = DataServiceCallbackImpl.chapterCache;
            // A null shared map skips every later step, including ad caching and the repaint.
            if (chapterCache != null) {
                // The map is keyed by book id, so each book holds one entry and a later chapter
                // replaces an earlier one.
                chapterCache.put(bookId, chapterInfo);

                AdRecord record = new AdRecord(chapterId, chapterIndex, bookId,
                        chapterInfo.getEvaShowTimes(), chapterInfo.getAutoBuyText(), chapterInfo.getMessage());
                NovelAdRepository.INSTANCE.cacheAdByTitleAndStatus(record);
                // The repaint comes last, so it sees the updated caches.
                ReaderManager.getInstance(UbcUtils.getContext()).setReaderProperty("resetAndRepaint", null);
            }
        }
    }

    public ChapterCacheResetCallback(String bookId_, String chapterId_, int chapterIndex_) {
        this.bookId = bookId_;
        this.chapterId = chapterId_;
        this.chapterIndex = chapterIndex_;
    }
}
