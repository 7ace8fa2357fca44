package app.reader.litereader.adapter;

public class ItemRefreshTask implements Runnable {
    public final ReaderAdapter adapter;

    public ItemRefreshTask(ReaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ReaderAdapter ad = this.adapter;
        // Same as ItemChangedNotifier, but for the bottom loading item's position at run time.
        ad.notifyItemChanged(ad.items.indexOf(ad.bottomLoadingItem));
    }
}
