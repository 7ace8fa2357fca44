package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import app.reader.lite.lifecycle.ChapterPagesCallback;
import app.reader.model.PageData;

/**
 * A chapter's pages are in the page list: the list then goes to the page at pageIndex (read when
 * the posted ServiceInvokeTask runs).
 */
public class ChapterLoadCallback4 implements ChapterPagesCallback {
    public final LiteReaderView loader;
    public int pageIndex;

    public ChapterLoadCallback4(LiteReaderView loader, int pageIndex) {
        this.loader = loader;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onPagesLoaded(List<PageData> pages) {
        loader.post(new ServiceInvokeTask(this));
    }

    @Override
    public void onError(String message) {
    }
}
