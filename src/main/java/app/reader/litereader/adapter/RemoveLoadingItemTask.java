/*
 * Removes the adapter's bottom loading item from its items and notifies that position. Nothing
 * happens when the item is not in the list.
 */
package app.reader.litereader.adapter;

public class RemoveLoadingItemTask implements Runnable {

    public final LiteReaderRcvAdapter adapter;

    public RemoveLoadingItemTask(LiteReaderRcvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        int loadingIndex = adapter.items.indexOf(adapter.bottomLoadingItem);
        if (loadingIndex >= 0) {
            adapter.items.remove(loadingIndex);
            adapter.notifyItemRemoved(loadingIndex);
        }
    }
}
