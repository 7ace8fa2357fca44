package reader.playback;

import android.text.TextUtils;

import java.util.List;

import app.novel.callback.ReaderView;
import app.reader.BookInfo;
import app.reader.ChapterBase;
import novel.voice.bridge.ReaderBridge;

/**
 * Shared state of listen-to-book: the book being listened to, the play state, and the screen
 * (player or catalog) that shows it. Questions about the reader's position go to the reader
 * through {@link ReaderBridge} with the READER_GET_* keys.
 */
public class ReaderState {

    public static volatile ReaderState instance;

    public PlayState playState = PlayState.STOP;
    /** The screen that shows playback (the player activity registers itself here), if any. */
    public ReaderView currentCatalog;
    /** The book whose chapters are being read aloud. */
    public BookInfo currentBook;
    /** The book the player screen was opened with. */
    public BookInfo bookInfo;
    /** Where the player was opened from: value_from_reader_listen, value_from_book_shelf, ... */
    public String fromPage;
    public boolean panelOpen;
    public boolean previousEnabled = true;
    public boolean autoScroll;
    /**
     * What a starting reader clears (NovelCoreReaderManagerCallbackImpl.onReaderStart): the items it
     * had queued, the data of the page it showed and of the one before, and whether it is open.
     */
    public final List<Object> pendingItems = new java.util.ArrayList<>();
    public Object currentData;
    public Object lastData;
    public boolean readerActive;

    public static ReaderState getInstance() {
        if (instance == null) {
            synchronized (ReaderState.class) {
                if (instance == null) {
                    instance = new ReaderState();
                }
            }
        }
        return instance;
    }

    /** The player is in use: playing or paused, not stopped. */
    public boolean isActive() {
        return playState != PlayState.STOP && playState != PlayState.STOP_WITH_CHAPTER_END;
    }

    /** Whether a reader session is running (a new reader start clears it until the book opens). */
    public boolean sessionActive;

    public void setActive(boolean active) {
        sessionActive = active;
    }

    public boolean isPlaying() {
        return playState == PlayState.PLAYING;
    }

    public void releaseCatalog() {
        currentCatalog = null;
    }

    public void updateBookInfo(BookInfo info) {
        bookInfo = info;
        if (info != null) {
            currentBook = info;
        }
    }

    public String getFromPage() {
        return fromPage;
    }

    /** Member state as the open reader reports it (no reader open: not a member). */
    public boolean isVip() {
        app.reader.callback.ReaderBridge reader = app.reader.callback.ReaderBridge.instance;
        return reader != null && reader.isVipUser();
    }

    public BookInfo getPlayInfo() {
        return bookInfo != null ? bookInfo : currentBook;
    }

    public String getBookId() {
        BookInfo info = getPlayInfo();
        return info != null ? info.bookId : null;
    }

    public String getBookName() {
        BookInfo info = getPlayInfo();
        return info != null ? info.bookName : null;
    }

    /** The name of the chapter the voice reads, as the reader tells it (the player's chapter line). */
    public String getAuthor() {
        Object name = ReaderBridge.getInstance().invoke("READER_GET_MSG_CURRENT_CHAPTER_NAME", null);
        return name != null ? String.valueOf(name) : null;
    }

    /** A book with no id (a local or pirated text) can't be listened to through the player. */
    public boolean isSpecialBook() {
        BookInfo info = getPlayInfo();
        return info != null && TextUtils.isEmpty(info.bookId);
    }

    /** The listening length of the chapter the reader holds (what the player's seek bar spans). */
    public int getSavedPosition() {
        return getPageCount();
    }

    /** The reader's page needs repainting while the voice marks words on it. */
    public boolean needsRepaint() {
        return playState != PlayState.STOP && playState != PlayState.STOP_WITH_CHAPTER_END;
    }

    public boolean isSameBook() {
        return asBoolean(ReaderBridge.getInstance().invoke("READER_GET_MSG_IS_SAME_BOOK", null));
    }

    public boolean isWordInPageForJump() {
        return asBoolean(ReaderBridge.getInstance().invoke("READER_GET_MSG_IS_WORD_IN_PAGE_FOR_JUMP", null));
    }

    public BookInfo getReadBookInfo() {
        Object info = ReaderBridge.getInstance().invoke("READER_GET_MSG_READ_BOOK_INFO", null);
        return info instanceof BookInfo ? (BookInfo) info : null;
    }

    public String getCurrentChapterCid() {
        Object cid = ReaderBridge.getInstance().invoke("READER_GET_MSG_CURRENT_CHAPTER_CID", null);
        return cid != null ? String.valueOf(cid) : null;
    }

    public int getCurrentPageIndex() {
        return asInt(ReaderBridge.getInstance().invoke("READER_GET_MSG_CURRENT_CHAPTER_INDEX", null), 0);
    }

    /** The index of the chapter the reader holds (the catalog and the purchase task ask for it). */
    public int getCurrentChapterIndex() {
        return getCurrentPageIndex();
    }

    public String getCurrentSizeOfTextBefore() {
        Object size = ReaderBridge.getInstance().invoke("READER_GET_MSG_CURRENT_SIZE_OF_TEXT_BEFORE", null);
        return size != null ? String.valueOf(size) : null;
    }

    /** The offset in the chapter that the voice has reached (the size of the text before it). */
    public int getPageOffset() {
        return asInt(ReaderBridge.getInstance().invoke("READER_GET_MSG_CURRENT_SIZE_OF_TEXT_BEFORE", null), 0);
    }

    /** The chapter's listening length; -1 while nothing is read. */
    public int getPageCount() {
        return asInt(ReaderBridge.getInstance().invoke("READER_GET_MSG_CURRENT_CHAPTER_TOTAL_TIME", null), -1);
    }

    public int getToneSpeed() {
        return asInt(ReaderBridge.getInstance().invoke("READER_GET_SPEED_SELECTED_INFO", null), 0);
    }

    /** Member prices and texts apply (the trackers add "_vip" to their ids). */
    public boolean isSettingEnabled() {
        return isVip();
    }

    @SuppressWarnings("unchecked")
    public List<ChapterBase> getChapters() {
        Object chapters = ReaderBridge.getInstance().invoke("READER_GET_MSG_CURRENT_CHAPTER_CATALOGS", null);
        return chapters instanceof List ? (List<ChapterBase>) chapters : null;
    }

    static boolean asBoolean(Object value) {
        return value instanceof Boolean && (Boolean) value;
    }

    static int asInt(Object value, int fallback) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
        return fallback;
    }
}
