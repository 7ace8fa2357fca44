/*
 * Runnable that redraws the adapter row holding bottomLoadingItem, looking up its position when it
 * runs rather than when it is posted.
 */
package app.reader.litereader.adapter;

public class NotifyItemChangedTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;

    public NotifyItemChangedTask(LiteReaderRcvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyItemChanged(adapter.items.indexOf(adapter.bottomLoadingItem));
    }
}
