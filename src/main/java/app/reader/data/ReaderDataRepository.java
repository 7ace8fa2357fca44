package app.reader.data;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.response.CatalogItem;
import ad.response.FeedConfig;
import app.novel.reader.NovelUtils;
import app.reader.BookInfo;
import app.reader.ReaderChapterGroup;
import app.reader.ReaderCardData;
import ad.response.ChapterInfo;
import app.core.novel.feature.task.base.Callback2;
import app.core.novel.data.json.JsonHelper;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.RequestParam;
import app.core.novel.feature.task.base.ResponseParser;
import app.novel.tts.NovelAdResponse;
import app.novel.task.ChapterContentTask;
import app.novel.task.ChapterInfoTask;
import app.reader.callback.ResultCallback;
import com.baidu.searchbox.story.DataServiceCallbackImpl;

/**
 * The open book's data that the reader, its ads and its stats share (one instance,
 * ReaderRepositoryHolder.repository): the book, the chapter card shown, the chapter cards loaded in
 * this session, the books' catalogs by book id, and the books saved to be opened with their first
 * chapter.
 */
public class ReaderDataRepository {

    public final Context context;
    /** The open book. */
    public BookInfo bookInfo;
    /** The chapter card shown. */
    public ReaderCardData cardData;
    /** The chapter cards loaded in this session, in the order of their pages. */
    public final List<ReaderCardData> pendingCards = new CopyOnWriteArrayList<>();
    public final ConcurrentHashMap<Long, FeedConfig> catalogs = new ConcurrentHashMap<>();
    public final Map<String, BookInfo> savedBooks = new ConcurrentHashMap<>();
    public final Map<String, CatalogItem> savedChapters = new ConcurrentHashMap<>();
    public boolean loaded;
    /** A web site book's catalog form (1: a plain list, 2: groups) and whether its text is filtered. */
    public int menuType;
    public boolean contentFiltered;
    /** The chapter the reader waits for from a web site's page; null when it waits for none. */
    public app.novel.reader.session.PendingChapterRequest pendingRequest;
    /** The chapter request that waits for a web site's page. */
    public CacheEntry currentEntry;

    /** The open chapter's extra (its title and cp id). */
    public app.reader.ReaderPluginInfo pluginInfo;

    public ReaderDataRepository(Context context) {
        this.context = context;
    }

    public app.reader.ReaderPluginInfo getPluginInfo() {
        return pluginInfo;
    }

    /** The text of a loaded chapter that came without a display text: its content, or its summary where it has none. */
    public static String buildChapterExtra(ReaderDataRepository repository, ChapterInfo chapterInfo) {
        return TextUtils.isEmpty(chapterInfo.getContent()) ? chapterInfo.getContentSummary() : chapterInfo.getContent();
    }

    /** The card of a page index, or null outside the cards loaded. */
    public ReaderCardData getCardAt(int index) {
        return index >= 0 && index < pendingCards.size() ? pendingCards.get(index) : null;
    }

    /** Keeps a loaded chapter card: a card of the same chapter is replaced, another is added. */
    public void cacheCardData(ReaderCardData card) {
        if (card == null) {
            return;
        }
        for (int i = 0; i < pendingCards.size(); i++) {
            if (TextUtils.equals(pendingCards.get(i).chapterId, card.chapterId)) {
                pendingCards.set(i, card);
                return;
            }
        }
        pendingCards.add(card);
    }

