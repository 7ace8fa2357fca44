/*
 * Removes the adapter's top loading item from its list and notifies the removal at the index it
 * held.
 */
package app.reader.litereader.adapter;

public class RemoveItemTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;

    public RemoveItemTask(LiteReaderRcvAdapter litereaderrcvadapter) {
        adapter = litereaderrcvadapter;
    }

    @Override
    public void run() {
        int index = adapter.items.indexOf(adapter.topLoadingItem);
        // indexOf gives -1 when the loading item is absent, so a repeated run does nothing.
        if (index >= 0) {
            adapter.items.remove(index);
            adapter.notifyItemRemoved(index);
        }
    }
}
