/*
 * Runnable that ends a pending load-more on the reader view: if the view is still loading more, it
 * removes the bottom loading item and clears the flag.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class HideMenuTask implements Runnable {
    public final LiteReaderView view;

    public HideMenuTask(LiteReaderView view2) {
        this.view = view2;
    }

    @Override
    public void run() {
        if (LiteReaderView.isLoadingMore(this.view)) {
            LiteReaderView.getAdapter(this.view).updateBottomLoading(ListAction.remove);
            LiteReaderView.setLoadingMore(this.view, false);
        }
    }
}
