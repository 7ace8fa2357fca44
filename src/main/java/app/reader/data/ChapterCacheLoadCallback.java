/*
 * Handles the server reply for one chapter load. It casts the result to PiratedContentAd, takes
 * its ChapterInfo, tags it with chapterId and turns it into a ReaderCardData built from the
 * original request by ChapterTailAdData.buildCard. The card is cached in the repository before the
 * caller's callback gets it. A null reply or null content data ends in onError with code 2.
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

public class ChapterCacheLoadCallback implements AdTextCodec.ResultCallback {
    public final ReaderDataRepository repository;
    public final ResultCallback callback;
    public final String chapterId;
    public final ReaderCardData request;

    public ChapterCacheLoadCallback(ReaderDataRepository repository, ResultCallback callback, String chapterId, ReaderCardData request) {
        this.repository = repository;
        this.callback = callback;
        this.chapterId = chapterId;
        this.request = request;
    }

    @Override
    public void onResult(Object chapterApiResult) {
        // A result of any other type throws ClassCastException here; null passes through to the
        // else branch.
        PiratedContentAd piratedContentAd = (PiratedContentAd) chapterApiResult;
        NovelLog.logDebug("ReaderDataRepository", "loadChapterFromServer:invoke success");
        //解析二级数据
        if (piratedContentAd != null && piratedContentAd.getContentData() != null) {
            ChapterInfo chapterInfo = piratedContentAd.getContentData();
            chapterInfo.setDisplayText(chapterId);
            // Store the chapter's book status on the shared content data
            app.ad.inner.AdStatsEvents.AdStatsModule.AdServiceHolder.resultCallback.AdTarget.contentAd.getContentData().source =chapterInfo.getBookStatus();
            // The content is replaced by buildChapterExtra only when the display text, which was
            // just set from chapterId, is empty.
            if(TextUtils.isEmpty(chapterInfo.getDisplayText())) {
                String chapterExtra = ReaderDataRepository.buildChapterExtra(this.repository, chapterInfo);
                chapterInfo.setContent(chapterExtra);
            }
            // 解析转数据
            ReaderCardData cardData = ChapterTailAdData.buildCard(request, chapterInfo);
            repository.cacheCardData(cardData);
            this.callback.onSuccess(cardData);
            NovelLog.logDebug("ReaderDataRepository", "load server Chapter success");
        } else {
            NovelLog.logDebug("ReaderDataRepository", "server return chapterApiResult is null");
            this.callback.onError(2, "server return chapterApiResult is null");
        }
    }

}
