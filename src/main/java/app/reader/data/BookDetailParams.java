/*
 * Process-wide singleton holding reader chapter state. Its main piece is a concurrent map of
 * chapter cards keyed by chapter id. Cards are added through putCard and read through findCard.
 * preloadAdjacentChapters walks a cached card's links and asks preloadChapter to fetch neighbours
 * that are missing. preloadChapter throttles repeat requests per key before dispatching a
 * "getContent" action. retainChapterInCache shrinks the cache down to one chapter. saveHijackId
 * keeps gid mappings in memory and writes them into the stored book's current-chapter JSON.
 */
package app.reader.data;

import app.book.db.SearchBoxDownloadDao;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ad.response.ChapterInfo;
import ad.response.OnlineBookInfo;
import app.ad.inner.union.stats.UbcUtils;
import app.novel.detail.NovelLog;
import app.novel.piracy.PiratedNovelBridge;
import app.novel.reader.bottom.ChapterTailAdData;
import app.core.novel.feature.task.base.NovelUtils;
import app.provider.util.StringUtils2;
import app.reader.BookInfo;
import app.reader.ReaderCardData;
import app.reader.params.ParamBuilder;

public class BookDetailParams {
  public String bookId;
  public String chapterKey;
  public static volatile BookDetailParams instance;
  public Object cacheData;
  public int dataType;
  public String hijackId;

  /**
   * Chapter cards keyed by chapter id. A key present here stops both preloading and rebuilding of
   * that chapter.
   */
  public ConcurrentHashMap<String, ReaderCardData> cardCache = new ConcurrentHashMap<>();
  /**
   * Template card used to build new cards in updateChapterToMemoryCache. It is reset to null by
   * retainChapterInCache.
   */
  public ReaderCardData pendingChapter;
  public long preloadIntervalMs = 1000L;
  /**
   * Time of the last preload dispatch for each chapter key, compared against preloadIntervalMs.
   */
  public ConcurrentHashMap<String, Long> lastPreloadTimes = new ConcurrentHashMap<>();

  public ConcurrentHashMap<String, String> hijackIds = new ConcurrentHashMap<>();

  public void saveHijackId(String gid, String idIfIdSet) {
    // The in-memory mapping is stored first, so it survives even if the database update below
    // fails.
    hijackIds.put(gid, idIfIdSet);
    try {
      SearchBoxDownloadDao dao =
          SearchBoxDownloadDao.getInstance();
      // A gid that is not numeric throws NumberFormatException here. The catch below only logs it.
      long bookId = Long.parseLong(gid);
      OnlineBookInfo onLineBookInfo = dao.getOnlineItemById(bookId);
      if (onLineBookInfo != null) {
        String currentChapter = onLineBookInfo.currentChapter;
        // The stored currentChapter string must be a JSON object. Otherwise JSONException is
        // thrown and the book is not saved.
        JSONObject currentChapterJson = new JSONObject(currentChapter);
        currentChapterJson.put("hijackid", idIfIdSet);
        onLineBookInfo.currentChapter = currentChapterJson.toString();
        SearchBoxDownloadDao.getInstance().saveItemAsync(onLineBookInfo);
      }
    } catch (Exception ex) {
      NovelLog.logException(ex);
    }
  }

  public final void preloadChapter(String chapterKey) {
    if (TextUtils.isEmpty(chapterKey)) {
      return;
    }

    // A chapter that is already cached is never fetched again.
    if (cardCache != null && cardCache.containsKey(chapterKey)) {
      return;
    }

    // Skip chapters requested again within the preload interval
    Long lastTime = lastPreloadTimes.get(chapterKey);
    if (lastTime != null && (System.currentTimeMillis() - lastTime) < preloadIntervalMs) {
      return;
    }
    // The timestamp is recorded before the network check, so an offline attempt still starts the
    // window. For example, calls at 0 ms and 500 ms let only the first through, while a call at
    // 1200 ms passes.
    lastPreloadTimes.put(chapterKey, System.currentTimeMillis());

    JSONObject jsonParam = new JSONObject();
    try {
      // If put fails, the exception is only printed and the dispatch still goes ahead with the
      // object as built so far.
      jsonParam.put("preloadChapter", true);
    } catch (JSONException ex) {
      ex.printStackTrace();
    }
    UbcUtils.init();
    if (NovelUtils.isNetworkConnected()) {
      PiratedNovelBridge.getInstance()
          .dispatchAction(
              "getContent",
              chapterKey, jsonParam.toString());
    }
  }

