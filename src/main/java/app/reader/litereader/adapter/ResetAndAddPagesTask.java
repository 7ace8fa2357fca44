/*
 * Replaces the adapter's items with the given pages: it clears the list, reports the old range as
 * removed, then adds the pages through addItems.
 */
package app.reader.litereader.adapter;

import java.util.List;

public class ResetAndAddPagesTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;
    public final List pages;

    public ResetAndAddPagesTask(LiteReaderRcvAdapter adapter, List pages) {
        this.adapter = adapter;
        this.pages = pages;
    }

    @Override
    public void run() {
        if (adapter.items == null) return;
        int oldSize = adapter.items.size();
        adapter.items.clear();
        // The size is taken before the clear, so the removal notice covers every former item.
        adapter.notifyItemRangeRemoved(0, oldSize);
        adapter.addItems(pages);
    }
}
