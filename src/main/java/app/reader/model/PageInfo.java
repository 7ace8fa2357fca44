package app.reader.model;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

import engine.core.model.util.text.ArgbColor;
import app.cache.ChapterCache;
import app.cache.ChapterInfo;
import app.cache.ChapterModelList;
import app.reader.control.PageFooterPainter;
import app.reader.control.ReadController;
import app.reader.view.core.model.PageDirection;
import app.reader.view.page.PageCanvas;
import app.reader.text.chapter.ChapterRef;
import reader.core.view.text.layout.PageIndexer;
import engine.core.view.model.page.PageViewController;
import engine.reader.model.book.page.ReaderView;

/**
 * The paged reader's text view: it keeps the laid-out pages of the open chapter around the one
 * shown (the page cache the menus, ads and the book tail read), and the touch and layout hooks the
 * reader's touch handler fills in.
 */
public abstract class PageInfo implements ReaderView, PageViewController {
    public final ReadController readController;

    /** The pages of the open chapter, in order, and the one shown. */
    private final List<PageData> pages = new ArrayList<>();
    public PageData currentPage;
    /** The open chapter's load state, as the catalog menu reads it. */
    public core.reader.model.book.chapter.ChapterOption chapterOption;
    private int chapterIndex = -1;
    private String chapterKey;
    private boolean dirty;
    public boolean scrollbarShown;
    public int bottomMargin;
    /** The open book's chapter store: its catalog and the load state and card of each chapter. */
    public ChapterModelList chapterStore;
    /** Finds the laid-out pages of the open chapter (the bookmark check of a drawn page). */
    public final PageIndexer pageIndexer = new PageIndexer(this);
    /** Set for the first ready page shown full screen: its next draw refreshes the whole page. */
    public boolean refreshCommand;
    /** Set once an ad was shown on the page while voice playback waited on it. */
    public boolean adShown;

    protected PageInfo(ReadController readController) {
        this.readController = readController;
    }

    // ---- touch and layout hooks ----

    public abstract boolean onTouchBlocked(int x, int y);

    public abstract int getViewHeight();

    public abstract int getVerticalOffset();

    public abstract ArgbColor getBookmarkRegion();

    /** The colour of text in a link of the given kind and target. */
    public abstract ArgbColor resolveMarker(TextStyle data);

    public abstract int getDragOffsetX();

    public abstract PageFooterPainter getFooterPainter();

    public abstract int getScrollDistance();

    public abstract int getScrollState();

    public abstract ZLFile getBookFile();

    public abstract boolean isPageTurnEnabled();

    public abstract boolean onFingerDown(int x, int y);

    public abstract boolean onFling(int x, int y, boolean fling);

    public abstract boolean onSingleTap(int x, int y);

    public abstract boolean onDoubleTap(int x, int y);

    public abstract boolean onScroll(int x, int y);

    public int getHeight() {
        return getViewHeight();
    }

    // ---- the page cache ----

    /**
     * Opens a chapter: the pages of another chapter (index or key) are dropped; the same chapter
     * keeps them.
     */
    public synchronized void setCurrentChapter(int chapterIndex, String chapterKey) {
        if (this.chapterIndex != chapterIndex
                || (chapterKey != null ? !chapterKey.equals(this.chapterKey) : this.chapterKey != null)) {
            pages.clear();
            currentPage = null;
        }
        this.chapterIndex = chapterIndex;
        this.chapterKey = chapterKey;
    }

    /** Opens the chapter handed to the text engine, before its pages are laid out anew. */
    public synchronized void prepare(ChapterRef chapter) {
        pages.clear();
        currentPage = null;
        this.chapterIndex = chapter.index;
        this.chapterKey = null;
    }

    /** The range of a page of the chapter, as computeChapterInfo gives it. */
    public ChapterInfo findChapterInfo(ChapterRef chapter, PageData page) {
        return computeChapterInfo(null, page);
    }

    /** The index of the open chapter; -1 before one is opened. */
    public int getChapterIndex() {
        return chapterIndex;
    }

    public String getChapterKey() {
        return chapterKey;
    }

    /** Appends a page to the chapter; the first page added is the one shown. */
    public synchronized void addPage(PageData page) {
        if (page == null) {
            return;
        }
        page.pageIndex = pages.size();
        pages.add(page);
        if (currentPage == null) {
            currentPage = page;
        }
    }

    /**
     * Lays a page out from its start: the page takes the rest of the start's paragraph, and end
     * becomes where the next page begins (the next paragraph's start, or the end of the last
     * paragraph, where the text ends).
     */
    public void readPage(PageData page, JsonCursor start, JsonCursor end) {
        page.entries = new ArrayList<>();
        if (start.page != null) {
            page.entries.add(start.page);
        }
        end.copyFrom(start);
        if (!end.nextParagraph()) {
            end.moveToParagraphEnd();
        }
    }

    public synchronized int getPageCount() {
        return pages.size();
    }

    /** The index of the page shown in its chapter, -1 with none. */
    public synchronized int getPageIndex() {
        return currentPage != null ? pages.indexOf(currentPage) : -1;
    }

