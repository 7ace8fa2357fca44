package app.core.view.core.view;

import app.cache.ChapterModelList;
import app.reader.ChapterStatus;
import app.reader.ReaderCardData;
import app.reader.control.ReadController;
import app.reader.model.PageData;
import app.reader.model.PageInfo;
import app.reader.model.PageStatus;

/**
 * A text view whose open chapter can be held back (not paid, waiting for sign-in, locked, failed
 * to load), with the places where the paged widget lays its status view over the page: the reload
 * or error panel, its retry button and the chapter error text.
 */
public abstract class ChapterPageInfo extends PageInfo {
    public int offsetX;
    public int offsetY;
    public int buttonLeft;
    public int buttonTop;
    public int contentLeft;
    public int contentTop;
    /** The status text shown in the night theme, when it differs from the day one. */
    public String darkModeText;

    protected ChapterPageInfo(ReadController readController) {
        super(readController);
    }

    /** The width of the page the status view spans. */
    public abstract int getViewWidth();

    /** What the page shown holds; null before a page is shown. */
    public PageStatus pageStatus() {
        PageData page = currentPage;
        return page != null ? page.status : null;
    }

    public boolean isNotPaid() {
        return pageStatus() == PageStatus.Failed_Pay;
    }

    public boolean isNotLogin() {
        return pageStatus() == PageStatus.Failed_Login;
    }

    public boolean hasLoadError() {
        return pageStatus() == PageStatus.Failed_Data;
    }

    /** The open chapter's card in the chapter store waits for its purchase. */
    public boolean isLocked() {
        ChapterModelList store = chapterStore;
        ReaderCardData card = store != null ? store.getCardAt(getChapterIndex()) : null;
        return card != null && card.cardState == ChapterStatus.STATUS_NOT_PAY;
    }

    /** Drops the page's failed-payment mark, so the chapter is laid out again once it is bought. */
    public void resetPayState() {
        PageData page = currentPage;
        if (page != null && page.status == PageStatus.Failed_Pay) {
            page.status = PageStatus.Preparing;
        }
    }
}
