package reader.core.view.text.layout;

import app.reader.model.PageData;
import app.reader.model.PageInfo;

/** Finds a laid-out page of the open chapter by its chapter and the paragraphs it spans. */
public class PageIndexer {
    public final PageInfo pageInfo;

    public PageIndexer(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /** The index of the page of the chapter from startParagraph to endParagraph, or -1 for none. */
    public int getPageIndex(int chapterIndex, int endParagraph, int startParagraph) {
        synchronized (pageInfo) {
            int count = pageInfo.getPageCount();
            for (int i = 0; i < count; i++) {
                PageData page = pageInfo.getPageAt(i);
                if (page.chapterIndex == chapterIndex
                        && page.startCursor.getParagraphIndex() == startParagraph
                        && page.endCursor.getParagraphIndex() == endParagraph) {
                    return page.pageIndex;
                }
            }
        }
        return -1;
    }
}