    /** The page lying in a direction from the one shown, or null past either end. */
    public synchronized PageData getPage(PageDirection direction) {
        int index = getPageIndex();
        if (index < 0 || direction == null) {
            return null;
        }
        switch (direction) {
            case more_previous: index -= 2; break;
            case previous: index -= 1; break;
            case next: index += 1; break;
            case more_next: index += 2; break;
            default: break;
        }
        return index >= 0 && index < pages.size() ? pages.get(index) : null;
    }

    public PageData getPageData(PageDirection direction) {
        return getPage(direction);
    }

    public PageData getPageData() {
        return currentPage;
    }

    public PageData getCurrentPage() {
        return currentPage;
    }

    public PageData getCurrentPageData() {
        return currentPage;
    }

    /** A page can be turned to in that direction when it is there and laid out. */
    public boolean canTurn(PageDirection direction) {
        PageData page = getPage(direction);
        return page != null && page.isLoaded();
    }

    /** Shows the page lying in that direction, when there is one. */
    public synchronized void setPageDirection(PageDirection direction) {
        PageData page = getPage(direction);
        if (page != null) {
            currentPage = page;
        }
    }

    /** Shows the page lying in that direction; false when there is none laid out to turn to. */
    public synchronized boolean tryTurnPage(PageDirection direction) {
        if (!canTurn(direction)) {
            return false;
        }
        setPageDirection(direction);
        return true;
    }

    /** Opens the chapter after (next) or before (previous) the open one. */
    public void switchChapter(PageDirection direction) {
        int index = chapterIndex + (direction == PageDirection.next ? 1 : -1);
        if (chapterIndex >= 0 && index >= 0) {
            readController.loadChapter(index);
        }
    }

    /** Whether the view draws a scroll bar beside the text (the footer then leaves room for it). */
    public boolean isScrollbarShown() {
        return scrollbarShown;
    }

    /** The bar shown below the page text (the bottom tips); none while the page auto-scrolls. */
    public android.view.View bottomView;

    public void setBottomView(android.view.View bottomView) {
        this.bottomView = bottomView;
    }

    /** The room kept below the footer, above the bottom banner. */
    public int getBottomMargin() {
        return bottomMargin;
    }

    /** A page of the open chapter ending there is laid out. */
    public synchronized boolean isCached(JsonCursor end) {
        for (PageData page : pages) {
            if (end.equals(page.endCursor)) {
                return true;
            }
        }
        return false;
    }

    public boolean isLoaded() {
        PageData page = currentPage;
        return page != null && page.isLoaded();
    }

    public boolean isReady() {
        return isLoaded();
    }

    public boolean isLoading() {
        PageData page = currentPage;
        return page != null && page.isFreezeState();
    }

    public boolean isLastPage() {
        PageData page = currentPage;
        return page != null && page.isLastPage();
    }

    /** The page shown stands for a chapter that could not be shown: its load, payment or login failed. */
    public boolean isBlockedPage() {
        PageData page = currentPage;
        return page != null && (page.status == PageStatus.Failed_Data || page.status == PageStatus.Failed_Pay
                || page.status == PageStatus.Failed_Login);
    }

    /** The page shown is the last of its chapter. */
    public synchronized boolean isChapterEnd() {
        int index = getPageIndex();
        return index >= 0 && index == pages.size() - 1;
    }

    /** Marks the pages to be laid out again (after a font or layout change). */
    public void markDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    public synchronized PageData getPageAt(int index) {
        return pages.get(index);
    }

    /** The last laid-out page of the open chapter, or null when it has none. */
    public synchronized PageData getLastPage() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    /** The page shown failed to load its chapter's data, so the chapter is to be loaded again. */
    public boolean needsReload() {
        PageData page = currentPage;
        return page != null && page.status == PageStatus.Failed_Data;
    }

    /** The page shown has no text yet: its chapter is still to come from the server. */
    public boolean isOnline() {
        PageData page = currentPage;
        return page != null && page.status == PageStatus.Empty;
    }

    public void setRefreshCommand(boolean refreshCommand) {
        this.refreshCommand = refreshCommand;
    }

    public void markAdShown() {
        this.adShown = true;
    }

    /** The scroll range of the chapter in scroll mode: its pages one below the other. */
    public synchronized int getScrollRange() {
        return pages.size() * getViewHeight();
    }

    /** The paged text takes no long press (it has no text selection); true when it was handled. */
    public boolean onLongPressAt(int x, int y) {
        return false;
    }

    /**
     * The range of a laid-out page: its start and end cursors, chapter and the start position key
     * ("paragraph:element:char") as its title; null when the page has no text laid out.
     */
    public ChapterInfo computeChapterInfo(PageCanvas canvas, PageData page) {
        if (page == null || !page.isLoaded()) {
            return null;
        }
        JsonCursor start = page.startCursor;
        ChapterInfo info = new ChapterInfo(start, page.chapterIndex,
                ChapterCache.buildKey(start.paragraphIndex, start.elementIndex, start.charOffset));
        info.end = page.endCursor;
        info.status = page.status;
        info.page = page;
        return info;
    }

    /** The range of the page in the given direction, as computeChapterInfo gives it. */
    public ChapterInfo preparePage(PageCanvas canvas, PageDirection direction) {
        return computeChapterInfo(canvas, getPage(direction));
    }
}
