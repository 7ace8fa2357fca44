/*
 * Page-load callback that, once a chapter's pages arrive, scrolls the activity's reader view to
 * the position just before the stored index.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import java.util.List;

import app.reader.lite.lifecycle.ChapterPagesCallback;
import app.reader.model.PageData;

public class ChapterJumpCallback implements ChapterPagesCallback {
    public final LiteReaderActivity activity;
    public final int index;

    public ChapterJumpCallback(LiteReaderActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onPagesLoaded(List<PageData> pages) {
        // The loaded pages are not read, and the index is shifted down by one, so an index of 1
        // scrolls to position 0.
        LiteReaderActivity.getReaderView(activity).scrollTo(index - 1, 2, null, null);
    }

    /**
     * A failed load takes no action here.
     */
    @Override
    public void onError(String msg) {
    }
}
