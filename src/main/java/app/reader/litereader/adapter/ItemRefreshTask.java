/*
 * Runnable that asks the adapter to redraw its bottom loading item, located by its current index
 * in the item list.
 */
package app.reader.litereader.adapter;

public class ItemRefreshTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;

    public ItemRefreshTask(LiteReaderRcvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        LiteReaderRcvAdapter ad = this.adapter;
        ad.notifyItemChanged(ad.items.indexOf(ad.bottomLoadingItem));
    }
}
