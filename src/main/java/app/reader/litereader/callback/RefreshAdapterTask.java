/*
 * Runnable that makes the reader view's RecyclerView adapter rebind every item, via
 * notifyDataSetChanged, when it runs.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class RefreshAdapterTask implements Runnable {
    public final LiteReaderView view;

    public RefreshAdapterTask(LiteReaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.getRecyclerView().getAdapter().notifyDataSetChanged();
    }
}
