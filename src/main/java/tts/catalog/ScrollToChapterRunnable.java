/*
 * Scrolls the catalog's list view to a stored chapter position and then asks it to redraw.
 */
package tts.catalog;

import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogView;

public class ScrollToChapterRunnable implements Runnable {
    public final CatalogView catalogView;
    public final int position;

    public ScrollToChapterRunnable(CatalogView catalogView, int position) {
        this.catalogView = catalogView;
        this.position = position;
    }

    @Override
    public void run() {
        // The list view is fetched again for each call instead of being cached.
        CatalogView.getListView(catalogView).setSelection(position);
        CatalogView.getListView(catalogView).invalidate();
    }
}
