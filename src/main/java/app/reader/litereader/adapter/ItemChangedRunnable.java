/*
 * Runnable that makes the adapter redraw the row holding its top loading item; if that item is
 * gone, indexOf gives -1.
 */
package app.reader.litereader.adapter;

public class ItemChangedRunnable implements Runnable {
    public final LiteReaderRcvAdapter adapter;

    public ItemChangedRunnable(LiteReaderRcvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyItemChanged(adapter.items.indexOf(adapter.topLoadingItem));
    }
}
