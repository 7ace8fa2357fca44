package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

/** Scrolls the reader's list to the page at the position once the chapter's pages are in it. */
public class ScrollToPageTask implements Runnable {
    public final ShelfEditPresenter pair;
    public final int position;

    public ScrollToPageTask(ShelfEditPresenter pair, int position) {
        this.pair = pair;
        this.position = position;
    }

    @Override
    public void run() {
        LiteReaderView.getLayoutManager(pair.pageData.context.readerView).scrollToPositionWithOffset(position, 0);
    }
}