    /** The loaded card of a chapter (as cacheCardData keeps it), or null when it is not loaded. */
    public ReaderCardData getChapterFromCache(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) {
            return null;
        }
        for (ReaderCardData card : pendingCards) {
            if (TextUtils.equals(card.chapterId, chapterId)) {
                return card;
            }
        }
        return null;
    }

    /** The chapter shown (its title is what the ads and stats read). */
    public ReaderCardData getChapterInfo() {
        return cardData;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public FeedConfig getCatalog(long bookId) {
        return catalogs.get(bookId);
    }

    /** The kept catalog of the book as the reader's chapter group, or null when none is kept. */
    public ReaderChapterGroup getCachedCatalog(BookInfo book) {
        if (book == null) {
            return null;
        }
        return NovelUtils.transferCatalog(catalogs.get(NovelUtils.parseBookId(book.bookId)));
    }

    /** The catalog kept for a book (the one merged with a newer server catalog), or null. */
    public FeedConfig getLocalCatalog(long bookId) {
        return catalogs.get(bookId);
    }

    /** Keeps a catalog under the book id its slug holds; a catalog with no numeric slug is not kept. */
    public void saveCatalog(FeedConfig catalog) {
        if (catalog == null || TextUtils.isEmpty(catalog.getSlug())) {
            return;
        }
        try {
            catalogs.put(Long.parseLong(catalog.getSlug().trim()), catalog);
        } catch (NumberFormatException e) {
            // not a book id
        }
    }

    /** Keeps a catalog on disk under the book id its slug holds, where the reader finds it when opened again. */
    public void updateCache(FeedConfig catalog) {
        NovelUtils.saveCatalog(catalog, catalog.getSlug());
    }

    /** The chapter kept under a cache key; null when none is kept. */
    public CatalogItem getCache(String key) {
        return key != null ? savedChapters.get(key) : null;
    }

    /** Keeps a book to be opened and its chapter under the book's cache key. */
    public void saveBook(String key, BookInfo book, CatalogItem chapter) {
        if (key == null) {
            return;
        }
        if (book != null) {
            savedBooks.put(key, book);
        }
        if (chapter != null) {
            savedChapters.put(key, chapter);
        }
    }

    /**
     * Loads a book's catalog from the novel API (type "chapter"); it is kept, and the callback gets
     * it as the reader's chapter group.
     */
    public void loadCatalogFromServer(final long bookId, final ResultCallback callback) {
        ChapterInfoTask task = new ChapterInfoTask(bookId, "");
        task.callback = new Callback2<FeedConfig>() {
            @Override
            public void onSuccess(FeedConfig catalog) {
                if (catalog == null) {
                    callback.onError(-1, "no catalog");
                    return;
                }
                catalogs.put(bookId, catalog);
                callback.onSuccess(NovelUtils.transferCatalog(catalog));
            }

            @Override
            public void onFailure() {
                callback.onError(-1, "catalog load failed");
            }
        };
        task.execute();
    }

    /**
     * Loads the card's chapter from the novel API (type "content"); the loaded card is kept and
     * goes to the callback.
     */
    public void loadChapterFromServer(BookInfo book, final ReaderCardData card, final ResultCallback callback) {
        final long gid = NovelUtils.parseBookId(book.bookId);
        ChapterContentTask task = new ChapterContentTask(gid, null, card.chapterId, false);
        task.fromAction = "viewcontent";
        task.callback = new Callback2<ChapterInfo>() {
            @Override
            public void onSuccess(ChapterInfo chapterInfo) {
                if (chapterInfo == null) {
                    callback.onError(-1, "no chapter");
                    return;
                }
                ReaderCardData loaded = DataServiceCallbackImpl.buildChapterContent(card.chapterId, chapterInfo, gid, card.chapterId);
                cacheCardData(loaded);
                callback.onSuccess(loaded);
            }

            @Override
            public void onFailure() {
                callback.onError(-1, "chapter load failed");
            }
        };
        task.execute();
    }

    /**
     * The open chapter's extra, kept as the plugin info: the book's "piratedcontentextra" reply as
     * NovelAdResponse reads it (provider, ad page frequency, operate banner), or without one the
     * chapter's title alone; error 2 without either.
     */
    public void loadChapterFromServer(final long bookId, final ResultCallback callback) {
        final ReaderCardData card = cardData;
        NovelBaseTask<app.reader.ReaderPluginInfo> task = new NovelBaseTask<app.reader.ReaderPluginInfo>("piratedcontentextra", AdCodes.CODE_DEFAULT) {
            @Override
            public List<RequestParam<?>> buildParams() {
                List<RequestParam<?>> params = new java.util.ArrayList<RequestParam<?>>(1);
                params.add(new RequestParam<String>("gid", String.valueOf(bookId)));
                return params;
            }

            @Override
            public ResponseParser<app.reader.ReaderPluginInfo> createParser() {
                return null;
            }
        };
        task.useNovelFormat = false;
        task.parser = json -> {
            NovelAdResponse reply = new JsonHelper().fromJson(json.toString(), NovelAdResponse.class);
            NovelAdResponse.NovelAdData data = reply != null ? reply.getAdData() : null;
            return data != null ? data.toConfig() : null;
        };
        task.callback = new Callback2<app.reader.ReaderPluginInfo>() {
            @Override
            public void onSuccess(app.reader.ReaderPluginInfo extra) {
                if (extra == null) {
                    onFailure();
                    return;
                }
                pluginInfo = extra;
                callback.onSuccess(extra);
            }

            @Override
            public void onFailure() {
                if (card == null) {
                    callback.onError(2, "chapter extra is null");
                    return;
                }
                app.reader.ReaderPluginInfo info = new app.reader.ReaderPluginInfo();
                info.title = card.chapterTitle;
                pluginInfo = info;
                callback.onSuccess(info);
            }
        };
        if (!task.execute()) {
            task.callback.onFailure();
        }
    }

    /** Loads and keeps a book's catalog ahead of reading; the callback may be null. */
    public void preloadCatalog(long bookId, ResultCallback callback) {
        loadCatalogFromServer(bookId, callback != null ? callback : IGNORE);
    }

    /** Loads and keeps one chapter of a book ahead of reading (a download); the callback may be null. */
    public void loadChapterList(long bookId, String key, ResultCallback callback) {
        BookInfo book = new BookInfo();
        book.bookId = String.valueOf(bookId);
        ReaderCardData card = new ReaderCardData(key, null, null, null);
        loadChapterFromServer(book, card, callback != null ? callback : IGNORE);
    }

    /** Takes a preload's result when nobody waits for it. */
    private static final ResultCallback IGNORE = new ResultCallback() {
        @Override
        public void onSuccess(Object data) {
        }

        @Override
        public void onError(int code, String message) {
        }
    };

    /** The pay state of each page the reader reported, by book, chapter and page. */
    public final Map<String, String> pagePayStates = new ConcurrentHashMap<>();

    /** A page's message from the reader: its pay state is kept and its chapter title goes back to the callback. */
    public void logEvent(String bookId, String chapterId, String pageId, String chapterTitle, String payState,
                         app.reader.callback.TextCallback callback) {
        pagePayStates.put(bookId + ":" + chapterId + ":" + pageId, payState);
        if (callback != null) {
            callback.onTitleChanged(chapterTitle);
        }
    }
}
