/*
 * Handles a server chapter reply the same way as ChapterCacheLoadCallback, with two differences.
 * The card is built by buildCardWithType with the fixed type "1" instead of from a request object.
 * The callback may be null, and in that case the result is only cached and logged.
 */
package app.reader.data;

import app.novel.tts.PiratedContentAd;

import app.reader.callback.ResultCallback;
import android.text.TextUtils;

import app.novel.reader.AdTextCodec;
import ad.response.ChapterInfo;
import app.novel.detail.NovelLog;
import app.novel.reader.bottom.ChapterTailAdData;
import app.reader.ReaderCardData;

public class ServerChapterLoadCallback implements AdTextCodec.ResultCallback {
    public final ReaderDataRepository repository;
    public final ResultCallback callback;
    public final String chapterId;

    public ServerChapterLoadCallback(ReaderDataRepository repository, ResultCallback callback, String chapterId) {
        this.repository = repository;
        this.callback = callback;
        this.chapterId = chapterId;
    }

    @Override
    public void onResult(Object chapterApiResult) {
        // A result of any other type throws ClassCastException; null leads to the error branch.
        PiratedContentAd piratedContentAd = (PiratedContentAd) chapterApiResult;
        NovelLog.logDebug("ReaderDataRepository", "loadChapterFromServer:invoke success");
        //解析二级数据
        if (piratedContentAd != null && piratedContentAd.getContentData() != null) {
            ChapterInfo chapterInfo = piratedContentAd.getContentData();
            chapterInfo.setDisplayText(chapterId);
            // Store the chapter's book status on the shared content data
            app.ad.inner.AdStatsEvents.AdStatsModule.AdServiceHolder.resultCallback.AdTarget.contentAd.getContentData().source = chapterInfo.getBookStatus();
            // The content is rebuilt only when the display text, just set from chapterId, is
            // empty.
            if(TextUtils.isEmpty(chapterInfo.getDisplayText())) {
                String chapterExtra = ReaderDataRepository.buildChapterExtra(this.repository, chapterInfo);
                chapterInfo.setContent(chapterExtra);
            }

            //解析转数据
            ReaderCardData cardData = ChapterTailAdData.buildCardWithType("1", chapterInfo);
            // The card is cached before the callback, so it is stored even when no callback is
            // set.
            repository.cacheCardData(cardData);
            if (callback != null) {
                callback.onSuccess(cardData);
            }
            NovelLog.logDebug("ReaderDataRepository", "load server Chapter success");
        } else {
            NovelLog.logDebug("ReaderDataRepository", "server return chapterApiResult is null");
            // Code 2 marks a failed server load, the same code the other callbacks use.
            if (callback != null)
                callback.onError(2, "server return chapterApiResult is null");
        }
    }

}
