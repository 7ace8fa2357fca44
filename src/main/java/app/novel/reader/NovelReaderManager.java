/*
 * Process-wide holder of the book being read and its chapter list. The open methods register
 * reader callbacks through NovelUtils, then hand the book to ReaderManager's full or lite reader.
 * The class also turns a ChapterList into a FeedConfig catalog or a ReaderChapterGroup for
 * downloading, and picks a file charset with a fallback. Only openBook and openBookInfo record the
 * book, so getCurrentPage reflects the last book opened through them.
 */
package app.novel.reader;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

import app.reader.BookInfo;
import app.reader.ChapterBase;
import app.reader.ReaderChapterGroup;
import app.reader.ReaderManager;
import ad.response.CatalogItem;
import ad.response.FeedConfig;
import ad.response.OnlineBookInfo;

/**
 * 小说阅读管理器单例：保存当前书籍与章节列表，打开书籍等操作交给 ReaderManager。
 */
public final class NovelReaderManager {

    public static NovelReaderManager instance;
    public BookInfo bookInfo;
    public OnlineBookInfo currentBook;
    public ChapterList chapters;

    /**
     * Creates the single instance on the first call; later calls return the same object.
     */
    public static synchronized NovelReaderManager getInstance() {
        if (instance == null) {
            synchronized (NovelReaderManager.class) {
                if (instance == null) {
                    instance = new NovelReaderManager();
                }
            }
        }

        return instance;
    }

    /** The read position of the book open in the reader; null when none is open. */
    public String getCurrentPage() {
        return bookInfo != null ? bookInfo.readPosition : null;
    }

    /**
     * Created on first access and then reused, so every caller shares one ChapterList.
     */
    public ChapterList getChapters() {
        if (chapters == null) {
            chapters = new ChapterList();
        }

        return chapters;
    }

    /**
     * Asks the reader's "detectFileCharset" method about str; an empty result or UTF-32LE falls
     * back to GB18030.
     */
    public String detectCharset(Context context, String str) {
        String str2 = (String) ReaderManager.getInstance(context).callReaderMethod("detectFileCharset", new Object[]{str});
        if (TextUtils.isEmpty(str2)) {
            str2 = "GB18030";
        } else {
            if (str2.equals("UTF-32LE")) {
                str2 = "GB18030";
            }
        }
        return str2;
    }

    /**
     * 打开书籍
     */
    @Deprecated
    public void openBook(Context context, OnlineBookInfo onlineBookInfo, boolean z) {
        if (onlineBookInfo == null) {
            return;
        }
        this.currentBook = onlineBookInfo;
        // The numeric book id is passed as a string, and the last constructor argument is empty.
        this.bookInfo = new NovelBookInfo(String.valueOf(onlineBookInfo.bookId), onlineBookInfo.title, onlineBookInfo.chapterCount, onlineBookInfo.cover, "");
        // A local TXT book (FileOpener) is read from its file.
        this.bookInfo.localPath = onlineBookInfo.novelSrc;
        // Callbacks are registered first so they are in place when the reader opens the book.
        NovelUtils.initReaderCallbacks();
        ReaderManager.getInstance(context).openBookInFbReader(context, this.bookInfo, z);
    }

    public void openBookInfo(Context context, BookInfo bookInfo, boolean z) {
        this.bookInfo = bookInfo;
        NovelUtils.initReaderCallbacks();
        ReaderManager.getInstance(context).openBookInFbReader(context, bookInfo, z);
    }

    /**
     * Unlike the other open methods, this does not store bookInfo, so getCurrentPage keeps
     * reporting the previously recorded book.
     */
    public void openBookInLite(Context context, BookInfo bookInfo, boolean z) {
        NovelUtils.initReaderCallbacks();
        ReaderManager.getInstance(context).openBookInLiteReader(bookInfo, z);
    }

    /**
     * Returns null for a null list. Each non-null chapter becomes a CatalogItem with its id, URL
     * and start and end content offsets, in list order. An empty list gives a config with the slug
     * and no items.
     */
    public FeedConfig buildFeedConfig(String str, ChapterList chapterList) {
        if (chapterList == null) {
            return null;
        }
        FeedConfig feedConfig = new FeedConfig();
        feedConfig.setSlug(str);
        List<CatalogItem> linkedList = new LinkedList<>();
        int count = chapterList.count();
        // count is read once and each get takes the lock separately, so if the list shrinks
        // meanwhile, get returns null for the missing positions and those are skipped.
        for (int i = 0; i < count; i++) {
            ChapterInfo chapterInfo = chapterList.get(i);
            if (chapterInfo != null) {
                CatalogItem catalogItem = new CatalogItem();
                catalogItem.setCid(chapterInfo.chapterId);
                catalogItem.setUrl(chapterInfo.chapterUrl);
                catalogItem.setContentOffsetStart(chapterInfo.contentOffsetStart);
                catalogItem.setContentOffsetEnd(chapterInfo.contentOffsetEnd);
                linkedList.add(catalogItem);
            }
        }
        feedConfig.setCatalogItems(linkedList);
        return feedConfig;
    }

    /**
     * Same walk as buildFeedConfig, but each non-null chapter becomes a ChapterBase with its id
     * and URL inside a group named by str; a null list gives null.
     */
    public ReaderChapterGroup buildDownloadTask(String str, ChapterList chapterList) {
        if (chapterList == null) {
            return null;
        }
        ReaderChapterGroup readerChapterGroup = new ReaderChapterGroup(str, true, "");
        int count = chapterList.count();
        for (int i = 0; i < count; i++) {
            ChapterInfo chapterInfo = chapterList.get(i);
            if (chapterInfo != null) {
                readerChapterGroup.addChapter(new ChapterBase(chapterInfo.chapterId, chapterInfo.chapterUrl, ""));
            }
        }
        return readerChapterGroup;
    }
}