  public void updateChapterToMemoryCache(ChapterInfo chapterInfo) {
    // An existing card is kept; this path never replaces a cached chapter.
    if (findCard(chapterInfo.getChapterId()) != null) {
      return;
    }
    ReaderCardData pending = BookDetailParams.getInstance().pendingChapter;
    ReaderCardData newCard = null;
    try {
      if (pending != null) {
        newCard = ChapterTailAdData.buildCard(pending, chapterInfo);
      } else {
        // With no pending template, the card is built from the chapter info alone with type "1".
        newCard = ChapterTailAdData.buildCardWithType("1", chapterInfo);
      }
    } catch (Exception ex) {
      // A failed build leaves newCard null, which putCard ignores.
      NovelLog.logInfo("updateChapterToMemoryCache", ex.toString());
    }
    putCard(newCard);
  }

  public void preloadAdjacentChapters(String currentChapterId) {
    String chapterId = currentChapterId;
    if (TextUtils.isEmpty(currentChapterId)) {
      // With no id given, the repository's current book id is used as the starting key.
      BookInfo cachedBook = ReaderRepositoryHolder.repository.bookInfo;
      if (cachedBook != null) {
        chapterId = cachedBook.bookId;
      }
    }
    // Nothing is preloaded unless the starting chapter is cached, because its card supplies the
    // neighbour links. An empty id also ends with no action, since findCard then returns null.
    if (!TextUtils.isEmpty(chapterId) && findCard(chapterId) == null) {
      return;
    }

    String nextChapterId = null;
    String prevChapterId = null;

    ReaderCardData currentCard = findCard(chapterId);
    if (currentCard != null) {
      // chapterUrl is read as the id of the following chapter. If that chapter is cached, the
      // chapter after it is tried, so the preload can reach two chapters ahead.
      ReaderCardData nextCard = findCard(currentCard.chapterUrl);
      if (nextCard == null) {
        nextChapterId = currentCard.chapterUrl;
      } else if (findCard(nextCard.chapterUrl) == null) {
        nextChapterId = nextCard.chapterUrl;
      }
    }
    currentCard = findCard(chapterId);
    // pageId is read as the id of the preceding chapter and is preloaded only when it is not
    // cached.
    if (currentCard != null && findCard(currentCard.pageId) == null) {
      prevChapterId = currentCard.pageId;
    }

    if (!TextUtils.isEmpty(nextChapterId)) {
      preloadChapter(nextChapterId);
    }
    if (!TextUtils.isEmpty(prevChapterId)) {
      preloadChapter(prevChapterId);
    }
  }

  public void retainChapterInCache(String chapterId) {
    if (TextUtils.isEmpty(chapterId)) {
      return;
    }
    // The card is read before the clear so that it can be put back afterwards. Every other chapter
    // and the pending template are dropped.
    ReaderCardData savedCard = cardCache.get(chapterId);
    pendingChapter = null;
    if (cardCache != null) {
      cardCache.clear();
    }
    if (savedCard != null) {
      cardCache.put(chapterId, savedCard);
    }
  }

  public void putCard(ReaderCardData card) {
    // Cards are keyed by chapterId. A card with a null or empty id is skipped, and a card with the
    // same id replaces the old one.
    if (card != null && !TextUtils.isEmpty(card.chapterId)) {
      cardCache.put(card.chapterId, card);
    }
  }

  public static BookDetailParams getInstance() {
    // Double-checked locking on the volatile field, so the first callers across threads share a
    // single lazily created instance.
    if (instance == null) {
      synchronized (BookDetailParams.class) {
        if (instance == null) {
          instance = new BookDetailParams();
        }
      }
    }
    return instance;
  }

  public void reportPiratedCacheInfo() {
    // Reporting needs a non-negative dataType and cacheData whose string form is non-empty.
    if (dataType >= 0 && !TextUtils.isEmpty(cacheData.toString())) {
      Object data = null;
      if (dataType == 2) {
        try {
          Object cached = cacheData;
          // For type 2, only a ChapterInfo is turned into a map with cid, content and title. Any
          // other object is reported with null data.
          if (cached instanceof ChapterInfo) {
            ChapterInfo detailInfo = (ChapterInfo) cached;
            Map<String, Object> detailMap = new HashMap<>();
            detailMap.put("cid", detailInfo.getChapterId());
            detailMap.put("content", detailInfo.getContent());
            detailMap.put("title", detailInfo.getTitle());
            data = detailMap;
          }
        } catch (Exception e) {
          NovelLog.logError(e.toString(), (Throwable) null);
        }
      } else {
        // Types other than 2 send cacheData unchanged.
        data = cacheData;
      }
      Map<String, Object> map = new HashMap<>();
      map.put("dataType", dataType);
      map.put("cacheData", data);
      ParamBuilder builder = new ParamBuilder();
      StringUtils2.sendEvent("updatePiratedReaderCacheInfo", builder.build(map));
    }
  }

  public ReaderCardData findCard(String chapterId) {
    if (!TextUtils.isEmpty(chapterId) && cardCache != null) {
      return cardCache.get(chapterId);
    }
    return null;
  }
}
