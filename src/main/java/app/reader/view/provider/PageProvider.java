package app.reader.view.provider;

import app.cache.ChapterInfo;
import app.reader.view.page.PageCanvas;

/**
 * Draws a strip of the page (the footer) onto a page canvas.
 */
public interface PageProvider {
    void setCompactMode(boolean mode);

    void drawFooter(PageCanvas canvas, ChapterInfo chapter, boolean isLoading);
}
