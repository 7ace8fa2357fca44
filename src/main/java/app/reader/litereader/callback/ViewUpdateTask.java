/*
 * Runnable that, when run, passes the stored position to LiteReaderView.updatePosition together
 * with the reader view reached through the presenter's page data context. The presenter and the
 * position are fixed at construction.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.reader.litereader.adapter.ShelfEditPresenter;

public class ViewUpdateTask implements Runnable {
    public final ShelfEditPresenter adapterWrapper;
    public final int position;

    public ViewUpdateTask(ShelfEditPresenter adapterWrapper, int position) {
        this.adapterWrapper = adapterWrapper;
        this.position = position;
    }

    @Override
    public void run() {
        LiteReaderView.updatePosition(adapterWrapper.pageData.context.readerView, position);
    }
}
