package app.data.service;

import app.reader.ReaderCardData;
import app.reader.callback.ResultCallback;
import app.reader.data.BookDetailParams;
import app.reader.data.CacheEntry;
import app.reader.data.ReaderDataRepository;
import app.reader.data.ReaderRepositoryHolder;

/**
 * The chapters of a pirated (web site) book: the loaded ones are the reader repository's cards; a
 * missing one is asked of the site's page through the bridge, and the request waits in the
 * repository as its current entry (the bridge fails it when there is no network).
 */
public final class ChapterDataManager {
    public static final ChapterDataManager INSTANCE = new ChapterDataManager();

    private ChapterDataManager() {
    }

    public void loadChapter(ReaderCardData cardData, int chapterIndex, ResultCallback callback) {
        ReaderDataRepository repository = ReaderRepositoryHolder.repository;
        repository.currentEntry = new CacheEntry(repository, cardData, callback);
        BookDetailParams.getInstance().preloadChapter(cardData.chapterId);
    }

    public ReaderCardData getCachedChapter(String chapterId) {
        return ReaderRepositoryHolder.repository.getChapterFromCache(chapterId);
    }
}
