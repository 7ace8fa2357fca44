package app.reader.model;

/**
 * One page of the reader: the chapter it belongs to, where its text starts and ends in the chapter,
 * what the page shows ({@link PageStatus}) and the flags the inserted pages (ads, chapter end, book
 * tail) are placed by.
 */
public class PageData {
    public int chapterIndex;
    public int pageIndex;
    public String pageId;
    public String chapterId;
    public String chapterTitle = "";
    public String pageKey;
    public String url;
    /** The font size the page was laid out with, as the settings keep it. */
    public String textSize;
    public String pageText;
    public PageStatus status = PageStatus.Preparing;
    /** The page's text waits to be laid out again; a text layout change then sets its state to 2. */
    public boolean dirty;
    public int state;
    /** The kind of inserted page, as the host names it; logged with the status. */
    public int pageType;
    /** The book the page belongs to (recommendation pages are keyed by it). */
    public String bookId;
    /** The laid-out text of the page, as the text view draws it. */
    public org.geometerplus.zlibrary.text.view.ZLTextPage textPage;

    /** Where the page's text starts and ends in its chapter. */
    public final JsonCursor startCursor = new JsonCursor();
    public final JsonCursor endCursor = new JsonCursor();
    /** The position the page is keyed by in the page caches. */
    public JsonCursor cursor;
    public int key;
    /** The hyperlinked words laid out on the page (HyperLinkTextManager fills and draws them). */
    public final java.util.List<org.geometerplus.fbreader.fbreader.HyperLinkTextManager.Hyperlink> hyperlinks =
            new java.util.ArrayList<>();

    /** The paragraphs laid out on the page (set when the page is read). */
    public java.util.ArrayList<CachedPage> entries;
    /** The lines laid out on the page (set by the engine with the page's layout). */
    public java.util.ArrayList<engine.reader.model.book.page.PageItem> items;
    public int chapterLength;
    /** The share (percent) of its chapter read by the page's end. */
    public int totalPercent;
    public int pageOffset;
    public int pageLength;
    public int currentOffset;
    public int totalOffset;
    public int bottom;
    public int turnCount;
    public int adSlots;

    public boolean allowed;
    public boolean skipped;
    public boolean reachedEnd;
    public boolean isLastPage;
    public boolean isBlank;
    public boolean isPlaceholder;

    /** The page comes before the other in reading order: an earlier chapter, or an earlier page of it. */
    public boolean isBefore(PageData other) {
        if (chapterIndex != other.chapterIndex) {
            return chapterIndex < other.chapterIndex;
        }
        return pageIndex < other.pageIndex;
    }

    /** Its text is laid out and shown. */
    public boolean isLoaded() {
        return status == PageStatus.Ready;
    }

    public boolean isValid() {
        return status == PageStatus.Ready && chapterIndex >= 0;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    /** An ad may be placed on the page: a shown text page that is allowed and not skipped. */
    public boolean isAdEligible() {
        return allowed && !skipped && status == PageStatus.Ready;
    }

    /** The page waits for its chapter (still preparing or loading), so page turns hold still. */
    public boolean isFreezeState() {
        return status == PageStatus.Preparing || status == PageStatus.LOADING_TOP
                || status == PageStatus.LOADING_BOTTOM;
    }
}
